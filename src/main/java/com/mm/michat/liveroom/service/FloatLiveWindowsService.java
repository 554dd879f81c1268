/*
 * Shows the live room's video in a small draggable overlay window above other apps while the
 * service runs. The first start command builds the window: it picks a window type for the OS
 * version and ROM and restores the last saved position from CallSession. It then inflates the
 * layout, hands its AVRootView to ILVLiveManager, enables the camera, and starts an orientation
 * listener that adjusts the remote video rotation. Dragging the top text moves the window and
 * saves its screen position on release; tapping it may bring the app forward, and the close icon
 * posts a LiveCloseEvent. onDestroy stops the listener, unregisters from EventBus and removes the
 * window.
 */
package com.mm.michat.liveroom.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.livesdk.ILVLiveManager;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import com.umeng.analytics.MobclickAgent;

import unnamed.CallSession;
import unnamed.DebugLog;
import unnamed.DeviceInfoUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LiveCloseEvent;
import unnamed.LiveTakeTwoExitRoomEvent;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.UmengEventReporter;
import unnamed.VideoChatManager;

/**
 * 直播间悬浮窗
 */
public class FloatLiveWindowsService extends Service {
    private static final String TAG = FloatLiveWindowsService.class.getSimpleName();
    private View floatView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private TextView topText;
    private ImageView closeImage;

    /**
     * Raw screen coordinates of the latest ACTION_MOVE; each one becomes the new touchStart, so
     * the next move adds only its own delta.
     */
    private int touchMoveX,touchMoveY;

    /**
     * Reset on each ACTION_DOWN and advanced on each move, so it holds the last finger position
     * already applied to the window.
     */
    private int touchStartX,touchStartY; // 悬浮窗起始的X坐标值
    private int touchDownX,touchDownY; // 悬浮窗按下的X的Y坐标值
    /**
     * Compared with touchDownX/Y on release to tell a tap from a drag.
     */
    private int touchUpX, touchUpY;
    /**
     * Return value of onTouch: false from ACTION_DOWN onward, and true after a release only when
     * the finger moved at least one pixel. A true result consumes the release, so the click
     * listener does not fire after a drag.
     */
    private boolean moved;  // 用来标示请求移动

    int count = 0;
    /**
     * Stays -1 unless createFloatWindow finds the system status_bar_height dimension.
     */
    int statusBarHeight = -1;

