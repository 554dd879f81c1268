/*
 * Describes one price option as eight strings filled by Gson, including money and orgin_money kept
 * as text with no numeric parsing. It travels as a Parcelable, and VipProductsBean parcels a list
 * of these inside itself.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipPricesBean implements Parcelable {

    @SerializedName("priceid")
    public String priceid;
    @SerializedName("name")
    public String name;
    @SerializedName("name_color")
    public String name_color;
    @SerializedName("url")
    public String url;
    @SerializedName("money")
    public String money;
    @SerializedName("orgin_money")
    public String orgin_money;
    @SerializedName("modes")
    public String modes;
    @SerializedName("title")
    public String title;

    public VipPricesBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All eight strings go in declaration order, and the Parcel constructor reads them back in
     * that order; a written null reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.priceid);
        dest.writeString(this.name);
        dest.writeString(this.name_color);
        dest.writeString(this.url);
        dest.writeString(this.money);
        dest.writeString(this.orgin_money);
        dest.writeString(this.modes);
        dest.writeString(this.title);
    }

    /**
     * Any field added to writeToParcel must be read here at the same position, or every later
     * field shifts.
     */
    protected VipPricesBean(Parcel in) {
        this.priceid = in.readString();
        this.name = in.readString();
        this.name_color = in.readString();
        this.url = in.readString();
        this.money = in.readString();
        this.orgin_money = in.readString();
        this.modes = in.readString();
        this.title = in.readString();
    }

    /**
     * VipProductsBean's Parcel constructor passes this CREATOR to createTypedArrayList to rebuild
     * its price list, so changes to this layout also affect products.
     */
    public static final Creator<VipPricesBean> CREATOR = new Creator<VipPricesBean>() {
        @Override
        public VipPricesBean createFromParcel(Parcel source) {
            return new VipPricesBean(source);
        }

        @Override
        public VipPricesBean[] newArray(int size) {
            return new VipPricesBean[size];
        }
    };
}
