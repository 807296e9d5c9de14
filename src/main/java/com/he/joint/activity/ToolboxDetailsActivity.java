/*
 * Shows one toolbox entry, chosen by the "toolbox_id" extra, as a paged list with a title, a like
 * count, a favourite star and a share action. loadDetails fetches a page and either replaces or
 * extends the held details object. It then pushes the details to the adapter and refreshes the
 * star and like count from them. Its mode argument decides whether a loading dialog is shown and
 * which pull-to-refresh callback is finished. The load, refresh, favourite and click paths all
 * share pageIndex, details and favorited. The like and favourite actions send their own requests
 * and update only the views they touch.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.adapter.ToolboxDetailsAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CollectsRequest;
import com.he.joint.api.DocumentLikesRequest;
import com.he.joint.api.ToolboxDetailsRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.DocumentLikesBean;
import com.he.joint.bean.ToolboxDetailsBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.DoubleTapGuard;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.third.view.pullablelistview.PullToRefreshLayout;

import java.util.HashMap;

public class ToolboxDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the title of each successful response, whether or not the list changed.
     */
    private TextView titleView4;

    /**
     * Data for every page loaded so far. It is null until a first non-empty page arrives, and the
     * share action does nothing until then.
     */
    private ToolboxDetailsBean details;

    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    private ToolboxDetailsAdapter adapter;

    private RelativeLayout zanLayout;
    private RelativeLayout favorLayout;

    private RelativeLayout shareLayout;

    private ImageView backButton;
    private ImageView favorButton;

    private TextView likesView;

    private Handler handler = new Handler();

    private String toolboxId;

    /**
     * The last page number requested. A refresh resets it to 1 and each load-more raises it by
     * one.
     */
    private int pageIndex = 1;

    /**
     * A local copy of the favourite state. It is set from the loaded details and flipped after
     * each successful toggle, and toggleFavorite reads it to pick the next icon.
     */
    private boolean favorited = false;

    /**
     * This must run before loadDetails, because the result callback writes to the adapter, title
     * and star views looked up here.
     */
    private void initViews() {
        zanLayout = (RelativeLayout) findView(R.id.rlZan);
        favorLayout = (RelativeLayout) findView(R.id.rlFavor);
        shareLayout = (RelativeLayout) findView(R.id.rlShare);

        likesView = (TextView) findView(R.id.tvZanCount);

        backButton = (ImageView) findView(R.id.ivBack);
        favorButton = (ImageView) findView(R.id.ivFavor);
        // shareButton gets no listener; only the share layout is wired to onClick.
        ImageView shareButton = (ImageView) findView(R.id.ivShare);

        zanLayout.setOnClickListener(this);
        favorLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        titleView4 = (TextView) findViewById(R.id.tvTitle);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (ListView) findViewById(R.id.listView);

        adapter = new ToolboxDetailsAdapter(context);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The index is raised before the request and rolled back in loadDetails when the
                // request fails, so the same page is asked for on the next try.
                pageIndex++;
                loadDetails(3, "" + pageIndex);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh restarts from page 1, so loadDetails replaces details instead of
                // appending to them.
                pageIndex = 1;
                loadDetails(2, "1");
            }
        });

    }

    /**
     * The new state is not read from the response. On success the local flag is flipped and the
     * star icon swapped to match, so the icon is only right if favorited was right before the
     * call.
     */
    private void toggleFavorite(String toolboxId) {
        showLoading(context);
        CollectsRequest request = new CollectsRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        if (!favorited) {
                            favorited = true;
                            favorButton.setImageResource(R.drawable.ty_xingxing1);
                        } else {
                            favorited = false;
                            favorButton.setImageResource(R.drawable.favor);
                        }

                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        };
        request.requestCollects(toolboxId, "1");
    }

    /**
     * Unlike toggleFavorite, this shows no loading dialog first. On success, the like count in the
     * response replaces the one on screen.
     */
    private void likeToolbox(String toolboxId) {
        DocumentLikesRequest request = new DocumentLikesRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                        DocumentLikesBean bean = (DocumentLikesBean) result.data;
                        if (bean != null && StringUtils2.isNotEmpty(bean.likes)) {
                            // A count of "0" hides the label instead of showing zero. An empty or
                            // missing count leaves the label as it is.
                            if (bean.likes.equals("0")) {
                                likesView.setVisibility(View.GONE);
                            } else {
                                likesView.setVisibility(View.VISIBLE);
                                likesView.setText(bean.likes);
                            }
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        };
        request.getDocumentLikes(toolboxId, "7");
    }

    /**
     * Builds a one-key share sheet from the share data of the loaded details and shows it over
     * this activity.
     */
    private void share(ToolboxDetailsBean.ShareBean shareBean) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareBean.title);
        oks.setTitleUrl(shareBean.url);
        oks.setText(shareBean.content);
        if (StringUtils2.isNotEmpty(shareBean.cover_url)) {
            oks.setImageUrl(shareBean.cover_url);
        } else {
            // When there is no cover image, a fixed logo image address is used, so the share
            // always carries a picture.
            oks.setImageUrl("http://api.sample.example/uploads/attachment/image/logo.png");
        }

        oks.setUrl(shareBean.url);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // A success toast appears only for three named platforms; completions on any other
                // platform are silent.
                if (SinaWeibo.NAME.equals(platform.getName()) || platform.getName().equals("QZone") || platform.getName().equals("WechatMoments")) {
                    // The toast is posted through the handler created with the activity. It
                    // therefore runs on that thread's looper and not on the callback's thread.
                    handler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("sharesdk", "sharesdk-error=" + throwable.toString());
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    // For this one platform the stored account is removed after an error, so the
                    // next share starts without the saved account.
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
     * Mode 1 is the first load and shows the loading dialog, mode 2 comes from pull-to-refresh and
     * mode 3 from load-more. page is the page number as a string, and "1" replaces the held
     * details.
     */
    public void loadDetails(final int mode, final String page) {
        if (mode == 1) {
            showLoading(context);
        }
        ToolboxDetailsRequest request = new ToolboxDetailsRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // Stays 0 for any HTTP 200 answer with result code 1, even an empty page, and
                // becomes 5 on any failure. The refresh layout below receives this value.
                int state = 0;
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        ToolboxDetailsBean data = (ToolboxDetailsBean) result.data;
                        if (data != null && StringUtils2.isNotEmpty(data.title)) {
                            titleView4.setText(data.title);
                        }
                        if (data != null && CollectionUtils.isListNotEmpty(data.toolbox_list)) {
                            // Later pages only append their list items to the held details object,
                            // so its other fields keep the values of the first page. For example,
                            // after pages 1 and 2 the star and like count still reflect page 1's
                            // is_favorite and likes.
                            if (page.equals("1") || details == null) {
                                details = data;
                            } else {
                                for (int i = 0; i < data.toolbox_list.size(); i++) {
                                    details.toolbox_list.add(data.toolbox_list.get(i));
                                }
                            }

                            adapter.setDetails(details);
                            adapter.notifyDataSetChanged();

                            // Any value other than "1" counts as not favourited.
                            if (details.is_favorite.equals("1")) {
                                favorited = true;
                                favorButton.setImageResource(R.drawable.ty_xingxing1);
                            } else {
                                favorited = false;
                                favorButton.setImageResource(R.drawable.favor);
                            }

                            if (StringUtils2.isNotEmpty(details.likes)) {
                                if (details.likes.equals("0")) {
                                    likesView.setVisibility(View.GONE);
                                } else {
                                    likesView.setVisibility(View.VISIBLE);
                                    likesView.setText(details.likes);
                                }
                            }

                        }

                    } else {
                        state = 5;
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    state = 5;
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
                // Mode 1 has no pull gesture in progress, so only modes 2 and 3 report back to the
                // layout.
                if (2 == mode) {
                    refreshLayout.refreshFinish(state);
                } else if (3 == mode) {
                    if (state == 5) {
                        pageIndex--;
                    }
                    refreshLayout.loadMoreFinish(state);
                }
            }
        };
        request.getToolboxDetails(toolboxId, page);
    }

    @Override
    public void onClick(View v) {
        // Taps that DoubleTapGuard reports as double taps are dropped before any action runs.
        if (DoubleTapGuard.isDoubleTap()) {
            return;
        }
        if (v.getId() == zanLayout.getId()) {
            if (StringUtils2.isNotEmpty(toolboxId)) {
                AnalyticsTracker.trackEvent(context, "有用的点击", "");
                likeToolbox(toolboxId);
            }
        } else if (v.getId() == backButton.getId()) {
            finish();
        } else if (v.getId() == favorLayout.getId()) {
            // Only the favourite action needs a signed-in user. Otherwise the login screen opens
            // and nothing else happens.
            if (!UserInfoCache.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(context, LoginActivity.class);
                return;
            }

            if (StringUtils2.isNotEmpty(toolboxId)) {
                AnalyticsTracker.trackEvent(context, "收藏的点击", "");
                toggleFavorite(toolboxId);
            }
        } else if (v.getId() == shareLayout.getId()) {
            // Sharing needs loaded details that include share data, so taps before the first
            // successful load do nothing.
            if (details != null && details.share != null) {
                AnalyticsTracker.trackEvent(context, "分享的点击", "");
                share(details.share);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbox_details);
        initViews();

        // Without extras, toolboxId stays null. The like and favourite branches check it with
        // isNotEmpty and then send nothing.
        if(getIntent()!=null && getIntent().getExtras()!=null) {
            toolboxId = getIntent().getExtras().getString("toolbox_id", "");
        }

        // The first page loads in mode 1, so it shows the loading dialog and finishes no pull
        // callback.
        loadDetails(1, "1");
    }

}
