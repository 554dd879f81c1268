/*
 * Holds the text, link, image and per-service app ids for one share action, filled from JSON by
 * Gson through the SerializedName keys and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must read and write the fields in the same order, and
 * that order is not the order in which the fields are declared.
 */
package com.mm.michat.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareInfo implements Parcelable {
    @SerializedName("wx_shareappid")
    public String wx_shareappid;
    @SerializedName("qq_shareappid")
    public String qq_shareappid;
    @SerializedName("wx_shareapp_key")
    public String wx_shareapp_key;
    @SerializedName("qq_shareapp_key")
    public String qq_shareapp_key;
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    @SerializedName("url")
    public String url;
    @SerializedName("imgurl")
    public String imgurl;

    public ShareInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is body, title, imgurl, WeChat id, WeChat key, QQ id, QQ key, url. The
        // Parcel constructor reads in exactly this order, so any new field must go in at the same
        // position in both places.
        dest.writeString(this.body);
        dest.writeString(this.title);
        dest.writeString(this.imgurl);
        dest.writeString(this.wx_shareappid);
        dest.writeString(this.wx_shareapp_key);
        dest.writeString(this.qq_shareappid);
        dest.writeString(this.qq_shareapp_key);
        dest.writeString(this.url);
    }

    protected ShareInfo(Parcel in) {
        this.body = in.readString();
        this.title = in.readString();
        this.imgurl = in.readString();
        this.wx_shareappid = in.readString();
        this.wx_shareapp_key = in.readString();
        this.qq_shareappid = in.readString();
        this.qq_shareapp_key = in.readString();
        this.url = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
