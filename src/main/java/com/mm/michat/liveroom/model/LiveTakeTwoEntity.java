/*
 * Holds one waiting host as parsed from the video-chat list, with plain getters and setters.
 */
package com.mm.michat.liveroom.model;

/**
 * A host waiting in the video-chat hall (/live/get_video_chat_list.php): who, the price, the voice intro
 * and the stream to play (push_url, Base64 in the reply); urlValid while its stream is worth playing.
 */
public class LiveTakeTwoEntity {
    private String userid;
    private String nickname;
    private String headpho;
    private String age;
    /**
     * Kept as text; no number parsing happens here.
     */
    private String price;
    private String memosound;
    /**
     * Stored exactly as received; nothing here decodes the Base64.
     */
    private String push_url;
    /**
     * transient, so Gson and Java serialization skip it: it is false after parsing, and only
     * setUrlValid changes it.
     */
    private transient boolean urlValid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMemosound() {
        return memosound;
    }

    public void setMemosound(String memosound) {
        this.memosound = memosound;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public boolean getUrlValid() {
        return urlValid;
    }

    public void setUrlValid(boolean urlValid) {
        this.urlValid = urlValid;
    }
}
