/*
 * Lists recharge records made for an account. Each row shows the recharged user name behind a
 * fixed label, the creation time, the payment type and the amount, all in a layout supplied by the
 * caller.
 */
package com.brilelin.ecard.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.data.entity.HelpRechargeRecordEntity;

import java.util.List;

public class HelpRechargeRecordAdapter extends BaseQuickAdapter<HelpRechargeRecordEntity.DataBean.RechargeListBean, BaseViewHolder> {

    public HelpRechargeRecordAdapter(int layoutResId, @Nullable List<HelpRechargeRecordEntity.DataBean.RechargeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpRechargeRecordEntity.DataBean.RechargeListBean item) {
        helper.setText(R.id.tv_account, "充值账号: " + item.getUserName())
                .setText(R.id.tv_create_time, item.getCreateTime())
                .setText(R.id.tv_pay_type, item.getPayType())
                .setText(R.id.tv_money, StringUtil.getRMB(item.getMoney()));
    }
}
