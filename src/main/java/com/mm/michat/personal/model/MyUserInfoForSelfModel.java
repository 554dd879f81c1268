/*
 * Pairs a type string with a raw JSON string, extends DBFlow's BaseModel and is Parcelable. The
 * Parcel constructor reads type, then responsejson, in the same order writeToParcel writes them.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class MyUserInfoForSelfModel extends BaseModel implements Parcelable {
    public String type;
    /**
     * Defaults to an empty string only for the no-arg constructor; a null written to the Parcel is
     * read back as null.
     */
    public String responsejson = "";

    public MyUserInfoForSelfModel() {
    }

    protected MyUserInfoForSelfModel(Parcel in) {
        type = in.readString();
        responsejson = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(responsejson);
    }

    public static final Creator<MyUserInfoForSelfModel> CREATOR = new Creator<MyUserInfoForSelfModel>() {
        @Override
        public MyUserInfoForSelfModel createFromParcel(Parcel in) {
            return new MyUserInfoForSelfModel(in);
        }

        @Override
        public MyUserInfoForSelfModel[] newArray(int size) {
            return new MyUserInfoForSelfModel[size];
        }
    };
}
