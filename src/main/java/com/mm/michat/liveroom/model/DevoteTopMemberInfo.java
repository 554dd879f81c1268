/*
 * Gson fills each public field from the JSON key of the same name; every value, age and
 * earnedmoney included, stays a String and is null when absent.
 */
package com.mm.michat.liveroom.model;

import com.google.gson.annotations.SerializedName;

public class DevoteTopMemberInfo {
    @SerializedName("userid")
    public String userid;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("sex")
    public String sex;
    @SerializedName("age")
    public String age;
    @SerializedName("earnedmoney")
    public String earnedmoney;
}
