/*
 * Shows topics in an expandable pull-to-refresh list and loads them page by page from
 * InformationTopicRequest. After inflation, initViews finds the list and refresh layout and
 * installs the adapter and refresh listener, and page 1 is loaded at once. Pull-down resets the
 * page to 1 and reloads, while pull-up advances the page and appends that page's tool_list to the
 * kept topicBean. Every successful load pushes the whole bean into the adapter and expands every
 * group, and group clicks are consumed so the groups stay expanded.
 */
package com.he.joint.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.he.joint.R;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.adapter.TopicExpandableAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.InformationTopicRequest;
import com.he.joint.bean.InformationTopicBean;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

/**
 * @use 百科首页界面
 */

public class WenKuPageView extends LinearLayout {

    private PullToRefreshLayout refreshLayout;
    private ExpandableListView listView;
    private TopicExpandableAdapter topicAdapter;
    /**
     * Holds all pages loaded so far; later pages add to its tool_list.
     */
    private InformationTopicBean topicBean;
    /**
     * Number of the last page requested; starts at 1.
     */
    private int page = 1;
    public MainActivity activity;

    public WenKuPageView(Context context) {
        this(context, null);
    }

    public WenKuPageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WenKuPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) context;
    }

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (ExpandableListView) findViewById(R.id.expandListView);
        ((PullableExpandableListView) listView).setCanLoadMore(true);
        topicAdapter = new TopicExpandableAdapter(activity);
        listView.setAdapter(topicAdapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so tapping a group header neither
                // expands nor collapses it.
                return true;
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is raised before the request: from 1, the first load-more asks for "2"
                // and leaves the page at 2.
                loadTopics(3, (++page + ""));
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                loadTopics(2, "1");
            }
        });
    }

    /**
     * type 1 is the first load and finishes no indicator; 2 is refresh and 3 is load-more. page
     * "1", or any page while topicBean is null, replaces topicBean; other pages append tool_list
     * to it.
     */
    public void loadTopics(final int type, final String page) {   //百科 topic
        InformationTopicRequest request = new InformationTopicRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest r) {
                // Stays 5 unless resultCode is 1, when it becomes 0; the value is passed to
                // finishRefresh or finishLoadMore below.
                int refreshState = 5;
                if (r.httpStatus == 200) {
                    if (r.resultCode == 1) {
                        InformationTopicBean bean = (InformationTopicBean) r.data;
                        if (bean != null) {
                            if (page.equals("1") || topicBean == null) {
                                topicBean = bean;
                            } else {
                                for (int i = 0; i < bean.tool_list.size(); i++) {
                                    topicBean.tool_list.add(bean.tool_list.get(i));
                                }
                            }
                            topicAdapter.setTopic(topicBean);
                            topicAdapter.notifyDataSetChanged();
                            // Because this runs after notifyDataSetChanged, it opens every group
                            // the updated adapter now reports.
                            if (listView != null) {
                                for (int i = 0; i < topicAdapter.getGroupCount(); i++) {
                                    listView.expandGroup(i);
                                }
                            }
                        }
                        refreshState = 0;
                    } else {
                        SafeToastUtils.showShortToast(activity, r.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(activity, r.statusMessage);
                }
                if (2 == type) {
                    refreshLayout.finishRefresh(refreshState);
                } else if (3 == type) {
                    refreshLayout.finishLoadMore(refreshState);
                }
            }
        };
        request.getInformationTopic(page);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            initViews();
            // The first load runs straight after initViews, so the adapter already exists when its
            // response arrives.
            loadTopics(1, "1");
        }
    }
}
