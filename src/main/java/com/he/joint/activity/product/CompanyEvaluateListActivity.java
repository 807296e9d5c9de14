/*
 * Paged list of one company's reviews with pull-to-refresh. onCreate loads page 1, a pull resets
 * page to 1 and reloads, and load-more increments page and appends the results. loadComments
 * serves all three cases: it keeps the merged result in comments and rebuilds the adapter and the
 * empty view each time. Adding a review goes through EvaluateActivity with request code 100. A
 * result of 200 from it reloads page 1 and sets result 200 for this screen's caller.
 */
package com.he.joint.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.he.joint.R;
import com.he.joint.adapter.product.CompanyEvaluateAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CompanyCommentListRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.CompanyEvaluateBean;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

/**
 * 评价列表 of one company (extra company_id); 评价 opens EvaluateActivity, and its result 200 reloads
 * the list and is handed back to the company screen.
 */
public class CompanyEvaluateListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView listView;
    private View emptyView;
    /**
     * The accumulated pages: replaced when page 1 loads and extended by each later page.
     */
    private CompanyEvaluateBean comments;
    private String companyId;
    /**
     * Page number sent with the next request. It is changed before the request is made, not after
     * the request succeeds.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_company);
        companyId = getIntent().getStringExtra("company_id");
        findViewById(R.id.iv_company_back2).setOnClickListener(this);
        findViewById(R.id.tv_add_evaluate).setOnClickListener(this);
        emptyView = findView(R.id.llEmpty);
        refreshLayout = (PullToRefreshLayout) findView(R.id.refresh_view);
        listView = (PullableExpandableListView) findView(R.id.expandListView);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                page = 1;
                loadComments(2);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                page++;
                loadComments(3);
            }
        });
        loadComments(1);
    }

    // requestType: 1 首次加载, 2 下拉刷新, 3 加载更多
    private void loadComments(final int requestType) {
        CompanyCommentListRequest request = new CompanyCommentListRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                // Refresh and load-more are finished with 5 on any failure and 0 on success. Null
                // data with code 1 also finishes with 5.
                int finishCode = 5;
                if (result.httpStatus != 200) {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                } else if (result.resultCode != 1) {
                    SafeToastUtils.showShortToast(context, result.resultMsg);
                } else if (result.data != null) {
                    finishCode = 0;
                    CompanyEvaluateBean bean = (CompanyEvaluateBean) result.data;
                    // A first page, or a missing list to append to, replaces everything. For
                    // example, page 2 bringing 10 rows onto 10 earlier rows gives 20 rows.
                    if (page == 1 || comments == null || comments.getGetList() == null) {
                        comments = bean;
                    } else if (bean.getGetList() != null) {
                        comments.getGetList().addAll(bean.getGetList());
                    }
                    listView.setAdapter(new CompanyEvaluateAdapter(context, comments));
                    // The empty view shows when the merged list is null or has no rows.
                    emptyView.setVisibility(CollectionUtils.isListNotEmpty(comments.getGetList()) ? View.GONE : View.VISIBLE);
                }
                // Initial loads (type 1) have no pull gesture to finish, so they skip both calls.
                if (requestType == 2) {
                    refreshLayout.finishRefresh(finishCode);
                } else if (requestType == 3) {
                    refreshLayout.finishLoadMore(finishCode);
                }
            }
        };
        request.getCompanyCommentList(companyId, page);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_company_back2) {
            finish();
        } else if (v.getId() == R.id.tv_add_evaluate) {
            Intent intent = new Intent(this, EvaluateActivity.class);
            intent.putExtra("company_id", companyId);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 200) {
            page = 1;
            loadComments(1);
            // Passes the change on so the company screen can refresh as well.
            setResult(200);
        }
    }
}
