/*
 * Runs the screen for a one-to-one video call, from ringing or dialling through connection to
 * hang-up, on both the caller side (callDirection 1) and the callee side (0). beforeCreate and
 * initView set things up in order: screen, audio mode, receivers and the proximity sensor first,
 * then the views, the parsed peer-info JSON, and a choice between dialling, showing the accept
 * panel, or rebuilding an already connected call when entryStatus is not -1. Call progress arrives
 * as EventBus events and a broadcast, which drive onCallEstablished, onRemoteCallEnd and endCall,
 * while button presses arrive through callControlListener. Timer threads report back through
 * mHandler message codes or runOnUiThread. Static CallSession fields keep speaker, mic, camera and
 * timer state between entries, and onDestroy undoes every registration and restores the saved
 * audio mode.
 */
package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallBottomView;
import com.mm.michat.call.ui.widget.CallVideoTopView;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ForegroundEvent;
import unnamed.AppConstants;
import unnamed.AppInitializer;
import unnamed.AppLauncher;
import unnamed.AudienceTakeTwoPlayEvent;
import unnamed.AudioFocusHelper;
import unnamed.BottomPopup;
import unnamed.CallControl;
import unnamed.CallDurationHolder;
import unnamed.CallEvent;
import unnamed.CallInterceptor;
import unnamed.CallManager;
import unnamed.CallSession;
import unnamed.CallReleaseEvent;
import unnamed.CallUiListener;
import unnamed.CallVideoCameraEvent;
import unnamed.ChatCallState;
import unnamed.ChatMessageEvent;
import unnamed.ChatService;
import unnamed.ConfigFlags;
import unnamed.ConfirmDialog;
import unnamed.DataCallback;
import unnamed.DebugLog;
import unnamed.FlagHolder;
import unnamed.FloatPermissionManager;
import unnamed.FollowRequest;
import unnamed.GiftApi;
import unnamed.GiftConstants;
import unnamed.SafeJsonParser;
import unnamed.LiveCloseEvent;
import unnamed.Logger;
import unnamed.MessageParser;
import unnamed.NotificationSettings;
import unnamed.OperationListener;
import unnamed.OtherUserInfoDb;
import unnamed.OutLineCallEvent;
import unnamed.PermissionCallback;
import unnamed.PreferenceStore;
import unnamed.QuickReplyMessage;
import unnamed.RoundAllCornersTransform;
import unnamed.ScreenHelper;
import unnamed.ScreenUtil;
import unnamed.SingleButtonDialog;
import unnamed.SoundManager;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UmengEventReporter;
import unnamed.UrlSchemeHandler;
import unnamed.UserSession;
import unnamed.VideoChatManager;

/**
 * SensorEventListener is used only for proximity dimming, and CallUiListener supplies the setMode
 * audio-route callback. Fields used here but not declared, such as friendId, hostId, activeCallId,
 * mCallType, callNumbers, makeUserInfo, acceptUserInfo, callControl and giftAnimation, are
 * inherited from CallBaseActivity.
 */
public class CallVideoActivity extends CallBaseActivity implements SensorEventListener, CallUiListener {

    private static final String TAG = CallVideoActivity.class.getSimpleName();
    /**
     * Static, so it outlives the activity instance. It is assigned in initAudioMode, used by every
     * speaker/earpiece routing call and by the volume keys, and put back to savedAudioMode in
     * onDestroy.
     */
    public static AudioManager audioManager = null;
    private static PowerManager.WakeLock screenWakeLock;
    private static PowerManager powerManager;
    /**
     * True while the beauty panel replaces the control panel. dispatchTouchEvent reads it to close
     * the panel when a tap lands outside it.
     */
    private boolean beautyPanelShown = false;
    /**
     * Written only by setControlsHidden, so it always matches the visibility that method last
     * applied to the top, bottom and tips views.
     */
    private boolean controlsVisible = true;
    private AVRootView rootView;
    private CallVideoTopView topView;
    private CallBottomView bottomView;
    private CallAudioCenterView centerView;
    private LinearLayout controlPanel;
    private LinearLayout beautyPanel;
    private RelativeLayout callLayout;
    private LinearLayout systemTipsLayout;
    private ImageView headBackground;
    private SendGiftsViewPager giftsPager;
    private BottomPopup giftPopup;
    private BottomPopup quickReplyPopup;
    /**
     * heartbeatSpan and heartbeatDelay are passed unchanged to both makeCall2 and acceptCall2, so
     * the caller and callee paths use the same heartbeat settings.
     */
    private float heartbeatSpan = 20.0f;
    private float heartbeatDelay = 4.0f;
    private ChatService messageSender;
    private Handler uiHandler = new Handler();
    private GiftsListsInfo giftsInfo;
    private GiftApi giftsLoader = new GiftApi();
    /**
     * Compared against elapsed whole seconds (duration / 1000) in the CallEvent handler.
     */
    private int minTalkSeconds = 45;
    // 1 is call, 0 is accept
    private int callDirection = -1;
    /**
     * A limit in seconds, read from the intent with MiChatActivity.defaultCallDuration as the
     * fallback. Only the caller side (callDirection 1) ends the call when it is reached.
     */
    int maxCallTime;
    boolean hasRingtoneStopped = false;
    boolean hasTimerStopped = false;
    /**
     * Set in onCallEstablished and cleared in onDestroy. It decides whether taps toggle the
     * controls and is passed to every routeAudio call.
     */
    boolean callEstablished = false;
    KeyguardManager keyguardManager;
    /**
     * controlHideCountdown starts at controlHideSeconds and goes down by one on each tick of
     * hideControlsTimer. cancelHideControlsTimer resets it, and an incoming tips event adds
     * controlHideSeconds to it so the tips stay visible longer.
     */
    int controlHideSeconds = 5;
    int controlHideCountdown = controlHideSeconds;
    Timer hideControlsTimer = null;

    Timer loginWaitTimer = null;
    /**
     * Ticks left before the outgoing call gives up waiting for the IM login. cancelLoginWaitTimer
     * puts it back to 8.
     */
    int loginWaitSeconds = 8;

    KeyguardManager.KeyguardLock keyguardLock;
    String mode = "";

    boolean pendingStartFlag = false;
    CallSystemTipsBean systemTips = null;

