/*
 * Shows a feed of posts as the group rows of an expandable list, where every group reports zero
 * children. Each row is drawn from one DynamicBodyBean in dynamicList through a ViewHolder kept in
 * the row view's tag. setData, setDataWithKeyword and appendData change the list and notify the
 * view, and bindView then fills every widget and click listener of a row. Follow, like and reply
 * actions start requests whose callbacks change the beans in the shared list and then rebind or
 * restyle a holder directly. Share results travel through DynamicShareCallback, ShareSuccessTask
 * and ForwardCountCallback, which read this adapter's context and handler and the holder passed
 * along.
 */
package com.he.joint.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.he.joint.R;
import com.he.joint.activity.home.DtDetailActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.bean.response.DynamicBodyBean;
import com.he.joint.bean.response.ZanBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.HighlightUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.textviewselector.ReplyItem;
import com.he.joint.utils.textviewselector.TopicTextView;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态adapter
 */
public class HomeDynamicAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows, read resources, show toasts and start activities. The share callbacks
     * in this package read it too.
     */
    Context context;
    /**
     * Bound to the looper of the thread that constructs the adapter. DynamicShareCallback posts
     * the share-success work here.
     */
    Handler handler = new Handler();

    public HomeDynamicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the index itself, not a bean. Since every group has zero children, the list
        // never needs real child data.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children for every group means rows never expand into child items, so only
        // getGroupView draws content.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as empty. This covers the time before any data call and any
        // setData(null).
        if (dynamicList != null) {
            return dynamicList.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0, which is consistent with hasStableIds returning false.
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view carries its holder in its tag, so each inflated row looks up its child
        // views only once.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder may have shown another row before, so bindView sets its fields again for this
        // position.
        bindView(groupPosition, holder);
        return convertView;
    }

    /**
     * Null until data is set. appendData can adopt the caller's list object itself and later
     * addAll into it, so the caller and the adapter may share one list.
     */
    private List<DynamicBodyBean> dynamicList;
    /**
     * When non-null, matches in each title are highlighted. Once set, it stays for later setData
     * and appendData calls, and a null keyword passed to setDataWithKeyword keeps the old one.
     */
    private String keyword;

    public void appendData(List<DynamicBodyBean> dyList) {
        // Example: with 10 rows held, appending 5 gives a group count of 15. With no list yet, the
        // passed list becomes the list. A null argument adds nothing but still notifies.
        if (dynamicList != null) {
            if (dyList != null) {
                dynamicList.addAll(dyList);
            }
        } else {
            if (dyList != null) {
                dynamicList = dyList;
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<DynamicBodyBean> dyList) {
        // Replaces the list reference, null included, but leaves the keyword as it was.
        dynamicList = dyList;
        notifyDataSetChanged();
    }

    public void setDataWithKeyword(List<DynamicBodyBean> dyList, String keyword) {
        dynamicList = dyList;
        if (keyword != null)
            this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Rebinds one holder without notifying the list. The reply and like callbacks use it to redraw
     * the row a holder shows.
     */
    public void refreshItem(ViewHolder holder, int position) {
        // A position greater than the list size shows an error toast and binds nothing.
        if (position > dynamicList.size()) {
            Toast.makeText(context, "error：超出列表范围", Toast.LENGTH_SHORT).show();
            return;
        }
        bindView(position, holder);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Caches a row's child views after one lookup. position records which row was last bound, so
     * that a late callback can check whether the holder still shows its row.
     */
    public class ViewHolder {
        View itemView;
        LinearLayout zanNameLayout;
        TopicTextView topicText;
        RecyclerView commentRecycler;
        LinearLayout topLayout;
        RoundImageView headImage;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        View commentIndicator;
        TextView addressText;
        TextView followButton;

        ImageView commentIcon;
        TextView commentCountText;
        ImageView forwardIcon;
        TextView forwardCountText;
        LinearLayout zanLayout;
        ImageView zanIcon;
        TextView zanCountText;
        TextView watchCountText;
        /**
         * Set at the start of each bindView. The like callback compares it with its own position.
         */
        int position;

        ViewHolder(View itemView) {
            this.itemView = itemView;
            zanNameLayout = (LinearLayout) itemView.findViewById(R.id.ll_zan_name);
            topicText = (TopicTextView) itemView.findViewById(R.id.tv_topic);
            commentRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
            topLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_top);
            headImage = (RoundImageView) itemView.findViewById(R.id.round_head_img);
            nameText = (TextView) itemView.findViewById(R.id.tv_dt_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_dt_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_dt_content);
            GridViewForScrollView imageGrid = (GridViewForScrollView) itemView.findViewById(R.id.grid_view_dt);
            commentIndicator = itemView.findViewById(R.id.v_have_comment);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            followButton = (TextView) itemView.findViewById(R.id.tv_follow);

            commentIcon = (ImageView) itemView.findViewById(R.id.img_dt_comment);
            commentCountText = (TextView) itemView.findViewById(R.id.tv_dt_comment_count);
            forwardIcon = (ImageView) itemView.findViewById(R.id.img_dt_forward);
            forwardCountText = (TextView) itemView.findViewById(R.id.tv_dt_forward_count);
            zanLayout = (LinearLayout) itemView.findViewById(R.id.img_dt_zan);
            zanIcon = (ImageView) itemView.findViewById(R.id.img_dt_zan_icon);
            zanCountText = (TextView) itemView.findViewById(R.id.tv_dt_zan_count);
            watchCountText = (TextView) itemView.findViewById(R.id.tv_dt_watch_count);
        }
    }

    /**
     * Returns a new empty view. Groups report no children, so this view carries no content.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        getChildType(groupPosition, childPosition);
        return new View(context);
    }

    /**
     * Fills the holder from dynamicList at position and installs fresh click listeners. States are
     * set in both directions, for example follow selected or not, so a recycled holder drops the
     * look of the row it showed before.
     */
    private void bindView(final int position, final ViewHolder holder) {
        // Stored first, so requests started from this binding can later test whether the holder
        // was reused for another row.
        holder.position = position;

        //头像
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(dynamicList.get(position).getMp_uid_avatar(), holder.headImage, AppManager.imageOptions);
        holder.nameText.setText(dynamicList.get(position).getMp_uid_nickname());
        holder.timeText.setText(dynamicList.get(position).getCreate_time());
        String address = dynamicList.get(position).getAddress();
        // A null address clears the field instead of leaving the previous row's text.
        if (address != null) {
            holder.addressText.setText(address);
        } else {
            holder.addressText.setText("");
        }
        if (dynamicList.get(position).isIs_focus()) {
            holder.followButton.setText("已关注");
            holder.followButton.setSelected(true);
        } else {
            holder.followButton.setText("+关注");
            holder.followButton.setSelected(false);
        }
        // The author uid is turned into a string to compare with the cached uid. On the user's own
        // posts the follow button is hidden but keeps its space.
        if (String.valueOf(dynamicList.get(position).getMp_uid()).equals(UserInfoCache.getInstance().getUid())) {
            holder.followButton.setVisibility(View.INVISIBLE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
        }
        // The tag holds the author uid as getMp_uid returns it. followUser sends it and matches
        // other rows with equals on that same value, so the tag must keep the type getMp_uid
        // returns.
        holder.followButton.setTag(dynamicList.get(position).getMp_uid());
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUser((TextView) v);
            }
        });

        // With a keyword, HighlightUtils colors its matches in the title with the yellow color
        // resource. Without one, the plain title is shown.
        if (keyword != null) {
            CharSequence s = HighlightUtils.highlight(context.getResources().getColor(R.color.yellow), dynamicList.get(position).getTitle(), keyword);
            holder.contentText.setText(s);
        } else {
            holder.contentText.setText(dynamicList.get(position).getTitle());
        }

        holder.watchCountText.setText(String.valueOf(dynamicList.get(position).getMp_view() + "次阅读"));
        // These counts and the three flag checks below all read getMy(), so binding needs a
        // non-null value there for every bean.
        holder.zanCountText.setText(String.valueOf(dynamicList.get(position).getMy().like_count));
        holder.forwardCountText.setText(String.valueOf(dynamicList.get(position).getMy().share_count));
        // Below, each of the share, like and comment flags picks the chosen icon and orange-red
        // text when it equals 1. Any other value gets the plain icon and the grey black_686868
        // color.
        holder.commentCountText.setText(String.valueOf(dynamicList.get(position).getMy().comment_count));
        //转发
        if (dynamicList.get(position).getMy().getIs_share() == 1) {
            holder.forwardIcon.setImageResource(R.drawable.forward_icon_choose);
            holder.forwardCountText.setTextColor(context.getResources().getColor(R.color.orange_red));
        } else {
            holder.forwardIcon.setImageResource(R.drawable.forward_icon);
            holder.forwardCountText.setTextColor(context.getResources().getColor(R.color.black_686868));
        }

        //点赞
        if (dynamicList.get(position).getMy().getIs_like() == 1) {
            holder.zanIcon.setImageResource(R.drawable.zan1_icon_choose);
            holder.zanCountText.setTextColor(context.getResources().getColor(R.color.orange_red));
        } else {
            holder.zanIcon.setImageResource(R.drawable.zan1_icon);
            holder.zanCountText.setTextColor(context.getResources().getColor(R.color.black_686868));
        }

        //评论
        if (dynamicList.get(position).getMy().getIs_comment() == 1) {
            holder.commentIcon.setImageResource(R.drawable.comment_icon_choose);
            holder.commentCountText.setTextColor(context.getResources().getColor(R.color.orange_red));
        } else {
            holder.commentIcon.setImageResource(R.drawable.comment_icon);
            holder.commentCountText.setTextColor(context.getResources().getColor(R.color.black_686868));
        }

        // Replies and liker names are shown only when document_reply is non-null. A null list
        // hides both the comment marker and the liker row in the else branch.
        List<DynamicBodyBean.DocumentReplyBean> replyBeanList = dynamicList.get(position).getDocument_reply();
        if (replyBeanList != null) {
            List<DynamicBodyBean.ReplyMemberBean> member = dynamicList.get(position).getReply_member();
            if (member != null) {
                // Null nicknames and those StringUtils2 reports as empty are dropped. The liker
                // row appears only if at least one name remains.
                ArrayList<String> memberList = new ArrayList<>();
                for (int i = 0; i < member.size(); i++) {
                    if (member.get(i).getNickname() != null)
                        if (!StringUtils2.isEmpty(member.get(i).getNickname()))
                            memberList.add(member.get(i).getNickname());
                }
                if (memberList.size() > 0) {
                    holder.zanNameLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.zanNameLayout.setVisibility(View.GONE);
                }
                // setTopics gets the list even when it is empty, so the names from a recycled row
                // are replaced.
                holder.topicText.setTopics(memberList);
            } else {
                holder.zanNameLayout.setVisibility(View.GONE);
            }
            // Flattens the two-level reply tree into one list: each top-level reply, followed by
            // its nested replies. Every item carries the top-level index i and bean. Example: two
            // top-level replies with 2 and 0 nested ones give 4 items with indices 0, 0, 0, 1.
            List<ReplyItem> data = new ArrayList<>();
            for (int i = 0; i < replyBeanList.size(); i++) {
                DynamicBodyBean.DocumentReplyBean bean = replyBeanList.get(i);
                List<DynamicBodyBean.DocumentReplyBean.ReplyListBean> replyList = bean.getReply_list();
                ReplyItem item = new ReplyItem();
                item.setUid(bean.getUid());
                item.setNickname(bean.getNickname());
                item.setContent(bean.getContent());
                // A toUid of 0 marks a top-level comment with no addressee.
                item.setToUid(0);
                item.setReplyIndex(i);
                item.setReplyBean(bean);
                data.add(item);
                if (replyList != null) {
                    for (int j = 0; j < replyList.size(); j++) {
                        DynamicBodyBean.DocumentReplyBean.ReplyListBean replyListBean = replyList.get(j);
                        ReplyItem item1 = new ReplyItem();
                        item1.setUid(replyListBean.getUid());
                        item1.setNickname(replyListBean.getNickname());
                        item1.setContent(replyListBean.getContent());
                        // Only a nested reply whose touid differs from its own uid gets an
                        // addressee uid and nickname.
                        if (replyListBean.getTouid() == replyListBean.getUid()) {
                            item.setToUid(0);
                        } else {
                            item1.setToUid(replyListBean.getTouid());
                            item1.setToNickname(replyListBean.getTonickname());
                        }
                        item1.setReplyIndex(i);
                        item1.setReplyBean(bean);
                        data.add(item1);
                    }
                }
            }
            if (data.size() > 0) {
                holder.commentIndicator.setVisibility(View.VISIBLE);
            }
            // A new comment adapter and layout manager are created on every bind, so the nested
            // list holds only this row's items and never a recycled row's.
            HomeCommentAdapter commentAdapter = new HomeCommentAdapter(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            holder.commentRecycler.setLayoutManager(linearLayoutManager);
            holder.commentRecycler.setAdapter(commentAdapter);
            // The listener set next gets back a row position, a top-level reply index and a
            // holder.
            commentAdapter.setReplyData(dynamicList.get(position).getId(), position, holder, data);
            commentAdapter.setReplySubmitListener(new HomeCommentAdapter.ReplySubmitListener() {
                @Override
                public void onReplySubmit(DynamicBodyBean.DocumentReplyBean.ReplyListBean replySubmit, int position, int i, ViewHolder holder) {
                    if (dynamicList.get(position).getDocument_reply().get(i).getReply_list() != null) {
                        dynamicList.get(position).getDocument_reply().get(i).getReply_list().add(replySubmit);
                    } else {
                        List<DynamicBodyBean.DocumentReplyBean.ReplyListBean> replyList = new ArrayList<>();
                        replyList.add(replySubmit);
                        dynamicList.get(position).getDocument_reply().get(i).setReply_list(replyList);
                    }
                    refreshItem(holder, position);
                }
            });
        } else {
            holder.commentIndicator.setVisibility(View.GONE);
            holder.zanNameLayout.setVisibility(View.GONE);
        }

        /**
         * 查看详情的事件
         */
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The post id goes as a string under the InformationID key. The title text and the
                // whole row below open the same detail screen in the same way.
                bundle.putString("InformationID", String.valueOf(dynamicList.get(position).getId()));
                ActivityNavigator.startActivity(context, DtDetailActivity.class, bundle);
            }
        });
        /**
         * 分享的事件
         */
        holder.forwardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up at click time, not at bind time. If the list was replaced
                // in between, the click uses the row now at that index.
                share(holder, dynamicList.get(position));
            }
        });

        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("InformationID", String.valueOf(dynamicList.get(position).getId()));
                ActivityNavigator.startActivity(context, DtDetailActivity.class, bundle);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("InformationID", String.valueOf(dynamicList.get(position).getId()));
                ActivityNavigator.startActivity(context, DtDetailActivity.class, bundle);
            }
        });

        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The author uid goes as a string under expertid to the profile screen.
                intent.putExtra("expertid", String.valueOf(dynamicList.get(position).getMp_uid()));
                intent.setClass(context, PersonalDetailPageActivity.class);
                context.startActivity(intent);
            }
        });

        holder.zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen, and no like request is
                // made.
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                likeDynamic(holder, position);
            }
        });
    }

    /**
     * 关注用户
     *
     * @param textView 显示“+关注”或"已关注"的文本
     */
    private void followUser(final TextView textView) {
        // Sends the follow request for the uid in the button's tag, with the current user's uid
        // and token. The reply is read without a typed data class.
        JsonRequest2<Object> request = new JsonRequest2<>(null);
        request.addAuthParams(ApiRequests.buildFollowParams(
                UserInfoCache.getInstance().getUid(),
                UserInfoCache.getInstance().getUserToken(),
                String.valueOf(textView.getTag())));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                // A non-200 reply toasts the status message, and a result code other than 1 toasts
                // the server message. In both cases the button and the beans stay as they were.
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        // Only the exact follow-success message marks the author as followed. Any
                        // other message with result code 1 sets the unfollowed look.
                        if ("关注成功！".equals(request.resultMsg)) {
                            textView.setText("已关注");
                            textView.setSelected(true);
                        } else {
                            textView.setText("+关注");
                            textView.setSelected(false);
                        }
                        // Every row of this author keeps the new state for later binds.
                        for (DynamicBodyBean item : dynamicList) {
                            if (textView.getTag().equals(item.getMp_uid())) {
                                item.setIs_focus("关注成功！".equals(request.resultMsg));
                            }
                        }
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.FOLLOW);
    }


    /**
     * 用户进行点赞
     */
    private void likeDynamic(final ViewHolder holder, final int position) {

        // The bean is taken here only for its id. The callback reads the list again by position
        // when the reply arrives.
        final DynamicBodyBean bean = dynamicList.get(position);
        JsonRequest2<ZanBean> request2;
        request2 = new JsonRequest2<>(ZanBean.class);
        request2.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        ZanBean data = (ZanBean) request.data;
                        // A likes total of 0 leaves the beans and the holder unchanged.
                        if (data.likes != 0) {
                            DynamicBodyBean.ReplyMemberBean bean = new DynamicBodyBean.ReplyMemberBean();
                            bean.setNickname(UserInfoCache.getInstance().getLoginBean().nickname);
                            bean.setUid(UserInfoCache.getInstance().getLoginBean().uid);
                            // Adds the current user to the liker names and keeps the server's like
                            // total and the liked flag in the bean, then rebinds if the holder still
                            // shows this row. The three lines after refreshItem set the same count and icon.
                            List<DynamicBodyBean.ReplyMemberBean> members = dynamicList.get(position).getReply_member();
                            if (members != null) {
                                members.add(bean);
                            }
                            dynamicList.get(position).getMy().like_count = data.likes;
                            dynamicList.get(position).getMy().setIs_like(1);
                            if (holder.position == position) {
                                refreshItem(holder, position);
                                holder.zanCountText.setText(String.valueOf(data.likes));
                                holder.zanIcon.setImageResource(R.drawable.zan1_icon_choose);
                                holder.zanCountText.setTextColor(context.getResources().getColor(R.color.orange_red));
                            }
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        // The request carries the current user's uid and token and the post's id.
        request2.requestWithParams(ApiRequests.buildSubscribeUrl(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), String.valueOf(bean.getId())));
    }

    /**
     * 分享
     */
    private void share(final ViewHolder holder, final DynamicBodyBean bean) {
        // ShareSDK is initialized on every share, before the dialog is built.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // The post title is used as both the share title and the body text, and the image is a
        // fixed logo.
        oks.setTitle(bean.getTitle());
        oks.setTitleUrl("http://www.sharesite.example/");
        oks.setText(bean.getTitle()); //分享文本
        oks.setImagePath("http://api.sharesite.example/uploads/attachment/image/logo.png");
        oks.setImageUrl("http://api.sharesite.example/uploads/attachment/image/logo.png");
        // A null or empty url from the bean falls back to the site root.
        if (bean.getUrl() == null || bean.getUrl().isEmpty()) {
            oks.setUrl("http://www.sharesite.example/");
        } else {
            oks.setUrl(bean.getUrl());
        }

        // The callback keeps this adapter, the bean and the holder, so a completed share can
        // record the forward and restyle that holder.
        oks.setCallback(new DynamicShareCallback(this, bean, holder));
        oks.show(context);
    }
}
