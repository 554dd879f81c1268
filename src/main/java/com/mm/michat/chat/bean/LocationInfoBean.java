/*
 * Carries a shared location between components through Parcelable. writeToParcel writes latitude,
 * longitude, place name and image url in that order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.mm.michat.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shared location: coordinates, the place name and a map snapshot url.
 */
public class LocationInfoBean implements Parcelable {
    private double lat;
    private double lng;
    private String poi;
    private String imgUrl;

    public LocationInfoBean() {
    }

    protected LocationInfoBean(Parcel in) {
        // Reads must follow the write order exactly; reordering either side silently swaps values,
        // such as lat and lng.
        lat = in.readDouble();
        lng = in.readDouble();
        poi = in.readString();
        imgUrl = in.readString();
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(poi);
        dest.writeString(imgUrl);
    }

    /**
     * The framework looks up this static field to rebuild instances; newArray only sizes an empty
     * array.
     */
    public static final Creator<LocationInfoBean> CREATOR = new Creator<LocationInfoBean>() {
        @Override
        public LocationInfoBean createFromParcel(Parcel source) {
            return new LocationInfoBean(source);
        }

        @Override
        public LocationInfoBean[] newArray(int size) {
            return new LocationInfoBean[size];
        }
    };
}
