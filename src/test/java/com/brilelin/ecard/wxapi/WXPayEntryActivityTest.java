/*
 * A Robolectric test checks what happens when a WeChat pay answer reaches WXPayEntryActivity while
 * the help-others recharge confirm screen holds an order left unpaid by a cancelled Alipay
 * payment. Helpers shared with the recharge and Alipay tests set up the payer, open the confirm
 * screen and pay. The test then checks that the entry screen closes, the refusal toast shows and
 * nothing else opens.
 */
package com.brilelin.ecard.wxapi;

import static com.alipay.sdk.app.AlipayRechargeTest.payWithAlipay;
import static com.brilelin.ecard.AccountSupport.toast;
import static com.brilelin.ecard.ui.activity.HelpOthersRechargeActivityTest.confirm;
import static com.brilelin.ecard.ui.activity.HelpOthersRechargeActivityTest.confirmIntent;
import static com.brilelin.ecard.ui.activity.HelpOthersRechargeActivityTest.payer;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brilelin.ecard.ui.activity.ConfirmHelpOthersRechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void weChatResultMakesTheRechargeScreenAskTheServerWhichRefusesAnUnpaidOrder() {
        payer("13913000071", "0");
        ActivityController<ConfirmHelpOthersRechargeActivity> c = confirm(confirmIntent("13913000072"));
        ConfirmHelpOthersRechargeActivity confirm = c.get();
        // The WeChat stand-in is "not installed", so the screen's order is an unpaid (cancelled) Alipay one.
        payWithAlipay(confirm);

        // These extras follow the WeChat SDK's pay response, where command type 5 is a pay result
        // and error code 0 reports success, so the refusal cannot come from WeChat's own answer.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5)
                .putExtra("_wxapi_baseresp_errcode", 0);
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        // setup() runs the create-to-resume lifecycle, so the entry screen must already have
        // called finish by the time it returns.
        assertTrue(entry.get().isFinishing());
        toast("订单未支付");
        // After the refusal, no next screen, such as a success page, may be queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        entry.destroy();
        c.destroy();
    }
}
