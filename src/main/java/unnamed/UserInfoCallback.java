/*
 * There are two outcomes: the loaded profile, or an error number with its message.
 */
package unnamed;

import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * 其他用户资料的请求结果
 */
public interface UserInfoCallback {
    void onLoaded(OtherUserInfoReqParam userInfo);

    void onFail(int errno, String errmsg);
}
