/*
 * Holds the payment-success response: order number, pay way and recharge amount, in a DataBean
 * that can be packed into a Parcel. writeToParcel writes the three strings in order. The Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.brilelin.ecard.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilelin.ecard.base.BaseBean;

public class PaySuccessInfoEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    // Passed with putExtra/getParcelableExtra, so Parcelable only (not Serializable).
    public static class DataBean implements Parcelable {
        private String orderNo;
        private String payWay;
        private String rechargeAmount;

        public DataBean() {
        }

        /**
         * The reads must follow the write order in writeToParcel. Swapping two lines would put
         * payWay into orderNo with no error.
         */
        protected DataBean(Parcel in) {
            this.orderNo = in.readString();
            this.payWay = in.readString();
            this.rechargeAmount = in.readString();
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayWay() {
            return payWay;
        }

        public String getRechargeAmount() {
            return rechargeAmount;
        }

        @Override
        public int describeContents() {
            // Returning 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderNo);
            dest.writeString(this.payWay);
            dest.writeString(this.rechargeAmount);
        }

        /**
         * Android looks up this static CREATOR field to rebuild the object; newArray allocates an
         * empty array of the requested size.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
