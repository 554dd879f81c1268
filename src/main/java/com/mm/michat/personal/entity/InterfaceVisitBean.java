/*
 * Carries a url with tips and toast text, filled by Gson from JSON keys of the same names and
 * parcelled as three strings.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InterfaceVisitBean implements Parcelable {
    @SerializedName("url")
    public String url;
    @SerializedName("tips")
    public String tips;
    @SerializedName("toast")
    public String toast;

    public InterfaceVisitBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as url, tips, toast; the Parcel constructor reads them in the same order, and a
        // null field comes back as null because writeString accepts null.
        dest.writeString(this.url);
        dest.writeString(this.tips);
        dest.writeString(this.toast);
    }

    protected InterfaceVisitBean(Parcel in) {
        this.url = in.readString();
        this.tips = in.readString();
        this.toast = in.readString();
    }

    /**
     * Android rebuilds instances from a parcel through this creator.
     */
    public static final Parcelable.Creator<InterfaceVisitBean> CREATOR = new Parcelable.Creator<InterfaceVisitBean>() {
        @Override
        public InterfaceVisitBean createFromParcel(Parcel source) {
            return new InterfaceVisitBean(source);
        }

        @Override
        public InterfaceVisitBean[] newArray(int size) {
            return new InterfaceVisitBean[size];
        }
    };
}
