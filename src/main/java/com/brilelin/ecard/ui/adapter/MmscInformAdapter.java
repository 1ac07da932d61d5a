/*
 * Fills a row of the notice message list from one message entry. It sets the date, title and
 * description text and shows or collapses the cover image and title row. It also styles the row
 * and its badge by read state. Because row views are reused, each optional view is set on both
 * branches, so nothing carries over from the entry bound before.
 */
package com.brilelin.ecard.ui.adapter;

import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.entity.MmscEntity;

public class MmscInformAdapter extends BaseQuickAdapter<MmscEntity.DataBean.ListBean, BaseViewHolder> {

    public MmscInformAdapter() {
        super(R.layout.item_mmsc_inform);
    }

    @Override
    protected void convert(BaseViewHolder helper, MmscEntity.DataBean.ListBean item) {
        helper.setText(R.id.tv_date, item.getMessageDate());
        helper.setText(R.id.tv_title, item.getMessageTitle());
        helper.setText(R.id.tv_desc, item.getMessageDesc());
        // An image URL that is null or empty collapses the cover with GONE instead of loading it.
        // Otherwise the default background drawable is passed to ImageDisplayUtil with the URL.
        if(!StringUtils.isEmpty(item.getImgUrl())) {
            ImageDisplayUtil.display(mContext, item.getImgUrl(), helper.getView(R.id.iv_cover), R.drawable.img_bg_default);
            helper.setVisible(R.id.iv_cover, true);
        } else {
            helper.setGone(R.id.iv_cover, false);
        }
        // Without a title, the whole title row is removed from layout, not just left blank.
        if(!StringUtils.isEmpty(item.getMessageTitle())) {
            helper.setVisible(R.id.rl_title, true);
        }else {
            helper.setGone(R.id.rl_title, false);
        }
        // The badge is collapsed here and then re-shown by whichever branch runs, each with its
        // own label and background.
        helper.setGone(R.id.tv_unread, false);
        // A value of 0 means unread and uses gray_3/gray_6 text. Every other value takes the read
        // style with gray_6/gray_9 text.
        if (item.getIsRead() == 0) {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.text_color_gray_3));
            helper.setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, R.color.text_color_gray_6));
            helper.setText(R.id.tv_unread, "未读");
            helper.setVisible(R.id.tv_unread, true);
            helper.getView(R.id.tv_unread).setBackgroundResource(R.drawable.shape_circle_fill_primary_2_4);
        }else {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.text_color_gray_6));
            helper.setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, R.color.text_color_gray_9));
            helper.setText(R.id.tv_unread, "已读");
            helper.setVisible(R.id.tv_unread, true);
            helper.getView(R.id.tv_unread).setBackgroundResource(R.drawable.shape_circle_fill_gray);
        }
    }
}
