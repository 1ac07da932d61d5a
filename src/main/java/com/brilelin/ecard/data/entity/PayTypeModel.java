package com.brilelin.ecard.data.entity;

/**
 * A mutable model of one payment option with icon, payType and payName, each with a getter and
 * setter. Unlike the nested payment beans, it can be filled on the client.
 */
public class PayTypeModel {
    private String icon;
    private int payType;
    private String payName;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }
}
