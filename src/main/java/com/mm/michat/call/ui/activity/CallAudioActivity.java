/*
 * Runs the screen for a single voice call on top of CallBaseActivity. Before creation it sets up
 * the window, the audio mode, the light sensor, a brightness observer and two broadcast receivers.
 * initView then builds the center and bottom views and maps each bottom-bar operation (speaker,
 * mute, minimize, accept, hang up, reject, quick reply, gift) to call-manager calls. Call progress
 * arrives as EventBus events and one broadcast, which update the status text or end the call
 * through endCall, endCallQuietly, rejectCall or finish. Work from timers and delays goes through
 * mHandler by message code. Shared call state sits in static fields of CallBaseActivity,
 * CallSession and LiveConstants, which this screen both reads and writes.
 */
package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.app.Dialog;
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
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallBottomView;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.BottomPopup;
import unnamed.CallControl;
import unnamed.CallDurationHolder;
import unnamed.CallManager;
import unnamed.CallSession;
import unnamed.CallInterceptor;
import unnamed.ChatCallState;
import unnamed.ChatService;
import unnamed.ConfigFlags;
import unnamed.ConfirmDialog;
import unnamed.DataCallback;
import unnamed.DebugLog;
import unnamed.EventCallback;
import unnamed.FlagHolder;
import unnamed.FloatPermissionManager;
import unnamed.GiftApi;
import unnamed.GiftConstants;
import unnamed.GiftEvents;
import unnamed.SafeJsonParser;
import unnamed.Logger;
import unnamed.MessageParser;
import unnamed.OperationListener;
import unnamed.OtherUserInfoDb;
import unnamed.ActivityNavigator;
import unnamed.PermissionCallback;
import unnamed.PreferenceStore;
import unnamed.QuickReplyMessage;
import unnamed.ScreenHelper;
import unnamed.ScreenUtil;
import unnamed.AppConstants;
import unnamed.SingleButtonDialog;
import unnamed.SoundManager;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SwitchHolder;
import unnamed.ToastUtil;
import unnamed.UmengEventReporter;
import unnamed.UrlSchemeHandler;
import unnamed.UserSession;
import unnamed.AudioFocusHelper;
import unnamed.AudienceTakeTwoPlayEvent;
import unnamed.CallEvent;
import unnamed.ChatMessageEvent;
import unnamed.CallReleaseEvent;
import unnamed.CallUiListener;
import unnamed.OutLineCallEvent;
import unnamed.LiveCloseEvent;
import unnamed.RoundAllCornersTransform;
import unnamed.AppLauncher;

