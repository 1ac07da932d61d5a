package com.brilelin.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.brilelin.ecard.common.helps.WidgetHelps;
import com.brilelin.ecard.common.utils.MemberUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;
import server.State;

/** Accounts on the backend stand-in, and screens opened, typed in and tapped as a user does. */
public final class AccountSupport {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private AccountSupport() {
    }

    /** The stand-in's state; unlike ServerSupport.server(), this keeps the app's session. */
    public static State state() {
        return BackendServer.current.state;
    }

    /** A phone no account has yet. */
    public static String freePhone() {
        long phone = 13700000000L + state().users.size();
        while (state().user(String.valueOf(phone)) != null) {
            phone++;
        }
        return String.valueOf(phone);
    }

    /** A new account (password 123456, invited by the seeded user), logged in as after LOGIN. */
    public static State.User newUser() {
        State.User user = new State.User();
        user.phone = freePhone();
        user.password = "123456";
        user.nickName = "用户" + user.phone.substring(7);
        user.inviter = "13800000000";
        state().users.add(user);
        ServerSupport.login(user.phone);
        return user;
    }

    /** Opens a screen; closeAll() destroys it, so that it leaves no EventBus subscriber behind. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            controller.destroy();
        }
        OPEN.clear();
    }

    /** The next screen started, past those the app's start opens by itself (the update screen). */
    public static Intent started() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent().getClassName().endsWith("UpdateActivity"));
        return intent;
    }

    /** The session has ended and the Home tab has been opened. */
    public static void loggedOutHome() {
        assertFalse(MemberUtils.isLogin());
        Intent main = started();
        assertEquals("com.brilelin.ecard.ui.activity.MainActivity", main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("tab_index", -1));
    }

    /** Lets the app's clock run (the screens' delayed loads) until the condition holds, or fails after 10 s. */
    public static void until(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.nanoTime() < end);
            SystemClock.sleep(10);
        }
    }

    /** Waits until the screen's loading dialog is gone: its request has been answered. */
    public static void settle() {
        until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The text drawn in the newest captcha picture, once the screen has it. */
    public static String captcha() {
        settle();
        State.Captcha last = null;
        for (State.Captcha c : state().captchas.values()) {
            last = c;
        }
        return last.answer;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps a while after the last tap, forgetting earlier toasts. The double-tap guards' static state (the app's
     * last tap time, ButterKnife's re-enable posted to the looper) may be left over from an earlier test.
     */
    public static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ReflectionHelpers.setStaticField(WidgetHelps.class, "lastClickTime", -1000L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ShadowToast.reset();
        activity.findViewById(id).performClick();
    }

    /** Waits for the toast, which may come with an answer of the stand-in. */
    public static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
