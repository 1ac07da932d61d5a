/*
 * Tests the Mine tab, tab 4 of MainActivity: account figures taken from a State.User, the section
 * list built from the server's mineModules, badges refreshed on return from an order page, and
 * service icons gated by a disclaimer or a tip. Each test opens MainActivity through
 * AccountSupport, and the @After method closes all activities it opened.
 */
package com.brilelin.ecard.ui.fragment;

import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.tap;
import static com.brilelin.ecard.AccountSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilelin.ecard.AccountSupport;
import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.ui.activity.MainActivity;
import com.brilelin.ecard.ui.activity.WebViewActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @After
    public void close() {
        // Runs after every test, failed ones included, so activities opened through AccountSupport
        // are closed before the next test.
        AccountSupport.closeAll();
    }

    private static MainActivity openMine(State.User user) {
        MainActivity main = AccountSupport.open(MainActivity.class, null);
        tap(main, R.id.ll_tab4);
        // The nickname matching the user shows that the profile has loaded.
        AccountSupport.until(() -> user.nickName.equals(text(main, R.id.tv_nick_name)));
        return main;
    }

    private static RecyclerView sections(MainActivity main) {
        // The Mine fragment is found by its tag "five_tag"; its list holds one row per service
        // section.
        return main.getSupportFragmentManager().findFragmentByTag("five_tag").getView().findViewById(R.id.recyclerView);
    }

    /** Section `section` of the service list, icon `item`. */
    private static View serviceIcon(MainActivity main, int section, int item) {
        RecyclerView sections = sections(main);
        // Each section row holds its own RecyclerView of icons, and item indexes its laid-out
        // children.
        RecyclerView icons = sections.getChildAt(section).findViewById(R.id.recyclerView);
        return icons.getChildAt(item);
    }

    @Test
    public void mineTabShowsTheAccountAndComingBackFromOrdersUpdatesIt() {
        ServerSupport.server();
        State.User user = AccountSupport.newUser();
        user.userType = "VIP会员";
        user.balance = new BigDecimal("12.5");
        user.availableTicket = new BigDecimal("40");
        user.onlineNoPayNum = 2;
        MainActivity main = openMine(user);

        assertEquals("VIP会员", text(main, R.id.tv_level));
        assertEquals("推荐人: 演示用户", text(main, R.id.tv_referrer));
        assertEquals("我的订单", text(main, R.id.tv_order));
        assertEquals("会员服务", text(main, R.id.tv_member));
        // Money is shown with two decimals, so 12.5 becomes "¥12.50" and 40 becomes "40.00".
        assertEquals("¥12.50", text(main, R.id.tv_wallet_money));
        assertEquals("40.00", text(main, R.id.tv_available_coupon));
        assertEquals("2", text(main, R.id.tv_wait_pay_number));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_wait_pay_number).getVisibility());
        // Sections 1001, 1005 and 1004 are services; 1002 and 1003 label the order and wallet blocks.
        RecyclerView sections = sections(main);
        assertEquals(3, sections.getChildCount());
        assertEquals("企业服务", text(sections.getChildAt(1), R.id.tv_title));

        // An order page opened from Mine updates the badges when the user comes back.
        assertEquals(View.GONE, main.findViewById(R.id.tv_receiver_number).getVisibility());
        tap(main, R.id.waitReceiverLayout);
        // The order page is started for a result; the user's unreceived count is raised while it
        // is open.
        Intent orders = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(H5.WAIT_RECEIVE_ORDER_LIST, orders.getStringExtra("url"));
        user.onlineNoReceiveNum = 1;
        // Even a cancelled result makes Mine reload the account, so the new count of 1 appears and
        // its badge becomes visible.
        shadowOf(main).receiveResult(orders, Activity.RESULT_CANCELED, null);
        AccountSupport.until(() -> main.findViewById(R.id.tv_receiver_number).getVisibility() == View.VISIBLE);
        assertEquals("1", text(main, R.id.tv_receiver_number));
    }

    @Test
    public void aProfileWithFewerModulesShowsAndCollapsesASectionWithoutEntries() {
        ServerSupport.server();
        JsonObject data = AccountSupport.state().data;
        JsonArray modules = data.getAsJsonArray("mineModules");
        // A copy of module 3 with a null moduleList, kept with module 0 as the whole profile,
        // yields one section whose parent view is collapsed.
        JsonObject noEntries = modules.get(3).getAsJsonObject().deepCopy();
        noEntries.add("moduleList", JsonNull.INSTANCE);
        JsonArray few = new JsonArray();
        few.add(modules.get(0));
        few.add(noEntries);
        data.add("mineModules", few);
        try {
            MainActivity main = openMine(AccountSupport.newUser());
            assertEquals("我的订单", text(main, R.id.tv_order));
            AccountSupport.until(() -> sections(main).getChildCount() == 1);
            assertEquals(View.GONE, sections(main).getChildAt(0).findViewById(R.id.ll_parent).getVisibility());
        } finally {
            // Puts the original module list back for later tests.
            data.add("mineModules", modules);
        }
    }

    @Test
    public void servicesOpenAfterADisclaimerOncePerPageOrShowTheirTip() {
        ServerSupport.server();
        MainActivity main = openMine(AccountSupport.newUser());

        // The first icon of section 2 shows a disclaimer and starts nothing until its positive
        // button is pressed.
        serviceIcon(main, 2, 0).performClick();
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(started());
        click(disclaimer.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent page = started();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(H5.BASE_URL + "h5/life/pay", page.getStringExtra("url"));

        // Tapping the same icon again shows no new dialog and opens the same page straight away.
        serviceIcon(main, 2, 0).performClick();
        assertEquals(disclaimer, ShadowDialog.getLatestDialog());
        assertEquals(page.getStringExtra("url"), started().getStringExtra("url"));
        // Another page of the section asks again.
        serviceIcon(main, 2, 1).performClick();
        // A different icon brings a new disclaimer and starts nothing yet.
        assertFalse(disclaimer == ShadowDialog.getLatestDialog());
        assertNull(started());
        // A service the user may not enter yet shows why.
        serviceIcon(main, 1, 1).performClick();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        // The tip dialog's message gives the reason, and no page is started.
        assertEquals("请先完成企业入驻", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        assertNull(started());
    }
}
