/*
 * Shows one question with its answers in an expandable list, and lets the user like answers,
 * follow answerers, collect the question, share it, invite others and write an answer. onCreate
 * reads questionId from the intent extras. onStart then calls loadDetail for page 1, whose
 * callback stores the result in detailBean and hands it to bindData, which fills the adapter and
 * the collect button. The like and follow callbacks edit detailBean's answer list in place and
 * then call notifyDataSetChanged instead of reloading. isCollected starts from the server's
 * favourite flag and is flipped locally after each successful toggle.
 */
package com.he.joint.activity.question;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.he.joint.R;
import com.he.joint.api.AttentionRequest;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CollectsRequest;
import com.he.joint.api.DocumentLikesRequest;
import com.he.joint.api.QuestionDetailRequest2;
import com.he.joint.activity.InvitationListActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.adapter.question.QuestionDetailAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.DetailinformationBean;
import com.he.joint.bean.DocumentLikesBean;
import com.he.joint.dialog.DetailGuideDialog;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.third.view.pullablelistview.PullToRefreshLayout;

import java.util.HashMap;

/**
 * 问题详情
 */
public class DetailinformationActivity extends BaseActivity{


    /**
     * Built once in initViews and attached before any data exists; bindData passes it each loaded
     * question and replaces its action listener.
     */
    private QuestionDetailAdapter adapter;
    private PullToRefreshLayout refreshLayout;
    private ExpandableListView expandableListView;
    private ImageView backImage;
    private LinearLayout invitationLayout,collectionLayout,shareLayout;
    private TextView answerText,collectionText;
    private ImageView collectionImage;
    /**
     * Page number, sent to the detail request as a decimal string; onStart resets it to 1 before
     * every initial load.
     */
    private int pageIndex = 1;
    /**
     * Taken from the "question_id" extra; if it is null or empty, onStart skips loading and the
     * screen stays empty.
     */
    private String questionId;
    /**
     * Mirrors the question's favourite state: bindData sets it from the server, and
     * toggleCollection reads it to pick the opposite look after a successful request.
     */
    private boolean isCollected = false;
    /**
     * Kept so the guide dialog is created and shown at most once per activity instance, even
     * though onResume runs many times.
     */
    private DetailGuideDialog dialog;
    /**
     * Most recently loaded detail: a page-1 load replaces it, and later pages append their answers
     * to its list.
     */
    private DetailinformationBean detailBean;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; the share
     * callback uses it to show its toast there.
     */
    private Handler handler = new Handler();

