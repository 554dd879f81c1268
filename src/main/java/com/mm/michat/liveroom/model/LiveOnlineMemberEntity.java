/*
 * Holds one viewer as Gson reads it. The @SerializedName keys map the reply's userid, nickname,
 * headpho and memotext onto clearer field names, and the other fields match by name. The fields
 * are public, so callers such as the member card read signature and is_follow directly.
 */
package com.mm.michat.liveroom.model;

import com.google.gson.annotations.SerializedName;

/**
 * A viewer in a live room (/livecase/member_list.php, or one who entered the room).
 */
public class LiveOnlineMemberEntity {
    @SerializedName("userid")
    public String userId;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("headpho")
    public String headUrl;
    public String sex;
    public String age;
    @SerializedName("memotext")
    public String signature;
    /**
     * The member card hides its follow button only when this is "1".
     */
    public String is_follow;
    /** The VIP marks of the viewer ("1" when on). */
    public String yellow;
    public String blue;
    public String purple;
    public String red;
    /** What the viewer gave in this room (coins). */
    public String money;

    /**
     * The accessors mirror the public fields and add no checks; age, signature, is_follow and the
     * marks have setters only.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setYellow(String yellow) {
        this.yellow = yellow;
    }

    public void setBlue(String blue) {
        this.blue = blue;
    }

    public void setPurple(String purple) {
        this.purple = purple;
    }

    public void setRed(String red) {
        this.red = red;
    }
}
