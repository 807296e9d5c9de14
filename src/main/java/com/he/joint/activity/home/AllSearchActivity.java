/*
 * Runs one keyword search across five tabs held in a ViewPager: a combined view, documents,
 * questions, materials and users. PAGE_CURRENT names the visible tab, and each tab keeps its own
 * one-based page counter; getNetData reads both to pick which loader runs and which page it asks
 * for. On success each loader's callback hands the parsed data to a show method, which on page one
 * rebuilds the list and toggles the history, result and blank panels, and on later pages appends.
 * A mode number travels through every load: 1 is a fresh search with a loading dialog, 2 a
 * pull-to-refresh and 3 a load-more, and it decides how the gesture is finished. Past keywords
 * persist as a set in preferences and appear as tags that rerun a search when tapped.
 */
package com.he.joint.activity.home;

import com.loopj.android.http.RequestParams;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.activity.question.QuestionDetailNewActivity;
import com.he.joint.adapter.DocumentSearchAdapter;
import com.he.joint.adapter.home.AllSearchAdapter;
import com.he.joint.adapter.home.HomeDynamicAdapter;
import com.he.joint.adapter.my.MyPagerAdapter;
import com.he.joint.adapter.product.SearchResultAdapter;
import com.he.joint.adapter.question.PersonSearchAdapter;
import com.he.joint.adapter.question.QuestionSearchAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.SearchListRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.DocumentSearchBean;
import com.he.joint.bean.MaterialListBean;
import com.he.joint.bean.SearchListBean;
import com.he.joint.bean.response.AllSearchBean;
import com.he.joint.bean.response.DynamicBodyBean;
import com.he.joint.bean.response.NewsSearchBean;
import com.he.joint.bean.response.QuestionSearchBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.KeyboardUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;
import com.third.view.tag.TagItem;
import com.third.view.tag.TagListView;
import com.third.view.tag.TagView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 全部搜索
 */
