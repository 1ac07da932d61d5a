/*
 * Checks where SignMarkJumpHelper.jump2SignMark sends the user for each sign id, read back as the
 * next started intent. Ids in LOGIN_ONLY lead to LoginActivity while logged out and to the
 * matching LOGIN_ONLY_SCREENS entry once logged in. 1001 and 1006 open without a login. Id 0
 * follows its url, an empty url starts nothing, and 5001 opens a web view.
 */
package com.brilelin.ecard.common.helps;

import static com.brilelin.ecard.AccountSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.ui.activity.BillActivity;
import com.brilelin.ecard.ui.activity.EcardAccreditActivity;
import com.brilelin.ecard.ui.activity.HelpOthersRechargeActivity;
import com.brilelin.ecard.ui.activity.IndustryInformationActivity;
import com.brilelin.ecard.ui.activity.LearningCenterActivity;
import com.brilelin.ecard.ui.activity.LoginActivity;
import com.brilelin.ecard.ui.activity.MainActivity;
import com.brilelin.ecard.ui.activity.TeamActivity;
import com.brilelin.ecard.ui.activity.TrafficTicketRechargeActivity;
import com.brilelin.ecard.ui.activity.WalletMerchantsActivity;
import com.brilelin.ecard.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignMarkJumpHelperTest {
    /**
     * Paired by index with LOGIN_ONLY_SCREENS, so 1002 goes to TrafficTicketRechargeActivity and
     * 1003 to MainActivity. Both arrays must keep the same length and order.
     */
    private static final int[] LOGIN_ONLY = {1002, 1003, 2001, 2002, 2003, 2004, 2005, 2006};
    private static final Class<?>[] LOGIN_ONLY_SCREENS = {TrafficTicketRechargeActivity.class, MainActivity.class,
            TrafficTicketRechargeActivity.class, HelpOthersRechargeActivity.class, EcardAccreditActivity.class,
            TeamActivity.class, BillActivity.class, WalletMerchantsActivity.class};

    /**
     * The sort id is always 12, which the learning-center case reads back as sort_id.
     */
    private static Intent jump(int signId, String url, String title) {
        SignMarkJumpHelper.jump2SignMark(signId, 12, url, title);
        // Null when nothing was started, as the empty-url case expects.
        return started();
    }

    @Test
    public void loginOnlyTargetsSendALoggedOutUserToLogin() {
        // server() also clears any saved session, so every target here is tried logged out.
        ServerSupport.server();
        for (int signId : LOGIN_ONLY) {
            assertEquals("sign " + signId, LoginActivity.class.getName(), jump(signId, "", "").getComponent().getClassName());
        }
        assertEquals(IndustryInformationActivity.class.getName(), jump(1001, "", "").getComponent().getClassName());
        // 1006 needs no login and carries tab index 2.
        assertEquals(2, jump(1006, "", "").getIntExtra("tab_index", -1));
    }

    @Test
    public void everySignIdOpensItsScreenForALoggedInUser() {
        // Saves a session for this phone the same way the app does after a login.
        ServerSupport.login("13800000000");
        for (int i = 0; i < LOGIN_ONLY.length; i++) {
            assertEquals("sign " + LOGIN_ONLY[i], LOGIN_ONLY_SCREENS[i].getName(),
                    jump(LOGIN_ONLY[i], "", "").getComponent().getClassName());
        }
        // 1003 opens MainActivity on tab 3.
        assertEquals(3, jump(1003, "", "").getIntExtra("tab_index", -1));
        // 2005 opens its screen with type 2.
        assertEquals(2, jump(2005, "", "").getIntExtra("type", -1));
        // 1004 passes the title and the sort id through to LearningCenterActivity.
        Intent learning = jump(1004, "", "学习中心");
        assertEquals(LearningCenterActivity.class.getName(), learning.getComponent().getClassName());
        assertEquals(12, learning.getIntExtra("sort_id", -1));
        assertEquals("学习中心", learning.getStringExtra("title"));
    }

    @Test
    public void otherSignIdsFollowTheirLink() {
        ServerSupport.server();
        // A page under the H5 base is handed on unchanged in the url extra.
        String page = H5.BASE_URL + "h5/activity/spring";
        assertEquals(page, jump(0, page, "").getStringExtra("url"));
        // The main-page url opens MainActivity on tab 0 rather than a web page.
        Intent home = jump(0, H5.MAIN_URL, "");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("tab_index", -1));
        assertNull(jump(0, "", ""));
        String partner = "https://www.tkkks.com/shop?id=3";
        assertEquals(WebViewActivity.class.getName(), jump(5001, partner, "").getComponent().getClassName());
    }
}
