/*
 * Describes one trend item for a user. It holds ids, a lock flag and lock hint, evaluation values,
 * a video flag, and cover and content urls, all strings mapped by Gson from JSON keys. It is
 * parcelled in declaration order.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OtherUserInfoTrends implements Parcelable {


    @SerializedName("id")
    public String id;
    @SerializedName("trendid")
    public String trendid;
    /**
     * islock, evaluationok, evaluationno and isvideo arrive as strings; this class does no
     * conversion to booleans or numbers.
     */
    @SerializedName("islock")
    public String islock;
    @SerializedName("evaluationok")
    public String evaluationok;
    @SerializedName("evaluationno")
    public String evaluationno;
    @SerializedName("isvideo")
    public String isvideo;
    /**
     * The field names locakhint and converurl must match the JSON keys exactly, since Gson binds
     * by these SerializedName values.
     */
    @SerializedName("locakhint")
    public String locakhint;
    @SerializedName("converurl")
    public String converurl;
    @SerializedName("url")
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine strings from id to url. The Parcel constructor reads them in the same order,
     * so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.trendid);
        dest.writeString(this.islock);
        dest.writeString(this.evaluationok);
        dest.writeString(this.evaluationno);
        dest.writeString(this.isvideo);
        dest.writeString(this.locakhint);
        dest.writeString(this.converurl);
        dest.writeString(this.url);
    }

    public OtherUserInfoTrends() {
    }

    /**
     * Mirrors writeToParcel. Any field read out of step would take the next field's value.
     */
    protected OtherUserInfoTrends(Parcel in) {
        this.id = in.readString();
        this.trendid = in.readString();
        this.islock = in.readString();
        this.evaluationok = in.readString();
        this.evaluationno = in.readString();
        this.isvideo = in.readString();
        this.locakhint = in.readString();
        this.converurl = in.readString();
        this.url = in.readString();
    }

    /**
     * Recreates an OtherUserInfoTrends from a Parcel through the protected constructor.
     */
    public static final Creator<OtherUserInfoTrends> CREATOR = new Creator<OtherUserInfoTrends>() {
        @Override
        public OtherUserInfoTrends createFromParcel(Parcel source) {
            return new OtherUserInfoTrends(source);
        }

        @Override
        public OtherUserInfoTrends[] newArray(int size) {
            return new OtherUserInfoTrends[size];
        }
    };
}
