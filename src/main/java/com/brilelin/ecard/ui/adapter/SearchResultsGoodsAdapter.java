/*
 * Binds goods from search results into either a grid cell or a list row. The image size is chosen
 * once in the constructor from the layout resource passed in. Each bound row gets that shared
 * size, the cover image, a struck-through original price, and the goods name. Its price formatting
 * and tags depend on whether the goods is a traffic voucher.
 */
package com.brilelin.ecard.ui.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.data.entity.SearchResultsGoodsBean;

public class SearchResultsGoodsAdapter extends BaseQuickAdapter<SearchResultsGoodsBean.DataBean.ListBean, BaseViewHolder> {

    //结果集显示类型，true-列表显示，false-网格显示
    private boolean isList = false;
    /**
     * Built once in the constructor and applied to every row's image view. Only the grid and list
     * layouts assign it.
     */
    private LinearLayout.LayoutParams layoutParams;

    public SearchResultsGoodsAdapter(int layoutResId) {
        super(layoutResId);
        /**
         * 根据布局文件设置图片显示尺寸
         */
        if (layoutResId == R.layout.item_search_results_grid) {
            // 网格视图
            isList = false;
            // Two square columns share the screen width minus 30dp. For example, on a 1080px
            // screen at density 3, (1080 - 90) / 2 gives 495px per side.
            int width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30)) / 2;
            layoutParams = new LinearLayout.LayoutParams(width, width);
        } else if (layoutResId == R.layout.item_search_results_list) {
            isList = true;
            int width = ConvertUtils.dp2px(95);
            int height = ConvertUtils.dp2px(90);
            layoutParams = new LinearLayout.LayoutParams(width, height);
            // List rows use a fixed 95dp by 90dp image with a 10dp margin on the left, top and
            // bottom and none on the right.
            layoutParams.setMargins(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10),
                    ConvertUtils.dp2px(0), ConvertUtils.dp2px(10));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultsGoodsBean.DataBean.ListBean item) {
        // The size is reapplied on every bind, so a reused row always gets the constructor's
        // dimensions.
        ImageView goodsImage = helper.getView(R.id.iv_goods_image);
        //设置图片尺寸
        goodsImage.setLayoutParams(layoutParams);
        //显示图片
        ImageDisplayUtil.display(mContext, item.getImgUrl(), goodsImage, R.drawable.img_bg_default);
        //设置原价
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        //中划线
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // 设置文本
        tvOriginalPrice.setText(StringUtil.getRMB(item.getOriginalPrice()));
        //设置价格
        TextView tvPrice = helper.getView(R.id.tv_price);
        //设置标签
        if (item.getIsTraffic() == 1) {
            //交通券
            StringUtil.replacePriceBigSmall(tvPrice, item.getPrice());
            // Traffic vouchers (isTraffic == 1) pass the raw price to replacePriceBigSmall and
            // show the voucher tag, while the coupon tag stays collapsed.
            helper.setText(R.id.tv_voucher, mContext.getString(R.string.str_traffic_quan));
            helper.setGone(R.id.tv_coupon, false);
            helper.setVisible(R.id.tv_voucher, true);
        } else {
            // Any other goods has its price formatted through getRMB first. Both tags are
            // collapsed so a reused row drops a voucher tag set for an earlier item.
            StringUtil.replacePriceBigSmall(tvPrice, StringUtil.getRMB(item.getPrice()));
            helper.setGone(R.id.tv_coupon, false);
            helper.setGone(R.id.tv_voucher, false);
        }
        //设置标题
        TextView tvName=helper.getView(R.id.tv_name);
        // The name is rendered by StringUtil.getHtmlTitle into the TextView rather than set as
        // plain text.
        StringUtil.getHtmlTitle(1,item.getGoodsName(),"",tvName);
    }
}
