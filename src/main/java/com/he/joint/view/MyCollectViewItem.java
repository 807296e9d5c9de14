/*
 * Shows the user's saved items in five categories, one at a time, in a single SlideListView that
 * supports pull-down refresh, load-more and swipe-to-delete. Each category has its own adapter,
 * item list and page counter, and they all share the list view, the loading dialog and
 * currentType. selectTab records the tab index and calls that tab's show method. The show method
 * creates the adapter on first use, resets the page to 1 and requests page 1 through
 * loadCollectList, whose callback replaces or extends the list and refreshes the adapter. Tab
 * indexes and request type codes differ (tab 0→"1", 1→"3", 2→"5", 3→"4", 4→"2"), and selectTab
 * works only after onFinishInflate has found the child views.
 */
package com.he.joint.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.he.joint.R;
import com.he.joint.adapter.my.NewsCollectAdapter;
import com.he.joint.adapter.my.QuestionCollectAdapter;
import com.he.joint.adapter.my.ReportListAdapter;
import com.he.joint.adapter.my.WenKuCollectAdapter;
import com.he.joint.adapter.my.WorkCollectAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CollectListTask;
import com.he.joint.api.CollectsRequest;
import com.he.joint.bean.CollectListBean;
import com.he.joint.bean.QuestionListBean;
import com.he.joint.dialog.LoadingDialog;
import com.he.joint.slidelistview.SlideListView;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;

import java.util.List;

public class MyCollectViewItem extends PullToRefreshLayout {

    /**
     * Child layout found by id in initViews; its gesture callbacks start reloads, and
     * loadCollectList ends its refresh or load-more state. The listeners are set on this child,
     * not on this view itself.
     */
    private PullToRefreshLayout refreshLayout;
    /**
     * The one list shared by all five tabs; a tab's adapter is attached the first time that tab is
     * shown.
     */
    private SlideListView listView;
    private NewsCollectAdapter zixunAdapter;
    private ReportListAdapter baogaoAdapter;
    private QuestionCollectAdapter wentiAdapter;
    private WorkCollectAdapter recruitAdapter;
    private WenKuCollectAdapter wenkuAdapter;
    /**
     * One-based page counters, one per category: the tab's show method resets its counter to 1,
     * and load-more raises it before the request, so the first load-more after a reset asks for
     * page "2".
     */
    private int zixunPage = 1;
    private int wenkuPage = 1;
    private int baogaoPage = 1;
    private int wentiPage = 1;
    private int recruitPage = 1;

    /**
     * Each list is replaced when a page "1" response has items and is appended to on later pages;
     * it stays null until page 1 first returns a non-empty list for that category.
     */
    public List<CollectListBean.ZiXunBean> zixunList;
    public List<QuestionListBean.QuestionLsBean> wentiList;
    public List<CollectListBean.WenKuBean> wenkuList;
    public List<CollectListBean.BaoGaoBean> baogaoList;
    public List<CollectListBean.WorkBean> recruitList;

    /**
     * Tab index 0–4 given to selectTab, not a request type code; refreshOrLoadMore reads it to
     * decide which category to reload.
     */
    private int currentType;
    /**
     * Kept for the loading dialog and for the toasts in deleteItem.
     */
    private Context context ;

    /**
     * Set back to null by dismissLoading, so every new request after a dismiss builds a new
     * dialog.
     */
    public LoadingDialog loadingDialog;

