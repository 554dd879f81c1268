/*
 * Mutable holder for one gift message: the target user, the gift's id, image url, name, count and
 * animation type, plus a user action and its parameter. Every field is public, so the getters and
 * setters are a second way to reach the same fields.
 */
package com.mm.michat.chat.model;

/**
 * 发送礼物图片json封装类
 */

public class GiftMessageInfo {
    public String getAnimType() {
        return animType;
    }

    public void setAnimType(String animType) {
        this.animType = animType;
    }

    public String  animType;
    public String userid;
    public String  gifturl;
    public String  giftid;
    public int  count;
    public String  name;
    /**
     * setGiftid and setgiftid both assign giftid, so either spelling gives the same result.
     */
    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public void setUserAction(String userAction) {
        UserAction = userAction;
    }

    public String getUserAction() {
        return UserAction;
    }

    public void setActionParam(String actionParam) {
        ActionParam = actionParam;
    }

    public String getActionParam() {
        return ActionParam;
    }

    /**
     * Neither field has a default, so both stay null until set.
     */
    public String UserAction;
    public String ActionParam;
    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    public String getGifturl() {
        return gifturl;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setgiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }




}
