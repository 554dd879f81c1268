/*
 * Holds one ranking entry: seven string fields with no initializer and two int fields starting at
 * 0. It is passed between Android components as a Parcelable.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RankModel implements Parcelable {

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

    /**
     * Both int fields are written after all seven strings, so the reader must take the seven
     * strings before num and hide.
     */
    @SerializedName("num")
    public int num = 0;

    @SerializedName("hide")
    public int hide = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings first in declaration order, then the two ints; the Parcel constructor reads in the
     * same order.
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
        dest.writeInt(this.num);
        dest.writeInt(this.hide);
    }

    public RankModel() {
    }

    /**
     * The string fields may come back null, since they have no initializer and null is written as
     * is.
     */
    protected RankModel(Parcel in) {
        this.userid = in.readString();
        this.nickname = in.readString();
        this.wc = in.readString();
        this.headpho = in.readString();
        this.height = in.readString();
        this.memotext = in.readString();
        this.age = in.readString();
        this.num = in.readInt();
        this.hide = in.readInt();
    }

    public static final Parcelable.Creator<RankModel> CREATOR = new Parcelable.Creator<RankModel>() {
        @Override
        public RankModel createFromParcel(Parcel source) {
            return new RankModel(source);
        }

        @Override
        public RankModel[] newArray(int size) {
            return new RankModel[size];
        }
    };
}