// ============================================================================
// 语音通话Activity — 在CallBaseActivity基础上实现语音通话UI
// ============================================================================
public class CallAudioActivity extends CallBaseActivity
        implements SensorEventListener, CallUiListener {

    private static final String TAG = CallAudioActivity.class.getSimpleName();
    /**
     * Public and static, so whichever instance last ran setupAudioManager owns the value every
     * reader sees. It is assigned in beforeCreate, before initView calls isWiredHeadsetOn on it,
     * and onDestroy uses it to put back the saved mode.
     */
    public static AudioManager audioManager = null;

    private AVRootView avRootView;
    private ImageView backgroundImage;
    private CallAudioCenterView centerView;
    private CallBottomView bottomView;

    private SendGiftsViewPager giftPager;
    private GiftsListsInfo giftsInfo;
    private BottomPopup giftPopup;
    /**
     * Fetches the gift list from the server in loadGiftList; results replace giftsInfo and are
     * pushed into giftPager.
     */
    private GiftApi giftApi = new GiftApi();

    /**
     * Built in initView for a one-to-one conversation with hostId; only sendQuickReply sends
     * through it.
     */
    private ChatService callMessageSender;

    private Handler uiHandler = new Handler();

    /**
     * Read from the "isCall" extra, with -1 when that extra is absent. It picks the order of the
     * two user IDs given to the event reporter: our ID comes first on the caller side, the
     * friend's ID first on the callee side.
     */
    private int callDirection = -1; // 1=主叫, 0=被叫
    boolean isClosing = false;
    /**
     * Set right after finish() in rejectCall, endCall and endCallQuietly, and cleared again in
     * onDestroy.
     */
    boolean isFinishRequested = false;
    /**
     * Becomes true in onCallEstablished. It is passed as the last argument of routeAudio, and in
     * onCallEnded it keeps an unanswered call from being recorded as missed once it had connected.
     */
    boolean isCallEstablished = false;
    private String selectedQuickReply;
    /**
     * Audio mode captured before this screen switches to a call mode; onDestroy writes it back.
     */
    int originalAudioMode = 0;
    /**
     * Ticks once a second while a caller waits for the IM login. Its TimerTask runs on the timer's
     * own thread, so it posts to mHandler instead of touching views.
     */
    Timer loginWaitTimer = null;
    /**
     * Number of one-second ticks left before the login wait gives up; cancelLoginWaitTimer puts it
     * back to 8 so the next wait starts from full.
     */
    int loginWaitCountdown = 8;
    /**
     * -1 means a fresh entry into the call. Any other value takes the restore path in initView,
     * where refreshCallView and restoreAudioRoute run instead of the first-entry layout, and
     * onDestroy then leaves CallSession.callEnded alone.
     */
    private int entryStatus = -1; // -1=新进入通话
    MessageChangeReceiver messageReceiver;
    private BroadcastReceiver headsetReceiver;
    AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private BottomPopup popupWindow;
    /**
     * Parsed by Gson from makeUserInfo, or from acceptUserInfo when that is empty; it stays null
     * when both are empty, and the first-entry views null-check it before reading headpho.
     */
    private SendCallCustomParam callParam;
    /**
     * Compared against 3 * 60 * 1000 = 180000 ms in endCall and endCallQuietly; only above that
     * does a not-yet-followed friend get the follow dialog.
     */
    private long callDurationMillis = 0L;
    /**
     * Compared with elapsed whole seconds in the CallEvent handler; reaching it with
     * CallSession.callEnded false only writes an error log.
     */
    private int maxSilentSeconds = 45;
    /**
     * Empty string means no friend is known yet; gift data is bound to giftPager only when this is
     * non-empty.
     */
    String friendId = "";
    boolean isDestroyedFlag = false;
    /**
     * Set when the user accepts; a Hangup tap less than 2000 ms later is ignored. Left at 0 on the
     * caller side, so there the difference is the whole current time and hang-up is never blocked.
     */
    long acceptTimeMillis = 0;
    /**
     * Longest call the caller side allows, in seconds, from the "maxCallTime" extra or
     * MiChatActivity.defaultCallDuration; the CallEvent handler ends the call once elapsed seconds
     * reach it.
     */
    int maxCallSeconds;
    private int audioMode = 0;
    /**
     * Keeps the Accept operation to one run per screen even if the button is tapped again;
     * onDestroy resets it.
     */
    private boolean hasAccepted = false;
    /**
     * Both strings come from the intent and are passed unchanged into makeCall2 when this side
     * dials.
     */
    private String inMode = "";
    private String calledTips = "";
    /**
     * "calledTips" value taken from whichever user-info JSON filled callParam; shown under the
     * invitation only on the callee's first-entry layout when non-empty.
     */
    private String calledTipsText = "";
    /**
     * Set to 1 when float-window permission is granted from the permission flow, so the next
     * onResume can open the floating window and reset it to 0.
     */
    private int pendingFloatWindow = 0; // 0=无, 1=悬浮窗待启
    private final int maxRetries = 3;
    private boolean isLiveTakeTwo = false;
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature throws once content has been added, so both window calls come
        // before super.beforeCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
        // 防止息屏、禁用锁屏
        ScreenHelper.disableKeyguard2();
        ScreenHelper.keepScreenOn(this);

        // Follows the system brightness setting; brightnessObserver re-reads and re-applies it
        // whenever the setting changes, and onDestroy unregisters it.
        this.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness"), true, brightnessObserver);
        // getScreenBrightness maps the 0–255 setting to 0–1, e.g. 204 / 255 = 0.8, which
        // setBrightness then applies to this window.
        this.brightness = getScreenBrightness();   //获取系统亮度
        ScreenHelper.setBrightness(this, brightness);  //设置当前亮度

        // 消息类型接收
        registerMessageReceiver();
        // Both receivers are registered here and unregistered in onDestroy, so a broadcast can
        // reach the activity only while it exists.
        registerHeadsetReceiver();
        // 音频管理
        setupAudioManager();

        // 注册光线传感器
        registerSensor();

    }

    /**
     * Must run before initView, which queries the headset state and routes audio through the
     * static audioManager assigned here.
     */
    private void setupAudioManager() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Captured before the mode is changed so onDestroy can restore what the device used before
        // the call.
        originalAudioMode = audioManager.getMode();
        Logger.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode-----" + audioManager.getMode());
        // MODE_IN_COMMUNICATION only exists from API 11, so older systems fall back to
        // MODE_IN_CALL; the same check is repeated wherever the mode is re-applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        // Volume keys now act on the voice-call stream instead of ringer or media while this
        // screen is in front.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    private SensorManager sensorManager;
    private float brightness = 0.8f;
    /**
     * Registers this activity for light readings at normal rate; onSensorChanged dims or restores
     * the window brightness from them, and onDestroy unregisters the listener.
     */
    void registerSensor(){
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor mLight = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        sensorManager.registerListener(this, mLight, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /*
        注册消息类型
         */
    void registerMessageReceiver() {
        // Listens for one app-defined action; MessageChangeReceiver decides from the userId extra
        // whether the current call must end.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("callStateAction131");
        messageReceiver = new MessageChangeReceiver();

        registerReceiver(messageReceiver, intentFilter);
    }


    /**
     * unregisterReceiver throws when the receiver is not registered, so the call is wrapped and
     * any exception is only printed.
     */
    void unregisterMessageReceiver(){
        try {
            if (messageReceiver!=null) {
                unregisterReceiver(messageReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ends the call from outside the screen: when the broadcast's userId equals the static hostId,
     * it rejects activeCallId, stops the duration timer and closes the screen. Broadcasts for any
     * other user, or with no userId, only log.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String userId = intent.getStringExtra("userId");
            // The null check comes first so a broadcast without the extra does not throw on
            // equals.
            if (userId!=null&&userId.equals(CallBaseActivity.hostId)) {
                CallManager.getInstance().rejectCall2(CallBaseActivity.activeCallId);
                CallSession.getInstance().stopDurationTimer();
                finish();

            }
            Log.i(TAG, "onReceive boardcast");
        }
    }

    void registerHeadsetReceiver() {
        // The receiver is given this activity, which implements CallUiListener and so exposes
        // setMode to it.
        headsetReceiver = new HeadsetReceiver(this);
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(this.headsetReceiver, headsetFilter);
    }

    /**
     * Skips the call when registration never created a receiver.
     */
    void unregisterHeadsetReceiver() {
        if (headsetReceiver!=null){
            unregisterReceiver(headsetReceiver);
        }

    }

    @Override
    public void setMode(int mode) {
        Log.i(TAG, "callback = " + mode);
        audioMode = mode;
        if (audioMode == 1){
            callControl.setSpeakerEnable(false);
            if (ILiveSDK.getInstance().getAvAudioCtrl()!=null){
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
            }

            CallManager.getInstance().routeAudio(audioManager, false, isCallEstablished);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
        }else{
            callControl.setSpeakerEnable(true);
            if (ILiveSDK.getInstance().getAvAudioCtrl()!=null){
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
            }
            CallManager.getInstance().routeAudio(audioManager, true, isCallEstablished);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_audio;
    }

    @Override
    protected void getIntentData() {
        // The base class reads its extras first; the fields below then override or add to them.
        super.getIntentData();
        Intent intent = getIntent();
        // Call type defaults to 1 when the starter passes no "CallType" extra.
        mCallType = intent.getIntExtra("CallType", 1);
        callDirection = intent.getIntExtra("isCall", -1);
        Log.i(TAG, "getIntentData isCall = " + callDirection);
        maxCallSeconds = intent.getIntExtra("maxCallTime", MiChatActivity.defaultCallDuration);
        friendId = intent.getStringExtra("FriendID");
        entryStatus = intent.getIntExtra("entryStatus", -1);
        inMode = intent.getStringExtra("inmode");
        calledTips = intent.getStringExtra("calledTips");
        // Copied into the static CallSession.callDirection so code outside this activity can see
        // which side of the call this device is.
        CallSession.callDirection = callDirection;
        DebugLog.d(TAG, "getIntentData");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binds after super.onCreate so the layout already exists. EventBus
        // registration lets the @Subscribe handlers below receive events until onDestroy
        // unregisters them.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * True only when the text parses as a JSON object with an "isMode" key, e.g. {"isMode":0}
     * gives true; bad JSON or any other exception yields false.
     */
    boolean hasModeField(String mMakeUserInfo) {
        boolean res = false;
        try {
            JSONObject jsonObject = new JSONObject(mMakeUserInfo);

            if (jsonObject.has("isMode")) {
                res = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }

    /*
    解析提示语被叫方
     */
    String parseCalledTips(String tipsModeInfo) {
        // Returns the "calledTips" string, e.g. {"calledTips":"hi"} gives "hi". A missing key,
        // unparsable text or any exception gives "".
        String res = "";
        try {
            JSONObject jsonObject = new JSONObject(tipsModeInfo);
            if (jsonObject.has("calledTips")) {
                res = jsonObject.getString("calledTips");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }

    @Override
    protected void initView() {
        // Fills the views and wires the controls. For a fresh caller it also starts dialing or the
        // login wait, and outside a live room it initialises the AV view.
        super.initView();
        // The listener only logs each focus change; it does not pause or change audio.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int agr) {

                switch (agr) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        Logger.d("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + agr);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        Logger.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + agr);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        Logger.d("视频页面说话", "focusChange 失去焦点== " + agr);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        Logger.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + agr);
                        break;

                    default:
                        break;
                }

            }
        };
        // The listener is attached before the focus request so changes triggered by the request
        // itself are delivered to it.
        AudioFocusHelper.getInstance().setAudioFocusChangeListener(audioFocusListener);
        AudioFocusHelper.getInstance().requestFocusWithHint(2);
        Gson gson = new Gson();
        giftPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        giftAnimation = new ChatGiftAnimation(this);
        // hostId comes from the base class; quick replies go to this one-to-one conversation.
        callMessageSender = new ChatService(hostId,TIMConversationType.C2C);
        // makeUserInfo, filled on the calling side, is preferred. Otherwise acceptUserInfo is
        // parsed and the other user's profile for friendId is queried. With both empty, callParam
        // stays null and calledTipsText stays "".
        if (!StringUtils.isEmpty(this.makeUserInfo)) {
                this.callParam = (SendCallCustomParam) gson.fromJson(this.makeUserInfo, SendCallCustomParam.class);
                calledTipsText = parseCalledTips(makeUserInfo);

        } else {
            if (!StringUtils.isEmpty(this.acceptUserInfo)) {
                    this.callParam = (SendCallCustomParam) gson.fromJson(this.acceptUserInfo, SendCallCustomParam.class);
                    calledTipsText = parseCalledTips(acceptUserInfo);
                    OtherUserInfoDb.queryOtherUserInfo(friendId);

            }
        }
        avRootView = findViewById(R.id.av_root_view);
        backgroundImage = findViewById(R.id.iv_bgheadpho);
        centerView = findViewById(R.id.callAudioCenterView);
        bottomView = findViewById(R.id.callBottomView);
        // One CallControl wraps the AV view and is shared by the control panel and the accept view
        // below, so both act on the same speaker and mic state.
        this.callControl = new CallControl(avRootView);
        // On first entry an activeCallId of 0 selects the caller layout with the control panel and
        // "connecting" text. A non-zero ID selects the callee layout with the accept buttons, the
        // invitation text and the optional tips.
        if (entryStatus == -1) {
            if (activeCallId == 0) {
                bottomView.showControlPanel();
                bottomView.setBeautyVisible(2);
                centerView.setCallStatus("正在接通中，请耐心等待...");
                centerView.showCustomParam(this.callParam);
                // Without a head photo URL the default background is loaded. With one, the same
                // drawable serves as placeholder while loading and as fallback on error; both use
                // RoundAllCornersTransform with arguments 6 and 3 here, and 8 and 3 on the callee
                // side.
                if (callParam != null && !StringUtils.isEmpty(callParam.headpho)) {

                    Glide.with(this).load(this.callParam.headpho).dontAnimate().error(R.drawable.callvideo_headpho).bitmapTransform(new RoundAllCornersTransform(this, 6, 3)).placeholder(R.drawable.callvideo_headpho).into(backgroundImage);

                } else {
                    Glide.with(this).load(R.drawable.login_bg2).dontAnimate().bitmapTransform(new RoundAllCornersTransform(this, 6, 3)).into(backgroundImage);
                }

            } else {
                bottomView.showAcceptView();
                bottomView.setBeautyVisible(2);
                centerView.setCallStatus("正在邀请您进行语音聊天~");
                centerView.showCustomParam(this.callParam);
                if (!StringUtils.isEmpty(calledTipsText)) {
                    centerView.setCallTips(calledTipsText);
                }
                if (callParam != null && !StringUtils.isEmpty(callParam.headpho)) {
                    Glide.with(this).load(this.callParam.headpho).dontAnimate().error(R.drawable.callvideo_headpho).bitmapTransform(new RoundAllCornersTransform(this, 8, 3)).placeholder(R.drawable.callvideo_headpho).into(backgroundImage);
                } else {
                    Glide.with(this).load(R.drawable.login_bg2).dontAnimate().bitmapTransform(new RoundAllCornersTransform(this, 8, 3)).into(backgroundImage);
                }


            }

        } else {
            // Returning to a running call: the views are refilled and the saved speaker and mic
            // choices re-applied, without new status text.
            this.refreshCallView();
            this.restoreAudioRoute();
        }
        // Runs on every path, after restoreAudioRoute as well, so the final route depends on the
        // wired headset. With no headset the speaker goes on and audioMode becomes 1; with a
        // headset the speaker goes off and audioMode becomes 0.
        if (!audioManager.isWiredHeadsetOn()) {
            callControl.setSpeakerEnable(true);
            audioMode = 1;
            if (ILiveSDK.getInstance().getAvAudioCtrl()!=null){
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
            }
            CallManager.getInstance().routeAudio(audioManager, true, isCallEstablished);
            this.bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
        }else{
            audioMode = 0;
            callControl.setSpeakerEnable(false);
            if (ILiveSDK.getInstance().getAvAudioCtrl()!=null){
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
            }
            CallManager.getInstance().routeAudio(audioManager, false, isCallEstablished);
            bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
        }

        // Both panels must hold the CallControl before the listener below can act through it.
        bottomView.setCallControl(this.callControl);
        bottomView.acceptView.setCallControl(this.callControl);
        // 底部操作栏回调
        bottomView.setOnControlListener(new OperationListener() {
            @Override
            public void onOperation(OperationType flag) {
                // Each bottom-bar operation arrives here; values not named below do nothing.
                switch (flag) {
                    case LoudSpeaker:
                        // Flips speaker state from the CallControl's current value.
                        // CallSession.readyToCall stores the choice, and restoreAudioRoute reads
                        // it back when the screen is reopened.
                        if (callControl.isSpeakerEnable()) {
                            callControl.setSpeakerEnable(false);
                            CallSession.readyToCall = false;
                            if (ILiveSDK.getInstance().getAvAudioCtrl()!=null){
                                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                            }
                            CallManager.getInstance().routeAudio(audioManager, false, isCallEstablished);
                        } else {
                            callControl.setSpeakerEnable(true);
                            CallSession.readyToCall = true;
                            if (ILiveSDK.getInstance().getAvAudioCtrl()!=null){
                                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                            }
                            CallManager.getInstance().routeAudio(audioManager, true, isCallEstablished);
                        }

                        break;
                    case Muted:
                        // micEnabled is stored into CallSession.callEstablished after the toggle.
                        // restoreAudioRoute later sets micEnabled to the opposite of that stored
                        // value and calls toggleMic once more.
                        callControl.toggleMic();
                        CallSession.callEstablished = callControl.micEnabled;
                        break;
                    case Packup:
                        minimizeVoiceCall();
                        break;
                    case Accept:
                        // The hasAccepted guard makes a second tap do nothing.
                        if (!hasAccepted) {
                            // Inside a live room the room is first closed through a LiveCloseEvent
                            // and liveRoomClosedByCall is set. The accept itself then runs from
                            // mHandler message 7 via startCallAfterInit, which clears the flag
                            // again. isLiveTakeTwo picks which close type the event carries.
                            if (LiveConstants.isInLiveRoom) {

                                Logger.d("ILiveSDKManager", "isLiveTakeTwoing=" + ILiveRoomManager.getInstance().isEnterRoom());
                                LiveConstants.liveRoomClosedByCall = true;
                                if (isLiveTakeTwo) {
                                    UmengEventReporter.getInstance().reportEvent(UmengEventReporter.liveTakeTwoVideoAcceptEvent);
                                    EventBus.getDefault().post(new LiveCloseEvent(friendId, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.LIVE));
                                } else {
                                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                                }

                                // Posting to mHandler makes the accept run on a later main-loop
                                // pass, after the close event has been handled on this pass.
                                mHandler.sendEmptyMessage(7);


                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                } else {
                                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                                }
                                // Starting the 2000 ms window in which Hangup taps are ignored;
                                // e.g. a tap 1500 ms after accepting does nothing.
                                acceptTimeMillis = System.currentTimeMillis();
                                acceptCall();
                                // Cleared once the user has accepted; the same pair of calls
                                // appears in startCallAfterInit.
                                CallInterceptor.clearIntercepts();

                            }
                            hasAccepted = true;


                        }

                        break;
                    case Hangup:
                        // e.g. accepted at t, tapped at t + 2500 ms: 2500 > 2000, so the call ends
                        // and is reported with reason code "4". The ID order follows
                        // callDirection, and nothing is reported when it is -1.
                        if (System.currentTimeMillis() - acceptTimeMillis > 2 * 1000) {
                            endCall();
                            DebugLog.d(TAG, "用户主动手动挂断");
                            if (callDirection == 1) {
                                UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(CallBaseActivity.activeCallId), "用户主动手动挂断", "4");

                            }else if (callDirection == 0){
                                UmengEventReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(CallBaseActivity.activeCallId), "用户主动手动挂断", "4");

                            }
                        }

                        break;
                    case Reject:
                        // Ends the incoming call without sending any message; QuickReply below
                        // sends a text first.
                        rejectCall();
                        break;
                    case QuickReply:
                        // Texts come from the "refusemessage" preference store with built-in
                        // defaults, so the three sheet items are never empty strings unless saved
                        // that way.
                        final PreferenceStore refuseMessage = new PreferenceStore("refusemessage");
                        final String refuseone = refuseMessage.getString("refuseone", "现在不方便接电话");
                        final String refusetwo = refuseMessage.getString("refusetwo", "请半小时后再打来");
                        final String refusethree = refuseMessage.getString("refusethree", "亲爱的 先送我礼物哦~");

                        // The items are added in order, and this listener maps which = 1, 2, 3 to
                        // the first, second and third text; any other value sends nothing.
                        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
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
                                    default:
                                        break;
                                }

                            }
                        };

                        // Back and cancel do not close the sheet, but a touch outside does,
                        // leaving the call ringing.
                        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(CallAudioActivity.this)
                                .builder()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .setTitleColor(Color.parseColor("#333333"))
                                .addSheetItem(refuseone, ActionSheetDialog.SheetItemColor.BLAK,
                                        listener)
                                .addSheetItem(refusetwo, ActionSheetDialog.SheetItemColor.BLAK,
                                        listener)
                                .addSheetItem(refusethree, ActionSheetDialog.SheetItemColor.BLAK,
                                        listener);
                        actionSheetDialog.show();

                        break;
                    case SendGift:
                        // isDestroyed exists only from API 17, hence the version check; a
                        // finishing or destroyed screen opens no popup.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (CallAudioActivity.this.isFinishing() || CallAudioActivity.this.isDestroyed())) {
                            break;
                        }
                        setupGiftPager(giftPager, CallAudioActivity.this);
                        // Integer pixels: (screen width - 32dp) / 4 * 3 + 61dp. On a 1080 px
                        // screen at density 3 this is (1080 - 96) / 4 = 246, times 3 = 738, plus
                        // 183 = 921 px.
                        int height = (ScreenUtil.getScreenWidth(CallAudioActivity.this) - ScreenUtil.dpToPx(CallAudioActivity.this, 32)) / 4 * 3 + ScreenUtil.dpToPx(CallAudioActivity.this, 61);
                        giftPopup = new BottomPopup.PopupBuilder(CallAudioActivity.this)
                                .setSize(ScreenUtil.getScreenWidth(CallAudioActivity.this), height)
                                .setContentView(giftPager)
                                .setFocusable(false)
                                .setBackgroundAlpha(0.7f)
                                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        Log.e("TAG", "onDismiss");
                                    }
                                })
                                .build()
                                .showAtLocation(backgroundImage, Gravity.BOTTOM, 0, 0);
                        // The pager is filled only when both a friend ID and a gift list exist;
                        // otherwise it opens with whatever loadGiftList already set.
                        if (!friendId.equals("") && giftsInfo != null) {
                            giftPager.setData(giftsInfo, friendId, GiftConstants.giftSource);
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        // 判断是否是主叫
        if (callDirection == 1 && entryStatus == -1) {
            // 已登录IM直接发起呼叫，否则等待登录
            if (MiChatApplication.isLoginOk) {
                // Only a fresh caller dials. When IM login is done it dials at once; otherwise
                // startLoginWaitTimer polls and later sends message 5 or 6.
                startCallSession();
            } else {
                startLoginWaitTimer();
            }
        }
        // Outside a live room the AV view is set up here, at once when ConfigFlags.debugEnabled is
        // set, otherwise 2000 ms later through message 4. Inside a room startCallAfterInit does it
        // just before accepting.
        if (!LiveConstants.isInLiveRoom) {
            if (ConfigFlags.debugEnabled) {
                avRootView.setAutoOrientation(false);
                ILVCallManager.getInstance().initAvView(avRootView);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(4);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Accept path used after leaving a live room. It re-finds and initialises the AV view, pauses
     * 100 ms on the calling thread, re-applies the call audio mode, accepts, then clears
     * liveRoomClosedByCall. Any exception is printed and the accept is skipped.
     */
    void startCallAfterInit(){
        try {
            avRootView = findViewById(R.id.av_root_view);
            avRootView.setAutoOrientation(false);

            avRootView.setLocalFullScreen(true);

            ILVCallManager.getInstance().initAvView(avRootView);
            try {
                Thread.sleep(100);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            acceptTimeMillis = System.currentTimeMillis();
            acceptCall();
            CallInterceptor.clearIntercepts();
            LiveConstants.liveRoomClosedByCall = false;

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Gift data is loaded once per creation; the server copy then replaces the cached one.
        super.initData();
        // 加载礼物列表
        loadGiftList();
    }

    /**
     * 刷新通话界面，用于恢复
     */
    void refreshCallView() {
        // Repaints the restored screen with the same two layouts as first entry, minus the status
        // text, then resets the control panel. Any exception in here is caught and only printed.
        try {
            if (activeCallId == 0) {
                bottomView.setBeautyVisible(2);
                centerView.showCustomParam(this.callParam);
                if (!StringUtils.isEmpty(callParam.headpho)) {
                    Glide.with(this).load(this.callParam.headpho).dontAnimate().error(R.drawable.callvideo_headpho).bitmapTransform(new RoundAllCornersTransform(this, 6, 3)).placeholder(R.drawable.callvideo_headpho).into(backgroundImage);

                } else {
                    Glide.with(this).load(R.drawable.login_bg2).dontAnimate().bitmapTransform(new RoundAllCornersTransform(this, 6, 3)).into(backgroundImage);
                }

            } else {
                centerView.showCustomParam(this.callParam);
                bottomView.setBeautyVisible(2);
                if (callParam != null && !StringUtils.isEmpty(callParam.headpho)) {
                    Glide.with(this).load(callParam.headpho).dontAnimate().error(R.drawable.callvideo_headpho).bitmapTransform(new RoundAllCornersTransform(this, 8, 3)).placeholder(R.drawable.callvideo_headpho).into(backgroundImage);
                } else {
                    Glide.with(this).load(R.drawable.login_bg2).dontAnimate().bitmapTransform(new RoundAllCornersTransform(this, 8, 3)).into(backgroundImage);
                }

            }
            bottomView.resetControlPanel();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 恢复音频路由
     */
    void restoreAudioRoute() {
        // readyToCall holds the last speaker choice from the LoudSpeaker operation. routeAudio
        // gets true as its last argument because a restored call is treated as already connected.
        if (CallSession.readyToCall == true) {
            callControl.setSpeakerEnable(true);
            if (ILiveSDK.getInstance().getAvAudioCtrl()!=null){
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
            }
            CallManager.getInstance().routeAudio(audioManager, true, true);
            this.bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
        } else {
            callControl.setSpeakerEnable(false);

            if (ILiveSDK.getInstance().getAvAudioCtrl()!=null){
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
            }
            CallManager.getInstance().routeAudio(audioManager, false, true);
            this.bottomView.loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
        }
        // callEstablished holds micEnabled as it was after the last Muted toggle; the opposite is
        // written here and the toggle at the end brings the CallControl back through toggleMic.
        if (CallSession.callEstablished == true) {
            callControl.micEnabled = false;
            bottomView.mutedView.setImageResource(R.drawable.ic_call_mute_selected);
        } else {
            callControl.micEnabled = true;
            bottomView.mutedView.setImageResource(R.drawable.ic_call_mute_nomal);
        }
        callControl.toggleMic();
    }

    /**
     * Shows the cached list first, then asks the server. A success replaces giftsInfo and rebinds
     * the pager when a friend is known; a failure keeps the cached list.
     */
    private void loadGiftList() {
        PreferenceStore systemSettingStore = new PreferenceStore(AppConstants.systemSettingTable);
        // The cache key is GIFT_LIST joined with the list type, and an empty cached string is
        // handed to the parser unchanged.
        giftsInfo = GiftsListsInfo.PaseJsonData(systemSettingStore.getString(AppConstants.Keys.GIFT_LIST + GiftConstants.giftListType, ""));
        // 从本地缓存加载礼物列表（如果有）
        if (giftsInfo != null && !friendId.equals("")) {
            giftPager.setData(giftsInfo, friendId, GiftConstants.giftSource);
        }

        // 从服务器同步礼物列表
        giftApi.getGiftsList("0", GiftConstants.giftListType, friendId, new DataCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                // onSuccess delegates to onLoaded so both share one update path.
                this.onLoaded(data);
            }

            public void onLoaded(GiftsListsInfo newGiftsInfo) {
                giftsInfo = newGiftsInfo;
                if (!friendId.equals("")) {
                    giftPager.setData(giftsInfo, friendId, GiftConstants.giftSource);
                }
            }

            @Override
            public void onFail(int code, String error) {
            }

        });
    }

    private void startCallSession() {
        // Dials at most once: a non-zero activeCallId or an empty callNumbers list returns at
        // once. Only the first number is called.
        if (activeCallId != 0) return;
        if (callNumbers.size() < 1) return;

        String remoteId = callNumbers.get(0);
        // makeCall2 returns the new call ID, or -1 on failure.
        activeCallId = CallManager.getInstance().makeCall2(audioManager, remoteId, mCallType, 0, 0, inMode, calledTips);
        // On -1 the failure is reported with reason code "2" and a toast shown. endCallQuietly
        // then hangs up by room ID, because activeCallId now holds -1.
        if (activeCallId == -1) {
            UmengEventReporter.getInstance().reportSendCallFailed();
            ToastUtil.showToast("通话异常，请重试");

            DebugLog.d(TAG, "通话异常");
            if (callDirection == 1) {
                UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(activeCallId), "通话异常", "2");

            }else if (callDirection == 0){
                UmengEventReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(activeCallId), "通话异常", "2");
            }
            endCallQuietly();
        }
    }

    protected void acceptCall() {
        // Ringtone stops and the panel switches to call controls before the SDK accept, so the UI
        // changes even while the accept is pending.
        CallManager.getInstance().stopRingtone();
        centerView.setCallStatus("正在接通中，请耐心等待...");
        bottomView.resetControlPanel();
        // 正在直播间中则先退出房间再接听
        if (!ILiveRoomManager.getInstance().isEnterRoom()) {
            Logger.d("ILiveSDKManager", "ILiveRoomManager没有在房间中=" + ILiveRoomManager.getInstance().isEnterRoom());
            CallManager.getInstance().acceptCall2(activeCallId, hostId, mCallType, 0, 0);

        } else {
            Logger.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=" + ILiveRoomManager.getInstance().isEnterRoom());
            LiveConstants.liveRoomClosedByCall = true;
            EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));

            ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {

                    Logger.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出成功然后接听" + data.toString());
                    CallManager.getInstance().acceptCall2(activeCallId, hostId, mCallType, 0, 0);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                    Logger.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出失败 s=" + module + "---i=" + errCode + "---s1=" + errMsg);
                    CallManager.getInstance().acceptCall2(activeCallId, hostId, mCallType, 0, 0);
                }
            });

        }

        // Logged right after the accept or quit request is sent; with the room path the accept
        // itself has not run yet.
        DebugLog.d(TAG, "acceptCall mHostId = " + hostId + " mCallId = " + activeCallId);

    }

    protected void rejectCall() {
        // The reject goes out and the duration timer stops before finish; isFinishRequested is set
        // after finish() because finish only schedules closing.
        CallManager.getInstance().rejectCall2(activeCallId);
        CallSession.getInstance().stopDurationTimer();
        finish();
        isFinishRequested = true;
    }

    // ========================================================================
    // 事件处理
    // ========================================================================

    public void onCallEstablished(int callId) {
        // Runs for ChatCallState status 3. It re-applies the call audio mode, asks for microphone
        // permission, and records the connected call ID in three static places: activeCallId,
        // MiChatActivity.callRoomId as text, and CallSession.callId. Then it starts the duration
        // timer and audio capture.
        Logger.e(TAG, "onCallEstablish->0:" + avRootView.getViewByIndex(0).getIdentifier() + "/" + avRootView.getViewByIndex(1).getIdentifier());
        EventBus.getDefault().post(new AudienceTakeTwoPlayEvent());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        // 6.0 系统要求，需要申请 RECORD_AUDIO 权限
        requestRecordPermission();
        // From here Hangup reports and onCallEnded treat the call as connected, so a later remote
        // end is not recorded as missed.
        this.isCallEstablished = true;
        CallAudioActivity.activeCallId = callId;
        MiChatActivity.callRoomId = String.valueOf(activeCallId);
        CallSession.callId = activeCallId;
        Log.i(TAG, "关闭播放等待铃声");

        // 重置控制面板
        this.bottomView.resetControlPanel();
        CallSession.getInstance().startDurationTimer();
        CallSession.getInstance().startAudioCapture();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    try {
                        final ConfirmDialog confirmDialog = new ConfirmDialog(this).builder();
                        confirmDialog.setTitle("麦克风没有声音");
                        confirmDialog.setMessage("请打开手机设置中" + this.getResources().getString(R.string.appname) + "的录音权限");
                        confirmDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UrlSchemeHandler.handleUrl("in://power?type=sound", CallAudioActivity.this);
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

                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 请求录音权限
     */

    private void requestRecordPermission() {
        // Runtime permissions exist only from API 23. The list holds only what is still missing,
        // and no request is made when nothing is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> needRequestPermList = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (needRequestPermList.size() > 0) {
                String[] needRequestPerms = new String[needRequestPermList.size()];
                requestPermissions(needRequestPermList.toArray(needRequestPerms), 3);
            }
        }
    }

    /**
     * Hangs up by activeCallId and shows the follow dialog when the call ran over 180000 ms and
     * the friend is not followed. It then stops the duration timer, tears down the ILive call
     * manager, closes the screen and posts SwitchHolder(true).
     */
    protected void endCall() {

        CallManager.getInstance().hangUp(activeCallId);
        if (callDurationMillis > 3 * 60 * 1000) {
            if (!OtherUserInfoDb.isFollowed(friendId)) {
                ActivityNavigator.showFollowDialog(friendId);
            }
        }

            CallSession.getInstance().stopDurationTimer();
            ILVCallManager.getInstance().onDestory();
            finish();
            isFinishRequested = true;
            EventBus.getDefault().post(new SwitchHolder(true));


    }

    /**
     * Same as endCall except that it hangs up by the ILive room ID and does not tear down the call
     * manager; startCallSession uses it when makeCall2 returned -1.
     */
    protected void endCallQuietly() {
        CallManager.getInstance().hangUp(ILiveRoomManager.getInstance().getRoomId());

        if (callDurationMillis > 3 * 60 * 1000) {
            if (!OtherUserInfoDb.isFollowed(friendId)) {
                ActivityNavigator.showFollowDialog(friendId);
            }
        }

        CallSession.getInstance().stopDurationTimer();
        finish();
        isFinishRequested = true;
        EventBus.getDefault().post(new SwitchHolder(true));

    }

    /*
       挂断远端呼叫
        */
    public void onCallEnded(int callId, int ackId) {
        Log.e("XDBG_END", "onCallEnd->id: " + callId + "|" + ackId);
        DebugLog.d(TAG, "onCallEnd->id: " + callId + "|" + ackId);
        // The caller side always stops the timer and closes. On the callee side, when callUserList
        // holds more than one entry, the last is removed and the screen stays, e.g. size 2 drops
        // index 1. Otherwise the timer stops and the screen closes, first recording 1001 through
        // recordMissedCall when the call never connected and the remote side cancelled or it timed
        // out.
        if (callDirection == 1) {
            CallSession.getInstance().stopDurationTimer();
            finish();
        }
        if (callDirection == 0) {
            int callSize = MiChatApplication.callUserList.size();
            Log.i(TAG, "callUserListBean size = " + callSize);
            if (callSize > 1) {
                MiChatApplication.callUserList.remove(callSize - 1);
                DebugLog.d(TAG, "onRemoteCallEnd->33333333");
            } else {
                CallSession.getInstance().stopDurationTimer();
                DebugLog.d(TAG, "onRemoteCallEnd->id111111");
                if (!isCallEstablished && (ackId == ILVCallManager.END_SPONSOR_CANCEL || ackId == ILVCallManager.END_TIMEOUT)) {
                    recordMissedCall(1001);
                }
                finish();
                DebugLog.d(TAG, "onRemoteCallEnd->22222222");

            }
        }

    }

    /**
     * Parses the JSON text into a CallSystemTipsBean and hands the result to showSystemTips.
     */
    void showSystemTipsJson(String tipsBean) {
        CallSystemTipsBean callSystemTipsBean = SafeJsonParser.fromJson(tipsBean, CallSystemTipsBean.class);
        showSystemTips(callSystemTipsBean);
    }

    void showSystemTips(CallSystemTipsBean callSystemTipsBean) {
        // Does nothing for a null bean or an empty data list; otherwise only the last entry is
        // displayed.
        if (callSystemTipsBean == null) {

        } else {

            int dml2 = callSystemTipsBean.getData().size();
            if (dml2 == 0) {

            } else {


                Drawable tipsDrawable = null;
                // "joke" and "notice" use white text with their own icons and "error" uses red;
                // each type string is compared in turn, with no else.
                if (callSystemTipsBean.getData().get(dml2 - 1).getType().equals("joke")) {

                    tipsDrawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_1);
                    centerView.audioSystemTipsText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
                }

                if (callSystemTipsBean.getData().get(dml2 - 1).getType().equals("error")) {

                    tipsDrawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_2);
                    centerView.audioSystemTipsText.setTextColor(Color.rgb(0xff, 0x00, 0x00));
                }


                if (callSystemTipsBean.getData().get(dml2 - 1).getType().equals("notice")) {

                    tipsDrawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_3);
                    centerView.audioSystemTipsText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
                }

                // The icon is drawn 60 by 54 px left of the text with 10 px padding.
                tipsDrawable.setBounds(0, 0, 60, 54);
                centerView.audioSystemTipsText.setVisibility(View.VISIBLE);

                centerView.audioSystemTipsText.setCompoundDrawablePadding(10);
                centerView.audioSystemTipsText.setCompoundDrawables(tipsDrawable, null, null, null);
                centerView.audioSystemTipsText.setText(callSystemTipsBean.getData().get(dml2 - 1).content);

            }
        }

    }
    /*
   最小化语音页
    */

    void minimizeVoiceCall() {
        // With overlay permission the floating window starts at once. Otherwise a grant sets
        // pendingFloatWindow and shows a notification, and onResume opens the window. Any
        // exception only shows a toast.
        try {
            if (FloatPermissionManager.getInstance().checkPermission(this)) {
                startFloatWindow();
            } else {
                FloatPermissionManager.getInstance().requestPermission(this, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        pendingFloatWindow = 1;

                        CallSession.getInstance().showNotification("语音最小化,点击继续");

                    }

                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("语音最小化不支持此设备");
        }
    }

    /**
     * Starts the floating window service from the application context and passes 1001 under
     * CallSession.callTypeKey. It marks CallSession.inCall so onResume and onPause stop driving
     * the ILive call manager, then closes this screen; the call continues in the service.
     */
    public void startFloatWindow() {
        try {
            Intent startIntent = new Intent(MiChatApplication.getInstance(), FloatVideoWindowService.class);
            startIntent.putExtra(CallSession.callTypeKey, 1001);
            MiChatApplication.getInstance().startService(startIntent);
            CallSession.inCall = true;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("语音最小化不支持此设备");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        // Volume keys adjust the call volume through SoundManager and still reach super.onKeyDown,
        // since they do not return here.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            SoundManager.raiseCallVolume(this.audioManager);

        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            SoundManager.lowerCallVolume(this.audioManager);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here, so the system back action does not run from this key press.
            return (true);
        }
        return super.onKeyDown(keyCode, event);

    }

    // ========================================================================
    // 传感器处理
    // ========================================================================

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy changes are only logged.
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Values below 1.0 from the light sensor dim the window, and anything at or above 1.0
        // restores the saved brightness; e.g. 0.5 dims, 1.0 restores.
        Log.i(TAG, "onSensorChanged");
        // 光线传感器
        if (sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT) {
            if (sensorEvent.values[0] >= 1.0) {

                ScreenHelper.setBrightness(this, brightness);  //设置当前亮度


            } else {
                ScreenHelper.setDimBrightness(this);
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs; the new intent is not read, so the screen keeps the extras it started with.
        DebugLog.d(TAG, "audio onNewIntent");
    }

    @Override
    protected void onResume() {
        // While the call lives in the floating window (CallSession.inCall), the ILive call manager
        // is not resumed from here.
        if (!CallSession.inCall) {
            ILVCallManager.getInstance().onResume();
        }
        DebugLog.d(TAG, "onResume");

        try {
            // Handles a float-window grant made while the screen was away. pendingFloatWindow goes
            // back to 0 whether or not permission now checks out, so this runs once per grant.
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

        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        // The ILive call manager is not paused while CallSession.inCall is set. The gift popup is
        // dismissed so it does not stay over other screens.
        if (!CallSession.inCall) {
            ILVCallManager.getInstance().onPause();
        }

        Log.i(TAG, "onPause");
        DebugLog.d(TAG, "onPause");
        if (giftPopup != null)
            giftPopup.dismiss();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Nothing beyond the base behaviour.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // CallReleaseEvent is posted while this activity is still registered, then it unregisters.
        // Every receiver, observer, sensor listener and timer from creation is released, the saved
        // audio mode restored, and the app launched again if AppLauncher reports it not running.
        hasAccepted = false;
        EventBus.getDefault().post(new CallReleaseEvent());
        EventBus.getDefault().unregister(this);
        isCallEstablished = false;

        // callEnded is reset only after a fresh entry; a restored screen leaves it as it was.
        if (entryStatus == -1) {
            CallSession.callEnded = false;
        }

        isClosing = false;
        isFinishRequested = false;
        cancelLoginWaitTimer();
        DebugLog.d(TAG, "mediaPlayer audio release");
        CallManager.getInstance().stopRingtone();
        ScreenHelper.releaseWakeLock();

        if (giftPopup != null)
            giftPopup.dismiss();

        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        getContentResolver().unregisterContentObserver(brightnessObserver);

        unregisterHeadsetReceiver();
        isDestroyedFlag = false;
        unregisterMessageReceiver();
        audioFocusListener = null;
        AudioFocusHelper.getInstance().destroyFocus();
        // Restores the mode saved in setupAudioManager through the static manager.
        audioManager.setMode(originalAudioMode);
        if (!AppLauncher.isRunning(MiChatApplication.getInstance())) {
            AppLauncher.launch(this.getApplicationContext());
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only asks CallManager to hang up; this method itself neither finishes nor reports.
        CallManager.getInstance().hangUp(activeCallId);
    }

    public void startLoginWaitTimer() {
        // Cancelling first also resets the countdown to 8. Ticks start 100 ms after scheduling and
        // repeat every 1000 ms, decrementing before they check.
        cancelLoginWaitTimer();
        loginWaitTimer = new Timer();
        loginWaitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                loginWaitCountdown--;
                Log.i(TAG, "waitLoginIMTimeout = " + loginWaitCountdown + " isLoginOk = " + MiChatApplication.isLoginOk);

                // e.g. login seen on the third tick: the count is 5 > 0, so message 5 dials on the
                // main thread and the timer stops. The eighth tick, about 7.1 s after start,
                // brings the count to 0 and sends message 6 for the error dialog. Login first seen
                // on that tick is not acted on.
                if (loginWaitCountdown > 0 && MiChatApplication.isLoginOk) {
                    mHandler.sendEmptyMessage(5);
                    cancelLoginWaitTimer();
                }
                if (loginWaitCountdown <= 0) {
                    cancelLoginWaitTimer();
                    mHandler.sendEmptyMessage(6);
                }
            }
        }, 100, 1000);
    }



    private void setupGiftPager(SendGiftsViewPager giftPager, Context context) {

    }

    private void bindQuickReplyButtons(View popupView, final Context context) {
        final RoundButton rbQuick1 = popupView.findViewById(R.id.rb_quick1);
        final RoundButton rbQuick2 = popupView.findViewById(R.id.rb_quick2);
        final RoundButton rbQuick3 = popupView.findViewById(R.id.rb_quick3);

        ImageButton ibClose = popupView.findViewById(R.id.ib_close);
        PreferenceStore refuseMessage = new PreferenceStore("refusemessage");
        rbQuick1.setText(refuseMessage.getString("refuseone", "现在不方便接电话"));
        rbQuick2.setText(refuseMessage.getString("refusetwo", "请半小时后再打来"));
        rbQuick3.setText(refuseMessage.getString("refusethree", "亲爱的 先送我礼物哦~"));
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rb_quick1:
                        selectedQuickReply = rbQuick1.getText().toString();
                        sendQuickReply(selectedQuickReply);
                        break;
                    case R.id.rb_quick2:
                        selectedQuickReply = rbQuick2.getText().toString();
                        sendQuickReply(selectedQuickReply);

                        break;
                    case R.id.rb_quick3:
                        selectedQuickReply = rbQuick3.getText().toString();
                        sendQuickReply(selectedQuickReply);

                        break;
                }
            }
        };

        rbQuick1.setOnClickListener(clickListener);
        rbQuick2.setOnClickListener(clickListener);
        rbQuick3.setOnClickListener(clickListener);
        ibClose.setOnClickListener(clickListener);
    }

    /**
     * Sends the chosen text as a QuickReplyMessage with 1, then rejects the call from the
     * callback. Success and failure both reject, so the call ends after the send finishes either
     * way.
     */
    protected void sendQuickReply(final String message) {
        // 先发消息再拒绝
        callMessageSender.sendMessage(new QuickReplyMessage(message,1), new DataCallback<ChatMessage>() {
            public void onSent(ChatMessage sentMessage) {
                Logger.d(sentMessage);

                rejectCall();

            }

            @Override
            public void onSuccess(ChatMessage data) {
                this.onSent(data);


            }

            @Override
            public void onFail(int code, String message) {
                Logger.d(message);
                rejectCall();

            }
        });

    }


    /**
     * 通话状态变化
     * @param data 状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatCallState data) {
        Log.i(TAG, "onEventBus TIMCallStateEvent");
        DebugLog.d(TAG, "TIMCallStateEvent data = " + data.status);

        if (data.status == 3) {

            onCallEstablished(data.callid);
        } else if (data.status == 4) {
            // 正常挂断
            onCallEnded(data.callid, data.ackNumber);
        } else if (data.status == 5) {
        } else if (data.status == 6) {
            //异常挂断
            ToastUtil.showToast("对方已挂断");
            endCall();
            DebugLog.d(TAG, "通话接听异常挂断");
            if (callDirection == 1) {
                UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(activeCallId), "通话接听异常挂断", "6");

            }else if (callDirection == 0){
                UmengEventReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(activeCallId), "通话接听异常挂断", "6");
            }
            finish();

        }
    }
    /*
    聊天消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatMessageEvent chatMessageEvent) {
        // Events reaching a finishing or destroyed screen are dropped. Only messages whose sender
        // equals friendId are handled, so a null or empty friendId matches nothing from real
        // senders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (CallAudioActivity.this.isFinishing() || CallAudioActivity.this.isDestroyed())) {


        } else {
            ChatMessage chatMessage = chatMessageEvent.getChatMessage();
            if (chatMessage != null && (chatMessage.getSender().equals(friendId))) {
                Log.i(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + chatMessage.getSender());
                DebugLog.d(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + chatMessage.getSender());
                // MessageParser turns the message description into a type; 1001 ends the call and
                // reports reason code "7".
                int userAction = MessageParser.parseMessageType(chatMessage.getDesc());
                if (userAction == 1001) {
                    Logger.i(TAG, "onEventBus1 userAction =  " + userAction);
                    DebugLog.d(TAG, "onEventBus  userAction = " + userAction);
                    this.endCall();
                    DebugLog.d(TAG, "收到通话时长消息挂断");
                    if (callDirection == 1) {
                        UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(activeCallId), "收到通话时长消息挂断", "7");

                    }else if (callDirection == 0){
                        UmengEventReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(activeCallId), "收到通话时长消息挂断", "7");
                    }

                } else {
                    try {
                        // The element count check keeps getElement(1), the second element, in
                        // range. Only received text whose second element is custom with
                        // description "1" opens the dialog, and both of its buttons end the call.
                        if (chatMessage.getMessageType().equals(ChatMessage.MessageType.RECEIVE_TEXT) && chatMessage.getMessage().getElementCount() > 1) {
                            Logger.d("callaudio chatMessage", "chatMessage" + chatMessage.getMessage().getElement(1));

                            if (chatMessage.getMessage().getElement(1).getType().equals(TIMElemType.Custom)) {
                                String chatType = ((TIMCustomElem) chatMessage.getMessage().getElement(1)).getDesc();

                                if (!StringUtils.isEmpty(chatType)) {
                                    if (chatType.equals("1")) {
                                        ConfirmDialog confirmDialog = new ConfirmDialog(this).builder();
                                        confirmDialog.setTitle("对方暂时不方便接听~");
                                        confirmDialog.setMessage(chatMessage.getDesc());
                                        confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                endCall();

                                            }
                                        });
                                        confirmDialog.setNegativeButton("关闭", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                endCall();
                                            }
                                        });
                                        confirmDialog.show();

                                    } else {

                                    }

                                } else {

                                }

                            } else {


                            }

                        } else {

                        }

                    } catch (Exception e) {
                        // Any exception while reading the message elements is logged and the
                        // message ignored.
                        Logger.d(e.getMessage());

                    }
                }

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallEvent callEvent) {
        // Type 3 carries elapsed milliseconds, which drive the status text and the caller's time
        // limit; type 1 and other types do nothing here.
        Log.i(TAG, "CallEvent " + callEvent.type + " callEvent time =" + callEvent.time);
        if (callEvent.type == 1) {
        } else if (callEvent.type == 3) {
            long time_ = callEvent.time;
            // Both branches format the same way, so the one-hour split changes nothing shown.
            if (time_ >= 3600 * 1000) {
                CallDurationHolder.durationText = StringUtils.formatDuration((int) time_);
            } else {
                CallDurationHolder.durationText = StringUtils.formatDuration((int) time_);
            }

            centerView.setCallStatus("通话时长:" + CallDurationHolder.durationText);
            if (!(CallSession.callEnded) && time_ / 1000 >= maxSilentSeconds) {
                Logger.e(TAG, "TimerRunnable endcall timer = " + time_ / 1000);

            }
            // Caller side only, e.g. a limit of 600 s with time 600500 ms gives 600 >= 600:
            // message 2 ends the call, and the duration timer and call timeout stop so no further
            // ticks arrive.
            if (callDirection == 1 && (time_ / 1000) >= maxCallSeconds) {
                Log.i(TAG, "超过最大单次通话时长： " + time_);
                mHandler.sendEmptyMessage(2);
                CallSession.getInstance().stopDurationTimer();
                CallSession.getInstance().stopCallTimeout();

            }
        }
    }

    /*
    礼物
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(GiftEvents.GiftAnimationEvent giftEvent) {
        // The gift view is added to the content when it is not yet attached, and playGift is called
        // both right away and again after layout.
        giftAnimation.setGiftResource(giftEvent.getBitmap());
        // code 1 from the animation triggers removeGiftView.
        giftAnimation.callback = new EventCallback() {
            @Override
            public void onEvent(int code, Object data) {
                if (code == 1) {
                    removeGiftView();
                }
            }

        };

        giftAnimation.post(new Runnable() {
            @Override
            public void run() {
                giftAnimation.playGift(true);
            }
        });
        // addContentView throws for a view that already has a parent, so a view already added by
        // an earlier gift event is reused as is.
        if (giftAnimation.getParent() == null) {
            addContentView(giftAnimation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        giftAnimation.playGift(true);

    }

    /*
    通话心跳
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FlagHolder callHeartEvent) {
        // A heartbeat with flag true sets CallSession.callEnded and resets callTimeout to
        // callTimeoutSeconds, so the countdown kept in CallSession starts again from full. A null
        // event or a false flag changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (CallAudioActivity.this.isFinishing() || CallAudioActivity.this.isDestroyed())) {


        } else {
            if (callHeartEvent != null) {
                if (callHeartEvent.getFlag()) {
                    //收到心跳报文更新当前时间
                    CallSession.callEnded = true;
                    CallSession.callTimeout = CallSession.callTimeoutSeconds;
                    if (CallSession.heartbeatTimer == null) {

                    }
                }

            }
        }
    }

    /*
    通话内系统消息
    */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallSystemTipsBean callSystemTipsBean) {

        // Dropped when the screen is finishing or destroyed; any exception from rendering the tip
        // is printed, so a bad tip does not reach the event bus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (CallAudioActivity.this.isFinishing() || CallAudioActivity.this.isDestroyed())) {


        } else {
            if (callSystemTipsBean != null) {
                try {

                    showSystemTips(callSystemTipsBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
   当前账号离线
    */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(OutLineCallEvent outLineCallEvent) {
        // Hangs up the current call when the offline notice names the host of this call; notices
        // for other users do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (CallAudioActivity.this.isFinishing() || CallAudioActivity.this.isDestroyed())) {


        } else {
            Log.d(TAG, "OutLineCallEvent ");
            if (outLineCallEvent != null) {
                Log.d(TAG, "onEventBus OutLineCallEvent = " + outLineCallEvent.userId);

                if (outLineCallEvent.userId.equals(CallAudioActivity.this.hostId)) {
                    CallManager.getInstance().hangUp(CallAudioActivity.this.activeCallId);
                }
            }
        }

    }
    private void removeGiftView() {
    }

    /**
     * The Handler is built when the activity object is constructed, so onChange runs on that
     * thread and can touch the window.
     */
    private ContentObserver brightnessObserver = new ContentObserver(
            new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Logger.d("mBrightnessObserver" + selfChange);

            brightness = getScreenBrightness();
            ScreenHelper.setBrightness(CallAudioActivity.this, brightness);  //设置当前亮度
        }
    };
    /**
     * Converts the 0–255 system setting to 0–1, e.g. 128 / 255 ≈ 0.502. When the setting cannot be
     * found, 0.8 is returned.
     */
    public float getScreenBrightness() {
        float value = 0.8f;
        try {
            value = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS) / 255f;
            Logger.d("亮度变化" + value);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Created with the constructing thread's looper, so timer-thread and delayed posts run their
     * work on the UI thread. Code 4 sets up the AV view, 5 dials, 6 shows the login-timeout
     * dialog, 7 accepts after a live room. 1 ends through endCall2 with reason code "3", 3 ends
     * plainly, and 2 is the over-time end with reason code "5".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    avRootView.setAutoOrientation(false);
                    ILVCallManager.getInstance().initAvView(avRootView);
                    break;
                case 1:
                    CallManager.getInstance().endCall2(activeCallId, true);
                    DebugLog.d(TAG, "通话心跳超时挂断2");
                    if (callDirection == 1) {
                        UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(activeCallId), "通话心跳超时挂断2", "3");

                    }else if (callDirection == 0){
                        UmengEventReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(activeCallId), "通话心跳超时挂断2", "3");
                    }
                    break;
                case 3:
                    endCall();
                    break;
                case 2:
                    endCall();
                    DebugLog.d(TAG, "超过最大时间挂断,挂断方" + UserSession.getUserid());
                    if (callDirection == 1) {
                        UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(activeCallId), "超过最大时间挂断", "5");

                    }else if (callDirection == 0){
                        UmengEventReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(activeCallId), "超过最大时间挂断", "5");
                    }
                    endCall();
                    break;
                case 5:
                    startCallSession();
                    break;
                case 6:
                    //登录IM超时
                    Log.i(TAG, "callErrorTips");

                    showCallErrorDialog(CallAudioActivity.this, "系统提示", "网络异常，请稍后再拨!");
                    break;
                case 7:
                    startCallAfterInit();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * The dialog's single button dismisses it, ends the call and reports reason code "1"; the
     * title passed in overrides the dialog's own.
     */
    void showCallErrorDialog(Context context, String title, String content) {

        SingleButtonDialog singleButtonDialog = new SingleButtonDialog(context, R.style.CustomOnlyButtonDialog, content, new SingleButtonDialog.OnSingleButtonClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                endCall();
                DebugLog.d(TAG, "主叫未登录问题挂断");
                if (callDirection == 1) {
                    UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(activeCallId), "主叫未登录问题挂断", "1");
                }else if (callDirection == 0){
                    UmengEventReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(activeCallId), "主叫未登录问题挂断", "1");
                }

            }
        });
        singleButtonDialog.setDialogTitle(title).setContent(content).show();
    }

    /**
     * Does nothing when no timer exists. Timer.cancel may be called from inside the timer's own
     * task, which the tick does; the countdown goes back to 8 for the next wait.
     */
    public void cancelLoginWaitTimer() {
        try {
            if (loginWaitTimer != null) {
                loginWaitTimer.cancel();
                loginWaitCountdown = 8;
                loginWaitTimer = null;
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }
}