    /**
     * 点赞
     */
    private void likeAnswer(final int groupPosition,String q_id,String type)
    {
        // The listener runs when the like request completes and patches only the answer at
        // groupPosition, so the list keeps its scroll and expansion state.
        DocumentLikesRequest request = new DocumentLikesRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {

                dismissLoading();

                // Failures come in two levels: a non-200 HTTP status shows statusMessage, and a
                // 200 reply whose resultCode is not 1 shows the server's resultMsg.
                if(request.httpStatus == 200) {
                    if (request.resultCode == 1) {

                        SafeToastUtils.showShortToast(context, request.resultMsg);
                       DocumentLikesBean bean = (DocumentLikesBean)request.data;
                        // The answer is patched only when the reply carries a like count and the
                        // answer list exists; otherwise the toast is the only feedback. Example:
                        // likes "12" sets that answer's likes to "12" and is_likes to "1".
                        if (bean != null && StringUtils2.isNotEmpty(bean.likes) && adapter!= null
                                && detailBean!= null && detailBean.question_detail != null
                                && CollectionUtils.isListNotEmpty(detailBean.question_detail.answer_content)) {
                            detailBean.question_detail.answer_content.get(groupPosition).likes = bean.likes;
                            detailBean.question_detail.answer_content.get(groupPosition).is_likes = "1";
                            adapter.notifyDataSetChanged();
                        }
                        } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.statusMessage);
                    }
            }
        };
        request.getDocumentLikes(q_id, "2");
    }


    /**
     * 分享详情
     */
    private void shareDetail(DetailinformationBean.ShareBean shareBean) {
        // ShareSDK is initialised on every share, before the OnekeyShare panel is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // The title link and the shared URL both come from shareBean.url, and the body text from
        // content.
        oks.setTitle(shareBean.title);
        oks.setTitleUrl(shareBean.url);
        oks.setText(shareBean.content);
        // 没有封面时使用默认图标
        if (StringUtils2.isNotEmpty(shareBean.cover_url))
        {
            oks.setImageUrl(shareBean.cover_url);
        }else
        {
            oks.setImageUrl("http://api.example/uploads/attachment/image/logo.png");
        }
        oks.setUrl(shareBean.url);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                // Only these three platforms show a success toast, posted through handler;
                // completions on other platforms pass silently.
                if (SinaWeibo.NAME.equals(platform.getName()) || platform.getName().equals("QZone") || platform.getName().equals("WechatMoments")){
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                }
            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("sharesdk", "sharesdk-error=" + throwable.toString());
                // Only Weibo errors remove the platform account; errors from other platforms are
                // only logged.
                if (SinaWeibo.NAME.equals(platform.getName())){
                    platform.removeAccount(true);
                }
            }
            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // 启动分享GUI
        oks.show(this);
    }



    /**
     * 关注用户
     */
    private void followUser(int groupPosition,final String uid,final String type) {
        // On success, every answer whose author uid matches gets is_attention set to type, because
        // one author can have several answers in the list.
        AttentionRequest attentionRequest = new AttentionRequest();
        attentionRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                        if (adapter != null && detailBean != null && detailBean.question_detail != null
                                && CollectionUtils.isListNotEmpty(detailBean.question_detail.answer_content)) {
                            for(int i=0; i<detailBean.question_detail.answer_content.size() ; i++)
                            {
                                // Matches by author id, not by position, so all of that author's
                                // answers change state together.
                                if(detailBean.question_detail.answer_content.get(i).uid.equals(uid))
                                {
                                    detailBean.question_detail.answer_content.get(i).is_attention = type;
                                }

                            }

                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        };
        attentionRequest.getAttentions(uid, null, "1");
    }


    /**
     * 加载详情
     */
    private void loadDetail(final int type,String q_id,final String page)
    {
        // type tells who is asking: 1 is the initial load and shows the loading indicator, while 2
        // and 3 end a pull gesture on refreshLayout when the reply arrives.
        if(1 == type)
        {
            showLoading(context);
        }
        QuestionDetailRequest2 request = new QuestionDetailRequest2();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                // status stays 0 when the reply is accepted and becomes 5 when an error toast is
                // shown; the value is passed to refreshLayout to finish the gesture.
                int status = 0;
                if(request.httpStatus == 200)
                {
                    if(request.resultCode == 1) {
                        DetailinformationBean bean = (DetailinformationBean)request.data;
                        if (bean != null)
                        {
                            // Page "1" replaces detailBean outright. Any other page appends its
                            // answers to the loaded list, and is dropped if nothing was loaded
                            // yet. Example: page "2" with 3 answers adds them after the page-1
                            // answers before rebinding.
                            if (page.equals("1"))
                            {
                                detailBean = bean;
                            }else if (detailBean != null && detailBean.question_detail != null)
                            {
                                for (int i=0;i<bean.question_detail.answer_content.size();i++)
                                {
                                    detailBean.question_detail.answer_content.add(bean.question_detail.answer_content.get(i));
                                }
                            }
                            // Rebinding pushes the whole detail to the adapter again and
                            // re-expands every group, not just the new ones.
                            bindData(detailBean);
                        }
                    }
                    else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                        status = 5;
                    }
                }else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                    status = 5;
                }

                // Type 1 started no pull gesture, so there is nothing to finish.
                if(type == 2)
                {
                    refreshLayout.refreshFinish(status);
                }else if(type == 3)
                {
                    refreshLayout.loadMoreFinish(status);
                }
            }
        };

        request.getQuestionDetail(q_id, page);
    }

    private void initViews()
    {
        adapter = new QuestionDetailAdapter(context);
        refreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_view);
        expandableListView = (ExpandableListView)findViewById(R.id.expandListView);
        expandableListView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex++;
                loadDetail(2,questionId,""+pageIndex);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;
                loadDetail(2,questionId,""+pageIndex);
            }
        });

        invitationLayout = (LinearLayout)findView(R.id.llInvitationAnswer);
        collectionLayout = (LinearLayout)findView(R.id.llCollection);
        answerText = (TextView)findView(R.id.tvAnswer);
        shareLayout = (LinearLayout)findView(R.id.llDetailShare);
        collectionImage = (ImageView)findView(R.id.ivCollection);
        collectionText = (TextView)findView(R.id.tvCollection);
        invitationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Clicks before the detail has loaded are ignored, because the invitation list
                    // needs the question id.
                    if (detailBean == null || detailBean.question_detail == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("q_id",detailBean.question_detail.id);
                    ActivityNavigator.startActivity(context, InvitationListActivity.class, bundle);
            }
        });
        collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collecting needs a logged-in user; anonymous users are sent to the login screen,
                // and the collect state is unchanged.
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                } else if (detailBean != null && detailBean.question_detail != null) {
                    toggleCollection(detailBean.question_detail.id);
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing happens only when the server sent share info with the question.
                if (detailBean != null && detailBean.question_detail != null&& detailBean.question_detail.q_share_url != null){
                    shareDetail(detailBean.question_detail.q_share_url);
                }
            }
        });



        answerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Answering needs login; the question's title and id go to AnswerActivity in the
                // bundle.
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("question_title", detailBean.question_detail.title);
                    bundle.putString("question_id", detailBean.question_detail.id);
                    ActivityNavigator.startActivity(context, AnswerActivity.class, bundle);
                }

            }
        });
    }


    /**
     * 问题收藏切换
     */
    private void toggleCollection(String q_id)
    {
        // The loading indicator stays up until the server replies, and the button changes only on
        // resultCode 1, so a failed request leaves the current look.
        showLoading(context);
        CollectsRequest request = new CollectsRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                if(request.httpStatus == 200)
                {
                    if(request.resultCode == 1) {
                        SafeToastUtils.showShortToast(context,request.resultMsg);
                        // The new look is the opposite of isCollected and is not read from the
                        // reply. Example: isCollected false leads to "已收藏" in orange-red and sets
                        // the flag to true.
                        if (!isCollected)
                        {
                            isCollected = true;
                            collectionImage.setImageResource(R.drawable.collection);
                            collectionText.setText("已收藏");
                            collectionText.setTextColor(getResources().getColor(R.color.orange_red));
                        }else
                        {
                            isCollected = false;
                            collectionImage.setImageResource(R.drawable.uncollection);
                            collectionText.setText("收藏");
                            collectionText.setTextColor(getResources().getColor(R.color.black_333333));
                        }
                    }
                    else {
                        SafeToastUtils.showShortToast(context,request.resultMsg);
                    }
                }else {
                    SafeToastUtils.showShortToast(context,request.statusMessage);
                }
            }
        };
        request.requestCollects(q_id,"2");
    }

    /**
     * 绑定数据
     * @param bean
     */
    private void bindData(DetailinformationBean bean)
    {
        // Returns silently for a null bean or detail, so the screen keeps whatever it showed
        // before.
        if (bean == null || bean.question_detail == null)
        {
            return;
        }

        // is_favorite "1" means collected; any other value shows the uncollected look.
        if (bean.question_detail.is_favorite.equals("1"))
        {
            isCollected = true;
            collectionImage.setImageResource(R.drawable.collection);
            collectionText.setText("已收藏");
            collectionText.setTextColor(getResources().getColor(R.color.orange_red));
        }else
        {
            isCollected = false;
            collectionImage.setImageResource(R.drawable.uncollection);
            collectionText.setText("收藏");
            collectionText.setTextColor(getResources().getColor(R.color.black_333333));
        }

        if(adapter != null)
        {
            adapter.setQuestionDetail(bean.question_detail);
            adapter.notifyDataSetChanged();

            // The listener is replaced on every bind. It routes the adapter's expand, like and
            // follow events back to this activity's methods.
            adapter.listener = new QuestionDetailAdapter.OnAnswerActionListener() {
                @Override
                public void onExpandToggled(int position, boolean isExpand) {
                    if (isExpand) {
                        expandableListView.expandGroup(position);
                    } else {
                        expandableListView.collapseGroup(position);
                    }
                }

                @Override
                public void onLikeClicked(int position, String id, String type) {
                    likeAnswer(position, id, type);
                }

                @Override
                public void onAttentionClicked(int position, String userId, String attention) {
                    // Following needs login; without it the user is sent to the login screen and
                    // no request is made.
                    if (!UserInfoCache.getInstance().isLoggedIn()) {
                        ActivityNavigator.startActivity(context, LoginActivity.class);
                    } else {
                        followUser(position, userId, attention);
                    }
                }
            };


            if (expandableListView != null) {
                // Every group is expanded after each bind, so answers show their children without
                // a tap.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }
                // Returning true consumes group-header taps, so the list never collapses on its
                // own; groups expand and collapse only through onExpandToggled.
                expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        return true;
                    }
                });
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_information);
        backImage = (ImageView)findView(R.id.ivBack);

        // Without extras, questionId stays null and onStart never loads anything.
        if(getIntent() != null &&  getIntent().getExtras() != null)
        {
            Bundle bundle = getIntent().getExtras();
            questionId = bundle.getString("question_id","");
        }
        // Runs after setContentView, because initViews looks views up from that layout.
        initViews();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guide dialog appears while the "isFirst" preference is empty, but only if the
        // activity is not finishing.
        String isFirst = (String) PrefsUtil.getObject("isFirst", String.class.getName());
        if (!isFinishing() && StringUtils2.isEmpty(isFirst)) {
            if (dialog == null) {
                dialog = new DetailGuideDialog(this);
                dialog.show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads page 1 on every start, so returning from another screen such as login or
        // answering shows fresh data and resets paging.
        if(StringUtils2.isNotEmpty(questionId)) {
            pageIndex = 1;
            loadDetail(1,questionId,""+pageIndex);
        }
    }
}
