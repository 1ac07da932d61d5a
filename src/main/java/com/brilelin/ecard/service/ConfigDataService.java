package com.brilelin.ecard.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.constants.Api;

import java.util.HashMap;

/**
 * Downloads the bottom tab-bar config and keeps it in SP "sp_tabbar_data" with its MD5 in "sp_tabbar_md5";
 * MainActivity applies it at its next start.
 */
public class ConfigDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HttpUtil.sendHttpPost(this, Api.TABBAR_CONFIG, new HashMap<String, String>(16), new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                SPUtils.getInstance().put("sp_tabbar_data", body);
                SPUtils.getInstance().put("sp_tabbar_md5", EncryptUtils.encryptMD5ToString(body));
            }

            @Override
            public void onFail(int type, String errMsg) {
            }

            @Override
            public void onFinished() {
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
