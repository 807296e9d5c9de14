/*
 * Checkout for posting a paid question, paid either from the user's coin balance or through
 * WeChat. initData reads the amount and question fields from the intent and loads the balance,
 * which decides balanceEnough. Paying calls submitOrder. When the response has type 1 it is turned
 * into a WeChat PayReq; any other type closes the screen with result 99. An EventBus Token whose
 * value is "success" also closes with 99. Opening the recharge screen unregisters from EventBus,
 * and onRestart then registers again and reloads the balance.
 */
package com.he.joint.activity.question;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.activity.my.MyAccountMoneyActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.MyCoinBean;
import com.he.joint.bean.response.SendQuestionBean;
import com.he.joint.receiver.event.Token;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettleAccountActivity extends BaseActivity implements View.OnClickListener {
    private TextView payMoneyText;
    private String money;
    private TextView contentText;
    private TextView payText;
    private TextView myMoneyText;
    private RelativeLayout walletContainer;
    private RelativeLayout balanceContainer;

    private TextView shortMoneyText;
    private Button payButton;
    private Handler handler = new Handler();
    /**
     * Starts as true to match the balance row, which initViews marks as selected.
     */
    private boolean useBalance = true;
    /**
     * Stays false until loadBalance shows that the coin balance covers the amount, so paying by
     * balance is refused before the balance has loaded.
     */
    private boolean balanceEnough = false;
    private void payWithWechat(SendQuestionBean bean) {
        String mwAppId = bean.qid;
        IWXAPI msgApi = WXAPIFactory.createWXAPI(SettleAccountActivity.this, bean.pay.appid);
        PayReq request = new PayReq();
        request.appId = bean.pay.appid;
        request.partnerId = bean.pay.partnerid + "";
        request.prepayId = bean.pay.prepayid;
        // A fixed package string is sent, while partnerId and timeStamp are turned into strings by
        // concatenation. The request is handed to the WeChat app, and this screen only closes when
        // a "success" Token arrives.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = bean.pay.noncestr;
        request.timeStamp = bean.pay.timestamp + "";
        request.sign = bean.pay.sign;
        msgApi.sendReq(request);
    }

    private void loadBalance(){
        showLoading(context);
        JsonRequest2<MyCoinBean> request = new JsonRequest2<MyCoinBean>(MyCoinBean.class);
        request.addAuthParams(ApiRequests.buildTokenParams(UserInfoCache.getInstance().getUserToken()));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        MyCoinBean billDetails = (MyCoinBean) result.data;
                        int coin = billDetails.coin;
                        myMoneyText.setText(String.valueOf(coin));
                        try {
                            // Example: with 30 coins and money "50", the shortfall notice shows
                            // and balanceEnough is false. With 50 coins the check passes, because
                            // only a strictly smaller balance counts as short.
                            int money2 = Integer.parseInt(money);
                            if (coin < money2) {
                                shortMoneyText.setVisibility(View.VISIBLE);
                                balanceEnough = false;
                            } else {
                                balanceEnough = true;
                                shortMoneyText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }

                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.MY_COIN);
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Missing keys default to "" when extras exist. Without extras, every field stays
            // null.
            String amount = getIntent().getExtras().getString("money", "");
            money = amount;

            time = getIntent().getExtras().getString("time", "");
            content = getIntent().getExtras().getString("content", "");
            type = getIntent().getExtras().getString("type", "");
            img = getIntent().getExtras().getString("img", "");
            video = getIntent().getExtras().getString("video", "");
        }

        payMoneyText.setText(money);
        contentText.setText(content);
        // Runs after money is set, because the balance check parses it.
        loadBalance();
    }

    private String time;
    private String content;
    private String type;
    private String img;
    private String video;

    private void bindListeners() {
        balanceContainer.setOnClickListener(this);
        walletContainer.setOnClickListener(this);
        payButton.setOnClickListener(this);
        payText.setOnClickListener(this);
    }

    private void initViews() {
        contentText = (TextView) findViewById(R.id.tv_content);
        payMoneyText = (TextView) findViewById(R.id.tv_pay_money);
        myMoneyText = (TextView) findViewById(R.id.tv_my_money);
        payText = (TextView) findViewById(R.id.tv_pay);
        walletContainer = (RelativeLayout) findViewById(R.id.rl_wx_pay_container);
        balanceContainer = (RelativeLayout) findViewById(R.id.rl_my_money_container);
        shortMoneyText = (TextView) findViewById(R.id.tv_short_money);
        payButton = (Button) findViewById(R.id.btn_pay);
        balanceContainer.setSelected(true);
    }

    /**
     * 提交订单
     */
    private void submitOrder(final boolean isThirdPart) {
        RequestParams params = null;
        // The same builder is used for both methods. The amount goes in the fourth argument for
        // WeChat and in the fifth for balance, and the other slot is left "".
        if (isThirdPart) {
            params = ApiRequests.buildQuestionPostParams(UserInfoCache.getInstance().getUid(),
                    UserInfoCache.getInstance().getUserToken(), "", money, "", time, content, type,
                    img,
                    video);
        } else {
            params = ApiRequests.buildQuestionPostParams(UserInfoCache.getInstance().getUid(),
                    UserInfoCache.getInstance().getUserToken(), "", "", money, time, content, type,
                    img,
                    video);
        }

        showLoading(context);

        JsonRequest2 <SendQuestionBean> request = new JsonRequest2(SendQuestionBean.class);
        request.addAuthParams(params);
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        SendQuestionBean bean = (SendQuestionBean) result.data;
                        // Type 1 starts a WeChat payment. Every other type is treated as done: the
                        // server message is shown, then result 99 is set and the screen closes.
                        if (bean.type == 1) {
                            payWithWechat(bean);
                        } else {
                            SafeToastUtils.showShortToast(context, result.resultMsg);
                            setResult(99);
                            finish();
                        }

                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.SEND_QUESTION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_account);
        setTitle2("结算台");
        initViews();
        initData();
        bindListeners();
        // The flag records that this screen is subscribed, so that onRestart re-registers only
        // after the recharge link has unregistered it.
        registered = true;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can set the result and finish the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Token token) {
        if ("success".equals(token.value)) {
            setResult(99);
            finish();
        }
    }
    private boolean registered = false;
    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only after tv_pay has cleared the flag. It re-subscribes and reloads the balance,
        // which may have changed during recharge.
        if (!registered) {
            registered = true;
            EventBus.getDefault().register(this);
            loadBalance();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wx_pay_container:
                // The two rows act as a pair of radio buttons, and useBalance follows the last row
                // tapped.
                if (!walletContainer.isSelected()) {
                    walletContainer.setSelected(true);
                    balanceContainer.setSelected(false);
                }
                useBalance = false;
                break;
            case R.id.rl_my_money_container:
                if (!balanceContainer.isSelected()) {
                    balanceContainer.setSelected(true);
                    walletContainer.setSelected(false);
                }
                useBalance = true;
                break;
            case R.id.btn_pay:
                // Balance payment goes ahead only if the last balance check passed; WeChat payment
                // skips that check.
                if (useBalance) {
                    if (balanceEnough) {
                        submitOrder(false);
                    } else {
                        SafeToastUtils.showShortToast(context, "利器币不足请充值");
                    }
                } else {
                    submitOrder(true);
                }
                break;
            case R.id.tv_pay:
                // Unsubscribes before opening the recharge screen, and onRestart later restores
                // the subscription.
                registered = false;
                EventBus.getDefault().unregister(this);
                ActivityNavigator.startActivity(context, MyAccountMoneyActivity.class);
                break;
        }
    }
}
