/*
 * Subclasses inherit the sticky start and add their own work. A subclass that overrides
 * onStartCommand must return START_STICKY itself to keep that behaviour.
 */
package com.mm.michat.common.KeepLiveService;

import android.app.Service;
import android.content.Intent;

/**
 * Base of the app's long-running services: started as sticky, so the system starts them again
 * after it has to stop them.
 */
public abstract class KeepliveService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }
}
