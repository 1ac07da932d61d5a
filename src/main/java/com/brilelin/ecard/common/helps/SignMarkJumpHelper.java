/*
 * Routes a home-screen entry to its destination screen by a numeric type code, with an H5 link as
 * the fallback. Each case builds a Bundle of extras and starts an activity through ActivityUtils.
 * Most account features first send a logged-out user to LoginActivity and stop there. Codes with
 * no case open the link in one of three ways: in a WebViewActivity, on the main screen's first tab
 * when H5.MAIN_URL matches it, or through a dialog offering an installed external app for links
 * with a set prefix.
 */
package com.brilelin.ecard.common.helps;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.DialogUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.ui.activity.BillActivity;
import com.brilelin.ecard.ui.activity.EcardAccreditActivity;
import com.brilelin.ecard.ui.activity.HelpOthersRechargeActivity;
import com.brilelin.ecard.ui.activity.IndustryInformationActivity;
import com.brilelin.ecard.ui.activity.LearningCenterActivity;
import com.brilelin.ecard.ui.activity.LoginActivity;
import com.brilelin.ecard.ui.activity.MainActivity;
import com.brilelin.ecard.ui.activity.MallChangeHomeActivity;
import com.brilelin.ecard.ui.activity.MallShopHomeActivity;
import com.brilelin.ecard.ui.activity.TeamActivity;
import com.brilelin.ecard.ui.activity.TrafficTicketRechargeActivity;
import com.brilelin.ecard.ui.activity.WalletMerchantsActivity;
import com.brilelin.ecard.ui.activity.WebViewActivity;

/**
 * @describe app主页签跳转
 */
public class SignMarkJumpHelper {
    /**
     * Type codes for the two mall entries; the other codes are written inline in the switch.
     */
    public static final int MALL_SHOP = 1007;//消费赠送
    public static final int MALL_CHANGE = 1008;//兑换商城

    public static void jump2SignMark(int type, int sortId, String h5) {
        // Passes an empty title, so the mall screens get their default titles and the learning
        // center gets an empty one.
        jump2SignMark(type, sortId, h5, "");
    }

    public static void jump2SignMark(int type, int sortId, String h5, String rightString) {
        Bundle bundle = new Bundle();
        LogUtils.i("H5地址--》" + h5);
        switch (type) {
            case MALL_SHOP://消费赠送
                // rightString overrides the default title; a null or empty value keeps the
                // default.
                bundle.putString("title", StringUtils.isEmpty(rightString) ? "消费赠送" : rightString);
                ActivityUtils.startActivity(bundle, MallShopHomeActivity.class);
                break;
            case MALL_CHANGE://兑换商城
                bundle.putString("title", StringUtils.isEmpty(rightString) ? "兑换商城" : rightString);
                ActivityUtils.startActivity(bundle, MallChangeHomeActivity.class);
                break;
            // Requires login, then opens MainActivity on tab index 3; case 1006 below opens tab
            // index 2 without a login check.
            case 1003:
                if (!MemberUtils.isLogin()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                bundle.putInt("tab_index", 3);
                ActivityUtils.startActivity(bundle, MainActivity.class);
                break;
            case 1006:
                bundle.putInt("tab_index", 2);
                ActivityUtils.startActivity(bundle, MainActivity.class);
                break;
            case 1001://行业资讯
                ActivityUtils.startActivity(IndustryInformationActivity.class);
                break;
            case 1004://学习中心
                // sortId is used only by this case; every other case ignores it.
                bundle.putInt("sort_id", sortId);
                bundle.putString("title", rightString);
                ActivityUtils.startActivity(bundle, LearningCenterActivity.class);
                break;
            case 2002://为他人充值
                if (!MemberUtils.isLogin()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                ActivityUtils.startActivity(HelpOthersRechargeActivity.class);
                break;
            case 2003://授权电子卡
                if (!MemberUtils.isLogin()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                ActivityUtils.startActivity(EcardAccreditActivity.class);
                break;
            case 2004://我的团队
                if (!MemberUtils.isLogin()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                ActivityUtils.startActivity(TeamActivity.class);
                break;
            case 2005://账单
                if (!MemberUtils.isLogin()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                // The bill screen is opened with type 2.
                bundle.putInt("type", 2);
                ActivityUtils.startActivity(bundle, BillActivity.class);
                break;
            case 2006://钱包商户
                if (!MemberUtils.isLogin()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                ActivityUtils.startActivity(bundle, WalletMerchantsActivity.class);
                break;
            // 1002 shares the traffic card recharge route with 2001, including the login check.
            case 1002:
            case 2001://交通卡充值
                if (!MemberUtils.isLogin()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                ActivityUtils.startActivity(TrafficTicketRechargeActivity.class);

                break;
            default:
                // A null or empty link with an unmatched type starts nothing.
                if (!StringUtils.isEmpty(h5)) {
                    // Links with this prefix go through the app chooser dialog only when the
                    // package is installed; otherwise they fall through to the checks below.
                    if (h5.startsWith("https://www.tkkks.com")) {
                        if (AppUtils.isAppInstalled("com.A1798505630.cxb")) {
                            showLaunchAppDialog("com.A1798505630.cxb", h5);
                            return;
                        }
                    }
                    // Links matched by H5.MAIN_URL open MainActivity on tab index 0 instead of a
                    // web page.
                    if (H5.MAIN_URL.contains(h5)) {//主页处理
                        bundle.putInt("tab_index", 0);
                        ActivityUtils.startActivity(bundle, MainActivity.class);
                        return;
                    }
                    // Any other link is handed to WebViewActivity under the url key.
                    bundle.putString("url", h5);
                    ActivityUtils.startActivity(bundle, WebViewActivity.class);
                }
                break;
        }
    }

    /**
     * 提示打开已安装的应用或在网页中打开链接
     */
    private static void showLaunchAppDialog(@NonNull final String packageName, @NonNull final String url) {
        // A foreground activity is required, because the dialog and its strings come from it, so a
        // null top activity would fail here.
        Activity topActivity = ActivityUtils.getTopActivity();

        // The installed app's label fills the prompt text.
        String appName = AppUtils.getAppName(packageName);
        DialogUtil.showDialog2Btn(topActivity, topActivity.getString(R.string.str_warm_prompt),
                topActivity.getString(R.string.str_about_open_app, appName),
                topActivity.getString(R.string.str_open_url),
                topActivity.getString(R.string.str_open_app),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both listeners dismiss the dialog before acting: this one launches the
                        // installed package, and the other opens the link in WebViewActivity.
                        dialog.dismiss();
                        AppUtils.launchApp(packageName);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        ActivityUtils.startActivity(bundle, WebViewActivity.class);
                    }
                });
    }
}
