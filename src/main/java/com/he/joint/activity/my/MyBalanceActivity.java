/*
 * Shows the user's income: the balance, the withdrawable amount, a withdrawn count and a paged
 * list of income records, and lets the user withdraw to WeChat. onCreate binds the views, initSdk
 * starts ShareSDK and loads page 1, and then the listeners are wired. A withdrawal needs the
 * openId field, which only the ShareSDK WeChat login fills. So the first tap logs in, and a later
 * tap checks that a withdrawal password exists and opens an amount-and-password dialog.
 * requestWithdraw checks the entered amount against ownMoney, the latest balance stored by
 * showBalance, before posting the request.
 */
package com.he.joint.activity.my;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.he.joint.R;
import com.he.joint.adapter.my.MyBalanceAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.OwnMoneyBean;
import com.he.joint.dialog.InputPwdDialog;
import com.he.joint.dialog.PayConfirmDialog;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.HashMap;

/**
 * 我的收入-余额管理
 */
public class MyBalanceActivity extends BaseActivity {

    private PullToRefreshLayout refreshLayout;
    private PullableExpandableListView listView;

    // 头部控件
    private TextView tvMyMoney;
    private TextView tvMoneyNumber;
    private TextView tvGetMoney;
    private TextView tvCanWithdrawal;
    private RelativeLayout rlMoneyPwdSetting;

    private View footerView;

    private MyBalanceAdapter adapter;           // 适配器
    /**
     * Current page, starting at 1, shared by the pull-down and pull-up handlers.
     */
    private int page = 1;                       // 当前页
    /**
     * Stays null until the first successful load; while it is null, requestWithdraw does nothing.
     */
    private OwnMoneyBean ownMoney;              // 用户的个人余额信息
    /**
     * Lives only in this activity instance and is filled solely by loginWeChat, so each new
     * instance starts without it.
     */
    private String openId = "";                 // 登录OpenId

    // 初始化SDK并载入收入列表
    private void initSdk() {
        // ShareSDK is initialised before loginWeChat asks it for the platform.
        ShareSDK.initSDK(this);

        // 获取收入列表
        loadBalance(2, page);
    }

    private void requestWithdraw(String str, String pwd, String openid) {
        // Balance string from the last successful load, or null if nothing has loaded yet.
        String money = ownMoney == null ? null : ownMoney.personal_money;
        // The dialog's amount string is parsed as a float; non-numeric text throws
        // NumberFormatException.
        float number = Float.parseFloat(str);
        if (money != null) {
            // The balance must be at least 1: a balance of "0.5" stops here with a notice,
            // whatever amount was entered.
            if (Float.parseFloat(money) < 1f) {
                PayConfirmDialog dialog = new PayConfirmDialog(this, "需大于1元才可提现", "确定", "取消");
                dialog.listener = new PayConfirmDialog.OnPayConfirmListener() {
                    @Override
                    public void onPayConfirm() {
                    }
                };
                dialog.show();
                return;
            }

            // The amount may equal the balance but not exceed it: with a balance of "20.00", an
            // input of 25 is rejected and 20 passes.
            if (Float.parseFloat(money) < number) {
                PayConfirmDialog dialog = new PayConfirmDialog(this, "提现金额不可大于总余额", "确定", "取消");
                dialog.listener = new PayConfirmDialog.OnPayConfirmListener() {
                    @Override
                    public void onPayConfirm() {
                    }
                };
                dialog.show();
                return;
            }

            showLoading(context);

            // No response class is given; only the result code and message are used.
            JsonRequest2 r = new JsonRequest2(null);
            r.setCallback(new BaseRequest.OnResultListener() {
                @Override
                public void onRequestDone(BaseRequest request) {
                    dismissLoading();

                    if (request.httpStatus == 200) {
                        if (request.resultCode == 1) {

                            dismissLoading();
                            SafeToastUtils.showShortToast(context, request.resultMsg);
                            // On success the message is shown and the screen closes, so the
                            // balance is reloaded only when the screen is opened again.
                            finish();
                        } else {
                            dismissLoading();
                            SafeToastUtils.showShortToast(context, request.resultMsg);
                        }
                    } else {
                        dismissLoading();
                        SafeToastUtils.showShortToast(context, request.statusMessage);
                    }
                }
            });
            // Amount and openid travel in the URL itself, the password in the posted body.
            r.setParams(ApiRequests.buildWithdrawParams(pwd));
            r.requestWithParams(ApiRequests.buildWithdrawUrl(UserInfoCache.getInstance().getUid(), str, openid));
        }
    }

