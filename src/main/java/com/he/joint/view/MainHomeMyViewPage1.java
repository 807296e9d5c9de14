/*
 * Shows the signed-in user's profile page: a user card, a list of followed products and a set of
 * entry rows, all inside a collapsing app bar. After inflation it looks up its child views, sets
 * up a horizontal product list, and attaches a scroll listener and click listeners. Each time the
 * view becomes VISIBLE it checks the login cache. When logged in, it sends two independent
 * requests that fill the user card and the product list. When logged out, it writes placeholder
 * values instead. Clicks open other activities; most of them send a logged-out user to
 * LoginActivity first.
 */
package com.he.joint.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.DownloadManageActivity;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.my.AboutActivity;
import com.he.joint.activity.my.AskMeActivity;
import com.he.joint.activity.my.MoreFeedbackActivity;
import com.he.joint.activity.my.MyAnswerActivity;
import com.he.joint.activity.my.MyAttentionActivity;
import com.he.joint.activity.my.MyBalanceActivity;
import com.he.joint.activity.my.MyCollectListActivity;
import com.he.joint.activity.my.MyHeadImgActivity;
import com.he.joint.activity.my.MyMessageActivity;
import com.he.joint.activity.my.MyPublishActivity;
import com.he.joint.activity.my.MyQuestionNewActivity;
import com.he.joint.activity.my.PersonalSettingActivity;
import com.he.joint.activity.my.SettingActivity;
import com.he.joint.activity.product.ProductActivity;
import com.he.joint.adapter.my.AttentionProductListAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.bean.response.AttentionProductBean;
import com.he.joint.bean.response.UserInfoBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Coordinator layout for the profile page that handles its own clicks; every navigation, toast and
 * window-dimming call goes through the host MainActivity held in activity.
 */
public class MainHomeMyViewPage1 extends CoordinatorLayout implements View.OnClickListener {

    /**
     * mainactivity
     */
    public MainActivity activity;

    /**
     * settings entry in top navigation bar
     */
    private ImageView settingImage;
    /**
     * head img
     */
    private RoundImageView headImage;
    /**
     * head backgroud img
     */
    private ImageView headBgImage;
    /**
     * level icon
     */
    private ImageView levelImage;
    /**
     * name of user
     */
    private TextView nameText;
    /**
     * level of user
     */
    private TextView levelText;
    /**
     * Shows score and score_max as "score/score_max" when logged in, and "(0/0)" when logged out.
     */
    private TextView cardNumText;
    /**
     * sign of user
     */
    private TextView signText;
    /**
     * score of user
     */
    private TextView scoreText;
    /**
     * fans of user
     */
    private TextView fansCountText;
    /**
     * Name copy shown in the collapsed toolbar header; setUserData and showLoggedOut write it
     * together with nameText.
     */
    private TextView toolbarNameText;

    /**
     * Score copy for the collapsed header, kept in step with scoreText.
     */
    private TextView toolbarScoreText;

    /**
     * Fans copy for the collapsed header, kept in step with fansCountText.
     */
    private TextView toolbarFansText;

    /**
     * money of user
     */
    private TextView balanceText;

    /**
     * action layout
     */
    private LinearLayout publishLayout;
    /**
     * Entry rows below; onClick tells them apart by view id, so each id here must match a case
     * there.
     */
    private LinearLayout collectionLayout;
    private LinearLayout attentionLayout;
    private RelativeLayout messageLayout;
    private RelativeLayout askMeLayout;
    private RelativeLayout questionLayout;
    private RelativeLayout answerLayout;
    private RelativeLayout downloadLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout aboutLayout;

    /**
     * score tip
     */
    private ImageView explainImage;
    /**
     * Rebuilt on every showExplainPopup call; kept as a field so the confirm button's listener can
     * reach the current instance to dismiss it.
     */
    private PopupWindow explainPopup;

    /**
     * appbar top layout in toolbar
     */
    private AppBarLayout appBarLayout;
    /**
     * Compact header that the app bar offset listener shows, hides and fades.
     */
    private LinearLayout toolbarHead;

    /**
     * login card layout
     */
    private LinearLayout loginCardLayout;
    /**
     * Tapping opens the balance page, or the login page when logged out.
     */
    private LinearLayout balanceLayout;

    /**
     * edit user info
     */
    private ImageView editInfoImage;
    /**
     * add product
     */
    private ImageView addProductImage;

