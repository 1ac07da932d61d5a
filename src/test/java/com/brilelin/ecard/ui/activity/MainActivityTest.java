/*
 * Tests MainActivity's tab bar: the fragments tagged "one_tag", "two_tag" and "three_tag", a tab
 * that needs login, picking a tab by intent extra, exiting on a double back press, and tab-bar
 * styling read from SPUtils. ConfigDataService stores the styling as JSON together with its MD5.
 * MainActivity reads it at start, so a change shows only on the next start. Taps go through
 * slowClick.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.slowClick;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.type;
import static com.brilelin.ecard.AccountSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.service.ConfigDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A tab counts as shown only when its fragment is added and not hidden, because hidden
     * fragments stay added after a switch.
     */
    private static boolean shown(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void loginOnlyTabOpensLoginAndTheLoginReturnsToIt() throws Exception {
        ServerSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.getInstance().put("ignore", "9.9.9");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        // Tab 2 needs no login and shows the "three_tag" fragment.
        slowClick(main.findViewById(R.id.ll_tab2));
        assertTrue(shown(main, "three_tag"));

        // Tab 1 needs login. With no user it starts LoginActivity, keeps the current tab and never
        // creates "two_tag".
        slowClick(main.findViewById(R.id.ll_tab1));
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(shown(main, "three_tag"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("two_tag"));

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        type(loginActivity, R.id.cet_username, "13800000000");
        type(loginActivity, R.id.cet_password, "123456");
        slowClick(loginActivity.findViewById(R.id.tv_login));
        // After login the main screen switches to tab 1 by itself and the login screen finishes.
        ServerSupport.await(() -> shown(main, "two_tag"));
        assertTrue(MemberUtils.isLogin());
        assertTrue(loginActivity.isFinishing());

        // Other screens pick a tab with "tab_index" (no login check).
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("tab_index", 0));
        // The tab switch from the new intent is posted, so the main looper runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "one_tag"));
        assertFalse(shown(main, "two_tag"));
        // Tab 0's pressed icon shows and tab 1's is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_tab0_pressed).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_tab1_pressed).getVisibility());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        ServerSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // The first press only shows a toast; the second, right after, finishes the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void storedTabBarWithoutUsableDataGivesTheDefaultBar() throws Exception {
        ServerSupport.server();
        // One stored value has code 1000 with isChangeSkin 0, the other code 1 with null data.
        // Each must leave the default bar working, checked on tab 0 and on a switch to tab 2.
        for (String json : new String[]{"{\"code\":1000,\"msg\":\"\",\"data\":{\"isChangeSkin\":\"0\"}}",
                "{\"code\":1,\"msg\":\"\",\"data\":null}"}) {
            SPUtils.getInstance().put("sp_tabbar_data", json);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            assertTrue(json, shown(main, "one_tag"));
            slowClick(main.findViewById(R.id.ll_tab2));
            assertTrue(json, shown(main, "three_tag"));
            controller.destroy();
        }
    }

    @Test
    public void tabBarConfigIsStoredAndAppliedAtTheNextStart() {
        ServerSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nothing stored, the background image is hidden and the global title colour is
        // empty.
        assertEquals(View.GONE, first.findViewById(R.id.iv_tab_bg).getVisibility());
        assertEquals("", Constant.TITLE_COLOR);

        // The service is requested only after a delay, so three seconds are idled before looking
        // for it.
        idle(3000);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ConfigDataService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the start request, so the service is run by hand; it fetches
        // the config and stores the JSON.
        Robolectric.buildService(ConfigDataService.class, service).create().startCommand(0, 1);
        ServerSupport.await(() -> !SPUtils.getInstance().getString("sp_tabbar_data").isEmpty());
        String json = SPUtils.getInstance().getString("sp_tabbar_data");
        assertTrue(json.contains("\"isChangeSkin\":\"1\""));
        // The stored MD5 is the hash of the exact JSON string.
        assertEquals(EncryptUtils.encryptMD5ToString(json), SPUtils.getInstance().getString("sp_tabbar_md5"));

        // A fresh MainActivity reads the stored config, shows the background and sets the static
        // title colour, so the change appears only on a new start.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.iv_tab_bg).getVisibility());
        assertEquals("#FF8C00", Constant.TITLE_COLOR);
    }
}