    // 载入用户余额及收入记录
    private void loadBalance(final int mode, int pages) {
        showLoading(context);

        JsonRequest2 r = new JsonRequest2<OwnMoneyBean>(OwnMoneyBean.class);
        // Uid, token and the page number go in as auth parameters.
        r.addAuthParams(ApiRequests.buildPageParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), String.valueOf(pages)));
        r.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();

                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        OwnMoneyBean moneyBean = (OwnMoneyBean) request.data;
                        // Mode 2 closes the pull-down header; any other mode closes the pull-up
                        // footer.
                        if (mode == 2) {
                            refreshLayout.refreshFinish(0);
                        } else {
                            refreshLayout.loadMoreFinish(0);
                        }
                        // The mode is passed on so showBalance can choose between replacing and
                        // appending the records.
                        showBalance(moneyBean, mode);
                    }
                } else {
                    // Non-200 responses close the refresh header even for a load-more; a 200 with
                    // another result code shows nothing.
                    refreshLayout.refreshFinish(1);
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        r.requestWithParams(RequestCodes.OWN_MONEY_LIST);
    }

    // 事件处理
    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is advanced before the request and stays advanced whatever the result.
                page++;
                loadBalance(3, page);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                loadBalance(2, page);
            }
        });

        tvGetMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onWithdrawClick();
            }
        });

        rlMoneyPwdSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen for setting the withdrawal password.
                ActivityNavigator.startActivity(MyBalanceActivity.this, MyBindDrawPwdActivity.class);
            }
        });
    }

    // 绑定控件
    private void initViews() {
        tvMyMoney = (TextView) findView(R.id.tv_my_money);
        tvCanWithdrawal = (TextView) findView(R.id.tv_can_withdrawal);
        tvMoneyNumber = (TextView) findView(R.id.tv_get_money_number);
        tvGetMoney = (TextView) findView(R.id.tv_get_money);
        rlMoneyPwdSetting = (RelativeLayout) findView(R.id.rl_money_pwd_setting);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        listView = (PullableExpandableListView) findViewById(R.id.pull_my_question);
        // Pull-up loading is switched on for the income list.
        listView.setCanLoadMore(true);

        footerView = LayoutInflater.from(MyBalanceActivity.this).inflate(R.layout.view_footer, null);
        listView.addFooterView(footerView);

        adapter = new MyBalanceAdapter(MyBalanceActivity.this);
        listView.setAdapter(adapter);
    }

    private void openWeChat() {
        Intent intent = new Intent();
        // Launches the WeChat app's main screen through an explicit component; NEW_TASK starts it
        // in its own task. This is used after a login error.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    // 点击提现
    private void onWithdrawClick() {
        String phone = UserInfoCache.getInstance().getLoginBean().mobile;

        UserInfoCache.getInstance().getLoginBean().openid = "";
        // The gate reads this activity's openId field. The first tap starts the login and returns,
        // and the user must tap again once the login has succeeded.
        if(openId.isEmpty()){
            loginWeChat();
            return;
        }

        // A null withdraw_pwd means no password is bound yet; the user is sent to set one and must
        // start the withdrawal again afterwards.
        if (UserInfoCache.getInstance().getLoginBean().withdraw_pwd == null) {          // 检查是否已绑定提现码
            ActivityNavigator.startActivity(this, MyBindDrawPwdActivity.class);
            return;
        }

        InputPwdDialog dialog = new InputPwdDialog(this);

        dialog.listener = new InputPwdDialog.InputPwdListener() {
            @Override
            public void onConfirm(String str, String pwd) {
                // The dialog supplies the amount string and the password; the openId from the
                // login is passed along with them.
                requestWithdraw(str, pwd, openId);
            }
        };
        dialog.show();
    }

    private void showBalance(OwnMoneyBean bean, int mode) {
        // Stored so that requestWithdraw can check later amounts against it.
        ownMoney = bean;

        // personal_money is shown as received with a yen prefix, so "12.50" becomes "¥ 12.50".
        tvMyMoney.setText("¥ " + bean.personal_money);
        tvCanWithdrawal.setText(bean.personal_money);
        tvMoneyNumber.setText(String.valueOf(bean.haved_money_num));

        // Mode 2 replaces the records; any other mode appends them.
        if (mode == 2) {
            adapter.setRecords(bean.money_record_list);
        } else {
            adapter.addRecords(bean.money_record_list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        setTitle2("我的收入");

        // initViews runs before initSdk because the first load's callback uses refreshLayout and
        // the header views.
        initViews();
        initSdk();
        bindListeners();
    }

    // 微信登录以获取openid
    private void loginWeChat() {

        showLoading(context);
        Platform plat = ShareSDK.getPlatform(context, Wechat.NAME);
        // isClientValid reports whether the WeChat client is usable; if it is not, the login stops
        // with a toast and the indicator is dismissed.
        boolean installed = plat.isClientValid();
        if (!installed) {
            SafeToastUtils.showNonEmptyToast(context, "请您安装微信后再登录", 2000);
            dismissLoading();
            return;
        }

        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                dismissLoading();
                // 8：获取用户信息
                if (i == 8) {
                    // The openid is read from the callback's map, not from this platform database.
                    PlatformDb db = platform.getDb();
                    String token = db.getToken();
                    String cache = db.getUserGender();
                    if ("m".equals(cache)) {
                        cache = "1";
                    } else if ("f".equals(cache)) {
                        cache = "0";
                    }
                    db.getUserIcon();
                    db.getUserId();
                    db.getUserName();
                    String address = hashMap.get("province").toString() + hashMap.get("city").toString();
                    String unionId = hashMap.get("unionid").toString();
                    String openid = hashMap.get("openid").toString();
                    // Keeping the openid in this field lets the next withdraw tap pass the login
                    // gate.
                    openId = openid;
                    SafeToastUtils.showNonEmptyToast(context, "登录成功", 2000);
                } else {
                    SafeToastUtils.showNonEmptyToast(context, "登录失败，请重新登录", 2000);
                }

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("sharesdk", "登录失败:" + throwable.getMessage());
                SafeToastUtils.showNonEmptyToast(context, "登录失败，请重新登录" + throwable.getMessage(), 2000);
                // On a login error the WeChat app is launched directly after the toast.
                openWeChat();
                dismissLoading();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                SafeToastUtils.showShortToast(context, "取消登录");
                dismissLoading();
            }
        });
        // 获取用户信息
        plat.showUser(null);
        // This runs right after showUser has been issued, without waiting for its callback.
        plat.removeAccount(true);
    }
}
