/*
 * Shows an expert's profile page. onCreate reads the expert id from the intent extra "expertid",
 * builds the views, starts the detail request and then binds the click handlers. When the request
 * succeeds, fillExpertData copies the returned ExpertDetailBean into the header views, the tag
 * flex box and the list adapter, and keeps the bean in expertDetail so later clicks can read the
 * name and price from it. Five of the click targets first send a logged-out user to the login
 * screen. The follow button either opens settings on the viewer's own profile or toggles the
 * follow state through a second request. Sharing renders a share view to a bitmap, previews it in
 * a dialog, and then saves it or hands it to the share panel; onActivityResult reloads the detail.
 */
package com.he.joint.activity.other;

import com.loopj.android.http.RequestParams;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.he.joint.activity.my.PersonalSettingActivity;
import com.he.joint.activity.question.QuestionSearchActivity;
import com.he.joint.adapter.other.PersonalDetailAllAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.HomeAreaBean;
import com.he.joint.bean.response.ExpertDetailBean;
import com.he.joint.dialog.ShareDialog;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.fragment.DrArticleFragment;
import com.he.joint.fragment.DrQuestionFragment;
import com.he.joint.fragment.QuestionFragment;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.ShareView;
import com.he.joint.view.FlexBoxLayout;
import com.he.joint.view.PersonalPageViewItem;
import com.he.joint.view.RoundImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 个人详情页面
 */
public class PersonalDetailPageActivity extends BaseActivity implements View.OnClickListener {
    private List<HomeAreaBean> areaList;
    //上面部分
    private RoundImageView avatarView;
    private TextView nameView;
    private TextView locationView;
    private TextView articleCountView;
    private TextView zanCountView;
    private TextView titleView;
    private TextView followCountView; // 关注数
    private TextView fansCountView; // 粉丝
    private TextView branchCountView; //积分

    private ImageView searchButton; //搜索icon
    private ImageView backButton; // 返回
    private TextView followButton; // 关注 编辑
    private TextView messageView; // 立即留言
    private LinearLayout ratingContainer; //评论
    private TextView dtArticleCountView; //动态
    private ImageView questionButton; //提问
    private RatingBar ratingBar;

    private ImageView shareButton; //分享的Img

    private TextView myFocusCountView; //我关注的
    private TextView focusMeCountView; // 关注我的
    private TextView getLikeCountView; // 获得的点赞

    private ImageView messageButton; //点击私信
    private FlexBoxLayout flexBoxLayout;

    private FrameLayout contentFrame;

    /**
     * Id of the profile being shown. It is passed to the list adapter, the first two tab
     * fragments, both requests and every screen started from here. It is the empty string when the
     * intent has no extras or no "expertid" key.
     */
    private String expertId; //专家id
    /**
     * Stays null until a detail response arrives with resultCode 1. Click handlers check it before
     * reading the name, id or price, because a click can come before the load finishes or after it
     * fails.
     */
    private ExpertDetailBean expertDetail;

