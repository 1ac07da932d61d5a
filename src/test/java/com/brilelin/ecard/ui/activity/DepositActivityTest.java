/*
 * Drives the withdrawal screens against the in-process test server. Each test logs in a wallet
 * user with WalletUsers.login, builds the activity with Robolectric and waits for its server data.
 * It then types, clicks and enters the pay password, and checks toasts, dialog text and the user
 * record in server.State. DepositActivity covers balance and ticket withdrawals, and
 * WalletWithdrawalActivity covers the merchant one. Each amount asserted after a success is the
 * starting value minus the amount minus the fee.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.text;
import static com.brilelin.ecard.AccountSupport.toast;
import static com.brilelin.ecard.AccountSupport.type;
import static com.brilelin.ecard.ServerSupport.await;
import static com.brilelin.ecard.ui.activity.WalletUsers.payPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.constants.H5;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Money out to the bound bank card: the wallet's POS deposit and the merchant withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class DepositActivityTest {

    /**
     * Returns only once the bound card's bank name is on screen, so tests start typing after the
     * activity's data has arrived from the server.
     */
    private static DepositActivity open() {
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        await(() -> "测试银行".equals(text(deposit, R.id.tv_bank_name)));
        return deposit;
    }

    @Test
    public void balanceGoesOutInWholeHundredsWithTheFeeOnTop() {
        State.User user = WalletUsers.login(true, true, true);
        DepositActivity deposit = open();
        assertEquals("余额( 1000.00 )", text(deposit, R.id.rb_balance));
        // A value with a leading zero is rejected as it is typed: a toast appears and the field is
        // emptied.
        type(deposit, R.id.et_money, "05");
        assertEquals("输入错误，请重新输入!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(deposit, R.id.et_money));
        // 250 passes the typing check and shows a fee of 2.50, one hundredth of the amount. Commit
        // then rejects it because it is not a multiple of 100, and the field is emptied.
        type(deposit, R.id.et_money, "250");
        assertEquals("2.50", text(deposit, R.id.tv_extra_cost));
        click(deposit, R.id.btn_deposit);
        assertEquals("请输入整百余额!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(deposit, R.id.et_money));

        type(deposit, R.id.et_money, "300");
        click(deposit, R.id.btn_deposit);
        // The pay-password sheet shows only the amount, without the fee.
        assertEquals("¥300", ((TextView) WalletUsers.inDialog(R.id.tv_amount)).getText().toString());
        payPassword("123456");
        toast("提现申请已提交");
        assertTrue(deposit.isFinishing());
        // 1000.00 minus 300 minus a fee of 3.00 leaves 697.00, both on the server and in the
        // balance cached in SPUtils.
        assertEquals(new BigDecimal("697.00"), user.balance);
        assertEquals("697.00", SPUtils.getInstance().getString(Constant.BALANCE));
    }

    @Test
    public void ticketsNeedTheRightPayPasswordAndEnoughTickets() {
        State.User user = WalletUsers.login(true, true, true);
        DepositActivity deposit = open();
        // Switches the source from balance to tickets; this user holds 500.00 of them.
        click(deposit, R.id.rb_traffic_count);
        type(deposit, R.id.et_money, "500");
        click(deposit, R.id.btn_deposit);
        // A wrong pay password is refused first. The retry then fails because 500 tickets plus
        // their fee exceed the 500.00 held, and nothing is taken.
        payPassword("654321");
        toast("支付密码错误");
        payPassword("<<<<<<123456");
        toast("交通券不足");
        assertEquals(new BigDecimal("500.00"), user.availableTicket);

        // Closing the sheet lets the next commit open a new one.
        WalletUsers.inDialog(R.id.iv_close).performClick();
        type(deposit, R.id.et_money, "400");
        click(deposit, R.id.btn_deposit);
        payPassword("123456");
        toast("提现申请已提交");
        // 500.00 minus 400 leaves 100, so the asserted 92.00 means 8.00 was charged on top for
        // tickets.
        assertEquals(new BigDecimal("92.00"), user.availableTicket);
    }

    @Test
    public void merchantWithdrawalChecksTheAmountThenOpensItsLog() {
        State.User user = WalletUsers.login(true, true, true);
        ActivityController<WalletMerchantsActivity> wallet = Robolectric.buildActivity(WalletMerchantsActivity.class).setup();
        WalletWithdrawalActivity withdrawal = Robolectric.buildActivity(WalletWithdrawalActivity.class).setup().get();
        // The merchant balance starts at 200.00.
        await(() -> "可提现余额200.00元".equals(text(withdrawal, R.id.tv_balance)));
        // 50 is under the 100 minimum and 200.01 is over the balance, so both are refused by
        // toasts before any sheet opens.
        type(withdrawal, R.id.cet_amount, "50");
        click(withdrawal, R.id.tv_withdrawal);
        assertEquals("请输入正确的提现金额（不少于100元）", ShadowToast.getTextOfLatestToast());
        type(withdrawal, R.id.cet_amount, "200.01");
        click(withdrawal, R.id.tv_withdrawal);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        type(withdrawal, R.id.cet_amount, "150.50");
        // The fee shown for 150.50 is 0.91, so 200.00 minus 150.50 minus 0.91 leaves the 48.59
        // checked below.
        assertEquals("¥0.91", text(withdrawal, R.id.tv_poundage));
        click(withdrawal, R.id.tv_withdrawal);
        payPassword("123456");
        toast("提现申请已提交");
        assertEquals(new BigDecimal("48.59"), user.merchantBalance);
        // The newest bill's id completes the log page URL that the screen opens after success.
        String logId = user.bills.get(0).get("billId").getAsString();
        assertEquals(H5.WITHDRAW_LOG_DETAIL + logId, started().getStringExtra("url"));
        // The merchant wallet screen built before the withdrawal comes to show the reduced
        // balance, and its controller is destroyed afterwards.
        await(() -> "¥48.59".equals(text(wallet.get(), R.id.tv_balance)));
        wallet.destroy();
    }

    @Test
    public void merchantWithdrawalShowsTheFeeChargedAndTakesTheWholeBalance() {
        State.User user = WalletUsers.login(true, true, true);
        // Set before the screen is built, so its first load shows 100.10.
        user.merchantBalance = new BigDecimal("100.10");
        WalletWithdrawalActivity withdrawal = Robolectric.buildActivity(WalletWithdrawalActivity.class).setup().get();
        await(() -> "可提现余额100.10元".equals(text(withdrawal, R.id.tv_balance)));
        type(withdrawal, R.id.cet_amount, "100");
        // For 100 the fee is shown as 0.6, with no trailing zero.
        assertEquals("¥0.6", text(withdrawal, R.id.tv_poundage));
        type(withdrawal, R.id.cet_amount, "100.10");
        // The whole 100.10 is accepted and reaches the sheet, so here the balance check does not
        // add the fee to the amount.
        click(withdrawal, R.id.tv_withdrawal);
        assertEquals("¥100.10", ((TextView) WalletUsers.inDialog(R.id.tv_amount)).getText().toString());
    }
}
