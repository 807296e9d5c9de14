/*
 * Shows the questions put to one expert as a paged, pull-to-refresh list. Each row carries the
 * asker's avatar, answer and reply counts, and a grid of attached pictures and videos.
 * loadQuestions sends the expert id, uid, page and an empty sort type to the EXPERT_DETAIL
 * request, then hands the reply's question list to QuestionAdapter. The list is replaced on
 * refresh and appended to on load-more. The page counter is shared by the first load, refresh and
 * load-more; a failed load-more lowers it again, so the same page is requested next time. Tapping
 * a row opens the question detail screen for that question's id.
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
import com.he.joint.bean.QuestionMedia;
import com.he.joint.bean.response.ExpertDetailBean;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;
import com.he.joint.adapter.home.MediaGridAdapter;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DrQuestionFragment extends BaseFragment {
    private static String NAME_ARG="name";
    private static String EXPERT_ID_ARG="expertid";
    private PullableExpandableListView listView;
    private PullToRefreshLayout refreshLayout;
    private View footerView;
    private int page;
    private String expertId;
    private QuestionAdapter adapter;

    /**
     * append chooses the finishing call on refreshLayout, whether the reply replaces or extends
     * the adapter's list, and whether page is rolled back on failure. The callback reads
     * refreshLayout and adapter, so findViews must have assigned them first.
     */
    private void loadQuestions(int pageIndex, String sortType, final boolean append){
        JsonRequest2<ExpertDetailBean> request = new JsonRequest2<>(ExpertDetailBean.class);
        // The final argument is "3" here; the question list is read from the top level of
        // ExpertDetailBean, not from a nested object.
        request.addAuthParams(ApiRequests.buildExpertListParams(expertId, UserInfoCache.getInstance().getUid(),String.valueOf(pageIndex),sortType,"3"));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                // Any non-200 status ends loading with result 1, through loadMoreFinish or
                // refreshFinish to match the request.
                if(request.httpStatus == 200){
                    if(append==true){
                        refreshLayout.loadMoreFinish(0);
                    }else{
                        refreshLayout.refreshFinish(0);
                    }
                    // Only resultCode 1 counts as success; the gesture was already finished above,
                    // whatever this code says.
                    if(request.resultCode == 1){
                        ExpertDetailBean response = (ExpertDetailBean) request.data;
                        if(append==true){
                            adapter.appendQuestions(response.getQuestion_list());
                        }else{
                            adapter.setQuestions(response.getQuestion_list());
                        }
                    }else{
                        if(append==true){
                            // Undoes the load-more step: if page went from 3 to 4 and the server
                            // rejects it, page returns to 3 and the next pull asks for 4 again. A
                            // failed refresh leaves page at 1.
                            page--;
                        }
                        SafeToastUtils.showShortToast(getContext(),request.resultMsg);
                    }
                }else{
                    if(append==true){
                        // Same rollback when the HTTP request itself fails.
                        page--;
                        refreshLayout.loadMoreFinish(1);
                    }else{
                        refreshLayout.refreshFinish(1);
                    }
                    SafeToastUtils.showShortToast(getContext(),request.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.EXPERT_DETAIL);
    }
    public static DrQuestionFragment newInstance(String name,String expertId) {
        DrQuestionFragment fragment = new DrQuestionFragment();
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
        // The initial load asks for page 1 with an empty sort type and replaces whatever the
        // adapter held.
        page = 1;
        loadQuestions(page,"",false);
    }

    @Override
    protected void loadData() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is raised before the request and rolled back on failure.
                page++;
                loadQuestions(page,"",true);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh always restarts at page 1, so the rollback never applies to it.
                page = 1;
                loadQuestions(page,"",false);
            }
        });
    }

    @Override
    protected void findViews() {
        listView = (PullableExpandableListView)rootView.findViewById(R.id.pull_my_question);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        listView.setCanLoadMore(true);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer,null);
        listView.addFooterView(footerView);
        adapter = new QuestionAdapter(getContext());
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_question;
    }

    /**
     * A non-static inner class, so each instance holds the enclosing fragment. It keeps a
     * reference to the list given to setQuestions and appends later pages into it, so that list
     * must accept addAll.
     */
    public class QuestionAdapter extends BaseExpandableListAdapter {
        private List<ExpertDetailBean.QuestionListBean> questions;
        private Context context;

        public QuestionAdapter(Context context) {
            this.context = context;
        }
        /**
         * Does nothing while no list has been set, or when the reply list is null, so a load-more
         * reply arriving before the first list is dropped.
         */
        public void appendQuestions(List<ExpertDetailBean.QuestionListBean> questions) {
            if (this.questions != null && questions != null) {
                this.questions.addAll(questions);
                notifyDataSetChanged();
            }
        }

        /**
         * Passing null empties the view, because getGroupCount then returns 0.
         */
        public void setQuestions(List<ExpertDetailBean.QuestionListBean> questions) {
            this.questions = questions;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            if (questions != null) {
                return questions.size();
            } else {
                return 0;
            }
        }

        /**
         * Zero children per group keeps the list flat, so only group rows are drawn.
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
         * Recycled rows reuse the holder stored in the tag. Every text, the grid adapter and the
         * click listener are set again on each bind, so nothing from the previously shown question
         * remains.
         */
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
            final QuestionViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_question, null);
                viewHolder = new QuestionViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (QuestionViewHolder) convertView.getTag();
            }
            ImageLoader.getInstance().displayImage(questions.get(groupPosition).getAsk_picture(), viewHolder.avatarView, AppManager.imageOptions);
            viewHolder.nameView.setText(questions.get(groupPosition).getAsk_name());
            viewHolder.timeView.setText(questions.get(groupPosition).getCreate_at());
            viewHolder.contentView.setText(questions.get(groupPosition).getContent());
            // Counts read n人回答 (people who answered) and 共n条对话 (n conversations in all); for
            // example, 3 answers and 5 replies show 3人回答 and 共5条对话.
            viewHolder.answerCountView.setText(questions.get(groupPosition).getAnswer_number() + "人回答");
            viewHolder.talkCountView.setText("共" + questions.get(groupPosition).getReply_number() + "条对话");

            // Both lists are used without a null check, so each question must carry non-null
            // picture and video lists, which may be empty.
            List<String> pic_list = questions.get(groupPosition).getPic_url();
            List<String> video_list = questions.get(groupPosition).getVideo_url();

            // Pictures go in before videos, with mediaMode 1 for a picture and 2 for a video: two
            // pictures and one video give modes 1, 1, 2 in that order.
            ArrayList<QuestionMedia> mediaList = new ArrayList<QuestionMedia>();
            if (pic_list.size() > 0) {
                for (int i = 0; i < pic_list.size(); i++) {
                    QuestionMedia media = new QuestionMedia();
                    media.mediaMode = 1;
                    media.mediaUrl = pic_list.get(i);
                    mediaList.add(media);
                }
            }

            if (video_list.size() > 0) {
                for (int i = 0; i < video_list.size(); i++) {
                    QuestionMedia media = new QuestionMedia();
                    media.mediaMode = 2;
                    media.mediaUrl = video_list.get(i);
                    mediaList.add(media);
                }
            }
            // A new MediaGridAdapter is built on every bind and the grid is fixed at three
            // columns, so four media items fill two rows.
            MediaGridAdapter gridAdapter = new MediaGridAdapter(context, mediaList);
            viewHolder.gridView.setNumColumns(3);
            viewHolder.gridView.setAdapter(gridAdapter);
            // The listener captures the current groupPosition, so a reused row opens the question
            // it now shows, passing that question's id as a string under questionId.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("questionId",String.valueOf(questions.get(groupPosition).getId()));
                    ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class,bundle);
                }
            });
            return convertView;
        }

        /**
         * Since no group has children, this only satisfies the adapter contract and returns a
         * blank view.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            getChildType(groupPosition, childPosition);
            return new View(context);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }


        /**
         * Holds the row's child views, looked up once in the constructor for each newly inflated
         * row.
         */
        private class QuestionViewHolder {
            RoundImageView avatarView;
            TextView nameView;
            TextView timeView;
            TextView contentView;
            TextView answerCountView;
            TextView talkCountView;
            GridViewForScrollView gridView;

            View itemView;

            QuestionViewHolder(View root) {
                this.itemView = root;
                avatarView = (RoundImageView) root.findViewById(R.id.round_head_img);
                nameView = (TextView) root.findViewById(R.id.tv_dt_name);
                timeView = (TextView) root.findViewById(R.id.tv_dt_time);
                contentView = (TextView) root.findViewById(R.id.tv_dt_content);
                answerCountView = (TextView) root.findViewById(R.id.tv_answer_count);
                talkCountView = (TextView) root.findViewById(R.id.tv_talk_count);
                gridView = (GridViewForScrollView) root.findViewById(R.id.grid_view_question);
            }
        }
    }
}
