/*
 * Lists paged material articles for one category in a pull-to-refresh expandable list. The title
 * and category id come from the intent. The first page loads with a blocking spinner, pull-down
 * reloads page 1, and pull-up requests the next page. loadMaterials is the single request path:
 * its mode decides which progress indicator is closed, and its page decides whether results
 * replace or extend materialData.
 */
package com.he.joint.activity.product;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.he.joint.R;
import com.he.joint.adapter.product.SearchResultAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.MaterialListTask;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.MaterialListBean;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

/**
*
*   资料
*/

public class MaterialListActivity extends BaseActivity {

    private PullToRefreshLayout refreshLayout;
    private ExpandableListView listView;

    private SearchResultAdapter adapter;
    /**
     * Holds the last page requested. A refresh resets it to 1, a load-more advances it before the
     * request, and a failed load-more takes it back.
     */
    private int page = 1;          //请求页数码
    private MaterialListBean materialData;

    private String title;
    private String categoryId;
    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (ExpandableListView) findViewById(R.id.expandListView);
        ((PullableExpandableListView) listView).setCanLoadMore(true);
        adapter = new SearchResultAdapter(this.context);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (StringUtils2.isNotEmpty(categoryId)) {
                    // The page counter advances before the request and is rolled back when it
                    // fails, so a failed load-more retries that page on the next attempt.
                    loadMaterials(3, "" + (++page), categoryId);
                } else {
                    // Without a category there is nothing to request, so the gesture is finished
                    // at once with failure state 5 to stop the indicator.
                    refreshLayout.loadMoreFinish(5);
                }
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (StringUtils2.isNotEmpty(categoryId)) {
                    page = 1;
                    loadMaterials(2, "" + page, categoryId);
                } else {
                    refreshLayout.refreshFinish(5);
                }
            }
        });
    }


    /**
     * 加载资料列表
     * mode：1 首次加载，2 下拉刷新，3 上拉加载更多
     */
    public void loadMaterials(final int mode, final String page, String categoryId) {
        // Only mode 1 shows the blocking dialog, yet dismissLoading runs for every mode in the
        // callback.
        if (mode == 1) {
            showLoading(this.context);
        }
        MaterialListTask task = new MaterialListTask();
        task.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                //结束状态：0 成功，5 失败
                int state = 0;
                // state stays 0 unless the HTTP status is not 200 or resultCode is not 1. A
                // successful response with null data keeps the current list and still reports
                // success.
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        MaterialListBean bean = (MaterialListBean) request.data;
                        if (bean != null) {
                            // Page "1" replaces the whole data set; later pages append their
                            // articles to the existing list, or start it if nothing has loaded
                            // yet.
                            if (page.equals("1") || materialData == null) {
                                materialData = bean;
                            } else {
                                for (int i = 0; i < bean.article_list.data.size(); i++) {
                                    materialData.article_list.data.add(bean.article_list.data.get(i));
                                }
                            }
                            adapter.setData(materialData);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        state = 5;
                        SafeToastUtils.showShortToast(MaterialListActivity.this.context, request.resultMsg);
                    }
                } else {
                    state = 5;
                    SafeToastUtils.showShortToast(MaterialListActivity.this.context, request.statusMessage);
                }
                if (2 == mode) {
                    refreshLayout.refreshFinish(state);
                } else if (3 == mode) {
                    if (state != 0) {
                        // The page parameter shadows the field, so the counter is reached through
                        // MaterialListActivity.this.
                        MaterialListActivity.this.page--;
                    }
                    refreshLayout.loadMoreFinish(state);
                }
            }
        };
        task.loadMaterialList(page, categoryId);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("Top_Title");
            categoryId = getIntent().getStringExtra("Category_Id");
        }
        if (StringUtils2.isNotEmpty(title)) {
            setTitle2(title);
        }
        initViews();

        // The first load uses mode 1 and page "1", and it runs only when the intent supplied a
        // category.
        if (StringUtils2.isNotEmpty(categoryId)) {
            loadMaterials(1, "1", categoryId);
        }
    }
}
