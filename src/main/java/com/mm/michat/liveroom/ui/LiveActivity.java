/*
 * Runs the live room screen for both host and viewer. Before setup it keeps the screen on and
 * broadcasts a force-close intent. initView then requests camera and microphone permissions,
 * copies the room info and host flag from the Intent into static LiveConstants fields, prepares
 * the AVRootView and builds two overlay pages in a ViewPager. Entering the room is deferred
 * through the main-thread handler, which dispatches on message code: 0 enters the room, 1 rebinds
 * the video view and 2 stops status polling. Touches are passed to registered listeners before
 * normal dispatch, and Back is swallowed.
 */
package com.mm.michat.liveroom.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.fragment.LiveNormalFragment;
import com.mm.michat.liveroom.fragment.LiveSimpleFragment;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.ilivesdk.view.BaseVideoView;
import com.tencent.livesdk.ILVLiveManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.UrlSchemeHandler;
import unnamed.FragmentListPagerAdapter;
import unnamed.TouchEventListener;
import unnamed.LiveHelper;
import unnamed.VideoChatManager;
import unnamed.UserSession;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;

public class LiveActivity extends LiveBaseActivity {
    String TAG = getClass().getSimpleName();
    /**
     * Request codes are matched in onRequestPermissionsResult. requestAvPermissions only ever uses
     * requestBoth, so its results arrive under code 5.
     */
    private final int requestAudio = 3;
    private final int requestCamera = 4;
    private final int requestBoth = 5;
    private ArrayList<TouchEventListener> touchListeners = new ArrayList<>();
    public long elapsedTime = 0;
    public long timeoutMillis = 2 * 60 * 1000;// 超时时间 2min
    private AVRootView mRootView;
    OrientationEventListener orientationListener = null; // 设备的方向
    /**
     * Read on the polling timer thread at each tick. Once true, the next tick posts message 2,
     * which stops polling.
     */
    public boolean remoteReady = false;// 是否达到同步标志
    /**
     * Owned by startStatusPolling and stopStatusPolling. At most one Timer is live, because
     * starting always cancels the previous one first.
     */
    private Timer statusTimer = null;// 状态轮询
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private LiveNormalFragment normalFragment;
    private LiveSimpleFragment simpleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Sent on every launch, before base setup, so any receiver for this action hears it before
        // this room starts.
        sendForceCloseBroadcast();
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live;
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // Room entry itself is deferred by initRoomData, so it runs only after the fragments
            // below are built and initView has returned.
            EventBus.getDefault().register(this);
            requestAvPermissions();
            initRoomData();
            initFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRoomData() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // LiveConstants is static and shared across screens. Both fields are overwritten from this
        // Intent, becoming null and false when the extras are absent.
        LiveConstants.isHost = false;
        LiveConstants.liveInfo = null;
        Intent intent = getIntent();
        LiveConstants.liveInfo = (LiveListInfo) intent.getSerializableExtra("LiveListInfo");
        LiveConstants.isHost = intent.getBooleanExtra("host", false);
        initAvView();