    /**
     * maxTipsCount fixes both the number of tip TextViews and the length of the shared
     * CallSystemTipsBean.tips queue, so a queue index is always a valid tipViews index.
     */
    int maxTipsCount = 3;
    TextView[] tipViews = new TextView[maxTipsCount];
    /**
     * Set by setMode (1 routes to the earpiece, anything else to the speaker) and by initView from
     * the wired-headset state.
     */
    private int audioRouteMode = 0;
    private BroadcastReceiver headsetReceiver;
    private TextView cameraStatusTips;
    /**
     * The audio mode found before initAudioMode switched to communication mode. onDestroy puts it
     * back.
     */
    int savedAudioMode = AudioManager.MODE_NORMAL;
    /**
     * Guards the Accept button so a second tap cannot start a second accept. Reset in onDestroy.
     */
    private boolean callAccepted = false;
    /**
     * -1 means a fresh entry (dialling or ringing). Any other value makes initView call
     * setupConnectedUi and restoreAudioState instead of starting a call.
     */
    private int entryStatus = -1;
    /**
     * Set to 1 only after the overlay permission is granted from minimizeToFloat. onResume then
     * opens the float window and clears the flag.
     */
    private int pendingFloatWindow = 0;
    /**
     * Time of the last accept. The Hangup button is ignored for 2000 ms after it. While it is
     * still 0, the difference is huge, so hang-up works before any accept.
     */
    long lastAcceptTime = 0;
    private String selectedReply;
    /**
     * The three request codes let onRequestPermissionsResult tell which dialogs to check:
     * microphone only, camera only, or both.
     */
    private final int audioPermissionRequest = 3;
    private final int cameraPermissionRequest = 4;
    private final int bothPermissionRequest = 5;
    private SendCallCustomParam callCustomParam;
    MessageChangeReceiver messageChangeReceiver;
    AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private String inMode = "";
    private String calledTips = "";
    /**
     * True when the peer-info JSON has an "isMode" key. It switches the callee's invite text to
     * the HTML version with a fee, and makes Accept report an event and close a live room with the
     * LIVE type.
     */
    private boolean isModeCall = false;
    private AppInitializer beautyRenderer;
    private MyBeautyControlView beautyControlView;
    /**
     * glThread owns the GL context for the beauty renderer. Every beautyRenderer call except
     * construction is posted to glHandler, so surface creation, frame rendering and release all
     * happen on that one thread.
     */
    private Handler glHandler;
    private HandlerThread glThread;
    /**
     * Counts onResume calls. The camera is re-enabled only on the first two.
     */
    private int resumeCameraCount = 0;
    private SensorManager sensorManager;
    /**
     * The last system brightness as a 0–1 fraction. It is reapplied on create and whenever the
     * brightness setting changes.
     */
    private float brightness = 0.8f;
    private String calledTipText = "";

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // 全屏并隐藏标题栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window flags and the no-title feature are set before the base setup because Android
        // requires window features to be requested before any content is added.
        super.beforeCreate(savedInstanceState);
        //开启屏幕常亮
        ScreenHelper.keepScreenOn(CallVideoActivity.this);
        // 注册Brightness监听
        this.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness"), true, mBrightnessObserver);
        // A stored setting of 204 gives 204 / 255 = 0.8, and ScreenHelper.setBrightness applies
        // that fraction to this window.
        brightness = readScreenBrightness();
        ScreenHelper.setBrightness(this, brightness);
        ScreenHelper.disableKeyguard2();
        // The receivers, audio mode and sensor are registered here, before onCreate's EventBus
        // registration. onDestroy undoes each of them.
        registerMessageReceiver();
        registerHeadsetReceiver();
        initAudioMode();
        registerSensor();
    }

    private void initAudioMode() {
        audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
        // The current mode is captured before it is overwritten so that onDestroy can restore it.
        savedAudioMode = audioManager.getMode();
        Logger.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode-----" + audioManager.getMode());
        if (Build.VERSION.SDK_INT >= 11) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        // Stream 0 is AudioManager.STREAM_VOICE_CALL, so the hardware volume keys adjust the call
        // volume while this activity is in front.
        setVolumeControlStream(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.e("ILiveSDKManager", "video  onCreate   start ok");
        super.onCreate(savedInstanceState);
        // Registration has to happen before any call-state event can arrive. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        Logger.e("ILiveSDKManager", "video  onCreate   start end");
        DebugLog.d(TAG, "onCreate");
    }

    void registerSensor() {
        try {
            /** 传感器管理器 */
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

            /** 注册传感器(Sensor.TYPE_PROXIMITY：距离传感器；SENSOR_DELAY_NORMAL：正常频率) */
            sensorManager.registerListener((SensorEventListener) this, sensorManager
                            .getDefaultSensor(Sensor.TYPE_PROXIMITY),
                    SensorManager.SENSOR_DELAY_NORMAL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void registerHeadsetReceiver() {
        // The receiver is given this activity, which implements CallUiListener. setMode below is
        // therefore the callback through which headset changes reach the audio routing.
        headsetReceiver = new HeadsetReceiver(CallVideoActivity.this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        //注册广播接收信息
        CallVideoActivity.this.registerReceiver(headsetReceiver, intentFilter);
    }

    void unregisterHeadsetReceiver() {
        // headsetReceiver is set in beforeCreate, so the check matters only if registration never
        // ran.
        if (headsetReceiver != null) {
            CallVideoActivity.this.unregisterReceiver(headsetReceiver);
        }
    }

    void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        // Any broadcast with this exact action reaches MessageChangeReceiver, which acts only when
        // the carried userId equals hostId.
        filter.addAction("callStateAction131");//只有持有相同的action的接受者才能接收此广播
        messageChangeReceiver = new MessageChangeReceiver();
        CallVideoActivity.this.registerReceiver(messageChangeReceiver, filter);
    }

    void unregisterMessageReceiver() {
        // unregisterReceiver throws if the receiver was never registered, so the try/catch keeps
        // onDestroy running in that case.
        try {
            if (messageChangeReceiver != null) {
                CallVideoActivity.this.unregisterReceiver(messageChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_video;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        DebugLog.d(TAG, "getIntentData");
        Intent intent = getIntent();

        // CallType defaults to 2 and isCall to -1. With -1, none of the caller-only or callee-only
        // branches below run. CallSession's static role and peer id are published at once so that
        // other components can read them.
        this.mCallType = intent.getIntExtra("CallType", 2);
        this.callDirection = intent.getIntExtra("isCall", -1);
        this.maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.defaultCallDuration);

        mode = intent.getStringExtra("mode");
        entryStatus = intent.getIntExtra("entryStatus", -1);
        inMode = intent.getStringExtra("inmode");
        calledTips = intent.getStringExtra("calledTips");
        CallSession.callRole = callDirection;
        CallSession.otherUserId = CallVideoActivity.this.friendId;
    }

    @Override
    protected void initData() {
        super.initData();
        DebugLog.d(TAG, "initData");
        try {
            loadGiftsInfo();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.d(TAG, "error");
        }
        // Clears any float-window request left from a previous instance before the views are
        // built.
        pendingFloatWindow = 0;

    }

    private void loadGiftsInfo() {
        // Cached gifts are shown at once from PreferenceStore, and a network request then replaces
        // them. If the request fails, the cached list stays in the pager.
        String jsonResult = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.Keys.GIFT_LIST + GiftConstants.GIFT_SCENE, "");
        this.giftsInfo = GiftsListsInfo.PaseJsonData(jsonResult);
        // An empty friendId skips binding, because the pager needs a recipient.
        if (this.giftsInfo != null && !friendId.equals("")) {
            giftsPager.setData(this.giftsInfo, this.friendId, GiftConstants.GIFT_LIST_TYPE);
        }
        giftsLoader.getGiftsList("0", GiftConstants.GIFT_SCENE, this.friendId, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback passes an untyped Object, which is cast here and handed to
                // applyGifts, which overwrites giftsInfo. A later SendGift tap therefore shows the
                // fresher list.
                applyGifts((GiftsListsInfo) data);
            }

            @Override
            public void onFail(int i, String msg) {
            }

            public void applyGifts(GiftsListsInfo data) {
                CallVideoActivity.this.giftsInfo = data;
                if (!CallVideoActivity.this.friendId.equals("")) {
                    giftsPager.setData(CallVideoActivity.this.giftsInfo, CallVideoActivity.this.friendId, GiftConstants.GIFT_LIST_TYPE);
                }
            }

        });
    }

    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ends the screen only when the broadcast names the current hostId: the call is
            // rejected by activeCallId, the duration timer is stopped, and the activity finishes.
            // Other user ids are logged and ignored.
            DebugLog.d(TAG, "MessageChangeReceiver");
            String userId = intent.getStringExtra("userId");
            String callId = intent.getStringExtra("callId");
            if (userId != null) {
                if (userId.equals(hostId)) {
                    DebugLog.d(TAG, "MessageChangeReceiver hostId = " + hostId);
                    CallManager.getInstance().rejectCall2(activeCallId);
                    CallSession.getInstance().stopDurationTimer();
                    finish();
                }
            }
            Log.i(TAG, "onReceive boardcast");
        }
    }

    @Override
    public void setMode(int mode) {
        Log.i(TAG, "callback = " + mode);
        this.audioRouteMode = mode;
        CallSession.callReceiveState = mode;
        if (audioRouteMode == 1) {
            callControl.setSpeakerEnable(false);
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
            }
            CallManager.getInstance().routeAudio(audioManager, false,callEstablished);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
        } else {
            callControl.setSpeakerEnable(true);
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
            }
            CallManager.getInstance().routeAudio(audioManager, true,callEstablished);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.d(TAG, "video onNewIntent");
    }

    /**
     * Handles status 3 from the ChatCallState event. It requests permissions by role, forces
     * communication audio mode again, re-applies the current speaker choice, starts the auto-hide
     * timer, records the call id in three places, lays out the small video views and starts the
     * duration timer and audio capture. Any exception, such as a missing view index, is swallowed,
     * so later steps may not run.
     */
    public void onCallEstablished(int callId) {
        try {
            DebugLog.d(TAG, "onCallEstablish callId = " + callId);
            EventBus.getDefault().post(new AudienceTakeTwoPlayEvent());
            // getViewByIndex(0) and (1) are dereferenced here only for logging. If either is null,
            // the exception jumps to the catch and nothing after this line runs.
            Logger.e(TAG, "onCallEstablish->0:" + rootView.getViewByIndex(0).getIdentifier() + "/" + rootView.getViewByIndex(1).getIdentifier() + "");
            callEstablished = true;
            // The caller already asked for the camera in initView, so it only needs the microphone
            // now. The callee asks for both.
            if (callDirection == 1) {
                requestAudioPermission();
            }else {
                requestAudioAndCameraPermission();
            }
            if (Build.VERSION.SDK_INT >= 11) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            if (callControl.isSpeakerEnable()) {
                if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                }
                CallManager.getInstance().routeAudio(audioManager, true,callEstablished);
                bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
                Logger.d("callControl免提");
            } else {
                if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                }
                CallManager.getInstance().routeAudio(audioManager, false,callEstablished);
                bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
                Logger.d("callControl听筒");
            }
            startHideControlsTimer();
            activeCallId = callId;
            MiChatActivity.callRoomId = String.valueOf(callId);
            CallSession.callId = callId;
            // Swapping views 0 and 1 puts the remote stream into the full-screen slot 0 and the
            // local preview into slot 1.
            rootView.swapVideoView(0, 1);//平台控制第0位的大view
            // Indexes 1 to 9 are the small overlay views. Each is placed 20 px from the right
            // edge: with a 1080 px screen and a 270 px view, posLeft = 1080 - 270 - 20 = 790. The
            // local user's own view is mirrored, and tapping a view swaps it into slot 0.
            for (int i = 1; i < 10; i++) {
                AVVideoView minorView = rootView.getViewByIndex(i);
                Log.i(TAG, "minorView11  = " + minorView + " index = " + i);
                minorView.setPosLeft(ScreenUtil.getScreenWidth(CallVideoActivity.this) - minorView.getWidth() - 20);
                minorView.autoLayout();
                Log.i(TAG, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId() + " getIdentifier=" + minorView.getIdentifier());
                if ((ILiveLoginManager.getInstance().getMyUserId()).equals(minorView.getIdentifier())) {
                    minorView.setMirror(true);
                }
                minorView.setDragable(true);
                // index is copied to a final local so that each gesture listener swaps its own
                // slot rather than reading the changing loop variable.
                final int index = i;
                minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        rootView.swapVideoView(0, index);
                        Log.i(TAG, "index = " + index);
                        return false;
                    }
                });
            }
            CallSession.getInstance().startDurationTimer();
            bottomView.resetControlPanel();
            CallSession.getInstance().startAudioCapture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        // The grant results are not read. Each branch checks the current permission again and
        // shows a settings dialog only if it is still denied. For the camera, a grant turns the
        // camera on.
        switch (permsRequestCode) {
            case audioPermissionRequest: {
                showMicPermissionDialog();
                break;
            }

            case cameraPermissionRequest: {
                handleCameraPermission();
                break;
            }
            case bothPermissionRequest: {
                showMicPermissionDialog();
                handleCameraPermission();
                break;
            }
            default:
                super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showMicPermissionDialog() {
        int recordAudioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            try {
                final ConfirmDialog confirmDialog = new ConfirmDialog(CallVideoActivity.this).builder();
                confirmDialog.setTitle("麦克风没有声音");
                confirmDialog.setMessage("请打开手机设置中" + getResources().getString(R.string.appname) + "的录音权限");
                confirmDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "in://power?type=sound";
                        UrlSchemeHandler.handleUrl(url, CallVideoActivity.this);
                    }
                });
                confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void handleCameraPermission() {
        int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
        // On a grant, the AV root view is resumed and the current camera is enabled, so video
        // starts without reopening the screen. Exceptions are logged only.
        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            Logger.d("拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了");
            try {
                rootView.onResume();
                ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), true);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        } else {
            try {
                final ConfirmDialog confirmDialog = new ConfirmDialog(CallVideoActivity.this).builder();
                confirmDialog.setTitle("摄像头启动失败");
                confirmDialog.setMessage("请检查手机设置中" + getResources().getString(R.string.appname) + "的相机权限");
                confirmDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same dialog pattern as the microphone case, with the camera link type.
                        String url = "in://power?type=camera";
                        UrlSchemeHandler.handleUrl(url, CallVideoActivity.this);
                    }
                });
                confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

    private void requestAudioAndCameraPermission() {
        // Runtime permissions exist only from API 23, so below that nothing is requested. Only
        // missing permissions go into the list, and an empty list skips the system prompt.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() > 0) {
                this.requestPermissions(permissions.toArray(new String[permissions.size()]), bothPermissionRequest);
            }
        }
    }

    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() > 0) {
                this.requestPermissions(permissions.toArray(new String[permissions.size()]), cameraPermissionRequest);
            }
        }
    }

    private void requestAudioPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() > 0) {
                this.requestPermissions(permissions.toArray(new String[permissions.size()]), audioPermissionRequest);
            }
        }
    }

    /**
     * 接听通话
     **/
    protected void startCallSession() {
        // The UI switch to the connecting state is wrapped so that a view failure cannot stop the
        // accept below. The ringtone is stopped here because accepting ends ringing.
        try{
            if (callCustomParam != null) {
                topView.bindCallParam(callCustomParam);
            }
            bottomView.setBeautyVisible(1);
            topView.setVisibility(View.VISIBLE);
            topView.showChangeCamera();
            centerView.setVisibility(View.INVISIBLE);
            headBackground.setVisibility(View.GONE);
            CallManager.getInstance().stopRingtone();
            topView.setCallStatus("正在接通中，请耐心等待...");
            bottomView.resetControlPanel();
        }catch (Exception e){

        }
        // acceptCall2 runs on all three paths: directly when not in a room, and after quitRoom on
        // both success and error. A failed room exit therefore still accepts the call. The live
        // room is told to close first, with the NORMAL close type.
        if (!ILiveRoomManager.getInstance().isEnterRoom()) {
            Logger.d("ILiveSDKManager", "ILiveRoomManager没有在房间中=" + ILiveRoomManager.getInstance().isEnterRoom());
            CallManager.getInstance().acceptCall2(activeCallId, hostId, mCallType, heartbeatSpan, heartbeatDelay);
        } else {
            Logger.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=" + ILiveRoomManager.getInstance().isEnterRoom());
            LiveConstants.liveRoomClosedByCall = true;
            EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
            ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Logger.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出成功然后接听" + data.toString());
                    CallManager.getInstance().acceptCall2(activeCallId, hostId, mCallType, heartbeatSpan, heartbeatDelay);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Logger.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出失败 s=" + module + "---i=" + errCode + "---s1=" + errMsg);
                    CallManager.getInstance().acceptCall2(activeCallId, hostId, mCallType, heartbeatSpan, heartbeatDelay);
                }
            });
        }
        DebugLog.d(TAG, "acceptCall hostId = " + hostId + " mCallId = " + activeCallId);
    }

    /**
     * 结束通话 结束会话
     **/
    protected void endCall() {
        try {
            Logger.e(TAG, "endcall " + activeCallId);
            // A call longer than 180000 ms (3 minutes) with a peer who is not followed shows the
            // follow prompt before hang-up. At 200000 ms the prompt appears; at 120000 ms it does
            // not.
            if ((CallSession.callDurationMs > 180000) && !OtherUserInfoDb.isFollowed(friendId)) {
                ActivityNavigator.showFollowDialog(friendId);
            }
            // Hang-up, timer stops and finish run in this order inside one try. If hangUp throws,
            // the timers keep running and the activity stays open.
            CallManager.getInstance().hangUp(activeCallId);
            CallSession.getInstance().stopDurationTimer();
            CallSession.getInstance().stopCallTimeout();
            finish();
            DebugLog.d(TAG, "endCall = " + activeCallId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 结束通话 结束会话
     **/
    protected void endCallWithRoomId() {
        try {
            Logger.e(TAG, "endcall " + activeCallId);
            // Hangs up by the SDK room id instead of activeCallId. It is used after makeCall2
            // failed and activeCallId is -1.
            CallManager.getInstance().hangUp(ILiveRoomManager.getInstance().getRoomId());
            if ((CallSession.callDurationMs > 180000) && !OtherUserInfoDb.isFollowed(friendId)) {
                ActivityNavigator.showFollowDialog(friendId);
            }
            CallSession.getInstance().stopDurationTimer();
            CallSession.getInstance().stopCallTimeout();
            finish();
            DebugLog.d(TAG, "endCall = " + activeCallId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 拒绝通话
     **/
    protected void rejectCall() {
        // Used for declining an incoming call and after a quick-reply message. Unlike endCall, it
        // does not stop the call-timeout timer or show the follow prompt.
        CallManager.getInstance().rejectCall2(activeCallId);
        CallSession.getInstance().stopDurationTimer();
        finish();
        DebugLog.d(TAG, "rejectCall = " + activeCallId);
    }

    /**
     * 开始拨打电话 发送拨打请求
     **/
    private void startOutgoingCall() {
        // Dials only once: a non-zero activeCallId means a call already exists, and an empty
        // callNumbers list gives nobody to dial. Only the first number is used.
        if ((activeCallId == 0) && (callNumbers.size() >= 1)) {
            activeCallId = CallManager.getInstance().makeCall2(audioManager, callNumbers.get(0), mCallType, heartbeatSpan, heartbeatDelay,inMode,calledTips);
            // makeCall2 returns -1 on failure. The failure is reported with the user ids ordered
            // caller then callee according to callDirection, a toast is shown, and the screen
            // closes through endCallWithRoomId.
            if(activeCallId==-1){
                UmengEventReporter.getInstance().reportSendCallFailed();
                DebugLog.d(TAG, "通话异常");
                if(callDirection == 1) {
                    UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId,
                            String.valueOf(activeCallId), "通话异常", "2");
                }else if(callDirection == 0){
                    UmengEventReporter.getInstance().reportEndCallResult(friendId,UserSession.getUserid(), String.valueOf(activeCallId)
                            , "通话异常", "2");
                }
                ToastUtil.showToast("通话异常，请重试");
                endCallWithRoomId();
            }
        }
    }

    /**
     * 对方结束通话
     **/
    public void onRemoteCallEnd(int callId, int userAction) {
        Logger.e(TAG, "onCallEnd->id: " + callId + "|" + userAction);
        DebugLog.d(TAG, "onRemoteCallEnd->id: " + callId + "|" + userAction);
        // The caller side always stops the timer and finishes when the peer ends the call.
        if(callDirection == 1){
            CallSession.getInstance().stopDurationTimer();
            finish();
        }
        if (callDirection == 0) {
            // On the callee side, more than one entry in callUserList means other callers are
            // still queued. Only the last entry is removed and the screen stays. With 3 entries,
            // index 2 is removed and 2 remain.
            int callUserListBean = MiChatApplication.callUserList.size();
            Log.i(TAG, "callUserListBean size = " + callUserListBean);
            if(callUserListBean>1){
                MiChatApplication.callUserList.remove(callUserListBean-1);
                DebugLog.d(TAG, "onRemoteCallEnd->33333333");
            }else{
                CallSession.getInstance().stopDurationTimer();
                DebugLog.d(TAG, "onRemoteCallEnd->id111111");
                // A missed call is recorded only when the call never connected and the SDK reports
                // that the sponsor cancelled or timed out.
                if (!callEstablished && (userAction == ILVCallManager.END_SPONSOR_CANCEL || userAction == ILVCallManager.END_TIMEOUT)) {
                    recordMissedCall(1000);
                }
                finish();
                DebugLog.d(TAG, "onRemoteCallEnd->22222222");
            }
        }

    }

    /**
     * The tips block sits below the top view with a top margin chosen by screen width: 720 px or
     * less gives 100, 721–1080 gives 150 (for example 1080 → 150), and wider screens give 160.
     */
    void layoutSystemTips() {
        tipViews[0] = (TextView) findViewById(R.id.txt_joke);
        tipViews[1] = (TextView) findViewById(R.id.txt_error);
        tipViews[2] = (TextView) findViewById(R.id.txt_notice);
        systemTipsLayout = (LinearLayout) findViewById(R.id.layout_call_system_msg_tips);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) systemTipsLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.callVideoTopView);
        DisplayMetrics disp = CallVideoActivity.this.getResources().getDisplayMetrics();
        int pixelsWidth = disp.widthPixels;
        if (pixelsWidth <= 720) {
            layoutParams.topMargin = 100;
        } else if (pixelsWidth > 720 && pixelsWidth <= 1080) {
            layoutParams.topMargin = 150;
        } else {
            layoutParams.topMargin = 160;
        }
    }

    void showSystemTipsJson(String msgText) {
        CallSystemTipsBean callSystemTipsBean = null;
        // A parse failure from SafeJsonParser passes null on, and showSystemTips ignores null.
        callSystemTipsBean = SafeJsonParser.fromJson(msgText,CallSystemTipsBean.class);
        showSystemTips(callSystemTipsBean);
    }

    /**
     * Picks the left icon for "joke", "error" or "notice". The icon is given fixed 60×54 bounds
     * because setCompoundDrawables draws nothing without bounds, and the row is made visible.
     */
    void applyTipStyle(int index, String type) {
        Drawable drawable = null;

        if (type.equals("joke")) {
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_1);
        }
        if (type.equals("error")) {
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_2);
        }
        if (type.equals("notice")) {
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_3);
        }

        drawable.setBounds(0, 0, 60, 54);
        tipViews[index].setVisibility(View.VISIBLE);
        tipViews[index].setCompoundDrawablePadding(5);
        tipViews[index].setCompoundDrawables(drawable, null, null, null);
    }

    void showSystemTips(CallSystemTipsBean callSystemTipsBean) {
        systemTips = callSystemTipsBean;
        if (systemTips != null) {
            // An empty data list hides the block. Otherwise each new tip is appended to the static
            // CallSystemTipsBean.tips queue, and the oldest is dropped whenever it holds more than
            // maxTipsCount. With 2 queued and 2 new tips, the queue reaches 3, then 4 → drop index
            // 0 → 3.
            int count = systemTips.getData().size();
            if (count == 0) {
                systemTipsLayout.setVisibility(View.GONE);
            }else {
                if (count > 0) {
                    systemTipsLayout.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < count; i++) {
                    CallSystemTipsBean.tips.add(systemTips.getData().get(i));
                    if (CallSystemTipsBean.tips.size() > maxTipsCount) {
                        CallSystemTipsBean.tips.remove(0);
                    }
                }
                // Queue entry i always goes to row i, so the oldest kept tip shows on top. Red
                // text marks "error"; white marks the others.
                int realCount = CallSystemTipsBean.tips.size();
                for (int i = 0; i < realCount; i++) {
                    if (CallSystemTipsBean.tips.get(i).getType().equals("joke")) {
                        tipViews[i].setText(CallSystemTipsBean.tips.get(i).content);
                        tipViews[i].setTextColor(Color.rgb(255, 255, 255));
                        applyTipStyle(i, "joke");
                    }
                    if (CallSystemTipsBean.tips.get(i).getType().equals("error")) {
                        tipViews[i].setText(CallSystemTipsBean.tips.get(i).content);
                        tipViews[i].setTextColor(Color.rgb(255, 0, 0));
                        applyTipStyle(i, "error");
                    }
                    if (CallSystemTipsBean.tips.get(i).getType().equals("notice")) {
                        tipViews[i].setText(CallSystemTipsBean.tips.get(i).content);
                        tipViews[i].setTextColor(Color.rgb(255, 255, 255));
                        applyTipStyle(i, "notice");
                    }
                }
            }
        }
    }

    /**
     * Shows the tips block again only if the last received batch had entries. The content stays in
     * the views from showSystemTips.
     */
    void showSystemTipsIfAny() {
        if (systemTips != null) {
            if (systemTips.getData().size() > 0) {
                systemTipsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    void minimizeToFloat() {
        try {
            // With overlay permission, the call moves to the float window right away. Otherwise
            // the permission request's callback marks the window as pending and posts a
            // notification, and onResume opens the window when the user returns.
            if (FloatPermissionManager.getInstance().checkPermission(this)) {
                startFloatWindow();
            } else {
                FloatPermissionManager.getInstance().requestPermission(this, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        pendingFloatWindow = 1;
                        CallSession.getInstance().showNotification("视频最小化,点击继续");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("视频最小化不支持此设备");
        }
    }

    public void startFloatWindow() {
        try {
            Intent intent = new Intent(MiChatApplication.getInstance(), FloatVideoWindowService.class);
            // The call type extra is 1000 here. CallSession.inCall is set before finish so that
            // onPause and onResume skip ILVCallManager pause and resume while the float window
            // holds the call.
            intent.putExtra(CallSession.callTypeKey, 1000);
            MiChatApplication.getInstance().startService(intent);
            CallSession.inCall = true;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("视频最小化不支持此设备");
        }
    }

    void showFloatPermissionDialog() {
        // Offers the system float-window settings page. The single button opens settings and does
        // not dismiss the dialog.
        SingleButtonDialog singleBtnDialog = new SingleButtonDialog(CallVideoActivity.this, R.style.CustomOnlyButtonDialog, "视频最小化,需要开启您的悬浮框权限",
                new SingleButtonDialog.OnSingleButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        NotificationSettings.openFloatWindowSetting(CallVideoActivity.this);
                    }
                });
        singleBtnDialog.setDialogTitle("温馨提示")
                .setContent("视频最小化,需要开启您的悬浮框权限")
                .show();
    }

    /**
     * Reached through mHandler message 7 after Accept closed a live room. It re-binds the AV view,
     * forces communication audio mode and then accepts through startCallSession. That method
     * checks isEnterRoom again and quits the room first if it is still inside one.
     */
    void initRootView() {
        try {
            rootView = (AVRootView) findViewById(R.id.av_root_view);
            rootView.setAutoOrientation(false);
            rootView.setLocalFullScreen(true);
            ILVCallManager.getInstance().initAvView(rootView);
            try {
                // Blocks the main thread for 100 ms between initAvView and the accept.
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= 11) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            startCallSession();
            // Sets the start of the 2000 ms window in which Hangup presses are ignored.
            lastAcceptTime = System.currentTimeMillis();
            CallInterceptor.clearIntercepts();
            showSystemTipsIfAny();
            // Cleared after the accept has been started, so the flag set when leaving the room is
            // not left on.
            LiveConstants.liveRoomClosedByCall = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the presence of "isMode" counts, whatever its value. Malformed or null JSON gives
     * false.
     */
    boolean hasModeFlag(String json) {
        boolean ret = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("isMode")) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the "calledTips" string, or an empty string when the key is missing or the JSON
     * cannot be parsed.
     */
    String parseCalledTips(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("calledTips")) {
                return jsonObject.getString("calledTips");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The font tag colours part of the invite text once Html.fromHtml turns it into a Spanned for
     * the center view.
     */
    String getInviteTipHtml() {
        return "收到对方<font color='#ff8330'>视频聊</font>邀请";
    }

    @Override
    protected void initView() {
        super.initView();
        DebugLog.d(TAG, "initView");
        cameraStatusTips = (TextView) findViewById(R.id.txt_dst_camear_status_tips);
        // The listener only logs focus changes, so losing focus to another app does not pause or
        // mute the call.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        Logger.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        Logger.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        Logger.d("视频页面说话", "focusChange 失去焦点== " + focusChange);
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        Logger.d("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                        break;
                }
            }
        };
        AudioFocusHelper.getInstance().setAudioFocusChangeListener(audioFocusListener);
        AudioFocusHelper.getInstance().requestFocusWithHint(2);
        try {
            Gson gson = new Gson();
            giftsPager = new SendGiftsViewPager(this, getSupportFragmentManager());
            giftAnimation = new ChatGiftAnimation(this);
            messageSender = new ChatService(hostId, TIMConversationType.C2C);

            try {
                // The caller's own info is preferred, and the accepting side's info is the
                // fallback. Any Gson or JSON failure leaves callCustomParam null, and every later
                // use checks for null.
                if (!StringUtils.isEmpty(makeUserInfo)) {
                    callCustomParam = gson.fromJson(makeUserInfo, SendCallCustomParam.class);
                    isModeCall = hasModeFlag(makeUserInfo);
                    calledTipText = parseCalledTips(makeUserInfo);
                } else {
                    if (!StringUtils.isEmpty(acceptUserInfo)) {
                        callCustomParam = gson.fromJson(acceptUserInfo, SendCallCustomParam.class);
                        isModeCall = hasModeFlag(acceptUserInfo);
                        calledTipText = parseCalledTips(acceptUserInfo);
                        OtherUserInfoDb.queryOtherUserInfo(friendId);
                    }

                }
            } catch (Exception e) {
                callCustomParam = null;
            }
            rootView = (AVRootView) findViewById(R.id.av_root_view);
            headBackground = (ImageView) findViewById(R.id.iv_bgheadpho);
            topView = (CallVideoTopView) findViewById(R.id.callVideoTopView);
            centerView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);
            bottomView = (CallBottomView) findViewById(R.id.callBottomView);
            beautyPanel = (LinearLayout) bottomView.findViewById(R.id.ll_beautifuldetail);
            controlPanel = (LinearLayout) bottomView.findViewById(R.id.ll_control_layout);
            callLayout = (RelativeLayout) topView.findViewById(R.id.ll_call_layout);
            try {
                // initAvView binds the SDK to the root view before the beauty pipeline hooks its
                // preview frames.
                ILVCallManager.getInstance().initAvView(rootView);
                beautyRenderer = new AppInitializer.Builder(this)
                        .setCameraType(1)
                        .setRenderType(1)
                        .setFaceTracking(true)
                        .setDebug(false)
                        .setListener(null)
                        .build();
                beautyControlView = bottomView.beautyControlView;
                beautyControlView.setOnFUControlListener(beautyRenderer);
                glThread = new HandlerThread(TAG + "_gl");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                // onSurfaceCreated is posted first, so it runs on the GL thread before any frame
                // posted later from the preview listener.
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        beautyRenderer.onSurfaceCreated();
                    }
                });
                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(final AVVideoCtrl.VideoFrame videoFrame) {
                        // 在GL线程中处理每一帧，处理完之前阻塞预览回调
                        final CountDownLatch countDownLatch = new CountDownLatch(1);
                        glHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 1 - curCameraId gives 1 for camera 0 and 0 for camera 1. The
                                // frame's rotate field counts quarter turns, so rotate 3 becomes
                                // 270 degrees.
                                beautyRenderer.setFrameRotation(1 - ILiveRoomManager.getInstance().getCurCameraId(), videoFrame.rotate * 90);
                                beautyRenderer.renderFrame(videoFrame.data,videoFrame.width,videoFrame.height);
                                countDownLatch.countDown();
                            }
                        });
                        try {
                            // The SDK's preview callback thread waits here until the GL thread has
                            // counted down, so the frame is given back only after renderFrame has
                            // finished with videoFrame.data.
                            countDownLatch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            callControl = new CallControl(rootView);
            // The caller requests the camera early and shows the close-camera button. The callee
            // requests both permissions when the call connects.
            if (callDirection == 1) {
                requestCameraPermission();
                bottomView.closeCameraLayout.setVisibility(View.VISIBLE);
            }
            if (entryStatus == -1) {
                // With no call id yet, this side is dialling and sees the connecting layout. With
                // an id already present, the call is incoming, and the accept panel, invite text,
                // price and head photo are shown instead.
                if (activeCallId == 0) {
                    bottomView.showControlPanel();
                    bottomView.setBeautyVisible(1);
                    topView.setCallStatus("正在接通中，请耐心等待...");
                    topView.setVisibility(View.VISIBLE);
                    headBackground.setVisibility(View.GONE);
                    centerView.setVisibility(View.GONE);
                    if ((callCustomParam != null) && (topView != null)) {
                        topView.bindCallParam(callCustomParam);
                    }
                } else {
                    bottomView.showAcceptView();
                    bottomView.setBeautyVisible(2);
                    topView.setVisibility(View.GONE);
                    centerView.setVisibility(View.VISIBLE);
                    centerView.showCustomParam(callCustomParam);
                    if (isModeCall) {
                        String tips = CallVideoActivity.this.getInviteTipHtml();
                        centerView.setCallStatus(Html.fromHtml(tips));
                        String money = "收益<font color='#ff8330'>" + VideoChatManager.getInstance().getVideoChatFee();
                        Spanned sp = Html.fromHtml(money);
                        centerView.setCallPrice(sp);
                    } else {
                        centerView.setCallPriceHide();
                        centerView.setCallStatus("正在邀请您进行视频聊天~");
                    }
                    if (!StringUtils.isEmpty(calledTipText)) {
                        centerView.setCallTips(calledTipText);
                    }
                    if ((callCustomParam != null) && !StringUtils.isEmpty(callCustomParam.headpho)) {
                        // Uses the peer's head photo when one is given, otherwise the bundled
                        // background, both with rounded corners.
                        Glide.with(CallVideoActivity.this).load(callCustomParam.headpho).dontAnimate()
                                .bitmapTransform(new RoundAllCornersTransform(this, 8, 3)).into(headBackground);
                    } else {
                        Glide.with(CallVideoActivity.this).load(R.drawable.login_bg2).dontAnimate()
                                .bitmapTransform(new RoundAllCornersTransform(this, 8, 3)).into(headBackground);
                    }
                }
            } else {
                setupConnectedUi();
                //恢复
                restoreAudioState();
            }

            setupFollowButton();
            layoutSystemTips();
            // On a fresh entry the route follows the headset: with no wired headset the speaker is
            // enabled with output mode 1, and with one the earpiece is used with mode 0. A
            // re-entry keeps the route that restoreAudioState applied.
            if (entryStatus == -1) {
                if (!audioManager.isWiredHeadsetOn()) {
                    callControl.setSpeakerEnable(true);
                    audioRouteMode = 1;
                    CallManager.getInstance().routeAudio(audioManager, true,callEstablished);
                    if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                        ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                    }
                    bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
                } else {
                    audioRouteMode = 0;
                    callControl.setSpeakerEnable(false);
                    CallManager.getInstance().routeAudio(audioManager, false,callEstablished);
                    if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                        ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                    }
                    bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
                }
            }
            bottomView.setCallControl(callControl);
            topView.setCallControl(callControl);
            bottomView.acceptView.setCallControl(callControl);
            bottomView.setOnControlListener(callControlListener);
            topView.setOnControlListener(callControlListener);
            // A caller dials at once only if the IM login has finished. Otherwise the login-wait
            // timer polls and posts message 5 (dial) or 6 (error dialog).
            if ((callDirection == 1) && (entryStatus == -1)) {
                Log.i(TAG, "MiChatApplication.isLoginOk = " + MiChatApplication.isLoginOk);
                if (MiChatApplication.isLoginOk) {
                    startOutgoingCall();
                } else {
                    startLoginWaitTimer();
                }
            }
            Log.i(TAG, "isLiveTakeTwoing = " + LiveConstants.isInLiveRoom);
            // Outside a live room the AV view is bound again: at once in debug builds, otherwise
            // after 2000 ms through mHandler message 4.
            if (!LiveConstants.isInLiveRoom) {
                if (ConfigFlags.debugEnabled) {
                    rootView.setAutoOrientation(false);
                    ILVCallManager.getInstance().initAvView(rootView);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(4);
                        }
                    }, 2000);
                }
            }
            Log.e("ILiveSDKManager", "video activity start ok");
            DebugLog.d(TAG, "iniview  stop = " + "-1");
        } catch (Exception e) {
            DebugLog.d(TAG, "init error = " + "-1");
            e.printStackTrace();
        }
    }

    void restoreAudioState() {
        // CallSession.readyToCall holds the last speaker choice made with the LoudSpeaker button,
        // so true restores the speaker and false the earpiece.
        if (CallSession.readyToCall) {
            callControl.setSpeakerEnable(true);
            CallManager.getInstance().routeAudio(audioManager, true,true);
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
            }
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
        } else {
            callControl.setSpeakerEnable(false);
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
            }
            CallManager.getInstance().routeAudio(audioManager, false,true);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
        }
        // CallSession.callEstablished holds the mic state saved by the Muted button. micEnabled is
        // preset to the opposite of that value before toggleMic is called, and the mute icon is
        // chosen from the stored value.
        if (CallSession.callEstablished) {
            callControl.micEnabled = false;
            bottomView.mutedView.setImageResource(R.drawable.ic_call_mute_selected);
        } else {
            callControl.micEnabled = true;
            bottomView.mutedView.setImageResource(R.drawable.ic_call_mute_nomal);
        }
        callControl.toggleMic();
        // pendingCallType holds the camera id saved after the last ChangeCamera. curCameraId is
        // preset to the other id (1 → 0, anything else → 1) before switchCamera is called.
        if (CallSession.pendingCallType == 1) {
            callControl.curCameraId = 0;
        } else {
            callControl.curCameraId = 1;
        }
        callControl.switchCamera();
    }

    /**
     * Rebuilds the connected layout for a re-entry. The small-view layout is deferred to the
     * sub-view-created callback because those views may not exist yet. The loop matches
     * onCallEstablished, including right-edge placement, mirroring of the local view, dragging and
     * tap-to-swap.
     */
    void setupConnectedUi() {
        try {
            if (callCustomParam != null) {
                topView.bindCallParam(callCustomParam);
            }
            centerView.setVisibility(View.INVISIBLE);
            topView.setVisibility(View.VISIBLE);
            headBackground.setVisibility(View.GONE);
            CallInterceptor.clearIntercepts();
            showSystemTipsIfAny();
            rootView.swapVideoView(0, 1);//平台控制第0位的大view
            rootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
                @Override
                public void onSubViewCreated() {
                    Log.i(TAG, "onSubViewCreated ");
                    for (int i = 1; i < 10; i++) {
                        AVVideoView minorView = rootView.getViewByIndex(i);
                        Log.i(TAG, "minorView  = " + minorView + " index = " + i);
                        minorView.setPosLeft(ScreenUtil.getScreenWidth(CallVideoActivity.this) - minorView.getWidth() - 20);
                        minorView.autoLayout();
                        Log.i(TAG, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId() + " getIdentifier=" + minorView.getIdentifier());
                        if ((ILiveLoginManager.getInstance().getMyUserId()).equals(minorView.getIdentifier())) {
                            minorView.setMirror(true);
                        }
                        minorView.setDragable(true);
                        final int index = i;
                        minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                rootView.swapVideoView(0, index);
                                Log.i(TAG, "index = " + index);
                                return false;
                            }
                        });
                    }
                }
            });
            bottomView.resetControlPanel();
            bottomView.setBeautyVisible(1);
            startHideControlsTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setupFollowButton() {
        // Visibility comes from the local follow record. A successful follow writes "Y" to it and
        // hides the button. On failure the server message is shown as a toast and the button
        // stays.
        if (OtherUserInfoDb.isFollowed(friendId)) {
            topView.followButton.setVisibility(View.GONE);
        } else {
            topView.followButton.setVisibility(View.VISIBLE);
        }
        topView.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FollowRequest().follow(friendId, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        OtherUserInfoDb.updateFollow(friendId, "Y");
                        topView.followButton.setVisibility(View.GONE);
                        ToastUtil.showToast("关注成功");
                    }

                    @Override
                    public void onFail(int error, String message) {
                        ToastUtil.showToast(message);
                    }
                });
            }
        });
    }

    OperationListener callControlListener = new OperationListener() {
        @Override
        public void onOperation(OperationType type) {
            switch (type) {
                // Toggles between speaker and earpiece and saves the choice in
                // CallSession.readyToCall so that restoreAudioState can put it back on re-entry.
                case LoudSpeaker:
                    if (callControl.isSpeakerEnable()) {
                        callControl.setSpeakerEnable(false);
                        CallSession.readyToCall = false;
                        if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                        }
                        CallManager.getInstance().routeAudio(audioManager, false,callEstablished);
                    } else {
                        callControl.setSpeakerEnable(true);
                        CallSession.readyToCall = true;
                        if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                        }
                        CallManager.getInstance().routeAudio(audioManager, true,callEstablished);
                    }
                    break;
                case Beauty:
                    // Opening the beauty panel cancels the auto-hide timer so the controls do not
                    // disappear while settings are being changed. Closing the panel does not
                    // restart it; the next tap does that in dispatchTouchEvent.
                    beautyControlView.refresh();
                    if (beautyPanel.getVisibility() == View.GONE) {
                        beautyPanel.setVisibility(View.VISIBLE);
                        controlPanel.setVisibility(View.GONE);
                        beautyPanelShown = true;
                        cancelHideControlsTimer();
                    } else {
                        beautyPanel.setVisibility(View.GONE);
                        controlPanel.setVisibility(View.VISIBLE);
                        beautyPanelShown = false;
                    }
                    break;
                case Muted:
                    callControl.toggleMic();
                    // The resulting mic state is saved for restoreAudioState.
                    CallSession.callEstablished = callControl.micEnabled;
                    break;
                case Packup:
                    minimizeToFloat();
                    break;
                case Hangup:
                    // Presses within 2000 ms of an accept are dropped. With lastAcceptTime at
                    // 10000 ms, a press at 11500 is ignored and one at 12100 hangs up and reports
                    // a manual hang-up.
                    if ((System.currentTimeMillis() - lastAcceptTime) > 2000) {
                        DebugLog.d(TAG, "用户主动手动挂断");
                        CallVideoActivity.this.endCall();
                        if(CallVideoActivity.this.callDirection == 1) {
                            UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId,
                                    String.valueOf(activeCallId), "用户主动手动挂断", "4");
                        }else if(CallVideoActivity.this.callDirection == 0){
                            UmengEventReporter.getInstance().reportEndCallResult(friendId,UserSession.getUserid(), String.valueOf(activeCallId)
                                    , "用户主动手动挂断", "4");
                        }
                    }
                    break;
                case Reject:
                    CallVideoActivity.this.rejectCall();
                    break;
                case ChangeCamera:
                    callControl.switchCamera();
                    // The camera id after the switch is saved for restoreAudioState.
                    CallSession.pendingCallType = callControl.curCameraId;
                    break;
                case Accept:
                    if (!callAccepted) {
                        // Inside a live room, the room is asked to close, with the LIVE type and
                        // the friend id for mode calls and NORMAL otherwise. The accept is
                        // deferred to message 7 (initRootView). Outside a room it runs directly.
                        // Either way, callAccepted blocks any repeat.
                        if (LiveConstants.isInLiveRoom) {
                            LiveConstants.liveRoomClosedByCall = true;
                            if (isModeCall) {
                                UmengEventReporter.getInstance().reportEvent(UmengEventReporter.liveTakeTwoVideoAcceptEvent);
                                EventBus.getDefault().post(new LiveCloseEvent(friendId, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.LIVE));
                            } else {
                                EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                            }
                            mHandler.sendEmptyMessage(7);
                        } else {
                            if (Build.VERSION.SDK_INT >= 11) {
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            } else {
                                audioManager.setMode(AudioManager.MODE_IN_CALL);
                            }
                            CallVideoActivity.this.startCallSession();

                            lastAcceptTime = System.currentTimeMillis();
                            CallInterceptor.clearIntercepts();
                            showSystemTipsIfAny();
                        }
                        callAccepted = true;
                    }
                    break;
                case CloseCamear:
                    // The local camera is toggled and the peer is told with "0" (off) or "1" (on),
                    // which its CallVideoCameraEvent handler uses to show or hide the camera-off
                    // tip.
                    if (callControl.isCameraEnable()) {
                        callControl.setCameraEnable(false);
                        sendCameraStateMessage("0");
                        bottomView.closeCameraView.setImageResource(R.drawable.call_camera_close_press_icon);
                    } else {
                        callControl.setCameraEnable(true);
                        sendCameraStateMessage("1");
                        bottomView.closeCameraView.setImageResource(R.drawable.call_camera_close_normal_icon);
                    }
                    break;
                case QuickReply:
                    // Three reply texts are read from the "refusemessage" store with built-in
                    // defaults. Sheet items are numbered from 1, so which 1–3 selects the matching
                    // text. Sending a reply also rejects the call.
                    PreferenceStore refuse = new PreferenceStore("refusemessage");
                    final String refuseone = refuse.getString("refuseone", "现在不方便接电话");
                    final String refusetwo = refuse.getString("refusetwo", "请半小时后再打来");
                    final String refusethree = refuse.getString("refusethree", "亲爱的 先送我礼物哦~");
                    ActionSheetDialog.OnSheetItemClickListener sheetItemListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    sendQuickReply(refuseone);
                                    break;
                                case 2:
                                    sendQuickReply(refusetwo);
                                    break;
                                case 3:
                                    sendQuickReply(refusethree);
                                    break;
                            }
                        }
                    };
                    new ActionSheetDialog(CallVideoActivity.this).builder()
                            .setCancelable(false).setCanceledOnTouchOutside(true)
                            .setItemTextColor(Color.parseColor("#333333"))
                            .addSheetItem(refuseone, ActionSheetDialog.SheetItemColor.BLAK, sheetItemListener)
                            .addSheetItem(refusetwo, ActionSheetDialog.SheetItemColor.BLAK, sheetItemListener)
                            .addSheetItem(refusethree, ActionSheetDialog.SheetItemColor.BLAK, sheetItemListener).show();
                    break;
                case SendGift:
                    // isDestroyed exists only from API 17. A popup must not be shown on a
                    // finishing or destroyed activity.
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                    }
                    CallVideoActivity.this.bindGiftsPager(giftsPager, CallVideoActivity.this);
                    // Popup height is four-column tile math plus a fixed strip. On a 1080 px
                    // screen at density 3: 32 dp = 96 px, (1080 - 96) / 4 = 246, height = 738, 61
                    // dp = 183 px, total 921 px at full screen width.
                    int width = ScreenUtil.dpToPx(CallVideoActivity.this, 32);
                    width = (ScreenUtil.getScreenWidth(CallVideoActivity.this) - width)/4;
                    int height = width*3;
                    width = ScreenUtil.dpToPx(CallVideoActivity.this, 61);

                    giftPopup = new BottomPopup.PopupBuilder(CallVideoActivity.this)
                            .setSize(ScreenUtil.getScreenWidth(CallVideoActivity.this), width+height)
                            .setContentView(giftsPager)
                            .setFocusable(false)
                            .setBackgroundAlpha(0.7f)
                            .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    Log.e("TAG", "onDismiss");
                                }
                            })
                            .build()
                            .showAtLocation(headBackground, Gravity.BOTTOM, 0, 0);
                    // The latest cached or downloaded gift list is re-bound each time the popup
                    // opens.
                    if ((!friendId.equals("")) && (giftsInfo != null)) {
                        giftsPager.setData(giftsInfo, CallVideoActivity.this.friendId, GiftConstants.GIFT_LIST_TYPE);
                    }
                    break;
            }

        }
    };

    /**
     * Shows the three stored reply texts on buttons. A tap keeps the chosen text in selectedReply
     * and sends it, and the close button dismisses quickReplyPopup.
     */
    private void bindQuickReplyViews(View rootView, Context context) {
        final RoundButton quick1Button = (RoundButton) rootView.findViewById(R.id.rb_quick1);
        final RoundButton quick2Button = (RoundButton) rootView.findViewById(R.id.rb_quick2);
        final RoundButton quick3Button = (RoundButton) rootView.findViewById(R.id.rb_quick3);
        final ImageButton closeButton = (ImageButton) rootView.findViewById(R.id.ib_close);
        PreferenceStore prefs = new PreferenceStore("refusemessage");
        quick1Button.setText(prefs.getString("refuseone", "现在不方便接电话"));
        quick2Button.setText(prefs.getString("refusetwo", "请半小时后再打来"));
        quick3Button.setText(prefs.getString("refusethree", "亲爱的 先送我礼物哦~"));
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rb_quick1:
                        selectedReply = quick1Button.getText().toString();
                        sendQuickReply(selectedReply);
                        break;
                    case R.id.rb_quick2:
                        selectedReply = quick2Button.getText().toString();
                        sendQuickReply(selectedReply);
                        break;
                    case R.id.rb_quick3:
                        selectedReply = quick3Button.getText().toString();
                        sendQuickReply(selectedReply);
                        break;
                    case R.id.ib_close:
                        quickReplyPopup.dismiss();
                        break;
                }
            }

        };
        quick1Button.setOnClickListener(listener);
        quick2Button.setOnClickListener(listener);
        quick3Button.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);
    }

    protected void sendQuickReply(String msg) {
        // The message goes through messageSender, which sendCustomMessage may have replaced with a
        // sender for another user id. rejectCall is called right after the send is queued,
        // whatever the result, and both callbacks call it again when the send finishes.
        messageSender.sendMessage(new QuickReplyMessage(msg, 1), new DataCallback() {

            @Override
            public void onSuccess(Object data) {
                handleSent((ChatMessage)data);
            }
            @Override
            public void onFail(int i, String msg) {
                Logger.d(msg);
                rejectCall();
            }

            public void handleSent(ChatMessage message) {
                Logger.d(message);
                rejectCall();
            }

        });

        rejectCall();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @RequiresApi(api = 17)
    public void onEventBus(OutLineCallEvent outLineCallEvent) {
        Log.d(TAG, "OutLineCallEvent");
        DebugLog.d(TAG, "OutLineCallEvent");
        // The guard runs only on API 17+, where isDestroyed exists. Older devices run the handler
        // body even on a finishing activity.
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (outLineCallEvent != null) {
            Log.d(TAG, "onEventBus OutLineCallEvent = " + outLineCallEvent.userId);
            // An offline notice for the current hostId ends the call at the SDK level and stops
            // both timers. The activity itself is not finished here.
            if (outLineCallEvent.userId.equals(hostId)) {
                CallManager.getInstance().rejectCall2(activeCallId);
                CallSession.getInstance().stopDurationTimer();
                CallSession.getInstance().stopCallTimeout();
                DebugLog.d(TAG, "OutLineCallEvent outLineCallEvent.userId = " + outLineCallEvent.userId + "hostId = " + hostId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ForegroundEvent activityToBackOrFontEvent) {
        Log.i(TAG, "activityToBackOrFontEvent");
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // When the app comes back to the foreground, the task is sent to the back again and the AV
        // view is re-bound and resumed, so video rendering continues.
        if (!activityToBackOrFontEvent.background) {
            Log.i(TAG, "activityToBackOrFontEvent 0001");
            CallVideoActivity.this.moveTaskToBack(false);
            rootView.setAutoOrientation(false);
            ILVCallManager.getInstance().initAvView(rootView);
            rootView.onResume();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final ChatCallState data) {
        DebugLog.d(TAG, "TIMCallStateEvent data = " + data.status);
        Log.i(TAG, "TIMCallStateEvent data = " + data.status);
        // Status 3 means the call connected, and status 4 ends it only when the id matches this
        // call: activeCallId on a fresh entry, or CallSession.callId on a re-entry, where
        // activeCallId may not be set. ackNumber is passed as the user action for the missed-call
        // check.
        if (data.status == 3) {
            onCallEstablished(data.callid);
        } else if (data.status == 4) {
            Logger.e("ILiveSDKManager", "onEventBus TIMCallStateEvent");
            if (entryStatus == -1) {
                if (data.callid == activeCallId) {
                    onRemoteCallEnd(data.callid, data.ackNumber);
                }
            } else {
                if (data.callid == CallSession.callId) {
                    onRemoteCallEnd(data.callid, data.ackNumber);
                }
            }
        } else if (data.status == 6) {
            //对方拒绝接听
            ToastUtil.showToast("对方已挂断");
            // endCall already finishes the activity, and the explicit finish after reporting makes
            // sure the screen closes even if endCall threw inside its try.
            CallVideoActivity.this.endCall();
            if (callDirection == 1) {
                UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId,
                        String.valueOf(activeCallId), "通话接听异常挂断", "6");
            } else if (callDirection == 0) {
                UmengEventReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(activeCallId)
                        , "通话接听异常挂断", "6");
            }
            CallVideoActivity.this.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(final CallSystemTipsBean callSystemTipsBean) {
        DebugLog.d(TAG, "callSystemTipsBean");
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        Log.i(TAG, "onEventBus CallSystemTipsBean");
        if (callSystemTipsBean != null) {
            try {
                showSystemTips(callSystemTipsBean);
                // Each tips batch extends the auto-hide countdown by controlHideSeconds. With 2
                // ticks left, it becomes 7 and the controls stay about 5 s longer.
                controlHideCountdown = controlHideCountdown + controlHideSeconds;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(final CallVideoCameraEvent callVideoCamearEvent) {
        DebugLog.d(TAG, "callVideoCamearEvent");
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        Log.i(TAG, "onEventBus callVideoCamearEvent");
        try {
            // Missing keys stay empty. Only an event about the current friend changes anything:
            // status "0" shows the camera-off tip, and any other value, including empty, hides it.
            JSONObject jsonObject = new JSONObject(callVideoCamearEvent.json);
            String userId = "";
            String cameraStatus = "";
            if(jsonObject.has("userId")){
                userId = jsonObject.getString("userId");
            }
            if(jsonObject.has("camera_status")){
                cameraStatus = jsonObject.getString("camera_status");
            }
            if(userId.equals(friendId)){
                if(cameraStatus.equals("0")){
                    cameraStatusTips.setVisibility(View.VISIBLE);
                }else {
                    cameraStatusTips.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(ChatMessageEvent chatMessageEvent) {
        DebugLog.d(TAG, "ChatMessageEvent");
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        ChatMessage chatMessage = chatMessageEvent.getChatMessage();
        if ((chatMessage != null)) {
            // Messages from anyone but the current peer are ignored.
            if (chatMessage.getSender().equals(friendId)) {
                Log.i(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + chatMessage.getSender());
                DebugLog.d(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + chatMessage.getSender());
                int userAction = MessageParser.parseMessageType(chatMessage.getDesc());
                // A parsed type of 1000 ends the call at once and is reported with code "7".
                if (userAction == 1000) {
                    Log.i(TAG, "onEventBus1 userAction =  " + userAction);
                    DebugLog.d(TAG, "onEventBus  userAction = " + userAction);
                    CallVideoActivity.this.endCall();
                    DebugLog.d(TAG, "收到通话时长消息挂断");
                    if(callDirection == 1) {
                        UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId,
                                String.valueOf(activeCallId), "收到通话时长消息挂断", "7");
                    }else if(callDirection == 0){
                        UmengEventReporter.getInstance().reportEndCallResult(friendId,UserSession.getUserid(), String.valueOf(activeCallId)
                                , "收到通话时长消息挂断", "7");
                    }

                } else {
                    try {
                        if (chatMessage.getMessageType().equals(ChatMessage.MessageType.RECEIVE_TEXT)) {
                            // Otherwise, a received text whose second element is a custom element
                            // with description "1" opens a dialog showing the message text. Both
                            // buttons end the call, so the dialog is a notice before hang-up.
                            if (chatMessage.getMessage().getElementCount() > 1) {
                                Logger.d("callaudio chatMessage", "chatMessage" + chatMessage.getMessage().getElement(1));
                                if (chatMessage.getMessage().getElement(1).getType().equals(TIMElemType.Custom)) {
                                    String str = ((TIMCustomElem) chatMessage.getMessage().getElement(1)).getDesc();
                                    if (!StringUtils.isEmpty(str)) {
                                        if (str.equals("1")) {
                                            ConfirmDialog confirmDialog = new ConfirmDialog(CallVideoActivity.this)
                                                    .builder();
                                            confirmDialog.setTitle("对方暂时不方便接听~");
                                            confirmDialog.setMessage(chatMessage.getDesc());
                                            confirmDialog.setPositiveButton("确定",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            endCall();
                                                        }
                                                    });
                                            confirmDialog.setNegativeButton("关闭",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            endCall();
                                                        }
                                                    });
                                            confirmDialog.show();
                                        }
                                    }

                                }

                            }

                        }
                    } catch (Exception e) {
                        Logger.d(e.getMessage());
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(CallEvent callEvent) {
        Log.i(TAG, "CallEvent " + callEvent.type + " callEvent time =" + callEvent.time);
        if (callEvent.type == 1) {
        } else if (callEvent.type == 3) {
            // callEvent.time is in milliseconds. From 3600000 (one hour) the hour format is used.
            // A 65000 ms call shows the minute format, and the text is kept in CallDurationHolder
            // for other screens.
            long duration = callEvent.time;
            if (duration >= 3600000l) {
                CallDurationHolder.durationText = StringUtils.formatHourDuration((int) duration);
            } else {
                CallDurationHolder.durationText = StringUtils.formatMinuteDuration((int) duration);
            }
            topView.setCallStatus("通话时长:" + CallDurationHolder.durationText);
            if (!CallSession.callEnded && ((duration / 1000) >= minTalkSeconds)) {

            }
            // Only the caller enforces the limit. With maxCallTime 600, the tick at 600000 ms
            // posts message 2, which hangs up and reports code "5", and both timers are stopped
            // here so no further ticks arrive.
            if ((callDirection == 1) && ((duration / 1000) >= maxCallTime)) {
                Log.i(TAG,"超过最大单次通话时长： "+duration);
                mHandler.sendEmptyMessage(2);
                CallSession.getInstance().stopDurationTimer();
                CallSession.getInstance().stopCallTimeout();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(FlagHolder callHeartEvent) {
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (callHeartEvent != null) {
            // A true flag marks the call as ended in CallSession and resets the timeout counter to
            // callTimeoutSeconds.
            if (callHeartEvent.getFlag()) {
                CallSession.callEnded = true;
                CallSession.callTimeout = CallSession.callTimeoutSeconds;
                if (CallSession.heartbeatTimer == null) {
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (beautyControlView != null) {
            beautyControlView.onResume();
        }
        // While the float window holds the call (CallSession.inCall), the SDK call manager is not
        // resumed, so this activity does not take the video session back.
        if (!CallSession.inCall) {
            ILVCallManager.getInstance().onResume();
        }
        try {
            Log.i(TAG, "onResume enableCamera");
            resumeCameraCount++;
            // The camera is re-enabled only on the first two resumes. Later resumes keep whatever
            // state the close-camera button set.
            if (resumeCameraCount <= 2) {
                ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), true);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        DebugLog.d(TAG, "onResume");
        try {
            // Picks up the float-window request left by minimizeToFloat. The flag is cleared even
            // when permission is still missing, so the user has to press minimize again.
            if (pendingFloatWindow == 1) {
                if (FloatPermissionManager.getInstance().checkPermission(this)) {
                    startFloatWindow();
                }
                pendingFloatWindow = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("视频最小化不支持此设备");
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: the SDK is not paused while the float window owns the call.
        if (!CallSession.inCall) {
            ILVCallManager.getInstance().onPause();
        }
        Log.i(TAG, "onPause");
        DebugLog.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        DebugLog.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        callAccepted = false;
        DebugLog.d(TAG, "onDestroy");
        try {
            // The preview hook is removed before the GL thread is torn down, so no new frame is
            // posted to glHandler after it is set to null. The renderer is released on the GL
            // thread that created it, and the thread quits after that.
            ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(null);
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    beautyRenderer.release();
                    glThread.quit();
                }
            });
            glHandler = null;
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        // CallReleaseEvent is posted before unregistering. This activity itself no longer reacts
        // to events after the next line.
        EventBus.getDefault().post(new CallReleaseEvent());
        EventBus.getDefault().unregister(this);
        getContentResolver().unregisterContentObserver(mBrightnessObserver);
        CallManager.getInstance().stopRingtone();
        // Only a fresh-entry screen clears the ended flag. A re-entered screen leaves CallSession
        // state for whoever holds the call next.
        if (entryStatus == -1) {
            CallSession.callEnded = false;
        }
        hasRingtoneStopped = false;
        hasTimerStopped = false;
        callEstablished = false;
        ScreenHelper.releaseWakeLock();
        cancelHideControlsTimer();
        cancelLoginWaitTimer();
        unregisterHeadsetReceiver();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);//取消注册传感器监听
        }
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        unregisterMessageReceiver();
        DebugLog.d(TAG, "onDestroy end");
        audioFocusListener = null;
        AudioFocusHelper.getInstance().destroyFocus();
        FloatPermissionManager.getInstance().dispose();
        Logger.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode" + audioManager.getMode());
        // Restores the mode saved in initAudioMode, so other apps do not stay in communication
        // mode.
        audioManager.setMode(savedAudioMode);
        // If the app's own process is found not running, it is relaunched through AppLauncher
        // before teardown finishes.
        if (!AppLauncher.isRunning(MiChatApplication.getInstance())) {
            AppLauncher.launch(getApplicationContext());
        }
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // Proximity readings of 1 or more restore the current system brightness; closer
            // readings dim the screen so a face against it does not press buttons visibly.
            if (event.values[0] >= 1.0) {//>=1为物体离开，0为物体挨着
                //恢复之前的亮度
                ScreenHelper.setBrightness(CallVideoActivity.this, readScreenBrightness());
                Log.i(TAG, "onSensorChanged  leave");
            } else {
                ScreenHelper.setDimBrightness(this);
                Log.i(TAG, "onSensorChanged  into");
            }
        }
    }

    /**
     * Replaces the messageSender field with a sender for userId, so later quick replies also go to
     * that user. Send results are ignored.
     */
    public void sendCustomMessage(String userId, int userAction, String userData) {
        Log.i(TAG, "sendCustomVideoMsg   UserAction = " + userAction + "  desc " + userData);
        messageSender = new ChatService(userId, TIMConversationType.C2C);
        CustomMessage message = new CustomMessage(userAction, userData);
        messageSender.sendMessage(message, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSent((ChatMessage)data);
            }
            @Override
            public void onFail(int i, String msg) {

            }

            public void handleSent(ChatMessage message) {

            }

        });
    }

    /**
     * Restarts the countdown from a fresh value: cancel resets it to controlHideSeconds. The first
     * tick is at 100 ms and then every second, so with 5 the count reaches 0 at about 4.1 s and
     * the controls hide.
     */
    public void startHideControlsTimer() {
        cancelHideControlsTimer();
        hideControlsTimer = new Timer();
        hideControlsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                controlHideCountdown = controlHideCountdown - 1;
                Log.i(TAG, "屏幕触摸 = " + controlHideCountdown);
                if (controlHideCountdown <= 0) {
                    CallVideoActivity.this.cancelHideControlsTimer();
                    // The TimerTask runs on the timer thread, which is why setControlsHidden hands
                    // its view changes to the UI thread.
                    setControlsHidden(true);
                }
            }
        }, 100, 1000);
    }

    public void cancelHideControlsTimer() {
        try {
            if (hideControlsTimer != null) {
                hideControlsTimer.cancel();
                hideControlsTimer = null;
                controlHideCountdown = controlHideSeconds;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls the IM login once a second, starting at 100 ms. A login seen while ticks remain posts
     * message 5 to dial. After 8 ticks (about 7.1 s) it posts message 6 for the error dialog.
     * Messages go through mHandler because dialling and dialogs must run on the main thread.
     */
    public void startLoginWaitTimer() {
        cancelLoginWaitTimer();
        loginWaitTimer = new Timer();
        loginWaitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                loginWaitSeconds = loginWaitSeconds - 1;
                Log.i(TAG, "waitLoginIMTimeout = " + loginWaitSeconds + " isLoginOk = " + MiChatApplication.isLoginOk);
                if ((loginWaitSeconds > 0) && MiChatApplication.isLoginOk) {
                    mHandler.sendEmptyMessage(5);
                    cancelLoginWaitTimer();
                }
                if (loginWaitSeconds <= 0) {
                    cancelLoginWaitTimer();
                    mHandler.sendEmptyMessage(6);
                }
            }
        }, 100, 1000);
    }

    /**
     * The single button dismisses the dialog, ends the call and reports code "1" with the ids
     * ordered by callDirection.
     */
    void showErrorDialog(Context context, String title, String content) {
        SingleButtonDialog singleBtnDialog = new SingleButtonDialog(context, R.style.CustomOnlyButtonDialog, content,
                new SingleButtonDialog.OnSingleButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        CallVideoActivity.this.endCall();
                        DebugLog.d(TAG, "主叫未登录问题挂断");
                        if(callDirection == 1) {
                            UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId,
                                    String.valueOf(activeCallId), "主叫未登录问题挂断", "1");
                        }else if(callDirection == 0){
                            UmengEventReporter.getInstance().reportEndCallResult(friendId,UserSession.getUserid(), String.valueOf(activeCallId)
                                    , "主叫未登录问题挂断", "1");
                        }
                    }
                });
        singleBtnDialog.setDialogTitle(title)
                .setContent(content)
                .show();
    }

    /**
     * Also resets loginWaitSeconds to 8, so a restarted wait gets the full budget.
     */
    public void cancelLoginWaitTimer() {
        try {
            if (loginWaitTimer != null) {
                loginWaitTimer.cancel();
                loginWaitSeconds = 8;
                loginWaitTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back hangs up the call through the SDK without finishing the activity here.
        CallManager.getInstance().hangUp(activeCallId);
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 heartbeat-timeout end, 2 maximum duration, 3 plain endCall, 4
            // re-bind the AV view, 5 dial, 6 login-failure dialog, 7 accept after leaving a live
            // room.
            switch (msg.what) {
                case 1:
                    //通话心跳超时挂断
                    CallManager.getInstance().endCall2(activeCallId, true);
                    DebugLog.d(TAG, "通话心跳超时挂断2");
                    if(callDirection == 1) {
                        UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId,
                                String.valueOf(activeCallId), "通话心跳超时挂断2", "3");
                    }else if(callDirection == 0){
                        UmengEventReporter.getInstance().reportEndCallResult(friendId,UserSession.getUserid(), String.valueOf(activeCallId)
                                , "通话心跳超时挂断2", "3");
                    }
                    break;
                case 2:
                    CallVideoActivity.this.endCall();
                    DebugLog.d(TAG, "超过最大时间挂断");
                    if(callDirection == 1) {
                        UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId,
                                String.valueOf(activeCallId), "超过最大时间挂断", "5");
                    }else if(callDirection == 0){
                        UmengEventReporter.getInstance().reportEndCallResult(friendId,UserSession.getUserid(), String.valueOf(activeCallId)
                                , "超过最大时间挂断", "5");
                    }
                    // 继续执行下面的挂断
                case 3:
                    CallVideoActivity.this.endCall();
                    break;
                case 4:

                    rootView.setAutoOrientation(false);
                    ILVCallManager.getInstance().initAvView(rootView);
                    break;
                case 5:
                    startOutgoingCall();
                    break;
                case 6:
                    Log.i(TAG, "callErrorTips");
                    showErrorDialog(CallVideoActivity.this, "系统提示", "网络异常，请稍后再拨!");
                    break;
                case 7:
                    initRootView();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.d("callllllllll", "dispatchTouchEvent ");
        // Only ACTION_DOWN changes the controls. Once connected or re-entered, a tap outside the
        // open beauty panel closes it and restarts auto-hide. A tap outside the control panel and
        // the call layout hides visible controls, and any tap shows hidden ones and restarts the
        // timer. Before connection, only the beauty panel is closed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            if (callEstablished || (entryStatus != -1)) {
                if (beautyPanelShown) {
                    if (!isPointInView(beautyPanel, x, y)) {
                        beautyPanelShown = false;
                        beautyPanel.setVisibility(View.GONE);
                        controlPanel.setVisibility(View.VISIBLE);
                        setControlsHidden(false);
                        startHideControlsTimer();
                    }
                } else {
                    if (controlsVisible) {
                        if (!isPointInView(controlPanel, x, y) && !isPointInView(callLayout, x, y)) {
                            setControlsHidden(true);
                        }
                    } else {
                        setControlsHidden(false);
                        startHideControlsTimer();
                    }
                }
            } else if (!callEstablished && (entryStatus == -1)) //未接通
            {
                if (!isPointInView(beautyPanel, x, y) && beautyPanelShown) {
                    beautyPanel.setVisibility(View.GONE);
                    controlPanel.setVisibility(View.VISIBLE);
                    beautyPanelShown = false;
                }
            }
            onUserInteraction();
        }
        // The event always goes to the view tree first, and onTouchEvent's result is returned
        // either way.
        if (getWindow().superDispatchTouchEvent(ev)) {
            Log.i(TAG, "dispatchTouchEvent11111111 ");
            return onTouchEvent(ev);
        }
        return onTouchEvent(ev);

    }


    /**
     * Compares the event's coordinates with the layout's on-screen rectangle, with edges counting
     * as inside. It requests focus on the layout first.
     */
    private boolean isEventInsideView(View layout, MotionEvent ev) {
        layout.requestFocus();
        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        Logger.d("callllllllll", "x=" + x + "-----y=" + y);
        if (ev.getX() < x) {
            return false;
        } else if (ev.getX() > (x + layout.getWidth())) {
            return false;
        } else if (ev.getY() < y) {
            return false;
        } else if (ev.getY() > (y + layout.getHeight())) {
            return false;
        }
        return true;
    }

    /**
     * Expects raw screen coordinates to match getLocationOnScreen. Measured size is used, so a
     * view that has never been laid out has zero width and height. A null view counts as outside.
     */
    private boolean isPointInView(View view, int x, int y) {

        boolean isInside = false;
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if ((y >= top && y <= bottom && x >= left
                    && x <= right)) {
                isInside = true;
            }
        }
        return isInside;
    }

    /**
     * Timer threads call this, so the view changes are posted to the UI thread. Showing the
     * controls does not bring the center view back; it stays GONE after a hide.
     */
    private void setControlsHidden(final boolean hidden) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hidden) {
                    controlsVisible = false;
                    topView.setVisibility(View.INVISIBLE);
                    centerView.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                    systemTipsLayout.setVisibility(View.GONE);
                } else {
                    controlsVisible = true;
                    topView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    systemTipsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only acts once connected or re-entered. It flips the visibility based on the bottom view and
     * always restarts the auto-hide countdown.
     */
    void toggleControls() {
        if (callEstablished || (entryStatus != -1)) {
            if (bottomView.getVisibility() == View.GONE) {
                setControlsHidden(false);
            } else {
                setControlsHidden(true);
            }
            startHideControlsTimer();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys adjust the call volume through SoundManager and still go on to the
            // default handling. Back is consumed here and does nothing.
            SoundManager.raiseCallVolume(audioManager);
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            SoundManager.lowerCallVolume(audioManager);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void bindGiftsPager(SendGiftsViewPager giftsPager, Context context) {
    }

    public float readScreenBrightness() {
        float value = 0.8f;
        try {
            // The setting is 0–255 and is turned into the 0–1 fraction the window expects. 128
            // gives about 0.50. If the setting is missing, 0.8 is returned.
            float systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            value = systemBrightness / 255.0f;
            Logger.d("亮度变化"+value);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;

    }
    /**
     * Runs on the main thread through the new Handler and re-applies the system brightness to this
     * window whenever it changes, for as long as the observer stays registered.
     */
    private ContentObserver mBrightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Logger.d("mBrightnessObserver"+selfChange);
            brightness = readScreenBrightness();
            ScreenHelper.setBrightness(CallVideoActivity.this, brightness);
        }
    };

    void sendCameraStateMessage(String s){
        try{
            // Sends this user's id and the "0"/"1" camera state to the current friend as a custom
            // message. The peer's CallVideoCameraEvent handler reads these values as userId and
            // camera_status. Results are only logged.
            CallVideoCamera callVideoCamear = new CallVideoCamera(UserSession.getUserid(),s);
            CustomMessage message = new CustomMessage(callVideoCamear);
            new ChatService(friendId, TIMConversationType.C2C).sendMessage(message, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleSent((ChatMessage)data);
                }

                public void handleSent(ChatMessage message) {
                    Log.i(TAG, "sendCamearCloseMsg onSuccess   "+s);
                }

                @Override
                public void onFail(int i, String msg) {
                    Log.i(TAG, "sendCamearCloseMsg onFail   "+s);
                }

            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
