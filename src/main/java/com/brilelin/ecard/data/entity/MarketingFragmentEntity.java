/*
 * Holds one page of marketing posts, along with the client state attached to each post while it is
 * shown. Each post implements MultiItemEntity, so a multi-type adapter reads getItemType, which
 * returns type, to pick the images, goods or video layout. The response fields have only getters.
 * The Uri fields and the QR flag are transient and have setters, so the client fills them after
 * the post arrives and reads them back from the same object. ShareInfoBean holds the goods data
 * used when a post is shared.
 */
package com.brilelin.ecard.data.entity;

import android.net.Uri;

import com.brilelin.ecard.base.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MarketingFragmentEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private int totalPage;
        private List<MarketingListBean> marketingList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<MarketingListBean> getMarketingList() {
            return marketingList;
        }

        // type: 1 images, 2 goods, 3 video; it is also the adapter's item type.
        public static class MarketingListBean extends BaseBean implements MultiItemEntity {
            /**
             * Both getItemType and getType read this one field, so the layout type and the post
             * type can't drift apart.
             */
            private int type;
            private String marketingId;
            private String iconImgUrl;
            private String nickname;
            private String time;
            private String content;
            /**
             * shareNum is a long, unlike the string counts elsewhere; a missing value reads 0.
             */
            private long shareNum;
            /**
             * spreadPrice is a string and is returned without parsing.
             */
            private String spreadPrice;
            private List<String> detailImgList;
            private String marketingQrCodeUrl;
            private String videoUrl;
            private String videoCoverImage;
            private int orizontal;
            private ShareInfoBean shareInfo;

            // Client-side state, not part of the JSON.
            private transient ArrayList<Uri> detailImgUris;
            /**
             * This is a second, separate list: setting one list leaves the other unchanged.
             */
            private transient ArrayList<Uri> downLoadImgUris;
            private transient Uri qrImageUri;
            /**
             * This is a primitive, so it starts false and stays false until setSaveQRImage changes
             * it.
             */
            private transient boolean saveQRImage;

            @Override
            public int getItemType() {
                return type;
            }

            public int getType() {
                return type;
            }

            public String getMarketingId() {
                return marketingId;
            }

            public String getIconImgUrl() {
                return iconImgUrl;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }

            public long getShareNum() {
                return shareNum;
            }

            public String getSpreadPrice() {
                return spreadPrice;
            }

            public List<String> getDetailImgList() {
                return detailImgList;
            }

            public String getMarketingQrCodeUrl() {
                return marketingQrCodeUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVideoCoverImage() {
                return videoCoverImage;
            }

            public int getOrizontal() {
                return orizontal;
            }

            public ShareInfoBean getShareInfo() {
                return shareInfo;
            }

            public ArrayList<Uri> getDetailImgUris() {
                return detailImgUris;
            }

            /**
             * The setter stores the reference it is given, so later changes to that list also show
             * through getDetailImgUris.
             */
            public void setDetailImgUris(ArrayList<Uri> detailImgUris) {
                this.detailImgUris = detailImgUris;
            }

            public ArrayList<Uri> getDownLoadImgUris() {
                return downLoadImgUris;
            }

            public void setDownLoadImgUris(ArrayList<Uri> downLoadImgUris) {
                this.downLoadImgUris = downLoadImgUris;
            }

            public Uri getQrImageUri() {
                return qrImageUri;
            }

            public void setQrImageUri(Uri qrImageUri) {
                this.qrImageUri = qrImageUri;
            }

            public boolean isSaveQRImage() {
                return saveQRImage;
            }

            public void setSaveQRImage(boolean saveQRImage) {
                this.saveQRImage = saveQRImage;
            }
        }

        /**
         * Share details for a goods post: the link, goods type text, title, price and original
         * price, all as strings.
         */
        public static class ShareInfoBean extends BaseBean {
            private String shareUrl;
            private String goodsTypeStr;
            private String goodsTitle;
            private String price;
            private String originalPrice;

            public String getShareUrl() {
                return shareUrl;
            }

            public String getGoodsTypeStr() {
                return goodsTypeStr;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public String getPrice() {
                return price;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }
        }
    }
}
