/*
 * Tests buying coins and paying for a question with WeChat Pay, against a local ApiServer loaded
 * from my-tab.json and signed in as user A. A purchase creates an order on the server. The test
 * may then mark the latest order paid with payLatestOrder, and it delivers WeChat's PayResp to
 * WXPayEntryActivity through the SDK's MMessageActV2, expecting that activity to finish itself.
 * The coin screen is paused and stopped around the delivery and restarted afterwards, so its
 * balance must reload on return. The checkout screen must close with result 99 only on success.
 */
package com.he.joint.my;

import static com.he.joint.AppTestSupport.*;
import static com.he.joint.my.MyTabTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.he.joint.R;
import com.he.joint.activity.my.MyAccountMoneyActivity;
import com.he.joint.activity.question.SettleAccountActivity;
import com.he.joint.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.ApiServer;

/** Coins and paid questions by WeChat pay; orders stay unpaid until the test itself marks one paid. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        server.load("/backend/my-tab.json");
        signInA();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** WeChat's answer to a payment as it reaches the app: the SDK's own message to WXPayEntryActivity. */
    static void payResult(int errCode) throws Exception {
        PayResp resp = new PayResp();
        // In the WeChat SDK, 0 is success and -2 is user cancel; the tests use both.
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The SDK's intent handling on the app side checks for this token extra before it accepts
        // the message.
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = b;
        // send starts the entry activity; nextStarted picks up that intent and open creates it,
        // which is where the result is handled.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Activity entry = open(nextStarted());
        settle();
        assertTrue(entry.isFinishing());
    }

    /** The coin screen from the me tab, with its controller (for the restart after paying). */
    static ActivityController<MyAccountMoneyActivity> coinScreen() throws Exception {
        meTab().findViewById(R.id.rl_my_account).performClick();
        // Built from the intent the me tab started, and the controller is returned so tests can
        // drive pause, stop and restart.
        ActivityController<MyAccountMoneyActivity> c = Robolectric.buildActivity(MyAccountMoneyActivity.class, nextStarted()).setup();
        settle();
        return c;
    }

    static void buy60(MyAccountMoneyActivity a) {
        RecyclerView packages = a.findViewById(R.id.recycler_money);
        String t = shown(packages);
        // The assertion message is the whole shown text, so a failure prints what the list
        // displayed.
        assertTrue(t, t.contains("10\n") && t.contains("60\n") && t.contains("6\n"));
        // Selects the second package in the list before buying.
        packages.getChildAt(1).performClick();
        a.findViewById(R.id.btn_buy).performClick();
        settle();
        // Buying alone does not change the balance; it stays "0" until a payment comes back.
        assertEquals("0", text(a, R.id.tv_money));
    }

    @Test
    public void coinsBoughtCountOnceThePaymentArrives() throws Exception {
        ActivityController<MyAccountMoneyActivity> c = coinScreen();
        assertEquals("0", text(c.get(), R.id.tv_money));
        buy60(c.get());
        // The order is marked paid on the server before WeChat's answer arrives, so the reload
        // after restart sees the coins.
        server.payLatestOrder();
        // Mirrors the app going to the background while the WeChat screen is in front.
        c.pause().stop();
        payResult(0);
        c.restart().resume();
        waitFor(() -> text(c.get(), R.id.tv_money).equals("60"));
    }

    @Test
    public void cancelledPaymentChangesNothing() throws Exception {
        ActivityController<MyAccountMoneyActivity> c = coinScreen();
        buy60(c.get());
        c.pause().stop();
        // No order is marked paid, so the cancelled answer must leave the balance at "0" after
        // restart.
        payResult(-2);
        c.restart().resume();
        settle();
        assertEquals("0", text(c.get(), R.id.tv_money));
    }

    static Activity checkout(String money) {
        // The checkout screen takes the amount and question text as string extras.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SettleAccountActivity.class).putExtra("money", money).putExtra("content", "墙面开裂怎么处理？");
        Activity a = Robolectric.buildActivity(SettleAccountActivity.class, i).setup().get();
        settle();
        // Picks WeChat as the payment method before paying.
        a.findViewById(R.id.rl_wx_pay_container).performClick();
        a.findViewById(R.id.btn_pay).performClick();
        settle();
        return a;
    }

    @Test
    public void paidQuestionClosesCheckoutWhenThePaymentArrives() throws Exception {
        Activity a = checkout("5");
        assertFalse(a.isFinishing());
        server.payLatestOrder();
        payResult(0);
        assertTrue(a.isFinishing());
        // A successful payment closes checkout with result code 99 for the screen that opened it.
        assertEquals(99, shadowOf(a).getResultCode());
    }

    @Test
    public void cancelledPaymentLeavesCheckoutOpen() throws Exception {
        Activity a = checkout("5");
        payResult(-2);
        assertFalse(a.isFinishing());
    }
}
