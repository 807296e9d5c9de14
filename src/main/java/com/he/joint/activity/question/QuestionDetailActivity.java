/*
 * Shows one question and its answers in an expandable list, and lets the user like an answer or
 * open the answer screen. The id comes from the "question_id" extra in onCreate. The detail loads
 * in onStart, so it reloads each time the screen comes back into view. Pull to refresh loads it
 * again. A successful load is kept in questionDetail and bound to the adapter. likeAnswer later
 * changes that stored bean and redraws the list.
 */
package com.he.joint.activity.question;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.DocumentLikesRequest;
import com.he.joint.api.QuestionDetailRequest;
import com.he.joint.adapter.question.QuestionDetailAdapter2;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.DocumentLikesBean;
import com.he.joint.bean.QuestionDetailBean;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

public class QuestionDetailActivity extends BaseActivity {
    private ExpandableListView expandListView;
    private PullToRefreshLayout refreshLayout;
    private QuestionDetailAdapter2 adapter;
    private ImageView rightImage;
    private String questionId;
    private QuestionDetailBean questionDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        rightImage=(ImageView)findView(R.id.topNavBarRightImg);
        setTitle2("问题详情");
        if (getIntent()!=null && getIntent().getExtras()!=null){
            // A missing extra leaves questionId empty, and onStart then skips loading.
            questionId=getIntent().getExtras().getString("question_id","");
        }
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate and again on each return, for example back from
        // AnswerActivity. Each run is a full reload with a loading dialog.
        if (StringUtils2.isNotEmpty(questionId)){
            loadDetail(1,questionId);
        }
    }

    /**
     * loadState 1 shows the loading dialog and finishes no refresh layout. 2 finishes a refresh
     * and 3 a load-more. A non-200 reply toasts statusMessage, and a 200 with any other resultCode
     * toasts resultMsg.
     */
    private void loadDetail(final int loadState,String question_id){
        if (1 == loadState) {
            showLoading(context);
        }
        QuestionDetailRequest request = new QuestionDetailRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // 0 on success, 5 otherwise
                int refreshResult=5;
                if (result.httpStatus==200){
                    if (result.resultCode==1){
                        QuestionDetailBean bean=(QuestionDetailBean)result.data;
                        if (bean!=null){
                            questionDetail=bean;
                            bindDetail(bean);
                        }
                        refreshResult=0;
                    }else {
                        SafeToastUtils.showShortToast(context,result.resultMsg);
                    }
                }else {
                    SafeToastUtils.showShortToast(context,result.statusMessage);
                }
                if (2 == loadState) {
                    refreshLayout.refreshFinish(refreshResult);
                } else if (3 == loadState) {
                    refreshLayout.loadMoreFinish(refreshResult);
                }
            }
        };
        String paras=question_id;
        request.getQuestionDetail(paras);
    }

    private void initViews(){
        adapter=new QuestionDetailAdapter2(context);
        refreshLayout=(PullToRefreshLayout)findViewById(R.id.refresh_view);
        expandListView=(ExpandableListView) findViewById(R.id.expandListView);
        expandListView.setAdapter(adapter);
        ((PullableExpandableListView)expandListView).setCanLoadMore(false);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(PullToRefreshLayout refreshlayout) {
                loadDetail(2,questionId);
            }
        });
    }

    private void bindDetail(final QuestionDetailBean bean){
        if (bean!=null && bean.question_detail!=null){
            // The answer button appears only when can_answer is exactly "1". In any other case its
            // visibility is left as it was.
            if (StringUtils2.isNotEmpty(bean.question_detail.can_answer) && bean.question_detail.can_answer.equals("1")){
                rightImage.setVisibility(View.VISIBLE);
                rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putString("question_title",bean.question_detail.content);
                        bundle.putString("question_id",bean.question_detail.id);
                        ActivityNavigator.startActivity(context, AnswerActivity.class,bundle);
                    }
                });
            }
            if (adapter!=null){
                adapter.setQuestionDetail(bean.question_detail);
                adapter.notifyDataSetChanged();
                // The listener is replaced on each bind. Its toggle callback lets the adapter
                // expand or collapse a group itself, since group clicks are consumed below.
                adapter.listener = new QuestionDetailAdapter2.OnAnswerActionListener() {
                    @Override
                    public void onAnswerToggled(int groupPosition, boolean isExpanded) {
                        if (isExpanded){
                            expandListView.expandGroup(groupPosition);
                        }else{
                            expandListView.collapseGroup(groupPosition);
                        }
                    }

                    @Override
                    public void onAnswerZan(int groupPosition, String aId) {
                        likeAnswer(groupPosition,aId);
                    }
                };

                if(expandListView!=null){
                    // Every group is expanded once the data is set. onGroupClick returns true, so
                    // a tap on a group header cannot collapse it.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        expandListView.expandGroup(i);
                    }
                    expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * position is the answer's group position and is used directly as the index into
     * answer_content. "2" is the type argument sent with the answer id.
     */
    private void likeAnswer(final int position,String answerId){
        DocumentLikesRequest request=new DocumentLikesRequest();
        request.listener=new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                if (result.httpStatus==200){
                    if (result.resultCode==1){
                        SafeToastUtils.showShortToast(context,result.resultMsg);
                        DocumentLikesBean bean=(DocumentLikesBean)result.data;
                        if (bean!=null && StringUtils2.isNotEmpty(bean.likes)){
                            // The count changes only when the reply has non-empty likes, a detail
                            // has loaded with non-null likes, and the answer list is not empty.
                            // The new count is written into the stored bean, so the next adapter
                            // refresh shows it.
                            if (adapter!=null && questionDetail!=null && questionDetail.question_detail.likes!=null && CollectionUtils.isListNotEmpty(questionDetail.question_detail.answer_content)){
                                questionDetail.question_detail.answer_content.get(position).likes=bean.likes;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        SafeToastUtils.showShortToast(context,result.resultMsg);
                    }
                }else{
                    SafeToastUtils.showShortToast(context,result.statusMessage);
                }
            }
        };
        request.getDocumentLikes(answerId,"2");
    }
}
