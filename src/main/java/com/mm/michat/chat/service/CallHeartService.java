/*
 * Sends a repeating call heartbeat to one peer while the service runs. Each start command reads a
 * CallHeart from the intent extra keyed by heartExtraKey, takes its friendid as the peer, builds a
 * C2C ChatService for it and restarts a timer. The timer thread only posts message 0 to a handler
 * on the main looper, so each send runs on the main thread through the conversation's heartbeat
 * call, whose callback only logs. The timer and conversation are static and shared by every
 * instance, and onDestroy cancels the timer so no beat follows.
 */
package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.TIMConversationType;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatService;
import unnamed.DataCallback;
import unnamed.DebugLog;
import unnamed.Logger;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class CallHeartService extends Service {
	String TAG = CallHeartService.class.getSimpleName();;
	String userId = "";
	public static Timer heartTimer = null  ;
	public static String heartExtraKey = "callheart";
	public static ChatService conversation = null;
	CallHeart callHeart = new CallHeart();

	/**
	 * Bound to the main looper so the Timer thread never calls into the conversation itself;
	 * message 0 is the only one handled.
	 */
	Handler heartHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				sendHeartMessage() ;
				break ;
			}
			super.handleMessage(msg);
		}
	} ;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate()") ;
		EventBus.getDefault().register(this);
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(String stopstr) {
		if (stopstr.equals("stopself")) {
			Logger.d("stopcallheartservice");
		}
	}

	@Override
	public void onDestroy() {
		DebugLog.d(TAG, "心跳service=onDestroy");
		Logger.d("ILiveSDKManager", "onDestroy");
		stopHeartTimer();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		Log.d(TAG, "onDestroy()") ;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With a null intent, callHeart and userId keep whatever values this instance already
		// holds.
		if(null!=intent){
			callHeart = intent.getParcelableExtra(heartExtraKey) ;
			userId = callHeart.friendid;
		}else{
			DebugLog.d(TAG, "心跳获取的intent为空，心跳消息没有发送");
		}
		Log.d(TAG, "onStartCommand() userId = " + userId) ;
		// An empty peer id skips both the conversation and the timer, so nothing is sent.
		if(!StringUtils.isEmpty(userId)){
			createConversation(userId);
			startHeartTimer();
		}else{
			DebugLog.d(TAG, "心跳发送userid为空，心跳消息没有发送");
		}
		return super.onStartCommand(intent, flags, startId);
	}
	void createConversation(String userId) {
		conversation = new ChatService(userId, TIMConversationType.C2C);
	}
	public void sendHeartMessage() {
		if(null!= callHeart){
			sendMessage(new CustomMessage(callHeart));
		}else{
			DebugLog.d(TAG, "callHeart为null，心跳消息没有发送");
		}
	}
	private void sendMessage(final ChatMessage message) {
		conversation.sendHeartbeatMessage(message, new DataCallback(){
			@Override
			public void onSuccess(Object o) {
				handleSendSuccess((ChatMessage) o);
			}
			public void handleSendSuccess(ChatMessage message) {
				Log.i(TAG, "sendMessage onSuccess" + message);
			}
			@Override
			public void onFail(int errorCode, String errorDesc) {
				Log.i(TAG, "sendMessage failed  error = "+errorCode + " msessage = " + errorDesc);
			}
		}) ;
	}
	public synchronized void stopHeartTimer() {
		Logger.d("ILiveSDKManager", "stopHeartTimer");
		if (heartTimer != null) {
			heartTimer.cancel() ;
			heartTimer = null ;
		}
	}
	/**
	 * Synchronized with stopHeartTimer, and cancelling first leaves only one schedule even when
	 * onStartCommand arrives again; two timers would double the beat rate.
	 */
	public synchronized void startHeartTimer(){
		stopHeartTimer();
		heartTimer = new Timer() ;
		// The first beat fires 2000 ms after start and then every 10000 ms, for example at 2 s, 12
		// s and 22 s, until the timer is cancelled.
		heartTimer.schedule(new TimerTask(){
			@Override
			public void run() {
				heartHandler.sendEmptyMessage(0) ;
				Log.i(TAG, "send calling heart");
			}
		}, 2000, 10000) ;
	}
}
