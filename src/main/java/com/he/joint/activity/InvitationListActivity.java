/*
 * Lists the people who can be invited to answer a question, grouped in an expandable list, with a
 * horizontal strip of industry tags above it that filters the list. The question id comes from the
 * launching intent and the area id starts at "1"; both must be non-empty before any request is
 * made. loadInvitations serves the first load, pull-to-refresh, load-more and tag taps, but only
 * the first load builds the tag strip from the reply's tags_list. The strip is redrawn from
 * tagList whenever the selection changes.
 */
package com.he.joint.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.InvitationExpandableAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.InvitationListRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.InvitationlistBean;
import com.he.joint.bean.ReportsecondlistBean;
import com.he.joint.session.AppManager;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答问题-邀请回答列表
 */

public class InvitationListActivity extends BaseActivity{
    private PullToRefreshLayout refreshLayout;
    private ExpandableListView expandListView;
    private InvitationExpandableAdapter adapter;
    private InvitationlistBean listBean;
    /**
     * Shared page counter: reset to 1 by a refresh or a tag tap, advanced by load-more.
     */
    private int pageNum=1;
    /**
     * Id of the tag whose list is shown; it is replaced when a tag is tapped.
     */
    private String areaId;
    private String questionId;
    private LinearLayout tagContainer;//横向滑动主题切换（行业领域）
    /**
     * Tag models in display order; the isSelect flag on each entry decides how refreshTagViews
     * draws it.
     */
    private List<ReportsecondlistBean.ReportS> tagList;
    private HorizontalScrollView tagScrollView;
    /**
     * Index of the tag chosen by the last tap that changed the selection.
     */
    private int selectedTagIndex;//选中的tag

