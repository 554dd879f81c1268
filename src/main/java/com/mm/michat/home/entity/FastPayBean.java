/*
 * Carries one payment mode's parameters as plain strings, namely a type, a sign and several
 * request values, filled by Gson from the matching JSON keys. It is a Parcelable, so FastModel can
 * parcel its pay_modes list. Reads and writes follow one fixed field order.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FastPayBean implements Parcelable {

    @SerializedName("type")
    public String type;
    @SerializedName("sign")
    public String sign;
    @SerializedName("appid")
    public String appid;
    @SerializedName("noncestr")
    public String noncestr;
    @SerializedName("partnerid")
    public String partnerid;
    @SerializedName("prepayid")
    public String prepayid;
    @SerializedName("timestamp")
    public String timestamp;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven strings in the order type, sign, appid, noncestr, partnerid, prepayid,
     * timestamp. Adding a field means adding it at the same position here and in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.sign);
        dest.writeString(this.appid);
        dest.writeString(this.noncestr);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.timestamp);
    }

    public FastPayBean() {
    }

    /**
     * Reads the same seven strings in the same order. Any mismatch with writeToParcel would shift
     * every later value into the wrong field.
     */
    protected FastPayBean(Parcel in) {
        this.type = in.readString();
        this.sign = in.readString();
        this.appid = in.readString();
        this.noncestr = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.timestamp = in.readString();
    }

    /**
     * Used by FastModel through createTypedArrayList to rebuild its pay_modes entries.
     */
    public static final Creator<FastPayBean> CREATOR = new Creator<FastPayBean>() {
        @Override
        public FastPayBean createFromParcel(Parcel source) {
            return new FastPayBean(source);
        }

        @Override
        public FastPayBean[] newArray(int size) {
            return new FastPayBean[size];
        }
    };
}
