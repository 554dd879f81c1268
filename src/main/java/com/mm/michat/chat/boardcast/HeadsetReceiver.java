/*
 * Receives broadcasts and reports headset plug changes to the CallUiListener passed in at
 * construction. Every broadcast it handles also posts the application instance on the default
 * EventBus, whatever the action was.
 */
package com.mm.michat.chat.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

import org.greenrobot.eventbus.EventBus;

import unnamed.CallUiListener;

public class HeadsetReceiver extends BroadcastReceiver {
    public CallUiListener callback = null;

    public HeadsetReceiver(CallUiListener headsetCallback){
        this.callback = headsetCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_HEADSET_PLUG:
                // A missing state extra defaults to 0 and is handled as an unplug. Values other
                // than 0 and 1 skip setMode but are still logged.
                int state = intent.getIntExtra("state", 0);
                if(state == 1){
                    //插入耳机
                    callback.setMode(state);
                }else if(state == 0){
                    //拔出耳机
                    callback.setMode(state);
                }
                Log.i("HeadsetReceiver","state = "+state);
                break;
        }
        EventBus.getDefault().post(MiChatApplication.getInstance());
    }
}
