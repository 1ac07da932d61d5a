/*
 * Lets a logged-in user bind a new phone number in three server steps that share one piece of
 * state: the latest image-code response, held in entity. initView shows the current number and
 * requests the image code. The SMS link checks the new number and the typed image code, then posts
 * them with that response's sessionId; a response code of 1 starts a 60-second countdown. The
 * commit button checks all four inputs and posts them with the login token; on code 1 the stored
 * user is cleared, the main screen is opened and WebView cookies and databases are removed. Each
 * request shows a loading dialog that its onFinished callback dismisses.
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
import com.brilelin.ecard.data.bean.UserInfoBean;
import com.brilelin.ecard.data.entity.ImageCodeEntity;
import com.brilelin.ecard.widget.TimeButton;

import java.util.HashMap;

/**
 * 修改绑定手机号
 */
public class ModifyMobileActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;
    @BindView(R.id.et_image_code)
    EditText etImageCode;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.tv_sms_code)
    TextView tvSmsCode;

    @BindView(R.id.iv_image_code)
    ImageView ivImageCode;
    /**
     * Latest parsed image-code response, null until the first one arrives. It is overwritten on
     * every response, including ones whose code is not 1, and its data supplies the sessionId for
     * both later requests.
     */
    private ImageCodeEntity entity;
    /**
     * Countdown on the SMS link; a new one is created after each successful send and replaces the
     * field.
     */
    private TimeButton timeButton;


    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_modify_mobile;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_change_bind_phone);
        // The current number is only displayed; the number to bind is read from etNewMobile. The
        // image code is requested right away so that a sessionId is normally present before the
        // user asks for an SMS.
        UserInfoBean user = MemberUtils.getUserInfo();
        tvPhoneNumber.setText(user.getPhone());

        //获取图形验证码
        getImageCode();
    }

    /**
     * 获取图形验证码
     */
    private void getImageCode() {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        // The same scene value is sent with the SMS request in getSmsCode, so both calls name the
        // same scene.
        params.put("scene", "8");
        HttpUtil.sendHttpPost(this, Api.GETIMGCODE, params, new HttpCallback() {
            @Override
            public void onSuccess(String responseData) {
                // The response is stored before its code is checked. A failed refresh therefore
                // keeps the old picture on screen while entity holds the new response; if that
                // response has no data, later requests leave out the sessionId.
                entity = GsonUtils.jsonToBean(responseData, ImageCodeEntity.class);
                if (1 == entity.getCode()) {
                    if (entity.getData() != null) {
                        ImageDisplayUtil.display(ModifyMobileActivity.this, entity.getData().getImgCodeUrl(), ivImageCode);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinished() {
                // Closes the dialog that showLodingDialog opened at the start of this request.
                super.onFinished();
                dissmissDialog();
            }
        });


    }

    @OnClick({R.id.iv_back, R.id.btn_commit, R.id.tv_sms_code, R.id.iv_image_code})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_image_code:
                // A refresh replaces entity, so the SMS and bind requests use the sessionId of the
                // picture now shown.
                getImageCode();
                break;
            case R.id.tv_sms_code:
                //获取短信验证码
                String newMobile = etNewMobile.getText().toString().trim();
                // Inputs are trimmed, so spaces around an entry are neither counted nor sent.
                String imageCode = etImageCode.getText().toString().trim();
                if (TextUtils.isEmpty(newMobile)) {
                    showToast("请输入要绑定的手机号!");
                    return;
                }
                // Only the length is checked: "13800138000" has 11 characters and passes, while a
                // 10-digit entry is rejected before any request is made.
                if (newMobile.length() != 11) {
                    showToast("手机号格式错误!");
                    return;
                }
                if (TextUtils.isEmpty(imageCode)) {
                    showToast("请输入图形验证码!");
                    return;
                }
                // The new number, not the bound one, goes to the SMS request.
                getSmsCode(newMobile, imageCode);
                break;
            case R.id.btn_commit:
                //绑定新手机
                String newMobile1 = etNewMobile.getText().toString().trim();
                // The checks run in screen order, and the first empty or wrong field stops the
                // submit with its own toast.
                String imageCode1 = etImageCode.getText().toString().trim();
                String smsCode = etSmsCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(newMobile1)) {
                    showToast("请输入要绑定的手机号!");
                    return;
                }
                if (newMobile1.length() != 11) {
                    showToast("手机号格式错误!");
                    return;
                }
                if (TextUtils.isEmpty(imageCode1)) {
                    showToast("请输入图文验证吗!");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    showToast("请输入短信验证码!");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入登录密码!");
                    return;
                }
                // Takes no arguments; it reads the same fields again and trims them the same way.
                bindingMobile();
                break;
        }
    }

    private void getSmsCode(String mobile, String imageCode) {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", "8");
        // type is fixed for this request, and scene matches the value sent with the image-code
        // request.
        params.put("type", "1");
        // With no image-code response with data yet, the request is sent without sessionId.
        if (entity != null && entity.getData() != null) {
            params.put("sessionId", entity.getData().getSessionId());
        }
        params.put("imgCodeKeySign", StringUtil.encryptImgCodeMd5(""));
        // The new number is sent as userName; the currently bound number is not part of this
        // request.
        params.put("userName", mobile);
        params.put("imgCode", imageCode);
        HttpUtil.sendHttpPost(this, Api.SENDSMSCODE, params, new HttpCallback() {
            @Override
            public void onSuccess(String responseData) {
                BaseBean baseBean = GsonUtils.jsonToBean(responseData, BaseBean.class);
                if (1 == baseBean.getCode()) {
                    // Runs for 60000 ms in steps of 1000 ms, which is 60 ticks. Only code 1 starts
                    // it; any other code leaves the link unchanged and shows no toast from here.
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
     * 绑定新手机
     */
    public void bindingMobile() {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        // Token of the stored login. The request carries both this token and the login password
        // typed on the screen.
        params.put("loginToken", MemberUtils.getToken());
        params.put("phone", etNewMobile.getText().toString().trim());
        if (entity != null && entity.getData() != null) {
            params.put("sessionId", entity.getData().getSessionId());
        }
        params.put("imgCode", etImageCode.getText().toString().trim());
        params.put("smsCode", etSmsCode.getText().toString().trim());
        params.put("loginPassword", etPassword.getText().toString().trim());
        HttpUtil.sendHttpPost(this, Api.BINDINGMOBILE, params, new HttpCallback() {
            @Override
            public void onSuccess(String responseData) {
                BaseBean baseBean = GsonUtils.jsonToBean(responseData, BaseBean.class);
                // logOut runs first, and the server message is toasted either way, so the user
                // also sees why a bind failed.
                if (1 == baseBean.getCode()) {
                    //绑定成功,退出登录
                    logOut();
                }
                showToast(baseBean.getMsg());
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
     * 登出
     */
    private void logOut() {
        // The stored user is cleared before MainActivity is opened, and MainActivity receives
        // tab_index 0 in its bundle.
        MemberUtils.cleanUserInfo();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", 0);
        openActivity(MainActivity.class, bundle);
        try {
            //清除WebView的Cookie和缓存
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
            // Deletes the WebView database files by name from the app's databases; deleteDatabase
            // returns false rather than throwing when a file is absent.
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        finish();
    }
}
