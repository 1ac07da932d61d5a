/*
 * Runs a recharge screen that buys traffic tickets (typeId 1) or stock rights (typeId 2) through
 * balance, WeChat or Alipay payment. initView fetches the locked tickets, balance, conversion
 * ratios and allowed pay types, and typing an amount previews the converted counts. onCommit
 * validates the amount, and commitRecharge creates an order whose response is kept in the entity
 * field. Balance payment then asks for a password in a bottom sheet, while Alipay runs on a worker
 * thread and reports back through mHandler; both end in verifyPayResult. A successful verification
 * posts TrafficRechargeSuccessEvent, which this screen also receives to finish itself.
 */
package com.brilelin.ecard.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.CommitPayEntity;
import com.brilelin.ecard.data.entity.ConfirmTrafficTicketEntity;
import com.brilelin.ecard.data.entity.PaySuccessInfoEntity;
import com.brilelin.ecard.data.entity.PayTypeModel;
import com.brilelin.ecard.data.event.TrafficRechargeSuccessEvent;
import com.brilelin.ecard.ui.adapter.PayTypeListAdapter;
import com.brilelin.ecard.widget.CustomerTextChangeListener;
import com.brilelin.ecard.widget.PasswordInputView;
import com.brilelin.ecard.widget.SoftInputUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交通劵兑换
 */

