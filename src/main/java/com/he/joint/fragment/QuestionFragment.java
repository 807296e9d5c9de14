/*
 * Builds an expandable question list inside a pull-to-refresh layout, with a footer view and a
 * QuestionAdapter, and reads a name from its arguments before setup. Refresh and load-more
 * gestures are routed to loadQuestions with fixed arguments instead of a tracked page counter.
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.question.QuestionAdapter;
import com.he.joint.base.BaseFragment;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class QuestionFragment extends BaseFragment {

    private PullableExpandableListView listView;
    private PullToRefreshLayout refreshLayout;
    private QuestionAdapter adapter;
    private View footerView;


    /**
     * Key under which newInstance stores the name and beforeInit reads it back.
     */
    private static String ARG_NAME = "name";

    /**
     * Create through this factory so the arguments exist. Without it getArguments returns null and
     * bundle.getString in beforeInit throws a NullPointerException.
     */
    public static QuestionFragment newInstance(String name) {
        QuestionFragment fragment = new QuestionFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_NAME, name);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();

        Bundle bundle = getArguments();
        // A null or missing name yields null here, not an error.
        String name = bundle.getString(ARG_NAME);

        TextView textView = new TextView(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            // Load more passes page 3 and refresh passes page 2, each with the loadType string
            // "1". No field records which page is on screen.
            @Override
            public void onLoadMore(PullToRefreshLayout view) {
                loadQuestions(3, "1");
            }

            @Override
            public void onRefresh(PullToRefreshLayout view) {
                loadQuestions(2, "1");
            }
        });
    }

    @Override
    protected void findViews() {
        listView = (PullableExpandableListView) rootView.findViewById(R.id.pull_my_question);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);

        // Only load more is switched on here. The followed-questions list also calls
        // setCanLoadRefresh.
        listView.setCanLoadMore(true);

        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer, null);
        listView.addFooterView(footerView);

        adapter = new QuestionAdapter(getContext());
        listView.setAdapter(adapter);
    }

    private void loadQuestions(int page, final String loadType) {

    }

}
