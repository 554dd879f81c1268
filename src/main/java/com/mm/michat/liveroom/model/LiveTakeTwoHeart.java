/*
 * Carries a user id, room id and int type as a Parcelable. The fields are written and read in the
 * order userId, roomId, type, and both sides must keep that order, since a Parcel is read back
 * only by position.
 */
package com.mm.michat.liveroom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveTakeTwoHeart implements Parcelable {

    public String userId;
    public String roomId;//房间号
    /**
     * Set to -1 when the no-argument constructor is used. Because type is written and read like
     * the other fields, the -1 survives a round trip through a Parcel.
     */
    public int type=-1;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(roomId);
        // The int goes last on both sides. If it were moved before the strings on only one side,
        // the read would hand back wrong values.
        dest.writeInt(type);
    }

    public LiveTakeTwoHeart(){}
    protected LiveTakeTwoHeart(Parcel in) {
        userId=in.readString();
        roomId=in.readString();
        type=in.readInt();
    }

    public static final Creator<LiveTakeTwoHeart> CREATOR = new Creator<LiveTakeTwoHeart>() {
        @Override
        public LiveTakeTwoHeart createFromParcel(Parcel source) {
            return new LiveTakeTwoHeart(source);
        }

        @Override
        public LiveTakeTwoHeart[] newArray(int size) {
            return new LiveTakeTwoHeart[size];
        }
    };

}
