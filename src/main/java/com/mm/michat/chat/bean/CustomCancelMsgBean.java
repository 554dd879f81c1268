/*
 * Holds the Gson-mapped JSON fields of a payload naming its targets, a random value, a timestamp
 * and a sequence number, plus revoke text and a description. Each @SerializedName pins the JSON
 * key to the current field name, so renaming a field in Java does not change the key Gson reads or
 * writes. Timestamp and MsgSeq are longs, while MsgRandom is kept as a String.
 */
package com.mm.michat.chat.bean;

import com.google.gson.annotations.SerializedName;

public class CustomCancelMsgBean {

    @SerializedName("Targets")
    public String Targets;

    @SerializedName("MsgRandom")
    public String MsgRandom;

    @SerializedName("Timestamp")
    public long Timestamp;

    @SerializedName("MsgSeq")
    public long MsgSeq;

    @SerializedName("RevokeMsg")
    public String RevokeMsg;

    @SerializedName("RevokeDesc")
    public String RevokeDesc;

    public String getTargets() {
        return Targets;
    }

    public void setTargets(String targets) {
        Targets = targets;
    }

    public String getMsgRandom() {
        return MsgRandom;
    }

    public void setMsgRandom(String msgRandom) {
        MsgRandom = msgRandom;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(long timestamp) {
        Timestamp = timestamp;
    }

    public long getMsgSeq() {
        return MsgSeq;
    }

    public void setMsgSeq(long msgSeq) {
        MsgSeq = msgSeq;
    }

    public String getRevokeMsg() {
        return RevokeMsg;
    }

    public void setRevokeMsg(String revokeMsg) {
        RevokeMsg = revokeMsg;
    }

    public String getRevokeDesc() {
        return RevokeDesc;
    }

    public void setRevokeDesc(String revokeDesc) {
        RevokeDesc = revokeDesc;
    }
}
