/*
 * Shows one expert's profile header and a paged list of their replies, all drawn from one
 * reply-list response. onCreate reads the expert id from the intent extras, sets the sort to "new"
 * and loads page 1 behind a loading dialog. Pull-to-refresh, load-more and the two sort options
 * call loadReplies again, using the shared pageIndex and sortOrder. Each successful response is
 * stored in replyData (replaced on page 1, appended otherwise), and bindExpertDetail then redraws
 * both the header and the list from it. The follow button flips its own label after a successful
 * follow request instead of reloading.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.AttentionRequest;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.ExpertReplyRequest;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.product.QuestionActivity;
import com.he.joint.adapter.QuestionAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.ExpertReplyListBean;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 专家详情页面
 */
public class ExpertDetailsActivity extends BaseActivity {

    private ImageView avatarImage;
    private TextView nameText;
    /**
     * Its label text doubles as the follow state: bindExpertDetail sets it from is_attention, and
     * attentionExpert reads it to decide which label to switch to.
     */
    private TextView attentionButton;
    private TextView signatureText;
    private TextView attentionCountText;
    private TextView activeTimeText;
    private TextView askQuestionText;
    private TextView replyCountText;
    private TextView readCountText;
    private TextView sortLabelText;
    private LinearLayout sortLayout;
    private LinearLayout sortOptionsLayout;
    private TextView newestSortText;
    private TextView hotSortText;

    private ListView replyListView;
    private PullToRefreshLayout refreshLayout;
    private QuestionAdapter replyAdapter;

    /**
     * Read from the "expert_id" extra; while it is empty no load is made and follow clicks are
     * ignored.
     */
    private String expertId;
    /**
     * Page number starting at 1, shared by refresh, load-more and sort changes: load-more
     * increments it before requesting, and refresh and sort changes reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * Either "new" or "hot", and sent with every page request so that appended pages keep the
     * order of the pages already shown.
     */
    private String sortOrder;
    /**
     * Accumulated response. The header is read from its expert_detail and the list rows from
     * reply_list.data.
     */
    private ExpertReplyListBean replyData;

    /**
     * Flipped by each tap on the sort row to show or hide the options layout.
     */
    private boolean sortOptionsVisible = false;

