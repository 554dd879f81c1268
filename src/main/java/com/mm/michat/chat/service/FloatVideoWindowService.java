/*
 * Shows a draggable floating overlay for an ongoing call, in a video or an audio layout, while the
 * full call screen is away. onStartCommand reads the call type from the intent, removes any
 * overlay still attached and builds a new one. Tapping its top text stops the service and reopens
 * the call screen, either accepting the incoming call or restarting the outgoing one, as
 * CallSession.callRole decides. EventBus events drive the rest: call state goes to CallSession, a
 * type 2 call event hangs up and stops the service, a type 3 event refreshes the duration text.
 * The last dragged position is kept in CallSession and reused when the overlay is next built, and
 * onDestroy releases the AV view and removes the overlay.
 */
package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.view.AVRootView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CallDurationHolder;
import unnamed.CallEvent;
import unnamed.CallLauncher;
import unnamed.CallManager;
import unnamed.CallSession;
import unnamed.ChatCallState;
import unnamed.DebugLog;
import unnamed.DeviceInfoUtil;
import unnamed.FlagHolder;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UmengEventReporter;
import unnamed.UserSession;

public class FloatVideoWindowService extends Service {
    private static final String TAG = FloatVideoWindowService.class.getSimpleName();
    private WindowManager.LayoutParams windowParams;
    private WindowManager windowManager;
    private View floatView;
    /**
     * Stays -1 unless the system status_bar_height dimen is found; it is only logged.
     */
    int statusBarHeight = -1;
    /**
     * -1 until read from the intent; 1000 selects the video layout.
     */
    int callMode = -1;

