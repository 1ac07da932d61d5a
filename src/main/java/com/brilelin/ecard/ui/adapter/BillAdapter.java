/*
 * Shows bill entries in two row layouts: coupon rows for item type 1 and bill rows for type 2,
 * chosen by each entry's own item type. Both layouts share the header image, title, time, amount
 * and status views, so the text part of convert runs for either type.
 */
package com.brilelin.ecard.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.entity.BillEntity;
import com.brilelin.ecard.widget.CircleImageView;

import java.util.List;

public class BillAdapter extends BaseMultiItemQuickAdapter<BillEntity.DataBean.ListBean, BaseViewHolder> {
    public BillAdapter(List<BillEntity.DataBean.ListBean> data) {
        super(data);
        addItemType(1, R.layout.item_coupon);
        addItemType(2, R.layout.item_bill);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillEntity.DataBean.ListBean item) {

        // Coupon rows load the icon straight into a plain ImageView, while the bill layout's
        // header is a CircleImageView.
        if (helper.getItemViewType() == 1) {

            ImageView ivHeader = helper.getView(R.id.iv_header);

            ImageDisplayUtil.display(mContext, item.getIcon(), ivHeader);
        } else {
            // Bill rows load the icon only when it is non-empty. An empty icon clears the image a
            // recycled row may still show.
            if (!item.getIcon().isEmpty()) {
                CircleImageView ivHeader = helper.getView(R.id.iv_header);

                ImageDisplayUtil.display(mContext, item.getIcon(), ivHeader);
            } else {
                CircleImageView ivHeader = helper.getView(R.id.iv_header);

                Glide.clear(ivHeader);
            }


        }

        helper.setText(R.id.tv_user_name, item.getTradTitle())
                .setText(R.id.tv_create_time, item.getCreateTime());
        // Scene 0 marks money going out. An amount of "12.50" shows as "-12.50" in the
        // text_color_159F4A colour, and any other scene shows "+12.50" in text_color_eb4026.
        if (item.getScene() == 0) {
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.text_color_159F4A))
                    .setText(R.id.tv_money, "-" + item.getTradMoney());
        } else {
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.text_color_eb4026))
                    .setText(R.id.tv_money, "+" + item.getTradMoney());
        }

        // Status text is shown exactly as received, for both row types.
        helper.setText(R.id.tv_status, item.getStatus());
    }
}
