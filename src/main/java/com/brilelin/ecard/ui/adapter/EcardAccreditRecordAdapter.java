/*
 * Shows authorization records, one row per entry. Each row has the user's head image loaded by
 * URL, the user name, the card number behind a fixed label, and the time. The caller supplies the
 * layout id, and that layout must contain iv_header, tv_nick_name, tv_card_no and tv_time.
 */
package com.brilelin.ecard.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.entity.ECardAccredictRecordEntity;

import java.util.List;

public class EcardAccreditRecordAdapter extends BaseQuickAdapter<ECardAccredictRecordEntity.DataBean.AccreditListBean, BaseViewHolder> {

    public EcardAccreditRecordAdapter(int layoutResId, @Nullable List<ECardAccredictRecordEntity.DataBean.AccreditListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ECardAccredictRecordEntity.DataBean.AccreditListBean item) {
        ImageView ivHeader = helper.getView(R.id.iv_header);

        ImageDisplayUtil.display(mContext, item.getUserHeadImg(), ivHeader);

        // Only the card number gets a prefix; the name and time are shown as received.
        helper.setText(R.id.tv_nick_name, item.getUserName())
                .setText(R.id.tv_card_no, "授权卡号：" + item.getCardNo())
                .setText(R.id.tv_time, item.getTime());
    }

}
