/*
 * Binds message-center rows: an unread badge, cover image, title, date and description. Text
 * colors are reset on every bind. An empty date falls back to the current time string and an empty
 * description to a no-updates string resource, so neither view is left blank.
 */
package com.brilelin.ecard.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.entity.MmscEntity;

public class MmscAdapter extends BaseQuickAdapter<MmscEntity.DataBean.ListBean, BaseViewHolder> {
    /**
     * This context is used only to resolve colors; the image loads with the base adapter's
     * mContext.
     */
    private Context context;

    public MmscAdapter(Context context) {
        super(R.layout.item_mmsc);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MmscEntity.DataBean.ListBean item) {

        // The badge caps at two digits plus a plus sign: 150 shows 99+ and 7 shows 7. Zero or less
        // removes the badge with GONE.
        if (item.getUnreadSum() > 0) {
            helper.setText(R.id.tv_unread_sum, item.getUnreadSum() > 99 ? "99+" : String.valueOf(item.getUnreadSum()));
            helper.setGone(R.id.tv_unread_sum, true);
        } else {
            helper.setGone(R.id.tv_unread_sum, false);
        }

        ImageDisplayUtil.display(mContext, item.getImgUrl(), helper.getView(R.id.iv_cover), R.drawable.img_bg_default);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        // Title and date colors are set on every bind, so every row gets the same color whatever
        // state the recycled view was in.
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_3));
        tvDate.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_3));
        // Any unread message gives the darker description color, as the badge shows; zero gets the
        // lighter gray.
        if (item.getUnreadSum() > 0) {
            tvDesc.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_6));
        } else {
            tvDesc.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_9));
        }

        tvTitle.setText(item.getMessageTitle());
        if (StringUtils.isEmpty(item.getMessageDate())) {
            // getNowString formats the current moment. A row without a date therefore shows the
            // time of this bind, which changes each time the row is rebound.
            tvDate.setText(TimeUtils.getNowString());
        } else {
            tvDate.setText(item.getMessageDate());
        }

        if (StringUtils.isEmpty(item.getMessageDesc())) {
            tvDesc.setText(R.string.str_no_updates_available);
        } else {
            tvDesc.setText(item.getMessageDesc());
        }
    }
}
