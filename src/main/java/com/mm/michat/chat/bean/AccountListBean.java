/*
 * Holds one stored account as plain strings with unchecked getters and setters; every field is
 * null until set, and ids and numbers are kept as text.
 */
package com.mm.michat.chat.bean;

/**
 * One account stored on this device, as listed on the account-switch screen.
 */
public class AccountListBean {
    private String userid;
    private String usersig;
    private String password;
    private String headphp;
    private String nickname;
    private String usernum;
    /**
     * "0" for the active account, "1" for another stored one.
     */
    private String index;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadphp() {
        return headphp;
    }

    public void setHeadphp(String headphp) {
        this.headphp = headphp;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    /**
     * Returns the raw string, so callers compare it with "0" or "1" as text, not as a number.
     */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
