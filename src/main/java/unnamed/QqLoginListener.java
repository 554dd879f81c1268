/*
 * Success carries the token, the openId and the Tencent instance. Errors and cancels carry
 * nothing.
 */
package unnamed;

import com.tencent.tauth.Tencent;

/**
 * The outcome of a QQ sign-in started by QqBindHelper.
 */
public interface QqLoginListener {

    void onLoginSuccess(String accessToken, String openId, Tencent tencent);

    void onError();

    void onCancel();
}
