/*
 * Runs a two-step sign-in with the stored user id and signature: the IM login first, and only on
 * its success the live login, whose success sets MiChatApplication.isLoginOk. imLoggedIn is set
 * after the first step, so the two flags differ while the second step is pending or after it
 * fails. logout clears both flags at once and then starts both logouts without waiting on either.
 * The single instance is created lazily under the class lock.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.tencent.TIMCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

/**
 * Signs the stored session (UserSession user id and signature) in to the IM SDK and then to the
 * live SDK; MiChatApplication.isLoginOk tells the call screens when both are done.
 */
public class ILiveLoginHelper {

    private static final String TAG = "ILIVELoginService";
    private static ILiveLoginHelper instance;

    private ILiveLoginHelper() {
    }

    public static synchronized ILiveLoginHelper getInstance() {
        if (instance == null) {
            instance = new ILiveLoginHelper();
        }
        return instance;
    }

    /**
     * Does nothing while no session is stored.
     */
    public void loginILive() {
        final String userId = UserSession.getUserid();
        final String userSig = UserSession.getUsersig();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            Log.i(TAG, "no stored session, no login");
            return;
        }
        // Cleared before starting, so isLoginOk reads false until the live step succeeds; a
        // failure in either step leaves it false.
        MiChatApplication.isLoginOk = false;
        IMLoginHelper.login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "IM login failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                MiChatApplication.imLoggedIn = true;
                // The live login starts only from inside the IM success callback, so it never runs
                // when the IM step fails.
                CallManager.iLiveLogin(userId, userSig, new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        MiChatApplication.isLoginOk = true;
                        Log.i(TAG, "login ok: " + userId);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Log.i(TAG, "live login failed: " + module + " " + errCode + " " + errMsg);
                    }
                });
            }
        });
    }

    public void logout(final ILiveCallBack callBack) {
        MiChatApplication.isLoginOk = false;
        MiChatApplication.imLoggedIn = false;
        // The caller's callback hears only the live logout result; the IM logout result is only
        // logged.
        ILiveLoginManager.getInstance().iLiveLogout(callBack);
        IMLoginHelper.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "IM logout failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
