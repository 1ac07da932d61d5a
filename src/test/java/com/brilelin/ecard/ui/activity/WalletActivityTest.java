/*
 * Robolectric tests of the wallet and merchant wallet screens. Each test logs in a fresh user
 * through WalletUsers.login with chosen e-card, real-name and bank-card flags, builds the screen,
 * clicks with slowClick and reads the screen started next. State changes are made on the backend
 * user object. refresh() then picks them up by calling the pull-to-refresh handler and waiting for
 * its spinner to stop, so each gate is checked against reloaded data.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.slowClick;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.startedName;
import static com.brilelin.ecard.AccountSupport.text;
import static com.brilelin.ecard.ui.activity.WalletUsers.loaded;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private static void refresh(WalletActivity wallet) {
        wallet.onRefresh();
        loaded(wallet, R.id.refreshLayout);
    }

    /**
     * Reads the latest AlertDialog's message, accepts it with the positive button and expects the
     * given screen to have been started.
     */
    private static void goBind(String message, Class<? extends Activity> opens) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(opens.getName(), startedName());
    }

    @Test
    public void posGatesGoECardThenRealNameThenBankCard() throws Exception {
        // No e-card, no real name and no bank card; each gate is passed in turn by setting a flag
        // on the backend user and refreshing.
        State.User user = WalletUsers.login(false, false, false);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals("¥1000.00", text(wallet, R.id.tv_balance));
        slowClick(wallet, R.id.layout_pos_bind);
        goBind("请先绑定一卡通卡号!", BindCardActivity.class);

        user.isBindingCard = 1;
        refresh(wallet);
        // Without real-name verification, the deposit row shows a toast and opens the verification
        // web page rather than a dialog.
        slowClick(wallet, R.id.layout_deposit_pos);
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(H5.CARTIFICATION, started().getStringExtra("url"));

        user.isAuthentication = 1;
        refresh(wallet);
        slowClick(wallet, R.id.layout_pos_bind);
        goBind("请先绑定银行卡!", BindBankCardBeforeActivity.class);

        user.isBindingBankCard = 1;
        refresh(wallet);
        assertEquals("已绑定", text(wallet, R.id.tv_is_bind));
        slowClick(wallet, R.id.layout_pos_bind);
        assertEquals(BankCardListActivity.class.getName(), startedName());
        // Each entry records its origin in Constant.BIND_FROM: 2 after the POS bind row and 1
        // after the deposit row.
        assertEquals(2, SPUtils.getInstance().getInt(Constant.BIND_FROM));
        slowClick(wallet, R.id.layout_deposit_pos);
        assertEquals(DepositActivity.class.getName(), startedName());
        assertEquals(1, SPUtils.getInstance().getInt(Constant.BIND_FROM));
    }

    @Test
    public void balanceRechargeOpensItsPageAndReloadsOnReturn() throws Exception {
        State.User user = WalletUsers.login(false, true, false);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        slowClick(wallet, R.id.ll_balance_recharge);
        Intent h5 = started();
        assertEquals(H5.BALANCE_RECHARGE, h5.getStringExtra("url"));
        user.balance = new BigDecimal("1500");
        // Coming back from the web page, even cancelled, reloads the wallet, so the balance raised
        // to 1500 on the backend shows without a manual refresh.
        shadowOf(wallet).receiveResult(h5, Activity.RESULT_CANCELED, null);
        loaded(wallet, R.id.refreshLayout);
        assertEquals("¥1500.00", text(wallet, R.id.tv_balance));
    }

    /**
     * Logs in with real-name always on and the given e-card and bank flags, presses withdraw on
     * the merchant wallet and returns the started screen's class. The screen is destroyed before
     * the next call logs in another user.
     */
    private static String merchantWithdrawalOpens(boolean card, boolean bank) throws Exception {
        WalletUsers.login(card, true, bank);
        ActivityController<WalletMerchantsActivity> wallet = Robolectric.buildActivity(WalletMerchantsActivity.class).setup();
        // 200.00 is the merchant balance login() gives every user, separate from the 1000 wallet
        // balance.
        assertEquals("¥200.00", text(wallet.get(), R.id.tv_balance));
        slowClick(wallet.get(), R.id.tv_balance_withdrawal);
        wallet.destroy();
        return startedName();
    }

    @Test
    public void merchantWithdrawalNeedsAnECardThenABankCard() throws Exception {
        // The e-card is checked before the bank card: with neither bound, the e-card prompt wins.
        assertEquals(BindCardActivity.class.getName(), merchantWithdrawalOpens(false, false));
        assertEquals("请先绑定一卡通", ShadowToast.getTextOfLatestToast());
        assertEquals(BindBankCardActivity.class.getName(), merchantWithdrawalOpens(true, false));
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        assertEquals(WalletWithdrawalActivity.class.getName(), merchantWithdrawalOpens(true, true));
    }
}
