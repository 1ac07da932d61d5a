/*
 * Gson model of a payment response. data holds an orderId plus a set of signing fields, all kept
 * as strings exactly as received, timestamp included.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;
import com.google.gson.annotations.SerializedName;

public class CommitPayEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private String orderId;
        private String paySign;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the annotation maps the JSON key "package" onto packageX.
         * Without the annotation that value would stay null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;

        public String getOrderId() {
            return orderId;
        }

        public String getPaySign() {
            return paySign;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
