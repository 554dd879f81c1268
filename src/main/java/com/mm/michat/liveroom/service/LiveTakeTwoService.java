/*
 * Sends a heartbeat chat message built from the LiveTakeTwoHeart in the start intent, once every
 * 10 seconds while the service runs. Each start command makes a new C2C ChatService, reads the
 * heart and restarts a Timer. The timer thread posts to a main-looper Handler, which sends the
 * message; the send callbacks only log the result. onDestroy cancels the timer.
 */
package com.mm.michat.liveroom.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.tencent.TIMConversationType;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ChatService;
import unnamed.DataCallback;
import unnamed.ImKeepAliveTimer;
import unnamed.DebugLog;

/**
 * Sends a custom heartbeat message about the live session over C2C chat to
 * ImKeepAliveTimer.keepAliveUserId, every 10 s while the service runs.
 */
public class LiveTakeTwoService extends Service {

    /**
     * Intent extra key under which callers put the LiveTakeTwoHeart Parcelable.
     */
    public static String EXTRA_HEART = "LiveTakeTwoService";
    /**
     * Replaced on every start command; sendHeartbeat reads the latest one, so a later start
     * changes what is sent.
     */
    LiveTakeTwoHeart heart;
    String TAG = "LiveTakeTwoService";
    Timer heartTimer = null;
    ChatService chatSender = null;
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        stopHeartTimer();
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent nothing is set up and no timer runs.
        if (intent != null) {
            createChatSender();
            heart = (LiveTakeTwoHeart) intent.getParcelableExtra(EXTRA_HEART);
            // heart.type picks the schedule: only 0 and 1 schedule ticks; any other value leaves
            // an empty timer and sends no heartbeats.
            startHeartTimer(heart.type);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    void createChatSender(){
        // The recipient is read from ImKeepAliveTimer.keepAliveUserId at each start, so a change
        // to that id applies only after the next start command.
        chatSender = new ChatService(ImKeepAliveTimer.keepAliveUserId, TIMConversationType.C2C);
    }

    public void sendHeartbeat() {
        // Nothing is sent until a heart has been read from a start intent.
        if(heart != null){
            sendMessage(new CustomMessage(heart));
        }
    }
    private void sendMessage(final ChatMessage message) {
        chatSender.sendLiveHeartbeatMessage(message, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                logSendSuccess((ChatMessage) data);
            }
            public void logSendSuccess(ChatMessage message) {
                Log.i(TAG, "sendMessage onSuccess" + message);
                DebugLog.writeLog(TAG, "start send live heart onSuccess");

            }
            @Override
            public void onFail(int errCode, String errInfo) {

                DebugLog.writeLog(TAG, "start send live heart onFail");
                Log.i(TAG, "sendMessage failed  error = " + errCode + " msessage = " + errInfo);

            }

        });
    }
    /**
     * A second call does nothing, so onDestroy can call it whether or not a timer was ever
     * started.
     */
    public void stopHeartTimer(){
        if(heartTimer != null){
            heartTimer.cancel();
            heartTimer = null;
        }
    }
    public void startHeartTimer(int i){
        stopHeartTimer();
        heartTimer = new Timer();
        // Both schedules are the same: the first tick comes after 100 ms, then one every 10,000 ms
        // (5 * 1000 * 2). They differ only in the log text.
        if(i == 0) {
            heartTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                    DebugLog.writeLog(TAG, "start send taketwo live heart");
                    Log.i(TAG, "send live  heart");
                }
            }, 10*10, 5 * 1000 * 2);
        }
        if(i == 1) {
            heartTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                    DebugLog.writeLog(TAG, "start send live heart");
                    Log.i(TAG, "send live  heart");
                }
            }, 10*10, 5 * 1000 * 2);
        }
    }
    /**
     * Timer ticks arrive on a background thread, and this handler moves the send onto the main
     * looper; what 0 is its only message.
     */
    Handler handler = new Handler(MiChatApplication.getInstance().getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                {
                    sendHeartbeat();
                    break;
                }

            }
            super.handleMessage(msg);
        }
    };
}
