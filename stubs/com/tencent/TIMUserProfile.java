package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMUserProfile (the IM SDK isn't served; see TIMManager): a user as the IM knows
 * them. The stand-in keeps no names of its own, so nickname and remark are empty and the app falls back to the id.
 */
public class TIMUserProfile {

    private final String identifier;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return "";
    }

    public String getRemark() {
        return "";
    }
}
