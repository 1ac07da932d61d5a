/*
 * Lays out home-page goods as rows with a square image sized from the screen width, plus a name, a
 * price and an original price. One LayoutParams object is built in the constructor and shared by
 * every row's image.
 */
package com.brilelin.ecard.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.data.entity.IndexEntity;

public class HomeGoodsListAdapter extends BaseQuickAdapter<IndexEntity.ListBean, BaseViewHolder> {

    private LinearLayout.LayoutParams paramsIv;

    public HomeGoodsListAdapter() {
        super(R.layout.item_home_goods);
        // Fits two images across the screen after 30dp is taken off. On a 1080px screen at density
        // 3, (1080 - 90) / 2 gives 495px per side.
        int imageDim = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f)) / 2;
        paramsIv = new LinearLayout.LayoutParams(imageDim, imageDim);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexEntity.ListBean item) {

        ImageView ivGoodsImage = helper.getView(R.id.iv_goods_image);
        ivGoodsImage.setLayoutParams(paramsIv);
        ImageDisplayUtil.display(mContext, item.getImgUrl(), ivGoodsImage, R.drawable.img_bg_default);

        helper.setText(R.id.tv_goods_name, item.getGoodsName());

        // Type 1 shows the price through getRMB and hides the type label; type 2 shows the raw
        // price with the label visible. Any other type leaves the price text and the label's
        // visibility as the recycled row last had them.
        if (1 == item.getGoodsType()) {
            helper.setText(R.id.tv_price, StringUtil.getRMB(item.getPrice()));
            helper.setGone(R.id.tv_type_str, false);

        } else if (2 == item.getGoodsType()) {
            helper.setText(R.id.tv_price, item.getPrice());
            helper.setGone(R.id.tv_type_str, true);
        }

        // The label text is set for every row, whether the label is visible or not.
        helper.setText(R.id.tv_type_str, "交通券");
        helper.setText(R.id.tv_original_price, StringUtil.getRMBAndDeleteLine(item.getOriginalPrice()));
    }
}
