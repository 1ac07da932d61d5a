/*
 * Changes the pay password of the logged-in user, verified by an image code and an SMS code for
 * the bound number. initView stores that number from the saved user and requests the image code,
 * keeping the response in entity. The SMS link posts the number and the typed image code with that
 * response's sessionId, and starts a 60-second countdown on code 1. The commit button checks both
 * passwords and both codes, then posts them with the login token; on code 1 the screen closes, and
 * the server message is toasted either way. Every request shows a loading dialog that onFinished
 * dismisses.
 */
package com.brilelin.ecard.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 修改支付密码
 */
public class ModifyPayPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.et_image_code)
    EditText etImageCode;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.iv_image_code)
    ImageView ivImageCode;
    @BindView(R.id.tv_sms_code)
    TextView tvSmsCode;

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;

    /**
     * Latest image-code response, null before the first one arrives. It is overwritten on every
     * response and read for the sessionId by the SMS and update requests.
     */
    private ImageCodeEntity entity;
    private TimeButton timeButton;
    /**
     * Bound phone number copied from the saved user in initView; it becomes the SMS userName and
     * cannot be edited on this screen.
     */
    private String mobile;


    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_modify_pay_password;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_change_payment_password);
        UserInfoBean userInfo = MemberUtils.getUserInfo();
        // Read once here, so later changes to the saved user are not seen while this activity
        // stays open.
        mobile = userInfo.getPhone();
        tvPhoneNumber.setText(mobile);
        // Requested on start so that a sessionId is normally present before the SMS step.
        getImageCode();
    }

    @OnClick({R.id.iv_back,R.id.btn_commit,R.id.tv_sms_code,R.id.iv_image_code})
    protected void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sms_code:
                //获取验证码
                if (TextUtils.isEmpty(mobile)) {
                    // Covers a saved user without a phone, since this screen has no field for
                    // entering a number.
                    showToast("手机号为空!");
                    return;
                }
                String imageCode = etImageCode.getText().toString().trim();
                if (TextUtils.isEmpty(imageCode)) {
                    showToast("请输入图形验证码!");
                    return;
                }
                getSmsCode(mobile, imageCode);
                break;
            case R.id.iv_image_code:
                //获取图形验证码
                getImageCode();
                break;
            case R.id.btn_commit:
                //确认
                String password = etPassword.getText().toString().trim();
                // The password checks come first, so when every field is empty the toast asks for
                // the password.
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码!");
                    return;
                }
                String confirmPassword = etConfirmPassword.getText().toString().trim();
                if (TextUtils.isEmpty(confirmPassword)) {
                    showToast("请输入确认密码!");
                    return;
                }
                // Both values were trimmed before comparing: "1234 " and "1234" match, while
                // "1234" and "1243" are rejected.
                if (!password.equals(confirmPassword)) {
                    showToast("确认密码错误，请重新输入!");
                    return;
                }
                String imageCode1 = etImageCode.getText().toString().trim();
                if (TextUtils.isEmpty(imageCode1)) {
                    showToast("请输入图形验证码!");
                    return;
                }
                String smsCode = etSmsCode.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    showToast("请输入短信验证码!");
                    return;
                }
                updatePayPassword();
                break;
        }
    }

    /**
     * 获取图形验证码
     */
    private void getImageCode() {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        // Same scene value as the SMS request below; it differs from the value
        // ModifyMobileActivity sends.
        params.put("scene", "7");
        HttpUtil.sendHttpPost(this, Api.GETIMGCODE, params, new HttpCallback() {
            @Override
            public void onSuccess(String responseData) {
                // Stored before its code is checked, so a failed refresh replaces the sessionId
                // source while the earlier picture stays on screen.
                entity = GsonUtils.jsonToBean(responseData, ImageCodeEntity.class);
                if (1 == entity.getCode()) {
                    if (entity.getData() != null) {
                        ImageDisplayUtil.display(ModifyPayPasswordActivity.this, entity.getData().getImgCodeUrl(), ivImageCode);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failures only show a toast; entity keeps its previous value in that case.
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
     * 发送短信验证码
     *
     * @param mobile    手机号
     * @param imageCode 图形验证码
     */
    private void getSmsCode(String mobile, String imageCode) {
        //获取短信验证码
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", "7");
        params.put("type", "1");
        // With no image-code response with data yet, the request is sent without sessionId.
        if (entity != null && entity.getData() != null) {
            params.put("sessionId", entity.getData().getSessionId());
        }
        params.put("imgCodeKeySign", StringUtil.encryptImgCodeMd5(""));
        // userName is always the stored bound number, never a typed one.
        params.put("userName", mobile);
        params.put("imgCode", imageCode);
        HttpUtil.sendHttpPost(this, Api.SENDSMSCODE, params, new HttpCallback() {
            @Override
            public void onSuccess(String responseData) {
                BaseBean baseBean = GsonUtils.jsonToBean(responseData, BaseBean.class);
                if (1 == baseBean.getCode()) {
                    // 60000 ms in total with a tick every 1000 ms. A response code other than 1
                    // starts nothing and shows no toast.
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

    /*
     *修改支付密码
     */
    private void updatePayPassword() {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>(16);
        // Identifies the logged-in user; no login password is sent with this request.
        map.put("loginToken", MemberUtils.getToken());
        // Only the new password is sent; etConfirmPassword is used solely for the equality check
        // in onClick.
        map.put("payPassWord", etPassword.getText().toString().trim());
        // Taken from the latest image-code response, so refreshing the picture after sending the
        // SMS changes the session sent here. Without one with data, no sessionId is sent.
        if (entity != null && entity.getData() != null) {
            map.put("sessionId", entity.getData().getSessionId());
        }
        map.put("imgCode", etImageCode.getText().toString().trim());
        map.put("smsCode", etSmsCode.getText().toString().trim());
        HttpUtil.sendHttpPost(this, Api.UPDATEPAYPASSWORD, map, new HttpCallback() {
            @Override
            public void onSuccess(String responseData) {
                BaseBean baseBean = GsonUtils.jsonToBean(responseData, BaseBean.class);
                // Only code 1 closes the screen; on any other code the form stays filled so the
                // user can correct it and retry.
                if (1 == baseBean.getCode()) {
                    finish();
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

}
