/*
 * Holds the detail of one help-recharge order, nested three levels deep: data, then detail, then
 * the order fields. Every value, including money, couponCount and payType, is a string, so nothing
 * is converted here. If a level is missing its getter returns null, and the next call in a chain
 * throws.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

public class HelpRechargeDetailEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private DetailBean detail;

        public DetailBean getDetail() {
            return detail;
        }

        /**
         * All eight fields are strings with getters only. payType here is a string, unlike the int
         * payType in the payment entries of the confirm entities.
         */
        public static class DetailBean extends BaseBean {
            private String orderNo;
            private String beHelpUserName;
            private String beHelpAccount;
            private String rechargeType;
            private String time;
            private String money;
            private String couponCount;
            private String payType;

            public String getOrderNo() {
                return orderNo;
            }

            public String getBeHelpUserName() {
                return beHelpUserName;
            }

            public String getBeHelpAccount() {
                return beHelpAccount;
            }

            public String getRechargeType() {
                return rechargeType;
            }

            public String getTime() {
                return time;
            }

            public String getMoney() {
                return money;
            }

            public String getCouponCount() {
                return couponCount;
            }

            public String getPayType() {
                return payType;
            }
        }
    }
}
