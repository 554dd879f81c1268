/*
 * Describes one product with ten strings and a list of VipPricesBean options that Gson reads from
 * the JSON key "prices". When parceled, the ten strings are written first and the price list last.
 * The list is rebuilt through VipPricesBean.CREATOR, so the product's parcel layout contains each
 * price's layout.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VipProductsBean implements Parcelable {

    @SerializedName("productid")
    public String productid;
    @SerializedName("name")
    public String name;
    @SerializedName("name_next")
    public String name_next;
    @SerializedName("hint")
    public String hint;
    @SerializedName("validity")
    public String validity;
    @SerializedName("url")
    public String url;
    @SerializedName("lager_url")
    public String lager_url;
    @SerializedName("right_name")
    public String right_name;
    @SerializedName("right_url")
    public String right_url;
    @SerializedName("back_color")
    public String back_color;
    /**
     * Gson maps this field by the annotation key "prices", so renaming the Java field does not
     * change parsing.
     */
    @SerializedName("prices")
    public List<VipPricesBean> vipPricesBeen;

    /**
     * Every field stays null until Gson or the caller assigns it, and that includes the price
     * list.
     */
    public VipProductsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productid);
        dest.writeString(this.name);
        dest.writeString(this.name_next);
        dest.writeString(this.hint);
        dest.writeString(this.validity);
        dest.writeString(this.url);
        dest.writeString(this.lager_url);
        dest.writeString(this.right_name);
        dest.writeString(this.right_url);
        dest.writeString(this.back_color);
        // writeTypedList writes the size and then each price through VipPricesBean.writeToParcel.
        // A null list reads back as null, and an empty list reads back as empty.
        dest.writeTypedList(this.vipPricesBeen);
    }

    protected VipProductsBean(Parcel in) {
        this.productid = in.readString();
        this.name = in.readString();
        this.name_next = in.readString();
        this.hint = in.readString();
        this.validity = in.readString();
        this.url = in.readString();
        this.lager_url = in.readString();
        this.right_name = in.readString();
        this.right_url = in.readString();
        this.back_color = in.readString();
        // This read must stay last, to match writeToParcel, because the price entries come after
        // all ten strings in the parcel.
        this.vipPricesBeen = in.createTypedArrayList(VipPricesBean.CREATOR);
    }

    /**
     * This CREATOR is the field the Parcelable mechanism looks up to rebuild products; newArray
     * returns an array of nulls.
     */
    public static final Creator<VipProductsBean> CREATOR = new Creator<VipProductsBean>() {
        @Override
        public VipProductsBean createFromParcel(Parcel source) {
            return new VipProductsBean(source);
        }

        @Override
        public VipProductsBean[] newArray(int size) {
            return new VipProductsBean[size];
        }
    };
}
