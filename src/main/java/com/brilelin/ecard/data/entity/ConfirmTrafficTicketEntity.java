/*
 * Holds the response for confirming a traffic-ticket purchase: the locked ticket and balance as
 * strings, two double ratios, and the payment methods on offer. Nothing can be set from outside.
 * Absent references read as null and the ratios as 0.0.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class ConfirmTrafficTicketEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        /**
         * lockTicket and balance are kept as strings, so any arithmetic on them needs parsing
         * first.
         */
        private String lockTicket;
        private String balance;
        private double ticketRatio;
        private double stockRightsRatio;
        private List<PaymentsBean> payments;

        public String getLockTicket() {
            return lockTicket;
        }

        public String getBalance() {
            return balance;
        }

        public double getTicketRatio() {
            return ticketRatio;
        }

        public double getStockRightsRatio() {
            return stockRightsRatio;
        }

        public List<PaymentsBean> getPayments() {
            return payments;
        }

        /**
         * It has the same three fields as the payment entry in ConfirmHelpOthersRechargeEntity,
         * but it is a separate nested type, so a list of one can't be assigned to a list of the
         * other.
         */
        public static class PaymentsBean extends BaseBean {
            private String icon;
            private String payName;
            private int payType;

            public String getIcon() {
                return icon;
            }

            public String getPayName() {
                return payName;
            }

            public int getPayType() {
                return payType;
            }
        }
    }
}
