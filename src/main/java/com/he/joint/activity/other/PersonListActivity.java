/*
 * Shows a paged, pull-to-refresh list of personal home pages that can be filtered by two toggles,
 * a reset button and a keyword search. Every query goes through loadPersonList with a request
 * type: 2 replaces the adapter's rows (refresh, filter, search) and 3 appends the next page.
 * pageNumber, the two order flags and keyword are shared state that each listener updates before
 * the call, so a later load-more keeps the current filter.
 */
package com.he.joint.activity.other;

import com.loopj.android.http.RequestParams;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.home.PersonalHomeAdapter;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.PersonalHomeBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.utils.StringUtils2;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.List;
import java.util.Map;

public class PersonListActivity extends BaseActivity {
    private PullableExpandableListView listView;
    private PullToRefreshLayout refreshLayout;
    private LinearLayout documentFilter;
    private LinearLayout attentionFilter;
    private TextView allFilter;
    private EditText searchEdit;
    private ImageView searchButton;
    private String keyword;

    private View footerView;
    private PersonalHomeAdapter adapter;
    /**
     * One-based number of the last requested page. Load-more advances it before the call and rolls
     * it back when that page returns no data.
     */
    private int pageNumber = 1;
    /**
     * Each flag toggles between "1" and "2"; "1" is the state the all button resets both to.
     */
    private String attentionOrder = "1", documentOrder = "1";
    private String pageTitle;

    /**
     * Every caller passes attentionOrder as recommend and documentOrder as follow. A request type
     * other than 2 or 3 only hides the loading indicator.
     */
    private void loadPersonList(final int requestType, final String page, String recommend, String follow, String name) {
        showLoading(this);
        JsonRequest2<List<PersonalHomeBean>> request = new JsonRequest2(PersonalHomeBean.class, true);
        RequestParams textParams = ApiRequests.buildSearchParams(page, recommend, follow, name);
        request.addAuthParams(textParams);

        request.setCallback(new BaseRequest.OnResultListener<List<PersonalHomeBean>>() {
            @Override
            public void onRequestDone(BaseRequest<List<PersonalHomeBean>> response) {
                dismissLoading();
                // 0 reports success to the refresh layout and 5 reports failure; a non-200 status
                // on a refresh still passes its data to the adapter.
                int resultType = 0;
                if (response.httpStatus == 200) {

                    resultType = 0;
                } else {

                    resultType = 5;
                }
                // A refresh hands the data to the adapter even when it is null or the HTTP status
                // failed.
                if (2 == requestType) {
                    List<PersonalHomeBean> list = response.data;

                    adapter.setList(list);
                    refreshLayout.refreshFinish(resultType);
                } else if (3 == requestType) {
                    List<PersonalHomeBean> list = response.data;

                    if (list != null) {
                        adapter.appendList(list);
                    } else {
                        // For example, if page 4 comes back with no list the counter returns to 3,
                        // so the next load-more asks for page 4 again.
                        pageNumber--;
                    }
                    refreshLayout.loadMoreFinish(resultType);

                }

            }
        });
        request.requestWithParams(RequestCodes.PERSONAL_LIST_URL);
    }

    /**
     * Resets to page 1 and reloads with the current flags and keyword. It is used only for the
     * first load in onCreate.
     */
    private void refreshFirstPage() {
        pageNumber = 1;
        loadPersonList(2, String.valueOf(pageNumber), attentionOrder, documentOrder, keyword);
    }

    private void setupListeners() {
        adapter = new PersonalHomeAdapter(this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageNumber++;
                loadPersonList(3, String.valueOf(pageNumber), attentionOrder, documentOrder, keyword);

            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageNumber = 1;
                loadPersonList(2, "1", attentionOrder, documentOrder, keyword);
            }
        });
        documentFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (documentOrder.equals("1")) {
                    documentOrder = "2";
                } else {
                    documentOrder = "1";

                }
                // Any filter change restarts from page 1, because type 2 replaces the whole list.
                pageNumber = 1;
                loadPersonList(2, String.valueOf(pageNumber), attentionOrder, documentOrder, keyword);

            }

        });
        attentionFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attentionOrder.equals("1")) {
                    attentionOrder = "2";
                } else {
                    attentionOrder = "1";

                }
                pageNumber = 1;
                loadPersonList(2, String.valueOf(pageNumber), attentionOrder, documentOrder, keyword);

            }

        });
        allFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionOrder = "1";
                documentOrder = "1";
                pageNumber = 1;
                // Setting keyword to null, and not just clearing the text box, makes later
                // refreshes and load-mores unfiltered as well.
                keyword = null;
                searchEdit.setText("");
                searchEdit.clearFocus();
                loadPersonList(2, String.valueOf(pageNumber), attentionOrder, documentOrder, keyword);

            }

        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keyword is stored before the empty check, so whitespace-only input sends no
                // request now, but later refreshes run with an empty keyword.
                keyword = searchEdit.getText().toString().trim();

                if (!StringUtils2.isEmpty(keyword)) {

                    pageNumber = 1;
                    loadPersonList(2, String.valueOf(pageNumber), attentionOrder, documentOrder, keyword);

                }

            }
        });


    }

    private void initViews() {
        listView = (PullableExpandableListView) findViewById(R.id.pull_my_home);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        documentFilter = (LinearLayout) findViewById(R.id.ll_document);
        attentionFilter = (LinearLayout) findViewById(R.id.ll_attention);
        allFilter = (TextView) findViewById(R.id.tv_all);
        searchEdit = (EditText) findViewById(R.id.edit_content);
        searchButton = (ImageView) findViewById(R.id.img_search);
        listView.setCanLoadMore(true);


        //添加页脚
        footerView = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
        // Added here, before setupListeners sets the adapter, so the footer is in place when the
        // list first gets its adapter.
        listView.addFooterView(footerView);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_person_list);
        initViews();
        // The response handler writes to adapter, which setupListeners creates on the next line,
        // so this first load relies on the reply arriving after onCreate has run.
        refreshFirstPage();
        setupListeners();
        pageTitle = "个人主页列表";
        setTitle2(pageTitle);
    }
}
