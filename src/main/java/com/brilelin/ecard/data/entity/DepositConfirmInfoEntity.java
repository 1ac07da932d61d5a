/*
 * Holds the data shown before a deposit: the bank card, the balance and coupon count as strings,
 * two float ratios and a merchant balance. The data nests from DataBean down to CardBean. getCard
 * returns null when the card object is missing, so a chained call into it needs a check first.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

public class DepositConfirmInfoEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private CardBean card;
        private String balance;
        private String couponCount;
        /**
         * These ratios are floats, where the confirm entities use doubles for theirs.
         */
        private float balanceRatio;
        private float couponRatio;
        private String merchantBalance;

        public CardBean getCard() {
            return card;
        }

        public String getBalance() {
            return balance;
        }

        public String getCouponCount() {
            return couponCount;
        }

        public float getBalanceRatio() {
            return balanceRatio;
        }

        public float getCouponRatio() {
            return couponRatio;
        }

        public String getMerchantBalance() {
            return merchantBalance;
        }

        /**
         * Display data for the card; tailNumber is a string and is returned without formatting.
         */
        public static class CardBean extends BaseBean {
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
