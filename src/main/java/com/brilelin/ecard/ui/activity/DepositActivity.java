/*
 * Runs a withdrawal screen. It loads the bank card, balance, coupon count and fee ratios from the
 * confirm endpoint, previews the fee as an amount is typed, and accepts only positive multiples of
 * 100. It then asks for the payment password in PayPwdFragment and posts the withdrawal. The
 * entity field holds the confirm response, and every fee calculation reads it, returning early
 * until it has data. The balance radio button chooses which ratio and which type code apply. The
 * password dialog calls back into onInputFinish, which sends the request, and a success stores the
 * new balances and closes the screen.
 */
package com.brilelin.ecard.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.data.entity.DepositConfirmInfoEntity;
import com.brilelin.ecard.data.entity.DepositSuccessEntity;
import com.brilelin.ecard.ui.fragment.PayPwdFragment;
import com.brilelin.ecard.view.PayPwdView;
import com.brilelin.ecard.widget.CustomerTextChangeListener;

import java.util.HashMap;

public class DepositActivity extends BaseActivity implements PayPwdView.InputCallBack, CustomerTextChangeListener.OnTextChangeListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_balance)
    RadioButton rbBalance;
    @BindView(R.id.rb_traffic_count)
    RadioButton rbTrafficCount;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_actual_account)
    TextView tvActualAccount;
    @BindView(R.id.tv_extra_cost)
    TextView tvExtraCost;
    @BindView(R.id.iv_bank_logo)
    ImageView ivBankLogo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_tail_number)
    TextView tvTailNumber;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_extra_ratio)
    TextView tvExtraRatio;
    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;

    /**
     * Null until getConfirmInfo succeeds, so every reader checks both it and its data first.
     */
    private DepositConfirmInfoEntity entity;

    /**
     * Created once and reused, so repeated taps show the same dialog with fresh arguments.
     */
    private PayPwdFragment payPwdFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_deposit;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_withdrawal);
        // Balance starts selected, so deposit sends type "1" unless the coupon button is checked.
        rbBalance.setChecked(true);
        getConfirmInfo();
        // The listener is built with this activity as its callback, so afterChanged below
        // recomputes the preview on every edit.
        CustomerTextChangeListener listener =new CustomerTextChangeListener(etMoney, this);
        etMoney.addTextChangedListener(listener);
    }

    @OnClick(R.id.btn_deposit)
    protected void onDeposit(){
        String money=etMoney.getText().toString().trim();
        // An empty box shows a toast that names the selected kind and leaves the text untouched.
        if (TextUtils.isEmpty(money)){
            if (rbBalance.isChecked()){
                showToast("请输入余额!");
            }else {
                showToast("请输入交通券!");
            }
            return;
        }
        // For example, 50 fails the first check, 250 fails the second because 250 % 100 is 50, and
        // 300 passes. Both failures clear the box, which makes afterChanged reset the previews to
        // 0.00.
        int amount=Integer.parseInt(money);
        if (amount<100){
            if (rbBalance.isChecked()){
                showToast("请输入整百余额!");
            }else {
                showToast("请输入整百交通券!");
            }
            etMoney.setText("");
            return;
        }
        if (amount%100!=0){
            if (rbBalance.isChecked()){
                showToast("请输入整百余额!");
            }else {
                showToast("请输入整百交通券!");
            }
            etMoney.setText("");
            return;
        }
        // The dialog shows the amount formatted by StringUtil.getRMB, while deposit reads the box
        // again rather than using this value.
        showPayPwd(getString(R.string.str_withdrawal), StringUtil.getRMB(money));
    }

    /**
     * 显示支付密码弹窗
     */
    private void showPayPwd(String title, String amount) {
        Bundle bundle=new Bundle();
        bundle.putString("title",title);
        bundle.putString("amount",amount);
        if (payPwdFragment == null) {
            payPwdFragment = new PayPwdFragment();
        }
        payPwdFragment.setArguments(bundle);
        // Registers this activity so that onInputFinish receives the entered password.
        payPwdFragment.setPaySuccessCallBack(this);
        payPwdFragment.show(getSupportFragmentManager(), "Pay");
    }

    @Override
    public void onInputFinish(String result) {
        // An empty result is ignored and the dialog is left as it is.
        if (!StringUtils.isEmpty(result)){
            deposit(result);
        }
    }

    /**
     * 确认数据
     */
    private void getConfirmInfo(){
        showLodingDialog();
        HashMap<String ,String> param =new HashMap<>(16);
        param.put("loginToken", MemberUtils.getToken());
        // Scene "1" is sent to both the confirm and the withdrawal endpoints.
        param.put("scene","1");
        HttpUtil.sendHttpPost(this, Api.CONFIRMPOSDEPOSIT, param, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                entity=GsonUtils.jsonToBean(result, DepositConfirmInfoEntity.class);
                // Without data the labels keep their layout text; the card block is filled only
                // when a card is present.
                if (entity.getData()!=null){
                    if (entity.getData().getCard()!=null) {
                        ImageDisplayUtil.display(DepositActivity.this, entity.getData().getCard().getIcon(), ivBankLogo);
                        tvBankName.setText(entity.getData().getCard().getBankName());
                        tvAccount.setText(entity.getData().getCard().getUserName());
                        tvTailNumber.setText(entity.getData().getCard().getTailNumber());
                    }
                    rbBalance.setText("余额( "+entity.getData().getBalance()+" )");
                    rbTrafficCount.setText("交通券( "+entity.getData().getCouponCount()+" )");
                    tvIncome.setText("账户收益余额"+entity.getData().getBalance()+"元");
                    // The ratio is a fraction scaled to a percent: a ratio of 0.5 prints as 50.0.
                    tvExtraRatio.setText("额外手续费 ("+entity.getData().getBalanceRatio() * 100f+"% )");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the loading dialog shown at the start of this request.
                dissmissDialog();
            }
        });
    }

    @OnClick(R.id.tv_selected_balance)
    protected void onSelectedBalance(){
        // The labels switch even before the confirm data arrives; the fee line needs both that
        // data and an amount.
        etMoney.setHint("请输入整百余额");
        tvMoneyTitle.setText("金额");
        // confirm info not loaded yet or failed
        if (entity == null || entity.getData() == null) {
            return;
        }
        tvIncome.setText("账户收益余额"+entity.getData().getBalance()+"元");
        tvExtraRatio.setText("额外手续费 ("+entity.getData().getBalanceRatio() * 100f+"% )");
        String money =etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)){
            return;
        }
        int val=Integer.parseInt(money);
        // The fee is ratio times amount: with a ratio of 0.01 and 300 typed, the fee is 3,
        // formatted by StringUtil.getValueDecimalPoint.
        tvExtraCost.setText(StringUtil.getValueDecimalPoint(entity.getData().getBalanceRatio() * val));
    }

    @OnClick(R.id.tv_select_coupon)
    protected void onSelectedCoupon(){
        etMoney.setHint("请输入整百交通券");
        tvMoneyTitle.setText("交通券");
        // confirm info not loaded yet or failed
        if (entity == null || entity.getData() == null) {
            return;
        }
        // Mirrors onSelectedBalance, using the coupon count and the coupon ratio instead.
        tvIncome.setText("账户余额交通券"+entity.getData().getCouponCount()+"元");
        tvExtraRatio.setText("额外手续费 ("+entity.getData().getCouponRatio() * 100f+"% )");
        String money =etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)){
            return;
        }
        int val=Integer.parseInt(money);
        tvExtraCost.setText(StringUtil.getValueDecimalPoint(entity.getData().getCouponRatio() * val));
    }

    /**
     * 提现
     */
    private void deposit(String payPwd){
        showLodingDialog();
        HashMap<String ,String> param =new HashMap<>(16);
        param.put("loginToken", MemberUtils.getToken());
        // "1" means balance and "2" means coupon, taken from the radio state at the moment the
        // password is entered.
        param.put("type",rbBalance.isChecked()? "1":"2");
        // The amount is read from the box again, not taken from the value checked in onDeposit.
        param.put("money",etMoney.getText().toString().trim());
        param.put("payPwd",payPwd);
        param.put("scene","1");
        HttpUtil.sendHttpPost(this, Api.POSDEPOSIT, param, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                DepositSuccessEntity depositSuccessEntity=GsonUtils.jsonToBean(result,DepositSuccessEntity.class);
                if (depositSuccessEntity.getData()!=null){
                    // The new balance and available ticket count are stored in preferences under
                    // the Constant keys.
                    SPUtils.getInstance().put(Constant.BALANCE,depositSuccessEntity.getData().getBalance());
                    SPUtils.getInstance().put(Constant.AVAILABLETICKET,depositSuccessEntity.getData().getAvailableTicket());
                }
                // The dialog is dismissed only if it exists and is still showing; the toast and
                // finish follow whether or not data came back.
                if (payPwdFragment!=null&&payPwdFragment.getDialog() != null && payPwdFragment.getDialog().isShowing()) {
                    payPwdFragment.dismiss();
                }
                showToast(depositSuccessEntity.getMsg());
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the password dialog stays open, so the user can try again.
                showToast(msg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dissmissDialog();
            }
        });
    }

    @OnClick(R.id.iv_back)
    protected void onBack(){
        finish();
    }

    @Override
    public void before(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterChanged(Editable s) {
        // Reads the box rather than s; both hold the same text here.
        String money =etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)){
            // An empty box resets both preview lines to 0.00.
            tvActualAccount.setText("0.00");
            tvExtraCost.setText("0.00");
            return;
        }
        // The actual amount echoes the typed text, so it updates even before the confirm data
        // loads.
        tvActualAccount.setText(money);
        // confirm info not loaded yet or failed
        if (entity == null || entity.getData() == null) {
            return;
        }
        int val=Integer.parseInt(money);
        // Uses the ratio of the checked radio button: 200 with a ratio of 0.02 gives a fee of 4.
        if(rbBalance.isChecked()) {//余额
            tvExtraCost.setText(StringUtil.getValueDecimalPoint(entity.getData().getBalanceRatio() * val));
        }else{
            tvExtraCost.setText(StringUtil.getValueDecimalPoint(entity.getData().getCouponRatio() * val));
        }
    }

}
