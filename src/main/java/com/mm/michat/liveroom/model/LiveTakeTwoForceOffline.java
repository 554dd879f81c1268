/*
 * Holds the id and reason for a forced-offline event and can be passed between Android components
 * as a Parcelable. writeToParcel writes the two strings in a fixed order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.mm.michat.liveroom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveTakeTwoForceOffline implements Parcelable {
    public String id;
    public String reason;
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores no field names, so this write order (id, then reason) must match the read
     * order below. Swapping either side would put each value into the other field. Null strings
     * pass through, because Parcel.writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(reason);
    }

    public LiveTakeTwoForceOffline(){}
    protected LiveTakeTwoForceOffline(Parcel in) {
        id=in.readString();
        reason=in.readString();
    }

    /**
     * Android looks up this public static final CREATOR field to rebuild instances. newArray
     * serves typed arrays of this class.
     */
    public static final Creator<LiveTakeTwoForceOffline> CREATOR = new Creator<LiveTakeTwoForceOffline>() {
        @Override
        public LiveTakeTwoForceOffline createFromParcel(Parcel source) {
            return new LiveTakeTwoForceOffline(source);
        }

        @Override
        public LiveTakeTwoForceOffline[] newArray(int size) {
            return new LiveTakeTwoForceOffline[size];
        }
    };
}