    /**
     * product list
     */
    private RecyclerView productRecycler;
    /**
     * Visible only while the followed-product list is non-empty; shares its click action with
     * addProductImage.
     */
    private TextView addProductText;

    /**
     * Created in bindViews, filled by getAttentionProductList and cleared with null by
     * showLoggedOut.
     */
    private AttentionProductListAdapter productAdapter;

    /**
     * default product layout
     */
    private LinearLayout defaultProductLayout;

    /**
     * Last successful user-info response; stays null until loadUserInfo succeeds, and the
     * head-image click does nothing while it is null.
     */
    private UserInfoBean userInfo;


    /**
     * Code-side constructor; it chains down to the three-argument form with null attributes.
     */
    public MainHomeMyViewPage1(Context context) {
        this(context, null);
    }

    /**
     * Inflation constructor; it chains down with a default style attribute of 0.
     */
    public MainHomeMyViewPage1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainHomeMyViewPage1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This cast is the only place activity is assigned.
        activity = (MainActivity) context;
    }

    private void setupState(int state) {
    }

    /**
     * Requests the followed-product list only when the cache reports a login; when logged out it
     * does nothing and leaves the views unchanged.
     */
    private void getAttentionProductList() {
        if (UserInfoCache.getInstance().isLoggedIn()) {
            JsonRequest2<AttentionProductBean> request = new JsonRequest2<>(AttentionProductBean.class);
            request.setCallback(new BaseRequest.OnResultListener() {
                @Override
                public void onRequestDone(BaseRequest baseRequest) {
                    // Success requires both HTTP 200 and resultCode 1. A non-1 result shows the
                    // server's resultMsg, and any other HTTP status shows statusMessage; neither
                    // case changes the list views.
                    if (baseRequest.httpStatus == 200) {
                        if (baseRequest.resultCode == 1) {
                            AttentionProductBean dataReal = (AttentionProductBean) baseRequest.data;
                            // A missing bean, a missing product_list, a missing user_attention or
                            // an empty list all fall to the else branch, which shows the default
                            // placeholder.
                            if (dataReal != null && dataReal.product_list != null && dataReal.product_list.user_attention != null
                                    && dataReal.product_list.user_attention.size() > 0) {
                                // Hides the placeholder and shows the list and the add-product
                                // text together, so exactly one of placeholder or list is visible.
                                defaultProductLayout.setVisibility(GONE);
                                productRecycler.setVisibility(VISIBLE);
                                addProductText.setVisibility(VISIBLE);
                                productAdapter.setProducts(dataReal.product_list.user_attention);
                            } else {
                                defaultProductLayout.setVisibility(VISIBLE);
                                productRecycler.setVisibility(GONE);
                                addProductText.setVisibility(GONE);
                            }
                        } else {
                            SafeToastUtils.showShortToast(activity, baseRequest.resultMsg);
                        }
                    } else {
                        SafeToastUtils.showShortToast(activity, baseRequest.statusMessage);
                    }
                }
            });
            // Builds the URL from the cached uid and token plus the literal "1" and fires the
            // request; the callback above runs later, so the views change only when the response
            // arrives.
            request.requestUrl(ApiRequests.buildUserTokenPageUrl(
                    UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), "1"));
        }
    }

    /**
     * show data when user logged out
     */
    private void showLoggedOut() {
        // Resets every field that setUserData writes, including the toolbar copies, so no data
        // from a previous user stays on screen after logout.
        nameText.setText("请登录");
        levelText.setText("未登录");
        cardNumText.setText("(0/0)");
        signText.setText("这个家伙很懒,啥都没写");
        scoreText.setText("0分");
        fansCountText.setText("0个");
        headImage.setImageResource(R.drawable.wode_weidenglu);
        headBgImage.setImageResource(R.drawable.ccc_online);
        levelImage.setImageResource(R.drawable.j03x);
        toolbarNameText.setText("请登录");
        balanceText.setText("¥ 0");
        toolbarScoreText.setText("0分");
        toolbarFansText.setText("0个");
        // Clears the adapter as well as hiding the list, so the old products are gone by the time
        // the list is shown again.
        productAdapter.setProducts(null);
        defaultProductLayout.setVisibility(VISIBLE);
        productRecycler.setVisibility(GONE);
        addProductText.setVisibility(GONE);
    }

    /**
     * Must run after bindViews, because every field used here is null until then.
     */
    private void bindListeners() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Total distance the app bar can collapse. The offset runs from 0 (fully expanded)
                // down to -range (fully collapsed), hence Math.abs below.
                int range = appBarLayout.getTotalScrollRange();
                // Fully expanded: the header is hidden.
                if (verticalOffset == 0) {
                    toolbarHead.setVisibility(GONE);
                } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    toolbarHead.setVisibility(VISIBLE);
                    setToolbarAlpha(255);
                } else {
                    // Partly scrolled: the visibility is left as it was, so while scrolling up
                    // from expanded the header stays GONE until full collapse, and on the way back
                    // down it fades out until the offset reaches 0.
                    if (toolbarHead.getVisibility() == 0) {
                        // Example: range 300, offset -150 gives 150 / 300 * 255 = 127. Both
                        // branches compute the same alpha.
                        int alpha = (int) (Math.abs(verticalOffset) / (float) range * 255);
                        setToolbarAlpha(alpha);
                        Log.d("alpha", String.valueOf(alpha));
                    } else {
                        int alpha = (int) (Math.abs(verticalOffset) / (float) range * 255);
                        setToolbarAlpha(alpha);
                        Log.d("alphaPp|", String.valueOf(alpha));
                    }
                }
            }
        });
        // Every target below routes to this view's onClick.
        publishLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        askMeLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        answerLayout.setOnClickListener(this);
        nameText.setOnClickListener(this);
        loginCardLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        explainImage.setOnClickListener(this);
        editInfoImage.setOnClickListener(this);
        addProductImage.setOnClickListener(this);
        addProductText.setOnClickListener(this);
        headImage.setOnClickListener(this);
        settingImage.setOnClickListener(this);
    }

    /**
     * load user info
     */
    private void loadUserInfo() {
        // Fetches the current user's profile using the auth parameters from
        // ApiRequests.buildCurrentUserParams, sent under RequestCodes.USER_INFO.
        JsonRequest2<UserInfoBean> request = new JsonRequest2<>(UserInfoBean.class);
        request.addAuthParams(ApiRequests.buildCurrentUserParams());
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest baseRequest) {
                if (baseRequest.httpStatus == 200) {
                    if (baseRequest.resultCode == 1) {
                        // Stored before setUserData runs, so the head-image click can use the
                        // nickname and cover once the response has arrived.
                        userInfo = (UserInfoBean) baseRequest.data;
                        setUserData(userInfo);
                    } else {
                        SafeToastUtils.showShortToast(activity, baseRequest.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(activity, baseRequest.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.USER_INFO);
    }

    /**
     * Called from onFinishInflate, when the children from the layout exist. Each cast must match
     * the view type in the layout, or a ClassCastException is thrown here.
     */
    private void bindViews() {
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        toolbarHead = (LinearLayout) findViewById(R.id.toolbar_head);
        publishLayout = (LinearLayout) findViewById(R.id.ll_my_publish);
        collectionLayout = (LinearLayout) findViewById(R.id.ll_my_collection);
        attentionLayout = (LinearLayout) findViewById(R.id.ll_my_attention);
        messageLayout = (RelativeLayout) findViewById(R.id.rl_my_message);
        settingImage = (ImageView) findViewById(R.id.topNavBarRightImg);

        headBgImage = (ImageView) findViewById(R.id.img_head_bg);
        balanceLayout = (LinearLayout) findViewById(R.id.ll_my_balance);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        loginCardLayout = (LinearLayout) findViewById(R.id.ll_my_card_top_login);
        headImage = (RoundImageView) findViewById(R.id.round_head_img);
        nameText = (TextView) findViewById(R.id.tv_my_card_name);
        levelImage = (ImageView) findViewById(R.id.img_my_card_mark);
        levelText = (TextView) findViewById(R.id.tv_my_card_mark);
        cardNumText = (TextView) findViewById(R.id.tv_my_card_num);
        signText = (TextView) findViewById(R.id.tv_my_sign);
        scoreText = (TextView) findViewById(R.id.tv_score_num);
        fansCountText = (TextView) findViewById(R.id.tv_fans_count);

        toolbarNameText = (TextView) findViewById(R.id.tv_toolbar_name);
        toolbarScoreText = (TextView) findViewById(R.id.tv_toolbar_score);
        toolbarFansText = (TextView) findViewById(R.id.tv_toolbar_fans);

        askMeLayout = (RelativeLayout) findViewById(R.id.rl_ask_me);
        questionLayout = (RelativeLayout) findViewById(R.id.rl_my_question);
        answerLayout = (RelativeLayout) findViewById(R.id.rl_my_answer);
        downloadLayout = (RelativeLayout) findViewById(R.id.rl_my_download);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about_our);

        explainImage = (ImageView) findViewById(R.id.img_explain);

        editInfoImage = (ImageView) findViewById(R.id.img_write_my_info);
        addProductImage = (ImageView) findViewById(R.id.img_add_product);

        productRecycler = (RecyclerView) findViewById(R.id.recycler_product);
        addProductText = (TextView) findViewById(R.id.tv_add_product);
        defaultProductLayout = (LinearLayout) findViewById(R.id.ll_product_default);
        // Horizontal layout manager, not reversed, so followed products scroll left to right.
        productRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        productAdapter = new AttentionProductListAdapter(activity);
        productRecycler.setAdapter(productAdapter);
    }

    /**
     * show popup of score explanation
     */
    private void showExplainPopup(View layout) {
        // Inflated with a null parent, because the inflated layout becomes the popup's own root.
        LinearLayout popupLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_explain, null);
        TextView surePopText = (TextView) popupLayout.findViewById(R.id.pop_tv_sure);
        surePopText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                explainPopup.dismiss();
            }
        });
        // Width is 70% of the display width, for example 1080 px gives 756 px; the height wraps
        // the content.
        explainPopup = new PopupWindow(popupLayout, (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.7)
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the popup a fully transparent background drawable, alongside outside-touch
        // dismissal below.
        explainPopup.setBackgroundDrawable(new ColorDrawable(0));
        explainPopup.setOutsideTouchable(true);
        // Focusable, so the popup takes input focus, including the back key.
        explainPopup.setFocusable(true);
        // Undoes the dimming set below. Because this is a dismiss listener, the window is restored
        // however the popup closes: the confirm button, an outside touch or the back key.
        explainPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams quitLayout = activity.getWindow().getAttributes();
                quitLayout.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(quitLayout);
            }
        });
        // Centers the popup in the window that contains the given anchor view.
        explainPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Dims the activity window behind the popup to 0.8 alpha; the dismiss listener above
        // restores it.
        layoutParams.alpha = 0.8f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Maps the 0–255 range to View alpha 0.0–1.0; for example 127 gives about 0.5.
     */
    private void setToolbarAlpha(int alpha) {
        toolbarHead.setAlpha(alpha / 255f);
        Log.d("setToolbarAlpha", "" + alpha);
    }

    /**
     * set user data
     */
    private void setUserData(UserInfoBean userInfo) {
        // Uses the same cover URL for both the round avatar and the header background.
        ImageLoader.getInstance().displayImage(userInfo.personal_cover, headImage, AppManager.imageOptions);
        ImageLoader.getInstance().displayImage(userInfo.personal_cover, headBgImage, AppManager.imageOptions);
        nameText.setText(userInfo.nickname);
        levelText.setText(userInfo.level_name);
        // Each listed level name maps to its own icon; a name that matches no case leaves the icon
        // as it was, for example the one set by showLoggedOut.
        switch (userInfo.level_name) {
            case "小白":
                levelImage.setImageResource(R.drawable.j03x);
                break;
            case "入门":
                levelImage.setImageResource(R.drawable.j13x);
                break;
            case "初级工":
                levelImage.setImageResource(R.drawable.j23x);
                break;
            case "中级工":
                levelImage.setImageResource(R.drawable.j33x);
                break;
            case "高级工":
                levelImage.setImageResource(R.drawable.j43x);
                break;
            case "助理工程师":
                levelImage.setImageResource(R.drawable.j53x);
                break;
            case "工程师":
                levelImage.setImageResource(R.drawable.j63x);
                break;
            case "高级工程师":
                levelImage.setImageResource(R.drawable.j73x);
                break;
            case "总工程师":
                levelImage.setImageResource(R.drawable.j83x);
                break;
        }
        // Written as "score/score_max" without the parentheses used in the logged-out "(0/0)".
        cardNumText.setText(userInfo.score + "/" + userInfo.score_max);
        signText.setText(userInfo.signature);
        scoreText.setText(String.valueOf(userInfo.score));
        fansCountText.setText(String.valueOf(userInfo.fans));

        toolbarNameText.setText(userInfo.nickname);
        // Prefixes the balance with a currency sign, matching the logged-out "¥ 0".
        balanceText.setText("¥ " + userInfo.personal_money);
        toolbarScoreText.setText(String.valueOf(userInfo.score));
        toolbarFansText.setText(String.valueOf(userInfo.fans));
    }

    /**
     * Reads the login state at click time. For most targets it opens the target when logged in and
     * LoginActivity otherwise.
     */
    @Override
    public void onClick(View v) {
        boolean isLoggedIn = UserInfoCache.getInstance().isLoggedIn();
        switch (v.getId()) {
            case R.id.ll_my_publish:
                if (isLoggedIn) {
                    ActivityNavigator.startActivity(activity, MyPublishActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.ll_my_collection:
                if (isLoggedIn) {
                    ActivityNavigator.startActivity(activity, MyCollectListActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.ll_my_attention:
                if (isLoggedIn) {
                    ActivityNavigator.startActivity(activity, MyAttentionActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.rl_my_message:
                if (isLoggedIn) {
                    ActivityNavigator.startActivity(activity, MyMessageActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.rl_ask_me:
                if (isLoggedIn) {
                    ActivityNavigator.startActivity(activity, AskMeActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.rl_my_question:
                if (isLoggedIn) {
                    ActivityNavigator.startActivity(activity, MyQuestionNewActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.rl_my_answer:
                if (isLoggedIn) {
                    ActivityNavigator.startActivity(activity, MyAnswerActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            // Download management opens whether or not the user is logged in, using getContext()
            // as the Context.
            case R.id.rl_my_download:
                ActivityNavigator.startActivity(getContext(), DownloadManageActivity.class);
                break;
            // Tapping the name or the card area only acts when logged out, by opening login; when
            // logged in it does nothing.
            case R.id.tv_my_card_name:
            case R.id.ll_my_card_top_login:
                if (!isLoggedIn) {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.ll_my_balance:
                if (isLoggedIn) {
                    ActivityNavigator.startActivity(activity, MyBalanceActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.rl_feedback:
                if (isLoggedIn) {
                    ActivityNavigator.startActivity(activity, MoreFeedbackActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            // Opens with no login check.
            case R.id.rl_about_our:
                ActivityNavigator.startActivity(activity, AboutActivity.class);
                break;
            // The score explanation popup is shown with no login check.
            case R.id.img_explain:
                showExplainPopup(explainImage);
                break;
            // The add icon and the add text lead to the same product page.
            case R.id.img_add_product:
            case R.id.tv_add_product:
                if (isLoggedIn) {
                    ActivityNavigator.startActivity(activity, ProductActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.img_write_my_info:
                if (isLoggedIn) {
                    ActivityNavigator.startActivity(activity, PersonalSettingActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            // Passes the nickname and cover URL as the "name" and "cover" extras. When userInfo
            // has not loaded yet, the tap does nothing even while logged in.
            case R.id.round_head_img:
                if (isLoggedIn) {
                    if (userInfo != null) {
                        Intent intent = new Intent(activity, MyHeadImgActivity.class);
                        intent.putExtra("name", userInfo.nickname);
                        intent.putExtra("cover", userInfo.personal_cover);
                        activity.startActivity(intent);
                    }
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.topNavBarRightImg:
                if (isLoggedIn) {
                    ActivityNavigator.startActivity(activity, SettingActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Runs once, after the layout's children are inflated. bindViews must come before
     * bindListeners because the listeners use the bound fields. In edit mode, view setup is
     * skipped.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) return;
        bindViews();
        setupState(1);
        bindListeners();
    }

    /**
     * Refreshes the page each time this view becomes VISIBLE. The two requests are independent, so
     * either response may arrive first; other visibility values are ignored.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            boolean isLoggedIn = UserInfoCache.getInstance().isLoggedIn();
            String levelTextName = levelText.getText().toString().trim();
            if (isLoggedIn) {
                loadUserInfo();
                getAttentionProductList();
            } else {
                showLoggedOut();
            }
        }
    }

}
