/*
 * Binds one message entry to a row of the express message list. Each row gets date, title and
 * description text, an optional cover image, an optional title row, and a read-state badge with
 * matching text colors. Row views are reused between entries, so every optional view is explicitly
 * shown or hidden in both branches. Otherwise a row could keep what the previous entry set.
 */
package com.brilelin.ecard.ui.adapter;

import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.entity.MmscEntity;

public class MmscExpressAdapter extends BaseQuickAdapter<MmscEntity.DataBean.ListBean, BaseViewHolder> {

    public MmscExpressAdapter() {
        super(R.layout.item_mmsc_express);
    }

    @Override
    protected void convert(BaseViewHolder helper, MmscEntity.DataBean.ListBean item) {
        helper.setText(R.id.tv_date, item.getMessageDate());
        helper.setText(R.id.tv_title, item.getMessageTitle());
        helper.setText(R.id.tv_desc, item.getMessageDesc());
        // The cover loads only when the entry has an image URL. A null or empty URL collapses the
        // image view with GONE, so it takes no space. StringUtils.isEmpty treats null as empty.
        if(!StringUtils.isEmpty(item.getImgUrl())) {
            ImageDisplayUtil.display(mContext, item.getImgUrl(), helper.getView(R.id.iv_cover), R.drawable.img_bg_default);
            helper.setVisible(R.id.iv_cover, true);
        } else {
            helper.setGone(R.id.iv_cover, false);
        }
        // The title row is collapsed when the title is null or empty, leaving date, description
        // and cover.
        if(!StringUtils.isEmpty(item.getMessageTitle())) {
            helper.setVisible(R.id.rl_title, true);
        }else {
            helper.setGone(R.id.rl_title, false);
        }
        // Hides the badge first; each branch below then sets its text and background and shows it
        // again.
        helper.setGone(R.id.tv_unread, false);
        // Only isRead equal to 0 counts as unread; any other value, such as 1, gets the read
        // colors and label.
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
