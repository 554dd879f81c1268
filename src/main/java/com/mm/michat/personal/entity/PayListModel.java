/*
 * Describes a payment list page as parsed by Gson: four string fields plus a list of
 * PayProductsInfo products, all parcelable so the whole list can be passed between components.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayListModel implements Parcelable {
    @SerializedName("adheight")
    public String adheight;
    @SerializedName("mainadurl")
    public String mainadurl;
    @SerializedName("money")
    public String money;
    @SerializedName("moneydesc")
    public String moneydesc;
    @SerializedName("products")
    public List<PayProductsInfo> products;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adheight);
        dest.writeString(this.mainadurl);
        dest.writeString(this.money);
        dest.writeString(this.moneydesc);
        // The list is written with writeTypedList and read back with createTypedArrayList through
        // PayProductsInfo.CREATOR, so each element goes through that class's own parcel code; a
        // null list comes back as null.
        dest.writeTypedList(this.products);
    }

    public PayListModel() {
    }

    /**
     * Field order matches writeToParcel.
     */
    protected PayListModel(Parcel in) {
        this.adheight = in.readString();
        this.mainadurl = in.readString();
        this.money = in.readString();
        this.moneydesc = in.readString();
        this.products = in.createTypedArrayList(PayProductsInfo.CREATOR);
    }

    public static final Parcelable.Creator<PayListModel> CREATOR = new Parcelable.Creator<PayListModel>() {
        @Override
        public PayListModel createFromParcel(Parcel source) {
            return new PayListModel(source);
        }

        @Override
        public PayListModel[] newArray(int size) {
            return new PayListModel[size];
        }
    };
}
