/*
 * Supplies one banner page to the ConvenientBanner library. createView builds a single ImageView
 * and keeps it, and UpdateUI loads the bean's imgUrl into that view, with ROUND_RADIUS corners
 * unless the page was built with false. A tap hands the bean's sign, mark, detail URL and title to
 * SignMarkJumpHelper. createView must run before UpdateUI, because UpdateUI writes to the view
 * that createView stored.
 */
package com.brilelin.ecard.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.helps.SignMarkJumpHelper;
import com.brilelin.ecard.common.helps.WidgetHelps;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.bean.HomeBannerBean;

/**
 * 功能：轮播图的一页。显示 imgUrl，点击按 signId/markId/detailUrl 跳转
 */
public class HomeBannerAdapterView implements Holder<HomeBannerBean> {

    private static final int ROUND_RADIUS = 5;

    private ImageView imageView;
    private boolean isRound;

    public HomeBannerAdapterView() {
        this(true);
    }

    /**
     * @param isRound 图片是否切 5dp 圆角（首页通栏轮播不切）
     */
    public HomeBannerAdapterView(boolean isRound) {
        this.isRound = isRound;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final HomeBannerBean data) {
        if (isRound) {
            ImageDisplayUtil.display(context, data.getImgUrl(), imageView, ROUND_RADIUS, R.drawable.img_bg_default);
        } else {
            ImageDisplayUtil.display(context, data.getImgUrl(), imageView, R.drawable.img_bg_default);
        }
        // The listener is replaced on every UpdateUI, so a reused page always jumps for the bean
        // it currently shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that WidgetHelps.isFastDoubleClick judges too close to the previous one are
                // dropped, so one tap does not open the target twice.
                if (WidgetHelps.isFastDoubleClick()) {
                    return;
                }
                SignMarkJumpHelper.jump2SignMark(data.getSignId(), data.getMarkId(), data.getDetailUrl(), data.getTitle());
            }
        });
    }
}
