/*
 * Shows the topic categories of the standards library in an expandable list that supports
 * pull-to-refresh and load-more. onCreate builds the views and asks for page 1. Each pull gesture
 * calls loadTopics with a type code and a page string. The shared callback either replaces or
 * extends the kept topicBean, passes it to the adapter and expands every group. pageNum is the
 * page counter shared between gestures: it is reset to 1 on refresh and advanced before each
 * load-more.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.he.joint.R;
import com.he.joint.adapter.TopicExpandableAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.InformationTopicRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.InformationTopicBean;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

/**
 * 标准文库主题分类
 */

public class InformationTopicActivity extends BaseActivity{
    private ExpandableListView expandListView;
    private PullToRefreshLayout refreshLayout;
    /**
     * Page counter kept across gestures; it is changed before the request is sent, not after the
     * reply.
     */
    private int pageNum=1;
    private TopicExpandableAdapter adapter;
    /**
     * Result accumulated across pages; the adapter is always given this object, not the single
     * page just received.
     */
    private InformationTopicBean topicBean;

    private void initViews() {
        refreshLayout=(PullToRefreshLayout)findViewById(R.id.refresh_view);
        expandListView=(ExpandableListView)findViewById(R.id.expandListView);
        ((PullableExpandableListView)expandListView).setCanLoadMore(true);
        adapter=new TopicExpandableAdapter(context);
        expandListView.setAdapter(adapter);
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true marks the group click as handled, so tapping a header does not
                // collapse or expand it; groups are opened by the code after each load instead.
                return true;
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Advances first so the request asks for the next page, e.g. from 1 to 2 after the
                // first screen.
                pageNum++;
                loadTopics(3,pageNum+"");
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageNum=1;
                loadTopics(2,pageNum+"");
            }
        });
    }

    /**
     * type 1 is the first load and shows the loading dialog, 2 is a pull-to-refresh and 3 a
     * load-more; the type decides which gesture on refreshLayout is finished when the reply
     * arrives.
     */
    public void loadTopics(final int type,final String page){
        if (1== type){
            showLoading(context);
        }
        InformationTopicRequest request=new InformationTopicRequest();
        request.listener=new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest dataRequest) {
                dismissLoading();
                // 0 is reported to the refresh layout after success and 5 after an HTTP or
                // result-code failure.
                int loadmoreType=0;
                if (dataRequest.httpStatus==200){
                    if (dataRequest.resultCode==1){
                        InformationTopicBean bean= (InformationTopicBean) dataRequest.data;
                        if (bean!=null){
                            // Page "1", or having no earlier data, replaces the whole bean; any
                            // later page, e.g. "2" with topics already shown, appends its
                            // tool_list items instead.
                            if (page.equals("1") || topicBean == null){
                                topicBean=bean;
                            }else {
                                // Appending uses the topicBean kept from the earlier pages.
                                for (int i = 0; i < bean.tool_list.size(); i++) {
                                    topicBean.tool_list.add(bean.tool_list.get(i));
                                }
                            }
                            adapter.setTopic(topicBean);
                            adapter.notifyDataSetChanged();
                            if (expandListView!=null){
                                // Expands each group after the data change so every category is
                                // shown open.
                                for (int i = 0; i < adapter.getGroupCount(); i++) {
                                    expandListView.expandGroup(i);
                                }
                            }

                        }
                    }else {
                        loadmoreType=5;
                        SafeToastUtils.showShortToast(context,dataRequest.resultMsg);
                    }
                }else {
                    loadmoreType=5;
                    SafeToastUtils.showShortToast(context,dataRequest.statusMessage);
                }
                // Type 1 has no gesture to finish; for it only the dialog dismissal above applies.
                if (2==type){
                    refreshLayout.refreshFinish(loadmoreType);
                }else if (3==type){
                    refreshLayout.loadmoreFinish(loadmoreType);
                }
            }
        };
        request.getInformationTopic(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_topic);
        setTitle2("标准文库");
        initViews();
        // initViews must run first so that adapter and refreshLayout exist when the callback
        // fires.
        loadTopics(1,pageNum+"");
    }
}
