/*
 * Holds one call message: the action, room, sponsor, group, tip, type, date, sender and target
 * user ids. It converts both to JSON, through the Gson key names on each field, and to an Android
 * Parcel. The Parcel constructor reads fields in the same order that writeToParcel writes them, so
 * any added or reordered field must change both methods together.
 */
package com.mm.michat.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
* 呼叫信息Entiy
* */
public class CallEntity implements Parcelable {
    /**
     * Key names for the custom-parameter and member entries; these are kept as spelled.
     */
    public static final String TCKEY_USERINFO="CustomParam";
    public static final String TCKEY_MEMBERS="Memebers";

    @SerializedName("UserAction")
    public int userAction;
    @SerializedName("AVRoomID")
    public long aVRoomID;
    @SerializedName("CallSponsor")
    public String callSponsor;
    @SerializedName("IMGroupID")
    public String imGroupID;
    @SerializedName("IMGroupType")
    public String imGroupType;
    @SerializedName("CallTip")
    public String callTip;
    @SerializedName("CallType")
    public int callType;
    @SerializedName("CallDate")
    public long callDate;
    @SerializedName("Sender")
    public String sender;
    @SerializedName("Targets")
    public List<String> targets;

    /**
     * Reads fields in the order writeToParcel wrote them; a mismatch would shift every later
     * field.
     */
    protected CallEntity(Parcel in) {
        userAction = in.readInt();
        aVRoomID = in.readLong();
        callSponsor = in.readString();
        imGroupID = in.readString();
        imGroupType = in.readString();
        callTip = in.readString();
        callType = in.readInt();
        callDate = in.readLong();
        sender = in.readString();
        // The list is rebuilt as an ArrayList; a null list written by writeStringList comes back
        // as null.
        targets = in.createStringArrayList();
    }

    public static final Creator<CallEntity> CREATOR = new Creator<CallEntity>() {
        @Override
        public CallEntity createFromParcel(Parcel in) {
            return new CallEntity(in);
        }

        @Override
        public CallEntity[] newArray(int size) {
            return new CallEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userAction);
        dest.writeLong(aVRoomID);
        dest.writeString(callSponsor);
        dest.writeString(imGroupID);
        dest.writeString(imGroupType);
        dest.writeString(callTip);
        dest.writeInt(callType);
        dest.writeLong(callDate);
        dest.writeString(sender);
        dest.writeStringList(targets);
    }
}
