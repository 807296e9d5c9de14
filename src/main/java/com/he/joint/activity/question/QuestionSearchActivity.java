/*
 * Runs a search over questions and members ("达人") and keeps the keywords the user has searched. A
 * keyword arrives from the keyboard's search action or from a tapped history tag. It is added to a
 * set persisted under "keyWords", and loadData then requests one page for the active tab. The
 * fields keyword, currentTab, questionPageNo and expertPageNo are shared by every path: the tab
 * clicks, the pager swipes, pull-to-refresh and load-more all change them and then call loadData.
 * showResult reads the same page counter to decide whether a response replaces the list (page 1)
 * or is appended to it.
 */
package com.he.joint.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.adapter.my.MyPagerAdapter;
import com.he.joint.adapter.question.PersonSearchAdapter;
import com.he.joint.adapter.question.QuestionSearchAdapter;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.QuestionSearchBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;
import com.third.view.tag.TagItem;
import com.third.view.tag.TagListView;
import com.third.view.tag.TagView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class QuestionSearchActivity extends BaseActivity implements View.OnClickListener {


    private EditText searchInput;
    private TextView cancelText;
    private TextView clearText;
    private ImageView cleanIcon;
    /**
     * Holds the search history. showRecentKeywords loads it from preferences and may leave it
     * null, so saveKeyword and the clear action both check for null before using it.
     */
    private HashSet<String> keywordSet;
    private TagListView tagList;
    private LinearLayout historyLayout;
    private LinearLayout resultLayout;
    private LinearLayout questionTab;
    private LinearLayout expertTab;
    private TextView questionTabText;
    private TextView expertTabText;
    private ViewPager viewPager;

    private MyPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;

    /**
     * Each pull-to-refresh layout and list belongs to one pager page: the question pair to page 0
     * and the member pair to page 1.
     */
    private PullToRefreshLayout questionRefresh;
    private PullToRefreshLayout expertRefresh;
    private PullableExpandableListView questionList;
    private PullableExpandableListView expertList;
    private PersonSearchAdapter expertAdapter;
    private QuestionSearchAdapter questionAdapter;

    /**
     * Each holds the page-1 response that its adapter was built from; later pages go to the
     * adapter instead of these fields.
     */
    private QuestionSearchBean questionBean;
    private QuestionSearchBean expertBean;

    /**
     * One-based page counters, sent to the server as the "page" string. loadData reads only the
     * counter of the current tab.
     */
    int questionPageNo = 1;
    int expertPageNo = 1;

    /**
     * The last accepted keyword. It is reused by refresh, load-more and tab switches until the
     * user searches again.
     */
    private String keyword;
    private View questionView;
    private View expertView;

    /**
     * Set to 0 for questions and 1 for members. It selects both the counter and the request type
     * in loadData, and which list showResult fills.
     */
    int currentTab = 0;


    private void initViews() {
        searchInput = (EditText) findView(R.id.etSearch);
        cancelText = (TextView) findView(R.id.tvCancel);
        clearText = (TextView) findView(R.id.tvClear);
        cleanIcon = (ImageView) findView(R.id.ivClean);
        historyLayout = (LinearLayout) findView(R.id.ll_history);
        tagList = (TagListView) findView(R.id.tagRecentlySearch);
        resultLayout = (LinearLayout) findView(R.id.ll_result);
        questionTab = (LinearLayout) findView(R.id.ll_wenti);
        expertTab = (LinearLayout) findView(R.id.ll_daren);
        questionView = (View) findView(R.id.v_wenti);
        viewPager = (ViewPager) findView(R.id.vp_check);
        expertView = (View) findView(R.id.v_daren);
        questionTabText = (TextView) findView(R.id.tv_wenti);
        expertTabText = (TextView) findView(R.id.tv_daren);

        questionTab.setOnClickListener(this);
        expertTab.setOnClickListener(this);

        // Both inflated layouts use the same ids, so each widget is looked up through its own page
        // view rather than through the activity. The order they are added in (questions first)
        // must match tab indices 0 and 1.
        View view1 = View.inflate(this, R.layout.view_product_company, null);
        View view2 = View.inflate(this, R.layout.view_product_company2, null);
        questionRefresh = (PullToRefreshLayout) view1.findViewById(R.id.refresh_view);
        expertRefresh = (PullToRefreshLayout) view2.findViewById(R.id.refresh_view);
        questionList = (PullableExpandableListView) view1.findViewById(R.id.lv_company_list);
        expertList = (PullableExpandableListView) view2.findViewById(R.id.lv_company_list);

        //设置适配器
        pageViews = new ArrayList<>();
        pageViews.add(view1);
        pageViews.add(view2);
        pagerAdapter = new MyPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);


        // Fills the tag list from saved history before any search has run.
        showRecentKeywords();

        cleanIcon.setOnClickListener(this);
        clearText.setOnClickListener(this);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchInput.getText().toString().trim();
                    // The emoji check runs before the empty check. Returning false leaves the
                    // action unconsumed, and no search or save happens.
                    if (StringUtils2.containsEmoji(keyword)) {
                        SafeToastUtils.showShortToast(QuestionSearchActivity.this, "输入内容不能有表情");
                        return false;
                    }
                    if (StringUtils2.isEmpty(keyword)) {
                        SafeToastUtils.showShortToast(QuestionSearchActivity.this, "输入内容不能空");
                        return false;
                    }
                    // Both counters are reset, so a later tab switch also starts from page 1. Only
                    // the current tab is loaded now.
                    saveKeyword(searchInput.getText().toString().trim());
                    questionPageNo = 1;
                    expertPageNo = 1;
                    // Operation 1 is the only one that shows the loading dialog; 2 and 3 rely on
                    // the pull layout's own indicator.
                    loadData(1, keyword);
                    return true;
                }
                return false;
            }
        });

        tagList.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, TagItem tagItem) {
                String text = tagItem.getTitle();
                searchInput.setText(text);
                // Moves the cursor to the end of the tag text placed in the box. Tag searches are
                // not saved again because they already come from history.
                searchInput.setSelection(searchInput.getText().toString().length());
                keyword = text;
                questionPageNo = 1;
                expertPageNo = 1;
                loadData(1, keyword);
            }
        });

        cancelText.setOnClickListener(this);

        questionRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // loadData chooses its counter and type by currentTab, not by which page was
                // pulled. This listener only resets questionPageNo.
                questionPageNo = 1;
                loadData(2, keyword);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The counter moves before the request, for example from 1 to 2, so the response
                // is appended in showResult rather than replacing the list.
                questionPageNo++;
                loadData(3, keyword);
            }
        });

        expertRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                expertPageNo = 1;
                loadData(2, keyword);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                expertPageNo++;
                loadData(3, keyword);
            }
        });

        // These calls set the same listener again, replacing the one set above with the same
        // activity.
        questionTab.setOnClickListener(this);
        expertTab.setOnClickListener(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A tab click calls setCurrentItem, which lands here. Swipes also land here, so
                // this is where both tab paths reach switchTab.
                if (position != currentTab) {
                    switchTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A null set means no history exists yet, so a new set is created before the first keyword
     * is stored.
     */
    private void saveKeyword(String keyWord) {
        // 存入数据
        if (keywordSet == null) {
            keywordSet = new HashSet<>();
        }
        // Empty keywords are not stored. On each call the whole set is written back under
        // "keyWords", and a repeated keyword leaves the set unchanged.
        if (StringUtils2.isNotEmpty(keyWord)) {
            keywordSet.add(keyWord);
            PrefsUtil.putObject("keyWords", keywordSet);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClean:
                // Empties only the input; the results and the history stay as they are.
                searchInput.getText().clear();
                break;
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvClear:
                // Clears the in-memory set, the stored copy and the shown tags together, so later
                // saves start from an empty history.
                if (keywordSet != null) {
                    keywordSet.clear();
                }
                PrefsUtil.remove("keyWords");
                tagList.removeAllViews();
                break;
            case R.id.ll_wenti:
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.ll_daren:
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This moves the indicator bar and reloads the chosen tab with the current keyword. It runs
     * even if that tab already shows results, and the tab's page counter is reset to 1 first.
     */
    private void switchTab(int index) {
        if (currentTab == index) {
            return;
        }
        // Any index other than 0 or 1 leaves the indicators unchanged, but it still becomes
        // currentTab and is loaded as the member tab.
        if (index == 0) {
            questionView.setVisibility(View.VISIBLE);
            expertView.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            questionView.setVisibility(View.INVISIBLE);
            expertView.setVisibility(View.VISIBLE);
        }
        currentTab = index;
        if (index == 0) {
            questionPageNo = 1;
        } else {
            expertPageNo = 1;
        }
        loadData(1, keyword);
    }


    /**
     * 加载数据
     *
     * @param operation 操作 1-进页面，2下拉刷新，3上拉加载
     * @param keyword   关键字
     */
    private void loadData(int operation, String keyword) {
        String page;
        String type;
        // Type "1" asks for questions and "2" for members, paired with that tab's page counter.
        if (currentTab == 0) {
            page = String.valueOf(questionPageNo);
            type = "1";
        } else {
            page = String.valueOf(expertPageNo);
            type = "2";
        }
        if (operation == 1) {
            showLoading(context);
        }
        JsonRequest2<QuestionSearchBean> request = new JsonRequest2<QuestionSearchBean>(QuestionSearchBean.class);
        request.addAuthParams(
                ApiRequests.buildSearchByKeywordParams(
                        UserInfoCache.getInstance().getUid(),
                        UserInfoCache.getInstance().getUserToken(),
                        keyword,
                        type,
                        page));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // Stays 5 unless the call returns HTTP 200 with resultCode 1, in which case it
                // becomes 0. It is passed to both pull layouts whichever one started the load.
                int closeType = 5;
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        QuestionSearchBean bean = (QuestionSearchBean) result.data;
                        // A null bean leaves the lists unchanged, yet it still counts as success
                        // for closing the refresh.
                        if (bean != null) {
                            showResult(bean);
                        }
                        closeType = 0;
                    }
                } else {
                    // Only non-200 responses show a message; a 200 response with another result
                    // code closes silently.
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }

                if (questionRefresh != null) {
                    questionRefresh.refreshFinish(closeType);
                }
                if (expertRefresh != null) {
                    expertRefresh.refreshFinish(closeType);
                }
            }
        });
        request.requestWithParams(RequestCodes.QUESTION_SEARCH);
    }

    private void showRecentKeywords() {
        // 取出数据
        keywordSet = (HashSet<String>) PrefsUtil
                .getObject("keyWords", Set.class.getName());
        // A null or empty history leaves the tag list untouched.
        if (keywordSet != null && keywordSet.size() > 0) {
            List<TagItem> oTags = new ArrayList<TagItem>();
            // A HashSet has no defined iteration order, so the tags need not appear in the order
            // they were searched.
            for (Iterator iter = keywordSet.iterator(); iter.hasNext(); ) {
                TagItem tag = new TagItem();
                tag.setChecked(false);
                tag.setTitle((String) iter.next());

                oTags.add(tag);
            }
            tagList.setTags(oTags);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_search);
        // Assigned before initViews because the listeners and request callbacks set up there use
        // context.
        context = this;
        initViews();
    }

    private void showResult(QuestionSearchBean bean) {

        if (currentTab == 0) {
            // The tab label shows the server's total count and is refreshed on every page, not
            // just the first.
            questionTabText.setText("问题(" + bean.all_number + ")");
            // Page 1 builds a new adapter and swaps the history view for the results. Later pages
            // append to the existing adapter, which page 1 must already have created.
            if (questionPageNo == 1) {
                questionBean = bean;
                historyLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                questionAdapter = new QuestionSearchAdapter(this, questionBean);
                questionList.setAdapter(questionAdapter);
            } else {
                questionAdapter.appendResults(bean);
            }
        } else if (currentTab == 1) {
            expertTabText.setText("达人(" + bean.all_member + ")");
            if (expertPageNo == 1) {
                expertBean = bean;
                historyLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                expertAdapter = new PersonSearchAdapter(this, expertBean);
                expertList.setAdapter(expertAdapter);
            } else {
                expertAdapter.appendMembers(bean);
            }
        }
        // Listeners are set again after every response, on every adapter that exists so far,
        // including the other tab's adapter.
        if (expertAdapter != null) {
            expertAdapter.setListener(new PersonSearchAdapter.OnMemberClickListener() {
                @Override
                public void onMemberClick(int memberId) {
                    Intent intent = new Intent();
                    // The member id travels as a string extra named "expertid".
                    intent.putExtra("expertid", String.valueOf(memberId));
                    intent.setClass(context, PersonalDetailPageActivity.class);
                    context.startActivity(intent);
                }
            });
            expertAdapter.setSearchCallback(new PersonSearchAdapter.SearchCallback() {
            });
        }
        if (questionAdapter != null) {
            questionAdapter.setOnQuestionClickListener(new QuestionSearchAdapter.OnQuestionClickListener() {
                @Override
                public void onQuestionClick(int position) {
                    Bundle bundle = new Bundle();
                    // The int from the adapter is sent as the "questionId" string for the detail
                    // screen.
                    bundle.putString("questionId", position + "");
                    ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class, bundle);
                }
            });
        }
    }
}
