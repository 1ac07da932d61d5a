/*
 * Carries a cached API result as an int time and a String result that can cross process or
 * component boundaries as an Android Parcelable. writeToParcel writes the two fields, and the
 * Parcel constructor called through CREATOR reads them back in the same order.
 */
package com.brilelin.ecard.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiCacheResult implements Parcelable {
    private int time = 0;
    private String result = "";

    public ApiCacheResult() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: int first, then String. Swapping either
     * side would misread the data.
     */
    protected ApiCacheResult(Parcel in) {
        this.time = in.readInt();
        this.result = in.readString();
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.time);
        dest.writeString(this.result);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances and arrays, so its name
     * and static final modifiers must stay.
     */
    public static final Parcelable.Creator<ApiCacheResult> CREATOR = new Parcelable.Creator<ApiCacheResult>() {
        @Override
        public ApiCacheResult createFromParcel(Parcel source) {
            return new ApiCacheResult(source);
        }

        @Override
        public ApiCacheResult[] newArray(int size) {
            return new ApiCacheResult[size];
        }
    };
}