    /**
     * Video view found in the inflated layout; the code null-checks it before each use.
     */
    private AVRootView avRootView;

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Marks the overlay as showing as soon as the service is created, before the window itself
        // exists.
        LiveConstants.isFloatLiveShowing = true;
        // Registered for the service's lifetime; onDestroy unregisters through
        // EventBusLivenRegisger.
        EventBusLiveRegister();
        Log.i(TAG, "FloatLiveWindowsService Created");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The view is added to the WindowManager only once. onDestroy removes the one stored in
        // floatView.
        if (floatView == null) {
            createFloatWindow();
            // The orientation listener is created only together with the window, so repeated start
            // commands do not stack more listeners.
            startOrientationListener();
        }
        return super.onStartCommand(intent, flags, startId);
    }
	
    /**
     * 创建悬浮窗口
     */
	private void createFloatWindow() {
        windowParams = new WindowManager.LayoutParams(); // 赋值WindowManager&LayoutParams.
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        // 设置window type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 26
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (DeviceInfoUtil.getRomType().equals("sys_miui")) {//小米
            // The MIUI version name is read from a system property. Only V9 and V10 get
            // TYPE_PHONE; every other value, including an empty one, gets TYPE_TOAST.
            String miuiVERSION = DeviceInfoUtil.getPropByShell("ro.miui.ui.version.name");
            DebugLog.d("TIPVIEWCONTROLLER", "miuiVERSION"+miuiVERSION);
            if(!StringUtils.isEmpty(miuiVERSION) && ("V9".equals(miuiVERSION) || "V10".equals(miuiVERSION))) {
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }else  {
                windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else if (Build.VERSION.SDK_INT >= 19) { // 4.4
            if (Build.VERSION.SDK_INT > 24) {
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }

        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        windowParams.format = PixelFormat.RGBA_8888;
        // Key input stays with the window behind. This flag also implies FLAG_NOT_TOUCH_MODAL, so
        // touches outside the overlay reach what lies behind it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // CallSession.videoStateFlag and micState hold the on-screen position saved at the end of
        // the last drag. Zero in either one means no saved position, so the default is used.
        if(CallSession.videoStateFlag != 0 && CallSession.micState != 0){
            windowParams.gravity = Gravity.TOP | Gravity.LEFT; // 调整悬浮窗显示的停靠位置为左侧置顶
            windowParams.x = CallSession.videoStateFlag; // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
            // Subtracts the status bar height from the saved screen y. For example, a saved y of
            // 400 with a 72 px bar places the window at y 328.
            windowParams.y = CallSession.micState - ScreenUtil.getStatusBarHeight();

        }else{
            windowParams.gravity = Gravity.TOP | Gravity.LEFT; // 调整悬浮窗显示的停靠位置为左侧置顶
            // Without a saved position, the window starts 16 px from the left and 280 px from the
            // top.
            windowParams.x = 16; // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
            windowParams.y = 280;
        }
        // 设置悬浮窗口长宽数据
        windowParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        windowParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // 加载悬浮窗布局
        floatView = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_live_layout,null);
        avRootView = (AVRootView) floatView.findViewById(R.id.av_root_view);
        topText= (TextView) floatView.findViewById(R.id.txt_top);

        // addView throws if the app may not draw overlays, and neither this method nor
        // onStartCommand catches that.
        windowManager.addView(floatView, windowParams);

        // The view has not been laid out yet right after addView, so these bounds are normally all
        // zero.
        Log.i(TAG, "toucherlayout-->left:" + floatView.getLeft());
        Log.i(TAG, "toucherlayout-->right:" + floatView.getRight());
        Log.i(TAG, "toucherlayout-->top:" + floatView.getTop());
        Log.i(TAG, "toucherlayout-->bottom:" + floatView.getBottom());

        floatView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // 获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.i(TAG, "状态栏高度为:" + statusBarHeight);

        // The same view gets both listeners. WindowTouchListener sees each event first, and the
        // click fires only when it returned false for the release.
        topText.setOnTouchListener(new WindowTouchListener());
        //点击重新打开Activity
        topText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap brings back the home activity only when another app is in front; otherwise
                // it does nothing.
                if(VideoChatManager.getInstance().isOtherAppOnTop(MiChatApplication.getInstance())){
                    VideoChatManager.getInstance().openHomeActivity(MiChatApplication.getInstance());
                }
            }
        });

        closeImage = (ImageView) floatView.findViewById(R.id.img_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts the FORCE close event; this listener does not remove the window,
                // which happens only in onDestroy.
                EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE));
            }
        });
        setupAvVideo();
    }

    /**
     * Hands the overlay's video view to the live SDK and resets both rotation fixes to 0 so the
     * orientation listener sets them from scratch. It then enables camera 0 and starts the
     * countdown that enables it again about 3 seconds later. Any exception is only printed, and
     * the window remains without video setup.
     */
    void setupAvVideo(){
        try {
            if(avRootView != null){
                avRootView.setAutoOrientation(true);

                avRootView.setLocalRotationFix(0);
                avRootView.setRemoteRotationFix(0);
                ILVLiveManager.getInstance().setAvVideoView(avRootView);

                ILVCallManager.getInstance().enableCamera(0, true);
                startCountdown();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Subscribe
    public void EventBusLiveRegister() {
        EventBus.getDefault().register(this);
    }
    @Subscribe
    public void EventBusLivenRegisger() {
        EventBus.getDefault().unregister(this);
    }
    /**
     * 主界面传来的参数
     *
     * @param liveTakeTwoExitRoomEvent
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveTakeTwoExitRoomEvent liveTakeTwoExitRoomEvent) {
        // 仅订阅，不做处理
    }

    /**
     * Restarts the count from 4000 ms. The first tick comes after 100 ms, then one every 1000 ms,
     * each subtracting 1000. The fourth tick, about 3.1 s in, reaches 0, posts message 0 to the
     * main thread and stops the timer, which also resets countdown to 4000.
     */
    public void startCountdown(){
        stopCountdown();
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so the camera call is left to the handler on the main
                // looper.
                countdown -= 1000;
                if(countdown <= 0){
                    handler.sendEmptyMessage(0);
                    stopCountdown();
                }
            }
        }, 10 * 10, 10*100);
    }
    /**
     * countdown is reset only when a timer exists, and only a running timer changes it, so the
     * next startCountdown always begins from 4000. A second call does nothing.
     */
    public void stopCountdown(){
        try{
            if(countdownTimer != null){
                countdownTimer.cancel();
                countdownTimer = null;
                countdown = 4000;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private Timer countdownTimer = null;
    int countdown = 4000;
    /**
     * Bound to the application's main looper, so handleMessage runs on the UI thread whichever
     * thread sends to it; only what 0 is handled.
     */
    Handler handler = new Handler(MiChatApplication.getInstance().getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                {
                    Log.i(TAG, "handleMessage 0");
                    ILVCallManager.getInstance().enableCamera(0, true);
                    break;
                }

            }
            super.handleMessage(msg);
        }
    };

   void close(){
   }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "FloatLiveWindowsService onDestroy");
        // Stops sensor callbacks; the listener is null when the window was never created.
        if(orientationListener != null) {
            orientationListener.disable();
        }
        // Matches the register call in onCreate.
        EventBusLivenRegisger();
        close();
        try {
            // Both are set only once createFloatWindow has run. removeViewImmediate detaches the
            // window synchronously instead of waiting for the next frame.
            if (floatView != null && windowManager != null) {
                windowManager.removeViewImmediate(floatView);
                windowManager = null;
                floatView = null;
            }
            windowParams = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Created with the window in startOrientationListener and enabled only when the device can
     * detect orientation.
     */
    OrientationEventListener orientationListener;

    private void startOrientationListener() {
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            // -25 means no angle has been applied yet; the first real reading treats the last
            // angle as 0.
            int mLastOrientation = -25;
            // 角度变化超过该阈值才处理
            private int iRoleDt = 50;
            @Override
            public void onOrientationChanged(int orientation) {
                DebugLog.d("ILVB-AVRootView", "手机角度开始"+orientation);
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, for example with the phone
                // lying flat. The rotation fixes go back to 0, and the next reading again compares
                // against 0.
                if(orientation == -1){
                    mLastOrientation = orientation;
                    if (avRootView != null) {
                        avRootView.setRemoteRotationFix(0);
                        avRootView.setDeviceRotation(0);
                    }
                    return;
                }
                if (mLastOrientation < 0){
                    mLastOrientation = 0;
                }
                // Only a change of 50 degrees or more from the last applied angle is handled. For
                // example, last 0 and reading 60 gives a difference of 60, so 60 is stored and
                // falls in the 45–134 band, giving fix 270. A later 90 differs by only 30 and is
                // ignored.
                if (((orientation - mLastOrientation) >= iRoleDt) || ((orientation - mLastOrientation) <= -iRoleDt)) {
                    mLastOrientation = orientation;
                    // Bands on the 0–359 scale: 315–359 and 0–44 give 0, 45–134 give 270, 135–224
                    // give 0, and 225–314 give 90. Only the remote video's rotation fix changes.
                    if (orientation > 314 || orientation < 45) {
                        if (avRootView != null) {
                            avRootView.setRemoteRotationFix(0);
                        }
                        DebugLog.d("ILVB-AVRootView", "手机角度四"+orientation);
                    } else if (orientation > 44 && orientation < 135) {
                        if (avRootView != null) {
                            avRootView.setRemoteRotationFix(270);
                        }
                        DebugLog.d("ILVB-AVRootView", "手机角度一"+orientation);
                    } else if (orientation > 134 && orientation < 225) {
                        if (avRootView != null) {
                            avRootView.setRemoteRotationFix(0);
                        }
                        DebugLog.d("ILVB-AVRootView", "手机角度二"+orientation);
                    } else {
                        if (avRootView != null) {
                            avRootView.setRemoteRotationFix(90);
                        }
                        DebugLog.d("ILVB-AVRootView", "手机角度三"+orientation);
                    }
                }
            }
        };
        try {
            // When no usable sensor is available, the listener stays off and the remote fix is
            // left at 0.
            if(orientationListener.canDetectOrientation()) {
                DebugLog.d(" Can detect orientation");
                orientationListener.enable();

            }
            else {
                DebugLog.d(" Cannot detect orientation");
                orientationListener.disable();
                if(avRootView != null)
                    avRootView.setRemoteRotationFix(0);
            }
        }catch (Exception e){
            // Failures are only reported to analytics; the window keeps working without rotation
            // updates.
            MobclickAgent.reportError(getApplicationContext(), e.getMessage());
        }
    }

    /**
     * 实现了手指拖动窗口的功能
     */
    class WindowTouchListener implements View.OnTouchListener {

        private WindowTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try{
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        moved = false;
                        // Start and down get the same raw position; start moves along with the
                        // drag, while down stays fixed for the tap check on release.
                        touchStartX = (int) event.getRawX();
                        touchStartY = (int) event.getRawY();
                        touchDownX =(int) event.getRawX();
                        touchDownY =(int) event.getRawY();


                        Log.i(TAG, "MotionEvent.ACTION_DOWN  x = " + touchDownX +" y = " + touchDownY);
                        Log.i(TAG, "MotionEvent.ACTION_DOWN  mTouchStartX = " + touchStartX + " mTouchStartY = " + touchStartY);
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpX = (int) event.getRawX();
                        touchUpY = (int) event.getRawY();
                        Log.i(TAG, "MotionEvent.ACTION_UP  x = " + touchDownX +" y = " + touchDownY);
                        int[] location = new int[2];
                        // Saves topText's position on the whole screen rather than windowParams,
                        // so the saved y includes the status bar that createFloatWindow subtracts
                        // again.
                        topText.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        // The screen position is saved into CallSession on every release,
                        // including plain taps. createFloatWindow reads it back on the next start.
                        CallSession.videoStateFlag =x;
                        CallSession.micState =y;
                        Log.i(TAG, "x:" + x +"y:" + y);
                        // A release less than 1 px from the press on both axes counts as a tap,
                        // for example down (200,300) and up (200,300). Any 1 px shift makes it a
                        // drag and consumes the release.
                        if(Math.abs(touchUpX - touchDownX) < 1  && Math.abs(touchUpY-touchDownY) < 1 ){
                            Log.i(TAG, "MotionEvent.ACTION_UP FALSE");
                        }else{
                            moved = true;
                            Log.i(TAG, "MotionEvent.ACTION_UP TRUE");
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i(TAG, "MotionEvent.ACTION_MOVE");
                        touchMoveX = (int) event.getRawX();
                        touchMoveY = (int) event.getRawY();
                        // Raw coordinates are used because the view itself moves with the window.
                        // Only the delta since the last event is added: with start x 100 and a
                        // move to 130, x grows by 30.
                        windowParams.x += (touchMoveX - touchStartX);
                        windowParams.y += (touchMoveY - touchStartY);
                        windowManager.updateViewLayout(floatView,windowParams);
                        touchStartX = touchMoveX;
                        touchStartY = touchMoveY;
                        break;
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // ACTION_DOWN always returns false here, leaving the view to begin its normal press
            // handling.
            return moved;
        }

    }
}
