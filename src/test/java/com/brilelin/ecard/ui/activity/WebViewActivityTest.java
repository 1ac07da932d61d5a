/*
 * Robolectric tests of WebViewActivity. open() builds the screen with an optional url extra and
 * records its controller, so closeScreens() can pause, stop and destroy every screen a test
 * opened. web() returns the ShadowWebView whose recorded loads, headers, history and clients the
 * tests inspect. The tests cover the token and API-version headers on load, reloading after a
 * LoginEvent, closing when the url is missing and back navigation through page history. They also
 * cover the bridge methods that open app screens, and how shouldOverrideUrlLoading handles in-app
 * links, app schemes, dial links, outside addresses and a new intent.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.idle;
import static com.brilelin.ecard.AccountSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.data.event.LoginEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Every controller built by open(), torn down after each test so no screen outlives it.
     */
    private final List<ActivityController<WebViewActivity>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<WebViewActivity> controller : opened) {
            // The lifecycle is walked in order through pause and stop before destroy.
            controller.pause().stop().destroy();
        }
    }

    private WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // A null url leaves the extra out entirely, which is the missing-url case.
        if (url != null) {
            intent.putExtra("url", url);
        }
        ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static ShadowWebView web(WebViewActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView_activity_banner_activity));
    }

    @Test
    public void goodsDetailLoadsWithTokenAndReloadsAfterLogin() {
        String url = ServerSupport.server().base() + "h5/goods/101";
        // login returns the session token, which is expected verbatim in the OneCard-Token header
        // of the page load.
        String token = ServerSupport.login("13800000000");
        WebViewActivity screen = open(url);
        ShadowWebView web = web(screen);
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(token, web.getLastAdditionalHttpHeaders().get("OneCard-Token"));
        assertEquals(Api.API_VERSION, web.getLastAdditionalHttpHeaders().get("Api-Version"));

        // Reaching 100% progress makes the screen run its share-info script, which becomes the
        // last loaded url.
        web.getWebChromeClient().onProgressChanged((WebView) screen.findViewById(R.id.webView_activity_banner_activity), 100);
        assertEquals(H5.JS_SHARE_INFO, web.getLastLoadedUrl());

        // Logging in as another user and posting LoginEvent reloads the original page, now
        // carrying the new token.
        String other = ServerSupport.login("13900001001");
        EventBus.getDefault().post(new LoginEvent(true));
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(other, web.getLastAdditionalHttpHeaders().get("OneCard-Token"));
    }

    @Test
    public void missingUrlClosesWithDataError() {
        ServerSupport.server();
        WebViewActivity screen = open(null);
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backWalksThePageHistoryBeforeClosing() {
        ServerSupport.server();
        WebViewActivity screen = open(H5.ORDER_LIST);
        // Two history entries let back go back first instead of finishing; the second press then
        // closes the screen.
        web(screen).pushEntryToHistory(H5.ORDER_LIST);
        web(screen).pushEntryToHistory(H5.WAIT_PAY_ORDER_LIST);
        screen.onBackPressed();
        assertEquals(1, web(screen).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pageBridgeCallsOpenAppScreens() {
        ServerSupport.login("13800000000");
        WebViewActivity screen = open(H5.APP_CART);
        // Bridge methods are called directly, as page script would call them; appIndex and
        // appShopCart start a screen with tab_index 0 and 1.
        screen.appIndex();
        assertEquals(0, started().getIntExtra("tab_index", -1));
        screen.appShopCart();
        assertEquals(1, started().getIntExtra("tab_index", -1));
        screen.appOpenNavPage("ecard://wallet");
        // The nav-page start only shows up after the main looper is idled, so started() is read
        // after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ecard://wallet", started().getDataString());
        screen.appCanRefresh(0);
        // The refresh layout is checked after 500 ms of looper time and is disabled by then.
        idle(500);
        assertFalse(screen.findViewById(R.id.layout_refresh_activity_banner_activity).isEnabled());
        screen.appLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // The screen is finishing 30 ms of looper time after LoginActivity is opened.
        idle(30);
        assertTrue(screen.isFinishing());

        WebViewActivity another = open(H5.ORDER_LIST);
        // appLogOut clears the login, opens MainActivity and closes this screen.
        another.appLogOut();
        assertFalse(MemberUtils.isLogin());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(another.isFinishing());
    }

    /**
     * A main-frame GET with a user gesture, for the overload of shouldOverrideUrlLoading that
     * takes a request.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    @Test
    public void linksInsideThePageFollowTheClientRules() {
        ServerSupport.login("13800000000");
        WebViewActivity screen = open(H5.ORDER_LIST);
        WebView view = screen.findViewById(R.id.webView_activity_banner_activity);
        WebViewClient client = web(screen).getWebViewClient();
        String link = H5.BASE_URL + "h5/order/detail?orderId=7";
        // A link on the app's own site is loaded in the same view with no extra headers, and the
        // method reports it as handled.
        assertTrue(client.shouldOverrideUrlLoading(view, request(link)));
        assertEquals(link, web(screen).getLastLoadedUrl());
        assertNull(web(screen).getLastAdditionalHttpHeaders());
        // The first app-scheme link is consumed without changing the loaded page.
        assertTrue(client.shouldOverrideUrlLoading(view, request("weixin://dl/business")));
        assertEquals(link, web(screen).getLastLoadedUrl());
        // checkActivities(true) makes starting an unresolved intent fail, so this scheme link
        // finds no app and an alert is shown; the check is turned off before the alert's button
        // starts its download page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, request("alipays://platformapi/startapp?appId=1")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未检测到支付宝客户端，请安装后重试。", shadowOf(dialog).getMessage().toString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("https://d.alipay.com", started().getDataString());

        // The String overload also handles dial links, starting ACTION_DIAL with the same number.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void pageLinksKeepToTheAppAndANewAddressLoads() {
        ServerSupport.login("13800000000");
        WebViewActivity screen = open(H5.ORDER_LIST);
        screen.appOpenNavPage("ecard://wallet");
        shadowOf(Looper.getMainLooper()).idle();
        // A nav link opened from the page is kept to this app's package.
        assertEquals(screen.getPackageName(), started().getPackage());

        WebView view = screen.findViewById(R.id.webView_activity_banner_activity);
        WebViewClient client = web(screen).getWebViewClient();
        // Through the request overload, a dial link is started as well.
        assertTrue(client.shouldOverrideUrlLoading(view, request("tel:10086")));
        assertEquals("tel:10086", started().getDataString());
        String outside = "https://www.example.com/";
        // An outside address loads in the same view, but without the token header.
        assertTrue(client.shouldOverrideUrlLoading(view, outside));
        assertEquals(outside, web(screen).getLastLoadedUrl());
        assertFalse(web(screen).getLastAdditionalHttpHeaders().containsKey("OneCard-Token"));

        // A new intent to the open screen loads its url in place, with no second screen built.
        opened.get(0).newIntent(new Intent(screen, WebViewActivity.class).putExtra("url", H5.WAIT_PAY_ORDER_LIST));
        assertEquals(H5.WAIT_PAY_ORDER_LIST, web(screen).getLastLoadedUrl());
    }
}
