/*
 * Shows one information item picked by the "InformationID" extra. loadDetail fetches it, and
 * bindDetail renders the HTML body, author, audio clip, reward avatars and the like, favourite and
 * share states. Only after that do the follow-up requests fill the news strip, the maybe-like list
 * and the share tab. A four-page ViewPager holds the share, comment, like and favourite lists: a
 * tab click moves the pager, onPageSelected calls switchTab, and switchTab loads that list through
 * loadTabList. Follow, favourite, like, share, comment, reward, chat, ask and report each send
 * their own request and update the matching view from the reply. detailBean stays null until the
 * detail request succeeds, so most handlers check it first, and a Token event valued "success"
 * reruns loadDetail.
 */
package com.he.joint.activity.home;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.AskPersonalActivity;
import com.he.joint.activity.other.PersonChatActivity;
import com.he.joint.adapter.home.DetailHelper;
import com.he.joint.adapter.home.HomeDtDetailCommentAdapter;
import com.he.joint.adapter.home.HomeDtDetailCommonAdapter;
import com.he.joint.adapter.my.MyPagerAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.CommentData;
import com.he.joint.bean.response.DtNewsListBean;
import com.he.joint.bean.response.DtSharePeopleBean;
import com.he.joint.bean.response.InformationCommentBean;
import com.he.joint.bean.response.InformationDetailBean;
import com.he.joint.bean.response.MaybeLikeBean;
import com.he.joint.bean.response.WxPayBean;
import com.he.joint.bean.response.ZanBean;
import com.he.joint.dialog.AppreciateBottomSheetDialog;
import com.he.joint.dialog.InputTextMsgDialog;
import com.he.joint.dialog.OptionDialog;
import com.he.joint.dialog.ReportAppreciateBottomSheetDialog;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.receiver.event.Token;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.web.MyViewPager;
import com.he.joint.utils.web.RichWebView;
import com.he.joint.view.HeaderViewPager;
import com.he.joint.view.RoundImageView;
import com.he.joint.view.ScrollHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.third.view.pullablelistview.PullableExpandableListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener for the four tab headers, the reward button and the menu icon;
 * initViews registers this activity as their listener and onClick dispatches on the view id.
 */
public class DtDetailActivity extends BaseActivity implements View.OnClickListener {

    private RichWebView webView;
    private RoundImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView followView;
    private TextView shareCountView;
    private TextView zanCountView;
    private RelativeLayout favorLayout;

    private ImageView collectionIconView;
    private ImageView zanIcon;
    private ImageView shareIcon;
    private RelativeLayout zanLayout;
    private RelativeLayout shareLayout;
    private TextView maybeLikeView;
    private LinearLayout likeContainer;
    private TextView addressView;
    private LinearLayout voiceLayout;
    /**
     * bindDetail puts this head inside <html> before the body. The viewport meta fits the page to
     * the device width and blocks zooming. img max-width 100% keeps pictures inside the screen,
     * and break-all lets long unbroken text wrap at any character.
     */
    String htmlHeader = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head>";
    private String informationId;
    private HeaderViewPager headerPager;

    private String title;
    private InformationDetailBean detailBean;


    /**
     * Index of the selected tab, starting at TAB_SHARE. Because it already equals 0, selecting the
     * share page first is skipped by switchTab, and loadDetail loads the share list itself
     * instead.
     */
    private int currentTab = 0;
    /**
     * The tab ids double as ViewPager positions: onPageSelected passes the page index straight to
     * switchTab. These values must therefore match the order in which initViews adds the four
     * pages (share, comment, like, favourite).
     */
    private static int TAB_SHARE = 0;
    private static int TAB_COMMENT = 1;
    private static int TAB_ZAN = 2;
    private static int TAB_COLLECTION = 3;

    private LinearLayout shareTab;
    private LinearLayout commentTab;
    private LinearLayout zanTab;
    private LinearLayout collectionTab;

    private View shareIndicator;
    private View commentIndicator;
    private View zanIndicator;
    private View collectionIndicator;
    private ViewPager checkPager;
    private ArrayList<View> pageViews;
    private RecyclerView shareRecycler;
    private RecyclerView commentRecycler;
    private RecyclerView zanRecycler;
    private RecyclerView collectionRecycler;
    private MyPagerAdapter pagerAdapter;
    private SmartRefreshLayout shareRefresh;
    private SmartRefreshLayout commentRefresh;
    private TextView shareEmptyView;
    private TextView commentEmptyView;
    private TextView zanEmptyView;
    private TextView collectionEmptyView;
    private LinearLayout newsContainer;
    private ReportAppreciateBottomSheetDialog menuDialog;
    /**
     * Page number for each tab; switchTab passes it to loadTabList. Each starts at 1.
     */
    private int sharePage = 1;
    private int commentPage = 1;
    private int zanPage = 1;
    private int collectionPage = 1;

    private HomeDtDetailCommonAdapter shareAdapter;
    private HomeDtDetailCommonAdapter zanAdapter;
    private HomeDtDetailCommonAdapter collectionAdapter;
    private HomeDtDetailCommentAdapter commentAdapter;

