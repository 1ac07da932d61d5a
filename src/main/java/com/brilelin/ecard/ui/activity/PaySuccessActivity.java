/*
 * Shows a payment confirmation screen. initView reads a PaySuccessInfoEntity.DataBean from the
 * launching Intent under the key "entity" and fills the order number, payment method and amount
 * labels from it. The back icon closes the screen.
 */
package com.brilelin.ecard.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.data.entity.PaySuccessInfoEntity;

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView        tvTitle;
    @BindView(R.id.tv_order_no)
    TextView        tvOrderNo;
    @BindView(R.id.tv_pay_name)
    TextView        tvPayName;
    @BindView(R.id.tv_total_cost)
    TextView        tvTotalCost;
    private PaySuccessInfoEntity.DataBean entity;

    @Override
    public void initView() {
        tvTitle.setText("支付成功");
        // The launching Intent must carry this Parcelable under "entity", because every label
        // below is read from it.
        entity = getIntent().getParcelableExtra("entity");
        tvOrderNo.setText(entity.getOrderNo());
        tvPayName.setText(entity.getPayWay());
        // The recharge amount is formatted by StringUtil.getRMB before display rather than shown
        // raw.
        tvTotalCost.setText(StringUtil.getRMB(entity.getRechargeAmount()));
    }

    @OnClick({R.id.iv_back})
    protected void onBack() {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }
}
