/*
 * Holds one photo entry whose twelve fields are all strings, each starting as "" or "0". It moves
 * between Android components as a Parcelable that writes and reads those fields in one fixed
 * order.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotoModel implements Parcelable{

    @SerializedName("id")
    public String id = "";

    /**
     * Both evaluation counts default to "0" and are held as text, not numbers.
     */
    @SerializedName("evaluationok")
    public String evaluationok = "0";

    @SerializedName("evaluationno")
    public String evaluationno = "0";

    @SerializedName("islock")
    public String islock = "";

    @SerializedName("lockhint")
    public String lockhint = "";

    @SerializedName("converurl")
    public String converurl = "";

    @SerializedName("url")
    public String url = "";

    @SerializedName("verify")
    public String verify = "";

    @SerializedName("reason")
    public String reason = "";

    @SerializedName("dateline")
    public String dateline = "";

    @SerializedName("unlocktick")
    public String unlocktick = "";

    @SerializedName("iscover")
    public String  iscover = "";

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly. Every field is a string, so
     * swapping two of them would not fail; it would silently exchange their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.evaluationok);
        dest.writeString(this.evaluationno);
        dest.writeString(this.islock);
        dest.writeString(this.lockhint);
        dest.writeString(this.converurl);
        dest.writeString(this.url);
        dest.writeString(this.verify);
        dest.writeString(this.reason);
        dest.writeString(this.dateline);
        dest.writeString(this.unlocktick);
        dest.writeString(this.iscover);

    }

    public PhotoModel() {
    }

    /**
     * Values read here replace the defaults, including any null that was written.
     */
    protected PhotoModel(Parcel in) {
        this.id = in.readString();
        this.evaluationok = in.readString();
        this.evaluationno = in.readString();
        this.islock = in.readString();
        this.lockhint = in.readString();
        this.converurl = in.readString();
        this.url = in.readString();
        this.verify = in.readString();
        this.reason = in.readString();
        this.dateline = in.readString();
        this.unlocktick = in.readString();
        this.iscover = in.readString();

    }

    /**
     * Rebuilds instances from a Parcel; newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<PhotoModel> CREATOR = new Parcelable.Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel source) {
            return new PhotoModel(source);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };
}
