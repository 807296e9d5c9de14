/*
 * Shows an expert's profile screen with two tabs, answers and questions, each a fragment built
 * from the expert id in the launching intent. onCreate reads the extras, builds the tabs and
 * pager, starts the detail request, and then registers the click listener. The detail result is
 * kept in expertDetail and reused later by the share card and by the chat and ask intents. All
 * clicks go through one onClick switch, where the follow, chat, share, ask and rating actions
 * first send users who are not logged in to the login screen. Sharing renders the detail into a
 * bitmap and previews it in a dialog, then either saves it or passes its cached file path to the
 * one-key share panel.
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
import com.he.joint.session.UserInfoCache;
import com.he.joint.fragment.DrAnswerFragment;
import com.he.joint.fragment.DrQuestionFragment;
import com.he.joint.utils.ShareView;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.view.PersonalPageViewItem;

import java.util.HashMap;
import java.util.List;

public class PersonalAllDataActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index 0 is the answers tab and index 1 is the questions tab. The same order is used for the
     * fragments and the pager titles, and initialTab indexes into this array.
     */
    private String[] tabTitles = new String[]{"回答", "提问"};

    private DrAnswerFragment answerFragment;// 回答
    private DrQuestionFragment questionFragment;// 提问
    private List<HomeAreaBean> areaList;
    private FrameLayout containerLayout;
    /**
     * Empty string when the intent carries no extras. It is passed to both fragments, to every
     * request and to the chat, ask and rating intents.
     */
    private String expertId;

    /**
     * The follow state is kept only in this label's text, and followExpert reads that text to
     * decide what to show next.
     */
    private TextView followButton;

    /**
     * Comes from the "index" extra, default 0. It must be a valid tab position (0 or 1) because
     * initViews selects it directly.
     */
    private int initialTab;

    /** 分享栏 */
    ShareView shareView;
    /**
     * Stays null until a detail request succeeds with data. The chat and ask intents check it for
     * null, but the share card receives it as it is.
     */
    private ExpertDetailBean expertDetail;

    /** 关注或取消关注 */
    private void followExpert() {
        // The loading overlay is shown before the request, and the callback dismisses it for every
        // outcome.
        showLoading(this);

        // The response class is null, so no body is parsed; only the HTTP status and result code
        // are read.
        JsonRequest2 request = new JsonRequest2(null);
        request.addAuthParams(ApiRequests.buildFollowParams(
                UserInfoCache.getInstance().getUid(),
                UserInfoCache.getInstance().getUserToken(),
                expertId));

        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                PersonalAllDataActivity.this.dismissLoading();

                // Success needs HTTP 200 and resultCode 1. The label is then flipped locally
                // rather than re-read from the server: "关注" becomes "已关注", and any other text
                // becomes "关注". Any other result code shows the server's resultMsg, and a non-200
                // status shows statusMessage.
                if (response.httpStatus == 200) {
                    if (response.resultCode == 1) {
                        if ("关注".equals(followButton.getText().toString())) {
                            followButton.setText("已关注");
                        }else {
                            followButton.setText("关注");
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, response.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, response.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.FOLLOW_EXPERT);
    }


    /**
     * Created with no looper argument, so it posts to the thread that builds the activity. The
     * share success toast goes through it.
     */
    private Handler handler = new Handler();

    /**
     * Registers the activity as click listener for the back button only.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.topNavBarLeftBack);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_person);
        viewPager = (ViewPager) findViewById(R.id.view_pager_person);
        // Each tab is tagged with its own index before being added.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(tabTitles[i]);
            tabLayout.addTab(tab);
        }
        // Each fragment gets its title and the expert id once, at creation, so expertId must
        // already be set when initViews runs.
        answerFragment = DrAnswerFragment.newInstance(tabTitles[0], expertId);
        questionFragment = DrQuestionFragment.newInstance(tabTitles[1], expertId);

        // A fixed array captured by the adapter, so getItem always returns these same two
        // instances.
        final Fragment[] fragments = new Fragment[]{answerFragment, questionFragment};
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

        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, so the visible
        // titles still come from tabTitles.
        tabLayout.setupWithViewPager(viewPager);
        // Selecting the tab also moves the pager to the matching page.
        tabLayout.getTabAt(initialTab).select();
    }

    private void openSearch() {
        ActivityNavigator.startActivity(context, QuestionSearchActivity.class);
    }

    /**
     * The ShareView is created on first use and reused afterwards. Each call rebinds the current
     * expertDetail and a new completion listener, and the preview dialog is only built inside
     * complete().
     */
    private void showShareDialog() {

        if (shareView == null) {
            shareView = new ShareView(PersonalAllDataActivity.this);
        }
        shareView.setPersonData(expertDetail);
        shareView.setComplete(new ShareView.ShareCompleteListener() {
            @Override
            public void complete() {
                // One bitmap is captured per completion and shared by the preview and by the save,
                // share and cancel actions.
                final Bitmap bitmap = shareView.captureBitmap();
                final ShareDialog dialog = new ShareDialog(PersonalAllDataActivity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setPreviewBitmap(bitmap);
                dialog.listener = new ShareDialog.ShareDialogListener() {

                    @Override
                    public void onSaveClick() {
                        dialog.dismiss();
                        // Saving does not recycle the bitmap, while the share and cancel paths
                        // recycle it after use.
                        shareView.saveToGallery(bitmap);
                        Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onShareClick() {
                        // The bitmap is written to a cache file first because the share panel
                        // takes an image path. It is recycled only after shareToPlatforms has been
                        // handed that path.
                        String path = shareView.saveBitmapToCache(bitmap);
                        shareToPlatforms(path);

                        dialog.dismiss();
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                };
                dialog.show();

            }
        });
    }

    /**
     * Initialises the share SDK and fills the panel with a fixed title, text and link, using the
     * given file path as the image.
     */
    private void shareToPlatforms(String path) {

        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("利器");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.app-share.example/");
        // text是分享文本
        oks.setText("利器");
        //图片路径
         oks.setImagePath(path);
        // 分享链接
        oks.setUrl("http://www.app-share.example/");

        // 分享回调监听
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                // The success toast is posted through the handler rather than shown directly from
                // the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // On a share error the message is logged, and for Sina Weibo the platform's stored
                // account is removed.
                Log.e("sharesdk", "sharesdk-error=" + arg2.toString());
                if ((SinaWeibo.NAME).equals(arg0.getName())) {
                    arg0.removeAccount(true);
                }

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {

            }
        });
        // 启动分享GUI
        oks.show(context);
    }

    /** 加载专家信息 */
    public void loadExpertDetail() {
        showLoading(this);

        JsonRequest2 request = new JsonRequest2(ExpertDetailBean.class);
        // Uses the same parameter builder as the article screen. In that screen the third and
        // fourth arguments carry the page and sort order; here they are fixed at "1".
        request.addAuthParams(ApiRequests.buildExpertListParams(
                expertId,
                UserInfoCache.getInstance().getUid(),
                "1",
                "1",
                "1"
        ));

        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                PersonalAllDataActivity.this.dismissLoading();

                if (response.httpStatus == 200) {
                    if (response.resultCode == 1) {
                        // expertDetail is replaced only when resultCode is 1. If the data is null
                        // it ends up null, and onExpertLoaded runs only when it is not null.
                        expertDetail = (ExpertDetailBean) response.data;
                        if (expertDetail != null){
                            onExpertLoaded(expertDetail);
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, response.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, response.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.EXPERT_DETAIL);
    }

    /** 专家信息加载完成 */
    private void onExpertLoaded(ExpertDetailBean data) {

    }

    /**
     * The page count follows activity.areaList and is 0 when the list is null. Each page inflates
     * a PersonalPageViewItem set to its position and the expert id, adds it to the container, and
     * destroyItem removes it again. The activity field must be assigned before the pager uses this
     * adapter.
     */
    public class HomeViewPagerAdapter extends PagerAdapter {
        PersonalAllDataActivity activity;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return activity.areaList == null ? 0 : activity.areaList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PersonalPageViewItem view = (PersonalPageViewItem) LayoutInflater.from(activity.context).inflate(R.layout.view_personal_viewpaper_item, activity.containerLayout, false);
            view.setTab(position, activity.expertId);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem.
            return object == view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_all);

        // Without extras, expertId becomes empty and initialTab keeps its default of 0.
        if (getIntent()!=null && getIntent().getExtras()!=null){
            expertId = getIntent().getExtras().getString("expertid", "");
            initialTab = getIntent().getExtras().getInt("index", 0);

        }else{
            expertId = "";
        }

        // initViews must run after expertId is read because the fragments capture it, and the
        // detail request then fills expertDetail asynchronously.
        initViews();
        loadExpertDetail();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 关注
            case R.id.tv_follow:
                // Each login-gated case returns right after opening the login screen, so the
                // action is not carried out.
                if (!UserInfoCache.getInstance().isLoggedIn()) { // 未登录
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                followExpert();
                break;

            // 聊天
            case R.id.tv_personal_message:
                if (!UserInfoCache.getInstance().isLoggedIn()) { // 未登录
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                Intent intent = new Intent(PersonalAllDataActivity.this,PersonChatActivity.class);
                intent.putExtra("personalUid", expertId);
                // The name extra is added only once the detail has loaded; otherwise the chat
                // screen gets the uid alone.
                if (expertDetail!=null)
                    intent.putExtra("personalName",expertDetail.getUsername());
                 startActivity(intent);

                break;

            // 分享
            case R.id.img_share:
                if (!UserInfoCache.getInstance().isLoggedIn()) { // 未登录
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                showShareDialog();
                break;

            // 提问
            case R.id.img_wenhao:
                if (!UserInfoCache.getInstance().isLoggedIn()) { // 未登录
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                Intent intent1 = new Intent(PersonalAllDataActivity.this,AskPersonalActivity.class);
                intent1.putExtra("expertid", expertId);
                   // The price extra is sent only when expertDetail is loaded.
                   if (expertDetail!=null)
                       intent1.putExtra("person_money",expertDetail.getPersonal_money());
                startActivity(intent1);
                break;

            // 搜索
            case R.id.img_search:
                openSearch();
                break;

            // 返回
            case R.id.topNavBarLeftBack:
                finish();
                break;

            case R.id.ll_rating:
                if (!UserInfoCache.getInstance().isLoggedIn()) { // 未登录
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                Intent intent2 = new Intent(PersonalAllDataActivity.this,PersonalEvaluateListActivity.class);
                intent2.putExtra("expertid", expertId);
                startActivity(intent2);
                break;

            default:
                break;
        }
    }
}
