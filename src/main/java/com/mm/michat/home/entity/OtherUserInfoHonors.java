/*
 * Describes one honor a user can hold. It has text fields, images, a start and end time, an is_own
 * flag, a reward explanation, and a list of gift entries from GiftsListsInfo.GiftBean. All of
 * these come from JSON through Gson. It is parcelled as nine strings followed by the gift list,
 * and the constructor reads the same sequence.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

public class OtherUserInfoHonors implements Parcelable {
    @SerializedName("desc")
    public String desc;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("image_owner")
    public String image_owner;
    /**
     * The times and the is_own flag are kept as raw strings; nothing here parses or compares them.
     */
    @SerializedName("starttime")
    public String starttime;
    @SerializedName("endtime")
    public String endtime;
    @SerializedName("is_own")
    public String is_own;
    @SerializedName("reward_explain")
    public String reward_explain;
    /**
     * Parcelled as a typed list, so GiftsListsInfo.GiftBean must supply the CREATOR used on read.
     */
    @SerializedName("giftinfo")
    public List<GiftsListsInfo.GiftBean> giftinfo;


    public OtherUserInfoHonors() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The nine strings go first and giftinfo last. Moving the list would misalign the strings read
     * back by the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.image_owner);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.is_own);
        dest.writeString(this.reward_explain);
        // writeTypedList records a null list as null, so a missing giftinfo survives the round
        // trip as null.
        dest.writeTypedList(this.giftinfo);
    }

    /**
     * Follows the exact write order, ending with the gift list rebuilt through GiftBean.CREATOR.
     */
    protected OtherUserInfoHonors(Parcel in) {
        this.desc = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.image_owner = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.is_own = in.readString();
        this.reward_explain = in.readString();
        this.giftinfo = in.createTypedArrayList(GiftsListsInfo.GiftBean.CREATOR);
    }

    public static final Creator<OtherUserInfoHonors> CREATOR = new Creator<OtherUserInfoHonors>() {
        @Override
        public OtherUserInfoHonors createFromParcel(Parcel source) {
            return new OtherUserInfoHonors(source);
        }

        @Override
        public OtherUserInfoHonors[] newArray(int size) {
            return new OtherUserInfoHonors[size];
        }
    };
}
