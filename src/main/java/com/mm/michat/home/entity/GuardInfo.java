/*
 * Holds a guard entry, made of a head photo, a relation image and a relation_have value, mapped
 * from JSON by Gson. It is parcelled as three strings in declaration order.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GuardInfo implements Parcelable {

    @SerializedName("headpho")
    public String headpho;
    /**
     * The field is named relation, but Gson fills it from the JSON key relation_img.
     */
    @SerializedName("relation_img")
    public String relation;
    @SerializedName("relation_have")
    public String relation_have;

    public GuardInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes headpho, relation and relation_have; the Parcel constructor reads them in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headpho);
        dest.writeString(this.relation);
        dest.writeString(this.relation_have);
    }

    protected GuardInfo(Parcel in) {
        this.headpho = in.readString();
        this.relation = in.readString();
        this.relation_have = in.readString();
    }

    public static final Creator<GuardInfo> CREATOR = new Creator<GuardInfo>() {
        @Override
        public GuardInfo createFromParcel(Parcel source) {
            return new GuardInfo(source);
        }

        @Override
        public GuardInfo[] newArray(int size) {
            return new GuardInfo[size];
        }
    };
}
