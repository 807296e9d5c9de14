/*
 * Receives WeChat callbacks. The SDK object built in onCreate parses each incoming intent and
 * calls onResp back. This includes intents that reach the running activity later through
 * onNewIntent. Only a successful pay response posts an event, and every response closes the
 * screen.
 */
package com.he.joint.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.he.joint.receiver.event.Token;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the pay result here; a paid order tells the waiting screens (Token "success").
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api must exist before any intent is handled, since onNewIntent uses it without a check.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Cancelled or failed payments post nothing, so listeners hear only of success.
            EventBus.getDefault().post(Token.of("success"));
        }
        finish();
    }
}
