/*
 * Binds marketing feed rows in three layouts: type 1 shows up to three fixed image slots, type 2
 * shows a nested, non-scrolling three-column grid of detail images, and type 3 shows a video cover
 * card. Each type fills the avatar, nickname, share count and spread price. Each type also
 * registers child click ids, whose taps go to the adapter's item-child click callback. The only
 * tap handled here is on a type 2 grid image: it asks the owning fragment once per row for a QR
 * version of the first image, caches the result on the row bean, and then opens the image viewer
 * with the URI list and the tapped index.
 */
package com.brilelin.ecard.ui.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.entity.MarketingFragmentEntity;
import com.brilelin.ecard.ui.activity.MarketingShowImageActivity;
import com.brilelin.ecard.ui.fragment.MarketingFragment;
import com.brilelin.ecard.view.RecyclerViewSpacesItem;
import com.brilelin.ecard.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketingListAdapter extends BaseMultiItemQuickAdapter<MarketingFragmentEntity.DataBean.MarketingListBean, BaseViewHolder> {
    /**
     * Owning fragment, used only to build QR images. When it is null, taps on type 2 grid images
     * do nothing.
     */
    private MarketingFragment marketingFragment;

    public MarketingListAdapter(List<MarketingFragmentEntity.DataBean.MarketingListBean> data, MarketingFragment marketingFragment) {
        super(data);
        this.marketingFragment = marketingFragment;

        addItemType(1, R.layout.item_market_meterial);
        addItemType(2, R.layout.item_marketing_list);
        addItemType(3, R.layout.item_market_video);

    }

    @Override
    protected void convert(BaseViewHolder helper, MarketingFragmentEntity.DataBean.MarketingListBean item) {
        if (helper.getItemViewType() == 2) {
            CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
            ImageDisplayUtil.display(mContext, item.getIconImgUrl(), iv_avatar);
            TextView tv_nick_name = helper.getView(R.id.tv_nick_name);
            tv_nick_name.setText(item.getNickname());
            TextView tv_invitation_prize = helper.getView(R.id.tv_invitation_prize);
            TextView tv_share_num = helper.getView(R.id.tv_share_num);
            TextView tv_share = helper.getView(R.id.tv_share);

            // Share taps go through the item-child click callback. The share view's visibility is
            // set further down, from the image list.
            helper.addOnClickListener(R.id.tv_share);

            TextView tvTime = helper.getView(R.id.tv_time);
            tvTime.setText(item.getTime());
            TextView tvContent = helper.getView(R.id.tv_content);
            tvContent.setText(item.getContent());

            // Counts of 10000 or more are shown in units of ten thousand using integer division.
            // So 25300 shows as 2 followed by the unit character, while 9999 shows as 9999.
            long shareNum = item.getShareNum();
            if (shareNum >= 10000) {
                tv_share_num.setText(shareNum / 10000 + "万");
            } else {
                tv_share_num.setText(shareNum + "");
            }
            tv_invitation_prize.setText(item.getSpreadPrice());

            //加载封面页
            RecyclerView recyclerView = helper.getView(R.id.rv_cover);
            recyclerView.setNestedScrollingEnabled(false);
            // A fresh grid adapter is created on every bind, so the grid never keeps images from
            // the row this recycled view showed before.
            CoverAdapter coverAdapter = new CoverAdapter();

            // Vertical scrolling is turned off so the grid lays out all its rows inside the list
            // item and only the outer list scrolls.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            HashMap<String, Integer> map = new HashMap<>(16);
            map.put("top_decoration", 5);
            map.put("bottom_decoration", 5);
            map.put("left_decoration", 5);
            map.put("right_decoration", 5);
            RecyclerViewSpacesItem spacesItem = new RecyclerViewSpacesItem(map);
            // Recycled row views keep their decorations. Adding one on every bind would stack the
            // spacing again each time the view is reused.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(spacesItem);
            }

            recyclerView.setAdapter(coverAdapter);

            final List<String> detailImgList = item.getDetailImgList();
            // The parsed URIs are stored on the bean so the click handler and the QR callback can
            // later swap the QR image in at index 0. When there are no images, an empty list is
            // stored.
            final ArrayList<Uri> uris = new ArrayList<>();

            if (detailImgList != null && detailImgList.size() > 0) {
                for (int j = 0; j < detailImgList.size(); j++) {
                    uris.add(Uri.parse(detailImgList.get(j)));
                }
                // INVISIBLE rather than GONE keeps the share button's space, so the row layout
                // does not shift when a post has no images.
                tv_share.setVisibility(View.VISIBLE);
            } else {
                tv_share.setVisibility(View.INVISIBLE);
            }

            item.setDetailImgUris(uris);

            if (detailImgList != null) {
                coverAdapter.replaceData(detailImgList);
            }
            coverAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    if (marketingFragment != null) {
                        //如果二维码未制作，则先制作二维码再打开图片展示页
                        if (!item.isSaveQRImage()) {
                            LogUtils.e("--------1");
                            // The QR image is built through the fragment from the first detail
                            // image. The viewer is started only inside the callback, so it opens
                            // after the build finishes rather than right after the tap.
                            marketingFragment.createQrBitmap(item, item.getDetailImgList().get(0), new MarketingFragment.QRImageViewCreateListener() {
                                @Override
                                public void isCreateSuccess(Uri uri) {
                                    LogUtils.e("--------3");
                                    ArrayList<Uri> uris = item.getDetailImgUris();
                                    // Replaces the first image with the QR version. With no detail
                                    // images the grid has no cells to tap, so index 0 exists
                                    // whenever this runs. Without a QR version the plain images show.
                                    if (uri != null) {
                                        uris.set(0, uri);
                                        item.setDetailImgUris(uris);
                                        item.setSaveQRImage(true);
                                        item.setQrImageUri(uri);
                                    }

                                    // Both branches pass the same extras: the URI list under
                                    // cover_url and the tapped grid position under tab_index, so
                                    // the viewer starts at the image that was tapped.
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("cover_url", item.getDetailImgUris());
                                    bundle.putInt("tab_index", position);
                                    ActivityUtils.startActivity(bundle, MarketingShowImageActivity.class);
                                }
                            });

                        } else {

                            // Once a QR image has been saved, index 0 is replaced from the cached
                            // URI, so the viewer shows the QR version without building it again.
                            Uri qrImageUri = item.getQrImageUri();
                            ArrayList<Uri> uris = item.getDetailImgUris();
                            uris.set(0, qrImageUri);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("cover_url", item.getDetailImgUris());
                            bundle.putInt("tab_index", position);
                            ActivityUtils.startActivity(bundle, MarketingShowImageActivity.class);

                        }
                    }
                }
            });
        } else if (helper.getItemViewType() == 1) {

            CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
            ImageDisplayUtil.display(mContext, item.getIconImgUrl(), iv_avatar, R.drawable.img_bg_default);
            helper.setText(R.id.tv_nick_name, item.getNickname());
            ImageView iv_image1 = helper.getView(R.id.iv_image1);
            ImageView iv_image2 = helper.getView(R.id.iv_image2);
            ImageView iv_image3 = helper.getView(R.id.iv_image3);
            TextView tv_invitation_prize = helper.getView(R.id.tv_invitation_prize);
            TextView tv_share_num = helper.getView(R.id.tv_share_num);
            TextView tv_share = helper.getView(R.id.tv_share);
            long shareNum = item.getShareNum();
            if (shareNum >= 10000) {
                tv_share_num.setText(shareNum / 10000 + "万");
            } else {
                tv_share_num.setText(shareNum + "");
            }
            tv_invitation_prize.setText(item.getSpreadPrice());
            final List<String> imageList = item.getDetailImgList();
            // The image block is removed entirely when there are no images. Otherwise unused slots
            // are set INVISIBLE rather than GONE so the filled slots keep their widths; for
            // example, two images fill the first two slots and leave the third blank. Lists longer
            // than three show only the first three.
            if (imageList != null && imageList.size() > 0) {
                helper.setGone(R.id.imageLayout, true);
                if (imageList.size() == 1) {
                    iv_image1.setVisibility(View.VISIBLE);
                    iv_image2.setVisibility(View.INVISIBLE);
                    iv_image3.setVisibility(View.INVISIBLE);
                    ImageDisplayUtil.display(mContext, imageList.get(0), iv_image1, R.drawable.img_bg_default);
                } else if (imageList.size() == 2) {
                    iv_image1.setVisibility(View.VISIBLE);
                    iv_image2.setVisibility(View.VISIBLE);
                    iv_image3.setVisibility(View.INVISIBLE);
                    ImageDisplayUtil.display(mContext, imageList.get(0), iv_image1, R.drawable.img_bg_default);
                    ImageDisplayUtil.display(mContext, imageList.get(1), iv_image2, R.drawable.img_bg_default);
                } else if (imageList.size() >= 3) {
                    iv_image1.setVisibility(View.VISIBLE);
                    iv_image2.setVisibility(View.VISIBLE);
                    iv_image3.setVisibility(View.VISIBLE);
                    ImageDisplayUtil.display(mContext, imageList.get(0), iv_image1, R.drawable.img_bg_default);
                    ImageDisplayUtil.display(mContext, imageList.get(1), iv_image2, R.drawable.img_bg_default);
                    ImageDisplayUtil.display(mContext, imageList.get(2), iv_image3, R.drawable.img_bg_default);
                }
            } else {
                helper.setGone(R.id.imageLayout, false);
            }
            helper.setText(R.id.tv_time, item.getTime());
            helper.setText(R.id.tv_content, item.getContent());

            // All three image slots and the share button are registered even when a slot is
            // hidden. The item-child callback receives the tapped view, which tells the handler
            // which image it was.
            helper.addOnClickListener(R.id.iv_image1).addOnClickListener(R.id.iv_image2).addOnClickListener(R.id.iv_image3).addOnClickListener(R.id.tv_share);

        } else if (helper.getItemViewType() == 3) {
            CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
            ImageDisplayUtil.display(mContext, item.getIconImgUrl(), iv_avatar, R.drawable.img_bg_default);
            helper.setText(R.id.tv_nick_name, item.getNickname());
            helper.setText(R.id.tv_time, item.getTime());
            helper.setText(R.id.tv_content, item.getContent());

            ImageView iv_video = helper.getView(R.id.iv_video);
            CardView cardView = helper.getView(R.id.cardView);
            TextView tv_invitation_prize = helper.getView(R.id.tv_invitation_prize);
            TextView tv_share_num = helper.getView(R.id.tv_share_num);
            TextView tv_share = helper.getView(R.id.tv_share);

            helper.addOnClickListener(R.id.tv_share);
            long shareNum = item.getShareNum();
            if (shareNum >= 10000) {
                tv_share_num.setText(shareNum / 10000 + "万");
            } else {
                tv_share_num.setText(shareNum + "");
            }

            tv_invitation_prize.setText(item.getSpreadPrice());
            ImageDisplayUtil.display(mContext, item.getVideoCoverImage(), iv_video, R.drawable.img_bg_default);

            // A getOrizontal() value of 1 gives a fixed card 140 dp wide and 200 dp tall; any
            // other value gives a full-width card 150 dp tall. Both cases use the same margins.
            // The params are LinearLayout params, which assumes the card's parent is a
            // LinearLayout.
            if (item.getOrizontal() == 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ConvertUtils.dp2px(140), ConvertUtils.dp2px(200));
                lp.setMargins(ConvertUtils.dp2px(50), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(20));
                cardView.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(150));
                lp.setMargins(ConvertUtils.dp2px(50), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(20));
                cardView.setLayoutParams(lp);
            }

            // Card taps go through the item-child callback, just as the share button's do.
            helper.addOnClickListener(R.id.cardView).addOnClickListener(R.id.tv_share);

        }
    }

    /**
     * Grid adapter for the type 2 detail images. Each cell is a square ImageView, and the title
     * view in the cell layout is always hidden.
     */
    public class CoverAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Computed once per adapter instance. For example, on a 1080 px wide screen at density 3,
         * 100 dp is 300 px, so width starts at 780 and becomes 260 px per cell after the division
         * in the constructor.
         */
        private int width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(100);
        private LinearLayout.LayoutParams params;

        public CoverAdapter() {
            super(R.layout.itme_marketing_mine);
            width = width / 3;
            // A single params object is shared by every cell, so all cells get the same square
            // size.
            params = new LinearLayout.LayoutParams(width, width);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_image = helper.getView(R.id.iv_image);
            iv_image.setLayoutParams(params);
            helper.setGone(R.id.tv_title, false);
            ImageDisplayUtil.display(mContext, item, helper.getView(R.id.iv_image), R.drawable.img_bg_default);
        }
    }
}
