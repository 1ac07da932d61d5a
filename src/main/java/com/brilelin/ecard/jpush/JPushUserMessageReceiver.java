/*
 * Handles the JPush SDK's results for alias, tag and other operations. A successful alias or tag
 * operation is saved in preferences under "jpush_alias" or "jpush_tag", which JPushUtil and
 * JPushService read back. Error codes 6002 and 6014 are retried four seconds later through
 * JPushHandler while the network is connected; any other error is only logged. The two request
 * codes serve both as the sequence numbers passed to JPushInterface and as the Handler message
 * types.
 */
package com.brilelin.ecard.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.common.utils.MemberUtils;

import java.util.Set;

/**
 * 极光别名、标签等操作的结果回调
 */
public class JPushUserMessageReceiver extends JPushMessageReceiver {
    public static final int CODE_JPUSH_ALIAS = 1;
    public static final int CODE_JPUSH_TAG = 2;
    
    /**
     * There is one handler per receiver instance; each retry request overwrites its context and
     * message fields, so a later failure replaces the data that a pending retry will use.
     */
    private JPushHandler handler = new JPushHandler();
    
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.d(jPushMessage.toString());
        if (jPushMessage.getErrorCode() == 0) {
            // 成功后保存标签到本地
            SPUtils.getInstance().put("jpush_tag", jPushMessage.getTags());
        } else if (jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014) {
            // 有网络时延迟重试
            if (!NetworkUtils.isConnected()) {
                // With no connection, no retry is scheduled, and the operation stays failed until
                // the app requests it again.
                return;
            }
            handler.context = context;
            handler.jPushMessage = jPushMessage;
            handler.sendEmptyMessageDelayed(CODE_JPUSH_TAG, 1000 * 4);
        }
    }
    
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.d(jPushMessage.toString());
    }
    
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.d(jPushMessage.toString());
        if (jPushMessage.getErrorCode() == 0) {
            SPUtils.getInstance().put("jpush_alias", jPushMessage.getAlias());
        } else if (jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014) {
            // 有网络时延迟重试
            if (!NetworkUtils.isConnected()) {
                return;
            }
            handler.context = context;
            handler.jPushMessage = jPushMessage;
            handler.sendEmptyMessageDelayed(CODE_JPUSH_ALIAS, 1000 * 4);
        }
    }
    
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.d(jPushMessage.toString());
    }

    static class JPushHandler extends Handler {
        public Context context;
        public JPushMessage jPushMessage;
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_JPUSH_ALIAS:
                        // The alias retry does not reuse the alias from the failed message; it
                        // sets the current user's phone number from MemberUtils.
                        JPushInterface.setAlias(context, CODE_JPUSH_ALIAS, MemberUtils.getUserInfo().getPhone());
                    break;
                case CODE_JPUSH_TAG:
                    // The retry sends the set that failed, which its message carries.
                    Set<String> set = jPushMessage.getTags();
                    set = JPushInterface.filterValidTags(set);
                    JPushInterface.setTags(context, CODE_JPUSH_TAG, set);
                    break;
                default:
                    break;
            }
        }
    }
}
