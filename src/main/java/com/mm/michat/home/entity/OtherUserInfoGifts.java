/*
 * Holds one gift shown for a user: its id, image url, count, name, note, price, and the head photo
 * and nickname stored with it. All eight values are strings filled by Gson and parcelled in
 * declaration order.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Description:用户显示礼物
 */

public class OtherUserInfoGifts implements Parcelable {

    /**
     * id : 赠送礼物表id
     * url : 礼物图片url
     * num : 数量
     * name : 礼物名称
     * mark : 礼物备注
     * price : 礼物价格
     */

    @SerializedName("id")
    public String id;
    @SerializedName("url")
    public String url;
    @SerializedName("num")
    public String num;
    @SerializedName("name")
    public String name;
    @SerializedName("mark")
    public String mark;
    @SerializedName("price")
    public String price;
    /**
     * headpho and nickname are extra fields beyond the gift attributes, mapped from their own JSON
     * keys.
     */
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("nickname")
    public String nickname;

    /**
     * Leaves all fields null; Gson uses it before setting fields from JSON.
     */
    public OtherUserInfoGifts() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight strings from id through nickname. The Parcel constructor must read them in
     * exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.num);
        dest.writeString(this.name);
        dest.writeString(this.mark);
        dest.writeString(this.price);
        dest.writeString(this.headpho);
        dest.writeString(this.nickname);
    }

    /**
     * Reads back in the same order as writeToParcel, so a field inserted in one method must be
     * inserted at the same position in the other.
     */
    protected OtherUserInfoGifts(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.num = in.readString();
        this.name = in.readString();
        this.mark = in.readString();
        this.price = in.readString();
        this.headpho = in.readString();
        this.nickname = in.readString();
    }

    /**
     * Rebuilds a gift from a Parcel; newArray only allocates an array of nulls.
     */
    public static final Creator<OtherUserInfoGifts> CREATOR = new Creator<OtherUserInfoGifts>() {
        @Override
        public OtherUserInfoGifts createFromParcel(Parcel source) {
            return new OtherUserInfoGifts(source);
        }

        @Override
        public OtherUserInfoGifts[] newArray(int size) {
            return new OtherUserInfoGifts[size];
        }
    };
}
