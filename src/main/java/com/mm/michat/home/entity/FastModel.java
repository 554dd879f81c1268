/*
 * Describes one quick-pay product, filled from JSON by Gson through the SerializedName keys, with
 * a list of FastPayBean payment modes. It is also a Parcelable. The Parcel constructor reads the
 * same sequence writeToParcel writes, with the payment-mode list placed between price and
 * productid.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:快捷支付
 */
public class FastModel implements Parcelable {

    /**
     * Has no SerializedName, so Gson would match the key productType; the "product" default stays
     * when the JSON lacks it, because the no-arg constructor runs the initializer.
     */
    public String productType = "product";
    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String desc;
    @SerializedName("price")
    public String price;
    @SerializedName("productid")
    public String productid;
    @SerializedName("label")
    public String label;
    @SerializedName("pro_modes")
    public String pro_modes;
    @SerializedName("pricesid")
    public String pricesid;
    @SerializedName("pay_modes")
    public List<FastPayBean> pay_modes;

    public FastModel() {
    }

    /**
     * A parcel read overwrites the "product" default with whatever was written. The read order
     * must mirror writeToParcel exactly, including the list after price.
     */
    protected FastModel(Parcel in) {
        productType = in.readString();
        name = in.readString();
        desc = in.readString();
        price = in.readString();
        // Rebuilds each entry with FastPayBean.CREATOR. A null list written by writeTypedList
        // comes back as null rather than as an empty list.
        pay_modes = in.createTypedArrayList(FastPayBean.CREATOR);
        productid = in.readString();
        label = in.readString();
        pro_modes = in.readString();
        pricesid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productType);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(price);
        dest.writeTypedList(pay_modes);
        dest.writeString(productid);
        dest.writeString(label);
        dest.writeString(pro_modes);
        dest.writeString(pricesid);
    }

    public static final Creator<FastModel> CREATOR = new Creator<FastModel>() {
        @Override
        public FastModel createFromParcel(Parcel source) {
            return new FastModel(source);
        }

        @Override
        public FastModel[] newArray(int size) {
            return new FastModel[size];
        }
    };
}
