/*
 * Shows the "my" page of the main screen inside a CoordinatorLayout. After inflation it looks up
 * its child views, wires one shared click handler and an app bar scroll listener, and builds the
 * horizontal product list. Each time the page becomes visible, it checks login state. If logged
 * in, it fires two asynchronous requests whose callbacks fill the profile card and the
 * followed-product list; otherwise it resets every field to logged-out placeholders. The hosting
 * context must be a MainActivity, because the constructor casts it and later code uses that
 * activity for navigation, toasts and window dimming.
 */
package com.he.joint.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.he.joint.api.BaseRequest;
import com.he.joint.activity.DownloadManageActivity;
import com.he.joint.activity.home.MainActivity;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.my.AboutActivity;
import com.he.joint.activity.my.AskMeActivity;
import com.he.joint.activity.my.MoreFeedbackActivity;
import com.he.joint.activity.my.MyAccountMoneyActivity;
import com.he.joint.activity.my.MyAnswerActivity;
import com.he.joint.activity.my.MyAttentionPersonalListActivity;
import com.he.joint.activity.my.MyBalanceActivity;
import com.he.joint.activity.my.MyCollectListActivity;
import com.he.joint.activity.my.MyFansActivity;
import com.he.joint.activity.my.MyMessageActivity;
import com.he.joint.activity.my.MyPublishActivity;
import com.he.joint.activity.my.MyQuestionNewActivity;
import com.he.joint.activity.my.SettingActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.activity.product.ProductActivity;
import com.he.joint.adapter.my.AttentionProductListAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.bean.response.AttentionProductBean;
import com.he.joint.bean.response.UserInfoBean;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.HttpURLConnection;

/**
 * 首页 我的 (自定义View)
 */

public class MainHomeMyViewPage extends CoordinatorLayout implements View.OnClickListener {

    /**
     * Passes a null attribute set to the two-argument constructor, which ends in the
     * three-argument one.
     */
    public MainHomeMyViewPage(Context context) {
        this(context, null);
    }

    public MainHomeMyViewPage(Context context, AttributeSet attrs) {
        // Adds a zero default style attribute and delegates, so all constructors end at the same
        // cast below.
        this(context, attrs, 0);
    }

