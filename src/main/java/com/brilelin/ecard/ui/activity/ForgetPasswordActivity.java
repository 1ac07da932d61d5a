/*
 * Lets a user reset a password through three server requests. initView loads an image captcha, the
 * SMS button sends the phone and the typed captcha to ask for a text code, and the commit button
 * sends the phone, both codes and the new password. The captcha response kept in entity is shared
 * state: its sessionId is added to both later requests only when a fetch has already filled it, so
 * getImageCode has to succeed first. Each request shows the loading dialog before sending and
 * hides it in onFinished. A successful reset clears the stored member data and the web cookies,
 * then opens the main screen.
 */
package com.brilelin.ecard.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.base.BaseBean;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.ImageCodeEntity;
import com.brilelin.ecard.widget.TimeButton;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.et_image_code)
    EditText etImageCode;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.iv_image_code)
    ImageView ivImageCode;
    @BindView(R.id.tv_sms_code)
    TextView tvSmsCode;

    /**
     * Latest captcha response, replaced on each successful captcha reply, so the sessionId sent
     * later belongs to the most recently fetched image; null until the first reply arrives.
     */
    private ImageCodeEntity entity;
    /**
     * Replaced with a new instance on each successful SMS request instead of reusing the previous
     * one.
     */
    private TimeButton timeButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        // A non-empty title extra marks entry from the change-password path, which also fills in
        // the stored phone; with no title the default retrieve-password title is shown and the
        // phone field stays empty.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            //如果为修改密码进入该页面则默认绑定当前账户手机号
            String phone=MemberUtils.getUserInfo().getPhone();
            if(!TextUtils.isEmpty(phone)) {
                etUserName.setText(phone);
                etUserName.setSelection(phone.length());//光标移动到最后
            }
        } else {
            tvTitle.setText(R.string.str_retrieve_password);
        }

        // The captcha is fetched on every open because both later requests take its sessionId.
        getImageCode();
    }

    @OnClick({R.id.iv_back, R.id.btn_commit, R.id.iv_image_code, R.id.tv_sms_code})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_image_code:
                //重新获取图片验证码
                getImageCode();
                break;
            case R.id.tv_sms_code:
                // Only the phone and the image code are checked here, since the SMS request sends
                // neither password.
                String phone = etUserName.getText().toString().trim();
                String code = etImageCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入您的手机号!");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入图形验证码!");
                    return;
                }
                getSmsCode(phone, code);
                break;
            case R.id.btn_commit:
                String username = etUserName.getText().toString().trim();
                String imageCode = etImageCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                String confirmPassword = etConfirmPassword.getText().toString().trim();
                String smsCode = etSmsCode.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure, so only one toast
                // appears; for example, a filled phone with an empty password reports the password
                // even when both codes are also blank.
                if (TextUtils.isEmpty(username)) {
                    showToast("请输入您的手机号!");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码!");
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    showToast("请再次输入密码!");
                    return;
                }
                // Both values are compared after trimming, so "abc " and "abc" count as a match.
                if (!password.equals(confirmPassword)) {
                    showToast("确认密码错误，请重新输入!");
                    return;
                }
                if (TextUtils.isEmpty(imageCode)) {
                    showToast("请输入图形验证码!");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    showToast("请输入短信验证码!");
                    return;
                }
                //重置密码
                resetPassword(username, imageCode, smsCode, password);
                break;
        }
    }


    /**
     * 获取图形验证码
     */
    private void getImageCode() {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        // scene is "2" in all three requests on this screen, so the captcha, SMS and reset calls
        // carry the same value.
        params.put("scene", "2");
        HttpUtil.sendHttpPost(this, Api.GETIMGCODE, params, new HttpCallback() {
            @Override
            public void onSuccess(String msg) {
                entity = GsonUtils.jsonToBean(msg, ImageCodeEntity.class);
                // The image changes only when the code is 1 and data is present; any other reply
                // keeps the old image and shows no message.
                if (1 == entity.getCode()) {
                    if (entity.getData() != null) {
                        ImageDisplayUtil.display(ForgetPasswordActivity.this, entity.getData().getImgCodeUrl(), ivImageCode);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the dialog opened at the start of getImageCode.
                dissmissDialog();
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode(String phone, String imgcode) {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", "2");
        params.put("type", "1");
        // If no image code with data has been fetched, the request goes out without a sessionId.
        if (entity != null && entity.getData() != null) {
            params.put("sessionId", entity.getData().getSessionId());
        }
        params.put("imgCodeKeySign", StringUtil.encryptImgCodeMd5(""));
        params.put("userName", phone);
        params.put("imgCode", imgcode);
        HttpUtil.sendHttpPost(this, Api.SENDSMSCODE, params, new HttpCallback() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = GsonUtils.jsonToBean(msg, BaseBean.class);
                // The countdown starts only on code 1; any other code shows no message and leaves
                // the button as it is.
                if (1 == baseBean.getCode()) {
                    //启动倒计时
                    timeButton = new TimeButton(tvSmsCode, 60000, 1000);
                    timeButton.start();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dissmissDialog();
            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPassword(String phone, String imgcode, String smscode, String newPwd) {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", "2");
        params.put("type", "1");
        params.put("userName", phone);
        params.put("imgCode", imgcode);
        if (entity != null && entity.getData() != null) {
            params.put("sessionId", entity.getData().getSessionId());
        }
        params.put("smsCode", smscode);
        params.put("newPassWord", newPwd);
        // Unlike the SMS request, the reset also sends the stored login token.
        params.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPost(this, Api.RESETPASSWORD, params, new HttpCallback() {
            @Override
            public void onSuccess(String msg) {
                // The response code is not checked here, unlike the other two callbacks: the
                // server message is shown and logOut runs for every reply that reaches onSuccess.
                BaseBean baseBean = GsonUtils.jsonToBean(msg, BaseBean.class);
                showToast(baseBean.getMsg());
                logOut();
            }

            @Override
            public void onFail(int code, String msg) {

            }

            @Override
            public void onFinished() {
                super.onFinished();
                dissmissDialog();
            }
        });
    }

    /**
     * 退出登录
     */
    private void logOut() {
        // Member data is cleared before MainActivity is opened with tab_index 0 in its bundle.
        MemberUtils.cleanUserInfo();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", 0);
        openActivity(MainActivity.class, bundle);
        // Web data is cleared inside a try so that any error is only logged and finish still runs
        // afterwards.
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            // Below Lollipop the changes are pushed with CookieSyncManager.sync; from Lollipop on,
            // CookieManager.flush writes them out.
            if(Build.VERSION.SDK_INT <Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            }else{
                CookieManager.getInstance().flush();
            }
            // Removes the two WebView database files by name, along with the cookies above.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        finish();
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }
}
