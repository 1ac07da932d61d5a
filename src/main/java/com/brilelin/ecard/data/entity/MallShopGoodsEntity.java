/*
 * Holds the mall shop page: a list of banners, a single sub-banner, and a goods list that reuses
 * the nested GoodsListBean type from IndexEntity.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;
import com.brilelin.ecard.data.bean.HomeBannerBean;

import java.util.List;

public class MallShopGoodsEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private List<HomeBannerBean> banner;
        /**
         * Unlike banner, subBanner is one HomeBannerBean rather than a list, so it reads null when
         * absent.
         */
        private HomeBannerBean subBanner;
        private IndexEntity.GoodsListBean goodsList;

        public List<HomeBannerBean> getBanner() {
            return banner;
        }

        public HomeBannerBean getSubBanner() {
            return subBanner;
        }

        public IndexEntity.GoodsListBean getGoodsList() {
            return goodsList;
        }
    }
}
