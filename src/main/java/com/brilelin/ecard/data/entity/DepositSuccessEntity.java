/*
 * Wraps the result of a deposit: a DataBean holding the new balance, the available ticket amount
 * and a log id, all as Strings. The wrapper's data is null until setData is called.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

public class DepositSuccessEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike the outer class, this nested holder does not extend BaseBean. All three of its fields
     * are null until set.
     */
    public static class DataBean {
        private String balance;
        private String availableTicket;
        private String logId;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getAvailableTicket() {
            return availableTicket;
        }

        public String getLogId() {
            return logId;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        public void setAvailableTicket(String availableTicket) {
            this.availableTicket = availableTicket;
        }
    }
}
