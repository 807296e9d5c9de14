/*
 * Shows a certification-process guide for one product, whose name and id arrive as the intent
 * extras "name" and "product_id", and turns each tap into an analytics event plus a launch of
 * another screen. initView binds the views and click handlers, then loadHistory reads up to two
 * recent entries from the "Search_Key" preferences, which CccSearchActivity fills when a logged-in
 * user picks a company. onClick routes by view id: three image buttons open CccChuShiActivity with
 * different inspection_state values, the fourth opens CccIdentifactionActivity, and the search bar
 * and "more" link open CccSearchActivity in product mode. The two history labels reopen
 * CccChuShiActivity for the ids that loadHistory parsed into fields.
 */
package com.he.joint.activity.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.HistoryItem;
import com.he.joint.utils.SearchHistory;

import java.util.ArrayList;

public class CccLiuChengActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout searchLayout;
    private ImageView backView;
    private ImageView chuShiView, biaoZhunView, danYuanView, fenXingView;
    private TextView history1View, history2View, moreHistoryView, titleView;
    private LinearLayout historyLayout;
    /**
     * Ids parsed from the first two history entries; they stay null when loadHistory finds fewer
     * entries, and onClick then passes null as "id".
     */
    private String historyId1, historyId2;
    /**
     * Both come from the launching intent; productId is forwarded to every screen opened here
     * except the one behind fenXingView.
     */
    private String productName, productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liucheng);
        initView();
    }

    private void initView() {
        productName = getIntent().getStringExtra("name");
        productId = getIntent().getStringExtra("product_id");
        titleView = (TextView) findView(R.id.tv_title);
        // With no "name" extra the title starts with the text "null", since Java string
        // concatenation renders a null reference that way.
        titleView.setText(productName + "认证流程指南");
        history1View = (TextView) findView(R.id.tv_history1);
        history2View = (TextView) findView(R.id.tv_history2);
        moreHistoryView = (TextView) findView(R.id.tv_more_history);
        backView = (ImageView) findView(R.id.ivBack);
        chuShiView = (ImageView) findView(R.id.iv_chushi);
        biaoZhunView = (ImageView) findView(R.id.iv_biaozhun);
        danYuanView = (ImageView) findView(R.id.iv_danyuan);
        fenXingView = (ImageView) findView(R.id.iv_fenxing);
        historyLayout = (LinearLayout) findView(R.id.ll_history);
        searchLayout = (LinearLayout) findView(R.id.ll_search);
        backView.setOnClickListener(this);
        history1View.setOnClickListener(this);
        history2View.setOnClickListener(this);
        moreHistoryView.setOnClickListener(this);
        biaoZhunView.setOnClickListener(this);
        danYuanView.setOnClickListener(this);
        fenXingView.setOnClickListener(this);
        chuShiView.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        // History is read last because loadHistory toggles historyLayout and the two label views,
        // which must already be bound.
        loadHistory();
    }

    private void loadHistory() {
        String hisValue;
        // Same preference file that CccSearchActivity's SearchHistory writes to, so companies
        // picked there show up here the next time this screen is created; it is read only once,
        // from onCreate.
        SharedPreferences sp = getSharedPreferences("Search_Key", Context.MODE_PRIVATE);
        SearchHistory searchHistory = new SearchHistory(this, 4, sp);//定义数组容和量长度为4
        // Only indexes 0 and 1 are used, however many items come back.
        ArrayList<HistoryItem> historyItems = searchHistory.getRecentItems();
        if (historyItems.size() < 1) {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            historyLayout.setVisibility(View.INVISIBLE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            // Each item value is "name-id": the label shows the part before the first '-', the
            // shortcut sends the id after the last '-'. For "Acme-42": "Acme" and "42".
            if (historyItems.size() > 0) {
                history1View.setVisibility(View.VISIBLE);
                hisValue = historyItems.get(0).value;
                history1View.setText(hisValue.split("-")[0]);
                historyId1 = hisValue.substring(hisValue.lastIndexOf('-') + 1);
            }
            // With a single entry, history2View keeps its layout visibility and historyId2 stays
            // null.
            if (historyItems.size() > 1) {
                history2View.setVisibility(View.VISIBLE);
                hisValue = historyItems.get(1).value;
                history2View.setText(hisValue.split("-")[0]);
                historyId2 = hisValue.substring(hisValue.lastIndexOf('-') + 1);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Each case ends with break, so one tap launches at most one screen.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // The chushi, biaozhun and danyuan cases differ only in inspection_state ("1", "2",
            // "3") and in the suffix added to the forwarded name; all three open CccChuShiActivity
            // with the same product_id.
            case R.id.iv_chushi:
                // Event labels are built from productName, so each product gets its own event
                // name.
                AnalyticsTracker.trackEvent(this, "3C", productName + "初始认证点击");
                Bundle bundle = new Bundle();
                bundle.putString("product_id", productId);
                bundle.putString("inspection_state", "1");
                bundle.putString("name", productName + "初始认证");
                ActivityNavigator.startActivity(this, CccChuShiActivity.class, bundle);
                break;
            case R.id.iv_biaozhun:
                AnalyticsTracker.trackEvent(this, "3C", productName + "新增标准点击");
                Bundle bundle1 = new Bundle();
                bundle1.putString("product_id", productId);
                bundle1.putString("inspection_state", "2");
                bundle1.putString("name", productName + "新增标准");
                ActivityNavigator.startActivity(this, CccChuShiActivity.class, bundle1);
                break;
            case R.id.iv_danyuan:
                AnalyticsTracker.trackEvent(this, "3C", productName + "新增单元点击");
                Bundle bundle2 = new Bundle();
                bundle2.putString("product_id", productId);
                bundle2.putString("inspection_state", "3");
                bundle2.putString("name", productName + "新增单元");
                ActivityNavigator.startActivity(this, CccChuShiActivity.class, bundle2);
                break;
            // Unlike the other three buttons, this one sends no product id: it opens
            // CccIdentifactionActivity with fixed values type "2", index 2 and certificate_id "1",
            // so every product lands on the same page.
            case R.id.iv_fenxing:
                AnalyticsTracker.trackEvent(this, "3C", productName + "新增分型点击");
                Bundle bundle3 = new Bundle();
                bundle3.putString("type", "2");
                bundle3.putInt("index", 2);
                bundle3.putString("certificate_id", "1");
                ActivityNavigator.startActivity(this, CccIdentifactionActivity.class, bundle3);
                break;
            case R.id.ll_search:
                // For product ids "24", "23" and "26" an extra product-specific event is logged
                // first; the generic search event below fires for every product id.
                if ("24".equals(productId)) {
                    AnalyticsTracker.trackEvent(this, "3C", "防火门内搜素点击");
                }
                else if("23".equals(productId)){
                    AnalyticsTracker.trackEvent(this, "3C", "防火窗内搜素点击");
                }
                else if("26".equals(productId)){
                    AnalyticsTracker.trackEvent(this, "3C", "防火卷帘内搜素点击");
                }
                AnalyticsTracker.trackEvent(this, "3C", "搜索框的点击");
                Bundle bundle5 = new Bundle();
                bundle5.putString("type", "product");
                bundle5.putString("product_id", productId);
                ActivityNavigator.startActivity(this, CccSearchActivity.class, bundle5);
                break;
            // History shortcuts skip the search screen and open CccChuShiActivity directly with
            // the id parsed in loadHistory, sending neither inspection_state nor name.
            case R.id.tv_history1:
                Bundle bundle6 = new Bundle();
                bundle6.putString("id", historyId1);
                bundle6.putString("product_id", productId);
                ActivityNavigator.startActivity(this, CccChuShiActivity.class, bundle6);
                break;
            case R.id.tv_history2:
                Bundle bundle7 = new Bundle();
                bundle7.putString("id", historyId2);
                bundle7.putString("product_id", productId);
                ActivityNavigator.startActivity(this, CccChuShiActivity.class, bundle7);
                break;
            // Same extras as the search bar, but no analytics event is logged.
            case R.id.tv_more_history:
                Bundle bundle8 = new Bundle();
                bundle8.putString("type", "product");
                bundle8.putString("product_id", productId);
                ActivityNavigator.startActivity(this, CccSearchActivity.class, bundle8);
                break;
        }
    }
}
