/*
 * Runs account sign-up in three server round trips. On start it fetches an image captcha and keeps
 * the response in entity. The SMS-code button checks the phone and captcha, requests a text code,
 * and on success starts a countdown on that button. The register button checks every field and
 * posts them together with the captcha's sessionId. Each request shows a loading dialog and closes
 * it in onFinished, and tapping the captcha image fetches a new captcha that replaces entity.
 */
package com.brilelin.ecard.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.base.BaseBean;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.ImageCodeEntity;
import com.brilelin.ecard.data.entity.RegisterEntity;
import com.brilelin.ecard.widget.TimeButton;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_username)
    EditText        etUserName;
    @BindView(R.id.et_password)
    EditText        etPassword;
    @BindView(R.id.et_confirm_password)
    EditText        etConfirmPassword;
    @BindView(R.id.et_image_code)
    EditText        etImageCode;
    @BindView(R.id.et_sms_code)
    EditText        etSmsCode;
    @BindView(R.id.et_invite_username)
    EditText        etInviteUserName;
    @BindView(R.id.iv_image_code)
    ImageView       ivImageCode;
    @BindView(R.id.tv_sms_code)
    TextView        tvSmsCode;
    @BindView(R.id.tv_title)
    TextView        tvTitle;
    /**
     * This is the latest image-captcha response. Its sessionId links the SMS and register requests
     * to that captcha, so a refresh changes which session they use.
     */
    private ImageCodeEntity entity;
    /**
     * It is created only after a successful SMS request, and onDestroy cancels it if it was set.
     */
    private TimeButton      timeButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_registered_account);
        // The first captcha is loaded as soon as the views are ready, so the user can type its
        // code.
        getImageCode();
    }

    @OnClick({R.id.iv_back, R.id.btn_register, R.id.iv_image_code,R.id.tv_sms_code})
    protected void onClick(View view) {
        // Only the four view ids listed in the annotation reach this switch.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_image_code:
                getImageCode();
                break;
            case R.id.tv_sms_code:
                // Only the phone and the captcha are needed at this step, and the other fields are
                // checked at registration.
                String username = etUserName.getText().toString().trim();
                String imageCode = etImageCode.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    showToast("请输入您的手机号!");
                    return;
                }
                if (TextUtils.isEmpty(imageCode)) {
                    showToast("请输入图形验证码!");
                    return;
                }
                // The request reads the sessionId from entity, so it pairs with the most recently
                // fetched captcha.
                getSmsCode(username, imageCode);
                break;
            case R.id.btn_register:
                String userName = etUserName.getText().toString().trim();
                String verifyImgCode = etImageCode.getText().toString().trim();
                String loginPwd = etPassword.getText().toString().trim();
                String pwdConfirm = etConfirmPassword.getText().toString().trim();
                String inviterPhone = etInviteUserName.getText().toString().trim();
                String smsCode = etSmsCode.getText().toString().trim();
                // The checks stop at the first empty or mismatched field, so each tap shows at
                // most one toast. The inviter phone is required, not optional.
                if (TextUtils.isEmpty(userName)) {
                    showToast("请输入您的手机号!");
                    return;
                }
                if (TextUtils.isEmpty(loginPwd)) {
                    showToast("请输入密码!");
                    return;
                }

                if (TextUtils.isEmpty(pwdConfirm)) {
                    showToast("请再次输入密码!");
                    return;
                }

                // The comparison uses the trimmed values, so two passwords that differ only by
                // surrounding spaces count as equal.
                if (!loginPwd.equals(pwdConfirm)) {
                    showToast("确认密码错误，请重新输入!");
                    return;
                }

                if (TextUtils.isEmpty(inviterPhone)) {
                    showToast("请输入推荐人手机号!");
                    return;
                }

                if (TextUtils.isEmpty(verifyImgCode)) {
                    showToast("请输入图形验证码!");
                    return;
                }

                if (TextUtils.isEmpty(smsCode)) {
                    showToast("请输入短信验证码!");
                    return;
                }
                // Without a loaded image-code response with data, the sessionId is left out (null
                // values are not sent), as in getSmsCode.
                doRegister(userName, loginPwd, inviterPhone, "1", verifyImgCode, smsCode,
                        entity != null && entity.getData() != null ? entity.getData().getSessionId() : null, "");
                break;
        }
    }

    private void getImageCode() {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("scene", "1");
        HttpUtil.sendHttpPost(this, Api.GETIMGCODE, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // entity is replaced even when data is absent. In that case ivImageCode keeps its
                // previous picture while later requests omit the sessionId.
                entity = GsonUtils.jsonToBean(response, ImageCodeEntity.class);
                if (entity.getData() != null) {
                    ImageDisplayUtil.display(RegisterActivity.this, entity.getData().getImgCodeUrl(), ivImageCode);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // This closes the dialog opened at the start of getImageCode, and the other two
                // requests follow the same pattern.
                dissmissDialog();
            }
        });
    }


    private void getSmsCode(String username, String imageCode) {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", "1");
        params.put("type", "1");
        // Without an image-code response with data, sessionId is left out of the request rather
        // than failing here.
        if (entity != null && entity.getData() != null) {
            params.put("sessionId", entity.getData().getSessionId());
        }
        params.put("imgCodeKeySign", StringUtil.encryptImgCodeMd5(""));
        params.put("userName", username);
        params.put("imgCode", imageCode);
        HttpUtil.sendHttpPost(this, Api.SENDSMSCODE, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // This local shadows the captcha field, and only its code is read. The countdown
                // starts only when the code is 1, and any other code leaves the button unchanged
                // with no message.
                BaseBean entity = GsonUtils.jsonToBean(response, BaseBean.class);
                if (1 == entity.getCode()) {
                    // The countdown is built on tvSmsCode with 60000 and 1000. Each successful
                    // send creates a new one, and the field keeps only the latest for onDestroy.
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

    private void doRegister(String phone, String password, String inviterPhone, String scene, String verifyImgCode,
                            String smsCode, String sessionId, String invCode) {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("phone", phone);
        params.put("passWord", password);
        params.put("inviterPhone", inviterPhone);
        params.put("scene", scene);
        params.put("verifyImgCode", verifyImgCode);
        params.put("verifySmsCode", smsCode);
        params.put("sessionId", sessionId);
        HttpUtil.sendHttpPost(this, Api.USERREGISTER, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The server message is toasted in every successful response. The screen closes
                // only when the response carries data, so a rejected registration keeps the user's
                // input for correction.
                RegisterEntity entity = GsonUtils.jsonToBean(response, RegisterEntity.class);
                ToastUtils.showShort(entity.getMsg());
                if (entity.getData() != null) {
                    finish();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when no SMS send has succeeded; otherwise the countdown is cancelled along
        // with the screen.
        if (timeButton != null) {
            timeButton.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind links the annotated fields and click handlers to this activity's views,
        // so it runs after super.onCreate rather than before.
        ButterKnife.bind(this);
    }
}
