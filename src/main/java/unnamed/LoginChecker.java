/*
 * Answers login checks from the static UserSession, which init loads from saved preferences. One
 * shared instance is created on first use.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Tells whether a user still has to sign in: a user is signed in while the stored session holds
 * that user id with its signature.
 */
public class LoginChecker {

    private static LoginChecker instance;

    private LoginChecker() {
    }

    public static synchronized LoginChecker getInstance() {
        if (instance == null) {
            instance = new LoginChecker();
        }
        return instance;
    }

    /**
     * Reads the stored session, which needLogin checks against.
     */
    public void init(Context ctx) {
        UserSession.loadFromPrefs();
    }

    public boolean needLogin(String userId) {
        // A null or empty id always needs a login.
        if (TextUtils.isEmpty(userId)) {
            return true;
        }
        // For example, the id "42" needs a login if the session holds another id or an empty
        // signature.
        return !userId.equals(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig());
    }

    /**
     * Drops the stored signature of that user, so the next start asks for a sign-in.
     */
    public void clearUserInfo(String userId) {
        if (!TextUtils.isEmpty(userId) && userId.equals(UserSession.getUserid())) {
            // The signature is cleared both in memory and in storage, so this run and the next
            // both see none.
            UserSession.setUsersig("");
            UserSession.saveUsersig("");
        }
    }
}
