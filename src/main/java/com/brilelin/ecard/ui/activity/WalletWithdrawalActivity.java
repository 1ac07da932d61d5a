/*
 * Lets the user withdraw merchant-wallet money to a bound bank card. setListeners starts
 * getConfirmInfo, which loads the card, the available balance and the fee ratio, storing
 * totalAmount and feeRatio for later checks. As the amount field changes, onTextChanged previews
 * the fee from feeRatio. Tapping withdraw checks the amount against totalAmount and opens
 * PayPwdFragment; the password comes back through onInputFinish, and deposit sends it with the
 * amount. A successful withdrawal posts RefreshDataEvent, then opens the withdrawal-log detail
 * page or closes.
 */
package com.brilelin.ecard.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.data.entity.DepositConfirmInfoEntity;
import com.brilelin.ecard.data.entity.DepositSuccessEntity;
import com.brilelin.ecard.data.event.RefreshDataEvent;
import com.brilelin.ecard.ui.fragment.PayPwdFragment;
import com.brilelin.ecard.view.PayPwdView;
import com.brilelin.ecard.widget.ClearEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WalletWithdrawalActivity extends BaseActivity implements
        TextWatcher, PayPwdView.InputCallBack {

    @BindView(R.id.iv_bank_logo)
    ImageView ivBankLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.cet_amount)
    ClearEditText cetAmount;
    @BindView(R.id.tv_poundage)
    TextView tvPoundage;
    @BindView(R.id.tv_withdrawal)
    TextView tvWithdrawal;
    @BindView(R.id.tv_poundage_ratio)
    TextView tvPoundageRatio;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    /**
     * Created on the first withdrawal attempt and reused for later ones, each time with fresh
     * arguments.
     */
    private PayPwdFragment payPwdFragment;
    /**
     * Fee fraction from the server, set in initData. It stays 0 until the confirm info arrives, so
     * the fee preview reads zero before then.
     */
    private float feeRatio;
    /**
     * Merchant balance from the server and the upper limit for a withdrawal; 0 until the confirm
     * info loads.
     */
    private double totalAmount;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wallet_withdrawal;
    }

    @Override
    public boolean isUserEventBus() {
        // False because this screen only posts events and has no subscriber method.
        return false;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_withdrawal);
    }

    @Override
    protected void setListeners() {
        cetAmount.addTextChangedListener(this);

        // The confirm-info request starts here, after the text listener is attached, so the card
        // and balance load as the screen is set up.
        getConfirmInfo();
    }

    @OnClick({R.id.iv_back, R.id.tv_poundage, R.id.tv_withdrawal})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_withdrawal:
                String amount = cetAmount.getText().toString();
                double amountValue;
                // Input that fails the check shows a toast and returns. The 0 assigned to
                // amountValue is never read.
                if (StringUtil.isNumber(amount, 100)) {
                    amountValue = Double.valueOf(amount);
                } else {
                    amountValue = 0;
                    ToastUtils.showShort(R.string.str_input_withdrawal_amount_true);
                    return;
                }

                // Only an amount strictly above the balance is refused. With a balance of 50.00,
                // an input of 60 shows the low-balance toast, while 50 goes on to the password
                // dialog.
                if (amountValue > totalAmount) {
                    ToastUtils.showShort(R.string.str_lack_balance);
                } else {
                    // The dialog only displays the formatted amount; deposit re-reads the field
                    // for the value it actually sends.
                    showPayPwd(getString(R.string.str_withdrawal), StringUtil.getRMB(amount));
                }
                break;
            default:
                break;
        }
    }

    private void showPayPwd(String title, String amount) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("amount", amount);

        if (payPwdFragment == null) {
            payPwdFragment = new PayPwdFragment();
        }
        // New arguments replace the previous ones on the reused fragment, so the title and amount
        // always match the current attempt.
        payPwdFragment.setArguments(bundle);
        // The activity registers itself so that the finished password arrives in onInputFinish.
        payPwdFragment.setPaySuccessCallBack(this);
        payPwdFragment.show(getSupportFragmentManager(), "Pay");
    }

    @Override
    public void onInputFinish(String password) {
        // An empty password sends no request.
        if (!StringUtils.isEmpty(password)) {
            deposit(password);
        }
    }

    private void getConfirmInfo() {
        // The loading dialog stays up until onFinished dismisses it.
        showLodingDialog();

        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("scene", "2");
        HttpUtil.sendHttpPost(this, Api.CONFIRMPOSDEPOSIT, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                DepositConfirmInfoEntity entity = GsonUtils.jsonToBean(response,
                        DepositConfirmInfoEntity.class);
                // Without data, the card views stay blank and totalAmount and feeRatio stay 0.
                if (entity.getData() != null) {
                    initData(entity.getData());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The screen cannot proceed without the card and balance, so both a failure and an
                // error close it.
                showToast(msg);
                finish();
            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showShort(R.string.data_error);
                finish();
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    private void initData(DepositConfirmInfoEntity.DataBean entity) {
        if (entity.getCard() != null) {
            DepositConfirmInfoEntity.DataBean.CardBean card = entity.getCard();
            ImageDisplayUtil.display(context, card.getIcon(), ivBankLogo, R.drawable.img_bg_default);
            // Bank name and account holder are joined by a tab character.
            String name = card.getBankName() + "\t" + card.getUserName();
            tvName.setText(name);
            tvNum.setText(card.getTailNumber());
        }

        // The balance is parsed into totalAmount for the limit check and shown to the user as
        // received.
        totalAmount = Double.valueOf(entity.getMerchantBalance());
        tvBalance.setText(getString(R.string.str_wallet_merchants_balance_total, entity
                .getMerchantBalance()));
        feeRatio = entity.getBalanceRatio();
        // The float is converted straight to text: a ratio of 0.05f becomes 5.0 and shows as
        // "5.0%".
        String ratio = feeRatio * 100 + "%";
        tvPoundageRatio.setText(getString(R.string.str_additional_deduction_fee, ratio));
    }

    private void deposit(String payPwd) {
        showLodingDialog();

        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("type", "1");
        // The trimmed text is sent as entered, not the parsed double used for the balance check.
        params.put("money", cetAmount.getText().toString().trim());
        params.put("payPwd", payPwd);
        params.put("scene", "2");
        HttpUtil.sendHttpPost(this, Api.POSDEPOSIT, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                DepositSuccessEntity entity = GsonUtils.jsonToBean(response, DepositSuccessEntity
                        .class);
                // The refresh event is posted before the response data is examined, so listening
                // screens reload even when no log id comes back.
                EventBus.getDefault().post(new RefreshDataEvent(true));
                // The password dialog is dismissed only if it exists and is still showing.
                if (payPwdFragment != null && payPwdFragment.getDialog() != null && payPwdFragment
                        .getDialog().isShowing()) {
                    payPwdFragment.dismiss();
                }
                showToast(entity.getMsg());
                // With data, the detail page address is H5.WITHDRAW_LOG_DETAIL followed by the log
                // id, and this screen is replaced; without data it simply closes.
                if (entity.getData() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", H5.WITHDRAW_LOG_DETAIL +
                            entity.getData().getLogId());
                    openActivityThenKill(WebViewActivity.class, bundle);
                } else {
                    finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure only the message is shown; this screen stays open so the user can try
                // again.
                showToast(msg);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: input "33.33" with feeRatio 0.006 gives 0.19998, which rounds up to "0.2" under
        // the "#0.##" pattern and is then formatted by getRMB.
        if (StringUtil.isNumber(s.toString(), 100)) {
            try {
                // String.valueOf(feeRatio) gives BigDecimal the float's short decimal form, such
                // as "0.006", instead of its exact binary value.
                BigDecimal poundage = new BigDecimal(s.toString()).multiply(new BigDecimal(String.valueOf(feeRatio)));
                DecimalFormat df = new DecimalFormat("#0.##");
                // RoundingMode.UP rounds any fraction beyond two decimals away from zero, so the
                // shown fee is never below the exact product.
                df.setRoundingMode(RoundingMode.UP);
                tvPoundage.setText(StringUtil.getRMB(df.format(poundage)));
            } catch (Exception e) {
                // Any parsing or formatting failure is logged and the fee falls back to ¥0.00.
                LogUtils.e(e.getMessage());
                tvPoundage.setText("¥0.00");
            }
        } else {
            // Empty input, or input that fails the number check, shows a zero fee.
            tvPoundage.setText("¥0.00");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
