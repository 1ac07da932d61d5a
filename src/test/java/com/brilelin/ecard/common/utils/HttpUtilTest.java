/*
 * Exercises HttpUtil.sendHttpPostCache against the local backend: answers from the store within
 * the cache time, the network first with -1, and the stored answer when offline. It also covers
 * the server's check of the request signature and the app's handling of codes 998 and 999. call()
 * blocks on ServerSupport.await until the Answer callback's onFinished runs. Tests change the
 * server's answers by editing server.state directly, which all tests share, so each edit is undone
 * or kept harmless.
 */
package com.brilelin.ecard.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.db.DBHelper;
import com.brilelin.ecard.db.DbConfig;
import com.brilelin.ecard.ui.activity.LoginActivity;
import com.google.gson.JsonObject;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /**
     * Records whichever of onSuccess or onFail fired; done flips only in onFinished, the signal
     * call() waits for.
     */
    static class Answer extends HttpCallback {
        String body, msg;
        int code;
        boolean done;

        @Override
        public void onSuccess(String body) {
            this.body = body;
        }

        @Override
        public void onFail(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public void onFinished() {
            done = true;
        }
    }

    /** The token (unchecked by APPCONFIGINFO) also keeps a test's cache entries its own. */
    private static Answer call(String api, String token, int cacheTime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", token);
        Answer answer = new Answer();
        // The same api, params and cache time go to HttpUtil as the app would send them.
        HttpUtil.sendHttpPostCache(RuntimeEnvironment.getApplication(), api, map, cacheTime, answer);
        ServerSupport.await(() -> answer.done);
        return answer;
    }

    @Test
    public void cacheTimeAnswersFromTheStoreUntilItExpires() {
        BackendServer server = ServerSupport.server();
        String token = ServerSupport.login("13800000000");
        // The live JSON the server answers from, so an edit here changes its next answer.
        JsonObject update = server.state.data.getAsJsonObject("appUpdate");
        try {
            // The first call goes to the network and stores the body.
            assertTrue(call(Api.APPCONFIGINFO, token, 120).body.contains("\"newVersion\":\"1.2.0\""));
            update.addProperty("newVersion", "1.3.0");
            // Within the 120 cache time the stored 1.2.0 comes back, although the server now says
            // 1.3.0.
            assertTrue(call(Api.APPCONFIGINFO, token, 120).body.contains("\"newVersion\":\"1.2.0\""));
            // without a cache time the network comes first
            assertTrue(call(Api.APPCONFIGINFO, token, -1).body.contains("\"newVersion\":\"1.3.0\""));

            update.addProperty("newVersion", "1.4.0");
            // Ages every stored answer by 121, one more than the 120 cache time, so the entry
            // counts as expired without waiting.
            DBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("update "
                    + DbConfig.TB_API_RESULT + " set " + DbConfig.API_TIME + " = " + DbConfig.API_TIME + " - ?", new Object[]{121});
            assertTrue(call(Api.APPCONFIGINFO, token, 120).body.contains("\"newVersion\":\"1.4.0\""));
        } finally {
            // Restores the shared value for later tests, even when an assertion fails.
            update.addProperty("newVersion", "1.2.0");
        }
    }

    @Test
    public void offlineAnswersFromTheStoreOrFails() {
        ServerSupport.server();
        String token = ServerSupport.login("13800000000");
        String online = call(Api.APPCONFIGINFO, token, -1).body;

        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the app treat itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, even a call without a cache time gets the body stored by the online call, and a
        // network-unavailable toast shows.
        assertEquals(online, call(Api.APPCONFIGINFO, token, -1).body);
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());

        // The changed token gives a cache key with no stored entry, so the call fails with code
        // 600 and the same message.
        Answer none = call(Api.APPCONFIGINFO, token + "x", -1);
        assertEquals(600, none.code);
        assertEquals("网络不可用，请检查网络设置", none.msg);
    }

    @Test
    public void wronglySignedRequestIsRefused() throws Exception {
        ServerSupport.server();
        HashMap<String, String> params = new HashMap<>();
        params.put("version", "1.1.5");
        params.put("timeStamp", "1700000000");
        // The sign covers the parameter values as they are now.
        String sign = SecureUtil.getPrivateSign(params);
        // The correctly signed request is accepted with code 1.
        assertTrue(post(params, sign).contains("\"code\":1,"));
        // The version changes but the old sign is kept, so the server refuses it with 1002.
        params.put("version", "1.1.6");
        assertEquals("{\"code\":1002,\"msg\":\"签名错误\",\"data\":null}", post(params, sign));
    }

    /**
     * Sends the form with plain OkHttp, outside HttpUtil, so the sign can be chosen freely. The
     * request is synchronous and goes to the address that debug_api holds.
     */
    private static String post(HashMap<String, String> params, String sign) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("privateSign", sign);
        for (String key : params.keySet()) {
            form.add(key, params.get(key));
        }
        return new OkHttpClient().newCall(new Request.Builder().url(Api.APPCONFIGINFO).post(form.build()).build())
                .execute().body().string();
    }

    @Test
    public void code998LogsOutAndSucceeds999AlsoAsksForLogin() {
        BackendServer server = ServerSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        String token = ServerSupport.login("13800000000");
        // Ends the session on the server while the app still holds the token.
        server.state.tokens.remove(token);
        Answer index = call(Api.INDEX, token, -1);
        // A 998 body still reaches onSuccess with its content; the app logs out but opens no
        // screen.
        assertTrue(index.body.contains("\"code\":998"));
        assertTrue(index.body.contains("moduleList"));
        assertFalse(MemberUtils.isLogin());
        assertNull(shadowOf(app).getNextStartedActivity());

        token = ServerSupport.login("13800000000");
        server.state.tokens.remove(token);
        // A 999 reaches onFail with its message; the app logs out and starts LoginActivity.
        Answer info = call(Api.USERINFO, token, -1);
        assertEquals(999, info.code);
        assertEquals("请先登录", info.msg);
        assertFalse(MemberUtils.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