    /**
     * Updated on every move so each drag step adds only the distance since the previous event.
     */
    private int touchStartRawX;
    private int touchStartRawY;
    private int moveRawX;
    private int moveRawY;
    private boolean isMoved;
    /**
     * Down and up positions are compared on release to tell a tap from a drag.
     */
    private int downRawX;
    private int downRawY;
    private int upRawX;
    private int upRawY;
    private TextView topText;
    private TextView callTimeText;
    private AVRootView avRootView;
    private LinearLayout rootLayout;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "MainService Created");
        LiveConstants.floatWindowCreated = true;
        LiveConstants.floatWindowShowing = true;
        EventBusRegister();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (null != intent) {
                // A missing extra leaves -1, which falls to the audio window.
                callMode = intent.getIntExtra(CallSession.callTypeKey, -1);
            }
            // Shared through CallSession.callType and reset to -1 in release().
            CallSession.callType = callMode;
            // Removing the attached view first keeps repeated start commands from stacking
            // overlays, since the field is about to be replaced.
            if (null != floatView && null != windowManager && null != floatView.getParent()) {
                windowManager.removeView(floatView);
            }
            // 1000 is the video call mode, anything else shows the audio window
            if (callMode == 1000) {
                showVideoWindow();
            } else {
                showAudioWindow();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
            stopSelf();
        }
        // Any failure while building the window stops the service, so onDestroy clears the
        // showing flag instead of leaving a service with no window on screen.
        return super.onStartCommand(intent, flags, startId);
    }

    private void showVideoWindow() {
        windowParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        // API 26 and above require TYPE_APPLICATION_OVERLAY; below it, MIUI V9 or V10 and every
        // non-MIUI device use TYPE_PHONE, while other MIUI versions use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (DeviceInfoUtil.getRomType().equals("sys_miui")) {
                String miuiVERSION = DeviceInfoUtil.getPropByShell("ro.miui.ui.version.name");
                Logger.d("TIPVIEWCONTROLLER", "miuiVERSION" + miuiVERSION);
                if (!StringUtils.isEmpty(miuiVERSION) && ("V9".equals(miuiVERSION) || "V10".equals(miuiVERSION)))
                    windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                else
                    windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT > 24)
                    windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                else
                    windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;

            } else {
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        windowParams.format = 1;
        windowParams.flags = 8;

        // A zero in either saved coordinate, including before any drag, falls back to (16, 280).
        if (CallSession.micState == 0 || CallSession.videoStateFlag == 0) {
            windowParams.gravity = Gravity.LEFT | Gravity.TOP;
            windowParams.x = 16;
            windowParams.y = 280;
        } else {
            windowParams.gravity = Gravity.LEFT | Gravity.TOP;
            windowParams.x = CallSession.videoStateFlag;
            // The saved y is topText's on-screen location, which counts the status bar, so it is
            // subtracted: a saved y of 500 with a 60-pixel bar places the window at 440.
            windowParams.y = CallSession.micState - ScreenUtil.getStatusBarHeight();
        }
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Inflated with no parent, so the size and position come only from windowParams.
        floatView = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_video_layout, null);
        avRootView = (AVRootView) floatView.findViewById(R.id.av_root_view);
        rootLayout = (LinearLayout) floatView.findViewById(R.id.root_layout);
        topText = (TextView) floatView.findViewById(R.id.txt_top);
        windowManager.addView(floatView, windowParams);
        Log.i(TAG, "toucherlayout-->left:" + floatView.getLeft());
        Log.i(TAG, "toucherlayout-->right:" + floatView.getRight());
        Log.i(TAG, "toucherlayout-->top:" + floatView.getTop());
        Log.i(TAG, "toucherlayout-->bottom:" + floatView.getBottom());
        floatView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Lookup returns 0 when the dimen is absent, which leaves statusBarHeight at -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.i(TAG, "状态栏高度为:" + statusBarHeight);

        // The touch listener returns true on release after a drag, which consumes the up event so
        // this click does not fire; a tap returns false and the click goes ahead.
        topText.setOnTouchListener(new WindowTouchListener());
        topText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping first lets onDestroy remove the overlay and release the AV view before
                // the call screen opens.
                FloatVideoWindowService.this.stopSelf();
                Log.i(TAG, "CallSession.isCall = " + CallSession.callRole);
                // Role 0 accepts the incoming call, and only when an incoming notification is
                // stored; any other role restarts the call to the stored peer with the stored
                // status and count.
                if (CallSession.callRole == 0) {
                    if (null != CallSession.incomingNotification) {
                        CallLauncher.acceptVideoCallWithEntry(MiChatApplication.getInstance(), CallSession.callId, CallSession.incomingNotification, CallSession.callCount);
                    }
                } else {
                    CallLauncher.startVideoCall(MiChatApplication.getInstance(), CallSession.otherUserId, CallSession.userInfo, CallSession.callStatus, CallSession.callCount, "");
                }
            }
        });
        init();

    }

    /**
     * Same window setup as showVideoWindow, but inflates the audio layout and binds callTimeText
     * instead of rootLayout.
     */
    private void showAudioWindow() {
        windowParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (DeviceInfoUtil.getRomType().equals("sys_miui")) {
                String miuiVERSION = DeviceInfoUtil.getPropByShell("ro.miui.ui.version.name");
                Logger.d("TIPVIEWCONTROLLER", "miuiVERSION" + miuiVERSION);
                if (!StringUtils.isEmpty(miuiVERSION) && ("V9".equals(miuiVERSION) || "V10".equals(miuiVERSION)))
                    windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                else
                    windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT > 24)
                    windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                else
                    windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;

            } else {
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        windowParams.format = 1;
        windowParams.flags = 8;

        if (CallSession.micState == 0 || CallSession.videoStateFlag == 0) {
            windowParams.gravity = Gravity.LEFT | Gravity.TOP;
            windowParams.x = 16;
            windowParams.y = 280;
        } else {
            windowParams.gravity = Gravity.LEFT | Gravity.TOP;
            windowParams.x = CallSession.videoStateFlag;
            windowParams.y = CallSession.micState - ScreenUtil.getStatusBarHeight();
        }
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        floatView = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_audio_layout, null);
        avRootView = (AVRootView) floatView.findViewById(R.id.av_root_view);
        // Only this layout binds the call-time label, so type 3 events show the duration only in
        // the audio overlay.
        callTimeText = (TextView) floatView.findViewById(R.id.txt_call_time);
        topText = (TextView) floatView.findViewById(R.id.txt_top);
        windowManager.addView(floatView, windowParams);
        floatView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.i(TAG, "状态栏高度为:" + statusBarHeight);

        topText.setOnTouchListener(new WindowTouchListener());
        topText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FloatVideoWindowService.this.stopSelf();


                Log.i(TAG, "CallSession.isCall = " + CallSession.callRole);
                if (CallSession.callRole == 0) {
                    if (null != CallSession.incomingNotification) {
                        // Role 0 with a stored notification accepts the audio call; otherwise
                        // nothing is reopened and the overlay just closes.
                        CallLauncher.acceptAudioCallWithEntry(MiChatApplication.getInstance(), CallSession.callId, CallSession.incomingNotification, CallSession.callCount);

                    }
                } else {
                    CallLauncher.startAudioCall(MiChatApplication.getInstance(), CallSession.otherUserId, CallSession.userInfo, CallSession.callStatus, CallSession.callCount, "");
                }

            }
        });
        init();

    }

    void init() {
        initVideoView();
    }

    /**
     * Runs only when the inflated layout has an av_root_view, then hands it to ILVCallManager and
     * turns on the current camera; any exception is caught and printed so the overlay stays up.
     */
    void initVideoView() {
        try {
            if (null != avRootView) {
                avRootView.setAutoOrientation(true);
                ILVCallManager.getInstance().initAvView(avRootView);
                ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe()
    public void EventBusRegister() {
        EventBus.getDefault().register(this);

    }

    @Subscribe()
    public void EventBusUnRegisger() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatCallState data) {
        Log.i(TAG, "TIMCallStateEvent data = " + data.status);
        CallSession.getInstance().onCallStateEvent(data);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FlagHolder callHeartEvent) {
        // A true flag marks the call ended and resets the timeout counter to callTimeoutSeconds.
        if (null != callHeartEvent && callHeartEvent.getFlag()) {
            CallSession.callEnded = true;
            CallSession.callTimeout = CallSession.callTimeoutSeconds;
            if (CallSession.heartbeatTimer == null) {
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEvent callEvent) {
        Log.i(TAG, "CallEvent " + callEvent.type);
        // Type 2 stops both CallSession timers, hangs up the call id and tears down the call
        // manager before reporting. Role 1 reports this user as the first id and the peer second,
        // role 0 the reverse, and the service then stops itself.
        if (callEvent.type == 2) {
            CallSession.getInstance().stopCallTimeout();
            CallSession.getInstance().stopDurationTimer();
            CallManager.getInstance().hangUp(CallSession.callId);
            ILVCallManager.getInstance().onDestory();
            if (CallSession.callRole == 1) {
                UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), CallSession.otherUserId, String.valueOf(CallSession.callId), "超过最大时间挂断", "5");
            } else if (CallSession.callRole == 0) {
                UmengEventReporter.getInstance().reportEndCallResult(CallSession.otherUserId, UserSession.getUserid(), String.valueOf(CallSession.callId), "超过最大时间挂断", "5");
            }
            DebugLog.d(TAG, "超过最大时间挂断");
            stopSelf();
        }

        else if (callEvent.type == 3) {
            // Durations at or above 3600000 use the hour format and smaller ones the minute
            // format; either way the value is cast to int first.
            long callDuration = callEvent.time;
            if (callDuration >= 3600000) {
                CallDurationHolder.durationText = StringUtils.formatHourDuration((int) callDuration);
            } else {
                CallDurationHolder.durationText = StringUtils.formatMinuteDuration((int) callDuration);
            }
            // The formatted text is always stored in CallDurationHolder, but shown here only
            // outside video mode.
            if (null != callTimeText && callMode != 1000) {
                callTimeText.setText(CallDurationHolder.durationText);
            }
        }

    }

    /**
     * Nulling the view after destroying it makes a second call a no-op; failures are caught and
     * printed.
     */
    void releaseAvView() {
        try {
            if (null != avRootView) {
                avRootView.clearUserView(false);
                avRootView.onDestory();
                avRootView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void release() {
        releaseAvView();
        // Clears the shared call type so other code sees no floating call.
        CallSession.callType = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before teardown; floatWindowCreated is left as it is.
        LiveConstants.floatWindowShowing = false;
        EventBusUnRegisger();
        release();
        try {
            // Removal and the field resets sit in a try so onDestroy completes even if the window
            // manager throws.
            if (null != floatView && null != windowManager) {
                windowManager.removeView(floatView);
                windowManager = null;
            }
            windowParams = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Drags the overlay by its top text, saves where it lands and reports whether the gesture was
     * a drag.
     */
    class WindowTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isMoved = false;
                        touchStartRawX = (int) event.getRawX();
                        touchStartRawY = (int) event.getRawY();

                        downRawX = (int) event.getRawX();
                        downRawY = (int) event.getRawY();
                        Log.i(TAG, "MotionEvent.ACTION_DOWN  x = " + downRawX + " y = " + downRawY);
                        Log.i(TAG, "MotionEvent.ACTION_DOWN  mTouchStartX = " + touchStartRawX + " mTouchStartY = " + touchStartRawY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i(TAG, "MotionEvent.ACTION_MOVE");
                        moveRawX = (int) event.getRawX();
                        moveRawY = (int) event.getRawY();

                        // Adds the change since the last event: a down at raw x 100 and moves to
                        // 130 then 150 add 30 and then 20 to windowParams.x.
                        windowParams.x += moveRawX - touchStartRawX;
                        windowParams.y += moveRawY - touchStartRawY;

                        windowManager.updateViewLayout(floatView, windowParams);

                        touchStartRawX = moveRawX;
                        touchStartRawY = moveRawY;
                        break;
                    case MotionEvent.ACTION_UP:
                        upRawX = (int) event.getRawX();
                        upRawY = (int) event.getRawY();
                        Log.i(TAG, "MotionEvent.ACTION_UP  x = " + downRawX + " y = " + downRawY);
                        int location[] = new int[2];
                        // The landing position is saved in CallSession, videoStateFlag for x and
                        // micState for y, and read back by the show methods.
                        topText.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        CallSession.videoStateFlag = x;
                        CallSession.micState = y;
                        Log.i(TAG, "x:" + x + "y:" + y);
                        // With int coordinates, a difference under 1 means the finger ended
                        // exactly where it started, so any one-pixel shift counts as a drag.
                        if (Math.abs(upRawX - downRawX) < 1 && Math.abs(upRawY - downRawY) < 1) {
                            Log.i(TAG, "MotionEvent.ACTION_UP FALSE");
                        } else {
                            isMoved = true;
                            Log.i(TAG, "MotionEvent.ACTION_UP TRUE");
                        }
                        break;

                }
            } catch (Exception e) {
                // Exceptions are logged and the gesture continues with the current isMoved value.
                Logger.d(e.getMessage());
            }
            // Stays false on down and move, so the view's own handling still sees those events.
            return isMoved;
        }
    }
}
