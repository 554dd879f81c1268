/*
 * Holds one picker entry and travels between screens as a Parcelable; its three strings are
 * written and read back in the same order.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country or region with its dialling code, as listed by the country code picker. A new model
 * stands for mainland China (+86), the code used until another one is picked.
 */
public class CityModel implements Parcelable {

    /**
     * These initializers give the mainland China defaults only to the no-argument constructor; the
     * Parcel constructor overwrites all three.
     */
    private String cityName = "中国大陆";
    private String nameSort = "Z";
    private String areaCode = "+86";

    public CityModel() {
    }

    /**
     * Reads cityName, nameSort and areaCode in the order writeToParcel writes them, so the two
     * must change together.
     */
    protected CityModel(Parcel in) {
        cityName = in.readString();
        nameSort = in.readString();
        areaCode = in.readString();
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getNameSort() {
        return nameSort;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(nameSort);
        dest.writeString(areaCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds parcelled instances through this public static CREATOR field.
     */
    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            return new CityModel(in);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}
