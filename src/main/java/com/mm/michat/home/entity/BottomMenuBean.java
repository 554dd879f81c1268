/*
 * Holds one bottom menu entry: two icon strings, a key and a display name. It can be built from
 * all four values or left empty, and it travels between Android components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are public and also have getters and setters, so callers may change them either way;
 * nothing here checks them, and any of them may be null.
 */
public class BottomMenuBean implements Parcelable {
    public String ico;
    public String ico_gray;
    public String key;
    public String name;

    public BottomMenuBean(String ico, String ico_gray, String key, String name) {
        this.ico = ico;
        this.ico_gray = ico_gray;
        this.key = key;
        this.name = name;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getIco_gray() {
        return ico_gray;
    }

    public void setIco_gray(String ico_gray) {
        this.ico_gray = ico_gray;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ico, ico_gray, key and name in that order; the protected constructor must read them
     * back in the same sequence or the values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ico);
        dest.writeString(this.ico_gray);
        dest.writeString(this.key);
        dest.writeString(this.name);
    }

    /**
     * Leaves all four fields null until they are set.
     */
    public BottomMenuBean() {
    }

    protected BottomMenuBean(Parcel in) {
        this.ico = in.readString();
        this.ico_gray = in.readString();
        this.key = in.readString();
        this.name = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<BottomMenuBean> CREATOR = new Creator<BottomMenuBean>() {
        @Override
        public BottomMenuBean createFromParcel(Parcel source) {
            return new BottomMenuBean(source);
        }

        @Override
        public BottomMenuBean[] newArray(int size) {
            return new BottomMenuBean[size];
        }
    };

}
