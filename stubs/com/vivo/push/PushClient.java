package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for vivo push's PushClient (vivo push isn't served). Once initialized, switching push on gives the install a
 * registration id (getRegId) and reports state 0; switching it on before initialize() reports STATE_NOT_INITIALIZED.
 * Switching push off drops the id. Results come on the main thread.
 */
public class PushClient {

    public static final int STATE_NOT_INITIALIZED = 1;

    private static final String TAG = "vivo.PushClient";
    private static PushClient instance;

    private boolean initialized;
    private String regId;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    /** This stand-in serves push on every device. */
    public boolean isSupport() {
        return true;
    }

    /**
     * Only sets a flag and reads no app id or key from the manifest, unlike vivo's SDK, which
     * needs both.
     */
    public synchronized void initialize() {
        initialized = true;
    }

    public void turnOnPush(final IPushActionListener listener) {
        final int state;
        synchronized (this) {
            if (initialized && regId == null) {
                regId = UUID.randomUUID().toString().replace("-", "");
                Log.i(TAG, "push on, regId " + regId);
            }
            state = initialized ? 0 : STATE_NOT_INITIALIZED;
        }
        report(listener, state);
    }

    public void turnOffPush(IPushActionListener listener) {
        synchronized (this) {
            regId = null;
        }
        report(listener, 0);
    }

    public synchronized String getRegId() {
        return regId;
    }

    private static void report(final IPushActionListener listener, final int state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(state);
            }
        });
    }
}