    /**
     * 加载框
     */
    public void showLoading(Context context, String show) {
        // Built lazily with the context passed in; the second argument does not affect the dialog.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(context);
        }
        // The isShowing check means a request that starts while the dialog is already up does not
        // show it a second time; cancelable lets the user close it with back.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
    }

    /**
     * 结束加载框
     */
    public void dismissLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Dropping the reference makes the next showLoading create a new dialog instead of
            // reusing this one.
            loadingDialog = null;
        }
    }

    /**
     * Every constructor keeps the context for the dialog and toasts; views are not looked up here
     * because the children do not exist until inflation finishes.
     */
    public MyCollectViewItem(Context context) {
        super(context);
        this.context = context;
    }

    public MyCollectViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyCollectViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        // Child views can be found only after inflation, so initViews runs here; the layout editor
        // preview skips it because no network code should run there.
        super.onFinishInflate();
        if (isInEditMode())
            return;

        initViews();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }


    /**
     * 切换收藏分类
     */
    public void selectTab(int type, String address ){
        // Stored before loading so later pull-down and load-more gestures reload this same tab; a
        // value outside 0–4 is still stored but loads nothing.
        currentType = type;
        switch (type){
            case 0:
                showZixunTab();
                break;

            case 1:
                showWenkuTab();
                break;

            case 2:
                showRecruitTab();
                break;

            case 3:
                showBaogaoTab();
                break;

            case 4:
                showWentiTab();
                break;
        }
    }


    /**
     * 加载我的收藏列表
     * refreshType：2 下拉刷新，3 上拉加载更多
     */
    private void loadCollectList(int refreshType ,final String type, final String page){
        // The request runs with a category code ("1" news, "2" questions, "3" library, "4"
        // reports, "5" recruit) and a page string, and its callback does three things. It fills
        // the matching list, pushes that list to its adapter, and ends the refresh gesture named
        // by refreshType.
        CollectListTask task = new CollectListTask();
        // Shown before every request; the callback dismisses it first on every outcome.
        showLoading(context, null);
        task.listener = new BaseRequest.OnResultListener(){
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                // Stays 5 unless the HTTP status is 200 and resultCode is 1, in which case it
                // becomes 0; the value is passed unchanged to refreshFinish or loadMoreFinish.
                int result = 5;
                if (request.httpStatus == 200){
                    switch (request.resultCode){
                        case 1:
                            CollectListBean bean = (CollectListBean)request.data;
                            if (bean != null){
                                // Page "1" replaces the stored list, but only when the response
                                // has items, so an empty first page leaves the previous items in
                                // place.
                                if (page.equals("1")){
                                    if (type.equals("1") && CollectionUtils.isListNotEmpty(bean.zixun)) {
                                        zixunList = bean.zixun;
                                    } else if (type.equals("2") && CollectionUtils.isListNotEmpty(bean.wenti)){
                                        wentiList = bean.wenti;
                                    } else if (type.equals("3") && CollectionUtils.isListNotEmpty(bean.wenku)){
                                        wenkuList = bean.wenku;
                                    } else if (type.equals("4") && CollectionUtils.isListNotEmpty(bean.baogao)){
                                        baogaoList = bean.baogao;
                                    } else if (type.equals("5") && CollectionUtils.isListNotEmpty(bean.recruit)){
                                        recruitList = bean.recruit;
                                    }
                                } else {
                                    // Later pages append the new items in order after the existing
                                    // ones, so the list grows across load-more calls.
                                    if (type.equals("1") && CollectionUtils.isListNotEmpty(bean.zixun)) {
                                        for (int i = 0; i < bean.zixun.size();i++)
                                            zixunList.add(bean.zixun.get(i));
                                    } else if (type.equals("2") && CollectionUtils.isListNotEmpty(bean.wenti)){
                                        for (int i = 0; i < bean.wenti.size();i++)
                                            wentiList.add(bean.wenti.get(i));
                                    } else if (type.equals("3") && CollectionUtils.isListNotEmpty(bean.wenku)){
                                        for (int i = 0; i < bean.wenku.size();i++)
                                            wenkuList.add(bean.wenku.get(i));
                                    } else if (type.equals("4") && CollectionUtils.isListNotEmpty(bean.baogao)){
                                        for (int i = 0; i < bean.baogao.size();i++)
                                            baogaoList.add(bean.baogao.get(i));
                                    } else if (type.equals("5") && CollectionUtils.isListNotEmpty(bean.recruit)){
                                        for (int i = 0; i < bean.recruit.size();i++)
                                            recruitList.add(bean.recruit.get(i));
                                    }
                                }

                                // The whole list is handed to the adapter and redrawn; nothing is
                                // pushed when the stored list is null or empty.
                                if (type.equals("1") && CollectionUtils.isListNotEmpty(zixunList)) {
                                    zixunAdapter.setNewsList(zixunList);
                                    zixunAdapter.notifyDataSetChanged();
                                } else if (type.equals("2") && CollectionUtils.isListNotEmpty(wentiList)){
                                    wentiAdapter.setData(wentiList);
                                    wentiAdapter.notifyDataSetChanged();
                                } else if (type.equals("3") && CollectionUtils.isListNotEmpty(wenkuList)){
                                    wenkuAdapter.setData(wenkuList);
                                    wenkuAdapter.notifyDataSetChanged();
                                } else if (type.equals("4") && CollectionUtils.isListNotEmpty(baogaoList)){
                                    baogaoAdapter.setReports(baogaoList);
                                    baogaoAdapter.notifyDataSetChanged();
                                } else if (type.equals("5") && CollectionUtils.isListNotEmpty(recruitList)){
                                    recruitAdapter.setData(recruitList);
                                    recruitAdapter.notifyDataSetChanged();
                                }
                            }
                            // Counts as success even when the response body is null, so the
                            // gesture ends with 0.
                            result = 0;
                            break;

                        default:
                            // Any other server result code shows the server's message as a toast
                            // and leaves the lists untouched.
                            SafeToastUtils.showShortToast(getContext(), request.resultMsg);
                            break;
                    }
                } else {
                    SafeToastUtils.showShortToast(getContext(), request.statusMessage);
                }

                // 2 ends a pull-down and 3 ends a load-more; any other value leaves the layout's
                // indicator as it is. Every show method passes 2.
                if (2 == refreshType){
                    refreshLayout.refreshFinish(result);
                } else if (3 == refreshType){
                    refreshLayout.loadMoreFinish(result);
                }
            }
        };

        task.loadCollectList(type, page);
    }

    /**
     * 下拉刷新，上拉加载
     * @param type 3 为上拉加载更多，其他为下拉刷新
     */
    private void refreshOrLoadMore(int type){
        // Load-more raises the current tab's counter before the request and does not lower it if
        // the request fails; for example, wenkuPage 1 becomes 2 and "2" is sent with code "3".
        if (type == 3){
            if (currentType == 0){
                loadCollectList(3,"1", ++zixunPage + "");
            } else if (currentType == 1){
                loadCollectList(3,"3", ++wenkuPage + "");
            } else if (currentType == 3){
                loadCollectList(3,"4", ++baogaoPage + "");
            } else if (currentType == 4){
                loadCollectList(3,"2", ++wentiPage + "");
            } else if (currentType == 2){
                loadCollectList(3,"5", ++recruitPage + "");
            }
        } else {
            // Any other value reloads the tab through its show method, which resets the page to 1
            // and fetches page 1 with refreshType 2.
            if (currentType == 0){
                showZixunTab();
            } else if (currentType == 1){
                showWenkuTab();
            } else if (currentType == 3){
                showBaogaoTab();
            } else if (currentType == 4){
                showWentiTab();
            } else if (currentType == 2){
                showRecruitTab();
            }
        }
    }

    /**
     * 删除cell
     * @param position
     */
    private void deleteItem(final int position, final String type){
        // The id comes from the item at position in the list for this code. It stays "" when that
        // list is null or empty, and position must be within the list's size.
        String id = "";
        if (type.equals("1") && CollectionUtils.isListNotEmpty(zixunList)) {
            id = zixunList.get(position).id;
        } else if (type.equals("2") && CollectionUtils.isListNotEmpty(wentiList)){
            id = wentiList.get(position).id;
        } else if (type.equals("3") && CollectionUtils.isListNotEmpty(wenkuList)){
            id = wenkuList.get(position).id;
        } else if (type.equals("4") && CollectionUtils.isListNotEmpty(baogaoList)){
            id = baogaoList.get(position).id;
        } else if (type.equals("5") && CollectionUtils.isListNotEmpty(recruitList)){
            id = recruitList.get(position).id;
        }
        // On success the item is removed locally at the same position and the adapter redrawn,
        // without reloading from the server; failures only show a toast.
        CollectsRequest req = new CollectsRequest();
        req.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200){
                    switch (request.resultCode){
                        case 1:
                            if (type.equals("1") && CollectionUtils.isListNotEmpty(zixunList)) {
                                zixunList.remove(position);
                                zixunAdapter.notifyDataSetChanged();
                            } else if (type.equals("2") && CollectionUtils.isListNotEmpty(wentiList)){
                                wentiList.remove(position);
                                wentiAdapter.notifyDataSetChanged();
                            } else if (type.equals("3") && CollectionUtils.isListNotEmpty(wenkuList)){
                                wenkuList.remove(position);
                                wenkuAdapter.notifyDataSetChanged();
                            } else if (type.equals("4") && CollectionUtils.isListNotEmpty(baogaoList)){
                                baogaoList.remove(position);
                                baogaoAdapter.notifyDataSetChanged();
                            } else if (type.equals("5") && CollectionUtils.isListNotEmpty(recruitList)){
                                recruitList.remove(position);
                                recruitAdapter.notifyDataSetChanged();
                            }
                            break;
                        default:
                            // Uses the stored context field rather than getContext(), unlike the
                            // load callback.
                            SafeToastUtils.showShortToast(context, request.resultMsg);
                            break;
                    }

                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }

            }
        };
        req.requestCollects(id, type);
    }

    /**
     * 点选报告
     */
    private void showBaogaoTab(){
        // The first visit creates the adapter, attaches it to the list, enables right-swipe,
        // pull-down and load-more, and routes deletes to deleteItem with code "4". Later visits
        // only redraw the existing adapter.
        if (null == baogaoAdapter){
            baogaoAdapter = new ReportListAdapter(getContext()) ;
            listView.setAdapter(baogaoAdapter);
            listView.setSlideMode(SlideListView.SlideMode.RIGHT);
            listView.setCanPullDown(true);
            listView.setCanLoadMore(true);
            baogaoAdapter.deleteListener = new ReportListAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    deleteItem(position, "4");
                }
            };
        } else {
            baogaoAdapter.notifyDataSetChanged();
        }

        // Resets paging so the next load-more asks for page 2, then fetches page 1 with
        // refreshType 2.
        baogaoPage = 1;
        loadCollectList(2,"4", "1");

    }

    /**
     * 点选问题
     */
    private void showWentiTab(){
        // Same setup as the reports tab, with question adapter deletes sent as code "2".
        if (null == wentiAdapter){
            wentiAdapter = new QuestionCollectAdapter(getContext());
            listView.setAdapter(wentiAdapter);
            listView.setSlideMode(SlideListView.SlideMode.RIGHT);
            listView.setCanPullDown(true);
            listView.setCanLoadMore(true);
            wentiAdapter.deleteListener = new QuestionCollectAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    deleteItem(position, "2");
                }
            };
        } else {
            wentiAdapter.notifyDataSetChanged();
        }

        // Resets paging and reloads page 1 of questions with refreshType 2.
        wentiPage = 1;
        loadCollectList(2,"2", "1");

    }

    /**
     * 点选招聘
     */
    private void showRecruitTab(){
        // Same setup, with recruit adapter deletes sent as code "5".
        if (null == recruitAdapter){
            recruitAdapter = new WorkCollectAdapter(getContext());
            listView.setAdapter(recruitAdapter);
            listView.setSlideMode(SlideListView.SlideMode.RIGHT);
            listView.setCanPullDown(true);
            listView.setCanLoadMore(true);
            recruitAdapter.deleteListener = new WorkCollectAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    deleteItem(position, "5");
                }
            };
        } else {
            recruitAdapter.notifyDataSetChanged();
        }

        // Resets paging and reloads page 1 of recruit items.
        recruitPage = 1;
        loadCollectList(2,"5", "1");

    }

    /**
     * 点选文库
     */
    private void showWenkuTab(){
        // Same setup, with library adapter deletes sent as code "3".
        if (null == wenkuAdapter){
            wenkuAdapter = new WenKuCollectAdapter(getContext());
            listView.setAdapter(wenkuAdapter);
            listView.setSlideMode(SlideListView.SlideMode.RIGHT);
            listView.setCanPullDown(true);
            listView.setCanLoadMore(true);
            wenkuAdapter.deleteListener = new WenKuCollectAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    deleteItem(position, "3");
                }
            };
        } else {
            wenkuAdapter.notifyDataSetChanged();
        }

        // Resets paging and reloads page 1 of library items.
        wenkuPage = 1;
        loadCollectList(2,"3", "1");

    }

    /**
     * 点选资讯
     */
    private void showZixunTab(){
        // Same first-visit setup, with news deletes sent as code "1" through the
        // NewsDeleteListener callback.
        if (null == zixunAdapter){
            zixunAdapter = new NewsCollectAdapter(getContext());
            listView.setAdapter(zixunAdapter);
            listView.setSlideMode(SlideListView.SlideMode.RIGHT);
            listView.setCanPullDown(true);
            listView.setCanLoadMore(true);
            zixunAdapter.deleteListener = new NewsCollectAdapter.NewsDeleteListener() {
                @Override
                public void onDeleteClick(int position) {
                    deleteItem(position, "1");
                }
            };
        } else {
            // Unlike the other tabs, later visits attach the news adapter to the list again before
            // redrawing it.
            listView.setAdapter(zixunAdapter);
            zixunAdapter.notifyDataSetChanged();
        }

        // Resets news paging before fetching page 1.
        zixunPage = 1;

        loadCollectList(2,"1", "1");
    }

    /**
     * Finds the refresh layout and list by id, then maps the pull-down gesture to
     * refreshOrLoadMore(2) and the load-more gesture to refreshOrLoadMore(3).
     */
    private void initViews() {
        //头尾View
        refreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_view);
        listView = (SlideListView)findViewById(R.id.listview);

        // 下拉刷新/上拉加载更多
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshOrLoadMore(2);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshOrLoadMore(3);
            }
        });
    }

}
