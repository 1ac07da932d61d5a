/*
 * Checks for an app update by posting the login token to the config endpoint and caching the raw
 * reply. When the server offers a version newer than both the installed one and the one the user
 * chose to ignore, it opens UpdateActivity with the update details. Failure and completion
 * callbacks do nothing, so a failed request shows nothing.
 */
package com.brilelin.ecard.common.helps;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.common.utils.SecureUtil;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.AppConfigInfoEntity;
import com.brilelin.ecard.ui.activity.UpdateActivity;

import java.util.HashMap;

/**
 * @describe app升级
 */
public class UpdateHelp {
    /**
     * 从后台获取升级信息
     */
    public static void updateVersion(Activity context) {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPost(context, Api.APPCONFIGINFO, map, new HttpCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onFail(int type, String errMsg) {
            }

            @Override
            public void onSuccess(String body) {
                // The raw body is cached before parsing, so it is stored even when it cannot be
                // parsed.
                SPUtils.getInstance().put("app_config_info", body);
                AppConfigInfoEntity appConfigInfoEntity = GsonUtils.jsonToBean(body, AppConfigInfoEntity.class);
                if (appConfigInfoEntity != null && appConfigInfoEntity.getData() != null) {
                    if (appConfigInfoEntity.getData().getAppUpdate() != null){

                        String newVersion = appConfigInfoEntity.getData().getAppUpdate().getNewVersion();
                        //获取用户忽略的版本
                        SPUtils spUtils = SPUtils.getInstance();
                        // With no ignored version saved, the installed version serves as the
                        // default.
                        String ignoreVersion = spUtils.getString("ignore", AppUtils.getAppVersionName());
                        String appVersionName = AppUtils.getAppVersionName();
                        // The floor is the higher of the installed and ignored versions. E.g.
                        // installed 1.2.0 and ignored 1.1.0 give 1.2.0, so server version 1.3.0
                        // opens the update screen, while an ignored 1.3.0 keeps it hidden until
                        // 1.4.0.
                        ignoreVersion = SecureUtil.compareVersion(appVersionName, ignoreVersion) > 0 ? appVersionName : ignoreVersion;
                        if (SecureUtil.compareVersion(newVersion, ignoreVersion) > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("update_version", appConfigInfoEntity.getData().getAppUpdate());
                            ActivityUtils.startActivity(bundle, UpdateActivity.class);
                        }
                    }
                }
            }
        });
    }

}
