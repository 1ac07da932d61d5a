/*
 * Robolectric tests of the traffic-ticket recharge flow. confirm() opens the list of recharge
 * types, waits for its two rows, picks one and presses next. It then builds the confirm screen
 * from the started intent and waits for its three pay methods. Each test first sets up a paying
 * user with a phone and balance through HelpOthersRechargeActivityTest.payer, then checks the
 * amount rules on the confirm screen. The stock-rights test also enters the pay password and
 * checks the balance, locked tickets and stock rights the backend recorded.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.laidOutRow;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.text;
import static com.brilelin.ecard.ui.activity.HelpOthersRechargeActivityTest.payer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class TrafficTicketRechargeActivityTest {

    /** The confirm screen of the recharge type in the given row, once its data has loaded. */
    private static ActivityController<ConfirmTrafficTicketActivity> confirm(int typeRow) {
        ActivityController<TrafficTicketRechargeActivity> types =
                Robolectric.buildActivity(TrafficTicketRechargeActivity.class).setup();
        RecyclerView list = types.get().findViewById(R.id.recyclerView);
        ServerSupport.await(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is always the stock-rights type, whichever row is then picked; row 0 is the
        // traffic-ticket type, whose confirm screen hides stock rights.
        assertEquals("股权充值", text(laidOutRow(list, 1), R.id.tv_title));
        laidOutRow(list, typeRow).performClick();
        click(types.get(), R.id.btn_next);
        ActivityController<ConfirmTrafficTicketActivity> c =
                Robolectric.buildActivity(ConfirmTrafficTicketActivity.class, started()).setup();
        RecyclerView methods = c.get().findViewById(R.id.recyclerPayTypeList);
        ServerSupport.await(() -> methods.getAdapter().getItemCount() == 3);
        // The types screen is destroyed only after the confirm screen it launched has been built
        // and has loaded.
        types.destroy();
        return c;
    }

    @Test
    public void stockRightsRechargeTakesThousandsAndCreditsTicketsAndStockRights() {
        // A fresh payer with 3000 in balance, enough for one 2000 recharge.
        State.User me = payer("13913000041", "3000");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ConfirmTrafficTicketActivity> c = confirm(1);
        ConfirmTrafficTicketActivity confirm = c.get();
        EditText money = confirm.findViewById(R.id.et_input_money);
        assertEquals("请输入1000的整数倍", money.getHint().toString());
        assertEquals("3000.00", text(confirm, R.id.tv_balance));
        // 1500 shows 15.00 stock rights, one per 100 entered, before any check runs; only the
        // commit rejects it as not a multiple of 1000 and clears the field.
        money.setText("1500");
        assertEquals("15.00", text(confirm, R.id.tv_stock_rights_count));
        click(confirm, R.id.btn_commit);
        assertEquals("充值金额为1000的整数倍,请重新输入!", ShadowToast.getTextOfLatestToast());
        assertEquals("", money.getText().toString());

        // 2000 passes the check, and the commit shows a dialog with the password input; typing the
        // six digits is enough to pay, with no further click.
        money.setText("2000");
        click(confirm, R.id.btn_commit);
        ServerSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView)).setText("123456");
        ServerSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent success = started();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(confirm.isFinishing());
        // Worked through: 3000 balance minus 2000 paid leaves 1000.00, and the 2000 is credited as
        // locked tickets and as 2000 / 100 = 20.00 stock rights.
        assertEquals("1000.00", State.money(me.balance));
        assertEquals("2000.00", State.money(me.lockTicket));
        assertEquals("20.00", State.money(me.stockRights));
        c.destroy();
    }

    @Test
    public void trafficTicketRechargeTakesHundreds() {
        payer("13913000051", "1000");
        ActivityController<ConfirmTrafficTicketActivity> c = confirm(0);
        ConfirmTrafficTicketActivity confirm = c.get();
        EditText money = confirm.findViewById(R.id.et_input_money);
        assertEquals("请输入100的整数倍", money.getHint().toString());
        assertEquals(View.GONE, confirm.findViewById(R.id.stock_rights_layout).getVisibility());
        // Amounts both below 100 and above it but not a multiple of it are rejected, each time
        // clearing the field before the next value is typed.
        for (String amount : new String[] {"50", "150"}) {
            money.setText(amount);
            click(confirm, R.id.btn_commit);
            assertEquals("充值金额为100的整数倍,请重新输入!", ShadowToast.getTextOfLatestToast());
            assertEquals("", money.getText().toString());
        }
        c.destroy();
    }
}
