/*
 * Holds the list of recharge types, each with a title, a subtitle and an int typeId.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class RechargeTypeEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends BaseBean {
            private String title;
            private String subTitle;
            /**
             * typeId is the only numeric field; title and subTitle are display text, and typeId
             * stays 0 when the entry lacks it.
             */
            private int typeId;

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public int getTypeId() {
                return typeId;
            }
        }
    }
}
