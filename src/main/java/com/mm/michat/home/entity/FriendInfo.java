/*
 * Holds the friendliness data between the current user and another user. It covers titles,
 * avatars, coin values, tip and link strings, and the other user's id, nickname and follow flags,
 * all filled by Gson from JSON keys. The object is parcelable. Its one int field, kickingvalue,
 * sits in the ninth position of the parcel sequence, and both directions must keep that position.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FriendInfo implements Parcelable{

    @SerializedName("friendly")
    public String friendly;
    @SerializedName("friendtitle")
    public String friendtitle;
    /**
     * Starts as an empty string, not null, so a Gson parse that lacks the key leaves "" because
     * the no-arg constructor runs the initializers. The other fields initialised to "" behave the
     * same way.
     */
    @SerializedName("friendhide")
    public String friendhide = "";
    @SerializedName("nexttitle")
    public String nexttitle = "";
    @SerializedName("otherheadpho")
    public String otherheadpho;
    @SerializedName("othersmallheadpho")
    public String othersmallheadpho;
    @SerializedName("otherfriendly")
    public String otherfriendly;
    @SerializedName("otherfriendtitle")
    public String otherfriendtitle;
    /**
     * A primitive int, so it is 0 when the JSON omits it and it is parcelled with writeInt and
     * readInt rather than as a string.
     */
    @SerializedName("kickingvalue")
    public int kickingvalue;//好感清空值
    @SerializedName("othernexttitle")
    public String othernexttitle;
    @SerializedName("goldcoin")
    public String goldcoin;
    @SerializedName("friendly_tips")
    public String friendly_tips;
    @SerializedName("friendly_link_one")
    public String friendly_link_one;
    @SerializedName("friendly_link_two")
    public String friendly_link_two;
    @SerializedName("otheruserid")
    public String otheruserid = "";
    @SerializedName("otherfollow")
    public String otherfollow = "";
    @SerializedName("othernickname")
    public String othernickname = "";
    @SerializedName("othergoldcoin")
    public String othergoldcoin = "";
    @SerializedName("otherfriendhide")
    public String otherfriendhide = "";
    @SerializedName("istop")
    public String istop;

    public FriendInfo() {
    }

    /**
     * Reads the twenty fields in the exact order writeToParcel writes them. A null written for a
     * field defaulting to "" reads back as null, not "".
     */
    protected FriendInfo(Parcel in) {
        friendly = in.readString();
        friendtitle = in.readString();
        friendhide = in.readString();
        nexttitle = in.readString();
        otherheadpho = in.readString();
        othersmallheadpho = in.readString();
        otherfriendly = in.readString();
        otherfriendtitle = in.readString();
        // Must be readInt at this position to match writeInt. Reading it as a string would
        // desynchronise every field after it.
        kickingvalue = in.readInt();
        othernexttitle = in.readString();
        goldcoin = in.readString();
        friendly_tips = in.readString();
        friendly_link_one = in.readString();
        friendly_link_two = in.readString();

        // The other-user fields follow the link fields in the parcel; keep this block in the same
        // place in both methods.
        otheruserid = in.readString();
        otherfollow = in.readString();
        othernickname = in.readString();
        othergoldcoin = in.readString();
        otherfriendhide = in.readString();

        // Read last, matching the final write of istop.
        istop = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract for the Parcel constructor: the strings first, then
     * kickingvalue as an int, then the remaining strings through istop.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(friendly);
        dest.writeString(friendtitle);
        dest.writeString(friendhide);
        dest.writeString(nexttitle);
        dest.writeString(otherheadpho);
        dest.writeString(othersmallheadpho);
        dest.writeString(otherfriendly);
        dest.writeString(otherfriendtitle);
        dest.writeInt(kickingvalue);
        dest.writeString(othernexttitle);
        dest.writeString(goldcoin);
        dest.writeString(friendly_tips);
        dest.writeString(friendly_link_one);
        dest.writeString(friendly_link_two);
        dest.writeString(otheruserid);
        dest.writeString(otherfollow);
        dest.writeString(othernickname);
        dest.writeString(othergoldcoin);
        dest.writeString(otherfriendhide);
        dest.writeString(istop);
    }

    /**
     * Recreates a FriendInfo from a Parcel through the protected constructor.
     */
    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel source) {
            return new FriendInfo(source);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };
}