    private RecyclerView recyclerView; //recycleview
    private PersonalDetailAllAdapter allAdapter;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Tab labels in page order. Index i is both the label of tab i and the page title of
     * fragments[i] in initViews, so this array must stay the same length as that fragment array.
     */
    private String[] tabTitles = new String[]{"\u6587\u7ae0", "\u56de\u7b54", "\u63d0\u95ee"};
    private DrArticleFragment articleFragment;
    private DrQuestionFragment questionFragment;
    /**
     * Created together with the activity, so it is bound to the main thread's looper. Runnables
     * posted from the share callbacks therefore run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Created lazily by the first showShareDialog call and reused on later shares.
     */
    ShareView shareView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail_page);
        //获取数据
        if (null != getIntent() && null != getIntent().getExtras()) {
            // Bundle.getString with a default returns the empty string when the key is missing or
            // its value is null, so expertId is never null here.
            expertId = getIntent().getExtras().getString("expertid", "");
        } else {
            expertId = "";
        }


        //初始化View
        initViews();
        //网络获取数据
        loadExpertDetail();
        // Must run after initViews, which assigns every view field that gets a listener here; run
        // any earlier, those fields would still be null.
        bindClickListeners();
    }

    /**
     * Every target routes to onClick, which dispatches on the view id.
     */
    private void bindClickListeners() {
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        messageView.setOnClickListener(this);
        questionButton.setOnClickListener(this);
        ratingContainer.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
    }

    /**
     * expertId must already be set before this runs, because the adapter and the first two
     * fragments receive it here. The other fragment gets only its title.
     */
    private void initViews() {
        avatarView = (RoundImageView) findViewById(R.id.ivHead);
        nameView = (TextView) findViewById(R.id.tvName);
        locationView = (TextView) findViewById(R.id.tv_location);
        articleCountView = (TextView) findViewById(R.id.tv_article_count);
        zanCountView = (TextView) findViewById(R.id.tv_zan_count);
        titleView = (TextView) findViewById(R.id.tvTitle);
        followCountView = (TextView) findViewById(R.id.tv_follow_count);
        fansCountView = (TextView) findViewById(R.id.tv_fans_count);
        branchCountView = (TextView) findViewById(R.id.tv_branch_count);

        searchButton = (ImageView) findViewById(R.id.img_search);
        followButton = (TextView) findViewById(R.id.tv_follow);
        messageView = (TextView) findViewById(R.id.tv_personal_message);
        questionButton = (ImageView) findViewById(R.id.img_wenhao);
        ratingContainer = (LinearLayout) findViewById(R.id.ll_rating);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        shareButton = (ImageView) findViewById(R.id.img_share);
        messageButton = (ImageView) findViewById(R.id.img_message);
        flexBoxLayout = (FlexBoxLayout) findViewById(R.id.flex_box_layout);

        //动态
        dtArticleCountView = (TextView) findViewById(R.id.tv_dt_article_count);
        //我关注的
        myFocusCountView = (TextView) findViewById(R.id.tv_my_focus_count);
        // 关注我的
        focusMeCountView = (TextView) findViewById(R.id.tv_focus_me_count);
        // 获得的点赞
        getLikeCountView = (TextView) findViewById(R.id.tv_get_like_count);
        //recycleview列表设置
        recyclerView = (RecyclerView) findViewById(R.id.recycler_person);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts without rows; fillExpertData fills it later through buildItems once
        // the detail has loaded.
        allAdapter = new PersonalDetailAllAdapter(context, expertId);
        recyclerView.setAdapter(allAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_person);
        viewPager = (ViewPager) findViewById(R.id.view_pager_person);
        backButton = (ImageView) findViewById(R.id.topNavBarLeftBack);

        // tablayout   下面的 分组布局  文章 回答 提问
        for (int i = 0; i < tabTitles.length; i++) {
            // The tag records the tab's index; the label comes from tabTitles at the same index.
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(tabTitles[i]);
            tabLayout.addTab(tab);
        }

        //默认 文章  回答   提问
        articleFragment = DrArticleFragment.newInstance(tabTitles[0], expertId);
        questionFragment = DrQuestionFragment.newInstance(tabTitles[1], expertId);
        QuestionFragment questionFragment2 = QuestionFragment.newInstance(tabTitles[2]);

        // Declared final so the anonymous adapter below can capture it. Position 0 is articles,
        // then the DrQuestionFragment, then the QuestionFragment.
        final Fragment[] fragments = new Fragment[]{articleFragment, questionFragment, questionFragment2};

        // Returns the pre-built instances instead of creating new ones per position. The page
        // count is therefore fixed at the length of the fragments array, which is three.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });

        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, so the tabs
        // created in the loop above are replaced by tabs with the same titles. Selecting index 0
        // afterwards opens the first page.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).select();
    }


    private void openSearch() {
        ActivityNavigator.startActivity(context, QuestionSearchActivity.class);
    }

    /**
     * Pager adapter with one PersonalPageViewItem per entry of the activity's areaList. It reads
     * the list, context, content frame and expert id through its activity field.
     */
    public class HomeViewPagerAdapter extends PagerAdapter {

        PersonalDetailPageActivity activity;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list is treated as zero pages rather than throwing.
            if (activity.areaList == null) {
                return 0;
            }
            return activity.areaList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated against contentFrame with attach set to false, so the frame supplies only
            // layout params. The view is attached to the pager's own container on the next lines.
            PersonalPageViewItem viewItem = (PersonalPageViewItem) LayoutInflater.from(activity.context).inflate(R.layout.view_personal_viewpaper_item, activity.contentFrame, false);
            // Each item is told its page position and the expert id, so it can load content for
            // that tab.
            viewItem.setTab(position, activity.expertId);
            container.addView(viewItem);
            return viewItem;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so a plain identity check
            // matches a page to its view.
            return object == view;
        }
    }


    //填写数据
    private void fillExpertData(ExpertDetailBean expertDetail) {
        //头像
        ImageLoader.getInstance().displayImage(expertDetail.getPersonal_cover(), avatarView, AppManager.imageOptions);
        //昵称
        nameView.setText(expertDetail.getUsername());
        //地址
        locationView.setText(expertDetail.getProvince() + " " + expertDetail.getCity());
        //文章数量
        articleCountView.setText(expertDetail.getArticle_count() + "\u7bc7");
        //赞数量
        zanCountView.setText(expertDetail.getLikes() + "\u8d5e");
        //标题
        titleView.setText(expertDetail.getDescribe());
        //rating
        ratingBar.setRating((float) expertDetail.getComment_score());
        //关注
        followCountView.setText(String.valueOf(expertDetail.getFocus()));
        //粉丝
        fansCountView.setText(String.valueOf(expertDetail.getFans_number()));
        //积分
        branchCountView.setText(String.valueOf(expertDetail.getIntegral()));
        // 编辑的处理
        if (String.valueOf(expertDetail.getId()).equals(UserInfoCache.getInstance().getUid())) {
            // On the viewer's own profile the bean id, turned into a string, equals the cached
            // uid. The follow button then gets the label that onClick turns into opening
            // PersonalSettingActivity. The private-message icon is hidden; INVISIBLE keeps the
            // space it takes in the layout.
            followButton.setText("\u7f16\u8f91");
            messageButton.setVisibility(View.INVISIBLE);
        } else {
            // is_follow 0 means not followed, and any other value counts as followed. The selected
            // state mirrors the label. toggleFollow later flips both by comparing the button text
            // with the not-followed label set here.
            if (expertDetail.getIs_follow() == 0) {
                //没有关注
                followButton.setText("\u5173\u6ce8");
                followButton.setSelected(false);
            } else {
                followButton.setText("\u5df2\u5173\u6ce8");
                followButton.setSelected(true);
            }
        }

        // 标签list 转换
        for (int i = 0; i < expertDetail.getExpert_tag_list().size(); i++) {
            // Inflated with a null parent and added to flexBoxLayout one tag at a time. For
            // example, a list of three tags adds three views, in list order.
            View labelView = LayoutInflater.from(context).inflate(R.layout.item_personal_tag_button_blue, null);
            TextView textView = (TextView) labelView.findViewById(R.id.tv_item_question);
            ExpertDetailBean.TagListBean tagListBean = (ExpertDetailBean.TagListBean) expertDetail.getExpert_tag_list().get(i);
            textView.setText(tagListBean.getTitle());
            flexBoxLayout.addView(labelView);
        }
        //动态
        dtArticleCountView.setText(String.valueOf(expertDetail.getArticle_count()));
        //我关注的
        myFocusCountView.setText(String.valueOf(expertDetail.getFocus()));
        //关注我的
        focusMeCountView.setText(String.valueOf(expertDetail.getFans_number()));
        //获得的点赞
        getLikeCountView.setText(String.valueOf(expertDetail.getLikes()));
        // Hands the same bean to the list adapter after the header views are filled, so the list
        // rows are built from the same loaded data.
        allAdapter.buildItems(expertDetail, true);
    }

    //    请求网络
    public void loadExpertDetail() {
        // Paired with dismissLoading at the start of the callback, which runs on every outcome, so
        // the loading indicator is closed whether the request succeeds or fails.
        showLoading(this);
        JsonRequest2<ExpertDetailBean> request = new JsonRequest2<>(ExpertDetailBean.class);
        String uid = UserInfoCache.getInstance().getUid();
        RequestParams params = ApiRequests.buildExpertListParams(expertId, uid, "1", "1", "0");
        request.addAuthParams(params);
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // There are three outcomes. HTTP 200 with resultCode 1 stores and shows the bean.
                // HTTP 200 with any other code toasts the server's resultMsg. Any other status
                // toasts statusMessage. A successful response with null data leaves the page as it
                // was.
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        expertDetail = (ExpertDetailBean) result.data;
                        if (expertDetail != null) {
                            fillExpertData(expertDetail);
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.EXPERT_DETAIL);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Views with no case of their own, such as
        // messageView, fall through to default and do nothing.
        switch (view.getId()) {
            // 搜索
            case R.id.img_search:
                openSearch(); //跳转由ActivityNavigator 实现
                break;
            // 返回
            case R.id.topNavBarLeftBack:
                finish();
                break;
            // 关注 编辑
            case R.id.tv_follow:
                // A logged-out user is sent to login and the click ends there. The question,
                // rating, share and message cases use the same guard.
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                // If the detail has not loaded yet, expertDetail is null and the own-profile check
                // is skipped, so the click goes straight to toggleFollow.
                if (expertDetail != null && String.valueOf((expertDetail.getId())).equals(UserInfoCache.getInstance().getUid())) {
                    ActivityNavigator.startActivity(context, PersonalSettingActivity.class);
                    return;
                }
                toggleFollow();
                break;
            //提问
            case R.id.img_wenhao:
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                // The expert id goes under the same "expertid" key this screen reads. The
                // "person_money" extra is added only after the detail has loaded; before that it
                // is absent.
                Intent intent = new Intent(this, AskPersonalActivity.class);
                intent.putExtra("expertid", expertId);
                if (expertDetail != null) {
                    intent.putExtra("person_money", expertDetail.getPersonal_money());
                }
                startActivity(intent);
                break;
            // rating   点击跳转到评价列表
            case R.id.ll_rating:
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                // PersonalEvaluateListActivity reads this same "expertid" key in its initViews.
                Intent intent2 = new Intent(this, PersonalEvaluateListActivity.class);
                intent2.putExtra("expertid", expertId);
                startActivity(intent2);
                break;
            // 分享
            case R.id.img_share:
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                showShareDialog();
                break;
            // 私信
            case R.id.img_message:
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                Intent messageIntent = new Intent(this, PersonChatActivity.class);
                // The expert id is passed as the chat partner's uid. The display name is added
                // only after the detail has loaded.
                messageIntent.putExtra("personalUid", expertId);
                if (expertDetail != null) {
                    messageIntent.putExtra("personalName", expertDetail.getUsername());
                }
                startActivity(messageIntent);
                break;
            default:

                break;
        }

    }

    /**
     * Builds the share image from the loaded profile. The dialog itself is created only when the
     * share view calls back through complete().
     */
    private void showShareDialog() {

        if (null == shareView) {
            shareView = new ShareView(this);
        }
        // Fills the share layout from whatever expertDetail holds at this moment.
        shareView.setPersonData(expertDetail); //个人分享布局
        shareView.setComplete(new ShareView.ShareCompleteListener() {
            public ShareDialog dialog; //分享的全屏
            public Bitmap bitmap; //dialog上显示底层图片
            @Override
            public void complete() {
                // The bitmap is captured inside complete(), after the share view reports that it
                // is ready. Save, share and cancel all reuse this one bitmap.
                bitmap = shareView.captureBitmap();
                dialog = new ShareDialog(PersonalDetailPageActivity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setPreviewBitmap(bitmap);  //分享的图片
                dialog.listener = new ShareDialog.ShareDialogListener() {
                    @Override
                    public void onSaveClick() {
                        dialog.dismiss();
                        // Saving dismisses the dialog and keeps the bitmap unrecycled.
                        shareView.saveToGallery(bitmap);
                        Toast.makeText(getApplicationContext(), "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onShareClick() {
                        // The bitmap is first written to a cache file, because shareToPlatforms
                        // hands the share panel a local image path, not a Bitmap. Only after that
                        // is the bitmap recycled.
                        String imagePath = shareView.saveBitmapToCache(bitmap);
                        shareToPlatforms(imagePath);
                        dialog.dismiss();
                        // The isRecycled check stops the same bitmap from being recycled twice.
                        if (!bitmap.isRecycled()) bitmap.recycle();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                        if (!bitmap.isRecycled()) bitmap.recycle();
                    }
                };
                dialog.show();
            }
        });
    }

    /**
     * Initialises the share SDK on every call, then opens the share panel with a fixed title and
     * text, the same link for title and content, and the cached image path.
     */
    private void shareToPlatforms(String path) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // 分享标题
        oks.setTitle("\u5229\u5668");
        // 标题链接
        oks.setTitleUrl("http://www.joint-app.example/");
        // 分享文本
        oks.setText("\u5229\u5668");
        // 图片的本地路径
        oks.setImagePath(path);
        // 分享链接
        oks.setUrl("http://www.joint-app.example/");
        // 分享结果回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onCancel(Platform arg0, int arg1) {
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                // 提示分享成功
                handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(context, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onError(Platform platform, int errorCode, Throwable t) {
                Log.e("sharesdk", "sharesdk-error=" + t.toString());
                // When sharing to the Weibo platform fails, its stored account authorization is
                // removed, so the next share there starts a new authorization. For other platforms
                // the error is only logged.
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    platform.removeAccount(true);
                }
            }
        });
        oks.show(context);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the detail whatever the request or result code, so the page is refreshed after
        // any activity result comes back.
        loadExpertDetail();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    //    点击关注
    private void toggleFollow() {
        // Follow and unfollow send the same request: the viewer's uid and token plus the expert
        // id. On resultCode 1 the button flips locally instead of reloading the page. Any HTTP 200
        // response toasts the server's message, whether or not the toggle happened.
        showLoading(this);

        // No bean class is given; the callback reads only the status codes and messages, never the
        // data.
        JsonRequest2<Object> request = new JsonRequest2<>(null);
        RequestParams params = ApiRequests.buildFollowParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), expertId);
        request.addAuthParams(params);
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        // Text that matches the not-followed label from fillExpertData becomes
                        // followed and selected. Any other text, the followed label included,
                        // becomes not followed and unselected.
                        if ("\u5173\u6ce8".equals(followButton.getText().toString())) {
                            followButton.setText("\u5df2\u5173\u6ce8");
                            followButton.setSelected(true);
                        } else {
                            followButton.setText("\u5173\u6ce8");
                            followButton.setSelected(false);
                        }
                    }
                    SafeToastUtils.showShortToast(context, result.resultMsg);
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.FOLLOW);

    }


}
