/*
 * Lets a logged-in user enter another person's phone number in order to top up for them. onCommit
 * checks that the number is non-empty and exactly 11 characters long, then helpOthersRecharge asks
 * the server whether that phone is registered. A registered phone goes straight to
 * ConfirmHelpOthersRechargeActivity with the phone as an extra; an unregistered one first shows a
 * confirmation dialog whose confirm button opens the same screen. The phone is read from etPhone
 * again at each step rather than stored. The screen closes itself when a
 * HelpOthersRechargeSuccessEvent arrives on the main thread.
 */
package com.brilelin.ecard.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.CheckAccountRegisterEntity;
import com.brilelin.ecard.data.event.HelpOthersRechargeSuccessEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帮好友充值
 */
public class HelpOthersRechargeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_help_others_recharge;
    }

    @Override
    public boolean isUserEventBus() {
        // Returns true, which onMessageEvent below relies on to receive the success event.
        return true;
    }

    @Override
    public void initView() {
        tvTitle.setText("账号输入");
    }

    @OnClick(R.id.tv_recharge_record)
    protected void toRecord(){
        Intent intent = new Intent(this, HelpRechargeRecordActivity.class);
        start(intent);
    }

    @OnClick(R.id.btn_commit)
    protected void onCommit(){
        String phone = etPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            showToast("请输入要充值手机号!");
            return;
        }
        // Only the length is checked: an 11-character entry passes, while a 10-digit one such as
        // 1380013800 is rejected.
        if(phone.length()!=11){
            showToast("手机号格式错误!");
            return;
        }

        helpOthersRecharge();
    }

    /**
     * 帮交通卡用户充值
     */
    private void helpOthersRecharge(){
        showLodingDialog();
        HashMap<String,String> params = new HashMap<>(16);
        params.put("loginToken",MemberUtils.getToken());
        // The phone is read from the field again here rather than passed in, so the request uses
        // whatever the field holds when it is sent.
        params.put("phone",etPhone.getText().toString().trim());
        HttpUtil.sendHttpPost(this, Api.HELPOTHERSRECHARGE, params, new HttpCallback() {
            @Override
            public void onSuccess(String msg) {
                CheckAccountRegisterEntity checkAccountRegisterEntity = GsonUtils.jsonToBean(msg, CheckAccountRegisterEntity.class);
                if(1==checkAccountRegisterEntity.getCode()){
                    // An isRegister of 0 leads to the dialog saying the user is not registered
                    // yet; any other value opens the confirm screen directly.
                    if(checkAccountRegisterEntity.getData().getIsRegister()==0){
                        showDialog();
                    }else{
                        Intent intent= new Intent(HelpOthersRechargeActivity.this,ConfirmHelpOthersRechargeActivity.class);
                        intent.putExtra("phone",etPhone.getText().toString().trim());
                        start(intent);
                    }
                }else{
                    // Any code other than 1 shows the server's message and keeps the user on this
                    // screen.
                    showToast(checkAccountRegisterEntity.getMsg());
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
     * 温馨提示
     */
    private void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("该用户暂未注册，确定要帮他注册并充值？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancelling only closes the dialog, so the user can edit the number and commit
                // again.
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // Confirming takes the same route as a registered phone, with the same phone
                // extra.
                Intent intent= new Intent(HelpOthersRechargeActivity.this,ConfirmHelpOthersRechargeActivity.class);
                intent.putExtra("phone",etPhone.getText().toString().trim());
                start(intent);
            }
        });
        builder.show();
    }
    @OnClick(R.id.iv_back)
    protected void onBack(){
        finish();
    }
    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HelpOthersRechargeSuccessEvent event) {
        // Finishing on success keeps this input screen from reappearing once the recharge is done.
        finish();
    }
}
