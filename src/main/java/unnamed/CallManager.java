/*
 * Singleton that joins the app to the call SDK. initSdk2 and iLiveLogin set up the SDK, init
 * registers this object and an incoming-call listener, and makeCall2, acceptCall2, rejectCall2 and
 * endCall2 drive a call. The SDK callbacks onCallEstablish, onCallEnd, onMicEvent and onException
 * turn call events into ChatCallState posts on EventBus, start or stop ringing and the heartbeat
 * service, and clear recorded intercepts. The current call's id, peer, type and direction live in
 * fields here. The shared static missCallCount acts as the gate that answers busy to further
 * incoming calls. init must run before calls arrive, because it stores the context and registers
 * both listeners.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.bean.CallUserListBean;
import com.mm.michat.chat.model.AcceptCallNoUnread;
import com.mm.michat.chat.service.CallHeartService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.tencent.av.sdk.AVView;
import com.tencent.callsdk.ILVBCallMemberListener;
import com.tencent.callsdk.ILVCallConfig;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.callsdk.ILVIncomingListener;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.qalsdk.service.QalService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CallManager implements ILVBCallMemberListener, ILVCallListener {
    private static String TAG = CallManager.class.getSimpleName();
    private static CallManager instance = null;
    private ILVIncomingListener incomingListener;
    Context context;
    /**
     * Stored by makeCall2. The view callbacks read the method parameters of the same name, not
     * this field.
     */
    private float whiteningLevel = 0.0f;
    private float beautyLevel = 0.0f;
    /**
     * Peer of the current call, set by acceptCall2 and makeCall2. It is used for call records, the
     * heartbeat target and AcceptCallNoUnread.userId, and onCallEnd does not clear it.
     */
    private String friendid = "";
    /**
     * Target of the outgoing call. makeCall2 sets it; onCallEnd and endCall2 empty it.
     */
    private String hostId = "";
    /**
     * Id of the current call; a value of 0 or less means no call. It is set by the incoming
     * listener, onCallEstablish and the result of makeCall2, and it is the id that accept, reject
     * and end act on.
     */
    private int callId = 0;
    /**
     * Milliseconds to wait before posting end or accept-failure states through a Handler.
     */
    private int endDelay = 200;
    /**
     * -1 when idle, 0 after acceptCall2, 1 after makeCall2. Only 1 makes onCallEnd save a call
     * record and post CallEndEvent.
     */
    private int callDirection = -1;
    /**
     * The isVideo value given to makeCall2 or acceptCall2. 2 takes the video path and is saved as
     * record type 1000; any other value is saved as 1001.
     */
    private int callType;
    /**
     * Set by onException; nothing in this class resets it.
     */
    public static boolean exceptionFlag = false;
    /**
     * On foreground it clears flagTa, replays the last intercepted call, starts the keep-alive
     * timer when flagZ is set, and runs the accept cleanup. The replay happens only when
     * loginState is 1 or 2 if PushChannelSelector is enabled, and always otherwise. On background
     * it sets flagTa and stops media. Exceptions are caught so the listener's caller never sees
     * them.
     */
    public static ForegroundListener foregroundCallback = new ForegroundListener() {
        @Override
        public void onForegroundChanged(boolean isForeground) {
            Log.i(CallManager.TAG, "getForegroundCallback " + isForeground);
            EventBus.getDefault().post(new ForegroundEvent(isForeground));
            try {
                if (isForeground) {
                    MiChatApplication.flagTa = false;
                    if (PushChannelSelector.isEnabled()) {
                        if (MiChatApplication.loginState == 1 || MiChatApplication.loginState == 2) {
                            Log.i(CallManager.TAG, "reday start   showAcceptActivity");
                            CallInterceptor.acceptLastIntercept();
                        }
                    } else {
                        CallInterceptor.acceptLastIntercept();
                    }
                    if (MiChatApplication.flagZ) {
                        ImKeepAliveTimer.start();
                    }
                    CallAcceptCleanup.getInstance().cleanup();
                } else {
                    MiChatApplication.flagTa = true;
                    MediaUtil.getInstance().stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Set by hangUp and cleared when onCallEnd handles the current call.
     */
    private boolean busyFlag = false;

    private CallManager() {
    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * from each creating one.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    /**
     * Order of setup: channel mode, then SDK init, then the call manager with timeout 50 and
     * auto-busy, then the shared SdkEventHandler.
     */
    public synchronized void initSdk2(Context context) {
        ILiveSDK.getInstance().setChannelMode(CommonConstants.E_ChannelMode.E_ChannelIMSDK);
        ILiveSDK.getInstance().initSdk(context, 1400037725, 14619);
        ILVCallManager.getInstance().init(new ILVCallConfig().setTimeOut(50).setAutoBusy(true));
        ILiveSDK.getInstance().addEventHandler(SdkEventHandler.getInstance());
    }

    /**
     * Does nothing, and never invokes cb, when either argument is null. Capture mode 1 is set
     * before the login starts.
     */
    public static synchronized void iLiveLogin(String userName, String userSig, ILiveCallBack cb) {
        if (userName != null) {
            if (userSig != null) {
                ILiveSDK.getInstance().setCaptureMode(1);
                ILiveLoginManager.getInstance().iLiveLogin(userName, userSig, cb);
            }
        }
    }

    /**
     * Resets missCallCount, stores the context, then registers this object for call events and a
     * new listener for incoming calls.
     */
    public synchronized void init(Context context) {
        MiChatApplication.missCallCount = 0;
        this.context = context;
        this.incomingListener = new ILVIncomingListener() {
            @Override
            public void onNewIncomingCall(int id, int ctype, ILVIncomingNotification notification) {
                CallSession.callId = id;
                if (ctype == 1) {
                    CallSession.callType = 1001;
                } else {
                    CallSession.callType = 1000;
                }
                CallSession.incomingNotification = notification;
                Log.e(CallManager.TAG, "时间戳 = " + notification.getTimeStamp() + " call_status = " + MiChatApplication.missCallCount);
                Log.e(CallManager.TAG, "callId = " + id + "  userId " + notification.getSponsorId());
                DebugLog.d("ILiveSDKManager", "callId = " + id + "  userId " + notification.getSponsorId());
                CallInterceptor.recordIntercept(ctype, System.currentTimeMillis(), id, notification.getSponsorId(), notification.getUserInfo());
                if (notification != null) {
                    CallUserListBean model = new CallUserListBean();
                    model.setCallId(id);
                    model.setUserId(notification.getSponsorId());
                    MiChatApplication.callUserList.add(model);
                    // Example: the first call, id 7, sets missCallCount to 1 and callId to 7. A
                    // second notification with id 9 gets responseLineBusy(9), while a repeat of id
                    // 7 returns quietly. In both cases callId, ringing and vibration are left
                    // untouched.
                    if (MiChatApplication.missCallCount != 0) {
                        if (CallManager.this.callId != id) {
                            ILVCallManager.getInstance().responseLineBusy(id);
                            return;
                        }
                        return;
                    }
                    // Leaves the live room before the call screen opens, marking that the room was
                    // closed by a call.
                    if (LiveConstants.isInLiveRoom) {
                        Logger.d("ILiveSDKManager", "发送结束视频聊房间=" + ILiveRoomManager.getInstance().isEnterRoom());
                        LiveConstants.liveRoomClosedByCall = true;
                        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                    }
                    MiChatApplication.locationName = notification.getSponsorId();
                    if (1 == ctype) {
                        CallLauncher.acceptAudioCall(MiChatApplication.getInstance(), id, notification);
                        MiChatApplication.missCallCount = 1;
                    } else {
                        // Video calls are prepared and given role 0 before the accept screen
                        // starts; audio calls skip both.
                        CallPreparer.prepare();
                        CallSession.callRole = 0;
                        CallLauncher.acceptVideoCall(MiChatApplication.getInstance(), id, notification);
                        MiChatApplication.missCallCount = 2;
                    }
                }
                // Reached only when the call was not turned away as busy.
                CallManager.this.callId = id;
                int vibratorStatus = PreferenceStore.getSysSetting(PreferenceStore.newCallVibrator);
                if (vibratorStatus == 1) {
                    VibratorHelper.vibrate(true);
                }
                int soundStatus = PreferenceStore.getSysSetting(PreferenceStore.newCallVoice);
                if (soundStatus == 1) {
                    // Sound failures are ignored so that ringing problems cannot stop the incoming
                    // flow.
                    try {
                        SoundManager.stop();
                        SoundManager.play(SoundManager.CALLED_WAIT_RES);
                    } catch (Exception e) {
                    }
                }
            }
        };
        ILVCallManager.getInstance().addCallListener(this);
        ILVCallManager.getInstance().addIncomingListener(this.incomingListener);
    }

    @Override
    public void onCallEstablish(int callId) {
        Logger.d("onCallEstablish callId = " + callId);
        DebugLog.d(TAG, "onCallEstablish callId = " + callId);
        ChatCallState callState = new ChatCallState();
        callState.status = 3;
        callState.callid = callId;
        // Must come before startHeartService, which reads this.callId into the heartbeat's room
        // id.
        this.callId = callId;
        EventBus.getDefault().post(callState);
        stopRingtone();
        startHeartService();
        AcceptCallNoUnread.isAcceptOrReject = true;
        CallInterceptor.clearIntercepts();
    }

    /**
     * Errors are only printed, so callers go on with the rest of their cleanup.
     */
    public void stopRingtone() {
        try {
            SoundManager.stop();
            VibratorHelper.cancelVibration();
            Logger.d("stopSoundPool", "stopSoundPool");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallEnd(final int callId, int endResult, String endInfo) {
        DebugLog.d("ILIVESDKMANAGER", "onCallEnd--通话ID = " + callId + "--endResult = " + endResult + "---endInfo = " + endInfo);
        DebugLog.d(TAG, "onCallEnd->id: " + callId + "|" + endResult + "|" + endInfo);
        Logger.e(TAG, " mCallId = " + callId + " endResult = " + endResult + " endInfo = " + endInfo);
        // Emptied for any ended id, even one that is not the current call.
        this.hostId = "";
        final ChatCallState callState = new ChatCallState();
        callState.status = 4;
        callState.callid = callId;
        callState.ackNumber = endResult;
        if (this.callDirection == 1) {
            if (this.callType == 2) {
                CallDurationHolder.saveCallRecord(this.friendid, this.callDirection, callId, endResult, 1000, CallDurationHolder.mode, endInfo);
            } else {
                CallDurationHolder.saveCallRecord(this.friendid, this.callDirection, callId, endResult, 1001, CallDurationHolder.mode, endInfo);
            }
            EventBus.getDefault().post(new CallEndEvent(endResult, callId, endInfo));
        }
        if (callId == this.callId) {
            DebugLog.d(TAG, "callId  ==  cutcallid");
            // new Handler() uses the calling thread's Looper, so the end state is posted on that
            // thread endDelay (200) ms later, after the resets below have run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(callState);
                    DebugLog.d(CallManager.TAG, "55555555");
                }
            }, this.endDelay);
            // Resetting missCallCount reopens the gate, so the next incoming call is no longer
            // answered busy.
            MiChatApplication.missCallCount = 0;
            MiChatActivity.callState = 1000;
            stopRingtone();
            stopHeartService();
            this.callDirection = -1;
            this.busyFlag = false;
            resetCallState();
            DebugLog.d(TAG, "onCallEnd 4444444444");
        }
        // Seconds since the epoch, paired with the peer id of the call that ended.
        AcceptCallNoUnread.time = System.currentTimeMillis() / 1000;
        AcceptCallNoUnread.userId = this.friendid;
        CallInterceptor.clearIntercepts();
    }

    /**
     * Accepts the call whose id the incoming listener stored in the callId field. It returns -1
     * when that id is 0 or less or hostId is null or empty, and otherwise the SDK result, where 0
     * means accepted. callDirection becomes 0 even on the -1 path.
     */
    public int acceptCall2(int callId, String hostId, int isVideo, float beautyLevel, float whiteningLevel) {
        this.callDirection = 0;
        int accpet_no = -1;
        if (this.callId <= 0 || hostId == null || hostId.equals("")) {
            Logger.e(TAG, " start empty acceptCall mHostId = " + hostId + " mCallId = " + this.callId);
            DebugLog.d(TAG, "start empty  acceptCall mHostId = " + hostId + " mCallId = " + this.callId);
        } else {
            this.friendid = hostId;
            this.callType = isVideo;
            ILVCallOption option = (ILVCallOption) new ILVCallOption(hostId).callTips("情侣 来电").setMemberListener(this).imsupport(false).heartBeatInterval(0).setCallType(isVideo).setOnlineCall(false).controlRole("zhubo");
            // Video only: once the views are requested, beauty and whitening levels are applied
            // when the stored sex is "2".
            if (isVideo == 2) {
                option.setRequestViewLisenter(new ILiveRoomOption.onRequestViewListener() {
                    @Override
                    public void onComplete(String[] strings, AVView[] avViews, int count, int result, String errMsg) {
                        Logger.d("option--acceptCall-------errMsg" + errMsg);
                        String userGender = UserSession.getSex();
                        if (userGender != null && userGender.equals("2")) {
                            ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(beautyLevel);
                            ILiveSDK.getInstance().getAvVideoCtrl().inputWhiteningParam(whiteningLevel);
                        }
                    }
                });
            }
            // If acceptCall throws, the exception is swallowed and this 0 is returned.
            accpet_no = 0;
            try {
                accpet_no = ILVCallManager.getInstance().acceptCall(this.callId, option);
                // On a nonzero result, status 6 is posted after endDelay, vibration is cancelled
                // and the error code is reported.
                if (accpet_no != 0 && accpet_no == accpet_no) {
                    final ChatCallState callState = new ChatCallState();
                    callState.status = 6;
                    callState.callid = 0;
                    callState.ackNumber = 0;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(callState);
                            VibratorHelper.cancelVibration();
                        }
                    }, this.endDelay);
                    UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), hostId, String.valueOf(this.callId), "通话接听异常挂断  错误码=" + accpet_no, "6");
                }
                Logger.d("ILiveSDKManager", "ILVCallManager++acceptCall=" + accpet_no);
            } catch (Exception e) {
            }
            Logger.e(TAG, "acceptCall mHostId = " + hostId + " mCallId = " + this.callId + " accpet_no = " + accpet_no);
            DebugLog.d(TAG, "acceptCall mHostId = " + hostId + " mCallId = " + this.callId + " accpet_no = " + accpet_no);
        }
        return accpet_no;
    }

    /**
     * Ends the call first, then sets busyFlag; onCallEnd clears the flag when the current call's
     * end arrives.
     */
    public void hangUp(int callId) {
        endCall2(callId, false);
        this.busyFlag = true;
    }

    /**
     * Shared static lists are null-checked before clearing. The two events tell listeners to reset
     * call views and the live-room guide.
     */
    void resetCallState() {
        CallSession.getInstance().resetParam();
        if (CallSystemTipsBean.tips != null) {
            CallSystemTipsBean.tips.clear();
        }
        if (MiChatApplication.callUserList != null) {
            MiChatApplication.callUserList.clear();
        }
        if (MiChatApplication.outLineCallBeans != null) {
            MiChatApplication.outLineCallBeans.clear();
        }
        MiChatApplication.locationName = "";
        LiveConstants.takeTwoGuideShown = false;
        LiveConstants.takeTwoGuideClosed = false;
        EventBus.getDefault().post(new CallResetEvent());
        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.RESET_GUIDE));
    }

    /**
     * Ends the call held in the callId field after resetting missCallCount and hostId and stopping
     * the heartbeat and ringing. The id check afterwards only chooses which log line is written.
     */
    public void endCall2(int callId, boolean isCallEnd) {
        MiChatApplication.missCallCount = 0;
        this.hostId = "";
        stopHeartService();
        stopRingtone();
        ILVCallManager.getInstance().endCall(this.callId);
        if (this.callId <= 0) {
            Logger.e(TAG, " start empty endCall  mCallId = " + this.callId);
            DebugLog.d(TAG, "start empty  endCall  mCallId = " + this.callId);
        } else {
            Logger.e(TAG, " endCall  mCallId = " + this.callId);
            DebugLog.d(TAG, "endCall = " + this.callId);
        }
    }

    /**
     * Rejects the call in the callId field after resetting missCallCount and ringing; the
     * heartbeat is left alone. A callId of 0 or less only changes the log.
     */
    public void rejectCall2(int callId) {
        MiChatApplication.missCallCount = 0;
        stopRingtone();
        ILVCallManager.getInstance().rejectCall(this.callId);
        if (this.callId <= 0) {
            Logger.e(TAG, " start empty rejectCall  mCallId = " + this.callId);
            DebugLog.d(TAG, "start empty  rejectCall  mCallId = " + this.callId);
            return;
        }
        DebugLog.d(TAG, "rejectCall = " + this.callId);
    }

    /**
     * Parses the stored profile JSON and rebuilds it with six fields. Then it adds isMode "1" when
     * ismode equals IS_MODE_ON, or calledTips otherwise. A null parse result or any exception,
     * including a null ismode, returns custom unchanged.
     */
    String buildCustomParam(String custom, String ismode, String calledTips) {
        try {
            SendCallCustomParam param = SafeJsonParser.fromJson(custom, SendCallCustomParam.class);
            if (param != null) {
                JSONObject jb = new JSONObject();
                jb.put("charmvalue", param.charmvalue);
                jb.put("headpho", param.headpho);
                jb.put("nickname", param.nickname);
                jb.put("plutevalue", param.plutevalue);
                jb.put("sex", param.sex);
                jb.put("userid", param.userid);
                if (ismode.equals(LiveConstants.IS_MODE_ON)) {
                    jb.put("isMode", "1");
                } else {
                    jb.put("calledTips", calledTips);
                }
                return jb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return custom;
    }

    /**
     * Stores target, type, direction 1 and beauty levels before validating, so a null or empty
     * host still leaves them set and returns -1. Otherwise it returns the SDK's new call id. If
     * makeCall throws, callId keeps its previous value and that value is returned.
     */
    public int makeCall2(AudioManager mAudioManager, String mHostId, int isVideo, float beautyLevel, float whiteningLevel, String ismode, String calledTips) {
        this.hostId = mHostId;
        this.callType = isVideo;
        this.callDirection = 1;
        this.beautyLevel = beautyLevel;
        this.whiteningLevel = whiteningLevel;
        if (mHostId == null || mHostId.equals("")) {
            Logger.e(TAG, " start empty makeCall  mHostId = " + mHostId);
            DebugLog.d(TAG, "start empty  makeCall  mHostId = " + mHostId);
            return -1;
        } else {
            String custom_param = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.userInfoBySendCallTable, "");
            String custom_param2 = buildCustomParam(custom_param, ismode, calledTips);
            this.friendid = mHostId;
            // Set before dialling so that the incoming listener answers busy to other calls during
            // this one.
            MiChatApplication.missCallCount = 1;
            DebugLog.d(TAG, "sendCall mHostId " + mHostId);
            ILVCallOption mOption = (ILVCallOption) new ChatRoomCallOption(mHostId).setMemberListener(this).customParam(custom_param2).setCallType(isVideo).imsupport(false).heartBeatInterval(0).setOnlineCall(false).controlRole("zhubo");
            if (isVideo == 2) {
                mOption.setRequestViewLisenter(new ILiveRoomOption.onRequestViewListener() {
                    @Override
                    public void onComplete(String[] strings, AVView[] avViews, int count, int result, String errMsg) {
                        String userGender = UserSession.getSex();
                        if (userGender != null && userGender.equals("2")) {
                            ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(beautyLevel);
                            ILiveSDK.getInstance().getAvVideoCtrl().inputWhiteningParam(whiteningLevel);
                        }
                        Logger.d("option--acceptCall-------errMsg" + errMsg);
                    }
                });
            }
            // Plays the outgoing wait sound only when the sound setting is 1; a playback error is
            // logged and dialling goes on.
            int SoundStatus = PreferenceStore.getSysSetting(PreferenceStore.newCallVoice);
            if (SoundStatus == 1) {
                try {
                    SoundManager.stop();
                    SoundManager.play(SoundManager.CALL_WAIT_RES);
                } catch (Exception e) {
                    DebugLog.d(TAG, "makeCallSoundPool error---play--465");
                    e.printStackTrace();
                }
            }
            try {
                this.callId = ILVCallManager.getInstance().makeCall(mHostId, mOption);
            } catch (Exception e) {
            }
        }
        return this.callId;
    }

    /**
     * With chkSettings false it only switches the speakerphone. With true it applies the stored
     * mode for speaker-on or speaker-off. A stored route of 0 uses setSpeakerphoneOn; any other
     * route uses setForceUse(0, 1) or setForceUse(0, 0).
     */
    public void routeAudio(AudioManager audioManager, boolean enableSpeaker, boolean chkSettings) {
        if (chkSettings) {
            int openMode = PreferenceStore.getSysSetting(PreferenceStore.speakAudioModeConfType);
            int openRoute = PreferenceStore.getSysSetting(PreferenceStore.speakAudioRoute);
            int closeMode = PreferenceStore.getSysSetting(PreferenceStore.insideAudioModeConfType);
            int closeRoute = PreferenceStore.getSysSetting(PreferenceStore.insideAudioRoute);
            if (enableSpeaker) {
                if (audioManager.getMode() != openMode) {
                    audioManager.setMode(openMode);
                }
                if (openRoute == 0) {
                    audioManager.setSpeakerphoneOn(true);
                    return;
                } else {
                    setForceUse(0, 1);
                    return;
                }
            }
            if (audioManager.getMode() != closeMode) {
                audioManager.setMode(closeMode);
            }
            if (closeRoute == 0) {
                audioManager.setSpeakerphoneOn(false);
                return;
            } else {
                setForceUse(0, 0);
                return;
            }
        }
        if (enableSpeaker) {
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    // AudioSystem is a hidden API, so setForceUse is reached through reflection
    public static boolean setForceUse(int usage, int config) {
        // Returns true only when the invoke succeeds. Each lookup or invocation failure is printed
        // and returns false rather than throwing.
        try {
            Class<?> clsAudioSystem = Class.forName("android.media.AudioSystem");
            try {
                Method met = clsAudioSystem.getMethod("setForceUse", Integer.TYPE, Integer.TYPE);
                try {
                    met.invoke(null, Integer.valueOf(usage), Integer.valueOf(config));
                    return true;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return false;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return false;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    return false;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                return false;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return false;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCameraEvent(String id, boolean bEnable) {
        Logger.e(TAG, "[" + id + "] " + (bEnable ? "open" : "close") + " camera");
        DebugLog.d(TAG, "onCameraEvent bEnable = " + bEnable);
    }

    @Override
    public void onMicEvent(String id, boolean bEnable) {
        Logger.e(TAG, "[" + id + "] " + (bEnable ? "open" : "close") + " mic");
        DebugLog.d(TAG, " onMicEvent bEnable = " + bEnable);
        ChatCallState callState = new ChatCallState();
        callState.status = 5;
        callState.connected = bEnable;
        EventBus.getDefault().post(callState);
    }

    @Override
    public void onException(int exception_id, int errCode, String errMsg) {
        stopRingtone();
        Log.d(TAG, "onException errCode = " + errCode + " errMsg= " + errMsg);
        DebugLog.d(TAG, "onException errCode = " + errCode + " errMsg=" + errMsg);
        exceptionFlag = true;
        hangUp(this.callId);
        DebugLog.d(TAG, "通话异常挂断onException errCode = " + errCode + " errMsg=" + errMsg);
        UmengEventReporter.getInstance().reportEndCallResult(UserSession.getUserid(), "", String.valueOf(this.callId), "通话异常挂断---errCode" + errCode + "---errMsg" + errMsg, "8");
        if (errCode == 6205) {
            if (!QalService.inited) {
                DebugLog.d("ILIVESDKMANAGER", "通话异常挂断--错误码 = " + errCode + "---QalService未启动，调用方法启动");
                try {
                    // True when the device has been up for less than 300000 ms, that is 5 minutes.
                    QalService.sIsCreatedByAutoBoot = SystemClock.elapsedRealtime() < 300000;
                    Intent intent = new Intent(MiChatApplication.getInstance(), QalService.class);
                    MiChatApplication.getInstance().startService(intent);
                    return;
                } catch (RuntimeException e) {
                    Logger.e("startService RuntimeException:" + e.getMessage());
                    return;
                } catch (Exception e) {
                    Logger.e("startService exception:" + e.getMessage());
                    return;
                }
            }
            DebugLog.d("ILIVESDKMANAGER", "通话异常挂断--错误码 = " + errCode + "---QalService已经启动");
        }
    }

    /**
     * Packs the current callId, callType and friendid, with friendid as the single target, into
     * the service intent. onCallEstablish calls it after setting callId.
     */
    void startHeartService() {
        DebugLog.d(TAG, "开始发送自定义心跳--房间号=" + this.callId);
        Logger.d("startHeartService");
        Intent startHeartIntent = new Intent(MiChatApplication.getInstance(), CallHeartService.class);
        CallHeart heart = new CallHeart();
        heart.AVRoomID = this.callId;
        heart.CallType = this.callType;
        heart.friendid = this.friendid;
        heart.Targets.add(this.friendid);
        startHeartIntent.putExtra(CallHeartService.heartExtraKey, heart);
        MiChatApplication.getInstance().startService(startHeartIntent);
    }

    /**
     * Reached from both endCall2 and onCallEnd, so it can run twice for one call. Stopping a
     * service that isn't running is harmless on Android, and errors are logged.
     */
    public void stopHeartService() {
        try {
            DebugLog.d(TAG, "关闭发送自定义心跳--房间号=" + this.callId);
            Logger.d("stopHeartService");
            MiChatApplication.getInstance().stopService(new Intent(MiChatApplication.getInstance(), CallHeartService.class));
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
