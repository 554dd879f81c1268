/*
 * Holds one trend entry as Gson parses it from JSON: the author's profile fields, lock and price
 * fields, a status with a reason, an optional share payload and a list of media items. It can also
 * cross Android component boundaries as a Parcelable. Gson fills each field by its @SerializedName
 * key. writeToParcel and the protected Parcel constructor copy the same fields in one fixed order,
 * and CREATOR rebuilds an instance from that Parcel. The nested PicturesBean follows the same
 * pattern for each media item. convertToOtherUserInfo repackages the author fields as a JSON
 * request parameter.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.List;

/**
 * 宣言model
 */

public class TrendsModel implements Parcelable {

    @SerializedName("trendid")
    public String trendid;

    @SerializedName("userid")
    public String userid;

    @SerializedName("usernum")
    public String usernum;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("smallheadpho")
    public String smallheadpho;

    @SerializedName("title")
    public String title;

    @SerializedName("is_up")
    public String is_up;

    @SerializedName("is_down")
    public String is_down;

    @SerializedName("evaluationok")
    public String evaluationok;

    @SerializedName("evaluationno")
    public String evaluationno;

    @SerializedName("unlocktick")
    public String unlocktick;

    @SerializedName("price")
    public String price;

    @SerializedName("islock")
    public String islock;

    @SerializedName("lockhint")
    public String lockhint;

    @SerializedName("isvideo")
    public String isvideo;

    /**
     * Gson builds the object through the no-arg constructor, so a response without "status" keeps
     * "0" here. Unparceling instead takes whatever was written, which may be null.
     */
    @SerializedName("status")
    public String status = "0";

    /**
     * Defaults to an empty string when the JSON has no "reason" key. This does not hold after
     * unparceling, which copies the written value.
     */
    @SerializedName("reason")
    public String reason = "";

    @SerializedName("dateline")
    public String dateline;

    @SerializedName("viewmode")
    public String viewmode;

    @SerializedName("isfollow")
    public String isfollow;

    public String picturesJson;

    public String shareJson;

    @SerializedName("share")
    public ShareInfo share;

    @SerializedName("pictures")
    public List<PicturesBean> pictures;

    public TrendsModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; the Parcel carries no field
     * names. A field added to one method must go in the same position in the other, or every later
     * field shifts.
     */
    protected TrendsModel(Parcel in) {
        trendid = in.readString();
        userid = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        smallheadpho = in.readString();
        title = in.readString();
        is_up = in.readString();
        is_down = in.readString();
        evaluationok = in.readString();
        evaluationno = in.readString();
        unlocktick = in.readString();
        price = in.readString();
        islock = in.readString();
        lockhint = in.readString();
        isvideo = in.readString();
        status = in.readString();
        reason = in.readString();
        dateline = in.readString();
        viewmode = in.readString();
        isfollow = in.readString();
        picturesJson = in.readString();
        shareJson = in.readString();
        // Passing ShareInfo's class loader lets the Parcel create the ShareInfo instance. A null
        // share that was written comes back as null.
        share = in.readParcelable(ShareInfo.class.getClassLoader());
        // Rebuilds each item with PicturesBean.CREATOR. A null list written by writeTypedList
        // comes back as null, not as an empty list.
        pictures = in.createTypedArrayList(PicturesBean.CREATOR);
    }

    /**
     * The write order here is the contract that the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trendid);
        dest.writeString(userid);
        dest.writeString(usernum);
        dest.writeString(nickname);
        dest.writeString(smallheadpho);
        dest.writeString(title);
        dest.writeString(is_up);
        dest.writeString(is_down);
        dest.writeString(evaluationok);
        dest.writeString(evaluationno);
        dest.writeString(unlocktick);
        dest.writeString(price);
        dest.writeString(islock);
        dest.writeString(lockhint);
        dest.writeString(isvideo);
        dest.writeString(status);
        dest.writeString(reason);
        dest.writeString(dateline);
        dest.writeString(viewmode);
        dest.writeString(isfollow);
        dest.writeString(picturesJson);
        dest.writeString(shareJson);
        dest.writeParcelable(share, flags);
        dest.writeTypedList(pictures);
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels a TrendsModel, for
     * example from Intent extras.
     */
    public static final Parcelable.Creator<TrendsModel> CREATOR = new Parcelable.Creator<TrendsModel>() {
        @Override
        public TrendsModel createFromParcel(Parcel in) {
            return new TrendsModel(in);
        }

        @Override
        public TrendsModel[] newArray(int size) {
            return new TrendsModel[size];
        }
    };

    /**
     * Copies the five author fields (id, nickname, number, follow flag, avatar) into an
     * OtherUserInfoReqParam and returns it as a JSON string. Gson leaves out fields that are null
     * by default, so a missing nickname is absent from the output rather than written as null.
     */
    public String convertToOtherUserInfo() {
        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
        otherUserInfoReqParam.userid = userid;
        otherUserInfoReqParam.nickname = nickname;
        otherUserInfoReqParam.usernum = usernum;
        otherUserInfoReqParam.isfollow = isfollow;
        otherUserInfoReqParam.smallheadpho = smallheadpho;
        return new Gson().toJson(otherUserInfoReqParam);
    }

    /**
     * Describes one picture or video in the trend. Gson fills it from the "pictures" array, and it
     * is parceled through writeTypedList and createTypedArrayList in the outer class.
     */
    public static class PicturesBean implements Parcelable {

        @SerializedName("url")
        public String url;

        @SerializedName("converurl")
        public String converurl;

        @SerializedName("isvideo")
        public String isvideo;

        /**
         * Width and height stay 0 when the JSON omits them. They are written with writeInt, so
         * they are never null.
         */
        @SerializedName("width")
        public int width = 0;

        @SerializedName("height")
        public int height = 0;

        public PicturesBean() {
        }

        /**
         * Reads in the same order as writeToParcel: url, converurl, isvideo, width, height.
         */
        protected PicturesBean(Parcel in) {
            url = in.readString();
            converurl = in.readString();
            isvideo = in.readString();
            width = in.readInt();
            height = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(converurl);
            dest.writeString(isvideo);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each list entry.
         */
        public static final Creator<PicturesBean> CREATOR = new Creator<PicturesBean>() {
            @Override
            public PicturesBean createFromParcel(Parcel in) {
                return new PicturesBean(in);
            }

            @Override
            public PicturesBean[] newArray(int size) {
                return new PicturesBean[size];
            }
        };
    }
}
