/*
 * Runs the account screens against the local backend: each test opens a screen, types into its
 * fields, taps, and then checks the toast, whether the screen finished, and the server's State
 * directly. SMS codes are read from state().smsCodes, keyed by phone, a colon and a purpose
 * number: 1 register, 2 reset password, 7 pay password, 8 new mobile. The server is shared by all
 * tests, so fresh users and free phones keep them apart. Results between screens are handed back
 * with receiveResult.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.captcha;
import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.idle;
import static com.brilelin.ecard.AccountSupport.open;
import static com.brilelin.ecard.AccountSupport.settle;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.state;
import static com.brilelin.ecard.AccountSupport.tap;
import static com.brilelin.ecard.AccountSupport.text;
import static com.brilelin.ecard.AccountSupport.toast;
import static com.brilelin.ecard.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.AccountSupport;
import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.H5;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.State;

/** The account screens (login, register, passwords, mobile, settings, server switch) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Runs after every test, pass or fail.
     */
    @After
    public void close() {
        AccountSupport.closeAll();
    }

    @Test
    public void loginFromTheMineTabReturnsThereAndRemembersTheAccount() {
        ServerSupport.server();
        State.User user = AccountSupport.newUser();
        // The session left by newUser is cleared so that the Mine tab has none and asks for a
        // login.
        MemberUtils.cleanUserInfo();
        MainActivity main = open(MainActivity.class, null);
        tap(main, R.id.ll_tab4);
        Intent intent = started();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class, intent);

        type(login, R.id.cet_username, user.phone);
        // The wrong password is refused first, and nothing is saved.
        type(login, R.id.cet_password, "654321");
        tap(login, R.id.tv_login);
        toast("账号或密码错误");
        assertFalse(MemberUtils.isLogin());

        type(login, R.id.cet_password, "123456");
        ((CheckBox) login.findViewById(R.id.cb_remember_pwd)).setChecked(true);
        // With remember checked, a later login screen comes up filled with this phone and
        // password.
        tap(login, R.id.tv_login);
        toast("登录成功");
        assertTrue(login.isFinishing());
        // The token the app kept maps to this user on the server.
        assertEquals(user, state().byToken(MemberUtils.getToken()));
        // MainActivity shows the Mine tab that asked for the login, and it loads the account.
        AccountSupport.until(() -> user.nickName.equals(text(main, R.id.tv_nick_name)));

        LoginActivity again = open(LoginActivity.class, null);
        assertEquals(user.phone, text(again, R.id.cet_username));
        assertEquals("123456", text(again, R.id.cet_password));
    }

    /** Opens the screen, types the phone and the captcha and asks for the SMS code. */
    private static RegisterActivity askCode(String phone) {
        RegisterActivity screen = open(RegisterActivity.class, null);
        type(screen, R.id.et_image_code, captcha());
        type(screen, R.id.et_username, phone);
        tap(screen, R.id.tv_sms_code);
        // Lets the code request finish before the caller reads the code or the countdown.
        settle();
        return screen;
    }

    @Test
    public void registerWithTheCaptchaAndTheSmsCodeCreatesTheAccount() {
        ServerSupport.server();
        String phone = AccountSupport.freePhone();
        RegisterActivity screen = askCode(phone);
        // The countdown starts at 60s with the button disabled; after 60 000 ms of looper time the
        // label returns.
        assertEquals("60s", text(screen, R.id.tv_sms_code));
        assertFalse(screen.findViewById(R.id.tv_sms_code).isClickable());
        idle(60_000);
        assertEquals("获取验证码", text(screen, R.id.tv_sms_code));

        type(screen, R.id.et_password, "abc123");
        // A confirmation that differs is refused before any request; it is then corrected.
        type(screen, R.id.et_confirm_password, "abc124");
        // The inviter must be an existing account; the next test shows that an unknown one is
        // refused.
        type(screen, R.id.et_invite_username, "13800000000");
        // The code sent for registration (purpose 1) to this phone.
        type(screen, R.id.et_sms_code, state().smsCodes.get(phone + ":1"));
        tap(screen, R.id.btn_register);
        toast("确认密码错误，请重新输入!");
        type(screen, R.id.et_confirm_password, "abc123");
        tap(screen, R.id.btn_register);
        toast("注册成功");
        assertTrue(screen.isFinishing());
        State.User user = state().user(phone);
        assertEquals("abc123", user.password);
        assertEquals("13800000000", user.inviter);
    }

    @Test
    public void registerRefusesWrongCodesTakenPhonesAndUnknownInviters() {
        ServerSupport.server();
        RegisterActivity screen = open(RegisterActivity.class, null);
        // One extra character makes the captcha wrong.
        type(screen, R.id.et_image_code, captcha() + "1");
        type(screen, R.id.et_username, AccountSupport.freePhone());
        tap(screen, R.id.tv_sms_code);
        toast("图形验证码错误");
        // 13800000000 already exists, so no code is sent.
        askCode("13800000000");
        toast("该手机号已注册");

        String phone = AccountSupport.freePhone();
        screen = askCode(phone);
        type(screen, R.id.et_password, "abc123");
        type(screen, R.id.et_confirm_password, "abc123");
        type(screen, R.id.et_invite_username, "13999999999");
        // A wrong SMS code is refused first, then the right code meets the unknown inviter.
        type(screen, R.id.et_sms_code, "x");
        tap(screen, R.id.btn_register);
        toast("短信验证码错误");
        type(screen, R.id.et_sms_code, state().smsCodes.get(phone + ":1"));
        tap(screen, R.id.btn_register);
        toast("推荐人不存在");
        // None of the refusals created the account.
        assertNull(state().user(phone));
    }

    @Test
    public void newPasswordEndsTheSessionsOfTheOldOne() {
        ServerSupport.server();
        State.User user = AccountSupport.newUser();
        // The token of the session that newUser left.
        String token = MemberUtils.getToken();
        ForgetPasswordActivity screen = open(ForgetPasswordActivity.class, null);
        type(screen, R.id.et_image_code, captcha());
        type(screen, R.id.et_username, user.phone);
        tap(screen, R.id.tv_sms_code);
        settle();
        type(screen, R.id.et_password, "new456");
        type(screen, R.id.et_confirm_password, "new456");
        type(screen, R.id.et_sms_code, "x");
        tap(screen, R.id.btn_commit);
        // Waits for the refused reset to come back before checking that it was silent.
        settle();
        // A refused reset says nothing and changes nothing.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("123456", user.password);

        // The code for the password reset, purpose 2.
        type(screen, R.id.et_sms_code, state().smsCodes.get(user.phone + ":2"));
        tap(screen, R.id.btn_commit);
        toast("密码设置成功，请重新登录");
        assertEquals("new456", user.password);
        // The old token no longer maps to anyone on the server.
        assertNull(state().byToken(token));
        AccountSupport.loggedOutHome();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void payPasswordChangesWithACodeSentToTheAccountPhone() {
        ServerSupport.server();
        State.User user = AccountSupport.newUser();
        ModifyPayPasswordActivity screen = open(ModifyPayPasswordActivity.class, null);
        // The screen shows the account's phone; no phone is typed, and the code goes to that phone
        // with purpose 7.
        assertEquals(user.phone, text(screen, R.id.tv_phoneNumber));
        type(screen, R.id.et_image_code, captcha());
        tap(screen, R.id.tv_sms_code);
        settle();
        type(screen, R.id.et_sms_code, state().smsCodes.get(user.phone + ":7"));
        type(screen, R.id.et_password, "246810");
        type(screen, R.id.et_confirm_password, "246811");
        tap(screen, R.id.btn_commit);
        toast("确认密码错误，请重新输入!");
        type(screen, R.id.et_confirm_password, "246810");
        tap(screen, R.id.btn_commit);
        toast("支付密码修改成功");
        assertTrue(screen.isFinishing());
        assertEquals("246810", user.payPassword);
        // Unlike a login password or mobile change, this keeps the session.
        assertTrue(MemberUtils.isLogin());
    }

    @Test
    public void newMobileBecomesTheAccountAfterTheLoginPasswordAndEndsTheSession() {
        ServerSupport.server();
        State.User user = AccountSupport.newUser();
        String token = MemberUtils.getToken();
        String phone = AccountSupport.freePhone();
        ModifyMobileActivity screen = open(ModifyMobileActivity.class, null);
        assertEquals(user.phone, text(screen, R.id.tv_phoneNumber));
        type(screen, R.id.et_image_code, captcha());
        // The code goes to the new phone, so its key uses that phone with purpose 8.
        type(screen, R.id.et_new_mobile, phone);
        tap(screen, R.id.tv_sms_code);
        settle();
        type(screen, R.id.et_sms_code, state().smsCodes.get(phone + ":8"));
        // A wrong login password stops the change before the mobile is bound.
        type(screen, R.id.et_password, "654321");
        tap(screen, R.id.btn_commit);
        toast("登录密码错误");
        type(screen, R.id.et_password, "123456");
        tap(screen, R.id.btn_commit);
        toast("绑定成功，请重新登录");
        // The same State.User object now carries the new phone.
        assertEquals(phone, user.phone);
        assertNull(state().byToken(token));
        AccountSupport.loggedOutHome();
    }

    @Test
    public void serverSwitchSavesTheAddressesAndLogsOut() {
        String base = ServerSupport.server().base();
        AccountSupport.newUser();
        DebugActivity debug = open(DebugActivity.class, null);
        // Choosing release and typing the base saves that base as debug_api; the H5 base and API
        // version are set by the screen.
        tap(debug, R.id.rb_release);
        type(debug, R.id.cet_base_url, base);
        tap(debug, R.id.tv_ok);
        toast("切换成功，重启应用登录");
        assertEquals(base, SPUtils.getInstance().getString("debug_api"));
        assertEquals("https://live.ecard.example/", SPUtils.getInstance().getString("debug_apih5"));
        assertEquals("1.6", SPUtils.getInstance().getString("debug_api_version"));
        assertFalse(MemberUtils.isLogin());
        assertTrue(debug.isFinishing());
    }

    /** Settings as Mine opens it, with the profile USERINFO gave. */
    private static SettingActivity openSettings() {
        // The profile goes in the user_info extra, as it does when opened from Mine.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        return open(SettingActivity.class, intent.putExtra("user_info", MemberUtils.getUserInfo()));
    }

    @Test
    public void nicknameAndSexAreSaved() {
        ServerSupport.server();
        State.User user = AccountSupport.newUser();
        SettingActivity settings = openSettings();
        // A new user's sex shows as undisclosed.
        assertEquals("保密", text(settings, R.id.tv_sex));
        tap(settings, R.id.sexLayout);
        // The screen started for a result is built from that intent, and its result is handed back
        // with receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        SexSettingActivity sex = open(SexSettingActivity.class, pick.intent);
        tap(sex, R.id.womenLayout);
        tap(sex, R.id.btn_commit);
        shadowOf(settings).receiveResult(pick.intent, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
        assertEquals("女", text(settings, R.id.tv_sex));

        // Surrounding spaces are trimmed from the nickname, and the women choice is saved as
        // sexType 2.
        type(settings, R.id.et_nick_name, " 小张 ");
        tap(settings, R.id.tv_share);
        toast("修改成功");
        assertEquals("小张", user.nickName);
        assertEquals(2, user.sexType);
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndSaved() throws Exception {
        ServerSupport.server();
        State.User user = AccountSupport.newUser();
        SettingActivity settings = openSettings();
        tap(settings, R.id.iv_header);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×30 PNG is registered for the content uri so that the resolver can serve it to the
        // screen.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(settings.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        toast("修改成功");
        // The upload, cut to a square, is the account's avatar, served by the stand-in.
        assertTrue(user.userHeadImg.startsWith("img/head_"));
        // Fetched over HTTP from the H5 base plus the stored path; 40×30 cut to a square gives
        // 30×30.
        BufferedImage served = ImageIO.read(new URL(H5.BASE_URL + user.userHeadImg));
        assertEquals(30, served.getWidth());
        assertEquals(30, served.getHeight());
    }

    /** Opens the screen with no network, so that its captcha fails to load, and comes back online. */
    private static <T extends Activity> T openOffline(Class<T> type) {
        // The network is restored before returning so that the form's later submit reaches the
        // server.
        AccountSupport.offline();
        T screen = open(type, null);
        toast("网络不可用，请检查网络设置");
        AccountSupport.online();
        return screen;
    }

    /**
     * With no captcha loaded, each form refuses its submit with a toast, except the reset form,
     * which stays silent; the server's state does not change.
     */
    @Test
    public void formsSentWithoutALoadedCaptchaAreRefusedNotCrashed() {
        ServerSupport.server();
        State.User user = AccountSupport.newUser();
        String phone = AccountSupport.freePhone();

        RegisterActivity register = openOffline(RegisterActivity.class);
        type(register, R.id.et_username, phone);
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_confirm_password, "abc123");
        type(register, R.id.et_invite_username, user.phone);
        type(register, R.id.et_image_code, "1234");
        type(register, R.id.et_sms_code, "123456");
        tap(register, R.id.btn_register);
        toast("图形验证码已失效，请刷新");

        ModifyMobileActivity mobile = openOffline(ModifyMobileActivity.class);
        type(mobile, R.id.et_new_mobile, phone);
        type(mobile, R.id.et_image_code, "1234");
        type(mobile, R.id.et_sms_code, "123456");
        type(mobile, R.id.et_password, "123456");
        tap(mobile, R.id.btn_commit);
        toast("图形验证码已失效，请刷新");

        ModifyPayPasswordActivity pay = openOffline(ModifyPayPasswordActivity.class);
        type(pay, R.id.et_password, "246810");
        type(pay, R.id.et_confirm_password, "246810");
        type(pay, R.id.et_image_code, "1234");
        type(pay, R.id.et_sms_code, "123456");
        tap(pay, R.id.btn_commit);
        toast("图形验证码已失效，请刷新");

        ForgetPasswordActivity forget = openOffline(ForgetPasswordActivity.class);
        type(forget, R.id.et_username, user.phone);
        type(forget, R.id.et_password, "new456");
        type(forget, R.id.et_confirm_password, "new456");
        type(forget, R.id.et_image_code, "1234");
        type(forget, R.id.et_sms_code, "123456");
        tap(forget, R.id.btn_commit);
        settle();
        assertFalse(forget.isFinishing());
        // The silent refusal left the password and the free phone untouched.
        assertEquals("123456", user.password);
        assertNull(state().user(phone));
    }

    /** Picks a picture from the album as the avatar, which starts its upload. */
    private static void pickAvatar(SettingActivity settings, String uri) throws Exception {
        tap(settings, R.id.iv_header);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(settings.getContentResolver()).registerInputStream(Uri.parse(uri), new ByteArrayInputStream(png.toByteArray()));
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    @Test
    public void failedAvatarUploadClosesTheDialogAndSaysWhy() throws Exception {
        BackendServer server = ServerSupport.server();
        State.User user = AccountSupport.newUser();
        SettingActivity settings = openSettings();
        // The backend cannot be reached.
        server.stop();
        try {
            // With the server down, the upload fails with the network toast and its dialog closes.
            pickAvatar(settings, "content://media/external/images/media/8");
            toast("网络连接失败，请稍后重试");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restarts on the old port, so the address the app stored stays valid. The port is set
            // back to 0 afterwards so that later starts take a free one.
            System.setProperty("server.port", String.valueOf(server.port()));
            server.start();
            System.setProperty("server.port", "0");
        }
        // The session has ended on another device: the backend refuses the upload.
        user.password = "654321";
        // The upload is refused with the login message, and the avatar stays empty.
        pickAvatar(settings, "content://media/external/images/media/9");
        toast("请先登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", user.userHeadImg);
    }

    @Test
    public void logOutEndsTheSessionAndReturnsHome() {
        ServerSupport.server();
        AccountSupport.newUser();
        SettingActivity settings = openSettings();
        tap(settings, R.id.btn_exit);
        // Confirms the logout in the dialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        AccountSupport.loggedOutHome();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsOpenTheAccountPages() {
        ServerSupport.server();
        State.User user = AccountSupport.newUser();
        SettingActivity settings = openSettings();
        tap(settings, R.id.ll_authentication);
        // The authentication and address rows open web pages, passed in the url extra.
        assertEquals(H5.CARTIFICATION, started().getStringExtra("url"));
        tap(settings, R.id.addressLayout);
        assertEquals(H5.ADDRESS_DELIVERY, started().getStringExtra("url"));

        tap(settings, R.id.aboutUsLayout);
        AboutUsActivity about = open(AboutUsActivity.class, started());
        // About Us shows the app name with version 1.1.5.
        assertEquals("E卡通 V1.1.5", text(about, R.id.tv_version));

        tap(settings, R.id.loginPasswordLayout);
        ForgetPasswordActivity password = open(ForgetPasswordActivity.class, started());
        // The login password row reuses ForgetPasswordActivity, with its own title and the
        // account's phone filled in.
        assertEquals("设置登录密码", text(password, R.id.tv_title));
        assertEquals(user.phone, text(password, R.id.et_username));
    }
}
