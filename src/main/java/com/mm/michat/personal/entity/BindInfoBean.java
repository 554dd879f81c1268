/*
 * Holds account-binding data that Gson fills from JSON and that passes between Android components
 * as a Parcelable; every field is a string, written to the parcel and read back in the same fixed
 * order.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BindInfoBean implements Parcelable {
    @SerializedName("qq_nickname")
    public String qq_nickname;
    @SerializedName("wx_nickname")
    public String wx_nickname;
    @SerializedName("bindmobile")
    public String bindmobile;
    /**
     * The JSON key "t" fills tmob.
     */
    @SerializedName("t")
    public String tmob;
    @SerializedName("is_bindmobile")
    public String is_bindmobile;
    @SerializedName("tips")
    public String tips;
    @SerializedName("showBind")
    public String showBind;

    public BindInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; adding a field
        // in only one place shifts every later value.
        dest.writeString(this.qq_nickname);
        dest.writeString(this.wx_nickname);
        dest.writeString(this.bindmobile);
        dest.writeString(this.tmob);
        dest.writeString(this.is_bindmobile);
        dest.writeString(this.tips);
        dest.writeString(this.showBind);
    }

    protected BindInfoBean(Parcel in) {
        this.qq_nickname = in.readString();
        this.wx_nickname = in.readString();
        this.bindmobile = in.readString();
        this.tmob = in.readString();
        this.is_bindmobile = in.readString();
        this.tips = in.readString();
        this.showBind = in.readString();
    }

    /**
     * Android rebuilds instances from a parcel through this creator and the protected constructor.
     */
    public static final Parcelable.Creator<BindInfoBean> CREATOR = new Parcelable.Creator<BindInfoBean>() {
        @Override
        public BindInfoBean createFromParcel(Parcel source) {
            return new BindInfoBean(source);
        }

        @Override
        public BindInfoBean[] newArray(int size) {
            return new BindInfoBean[size];
        }
    };
}
