/*
 * Receives JPush broadcasts and branches on the intent action: a changed registration id is
 * reported to the server again through JPushService, custom-message and notification-opened
 * intents go to processCustomMessage, and the other actions are only logged. Every intent first
 * passes its extras through printBundle. Besides building the log text, printBundle reacts to an
 * extra whose JSON signId is 3001: it clears the stored user, all WebView cookies and the WebView
 * databases, and shows a logout dialog when the app is in the foreground. The registration check
 * relies on the "jpush_regid" value that JPushService stores only after a successful upload.
 */
package com.brilelin.ecard.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.brilelin.ecard.common.utils.DialogUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.ui.activity.MainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action dispatch, so the signId 3001 logout handling
            // happens for any action whose extras carry that JSON, not just for one branch.
            String printBundle = printBundle(bundle);
            LogUtils.d(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle);
            
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // 接收Registration Id广播
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
                // Registration Id变化时重新上报到服务器
                String savedRegId = SPUtils.getInstance().getString("jpush_regid");
                // A differing saved id triggers a new upload, and JPushService saves the id only
                // on success, so a failed upload is tried again on the next registration
                // broadcast.
                if (!regId.equals(savedRegId)) {
                    JPushService.jpushRegistration(context);
                }
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                // 自定义消息
                LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // 收到通知
                LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notificationId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // 用户点击通知
                LogUtils.d(TAG, "[JPushReceiver] 用户点击打开了通知");
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                // 富媒体消息回调
                LogUtils.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // 连接变化通知
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.w(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // 捕获所有异常，不要因为极光推送影响正常业务
        }
    }
    
    // print all the extras. the value will maybe json.
    private String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with the getter that fits its value: the notification id as an int, the
        // connection flag as a boolean, the JSON extra parsed field by field, and every other key
        // as a string.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.i(TAG, "This message has no Extra data");
                    // An empty extra adds nothing to the log text and skips the JSON parsing.
                    continue;
                }
    
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // optInt returns 0 when signId is missing or not numeric, so such extras fall
                    // through to the field listing below.
                    int type = json.optInt("signId");
                    // 账号在其他设备登录：清除登录信息和WebView缓存
                    if (3001 == type) {
                        // This inner catch keeps a failure while clearing data from stopping the
                        // foreground check and dialog that follow.
                        try {
                            MemberUtils.cleanUserInfo();
                            // CookieSyncManager.getInstance() throws unless createInstance has run
                            // first, and it is used below API 21. The application context is there
                            // even when no activity is (app in the background or just started).
                            android.webkit.CookieSyncManager.createInstance(Utils.getApp());
                            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                            cookieManager.removeAllCookie();
                            cookieManager.removeSessionCookie();
                            // Below API 21, CookieSyncManager writes the cookie removals to
                            // storage; from API 21 on, CookieManager.flush does that.
                            if (Build.VERSION.SDK_INT < 21) {
                                CookieSyncManager.getInstance().sync();
                            } else {
                                CookieManager.getInstance().flush();
                            }
                            Utils.getApp().deleteDatabase("webview.db");
                            Utils.getApp().deleteDatabase("webviewCache.db");
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                        // The dialog needs a visible top activity, so it is shown only while the
                        // app is in the foreground; in the background the data is still cleared,
                        // just without the prompt.
                        if (AppUtils.isAppForeground()) {
                            showLoginOutDialog();
                        }
                        // continue leaves this extra's JSON fields out of the log text.
                        continue;
                    }
                    Iterator<String> it = json.keys();
        
                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each top-level JSON field becomes its own line; for example
                        // {"a":1,"b":"x"} yields two lines ending in [a - 1] and [b - x].
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra is only logged and left out of the text; the loop goes on
                    // with the other keys.
                    LogUtils.e(TAG, "Get message extra JSON error!");
                }
    
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
    
    private void processCustomMessage(Context context, Bundle bundle) {
    }
    
    
    private void showLoginOutDialog() {
        // The dialog is attached to whatever activity is on top; its one button starts
        // MainActivity with tab_index 0 in the extras bundle.
        DialogUtil.showDialog1Btn(ActivityUtils.getTopActivity(), "温馨提示", "您的账号正在另一台设备登录！", "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putInt("tab_index", 0);
                ActivityUtils.startActivity(bundle, MainActivity.class);
            }
        });
    }
}
