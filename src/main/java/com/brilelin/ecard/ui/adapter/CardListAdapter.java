/*
 * Lists cards in the fixed item_card layout, loading each card's image by URL and showing its name
 * and number. No list is passed in, so the caller adds data after construction.
 */
package com.brilelin.ecard.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.entity.CardEntity;

public class CardListAdapter extends BaseQuickAdapter<CardEntity.DataBean.CardNoBean, BaseViewHolder> {

    public CardListAdapter() {
        super(R.layout.item_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardEntity.DataBean.CardNoBean item) {
        ImageView ivCard = helper.getView(R.id.iv_card);

        // img_bg_default is handed to ImageDisplayUtil along with the URL, in the same way the
        // home goods list does it.
        ImageDisplayUtil.display(mContext, item.getImgUrl(), ivCard, R.drawable.img_bg_default);

        helper.setText(R.id.tv_card_name, item.getCardName())
                .setText(R.id.tv_card_no, item.getCardNo());
    }


}
