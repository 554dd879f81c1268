/*
 * Stores another user's data as a row keyed by userid, holding a JSON string, a timestamp and a
 * ban flag. DBFlow persists it through OtherUserModel_Adapter, and it can also travel in a Parcel.
 */
package com.mm.michat.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class OtherUserModel extends BaseModel implements Parcelable {

    public String userid;

    public String json;

    public long timestamp;


    /**
     * Defaults to 0; the adapter also falls back to 0 when the column is missing or NULL.
     */
    public int isbanned=0;

    public OtherUserModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes userid, json and timestamp, which the Parcel constructor reads back in that order.
     * isbanned is not part of the parcel, so an unparceled copy starts at 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.json);
        dest.writeLong(this.timestamp);
    }

    protected OtherUserModel(Parcel in) {
        this.userid = in.readString();
        this.json = in.readString();
        this.timestamp = in.readLong();
    }

    public static final Parcelable.Creator<OtherUserModel> CREATOR = new Parcelable.Creator<OtherUserModel>() {
        @Override
        public OtherUserModel createFromParcel(Parcel source) {
            return new OtherUserModel(source);
        }

        @Override
        public OtherUserModel[] newArray(int size) {
            return new OtherUserModel[size];
        }
    };
}
