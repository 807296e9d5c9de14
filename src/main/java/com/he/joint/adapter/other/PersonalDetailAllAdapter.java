/*
 * Flattens one expert's profile into a single list of typed rows and binds each row to its own
 * layout: a header, a tab bar, answered questions or asked questions, an articles header,
 * articles, and "see all" footers. buildItems must run before anything shows, because both the row
 * list and the expert bean stay null until then and getItemCount returns 0. Tab clicks call
 * buildItems again with the stored bean, which swaps the middle section in place. Like and follow
 * send network requests and update the bound holder's views in their callbacks. Share goes through
 * ShareCallback, which posts to this adapter's handler, then through ShareSuccessTask and
 * ShareCountCallback, all reaching back into the same holder and bean.
 */
package com.he.joint.adapter.other;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.activity.home.DtDetailActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.AskPersonalActivity;
import com.he.joint.activity.other.PersonalAllDataActivity;
import com.he.joint.activity.other.PersonalArticleDataActivity;
import com.he.joint.activity.question.QuestionDetailNewActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.bean.response.AllPersonalData;
import com.he.joint.bean.response.DynamicBodyBean;
import com.he.joint.bean.response.ExpertDetailBean;
import com.he.joint.bean.response.ZanBean;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.textviewselector.TopicTextView;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreateViewHolder picks the holder class from each row's type; the share classes in this
 * package read the context and handler fields directly, so those fields are not private.
 */
