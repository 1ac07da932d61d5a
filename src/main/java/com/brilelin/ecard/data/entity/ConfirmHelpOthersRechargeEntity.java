/*
 * Holds the response for confirming a top-up on someone else's behalf: the recipient's nickname
 * and phone, a ticket ratio, and the payment methods to offer. The fields have only getters, so
 * their values come from the response and are read as they are. Absent references read as null and
 * the ratio reads as 0.0.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class ConfirmHelpOthersRechargeEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private String nickName;
        private String phone;
        /**
         * This is a double, so a missing value reads as 0.0.
         */
        private double ticketRatio;
        private List<PaymentsBean> payments;

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public double getTicketRatio() {
            return ticketRatio;
        }

        public List<PaymentsBean> getPayments() {
            return payments;
        }

        /**
         * One selectable payment method: payType is the int code for it, while payName and icon
         * are its display text and image.
         */
        public static class PaymentsBean extends BaseBean {
            private String icon;
            private int payType;
            private String payName;

            public String getIcon() {
                return icon;
            }

            public int getPayType() {
                return payType;
            }

            public String getPayName() {
                return payName;
            }
        }
    }
}
