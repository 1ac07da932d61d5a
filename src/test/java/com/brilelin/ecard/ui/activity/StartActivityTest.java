/*
 * Robolectric tests of the splash screen. Each test starts the fake backend with
 * ServerSupport.server(), builds StartActivity, advances the main looper with idle(ms) and reads
 * the next started intent to check when, and whether, MainActivity is opened. The first test also
 * checks that the package's launch intent targets StartActivity. It then checks that the opened
 * MainActivity shows its first tab selected, with the fragment tagged one_tag added. The second
 * test checks that stopping the splash during its delay does not lose the hand-off.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.idle;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherOpensMainWithItsTabsAfterTwoSeconds() throws Exception {
        ServerSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // Confirms Robolectric picked up the manifest's application class rather than a default
        // Application.
        assertTrue(app instanceof BaseApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, launch).setup();
        // The 1900 ms and then 200 ms bracket the two-second delay: nothing may be started before
        // 1.9 s, and by 2.1 s MainActivity must have been started.
        idle(1900);
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        idle(200);
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // StartActivity must finish as it starts MainActivity, so only the main screen remains.
        assertTrue(start.get().isFinishing());

        // The intent the splash sent is reused, so MainActivity sees exactly the extras the splash
        // put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_tab0).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_tab0_pressed).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_tab4_normal).getVisibility());
        assertEquals("首页", text(main, R.id.tv_tab0));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("one_tag").isAdded());
    }

    @Test
    public void leavingDuringTheSplashAndComingBackStillOpensMain() {
        ServerSupport.server();
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        idle(1000);
        // Stopped 1 s in; the following 3 s pass the original two-second mark, yet no screen may
        // start while the splash is in the background.
        start.pause().stop();
        idle(3000);
        assertEquals(null, started());
        // 2.1 s after coming back is enough for MainActivity to be started, so the hand-off is
        // rescheduled rather than dropped.
        start.restart().resume();
        idle(2100);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }
}
