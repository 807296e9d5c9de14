/*
 * Shows the user's favorites in a list that supports pull-to-refresh, paged load-more, per-row
 * delete and tap-to-open. loadFavorites is the single fetch path. Its mode decides which loading
 * UI is started and finished, and its page argument decides whether the held FavoriteListsBean is
 * replaced (page "1") or appended to. The field page, shared by the refresh and load-more
 * handlers, tracks the last page requested. Row clicks and deletes index favoriteLists by list
 * position, so they depend on the shown rows matching that held data.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.CollectRequest;
import com.he.joint.api.FavoriteListRequest;
import com.he.joint.adapter.FavoriteAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.FavoriteListsBean;
import com.he.joint.slidelistview.SlideListView;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;

public class MyFavoriteActivity extends BaseActivity {
    private SlideListView listView;
    private FavoriteAdapter favoriteAdapter; //收藏列表Adapter

    /**
     * Holds every page loaded so far; the page-1 response replaces it, and later pages append to
     * its favorite_list.data.
     */
    private FavoriteListsBean favoriteLists; //获取返回收藏列表

    private PullToRefreshLayout refreshLayout;

    /**
     * The last page number requested: refresh resets it to 1, load-more raises it, and a failed
     * load-more lowers it again, never below 1.
     */
    private int page = 1;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        setTitleText(getString(R.string.main_my_favorite));

        initViews();
        // Mode 1 shows the loading dialog, and page is still 1 here.
        loadFavorites(1, "" + page);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        listView = (SlideListView) findViewCompat(R.id.listview);
        favoriteAdapter = new FavoriteAdapter(this);
        listView.setAdapter(favoriteAdapter);
        listView.setSlideMode(SlideListView.SlideMode.RIGHT);
        listView.setCanPullDown(true);
        listView.setCanLoadMore(true);

        refreshLayout = (PullToRefreshLayout) findViewCompat(R.id.pullLayout);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh resets paging and fetches page "1", whose response replaces the held
                // list instead of appending to it.
                page = 1;
                loadFavorites(2, "1");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is incremented before the request and stepped back if the request fails.
                // Without a loaded list, page 1 is requested first.
                loadFavorites(3, "" + (favoriteLists == null ? page : ++page));
            }
        });

        //注册删除监听
        favoriteAdapter.deleteListener = new FavoriteAdapter.OnFavoriteDeleteListener() {
            @Override
            public void onDelete(int position) {
                //删除收藏，需要重新调用收藏接口
                removeFavorite(position, favoriteLists.favorite_list.data.get(position).article_id);
            }
        };

        // 设置条目点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Route choice: a non-empty url opens the web view. Otherwise the first attachment
                // opens, in PdfWebViewActivity when type is "pdf" and in the web view for any
                // other type. With neither a url nor an attachment, the news detail screen opens
                // by id and title.
                FavoriteListsBean.Datum data = favoriteLists.favorite_list.data.get(position);

                Bundle b = new Bundle();

                if (StringUtils2.isNotEmpty(data.url)) {
                    b.putString("id", data.article_id);
                    b.putString("url", data.url);
                    b.putString("type", data.type);

                    ActivityNavigator.startActivity(context, PublicWebViewActivity.class, b);
                } else if (CollectionUtils.isListNotEmpty(data.attach_url)) {
                    if (data.type.equals("pdf")) {
                        b.putString("id", data.article_id);
                        b.putString("url", data.attach_url.get(0));

                        ActivityNavigator.startActivity(context, PdfWebViewActivity.class, b);
                    } else {
                        b.putString("id", data.article_id);
                        b.putString("url", data.attach_url.get(0));
                        b.putString("type", data.type);
                        ActivityNavigator.startActivity(context, PublicWebViewActivity.class, b);
                    }
                } else {
                    b.putString("Top_Title", data.title);
                    b.putString("NEWS_ID", data.article_id);
                    ActivityNavigator.startActivity(context, NewsDetailActivity.class, b);
                }
            }
        });
    }

    /**
     * 显示我的收藏列表
     */
    private void showFavorites(FavoriteListsBean favoriteListsBean) {
        favoriteAdapter.setData(favoriteListsBean);
        favoriteAdapter.notifyDataSetChanged();
    }

    /**
     * 加载收藏列表
     */
    private void loadFavorites(final int mode, final String page) {
        // Mode 1 is the first load with a dialog, 2 is a pull-to-refresh and 3 is a load-more;
        // only modes 2 and 3 report back to refreshLayout.
        if (mode == 1) {
            showLoading(context);
        }

        FavoriteListRequest request = new FavoriteListRequest();

        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // Stays 0 on success and becomes 5 on a non-200 code or a status other than 1; the
                // result goes to refreshFinish or loadMoreFinish. A status-1 response with null
                // data still counts as success and leaves the list unchanged.
                int code = 0;
                hideLoading();

                if (response.code == 200) {
                    if (response.status == 1) {
                        FavoriteListsBean newFavoriteListsBean = (FavoriteListsBean) response.data;

                        if (newFavoriteListsBean != null) {
                            // This is the page parameter, which shadows the field of the same
                            // name.
                            if (page.equals("1")) {
                                favoriteLists = newFavoriteListsBean;
                            } else {
                                // Later pages are added item by item onto the held list, which
                                // relies on a page-1 response having set favoriteLists first.
                                for (int i = 0; i < newFavoriteListsBean.favorite_list.data.size(); i++) {
                                    favoriteLists.favorite_list.data.add(newFavoriteListsBean.favorite_list.data.get(i));
                                }
                            }
                            showFavorites(favoriteLists);
                        }
                    } else {
                        ToastUtils.show(context, response.message);
                        code = 5;
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                    code = 5;
                }

                if (2 == mode) {
                    refreshLayout.refreshFinish(code);
                } else if (3 == mode) {
                    // MyFavoriteActivity.this reaches the field past the parameter. Example: a
                    // load-more raises the field to 3 and the request fails, so code is 5 and the
                    // field drops back to 2; the next load-more then asks for page 3 again.
                    if (code != 0 && MyFavoriteActivity.this.page > 1) {
                        MyFavoriteActivity.this.page--;
                    }
                    refreshLayout.loadMoreFinish(code);
                }

            }
        };

        request.execute(page);
    }


    /**
     * 从收藏列表中删除
     */
    private void removeFavorite(final int position, String article_id) {
        // The dialog is shown for every delete and hidden in the callback whatever the outcome.
        showLoading(context);

        CollectRequest request = new CollectRequest();

        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();

                if (response.code == 200) {
                    if (response.status == 1) {
                        // Removes by the position captured when delete was pressed, then notifies
                        // the adapter; on failure the list is left as is and only the message is
                        // shown.
                        favoriteLists.favorite_list.data.remove(position);
                        favoriteAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(context, response.message);
                    }
                } else {
                    ToastUtils.show(context, response.errorMessage);
                }
            }
        };

        request.execute(article_id, "1");
    }
}
