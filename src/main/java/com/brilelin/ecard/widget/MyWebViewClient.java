/*
 * A WebViewClient that decides where each navigation goes. The request-based
 * shouldOverrideUrlLoading reloads the URL with version and token headers when the hit test result
 * is null. It sends URLs with the alipays/alipay prefixes to an external app, loads http URLs
 * directly, and passes tel: links to the string-based overload. That overload chooses between
 * letting the WebView load the URL, opening MainActivity or WebViewActivity, dialling, or loading
 * in place. tokenHM is a single header map that both overloads change and pass to loadUrl, so
 * entries carry over from one navigation to the next.
 */
package com.brilelin.ecard.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.ui.activity.MainActivity;
import com.brilelin.ecard.ui.activity.WebViewActivity;

import java.util.HashMap;

public class MyWebViewClient extends WebViewClient {
    public static final String TAG = "MyWebViewClient";

    private Activity activity;
    private SwipeRefreshLayout refresh;
    /**
     * When true, URLs that match no earlier rule open in a new WebViewActivity instead of this
     * view.
     */
    private boolean isFromFragment = false;
    /**
     * Holds Api-Version from the start; OneCard-Token and Page-Url are added or removed on each
     * navigation.
     */
    private HashMap<String,String> tokenHM;
    /**
     * The last URL loaded by the string overload's final branch; it is null until then.
     */
    private String pageUrl;


    public MyWebViewClient(Activity activity, SwipeRefreshLayout refresh, boolean isFromFragment) {
        this.activity = activity;
        this.refresh = refresh;
        this.isFromFragment = isFromFragment;
        tokenHM = new HashMap<>(16);
        tokenHM.put("Api-Version", Api.API_VERSION);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

        super.onPageStarted(webView, url, bitmap);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        LogUtils.d(TAG, "WebResourceRequest====" + request.getUrl().toString());

        if (Build.VERSION.SDK_INT >= 21) {
            // A non-empty URL with a null hit test result is reloaded with a fresh token header,
            // and returning true stops the WebView's own load.
            if (!TextUtils.isEmpty(request.getUrl().toString()) && hitTestResult == null) {

                tokenHM.put("OneCard-Token", MemberUtils.getToken());
                view.loadUrl(request.getUrl().toString(), tokenHM);
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(request.toString()) && hitTestResult == null) {

                tokenHM.put("OneCard-Token", MemberUtils.getToken());
                view.loadUrl(request.toString(), tokenHM);

                return true;
            }
        }
        String url = request.getUrl().toString();
        // If starting the external app throws, for example because nothing handles the intent, a
        // dialog offers the install page in a browser. Either way, true keeps the WebView from
        // loading the URL.
        if (url.startsWith("alipays:") || url.startsWith("alipay") || url
                .contains("https://mclient.alipay.com")) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(activity).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton(
                        "立即安装", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                activity.startActivity(
                                        new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
            }
            return true;
        }

        if (url.startsWith("http") || url.startsWith("https")) {
            // Loaded without the header map.
            view.loadUrl(url);
            return true;
        }
        if (url.startsWith("tel:")) {
            // The string overload turns tel: links into a dial intent.
            return shouldOverrideUrlLoading(view, url);
        }
        // Any other scheme is consumed and not loaded.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // refresh may be null when the page has no pull-to-refresh layout.
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base implementation cancels the load on an SSL error.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Bundle bundle = new Bundle();
        LogUtils.d(TAG, "shouldOverrideUrlLoading====" + url.toString());
        // Records the previous page (null at first) before a branch is chosen.
        tokenHM.put("Page-Url", pageUrl);
        // The checks run in order, so a URL is handled by the first branch it matches.
        if (url.startsWith("alipays://platformapi/startApp")) {
            return true;
        } else if (url.contains(H5.BASE_URL)) {
            url.toLowerCase();
            return false;

        } else if (H5.MAIN_URL.contains(url)) {
            bundle.putInt("tab_index", 0);
            ActivityUtils.startActivity(bundle, MainActivity.class);
            return true;
        } else if (url.contains("tel:")) {
            call(url);
            return true;
        } else if (isFromFragment) {
            bundle.putString("url", url);
            ActivityUtils.startActivity(bundle, WebViewActivity.class);
            return true;
        } else {
            // A page outside the app's H5 site gets no login token.
            tokenHM.remove("OneCard-Token");
            // The request carries Api-Version and Page-Url, and this URL becomes the next
            // Page-Url.
            view.loadUrl(url, tokenHM);
            pageUrl = url;
            return true;
        }
    }

    /**
     * phone is parsed as given, so it must be a full tel: URI. ACTION_DIAL only fills in the
     * dialer and does not place the call.
     */
    public void call(String phone) {
        //开启拨打电话的页面布局
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
        // NEW_TASK lets the dial intent start even when no activity context is used.
        dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(dial);
    }
}
