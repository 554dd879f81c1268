/*
 * Holds a small call heartbeat: the target ids, action code, room id, call type, sender and a
 * friend id. It can be created fresh with defaults or rebuilt from a Parcel. The Parcel read and
 * write follow the same field order.
 */
package com.mm.michat.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserSession;

public class CallHeart implements Parcelable {
    public List<String> Targets;
    public int UserAction;
    public int AVRoomID;
    public int CallType;
    public String Sender;
    public String friendid;

    /**
     * Defaults are an empty target list, action code 136, room 0, call type -1 and the signed-in
     * user from UserSession as sender.
     */
    public CallHeart() {
        Targets = new ArrayList<>();
        UserAction = 136;
        AVRoomID = 0;
        CallType = -1;
        Sender= UserSession.getUserid();
        friendid="";
    }

    protected CallHeart(Parcel in) {
        Targets = in.createStringArrayList();
        UserAction = in.readInt();
        // Room id is read as an int here, unlike the long in CallEntity, so the write side must
        // match.
        AVRoomID = in.readInt();
        CallType = in.readInt();
        Sender=in.readString();
        friendid=in.readString();
    }

    public static final Creator<CallHeart> CREATOR = new Creator<CallHeart>() {
        @Override
        public CallHeart createFromParcel(Parcel in) {
            return new CallHeart(in);
        }

        @Override
        public CallHeart[] newArray(int size) {
            return new CallHeart[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(Targets);
        dest.writeInt(UserAction);
        dest.writeInt(AVRoomID);
        dest.writeInt(CallType);
        dest.writeString(Sender);
        dest.writeString(friendid);
    }
}
