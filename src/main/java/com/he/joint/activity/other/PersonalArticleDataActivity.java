/*
 * Lists an expert's articles in a pull-to-refresh expandable list, paged and sorted through one
 * detail request keyed by the expert id. onCreate reads the expert id and builds the views.
 * setupSortToggle then fires the first page-1 load and wires the sort label, and setupRefresh
 * wires pull-down (back to page 1, replace the list) and pull-up (next page, append). Every
 * successful response also replaces expertDetail and the article count label. That detail feeds
 * the share card and the chat and ask intents launched from onClick.
 */
package com.he.joint.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.he.joint.adapter.other.DtArticleAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.ExpertDetailBean;
import com.he.joint.dialog.ShareDialog;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.ShareView;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.HashMap;

/**
 * 个人动态文章
 */

public class PersonalArticleDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Empty string when the intent has no extras, and sent with every request.
     */
    private String expertId;
    private TextView allNewsTab,newestNewsTab;
    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView listView;
    private DtArticleAdapter articleAdapter;
    private View footerView;
    /**
     * Page number counted from 1. It is reset to 1 by refresh and sort changes and incremented
     * before each load-more. For example, two pull-ups after the first load request pages 2 and 3,
     * and a pull-down goes back to 1.
     */
    private int pageIndex;
    /**
     * Starts at "1" and is switched between "1" and "2" by the sort label. Refresh and load-more
     * reuse it.
     */
    private String sortOrder = "1";
    /** 分享栏 */
    ShareView shareView;
    private ExpertDetailBean expertDetail;
    /**
     * The parameters shadow the fields of the same name. loadMore picks which indicator to close
     * and whether the adapter appends or replaces.
     */
    private void loadArticles(final int pageIndex, String sortOrder, final boolean loadMore){
        JsonRequest2 request = new JsonRequest2(ExpertDetailBean.class);
        request.addAuthParams(ApiRequests.buildExpertListParams(
                expertId,
                UserInfoCache.getInstance().getUid(),
                String.valueOf(pageIndex),
                sortOrder,
                "1"
        ));

        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {

                // On HTTP 200 the indicator is closed with 0 before the result code is checked, so
                // a non-1 result still ends the spinner that way.
                if (response.httpStatus == 200) {
                    if (loadMore){
                        refreshLayout.finishLoadMore(0);
                    }else{
                        refreshLayout.finishRefresh(0);
                    }
                    if (response.resultCode == 1) {
                        ExpertDetailBean bean = (ExpertDetailBean) response.data;
                        if (bean!=null){
                            expertDetail = bean;
                            // The count label is rewritten from each successful response, page 1
                            // or later.
                            allNewsTab.setText("文章(" + bean.getArticle_count() + ")");
                            if (loadMore){
                                // Load-more appends the page's doc list; a refresh or sort change
                                // replaces the whole list.
                                articleAdapter.appendArticles(bean.getNews().getDoc_list());
                            }else{
                                articleAdapter.setArticles(bean.getNews().getDoc_list());
                            }
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, response.resultMsg);
                    }
                } else {
                    // On an HTTP error the indicator matching the request is closed with code 1.
                    if (loadMore){
                        refreshLayout.finishLoadMore(1);
                    }else{
                        refreshLayout.finishRefresh(1);
                    }
                    SafeToastUtils.showShortToast(context, response.statusMessage);
                }

            }
        });
        request.requestWithParams(RequestCodes.EXPERT_DETAIL);

    }

    //上下拉刷新
    private void setupRefresh(){
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page number is raised before the request and stays raised whatever the
                // result.
                pageIndex ++;
                loadArticles(pageIndex,sortOrder,true);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;
                loadArticles(pageIndex,sortOrder,false);
            }
        });
    }

    private void initViews() {
        setTitle2("动态文章");
        listView = (PullableExpandableListView) findViewById(R.id.pull_my_question);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        // Both pull directions are enabled so that setupRefresh can receive refresh and load-more
        // events.
        listView.setCanLoadMore(true);
        listView.setCanLoadRefresh(true);
        // The footer is added before setAdapter, the order that older ListView versions require
        // for footers.
        footerView = LayoutInflater.from(context).inflate(R.layout.view_footer,null);
        listView.addFooterView(footerView);
        allNewsTab = (TextView) findViewById(R.id.tv_all_news);//文章
        newestNewsTab = (TextView) findViewById(R.id.tv_newest_news);//按时间或者热度排序
        articleAdapter = new DtArticleAdapter(context);
        listView.setAdapter(articleAdapter);
    }

    private void openSearch() {
        ActivityNavigator.startActivity(context, QuestionSearchActivity.class);
    }

    /**
     * Same share flow as the profile screen. expertDetail is set by the last successful load and
     * is null until then.
     */
    private void openShareDialog() {
        if (shareView == null) {
            shareView = new ShareView(PersonalArticleDataActivity.this);
        }
        shareView.setPersonData(expertDetail);
        shareView.setComplete(new ShareView.ShareCompleteListener() {
            @Override
            public void complete() {
                // One bitmap per completion is shared by the preview, save, share and cancel
                // paths. The share and cancel paths recycle it, while save leaves it alone.
                final Bitmap bitmap = shareView.captureBitmap();
                final ShareDialog dialog = new ShareDialog(PersonalArticleDataActivity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setPreviewBitmap(bitmap);
                dialog.listener = new ShareDialog.ShareDialogListener() {

                    @Override
                    public void onSaveClick() {
                        dialog.dismiss();
                        shareView.saveToGallery(bitmap);
                        Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onShareClick() {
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
     * Bound to the thread that constructs the activity, and used to post the share success toast.
     */
    private Handler handler = new Handler();

    /** 分享到分享平台 */
    private void shareToPlatforms( String pictureUrl) {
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
        oks.setImagePath(pictureUrl);
        // 分享链接
        oks.setUrl("http://www.app-share.example/");

        // 分享回调监听
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Log.e("sharesdk", "sharesdk-error=" + arg2.toString());
                // For Sina Weibo errors, the stored account is removed from the platform after
                // logging.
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

    /**
     * Routes the screen title to the top bar, with null as the second argument.
     */
    @Override
    protected void setTitle2(String title) {
        initTopBar(title, null);
    }

    public void setupSortToggle(){

            // The first load always uses page 1 and sort "1", which matches the initial sortOrder.
            pageIndex = 1;
            loadArticles(pageIndex, "1", false);

        newestNewsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The label text decides the new state. "按时间排序" becomes "按热度排序" with sortOrder
                // "2"; any other text switches to sortOrder "1" and the label "按时间排序". Both
                // branches restart at page 1 and replace the list.
                if ("按时间排序".equals(newestNewsTab.getText().toString())){
                    newestNewsTab.setText("按热度排序");
                    pageIndex = 1;
                    sortOrder = "2";
                    loadArticles(pageIndex,sortOrder,false);

                }else {
                    pageIndex = 1;
                    sortOrder = "1";
                    loadArticles(pageIndex,sortOrder,false);
                    newestNewsTab.setText("按时间排序");
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 关注
            case R.id.tv_follow:
                // Here the follow case only checks login and then does nothing more.
                if (!UserInfoCache.getInstance().isLoggedIn()) { // 未登录
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }

                break;

            // 聊天
            case R.id.tv_personal_message:
                if (!UserInfoCache.getInstance().isLoggedIn()) { // 未登录
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                Intent intent = new Intent(PersonalArticleDataActivity.this,PersonChatActivity.class);
                intent.putExtra("personalUid", expertId);
                // The name extra is included only after a load has filled expertDetail.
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
                openShareDialog();
                break;

            // 提问
            case R.id.img_wenhao:
                if (!UserInfoCache.getInstance().isLoggedIn()) { // 未登录
                    ActivityNavigator.startActivity(context, LoginActivity.class);
                    return;
                }
                Intent intent1 = new Intent(PersonalArticleDataActivity.this, AskPersonalActivity.class);
                intent1.putExtra("expertid", expertId);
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
                Intent intent2 = new Intent(PersonalArticleDataActivity.this,PersonalEvaluateListActivity.class);
                intent2.putExtra("expertid", expertId);
                startActivity(intent2);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_article_dr);

        // Without extras, expertId falls back to an empty string.
        if (getIntent() != null && getIntent().getExtras() != null) {
            expertId = getIntent().getExtras().getString("expertid", "");
        } else {
            expertId = "";
        }
        // initViews must come first, because the first load's callback and the sort listener use
        // the views it looks up.
        initViews();
        setupSortToggle();
        setupRefresh();
    }


}