    /**
     * 关注专家
     */
    private void attentionExpert(String id) {
        AttentionRequest attentionRequest = new AttentionRequest();
        attentionRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        // The label is flipped from its current text, not from the server's
                        // answer. For example, a successful request while it reads "已关注" turns it
                        // back to "+关注".
                        if (attentionButton.getText().toString().equals("+关注")) {
                            attentionButton.setText("已关注");
                        } else {
                            attentionButton.setText("+关注");
                        }
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        };
        // The outcome reaches the UI only through the listener above, either as a label change or
        // a toast.
        attentionRequest.getAttentions(id, null, "1");
    }

    /**
     * 获取专家的回答列表
     */
    private void loadReplies(final int mode, final String pageStr, String sort) {
        // Mode 1 is the first load and shows a loading dialog. Mode 2 is pull-to-refresh or a sort
        // change, and mode 3 is load-more; modes 2 and 3 end the matching refresh-layout state
        // below.
        if (mode == 1) {
            showLoading(context);
        }
        ExpertReplyRequest replyRequest = new ExpertReplyRequest();
        replyRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                // Stays 0 on success, including when the payload is null, and becomes 5 on either
                // failure branch; it is passed to the refresh layout's finish call.
                int state = 0;
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        ExpertReplyListBean items = (ExpertReplyListBean) request.data;
                        if (items != null) {
                            // A page of "1" replaces everything, so a sort change drops pages
                            // loaded earlier. For example, with pages 1 and 2 held, page "3"
                            // appends its rows after theirs.
                            if (pageStr.equals("1") || replyData == null) {
                                replyData = items;
                            } else {
                                for (int i = 0; i < items.reply_list.data.size(); i++) {
                                    replyData.reply_list.data.add(items.reply_list.data.get(i));
                                }
                            }
                            // Rebinds the header and the whole merged list after every successful
                            // page.
                            bindExpertDetail();
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                        state = 5;
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                    state = 5;
                }
                // Mode 1 has no pull gesture to end, so only modes 2 and 3 notify the layout.
                if (2 == mode) {
                    refreshLayout.refreshFinish(state);
                } else if (3 == mode) {
                    refreshLayout.loadMoreFinish(state);
                }
            }
        };
        // The page travels as text, so pageIndex 2 is sent as "2".
        replyRequest.getExpertReplies(pageStr, expertId, sort);
    }

    /**
     * 初始化布局view
     */
    private void initViews() {
        avatarImage = (ImageView) findView(R.id.ivPicture);
        ImageView arrowImage = (ImageView) findView(R.id.ivArrow);
        nameText = (TextView) findView(R.id.tvName);
        attentionButton = (TextView) findView(R.id.tvAddAttention);
        signatureText = (TextView) findView(R.id.tvTitle);
        TextView introduceText = (TextView) findView(R.id.tvContent);
        attentionCountText = (TextView) findView(R.id.tvAttentionNum);
        activeTimeText = (TextView) findView(R.id.tvTime);
        askQuestionText = (TextView) findView(R.id.tvQuestion);
        replyCountText = (TextView) findView(R.id.tvAnswerNum);
        readCountText = (TextView) findView(R.id.tvListenNum);
        sortLabelText = (TextView) findView(R.id.tvNew);
        sortLayout = (LinearLayout) findView(R.id.llSelect);
        LinearLayout sortByNewLayout = (LinearLayout) findView(R.id.llSort);
        sortOptionsLayout = (LinearLayout) findView(R.id.llselect_newhot);
        newestSortText = (TextView) findView(R.id.tvNewSelect);
        hotSortText = (TextView) findView(R.id.tvHotSelect);

        refreshLayout = (PullToRefreshLayout) findView(R.id.refresh_view);
        replyListView = (ListView) findView(R.id.listview);

        //立即提问
        askQuestionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login with isQuestion set to true. A logged-in user
                // goes to QuestionActivity carrying this expert's id.
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isQuestion", true);
                    ActivityNavigator.startActivity(context, LoginActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("expert_id", expertId);
                    ActivityNavigator.startActivity(context, QuestionActivity.class, bundle);
                }
            }
        });

        // Starts empty and is filled only by bindExpertDetail.
        replyAdapter = new QuestionAdapter(this);
        replyListView.setAdapter(replyAdapter);
        replyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Advances the shared page before requesting. For example, after page 1 it asks
                // for "2" with the current sortOrder.
                pageIndex += 1;
                loadReplies(3, "" + pageIndex, sortOrder);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Restarts at page 1 so that the response replaces replyData instead of appending
                // to it.
                pageIndex = 1;
                loadReplies(2, "" + pageIndex, sortOrder);
            }
        });

        replyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        //添加关注
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no expert id there is nothing to follow, so the tap does nothing.
                if (StringUtils2.isNotEmpty(expertId)) {
                    attentionExpert(expertId);
                }
            }
        });

        //选择排序
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortOptionsVisible = !sortOptionsVisible;
                if (sortOptionsVisible) {
                    sortOptionsLayout.setVisibility(View.VISIBLE);
                } else {
                    sortOptionsLayout.setVisibility(View.GONE);
                }
            }
        });

        newestSortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortOptionsLayout.setVisibility(View.GONE);
                sortLabelText.setText("最新");
                // Choosing a sort resets to page 1 and reloads in mode 2, so the response replaces
                // the list and ends the layout's refresh state.
                sortOrder = "new";
                pageIndex = 1;
                loadReplies(2, "1", sortOrder);
            }
        });

        hotSortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortOptionsLayout.setVisibility(View.GONE);
                sortLabelText.setText("热门");
                // Same flow as the "new" option, but with the "hot" order.
                sortOrder = "hot";
                pageIndex = 1;
                loadReplies(2, "1", sortOrder);
            }
        });

    }

    /**
     * 绑定专家详细信息
     */
    private void bindExpertDetail() {
        // Each header field is written only when it is non-empty, so a field absent from a later
        // response keeps its earlier text.
        if (replyData != null && replyData.expert_detail != null) {
            if (StringUtils2.isNotEmpty(replyData.expert_detail.avatar_url)) {
                ImageLoader.getInstance().displayImage(replyData.expert_detail.avatar_url, avatarImage, AppManager.imageOptions);
            }
            if (StringUtils2.isNotEmpty(replyData.expert_detail.is_attention)) {
                // Any non-empty value other than "1" shows the "+关注" label.
                if (replyData.expert_detail.is_attention.equals("1")) {
                    attentionButton.setText("已关注");
                } else {
                    attentionButton.setText("+关注");
                }
            }
            if (StringUtils2.isNotEmpty(replyData.expert_detail.nickname)) {
                nameText.setText(replyData.expert_detail.nickname);
            }
            if (StringUtils2.isNotEmpty(replyData.expert_detail.attention_num)) {
                // For example, an attention_num of "12" is shown as "12个粉丝".
                attentionCountText.setText(replyData.expert_detail.attention_num + "个粉丝");
            }
            if (StringUtils2.isNotEmpty(replyData.expert_detail.signature)) {
                signatureText.setText(replyData.expert_detail.signature);
            }
            if (StringUtils2.isNotEmpty(replyData.expert_detail.active_time)) {
                activeTimeText.setText("最近活跃:" + replyData.expert_detail.active_time);
            }
            if (StringUtils2.isNotEmpty(replyData.expert_detail.reply_count)) {
                replyCountText.setText("回答  " + replyData.expert_detail.reply_count);
            }
            if (StringUtils2.isNotEmpty(replyData.expert_detail.reads)) {
                readCountText.setText("阅读  " + replyData.expert_detail.reads);
            }
            // An empty reply list leaves the adapter's earlier rows in place rather than clearing
            // them.
            if (CollectionUtils.isListNotEmpty(replyData.reply_list.data)) {
                replyAdapter.setReplies(replyData.reply_list.data);
                replyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_details);
        // Must run before any load so that the views, listeners and adapter exist when a response
        // is bound.
        initViews();
        setTitle2("专家详情");

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Defaults to an empty string, which skips the initial load below.
            expertId = bundle.getString("expert_id", "");
        }
        // The default order, set before the first load and reused by later refreshes and
        // load-more.
        sortOrder = "new";
        if (StringUtils2.isNotEmpty(expertId)) {
            loadReplies(1, "" + pageIndex, sortOrder);
        }
    }
}
