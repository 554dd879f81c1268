/*
 * Plain holder for one gift shown in the gift banners. GiftRootLayout reads the sender's name, the
 * gift's name, its image and the group to build a banner.
 */
package com.mm.michat.zego.bean;

/**
 * A gift to show in the live room's gift banner: who sent it, the gift's name and image, how many.
 */
public class GiftBean {
    /**
     * Passed to GiftRecord by GiftRootLayout.show as the third value, after the sender's and
     * gift's names.
     */
    private int group;
    private long sortNum;
    /**
     * Loaded with Glide by GiftRootLayout.addGift, so it can be any source Glide accepts, such as
     * a URL. The banner appears only once this image has loaded.
     */
    private String giftImage;
    private String giftName;
    /**
     * Shown on the banner as the sender, through GiftRecord.
     */
    private String userName;
    private String userAvatar;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public long getSortNum() {
        return sortNum;
    }

    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
