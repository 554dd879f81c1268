/*
 * Pairs an evaluation name with its count, both kept as strings from the JSON keys name and num.
 * It is parcelled in that order.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OtherUserEvalInfo implements Parcelable {

    @SerializedName("name")
    public String name;
    @SerializedName("num")
    public String num;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name then num; the count stays a string, so no number parsing happens here or on the
     * read side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.num);
    }

    public OtherUserEvalInfo() {
    }

    /**
     * Reads name then num, matching writeToParcel.
     */
    protected OtherUserEvalInfo(Parcel in) {
        this.name = in.readString();
        this.num = in.readString();
    }

    public static final Creator<OtherUserEvalInfo> CREATOR = new Creator<OtherUserEvalInfo>() {
        @Override
        public OtherUserEvalInfo createFromParcel(Parcel source) {
            return new OtherUserEvalInfo(source);
        }

        @Override
        public OtherUserEvalInfo[] newArray(int size) {
            return new OtherUserEvalInfo[size];
        }
    };
}
