/*
 * Shows one expert's answered questions as a flat, paged list that can be pulled to refresh or to
 * load more. newInstance packs the expert id into the fragment arguments, and beforeInit reads it
 * back. loadAnswers sends that id to the EXPERT_DETAIL request, along with the user's uid, the
 * page number and an empty sort type. The shared page counter is set to 1 by the first load and by
 * refresh, and raised by load-more. A refresh replaces the adapter's list, while a load-more
 * appends to it. AnswerAdapter draws each entry as a group row with no children, and tapping a row
 * opens the question detail screen.
 */
package com.he.joint.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.activity.question.QuestionDetailNewActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseFragment;
import com.he.joint.bean.response.ExpertDetailBean;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.view.RoundImageView;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DrAnswerFragment extends BaseFragment {
    private static String NAME_ARG="name";
    private static String EXPERT_ID_ARG="expertid";
    private PullableExpandableListView listView;
    private PullToRefreshLayout refreshLayout;
    private View footerView;
    /**
     * Current 1-based page, shared by the first load, refresh and load-more; nothing in this
     * fragment lowers it after a failed request.
     */
    private int page;
    private String expertId;
    private AnswerAdapter adapter;

    /**
     * append picks both outcomes: true finishes the load-more gesture and adds rows, false
     * finishes the refresh and replaces them. The callback dereferences refreshLayout and adapter,
     * so findViews must have assigned both before any response arrives.
     */
    private void loadAnswers(int pageIndex, String sortType, final boolean append){
        JsonRequest2<ExpertDetailBean> request = new JsonRequest2<>(ExpertDetailBean.class);
        // The final argument is "2" here, while the article and question fragments pass "1" and
        // "3" on the same request code; this fragment reads the reply's answered-question list.
        request.addAuthParams(ApiRequests.buildExpertListParams(expertId, UserInfoCache.getInstance().getUid(),String.valueOf(pageIndex),sortType,"2"));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                // The gesture is finished as soon as HTTP succeeds, even if resultCode then
                // reports an error, so the spinner stops either way.
                if(request.httpStatus == 200){
                    if(append==true){
                        refreshLayout.loadMoreFinish(0);
                    }else{
                        refreshLayout.refreshFinish(0);
                    }
                    // resultCode 1 is the only success; any other value shows resultMsg and leaves
                    // the list as it was.
                    if(request.resultCode == 1){
                        ExpertDetailBean response = (ExpertDetailBean) request.data;
                        if(append==true){
                            adapter.appendAnswers(response.getAnswer().getAnswe_questionList());
                        }else{
                            adapter.setAnswers(response.getAnswer().getAnswe_questionList());
                        }
                    }else{
                        SafeToastUtils.showShortToast(getContext(),request.resultMsg);
                    }
                }else{
                    // Any non-200 status ends with loadMoreFinish(1), whether the request came
                    // from a refresh or a load-more, then shows statusMessage.
                    refreshLayout.loadMoreFinish(1);
                    SafeToastUtils.showShortToast(getContext(),request.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.EXPERT_DETAIL);
    }
    /**
     * Values go into the arguments Bundle rather than fields, so they are still there when the
     * system recreates the fragment.
     */
    public static DrAnswerFragment newInstance(String name,String expertId) {
        DrAnswerFragment fragment = new DrAnswerFragment();
        Bundle args = new Bundle();
        args.putString(NAME_ARG,name);
        args.putString(EXPERT_ID_ARG,expertId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        Bundle args = getArguments();
        String name = args.getString(NAME_ARG);
        expertId = args.getString(EXPERT_ID_ARG);
    }

    @Override
    protected void setListeners() {
        page = 1;
        loadAnswers(page,"",false);
    }

    @Override
    protected void loadData() {
        // Refresh restarts at page 1 and replaces the list. Load-more raises page first, so
        // starting from page 1 the first pull asks for page 2 and appends it.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page++;
                loadAnswers(page,"",true);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                loadAnswers(page,"",false);
            }
        });
    }

    @Override
    protected void findViews() {
        listView = (PullableExpandableListView)rootView.findViewById(R.id.pull_my_question);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        listView.setCanLoadMore(true);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer,null);
        // The footer is added before setAdapter, which older Android versions require for list
        // footers.
        listView.addFooterView(footerView);
        adapter = new AnswerAdapter(getContext());
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_question;
    }

    /**
     * Keeps a reference to the list handed to setAnswers and adds later pages into that same list,
     * so the first list must accept addAll.
     */
    public static class AnswerAdapter extends BaseExpandableListAdapter {
        private List<ExpertDetailBean.AnswerBean.AnsweQuestionListBean> answers;
        private Context context;

        public AnswerAdapter(Context context) {
            this.context = context;
        }
        /**
         * Ignored when either list is null: a load-more reply that arrives before any list has
         * been set adds nothing, although page has already advanced.
         */
        public void appendAnswers(List<ExpertDetailBean.AnswerBean.AnsweQuestionListBean> answers) {
            if (this.answers != null && answers != null) {
                this.answers.addAll(answers);
                notifyDataSetChanged();
            }
        }

        /**
         * Replaces the list outright; passing null empties the view, because getGroupCount then
         * reports 0.
         */
        public void setAnswers(List<ExpertDetailBean.AnswerBean.AnsweQuestionListBean> answers) {
            this.answers = answers;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            if (answers != null) {
                return answers.size();
            } else {
                return 0;
            }
        }

        /**
         * Every group reports zero children, so the expandable list behaves as a flat list of
         * group rows.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Every id is 0 and ids are declared unstable, so the list cannot track rows by id across
         * data changes.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * A view is inflated only when convertView is null; its holder is stored as the tag, so
         * reused rows skip the findViewById lookups.
         */
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
            final AnswerViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_all_question_search_item, null);
                viewHolder = new AnswerViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AnswerViewHolder) convertView.getTag();
            }

            // Avatar, name and reply all come from the first entry of getAnswer_list(), so each
            // item must hold at least one answer; only the title comes from the question itself.
            ImageLoader.getInstance().displayImage(answers.get(groupPosition).getAnswer_list().get(0).getAnswer_picture(), viewHolder.avatarView, AppManager.imageOptions);
            viewHolder.titleView.setText(answers.get(groupPosition).getContent());
            viewHolder.nameView.setText(answers.get(groupPosition).getAnswer_list().get(0).getAnswer_name());
            viewHolder.replyView.setText(answers.get(groupPosition).getAnswer_list().get(0).getContent());

            // The listener is set again on every bind, so a recycled row opens the question now at
            // groupPosition, whose id is passed as a string under questionId.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("questionId",String.valueOf(answers.get(groupPosition).getId()));
                    ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class,bundle);
                }
            });

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            getChildType(groupPosition, childPosition);
            return new View(context);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }


        private class AnswerViewHolder {
            TextView titleView;
            RoundImageView avatarView;
            TextView nameView;
            TextView replyView;

            View itemView;

            AnswerViewHolder(View root) {
                this.itemView = root;
                titleView = (TextView) root.findViewById(R.id.tv_question_title);
                avatarView = (RoundImageView) root.findViewById(R.id.round_head_img);
                nameView = (TextView) root.findViewById(R.id.tv_question_name);
                replyView = (TextView) root.findViewById(R.id.tv_question_reply);
            }
        }
    }
}
