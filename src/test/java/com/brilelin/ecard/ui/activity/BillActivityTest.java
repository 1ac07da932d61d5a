/*
 * Checks the bill list screen end to end. Each test logs a user in through WalletUsers, seeds
 * bills with WalletApi, opens BillActivity with a type extra through open, and reads the shown
 * rows by view id. The tests cover filtering by type, category and end month, ten-row paging,
 * re-asking for a failed page, filters changed while a page is pending, and the image on a row
 * shown again for another bill. After each action that reloads, loaded waits on the swipe-refresh
 * layout before rows are read, and await polls where results arrive later.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.loadMoreFailingOnce;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.type;
import static com.brilelin.ecard.ServerSupport.await;
import static com.brilelin.ecard.ui.activity.WalletUsers.loaded;
import static com.brilelin.ecard.ui.activity.WalletUsers.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.brilelin.ecard.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.State;
import server.WalletApi;

@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {

    /**
     * Builds the activity with the list type as the "type" extra and waits on the swipe-refresh
     * layout, so callers read rows only after the first page has loaded.
     */
    private static BillActivity open(int type) {
        BillActivity bills = Robolectric.buildActivity(BillActivity.class, new Intent().putExtra("type", type)).setup().get();
        loaded(bills, R.id.swipeRefreshLayout);
        return bills;
    }

    @Test
    public void billsFilterByTypeAndCategoryAndOpenTheirDetail() {
        State.User user = WalletUsers.login(true, true, true);
        WalletApi.bill(user, 1, 1, 1, "交通券充值", "", new BigDecimal("100"), "已到账");
        WalletApi.bill(user, 1, 3, 1, "交通券释放", "", new BigDecimal("20"), "已释放");
        WalletApi.bill(user, 2, 2, 0, "余额提现", "img/bank.png", new BigDecimal("303"), "处理中", "提现金额", "300.00");
        BillActivity bills = open(1);
        // Newest first: the release bill, added after the recharge, heads the list, and the
        // withdrawal made with 2 as first number is left out of the type-1 list.
        assertEquals(Arrays.asList("交通券释放", "交通券充值"), rows(bills, R.id.tv_user_name));
        // Amounts show two decimals and a sign; both bills here, made with 1 as third number, show
        // plus.
        assertEquals(Arrays.asList("+20.00", "+100.00"), rows(bills, R.id.tv_money));

        // The filter opens as a popup window, so its release option is found through the latest
        // popup's content view rather than the activity.
        click(bills, R.id.tv_screen);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_release).performClick();
        loaded(bills, R.id.swipeRefreshLayout);
        assertEquals(Arrays.asList("交通券释放"), rows(bills, R.id.tv_user_name));

        click(bills, R.id.rb_income);
        loaded(bills, R.id.swipeRefreshLayout);
        // The radio switch reloads with only the withdrawal, the one bill made with 0 as third
        // number, shown with a minus sign.
        assertEquals(Arrays.asList("-303.00"), rows(bills, R.id.tv_money));
        assertEquals(Arrays.asList("处理中"), rows(bills, R.id.tv_status));
        ((RecyclerView) bills.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The tap must start the detail screen with a billId extra; the detail is then built from
        // that same intent.
        Intent intent = started();
        assertEquals(user.bills.get(0).get("billId").getAsString(), intent.getStringExtra("billId"));
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, intent).setup().get();
        // The detail fills in later, hence await; its first row is the extra key/value pair given
        // to WalletApi.bill, followed by two more rows.
        await(() -> rows(detail, R.id.tv_key).size() == 3);
        assertEquals(Arrays.asList("提现金额", "交易时间", "流水号"), rows(detail, R.id.tv_key));
        assertEquals("300.00", rows(detail, R.id.tv_value).get(0));
    }

    @Test
    public void incomeBillsPageByTen() {
        State.User user = WalletUsers.login(true, true, true);
        // Twelve income bills are more than one page of ten.
        for (int i = 0; i < 12; i++) {
            WalletApi.bill(user, 2, 1, 1, "推广收益" + i, "", new BigDecimal("5"), "已到账");
        }
        // A withdrawal is added so the income list must leave it out: both pages together give
        // twelve rows, not thirteen.
        WalletApi.bill(user, 2, 2, 0, "余额提现", "", new BigDecimal("303"), "处理中");
        BillActivity bills = open(2);
        assertEquals(10, rows(bills, R.id.tv_user_name).size());
        bills.onLoadMoreRequested();
        await(() -> rows(bills, R.id.tv_user_name).size() == 12);
        // The last row is the first bill added, so the order stays newest first across pages.
        assertEquals("推广收益0", rows(bills, R.id.tv_user_name).get(11));
    }

    /** The month picker opens on the label's month; OK picks it. */
    private static void pickEndMonth(BillActivity bills, Calendar month) {
        type(bills, R.id.tv_end_time, new SimpleDateFormat("yyyy年MM月").format(month.getTime()));
        click(bills, R.id.tv_end_time);
        // Confirming the dialog applies the month and reloads, hence the wait on the refresh
        // layout next.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        loaded(bills, R.id.swipeRefreshLayout);
    }

    @Test
    public void aPickedEndMonthRunsToItsLastDay() {
        State.User user = WalletUsers.login(true, true, true);
        // The bill is made now, inside the current month.
        WalletApi.bill(user, 2, 1, 1, "推广收益", "", new BigDecimal("5"), "已到账");
        BillActivity bills = open(2);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        // Ending the range last month excludes the bill, so the empty-state row shows.
        pickEndMonth(bills, month);
        assertEquals(Arrays.asList("暂无数据"), rows(bills, R.id.tv_empty));
        // Ending this month must include a bill made moments ago, which holds only if the end runs
        // to the month's last day rather than its start.
        pickEndMonth(bills, Calendar.getInstance());
        assertEquals(Arrays.asList("推广收益"), rows(bills, R.id.tv_user_name));
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        State.User user = WalletUsers.login(true, true, true);
        for (int i = 0; i < 12; i++) {
            WalletApi.bill(user, 2, 1, 1, "推广收益" + i, "", new BigDecimal("5"), "已到账");
        }
        BillActivity bills = open(2);
        // The next page request fails once; reaching all twelve rows afterwards shows the activity
        // asks for page 2 again.
        loadMoreFailingOnce(user, bills::onLoadMoreRequested);
        await(() -> rows(bills, R.id.tv_user_name).size() == 12);
    }

    @Test
    public void filtersPickedWhileAPageLoadsReloadTheList() {
        State.User user = WalletUsers.login(true, true, true);
        // The one bill made with 1 as first number is what the list should show once the coupon
        // tab is picked.
        WalletApi.bill(user, 1, 1, 1, "交通券充值", "", new BigDecimal("100"), "已到账");
        for (int i = 0; i < 12; i++) {
            WalletApi.bill(user, 2, 1, 1, "推广收益" + i, "", new BigDecimal("5"), "已到账");
        }
        BillActivity bills = open(2);
        // The stand-in answers page 2 only after the month and the type are picked.
        synchronized (BackendServer.current) {
            bills.onLoadMoreRequested();
            pickEndMonth(bills, Calendar.getInstance());
            // The tab switch is the second filter change made while page 2 is still unanswered.
            click(bills, R.id.rb_coupon);
        }
        // Page 2 of the old filters ends, and page 1 of the picked ones replaces the list.
        await(() -> Arrays.asList("交通券充值").equals(rows(bills, R.id.tv_user_name)));
        // Every dialog shown meanwhile, the month picker included, must be closed once the
        // requests settle.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aBillWithoutIconShowsNoPicture() {
        State.User user = WalletUsers.login(true, true, true);
        WalletApi.bill(user, 2, 2, 0, "余额提现", "img/bank.png", new BigDecimal("303"), "处理中");
        WalletApi.bill(user, 2, 1, 1, "推广收益", "", new BigDecimal("5"), "已到账");
        BillActivity bills = open(2);
        // Rows are read by position, so the view checked at the end is the first row after both
        // filter passes.
        RecyclerView list = bills.findViewById(R.id.recyclerView);
        // Expense first, then income, so the income row is drawn at the position that last showed
        // the withdrawal's picture.
        for (int id : new int[] {R.id.tv_expend, R.id.tv_income}) {
            click(bills, R.id.tv_screen);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
            loaded(bills, R.id.swipeRefreshLayout);
            // In the expense pass, wait until the withdrawal's icon has loaded into the row; the
            // income pass only waits for one row.
            await(() -> rows(bills, R.id.tv_user_name).size() == 1 && (id == R.id.tv_income
                    || ((ImageView) list.getChildAt(0).findViewById(R.id.iv_header)).getDrawable() != null));
        }
        assertEquals(Arrays.asList("推广收益"), rows(bills, R.id.tv_user_name));
        // The row's image must be empty for a bill with an empty icon path, even though that row
        // showed the withdrawal's picture before.
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.iv_header)).getDrawable());
    }
}
