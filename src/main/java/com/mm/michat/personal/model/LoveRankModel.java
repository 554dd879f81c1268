/*
 * Carries two sets of profile fields, one plain and one prefixed from_, plus the ints num and
 * hide. Gson fills them from JSON through the SerializedName keys, and Android passes them between
 * components as a Parcelable. CREATOR rebuilds an instance through the protected Parcel
 * constructor, so that constructor and writeToParcel form one fixed sequence and must be edited
 * together.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoveRankModel implements Parcelable {

    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("wc")
    public String wc;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("height")
    public String height;
    @SerializedName("memotext")
    public String memotext;
    @SerializedName("age")
    public String age;
    @SerializedName("from_userid")
    public String from_userid;
    @SerializedName("from_nickname")
    public String from_nickname;
    @SerializedName("from_wc")
    public String from_wc;
    @SerializedName("from_headpho")
    public String from_headpho;
    @SerializedName("from_height")
    public String from_height;
    @SerializedName("from_memotext")
    public String from_memotext;
    @SerializedName("from_age")
    public String from_age;
    @SerializedName("num")
    public int num;
    /**
     * The 0 initializer only holds on the no-arg path. When Gson builds the object through the
     * public no-arg constructor, JSON without a hide key leaves it at 0.
     */
    @SerializedName("hide")
    public int hide = 0;

    public LoveRankModel() {
    }

    /**
     * Reads fields strictly by position: the Parcel has no field names. A string written as null
     * comes back null.
     */
    protected LoveRankModel(Parcel in) {
        this.userid = in.readString();
        this.nickname = in.readString();
        this.wc = in.readString();
        this.headpho = in.readString();
        this.height = in.readString();
        this.memotext = in.readString();
        this.age = in.readString();
        this.from_userid = in.readString();
        this.from_nickname = in.readString();
        this.from_wc = in.readString();
        this.from_headpho = in.readString();
        this.from_height = in.readString();
        this.from_memotext = in.readString();
        this.from_age = in.readString();
        this.num = in.readInt();
        this.hide = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class, including arrays
     * of it through newArray.
     */
    public static final Creator<LoveRankModel> CREATOR = new Creator<LoveRankModel>() {
        @Override
        public LoveRankModel createFromParcel(Parcel source) {
            return new LoveRankModel(source);
        }

        @Override
        public LoveRankModel[] newArray(int size) {
            return new LoveRankModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Write order must mirror the Parcel constructor: fourteen strings, userid through from_age,
     * then num and hide as ints. Changing a type here, for example writeLong for num, desynchronises all
     * reads after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.nickname);
        dest.writeString(this.wc);
        dest.writeString(this.headpho);
        dest.writeString(this.height);
        dest.writeString(this.memotext);
        dest.writeString(this.age);
        dest.writeString(this.from_userid);
        dest.writeString(this.from_nickname);
        dest.writeString(this.from_wc);
        dest.writeString(this.from_headpho);
        dest.writeString(this.from_height);
        dest.writeString(this.from_memotext);
        dest.writeString(this.from_age);
        dest.writeInt(this.num);
        dest.writeInt(this.hide);
    }
}
