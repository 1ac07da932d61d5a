/*
 * Hosts a web page inside a screen with a title bar, a pull-to-refresh layout and a progress bar,
 * and lets the page's JavaScript call into the activity through methods exposed under the name
 * "android". The URL, title and share flags come from the launching Intent, or from a later one
 * through onNewIntent, and goJumpUrl loads that URL with an API-version header and the current
 * member token. Bridge calls arrive off the main thread, so most of them only post a message code
 * to the handler, which does the view work on the main thread. Each time a page first reaches full
 * progress, two script URLs from H5 are loaded into it. File picking for web forms goes through a
 * system chooser, and the chosen file is handed back to the WebView in onActivityResult.
 */
package com.brilelin.ecard.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.common.utils.WebViewUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.data.event.LoginEvent;
import com.brilelin.ecard.widget.ItemLongClickedPopWindow;
import com.brilelin.ecard.widget.MyWebViewClient;
import com.brilelin.ecard.widget.ObserWebView;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the swipe layout's refresh listener, so a pull-down reloads the current page through
 * onRefresh, and as the click listener for the long-press popup's items.
 */
public class WebViewActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public static final int APP_2_DETAIL = 0X134;
    /**
     * Message codes read by the handler's switch. Each value picks one case, so the values must
     * stay distinct from one another.
     */
    private static final int JS_SHARE_INFO = 0X00C9;

    private static final int JS_OPEN_SHARE = 0X00CC;
    private static final int JS_OPEN_LOGIN = 0X00CB;

    private static final int JS_OPEN_APP_HIDE_NAV_BAR = 0X00D0;
    private static final int JS_OPEN_APP_NAV_BACK = 0X00CE;
    private static final int JS_OPEN_APP_NAV_PAGE = 0x00D1;
    private static final int JS_OPEN_APP_INDEX = 0X00CF;
    private static final int JS_OPEN_APP_ORDER_PAY = 0X00CD;
    private static final int JS_OPEN_APP_WALL = 0X00D2;


    private static final int JS_OPEN_APP_USER = 0X00D3;
    private static final int JS_OPEN_APP_KEFU = 0X00D4;
    /**
     * 返回上一页
     */
    private static final int APP_GO_BACK_WEB_VIEW = 0X012F;

    private static final int APP_GO_JUMP_URL = 0X012E;
    /**
     * 解析H5传来的分享数据
     */
    private static final int APP_GET_JS_SHARE_INFO = 0X012D;

    private static final int JS_SHARE_SHOW = 0X00CA;

    private static final int APP_REFRESH_CAN_REFRESH = 0X0130;

    /**
     * Request code passed to startActivityForResult by every file chooser call and matched again
     * in onActivityResult.
     */
    public static final int REQUEST_FILE_PICKER = 1;

    private static final int APP_SAVE_CONTACTS = 0X0131;
    /**
     * 显示Toast
     */
    private static final int APP_SHOW_TOAST = 0X0133;
    /**
     * 刷新页面
     */
    private static final int APP_REFRESH_WEB = 0X0132;
    /**
     * Callback from the older single-Uri openFileChooser overloads. It is held until the chooser
     * returns, then answered and set to null so it is answered only once.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Array callback from onShowFileChooser. It is answered in onActivityResultAboveL and cleared
     * the same way.
     */
    public ValueCallback<Uri[]> mUploadMessages;
    @BindView(R.id.layout_refresh_activity_banner_activity)
    VpSwipeRefreshLayout refresh;
    @BindView(R.id.webView_activity_banner_activity)
    ObserWebView webView;
    @BindView(R.id.pb_activity_banner_activity)
    ProgressBar pb;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    private String title = "";
    private String webUrl = "";

    /**
     * Controls whether tvShare is visible. It is set from the "browser_share" extra and again from
     * the "isShare" key of share JSON.
     */
    private boolean isShare = false;
    private String shareImgUrl = "";

    private Drawable shareDrawable;
    private Bitmap storeImageBitmap;
    MyWebViewClient client;
    /**
     * Extra HTTP headers sent with every goJumpUrl load. It holds the fixed Api-Version and an
     * OneCard-Token that is refreshed on each load.
     */
    private HashMap<String, String> tokenHM;
    public final int SHARE_TYPE_1 = 1;
    public final int SHARE_TYPE_2 = 2;
    public final int SHARE_TYPE_3 = 3;
    public final int SHARE_TYPE_4 = 4;
    /**
     * This default is replaced in initData by the "browser_share_type" extra, whose own default is
     * 0, and later by the "shareType" key of share JSON.
     */
    public int shareType = SHARE_TYPE_1;
    private String jsShareTitle = "";
    private String jsShareImg = "";
    private String jsShareUrl = "";
    private String jsShareContent = "";
    private int isShareImg = 0;

    /**
     * Overwritten from the JSON key "isToker". That read defaults to 0 when the key is absent, not
     * to this field's initial 1.
     */
    private int isJsToken = 1;

    private int isOnlyWX = 0;

    /**
     * Image URL taken from the hit test of the last long press on an image.
     */
    private String longClickUrl = "";
    /**
     * 长按点击
     */
    private ItemLongClickedPopWindow longClickedPopWindow;
    private boolean shareLocal = false;
    /**
     * 是否支持刷新 0 不支持 1 可以刷新
     */
    private int isCanRefresh = 1;


    /**
     * Goods and price fields, all filled from the share JSON parsed in APP_GET_JS_SHARE_INFO.
     */
    private int goodsStatus = 1;
    private int activityType = 0;
    private String price = "";
    private String originalPrice = "";
    private String timeOutStr = "";
    private String couponPrice = "";
    private String selfPrice = "";
    private String goodsTypeStr = "";

    private String goodsImage = "";
    private String goodsTitle = "";
    private JSONArray goodsImageList;
    /**
     * Holds the last non-empty JSON string passed to appSaveContacts.
     */
    private String contactsJson;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. Posting here lets bridge methods, which run on a WebView thread, touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Intent intent;
            switch (msg.what) {
                case JS_OPEN_LOGIN:
                    //open login
                    handler.sendEmptyMessageDelayed(APP_GO_BACK_WEB_VIEW, 30);
                    openActivity(LoginActivity.class);
                    break;
                case APP_GO_BACK_WEB_VIEW:
                    backWebView();
                    break;
                case JS_SHARE_SHOW:
                    // Only arg1 == 1 shows the share button. Any other value, including the
                    // default 0, hides it.
                    int isShow = msg.arg1;
                    if (isShow == 1) {
                        tvShare.setVisibility(View.VISIBLE);
                    } else {
                        tvShare.setVisibility(View.GONE);
                    }
                    break;
                case APP_GO_JUMP_URL:
                    // Dismisses the loading dialog before reloading webUrl with a fresh token.
                    dissmissDialog();
                    goJumpUrl();
                    break;
                case APP_GET_JS_SHARE_INFO:
                    // msg.obj must be a JSON string. A parse error is caught and logged, and
                    // fields assigned before the failing line keep their new values.
                    String resultStr = (String) msg.obj;
                    try {
                        JSONObject object = new JSONObject(resultStr);
                        jsShareTitle = object.optString("shareTitle");
                        jsShareImg = object.optString("shareImg");
                        jsShareUrl = object.optString("shareUrl");
                        jsShareContent = object.optString("shareText");


                        // Reads the key "isToker" exactly as the page sends it.
                        isJsToken = object.optInt("isToker", 0);
                        isOnlyWX = object.optInt("isOnlyWX", 0);

                        shareType = object.optInt("shareType", SHARE_TYPE_1);


                        // Missing keys fall back to these defaults. For example,
                        // {"isShare":1,"shareType":2} gives isShare true, a visible button,
                        // shareType 2, goodsStatus 0 and isJsToken 0, and every missing optString
                        // field becomes "".
                        goodsStatus = object.optInt("goodsStatus", 0);
                        activityType = object.optInt("activityType", 0);
                        price = object.optString("price");
                        originalPrice = object.optString("originalPrice");
                        timeOutStr = object.optString("timeOutStr");
                        couponPrice = object.optString("couponPrice");
                        selfPrice = object.optString("selfPrice");
                        goodsTypeStr = object.optString("goodsTypeStr");

                        goodsImage = object.optString("goodsImage");
                        goodsTitle = object.optString("goodsTitle");
                        goodsImageList = object.optJSONArray("goodsImageList");

                        LogUtils.e("-------" + object.toString());

                        LogUtils.d("分享数据=shareTitle=" + jsShareTitle + ",shareText=" + jsShareContent + ",jsShareUrl=" + jsShareUrl);
                        LogUtils.d("分享数据=shareType=" + shareType + ",goodsStatus=" + goodsStatus + ",activityType=" + activityType + ",timeOutStr=" + timeOutStr + ",price=" + price + ",originalPrice=" + originalPrice + ",couponPrice=" + couponPrice + ",selfPrice=" + selfPrice);

                        // optInt returns 0 for a missing key, so a payload without "isShare" hides
                        // the button.
                        if (object.optInt("isShare") == 1) {
                            isShare = true;
                            tvShare.setVisibility(View.VISIBLE);
                        } else {
                            tvShare.setVisibility(View.GONE);
                            isShare = false;
                        }

                        isShareImg = object.optInt("isShareImg");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(e.getMessage());
                    }
                    break;
                case JS_OPEN_APP_NAV_BACK:
                    backWebView();
                    break;
                case JS_OPEN_APP_HIDE_NAV_BAR:
                    rlTitleBar.setVisibility(View.GONE);
                    break;
                case APP_REFRESH_CAN_REFRESH://是否支持刷新
                    // Applies the flag stored by appCanRefresh: 1 enables pull-to-refresh and any
                    // other value disables it. The scroll callback later re-checks the same flag
                    // together with the scroll position.
                    refresh.setEnabled(isCanRefresh == 1);
                    break;
                case APP_SHOW_TOAST:
                    ToastUtils.showShort((String) msg.obj);
                    break;
                case JS_OPEN_APP_NAV_PAGE:
                    try {
                        // The URL string comes straight from the page. Any exception from parsing
                        // or from launching, for example when no screen matches, is caught and
                        // logged, so the web view stays open.
                        String url = (String) msg.obj;
                        intent = new Intent();
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        // Only this app's own screens: the page chooses the link.
                        intent.setPackage(getPackageName());
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                    break;
                case APP_REFRESH_WEB:
                    LogUtils.d("APP_REFRESH_WEB===" + webView.getUrl());
                    // Scrolls to the top before the reload. onRefresh reloads the URL currently
                    // shown, not webUrl.
                    webView.scrollTo(0, 0);
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    };
    private String filePath = "";
    private String storeImagePath = "";
    private String storeImageName = "";
    private boolean isSave = false;

    /**
     * Delivered on the main thread. goJumpUrl reads the token again, so the reload carries the
     * token of the user who has just signed in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        goJumpUrl();
    }

    @Override
    @SuppressLint({"JavascriptInterface"})
    public void initView() {
        // The header map must exist before setListener calls goJumpUrl. initData must also run
        // before setListener, which reads webUrl and attaches listeners to the popup that initData
        // creates.
        tokenHM = new HashMap<>(16);
        tokenHM.put("Api-Version", Api.API_VERSION);

        refresh.setColorSchemeResources(AppConfig.colors);
        WebViewUtils.setWebviewSettings(webView);

        initData();

        setListener();
    }

    private void initData() {
        shareDrawable = this.getResources().getDrawable(R.drawable.icon_share_right);
        shareDrawable.setBounds(0, 0, shareDrawable.getMinimumWidth(), shareDrawable.getMinimumHeight());//必须设置图片大小，否则不显示
        tvShare.setCompoundDrawables(shareDrawable, null, null, null);

        // A missing title extra becomes "", so tvTitle never receives null.
        title = getIntent().getStringExtra("title");
        title = title == null ? "" : title;
        tvTitle.setText(title);

        ivClose.setVisibility(View.VISIBLE);

        webUrl = getIntent().getStringExtra("url");
        shareImgUrl = getIntent().getStringExtra("browser_share_img");
        isShare = getIntent().getBooleanExtra("browser_share", false);
        shareType = getIntent().getIntExtra("browser_share_type", 0);
        if (isShare) {
            tvShare.setVisibility(View.VISIBLE);
        } else {
            tvShare.setVisibility(View.GONE);
        }


        //初始化长按点击
        longClickedPopWindow = new ItemLongClickedPopWindow(this, 5, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LogUtils.d("webview--URL-->" + webUrl);

    }

    private void setListener() {
        refresh.setOnRefreshListener(this);
        longClickedPopWindow.getView(R.id.tv_save_img).setOnClickListener(this);
        longClickedPopWindow.getView(R.id.tv_share).setOnClickListener(this);

        client = new MyWebViewClient(this, refresh, false);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new MyChromeClient());
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        // Exposes this activity to page scripts as window.android. On current WebViews only
        // methods marked @JavascriptInterface can be called.
        webView.addJavascriptInterface(this, "android");

        webView.setOnScrollChangedCallback(new ObserWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int scrollX, int scrollY) {


                // Allows a pull-to-refresh only when the page allows it and the view is scrolled
                // to the very top, so dragging down inside a scrolled page scrolls it instead of
                // reloading.
                refresh.setEnabled(isCanRefresh == 1 && (scrollY == 0));
            }
        });
        // 图片
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only image hits open the save/share popup, centred over the refresh layout, and
                // other hit types are ignored. Returning false leaves the long press to the
                // WebView's default handling as well.
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    longClickUrl = result.getExtra();
                    LogUtils.i(longClickUrl);
                    longClickedPopWindow.showAtLocation(refresh, Gravity.CENTER, 0, 0);
                    shareLocal = false;
                }

                return false;
            }
        });

        // A null or empty url extra shows a data error toast and closes the screen without loading
        // anything.
        if (!TextUtils.isEmpty(webUrl)) {
            goJumpUrl();
        } else {
            ToastUtils.showShort(R.string.data_error);
            finish();
        }

        webView.requestFocus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles an Intent delivered to this existing instance. It re-reads the same extras as
        // initData and loads the new URL in the same WebView, but it leaves tvShare's visibility
        // as it was.
        title = intent.getStringExtra("title");
        title = title == null ? "" : title;
        tvTitle.setText(title);

        ivClose.setVisibility(View.VISIBLE);

        webUrl = intent.getStringExtra("url");
        shareImgUrl = intent.getStringExtra("browser_share_img");
        isShare = intent.getBooleanExtra("browser_share", false);
        shareType = intent.getIntExtra("browser_share_type", 0);
        goJumpUrl();
    }

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.tv_share})
    public void onViewClicked(View view) {
        // Back steps through web history, close finishes the screen at once, and share only shows
        // a placeholder toast.
        switch (view.getId()) {
            case R.id.iv_back:// 返回上一层
                backWebView();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_share:// 右边分享按钮


                ToastUtils.showShort("敬请期待！");


                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    public void appLogin() {
        LogUtils.e("=====appLogin===");
        // Bridge methods run on a WebView thread, so this one only posts a message and the handler
        // opens the login screen.
        handler.sendEmptyMessage(JS_OPEN_LOGIN);
    }

    @JavascriptInterface
    public void jsOpenShare() {// 分享
        LogUtils.e("=====jsOpenShare===");
        // jsOpenShare and appShare post the same message code, so a page may call either name.
        handler.sendEmptyMessage(JS_OPEN_SHARE);

    }

    @JavascriptInterface
    public void appShare() {// 分享
        LogUtils.e("=====jsOpenShare===");
        handler.sendEmptyMessage(JS_OPEN_SHARE);

    }

    @JavascriptInterface
    public void appNavBack() {// 点击标题栏返回按钮
        LogUtils.d("appNavBack===appNavBack");
        handler.sendEmptyMessage(JS_OPEN_APP_NAV_BACK);
    }

    @JavascriptInterface
    public void appIndex() {
        Bundle bundle = new Bundle();
        // appIndex and appShopCart differ only in the tab_index they put in the bundle for
        // MainActivity: 0 here, 1 below.
        bundle.putInt("tab_index", 0);
        openActivity(MainActivity.class, bundle);
    }

    @JavascriptInterface
    public void appShopCart() {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", 1);
        openActivity(MainActivity.class, bundle);
    }

    @JavascriptInterface
    public void appCanRefresh(int isCanRefresh) {
        LogUtils.d("refresh===" + isCanRefresh);
        // The flag is stored at once but applied to the refresh layout on the main thread 500 ms
        // later.
        this.isCanRefresh = isCanRefresh;
        handler.sendEmptyMessageDelayed(APP_REFRESH_CAN_REFRESH, 500);
    }

    @JavascriptInterface
    public void appSaveContacts(String json) {
        // Logs the value held before this call, because the field is updated only further down.
        LogUtils.d("=====contactsJson===" + contactsJson);

        // Null or empty JSON is ignored. Otherwise the loading dialog is shown and
        // APP_SAVE_CONTACTS is posted 50 ms later.
        if (!StringUtils.isEmpty(json)) {
            contactsJson = json;
            showLodingDialog();
            handler.sendEmptyMessageDelayed(APP_SAVE_CONTACTS, 50);
        }

    }

    @JavascriptInterface
    public void appOpenNavPage(String hostPath) {
        LogUtils.d("hostPath===" + hostPath);
        // The page's hostPath string travels in msg.obj to the JS_OPEN_APP_NAV_PAGE case, which
        // builds the Intent on the main thread.
        Message message = new Message();
        message.what = JS_OPEN_APP_NAV_PAGE;
        message.obj = hostPath;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void appLogOut() {
        logOut();
    }


    private void logOut() {

        // Clears member data first, opens the first main tab, wipes WebView cookies and databases,
        // then finishes. A failure in the cookie steps is caught, so finish still runs.
        MemberUtils.cleanUserInfo();

        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", 0);
        openActivity(MainActivity.class, bundle);
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            // Below API 21 cookies are persisted through CookieSyncManager.sync. From 21 on,
            // CookieManager.flush does the same job.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 返回处理
    private void backWebView() {
// 网页返回
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            LogUtils.d("canGoBack====" + webView.getTitle() + ";;;;webUrl==" + webView.getUrl());
        } else {
            finish();
        }
    }

    public void goJumpUrl() {
        // The token is read again on every call, so a load after sign-in or sign-out sends the
        // current value. It always loads webUrl, not the page currently shown.
        tokenHM.put("OneCard-Token", MemberUtils.getToken());
        webView.loadUrl(webUrl, tokenHM);

    }

    @Override
    public void onRefresh() {

        // Does nothing before any URL is loaded, because getUrl is then null or empty.
        if (webView != null && !StringUtils.isEmpty(webView.getUrl())) {
            LogUtils.i(webView.getUrl());
            webView.reload();
        }
    }


    @Override
    public void onBackPressed() {


        backWebView();
    }



    @Override
    public void onClick(View v) {

    }

    /**
     * Downloads are not saved in the app. The URL is handed to any app that can view it, and a
     * missing handler or a bad URL ends in the data error toast.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.e("onDownloadStart", e.getMessage());
                ToastUtils.showShort(R.string.data_error);
            }
        }
    }

    private class MyChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.d(WebViewActivity.class, "onReceivedTitle===" + title);
            // A non-empty page title replaces the title from the Intent. Empty titles keep the
            // current text.
            if (tvTitle != null && !StringUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (pb != null) {
                // The old value is read before it is overwritten. It lets the scripts below run
                // only when progress first reaches 100: for example, 80 then 100 runs them, while
                // a repeated 100 after 100 does not.
                int oldProgress = pb.getProgress();
                pb.setProgress(newProgress);

                // While a page loads, refresh is turned back on whenever the view is at the top,
                // whatever isCanRefresh holds. The scroll callback then applies isCanRefresh
                // again.
                if (refresh != null && !refresh.isEnabled() && webView.getScrollY() == 0) {
                    refresh.setEnabled(true);
                }
                if (newProgress == 100) {//当进度条加载完毕

                    if (oldProgress != newProgress) {
// 每次加载页面获取分享数据
                        tvShare.setVisibility(View.GONE);
                        webView.loadUrl(H5.JS_CAN_REFRESH);
                        webView.loadUrl(H5.JS_SHARE_INFO);
                    }
                    pb.setVisibility(View.GONE);
                    view.setFocusableInTouchMode(true);
                    view.setFocusable(true);
                    view.requestFocus();
                } else {
                    pb.setVisibility(View.VISIBLE);

                }
            }

        }


        /**
         * Stores the callback and opens a chooser for any MIME type. Returning true means the
         * callback will be answered, with null if the user cancels.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            mUploadMessages = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
            return true;
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_FILE_PICKER:
                // Returns early when no chooser is waiting, for example when a result arrives
                // twice.
                if (mUploadMessage == null && mUploadMessages == null) {
                    return;
                }
                // null when the user cancelled or no data came back, which tells the page that no
                // file was chosen.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (mUploadMessages != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // results stays null on cancel or missing data. For example, three ClipData items and no
        // data string give three Uris, while a single pick with a data string gives one Uri, and
        // the data string replaces any ClipData array.
        if (requestCode != REQUEST_FILE_PICKER || mUploadMessages == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data == null) {
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is cleared after it is answered, so a later result cannot reach it a second
        // time.
        mUploadMessages.onReceiveValue(results);
        mUploadMessages = null;
    }

    /**
     * Deletes the WebView databases, detaches both clients and switches off JavaScript before
     * destroying the view. After this call the WebView cannot be used again.
     */
    private void removeCookie() {
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            LogUtils.e(this, e.getMessage());
        }
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    public boolean isUserEventBus() {
        return true;
    }

}
