package com.brilelin.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
    private static NetworkInfo network;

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

    /** A new account with an unused phone (password 123456), invited by inviter ("" for none); not logged in. */
    public static State.User newUser(String inviter) {
        State.User user = new State.User();
        user.phone = freePhone();
        user.password = "123456";
        user.inviter = inviter;
        state().users.add(user);
        return user;
    }

    /** A new account with a nickname, invited by the seeded user, logged in as after LOGIN. */
    public static State.User newUser() {
        State.User user = newUser("13800000000");
        user.nickName = "用户" + user.phone.substring(7);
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
        } while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().endsWith("UpdateActivity"));
        return intent;
    }

    public static String startedName() {
        return started().getComponent().getClassName();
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
            idle(20);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.nanoTime() < end);
            SystemClock.sleep(10);
        }
    }

    /** Lets the app's clock run ms milliseconds, running what falls due. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits until the screen's loading dialog is gone: its request has been answered. */
    public static void settle() {
        until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The text drawn in the newest captcha picture, once the screen has it. */
    public static String captcha() {
        settle();
        State.Captcha last = null;
        for (State.Captcha captcha : state().captchas.values()) {
            last = captcha;
        }
        return last.answer;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The row of a list as the screen laid it out. */
    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list, laid out first on a 1080 x 1920 page. */
    public static View laidOutRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return row(list, position);
    }

    /** The row of a list, scrolled to and laid out in 100 ms of the app's clock. */
    public static View scrolledRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        return row(list, position);
    }

    /** Clicks, then runs the main looper: ButterKnife takes the next click only once its post has run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks (as click) once the app-wide 500 ms double-tap guard has passed in real time. */
    public static void slowClick(View view) throws InterruptedException {
        Thread.sleep(510);
        click(view);
    }

    public static void slowClick(Activity activity, int id) throws InterruptedException {
        slowClick(activity.findViewById(id));
    }

    /**
     * Taps a while after the last tap, forgetting earlier toasts. The double-tap guards' static state (the app's
     * last tap time, ButterKnife's re-enable posted to the looper) may be left over from an earlier test.
     */
    public static void tap(Activity activity, int id) {
        idle(600);
        ReflectionHelpers.setStaticField(WidgetHelps.class, "lastClickTime", -1000L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ShadowToast.reset();
        activity.findViewById(id).performClick();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The device loses its network, as the app's connectivity check sees it; online() gives it back. */
    public static void offline() {
        network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    public static void online() {
        shadowOf(connectivity()).setActiveNetworkInfo(network);
    }

    /**
     * Asks for the next page with the user's session ended on another device (the password changed), so that it
     * fails, then logs the user in again and asks once more.
     */
    public static void loadMoreFailingOnce(State.User user, Runnable loadMore) {
        String password = user.password;
        user.password = "654321";
        loadMore.run();
        toast("请先登录");
        user.password = password;
        ServerSupport.login(user.phone);
        loadMore.run();
    }

    /** Waits for the toast, which may come with an answer of the stand-in. */
    public static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
