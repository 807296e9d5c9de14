/*
 * Shows an expert's profile page: it reads the expert id from the launching intent, builds a
 * three-tab pager of fragments, fetches the expert's details from the server and fills the header
 * views with them. It also routes header taps to a follow toggle, a chat screen, a paid-question
 * screen, a ratings list or a share flow. Two pieces of state are shared across these paths:
 * expertId, fixed in onCreate, and expertDetail, which stays null until the detail request
 * succeeds, so click handlers that use it check for null first. Sharing goes from a ShareView
 * render to a captured bitmap, then a preview in ShareDialog, then either a gallery save or a
 * cache file handed to OnekeyShare.
 */
package com.he.joint.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.he.joint.activity.question.QuestionSearchActivity;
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
import com.he.joint.utils.ShareView;
import com.he.joint.utils.ToastUtils;
import com.he.joint.view.PersonalPageViewItem;
import com.he.joint.view.RoundImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener, and every header action except back and search first
 * requires a logged-in user, opening the login screen instead when there is none.
 */
public class PersonalPageActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Never null after onCreate, because it falls back to an empty string, and passed unchanged to
     * both requests, the first two fragments and every launched screen.
     */
    private String expertId;

    private ImageView imgWenhao;
    private LinearLayout ratingLayout;
    private RatingBar ratingBar;
    private ImageView imgShare;
    private TextView nameView, locationView,    articleCountView,    zanCountView,    titleView,    followCountView,    fansCountView,    branchCountView,followButton,messageView;
    private ImageView backButton;
    private RoundImageView ivHead;
    private ImageView searchView;

    /**
     * 滑动内容容器
     */
    private FrameLayout contentFrame;

    /**
     * Read only by HomeViewPagerAdapter, which reports zero pages while this is null.
     */
    private List<HomeAreaBean> areaList;

    /*
     * Fragment
     */
    private DrArticleFragment articleFragment; // 文章
    private DrQuestionFragment questionFragment; // 回答

    /**
     * Index order matters: positions 0, 1 and 2 must match the order of the fragments array built
     * in initViews, since the pager's page titles are looked up here by position.
     */
    private String[] tabTitles = new String[]{"文章","回答","提问"};
    /**
     * Null until loadExpertDetail gets result code 1 with a non-null body; onClick and
     * showShareDialog read it.
     */
    private ExpertDetailBean expertDetail   ;
    ShareView shareView ;
    /**
     * Created during construction on the UI thread, so runnables posted to it from the share
     * callback run on the main thread where a toast can be shown.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_page);

        // Either a missing intent or an intent without extras leaves the id as an empty string
        // instead of null.
        if (getIntent()!=null && getIntent().getExtras()!=null){
            expertId = getIntent().getExtras().getString("expertid","");
        }else{
            expertId ="";
        }
        // initViews must run first because loadExpertDetail's callback and bindClickListeners both
        // use the view fields it assigns.
        initViews();
        loadExpertDetail();
        bindClickListeners();

    }

    /**
     * Sends the same follow request whatever the current state and, on success, flips the button
     * between the follow and already-followed labels; the label text itself is the only record of
     * the state, and the follower counts are not refreshed.
     */
    private void toggleFollow(){
        showLoading(this);
        // A null bean class is passed, so no response body is mapped; only the status and result
        // code are read.
        JsonRequest2 request = new JsonRequest2<>(null);
        request.setParams(ApiRequests.buildFollowParams(UserInfoCache.getInstance().getUid(),UserInfoCache.getInstance().getUserToken(),expertId));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                dismissLoading();
                // Two failure levels: a non-200 HTTP status shows the transport message, while a
                // 200 with any result code other than 1 shows the server's own message.
                if (response.httpStatus == 200) {
                    if (response.resultCode==1){
                        if ("关注".equals(followButton.getText().toString())){
                            followButton.setText("已关注");
                        }else{
                            followButton.setText("关注");
                        }
                    }else{
                        ToastUtils.showToast(context, response.resultMsg);
                    }
                } else {
                    ToastUtils.showToast(context, response.statusMessage);
                }
            }

        });

        request.requestWithParams(RequestCodes.FOLLOW_EXPERT);
    }

    private void bindClickListeners(){
        searchView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        messageView.setOnClickListener(this);
        imgWenhao.setOnClickListener(this);
        ratingLayout.setOnClickListener(this);
        imgShare.setOnClickListener(this);
    }

    private void initViews(){
        ivHead =  findViewById(R.id.ivHead);
        nameView = (TextView) findViewById(R.id.tvName);
        locationView = (TextView) findViewById(R.id.tv_location);
        articleCountView =(TextView) findViewById(R.id.tv_article_count);
        zanCountView = (TextView) findViewById(R.id.tv_zan_count);
        titleView = (TextView) findViewById(R.id.tvTitle);
        followCountView = (TextView) findViewById(R.id.tv_follow_count);
        fansCountView = (TextView) findViewById(R.id.tv_fans_count);
        branchCountView = (TextView) findViewById(R.id.tv_branch_count);
        searchView = (ImageView) findViewById(R.id.img_search);
        followButton= (TextView) findViewById(R.id.tv_follow);
        messageView = (TextView) findViewById(R.id.tv_personal_message);
        imgWenhao = (ImageView) findViewById(R.id.img_wenhao);
        ratingLayout = (LinearLayout) findViewById(R.id.ll_rating);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        imgShare = (ImageView) findViewById(R.id.img_share);


        tabLayout = (TabLayout) findViewById(R.id.tab_layout_person);
        viewPager = (ViewPager) findViewById(R.id.view_pager_person);
        backButton = findViewById(R.id.topNavBarLeftBack);

        // Each tab's tag is its index, matching the fragment at the same position.
        for (int i = 0;i<tabTitles.length;i++){
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(tabTitles[i]);
            tabLayout.addTab(tab);
        }


        // The article and answer fragments receive expertId. The question tab gets just its title.
        articleFragment = DrArticleFragment.newInstance(tabTitles[0],expertId);
        questionFragment = DrQuestionFragment.newInstance(tabTitles[1],expertId);
        final Fragment[] fragments = new Fragment[]{
                articleFragment,
                questionFragment,
                QuestionFragment.newInstance(tabTitles[2]),
        };
        // The adapter hands back the pre-built fragment instances instead of creating new ones per
        // position.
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
        // 设置TabLayout和绑定ViewPager
        tabLayout.setupWithViewPager(viewPager);

        // Selecting tab 0 explicitly keeps the strip and the pager both on the articles page at
        // start.
        tabLayout.getTabAt(0).select();


    }

    private void openSearch(){
        ActivityNavigator.startActivity(context, QuestionSearchActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topNavBarLeftBack:
                this.finish();
                break;
            case R.id.img_search:
                openSearch();
                break;
            case R.id.tv_follow:
                // Not logged in opens the login screen and returns before any follow request is
                // sent.
                if (!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                toggleFollow();
                break;
            case R.id.tv_personal_message:
                if (!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                Intent intent = new Intent(this,PersonChatActivity.class);
                intent.putExtra("personalUid",expertId);
                // If the details have not loaded yet, the chat still opens with only the uid and
                // no display name.
                if (expertDetail!=null){
                    intent.putExtra("personalName",expertDetail.getUsername());
                }
                startActivity(intent);
                break;
            case R.id.img_wenhao:
                if (!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                Intent msgIntent =new Intent(this,AskPersonalActivity.class);
                msgIntent.putExtra("expertid",expertId);
                if (expertDetail!=null){
                    // The price is only passed when details are loaded; otherwise the ask screen
                    // gets just the expert id.
                    msgIntent.putExtra("person_money",expertDetail.getPersonal_money());
                }
                startActivity(msgIntent);
                break;
            case R.id.ll_rating:
                if (!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                Intent rintent = new Intent(this,PersonalEvaluateListActivity.class);
                rintent.putExtra("expertid",expertId);
                startActivity(rintent);
                break;
            case R.id.img_share:
                if (!UserInfoCache.getInstance().isLoggedIn()){
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                showShareDialog();
                break;
        }
    }

    /**
     * Fills the header from a loaded bean; for example province "A" and city "B" show as "A B",
     * and an article count of 12 becomes "12" plus the article suffix. The comment score is cast
     * to float for the rating bar, and is_follow equal to 0 selects the follow label while any
     * other value selects the already-followed label.
     */
    private void showExpertDetail(ExpertDetailBean expertDetailBean) {
        ImageLoader.getInstance().displayImage(expertDetailBean.getPersonal_cover(), ivHead, AppManager.imageOptions);
        nameView.setText(expertDetailBean.getUsername());
        locationView.setText(expertDetailBean.getProvince()+" "+expertDetailBean.getCity());
        articleCountView.setText(expertDetailBean.getArticle_count()+"篇");
        zanCountView.setText(expertDetailBean.getLikes()+"赞");
        titleView.setText(expertDetailBean.getDescribe());
        ratingBar.setRating((float) expertDetailBean.getComment_score());
        followCountView.setText(String.valueOf(expertDetailBean.getFocus()));
        fansCountView.setText(String.valueOf(expertDetailBean.getFans_number()));
        branchCountView.setText(String.valueOf(expertDetailBean.getIntegral()));
        if (expertDetailBean.getIs_follow()==0){
            followButton.setText("关注");
        }else{
            followButton.setText("已关注");
        }
    }

    /**
     * Reuses one ShareView per activity, pushes the current details into it and waits for its
     * completion callback before capturing the rendered card as a bitmap. That bitmap backs both
     * the dialog preview and whichever action the user picks.
     */
    private void showShareDialog() {
        if (shareView==null){
            shareView = new ShareView(this);
        }
        // Called on every share so the card reflects whatever expertDetail holds now, not the
        // state from an earlier share.
        shareView.setPersonData(expertDetail);
        shareView.setComplete(new ShareView.ShareCompleteListener() {
            @Override
            public void complete() {
                final Bitmap bitmap   =  shareView.captureBitmap();

                final ShareDialog dialog = new ShareDialog(PersonalPageActivity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setPreviewBitmap(bitmap);
                dialog.listener = new ShareDialog.ShareDialogListener() {
                    @Override
                    public void onSaveClick() {
                        dialog.dismiss();
                        shareView.saveToGallery(bitmap);
                        Toast.makeText(getApplicationContext(),"保存成功",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onShareClick() {
                        // The bitmap is written to a cache file before it is recycled below, since
                        // a recycled bitmap can no longer be encoded; the file path is what the
                        // share SDK receives.
                        String path = shareView.saveBitmapToCache(bitmap);
                        shareToPlatforms(path);
                        dialog.dismiss();
                        // The isRecycled check keeps the share and cancel paths from recycling the
                        // same bitmap twice.
                        if(!bitmap.isRecycled()){
                            bitmap.recycle();
                        }
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                        if(!bitmap.isRecycled()){
                            bitmap.recycle();
                        }
                    }
                };
                dialog.show();
            }
        });
    }


    private void shareToPlatforms(String bitmapPath){
        // The SDK is initialised on every share instead of once, before the OnekeyShare instance
        // is configured.
        ShareSDK.initSDK(context);
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle("利器");
        oks.setTitleUrl("http://www.share-site.example/");
        oks.setText("利器");
        // Points at the cache file written from the captured card, so the shared image is the same
        // one shown in the preview.
        oks.setImagePath(bitmapPath);
        oks.setUrl("http://www.share-site.example/");

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                // The success toast is posted through the main-thread handler rather than shown
                // directly from the callback.
                handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("sharesdk","sharesdk-error="+throwable.toString());
                // Only for Sina Weibo does an error drop the stored account, so the next share
                // there starts a fresh authorisation; other platforms just log the throwable.
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    platform.removeAccount(true);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        oks.show(context);
    }


    /**
     * Requests the expert's details with expertId, the current user's uid and three fixed "1"
     * arguments, then on success stores the bean in expertDetail and renders it. A successful
     * response with a null body leaves the header as laid out and expertDetail null.
     */
    public void loadExpertDetail(){
        showLoading(this);
        JsonRequest2<ExpertDetailBean> request = new JsonRequest2<ExpertDetailBean>(ExpertDetailBean.class);
        request.setParams(ApiRequests.buildExpertListParams(expertId,UserInfoCache.getInstance().getUid(),"1","1","1"));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                dismissLoading();
                if (response.httpStatus == 200) {
                    if (response.resultCode==1){
                        expertDetail = (ExpertDetailBean) response.data;
                        if (expertDetail!=null){
                            showExpertDetail(expertDetail);
                        }
                    }else{
                        ToastUtils.showToast(context, response.resultMsg);
                    }
                } else {
                    ToastUtils.showToast(context, response.statusMessage);
                }
            }

        });

        request.requestWithParams(RequestCodes.EXPERT_DETAIL);
    }

    /**
     * Pager adapter that inflates one PersonalPageViewItem per entry of the outer activity's
     * areaList and tells each item its position and the expertId; every member reaches the
     * activity through the activity field.
     */
    public class HomeViewPagerAdapter extends PagerAdapter {
        PersonalPageActivity activity;

        @Override
        public int getCount() {
            if (activity.areaList == null)
                return 0;
            return activity.areaList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem returns the inflated view itself
            // as the page key.
            return o == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PersonalPageViewItem viewItem = (PersonalPageViewItem) LayoutInflater.from(activity.context).inflate(
                    R.layout.view_personal_viewpaper_item, activity.contentFrame, false);
            viewItem.setTab(position,activity.expertId);
            container.addView(viewItem);
            return viewItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
