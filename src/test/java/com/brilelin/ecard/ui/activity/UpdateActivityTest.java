/*
 * Robolectric tests of the in-app update prompt. startMain() clears the stored app config, builds
 * MainActivity, lets 200 ms of the main looper run and waits until the backend's answer is saved
 * under app_config_info. It then takes the next started intent, which is UpdateActivity when an
 * update is offered and null otherwise. Tests change the backend's appUpdate object in place and
 * put it back in finally blocks. The last test checks SecureUtil.compareVersion directly, and that
 * UpdateHelp prompts only for a version above both the installed one and the stored ignore value.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.idle;
import static com.brilelin.ecard.AccountSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.common.helps.UpdateHelp;
import com.brilelin.ecard.common.utils.SecureUtil;
import com.brilelin.ecard.data.entity.AppConfigInfoEntity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    /** Starts the main screen and returns the screen it opens 200 ms later, once the config answer is in. */
    private static Intent startMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the cached config makes the await below wait for a fresh answer instead of
        // passing at once on an old one.
        SPUtils.getInstance().put("app_config_info", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(200);
        ServerSupport.await(() -> !SPUtils.getInstance().getString("app_config_info").isEmpty());
        // getNextStartedActivity removes the intent it returns, so a later call sees only later
        // starts.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void newerVersionIsOfferedUntilIgnored() {
        ServerSupport.server();
        Intent intent = startMain();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        // The installed version is 1.1.5 and the offered one is 1.2.0.
        assertEquals("E卡通 V1.1.5", text(update, R.id.tv_version));
        assertEquals("发现新版本  V1.2.0", text(update, R.id.update_title));
        ViewGroup log = update.findViewById(R.id.updateDtailsLayout);
        assertEquals(2, log.getChildCount());
        assertEquals("首页改版；", text(log.getChildAt(0), R.id.tvName));
        assertEquals("修复已知问题", text(log.getChildAt(1), R.id.tvName));

        ((CheckBox) update.findViewById(R.id.check)).setChecked(true);
        // With the checkbox ticked, closing stores the offered version under ignore; the same
        // 1.2.0 is then not offered again, and the second startMain returns null.
        update.findViewById(R.id.ivClose).performClick();
        assertTrue(update.isFinishing());
        assertEquals("1.2.0", SPUtils.getInstance().getString("ignore"));

        assertNull(startMain());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        BackendServer server = ServerSupport.server();
        JsonObject config = server.state.data.getAsJsonObject("appUpdate");
        // forceUpdate 1 with updateType 2 makes the prompt mandatory; 0 and 1 are put back
        // afterwards even if startMain throws.
        config.addProperty("forceUpdate", 1);
        config.addProperty("updateType", 2);
        Intent intent;
        try {
            intent = startMain();
        } finally {
            config.addProperty("forceUpdate", 0);
            config.addProperty("updateType", 1);
        }
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        assertEquals(View.GONE, update.findViewById(R.id.ivClose).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.check).getVisibility());
        // Back does not close a forced prompt; it only shows a toast, and the screen stays open.
        update.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());

        // The update button opens the backend's h5/download address with an ACTION_VIEW intent and
        // then closes the prompt.
        update.findViewById(R.id.iv_update).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.base() + "h5/download", download.getDataString());
        assertTrue(update.isFinishing());
    }

    @Test
    public void promptOnlyAboveBothInstalledAndIgnoredVersion() {
        assertEquals(1, SecureUtil.compareVersion("1.2.0", "1.1.5"));
        assertEquals(1, SecureUtil.compareVersion("1.10", "1.9"));
        assertEquals(-1, SecureUtil.compareVersion("1.1", "1.1.1"));
        assertEquals(0, SecureUtil.compareVersion("1.1.5.0", "1.1.5"));

        BackendServer server = ServerSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject config = server.state.data.getAsJsonObject("appUpdate");
        // With ignore at 1.0, the installed 1.1.5 decides. Offering 1.1.5 equals it and starts
        // nothing, while 1.1.6 is above both and starts exactly one UpdateActivity.
        SPUtils.getInstance().put("ignore", "1.0");
        try {
            for (String version : new String[]{"1.1.5", "1.1.6"}) {
                config.addProperty("newVersion", version);
                // Cleared on each round, so the await waits for this round's answer.
                SPUtils.getInstance().put("app_config_info", "");
                UpdateHelp.updateVersion(activity);
                ServerSupport.await(() -> !SPUtils.getInstance().getString("app_config_info").isEmpty());
            }
        } finally {
            config.addProperty("newVersion", "1.2.0");
        }
        Intent only = shadowOf(app).getNextStartedActivity();
        assertEquals("1.1.6", ((AppConfigInfoEntity.DataBean.AppUpdateBean) only.getSerializableExtra("update_version")).getNewVersion());
        // No second start, so offering 1.1.5 did not prompt.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
