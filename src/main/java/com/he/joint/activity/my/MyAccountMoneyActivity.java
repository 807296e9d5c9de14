/*
 * Shows the user's current coin balance and a three-column grid of coin packages they can buy,
 * with a buy button that starts a WeChat payment for the selected package. onCreate binds the
 * views and creates the adapter first, then fires the balance and package-list requests, and then
 * wires the button. That order matters because both request callbacks write into views and the
 * adapter created in initViews. Buying asks the server to build a payment order for the chosen
 * coin id and the logged-in openid, then hands the returned fields to the WeChat SDK. The balance
 * is fetched again in onRestart, so returning to the screen, for example from the payment app,
 * shows a fresh value.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.adapter.other.AccountMoneyAdapter;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.CoinInitBean;
import com.he.joint.bean.response.MyCoinBean;
import com.he.joint.bean.response.WxPayBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 我的账户-账户余额
 */
public class MyAccountMoneyActivity extends BaseActivity implements View.OnClickListener {

    // 控件
    RecyclerView recyclerView;
    TextView tvMoney;
    Button buyButton;

    private AccountMoneyAdapter adapter;

    // 购买点击事件
    private void onBuyClick() {
        // The adapter exists only after initViews has run; before that there is nothing to buy
        // from.
        if (adapter == null) return;

        // Id of the package currently chosen in the grid; its possible values are decided by the
        // adapter.
        int coinId = adapter.getSelectedCoin();

        // 购买
        showLoading(context);

        // The response is parsed into WxPayBean, the server-built order that is passed on to the
        // WeChat client.
        JsonRequest2 r = new JsonRequest2<WxPayBean>(WxPayBean.class);
        r.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();

                // A 200 with a result code other than 1 shows nothing and leaves the screen
                // unchanged; only non-200 statuses produce a toast.
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        WxPayBean resp = (WxPayBean) request.data;
                        startWxPay(resp);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        // Openid and coin id travel in the URL itself, not as auth parameters like the two load
        // requests.
        r.requestUrl(ApiRequests.buildCoinUrl(UserInfoCache.getInstance().getLoginBean().openid, String.valueOf(coinId)));
    }

    // 启动微信支付
    private void startWxPay(WxPayBean resp) {
        // The SDK handle is created with the appid the server returned, so the handle and the
        // order use the same app id.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, resp.appid);

        PayReq req = new PayReq();
        req.appId = resp.appid;
        // partnerid and timestamp go through String.valueOf because PayReq holds every field as a
        // string.
        req.partnerId = String.valueOf(resp.partnerid);
        req.prepayId = resp.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = resp.noncestr;
        req.timeStamp = String.valueOf(resp.timestamp);
        // The signature is computed by the server over the other fields, so they are copied
        // unchanged.
        req.sign = resp.sign;

        // sendReq only dispatches the request; this method neither waits for nor sees the payment
        // outcome.
        wxapi.sendReq(req);
    }

    // 加载可购买的金币列表
    private void loadMoneyRecords() {
        showLoading(context);

        // Built with a list flag and the "data" key, which is why the callback casts request.data
        // to a List of CoinInitBean.
        JsonRequest2 r = new JsonRequest2<CoinInitBean>(CoinInitBean.class, true, "data");
        r.addAuthParams(ApiRequests.buildTokenOnlyParams(UserInfoCache.getInstance().getUserToken()));
        r.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();

                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        List<CoinInitBean> beans = (List<CoinInitBean>) request.data;
                        // Replaces whatever packages the grid held with the server list.
                        adapter.setCoins(beans);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        r.requestWithParams(RequestCodes.COIN_LIST);
    }

    // 获取用户当前金币
    private void loadMyCoin() {
        // Unlike loadMoneyRecords it shows no loading indicator, so the onRestart refresh runs
        // silently, yet its callback still calls dismissLoading.
        JsonRequest2 r = new JsonRequest2<MyCoinBean>(MyCoinBean.class);
        r.addAuthParams(ApiRequests.buildTokenOnlyParams(UserInfoCache.getInstance().getUserToken()));
        r.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();

                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        MyCoinBean resp = (MyCoinBean) request.data;
                        tvMoney.setText(String.valueOf(resp.coin));

                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        r.requestWithParams(RequestCodes.MY_COIN);
    }

    // 载入数据
    private void loadData() {
        // The two requests are independent and run at the same time; their callbacks may arrive in
        // either order.
        loadMyCoin();
        loadMoneyRecords();
    }

    // 绑定事件
    private void bindListeners() {
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
            }
        });
    }

    // 绑定控件
    private void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recycler_money);
        tvMoney = (TextView) findView(R.id.tv_money);
        buyButton = (Button) findView(R.id.btn_buy);

        adapter = new AccountMoneyAdapter(this);

        // Three columns in a vertical staggered grid, so items of different heights pack per
        // column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_money);
        setTitle2("我的账户");

        // initViews must come before loadData because the callbacks use tvMoney and adapter.
        initViews();
        loadData();
        bindListeners();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the balance is refreshed here; the package list stays as loaded in onCreate.
        loadMyCoin();
    }
}
