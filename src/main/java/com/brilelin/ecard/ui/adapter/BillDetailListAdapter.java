/*
 * Renders bill detail lines as key-value rows, putting each entry's title in tv_key and its
 * subtitle in tv_value. The caller supplies the row layout, which must contain both ids.
 */
package com.brilelin.ecard.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.data.entity.BillDetailEntity;

import java.util.List;

public class BillDetailListAdapter extends BaseQuickAdapter<BillDetailEntity.DataBean.ListBean, BaseViewHolder> {

    public BillDetailListAdapter(int layoutResId, @Nullable List<BillDetailEntity.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillDetailEntity.DataBean.ListBean item) {
        helper.setText(R.id.tv_key, item.getTitle())
                .setText(R.id.tv_value, item.getSubTitle());
    }
}
