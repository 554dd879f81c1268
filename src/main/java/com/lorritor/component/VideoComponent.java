/*
 * Carries two strings, a video text and a notify URL, for an AuthComponent that can be passed
 * between Android components in a Parcel. Setters return the same instance so calls can be
 * chained, and the Parcel constructor reads both strings back in the order writeToParcel writes
 * them.
 */
package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Video组件，视频录制
 */
public class VideoComponent extends AuthComponent implements Parcelable {
    String video_text;
    String notify_url;

    @Override
    public int getAuthOp() {
        return 6;
    }

    @Override
    public boolean usable() {
        // Reports usable only while video_text is null or empty; any non-empty text makes it
        // return false.
        return TextUtils.isEmpty(video_text) ? true : false;
    }

    public VideoComponent() {

    }

    public String getVideoText() {
        return video_text;
    }

    public VideoComponent setVideoText(String video_text) {
        this.video_text = video_text;
        return this;
    }

    @Override
    public String getNotifyUrl() {
        return notify_url;
    }

    public VideoComponent setNotifyUrl(String notify_url) {
        this.notify_url = notify_url;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads video_text and then notify_url, so both
        // sides must keep this sequence.
        dest.writeString(this.video_text);
        dest.writeString(this.notify_url);
    }

    protected VideoComponent(Parcel in) {
        this.video_text = in.readString();
        this.notify_url = in.readString();
    }

    public static final Parcelable.Creator<VideoComponent> CREATOR = new Parcelable.Creator<VideoComponent>() {
        @Override
        public VideoComponent createFromParcel(Parcel source) {
            return new VideoComponent(source);
        }

        @Override
        public VideoComponent[] newArray(int size) {
            return new VideoComponent[size];
        }
    };
}