public class PersonalDetailAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, start screens and look up colors, and also read by the share callback
     * chain for its toast and colors.
     */
    Context context;
    /**
     * Replaced by a new list on every buildItems call; null until the first call.
     */
    private List<AllPersonalData> items;
    /**
     * Doubles as the "built" flag in getItemCount; it is also reused by tab clicks to rebuild rows
     * and by the header click for the personal value.
     */
    private ExpertDetailBean expert;
    /**
     * Passed unchanged to the ask screen and to both "see all" screens.
     */
    private String expertId;

    public PersonalDetailAllAdapter(Context c, String expertId) {
        this.context = c;
        this.expertId = expertId;
    }

    @Override
    public int getItemCount() {
        // Guarding on expert also protects the items.size() call, because both fields are assigned
        // together in buildItems.
        if (expert == null) return 0;
        return items.size();
    }

    // View types: 10 article, 11 question, 12 tab bar, 13 articles header,
    // 14 "see all" footer, 15 expert header, 16 answered question
    @Override
    public int getItemViewType(int position) {
        // The same number drives onCreateViewHolder and the switch in onBindViewHolder, so any new
        // type must be handled in both.
        return items.get(position).type;
    }

    /**
     * Row order is header 15, tab bar 12, then either answered rows 16 or question rows 11 with a
     * footer 14 if that list is non-empty, then articles header 13, then article rows 10 with a
     * footer 14 if any. Example: isAnswer true with 3 answered questions and 2 articles gives
     * 15,12,16,16,16,14,13,10,10,14, which is 10 rows.
     */
    public void buildItems(ExpertDetailBean bean, boolean isAnswer) {
        items = new ArrayList<>();
        expert = bean;
        AllPersonalData dataTitle = new AllPersonalData();
        dataTitle.type = 15;
        dataTitle.headimg = bean.getPersonal_cover();
        dataTitle.name = bean.getUsername();
        // Records the row type of the list currently shown; 16 for answers and 11 for questions.
        if (isAnswer) {
            dataTitle.type_of_name = 16;
        } else {
            dataTitle.type_of_name = 11;
        }
        // The header's total is the answer count on both tabs; case 15 shows it as "N次咨询".
        dataTitle.total = bean.getAnswer().getAnswe_number();
        items.add(dataTitle);

        AllPersonalData dataTab = new AllPersonalData();
        dataTab.type = 12;
        dataTab.answe_number = bean.getAnswer().getAnswe_number();
        dataTab.question_number = bean.question_count;
        items.add(dataTab);

        if (isAnswer) {
            if (bean.getAnswer().getAnswe_questionList().size() > 0) {
                // The footer is created before its children but added after them. Its total is the
                // server count, not the list size, so it can exceed the rows shown.
                AllPersonalData data = new AllPersonalData();
                data.total = bean.getAnswer().getAnswe_number();
                for (int i = 0; i < bean.getAnswer().getAnswe_questionList().size(); i++) {
                    AllPersonalData dataChild = new AllPersonalData();
                    dataChild.type = 16;
                    dataChild.answerData = bean.getAnswer().getAnswe_questionList().get(i);
                    items.add(dataChild);
                }
                // type_common tells the footer which list it closes; case 14 uses it to choose the
                // label, the tab index and the target screen.
                data.type = 14;
                data.type_common = 16;
                items.add(data);
            }
        } else {
            if (bean.getQuestion_list().size() > 0) {
                AllPersonalData data = new AllPersonalData();
                data.total = bean.question_count;
                for (int i = 0; i < bean.getQuestion_list().size(); i++) {
                    AllPersonalData dataChild = new AllPersonalData();
                    dataChild.type = 11;
                    dataChild.questionData = bean.getQuestion_list().get(i);
                    items.add(dataChild);
                }
                data.type = 14;
                data.type_common = 11;
                items.add(data);
            }
        }

        // The articles header is added even when there are no articles; only the article footer
        // depends on a non-empty list.
        AllPersonalData dataOtherTitle = new AllPersonalData();
        dataOtherTitle.type = 13;
        items.add(dataOtherTitle);

        if (bean.getNews().getDoc_list().size() > 0) {
            AllPersonalData data = new AllPersonalData();
            data.total = bean.getNews().getCount();
            for (int i = 0; i < bean.getNews().getDoc_list().size(); i++) {
                AllPersonalData dataChild = new AllPersonalData();
                dataChild.type = 10;
                dataChild.newsData = bean.getNews().getDoc_list().get(i);
                items.add(dataChild);
            }
            data.type = 14;
            data.type_common = 10;
            items.add(data);
        }
        // A full refresh is needed because the row count and the types at each position can all
        // change between tabs.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Each case casts to the holder class that onCreateViewHolder built for the same type, so
        // the two methods must agree.
        switch (items.get(position).type) {
            case 10:
                final DynamicHolder dynamicHolder = (DynamicHolder) holder;
                final ExpertDetailBean.NewsBean.DocListBean docListBean = items.get(position).newsData;
                ImageLoader.getInstance().displayImage(docListBean.getCover_url(), dynamicHolder.avatar, AppManager.imageOptions);
                dynamicHolder.nameView.setText(docListBean.nickname);
                dynamicHolder.timeView.setText(docListBean.getCreate_time());
                dynamicHolder.contentView.setText(docListBean.getTitle());
                dynamicHolder.watchCount.setText(String.valueOf(docListBean.getMp_view() + "次阅读"));
                dynamicHolder.zanCount.setText(String.valueOf(docListBean.getMy().getLike_count()));
                dynamicHolder.forwardCount.setText(String.valueOf(docListBean.getMy().getShare_count()));
                dynamicHolder.commentCount.setText(String.valueOf(docListBean.getMy().getComment_count()));
                dynamicHolder.followView.setVisibility(View.GONE);
                // The forward icon state comes from getIs_share and the like icon state from
                // getIs_like.
                if (docListBean.getMy().getIs_share() == 1) {
                    dynamicHolder.forwardIcon.setImageResource(R.drawable.forward_icon_choose);
                    dynamicHolder.forwardCount.setTextColor(context.getResources().getColor(R.color.orange_red));
                } else {
                    dynamicHolder.forwardIcon.setImageResource(R.drawable.forward_icon);
                    dynamicHolder.forwardCount.setTextColor(context.getResources().getColor(R.color.black_686868));
                }
                if (docListBean.getMy().getIs_like() == 1) {
                    dynamicHolder.zanIcon.setImageResource(R.drawable.zan1_icon_choose);
                    dynamicHolder.zanCount.setTextColor(context.getResources().getColor(R.color.orange_red));
                } else {
                    dynamicHolder.zanIcon.setImageResource(R.drawable.zan1_icon);
                    dynamicHolder.zanCount.setTextColor(context.getResources().getColor(R.color.black_686868));
                }

                // Holders are recycled, so every listener is set again on each bind so that it
                // captures this row's bean and holder.
                dynamicHolder.forwardIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDynamic(dynamicHolder, docListBean);
                    }
                });


                dynamicHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The detail screen receives the article id as a string under
                        // "InformationID".
                        bundle.putString("InformationID", String.valueOf(docListBean.getId()));
                        ActivityNavigator.startActivity(context, DtDetailActivity.class, bundle);
                    }
                });

                // followAuthor sends this tag, converted with String.valueOf, as the follow
                // target.
                dynamicHolder.followView.setTag(items.get(position).newsData.getCover_url());
                dynamicHolder.followView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followAuthor((TextView) v);
                    }
                });

                dynamicHolder.zanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a login this opens the login screen and sends no like request.
                        if (!UserInfoCache.getInstance().isLoggedIn()) {
                            ActivityNavigator.startActivity(context, LoginActivity.class);
                            return;
                        }
                        likeDynamic(dynamicHolder, docListBean);
                    }
                });
                break;

            case 14:
                MoreHolder moreHolder = (MoreHolder) holder;
                // The total comes from the footer row, which buildItems filled from the server
                // count.
                final int total = items.get(position).total;
                // tab index opened on the full list screen
                int index = 0;
                // Example: type_common 11 with total 7 shows "查看全部7个问题" and index 1; type 16 shows
                // the answer label with index 0; type 10 shows the article label with index 0.
                if (items.get(position).type_common == 10) {
                    moreHolder.seeMore.setText("查看全部" + total + "个动态文章");
                    index = 0;
                } else if (items.get(position).type_common == 11) {
                    moreHolder.seeMore.setText("查看全部" + total + "个问题");
                    index = 1;
                } else if (items.get(position).type_common == 16) {
                    moreHolder.seeMore.setText("查看全部" + total + "个回答");
                    index = 0;
                }
                final int index1 = index;
                moreHolder.seeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("expertid", expertId);
                        bundle.putInt("index", index1);
                        // This reads the row at the bound position from the current items list at
                        // click time. Articles open the article screen; every other footer opens
                        // the combined screen with the index chosen above.
                        if (items.get(position).type_common == 10) {
                            ActivityNavigator.startActivity(context, PersonalArticleDataActivity.class, bundle);
                        } else {
                            ActivityNavigator.startActivity(context, PersonalAllDataActivity.class, bundle);
                        }
                    }
                });
                break;


            case 16:
                final QuestionHolder questionHolder2 = (QuestionHolder) holder;
                final ExpertDetailBean.AnswerBean.AnsweQuestionListBean answerQuestionListBean = items.get(position).answerData;
                questionHolder2.title.setText(answerQuestionListBean.getContent());

                // Only the first answer is shown. With an empty answer list, the name, reply and
                // avatar views are left unchanged.
                List<ExpertDetailBean.AnswerBean.AnsweQuestionListBean.AnswerListBean> answerListBeans = answerQuestionListBean.getAnswer_list();
                if (answerListBeans.size() > 0) {
                    questionHolder2.nameView.setText(answerListBeans.get(0).getAnswer_name());
                    questionHolder2.replyView.setText(answerListBeans.get(0).getContent());
                    ImageLoader.getInstance().displayImage(answerListBeans.get(0).getAnswer_picture(), questionHolder2.avatar, AppManager.imageOptions);
                }

                questionHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("questionId", String.valueOf(answerQuestionListBean.getId()));
                        ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class, bundle);
                    }
                });
                break;

            case 11:
                final QuestionHolder questionHolder = (QuestionHolder) holder;
                final ExpertDetailBean.QuestionListBean question = items.get(position).questionData;
                questionHolder.title.setText(question.getContent());
                // The question layout is shared with answered rows. Because 11 and 16 are separate
                // view types, RecyclerView pools them apart, so a holder hidden here is not
                // rebound as type 16.
                questionHolder.answerContainer.setVisibility(View.GONE);
                questionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("questionId", String.valueOf(question.getId()));
                        ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class, bundle);
                    }
                });
                break;

            case 12:
                final TabHolder tabHolder = (TabHolder) holder;
                // A zero count shows the bare label; for example, answe_number 5 gives "回答5" and 0
                // gives "回答".
                if (items.get(position).answe_number > 0) {
                    tabHolder.answerCount.setText("回答" + items.get(position).answe_number);
                } else {
                    tabHolder.answerCount.setText("回答");
                }
                if (items.get(position).question_number > 0) {
                    tabHolder.questionCount.setText("提问" + items.get(position).question_number);
                } else {
                    tabHolder.questionCount.setText("提问");
                }

                tabHolder.answerTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Binding case 12 sets only texts and listeners, never the underline or
                        // the colors, so the tab styling set here stays on this holder across the
                        // rebuild.
                        tabHolder.answerLine.setVisibility(View.VISIBLE);
                        tabHolder.questionLine.setVisibility(View.INVISIBLE);
                        tabHolder.answerCount.setTextColor(context.getResources().getColor(R.color.yellow));
                        tabHolder.questionCount.setTextColor(context.getResources().getColor(R.color.f4a4a4a));
                        // The rebuild uses the stored bean with no new request, then
                        // notifyDataSetChanged rebinds every row.
                        buildItems(expert, true);
                    }
                });

                tabHolder.questionTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabHolder.questionLine.setVisibility(View.VISIBLE);
                        tabHolder.answerLine.setVisibility(View.INVISIBLE);
                        tabHolder.answerCount.setTextColor(context.getResources().getColor(R.color.f4a4a4a));
                        tabHolder.questionCount.setTextColor(context.getResources().getColor(R.color.yellow));
                        buildItems(expert, false);
                    }
                });


                break;
            case 15:
                MyInfoHolder myInfoHolder = (MyInfoHolder) holder;
                int type = items.get(position).type_of_name;
                myInfoHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asking requires a login. The ask screen gets the expert id and the
                        // expert's personal value, both as strings.
                        if (!UserInfoCache.getInstance().isLoggedIn()) {
                            ActivityNavigator.startActivity(context, LoginActivity.class);
                            return;
                        }
                        Intent intent = new Intent(context, AskPersonalActivity.class);
                        intent.putExtra("expertid", String.valueOf(expertId));
                        intent.putExtra("person_money", String.valueOf(expert.getPersonal_value()));
                        context.startActivity(intent);
                    }
                });
                ImageLoader.getInstance().displayImage(items.get(position).headimg, myInfoHolder.avatar, AppManager.imageOptions);
                // Example: name "A" with total 12 shows "向A资讯" and "12次咨询".
                myInfoHolder.nameView.setText("向" + items.get(position).name + "资讯");
                myInfoHolder.signView.setText(items.get(position).total + "次咨询");
                break;

            // The articles header is static, so there is nothing to bind.
            case 13:
                break;

        }
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the adapter;
     * ShareCallback posts through it so the follow-up toast and request run on that thread.
     */
    Handler handler = new Handler();

    /**
     * Sends a request built from the user's id, token and the article id. On HTTP 200 with
     * resultCode 1 and a non-zero likes value, it shows the returned count with the highlighted
     * icon and color. A likes value of 0 changes nothing; another resultCode shows a toast with
     * resultMsg; a non-200 status shows a toast with statusMessage.
     */
    private void likeDynamic(final DynamicHolder holder, final ExpertDetailBean.NewsBean.DocListBean docListBean) {
        JsonRequest2<ZanBean> request = new JsonRequest2<>(ZanBean.class);
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        ZanBean resultdata = (ZanBean) request.data;
                        if (resultdata.likes != 0) {
                            DynamicBodyBean.ReplyMemberBean bean = new DynamicBodyBean.ReplyMemberBean();
                            bean.setNickname(UserInfoCache.getInstance().getLoginBean().nickname);
                            bean.setUid(UserInfoCache.getInstance().getLoginBean().uid);
                            holder.zanCount.setText(String.valueOf(resultdata.likes));
                            holder.zanIcon.setImageResource(R.drawable.zan1_icon_choose);
                            holder.zanCount.setTextColor(context.getResources().getColor(R.color.orange_red));
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        // The request goes out here, after the callback is set, so the result always reaches the
        // listener above.
        request.requestWithParams(ApiRequests.buildSubscribeUrl(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), String.valueOf(docListBean.getId())));

    }

    /**
     * The follow target is the view's tag, which is set during binding. On HTTP 200 with
     * resultCode 1 it relabels the view and shows the server message; HTTP 200 with any other
     * resultCode shows nothing.
     */
    private void followAuthor(final TextView v) {
        JsonRequest2 request = new JsonRequest2(null);
        request.addAuthParams(ApiRequests.buildFollowParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), String.valueOf(v.getTag())));

        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        // The label depends on the exact server text: only "关注成功！" gives "已关注",
                        // and any other success message gives "+关注".
                        if ("关注成功！".equals(request.resultMsg)) {
                            v.setText("已关注");
                        } else {
                            v.setText("+关注");
                        }
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.FOLLOW);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Types 11 and 16 inflate the same layout into the same holder class but stay separate
        // view types; type 13 gets a holder with no fields.
        if (i == 10) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_all_search_dt, viewGroup, false);
            return new DynamicHolder(itemView);

        } else if (i == 11) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_all_question_search_item, viewGroup, false);
            return new QuestionHolder(itemView);

        } else if (i == 16) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_all_question_search_item, viewGroup, false);
            return new QuestionHolder(itemView);

        } else if (i == 14) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_all_personal_common, viewGroup, false);
            return new MoreHolder(itemView);

        } else if (i == 12) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_all_personal_tab, viewGroup, false);
            return new TabHolder(itemView);

        } else if (i == 15) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_all_personal_title, viewGroup, false);
            return new MyInfoHolder(itemView);

        } else if (i == 13) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_all_personal_title_other, viewGroup, false);
            return new OtherTitleHolder(itemView);

        }
        return null;
    }

    /**
     * The SDK is initialised on every share. The title and text come from the article title, while
     * the links and image are fixed. Success is handled by ShareCallback, which keeps this holder
     * and bean so the share count can be updated later.
     */
    private void shareDynamic(final DynamicHolder holder, final ExpertDetailBean.NewsBean.DocListBean bean) {
        cn.sharesdk.framework.ShareSDK.initSDK(context);
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(bean.getTitle());
        oks.setTitleUrl("http://www.portal.example/");
        oks.setText(bean.getTitle());
        oks.setImagePath("http://api.portal.example/uploads/attachment/image/logo.png");
        oks.setImageUrl("http://api.portal.example/uploads/attachment/image/logo.png");
        oks.setUrl("http://www.portal.example/");
        // ShareCallback does not touch views in onComplete; it only posts to the adapter's
        // handler.
        oks.setCallback(new ShareCallback(this, bean, holder));

// 启动分享GUI
        oks.show(context);

    }


    /**
     * Package-private because ShareCallback and ShareCountCallback write to its count, icon and
     * color views.
     */
    class DynamicHolder extends RecyclerView.ViewHolder {
        RoundImageView avatar;
        TextView nameView, timeView, contentView, followView, watchCount, zanCount, forwardCount, commentCount;
        ImageView forwardIcon;
        LinearLayout zanLayout;
        ImageView zanIcon;

        DynamicHolder(View itemView) {
            super(itemView);
            LinearLayout showViewLayout = (LinearLayout) itemView.findViewById(R.id.ll_zan_name);
            TopicTextView topicTextView = (TopicTextView) itemView.findViewById(R.id.tv_topic);
            RecyclerView replyList = (RecyclerView) itemView.findViewById(R.id.recycler);
            LinearLayout topLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_top);
            avatar = (RoundImageView) itemView.findViewById(R.id.round_head_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_dt_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_dt_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_dt_content);
            GridViewForScrollView gridView = (GridViewForScrollView) itemView.findViewById(R.id.grid_view_dt);
            View maxView = itemView.findViewById(R.id.v_have_comment);
            TextView addressView = (TextView) itemView.findViewById(R.id.tv_address);
            followView = (TextView) itemView.findViewById(R.id.tv_follow);
            ImageView commentIcon = (ImageView) itemView.findViewById(R.id.img_dt_comment);
            commentCount = (TextView) itemView.findViewById(R.id.tv_dt_comment_count);
            forwardIcon = (ImageView) itemView.findViewById(R.id.img_dt_forward);
            forwardCount = (TextView) itemView.findViewById(R.id.tv_dt_forward_count);
            zanLayout = (LinearLayout) itemView.findViewById(R.id.img_dt_zan);
            zanIcon = (ImageView) itemView.findViewById(R.id.img_dt_zan_icon);
            zanCount = (TextView) itemView.findViewById(R.id.tv_dt_zan_count);
            watchCount = (TextView) itemView.findViewById(R.id.tv_dt_watch_count);
        }
    }

    /**
     * Serves both question rows (type 11) and answered rows (type 16).
     */
    private class QuestionHolder extends RecyclerView.ViewHolder {
        TextView title;

        RoundImageView avatar;
        TextView nameView;
        TextView replyView;
        LinearLayout answerContainer;

        QuestionHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_question_title);
            avatar = (RoundImageView) itemView.findViewById(R.id.round_head_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_question_name);
            replyView = (TextView) itemView.findViewById(R.id.tv_question_reply);

            answerContainer = (LinearLayout) itemView.findViewById(R.id.ll_answer_container);

        }
    }

    /**
     * Footer holder; its single text view is both the label and the click target.
     */
    private class MoreHolder extends RecyclerView.ViewHolder {
        TextView seeMore;


        MoreHolder(View itemView) {
            super(itemView);
            seeMore = (TextView) itemView.findViewById(R.id.tv_see_more);

        }
    }

    /**
     * Tab bar holder. Each tab pairs a count label with an underline view that the click handlers
     * toggle.
     */
    private class TabHolder extends RecyclerView.ViewHolder {
        LinearLayout answerTab;
        TextView answerCount;
        View answerLine;
        LinearLayout questionTab;
        TextView questionCount;
        View questionLine;

        TabHolder(View itemView) {
            super(itemView);
            answerTab = (LinearLayout) itemView.findViewById(R.id.ll_answer);
            answerCount = (TextView) itemView.findViewById(R.id.tv_tab_answer);
            answerLine = itemView.findViewById(R.id.v_answer);

            questionTab = (LinearLayout) itemView.findViewById(R.id.ll_question);
            questionCount = (TextView) itemView.findViewById(R.id.tv_tab_question);
            questionLine = itemView.findViewById(R.id.v_question);
        }
    }

    /**
     * Expert header holder; the whole layout is the click target that leads to the ask screen.
     */
    private class MyInfoHolder extends RecyclerView.ViewHolder {
        RelativeLayout infoLayout;
        RoundImageView avatar;
        TextView nameView;
        TextView signView;

        MyInfoHolder(View itemView) {
            super(itemView);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_write_my_info);
            avatar = (RoundImageView) itemView.findViewById(R.id.round_head_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_my_card_name);
            TextView titleView = (TextView) itemView.findViewById(R.id.tv_title_question_or_answer);
            signView = (TextView) itemView.findViewById(R.id.tv_my_sign);
        }
    }

    /**
     * Articles header holder; binding sets nothing on it.
     */
    private class OtherTitleHolder extends RecyclerView.ViewHolder {

        OtherTitleHolder(View itemView) {
            super(itemView);
        }
    }
}
