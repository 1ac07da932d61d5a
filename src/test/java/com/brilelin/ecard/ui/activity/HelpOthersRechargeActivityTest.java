/*
 * Tests recharging another person's phone from the logged-in user's wallet: entering the phone,
 * the registration prompt, paying on the confirm screen, the success screen, and the record list
 * and detail. The static helpers build that flow in pieces. payer adds and logs in a user on the
 * test server, confirm opens the confirm screen and waits for its pay methods, payWithWallet
 * commits an amount and returns the password field, and helpRecharge chains them to create
 * records. Because payer logs in each new user, a test that makes a second user logs the first one
 * in again before driving screens. Results are checked on the server's State users as well as on
 * screen.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.laidOutRow;
import static com.brilelin.ecard.AccountSupport.loadMoreFailingOnce;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.state;
import static com.brilelin.ecard.AccountSupport.text;
import static com.brilelin.ecard.AccountSupport.toast;
import static com.brilelin.ecard.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.ui.adapter.HelpRechargeRecordAdapter;
import com.google.gson.JsonArray;

import java.math.BigDecimal;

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
public class HelpOthersRechargeActivityTest {

    /** A fresh logged-in user with the pay password 123456. */
    public static State.User payer(String phone, String balance) {
        // Sets each field the server checks for login and payment; balance takes any BigDecimal
        // string such as "500".
        State.User user = new State.User();
        user.phone = phone;
        user.password = "123456";
        user.payPassword = "123456";
        user.balance = new BigDecimal(balance);
        // The user must be in the server's list before logging in by phone.
        ServerSupport.server().state.users.add(user);
        ServerSupport.login(phone);
        return user;
    }

    /** The confirm screen for a phone, once its info has loaded. */
    public static ActivityController<ConfirmHelpOthersRechargeActivity> confirm(Intent intent) {
        ActivityController<ConfirmHelpOthersRechargeActivity> c =
                Robolectric.buildActivity(ConfirmHelpOthersRechargeActivity.class, intent).setup();
        RecyclerView list = c.get().findViewById(R.id.recyclerPayTypeList);
        // Three rows is the full pay-method list the server offers by default. A test that empties
        // that list cannot use this helper and waits on the account text instead.
        ServerSupport.await(() -> list.getAdapter().getItemCount() == 3);
        return c;
    }

    public static Intent confirmIntent(String phone) {
        return new Intent(RuntimeEnvironment.getApplication(), ConfirmHelpOthersRechargeActivity.class)
                .putExtra("phone", phone);
    }

    /** Types the amount and commits with the preselected wallet; the pay-password sheet opens. */
    static EditText payWithWallet(ConfirmHelpOthersRechargeActivity activity, String amount) {
        type(activity, R.id.et_money, amount);
        click(activity, R.id.btn_commit);
        // The sheet opens after the commit, so the wait needs it both showing and holding the
        // password view. The caller types the password into the returned view, and that submits
        // the payment.
        ServerSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView);
    }

    @Test
    public void rechargeForUnregisteredPhoneRegistersItAndPaysFromWallet() {
        State.User me = payer("13913000001", "500");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HelpOthersRechargeActivity> start =
                Robolectric.buildActivity(HelpOthersRechargeActivity.class).setup();
        HelpOthersRechargeActivity activity = start.get();
        assertEquals("账号输入", text(activity, R.id.tv_title));
        EditText phone = activity.findViewById(R.id.et_phone);
        // Seven digits fails the local phone format check, and no dialog appears.
        phone.setText("1391300");
        click(activity, R.id.btn_commit);
        assertEquals("手机号格式错误!", ShadowToast.getTextOfLatestToast());

        phone.setText("13913000002");
        click(activity, R.id.btn_commit);
        // An unknown phone first gets an AlertDialog asking whether to register and recharge it.
        // Its positive button moves on to the confirm screen with the phone as an extra.
        ServerSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该用户暂未注册，确定要帮他注册并充值？",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent next = started();
        assertEquals("13913000002", next.getStringExtra("phone"));

        ActivityController<ConfirmHelpOthersRechargeActivity> c = confirm(next);
        ConfirmHelpOthersRechargeActivity confirm = c.get();
        // An unregistered number shows a placeholder nickname beside the raw phone.
        assertEquals("未注册用户", text(confirm, R.id.tv_nick_name));
        assertEquals("13913000002", text(confirm, R.id.tv_account));
        EditText password = payWithWallet(confirm, "120.5");
        // The ticket count mirrors the amount, reformatted from 120.5 to two decimals.
        assertEquals("120.50", text(confirm, R.id.tv_traffic_ticket_count));
        password.setText("123456");
        // Typing the sixth digit submits the payment; success is known once the pay-success screen
        // is requested.
        ServerSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent success = started();
        assertTrue(start.get().isFinishing());
        assertTrue(confirm.isFinishing());

        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        assertEquals("余额支付", text(done, R.id.tv_pay_name));
        assertEquals("¥120.50", text(done, R.id.tv_total_cost));
        // 500 minus 120.50 leaves 379.50. The recipient gets the amount as locked tickets, not as
        // balance.
        assertEquals("379.50", State.money(me.balance));
        State.User recipient = state().user("13913000002");
        assertEquals("120.50", State.money(recipient.lockTicket));
        c.destroy();
        start.destroy();
    }

    @Test
    public void walletPaymentChecksAmountPayMethodPasswordAndBalance() {
        State.User me = payer("13913000021", "500");
        State.User friend = payer("13913000022", "0");
        friend.nickName = "小李";
        // payer logged in the friend last, so the paying user is logged in again.
        ServerSupport.login(me.phone);
        ActivityController<HelpOthersRechargeActivity> start =
                Robolectric.buildActivity(HelpOthersRechargeActivity.class).setup();
        type(start.get(), R.id.et_phone, friend.phone);
        click(start.get(), R.id.btn_commit);
        ServerSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // A registered friend skips the register prompt and goes straight to the confirm screen.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        ActivityController<ConfirmHelpOthersRechargeActivity> c = confirm(started());
        ConfirmHelpOthersRechargeActivity confirm = c.get();
        assertEquals("小李", text(confirm, R.id.tv_nick_name));
        // The amount checks run before any sheet opens. An empty amount asks for one, and 0 is
        // refused and the field emptied.
        click(confirm, R.id.btn_commit);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        EditText money = confirm.findViewById(R.id.et_money);
        money.setText("0");
        click(confirm, R.id.btn_commit);
        assertEquals("充值金额必须大于0,请重新输入!", ShadowToast.getTextOfLatestToast());
        assertEquals("", money.getText().toString());

        RecyclerView methods = confirm.findViewById(R.id.recyclerPayTypeList);
        // Selects the second pay method; committing with it only shows a toast, with no password
        // sheet.
        laidOutRow(methods, 1).performClick();
        money.setText("50");
        click(confirm, R.id.btn_commit);
        assertEquals("请先安装微信!", ShadowToast.getTextOfLatestToast());

        laidOutRow(methods, 0).performClick();
        // Tries a wrong password, then 600 against a 500 balance, each in a new sheet. Neither
        // changes the payer's balance or the friend's locked tickets.
        payWithWallet(confirm, "50").setText("111111");
        toast("支付密码错误");
        payWithWallet(confirm, "600").setText("123456");
        toast("余额不足");
        assertEquals("500.00", State.money(me.balance));
        assertEquals("0.00", State.money(friend.lockTicket));
        c.destroy();
        start.destroy();
    }

    @Test
    public void rechargesForOthersAreListedNewestFirstWithTheirDetail() {
        State.User me = payer("13913000031", "1000");
        State.User friend = payer("13913000033", "0");
        friend.nickName = "小王";
        // The friend was logged in last, so the payer is logged in again.
        ServerSupport.login(me.phone);
        // The first recharge goes to an unregistered number and the second to the friend, so
        // newest-first puts the friend's 200.00 at row 0.
        helpRecharge("13913000032", "100");
        helpRecharge(friend.phone, "200");
        ActivityController<HelpOthersRechargeActivity> start =
                Robolectric.buildActivity(HelpOthersRechargeActivity.class).setup();
        click(start.get(), R.id.tv_recharge_record);
        ActivityController<HelpRechargeRecordActivity> records =
                Robolectric.buildActivity(HelpRechargeRecordActivity.class, started()).setup();
        RecyclerView list = records.get().findViewById(R.id.recyclerView);
        HelpRechargeRecordAdapter adapter = (HelpRechargeRecordAdapter) list.getAdapter();
        ServerSupport.await(() -> adapter.getData().size() == 2);
        View newest = laidOutRow(list, 0);
        assertEquals("充值账号: 13913000033", text(newest, R.id.tv_account));
        assertEquals("¥200.00", text(newest, R.id.tv_money));
        assertEquals("余额支付", text(newest, R.id.tv_pay_type));
        assertEquals("¥100.00", text(laidOutRow(list, 1), R.id.tv_money));

        newest.performClick();
        Intent open = started();
        HelpRechargeDetailActivity detail = Robolectric.buildActivity(HelpRechargeDetailActivity.class, open).setup().get();
        // The detail is loaded by the order number passed in the intent; seeing it on screen means
        // the load finished.
        ServerSupport.await(() -> text(detail, R.id.tv_serial_no).equals(open.getStringExtra("orderNo")));
        assertEquals("小王", text(detail, R.id.tv_be_recharge_nick_name));
        assertEquals("13913000033", text(detail, R.id.tv_be_recharge_account));
        assertEquals("¥200.00", text(detail, R.id.tv_recharge_money));
        // The ticket count equals the recharge amount.
        assertEquals("200.00交通券", text(detail, R.id.tv_coupon_count));
        assertEquals("余额支付", text(detail, R.id.tv_pay_name));
        records.destroy();
        start.destroy();
    }

    @Test
    public void withNoPaymentMethodOfferedCommitAsksForOne() {
        payer("13913000061", "500");
        // The server's rechargePayments list is swapped for an empty one and put back in finally.
        // Later uses of the server state then keep the usual three methods even if this test
        // fails.
        JsonArray payments = state().data.getAsJsonArray("rechargePayments");
        state().data.add("rechargePayments", new JsonArray());
        try {
            ActivityController<ConfirmHelpOthersRechargeActivity> c =
                    Robolectric.buildActivity(ConfirmHelpOthersRechargeActivity.class, confirmIntent("13913000062")).setup();
            // Waits on the account text rather than using confirm, whose wait for three rows would
            // never end here.
            ServerSupport.await(() -> "13913000062".equals(text(c.get(), R.id.tv_account)));
            type(c.get(), R.id.et_money, "50");
            click(c.get(), R.id.btn_commit);
            // With no method to preselect, commit stops at a toast.
            assertEquals("请选择支付方式!", ShadowToast.getTextOfLatestToast());
            c.destroy();
        } finally {
            state().data.add("rechargePayments", payments);
        }
    }

    @Test
    public void aFailedRecordPageIsAskedForAgain() {
        State.User me = payer("13913000071", "2000");
        // Eleven recharges of 10 use 110 of the 2000 and make one more record than the first page
        // of 10 shows.
        for (int i = 0; i < 11; i++) {
            helpRecharge("13913000072", "10");
        }
        HelpRechargeRecordActivity records = Robolectric.buildActivity(HelpRechargeRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        HelpRechargeRecordAdapter adapter = (HelpRechargeRecordAdapter) list.getAdapter();
        ServerSupport.await(() -> adapter.getData().size() == 10);
        // The helper gets the activity's load-more callback; the list reaching all 11 afterwards
        // means the page that failed was requested again.
        loadMoreFailingOnce(me, records::onLoadMoreRequested);
        ServerSupport.await(() -> adapter.getData().size() == 11);
    }

    /** A recharge for phone paid from the wallet, through the confirm screen. */
    private static void helpRecharge(String phone, String amount) {
        // Opens the confirm screen straight from an intent, so no register prompt comes up even
        // for new numbers.
        ActivityController<ConfirmHelpOthersRechargeActivity> c = confirm(confirmIntent(phone));
        payWithWallet(c.get(), amount).setText("123456");
        Application app = RuntimeEnvironment.getApplication();
        // Waits for the success screen to be requested, reads that intent with started(), then
        // destroys the confirm screen.
        ServerSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        started();
        c.destroy();
    }
}
