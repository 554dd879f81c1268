/*
 * Maps screen broadcasts onto the shared MiChatApplication.loginState flag: screen on sets 1,
 * screen off sets 0, and user unlock sets 2. Any other action leaves the flag unchanged.
 */
package com.mm.michat.common.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.app.MiChatApplication;

import unnamed.Logger;

/**
 * 说明：监听开屏屏幕广播
 */


public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private String action = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏


            MiChatApplication.loginState = 1;
            // Sent only on screen-on, as a broadcast whose action string is "finish", so any
            // receiver registered for that action is notified each time the screen lights up.
            context.sendBroadcast(new Intent( "finish"));
            Logger.d("isScreenOn == " + MiChatApplication.loginState);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
            MiChatApplication.loginState = 0;
            Logger.d("isScreenOn == " + MiChatApplication.loginState);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
            MiChatApplication.loginState = 2;
            Logger.d("isScreenOn == " + MiChatApplication.loginState);
        }

    }
}