public class AllSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * RecyclerView inside the TAB_DISCOVER page; it gets a brand-new AllSearchAdapter on every
     * page-one combined result.
     */
    private RecyclerView allList;

    private EditText et_search;
    /**
     * The header tabs only move the pager. ll_history shows before any search, ll_result holds the
     * pager, and ll_blank replaces the pager when a page-one result is empty.
     */
    private LinearLayout zixun, baoshen, discover, user, question, ll_history, ll_result, ll_blank;
    private ImageView ivClean;
    private TextView tvCancel, tvClear;
    /**
     * One pull-to-refresh wrapper per paged tab, each found in its own inflated page. The loaders
     * end a gesture on these with refreshFinish or loadMoreFinish, passing 0 after success and 1
     * or 5 otherwise.
     */
    private PullToRefreshLayout zixunRefresh, baoshenRefresh, questionRefresh, userRefresh;
    private DocumentSearchAdapter documentSearchAdapter;
    private HomeDynamicAdapter homeDynamicAdapter;
    /**
     * Wrapper created once, on the first non-empty material page; after that only its
     * article_list.data is repointed at each new page-one list before it goes to adapter.
     */
    private MaterialListBean materiData;
    /**
     * Adapter for the TAB_MATERIAL list. It is created in initView and attached again on each
     * non-empty page-one result.
     */
    private SearchResultAdapter adapter;
    /**
     * Expandable lists for TAB_CONSULT, TAB_MATERIAL, TAB_QUESTION and TAB_USER, in the order the
     * names are declared.
     */
    private PullableExpandableListView searchList, lv_material, lv_question, lv_user;
    /**
     * Pager whose selected position drives PAGE_CURRENT through onPageSelected. Header clicks and
     * category clicks only call setCurrentItem and rely on that listener to load data.
     */
    private ViewPager vp_check;
    private MyPagerAdapter pagerAdapter;
    /**
     * Page order must match the TAB_ numbers 0 to 4, because pager positions and PAGE_CURRENT are
     * compared directly.
     */
    private ArrayList<View> pageViews;
    /**
     * 全部搜索adapter
     */
    private AllSearchAdapter homeAllSearchAdapter;
    /**
     * 标签列表view
     */
    private TagListView tagRecentlySearch;
    /**
     * Created anew on each page-one result of its tab; later pages append to the existing
     * instance.
     */
    private QuestionSearchAdapter questionSearchAdapter;
    private PersonSearchAdapter personSearchAdapter;
    /**
     * 所有tab切换 指示器
     */
    private View all_indicator, group_indicator, question_indicator, book_indicator, person_indicator;

    /**
     * One-based page counters, one per tab. onLoadMore raises the visible tab's counter before
     * fetching, while onRefresh and searchFromFirstPages reset it to 1. The show methods treat 1
     * as replace and anything higher as append.
     */
    int ALL_ALLPAGE = 1;
    int ALL_ZIXUNPAGE = 1;
    int ALL_BAOSHENPAGE = 1;
    int ALL_QUESTIONPAGE = 1;
    int ALL_USERPAGE = 1;
    /**
     * 默认当前页是发现页 0：发现 1：资讯 2：问答 3：报审 4：用户
     */
    int PAGE_CURRENT = 0;


    /**
     * Pager positions of the tabs; PAGE_CURRENT, getNetData and the show methods all compare
     * against these.
     */
    private static int TAB_DISCOVER = 0;
    private static int TAB_CONSULT = 1;
    private static int TAB_QUESTION = 2;
    private static int TAB_MATERIAL = 3;
    private static int TAB_USER = 4;

    /**
     * 搜服列表 排序方式
     */
    private String sortType = "2";
    /**
     * 搜服列表 排序顺序
     */
    private String orderType = "1";
    /**
     * Sent with sortType, orderType, areas and businessTypes on every material search; nothing in
     * this class changes these values.
     */
    private String filterType = "1";
    /**
     * 地区筛选
     */
    private String areas = "";
    /**
     * 业务类型筛选
     */
    private String businessTypes = "";

    /**
     * Keyword of the latest search. It is null until the first submitted search or tag tap, and
     * every tab switch, refresh and load-more reads it again.
     */
    private String searchKeyword;
    /**
     * Holds the material list of the last page-one response taken while TAB_MATERIAL was shown;
     * showMaterials reads its list to decide whether to show the blank panel.
     */
    private SearchListBean searchData = new SearchListBean();
    /**
     * Search history loaded in loadSearchHistory. It is a set, so searching the same keyword twice
     * does not add a second entry.
     */
    private HashSet<String> keyWords;
    /**
     * Page-one payloads of the question and user tabs, kept as the data handed to the newly built
     * adapters.
     */
    private QuestionSearchBean questionData;
    private QuestionSearchBean userData;

    /**
     * Created with the activity and bound to that thread's looper; it hides the keyboard shortly
     * after each material response.
     */
    private Handler handle = new Handler();

    /**
     * 公用的选择tab方法 头部几个选择跳转标题都可以改变当前显示内容为对应标签的内容
     */
    private void choiceTabView(int index) {
        // Re-selecting the tab already shown does not reload it; onPageSelected makes the same
        // check.
        if (PAGE_CURRENT == index) return;
        // Exactly one of the five indicators becomes visible. An index outside 0 to 4 leaves the
        // indicators unchanged but still updates PAGE_CURRENT and loads.
        if (index == TAB_DISCOVER) {
            all_indicator.setVisibility(View.VISIBLE);
            group_indicator.setVisibility(View.INVISIBLE);
            question_indicator.setVisibility(View.INVISIBLE);
            book_indicator.setVisibility(View.INVISIBLE);
            person_indicator.setVisibility(View.INVISIBLE);
        } else if (index == TAB_CONSULT) {
            all_indicator.setVisibility(View.INVISIBLE);
            group_indicator.setVisibility(View.VISIBLE);
            question_indicator.setVisibility(View.INVISIBLE);
            book_indicator.setVisibility(View.INVISIBLE);
            person_indicator.setVisibility(View.INVISIBLE);
        } else if (index == TAB_QUESTION) {
            all_indicator.setVisibility(View.INVISIBLE);
            group_indicator.setVisibility(View.INVISIBLE);
            question_indicator.setVisibility(View.VISIBLE);
            book_indicator.setVisibility(View.INVISIBLE);
            person_indicator.setVisibility(View.INVISIBLE);
        } else if (index == TAB_MATERIAL) {
            all_indicator.setVisibility(View.INVISIBLE);
            group_indicator.setVisibility(View.INVISIBLE);
            question_indicator.setVisibility(View.INVISIBLE);
            book_indicator.setVisibility(View.VISIBLE);
            person_indicator.setVisibility(View.INVISIBLE);
        } else if (index == TAB_USER) {
            all_indicator.setVisibility(View.INVISIBLE);
            group_indicator.setVisibility(View.INVISIBLE);
            question_indicator.setVisibility(View.INVISIBLE);
            book_indicator.setVisibility(View.INVISIBLE);
            person_indicator.setVisibility(View.VISIBLE);
        }
        // PAGE_CURRENT must change before getNetData runs, because that method picks the loader
        // from it. The new tab's counter is kept, so returning after two load-mores asks for page
        // 3 with mode 1, and the show method appends it.
        PAGE_CURRENT = index;
        getNetData(1, searchKeyword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_search);
        context = this;
        // initView also loads the search history. No search runs until the user submits one or
        // taps a tag.
        initView();
    }

    /**
     * 获取网络数据
     */
    private void getNetData(int mode, String keyword) {
        //获取搜索结果
        if (PAGE_CURRENT == TAB_CONSULT) {

            // TAB_CONSULT requests category "0" at the page held in ALL_ZIXUNPAGE.
            loadDocuments(ALL_ZIXUNPAGE, mode, "0", keyword);
        } else if (PAGE_CURRENT == TAB_DISCOVER) {
            loadAllResults(mode, String.valueOf(ALL_ALLPAGE), keyword, "all");
        } else if (PAGE_CURRENT == TAB_QUESTION) {
            loadQuestions(mode, String.valueOf(ALL_QUESTIONPAGE), keyword);
        } else if (PAGE_CURRENT == TAB_USER) {
            // The user tab shares loadQuestions with the question tab; that method reads
            // PAGE_CURRENT again to choose the search type.
            loadQuestions(mode, String.valueOf(ALL_USERPAGE), keyword);
        } else {
            // Covers TAB_MATERIAL and any index not matched above.
            loadMaterials(mode, String.valueOf(ALL_BAOSHENPAGE), keyword);
        }
    }

    /**
     * 加载信息
     */
    private void loadDocuments(final int page, final int mode, String category, String keyword) {
        // Mode 2 ends the gesture with refreshFinish, while modes 1 and 3 both take the load-more
        // branch, so a fresh search also calls loadMoreFinish. Whether rows replace or append is
        // decided later by ALL_ZIXUNPAGE in showDocuments, not by the flag passed here.
        final JsonRequest2<DynamicBodyBean> searchRequest = new JsonRequest2<>(DynamicBodyBean.class, true);
        // Parameters come from the user's uid, the page number as text, the category, an empty
        // value and the keyword.
        RequestParams array = ApiRequests.buildCategoryFilterParams(UserInfoCache.getInstance().getUid(), String.valueOf(page), category, "", keyword);
        searchRequest.addAuthParams(array);
        searchRequest.setCallback(new BaseRequest.OnResultListener() {

            @Override
            public void onRequestDone(BaseRequest result) {
                if (mode == 2) {
                    if (result.httpStatus == 200) {
                        if (result.resultCode == 1) {
                            zixunRefresh.refreshFinish(0);
                            List<DynamicBodyBean> cnResult = (List<DynamicBodyBean>) result.data;
                            // A null payload becomes an empty list, so on page one showDocuments
                            // shows the blank panel instead of calling size() on null.
                            if (cnResult == null) {
                                cnResult = new ArrayList<>();
                            }
                            showDocuments(cnResult, false);
                        }
                    } else {
                        // A non-200 status ends the pull with code 1 and toasts the status
                        // message.
                        zixunRefresh.refreshFinish(1);
                        SafeToastUtils.showShortToast(AllSearchActivity.this, result.statusMessage);
                    }
                } else {
                    if (result.httpStatus == 200) {
                        if (result.resultCode == 1) {
                            zixunRefresh.loadMoreFinish(0);
                            List<DynamicBodyBean> cnResult = (List<DynamicBodyBean>) result.data;
                            // A null list is replaced with an empty one before it reaches
                            // showDocuments.
                            if (cnResult == null || CollectionUtils.isListEmpty(cnResult)) {
                                cnResult = new ArrayList<>();
                            }
                            showDocuments(cnResult, true);
                        }
                    } else {
                        zixunRefresh.refreshFinish(1);
                        SafeToastUtils.showShortToast(AllSearchActivity.this, result.statusMessage);
                    }
                }
            }
        });
        // The callback casts result.data to List<DynamicBodyBean>, so this code code treats the
        // response as a list of that bean.
        searchRequest.requestWithParams(RequestCodes.DOCUMENT_SEARCH);
    }

    /** Searches searchKeyword anew: every tab starts again from page one. */
    private void searchFromFirstPages() {
        // Every counter is reset, not only the visible tab's, so tabs opened later also start at
        // page 1 for the new keyword. Mode 1 shows the loading dialog in the loaders that support
        // it.
        ALL_ALLPAGE = 1;
        ALL_ZIXUNPAGE = 1;
        ALL_BAOSHENPAGE = 1;
        ALL_QUESTIONPAGE = 1;
        ALL_USERPAGE = 1;
        getNetData(1, searchKeyword);
    }

    /**
     * 加载搜索历史 标签
     */
    private void loadSearchHistory() {
        // History is stored in preferences as a whole Set and cast to HashSet here. When nothing
        // is stored, an empty set is started so saveKeyword can record new searches.
        keyWords = (HashSet<String>) PrefsUtil.getObject("keyWords", "java.util.Set");
        if (keyWords == null) {
            keyWords = new HashSet<>();
            return;
        }
        // Tags follow the set's iteration order, and a HashSet does not keep the order in which
        // keywords were added.
        if (keyWords.size() > 0) {
            List<TagItem> tags = new ArrayList<>();
            Iterator<String> iterator = keyWords.iterator();
            while (iterator.hasNext()) {
                TagItem tag = new TagItem();
                tag.setSelectable(false);
                tag.setText(iterator.next());
                tags.add(tag);
            }
            // Set tags to TagListView.
            tagRecentlySearch.setTags(tags);
        }
    }

    /**
     * 加载问题,用户的结果
     */
    private void loadQuestions(final int mode, final String page, String keyword) {
        //1：问答 2：用户

        String type = "2";
        // Type "1" asks for questions and "2" for users. The choice comes from PAGE_CURRENT at
        // call time, not from a parameter.
        if (PAGE_CURRENT == TAB_QUESTION) {
            type = "1";
        }
        // Only a fresh search (mode 1) shows the loading dialog; dismissLoading runs on every
        // response.
        if (mode == 1) {
            showLoading(context);
        }
        final JsonRequest2<QuestionSearchBean> searchRequest = new JsonRequest2<>(QuestionSearchBean.class);
        // Unlike loadDocuments, these parameters also carry the user's token.
        RequestParams parms = ApiRequests.buildSearchByKeywordParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), keyword, type, page);
        searchRequest.addAuthParams(parms);
        searchRequest.setCallback(new BaseRequest.OnResultListener() {

            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // Stays 5 for any failure and becomes 0 only when resultCode is 1; the value goes
                // to whichever finish call applies.
                int refreshMode = 5;
                if (result.httpStatus == 200) {
                    // QUERY_STATUS_SUCCESS
                    if (result.resultCode == 1) {
                        // A null payload skips showQuestions but still counts as success for the
                        // refresh indicators.
                        QuestionSearchBean questionList = (QuestionSearchBean) result.data;
                        if (questionList != null) {
                            showQuestions(questionList);
                        }
                        refreshMode = 0;
                    }
                } else {

                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }

                // Both wrappers are finished whichever tab made the request, and each picks
                // load-more or refresh from its own counter. With ALL_QUESTIONPAGE at 3 and
                // ALL_USERPAGE at 1, for example, the question list gets loadMoreFinish and the
                // user list gets refreshFinish.
                if (questionRefresh != null) {
                    if (ALL_QUESTIONPAGE > 1) {
                        //加载更多
                        questionRefresh.loadMoreFinish(refreshMode);
                    } else {
                        //刷新
                        questionRefresh.refreshFinish(refreshMode);
                    }
                }
                if (userRefresh != null) {
                    if (ALL_USERPAGE > 1) {
                        //加载更多
                        userRefresh.loadMoreFinish(refreshMode);
                    } else {
                        //刷新
                        userRefresh.refreshFinish(refreshMode);
                    }
                }

            }
        });
        searchRequest.requestWithParams(RequestCodes.QUESTION_SEARCH);
    }

    /**
     * 加载注册审批的
     */
    private void loadMaterials(final int mode, final String page, String keyword) {
        // As in loadQuestions, only mode 1 shows the loading dialog.
        if (mode == 1) {
            showLoading(context);
        }
        final SearchListRequest searchListRequest = new SearchListRequest();
        searchListRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // Same codes as loadQuestions: 5 unless resultCode is 1, in which case 0.
                int refreshMode = 5;
                if (result.httpStatus == 200) {
                    // QUERY_STATUS_SUCCESS
                    if (result.resultCode == 1) {
                        SearchListBean searchResult = (SearchListBean) result.data;
                        if (searchResult != null) {
                            // Page "1" replaces materialList with the new response. Later pages
                            // append the list from searchResult.
                            if (page.equals("1")) {
                                // Results are used only if TAB_MATERIAL is still shown when the
                                // response arrives. Otherwise the page-one response is dropped and
                                // searchData keeps its previous list.
                                if (PAGE_CURRENT == TAB_MATERIAL) {
                                    // The fresh bean is at once replaced by the response's list,
                                    // which may be null; showMaterials is called only when that
                                    // list is not null.
                                    searchData.materialList = new SearchListBean.SearchMaterialListBean();
                                    searchData.materialList = searchResult.materialList;
                                    if (searchData.materialList != null) {
                                        showMaterials(searchData.materialList);
                                    }
                                }
                            } else {
                                // A later page appends only when both the list bean and its list
                                // are non-null.
                                if (PAGE_CURRENT == TAB_MATERIAL && searchResult.materialList != null
                                        && searchResult.materialList.list != null) {
                                    showMaterials(searchResult.materialList);
                                }
                            }
                        }
                        refreshMode = 0;
                    } else {
                        // Unlike the other loaders, a resultCode other than 1 here toasts the
                        // server's result message.
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
                // Mode 1 finishes neither gesture; modes 2 and 3 match the direction of the pull.
                if (2 == mode) {
                    baoshenRefresh.refreshFinish(refreshMode);
                } else if (3 == mode) {
                    baoshenRefresh.loadMoreFinish(refreshMode);
                }
                // Hides the soft keyboard 30 ms after every material response, success or not,
                // through the activity's handler.
                handle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.hideKeyboard(context, et_search);
                    }
                }, 30);


            }
        };

        // Page and keyword go with a fixed "4" and the five filter fields. The listener field is
        // set before this call starts the request.
        searchListRequest.searchList(page, "4", keyword, sortType, orderType, filterType, areas, businessTypes);
    }

    /**
     * 缓存搜索记录
     */
    private void saveKeyword(String keyword) {
        // keyWords is null only before loadSearchHistory has run; after that the set exists, even
        // after tvClear empties it.
        if (keyWords == null)
            return;
        // Blank keywords are ignored. The whole set is written back to preferences on each add,
        // and the tags on screen are not rebuilt here.
        if (StringUtils2.isNotEmpty(keyword)) {
            keyWords.add(keyword);
            PrefsUtil.putObject("keyWords", keyWords);
        }
    }


    /**
     * 加载网络数据
     */
    private void loadAllResults(final int mode, final String page, String keyword, final String category) {
        // The loading dialog starts for mode 1 before the category is checked.
        if (mode == 1) {
            showLoading(context);
        }
        // Only the "all" category sends a request, and getNetData always passes "all".
        if (category.equals("all")) {
            JsonRequest2<AllSearchBean> searchListRequest = new JsonRequest2<>(AllSearchBean.class);
            searchListRequest.setCallback(new BaseRequest.OnResultListener() {
                @Override
                public void onRequestDone(BaseRequest result) {
                    dismissLoading();
                    if (result.httpStatus == 200) {
                        if (result.resultCode == 1) {
                            AllSearchBean allSearchBean = (AllSearchBean) result.data;
                            // result.data may be null; showAllResults then still installs an empty
                            // adapter and the category listener.
                            showAllResults(allSearchBean, null);
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, result.statusMessage);
                    }
                }
            });
            // This loader sends its request to a URL built from page, keyword and category instead
            // of passing RequestParams.
            searchListRequest.requestUrl(ApiRequests.buildSearchUrl(page, keyword, category));
        }
    }


    /**
     * 展示搜索服务的结果
     */
    private void showMaterials(SearchListBean.SearchMaterialListBean data) {
        // Results for a tab that is no longer shown are ignored.
        if (PAGE_CURRENT == TAB_MATERIAL) {
            // Page 1 replaces the list and swaps the panels; any later page only appends data.list
            // to the existing adapter.
            if (ALL_BAOSHENPAGE == 1) {
                ll_history.setVisibility(View.GONE);
                ll_blank.setVisibility(View.GONE);
                ll_result.setVisibility(View.VISIBLE);
                vp_check.setVisibility(View.VISIBLE);
                if (CollectionUtils.isListNotEmpty(data.list)) {
                    baoshenRefresh.setVisibility(View.VISIBLE);
                    // materiData is created once and then reused. Only its data field is repointed
                    // at the new page's list, which the adapter then receives together with the
                    // keyword.
                    if (materiData == null) {
                        materiData = new MaterialListBean();
                        materiData.article_list = new MaterialListBean.MaterialList();
                        materiData.article_list.data = new ArrayList<>();
                    }
                    materiData.article_list.data = data.list;
                    lv_material.setAdapter(adapter);
                    adapter.setDataWithKeyword(materiData, searchKeyword);
                }
                // Emptiness is judged from searchData, not from the argument. On page 1,
                // loadMaterials has just set searchData.materialList to this same list, so both
                // agree.
                if (searchData.materialList.list == null || searchData.materialList.list.size() == 0) {
                    ll_history.setVisibility(View.GONE);
                    vp_check.setVisibility(View.GONE);
                    ll_blank.setVisibility(View.VISIBLE);
                }
            } else {
                // Later pages are appended without an emptiness check.
                adapter.appendData(data.list);
            }
        }
    }

    /**
     * 刷新信息列表
     */
    private void showDocuments(List<DynamicBodyBean> cnResult, boolean isLoadMore) {

        // isLoadMore is not read; ALL_ZIXUNPAGE alone decides between replacing and appending.
        if (PAGE_CURRENT == TAB_CONSULT) {
            if (ALL_ZIXUNPAGE == 1) {
                ll_history.setVisibility(View.GONE);
                ll_blank.setVisibility(View.GONE);
                ll_result.setVisibility(View.VISIBLE);
                vp_check.setVisibility(View.VISIBLE);
                homeDynamicAdapter.setDataWithKeyword(cnResult, searchKeyword);
                searchList.setAdapter(homeDynamicAdapter);
                // An empty first page hides the pager and shows ll_blank, for example for a
                // keyword with no document matches.
                if (cnResult.size() == 0) {
                    ll_history.setVisibility(View.GONE);
                    vp_check.setVisibility(View.GONE);
                    ll_blank.setVisibility(View.VISIBLE);
                }
            } else {
                homeDynamicAdapter.appendData(cnResult);
            }
        }
    }

    /**
     * 展示搜索首页的结果
     */
    private void showAllResults(AllSearchBean allData, NewsSearchBean newsData) {
        // TAB_DISCOVER is handled only on page 1. ALL_ALLPAGE is only ever set to 1 here, so every
        // combined search rebuilds the adapter.
        if (PAGE_CURRENT == TAB_DISCOVER) {
            if (ALL_ALLPAGE == 1) {
                ll_history.setVisibility(View.GONE);
                ll_blank.setVisibility(View.GONE);
                ll_result.setVisibility(View.VISIBLE);
                vp_check.setVisibility(View.VISIBLE);

                // A new adapter each time drops the previous keyword's rows.
                homeAllSearchAdapter = new AllSearchAdapter(this);
                allList.setAdapter(homeAllSearchAdapter);
                //第一次加载页面设置搜索数据
                if (allData != null) {
                    homeAllSearchAdapter.setSearchData(allData, searchKeyword);
                }
                // Category codes from the adapter map onto pager positions. Moving the pager fires
                // onPageSelected, which switches PAGE_CURRENT and loads that tab.
                homeAllSearchAdapter.setCategoryListener(new AllSearchAdapter.OnCategoryClickListener() {
                    //资讯 10  问答 11  报审 12  用户 13
                    @Override
                    public void onCategoryClick(int categoryType) {
                        switch (categoryType) {
                            case 10:
                                if (vp_check != null) {
                                    vp_check.setCurrentItem(TAB_CONSULT);
                                }
                                break;
                            case 11:
                                if (vp_check != null) {
                                    vp_check.setCurrentItem(TAB_QUESTION);
                                }
                                break;
                            case 12:
                                if (vp_check != null) {
                                    vp_check.setCurrentItem(TAB_MATERIAL);
                                }
                                break;
                            case 13:
                                if (vp_check != null) {
                                    vp_check.setCurrentItem(TAB_USER);
                                }
                                break;
                            // R.id.ll_baoyan shares this switch with the numeric codes and moves
                            // to position 2, which is TAB_QUESTION.
                            case R.id.ll_baoyan:
                                if (vp_check != null) {
                                    vp_check.setCurrentItem(2);
                                }
                                break;
                        }
                    }
                });
            }
        } else if (newsData != null && PAGE_CURRENT == TAB_CONSULT) {
            if (ALL_ZIXUNPAGE == 1) {
                ll_history.setVisibility(View.GONE);
                ll_blank.setVisibility(View.GONE);
                ll_result.setVisibility(View.VISIBLE);
                vp_check.setVisibility(View.VISIBLE);
                documentSearchAdapter = new DocumentSearchAdapter(this);
                DocumentSearchBean.SearchList allData1 = new DocumentSearchBean.SearchList();
                documentSearchAdapter.setSearchList(allData1);
                searchList.setAdapter(documentSearchAdapter);
            } else {
                DocumentSearchBean.SearchList allData1 = new DocumentSearchBean.SearchList();
                documentSearchAdapter.addSearchList(allData1);
            }
        }
    }

    private void showQuestions(QuestionSearchBean data) {
        // Routing follows the tab shown when the response arrives. A response for a tab no longer
        // shown is dropped, but the listeners below are still set.
        if (PAGE_CURRENT == TAB_QUESTION) {

            // Page 1 replaces the adapter. The empty check reads question_list directly, so the
            // bean's list must be non-null.
            if (ALL_QUESTIONPAGE == 1) {
                questionData = data;
                ll_history.setVisibility(View.GONE);
                ll_blank.setVisibility(View.GONE);
                ll_result.setVisibility(View.VISIBLE);
                vp_check.setVisibility(View.VISIBLE);
                questionSearchAdapter = new QuestionSearchAdapter(this, questionData, searchKeyword);
                lv_question.setAdapter(questionSearchAdapter);
                if (questionData.question_list.size() == 0) {
                    ll_history.setVisibility(View.GONE);
                    vp_check.setVisibility(View.GONE);
                    ll_blank.setVisibility(View.VISIBLE);
                }
            } else {
                // Later pages go to the adapter built by the last page-one result.
                questionSearchAdapter.appendResults(data);
            }
        } else if (PAGE_CURRENT == TAB_USER) {
            if (ALL_USERPAGE == 1) {
                userData = data;
                ll_history.setVisibility(View.GONE);
                ll_blank.setVisibility(View.GONE);
                ll_result.setVisibility(View.VISIBLE);
                vp_check.setVisibility(View.VISIBLE);
                personSearchAdapter = new PersonSearchAdapter(this, userData, searchKeyword);
                lv_user.setAdapter(personSearchAdapter);
                // Same panel swap as the question tab, using member_list to detect that no users
                // matched.
                if (userData.member_list.size() == 0) {
                    ll_history.setVisibility(View.GONE);
                    vp_check.setVisibility(View.GONE);
                    ll_blank.setVisibility(View.VISIBLE);
                }
            } else {
                personSearchAdapter.appendMembers(data);
            }
        }
        // Listeners are set again after every response on whichever adapters exist, so a newly
        // built adapter always receives them.
        if (personSearchAdapter != null) {
            personSearchAdapter.setListener(new PersonSearchAdapter.OnMemberClickListener() {
                @Override
                public void onMemberClick(int expertid) {
                    // 前往用户详情页
                    Intent intent = new Intent();
                    // The member id is passed as a string extra under "expertid".
                    intent.putExtra("expertid", String.valueOf(expertid));
                    intent.setClass(context, PersonalDetailPageActivity.class);
                    context.startActivity(intent);
                }
            });
            // An empty callback is registered; none of its methods are overridden here.
            personSearchAdapter.setSearchCallback(new PersonSearchAdapter.SearchCallback() {
            });

        }
        if (questionSearchAdapter != null) {
            questionSearchAdapter.setOnQuestionClickListener(new QuestionSearchAdapter.OnQuestionClickListener() {
                @Override
                public void onQuestionClick(int question_id) {
                    // 前往问题详情
                    Bundle b = new Bundle();
                    // The question id travels as a string under "questionId" in the bundle handed
                    // to ActivityNavigator.
                    b.putString("questionId", String.valueOf(question_id));
                    ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class, b);
                }
            });
        }
    }


    private void initView() {
        // Views are looked up first because the listeners and loadSearchHistory below depend on
        // them.
        et_search = (EditText) findView(R.id.etSearch);
        tvCancel = (TextView) findView(R.id.tvCancel);
        tvClear = (TextView) findView(R.id.tvClear);
        ivClean = (ImageView) findView(R.id.ivClean);
        ll_history = (LinearLayout) findView(R.id.ll_history);
        tagRecentlySearch = (TagListView) findView(R.id.tagRecentlySearch);

        ll_result = (LinearLayout) findView(R.id.ll_result);
        discover = (LinearLayout) findView(R.id.ll_discover);
        baoshen = (LinearLayout) findView(R.id.ll_baoshen);
        LinearLayout baoyan = (LinearLayout) findView(R.id.ll_baoyan);
        zixun = (LinearLayout) findView(R.id.ll_zixun);
        user = (LinearLayout) findView(R.id.ll_user);
        question = (LinearLayout) findView(R.id.ll_question);
        vp_check = (ViewPager) findView(R.id.vp_check);
        all_indicator = (View) findView(R.id.v_discover);
        group_indicator = (View) findView(R.id.v_zixun);
        book_indicator = (View) findView(R.id.v_baoshen);
        person_indicator = (View) findView(R.id.v_user);
        question_indicator = (View) findView(R.id.v_question);
        ll_blank = (LinearLayout) findView(R.id.ll_blank);

        // Each header tab is routed through onClick.
        discover.setOnClickListener(this);
        zixun.setOnClickListener(this);
        question.setOnClickListener(this);
        baoshen.setOnClickListener(this);
        user.setOnClickListener(this);

        // The last three pages inflate the same layout separately, so each has its own
        // refresh_view and lv_company_list. The lookups below must use the matching page view.
        View discoverView = View.inflate(this, R.layout.view_all_search_recy, null);
        View zixunView = View.inflate(this, R.layout.view_product_company, null);
        View questionView = View.inflate(this, R.layout.view_product_company2, null);
        View baoshenView = View.inflate(this, R.layout.view_product_company2, null);
        View userView = View.inflate(this, R.layout.view_product_company2, null);
        allList = (RecyclerView) discoverView.findViewById(R.id.lv_company_list);
        // A RecyclerView shows no rows until it has a layout manager.
        allList.setLayoutManager(new LinearLayoutManager(this));
        zixunRefresh = (PullToRefreshLayout) zixunView.findViewById(R.id.refresh_view);
        baoshenRefresh = (PullToRefreshLayout) baoshenView.findViewById(R.id.refresh_view);
        questionRefresh = (PullToRefreshLayout) questionView.findViewById(R.id.refresh_view);
        userRefresh = (PullToRefreshLayout) userView.findViewById(R.id.refresh_view);
        searchList = (PullableExpandableListView) zixunView.findViewById(R.id.lv_company_list);
        lv_material = (PullableExpandableListView) baoshenView.findViewById(R.id.lv_company_list);
        lv_question = (PullableExpandableListView) questionView.findViewById(R.id.lv_company_list);
        lv_user = (PullableExpandableListView) userView.findViewById(R.id.lv_company_list);
        // Added in TAB_ order: 0 discover, 1 consult, 2 question, 3 material, 4 user.
        pageViews = new ArrayList<View>();
        pageViews.add(discoverView);
        pageViews.add(zixunView);
        pageViews.add(questionView);
        pageViews.add(baoshenView);
        pageViews.add(userView);

        // Both adapters must exist before any response, because showMaterials and showDocuments
        // use them without creating them.
        adapter = new SearchResultAdapter(context);
        homeDynamicAdapter = new HomeDynamicAdapter(context);
        //设置viewpaper
        // 设置适配器
        pagerAdapter = new MyPagerAdapter(pageViews);
        vp_check.setAdapter(pagerAdapter);
        // Must run after tagRecentlySearch is found, since it fills that view.
        loadSearchHistory();
        ivClean.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false so
                // the editor handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = et_search.getText().toString().trim();
                    // Emoji and empty input are rejected with a toast before anything is saved or
                    // requested. Because of trim, input made only of spaces counts as empty.
                    if (StringUtils2.containsEmoji(searchKeyword)) {
                        SafeToastUtils.showShortToast(AllSearchActivity.this, "输入内容不能有表情");
                        return false;
                    }
                    if (StringUtils2.isEmpty(searchKeyword)) {
                        SafeToastUtils.showShortToast(AllSearchActivity.this, "输入内容不能空");
                        return false;
                    }
                    //缓存搜索关键字
                    saveKeyword(et_search.getText().toString().trim());
                    // A new search keeps the current tab and starts every tab from page one.
                    searchFromFirstPages();
                    return true;
                }
                return false;
            }
        });

        tagRecentlySearch.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, TagItem tag) {
                // A tag tap fills the box, moves the cursor to the end and searches without
                // saving, since the keyword came from the history set.
                String keyword = tag.getText();
                et_search.setText(keyword);
                et_search.setSelection(et_search.getText().toString().length());
                searchKeyword = keyword;
                searchFromFirstPages();
            }
        });
        tvCancel.setOnClickListener(this);

        //下拉刷新,信息数据
        zixunRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                ALL_ZIXUNPAGE++;
                getNetData(3, searchKeyword);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                ALL_ZIXUNPAGE = 1;
                getNetData(2, searchKeyword);
            }
        });
        //下拉刷新,问题的数据
        questionRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                ALL_QUESTIONPAGE++;
                getNetData(3, searchKeyword);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                ALL_QUESTIONPAGE = 1;
                getNetData(2, searchKeyword);
            }
        });
        //下拉刷新，注册材料的数据
        baoshenRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                ALL_BAOSHENPAGE++;
                getNetData(3, searchKeyword);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                ALL_BAOSHENPAGE = 1;
                getNetData(2, searchKeyword);
            }
        });

        //下拉刷新，用户的数据
        userRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                ALL_USERPAGE++;
                getNetData(3, searchKeyword);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                ALL_USERPAGE = 1;
                getNetData(2, searchKeyword);
            }
        });
        //选中坐标，动态改变样式
        vp_check.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Swipes and setCurrentItem calls both arrive here; choiceTabView is called from
            // nowhere else.
            @Override
            public void onPageSelected(int index) {
                //第一个标题的index==0
                if (index != PAGE_CURRENT) {
                    choiceTabView(index);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Header tabs only move the pager; the loading happens in onPageSelected.
        switch (v.getId()) {
            case R.id.ivClean:
                // Clears only the text box; searchKeyword keeps the last searched value.
                et_search.getText().clear();
                break;
            case R.id.ll_discover:

                if (vp_check != null) {
                    vp_check.setCurrentItem(TAB_DISCOVER);
                }
                break;
            case R.id.ll_zixun:
                if (vp_check != null) {
                    vp_check.setCurrentItem(TAB_CONSULT);
                }
                break;
            case R.id.ll_question:
                if (vp_check != null) {
                    vp_check.setCurrentItem(TAB_QUESTION);
                }
                break;
            case R.id.ll_baoshen:
                if (vp_check != null) {
                    vp_check.setCurrentItem(TAB_MATERIAL);
                }
                break;
            case R.id.ll_baoyan:
                if (vp_check != null) {
                    // ll_baoyan moves to position 2, TAB_QUESTION.
                    vp_check.setCurrentItem(2);
                }
                break;
            case R.id.ll_user:
                if (vp_check != null) {
                    vp_check.setCurrentItem(TAB_USER);
                }
                break;
            case R.id.tvClear:
                // The set is emptied in place rather than set to null, so saveKeyword keeps
                // recording after a clear.
                if (keyWords != null) {
                    keyWords.clear();
                }
                // The stored set and the shown tags are both removed, so the history stays empty
                // after a restart too.
                PrefsUtil.remove("keyWords");
                tagRecentlySearch.removeAllViews();
                break;
            case R.id.tvCancel:
                // Closes the search screen without any further cleanup here.
                finish();
                break;
        }
    }

}
