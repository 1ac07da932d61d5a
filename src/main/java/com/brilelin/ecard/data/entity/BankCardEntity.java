/*
 * Gson model of the bank-card list response. data.list holds one entry per card with icon,
 * bankName, userName and tailNumber. list is null when the response has no list key, so callers
 * must check it before iterating.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class BankCardEntity extends BaseBean {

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
            private String icon;
            private String bankName;
            private String userName;
            private String tailNumber;

            public String getIcon() {
                return icon;
            }

            public String getBankName() {
                return bankName;
            }

            public String getUserName() {
                return userName;
            }

            public String getTailNumber() {
                return tailNumber;
            }
        }
    }
}
