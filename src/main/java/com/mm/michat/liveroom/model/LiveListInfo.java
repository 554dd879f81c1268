/*
 * Describes one live-room entry, and Gson binds each field to the JSON key of the same name. It
 * implements Serializable, so an entry can be put into an Intent or Bundle as a whole. Every field
 * is a String, which is itself serializable.
 */
package com.mm.michat.liveroom.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * abstract:当前热门直播列表参数
 */
public class LiveListInfo implements Serializable {
    @SerializedName("room_id")
    public String room_id;
    @SerializedName("nick_name")
    public String nick_name;
    @SerializedName("age")
    public String age;
    @SerializedName("sex")
    public String sex;
    @SerializedName("anchor")
    public String anchor;
    @SerializedName("location_area")
    public String location_area;
    @SerializedName("header")
    public String header;
    @SerializedName("title")
    public String title;
    /**
     * isfollow and look_num arrive as text, so callers must parse them before treating them as a
     * flag or a count.
     */
    @SerializedName("isfollow")
    public String isfollow;
    @SerializedName("cover_img")
    public String cover_img;
    @SerializedName("video_url")
    public String video_url;//视频流
    @SerializedName("video_cover_url")
    public String video_cover_url;//视频覆盖图
    @SerializedName("type")
    public String type;
    @SerializedName("look_num")
    public String look_num;
}
