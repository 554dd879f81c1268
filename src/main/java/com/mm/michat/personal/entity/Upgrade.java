/*
 * Carries four strings read by Gson from the keys title, message, url and headphoto, and passes
 * them between components as a Parcelable.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Upgrade implements Parcelable {

    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;
    @SerializedName("url")
    public String url;
    @SerializedName("headphoto")
    public String headphoto;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Title, message, url and headphoto go into the parcel, and they must be read back in this same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.url);
        dest.writeString(this.headphoto);
    }

    /**
     * Leaves all four strings null for Gson or the caller to fill.
     */
    public Upgrade() {
    }

    /**
     * readString returns null wherever a null was written, so unset fields stay null after a round
     * trip.
     */
    protected Upgrade(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();
        this.url = in.readString();
        this.headphoto = in.readString();
    }

    /**
     * This CREATOR is the field the Parcelable mechanism looks up to rebuild an Upgrade; newArray
     * returns nulls.
     */
    public static final Parcelable.Creator<Upgrade> CREATOR = new Parcelable.Creator<Upgrade>() {
        @Override
        public Upgrade createFromParcel(Parcel source) {
            return new Upgrade(source);
        }

        @Override
        public Upgrade[] newArray(int size) {
            return new Upgrade[size];
        }
    };
}
