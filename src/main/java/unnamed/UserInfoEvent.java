/*
 * An immutable carrier: the profile is set once in the constructor and read back by reference, so
 * every listener sees the same object.
 */
package unnamed;

import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * A user's profile has been loaded (or read from the cache) on the profile page; its item pages
 * show it.
 */
public class UserInfoEvent {

    private OtherUserInfoReqParam userInfo;

    public UserInfoEvent(OtherUserInfoReqParam userInfo) {
        this.userInfo = userInfo;
    }

    public OtherUserInfoReqParam getUserInfo() {
        return userInfo;
    }
}
