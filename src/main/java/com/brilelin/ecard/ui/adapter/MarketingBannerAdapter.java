package com.brilelin.ecard.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.brilelin.ecard.common.helps.SignMarkJumpHelper;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.bean.HomeBannerBean;

/**
 * One page of the marketing banner: the picture, opening its sign mark on tap.
 */
public class MarketingBannerAdapter implements Holder<HomeBannerBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final HomeBannerBean data) {
        ImageDisplayUtil.display(context, data.getImgUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignMarkJumpHelper.jump2SignMark(data.getSignId(), data.getMarkId(), data.getDetailUrl());
            }
        });
    }
}
