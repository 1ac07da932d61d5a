package com.brilelin.ecard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.data.bean.UserInfoBean;
import com.google.gson.Gson;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * The backend stand-in for tests: started once on a free loopback port, and the app pointed at it through the
 * settings DebugActivity writes.
 */
public final class ServerSupport {
    private static BackendServer server;

    private ServerSupport() {
    }

    /**
     * Starts the stand-in once and points the app at it; call before the app's first request. Like a fresh start of
     * the app, no user is logged in.
     */
    public static BackendServer server() {
        if (server == null) {
            System.setProperty("server.port", "0");
            server = new BackendServer();
            try {
                server.start();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        SPUtils.getInstance().put("debug_api", server.base());
        SPUtils.getInstance().put("debug_apih5", server.base());
        MemberUtils.cleanUserInfo();
        // ButterKnife takes the next click only after a task it posted has run; a test that ended right after a
        // click left it waiting.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's thread), or fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the given user in on the stand-in and keeps the session as the app does after LOGIN. */
    public static String login(String phone) {
        BackendServer backend = server();
        String token = backend.state.login(backend.state.user(phone));
        String json = backend.absolute(new Gson().toJsonTree(backend.state.userInfo(backend.state.user(phone), token)))
                .toString();
        MemberUtils.saveUserInfo(GsonUtils.jsonToBean(json, UserInfoBean.class));
        return token;
    }
}
