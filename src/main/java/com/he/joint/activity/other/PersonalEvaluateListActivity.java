/*
 * Lists the comments on an expert in a pull-to-refresh expandable list, one page at a time,
 * tracked by the page field. onCreate loads page 1. Pulling down resets page to 1 and reloads it,
 * and pulling up increments page and loads the next one. showComments replaces the adapter's data
 * on page 1 and appends to it on later pages. The add button opens PersonEvaluateActivity with
 * request code 100. A result of 200 from it reloads from page 1 and passes 200 back to this
 * screen's caller.
 */
package com.he.joint.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.PersonalCommentRequest;
import com.he.joint.adapter.other.CommentListAdapter;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.CompanyEvaluateBean;
import com.he.joint.bean.response.PersonalCommentBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.List;

public class PersonalEvaluateListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshLayout refreshLayout;
    public ImageView backButton;
    public TextView addEvaluateButton;
    private PullableExpandableListView listView;
    private CommentListAdapter adapter;
    private String expertId;
    private View emptyView;
    /**
     * The page most recently requested, starting at 1. showComments reads it to choose between
     * replacing and appending, and a failed load-more steps it back by one.
     */
    public int page = 1;

    public PersonalEvaluateListActivity() {
        new CompanyEvaluateBean();
    }


    // requestType: 1 首次加载, 2 下拉刷新, 3 加载更多
    private void loadComments(final int requestType) {
        // requestType 1 is the first load or a reload after adding a comment, 2 is pull-down and 3
        // is pull-up. Only types 2 and 3 have a pull gesture to finish.
        PersonalCommentRequest personalCommentRequest = new PersonalCommentRequest();
        personalCommentRequest.listener = new BaseRequest.OnResultListener() {
            // Set to 0 on success and to 5 on any failure. It is passed unchanged to the refresh
            // layout when the pull finishes.
            int finishCode;

            @Override
            public void onRequestDone(BaseRequest result) {
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        List<PersonalCommentBean> comments = (List<PersonalCommentBean>) result.data;
                        if (comments == null || comments.size() == 0) {
                            // The empty view is shown only when the first load of page 1 comes
                            // back empty. An empty refresh or load-more leaves the list view
                            // visible.
                            if (page == 1 && requestType == 1) {
                                //评论为空
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.INVISIBLE);
                            }
                            //有数据
                        } else {
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        // Reached for both empty and non-empty lists. An empty list on page 1
                        // replaces the adapter's data with nothing. A null list returns from
                        // showComments without changing anything.
                        showComments(comments);
                        finishCode = 0;
                    } else {
                        SafeToastUtils.showShortToast(PersonalEvaluateListActivity.this, result.resultMsg);
                        finishCode = 5;
                    }
                } else {
                    SafeToastUtils.showShortToast(PersonalEvaluateListActivity.this, result.statusMessage);
                    finishCode = 5;
                }
                if (requestType == 2) {
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh(finishCode);
                } else if (3 == requestType) {
                    // A failed load-more undoes the increment from onLoadMore. For example, if
                    // loading page 3 fails, page goes back to 2 and the next pull asks for page 3
                    // again.
                    if (finishCode != 0) page--;
                    if (refreshLayout != null)
                        refreshLayout.finishLoadMore(finishCode);
                }
            }
        };
        String userToken = UserInfoCache.getInstance().getUserToken();
        // The request carries the current page, so any change to page must happen before this
        // call, as onLoadMore and onRefresh both do.
        personalCommentRequest.requestComments(expertId, userToken, page);
    }

    private void initViews() {
        expertId = getIntent().getStringExtra("expertid");
        backButton = (ImageView) findViewById(R.id.iv_company_back2);
        addEvaluateButton = (TextView) findViewById(R.id.tv_add_evaluate);
        backButton.setOnClickListener(this);
        addEvaluateButton.setOnClickListener(this);
        emptyView = findViewById(R.id.llEmpty);
        emptyView.setVisibility(View.GONE);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableExpandableListView) findViewById(R.id.expandListView);
        adapter = new CommentListAdapter(this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is raised before the request and rolled back in loadComments if the
                // load-more fails.
                page++;
                loadComments(3);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Starting again from page 1 makes showComments replace the list instead of
                // appending to it.
                page = 1;
                loadComments(2);
            }
        });
    }

    private void showComments(List<PersonalCommentBean> comments) {
        if (comments == null) return;
        // The add button is made visible after any non-null response, on the first page and on
        // later pages alike.
        if (page == 1) {
            adapter.setComments(comments);
            addEvaluateButton.setVisibility(View.VISIBLE);
        } else {
            adapter.appendComments(comments);
            addEvaluateButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加回调 刷新界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the add-comment screen, started with request code 100, returns result
        // 200. Other results leave the list unchanged.
        if (requestCode == 100 && resultCode == 200) {
            // page is reset here so the list is reloaded from the first page and replaced.
            page = 1;
            loadComments(1);
            // Passes 200 on to whichever screen started this one.
            setResult(200);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_company_back2:
                finish();
                break;
            case R.id.tv_add_evaluate:
                Intent intent = new Intent(this, PersonEvaluateActivity.class);
                intent.putExtra("expertid", expertId);
                // The request code 100 must match the check in onActivityResult.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_company);
        initViews();
        loadComments(1);
    }
}
