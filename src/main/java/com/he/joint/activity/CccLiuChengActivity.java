/*
 * Shows the certification-process guide for one product, titled from the "name" extra, and routes
 * taps to the next screens. initViews reads the "name" and "product_id" extras, binds every
 * clickable view to the single onClick handler, then fills two history slots from the "Search_Key"
 * preferences that the search screen writes. Three image buttons open the process screen with
 * product_id, a fixed inspection_state and a composed title, while a fourth opens the
 * identification screen with fixed values. The search box and the "more history" link both open
 * the search screen in product mode, so companies picked there also land in the shared history.
 */
package com.he.joint.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.HistoryItem;
import com.he.joint.utils.SearchHistory;

import java.util.ArrayList;

public class CccLiuChengActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private ImageView chuShiButton;
    private ImageView standardButton;
    private ImageView unitButton;
    private ImageView splitButton;
    private TextView titleView;
    private TextView history1View;
    private TextView history2View;
    private TextView moreHistoryView;
    private LinearLayout historyLayout;
    private String productId;
    private String productName;
    /**
     * Ids parsed from the first two history entries in loadHistory; each stays null when its entry
     * is missing and is sent as "id" when its slot is tapped.
     */
    private String history1Id;
    private String history2Id;
    private LinearLayout searchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liucheng);
        initViews();


    }

    /**
     * Must run after setContentView, since every findView lookup targets the activity_liucheng
     * layout; loadHistory runs last because it writes into views bound here.
     */
    private void initViews() {
        productName = getIntent().getStringExtra("name");
        productId = getIntent().getStringExtra("product_id");
        titleView = (TextView) findView(R.id.tv_title);
        // If the "name" extra is absent, the title starts with the text null, because Java string
        // concatenation renders a null reference that way.
        titleView.setText(productName + "认证流程指南");

        history1View = (TextView) findView(R.id.tv_history1);
        history2View = (TextView) findView(R.id.tv_history2);
        moreHistoryView = (TextView) findView(R.id.tv_more_history);

        backButton = (ImageView) findView(R.id.ivBack);
        chuShiButton = (ImageView) findView(R.id.iv_chushi);
        standardButton = (ImageView) findView(R.id.iv_biaozhun);
        unitButton = (ImageView) findView(R.id.iv_danyuan);
        splitButton = (ImageView) findView(R.id.iv_fenxing);

        historyLayout = (LinearLayout) findView(R.id.ll_history);
        searchLayout = (LinearLayout) findView(R.id.ll_search);

        backButton.setOnClickListener(this);
        history1View.setOnClickListener(this);
        history2View.setOnClickListener(this);
        moreHistoryView.setOnClickListener(this);

        standardButton.setOnClickListener(this);
        unitButton.setOnClickListener(this);
        splitButton.setOnClickListener(this);
        chuShiButton.setOnClickListener(this);

        searchLayout.setOnClickListener(this);
        loadHistory();

    }

    //加载搜索历史记录
    private void loadHistory() {
        // Opens the same "Search_Key" store the search screen adds to, so companies picked there
        // appear here the next time this screen is created.
        SharedPreferences preferences = getSharedPreferences("Search_Key", Context.MODE_PRIVATE);
        SearchHistory historyStore = new SearchHistory(this, 4, preferences);
        ArrayList<HistoryItem> list = historyStore.getRecentItems();

        // With no entries the block is made INVISIBLE rather than GONE, so it keeps its space in
        // the layout; only the first two entries are ever read, however many the store returns.
        if (list.size() < 1) {
            historyLayout.setVisibility(View.INVISIBLE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            if (list.size() > 0) {
                history1View.setVisibility(View.VISIBLE);
                // Entries are stored as name-id and the label is the text before the first dash,
                // e.g. "ABC-42" shows ABC.
                history1View.setText(list.get(0).value.split("-")[0]);
                // The stored id is the part after the last dash. It is what gets sent as "id" on
                // click.
                String value1 = list.get(0).value;
                history1Id = value1.substring(value1.lastIndexOf("-") + 1);
            }

            // The second slot is filled only when a second entry exists; otherwise history2Id
            // stays null.
            if (list.size() > 1) {
                history2View.setVisibility(View.VISIBLE);
                history2View.setText(list.get(1).value.split("-")[0]);
                String value2 = list.get(1).value;
                history2Id = value2.substring(value2.lastIndexOf("-") + 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ll_search:
                // For three specific product ids a product-specific search event is logged first;
                // the generic search-box event on the next step is logged for every product.
                if ("24".equals(productId)) {
                    AnalyticsTracker.trackEvent(CccLiuChengActivity.this, "3C", "防火门内搜素点击");
                } else if ("23".equals(productId)) {
                    AnalyticsTracker.trackEvent(CccLiuChengActivity.this, "3C", "防火窗内搜素点击");
                } else if ("26".equals(productId)) {
                    AnalyticsTracker.trackEvent(CccLiuChengActivity.this, "3C", "防火卷帘内搜素点击");
                }

                AnalyticsTracker.trackEvent(CccLiuChengActivity.this, "3C", "搜索框的点击");
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "product");
                bundle2.putString("product_id", productId);
                ActivityNavigator.startActivity(CccLiuChengActivity.this, CccSearchActivity.class, bundle2);
                break;

            // Opens the process screen for a remembered company, sending only "id" and
            // "product_id", without inspection_state or name.
            case R.id.tv_history1:
                Bundle bundle3 = new Bundle();
                bundle3.putString("id", history1Id);
                bundle3.putString("product_id", productId);
                ActivityNavigator.startActivity(CccLiuChengActivity.this, CccChuShiActivity.class, bundle3);
                break;

            case R.id.tv_history2:
                Bundle bundle4 = new Bundle();
                bundle4.putString("id", history2Id);
                bundle4.putString("product_id", productId);
                ActivityNavigator.startActivity(CccLiuChengActivity.this, CccChuShiActivity.class, bundle4);
                break;

            case R.id.tv_more_history:
                Bundle bundle5 = new Bundle();
                bundle5.putString("type", "product");
                bundle5.putString("product_id", productId);
                ActivityNavigator.startActivity(CccLiuChengActivity.this, CccSearchActivity.class, bundle5);
                break;

            // The three process buttons differ only in inspection_state ("1", "2", "3") and the
            // title suffix appended to productName; the tracked event name is built from
            // productName the same way.
            case R.id.iv_chushi:
                AnalyticsTracker.trackEvent(CccLiuChengActivity.this, "3C", productName + "初始认证点击");
                Bundle bundle6 = new Bundle();
                bundle6.putString("product_id", productId);
                bundle6.putString("inspection_state", "1");
                bundle6.putString("name", productName + "初始认证");
                ActivityNavigator.startActivity(CccLiuChengActivity.this, CccChuShiActivity.class, bundle6);
                break;
            case R.id.iv_biaozhun:
                AnalyticsTracker.trackEvent(CccLiuChengActivity.this, "3C", productName + "新增标准点击");
                Bundle bundle7 = new Bundle();
                bundle7.putString("product_id", productId);
                bundle7.putString("inspection_state", "2");
                bundle7.putString("name", productName + "新增标准");
                ActivityNavigator.startActivity(CccLiuChengActivity.this, CccChuShiActivity.class, bundle7);
                break;
            case R.id.iv_danyuan:
                AnalyticsTracker.trackEvent(CccLiuChengActivity.this, "3C", productName + "新增单元点击");
                Bundle bundle8 = new Bundle();
                bundle8.putString("product_id", productId);
                bundle8.putString("inspection_state", "3");
                bundle8.putString("name", productName + "新增单元");
                ActivityNavigator.startActivity(CccLiuChengActivity.this, CccChuShiActivity.class, bundle8);
                break;
            // Unlike the other buttons this one ignores productId and productName and opens the
            // identification screen with a fixed type, index and certificate_id.
            case R.id.iv_fenxing:
                AnalyticsTracker.trackEvent(CccLiuChengActivity.this, "3C", productName + "新增分型点击");
                Bundle bundle9 = new Bundle();
                bundle9.putString("type", "2");
                bundle9.putInt("index", 2);
                bundle9.putString("certificate_id", "1");
                ActivityNavigator.startActivity(CccLiuChengActivity.this, CccIdentifactionActivity.class, bundle9);
                break;
        }
    }
}
