package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMFriendFutureItem (the IM SDK isn't served; see TIMManager): one friend notice.
 * The app reads these but asks the IM for none, so the stand-in makes none.
 */
public class TIMFriendFutureItem {

    private String identifier = "";
    private TIMUserProfile profile = new TIMUserProfile("");
    private String addWording = "";
    private long addTime;
    private TIMFutureFriendType type = TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE;

    public String getIdentifier() {
        return identifier;
    }

    public TIMUserProfile getProfile() {
        return profile;
    }

    public String getAddWording() {
        return addWording;
    }

    public long getAddTime() {
        return addTime;
    }

    public TIMFutureFriendType getType() {
        return type;
    }
}
