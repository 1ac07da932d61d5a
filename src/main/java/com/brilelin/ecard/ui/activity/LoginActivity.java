/*
 * Takes an account and password, posts them with push registration data to the login endpoint, and
 * on success saves the user, handles the remember-password choice, posts a LoginEvent and closes.
 * initView pre-fills the form from the preference keys that the success handler writes.
 * onLoginEvent also finishes this screen when any LoginEvent arrives on the main thread.
 */
package com.brilelin.ecard.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.RegisterEntity;
import com.brilelin.ecard.data.event.LoginEvent;
import com.brilelin.ecard.jpush.JPushUtil;
import com.brilelin.ecard.widget.ClearEditText;
import com.brilelin.ecard.widget.PasswordEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * 账号
     */
    @BindView(R.id.cet_username)
    ClearEditText etUserName;

    /**
     * 密码
     */
    @BindView(R.id.cet_password)
    PasswordEditText etPassword;

    /**
     * 记住密码
     */
    @BindView(R.id.cb_remember_pwd)
    CheckBox cbRememberPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    private boolean isRefreshHome = false;
    private int loginCount = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        isRefreshHome = getIntent().getBooleanExtra("isRefreshHome", false);
        // Empty-string defaults make setSelection(length) place the cursor at 0 on a first launch.
        String userName = SPUtils.getInstance().getString("sp_user_name", "");
        String userPwd = SPUtils.getInstance().getString("sp_user_pwd", "");
        boolean isRemember = SPUtils.getInstance().getBoolean("sp_remember_pwd", false);
        etUserName.setText(userName);
        etUserName.setSelection(userName.length());
        cbRememberPwd.setChecked(isRemember);
        // The saved password is filled in only when the remember flag was stored as true.
        if (isRemember) {
            etPassword.setText(userPwd);
            etPassword.setSelection(userPwd.length());
        }
        tvLogin.setText("登录");
    }

    @OnClick({R.id.tv_forget_password, R.id.tv_register, R.id.tv_login, R.id.iv_logo, R.id.iv_back})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login: {
                // Both values are trimmed before the check, so input of only spaces counts as
                // empty, shows a toast and sends nothing.
                String username = etUserName.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    showToast("请输入账号!");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码!");
                    return;
                }
                doLogin(username, password);
            }
            break;
            case R.id.iv_logo:
                loginCount++;
                break;
            default:
                break;
        }
    }


    /**
     * 登录
     */
    public void doLogin(final String mobile, String password) {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>(16);
        map.put("userName", mobile);
        map.put("passWord", password);
        map.put("scene", "1");
        map.put("jpushRegistrationId", JPushInterface.getRegistrationID(context));
        // If reading or converting the stored tag set throws, the error is only logged and the
        // request goes out without jpushTags.
        try {
            Set<String> stringSet = SPUtils.getInstance().getStringSet("jpush_tag");
            map.put("jpushTags", GsonUtils.listToJsonString(new ArrayList<>(stringSet)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtil.sendHttpPost(this, Api.LOGIN, map, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // The server message is shown either way; a null data object means the login
                // failed, and the screen stays open.
                RegisterEntity entity = GsonUtils.jsonToBean(result, RegisterEntity.class);
                ToastUtils.showShort(entity.getMsg());
                if (entity.getData() != null) {
                    SPUtils.getInstance().put("sp_user_name", etUserName.getText().toString());
                    if (cbRememberPwd.isChecked()) {
                        // When remember is unchecked, any earlier saved password is removed, not
                        // only left unused.
                        SPUtils.getInstance().put("sp_user_pwd", etPassword.getText().toString());
                    } else {
                        SPUtils.getInstance().remove("sp_user_pwd");
                    }
                    SPUtils.getInstance().put("sp_remember_pwd", cbRememberPwd.isChecked());
                    MemberUtils.saveUserInfo(entity.getData());
                    //设置别名信息
                    JPushUtil.saveAlias(context, mobile);

                    // Other screens learn of the login through this event before this screen
                    // closes.
                    EventBus.getDefault().post(new LoginEvent(true, entity.getData()));
                    finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, so the loading dialog opened in doLogin is
                // always dismissed.
                dissmissDialog();
            }
        });
    }

    @Override
    public boolean isUserEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Any LoginEvent closes this screen, including one posted from another screen.
        finish();
    }
}
