/*
 * Shows the user's collected messages in a pull-to-refresh expandable list, one page per request.
 * loadFirstPage and a pull-down set pageIndex to 1 and load with mode 2, which replaces the
 * adapter's list. Load-more adds one to pageIndex and loads with mode 3, which appends. pageIndex
 * is shared by the listener and these callers. onCreate runs initViews before loading, because the
 * callback uses refreshLayout and adapter.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.he.joint.R;
import com.he.joint.adapter.my.MessageCollectionAdapter;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.MessageCollectionInfoBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.List;

public class MyCollectionActivity extends BaseActivity {

    /**
     * 刷新控件
     */
    private PullToRefreshLayout refreshLayout;

    /**
     * 消息列表
     */
    private PullableExpandableListView listView;

    private MessageCollectionAdapter adapter;

    /**
     * 当前页数
     */
    private int pageIndex;

    /**
     * 底部刷新样式
     */
    private View footerView;

    /**
     * 加载分页数据，mode 为 2 时替换列表，否则追加
     */
    private void loadPage(final int page, final int mode) {
        showLoading(this);

        // The response is parsed as MessageCollectionInfoBean, and response.data is read as a List
        // in the callback.
        JsonRequest2 request = new JsonRequest2<>(MessageCollectionInfoBean.class, true);
        // Sends the cached uid with the page number as a string, for example page 2 becomes "2".
        request.addAuthParams(ApiRequests.buildPagedUidParams(
                 UserInfoCache.getInstance().getUid(),
                 String.valueOf(page)));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                dismissLoading();

                if (response.httpStatus == 200) {
                    if(response.resultCode==1){
                        // Mode 2 ends a refresh and replaces the messages. Any other mode ends a
                        // load-more and appends the new messages after the current ones.
                        if (mode == 2) {
                            refreshLayout.finishRefresh(0);
                            List messages = (List) response.data;
                            adapter.setMessages(messages);
                        } else {
                            refreshLayout.finishLoadMore(0);
                            List messages = (List) response.data;
                            adapter.addMessages(messages);
                        }
                    }
                }else {
                    // On a non-200 status the refresh is ended with code 1 and the HTTP status
                    // message is shown.
                    refreshLayout.finishRefresh(1);
                    SafeToastUtils.showShortToast(context, response.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.COLLECTION_LIST);
    }



    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        pageIndex = 1;
        loadPage(pageIndex, 2);
    }

    /**
     * 设置下拉监听器
     */
    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down always restarts from page 1 and replaces the list.
                pageIndex = 1;
                loadPage(pageIndex, 2);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The index goes up before the request, so after the first page a load-more asks
                // for page 2, then 3.
                pageIndex++;
                loadPage(pageIndex, 3);
            }
        });
    }

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableExpandableListView) findViewById(R.id.pull_my_question);
        // Enables the list's load-more gesture, which reaches onLoadMore in the listener set
        // later.
        listView.setCanLoadMore(true);

        //加载底部就加载更多条目
        footerView = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
        // The footer is added before setAdapter is called.
        listView.addFooterView(footerView);
        adapter = new MessageCollectionAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_list);
        setTitle2("收藏");

        initViews();

        loadFirstPage();

        // The listener is set after the first request starts; the first load's callback only ends
        // a refresh and fills the list.
        setRefreshListener();
    }
}
