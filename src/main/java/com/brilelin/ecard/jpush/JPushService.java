/*
 * Uploads the device's JPush registration id and saved tags to the server. The one-argument
 * overload takes the id from the JPush SDK and the tags from the "jpush_tag" preference, then
 * calls the three-argument overload. That overload posts them with the login token and, only on
 * success, records the id under "jpush_regid" so JPushReceiver can skip repeat uploads.
 */
package com.brilelin.ecard.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class JPushService {
    
    public static void jpushRegistration(Context context) {
        Set<String> tags = null;
        try {
            // A failed read leaves tags null, and the upload then goes out without a jpushTags
            // field.
            tags = SPUtils.getInstance().getStringSet("jpush_tag");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        String registrationID = JPushInterface.getRegistrationID(context);
        jpushRegistration(context, registrationID,tags);
    }
    
    public static void jpushRegistration(Context context, final String regid, Set<String> tags) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("jpushRegistrationId", regid);
        if(tags != null) {
            // The set is copied into a list because GsonUtils.listToJsonString takes a list.
            params.put("jpushTags", GsonUtils.listToJsonString(new ArrayList<>(tags)));
        }
        HttpUtil.sendHttpPost(context, Api.JPUSH_REGIST, params, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                SPUtils.getInstance().put("jpush_regid", regid);
                LogUtils.d(this,body);
            }
            
            @Override
            public void onFail(int errorNo, String errorMessage) {
                //errorMessage ：异常信息
                LogUtils.d(this,errorMessage);
            }
        });
    }
}