    private SmartRefreshLayout zanRefresh;
    private SmartRefreshLayout collectionRefresh;
    private InputTextMsgDialog inputDialog;
    /**
     * Built during activity construction, so it is tied to the main looper and handleMessage runs
     * on the UI thread. showCommentDialog sends message 1 200 ms after showing the dialog, and
     * that message toggles the soft keyboard once the dialog is on screen. Other message codes are
     * ignored.
     */
    private Handler inputHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };


    /**
     * Posts a comment as the logged-in user, taking uid, nickname and cover from UserInfoCache and
     * adding the item id, the text and the reply fields. comment_id, touid and tonickname are
     * empty strings for a top-level comment and carry the target for a reply. getLoginBean() is
     * dereferenced directly, so callers must run this only for a logged-in user. Every branch of
     * the callback dismisses the loading indicator shown here.
     */
    private void sendComment(String content, String biaoshi, String comment_id, String touid ,String tonickname){
        showLoading(this.context);
        JsonRequest2<InformationCommentBean> request = new JsonRequest2<>(null);
        request.addAuthParams(ApiRequests.buildCommentParams(UserInfoCache.getInstance().getUid(),UserInfoCache.getInstance().getLoginBean().nickname,UserInfoCache.getInstance().getLoginBean().personal_cover,biaoshi,content,comment_id,touid,tonickname));
        request.setCallback(new BaseRequest.OnResultListener<InformationCommentBean>() {
            @Override
            public void onRequestDone(BaseRequest<InformationCommentBean> response) {
                dismissLoading();
                if(response.httpStatus == 200){
                    if(response.resultCode == 1){
                        shareCountView.getText().toString();
                        SafeToastUtils.showShortToast(context, response.resultMsg);
                        // On success the comment list is reloaded with bus 2, which goes through
                        // fillComments(bean, true) and replaces the list, so the new comment shows
                        // in server order.
                        loadComments(0, 2);
                    }
                    else{
                        SafeToastUtils.showShortToast(context, response.resultMsg);
                    }
                }
                else{
                    SafeToastUtils.showShortToast(context, response.statusMessage);
                }

            }
        });
        request.requestWithParams(RequestCodes.SEND_COMMENT);
    }


    /**
     * Flattens the server's two-level comment tree into one list for the adapter. Each top-level
     * comment becomes a type 1 row, followed directly by its replies as type 2 rows that also
     * carry touid and tonickname. Example: comment A with 3 replies and comment B with none give 5
     * rows: A, A's three replies, B. bean.list and every reply_list are read without null checks,
     * so the response must include both, even if empty. An empty list yields an empty ArrayList
     * that is still handed to the adapter.
     */
    private void fillComments(InformationCommentBean bean, boolean renew){
        List<InformationCommentBean.ListBean> list = bean.list;
        ArrayList<CommentData> commentDatas = new ArrayList<>();
        if(list.size()>0){
            for(int i=0; i<list.size(); i++){
                InformationCommentBean.ListBean lb = list.get(i);
                CommentData comment = new CommentData();
                comment.id = lb.id;
                comment.uid = lb.uid;
                comment.content = lb.content;
                comment.nickname = lb.nickname;
                comment.url_image = lb.url_image;
                comment.create_time = lb.create_time;
                comment.type = 1;
                List<InformationCommentBean.ListBean.ReplyListBean> replyList = lb.reply_list;
                commentDatas.add(comment);
                if(replyList.size()>0){
                    for(int j=0; j<replyList.size(); j++){
                        InformationCommentBean.ListBean.ReplyListBean rlb = replyList.get(j);
                        CommentData cdata = new CommentData();
                        cdata.id = rlb.id;
                        cdata.uid = rlb.uid;
                        cdata.content = rlb.content;
                        cdata.nickname = rlb.nickname;
                        cdata.url_image = rlb.url_image;
                        cdata.touid = rlb.touid;
                        cdata.create_time = rlb.create_time;
                        cdata.tonickname = rlb.tonickname;
                        cdata.type = 2;
                        commentDatas.add(cdata);
                    }
                }
            }
        }
        // renew hands the rows to setComments; otherwise they go to updateComments. Both callers
        // in this class pass true.
        if(renew){
            commentAdapter.setComments(commentDatas);
        }
        else{
            commentAdapter.updateComments(commentDatas);
        }

    }

    private ScrollView scrollContainer;
    private LinearLayout messageLayout;
    private LinearLayout askLayout;
    private ImageView aboutIcon;

    /**
     * Renders a loaded detail into the header views. The body HTML is wrapped with htmlHeader and
     * loaded into the WebView. Author, place and time are filled in, the first audio clip is
     * prepared, and up to five reward avatars are drawn. The like, favourite, share and follow
     * controls and the two counters are set from the item's flags. onGetMessage can call this
     * again, so views that are refilled here are cleared or overwritten rather than appended to.
     */
    private void bindDetail(InformationDetailBean bean){
        // Kept for the reward dialog in onClick, which is only built once this has been set.
        this.loadedDetail = bean;
        String html = "<html>" + htmlHeader + "<body>" + bean.content +"</body></html>";
        // The header pager has to know which child scrolls, so that scrolling hands over between
        // the header and the content; the article's ScrollView is returned.
        headerPager.setCurrentScrollableContainer(new ScrollHelper.ScrollableView() {
            @Override
            public View getView() {
                return scrollContainer;
            }
        });
        // A null base URL means relative links in the content have no base to resolve against; the
        // content is given as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        ImageLoader.getInstance().displayImage(bean.mp_uid_avatar, avatarView, AppManager.imageOptions);
        nameView.setText(bean.mp_uid_nickname);
        // Province and city are joined with no separator between them.
        addressView.setText(bean.pos_province+bean.pos_city);
        timeView.setText(bean.create_time);
        List<String> mp_video = bean.mp_videos;
        // If mp_videos is null or empty, the voice row keeps whatever visibility it already had. A
        // first entry that is null or blank hides the row, and any other value shows it and starts
        // preparing the player.
        if(mp_video != null && mp_video.size()>0){
            String voiceUrl = bean.mp_videos.get(0);
            if(voiceUrl != null && !StringUtils2.isEmpty(voiceUrl)){
                voiceLayout.setVisibility(View.VISIBLE);
                preparePlayer(voiceUrl);
            }
            else{
                voiceLayout.setVisibility(View.GONE);
            }
        }
        List<InformationDetailBean.RewardBean> rlist = bean.reward;
        // The counter shows the full reward total, while the loop below draws at most five
        // avatars. Example: 8 rewards give the text "8" and five heads.
        rewardCountView.setText(String.valueOf(rlist.size()));
        // Cleared first so that a reload does not stack a second set of avatars after the first.
        headImgContainer.removeAllViews();
        for(int i=0; i<rlist.size(); i++){
            if(i==5){
                break;
            }
            View child = LayoutInflater.from(context).inflate(R.layout.view_head_img, null, false);
            RoundImageView imgView = (RoundImageView) child.findViewById(R.id.round_head_img);
            ImageLoader.getInstance().displayImage(rlist.get(i).avatar, imgView, AppManager.imageOptions);
            headImgContainer.addView(child);
        }

        // Each of these flags is compared only with 0: 0 selects the plain icon, and any other
        // value selects the highlighted one.
        if(bean.is_like == 0){
            zanIcon.setImageResource(R.drawable.zan1_icon);
        } else {
            zanIcon.setImageResource(R.drawable.zan1_icon_choose);
        }

        if(bean.is_favorite == 0){
            collectionIconView.setImageResource(R.drawable.uncollection);
        } else {
            collectionIconView.setImageResource(R.drawable.ty_xingxing1);
        }

        if(bean.is_share == 0){
            shareIcon.setImageResource(R.drawable.forward_icon);
        } else {
            shareIcon.setImageResource(R.drawable.forward_icon_choose);
        }

        // The author id is turned into a string to compare with the cached uid. On one's own post
        // the follow button becomes INVISIBLE, which keeps its space in the layout instead of
        // collapsing it.
        if(String.valueOf(bean.mp_uid).equals(UserInfoCache.getInstance().getUid())){
            followView.setVisibility(View.INVISIBLE);
        } else {
            followView.setVisibility(View.VISIBLE);
            if(bean.is_follow == 0){
                followView.setText("+关注");
                followView.setSelected(false);
            } else {
                followView.setText("已关注");
                followView.setSelected(true);
            }
        }
        // This counter is filled from comment_view. Zero hides the view instead of showing "0";
        // the like counter below follows the same rule.
        if (bean.comment_view != 0) {
            shareCountView.setVisibility(View.VISIBLE);
            shareCountView.setText(String.valueOf(bean.comment_view));
        } else {
            shareCountView.setVisibility(View.GONE);
        }
        if (bean.likes_view != 0) {
            zanCountView.setVisibility(View.VISIBLE);
            zanCountView.setText(String.valueOf(bean.likes_view));
        } else {
            zanCountView.setVisibility(View.GONE);
        }
    }


    /**
     * Inflates one news-item row for each of the first three entries (the i==3 break) and appends
     * it to likeContainer. The same cover_url feeds both the round head image and the cover image.
     * The container is not cleared here, so each call adds rows after any already present. Tapping
     * a row opens another detail screen for that entry's id. A null list adds nothing.
     */
    private void showMaybeLike(List<MaybeLikeBean> beanList){
        if(beanList != null){
            for(int i=0; i<beanList.size(); i++){
                if(i==3){
                    break;
                }
                // final so that each row's click listener captures its own entry, not the loop
                // variable.
                final MaybeLikeBean bean = beanList.get(i);
                View child = LayoutInflater.from(this.context).inflate(R.layout.adapter_main_home_news_item, null);
                RoundImageView headImg = (RoundImageView) child.findViewById(R.id.round_head_img);
                TextView tvTitle = (TextView) child.findViewById(R.id.tvItem1title);
                TextView tvInfo = (TextView) child.findViewById(R.id.tvItem1info);
                ImageView ivCover = (ImageView) child.findViewById(R.id.ivItem1);
                ImageLoader.getInstance().displayImage(bean.cover_url, headImg, AppManager.imageOptions);
                tvTitle.setText(bean.title);
                tvInfo.setText(bean.source);
                ImageLoader.getInstance().displayImage(bean.cover_url, ivCover, AppManager.imageOptions);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetail(bean.id);
                    }
                });
                this.likeContainer.addView(child);
            }
        }
    }

    /**
     * Same row layout and three-item limit as showMaybeLike, but fed from newsNav and appended to
     * newsContainer. A null bean or a null newsNav adds nothing. Rows are appended without
     * clearing the container.
     */
    private void showNewsNav(DtNewsListBean bean){
        if(bean != null&&bean.newsNav!=null){
            for(int i=0; i<bean.newsNav.size(); i++){
                if(i==3){
                    break;
                }
                final DtNewsListBean.NewsNavBean beans = bean.newsNav.get(i);
                View child = LayoutInflater.from(this.context).inflate(R.layout.adapter_main_home_news_item, null);
                RoundImageView headImg = (RoundImageView) child.findViewById(R.id.round_head_img);
                TextView tvTitle = (TextView) child.findViewById(R.id.tvItem1title);
                TextView tvInfo = (TextView) child.findViewById(R.id.tvItem1info);
                ImageView ivCover = (ImageView) child.findViewById(R.id.ivItem1);
                ImageLoader.getInstance().displayImage(beans.cover_url, headImg, AppManager.imageOptions);
                tvTitle.setText(beans.title);
                tvInfo.setText(beans.source);
                ImageLoader.getInstance().displayImage(beans.cover_url, ivCover, AppManager.imageOptions);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetail(beans.id);
                    }
                });
                this.newsContainer.addView(child);
            }
        }
    }

    /**
     * Opens a new comment dialog each time, filled with the author's nickname, avatar and the item
     * content, so detailBean must be loaded. The three arguments are passed unchanged to
     * sendComment as comment_id, touid and tonickname: empty strings for a new comment, the
     * clicked comment's data for a reply.
     */
    private void showCommentDialog(final String inputHintStr,final String inputHintStrUid,final String inputHintStrNickname){
        inputDialog = new InputTextMsgDialog(this.context, R.style.dialog_center);
        inputDialog.setUserInfo(detailBean.mp_uid_nickname, detailBean.mp_uid_avatar, detailBean.content);
        inputDialog.setListener(new InputTextMsgDialog.OnMessageSendListener() {
            @Override
            public void onMessageSent(String msg) {
                sendComment(msg,informationId,inputHintStr,inputHintStrUid,inputHintStrNickname);
            }
        });

        inputDialog.show();
        // The keyboard toggle is delayed so that it happens after the dialog window is showing;
        // inputHandler performs it.
        inputHandler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Builds a OnekeyShare panel with the item title, content2 as the text, a fixed logo image and
     * the item URL. On completion it reports the share to the server.
     */
    private void showShareDialog(InformationDetailBean bean){
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(bean.title);
        oks.setTitleUrl("http://www.site.example/");
        oks.setText(bean.content2);
        oks.setImagePath("http://api.site.example/uploads/attachment/image/logo.png");
        oks.setImageUrl("http://api.site.example/uploads/attachment/image/logo.png");
        // bean.url is read without a null check, and an empty value falls back to the fixed site
        // address.
        if(bean.url.isEmpty()){
            oks.setUrl("http://www.site.example/");
        }else{
            oks.setUrl(bean.url);
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The completion callback hands its work to mainHandler so that the toast and the
                // icon change run on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DtDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        JsonRequest2<WxPayBean> request = new JsonRequest2<>(null);
                        request.setCallback(new BaseRequest.OnResultListener<WxPayBean>() {
                            @Override
                            public void onRequestDone(BaseRequest<WxPayBean> response) {
                                if(response.httpStatus == 200) {
                                    if(response.resultCode == 1){
                                        shareIcon.setImageResource(R.drawable.forward_icon_choose);
                                    }
                                }
                            }
                        });
                        // Records the share for the current user and detailBean.id. Only
                        // resultCode 1 switches the share icon to its chosen state; failures are
                        // silent.
                        request.requestUrl(ApiRequests.buildMemberDocumentUrl(UserInfoCache.getInstance().getUid(),detailBean.id));
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("sharesdk","sharesdk-error="+throwable.toString());
                // For Sina Weibo the stored account is removed after an error, so the next attempt
                // starts a fresh authorisation.
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    platform.removeAccount(true);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        oks.show(this);

    }

    /**
     * Handler on the main looper, used by the share callback to get back onto the UI thread.
     */
    private Handler mainHandler = new Handler();

    /**
     * Starts a fresh instance of this same activity; the id goes under "InformationID", the key
     * that onCreate reads.
     */
    private void openDetail(int id){
        Bundle bundle = new Bundle();
        bundle.putString("InformationID",String.valueOf(id));
        ActivityNavigator.startActivity(this.context, DtDetailActivity.class, bundle);
    }

    /**
     * Sends the uid, token and author id to the follow endpoint; the same call serves both follow
     * and unfollow. The reply carries no follow state, so on resultCode 1 the label flips based on
     * its current text: "+关注" becomes "已关注", and any other text becomes "+关注". A failed request
     * leaves the label as it was and shows the server or HTTP message.
     */
    private void followAuthor(){
        showLoading(this);
        JsonRequest2<String> request = new JsonRequest2<>(null);
        request.addAuthParams(ApiRequests
                .buildFollowParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), String.valueOf(this.detailBean.mp_uid)));
        request.setCallback(new BaseRequest.OnResultListener<String>() {
            @Override
            public void onRequestDone(BaseRequest<String> response) {
                dismissLoading();
                if(response.httpStatus == 200){
                    if(response.resultCode == 1){
                        if("+关注".equals(followView.getText().toString())){
                            followView.setText("已关注");
                            followView.setSelected(true);
                        }
                        else{
                            followView.setText("+关注");
                            followView.setSelected(false);
                        }
                    }
                    else{
                        SafeToastUtils.showShortToast(context, response.resultMsg);
                    }
                }
                else{
                    SafeToastUtils.showShortToast(context, response.statusMessage);
                }

            }
        });
        request.requestWithParams(RequestCodes.FOLLOW);
    }
    private TextView rewardCountView;
    /**
     * Asks the server for a transfer order for the chosen amount and this item, then hands the
     * returned WxPayBean to startWxPay. A resultCode other than 1 is dropped without a message,
     * while an HTTP failure shows the status message.
     */
    private void payReward(String amount){
        JsonRequest2<WxPayBean> request = new JsonRequest2<>(WxPayBean.class);
        request.setCallback(new BaseRequest.OnResultListener<WxPayBean>() {
            @Override
            public void onRequestDone(BaseRequest<WxPayBean> response) {
                if(response.httpStatus == 200) {
                    if(response.resultCode == 1){
                        WxPayBean bean = response.data;
                        startWxPay(bean);
                    }
                } else {
                    Toast.makeText(context, response.statusMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.requestUrl(ApiRequests.buildTransferUrl(amount, informationId));
    }

    /**
     * Copies the server's prepay fields into a WeChat PayReq and sends it through an IWXAPI
     * created for the returned appid. partnerid and timestamp are turned into strings because
     * PayReq holds strings. packageValue is the fixed "Sign=WXPay" value that WeChat app payment
     * expects.
     */
    private void startWxPay(WxPayBean payBean){
        IWXAPI api = WXAPIFactory.createWXAPI(this, payBean.appid);
        PayReq request = new PayReq();
        request.appId = payBean.appid;
        request.partnerId = String.valueOf(payBean.partnerid);
        request.prepayId= payBean.prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr= payBean.noncestr;
        request.timeStamp= String.valueOf(payBean.timestamp);
        request.sign= payBean.sign;
        api.sendReq(request);
    }

    /**
     * Returns early when the tab is already current, so a repeated selection does not reload the
     * same list. Otherwise exactly one indicator is made visible, that tab's stored page number is
     * taken, currentTab is updated, and loadTabList fetches the list. A tab value that matches
     * none of the four constants leaves the indicators unchanged and loads page 0 through the
     * favourite branch of loadTabList.
     */
    private void switchTab(int tab){
        if(currentTab == tab) return;

        int page = 0;
        if(tab == TAB_SHARE){
            shareIndicator.setVisibility(View.VISIBLE);
            commentIndicator.setVisibility(View.INVISIBLE);
            zanIndicator.setVisibility(View.INVISIBLE);
            collectionIndicator.setVisibility(View.INVISIBLE);
            page = sharePage;
        }
        else if(tab == TAB_COMMENT){
            commentIndicator.setVisibility(View.VISIBLE);
            shareIndicator.setVisibility(View.INVISIBLE);
            zanIndicator.setVisibility(View.INVISIBLE);
            collectionIndicator.setVisibility(View.INVISIBLE);
            page = commentPage;
        }
        else if(tab == TAB_ZAN){
            zanIndicator.setVisibility(View.VISIBLE);
            commentIndicator.setVisibility(View.INVISIBLE);
            shareIndicator.setVisibility(View.INVISIBLE);
            collectionIndicator.setVisibility(View.INVISIBLE);
            page = zanPage;
        }
        else if(tab == TAB_COLLECTION){
            collectionIndicator.setVisibility(View.VISIBLE);
            commentIndicator.setVisibility(View.INVISIBLE);
            shareIndicator.setVisibility(View.INVISIBLE);
            zanIndicator.setVisibility(View.INVISIBLE);
            page = collectionPage;
        }
        // Set before the request starts, so another selection of the same page while it loads is
        // ignored by the early return.
        currentTab = tab;
        // All four lists replace their adapter contents. The comment tab loads through
        // loadComments with bus 2.
        loadTabList(1, page, tab);
    }

    /**
     * One request toggles the favourite on or off. The icon is chosen by comparing resultMsg with
     * the exact text "收藏成功！"; any other success message shows the unfilled icon. The server
     * message is shown as a toast in every outcome, and the loading indicator is dismissed first.
     */
    private void toggleCollect(){
        showLoading(this);
        JsonRequest2<String> request = new JsonRequest2<>(null);
        request.setCallback(new BaseRequest.OnResultListener<String>() {
            @Override
            public void onRequestDone(BaseRequest<String> response) {
                dismissLoading();
                if(response.httpStatus == 200){
                    if(response.resultCode == 1){
                        SafeToastUtils.showShortToast(context, response.resultMsg);
                        if("收藏成功！".equals(response.resultMsg)){
                            collectionIconView.setImageResource(R.drawable.ty_xingxing1);
                        } else {
                            collectionIconView.setImageResource(R.drawable.uncollection);
                        }
                    }
                    else{
                        SafeToastUtils.showShortToast(context, response.resultMsg);
                    }
                }
                else{
                    SafeToastUtils.showShortToast(context, response.statusMessage);
                }
            }
        });
        request.requestWithParams(ApiRequests
                .buildCollectUrl(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), informationId));
    }

    private TextView appreciateView;
    /**
     * Like and unlike share one request. The reply's likes field becomes the new counter, hidden
     * when it is 0. The icon turns highlighted only when resultMsg is exactly "操作成功". Example: a
     * reply with likes 3 and that message shows "3" with the highlighted icon, while likes 0 with
     * any other message hides the counter and shows the plain icon.
     */
    private void toggleZan(){
        showLoading(this);
        JsonRequest2<ZanBean> request = new JsonRequest2<>(ZanBean.class);
        request.setCallback(new BaseRequest.OnResultListener<ZanBean>() {
            @Override
            public void onRequestDone(BaseRequest<ZanBean> response) {
                dismissLoading();
                if(response.httpStatus == 200){
                    if(response.resultCode == 1){
                        ZanBean zanBean = response.data;
                        if (zanBean.likes != 0) {
                            zanCountView.setVisibility(View.VISIBLE);
                            zanCountView.setText(String.valueOf(zanBean.likes));
                        } else {
                            zanCountView.setVisibility(View.GONE);
                        }
                        if("操作成功".equals(response.resultMsg)){
                            zanIcon.setImageResource(R.drawable.zan1_icon_choose);
                        } else {
                            zanIcon.setImageResource(R.drawable.zan1_icon);
                        }
                    }
                    else{
                        SafeToastUtils.showShortToast(context, response.resultMsg);
                    }
                }
                else{
                    SafeToastUtils.showShortToast(context, response.statusMessage);
                }
            }
        });
        request.requestWithParams(ApiRequests
                .buildSubscribeUrl(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), informationId));
    }

    // bus == 2 also shows the empty hint when the page has no comments
    private void loadComments(final int page, final int bus){
        // Fetches one page of comments for this item. The loading indicator is dismissed first in
        // the callback, whatever the outcome.
        showLoading(this);
        JsonRequest2<InformationCommentBean> request = new JsonRequest2<>(InformationCommentBean.class);
        request.addAuthParams(ApiRequests.buildDocumentPageParams(informationId, String.valueOf(page)));
        request.setCallback(new BaseRequest.OnResultListener<InformationCommentBean>() {
            @Override
            public void onRequestDone(BaseRequest<InformationCommentBean> response) {
                dismissLoading();
                if(bus == 2) {
                    if(response.httpStatus == 200){
                        // A resultCode other than 1 is ignored without a message, here and in the
                        // branch below.
                        if(response.resultCode == 1){
                            InformationCommentBean bean = response.data;
                            fillComments(bean, true);
                            if(bean.list.size()==0){
                                commentEmptyView.setVisibility(View.VISIBLE);
                                commentEmptyView.setText("还没人评论,不来鼓励一下Ta吗?");
                            }else{
                                commentEmptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                    else{
                        SafeToastUtils.showShortToast(context, response.statusMessage);
                    }
                }
                else {
                    if(response.httpStatus == 200){
                        if(response.resultCode == 1){
                            InformationCommentBean bean = response.data;
                            // Outside bus 2 an empty page leaves the current comments and the
                            // empty hint untouched; only a non-empty page replaces the list.
                            if(bean.list.size() == 0){

                            }
                            else {
                                fillComments(bean, true);
                            }

                        }
                    }
                    else{
                        SafeToastUtils.showShortToast(context, response.statusMessage);
                    }
                }

            }
        });
        request.requestWithParams(RequestCodes.COMMENT_LIST);
    }

    /**
     * The true flag and the "data" key make the response parse as a list, which is why
     * response.data is cast to List<MaybeLikeBean>. When the cached uid is the string "0" the
     * result is discarded and the heading keeps its visibility. Otherwise a non-null list shows
     * the heading and adds up to three rows.
     */
    private void loadMaybeLike(){
        JsonRequest2<MaybeLikeBean> request = new JsonRequest2<>(MaybeLikeBean.class, true, "data");
        request.setCallback(new BaseRequest.OnResultListener<MaybeLikeBean>() {
            @Override
            public void onRequestDone(BaseRequest<MaybeLikeBean> response) {
                if(response.httpStatus == 200){
                    if(response.resultCode == 1){
                        List<MaybeLikeBean> beanList = (List<MaybeLikeBean>) response.data;
                        if(UserInfoCache.getInstance().getUid().equals("0")){
                        } else {
                            if (beanList != null) {
                                maybeLikeView.setVisibility(View.VISIBLE);
                                showMaybeLike(beanList);
                            }
                        }
                    }
                }
                else{
                    SafeToastUtils.showShortToast(context, response.statusMessage);
                }
            }
        });
        request.requestUrl(ApiRequests.buildMemberUrl(UserInfoCache.getInstance().getUid()));
    }

    private LinearLayout headImgContainer;
    /**
     * Fetches the status list with no parameters and passes it to showNewsNav; that method handles
     * a null bean or a null newsNav.
     */
    private void loadNewsNav() {
        JsonRequest2<DtNewsListBean> request = new JsonRequest2<>(DtNewsListBean.class);
        request.setCallback(new BaseRequest.OnResultListener<DtNewsListBean>() {
            @Override
            public void onRequestDone(BaseRequest<DtNewsListBean> response) {
                if(response.httpStatus == 200) {
                    if(response.resultCode == 1){
                        DtNewsListBean bean = response.data;
                        showNewsNav(bean);
                    }
                }
                else{
                    SafeToastUtils.showShortToast(context, response.statusMessage);
                }
            }
        });
        request.requestUrl(ApiRequests.buildStatusListUrl());
    }

    private ArrayList<String> optionList;
    /**
     * Loads the report reasons into optionList. Until this succeeds optionList stays null, and the
     * report entry of the menu then does nothing. The cast through Object converts the parsed list
     * held in response.data to ArrayList<String>.
     */
    private void loadOptions(){
        JsonRequest2<String> request = new JsonRequest2<>(String.class, true, "String");
        request.setCallback(new BaseRequest.OnResultListener<String>() {
            @Override
            public void onRequestDone(BaseRequest<String> response) {
                if(response.httpStatus == 200) {
                    if(response.resultCode == 1){
                        optionList = (ArrayList<String>) (Object) response.data;
                    }
                }
                else{
                    SafeToastUtils.showShortToast(context, response.statusMessage);
                }
            }
        });
        request.requestUrl(ApiRequests.buildTokenUrl());
    }

    /**
     * The comment tab goes to loadComments with bus 2. The other tabs share one request type,
     * DtSharePeopleBean, and one callback that picks the adapter and the empty hint by tab. Any
     * tab that is neither share, like nor comment falls into the favourite branch, both for the
     * URL and for the result. An empty data list shows that tab's hint text, and the list is still
     * handed to setUsers.
     */
    private void loadTabList(final int bus, final int page, final int tab){
        if(tab == TAB_COMMENT){
            loadComments(page, 2);
        }
        else{
            String url = "";
            if(tab == TAB_SHARE){
                url = ApiRequests.buildShareListUrl(informationId,String.valueOf(page));
            }else if(tab == TAB_ZAN){
                url = ApiRequests.buildZanListUrl(informationId,String.valueOf(page));
            }else{
                url = ApiRequests.buildCollectionListUrl(informationId,String.valueOf(page));
            }
            // tab is final, so the callback fills the adapter the request was made for even if the
            // user has moved to another page meanwhile.
            JsonRequest2<DtSharePeopleBean> request = new JsonRequest2<>(DtSharePeopleBean.class);
            request.setCallback(new BaseRequest.OnResultListener<DtSharePeopleBean>() {
                @Override
                public void onRequestDone(BaseRequest<DtSharePeopleBean> response) {
                    if(response.httpStatus == 200){
                        if(response.resultCode == 1){
                            DtSharePeopleBean bean = response.data;
                            if(tab == TAB_SHARE) {
                                if(bean.data.size()==0){
                                    shareEmptyView.setVisibility(View.VISIBLE);
                                    shareEmptyView.setText("觉得内容不错,分享给朋友吧~");
                                }else{
                                    shareEmptyView.setVisibility(View.GONE);
                                }
                                shareAdapter.setUsers(bean.data);
                            }else if(tab == TAB_ZAN) {
                                if(bean.data.size()==0){
                                    zanEmptyView.setVisibility(View.VISIBLE);
                                    zanEmptyView.setText("给人点赞,手有余香");
                                }else{
                                    zanEmptyView.setVisibility(View.GONE);
                                }
                                zanAdapter.setUsers(bean.data);
                            }else {
                                if(bean.data.size()==0){
                                    collectionEmptyView.setVisibility(View.VISIBLE);
                                    collectionEmptyView.setText("内容值得反复阅读,那收藏起来吧~");
                                }else{
                                    collectionEmptyView.setVisibility(View.GONE);
                                }
                                collectionAdapter.setUsers(bean.data);
                            }
                        }
                    }
                    else{
                        SafeToastUtils.showShortToast(context, response.statusMessage);
                    }
                }
            });
            request.requestUrl(url);
        }
    }

    private LinearLayout sendCommentLayout;

    private InformationDetailBean loadedDetail;

    /**
     * Starts the independent report-options load, then requests the detail with the uid, a fixed
     * "2", the item id and an empty string. On resultCode 1 the bean is stored and bound, and only
     * then are the news strip, maybe-like and share tab loaded. A failed detail therefore leaves
     * all of them empty. Any other resultCode is silent.
     */
    private void loadDetail(){
        loadOptions();
        JsonRequest2<InformationDetailBean> request = new JsonRequest2<>(InformationDetailBean.class);
        request.addAuthParams(ApiRequests
                .buildShareParams(UserInfoCache.getInstance().getUid(),"2",informationId,""));
        request.setCallback(new BaseRequest.OnResultListener<InformationDetailBean>() {
            @Override
            public void onRequestDone(BaseRequest<InformationDetailBean> response) {
                if(response.httpStatus == 200){
                    if(response.resultCode == 1){
                        // Assigned before binding, so the detailBean checks in the click handlers
                        // pass only once data is in place.
                        detailBean = response.data;
                        bindDetail(detailBean);
                        loadNewsNav();
                        loadMaybeLike();
                        // Loaded directly because currentTab already equals TAB_SHARE, so a
                        // switchTab to the share page would return early.
                        loadTabList(2, sharePage, TAB_SHARE);
                    }
                }
                else{
                    SafeToastUtils.showShortToast(context, response.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.INFORMATION_DETAIL);
    }

    /**
     * Wires the controls that act on the loaded item. Each login-gated handler opens LoginActivity
     * for guests. For logged-in users the action runs only once detailBean is non-null, so taps
     * before the detail arrives do nothing. Sharing is the only action here that needs no login.
     */
    private void bindListeners(){
        DetailHelper detailHelper = new DetailHelper(context);
        commentAdapter.setOnCommentClickListener(new HomeDtDetailCommentAdapter.CommentClickListener() {
            @Override
            public void onCommentClick(String comment_id, String touid, String tonickname) {
                // Reply to a comment: the adapter supplies the comment id, target uid and
                // nickname, which become the reply fields of sendComment.
                showCommentDialog(comment_id, touid, tonickname);
            }
        });
        sendCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                } else {
                    if (DtDetailActivity.this.detailBean == null) {
                        return;
                    }
                    // Empty strings mark a top-level comment rather than a reply.
                    showCommentDialog("", "", "");
                }
            }
        });
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                } else {
                    if(detailBean == null){
                        return;
                    }
                    // Opens a chat with the author, passing the author uid as a string together
                    // with the nickname.
                    Intent intent=new Intent(context, PersonChatActivity.class);
                    intent.putExtra("personalUid",String.valueOf(detailBean.mp_uid));
                    intent.putExtra("personalName",detailBean.mp_uid_nickname);
                    startActivity(intent);
                }
            }
        });
        askLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                } else {
                    if(detailBean != null){
                        // Opens the ask screen with the author uid under "expertid".
                        Intent intent=new Intent(context, AskPersonalActivity.class);
                        intent.putExtra("expertid",String.valueOf(detailBean.mp_uid));
                        startActivity(intent);
                    }
                }
            }
        });
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                } else {
                    if(detailBean != null){
                        followAuthor();
                    }
                }
            }
        });
        favorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                } else {
                    if(detailBean != null){
                        toggleCollect();
                    }
                }
            }
        });
        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                } else {
                    if(detailBean != null){
                        toggleZan();
                    }
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(detailBean != null){
                    showShareDialog(detailBean);
                }
            }
        });
    }

    private AppreciateBottomSheetDialog appreciateDialog;
    private OptionDialog optionDialog;

    /**
     * The title-bar right button also shares, once the detail has loaded.
     */
    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        if(this.detailBean != null){
            showShareDialog(this.detailBean);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_appreciate:
                if(!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                // The reward dialog is built once, after bindDetail has set loadedDetail, and
                // later taps reuse it. Before the detail arrives a tap shows nothing.
                if(appreciateDialog == null && this.loadedDetail != null){
                    InformationDetailBean bean = this.loadedDetail;
                    appreciateDialog = AppreciateBottomSheetDialog
                            .newInstance(bean.mp_uid_nickname, bean.mp_uid_avatar, informationId);
                    appreciateDialog.listener = new AppreciateBottomSheetDialog.OnMoneySelectedListener() {
                        @Override
                        public void onMoneySelected(String amount) {
                            // The picked amount starts the payment flow through payReward.
                            payReward(amount);
                        }
                    };
                }
                if(appreciateDialog != null){
                    appreciateDialog.show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.ll_share:
                // Moving the pager fires onPageSelected, which calls switchTab and loads that tab;
                // the four tab cases rely on this rather than calling switchTab themselves.
                if(this.checkPager != null){
                    checkPager.setCurrentItem(TAB_SHARE);
                }
                break;
            case R.id.ll_comment:
                if(this.checkPager != null){
                    checkPager.setCurrentItem(TAB_COMMENT);
                }
                break;
            case R.id.ll_zan:
                if(this.checkPager != null){
                    checkPager.setCurrentItem(TAB_ZAN);
                }
                break;
            case R.id.ll_collection:
                if(this.checkPager != null){
                    checkPager.setCurrentItem(TAB_COLLECTION);
                }
                break;
            case R.id.img_about:
                if(!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                // The menu dialog and its listener are built once and reused on later taps.
                if(this.menuDialog == null && this.informationId != null){
                    menuDialog = new ReportAppreciateBottomSheetDialog();
                    menuDialog.listener = new ReportAppreciateBottomSheetDialog.ReportActionListener() {
                        @Override
                        public void onAttention() {
                            // Login is checked again at the moment the menu action fires.
                            if(!UserInfoCache.getInstance().isLoggedIn()){
                                ActivityNavigator.startActivity(context, LoginActivity.class);
                            } else {
                                if(detailBean != null){
                                    followAuthor();
                                }
                            }
                        }

                        @Override
                        public void onShare() {
                            if(detailBean != null){
                                showShareDialog(detailBean);
                            }
                        }

                        @Override
                        public void onReport() {
                            // The reason picker is built on first use, once optionList has loaded.
                            // Until then the report action shows nothing.
                            if (optionDialog == null && optionList != null) {
                                optionDialog = new OptionDialog(context, optionList);
                                optionDialog.selectListener = new OptionDialog.OptionSelectListener() {
                                    @Override
                                    public void onOptionSelected(String content) {
                                        sendReport(content);
                                    }
                                };
                            }
                            if (optionDialog != null) {
                                optionDialog.show();
                            }
                        }
                    };
                }
                menuDialog.show(getSupportFragmentManager(), "BottomMenuFragmentDialog");
                break;
        }
    }

    /**
     * Posts the chosen reason with the item id and the fixed category "资讯". On HTTP 200 the server
     * message is shown whatever the resultCode; otherwise the status message is shown.
     */
    private void sendReport(String message){
        JsonRequest2<WxPayBean> request = new JsonRequest2<>(null);
        request.setCallback(new BaseRequest.OnResultListener<WxPayBean>() {
            @Override
            public void onRequestDone(BaseRequest<WxPayBean> response) {
                if(response.httpStatus == 200) {
                    Toast.makeText(context, response.resultMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, response.statusMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.requestUrl(ApiRequests.buildContentPostUrl(message, informationId, "资讯"));
    }

    private TextView audioTimeView;
    private MediaPlayer mediaPlayer;
    private boolean playerPrepared;
    /**
     * mediaPlayer must already exist, which initViews ensures because it runs before loadDetail.
     * prepareAsync() is used, so the duration is shown once the clip has been prepared.
     * Duration is in ms: 65400 ms becomes "65s", with the fraction cut off.
     */
    private void preparePlayer(String url){

        try {
            playerPrepared = false;
            // reset returns the player to its idle state so a second call, for example after a
            // reload, can set a new data source.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playerPrepared = true;
                    int duration = mp.getDuration()/1000;
                    audioTimeView.setText(String.valueOf(duration)+"s");
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playerPrepared = false;
                    voiceLayout.setVisibility(View.GONE);
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call an OnCompletionListener; the voice row is hidden instead.
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            voiceLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up all the views, inflates the four list pages with their adapters, creates the
     * MediaPlayer and hooks up the pager. It must run before loadDetail and bindListeners, because
     * their callbacks and listeners use the fields set here.
     */
    private void initViews(){
        webView =  ((RichWebView)findView(R.id.wb_view));
        webView.setupSettings();
        webView.setupView();
        aboutIcon = (ImageView) findView(R.id.img_about);
        PullableExpandableListView listView = (PullableExpandableListView) findViewById(R.id.pull_my_home);
        avatarView = (RoundImageView) findViewById(R.id.round_head_img);
        newsContainer = (LinearLayout) findViewById(R.id.ll_news_container);
        maybeLikeView = (TextView) findViewById(R.id.tv_maybe_like);
        likeContainer = (LinearLayout) findViewById(R.id.ll_like_container);
        voiceLayout = (LinearLayout) findViewById(R.id.jmui_voice_fl);
        audioTimeView = (TextView) findViewById(R.id.jmui_voice_length_tv);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        addressView = (TextView) findViewById(R.id.tv_address);
        followView = (TextView) findViewById(R.id.tv_follow);
        sendCommentLayout = (LinearLayout) findViewById(R.id.ll_send_comment);
        favorLayout = (RelativeLayout) findViewById(R.id.rlFavor);
        shareLayout = (RelativeLayout) findViewById(R.id.rlShare);
        collectionIconView = (ImageView) findViewById(R.id.ivFavor);
        zanLayout = (RelativeLayout) findViewById(R.id.rlZan);
        zanIcon = (ImageView) findViewById(R.id.ivZan);
        shareIcon = (ImageView) findViewById(R.id.ivShare);
        shareCountView = (TextView) findViewById(R.id.tv_share_count);
        zanCountView = (TextView) findViewById(R.id.tv_zan_count);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout_dt);
        MyViewPager viewPager = (MyViewPager) findViewById(R.id.view_pager_dt);
        scrollContainer = (ScrollView) findViewById(R.id.ll_scroll_container);
        askLayout = (LinearLayout) findViewById(R.id.ll_ask_container);
        messageLayout = (LinearLayout) findViewById(R.id.ll_msg_container);
        headerPager = (HeaderViewPager) findViewById(R.id.scrollableLayout);

        aboutIcon.setVisibility(View.VISIBLE);
        aboutIcon.setOnClickListener(this);

        shareTab = (LinearLayout) findViewById(R.id.ll_share);
        TextView shareText = (TextView) findViewById(R.id.tv_tab_share);
        shareIndicator = (View) findViewById(R.id.v_share);
        commentTab = (LinearLayout) findViewById(R.id.ll_comment);
        TextView commentText = (TextView) findViewById(R.id.tv_tab_comment);
        commentIndicator = (View) findViewById(R.id.v_comment);
        zanTab = (LinearLayout) findViewById(R.id.ll_zan);
        TextView zanText = (TextView) findViewById(R.id.tv_tab_zan);
        zanIndicator = (View) findViewById(R.id.v_zan);
        collectionTab = (LinearLayout) findViewById(R.id.ll_collection);
        TextView collectionText = (TextView) findViewById(R.id.tv_tab_collection);
        collectionIndicator = (View) findViewById(R.id.v_collection);

        checkPager = (ViewPager) findViewById(R.id.vp_check);
        appreciateView = (TextView) findViewById(R.id.tv_appreciate);
        rewardCountView = (TextView) findViewById(R.id.tv_personal_count);
        headImgContainer = (LinearLayout) findViewById(R.id.ll_headimg_container);
        appreciateView.setOnClickListener(this);
        shareTab.setOnClickListener(this);
        commentTab.setOnClickListener(this);
        zanTab.setOnClickListener(this);
        collectionTab.setOnClickListener(this);

        // Four pages are built from one layout, each inflated separately so every tab has its own
        // recycler, refresh layout and empty-hint text.
        View view1 = View.inflate(this, R.layout.view_dt_detail_share,null);
        View view2 = View.inflate(this, R.layout.view_dt_detail_share,null);
        View view3 = View.inflate(this, R.layout.view_dt_detail_share,null);
        View view4 = View.inflate(this, R.layout.view_dt_detail_share,null);

        shareRecycler = (RecyclerView) view1.findViewById(R.id.recycler);
        shareRefresh = (SmartRefreshLayout) view1.findViewById(R.id.refreshLayout);
        shareEmptyView = (TextView) view1.findViewById(R.id.tv_no_content);
        // Pull-to-refresh is turned off on each page. The share page gets a load-more listener
        // whose body is empty.
        shareRefresh.setEnableRefresh(false);

        commentRecycler = (RecyclerView) view2.findViewById(R.id.recycler);
        commentRefresh = (SmartRefreshLayout) view2.findViewById(R.id.refreshLayout);
        commentEmptyView = (TextView) view2.findViewById(R.id.tv_no_content);
        commentRefresh.setEnableRefresh(false);

        zanRecycler = (RecyclerView) view3.findViewById(R.id.recycler);
        zanRefresh = (SmartRefreshLayout) view3.findViewById(R.id.refreshLayout);
        zanEmptyView = (TextView) view3.findViewById(R.id.tv_no_content);
        zanRefresh.setEnableRefresh(false);

        collectionRecycler = (RecyclerView) view4.findViewById(R.id.recycler);
        collectionRefresh = (SmartRefreshLayout) view4.findViewById(R.id.refreshLayout);
        collectionEmptyView = (TextView) view4.findViewById(R.id.tv_no_content);
        collectionRefresh.setEnableRefresh(false);

        shareRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
            }
        });
        // The order here defines the pager positions and must match TAB_SHARE, TAB_COMMENT,
        // TAB_ZAN and TAB_COLLECTION.
        pageViews = new ArrayList<>();
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        pageViews.add(view4);

        shareAdapter = new HomeDtDetailCommonAdapter(context);
        shareRecycler.setLayoutManager(new LinearLayoutManager(context));
        shareRecycler.setAdapter(shareAdapter);
        commentAdapter = new HomeDtDetailCommentAdapter(context);
        commentRecycler.setLayoutManager(new LinearLayoutManager(context));
        commentRecycler.setAdapter(commentAdapter);
        zanAdapter = new HomeDtDetailCommonAdapter(context);
        zanRecycler.setLayoutManager(new LinearLayoutManager(context));
        zanRecycler.setAdapter(zanAdapter);
        collectionAdapter = new HomeDtDetailCommonAdapter(context);
        collectionRecycler.setLayoutManager(new LinearLayoutManager(context));
        collectionRecycler.setAdapter(collectionAdapter);
        pagerAdapter = new MyPagerAdapter(pageViews);
        checkPager.setAdapter(pagerAdapter);

        // Created here, before loadDetail, so that preparePlayer can reset it when the detail
        // binds.
        mediaPlayer = new MediaPlayer();
        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads detailBean.mp_videos directly. Playback starts only after onPrepared has
                // set playerPrepared and while nothing is playing, so taps during preparation are
                // ignored.
                String voice = detailBean.mp_videos.get(0);
                if(voice != null && !StringUtils2.isEmpty(voice)){
                    if(playerPrepared && !mediaPlayer.isPlaying()){
                        mediaPlayer.start();
                    }
                }
            }
        });

        checkPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // switchTab repeats this check; tab clicks reach this method through
                // setCurrentItem.
                if(position != currentTab) {
                    switchTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dt_detail);
        // informationId stays null when the extra is missing. getExtras() itself is dereferenced,
        // so the launching intent must carry a bundle, as openDetail's does.
        if(getIntent().getExtras().getString("InformationID") != null){
            informationId = getIntent().getExtras().getString("InformationID");
        }
        // Views first, then the detail request, then the listeners that read detailBean; the
        // callbacks of loadDetail touch views that must already be found.
        initViews();
        loadDetail();
        bindListeners();
        title = "资讯详情";
        setTitle2(title);

        // Registered last, so a "success" event can reload the detail only once the views exist.
        // onDestroy unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // The WebView's clients are detached, JavaScript is turned off and its cache cleared
        // before destroy. The field is then nulled so that nothing later reaches a destroyed view.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        // Stopped before release if it was prepared. The player is always created in initViews,
        // so it is non-null here once onCreate has run.
        if(mediaPlayer != null){
            // stop is called only when preparation finished; release frees the player in either
            // case.
            if(playerPrepared){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    // Reloads the detail when a "success" event is posted
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Token tag) {
        // Delivered on the main thread (ThreadMode.MAIN), so the UI work in loadDetail runs there.
        // Any other value is ignored. The reload rebinds the detail and repeats the follow-up
        // loads, and showMaybeLike and showNewsNav then append rows after the existing ones.
        if("success".equals(tag.value)){
            loadDetail();
        }
    }
}
