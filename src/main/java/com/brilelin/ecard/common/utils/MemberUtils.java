/*
 * Keeps the logged-in user's profile as one static cached UserInfoBean, backed by a JSON copy in
 * SPUtils preferences under loginUserInfo. getUserInfo restores the cache from that JSON on first
 * use, and getToken and isLogin read through it. saveUserInfo writes the cache, the JSON and
 * several individual fields under Constant keys. The networked getUserInfo posts the current token
 * and phone, saves a returned profile, and then reports it through IMemeberInfoCallback.
 */
package com.brilelin.ecard.common.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.data.bean.UserInfoBean;
import com.brilelin.ecard.data.entity.UserInfoEntity;

import java.util.HashMap;

public class MemberUtils {
    /**
     * Shared cache; it is null only until first read, because getUserInfo falls back to an empty
     * bean.
     */
    private static UserInfoBean userInfo;

    /**
     * 退出登录清楚数据
     */
    public static void cleanUserInfo() {
        // Blanks the stored JSON and swaps in an empty bean, so later reads see a bean with no
        // data rather than the old profile.
        SPUtils.getInstance().put("loginUserInfo", "");
        userInfo = new UserInfoBean();
    }

    /** 获取用户 One Card获取方式：在用户信息接口中获取 登录Token
     *获取的地方获取、调用接口，其中包括：个人中心界面的用户信息
     */
    public static String getToken() {
        if (userInfo == null) userInfo = getUserInfo();
        return userInfo.getLoginToken();
    }

    /** 返回 True 用户已登录
     *
     */
    public static boolean isLogin() {
        // Logged in means a token longer than one character.
        return getToken().length() > 1 ? true : false;
    }

    //保存用户信息
    public static void saveUserInfo(UserInfoBean userInfo) {
        // Cache and preferences are updated together, so getUserInfo after a restart returns this
        // same profile.
        MemberUtils.userInfo = userInfo;
        SPUtils.getInstance().put("loginUserInfo", new Gson().toJson(MemberUtils.userInfo));
        // The numeric and flag fields are also stored under separate Constant keys alongside the
        // JSON copy.
        SPUtils.getInstance().put(Constant.SURPLUSACCREDITNO, MemberUtils.userInfo.getAllAccreditNo());
        SPUtils.getInstance().put(Constant.ACCREDITEDNO, MemberUtils.userInfo.getAccreditedNo());
        SPUtils.getInstance().put(Constant.LOCKTICKET, MemberUtils.userInfo.getLockTicket());
        SPUtils.getInstance().put(Constant.AVAILABLETICKET, MemberUtils.userInfo.getAvailableTicket());
        SPUtils.getInstance().put(Constant.TOTALINCOME, MemberUtils.userInfo.getTotalIncome());
        SPUtils.getInstance().put(Constant.BALANCE, MemberUtils.userInfo.getBalance());
        SPUtils.getInstance().put(Constant.ISBINGINGBANKCARD, MemberUtils.userInfo.getIsBindingBankCard());
        SPUtils.getInstance().put(Constant.ISBINDINGCARD, MemberUtils.userInfo.getIsBindingCard());
    }

    //获取用户信息，如果已存在则返回减少资源调用
    public static UserInfoBean getUserInfo() {
        // Parses the stored JSON only when the cache is empty. If parsing yields null, for example
        // after cleanUserInfo stored an empty string, an empty bean is installed instead.
        if (userInfo == null)
            userInfo = GsonUtils.jsonToBean(SPUtils.getInstance().getString("loginUserInfo", ""), UserInfoBean.class);
        if (userInfo == null) cleanUserInfo();
        return userInfo;
    }

    public static void getUserInfo(final Context context, final IMemeberInfoCallback iMemeberInfoCallback) {
        HashMap<String, String> params = new HashMap<>(16);
        // The request sends scene 1 with the token and phone taken from the cached profile.
        params.put("loginToken", getToken());
        params.put("phone", getUserInfo().getPhone());
        params.put("scene", "1");
        HttpUtil.sendHttpPost(context, Api.USERINFO, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // A response whose data is null is reported as a failure with the server's msg.
                // Otherwise the profile is saved before onSuccess runs, so the callback already
                // sees updated cached data.
                UserInfoEntity memberInfoEntity = GsonUtils.jsonToBean(response, UserInfoEntity.class);
                if (memberInfoEntity.getData() != null) {
                    //存储到本地
                    saveUserInfo(memberInfoEntity.getData());
                    iMemeberInfoCallback.onSuccess(memberInfoEntity.getData());
                } else {
                    iMemeberInfoCallback.onFail(memberInfoEntity.getMsg());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                iMemeberInfoCallback.onFail(msg);
            }

            @Override
            public void onError(Throwable ex) {
                // Transport errors map to the net_fail string resource rather than the exception
                // message.
                iMemeberInfoCallback.onFail(context.getString(R.string.net_fail));
            }

            @Override
            public void onFinished() {
                // onFinished is forwarded from the HTTP callback as a separate call after the
                // success or failure report.
                iMemeberInfoCallback.onFinished();
            }
        });
    }

    /**
     * Receives the networked getUserInfo results: onSuccess or onFail, then onFinished, as relayed
     * from HttpCallback.
     */
    public interface IMemeberInfoCallback {

        void onSuccess(UserInfoBean memberInfo);

        void onFail(String msg);

        void onFinished();
    }

    /**
     * Instance-level callback with its setter; the static getUserInfo uses its own parameter and
     * does not read this field.
     */
    public IMemeberInfoCallback infoCallback;

    public void setOnIMemeberInfoCallback(IMemeberInfoCallback infoCallback) {
        this.infoCallback = infoCallback;
    }

}
