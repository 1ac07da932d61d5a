/*
 * Collects a cardholder name, bank name, branch and card number, then asks for a payment password
 * in a bottom sheet and posts all of these with the login token to the POS bank card endpoint.
 * onBind checks each field in screen order and stops at the first blank one with a toast. The
 * password sheet opens only when all four fields have text. When the password widget reports
 * completion, onComplete sends the request. On success the activity stores a bound flag in
 * SPUtils, posts two EventBus events, may open DepositActivity, and finishes.
 */
package com.brilelin.ecard.ui.activity;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.base.BaseBean;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.data.event.BindBankCardSuccessEvent;
import com.brilelin.ecard.data.event.RefreshDataEvent;
import com.brilelin.ecard.widget.PasswordInputView;
import com.brilelin.ecard.widget.SoftInputUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnCompleteListener so the password widget can hand the entered password back through
 * onComplete.
 */
public class BindBankCardActivity extends BaseActivity implements PasswordInputView.OnCompleteListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_bank_card)
    EditText etBankCard;
    @BindView(R.id.et_bank_branch)
    EditText etBankBranch;
    @BindView(R.id.et_card_no)
    EditText etCardNo;

    /**
     * Created on the first call to showPasswordView and reused on later calls; dismissed by the
     * close icon or after a successful bind.
     */
    private BottomSheetDialog dialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    public boolean isUserEventBus() {
        // Returns false: the activity posts events in bindPosBankCard but declares no @Subscribe
        // method of its own.
        return false;
    }

    @Override
    public void initView() {
        tvTitle.setText("绑定POS机银行卡");
    }

    @OnClick(R.id.iv_back)
    protected void onBack() {
        finish();
    }

    @OnClick(R.id.btn_bind)
    protected void onBind() {
        // Each value is trimmed before the check, so a field holding only spaces counts as empty
        // and blocks the bind the same way.
        if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            showToast("请输入持卡人姓名!");
            return;
        }
        if (TextUtils.isEmpty(etBankCard.getText().toString().trim())) {
            showToast("请输入银行名称!");
            return;
        }
        if (TextUtils.isEmpty(etBankBranch.getText().toString().trim())) {
            showToast("请输入银行支行!");
            return;
        }
        if (TextUtils.isEmpty(etCardNo.getText().toString().trim())) {
            showToast("请输入银行卡号!");
            return;
        }
        // Reached only when all four trimmed fields are non-empty.
        showPasswordView();
    }

    private void showPasswordView() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_input_password, null);
        // The dialog and its content view are set up only once, so a second tap on bind shows the
        // same sheet again instead of building a new one.
        if (dialog == null) {
            dialog = new BottomSheetDialog(this);
            dialog.setContentView(dialogView);
        }
        PasswordInputView passwordInputView = dialogView.findViewById(R.id.passwordInputView);
        passwordInputView.addOnCompleteListener(this);
        dialog.show();
        // The soft keyboard is requested 200 ms after the sheet is shown, from a java.util.Timer
        // task.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput(BindBankCardActivity.this);
            }
        }, 200);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onComplete(String pwd) {
        // The password string is passed on unchanged and sent as payPwd.
        bindPosBankCard(pwd);
    }

    private void bindPosBankCard(String pwd) {
        // The loading dialog opened here is closed in onFinished below.
        showLodingDialog();
        // The four values are read from the edit texts again at send time and trimmed the same way
        // onBind checked them.
        Map<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("userName", etUserName.getText().toString().trim());
        params.put("bankName", etBankCard.getText().toString().trim());
        params.put("branchName", etBankBranch.getText().toString().trim());
        params.put("cardNo", etCardNo.getText().toString().trim());
        params.put("payPwd", pwd);
        HttpUtil.sendHttpPost(this, Api.BINDPOSBANKCARD, params, new HttpCallback() {
            @Override
            public void onSuccess(String resultStr) {
                BaseBean baseBean = GsonUtils.jsonToBean(resultStr, BaseBean.class);
                showToast(baseBean.getMsg());
                // Stores 1 under ISBINGINGBANKCARD so code that reads this SPUtils key sees the
                // POS card as bound.
                SPUtils.getInstance().put(Constant.ISBINGINGBANKCARD, 1);
                // BindBankCardBeforeActivity subscribes to this event and finishes itself, and
                // RefreshDataEvent(true) tells other subscribers to reload their data.
                EventBus.getDefault().post(new BindBankCardSuccessEvent());
                EventBus.getDefault().post(new RefreshDataEvent(true));
               // DepositActivity is opened only when BIND_FROM holds 1. For any other stored
               // value, this screen just finishes and returns to the one below it.
               if (SPUtils.getInstance().getInt(Constant.BIND_FROM) == 1) {
                   Intent intent = new Intent(BindBankCardActivity.this, DepositActivity.class);
                   start(intent);
               }
                dialog.dismiss();
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the sheet and the screen stay open, so the user can enter the
                // password again.
                showToast(msg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the loading dialog opened at the start of bindPosBankCard.
                dissmissDialog();
            }
        });
    }
}
