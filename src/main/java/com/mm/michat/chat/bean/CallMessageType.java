/*
 * Carries the fields of a call signalling message and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the four int fields, then seven strings, then the Targets list.
 * The Parcel constructor, reached through CREATOR, reads them back in exactly that order. Adding,
 * removing or reordering a field in one place but not the other shifts every later read onto the
 * wrong value.
 */
package com.mm.michat.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CallMessageType implements Parcelable{

    public int UserAction;

    public int AVRoomID;

    public int CallType;

    public int CallDate;

    public String Sender;

    public String CallUUID;

    public String CallTip;

    public String CallSponsor;

    public String IMGroupID;

    public String IMGroupType;

    public String CustomParam;

    public List<String> Targets;

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.UserAction);
        dest.writeInt(this.AVRoomID);
        dest.writeInt(this.CallType);
        dest.writeInt(this.CallDate);
        dest.writeString(this.Sender);
        dest.writeString(this.CallUUID);
        dest.writeString(this.CallTip);
        dest.writeString(this.CallSponsor);
        dest.writeString(this.IMGroupID);
        dest.writeString(this.IMGroupType);
        dest.writeString(this.CustomParam);
        dest.writeStringList(this.Targets);
    }

    /**
     * Public no-argument constructor for building a message field by field; any field left unset
     * stays 0 or null.
     */
    public CallMessageType() {
    }

    protected CallMessageType(Parcel in) {
        this.UserAction = in.readInt();
        this.AVRoomID = in.readInt();
        this.CallType = in.readInt();
        this.CallDate = in.readInt();
        this.Sender = in.readString();
        this.CallUUID = in.readString();
        this.CallTip = in.readString();
        this.CallSponsor = in.readString();
        this.IMGroupID = in.readString();
        this.IMGroupType = in.readString();
        this.CustomParam = in.readString();
        // Targets comes back as an ArrayList of the written strings, whatever List implementation
        // was written.
        this.Targets = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CallMessageType> CREATOR = new Parcelable.Creator<CallMessageType>() {
        @Override
        public CallMessageType createFromParcel(Parcel source) {
            return new CallMessageType(source);
        }

        @Override
        public CallMessageType[] newArray(int size) {
            return new CallMessageType[size];
        }
    };
}
