/*
 * Runs a keyword search over questions and users and shows the hits in a two-page pager, one page
 * per tab. A search starts from the search key on the keyboard or from a recent-search tag. A tab
 * switch or a pull on a list also sends a request. The code shares keyword, currentTab and one
 * page counter per list. loadPage reads currentTab to choose the counter, and requestSearch turns
 * currentTab into the request's type id. showSearchResult then uses the tab and its counter to
 * decide whether to replace the list or add to it. Recent keywords are kept as a set in
 * preferences under "keyWords".
 */
package com.he.joint.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.adapter.my.MyPagerAdapter;
import com.he.joint.adapter.product.SearchResultAdapter;
import com.he.joint.adapter.question.PersonSearchAdapter;
import com.he.joint.adapter.question.QuestionSearchAdapter;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.SearchListBean;
import com.he.joint.bean.response.QuestionSearchBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;
import com.third.view.tag.TagListView;
import com.third.view.tag.TagView;
import com.third.view.tag.TagItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class QuestionAllSearchActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These values equal pager positions, because initViews adds questionView first and userView
     * second. onPageSelected can therefore pass the page index straight to switchTab.
     */
    private static  int TAB_QUESTION = 0;
    private static  int TAB_USER = 1;
    private  EditText searchInput;
    private  HashSet<String> keywords;//存取历史搜索
    private TagListView recentTags;
    private TextView clearView;//全部删除
    private TextView cancelView;//取消
    private ImageView cleanView;//删除搜索框文字
    private LinearLayout historyLayout;//最近搜索界面
    private LinearLayout resultLayout;//搜索结果界面
    private LinearLayout blankLayout;
    private LinearLayout discoverLayout;
    private LinearLayout baoshenLayout;
    private LinearLayout zixunLayout;
    private LinearLayout questionLayout;
    private LinearLayout userLayout;
    private String keyword;
    private RecyclerView resultRecycler;
    /**
     * Each counter starts at 1, and each list's own refresh listener raises or resets it. loadPage
     * reads only pageQuestion and pageUser when it builds a request.
     */
    int pageCompany=1;
    int pageExpert=1;
    int pageQuestion=1;
    int pageUser=1;
    /**
     * The start value 0 matches TAB_QUESTION, the question indicator that initViews makes visible,
     * and the pager's first page.
     */
    int currentTab=0;
    private View discoverTab;
    private View baoshenTab;
    private View zixunTab;
    private View questionTab;
    private View userTab;
    private PullToRefreshLayout companyRefresh;
    private PullToRefreshLayout expertRefresh;
    private PullToRefreshLayout questionRefresh;
    private PullToRefreshLayout userRefresh;
    private PullableExpandableListView questionList;
    private PullableExpandableListView userList;
    private ViewPager pager;
    private ArrayList<View> pageViews;
    private MyPagerAdapter pagerAdapter;
    private QuestionSearchAdapter questionAdapter;
    private PersonSearchAdapter personAdapter;
    private QuestionSearchBean questionResult;
    private QuestionSearchBean memberResult;

    public QuestionAllSearchActivity(){
        new SearchListBean();
        new Handler();
    }


    /**
     * Returns early when the tab is already current, so picking the same tab again sends no
     * request. It does not reset the page counter. If pageUser is 3 and the user switches to the
     * user tab, the request asks for page "3" with a loading dialog, and showSearchResult then
     * appends the result.
     */
    private void switchTab(int tabPosition){
        if (currentTab==tabPosition){
            return;
        }
        if (tabPosition==TAB_QUESTION){
            discoverTab.setVisibility(View.INVISIBLE);
            zixunTab.setVisibility(View.INVISIBLE);
            questionTab.setVisibility(View.VISIBLE);
            baoshenTab.setVisibility(View.INVISIBLE);
            userTab.setVisibility(View.INVISIBLE);
        } else if (tabPosition==TAB_USER){
            discoverTab.setVisibility(View.INVISIBLE);
            zixunTab.setVisibility(View.INVISIBLE);
            questionTab.setVisibility(View.INVISIBLE);
            baoshenTab.setVisibility(View.INVISIBLE);
            userTab.setVisibility(View.VISIBLE);
        }
        // currentTab must be updated before loadPage, because loadPage and requestSearch both read
        // it to pick the counter and the type id.
        currentTab=tabPosition;
        loadPage(1,keyword);
    }
    /**
     * loadState 1 is a new search, which shows a loading dialog. 2 is a pull to refresh and 3 is a
     * load more. If currentTab is neither tab, no request is sent.
     */
    private void loadPage(int loadState,String key){
        if (currentTab==TAB_QUESTION){
            requestSearch(loadState, String.valueOf(pageQuestion),key);
        }else if (currentTab==TAB_USER){
            requestSearch(loadState, String.valueOf(pageUser),key);
        }
    }
    /**
     * Reads the stored keyword set. When nothing is stored, keywords stays null, so saveKeyword
     * later adds nothing and tvClear skips keywords.clear().
     */
    private void loadHistoryTags(){
        // The cast expects the stored object to be a HashSet. Tags are built in the set's
        // iteration order, so they are not in the order they were searched.
        keywords=(HashSet<String>)PrefsUtil.getObject("keyWords","java.util.Set");
        if (keywords!=null && keywords.size()>0){
            final List<TagItem> list=new ArrayList<TagItem>();
            Iterator<String> itor = keywords.iterator();
            while (itor.hasNext()){
                TagItem tagItem = new TagItem();
                tagItem.setChecked(false);
                tagItem.setTitle(itor.next());
                list.add(tagItem);
            }
            // Tags are only set when the set has entries. An empty or missing set leaves the tag
            // view as it is.
            recentTags.setTags(list);
        }
    }

    /**
     * typeId is "1" on the question tab and "2" on any other tab. The request carries the cached
     * uid and token, the keyword, the type and the page as a string.
     */
    private void requestSearch(final int loadState,String page,String keyword){
        String typeId="";
        if (currentTab==TAB_QUESTION){
            typeId="1";
        }else {
            typeId="2";
        }
        if (loadState==1) {
            showLoading(context);
        }
        JsonRequest2<QuestionSearchBean> request2 = new JsonRequest2<>(QuestionSearchBean.class);
        request2.addAuthParams(ApiRequests.buildSearchByKeywordParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(),keyword,typeId,page));
        request2.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // 0 on success, 5 otherwise
                int refreshResult = 5;
                // refreshResult becomes 0 only for HTTP 200 with resultCode 1. A 200 with any
                // other resultCode reports 5 and shows no toast.
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        QuestionSearchBean bean = (QuestionSearchBean) result.data;
                        if (bean != null) {
                            // A success whose data is null still reports 0, but it changes no
                            // list.
                            showSearchResult(bean);
                        }
                        refreshResult = 0;
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
                // Both refresh layouts are finished on every response, not only the current tab's.
                // Each one picks load-more or refresh by its own counter. With pageQuestion 2 and
                // pageUser 1, questionRefresh gets loadMoreFinish and userRefresh gets
                // refreshFinish.
                if (questionRefresh!=null){
                    if (pageQuestion>1){
                        questionRefresh.loadMoreFinish(refreshResult);
                    }else {
                        questionRefresh.refreshFinish(refreshResult);
                    }
                }
                if (userRefresh!=null){
                    if (pageUser>1){
                        userRefresh.loadMoreFinish(refreshResult);
                    }else {
                        userRefresh.refreshFinish(refreshResult);
                    }
                }

            }
        });
        request2.requestWithParams(RequestCodes.QUESTION_SEARCH);
    }
    /**
     * Must run after setContentView, because findView looks up the activity layout. Only the
     * question and user tabs stay visible. The discover, baoshen and zixun headers are hidden.
     */
    private void initViews(){
        searchInput=(EditText)findView(R.id.etSearch);
        cancelView=(TextView)findView(R.id.tvCancel);
        clearView=(TextView)findView(R.id.tvClear);
        cleanView=(ImageView)findView(R.id.ivClean);
        historyLayout=(LinearLayout)findView(R.id.ll_history);
        recentTags=(TagListView)findView(R.id.tagRecentlySearch);
        resultLayout=(LinearLayout)findView(R.id.ll_result);
        discoverLayout=(LinearLayout)findView(R.id.ll_discover);
        baoshenLayout=(LinearLayout)findView(R.id.ll_baoshen);
        LinearLayout layout=(LinearLayout)findView(R.id.ll_baoyan);
        zixunLayout=(LinearLayout)findView(R.id.ll_zixun);
        userLayout=(LinearLayout)findView(R.id.ll_user);
        questionLayout=(LinearLayout)findView(R.id.ll_question);
        pager=(ViewPager)findView(R.id.vp_check);
        discoverTab=(View)findView(R.id.v_discover);
        zixunTab=(View)findView(R.id.v_zixun);
        baoshenTab=(View)findView(R.id.v_baoshen);
        userTab=(View)findView(R.id.v_user);
        questionTab=(View)findView(R.id.v_question);
        blankLayout=(LinearLayout)findView(R.id.ll_blank);
        discoverLayout.setOnClickListener(this);
        zixunLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        baoshenLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        questionTab.setVisibility(View.VISIBLE);
        discoverLayout.setVisibility(View.GONE);
        baoshenLayout.setVisibility(View.GONE);
        zixunLayout.setVisibility(View.GONE);
        // questionView, expertView and userView all come from the same layout. Each one is a
        // separate inflated copy, so each has its own refresh_view and lv_company_list.
        View resultRecyView=View.inflate(this,R.layout.view_all_search_recy,null);
        View companyView=View.inflate(this,R.layout.view_product_company,null);
        View questionView =View.inflate(this,R.layout.view_product_company2,null);
        View expertView =View.inflate(this,R.layout.view_product_company2,null);
        View userView=View.inflate(this,R.layout.view_product_company2,null);
        resultRecycler=(RecyclerView)resultRecyView.findViewById(R.id.lv_company_list);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        companyRefresh=(PullToRefreshLayout)companyView.findViewById(R.id.refresh_view);
        expertRefresh=(PullToRefreshLayout)expertView.findViewById(R.id.refresh_view);
        questionRefresh=(PullToRefreshLayout)questionView.findViewById(R.id.refresh_view);
        userRefresh=(PullToRefreshLayout)userView.findViewById(R.id.refresh_view);
        PullableExpandableListView companyList=(PullableExpandableListView)companyView.findViewById(R.id.lv_company_list);
        PullableExpandableListView expertList=(PullableExpandableListView)expertView.findViewById(R.id.lv_company_list);
        questionList=(PullableExpandableListView)questionView.findViewById(R.id.lv_company_list);
        userList=(PullableExpandableListView)userView.findViewById(R.id.lv_company_list);
        // Only questionView and userView go into the pager, in the order of TAB_QUESTION then
        // TAB_USER.
        pageViews=new ArrayList<>();
        pageViews.add(questionView);
        pageViews.add(userView);
        SearchResultAdapter resultAdapter = new SearchResultAdapter(context);
        pagerAdapter = new MyPagerAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
        // Called here because recentTags must already be bound before the stored tags are shown.
        loadHistoryTags();
        cleanView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. Any other IME action returns false and is
                // left to the default handling.
                if (actionId == 3) {
                    keyword = searchInput.getText().toString().trim();
                    // The emoji check runs before the empty check. Either failure returns false
                    // without searching or saving.
                    if (StringUtils2.containsEmoji(keyword)) {
                        SafeToastUtils.showShortToast(QuestionAllSearchActivity.this,"输入内容不能有表情");
                        return false;
                    }

                    if (StringUtils2.isEmpty(keyword) ){
                        SafeToastUtils.showShortToast(QuestionAllSearchActivity.this,"输入内容不能空");
                        return false;
                    }
                    // A keyword is saved only after it passes the emoji and empty checks. The page
                    // counters are reset here, so a new search starts from the first page.
                    saveKeyword(searchInput.getText().toString().trim());
                    pageQuestion=1;
                    pageUser=1;
                    // Uses loadState 1, so a new search shows the loading dialog on the current
                    // tab only.
                    loadPage(1,keyword);
                    return true;
                }
                return false;
            }
        });
        // A tag click searches at once and resets both counters. It skips the emoji and empty
        // checks and does not save the word again.
        recentTags.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, TagItem item) {
                String word=item.getTitle();
                searchInput.setText(word);
                searchInput.setSelection(searchInput.getText().toString().length());//设置光标位置
                keyword=word;
                pageQuestion=1;
                pageUser=1;
                loadPage(1,keyword);
            }
        });
        cancelView.setOnClickListener(this);


        // Every list follows the same pattern. Load more raises its counter before the request
        // (state 3), and refresh resets it to 1 (state 2).
        companyRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageCompany++;
                loadPage(3,keyword);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageCompany=1;
                loadPage(2,keyword);
            }
        });
        questionRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The counter is raised first, so showSearchResult sees pageQuestion above 1 and
                // appends. From 1 it goes to 2, the request asks for "2", and the results are
                // added through appendResults.
                pageQuestion++;
                loadPage(3,keyword);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageQuestion=1;
                loadPage(2,keyword);
            }
        });
        expertRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageExpert++;
                loadPage(3,keyword);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageExpert=1;
                loadPage(2,keyword);
            }
        });
        userRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageUser++;
                loadPage(3,keyword);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageUser=1;
                loadPage(2,keyword);
            }
        });
        // Clicks on the tab headers reach switchTab through setCurrentItem, which fires
        // onPageSelected. Swipes reach it the same way.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i!=currentTab){
                    switchTab(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClean:
                // 清除文本
                searchInput.getText().clear();
                break;
            // Empties the in-memory set, deletes the stored key and removes the tag views, so the
            // history is gone both now and on the next launch.
            case R.id.tvClear:
                //清除历史搜索
                if (keywords != null) {
                    keywords.clear();
                }
                PrefsUtil.remove("keyWords");
                recentTags.removeAllViews();
                break;
            case R.id.tvCancel:
                finish();
                break;
            case R.id.ll_question:
                if (pager != null) {
                    pager.setCurrentItem(TAB_QUESTION);
                }
                break;
            case R.id.ll_user:
                if (pager != null) {
                    pager.setCurrentItem(TAB_USER);
                }
                break;
            case R.id.ll_baoyan:
                if (pager != null) {

                    pager.setCurrentItem(2);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Writes the whole set back on each search. A HashSet keeps one copy, so searching the same
     * word twice stores it once.
     */
    private void saveKeyword(String keyword) {
        if (keywords != null && StringUtils2.isNotEmpty(keyword)) {
            keywords.add(keyword);
            PrefsUtil.putObject("keyWords", keywords);
        }
    }

    /**
     * On page 1 a fresh adapter is built from the result and the keyword, and the result layout is
     * shown. If the list is empty, the blank layout shows instead of the pager. On later pages the
     * existing adapter is extended.
     */
    private void showSearchResult(QuestionSearchBean result) {
        if (currentTab==TAB_QUESTION) {
            if (pageQuestion==1) {
                questionResult=result;
                historyLayout.setVisibility(View.GONE);
                blankLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.VISIBLE);
                questionAdapter=new QuestionSearchAdapter(this,questionResult,keyword);
                questionList.setAdapter(questionAdapter);
                // The list is expected to be non-null in a successful result.
                if (questionResult.question_list.size()==0){
                    historyLayout.setVisibility(View.GONE);
                    pager.setVisibility(View.GONE);
                    blankLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Relies on questionAdapter having been made by an earlier page-1 response on this
                // tab.
                questionAdapter.appendResults(result);
            }
        }
        else if (currentTab==TAB_USER){
            if (pageUser==1) {
                memberResult=result;
                historyLayout.setVisibility(View.GONE);
                blankLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.VISIBLE);
                personAdapter=new PersonSearchAdapter(this,memberResult,keyword);
                userList.setAdapter(personAdapter);
                if (memberResult.member_list.size()==0){
                    historyLayout.setVisibility(View.GONE);
                    pager.setVisibility(View.GONE);
                    blankLayout.setVisibility(View.VISIBLE);
                }
            } else {
                personAdapter.appendMembers(result);
            }
        }
        // Click listeners are set again on each response, on every adapter that exists, whatever
        // tab is current.
        if (personAdapter!=null){
            personAdapter.setListener(new PersonSearchAdapter.OnMemberClickListener() {
                @Override
                public void onMemberClick(int MemberId) {
                    Intent intent = new Intent();
                    // The member id goes to the profile screen as a string under the key
                    // "expertid".
                    intent.putExtra("expertid",String.valueOf(MemberId));
                    intent.setClass(context,PersonalDetailPageActivity.class);
                    context.startActivity(intent);
                }
            });
            personAdapter.setSearchCallback(new PersonSearchAdapter.SearchCallback() {});
        }
        if (questionAdapter!=null){
            questionAdapter.setOnQuestionClickListener(new QuestionSearchAdapter.OnQuestionClickListener() {
                @Override
                public void onQuestionClick(int id) {
                    Bundle bundle=new Bundle();
                    // The question id goes to QuestionDetailNewActivity as a string under the key
                    // "questionId".
                    bundle.putString("questionId",String.valueOf(id));
                    ActivityNavigator.startActivity(context,QuestionDetailNewActivity.class,bundle);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_search);
        // context must be set before initViews, because the adapters and the request callbacks use
        // it.
        context=this;
        initViews();
    }
}
