/*
 * Robolectric test of recharging another user's account with Alipay, kept in PayTask's package;
 * the test sets PayTask's static resultStatus field to choose the payment answer. payWithAlipay
 * picks the pay-type row, types the amount and commits, then awaitLater steps the main looper
 * until a toast or a started activity appears. The test checks that the default status gives a
 * cancel toast and creates no account, and that "9000" opens the success screen and credits the
 * recipient.
 */
package com.alipay.sdk.app;

import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.laidOutRow;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.state;
import static com.brilelin.ecard.AccountSupport.text;
import static com.brilelin.ecard.AccountSupport.type;
import static com.brilelin.ecard.ui.activity.HelpOthersRechargeActivityTest.confirm;
import static com.brilelin.ecard.ui.activity.HelpOthersRechargeActivityTest.confirmIntent;
import static com.brilelin.ecard.ui.activity.HelpOthersRechargeActivityTest.payer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.ui.activity.ConfirmHelpOthersRechargeActivity;
import com.brilelin.ecard.ui.activity.PaySuccessActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class AlipayRechargeTest {

    /** Runs the main looper with its clock moving on (the Alipay answer is handled 2 s late) until cond holds. */
    private static void awaitLater(BooleanSupplier cond) {
        // ServerSupport.await repeats the check, and each try advances the main looper 500 ms, so
        // the 2 s delay needs at least four tries.
        ServerSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return cond.getAsBoolean();
        });
    }

    /** Commits 100 with Alipay, which answers "cancelled" unless a test set it paid. */
    public static void payWithAlipay(ConfirmHelpOthersRechargeActivity confirm) {
        // Counting toasts first lets the wait tell a new toast from ones shown earlier.
        int toasts = ShadowToast.shownToastCount();
        // Row 2 of the pay-type list is the row this test taps for Alipay; laidOutRow lays the
        // list out first so that the row exists.
        laidOutRow(confirm.findViewById(R.id.recyclerPayTypeList), 2).performClick();
        type(confirm, R.id.et_money, "100");
        click(confirm, R.id.btn_commit);
        awaitLater(() -> ShadowToast.shownToastCount() > toasts
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void onlyAPaymentAlipayReportedCountsAsPaid() {
        payer("13913000061", "0");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ConfirmHelpOthersRechargeActivity> c = confirm(confirmIntent("13913000062"));
        ConfirmHelpOthersRechargeActivity confirm = c.get();
        payWithAlipay(confirm);
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());
        // A cancelled payment must not create the recipient's account.
        assertNull(state().user("13913000062"));

        // The finally block restores "6001" even when the payment throws, so later tests get the
        // cancel answer again.
        PayTask.resultStatus = "9000";
        try {
            payWithAlipay(confirm);
        } finally {
            PayTask.resultStatus = "6001";
        }
        // started skips an update screen the app may have opened by itself.
        Intent success = started();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        assertEquals("支付宝支付", text(done, R.id.tv_pay_name));
        assertEquals("¥100.00", text(done, R.id.tv_total_cost));
        // The credited 100 appears in the recipient's lockTicket, formatted by State.money.
        assertEquals("100.00", State.money(state().user("13913000062").lockTicket));
        // Destroys the confirm screen that confirm opened for this test.
        c.destroy();
    }
}
