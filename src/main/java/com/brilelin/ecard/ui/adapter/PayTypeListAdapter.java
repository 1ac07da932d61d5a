/*
 * Presents payment methods as a single-choice list, each row with an icon, a name and a check
 * mark. The adapter keeps the selected row position. A tap stores the tapped position, reports
 * that row's pay type to the registered listener, and rebinds all rows so the check mark moves.
 */
package com.brilelin.ecard.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.entity.PayTypeModel;

import java.util.List;

public class PayTypeListAdapter extends BaseQuickAdapter<PayTypeModel, BaseViewHolder> {

    /**
     * Selected row position; it starts at 0, so the first row shows as checked before any tap.
     */
    private int currentPosition;
    public OnChangePayTypeListener listener;

    public PayTypeListAdapter(int layoutResId, @Nullable List<PayTypeModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PayTypeModel item) {
        ImageView logoIv = helper.getView(R.id.iv_pay_logo);
        ImageDisplayUtil.display(mContext,item.getIcon(),logoIv);
        helper.setText(R.id.tv_pay_name,item.getPayName());

        ImageView checkIv = helper.getView(R.id.iv_check);
        if(currentPosition == helper.getPosition()){
            checkIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_checked));
        }else{
            checkIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_unchecked));
        }
        // Register a listener through addOnChangePayTypeListener before any row can be tapped,
        // since onClick calls it without a null check.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition =  helper.getPosition();
                listener.onChange(item.getPayType());
                // Rebinding every row is what clears the old check mark, because convert decides
                // checked or unchecked only by comparing positions.
                notifyDataSetChanged();
            }
        });
    }

    public void addOnChangePayTypeListener(OnChangePayTypeListener listener) {
        this.listener = listener;
    }

    public interface OnChangePayTypeListener {
        void onChange(int payType);
    }
}
