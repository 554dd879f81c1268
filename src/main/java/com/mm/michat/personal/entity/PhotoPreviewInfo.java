/*
 * Holds one media entry for a preview view. Gson fills its string fields and the nested ShareInfo
 * from the JSON keys given in the annotations, and four int fields are mapped the same way.
 * Instances travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must use one shared field order, because a Parcel is read back by position rather
 * than by name.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.common.entity.ShareInfo;

public class PhotoPreviewInfo implements Parcelable {

    @SerializedName("userid")
    public String userid;
    @SerializedName("type")
    public String type;
    @SerializedName("id")
    public String id;
    @SerializedName("evaluationok")
    public String evaluationok;
    @SerializedName("evaluationno")
    public String evaluationno;
    @SerializedName("islock")
    public String islock;
    @SerializedName("lockhint")
    public String lockhint;
    @SerializedName("url")
    public String url;
    @SerializedName("converurl")
    public String converurl;
    @SerializedName("isvideo")
    public String isvideo;
    @SerializedName("share")
    public ShareInfo shareInfo;

    @SerializedName("imageViewHeight")
    public int imageViewHeight;
    @SerializedName("imageViewWidth")
    public int imageViewWidth;
    @SerializedName("imageViewX")
    public int imageViewX;
    @SerializedName("imageViewY")
    public int imageViewY;

    /**
     * Every field starts as null or zero until Gson or the caller assigns it.
     */
    public PhotoPreviewInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.type);
        dest.writeString(this.id);
        dest.writeString(this.evaluationok);
        dest.writeString(this.evaluationno);
        dest.writeString(this.islock);
        dest.writeString(this.lockhint);
        dest.writeString(this.url);
        dest.writeString(this.converurl);
        dest.writeString(this.isvideo);
        // writeParcelable records the ShareInfo class name before the object, or writes a null
        // marker when shareInfo is null, so a missing share object survives the round trip as
        // null.
        dest.writeParcelable(this.shareInfo,flags);
        // The four ints follow the share object, so any new field has to be inserted at the same
        // position here and in the constructor.
        dest.writeInt(this.imageViewHeight);
        dest.writeInt(this.imageViewWidth);
        dest.writeInt(this.imageViewX);
        dest.writeInt(this.imageViewY);

    }

    protected PhotoPreviewInfo(Parcel in) {
        this.userid = in.readString();
        this.type = in.readString();
        this.id = in.readString();
        this.evaluationok = in.readString();
        this.evaluationno = in.readString();
        this.islock = in.readString();
        this.lockhint = in.readString();
        this.url = in.readString();
        this.converurl = in.readString();
        this.isvideo = in.readString();
        // The ShareInfo class loader lets the platform resolve the class name that writeParcelable
        // stored; this read has to come right after the ten strings.
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.imageViewHeight = in.readInt();
        this.imageViewWidth = in.readInt();
        this.imageViewX = in.readInt();
        this.imageViewY = in.readInt();
    }

    /**
     * The Parcelable mechanism finds this static CREATOR field by name to rebuild instances;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<PhotoPreviewInfo> CREATOR = new Creator<PhotoPreviewInfo>() {
        @Override
        public PhotoPreviewInfo createFromParcel(Parcel source) {
            return new PhotoPreviewInfo(source);
        }

        @Override
        public PhotoPreviewInfo[] newArray(int size) {
            return new PhotoPreviewInfo[size];
        }
    };
}
