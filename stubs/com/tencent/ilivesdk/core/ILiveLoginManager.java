package com.tencent.ilivesdk.core;

import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent iLiveSDK login (no Tencent servers here): a login with a user id and
 * signature always succeeds and makes that user the current one. Every user who logged in and
 * has not logged out stays signed in here, so a call placed in this process reaches them
 * (ILVCallManager); a logout ends the current user's session. Logging in again as a user who
 * is signed in here makes that user the current one again.
 */
public class ILiveLoginManager {
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();
    private final List<String> signedIn = new ArrayList<String>();
    private String myUserId;

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void iLiveLogin(final String userId, String userSig, final ILiveCallBack callBack) {
        if (userId == null || userId.length() == 0 || userSig == null || userSig.length() == 0) {
            post(callBack, false, -1, "user id or signature empty");
            return;
        }
        synchronized (this) {
            myUserId = userId;
            if (!signedIn.contains(userId)) {
                signedIn.add(userId);
            }
        }
        ILVCallManager.getInstance().onSignedIn(userId);
        post(callBack, true, 0, null);
    }

    public void iLiveLogout(ILiveCallBack callBack) {
        String userId;
        synchronized (this) {
            userId = myUserId;
            if (userId != null) {
                signedIn.remove(userId);
                myUserId = null;
            }
        }
        if (userId != null) {
            ILVCallManager.getInstance().onSignedOut(userId);
        }
        post(callBack, true, 0, null);
    }

    /** Nobody logged in (ILiveSDK.initSdk). */
    public synchronized void reset() {
        signedIn.clear();
        myUserId = null;
    }

    public synchronized boolean isLogin() {
        return myUserId != null;
    }

    /** The current user's id, "" when nobody is logged in. */
    public synchronized String getMyUserId() {
        return myUserId == null ? "" : myUserId;
    }

    /** Whether the user has logged in here and not logged out since. */
    public synchronized boolean isSignedIn(String userId) {
        return signedIn.contains(userId);
    }

    private static void post(final ILiveCallBack callBack, final boolean ok, final int code, final String msg) {
        if (callBack == null) {
            return;
        }
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError("ILiveLogin", code, msg);
                }
            }
        });
    }
}
