/*
 * Holds the market category screen: a banner list plus a list of type tabs, each with a title and
 * an int typeId.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;
import com.brilelin.ecard.data.bean.HomeBannerBean;

import java.util.List;

public class MarketSortEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private List<HomeBannerBean> banner;
        private List<TypeListBean> typeList;

        public List<HomeBannerBean> getBanner() {
            return banner;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public static class TypeListBean extends BaseBean {
            private String title;
            /**
             * typeId is an int and reads 0 when the entry lacks it, which a caller can't tell
             * apart from a real id of 0.
             */
            private int typeId;

            public String getTitle() {
                return title;
            }

            public int getTypeId() {
                return typeId;
            }
        }
    }
}