public class ConfirmTrafficTicketActivity extends BaseActivity implements PayTypeListAdapter.OnChangePayTypeListener, CustomerTextChangeListener.OnTextChangeListener, PasswordInputView.OnCompleteListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_lock_traffic_ticket)
    TextView tvLockTrafficTicket;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_input_money)
    EditText etInputMoney;
    @BindView(R.id.recyclerPayTypeList)
    RecyclerView recyclerPayTypeList;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.tv_stock_rights_count)
    TextView tvStockRightsCount;
    @BindView(R.id.stock_rights_layout)
    LinearLayout stockRightsLayout;
    private PayTypeListAdapter adapter;
    /**
     * Order response stored by commitRecharge; onComplete and mHandler later read its order id and
     * pay sign from it, so it must be set before either of them runs.
     */
    private CommitPayEntity entity;
    /**
     * Stays -1 until the setup response supplies pay types or the adapter reports a choice, and
     * onCommit refuses to continue while it is -1.
     */
    private int payType = -1;//支付方式，0 М钱包，1 微信，2 支付宝
    private IWXAPI msgApi;
    /**
     * Both ratios come from the setup response and stay 0.0 until it arrives, so any preview
     * computed earlier shows zero.
     */
    private double stockRightsRatio;//股权兑换比例
    private double ticketRatio;//交通券兑换比例
    /**
     * Created on the first showPasswordView call and reused after that; onComplete and the close
     * icon dismiss it.
     */
    private BottomSheetDialog dialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_confirm_traffic_ticket;
    }

    @Override
    public void initView() {
        // This handle serves both the install and API-support checks in onCommit and the sendReq
        // call in commitRecharge.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        tvTitle.setText("交通券充值");
        // 1 交通券，2 股权
        typeId = getIntent().getIntExtra("typeId", -1);
        // typeId 1 hints a multiple of 100 and hides the stock-rights preview; any other value,
        // including the -1 default when the extra is missing, hints 1000 and shows it.
        if (typeId == 1) {
            etInputMoney.setHint(String.format(getString(R.string.str_edit_hint), 100));
            stockRightsLayout.setVisibility(View.GONE);
        } else {
            etInputMoney.setHint(String.format(getString(R.string.str_edit_hint), 1000));
            stockRightsLayout.setVisibility(View.VISIBLE);
        }
        // This activity is passed as the listener's callback target, which is how afterChanged
        // gets amount edits.
        CustomerTextChangeListener listener = new CustomerTextChangeListener(etInputMoney, this);
        etInputMoney.addTextChangedListener(listener);
        // The adapter starts empty; pay types are added only once the setup request succeeds.
        adapter = new PayTypeListAdapter(R.layout.item_pay_type, null);
        recyclerPayTypeList.setLayoutManager(new LinearLayoutManager(this));
        recyclerPayTypeList.setAdapter(adapter);
        adapter.addOnChangePayTypeListener(this);
        // Loads ratios and pay types for the current typeId; both the preview and the pay-type
        // check depend on this result.
        confirmCouponRecharge();
    }

    /**
     * Returning true opts this screen into EventBus delivery, which onMessageEvent depends on.
     */
    @Override
    public boolean isUserEventBus() {
        return true;
    }

    @Override
    public void before(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputes both previews from the trimmed text on every edit. For example, amount 200 with
     * ticketRatio 1.5 gives 300 before StringUtil.getValueDecimalPoint formats it. Empty text
     * resets both previews to 0.00.
     */
    @Override
    public void afterChanged(Editable s) {
        String text = etInputMoney.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            tvCouponCount.setText("0.00");
            tvStockRightsCount.setText("0.00");
            return;
        }
        double money = Double.parseDouble(text);
        tvCouponCount.setText(StringUtil.getValueDecimalPoint(money * ticketRatio));
        tvStockRightsCount.setText(StringUtil.getValueDecimalPoint(money * stockRightsRatio));
    }

    /**
     * Fetches setup data while a loading dialog is shown; onFinished dismisses the dialog. The
     * scene goes out as typeId here, but as sceneType in the later calls.
     */
    private void confirmCouponRecharge() {
        showLodingDialog();
        Map<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("typeId", String.valueOf(typeId));
        HttpUtil.sendHttpPost(this, Api.CONFIRMCONPONRECHARGE, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                ConfirmTrafficTicketEntity entity = GsonUtils.jsonToBean(response, ConfirmTrafficTicketEntity.class);
                // With null data nothing is updated, so the ratios stay 0 and payType stays -1.
                if (entity.getData() != null) {
                    tvLockTrafficTicket.setText("" + entity.getData().getLockTicket());
                    tvBalance.setText("" + entity.getData().getBalance());
                    ticketRatio = entity.getData().getTicketRatio();
                    stockRightsRatio = entity.getData().getStockRightsRatio();
                    // Adds the pay types in server order and preselects the first one. For
                    // example, types [2, 0] make payType 2 until the user picks another.
                    if (entity.getData().getPayments() != null && entity.getData().getPayments().size() > 0) {
                        adapter.addData(entityToModels(entity.getData().getPayments()));
                        payType = entity.getData().getPayments().get(0).getPayType();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // After a failure the ratios stay 0 and payType stays -1, so onCommit stops at the
                // pay-type check.
                showToast(errorMsg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dissmissDialog();
            }
        });
    }

    /**
     * Copies the icon, name and type of each server pay type into a list-item model, keeping the
     * order; an empty list gives an empty result.
     */
    private List<PayTypeModel> entityToModels(List<ConfirmTrafficTicketEntity.DataBean.PaymentsBean> list) {
        List<PayTypeModel> payTypeModels = new ArrayList<>();
        for (ConfirmTrafficTicketEntity.DataBean.PaymentsBean bean : list) {
            PayTypeModel model = new PayTypeModel();
            model.setIcon(bean.getIcon());
            model.setPayName(bean.getPayName());
            model.setPayType(bean.getPayType());
            payTypeModels.add(model);
        }
        return payTypeModels;
    }

    /**
     * Checks run in order: a chosen pay type, non-empty text, at least 100, then the multiple for
     * the scene. For example, typeId 1 with 250 fails since 250 % 100 = 50, while typeId 2 with
     * 1500 fails (remainder 500) and 2000 passes. A failed amount check also clears the field.
     */
    @OnClick(R.id.btn_commit)
    protected void onCommit() {
        if (payType == -1) {
            showToast("请选择支付方式!");
            return;
        }

        String inputText = etInputMoney.getText().toString().trim();
        if (TextUtils.isEmpty(inputText)) {
            showToast("请输入充值金额");
            return;
        }

        double money = Double.parseDouble(inputText);

        // This lower bound applies to both scenes; the multiple checks below narrow it further.
        if (money < 100) {
            showToast("充值金额为100的整数倍,请重新输入!");
            etInputMoney.setText("");
            return;
        }

        if (typeId == 1 && money % 100 != 0) {
            showToast("充值金额为100的整数倍,请重新输入!");
            etInputMoney.setText("");
            return;
        }
        if (typeId == 2 && money % 1000 != 0) {
            showToast("充值金额为1000的整数倍,请重新输入!");
            etInputMoney.setText("");
            return;
        }

        // Every valid pay type ends in commitRecharge; WeChat first needs the app installed and
        // its API supported. A payType outside 0–2 does nothing.
        switch (payType) {
            case 0://余额支付
                commitRecharge();
                break;
            case 1://微信支付
                if (!msgApi.isWXAppInstalled()) {
                    showToast("请先安装微信!");
                    return;
                }
                if (!msgApi.isWXAppSupportAPI()) {
                    showToast("微信版本不支持!");
                    return;
                }
                commitRecharge();
                break;
            case 2://支付宝支付
                commitRecharge();
                break;
        }
    }

    /**
     * 显示密码输入框
     */
    private void showPasswordView() {
        View passwordView = LayoutInflater.from(this).inflate(R.layout.layout_input_password, null);
        if (dialog == null) {
            dialog = new BottomSheetDialog(this);
            dialog.setContentView(passwordView);
        }
        PasswordInputView passwordInputView = passwordView.findViewById(R.id.passwordInputView);
        // Each completed password entry calls onComplete.
        passwordInputView.addOnCompleteListener(this);

        dialog.show();

        // Requests the soft keyboard 200 ms after show(), from a Timer thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput(ConfirmTrafficTicketActivity.this);
            }
        }, 200);

        // The close icon only dismisses the sheet; no verification is sent for the order.
        passwordView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Creates the order on the server, sending the amount as the raw trimmed text. The response is
     * stored in entity before branching on payType, because the later steps read it from there.
     */
    private void commitRecharge() {
        showLodingDialog();
        Map<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("sceneType", String.valueOf(typeId));
        params.put("amount", etInputMoney.getText().toString().trim());
        params.put("payType", String.valueOf(payType));
        HttpUtil.sendHttpPost(this, Api.COMMITRECHARGE, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                entity = GsonUtils.jsonToBean(response, CommitPayEntity.class);
                if (entity.getData() == null)
                    return;
                switch (payType) {
                    case 0://余额支付
                        // Balance payment is verified only after a password is entered in the
                        // sheet.
                        showPasswordView();
                        break;
                    case 1://微信支付
                        // Builds the WeChat request from the order fields; the numeric timestamp
                        // becomes a string by concatenation. This class starts no verification
                        // after sendReq.
                        PayReq req = new PayReq();
                        req.appId = entity.getData().getAppid();
                        req.partnerId = entity.getData().getPartnerid();
                        req.prepayId = entity.getData().getPrepayid();
                        req.packageValue = entity.getData().getPackageX();
                        req.nonceStr = entity.getData().getNoncestr();
                        req.timeStamp = "" + entity.getData().getTimestamp();
                        req.sign = entity.getData().getPaySign();
                        msgApi.sendReq(req);
                        break;
                    case 2://支付宝支付
                        // For Alipay, the paySign field carries the order string that is handed to
                        // payV2.
                        aliPay(entity.getData().getPaySign());
                        break;
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dissmissDialog();
            }
        });
    }

    /**
     * Confirms the payment with the server. The password is sent only for balance payment; Alipay
     * callers pass an empty string, which is then left out. On success it posts
     * TrafficRechargeSuccessEvent before opening PaySuccessActivity with the returned data.
     */
    private void verifyPayResult(String orderId, String paySign, String payPwd) {
        showLodingDialog();
        Map<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("orderId", orderId);
        params.put("payType", String.valueOf(payType));
        params.put("paySign", paySign);
        params.put("sceneType", String.valueOf(typeId));
        if (payType == 0) {
            params.put("payPwd", payPwd);
        }
        HttpUtil.sendHttpPost(this, Api.VERIFYPAYRESULT, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                PaySuccessInfoEntity entity = GsonUtils.jsonToBean(response, PaySuccessInfoEntity.class);
                if (entity.getData() != null) {
                    // This event also reaches onMessageEvent here, which finishes this screen.
                    EventBus.getDefault().post(new TrafficRechargeSuccessEvent());
                    Intent intent = new Intent(ConfirmTrafficTicketActivity.this, PaySuccessActivity.class);
                    intent.putExtra("entity", entity.getData());
                    start(intent);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dissmissDialog();
            }
        });
    }


    /**
     * payV2 blocks, so it runs on a new thread; the true flag tells the SDK to show its own
     * loading UI.
     */
    private void aliPay(String paySign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmTrafficTicketActivity.this);
                Map<String, String> result = alipay.payV2(paySign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result.get("resultStatus");
                // Only resultStatus is forwarded, and mHandler receives it 2000 ms later.
                mHandler.sendMessageDelayed(msg, 2000);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Closes the sheet and verifies the entered password against the order stored by
     * commitRecharge.
     */
    @Override
    public void onComplete(String password) {
        dialog.dismiss();
        verifyPayResult("" + entity.getData().getOrderId(), entity.getData().getPaySign(), password);
    }

    @OnClick(R.id.iv_back)
    protected void onBack() {
        finish();
    }

    /**
     * Message code the Alipay thread uses for its result; mHandler ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set from the intent in initView. It is sent as typeId for setup and as sceneType for order
     * and verification, and it picks the 100 or 1000 multiple in onCommit.
     */
    private int typeId = -1;
    /**
     * Built while the activity is constructed, so it handles messages on that thread, and results
     * posted from the Alipay thread can update views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with no status are ignored.
            if (msg == null || msg.obj == null)
                return;
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Statuses 9000, 8000 and 5000 go on to server verification. The other listed
                    // codes only show a message, and any unlisted code shows str_net_abnormal.
                    dissmissDialog();
                    String resultStatus = msg.obj.toString();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {// 支付成功
                        verifyPayResult("" + entity.getData().getOrderId(), entity.getData().getPaySign(), "");
                    } else if (TextUtils.equals(resultStatus, "8000")) {// 8000	正在处理中
                        verifyPayResult("" + entity.getData().getOrderId(), entity.getData().getPaySign(), "");
                        ToastUtils.showShort(getString(R.string.str_order_processing));
                    } else if (TextUtils.equals(resultStatus, "4000")) {// 4000	订单支付失败
                        ToastUtils.showShort(getString(R.string.str_alipay_4000));
                    } else if (TextUtils.equals(resultStatus, "6001")) {// 6001	用户中途取消
                        ToastUtils.showShort(getString(R.string.str_alipay_6001));
                    } else if (TextUtils.equals(resultStatus, "6002")) {// 6002	网络连接出错
                        ToastUtils.showShort(getString(R.string.str_alipay_6002));
                    } else if (TextUtils.equals(resultStatus, "6004")) {// 6004	支付结果未知,有可能已经支付成功
                        ToastUtils.showShort(getString(R.string.str_order_processing));
                    } else if (TextUtils.equals(resultStatus, "5000")) {// 5000	重复请求
                        verifyPayResult("" + entity.getData().getOrderId(), entity.getData().getPaySign(), "");
                        ToastUtils.showShort(getString(R.string.str_order_processing));
                    } else {
                        ToastUtils.showShort(getString(R.string.str_net_abnormal));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called by the adapter when the user picks a pay type; the value then drives onCommit,
     * commitRecharge and verifyPayResult.
     */
    @Override
    public void onChange(int payType) {
        this.payType = payType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed Alipay result so that handleMessage does not run after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Finishes this screen whenever a recharge success is posted, including the one sent by
     * verifyPayResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrafficRechargeSuccessEvent event) {
        finish();
    }
}
