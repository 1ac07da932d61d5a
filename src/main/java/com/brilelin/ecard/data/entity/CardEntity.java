/*
 * Gson model of a paged card list. data carries totalPage plus CardNoBean entries with imgUrl,
 * cardName and cardNo; both totalPage and list keep their defaults when the key is missing.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class CardEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        /**
         * Reads 0 when the response has no totalPage key.
         */
        private int totalPage;
        private List<CardNoBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<CardNoBean> getList() {
            return list;
        }

        public static class CardNoBean extends BaseBean {
            private String imgUrl;
            private String cardName;
            private String cardNo;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getCardName() {
                return cardName;
            }

            public String getCardNo() {
                return cardNo;
            }
        }
    }
}
