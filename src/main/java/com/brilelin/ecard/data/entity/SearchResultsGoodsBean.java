/*
 * Holds one page of goods search results: totalPage plus a list of goods, each with an id, name,
 * image, price, original price, traffic flag and detail URL. Prices stay strings, so showing them
 * needs no parsing but comparing them does.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class SearchResultsGoodsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends BaseBean {
            /**
             * goodsId is a string, unlike the int ids in the category and message entities.
             */
            private String goodsId;
            private String goodsName;
            private String imgUrl;
            private String price;
            private String originalPrice;
            /**
             * isTraffic is an int flag rather than a boolean, and a missing value reads 0.
             */
            private int isTraffic;
            private String detailUrl;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getPrice() {
                return price;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public int getIsTraffic() {
                return isTraffic;
            }

            public String getDetailUrl() {
                return detailUrl;
            }
        }
    }
}
