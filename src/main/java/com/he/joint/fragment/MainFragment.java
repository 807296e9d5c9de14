/*
 * Shows a paged, pull-to-refresh list of dynamic posts for one category, whose title string
 * arrives through newInstance or newMyInstance. Each category title maps to a fixed type code
 * string, and loadDynamicList sends that code with the page to one of two endpoints, the user's
 * own posts when isMine is set and the general list otherwise. Requests with model 2 replace the
 * adapter's data and those with model 3 append to it. The fields page and keyword are kept between
 * calls, so load-more continues the last query and a search keyword stays in effect for later
 * general loads.
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.he.joint.GApp;
import com.he.joint.R;
import com.he.joint.adapter.home.HomeDynamicAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.base.BaseFragment;
import com.he.joint.bean.response.DynamicBodyBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import com.loopj.android.http.RequestParams;

import java.util.List;

public class MainFragment extends BaseFragment {

    /**
     * nameKey holds the category title; myKey (declared further down) holds the isMine flag, which
     * is absent when newInstance is used.
     */
    private static String nameKey = "name";

    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView listView;
    private HomeDynamicAdapter adapter;
    private View footerView;
    /**
     * The category title is matched against fixed strings in every switch of this class; a title
     * that matches no case loads nothing.
     */
    private String category;  //fragment 页面的文字
    private boolean isMine;

    private int page = 1;
    /**
     * Only the general endpoint sends the keyword; it stays set after search until another search
     * replaces it.
     */
    private String keyword = "";

    //判断是最新或推荐还是其它数据
    private void loadByCategory(int model, int page) {
        // model 2 is a refresh and always requests page 1 whatever page is passed; model 3 is
        // load-more and uses the given page. "最新" and "为您推荐" share type code "0".
        if (model == 2) {
            switch (category) {
                case "最新":
                case "为您推荐":
                    loadDynamicList(1, model, "0");
                    break;
                case "资讯":
                    loadDynamicList(1, model, "387");
                    break;
                case "招商":
                    loadDynamicList(1, model, "392");
                    break;
                case "其他":
                    loadDynamicList(1, model, "388");
                    break;
                case "法律援助":
                    loadDynamicList(1, model, "396");
                    break;
                case "求职":
                    loadDynamicList(1, model, "386");
                    break;
                case "招聘":
                    loadDynamicList(1, model, "385");

                    break;
            }
        } else if (model == 3) {
            switch (category) {
                case "最新":
                case "为您推荐":
                    loadDynamicList(page, model, "0");
                    break;
                case "资讯":
                    loadDynamicList(page, model, "387");
                    break;
                case "招商":
                    loadDynamicList(page, model, "392");
                    break;
                case "其他":
                    loadDynamicList(page, model, "388");
                    break;
                case "法律援助":
                    loadDynamicList(page, model, "396");
                    break;
                case "求职":
                    loadDynamicList(page, model, "386");
                    break;
                case "招聘":
                    loadDynamicList(page, model, "385");

                    break;
            }
        }
    }

    private void loadDynamicList(int page, final int model, String typeCode) {
        // Every load clears the app-wide recommendFlag, so a flag raised before this point causes
        // at most one reload in onResume.
        GApp.getInstance().recommendFlag = 0;
        // The user's own list shows a loading dialog and sends an empty filter string in place of
        // the keyword.
        if (isMine) {
            showLoadingDialog(getContext());
            RequestParams params = ApiRequests.buildCategoryParams(UserInfoCache.getInstance().getUid(), String.valueOf(page), typeCode, "");
            JsonRequest2<DynamicBodyBean> request = new JsonRequest2<>
                    (DynamicBodyBean.class, true);
            request.addAuthParams(params);
            request.setCallback(new BaseRequest.OnResultListener() {
                @Override
                public void onRequestDone(BaseRequest request) {
                    dismissLoading();
                    // A refresh replaces the rows and hides the footer; refreshFinish receives 0
                    // on success and 1 on a server or HTTP failure.
                    if (model == 2) {
                        if (request.httpStatus == 200) {
                            if (request.resultCode == 1) {
                                refreshLayout.refreshFinish(0);
                                final List<DynamicBodyBean> list = (List<DynamicBodyBean>) request.data;
                                updateList(list, false);
                                footerView.setVisibility(View.GONE);
                            } else {
                                refreshLayout.refreshFinish(1);
                                SafeToastUtils.showShortToast(getContext(), request.resultMsg);
                            }
                        } else {
                            refreshLayout.refreshFinish(1);
                            SafeToastUtils.showShortToast(getContext(), request.statusMessage);
                        }
                    } else {
                        if (request.httpStatus == 200) {
                            if (request.resultCode == 1) {
                                refreshLayout.loadMoreFinish(0);
                                final List<DynamicBodyBean> list = (List<DynamicBodyBean>) request.data;
                                CollectionUtils.isListEmpty(list);
                                // Load-more appends the new rows to those already shown.
                                updateList(list, true);
                            } else {
                                refreshLayout.loadMoreFinish(1);
                                SafeToastUtils.showShortToast(getContext(), request.resultMsg);
                            }
                        } else {
                            refreshLayout.loadMoreFinish(1);
                            SafeToastUtils.showShortToast(getContext(), request.statusMessage);
                        }
                    }
                }
            });
            request.requestWithParams(RequestCodes.MY_DYNAMIC_LIST);
        } else {
            // The general list adds the current keyword, so results stay filtered after a search.
            RequestParams params = ApiRequests.buildCategoryFilterParams(UserInfoCache.getInstance().getUid(), String.valueOf(page), typeCode, keyword, "");
            JsonRequest2<DynamicBodyBean> request = new JsonRequest2<>
                    (DynamicBodyBean.class, true);
            request.addAuthParams(params);
            request.setCallback(new BaseRequest.OnResultListener() {
                @Override
                public void onRequestDone(BaseRequest request) {
                    // This branch shows no dialog, so it has nothing to dismiss.
                    if (model == 2) {
                        if (request.httpStatus == 200) {
                            if (request.resultCode == 1) {
                                refreshLayout.refreshFinish(0);
                                final List<DynamicBodyBean> list = (List<DynamicBodyBean>) request.data;
                                updateList(list, false);
                                footerView.setVisibility(View.GONE);
                            } else {
                                refreshLayout.refreshFinish(1);
                                SafeToastUtils.showShortToast(getContext(), request.resultMsg);
                            }
                        } else {
                            refreshLayout.refreshFinish(1);
                            SafeToastUtils.showShortToast(getContext(), request.statusMessage);
                        }
                    } else {
                        if (request.httpStatus == 200) {
                            if (request.resultCode == 1) {
                                refreshLayout.loadMoreFinish(0);
                                final List<DynamicBodyBean> list = (List<DynamicBodyBean>) request.data;
                                CollectionUtils.isListEmpty(list);
                                updateList(list, true);
                            } else {
                                refreshLayout.loadMoreFinish(1);
                                SafeToastUtils.showShortToast(getContext(), request.resultMsg);
                            }
                        } else {
                            refreshLayout.loadMoreFinish(1);
                            SafeToastUtils.showShortToast(getContext(), request.statusMessage);
                        }
                    }
                }
            });
            // The endpoint code is the only difference from the isMine branch besides the
            // parameters and the dialog.
            request.requestWithParams(RequestCodes.DYNAMIC_LIST);
        }

    }


    public static MainFragment newInstance(String myKey ) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(nameKey, myKey);
        fragment.setArguments(args);
        return fragment;
    }


    private static String myKey = "my";

    /**
     * Passing my as true switches every load to the user's own list.
     */
    public static MainFragment newMyInstance(String name, boolean my) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(nameKey, name);
        args.putBoolean(myKey, my);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Calls made before loadData creates the adapter are dropped without error.
     */
    private void updateList(List<DynamicBodyBean> list, boolean append) {
        if (adapter != null) {
            if (!append) {
                adapter.setData(list);
            } else {
                adapter.appendData(list);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mian_pager;
    }


    @Override
    protected void beforeInit() {
        Bundle bundle = getArguments();
        category = bundle.getString(nameKey);
        // Defaults to false when the argument was stored by newInstance.
        isMine = bundle.getBoolean(myKey, false);
    }

    @Override
    protected void setListeners() {
        page = 1;
        // what stays -1 for an unknown title, and no switch case below matches it, so no request
        // is sent.
        int what = -1;
        switch (category) {
            case "最新":
                // 最新
                what = 1;
                break;
            case "为您推荐":
                //为您推荐
                what = 0;
                break;
            case "资讯":
                //资讯
                what = 3;
                break;
            case "招商":
                //招商
                what = 2;
                break;
            case "其他":
                //其他
                what = 7;
                break;
            case "法律援助":
                //法律援助
                what = 6;
                break;
            case "求职":
                //求职
                what = 5;
                break;
            case "招聘":
                //招聘
                what = 4;
                break;
        }
        // Each what value selects the same type code that loadByCategory uses for the title, all
        // loaded as a refresh (model 2) on the current page, which was just set to 1.
        switch (what) {
            case 0:
                loadDynamicList(page, 2, "0");
            case 1:
                loadDynamicList(page, 2, "0");
                break;
            case 3:
                loadDynamicList(page, 2, "387");
                break;
            case 2:
                loadDynamicList(page, 2, "392");
                break;
            case 7:
                loadDynamicList(page, 2, "388");
                break;
            case 6:
                loadDynamicList(page, 2, "396");
                break;
            case 5:
                loadDynamicList(page, 2, "386");
                break;
            case 4:
                loadDynamicList(page, 2, "385");
                break;
        }
    }

    @Override
    protected void loadData() {
        // The adapter is created here rather than in findViews, which is why updateList checks it
        // for null.
        adapter = new HomeDynamicAdapter(getContext());
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is raised before the request, so from page 1 the first load-more asks for
                // page 2.
                page++;
                loadByCategory(3, page);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                // Resetting page keeps a later load-more counting on from the refreshed first
                // page.
                loadByCategory(2, 1);
            }
        });
    }

    @Override
    protected void findViews() {
        listView = rootView.findViewById(R.id.pull_my_home);
        refreshLayout = rootView.findViewById(R.id.refresh_view);
        listView.setCanLoadMore(true);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the "为您推荐" page reloads on resume, and only while the app-wide flag is 1; the flag
        // is cleared first, and loadDynamicList clears it again.
        if (category.equals("为您推荐") && GApp.getInstance().recommendFlag == 1) {
            GApp.getInstance().recommendFlag = 0;
            page = 1;
            loadDynamicList(1, 2, "0");
        }
    }

    /**
     * A null keyword or category is ignored; otherwise the keyword is stored and page 1 is
     * requested as a refresh.
     */
    public void search(String keyWord) {
        if (keyWord != null && category != null) {
            this.keyword = keyWord;
            page = 1;
            // There is no case for "最新", so a search there stores the keyword and resets page
            // without sending a request.
            switch (category) {
                case "为您推荐":  //为您推荐
                    loadDynamicList(1, 2, "0");
                    break;
                case "资讯":  //资讯
                    loadDynamicList(1, 2, "387");
                    break;
                case "求职":  //求职
                    loadDynamicList(1, 2, "386");
                    break;
                case "法律援助":  //法律援助
                    loadDynamicList(1, 2, "396");
                    break;
                case "招商":   //招商
                    loadDynamicList(1, 2, "392");
                    break;
                case "其他":   //其他
                    loadDynamicList(1, 2, "388");
                    break;
                case "招聘":  //招聘
                    loadDynamicList(1, 2, "385");
                    break;
            }
        }
    }

}
