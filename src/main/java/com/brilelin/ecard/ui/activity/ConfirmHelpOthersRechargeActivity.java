/*
 * Lets the signed-in user top up another user's account, identified by the phone passed in the
 * intent, and pay by wallet, WeChat or Alipay. initView looks up the recipient and the payment
 * methods offered. The commit button validates the amount and calls commitRecharge, which creates
 * the order and then branches on payType: the wallet asks for a password in a bottom sheet, WeChat
 * sends a PayReq, and Alipay runs PayTask on a worker thread and reports back through mHandler.
 * Each path ends in verifyPayResult, which on success posts HelpOthersRechargeSuccessEvent,
 * closing this screen, and opens PaySuccessActivity. The order kept in entity must exist before
 * any verification path runs, and payType is read at every step.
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
import com.brilelin.ecard.data.entity.ConfirmHelpOthersRechargeEntity;
import com.brilelin.ecard.data.entity.PaySuccessInfoEntity;
import com.brilelin.ecard.data.entity.PayTypeModel;
import com.brilelin.ecard.data.event.HelpOthersRechargeSuccessEvent;
import com.brilelin.ecard.data.event.WxPayEvent;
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
 * 确认支付(帮助其他用户充值)
 */
public class ConfirmHelpOthersRechargeActivity extends BaseActivity implements PayTypeListAdapter.OnChangePayTypeListener,
        PasswordInputView.OnCompleteListener, CustomerTextChangeListener.OnTextChangeListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_traffic_ticket_count)
    TextView tvTrafficTicketCount;
    @BindView(R.id.recyclerPayTypeList)
    RecyclerView recyclerView;

    /**
     * Created on the first wallet payment and reused on later ones; its content view is set only
     * when it is created.
     */
    private BottomSheetDialog dialog;
    private PayTypeListAdapter adapter;
    private IWXAPI msgApi;
    /**
     * -1 means no method is chosen; the switches treat 0 as wallet, 1 as WeChat and 2 as Alipay.
     * It is set from the server's first payment entry or by onChange, and sent as a request
     * parameter.
     */
    private int payType = -1;
    /**
     * Order returned by commitRecharge. Every verification path reads its orderId and paySign, so
     * each of them relies on a commit having succeeded first.
     */
    private CommitPayEntity entity;
    /**
     * Multiplier from the recipient lookup that afterChanged applies to the typed amount; it stays
     * zero until that lookup succeeds.
     */
    private double ticketRatio;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_confirm_help_others_recharge;
    }

    @Override
    public boolean isUserEventBus() {
        return true;
    }

    @Override
    public void initView() {
        // Created and registered once here. onCommit asks it whether WeChat is installed and
        // supports the API, and commitRecharge sends the payment request through it.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        tvTitle.setText("帮其他用户充值");

        // Each edit of the amount field ends in afterChanged, which recomputes the ticket count.
        CustomerTextChangeListener listener = new CustomerTextChangeListener(etMoney, this);
        etMoney.addTextChangedListener(listener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and is filled when the recipient lookup returns; picking
        // an entry calls onChange.
        adapter = new PayTypeListAdapter(R.layout.item_pay_type, null);
        recyclerView.setAdapter(adapter);
        adapter.addOnChangePayTypeListener(this);

        // The lookup uses the "phone" extra, but the account later sent with the order is read
        // back from tvAccount, so it is the phone value the server returned.
        confirmHelpOthersRechargeInfo(getIntent().getStringExtra("phone"));
    }

    /**
     * Posts the login token and phone to fetch the recipient's nickname, phone, payment methods
     * and ticket ratio. The loading dialog it shows is closed in onFinished, whether the call
     * succeeds or fails.
     */
    private void confirmHelpOthersRechargeInfo(String phone) {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("phone", phone);
        HttpUtil.sendHttpPost(ConfirmHelpOthersRechargeActivity.this, Api.COMFIRMHELPOTHERSRECHARGEINFO, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ConfirmHelpOthersRechargeEntity entity = GsonUtils.jsonToBean(result, ConfirmHelpOthersRechargeEntity.class);
                // Null data leaves the labels and list empty and payType at -1, so a commit then
                // asks the user to choose a method.
                if (entity.getData() != null) {
                    tvNickName.setText(entity.getData().getNickName());
                    tvAccount.setText(entity.getData().getPhone());
                    adapter.addData(entityToModels(entity.getData().getPayments()));
                    ticketRatio = entity.getData().getTicketRatio();
                    // Preselects the first payment method offered, so the user can commit without
                    // touching the list. With none offered payType stays -1.
                    if (entity.getData().getPayments().size() > 0) {
                        payType = entity.getData().getPayments().get(0).getPayType();
                    }
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                showToast(strMsg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dissmissDialog();
            }
        });
    }

    /**
     * Copies each entry's icon, type and name into the adapter's model, keeping server order, so
     * the list's first item matches the preselected payType.
     */
    private List<PayTypeModel> entityToModels(List<ConfirmHelpOthersRechargeEntity.DataBean.PaymentsBean> list) {
        List<PayTypeModel> models = new ArrayList<>();
        for (ConfirmHelpOthersRechargeEntity.DataBean.PaymentsBean bean : list) {
            PayTypeModel model = new PayTypeModel();
            model.setIcon(bean.getIcon());
            model.setPayType(bean.getPayType());
            model.setPayName(bean.getPayName());
            models.add(model);
        }
        return models;
    }

    /**
     * 显示密码输入框
     */
    private void showPasswordView() {
        View passwordView = LayoutInflater.from(this).inflate(R.layout.layout_input_password, null);
        if (dialog == null) {
            dialog = new BottomSheetDialog(ConfirmHelpOthersRechargeActivity.this);
            dialog.setContentView(passwordView);
        }
        PasswordInputView passwordInputView = passwordView.findViewById(R.id.passwordInputView);
        // Finishing the password entry calls onComplete, which dismisses this dialog and verifies
        // the wallet payment with the typed password.
        passwordInputView.addOnCompleteListener(this);
        dialog.show();
        //延时弹出键盘
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput(ConfirmHelpOthersRechargeActivity.this);
            }
        }, 200);
        passwordView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks in order that a method is chosen, that the amount is not empty and that it is above
     * zero; for example "0" clears the field and stops. A valid wallet or Alipay commit goes
     * straight to commitRecharge, and WeChat gets there only if the app is installed and supports
     * the API.
     */
    @OnClick(R.id.btn_commit)
    protected void onCommit() {
        if (payType == -1) {
            showToast("请选择支付方式!");
            return;
        }
        String money = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入充值金额");
            return;
        }
        if (Double.parseDouble(money) <= 0) {
            etMoney.setText("");
            showToast("充值金额必须大于0,请重新输入!");
            return;
        }
        switch (payType) {
            case 0://钱包
                commitRecharge();
                break;
            case 1://微信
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
            case 2://支付宝
                commitRecharge();
                break;
            default:
                break;
        }
    }

    /**
     * Wallet path only: content is the typed password, sent as payPwd. The numeric orderId is made
     * a string by appending empty text.
     */
    @Override
    public void onComplete(String content) {
        dialog.dismiss();
        verifyPayResult(entity.getData().getOrderId() + "", entity.getData().getPaySign(), content);
    }

    /**
     * 提交帮其他用户充值信息
     */
    private void commitRecharge() {
        // Creates the order with scene type 3, the trimmed amount, the chosen payType and the
        // recipient phone shown in tvAccount. The response is stored in entity before the branch,
        // so every later verification reads this order.
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("sceneType", "3");
        params.put("amount", etMoney.getText().toString().trim());
        params.put("payType", payType + "");
        params.put("account", tvAccount.getText().toString());
        HttpUtil.sendHttpPost(ConfirmHelpOthersRechargeActivity.this, Api.COMMITRECHARGE, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {

                entity = GsonUtils.jsonToBean(result, CommitPayEntity.class);
                if (entity.getData() != null) {
                    // payType is read again when the response arrives, so the branch follows the
                    // method selected at that moment.
                    switch (payType) {
                        case 0://钱包
                            showPasswordView();
                            break;
                        case 1://微信
                            // Every WeChat field comes from the order response, and the timestamp
                            // is turned into text. The outcome comes back later as a WxPayEvent.
                            PayReq request = new PayReq();
                            request.appId = entity.getData().getAppid();
                            request.partnerId = entity.getData().getPartnerid();
                            request.prepayId = entity.getData().getPrepayid();
                            request.packageValue = entity.getData().getPackageX();
                            request.nonceStr = entity.getData().getNoncestr();
                            request.timeStamp = entity.getData().getTimestamp() + "";
                            request.sign = entity.getData().getPaySign();
                            msgApi.sendReq(request);
                            break;
                        case 2://支付宝
                            aliPay(entity.getData().getPaySign());
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                showToast(strMsg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dissmissDialog();
            }
        });
    }

    /**
     * 支付结果验证
     */
    private void verifyPayResult(String orderId, String paySign, String payPwd) {
        // Confirms the payment for the current payType with scene type 3. payPwd is added only for
        // payType 0, so the other paths pass an empty string. On non-null data it posts
        // HelpOthersRechargeSuccessEvent, which finishes this activity, and starts
        // PaySuccessActivity with the result data.
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("orderId", orderId);
        params.put("payType", payType + "");
        params.put("paySign", paySign);
        params.put("sceneType", "3");
        if (payType == 0) {
            params.put("payPwd", payPwd);
        }
        HttpUtil.sendHttpPost(ConfirmHelpOthersRechargeActivity.this, Api.VERIFYPAYRESULT, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                PaySuccessInfoEntity entity = GsonUtils.jsonToBean(result, PaySuccessInfoEntity.class);
                if (entity.getData() != null) {
                    EventBus.getDefault().post(new HelpOthersRechargeSuccessEvent());
                    Intent intent = new Intent(ConfirmHelpOthersRechargeActivity.this, PaySuccessActivity.class);
                    intent.putExtra("entity", entity.getData());
                    start(intent);
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                showToast(strMsg);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    /**
     * what code that aliPay puts on the Alipay result message so that mHandler can recognise it.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null obj, as when the result map holds no resultStatus, is dropped without any
            // message.
            if (msg == null || msg.obj == null) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    dissmissDialog();
                    String resultStatus = msg.obj.toString();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        verifyPayResult(entity.getData().getOrderId() + "", entity.getData().getPaySign(), "");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        verifyPayResult(entity.getData().getOrderId() + "", entity.getData().getPaySign(), "");
                        ToastUtils.showShort(getString(R.string.str_order_processing));
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        ToastUtils.showShort(getString(R.string.str_alipay_4000));
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showShort(getString(R.string.str_alipay_6001));
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtils.showShort(getString(R.string.str_alipay_6002));
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        ToastUtils.showShort(getString(R.string.str_order_processing));
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        verifyPayResult(entity.getData().getOrderId() + "", entity.getData().getPaySign(), "");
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
     * 支付宝支付
     */
    private void aliPay(final String paySign) {
        // payV2 blocks until Alipay returns, so it runs on a new thread; true asks the SDK to show
        // its own loading view. The status is handed to mHandler with a delay of 2000 ms.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmHelpOthersRechargeActivity.this);
                Map<String, String> payResult = alipay.payV2(paySign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = payResult.get("resultStatus");
                mHandler.sendMessageDelayed(msg, 2000);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @OnClick(R.id.iv_back)
    protected void onBack() {
        finish();
    }

    @Override
    public void onChange(int payType) {
        this.payType = payType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayEvent event) {
        verifyPayResult(entity.getData().getOrderId() + "", entity.getData().getPaySign(), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HelpOthersRechargeSuccessEvent event) {
        finish();
    }

    @Override
    public void before(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Shows amount × ticketRatio, formatted by StringUtil; for example 50 with a ratio of 0.1
     * gives 5. An empty field resets the display to 0.00.
     */
    @Override
    public void afterChanged(Editable s) {
        String amount = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            tvTrafficTicketCount.setText("0.00");
            return;
        }
        double money = Double.parseDouble(amount);
        double trafficTicketCount = money * ticketRatio;
        tvTrafficTicketCount.setText(StringUtil.getValueDecimalPoint(trafficTicketCount));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Alipay result is posted with a delay of 2000 ms, so one can still be queued;
        // removing it keeps handleMessage from running after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

}
