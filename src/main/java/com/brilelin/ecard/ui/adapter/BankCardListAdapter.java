/*
 * Fills a bank-card row from one list entry. The bank logo is loaded by URL through
 * ImageDisplayUtil, and the bank name, holder name and card tail number go into text views. The
 * caller supplies the layout id, and that layout must contain all four view ids used in convert.
 */
package com.brilelin.ecard.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.entity.BankCardEntity;

import java.util.List;

public class BankCardListAdapter extends BaseQuickAdapter<BankCardEntity.DataBean.ListBean, BaseViewHolder> {

    public BankCardListAdapter(@LayoutRes int layoutResId, @Nullable List<BankCardEntity.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardEntity.DataBean.ListBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_bank_logo);

        ImageDisplayUtil.display(mContext, item.getIcon(), ivIcon);
        // The tv_account view is filled with the user's name, not with an account number.
        helper.setText(R.id.tv_bank_name, item.getBankName())
                .setText(R.id.tv_account, item.getUserName())
                .setText(R.id.tv_tail_number, item.getTailNumber());
    }
}
