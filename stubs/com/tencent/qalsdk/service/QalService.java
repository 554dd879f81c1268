package com.tencent.qalsdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the IM SDK 2.x's background service QalService (the IM SDK isn't served; the messaging itself runs in
 * com.tencent.TIMManager, in this process). context is the application's, set when the IM starts (TIMManager.init);
 * inited tells whether the service has been started.
 */
public class QalService extends Service {

    public static Context context;
    public static boolean inited;
    public static boolean sIsCreatedByAutoBoot;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        inited = true;
    }

    @Override
    public void onDestroy() {
        inited = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
