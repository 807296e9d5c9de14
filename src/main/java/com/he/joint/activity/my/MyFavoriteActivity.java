/*
 * Shows the user's saved articles in a sliding list with pull-to-refresh, load-more, a per-row
 * remove action and tap-to-open. Every fetched page is merged into the single favoriteLists field.
 * The adapter displays that field, and both the remove and click handlers index it by row
 * position. loadFavorites serves the first load, refresh and load-more through one callback. It
 * reports failure as a nonzero status passed to the indicator and rolls the page counter back when
 * a load-more fails. A removed row leaves the local list only after the server confirms the
 * request.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.he.joint.R;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.old.NewsDetailActivity;
import com.he.joint.activity.product.PdfWebViewActivity;
import com.he.joint.adapter.my.FavoriteAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CollectsRequest;
import com.he.joint.api.FavoriteListRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.FavoriteListsBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.slidelistview.SlideListView;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.third.view.pullablelistview.PullToRefreshLayout;

public class MyFavoriteActivity extends BaseActivity {

    private FavoriteAdapter favoriteAdapter;
    /**
     * Merged result of every page loaded so far; it stays null until a successful response carries
     * data.
     */
    private FavoriteListsBean favoriteLists;
    private SlideListView listView;
    private PullToRefreshLayout refreshLayout;
    private int page = 1;

    // type: 1 首次加载, 2 下拉刷新, 3 加载更多
    private void loadFavorites(final int type,final String pageNo) {
        // Only the first load shows the blocking spinner; refresh and load-more rely on the pull
        // indicators.
        if (type == 1) {
            showLoading(context);
        }
        FavoriteListRequest favoriteRequest = new FavoriteListRequest();
        favoriteRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                // Runs for every type, including refresh and load-more, where no spinner was
                // shown.
                dismissLoading();
                // Indicator status: it stays 0 on success and becomes 5 on either kind of failure,
                // and is passed as-is to refreshFinish or loadMoreFinish.
                int what = 0;
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        FavoriteListsBean listsBean = (FavoriteListsBean) request.data;
                        // A successful response with no data changes nothing, yet what stays 0, so
                        // the indicator still finishes as a success.
                        if (listsBean != null) {
                            // The page string decides replace versus append; when no earlier page
                            // has loaded, the arriving page becomes favoriteLists.
                            if (pageNo.equals("1") || favoriteLists == null){
                                favoriteLists = listsBean;
                            }else {
                                // Each item of the new page is appended in order to the list
                                // already held, so the merged bean grows in place.
                                for(int i=0;i<listsBean.favorite_list.data.size();i++){
                                    favoriteLists.favorite_list.data.add(listsBean.favorite_list.data.get(i));
                                }
                            }

                            showFavorites(favoriteLists);
                        }
                    } else {
                        what = 5;
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    what = 5;
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
                // The first load (type 1) finishes no indicator, since none was started.
                if (2 == type) {
                    refreshLayout.refreshFinish(what);
                } else if (3 == type) {
                    if (what != 0) {
                        // Undoes the increment made in onLoadMore. For example, page went from 2
                        // to 3 and the request failed, so page returns to 2 and the next pull asks
                        // for 3 again.
                        page--;
                    }
                    refreshLayout.loadMoreFinish(what);
                }
            }
        };
        favoriteRequest.requestFavoriteList(pageNo);
    }

    private void initViews() {
        listView = findView(R.id.listview);
        favoriteAdapter = new FavoriteAdapter(this);
        listView.setAdapter(favoriteAdapter);
        // Right slide mode is set, and both pull-down and load-more are enabled on the list.
        listView.setSlideMode(SlideListView.SlideMode.RIGHT);
        listView.setCanPullDown(true);
        listView.setCanLoadMore(true);
        refreshLayout = findView(R.id.pullLayout);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Equivalent to page++; the counter advances before the request and is rolled back
                // if it fails.
                page=++page;
                loadFavorites(3, page+"");

            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                loadFavorites(2, "1");
            }
        });
        // The adapter reports a row position, and it indexes favoriteLists directly, so the
        // adapter must be showing that same list.
        favoriteAdapter.listener = new FavoriteAdapter.FavoriteDeleteListener() {
            @Override
            public void onDeleteClick(int position) {
                removeFavorite(position, favoriteLists.favorite_list.data.get(position).article_id);
            }
        };
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing order: a non-empty url opens the web view. Otherwise a non-empty
                // attachment list opens its first entry, in the PDF viewer when type is "pdf".
                // Otherwise the article opens in the news detail screen by title and id.
                FavoriteListsBean.Datum datum = favoriteLists.favorite_list.data.get(position);
                Bundle bundle = new Bundle();
                if (StringUtils2.isNotEmpty(datum.url)) {
                    bundle.putString("id", datum.article_id);
                    bundle.putString("url", datum.url);
                    bundle.putString("type", datum.type);
                    ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);

                } else if (CollectionUtils.isListNotEmpty(datum.attach_url)) {
                    if (datum.type.equals("pdf")) {
                        bundle.putString("id", datum.article_id);
                        bundle.putString("url", datum.attach_url.get(0));
                        ActivityNavigator.startActivity(context, PdfWebViewActivity.class, bundle);
                    } else {
                        bundle.putString("id", datum.article_id);
                        bundle.putString("url", datum.attach_url.get(0));
                        bundle.putString("type", datum.type);
                        ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
                    }

                } else {
                    bundle.putString("Top_Title", datum.title);
                    bundle.putString("NEWS_ID", datum.article_id);
                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Sends a collects request for articlrId with the fixed second argument "1". The row at
     * position is removed and the list redrawn only on HTTP 200 with resultCode 1; otherwise a
     * toast shows the message and the list is kept.
     */
    private void removeFavorite(final int position, String articlrId) {
        showLoading(context);
        CollectsRequest collectsRequest = new CollectsRequest();
        collectsRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        favoriteLists.favorite_list.data.remove(position);
                        favoriteAdapter.notifyDataSetChanged();
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        };
        collectsRequest.requestCollects(articlrId, "1");
    }

    /**
     * Called with favoriteLists after each successful page; it hands the bean to the adapter and
     * forces a redraw.
     */
    private void showFavorites(FavoriteListsBean listsBean) {
        favoriteAdapter.setFavoriteList(listsBean);
        favoriteAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        setTitle2(getString(R.string.main_my_favorite));
        initViews();
        // page is still 1 here, so the first request asks for "1" and replaces any list already
        // held.
        loadFavorites(1, page+"");
    }

}