    private void initViews() {
        tagContainer=(LinearLayout)findViewById(R.id.llTopTag);
        final ImageView ivXiajiantou = (ImageView) findViewById(R.id.ivXiajiantou);
        tagScrollView = (HorizontalScrollView) findView(R.id.hScrollView);
        refreshLayout=(PullToRefreshLayout)findViewById(R.id.refresh_view);
        expandListView=(ExpandableListView)findViewById(R.id.expandListView);
        ((PullableExpandableListView)expandListView).setCanLoadMore(true);
        adapter=new InvitationExpandableAdapter(context);
        expandListView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Without both ids there is nothing to query, so the gesture is finished at once
                // with 5, the same value a failed request reports, and the pull does not wait on a
                // request.
                if (StringUtils2.isNotEmpty(areaId) && StringUtils2.isNotEmpty(questionId)) {
                    pageNum++;
                    loadInvitations(3, pageNum + "", areaId,questionId);
                }else {
                    refreshLayout.loadmoreFinish(5);
                }

            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (StringUtils2.isNotEmpty(areaId) && StringUtils2.isNotEmpty(questionId)) {
                    pageNum = 1;
                    loadInvitations(2, pageNum + "", areaId,questionId);
                }else {
                    refreshLayout.refreshFinish(5);
                }

            }
        });
    }

    //添加行业分类
    private void buildTags(List<InvitationlistBean.TagsListBean> bean) {
    // Converts each server tag into a ReportS, copying its id into both id and pid and its name
    // into title, and marks only the first one as selected; tagList is replaced, not extended, so
    // a second call drops the old tags.
    tagList=new ArrayList<>();
    for (int i = 0; i < bean.size(); i++) {
        ReportsecondlistBean.ReportS reportS=new ReportsecondlistBean.ReportS();
        reportS.id=bean.get(i).id;
        reportS.pid=bean.get(i).id;
        reportS.title=bean.get(i).name;
        if (i==0){
            reportS.isSelect=true;
        }else {
            reportS.isSelect=false;
        }
        tagList.add(reportS);
    }
    // 刷新tag views
    refreshTagViews();
}

    private void refreshTagViews() {
        // The views are rebuilt from scratch on every call, so the old tag views and their
        // listeners are discarded first.
        tagContainer.removeAllViews();
        if (CollectionUtils.isListNotEmpty(tagList)){
            for (int i = 0; i <tagList.size() ; i++) {
                // Inflated without a parent; it is attached to the container a few lines below.
                final View tagView = LayoutInflater.from(context).inflate(R.layout.item_top_area_line, null);
                RelativeLayout rlTop = (RelativeLayout) tagView.findViewById(R.id.rlTop);
                final TextView tvName = (TextView) tagView.findViewById(R.id.tvName);
                View bottomLine = tagView.findViewById(R.id.bottomLine);
                tvName.setText(tagList.get(i).title);
                if (tagList.get(i).isSelect){
                    tvName.setTextColor(getResources().getColor(R.color.black));
                    bottomLine.setVisibility(View.VISIBLE);
                }else{
                    tvName.setTextColor(getResources().getColor(R.color.gray_666666));
                    bottomLine.setVisibility(View.GONE);
                }
                tagContainer.addView(tagView);
                // Copy of i captured by the click listener.
                final int index=i;
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CollectionUtils.isListNotEmpty(tagList)){
                            // The loop clears isSelect on whichever other tag is selected; if the
                            // tapped tag is already the selected one it stops early and hasSelect
                            // becomes false, so nothing is redrawn or scrolled.
                            boolean hasSelect=true;
                            for (int j = 0; j < tagList.size(); j++) {
                                ReportsecondlistBean.ReportS reportS=tagList.get(j);
                                if (reportS.isSelect){
                                    if (index==j){
                                        hasSelect=false;
                                        break;
                                    }else{
                                        reportS.isSelect=false;
                                    }
                                }
                            }
                            if (hasSelect){
                                tagList.get(index).isSelect=true;
                                selectedTagIndex=index;
                                Rect rect=new Rect();
                                view.getGlobalVisibleRect(rect);
                                // Scrolls the strip by one tag width when the tapped tag lies
                                // within 100 dp of either screen edge. For example, a tag 120 px
                                // wide whose right edge is at 1000 px, on a 1080 px screen where
                                // 100 dp is 300 px, passes the test 1000 > 780 and scrolls 120 px
                                // to the right.
                                if (rect.right> AppManager.screenWidth-AppManager.dpToPx(100)){
                                    tagScrollView.smoothScrollBy(rect.width(),0);
                                }else if (rect.left<AppManager.dpToPx(100)){
                                    tagScrollView.smoothScrollBy(-rect.width(),0);
                                }
                                refreshTagViews();
                            }
                            // The list is reloaded even when the tapped tag was already selected;
                            // using type 2 means buildTags does not run, so the strip and its
                            // selection survive the reload.
                            areaId=tagList.get(index).id;
                            if (StringUtils2.isNotEmpty(areaId) && StringUtils2.isNotEmpty(questionId)) {
                                pageNum = 1;
                                loadInvitations(2, "1", areaId,questionId);
                            }
                        }

                    }
                });
            }
        }

    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        finish();
    }

    /**
     * type 1 shows the loading dialog and may build the tags; 2 finishes a refresh and 3 a
     * load-more on refreshLayout. The area and question ids are captured for the request and for
     * the adapter.
     */
    public void loadInvitations(final int type, final String page, final String areaId, final String questionId){
        if (type==1){
            showLoading(context);
        }
        InvitationListRequest request=new InvitationListRequest();
        request.listener=new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest dataRequest) {
                dismissLoading();
                int loadmoreType=0;
                if (dataRequest.httpStatus==200){
                    if (dataRequest.resultCode==1){
                        InvitationlistBean bean= (InvitationlistBean) dataRequest.data;
                        if (bean!=null){
                            // Page "1" replaces listBean with the reply; later pages append their
                            // industry_list items to the kept list, e.g. page "2" adds its entries
                            // after those of page 1.
                            if (page.equals("1")){
                                listBean=bean;
                            }else {
                                for (int i = 0; i < bean.industry_list.size(); i++) {
                                    listBean.industry_list.add(bean.industry_list.get(i));
                                }
                            }
                            // Tags are built only on the first load; refreshes, tag taps and
                            // load-more keep the existing strip.
                            if (type==1 && CollectionUtils.isListNotEmpty(listBean.tags_list)){
                                buildTags(listBean.tags_list);
                            }
                            // The adapter receives the accumulated list together with the question
                            // id.
                            adapter.setData(listBean.industry_list,questionId);
                            adapter.notifyDataSetChanged();

                        }
                    }else {
                        loadmoreType=5;
                        SafeToastUtils.showShortToast(context,dataRequest.resultMsg);
                    }
                }else {
                    loadmoreType=5;
                    SafeToastUtils.showShortToast(context,dataRequest.statusMessage);
                }
                if (2==type){
                    refreshLayout.refreshFinish(loadmoreType);
                }else if (3==type){
                    refreshLayout.loadmoreFinish(loadmoreType);
                }
            }
        };
        request.getInvitationList(areaId,questionId,page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_list);
        initTopBar("邀请回答","取消");
        // Guards against a missing intent or extras; in that case questionId stays null and no
        // request is sent.
        if(getIntent()!=null && getIntent().getExtras()!= null){
            questionId= getIntent().getExtras().getString("q_id","");
        }
        // Default area used for the first request, before any tag is tapped.
        areaId="1";
        initViews();
        // pageNum is still 1 here, so this asks for the first page and shows the loading dialog.
        if (StringUtils2.isNotEmpty(areaId) && StringUtils2.isNotEmpty(questionId)) {
            loadInvitations(1,pageNum+"",areaId,questionId);
        }
    }
}