        // Waits 100 ms, or 400 ms when delayedEnter is set, then posts message 0 so enterRoom runs
        // on the main looper.
        int delay= 100;
        if(LiveConstants.delayedEnter){
            delay = 400;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        },delay);
    }

    private void applyRenderMode(AVVideoView avVideoView, BaseVideoView.BaseRenderMode renderMode) {
    }
    /**
     * Re-fetches the render view and registers it with ILVLiveManager again without resizing it.
     * Polling triggers this through message 1 while remoteReady is false.
     */
    void bindAvRootView(){
        mRootView = (AVRootView) findViewById(R.id.live_view);
        // 初始化AVRootView即AVVideoView渲染布局
        ILVLiveManager.getInstance().setAvVideoView(mRootView);
    }

    void configureAvView(){
        // Auto-orientation is enabled only for the host. All rotation fixes start at 0, and only
        // remote rotation is changed later by the orientation listener.
        mRootView.setReRotationResize(true);
        mRootView.setLocalFullScreen(true);
        mRootView.setAutoOrientation(LiveConstants.isHost);
        mRootView.initView();
        mRootView.setRemoteRotationFix(0);
        mRootView.setLocalRotationFix(0);
        mRootView.setDeviceRotation(0);
        startOrientationListener();
    }

    void initAvView() {
        mRootView = (AVRootView) findViewById(R.id.live_view);
        // 初始化AVRootView即AVVideoView渲染布局
        ILVLiveManager.getInstance().setAvVideoView(mRootView);

        // 小画面画布宽度
        mRootView.setSubWidth(ScreenUtil.getScreenWidth(this));
        // 小画面画布高度
        mRootView.setSubHeight(ScreenUtil.getScreenHeight(this));
        // 多人间隔偏移值
        mRootView.setSubPadding(0);
        // 小画面画布垂直偏移
        mRootView.setSubMarginY(0);
        // 多人时的小画面画布水平偏移
        mRootView.setSubMarginX(0);
        // configureAvView must run after the sub-canvas sizes are set, because it calls initView
        // on the root view.
        configureAvView();
        Log.i(TAG,"initAVView mRootView = " + mRootView);
    }

    /**
     * Only the remote picture is rotated; the local rotation is always pinned to 0.
     */
    void setRotation(int degree) {
        if(mRootView != null) {
            // 远程画面的旋转
            mRootView.setRemoteRotationFix(degree);
            mRootView.setLocalRotationFix(0);
        }
    }

    private void startOrientationListener() {
        if (null == orientationListener) {
            orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
                // A negative value means no usable reading yet, and iRoleDt is the minimum change
                // in degrees that triggers a re-evaluation.
                int mLastOrientation = -25;
                private int iRoleDt = 50;

                @Override
                public void onOrientationChanged(int i) {
                    Logger.d("ILVB-AVRootView", "手机角度开始" + i);
                    // OrientationEventListener reports -1 when the device lies flat. Rotation then
                    // returns to 0 and the last reading is marked unknown.
                    if (i == -1) {
                        mLastOrientation = i;
                        if (null != mRootView) {
                            setRotation(0);
                            mRootView.setDeviceRotation(0);
                        }
                    } else {
                        // An unknown last reading is compared as 0. So a first reading of 30
                        // (difference 30) is ignored, while a first reading of 80 is applied.
                        if (mLastOrientation < 0) {
                            mLastOrientation = 0;
                        }
                        // Applies only when the change is at least 50 degrees either way. The
                        // difference is plain subtraction with no wrap at 360, so moving from 350
                        // to 10 counts as 340.
                        if ((i - mLastOrientation >= iRoleDt) || (i - mLastOrientation <= -iRoleDt)) {
                            mLastOrientation = i;
                            // Mapping: 45–134 gives 270, 135–224 gives 0, 225–314 gives 90, and
                            // 0–44 or 315–359 gives 0. For example, a reading of 100 sets remote
                            // rotation to 270.
                            if (i <= 314 && i >= 45) {//手机当前的角度范围
                                if (i > 44 && i < 135) {
                                    if (null != mRootView) {
                                        setRotation(270);
                                    }
                                } else if (i > 134 && i < 225) {
                                    if (null != mRootView) {
                                        setRotation(0);
                                    }
                                } else {
                                    if (null != mRootView) {
                                        setRotation(90);
                                    }
                                }
                            } else {
                                if (null != mRootView) {
                                    setRotation(0);
                                }
                            }
                        }
                    }
                }
            };
            if (orientationListener.canDetectOrientation()) {
                Logger.d(" Can detect orientation");
                orientationListener.enable();
            } else {
                Logger.d(" Cannot detect orientation");
                orientationListener.disable();
                if (null != mRootView) {
                    setRotation(0);
                }
            }
            orientationListener.enable();
        }
    }

    void enterRoom() {
        try {
            if(LiveConstants.isHost){
                // A host gets a fresh room id derived from its user id and stores it globally. A
                // viewer uses the id from the list entry.
                LiveConstants.roomId = VideoChatManager.getInstance().generateRoomId(UserSession.getUserid());
                LiveHelper.getInstance().enterRoom(LiveConstants.isHost, LiveConstants.roomId);
            }else{
                if(null != LiveConstants.liveInfo && null != LiveConstants.liveInfo.room_id){
                    // Integer.parseInt throws on non-numeric room_id, which lands in the catch
                    // below and closes the screen.
                    LiveHelper.getInstance().enterRoom(LiveConstants.isHost, Integer.parseInt(LiveConstants.liveInfo.room_id));
                    Log.i(TAG,"initEntryRoom room_id = " + LiveConstants.liveInfo.room_id);
                }else{
                    // A viewer with no room info only sees a toast; the screen stays open.
                    ToastUtil.showToast("直播异常，请退出重试!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG,"initEntryRoom exception = " + e.toString());
            if(LiveConstants.isHost){
                ToastUtil.showToast("开启直播异常，请退出重试!");
            }else{
                ToastUtil.showToast("进入直播异常，请退出重试!");
            }
            // Any failure while entering the room closes the screen after a host- or
            // viewer-specific toast.
            finish();
        }
    }

    void initFragments(){
        fragments = new ArrayList<>();
        normalFragment = new LiveNormalFragment();
        simpleFragment = new LiveSimpleFragment();
        fragments.add(normalFragment);
        fragments.add(simpleFragment);

        // Page 0 is the normal overlay and page 1 the simple one. The pager opens on page 0.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new PageListener());
    }

    class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {

        }
    }

    /**
     * 发送强制关闭直播的广播
     */
    void sendForceCloseBroadcast() {
        sendBroadcast(new Intent("live_take_two_force_close"));
    }
    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        // Unregisters first, then releases the render view, stops the timer so no further messages
        // 1 or 2 are posted, and drops the orientation listener. Errors are swallowed so
        // super.onDestroy always runs.
        try{
            EventBus.getDefault().unregister(this);
            if (mRootView != null) {
                mRootView.onDestory();// 退出时务必释放
                mRootView = null;
            }

            stopStatusPolling();
            if(fragments != null){
                fragments.clear();
            }
            if(null != orientationListener){
                orientationListener.disable();
                orientationListener = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.i(TAG,"onDestroy");
        super.onDestroy();
    }


    @Override
    @RequiresApi(api= Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each dialog method re-checks its own permission, so only the ones still denied produce a
        // dialog. When both are denied, two dialogs are shown one after the other.
        switch (requestCode) {
            case requestAudio://麦克风
                showMicPermissionDialog();
                break;
            case requestCamera://照相机
                showCameraPermissionDialog();
                break;
            case requestBoth://都要
                showMicPermissionDialog();
                showCameraPermissionDialog();
                break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }
    }

    /**
     * 未获得麦克风权限时提示去设置
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showMicPermissionDialog() {
        // Only shown while RECORD_AUDIO is denied. The positive button hands an in-app URL to
        // UrlSchemeHandler for the settings flow, and the negative button just dismisses.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            try {
                final ConfirmDialog dialog = new ConfirmDialog(this).builder();
                dialog.setTitle("麦克风没有声音");
                dialog.setMessage("请打开手机设置中" + getResources().getString(R.string.appname) + "的录音权限");
                dialog.setPositiveButton("立即设置", new android.view.View.OnClickListener() {

                    public void onClick(android.view.View v) {

                        UrlSchemeHandler.handleUrl("in://power?type=sound", LiveActivity.this);
                    }
                });

                dialog.setNegativeButton("取消", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }
    /**
     * 未获得照相机权限时提示去设置
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showCameraPermissionDialog() {
        // Same flow as the microphone dialog, but keyed on the CAMERA permission.
        if (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            try {
                final ConfirmDialog dialog = new ConfirmDialog(this).builder();
                dialog.setTitle("摄像头启动失败");
                dialog.setMessage("请检查手机设置中" + getResources().getString(R.string.appname) + "的相机权限");
                dialog.setPositiveButton("立即设置", new android.view.View.OnClickListener() {

                    public void onClick(android.view.View v) {

                        UrlSchemeHandler.handleUrl("in://power?type=camera", LiveActivity.this);
                    }
                });

                dialog.setNegativeButton("取消", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }else{
            Logger.d("拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了");
        }
    }

    private void requestAvPermissions() {
        // Runtime permission requests exist only from API 23. Below that level, permissions are
        // granted at install time and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
                if (checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CAMERA);
                }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            // Missing permissions are gathered into one request under requestBoth. If both are
            // already granted, no request is made.
            if(permissions.size()>0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),requestBoth);
            }
        }
    }

    /**
     * Listeners must not add or remove themselves from inside onTouchEvent, since
     * dispatchTouchEvent iterates this list directly.
     */
    public void addTouchListener(TouchEventListener listener) {
        touchListeners.add(listener);
    }

    public void removeTouchListener(TouchEventListener listener) {
        touchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every listener sees each event first, and their results are ignored. The activity's
        // normal dispatch then runs regardless.
        for (TouchEventListener listener : touchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 开始轮询，未同步时重新绑定视频视图，已同步时停止轮询
     */
    public void startStatusPolling() {
        // The first tick comes after 3 s, then every 5 s. The TimerTask runs on the Timer's own
        // thread, so it only posts messages rather than touching views.
        stopStatusPolling();
        statusTimer = new Timer();
        statusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!remoteReady) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }, 3000, 5000);
    }

    /**
     * 停止轮询
     */
    public void stopStatusPolling() {
        try {
            if (statusTimer != null) {
                // Usually reached from message 2 on the main thread. Nulling the field lets a
                // later startStatusPolling create a fresh Timer.
                statusTimer.cancel();
                statusTimer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Bound to the application's main looper, so every message runs on the UI thread whichever
     * thread sent it.
     */
    Handler handler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    enterRoom();
                    break;
                case 1:
                    Log.i(TAG,"reset initAVView");
                    bindAvRootView();
                    break;
                case 2:
                    stopStatusPolling();
                    break;
                default:
                    break;
            }
            // Unknown message codes fall through to the default Handler behaviour.
            super.handleMessage(msg);
        }
    };
    /**
     * 捕获back按键，取消系统默认行为,以免退出直播
     */
    @Override
    public void onBackPressed() {
    }
}
