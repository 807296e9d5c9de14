/*
 * Shows a combined search result as one RecyclerView list. setSearchData flattens the four result
 * groups of an AllSearchBean (news posts, questions, library documents, users) into dataList, with
 * a header row of type 14 before each non-empty group and one row typed 10 to 13 for each item.
 * getItemViewType hands that row type to onCreateViewHolder, which inflates the matching layout
 * and holder, and onBindViewHolder then fills it, passing titles and names through HighlightUtils
 * with the stored keyword. Taps open detail screens, report a header's group through
 * OnCategoryClickListener, or send follow and like requests whose callbacks update the tapped
 * views. Sharing a news post hands off to ShareCallback, which posts its success work back through
 * this adapter's handler.
 */
package com.he.joint.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.he.joint.R;
import com.he.joint.activity.home.DtDetailActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.activity.question.QuestionDetailNewActivity;
import com.he.joint.api.BaseRequest;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.bean.response.AllSearchBean;
import com.he.joint.bean.response.AllSearchData;
import com.he.joint.bean.response.DynamicBodyBean;
import com.he.joint.bean.response.ZanBean;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.HighlightUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.textviewselector.TopicTextView;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AllSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Built while the adapter is constructed, so it is bound to that thread's looper.
     * ShareCallback posts share-success work onto it, which makes the later view updates run on
     * that thread.
     */
    Handler handler = new Handler();
    /**
     * Flat row list rebuilt by setSearchData. It stays null until the first call, which is why
     * getItemCount checks searchBean first.
     */
    private List<AllSearchData> dataList;
    /**
     * Last bean passed to setSearchData. Header rows read their group totals from here at bind
     * time, and getItemCount treats null as an empty list.
     */
    private AllSearchBean searchBean;
    /**
     * Term handed to HighlightUtils for titles, names and replies. A null keyword in setSearchData
     * keeps the previous value instead of clearing it.
     */
    private String keyword = "";
    /**
     * May stay null, in which case taps on header rows do nothing.
     */
    private OnCategoryClickListener categoryListener;

    /**
     * Receives the type_common of a tapped header row: 10 for news, 11 for questions, 12 for
     * library documents and 13 for users.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(int typeCommon);
    }

    public void setCategoryListener(OnCategoryClickListener listener) {
        this.categoryListener = listener;
    }

    public AllSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Before the first setSearchData call both searchBean and dataList are null, so returning
        // 0 keeps RecyclerView from asking for positions that would read the null list.
        if (searchBean == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is both the view type and the switch key in onBindViewHolder: 10 to 13 for
        // item rows and 14 for group headers.
        return dataList.get(position).type;
    }

    /**
     * Replaces the whole list on every call rather than appending, and always orders groups as
     * news, questions, library, users. Example: 2 news, 0 questions, 1 document and 0 users give 5
     * rows: header(10), news, news, header(12), document. The data argument must not be null, and
     * each group's data list is read without a null check.
     */
    public void setSearchData(AllSearchBean data, String keyword) {
        if (keyword != null) {
            this.keyword = keyword;
        }
        // A fresh list per call, so rows from an earlier search never mix with the new one.
        dataList = new ArrayList<>();
        searchBean = data;
        //动态文章
        if (data.news.data.size() > 0) {
            AllSearchData header = new AllSearchData();
            // Copied onto the header row, but the header binding reads the count from searchBean
            // instead of this field.
            header.total = data.news.total;
            header.type = 14;
            // On a header, type_common records which item type follows it; the bind step uses it
            // to choose the title and count and passes it to the category listener.
            header.type_common = 10;
            dataList.add(header);
            for (int i = 0; i < data.news.data.size(); i++) {
                AllSearchData d = new AllSearchData();
                d.type = 10;
                d.newsData = data.news.data.get(i);
                dataList.add(d);
            }
        }
        //问答
        if (data.question.data.size() > 0) {
            AllSearchData header = new AllSearchData();
            header.total = data.question.total;
            header.type = 14;
            header.type_common = 11;
            dataList.add(header);
            for (int i = 0; i < data.question.data.size(); i++) {
                AllSearchData d = new AllSearchData();
                d.type = 11;
                d.questionData = data.question.data.get(i);
                dataList.add(d);
            }
        }
        //文库
        if (data.wenku.data.size() > 0) {
            AllSearchData header = new AllSearchData();
            header.total = data.wenku.total;
            header.type = 14;
            header.type_common = 12;
            dataList.add(header);
            for (int i = 0; i < data.wenku.data.size(); i++) {
                AllSearchData d = new AllSearchData();
                d.type = 12;
                d.wenkuData = data.wenku.data.get(i);
                dataList.add(d);
            }
        }
        //用户
        if (data.user.data.size() > 0) {
            AllSearchData header = new AllSearchData();
            header.total = data.user.total;
            header.type = 14;
            header.type_common = 13;
            dataList.add(header);
            for (int i = 0; i < data.user.data.size(); i++) {
                AllSearchData d = new AllSearchData();
                d.type = 13;
                d.userData = data.user.data.get(i);
                dataList.add(d);
            }
        }
        // A full refresh, since the number of rows and their types can all change between
        // searches.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type outside 10 to 14; setSearchData only ever produces those
        // five.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 10) {
            //动态文章
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_all_search_dt, parent, false);
            holder = new DynamicHolder(view);
        } else if (viewType == 11) {
            //问答
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_all_question_search_item, parent, false);
            holder = new QuestionHolder(view);
        } else if (viewType == 12) {
            //文库
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_all_search_wenku_item, parent, false);
            holder = new WenkuHolder(view);
        } else if (viewType == 13) {
            //用户
            View view = LayoutInflater.from(context).inflate(R.layout.person_search_item, parent, false);
            holder = new UserHolder(view);
        } else if (viewType == 14) {
            //标题
            View view = LayoutInflater.from(context).inflate(R.layout.item_all_search_common, parent, false);
            holder = new CommonTitleHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each case casts the holder to the class that onCreateViewHolder built for the same
        // number, so the two methods must keep the same type-to-holder mapping or the cast fails.
        switch (dataList.get(position).type) {
            case 10://动态文章
                final DynamicHolder dynamicHolder = (DynamicHolder) holder;
                final AllSearchBean.NewsBean.DataBeanX data = dataList.get(position).newsData;
                ImageLoader.getInstance().displayImage(data.mp_uid_avatar, dynamicHolder.avatar, AppManager.imageOptions);
                dynamicHolder.name.setText(data.mp_uid_nickname);
                dynamicHolder.time.setText(data.diff_time);
                // Holders are recycled, so the address must be cleared when it is null; otherwise
                // a previous row's address would stay on screen.
                if (data.address != null) {
                    dynamicHolder.address.setText(data.address);
                } else {
                    dynamicHolder.address.setText("");
                }
                // Hides the follow button on the viewer's own posts by comparing the post's uid as
                // a string with the cached uid. INVISIBLE rather than GONE keeps the button's
                // space, so the row layout does not shift.
                if (String.valueOf(data.uid).equals(UserInfoCache.getInstance().getUid())) {
                    dynamicHolder.followButton.setVisibility(View.INVISIBLE);
                } else {
                    dynamicHolder.followButton.setVisibility(View.VISIBLE);
                    // Both branches set text and selected state because a recycled button may
                    // still show the other state.
                    if (data.is_focus) {
                        dynamicHolder.followButton.setText("已关注");
                        dynamicHolder.followButton.setSelected(true);
                    } else {
                        dynamicHolder.followButton.setText("+关注");
                        dynamicHolder.followButton.setSelected(false);
                    }
                }
                dynamicHolder.content.setText(HighlightUtils.highlight(context.getResources().getColor(R.color.yellow), data.title, keyword));
                dynamicHolder.watchCount.setText(data.mp_view + "次阅读");
                dynamicHolder.zanCount.setText(String.valueOf(data.likes));
                dynamicHolder.forwardCount.setText(String.valueOf(data.forwarding_times));
                dynamicHolder.commentCount.setText(String.valueOf(data.comment));
                // share equal to 1 switches to the chosen forward icon and an orange-red count.
                // Any other value restores the plain icon and the black_686868 color, which
                // recycled rows need.
                if (data.share == 1) {//是否分享
                    dynamicHolder.forwardIcon.setImageResource(R.drawable.forward_icon_choose);
                    dynamicHolder.forwardCount.setTextColor(context.getResources().getColor(R.color.orange_red));
                } else {
                    dynamicHolder.forwardIcon.setImageResource(R.drawable.forward_icon);
                    dynamicHolder.forwardCount.setTextColor(context.getResources().getColor(R.color.black_686868));
                }
                // The same two-way reset for the like icon and count, keyed on like equal to 1.
                if (data.like == 1) {
                    dynamicHolder.zanIcon.setImageResource(R.drawable.zan1_icon_choose);
                    dynamicHolder.zanCount.setTextColor(context.getResources().getColor(R.color.orange_red));
                } else {
                    dynamicHolder.zanIcon.setImageResource(R.drawable.zan1_icon);
                    dynamicHolder.zanCount.setTextColor(context.getResources().getColor(R.color.black_686868));
                }

                // Gives shareDynamic this holder and post, so a later successful share can update
                // this row's forward count and icon.
                dynamicHolder.forwardIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDynamic(dynamicHolder, data);
                    }
                });

                // Tapping the text and tapping the whole row both open DtDetailActivity, with the
                // post id as a string under InformationID.
                dynamicHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("InformationID", String.valueOf(data.id));
                        ActivityNavigator.startActivity(context, DtDetailActivity.class, bundle);
                    }
                });
                dynamicHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("InformationID", String.valueOf(data.id));
                        ActivityNavigator.startActivity(context, DtDetailActivity.class, bundle);
                    }
                });
                // toggleFollow reads the target user id back from this tag, so the tag must be set
                // on every bind before a click. This uses mp_uid, while the own-post check and the
                // avatar tap use data.uid.
                dynamicHolder.followButton.setTag(dataList.get(position).newsData.mp_uid);//设置tag  tag为uid
                dynamicHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleFollow((TextView) v);
                    }
                });
                // Opens the author's profile, passing data.uid as a string under expertid.
                dynamicHolder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("expertid", String.valueOf(data.uid));
                        intent.setClass(context, PersonalDetailPageActivity.class);
                        context.startActivity(intent);
                    }
                });
                //点赞
                dynamicHolder.zanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserInfoCache.getInstance().isLoggedIn()) {
                            likeDynamic(dynamicHolder, data);
                        } else {
                            ActivityNavigator.startActivity(context, LoginActivity.class);
                        }
                    }
                });

                break;
            case 11://问答
                QuestionHolder questionHolder = (QuestionHolder) holder;
                // The question text is shown highlighted with the current keyword.
                questionHolder.title.setText(HighlightUtils.highlight(context.getResources().getColor(R.color.yellow), dataList.get(position).questionData.content, keyword));
                List<AllSearchBean.QuestionBean.DataBeanXX.ReplyBean> reply = dataList.get(position).questionData.reply;
                // Only the first reply is shown. A null or empty list, or a null first reply, leaves
                // the name, reply and avatar views blank.
                questionHolder.name.setText("");
                questionHolder.reply.setText("");
                ImageLoader.getInstance().displayImage(null, questionHolder.avatar, AppManager.imageOptions);
                if (reply != null && reply.size() > 0) {
                    AllSearchBean.QuestionBean.DataBeanXX.ReplyBean replyBean = reply.get(0);
                    if (replyBean != null) {
                        questionHolder.name.setText(replyBean.nickname);
                        questionHolder.reply.setText(HighlightUtils.highlight(context.getResources().getColor(R.color.yellow), replyBean.content, keyword));
                        ImageLoader.getInstance().displayImage(replyBean.avatar, questionHolder.avatar, AppManager.imageOptions);
                    }
                }
                // The question id is read from dataList at click time, using the position this row
                // was bound with.
                questionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("questionId", String.valueOf(dataList.get(position).questionData.id));
                        intent.setClass(context, QuestionDetailNewActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case 12://文库
                WenkuHolder wenkuHolder = (WenkuHolder) holder;
                // Captured as final so the click listener below can read the same document after
                // binding.
                final AllSearchBean.WenkuBean.DataBean wenku = dataList.get(position).wenkuData;
                wenkuHolder.title.setText(HighlightUtils.highlight(context.getResources().getColor(R.color.yellow), wenku.title, keyword));
                wenkuHolder.size.setText(wenku.file_size);
                wenkuHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(wenku.id));
                        // Only the first attachment URL goes to the PDF viewer, along with the
                        // document id and its product_type as strings and isReport set to false.
                        bundle.putString("url", wenku.attach_url.get(0));
                        bundle.putString("type", String.valueOf(wenku.product_type));
                        bundle.putBoolean("isReport", false);
                        ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
                    }
                });
                break;
            case 13://用户
                UserHolder userHolder = (UserHolder) holder;
                final AllSearchBean.UserBean.DataBeanXXX user = dataList.get(position).userData;
                // The user row's avatar image is loaded from personal_cover.
                ImageLoader.getInstance().displayImage(user.personal_cover, userHolder.avatar, AppManager.imageOptions);
                // The nickname is highlighted with the keyword, while the description is shown as
                // plain text.
                userHolder.name.setText(HighlightUtils.highlight(context.getResources().getColor(R.color.yellow), user.nickname, keyword));
                userHolder.introduce.setText(user.describe);
                if (user.is_focus) {
                    userHolder.followButton.setText("已关注");
                    userHolder.followButton.setSelected(true);
                } else {
                    userHolder.followButton.setText("+关注");
                    userHolder.followButton.setSelected(false);
                }
                // Same tag contract as on news rows: toggleFollow reads this uid, and it must be
                // refreshed on each bind because holders are reused.
                userHolder.followButton.setTag(dataList.get(position).userData.uid);//设置tag  tag为uid
                userHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleFollow((TextView) view);
                    }
                });
                // Opens that user's profile. The uid is read from dataList at click time, using
                // the bound position.
                userHolder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("expertid", String.valueOf(dataList.get(position).userData.uid));
                        intent.setClass(context, PersonalDetailPageActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            // Header rows show a group title and that group's total, and report their group when
            // tapped.
            case 14:
                CommonTitleHolder commonTitleHolder = (CommonTitleHolder) holder;
                // Stays 0 for an unknown type_common. The count comes from searchBean, not from
                // the total stored on the header row.
                int count = 0;
                if (dataList.get(position).type_common == 10) {
                    commonTitleHolder.title.setText("动态文章");
                    count = searchBean.news.total;
                } else if (dataList.get(position).type_common == 11) {
                    commonTitleHolder.title.setText("问答");
                    count = searchBean.question.total;
                } else if (dataList.get(position).type_common == 12) {
                    commonTitleHolder.title.setText("文库");
                    count = searchBean.wenku.total;
                } else if (dataList.get(position).type_common == 13) {
                    commonTitleHolder.title.setText("用户");
                    count = searchBean.user.total;
                }
                commonTitleHolder.count.setText(String.valueOf(count));
                // Tapping the question header, for example, calls onCategoryClick(11). The value
                // is read from dataList at click time.
                commonTitleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (categoryListener != null) {
                            categoryListener.onCategoryClick(dataList.get(position).type_common);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Holder for group header rows, with one view for the group title and one for its total.
     */
    private class CommonTitleHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView count;

        CommonTitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_common_title);
            count = itemView.findViewById(R.id.tv_search_common_count);
        }
    }

    /**
     * Holder for user rows: avatar, highlighted name, description and a follow button whose tag
     * carries the uid.
     */
    private class UserHolder extends RecyclerView.ViewHolder {
        RoundImageView avatar;
        TextView name, introduce, followButton;

        UserHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.round_head_img);
            name = itemView.findViewById(R.id.tv_dt_name);
            introduce = itemView.findViewById(R.id.tv_introduce);
            followButton = itemView.findViewById(R.id.tv_follow);
        }
    }

    /**
     * Only the title and size views are stored in fields for binding.
     */
    private class WenkuHolder extends RecyclerView.ViewHolder {
        TextView title, size;

        WenkuHolder(View itemView) {
            super(itemView);
            ImageView img = itemView.findViewById(R.id.img_wenku_img);
            title = itemView.findViewById(R.id.tv_wenku_title);
            size = itemView.findViewById(R.id.tv_wenku_size);
            TextView time = itemView.findViewById(R.id.tv_wenku_time);
            TextView content = itemView.findViewById(R.id.tv_wenku_content);
        }
    }

    /**
     * Holder for question rows, with the question title and the name, avatar and text of the first
     * reply.
     */
    private class QuestionHolder extends RecyclerView.ViewHolder {
        TextView title, name, reply;
        RoundImageView avatar;

        QuestionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_question_title);
            avatar = itemView.findViewById(R.id.round_head_img);
            name = itemView.findViewById(R.id.tv_question_name);
            reply = itemView.findViewById(R.id.tv_question_reply);
        }
    }

    /**
     * Package-private rather than private, so ShareCallback and ForwardCountResponse can reach its
     * forward count and icon.
     */
    class DynamicHolder extends RecyclerView.ViewHolder {
        TextView content;
        RoundImageView avatar;
        TextView name, time, forwardCount, commentCount, zanCount, watchCount, address, followButton;
        LinearLayout zanLayout;
        ImageView zanIcon;
        ImageView forwardIcon;

        DynamicHolder(View view) {
            super(view);
            RecyclerView rvZanName = view.findViewById(R.id.recycler);
            LinearLayout llZanLayout = view.findViewById(R.id.ll_zan_name);
            TopicTextView topicTextView = view.findViewById(R.id.tv_topic);
            LinearLayout top = view.findViewById(R.id.ll_item_top);
            avatar = view.findViewById(R.id.round_head_img);
            name = view.findViewById(R.id.tv_dt_name);
            time = view.findViewById(R.id.tv_dt_time);
            content = view.findViewById(R.id.tv_dt_content);
            GridViewForScrollView gridView = view.findViewById(R.id.grid_view_dt);
            View vHaveComment = view.findViewById(R.id.v_have_comment);
            address = view.findViewById(R.id.tv_address);
            followButton = view.findViewById(R.id.tv_follow);
            ImageView commentIcon = view.findViewById(R.id.img_dt_comment);
            commentCount = view.findViewById(R.id.tv_dt_comment_count);
            forwardIcon = view.findViewById(R.id.img_dt_forward);
            forwardCount = view.findViewById(R.id.tv_dt_forward_count);
            zanLayout = view.findViewById(R.id.img_dt_zan);
            zanIcon = view.findViewById(R.id.img_dt_zan_icon);
            zanCount = view.findViewById(R.id.tv_dt_zan_count);
            watchCount = view.findViewById(R.id.tv_dt_watch_count);
        }
    }

    /**
     * Sends one follow request for the user id stored in the button's tag, so the server decides
     * whether this follows or unfollows. When the result code is 1, the button shows the followed
     * state only if resultMsg equals the exact success text; any other message resets it to "+关注",
     * and the message is shown as a toast. A non-200 reply toasts statusMessage, and a 200 reply
     * with another result code changes nothing.
     */
    private void toggleFollow(final TextView followButton) {
        JsonRequest2 request = new JsonRequest2<>(null);
        // Builds the auth params from the cached uid and token plus the target id taken from the
        // tag.
        request.addAuthParams(ApiRequests.buildFollowParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), String.valueOf(followButton.getTag())));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                if (result.httpStatus == 200) { //成功
                    if (result.resultCode == 1) {
                        if ("关注成功！".equals(result.resultMsg)) {
                            followButton.setText("已关注");
                            followButton.setSelected(true);
                        } else {
                            followButton.setText("+关注");
                            followButton.setSelected(false);
                        }
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.FOLLOW_USER);
    }

    //点赞
    private void likeDynamic(final DynamicHolder dynamicHolder, final AllSearchBean.NewsBean.DataBeanX data) {
        // Sends a like request for the post. On HTTP 200 with result code 1 and a nonzero likes
        // value, it shows the returned count with the chosen icon and orange-red text; a zero
        // count leaves the row unchanged. Other result codes toast resultMsg, and non-200 replies
        // toast statusMessage.
        JsonRequest2<ZanBean> request = new JsonRequest2<>(ZanBean.class);
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                if (result.httpStatus == 200) { //成功
                    if (result.resultCode == 1) {
                        ZanBean like = (ZanBean) result.data;
                        if (like.likes != 0) {
                            DynamicBodyBean.ReplyMemberBean likeBean = new DynamicBodyBean.ReplyMemberBean();
                            likeBean.setNickname(UserInfoCache.getInstance().getLoginBean().nickname);
                            likeBean.setUid(UserInfoCache.getInstance().getLoginBean().uid);
                            dynamicHolder.zanCount.setText(String.valueOf(like.likes));
                            dynamicHolder.zanIcon.setImageResource(R.drawable.zan1_icon_choose);
                            dynamicHolder.zanCount.setTextColor(context.getResources().getColor(R.color.orange_red));
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });
        // The request target is built from the cached uid, the token and the post id.
        request.requestWithParams(ApiRequests.buildSubscribeUrl(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), String.valueOf(data.id)));
    }

    /**
     * Initialises ShareSDK and fills a one-key share with the post title as both title and text, a
     * fixed image and fixed links, then shows the platform picker. The result goes to a
     * ShareCallback holding this adapter, the post and the row's holder, which is how a successful
     * share later reaches this row.
     */
    private void shareDynamic(final DynamicHolder dynamicHolder, final AllSearchBean.NewsBean.DataBeanX data) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(data.title);
        oks.setTitleUrl("http://www.company.example/");//分享点击链接
        oks.setText(data.title);
        String imageUrl = "http://api.company.example/uploads/attachment/image/logo.png";
        oks.setImagePath(imageUrl);
        oks.setImageUrl(imageUrl);
        oks.setUrl("http://www.company.example/");
        ShareCallback shareCb = new ShareCallback(this, data, dynamicHolder);
        oks.setCallback(shareCb);
        // 启动分享GUI
        oks.show(context);
    }

}
