/*
 * As soon as it starts, posts a foreground notification under KeepAliveManager.NOTIFICATION_ID.
 * DELAY_MS later, on the main looper, it removes that notification and stops itself. Nothing binds
 * to it, and it is not restarted if the system stops it.
 */
package com.mm.michat.common.KeepLiveService;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import unnamed.KeepAliveManager;

/**
 * Takes over the keep-alive notification a foreground service posted (same id) and then stops,
 * which removes that notification while the other service stays in the foreground.
 */
public class CancelNoticeService extends Service {
    private static final long DELAY_MS = 100;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder = new Notification.Builder(this);
        // Falls back to a system icon when the app has none, so the notification always carries a
        // small icon.
        builder.setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_sync);
        startForeground(KeepAliveManager.NOTIFICATION_ID, builder.build());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passing true also removes the notification.
                stopForeground(true);
                stopSelf();
            }
        }, DELAY_MS);
        return START_NOT_STICKY;
    }
}
