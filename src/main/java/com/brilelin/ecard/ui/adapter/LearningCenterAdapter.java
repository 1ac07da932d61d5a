/*
 * Binds learning-center article rows into one of three layouts, registered in the constructor as
 * item types 1, 2 and 3. Text shared by all types is filled first: the optional heading, title,
 * description, author, and read and like counts. A block for the row's type then loads one or
 * three cover images and sets how the description shows. Cover loading sits inside a try block, so
 * a row whose cover list is null or too short logs the exception message and keeps its text.
 */
package com.brilelin.ecard.ui.adapter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.entity.LearningCenterEntity;

import java.util.List;

public class LearningCenterAdapter extends BaseMultiItemQuickAdapter<LearningCenterEntity.DataBean.RowBean, BaseViewHolder> {
    public LearningCenterAdapter(List<LearningCenterEntity.DataBean.RowBean> data) {
        super(data);

        addItemType(1, R.layout.item_learning_center_1);
        addItemType(2, R.layout.item_learning_center_2);
        addItemType(3, R.layout.item_learning_center_3);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearningCenterEntity.DataBean.RowBean item) {
        LogUtils.i("convert=====" + helper.getItemViewType() + ";;;;position===" + helper.getLayoutPosition() + ";;;item==" + item.getShowStyle());

        // The heading shows only when it is non-empty. setGone with false removes it from the
        // layout, so rows without a heading leave no gap for it.
        if (!StringUtils.isEmpty(item.getTitleStr())) {
            helper.setText(R.id.tv_title_str, item.getTitleStr());
            helper.setVisible(R.id.tv_title_str, true);
        } else {
            helper.setGone(R.id.tv_title_str, false);
        }

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_desc, item.getDesc());
        helper.setText(R.id.tv_author, "作者：" + item.getAuthor());
        helper.setText(R.id.tv_read_num, String.valueOf(item.getReadNum()));
        helper.setText(R.id.tv_like_num, String.valueOf(item.getLikeNum()));

        try {
            // Type 1 hides an empty description with INVISIBLE, which keeps its space so the
            // single-cover layout keeps its height. Type 2 below uses GONE and collapses it.
            if (helper.getItemViewType() == 1) {

                ImageDisplayUtil.display(mContext, item.getCoverList().get(0), helper.getView(R.id.iv_cover), R.drawable.img_bg_default);

                if (StringUtils.isEmpty(item.getDesc())) {
                    helper.setVisible(R.id.tv_desc, false);
                } else {
                    helper.setVisible(R.id.tv_desc, true);
                }
            } else if (helper.getItemViewType() == 2) {
                if (StringUtils.isEmpty(item.getDesc())) {
                    helper.setGone(R.id.tv_desc, false);
                } else {
                    helper.setVisible(R.id.tv_desc, true);
                }
                // Type 2 reads three cover URLs by index. With fewer than three, get throws and
                // the catch ends the bind, but the description visibility has already been set
                // above.
                ImageDisplayUtil.display(mContext, item.getCoverList().get(0), helper.getView(R.id.iv_cover0), R.drawable.img_bg_default);
                ImageDisplayUtil.display(mContext, item.getCoverList().get(1), helper.getView(R.id.iv_cover1), R.drawable.img_bg_default);
                ImageDisplayUtil.display(mContext, item.getCoverList().get(2), helper.getView(R.id.iv_cover2), R.drawable.img_bg_default);
            } else if (helper.getItemViewType() == 3) {
                ImageDisplayUtil.display(mContext, item.getCoverList().get(0), helper.getView(R.id.iv_cover), R.drawable.img_bg_default);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());

        }
    }
}
