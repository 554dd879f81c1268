/*
 * Bundles the text of a hint prompt: a title, body content, a URL, and a name plus short link for
 * each of a positive and a negative choice. It is Parcelable so Android can pass it between
 * components. writeToParcel and the Parcel constructor handle the seven strings in the same order,
 * and that order must stay matched or each field will be read into its neighbour.
 */
package com.mm.michat.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonHintBean implements Parcelable {
    public String hintTitle;
    public String hintContent;
    public String hintUrl;
    public String positiveName;
    public String positiveShortLink;
    public String negativeName;
    public String negativeShortLink;

    public CommonHintBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hintTitle);
        dest.writeString(this.hintContent);
        dest.writeString(this.hintUrl);
        dest.writeString(this.positiveName);
        dest.writeString(this.positiveShortLink);
        dest.writeString(this.negativeName);
        dest.writeString(this.negativeShortLink);
    }

    protected CommonHintBean(Parcel in) {
        this.hintTitle = in.readString();
        this.hintContent = in.readString();
        this.hintUrl = in.readString();
        this.positiveName = in.readString();
        this.positiveShortLink = in.readString();
        this.negativeName = in.readString();
        this.negativeShortLink = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<CommonHintBean> CREATOR = new Creator<CommonHintBean>() {
        @Override
        public CommonHintBean createFromParcel(Parcel source) {
            return new CommonHintBean(source);
        }

        @Override
        public CommonHintBean[] newArray(int size) {
            return new CommonHintBean[size];
        }
    };
}
