/*
 * Lists recharge types as a single-choice list with a title, subtitle and check mark per row. A
 * tap first reports the row's typeId to the listener. It then records the tapped position and
 * rebinds every row, so only the row matching the stored position draws as checked.
 */
package com.brilelin.ecard.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.data.entity.RechargeTypeEntity;

import java.util.List;

public class RechargeTypeAdapter extends BaseQuickAdapter<RechargeTypeEntity.DataBean.ListBean, BaseViewHolder> {

    /**
     * Position of the checked row; being 0 by default, the first row is checked until the user
     * picks another.
     */
    private int currentPosition;
    public OnChangeRechargeTypeListener listener;

    public RechargeTypeAdapter(int layoutResId, @Nullable List<RechargeTypeEntity.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RechargeTypeEntity.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_sub_title, item.getSubTitle());

        ImageView checkIv = helper.getView(R.id.iv_check);
        if(currentPosition == helper.getPosition()){
            checkIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_checked));
        }else{
            checkIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_unchecked));
        }

        // onClick uses the listener directly, so addOnChangeRechargeTypeListener has to be called
        // before rows are tappable.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChange(item.getTypeId());
                currentPosition = helper.getPosition();
                // A full rebind is needed so the previously checked row is redrawn with the
                // unchecked icon.
                notifyDataSetChanged();
            }
        });
    }

    public void addOnChangeRechargeTypeListener(OnChangeRechargeTypeListener listener) {
        this.listener = listener;
    }

    public interface OnChangeRechargeTypeListener {
        void onChange(int rechargeTypeCode);
    }
}
