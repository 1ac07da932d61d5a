/*
 * Holds one page of help-recharge records: totalPage and a list of rows, each with a user name,
 * creation time, pay type, amount and order number. totalPage gives how many pages exist, so a
 * caller can tell when no further page is left.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class HelpRechargeRecordEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private int totalPage;
        private List<RechargeListBean> rechargeList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<RechargeListBean> getRechargeList() {
            return rechargeList;
        }

        public static class RechargeListBean extends BaseBean {
            private String userName;
            private String createTime;
            private String payType;
            private String money;
            /**
             * money and payType are strings here, so a row can show them without parsing.
             */
            private String orderNo;

            public String getUserName() {
                return userName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPayType() {
                return payType;
            }

            public String getMoney() {
                return money;
            }

            public String getOrderNo() {
                return orderNo;
            }
        }
    }
}
