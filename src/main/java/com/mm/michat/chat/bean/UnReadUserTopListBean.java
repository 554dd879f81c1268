/*
 * Plain record of one peer's id, avatar and unread count; the fields stay null and 0 until the
 * setters fill them, and nothing here keeps the count non-negative.
 */
package com.mm.michat.chat.bean;

/**
 * One of the peers with the most unread messages, shown as an avatar with a count on the chat header.
 */
public class UnReadUserTopListBean {
    private String userId;
    private String userHead;
    private int unReadNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