    public MainHomeMyViewPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Throws ClassCastException if the view is inflated with any context other than a
        // MainActivity.
        activity = (MainActivity) context;
    }

    /**
     * Holds the host activity from construction onward; used for every navigation, toast, popup
     * inflation and window-attribute change in this class.
     */
    public MainActivity activity;
    private RelativeLayout messageLayout, askMeLayout, questionLayout, downloadLayout, answerLayout, settingLayout, incomeLayout, editInfoLayout, feedbackLayout, aboutLayout, accountLayout;
    private LinearLayout publishLayout, collectionLayout, attentionLayout, fansLayout, loginCardLayout, emptyProductLayout;
    private RoundImageView headImage;
    private TextView nameText, signText, incomeText, accountText, publishCountText, followCountText, fansCountText, favoriteCountText, toolbarNameText;
    private LinearLayout toolbarHead;
    private AppBarLayout appBar;
    private RecyclerView productRecycler;
    private AttentionProductListAdapter productAdapter;
    private TextView addProductText;
    private ImageView explainImage, addProductImage;
    private PopupWindow explainPopup;
    /**
     * Profile from the last successful loadUserInfo response. It stays null until that callback
     * runs, so the edit-info click does nothing before then.
     */
    private UserInfoBean userInfo;

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only a change to VISIBLE triggers work; hiding the page (GONE or INVISIBLE) leaves the
        // current views untouched.
        if (visibility == VISIBLE) {
            // Login state is re-read on each show, so a login or logout done elsewhere appears the
            // next time the page becomes visible.
            if (UserInfoCache.getInstance().isLoggedIn()) {
                loadUserInfo();
                getAttentionProductList();
            } else {
                showLoggedOutState();
            }
        }
    }

    /**
     * 初始化数据
     */
    private void loadUserInfo() {
        // The response body is parsed into UserInfoBean, and the callback reads it back from
        // request.data.
        JsonRequest2<UserInfoBean> request2 = new JsonRequest2<>(UserInfoBean.class);
        request2.addAuthParams(ApiRequests.buildCurrentUserParams());
        request2.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                // Success needs both HTTP 200 and resultCode 1. A non-1 result toasts the server's
                // resultMsg; a non-200 status toasts the HTTP statusMessage; in both cases the
                // views keep their old contents.
                if (request.httpStatus == HttpURLConnection.HTTP_OK) {
                    if (request.resultCode == 1) {
                        // Caches the profile so the edit-info click can read the uid later.
                        userInfo = (UserInfoBean) request.data;
                        setUserData(userInfo);
                    } else {
                        SafeToastUtils.showShortToast(activity, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(activity, request.statusMessage);
                }
            }
        });
        // Sends the request asynchronously; the callback above runs later, so nothing after this
        // line can rely on userInfo being set.
        request2.requestWithParams(RequestCodes.USER_INFO);
    }

    /**
     * 根据查询数据显示Info
     *
     * @param bean 实体类
     */
    private void setUserData(UserInfoBean bean) {
        // The avatar loads asynchronously with the app's default options, so it may appear after
        // the text fields.
        ImageLoader.getInstance().displayImage(bean.personal_cover, headImage, AppManager.defaultImageOptions);
        nameText.setText(bean.nickname);
        signText.setText(bean.signature);
        // Numeric fields are shown as plain decimal text, e.g. coin 25 becomes "25", with no
        // formatting or units.
        incomeText.setText(String.valueOf(bean.my_income));
        accountText.setText(String.valueOf(bean.coin));
        publishCountText.setText(String.valueOf(bean.my_publish));
        followCountText.setText(String.valueOf(bean.my_focus));
        fansCountText.setText(String.valueOf(bean.fans));
        favoriteCountText.setText(String.valueOf(bean.my_favorite));
        // The nickname is also copied into the toolbar, so the collapsed header shows the same
        // name as the card.
        toolbarNameText.setText(bean.nickname);
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only after inflation finishes, so lookups made earlier (for example in a
        // constructor) would return null.
        super.onFinishInflate();
        // In the layout editor preview, binding and listeners are skipped.
        if (isInEditMode()) {
            return;
        }
        // Must run before bindClickListeners, which attaches listeners to the fields this call
        // fills.
        bindViews();
        reserved(1);
        bindClickListeners();
    }

    private void reserved(int i) {
    }

    /**
     * 获取关注商品列表
     */
    private void getAttentionProductList() {
        // Repeats the login check so the uid and token read below come from a logged-in session.
        if (UserInfoCache.getInstance().isLoggedIn()) {
            // Page "1" is hard-coded, so only the first page of followed products is ever
            // requested.
            String url = ApiRequests.buildUserTokenPageUrl(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), "1");
            JsonRequest2<AttentionProductBean> request = new JsonRequest2<>(AttentionProductBean.class);
            request.setCallback(new BaseRequest.OnResultListener() {
                @Override
                public void onRequestDone(BaseRequest request) {
                    if (request.httpStatus == HttpURLConnection.HTTP_OK) {
                        if (request.resultCode == 1) {
                            AttentionProductBean bean = (AttentionProductBean) request.data;
                            // A null bean, a null product_list, a null user_attention or an empty
                            // list all show the empty placeholder and hide both the recycler and
                            // the add-product text.
                            if (bean == null || bean.product_list == null || bean.product_list.user_attention == null || bean.product_list.user_attention.size() <= 0) {
                                emptyProductLayout.setVisibility(VISIBLE);
                                productRecycler.setVisibility(GONE);
                                addProductText.setVisibility(GONE);
                            } else {
                                emptyProductLayout.setVisibility(GONE);
                                productRecycler.setVisibility(VISIBLE);
                                addProductText.setVisibility(VISIBLE);
                                // The adapter was created once in bindViews; each refresh only
                                // hands it a new list.
                                productAdapter.setProducts(bean.product_list.user_attention);
                            }
                        } else {
                            SafeToastUtils.showShortToast(activity, request.resultMsg);
                        }
                    } else {
                        // The non-200 branch toasts the HTTP status message and leaves the product
                        // area in its previous state.
                        SafeToastUtils.showShortToast(activity, request.statusMessage);
                    }
                }
            });
            // Fetches by full URL instead of by request code, because uid, token and page are
            // built into the URL.
            request.requestUrl(url);
        }
    }

    private void bindClickListeners() {
        accountLayout.setOnClickListener(this);
        // verticalOffset is 0 when the bar is fully expanded and goes negative while collapsing,
        // down to minus getTotalScrollRange at full collapse.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                // Fully expanded: the compact header is hidden.
                if (verticalOffset == 0) {
                    toolbarHead.setVisibility(GONE);
                } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    toolbarHead.setVisibility(VISIBLE);
                    setToolbarAlpha(255);
                } else {
                    toolbarHead.setVisibility(VISIBLE);
                    if (toolbarHead.getVisibility() == VISIBLE) {
                        // Alpha grows in proportion to how far the bar has collapsed; e.g.
                        // maxScroll 300 and offset -150 give 0.5 × 255 = 127.5, truncated to 127.
                        int alpha = (int) (((float) Math.abs(verticalOffset) / maxScroll) * 255f);
                        setToolbarAlpha(alpha);
                        Log.d("alpha", String.valueOf(alpha));
                    } else {
                        int alpha = (int) (((float) Math.abs(verticalOffset) / maxScroll) * 255f);
                        setToolbarAlpha(alpha);
                        Log.d("alphaPp|", String.valueOf(alpha));
                    }
                }
            }
        });
        // Every clickable element shares this onClick, which tells them apart by view id, so each
        // id handled there must be registered here.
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
        fansLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        editInfoLayout.setOnClickListener(this);
        addProductImage.setOnClickListener(this);
        addProductText.setOnClickListener(this);
        explainImage.setOnClickListener(this);
    }

    /**
     * 控件处理事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Login state is read once per click. Most destinations open LoginActivity instead when
        // logged out; download, about and the explain icon work without login.
        boolean isLogin = UserInfoCache.getInstance().isLoggedIn();
        switch (v.getId()) {
            case R.id.ll_my_publish:
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, MyPublishActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.ll_my_attention:
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, MyAttentionPersonalListActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.ll_my_collection:
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, MyCollectListActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.rl_my_message:
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, MyMessageActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.rl_my_account:
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, MyAccountMoneyActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.ll_my_fans:
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, MyFansActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            // The card and the name share one case: logged in, the click does nothing; logged out,
            // it opens login.
            case R.id.ll_my_card_top_login:
            case R.id.tv_my_card_name:
                if (isLogin) {
                    return;
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.rl_ask_me:
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, AskMeActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.rl_my_question:
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, MyQuestionNewActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.rl_my_answer:
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, MyAnswerActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.rl_my_download:
                // Download management opens without a login check, using getContext(), which is
                // the same activity the constructor stored.
                ActivityNavigator.startActivity(getContext(), DownloadManageActivity.class);
                break;
            case R.id.rl_my_income:
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, MyBalanceActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.rl_setting:
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, SettingActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            // About opens regardless of login state.
            case R.id.rl_about_our:
                ActivityNavigator.startActivity(activity, AboutActivity.class);
                break;
            case R.id.rl_feedback:
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, MoreFeedbackActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            // Opens the user's personal detail page with the uid passed as a string extra
            // "expertid". If the profile request has not succeeded yet, the logged-in click does
            // nothing.
            case R.id.rl_write_my_info:
                if (isLogin) {
                    Intent intent = new Intent();
                    if (userInfo != null) {
                        intent.putExtra("expertid", String.valueOf(userInfo.uid));
                        intent.setClass(activity, PersonalDetailPageActivity.class);
                        activity.startActivity(intent);
                    }
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
            // The explain icon is both the trigger and the anchor for the popup.
            case R.id.img_explain:
                showExplainPopup(explainImage);
                break;
            // The icon and the text both lead to the product page and apply the same login gate.
            case R.id.img_add_product:
            case R.id.tv_add_product:
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, ProductActivity.class);
                } else {
                    ActivityNavigator.startActivity(activity, LoginActivity.class);
                }
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        //title...
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        toolbarHead = (LinearLayout) findViewById(R.id.toolbar_head);
        publishLayout = (LinearLayout) findViewById(R.id.ll_my_publish);
        collectionLayout = (LinearLayout) findViewById(R.id.ll_my_collection);
        attentionLayout = (LinearLayout) findViewById(R.id.ll_my_attention);
        messageLayout = (RelativeLayout) findViewById(R.id.rl_my_message);
        accountLayout = (RelativeLayout) findViewById(R.id.rl_my_account);
        fansLayout = (LinearLayout) findViewById(R.id.ll_my_fans);
        loginCardLayout = (LinearLayout) findViewById(R.id.ll_my_card_top_login);
        headImage = (RoundImageView) findViewById(R.id.round_head_img);
        nameText = (TextView) findViewById(R.id.tv_my_card_name);
        accountText = (TextView) findViewById(R.id.tv_my_account);
        incomeText = (TextView) findViewById(R.id.tv_my_income);
        publishCountText = (TextView) findViewById(R.id.tv_my_publish_count);
        followCountText = (TextView) findViewById(R.id.tv_my_follow_count);
        fansCountText = (TextView) findViewById(R.id.tv_focus_me_count);
        favoriteCountText = (TextView) findViewById(R.id.tv_my_favorite_count);
        signText = (TextView) findViewById(R.id.tv_my_sign);
        toolbarNameText = (TextView) findViewById(R.id.tv_toolbar_name);
        //content...
        askMeLayout = (RelativeLayout) findViewById(R.id.rl_ask_me);
        questionLayout = (RelativeLayout) findViewById(R.id.rl_my_question);
        answerLayout = (RelativeLayout) findViewById(R.id.rl_my_answer);
        downloadLayout = (RelativeLayout) findViewById(R.id.rl_my_download);
        settingLayout = (RelativeLayout) findViewById(R.id.rl_setting);
        incomeLayout = (RelativeLayout) findViewById(R.id.rl_my_income);
        editInfoLayout = (RelativeLayout) findViewById(R.id.rl_write_my_info);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about_our);
        explainImage = (ImageView) findViewById(R.id.img_explain);
        addProductImage = (ImageView) findViewById(R.id.img_add_product);
        productRecycler = (RecyclerView) findViewById(R.id.recycler_product);
        addProductText = (TextView) findViewById(R.id.tv_add_product);
        emptyProductLayout = (LinearLayout) findViewById(R.id.ll_product_default);
        //初始化关注商品
        productRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        productAdapter = new AttentionProductListAdapter(activity);
        // Attaching the adapter once here lets later refreshes update data through setProducts
        // without rebuilding the list.
        productRecycler.setAdapter(productAdapter);
    }

    /**
     * 用户未登录状态
     */
    private void showLoggedOutState() {
        nameText.setText("请登录");
        signText.setText("这个家伙很懒,啥都没写");
        headImage.setImageResource(R.drawable.wode_weidenglu);
        toolbarNameText.setText("请登录");
        publishCountText.setText("0");
        followCountText.setText("0");
        fansCountText.setText("0");
        favoriteCountText.setText("0");
        accountText.setText("0");
        incomeText.setText("0");
        // Logged out, the product area always shows the empty placeholder with the recycler and
        // add text hidden, matching the empty-list case.
        emptyProductLayout.setVisibility(VISIBLE);
        productRecycler.setVisibility(GONE);
        addProductText.setVisibility(GONE);
    }

    private void showExplainPopup(View anchor) {
        // Inflated with a null parent because the PopupWindow supplies the container; a new layout
        // and popup are built on every click.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_explain, null);
        TextView sureText = (TextView) layout.findViewById(R.id.pop_tv_sure);
        sureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup stored in the field, which is the one most recently shown.
                explainPopup.dismiss();
            }
        });
        // The popup is 70% of the display width, e.g. 1080 px gives 756 px; its height wraps the
        // content.
        int width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        explainPopup = new PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that, with the outside-touchable and focusable flags, a touch
        // outside or the back key dismisses the popup.
        explainPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        explainPopup.setOutsideTouchable(true);
        explainPopup.setFocusable(true);
        // Restoring alpha to 1 and clearing the dim flag undoes the dimming applied after
        // showAtLocation, whichever way the popup is dismissed.
        explainPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });
        // The anchor only supplies the window; Gravity.CENTER with zero offsets places the popup
        // in the middle of the screen.
        explainPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Fades the activity window to 80% opacity while the popup is up; the dismiss listener
        // sets it back.
        lp.alpha = 0.8f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Maps the 0–255 range used by the scroll listener to a view alpha of 0–1, e.g. 127 gives
     * about 0.5. Only the toolbar name fades; the header container is just shown or hidden.
     */
    private void setToolbarAlpha(int alpha) {
        toolbarNameText.setAlpha(alpha / 255f);
        Log.d("setToolbarAlpha", "" + alpha);
    }
}
