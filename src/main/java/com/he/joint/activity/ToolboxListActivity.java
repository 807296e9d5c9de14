/*
 * Shows a paged toolbox list with pull-to-refresh and load-more. loadList fetches one page by
 * number and, on success, replaces the held list for page 1 or adds to it for later pages. It then
 * hands the list to the adapter. Its mode argument decides whether a loading dialog is shown and
 * which refresh callback is finished. The refresh callbacks and the request callback share
 * pageIndex and items.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.he.joint.R;
import com.he.joint.adapter.ToolboxAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.ToolboxListRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.RecommendPageBean;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;

import java.util.List;

public class ToolboxListActivity extends BaseActivity {

    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    private ToolboxAdapter adapter;

    /**
     * The list handed to the adapter after each successful non-empty page; later pages are added
     * to it in place.
     */
    private List<RecommendPageBean.ToolBox> items;
    /**
     * The last page requested. onLoadMore raises it before asking and onRefresh resets it to 1.
     */
    private int pageIndex = 1;

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (ListView) findViewById(R.id.listView);

        adapter = new ToolboxAdapter(context);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex++;
                loadList(3, "" + pageIndex);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;
                loadList(2, "1");
            }
        });

    }

    /**
     * Mode 1 is the first load with a loading dialog, 2 is a pull-to-refresh and 3 is a load-more.
     * For example, the second load-more after the first page asks for page "3".
     */
    public void loadList(final int mode, final String page) {
        if (mode == 1) {
            showLoading(context);
        }
        ToolboxListRequest request = new ToolboxListRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // Reported as 0 for an HTTP 200 answer with result code 1, empty pages included,
                // and as 5 for any other answer.
                int state = 0;
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        List<RecommendPageBean.ToolBox> data = (List<RecommendPageBean.ToolBox>) result.data;
                        // An empty page leaves the list as it is and still reports success. When
                        // page 1 is empty, items stays null, and a later load-more then starts
                        // the list from its own page.
                        if (data != null && CollectionUtils.isListNotEmpty(data)) {
                            if (page.equals("1")) {
                                items = data;
                            } else if (items == null) {
                                items = data;
                            } else {
                                for (int i = 0; i < data.size(); i++) {
                                    items.add(data.get(i));
                                }
                            }
                            adapter.setToolboxes(items);
                            adapter.notifyDataSetChanged();

                        }

                    } else {
                        state = 5;
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    state = 5;
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
                // Mode 1 comes from onCreate with no pull in progress, so nothing is finished for
                // it.
                if (2 == mode) {
                    refreshLayout.refreshFinish(state);
                } else if (3 == mode) {
                    refreshLayout.loadMoreFinish(state);
                }
            }
        };
        request.getToolboxList(page);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbox_list);
        setTitle2("工具箱");
        initViews();
        // Starts from page 1 with the loading dialog, which matches the initial value of
        // pageIndex.
        loadList(1, "1");
    }

}
