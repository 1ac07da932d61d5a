/*
 * Fills one team member row with avatar, nickname, join time and a labeled traffic voucher count.
 * Each value is read straight from the entry; only the count gets a text prefix.
 */
package com.brilelin.ecard.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.entity.TeamEntity;
import com.brilelin.ecard.widget.CircleImageView;

import java.util.List;

public class TeamListAdapter extends BaseQuickAdapter<TeamEntity.DataBean.ListBean, BaseViewHolder> {

    public TeamListAdapter(int layoutId, @Nullable List<TeamEntity.DataBean.ListBean> list) {
        super(layoutId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamEntity.DataBean.ListBean item) {
        /**
         * 头像
         */
        CircleImageView headerView = helper.getView(R.id.iv_header);
        // The avatar goes into a circular image view through the shared image helper, with no
        // placeholder drawable passed, unlike the other list adapters.
        ImageDisplayUtil.display(mContext, item.getUserHeadImg(), headerView);
        // 昵称
        helper.setText(R.id.tv_user_name, item.getNickName());
        // 加入时间
        helper.setText(R.id.tv_create_time, item.getCreateTime());
        // 交通券数量
        helper.setText(R.id.tv_traffic_ticket_count, "充值交通券: " + item.getCouponCount());
    }
}
