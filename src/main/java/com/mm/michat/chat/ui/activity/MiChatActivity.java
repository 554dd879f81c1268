/*
 * Runs a one-to-one chat screen: it loads the peer's profile and message history, sends text,
 * voice, image, video, location and gift messages, and keeps the list in step with send results
 * and incoming events. Lifecycle callbacks build the views and adapter first, then load data.
 * EventBus handlers then update the shared ChatAdapter as messages arrive or change state. Several
 * static fields (instance, wake lock, audio manager, call status fields) are shared with other
 * code. They are set while the chat is open and reset in releaseResources, which destroyOnce runs
 * exactly once from either onPause while finishing or onDestroy. Voice input uses two recorder
 * paths, chosen by whether the peer's profile allows voice upload.
 */
package com.mm.michat.chat.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.bean.XiaoMishuMsgBean;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.ui.emoticons.MichatMoreGridView;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.ui.emoticons.SendPicGridView;
import com.mm.michat.chat.ui.emoticons.SimpleQqGridView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.chat.ui.widget.VoiceSendingView;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.widget.marqueeview.MarqueeView;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.SessionListFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.message.ResendMessage;
import com.mm.michat.message.RevokeMessage;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.FileUtil;
import com.tencent.TIMConversationType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Continuation;
import unnamed.DemandPhotoDialog;
import unnamed.ChatAdapter;
import unnamed.CallLauncher;
import unnamed.CallUiListener;
import unnamed.TextConfirmDialog;
import unnamed.DebugLog;
import android.support.v4.app.FragmentManager;
import unnamed.ChatImageLoader;
import unnamed.HintDialogHelper;
import unnamed.ForegroundTracker;
import unnamed.PictureResultParser;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.UnreadUserAdapter;
import unnamed.CallCheckResult;
import unnamed.VoiceMessage;
import unnamed.CancelMessageEvent;
import unnamed.ChatMessageEvent;
import unnamed.ConversationRemovedEvent;
import unnamed.ChatCloseEvent;
import unnamed.RefreshSessionEvent;
import unnamed.CustomCallRecordEvent;
import unnamed.DemandPhotoEvent;
import unnamed.ReadReceiptEvent;
import unnamed.SendGiftMessageEvent;
import unnamed.SendGiftsEvent;
import unnamed.VoiceDownloadEvent;
import unnamed.ChatService;
import unnamed.FollowRequest;
import unnamed.FuncType;
import unnamed.FuncItem;
import unnamed.TextFormatUtil;
import unnamed.ContentMessage;
import unnamed.InputListener;
import unnamed.AppConstants;
import unnamed.UrlSchemeHandler;
import unnamed.DataCallback;
import unnamed.GiftConstants;
import unnamed.ActivityLifecycleHelper;
import unnamed.ImagePicker;
import unnamed.OtherUserInfoDb;
import unnamed.UserKeyInfo;
import unnamed.InterceptBindEvent;
import unnamed.ActivityNavigator;
import unnamed.RefreshInfoEvent;
import unnamed.GiftApi;
import unnamed.LiveCloseEvent;
import unnamed.UserSession;
import unnamed.MessageSendStatusEvent;
import unnamed.ChatMessageSender;
import unnamed.ChatMessageTable;
import unnamed.ChatListCache;
import unnamed.ChatMessageBean;
import unnamed.MessageTypes;
import unnamed.ChatMessageHelper;
import unnamed.MessageStatus;
import unnamed.PageRouter;
import unnamed.ImageUrls;
import unnamed.BlacklistEvent;
import unnamed.UserInfoApi;
import unnamed.VoiceRecogManager;
import unnamed.FileUploadService;
import unnamed.AudioFocusHelper;
import unnamed.CallSession;
import unnamed.AvatarLoader;
import unnamed.CopyHelper;
import unnamed.ScreenUtil;
import unnamed.SafeJsonParser;
import unnamed.CameraCapture;
import unnamed.MessageParser;
import unnamed.MediaUtil;
import unnamed.PcmAudioPlayer;
import unnamed.SoundManager;
import unnamed.LoadingDialogUtils;
import unnamed.VoiceRecorder;
import unnamed.SystemVoiceRecorder;
import unnamed.PreferenceStore;
import unnamed.VideoMessageSender;
import unnamed.VoiceMessageSender;
import unnamed.StringUtils;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UmengEventReporter;
import unnamed.ChatPageState;
import unnamed.CallDurationHolder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaskExecutor;

/**
 * Also implements SensorEventListener to switch audio output by the proximity sensor,
 * CallUiListener for setMode, and FuncLayout.OnFuncKeyBoardListener so the list scrolls when the
 * input panel opens.
 */
public class MiChatActivity extends GiftBaseActivity implements SensorEventListener, CallUiListener, FuncLayout.OnFuncKeyBoardListener {
    private static final String TAG = MiChatActivity.class.getSimpleName();
    public static final String EXTRA_PERSONAL_INFO = "personal_info";
    public static final String EXTRA_DEFAULT_MSG = "default_msg";
    public static final String EXTRA_CONVERSATION_INDEX = "Conversation_index";
    /**
     * Static so the camera result (request code 200) can read the capture target after the camera
     * activity returns; it is assigned by code outside this class.
     */
    public static Uri photoUri;
    public static long lastTimestamp = 0L;
    /**
     * Fetches the gift list from the network in loadGiftsData.
     */
    private GiftApi giftRepository = new GiftApi();
    private long startTimestamp = 0L;

    @BindView(R.id.msg_listview)
    public MessageListView msg_listview;
    @BindView(R.id.layout_top_unread)
    public LinearLayout layout_top_unread;
    @BindView(R.id.iv_headbg)
    public ImageView ivHeadbg;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_more)
    public ImageView Iv_more;
    @BindView(R.id.iv_follow)
    public ImageView Iv_follow;
    @BindView(R.id.tv_frienddetail)
    public TextView tvFrienddetail;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.voiceSendingView)
    public VoiceSendingView voiceSendingView;
    @BindView(R.id.ek_bar)
    public QqEmoticonsKeyBoard ekBar;
    @BindView(R.id.ll_loading_more)
    public LinearLayout ll_loading_more;
    @BindView(R.id.ll_warncontent)
    public RelativeLayout llWarncontent;
    @BindView(R.id.mqv_warntext)
    public MarqueeView tvWarntext;
    @BindView(R.id.ll_hintcontent)
    public RelativeLayout llHintcontent;
    @BindView(R.id.txt_follow_tips)
    public TextView txt_follow_tips;
    /**
     * The peer's identity, read from the intent in getIntentData; almost every method reads
     * friendInfoParam.userid and assumes it is present.
     */
    private OtherUserInfoReqParam friendInfoParam;
    /**
     * Starts as an empty parameter object and is replaced by the cached or fetched profile in
     * loadUserInfo; follow and blacklist state are read from and written back to its isfollow and
     * isblack fields.
     */
    OtherUserInfoReqParam userInfo = new OtherUserInfoReqParam();

    @BindView(R.id.titlebar)
    public RelativeLayout rltitlebar;
    /**
     * Database row for the peer's cached profile; RefreshOtherUserInfo writes the updated JSON
     * back into it so the 30-minute cache reflects friendliness changes.
     */
    OtherUserModel cachedUser = null;
    /**
     * Guard flag for destroyOnce, so releaseResources runs once even though both onPause and
     * onDestroy may call it.
     */
    private boolean destroyed = false;
    private SensorManager sensorManager;
    GridView gridView;
    SendGiftsViewPager sendGiftsPager;
    UnreadUserAdapter inputHelper;
    private String defaultMessage;
    /**
     * Shared between runs of followTipsRunnable: false on the first run, which schedules the hide,
     * and true on the second, which hides the tip.
     */
    boolean followTipsShown = false;

    /**
     * Static so acquireWakeLock can create a new wake lock after releaseWakeLock has cleared the
     * old one; registerSensor sets it and releaseSensorResources clears it.
     */
    public static PowerManager powerManager = null;
    public static PowerManager.WakeLock wakeLock = null;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    /**
     * Switches playback between speaker and earpiece while a voice message plays and no wired
     * headset is plugged in. A proximity reading of 1 or more (phone away from the face) goes to
     * the speaker and drops the screen-off wake lock. A smaller reading goes to the earpiece and
     * acquires the lock so the screen turns off against the ear.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        try {
            float distance = event.values[0];
            // A wired headset already routes audio, so sensor readings are ignored while one is
            // connected.
            if (!(MediaUtil.getInstance().isWiredHeadsetOn())) {
                if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                    if (MediaUtil.getInstance().isPlaying()) {
                        if (distance >= 1) {
                            MediaUtil.getInstance().changeToSpeaker();
                            releaseWakeLock();
                            Log.i(TAG, "onSensorChanged  leave");
                        } else {
                            Log.i(TAG, "onSensorChanged  into");
                            MediaUtil.getInstance().changeToReceiver();
                            acquireWakeLock();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the wake lock lazily because releaseWakeLock sets it to null; this relies on
     * powerManager having been set by registerSensor.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        wakeLock.acquire();
    }

    /**
     * With reference counting off, a single release frees the lock however many times acquire was
     * called while the phone stayed near the face.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Registers this activity for proximity readings at normal rate and prepares a
     * PROXIMITY_SCREEN_OFF wake lock; releaseResources unregisters the listener before
     * releaseSensorResources drops the lock.
     */
    public void registerSensor() {
        try {
            //获取系统的传感器管理
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            //通过传感器管理获取距离传感器
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            //注册一个监听器并设置传感器的检测频率
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
            wakeLock = this.powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same release as releaseWakeLock, and also drops the PowerManager, so this must run only
     * after the sensor listener is unregistered or a later reading could not rebuild the lock.
     */
    private void releaseSensorResources() {
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
        if (powerManager != null)
            powerManager = null;
    }

    /**
     * Set when the peer's profile has verify "4"; verified peers get the coloured title bar, no
     * follow icon, no warning marquee and a reduced more-menu.
     */
    public boolean isVerified = false;
    /**
     * Coloured marquee lines built by addWarnTexts from the profile's warning_notice list and
     * shown by updateWarnVisibility.
     */
    List<CharSequence> warnTexts = new ArrayList<>();
    public int statusBarHeight;
    public int title_height;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        DebugLog.d(TAG, "getLayoutResId = activity_michat");
        return R.layout.activity_michat;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Makes the status bar translucent on API 19+ and extends the title bar under it. The bar
     * height becomes 55 dp plus the status bar height, with the same amount as top padding.
     * Example: if the dp conversion gives 165 px and the status bar is 72 px, the bar is 237 px
     * tall with 72 px top padding.
     */
    protected void adjustTitleBarPadding(View rltitlebar) {
        if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarHeight = getStatusBarHeight(this.getBaseContext());
            title_height = ScreenUtil.dpToPx(MiChatActivity.this, 55);
            if (statusBarHeight > 0) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, title_height + statusBarHeight);
                rltitlebar.setLayoutParams(lp);
                rltitlebar.setPadding(0, statusBarHeight, 0, 0);
            } else {
                // When the system height cannot be read, getStatusBarHeight returns 0, and 20 dp
                // is used instead so the bar still clears the status area.
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, title_height + statusBarHeight);
                rltitlebar.setLayoutParams(lp);
                rltitlebar.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    /**
     * Looks up the platform dimen "status_bar_height" by name; returns 0 if the resource is
     * missing or the lookup throws.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        return result;
    }

    /**
     * Reads the peer, an optional prefilled message and the session-list position that opened this
     * chat; conversationIndex stays -1 when the caller sent none.
     */
    @Override
    protected void getIntentData() {
        try {
            friendInfoParam = getIntent().getParcelableExtra(EXTRA_PERSONAL_INFO);
            defaultMessage = getIntent().getStringExtra(EXTRA_DEFAULT_MSG);
            // Kept until releaseResources, which posts it as a string on EventBus when the chat
            // closes.
            conversationIndex = getIntent().getIntExtra(EXTRA_CONVERSATION_INDEX, -1);
            Log.i(TAG, "getIntentData friendPersonalInfo = " + friendInfoParam.userid);
            DebugLog.d(TAG, "getIntentData friendPersonalInfo = " + friendInfoParam.userid);
            // The audio manager is static and is used later by onKeyDown, onResume and the volume
            // check in onMessageClick, so those rely on this line having run.
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes this activity through the static instance, binds the annotated views, and
     * subscribes the onEventBus handlers; releaseResources unsubscribes them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    /**
     * Builds the UI in dependency order: the gift pager must exist before initInputBar adds it as
     * a panel, and initMessageList creates messageAdapter, which the input bar callbacks and
     * initData use. loadUserInfo runs before the header styling so a cached verified flag is
     * applied. When the profile has to come from the network, isVerified is set only after
     * applyHeaderStyle has already run here.
     */
    @Override
    protected void initView() {
        DebugLog.d(TAG, "initView");
        giftsInfo = new GiftsListsInfo();
        sendGiftsPager = new SendGiftsViewPager(MiChatActivity.this, getSupportFragmentManager());
        initMessageList();
        loadUserInfo();
        initInputBar();
        adjustTitleBarPadding(rltitlebar);
        applyHeaderStyle();
        refreshHeaderAvatars(true);
        // Marks this peer as the one being chatted with; releaseResources clears it to an empty
        // string.
        SessionListFragment.chattingUserId = friendInfoParam.userid;
        ChatListCache.createConversation(friendInfoParam.userid);
        // Clears the paging state so loadChatHistory starts from the first page for this peer.
        ChatPageState.pageCache = null;
        UmengEventReporter.getInstance().reportEvent(UmengEventReporter.CHAT_PAGE);
    }

    /**
     * Colours each warning line from its second character to the end, leaving the first character
     * in the default colour. For example, "!abc" becomes "!" plain followed by "abc" in bgverify4.
     */
    private void addWarnTexts(List<String> strs) {
        if (strs != null) {
            for (int i = 0; i < strs.size(); i++) {
                SpannableString warnText = new SpannableString(strs.get(i));
                warnText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bgverify4)), 1, strs.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                warnTexts.add(warnText);
            }
        }
    }

    /**
     * Opens a C2C conversation for the peer and loads local history and gifts. It marks the
     * conversation read unless the logged-in user is the configured "systemuser", and wires the
     * message sender to this adapter. Finally it starts voice recognition, the headset receiver
     * and the proximity sensor. Any exception skips the remaining steps.
     */
    @Override
    protected void initData() {
        try {
            conversationHelper = new ChatService(this.friendInfoParam.userid, TIMConversationType.C2C);
            // A global record of the open chat's user id; releaseResources resets it to an empty
            // string.
            MiChatApplication.appUrl = friendInfoParam.userid;
            loadChatHistory(false);
            loadGiftsData();
            if (!UserSession.getUserid().equals(new PreferenceStore(PreferenceStore.sysSettingFile).getString("systemuser", ""))) {
                conversationHelper.markAsRead();
            }
            restoreDraft();
            // The sender holds the activity only through a WeakReference and appends outgoing
            // messages to messageAdapter; the "add" branch of the send-status handler calls setup
            // again before adding.
            ChatMessageSender.getInstance().setup(friendInfoParam.userid, new WeakReference<Context>(this), this.messageAdapter);
            VoiceRecogManager.getInstance().init(this);
            registerHeadsetReceiver();
            registerSensor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyHeaderStyle() {
        //认证用户显示信息栏
        if (isVerified) {
            // Verified peers get a solid primary-coloured bar with dark icons; the friendliness
            // line and follow button are hidden.
            titleBar.setTitleBarBackColor(R.color.colorPrimary);
            ivHeadbg.setBackgroundColor(Color.parseColor("#f5f5f5"));
            setImmersive(getResources().getColor(R.color.colorPrimary), false);
            rltitlebar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tvFrienddetail.setVisibility(View.GONE);
            tvNickname.setTextColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
            tvNickname.setTextSize(18);
            ivBack.setImageResource(R.drawable.ic_top_back);
            Iv_more.setImageResource(R.drawable.ic_userinfomore4);
            Iv_follow.setVisibility(View.GONE);
        } else {
            //非认证用户显示头像
            AvatarLoader.loadAvatar(friendInfoParam.userid, ivHeadbg);
            // Unverified peers show their avatar behind a transparent bar instead.
            setImmersive(getResources().getColor(R.color.transparent0), false);
        }
    }

    /**
     * Number of header slots for other conversations with unread messages; the three arrays below
     * are indexed by slot.
     */
    int avatarCount = 3;//显示最新消息前3位
    RoundImageView[] headAvatars = new RoundImageView[avatarCount];
    RelativeLayout[] unreadLayouts = new RelativeLayout[avatarCount];
    TextView[] unreadCounts = new TextView[avatarCount];

    /**
     * Draws up to three avatars from MiChatApplication.unReadUserTopList, each with its unread
     * count. With first set, it looks up the slot views and hides every slot before filling them.
     * A slot stays hidden when its entry is the current peer. Tapping a slot finishes this chat
     * and records the slot index, which onDestroy turns into a ConversationRemovedEvent for that
     * user.
     */
    public void refreshHeaderAvatars(boolean first) {
        try {
            if (first) {
                headAvatars[0] = (RoundImageView) findViewById(R.id.riv_userheader00);
                headAvatars[1] = (RoundImageView) findViewById(R.id.riv_userheader11);
                headAvatars[2] = (RoundImageView) findViewById(R.id.riv_userheader22);
                unreadCounts[0] = (TextView) findViewById(R.id.txt_unread00);
                unreadCounts[1] = (TextView) findViewById(R.id.txt_unread11);
                unreadCounts[2] = (TextView) findViewById(R.id.txt_unread22);
                unreadLayouts[0] = (RelativeLayout) findViewById(R.id.unread_top_layout00);
                unreadLayouts[1] = (RelativeLayout) findViewById(R.id.unread_top_layout11);
                unreadLayouts[2] = (RelativeLayout) findViewById(R.id.unread_top_layout22);
                for (int i = 0; i < avatarCount; i++) {
                    unreadLayouts[i].setVisibility(View.GONE);
                }
            }
            // A null or empty list leaves all slots as they were, which on the first call means
            // hidden.
            if (MiChatApplication.unReadUserTopList == null) return;
            if (MiChatApplication.unReadUserTopList.size() == 0) return;
            // Iterates the whole list but only three slots exist; an index of 3 or more raises
            // IndexOutOfBoundsException, which the first catch absorbs, so only the first three
            // entries are drawn.
            for (int i = 0; i < MiChatApplication.unReadUserTopList.size(); i++) {
                if (!MiChatApplication.unReadUserTopList.get(i).getUserId().equals(friendInfoParam.userid)) {
                    unreadLayouts[i].setVisibility(View.VISIBLE);
                } else
                    unreadLayouts[i].setVisibility(View.GONE);
                // The view id is set to the slot index so the click handler can recover which slot
                // was tapped from view.getId().
                headAvatars[i].setId(i);
                headAvatars[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            MiChatActivity.this.finish();
                            DebugLog.d(TAG, "roundImageView is click");
                            // Stored after finish() is called; onDestroy checks it lies within the
                            // list before posting.
                            clickedIndex = view.getId();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Skips the memory cache so a changed avatar is fetched again; falls back to
                // head_default on error.
                Glide
                        .with(MiChatActivity.this)
                        .load(MiChatApplication.unReadUserTopList.get(i).getUserHead())
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.head_default)
                        .into(headAvatars[i]);
                // Counts above 99 are capped in the label: 42 shows "42", 120 shows "99+".
                if (MiChatApplication.unReadUserTopList.get(i).getUnReadNum() <= 99)
                    unreadCounts[i].setText(MiChatApplication.unReadUserTopList.get(i).getUnReadNum() + "");
                else
                    unreadCounts[i].setText("99+");
            }
        } catch (IndexOutOfBoundsException ee) {
            ee.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs work on the main thread for timer threads and background tasks. What 0 updates the
     * recording timer text, 1 stops the system recording and sends it, 2 marks timed-out messages,
     * and 3 enqueues the MessageVoiceBean carried in obj.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // recordDuration is incremented on the recordTimer thread; here it is only
                    // formatted for display.
                    MiChatActivity.this.voiceSendingView.timer.setText(TimeUtil.formatDuration(MiChatActivity.this.recordDuration));
                    break;
                case 1:
                    MiChatActivity.this.stopVoiceRecord(false);
                    break;
                case 2:
                    markTimedOutMessages();
                    break;
                case 3:
                    MessageVoiceBean bean = (MessageVoiceBean) msg.obj;
                    VoiceMessageSender.getInstance().enqueue(bean);
                    break;
            }
        }
    };
    /**
     * Created in registerHeadsetReceiver and cleared in unregisterHeadsetReceiver, so a null value
     * means nothing is registered.
     */
    private BroadcastReceiver headsetReceiver;

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the memory cache held for this activity whenever the screen is no longer visible.
        ActivityLifecycleHelper.clearMemoryCache(this);
    }

    /**
     * 聊天文本输入栏监听器
     */
    InputListener inputListener = new InputListener() {
        // Handles taps from the emoticon pages: a delete item sends a backspace to the input
        // field; otherwise the item's text is inserted at the cursor. Items of FuncType.typeSecond
        // are ignored, and so are null items and items with empty text.
        @Override
        public void onItemClick(Object object, int actionType, boolean isDelete) {
            if (isDelete) {
                TextFormatUtil.sendBackspace(ekBar.getEtChat());
            } else {
                if (object == null) {
                    return;
                }
                if (actionType == FuncType.typeSecond) {
                    if (object instanceof ContentMessage) {
                    }
                } else {
                    // FuncItem supplies its funcName and ContentMessage its content; any other
                    // object leaves item null, so nothing is inserted.
                    String item = null;
                    if (object instanceof FuncItem) {
                        item = ((FuncItem) object).funcName;
                    } else if (object instanceof ContentMessage) {
                        item = ((ContentMessage) object).getContent();
                    }

                    if (!TextUtils.isEmpty(item)) {
                        int start = ekBar.getEtChat().getSelectionStart();
                        ekBar.getEtChat().getText().insert(start, item);
                    }
                }
            }
        }
    };

    /**
     * Shows the follow icon only when the peer is neither followed nor verified. For a peer with
     * sex "2" and a visible icon, it also shows the follow tip for about five seconds. It runs
     * from onResume, so it can run before loadUserInfo's network request has filled userInfo.
     */
    private void refreshFollowTips() {
        try {
            if (userInfo != null) {
                if (userInfo.isfollow.equals("Y")) {
                    Iv_follow.setVisibility(View.GONE);
                } else if (isVerified) {
                    Iv_follow.setVisibility(View.GONE);
                } else {
                    Iv_follow.setVisibility(View.VISIBLE);
                }
                if (userInfo.sex != null) {
                    if (userInfo.sex.equals("2") && (Iv_follow.getVisibility() == View.VISIBLE)) {
                        txt_follow_tips.setVisibility(View.VISIBLE);
                        txt_follow_tips.bringToFront();
                        // First run (flag false): re-posts itself 5000 ms later and sets the flag.
                        // Second run: hides the tip and clears the handler and runnable. On a
                        // later onResume the flag is already true, so the immediate run hides the
                        // tip at once.
                        followTipsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (followTipsShown) {
                                    txt_follow_tips.setVisibility(View.GONE);
                                    if (uiHandler != null && followTipsRunnable != null) {
                                        uiHandler.removeCallbacks(followTipsRunnable);
                                        uiHandler = null;
                                        followTipsRunnable = null;
                                    }
                                } else {
                                    uiHandler.postDelayed(followTipsRunnable, 5000);
                                }
                                followTipsShown = true;
                            }
                        };
                        // runOnUiThread runs the runnable immediately when already on the main
                        // thread, which onResume is.
                        runOnUiThread(followTipsRunnable);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    boolean voiceUploadEnabled = false;
    boolean videoUploadEnabled = false;

    /**
     * Uses the locally cached profile when it is less than 30 minutes old (timestamp in seconds).
     * Otherwise it requests the profile with only the friendliness section. Example: cached at
     * 1000 s and now 2700 s gives 1700 < 1800, so the cache is used; at 2900 s the network is
     * queried.
     */
    void loadUserInfo() {
        try {
            if (friendInfoParam != null) {
                cachedUser = OtherUserInfoDb.queryOtherUserInfo(friendInfoParam.userid);
            }
            if ((cachedUser != null) && ((System.currentTimeMillis() / 1000) - cachedUser.timestamp < 30 * 60)) {
                // Both paths derive the same state from the profile: the voice and video upload
                // flags ("1" enables), the title line and friendliness line, the verified flag,
                // the warning texts and the blacklist banner.
                userInfo = new Gson().fromJson(cachedUser.json, OtherUserInfoReqParam.class);
                if (userInfo != null) {
                    if (userInfo.msgvoiceupload.equals("1")) {
                        voiceUploadEnabled = true;
                    } else {
                        voiceUploadEnabled = false;
                    }
                    if (userInfo.msgvideoupload.equals("1")) {
                        videoUploadEnabled = true;
                    } else {
                        videoUploadEnabled = false;
                    }
                    // Index 0 is the title text (nickname, or usernum when the nickname is empty);
                    // index 1 is the friendliness line shown under it.
                    String[] userNickname = new String[2];
                    if (!StringUtils.isEmpty(userInfo.nickname)) {
                        userNickname[0] = userInfo.nickname;
                    } else {
                        userNickname[0] = userInfo.usernum;
                    }
                    // Profiles with friendInfo show the amount, relationship title and next-level
                    // text. Others fall back to the flat friendly and friendtitle fields.
                    if (userInfo.friendInfo != null) {
                        userNickname[1] = "亲密度：“" + userInfo.friendInfo.friendly + "”," + userInfo.friendInfo.friendtitle + "关系" + " (" + userInfo.friendInfo.nexttitle + ")";
                    } else {
                        userNickname[1] = "亲密度：" + userInfo.friendly + " (" + userInfo.friendtitle + ")";
                    }
                    if (userInfo != null && userInfo.verify.equals("4")) {
                        isVerified = true;
                    }
                    if (userInfo != null) {
                        if (userInfo.warning_notice != null) {
                            addWarnTexts(userInfo.warning_notice);
                        }
                    }
                    setNicknameAndDetail(userNickname);
                    setBlacklisted(userInfo.isblack.equals("Y"));
                }
            } else {
                final OtherUserInfoReqParam queryLocalParam = new OtherUserInfoReqParam();
                queryLocalParam.userid = friendInfoParam.userid;
                queryLocalParam.getphotoheader = "N";
                queryLocalParam.gettrendheader = "N";
                queryLocalParam.gethonorheader = "N";
                queryLocalParam.getgiftheader = "N";
                queryLocalParam.getfriendly = "Y";
                // Only the friendliness section is requested; the photo, trend, honor and gift
                // header sections are turned off with "N".
                new UserInfoApi().getOtherUserInfo(queryLocalParam, new DataCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        updateUserInfo((OtherUserInfoReqParam) object);
                    }

                    // Applies a freshly fetched profile on the callback. Unlike the cache path, it
                    // rebuilds the input bar, because initInputBar chooses the talk-button
                    // behaviour from voiceUploadEnabled, which is only known now.
                    public void updateUserInfo(OtherUserInfoReqParam data) {
                        userInfo = data;
                        if (userInfo.msgvoiceupload.equals("1")) {
                            voiceUploadEnabled = true;
                        } else {
                            voiceUploadEnabled = false;
                        }
                        if (userInfo.msgvideoupload.equals("1")) {
                            videoUploadEnabled = true;
                        } else {
                            videoUploadEnabled = false;
                        }
                        initInputBar();
                        String[] userNickname = new String[2];
                        if (!StringUtils.isEmpty(userInfo.nickname)) {
                            userNickname[0] = data.nickname;
                        } else {
                            userNickname[0] = data.usernum;
                        }
                        if (userInfo.friendInfo != null) {
                            userNickname[1] = "亲密度：“" + userInfo.friendInfo.friendly + "”," + userInfo.friendInfo.friendtitle + "关系" + " (" + userInfo.friendInfo.nexttitle + ")";
                        } else {
                            userNickname[1] = "亲密度：" + userInfo.friendly + " (" + userInfo.friendtitle + ")";
                        }
                        userInfo = data;
                        if (userInfo != null && userInfo.verify.equals("4")) {
                            isVerified = true;
                        }
                        if (userInfo != null) {
                            if (userInfo.warning_notice != null) {
                                addWarnTexts(userInfo.warning_notice);
                            }
                        }
                        setNicknameAndDetail(userNickname);
                        setBlacklisted(userInfo.isblack.equals("Y"));
                    }

                    // A failed request leaves the default empty userInfo and the flags at false.
                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a two-element array: index 0 for the nickname view and index 1 for the detail view.
     */
    void setNicknameAndDetail(String[] nickname) {
        tvNickname.setText(nickname[0]);
        tvFrienddetail.setText(nickname[1]);
    }

    /**
     * Clears the unread count for this peer in the session cache; called on resume, when a message
     * arrives while in the foreground, and on release.
     */
    void markConversationRead() {
        ChatListCache.clearUnread(friendInfoParam.userid);
    }

    /**
     * Keeps userInfo.isblack in step with the banner so the more-menu shows the right block or
     * unblock item. While blacklisted, the hint bar is tappable and opens the denial page. The
     * warning marquee is hidden or restored to match.
     */
    public void setBlacklisted(boolean isBlack) {
        if (isBlack) {
            userInfo.isblack = "Y";
            llHintcontent.setVisibility(View.VISIBLE);
            llHintcontent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageRouter.openDenialPage(MiChatActivity.this);
                }
            });
            updateWarnVisibility(isBlack);
        } else {
            userInfo.isblack = "N";
            llHintcontent.setVisibility(View.GONE);
            llHintcontent.setOnClickListener(null);
            updateWarnVisibility(isBlack);
        }
    }

    /**
     * Has no effect for verified peers. Otherwise the marquee shows only when the peer is not
     * blacklisted and at least one warning text exists.
     */
    public void updateWarnVisibility(boolean isBlack) {
        if (!isVerified) {
            if (isBlack) {
                llWarncontent.setVisibility(View.GONE);
                llWarncontent.setOnClickListener(null);
            } else if (warnTexts.size() < 1) {
                llWarncontent.setVisibility(View.GONE);
                llWarncontent.setOnClickListener(null);
            } else {
                llWarncontent.setVisibility(View.VISIBLE);
                tvWarntext.startWithList(warnTexts);
            }
        }

    }

    /**
     * Posts a RefreshUnReadEvent with count 0 for chat messages after finishing, so other screens
     * refresh their unread badges.
     */
    @Override
    public void onBackPressed() {
        finish();
        EventBus.getDefault().post(new RefreshUnReadEvent(0, RefreshUnReadEvent.UnReadType.CHAT_MSG));
    }

    /**
     * Installs the emoticon input filter and pages and registers the function panels (keys 1, 3, 2
     * and 7). It wires the send button and the call and quick-reply buttons, and attaches one of
     * two press-to-talk listeners. It is called from initView and again after a network profile
     * arrives, so the listener matches the final voiceUploadEnabled value.
     */
    private void initInputBar() {

        TextFormatUtil.installInputFilter(ekBar.getEtChat());
        ekBar.setAdapter(TextFormatUtil.getEmoticonPageSet(this, inputListener));
        ekBar.setFuncStateListener(this);
        ekBar.addFuncView(1, new SimpleQqGridView(this));
        ekBar.addFuncView(3, new SendPicGridView(this));
        ekBar.addFuncView(2, sendGiftsPager);
        ekBar.addFuncView(7, new MichatMoreGridView(this));
        // When the input field resizes, for example the keyboard opens or the text wraps, the list
        // scrolls so the newest message stays visible.
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                messageAdapter.scrollToTop(true);
            }
        });
        // Clears the field after every send; empty text is dropped inside sendTextMessage.
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTextMessage(ekBar.getEtChat().getText().toString());
                ekBar.getEtChat().setText("");
            }
        });
        // The quick-reply button appears only when the logged-in user is the system user.
        if (UserSession.isSystemUser()) {
            ekBar.btnQuickreply.setVisibility(View.VISIBLE);
        } else {
            ekBar.btnQuickreply.setVisibility(View.GONE);
        }

        // The video call button is hidden whenever the application's isappcheck flag is "1".
        if (!MiChatApplication.isappcheck.equals("1")) {
            ekBar.btnCallVideo.setVisibility(View.VISIBLE);
        } else {
            ekBar.btnCallVideo.setVisibility(View.GONE);
        }
        ll_loading_more.setVisibility(View.GONE);
        // Upload-enabled path: records with VoiceRecorder and sends through VoiceMessageSender via
        // finishVoiceRecord. Presses are refused while MiChatApplication.missCallCount is non-zero
        // and within 500 ms of the previous press. Releasing after dragging outside the button
        // discards the recording.
        if (voiceUploadEnabled) {
            ekBar.setBtnTalkOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        if (MiChatApplication.missCallCount != 0) {
                            ToastUtil.showToast("正在通话中，无法使用录音功能");
                        } else {
                            // Example: a press at 10 300 ms after one at 10 000 ms is 300 < 500 ms
                            // apart, so the press is refused with a toast.
                            if (System.currentTimeMillis() - lastVoiceTime < 500) {
                                ToastUtil.showToast("按键频繁，请稍后点击");
                                return true;
                            }
                            lastVoiceTime = System.currentTimeMillis();
                            // The recorder starts on its own thread, and the timer starts here so
                            // recordDuration counts from this press.
                            startVoiceRecord();    //启动语音录制
                            startRecordTimer();
                            voiceSendingView.timer.setText("00:00");
                            ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                            ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_pressed);

                            AudioFocusHelper.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                                @Override
                                public void onAudioFocusChange(int focusChange) {
                                    switch (focusChange) {
                                        case AudioManager.AUDIOFOCUS_GAIN:
                                            Logger.d("聊天页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                            Logger.d("聊天页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                            Logger.d("聊天页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS:
                                            Logger.d("聊天页面说话", "focusChange 失去焦点== " + focusChange);
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            });

                            // Starts in send mode; ACTION_MOVE switches the overlay to cancel mode
                            // when the finger leaves the button.
                            voiceSendingView.setCancelMode(false);
                            AudioFocusHelper.getInstance().startFocus();
                        }

                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        if (MiChatApplication.missCallCount == 0) {
                            // Releasing outside the button stops the recorder and hides the
                            // overlay without sending.
                            if (isTouchOutside(v, event)) {
                                VoiceRecorder.getInstance().stopRecord();
                                voiceSendingView.setVisibility(View.GONE);
                            } else {
                                // Releasing inside stops, checks the length and sends.
                                finishVoiceRecord();
                            }
                            stopRecordTimer();
                            ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                            ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_normal);
                            // Audio focus is held only for the length of one press.
                            AudioFocusHelper.getInstance().stopFocus();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (MiChatApplication.missCallCount == 0) {
                            // Updates the overlay and the button label on every move, so the user
                            // sees whether releasing will send or cancel.
                            boolean touchOutside = isTouchOutside(v, event);
                            voiceSendingView.setCancelMode(touchOutside);
                            if (touchOutside) {
                                ekBar.getBtnTalk().setText(R.string.chat_release_send);
                            } else {
                                ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                            }
                        }
                    }
                    return true;
                }
            });
        } else {
            // Default path: recording goes through startSystemRecording, which picks
            // VoiceRecogManager or the system recorder, and stopVoiceRecord sends the result. The
            // press debounce lives in startSystemRecording and measures from the last release,
            // which this listener records.
            ekBar.setBtnTalkOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Logger.d("getActionACTION_DOWN");
                        // Recording is refused while MiChatApplication.missCallCount is non-zero,
                        // and the release and move branches below skip their work in that state
                        // too.
                        if (MiChatApplication.missCallCount != 0) {
                            ToastUtil.showToast("正在通话中，无法使用录音功能");
                        } else {
                            startSystemRecording();
                            AudioFocusHelper.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                                @Override
                                public void onAudioFocusChange(int focusChange) {
                                    switch (focusChange) {
                                        case AudioManager.AUDIOFOCUS_GAIN:
                                            Logger.d("聊天页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                            Logger.d("聊天页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                            Logger.d("聊天页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS:
                                            Logger.d("聊天页面说话", "focusChange 失去焦点== " + focusChange);
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            });
                            AudioFocusHelper.getInstance().startFocus();
                        }

                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        if (MiChatApplication.missCallCount == 0) {

                            // The release time is the reference for the 200 ms debounce in
                            // startSystemRecording.
                            lastVoiceTime = System.currentTimeMillis();
                            // Releasing outside cancels: stopVoiceRecord(true) stops both
                            // recorders without sending.
                            if (isTouchOutside(v, event)) {
                                voiceSendingView.setVisibility(View.GONE);
                                stopVoiceRecord(true);
                            } else {

                                voiceSendingView.setVisibility(View.GONE);
                                Log.i(TAG, "recordDuration =" + recordDuration);
                                // Releases shorter than one timer tick (recordDuration 0) are
                                // discarded; the first tick comes 240 ms after the press, so a 200
                                // ms press counts as too short.
                                if (recordDuration < 1) {
                                    voiceSendingView.setVisibility(View.GONE);
                                    stopVoiceRecord(true);
                                    ToastUtil.showToastWithIcon("录音时间太短！", R.drawable.toast_warning);
                                } else {
                                    // Passes the measured length to the recognizer-based recorder
                                    // when it is the one recording.
                                    if (VoiceRecogManager.isRecording) {
                                        VoiceRecogManager.getInstance().updateRecordDuration(recordDuration);
                                    }
                                    // isPaused true means the system recorder was used, and the
                                    // stop message is sent at once. Otherwise the stop, and with
                                    // it the send, is posted 500 ms later.
                                    if (!VoiceRecogManager.isPaused) {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                mHandler.sendEmptyMessage(1);
                                            }
                                        }, 500);
                                    } else {
                                        mHandler.sendEmptyMessage(1);
                                    }
                                }

                            }
                            stopRecordTimer();
                            ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                            ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_normal);
                            AudioFocusHelper.getInstance().stopFocus();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (MiChatApplication.missCallCount == 0) {
                            boolean touchOutside = isTouchOutside(v, event);
                            voiceSendingView.setCancelMode(touchOutside);
                            if (touchOutside) {
                                ekBar.getBtnTalk().setText(R.string.chat_release_send);
                            } else {
                                ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                            }
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Checks the record-audio permission and records on a new thread under the peer's id; without
     * the permission it requests it with request code 1000 and records nothing this time.
     */
    public void startVoiceRecord() {
        if (PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            voiceSendingView.setVisibility(View.VISIBLE);
            voiceSendingView.startTalkAnimation();
            new Thread(new Runnable() {

                @Override

                public void run() {

                    VoiceRecorder.getInstance().recordToOutput(friendInfoParam.userid);

                    Log.e(TAG, "start");

                }

            }).start();
        } else {
            PermissionHelper.requestPermission(MiChatActivity.this, "此应用需要访问您的录音设备", 1000, Manifest.permission.RECORD_AUDIO);
        }

    }

    /**
     * Last mode passed to setMode; 1 turns the speaker off while playing, any other value turns it
     * on.
     */
    private int voiceMode = 0;

    /**
     * Returns a value in [0, i); a new Random is created on each call.
     */
    private int randomInt(int i) {
        return new Random().nextInt(i);
    }

    /**
     * Ends an upload-path recording: stops the animation, overlay and recorder, then sends only
     * when at least one timer tick (about 1.24 s of holding) has passed.
     */
    public void finishVoiceRecord() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        VoiceRecorder.getInstance().stopRecord();
        if (recordDuration < 1) {
            ToastUtil.showToastWithIcon("录音时间太短！", R.drawable.toast_warning);
        } else {
            sendVoiceMessage(recordDuration, friendInfoParam.userid);
        }
    }

    /**
     * Builds a MessageVoiceBean for the recorded file with random ids and a seconds timestamp. A
     * background task waits for the file to become stable, and the continuation enqueues the bean
     * when the wait succeeds and the file is non-empty. A missing output path stops with an error
     * toast before any bean is built.
     */
    void sendVoiceMessage(long duration, String receiverId) {
        try {
            final String filePath = VoiceRecorder.getInstance().getOutputPath();
            if (filePath == null) {
                ToastUtil.showToast("录音文件异常");
                return;
            }
            final MessageVoiceBean bean = new MessageVoiceBean();
            bean.setDuration(duration);//设置语音时长
            bean.setFilePath(filePath);//设置语音的本地地址
            bean.setTarget_id(receiverId);//设置语音的接收人ID
            // The same random number serves as msg_id (as text) and msg_rand, from [0, 100000000);
            // msg_sel is a separate value from [0, 99999).
            long randId = randomInt(100000000);
            String randIdString = "" + randId;
            long randSeq = randomInt(99999);
            long timeStamp = System.currentTimeMillis();
            // Milliseconds become whole seconds: 1234567 ms gives 1234.
            timeStamp = timeStamp / 1000;
            bean.setMsg_id(randIdString);//设置语音消息的id
            bean.setMsg_rand(randId);//设置语音的msg_rand
            bean.setMsg_sel(randSeq);//设置语音的msg_sel
            bean.setTimestamp(timeStamp);//设置语音消息的时间戳

            TaskExecutor.submit(new Callable() {
                @Override
                public Boolean call() throws Exception {
                    return callInBackground();
                }

                // Runs off the main thread, so waiting on the file does not block the UI.
                public Boolean callInBackground() throws Exception {
                    Logger.d("SendMessageVoiceUtils", "Task--callInBackground");
                    return VoiceMessageSender.waitForFileStable(FileUtil.getFile(filePath));
                }
            }).continueWith(new Continuation<Boolean, Object>() {
                @Override
                public Object then(TaskExecutor<Boolean> task) throws Exception {
                    Logger.d("SendMessageVoiceUtils", "Task--then" + String.valueOf(task.getResult()));
                    // An empty or missing file produces the "too short" toast even when the
                    // stability wait succeeded.
                    if (FileUtil.getFileSize(new File(filePath)) <= 0) {
                        ToastUtil.showToastWithIcon("录音时间太短！", R.drawable.toast_warning);
                        Logger.d("录音时间太短！");
                    } else {
                        // A false result from the wait drops the bean silently, without a toast.
                        if (task.getResult()) {
                            VoiceMessageSender.getInstance().enqueue(bean);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * When the peer allows video upload, builds a MessageVideoBean the same way as a voice bean
     * and enqueues it after the file is stable. Otherwise the video path, cover path and duration
     * go to ChatMessageSender.sendDelayedMessage instead.
     */
    void sendVideoMessage(long duration, final String filePath, String cPath, String receiverId) {
        if (videoUploadEnabled) {
            final MessageVideoBean bean = new MessageVideoBean();
            bean.setDuration(duration);
            bean.setVideofilePath(filePath);
            bean.setConverfilePath(cPath);
            bean.setTarget_id(receiverId);
            long randId = randomInt(100000000);
            String randIdString = "" + randId;
            long randSeq = randomInt(99999);
            long timeStamp = System.currentTimeMillis();
            timeStamp = timeStamp / 1000;
            bean.setMsg_id(randIdString);
            bean.setMsg_rand(randId);
            bean.setMsg_sel(randSeq);
            bean.setTimestamp(timeStamp);

            TaskExecutor.submit(new Callable() {
                @Override
                public Boolean call() throws Exception {
                    return callInBackground();
                }

                public Boolean callInBackground() throws Exception {
                    Logger.d("SendMessageVoiceUtils", "Task--callInBackground");
                    return VideoMessageSender.waitForFileStable(FileUtil.getFile(filePath));
                }
            }).continueWith(new Continuation<Boolean, Object>() {
                @Override
                public Object then(TaskExecutor<Boolean> task) throws Exception {
                    Logger.d("SendMessageVoiceUtils", "Task--then" + String.valueOf(task.getResult()));
                    if (task.getResult()) {
                        VideoMessageSender.getInstance().enqueue(bean);
                    }
                    return null;
                }
            });
        } else {
            // Also taken when loadUserInfo has not yet set the flag, for example when the profile
            // request is still running or has failed.
            ChatMessageSender.getInstance().sendDelayedMessage(filePath, cPath, duration);
        }

    }

    /**
     * Decides whether a touch has left the talk button, using screen coordinates. Only leaving
     * through the left or right edge, or rising more than 40 px above the top edge, counts; moving
     * downward never counts. Example: a button at left 100, top 1500 and width 200 spans x 100 to
     * 300; raw y 1470 is still inside, and raw y 1450 is outside because it is below 1460.
     */
    private static boolean isTouchOutside(View view, MotionEvent event) {
        int[] l = {0, 0};
        view.getLocationOnScreen(l);
        int left = l[0],
                top = l[1],
                right = left + view.getWidth(),
                bottom = top + view.getHeight();
        return event.getRawX() < left || event.getRawX() > right || event.getRawY() < top - 40;
    }

    /**
     * Set in onCreate and cleared in onDestroy only when it still refers to the activity being
     * destroyed, so a newer chat screen is not cleared by an older one.
     */
    public static MiChatActivity instance = null;

    public OtherUserInfoReqParam getFriendInfoParam() {
        return friendInfoParam;
    }

    /**
     * Returns the activity registered in onCreate; if none is registered it constructs a bare
     * instance that never went through onCreate, so it has no bound views.
     */
    public static MiChatActivity getInstance() {
        if (instance == null) {
            instance = new MiChatActivity();
        }
        return instance;
    }

    /**
     * Static so the volume keys and onResume share one audio manager; assigned in getIntentData.
     */
    public static AudioManager audioManager = null;

    /**
     * The fallback recorder used when VoiceRecogManager is already recording; stopVoiceRecord and
     * releaseResources stop it.
     */
    private SystemVoiceRecorder systemRecorder = new SystemVoiceRecorder();

    /**
     * Starts a press-to-talk recording on the default path. VoiceRecogManager records when idle.
     * When it is already recording, the system recorder takes over and VoiceRecogManager.isPaused
     * is set so stopVoiceRecord knows which recording to send. Without the record permission, the
     * permission is requested with code 1000.
     */
    void startSystemRecording() {
        try {
            if (PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                // Both flags set means the system recorder already holds the device, so a new
                // press is refused.
                if (VoiceRecogManager.isRecording) {
                    if (VoiceRecogManager.isPaused) {
                        ToastUtil.showToast("录音设备忙，请稍后重试");
                        return;
                    }
                }
                //防抖处理
                if (System.currentTimeMillis() - lastVoiceTime < 200) {
                    // Reached when a press comes within 200 ms of the last release: with a release
                    // at 5000 ms, a press at 5150 ms is refused.
                    ToastUtil.showToast("按键频繁，请稍后点击");
                    return;
                }
                if (!VoiceRecogManager.isRecording) {
                    VoiceRecogManager.getInstance().startVoice(friendInfoParam.userid);//启动语音录制
                    Log.i(TAG, "baidu record");
                } else {
                    Log.i(TAG, "system record");
                    systemRecorder.startRecording();
                    // Marks the system recorder as the active one; stopVoiceRecord clears it
                    // again.
                    VoiceRecogManager.isPaused = true;
                }
                // The overlay, timer and button state are set the same way whichever recorder
                // started.
                voiceSendingView.setVisibility(View.VISIBLE);
                voiceSendingView.startTalkAnimation();
                startRecordTimer();
                voiceSendingView.timer.setText("00:00");
                ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_pressed);
                voiceSendingView.setCancelMode(false);
            } else {
                PermissionHelper.requestPermission(MiChatActivity.this, "此应用需要访问您的录音设备", 1000, Manifest.permission.RECORD_AUDIO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time of the last accepted press (upload path) or the last release (default path), in
     * milliseconds, used by both debounce checks.
     */
    long lastVoiceTime = 0;

    /**
     * Stops both recorders and finishes whichever was active. With isPaused false, the
     * recognizer-based recorder is stopped and does its own sending unless isCancelSend is true.
     * With isPaused true, the system recording is sent only if not cancelled and at least one
     * second long. isPaused is reset afterwards so the next press starts clean.
     */
    void stopVoiceRecord(boolean isCancelSend) {
        try {
            voiceSendingView.release();
            // The system recorder is stopped unconditionally, even when the other recorder was the
            // active one.
            if (systemRecorder != null) {
                systemRecorder.stopRecording();
                Log.i(TAG, "stop system record");
            }
            Log.i(TAG, "isCancelSend = " + isCancelSend + " recordDuration = " + recordDuration);
            Log.i(TAG, "system_record_is_userd = " + VoiceRecogManager.isPaused + " baidu_record_is_userd = " + VoiceRecogManager.isRecording);
            if (!VoiceRecogManager.isPaused) {
                Log.i(TAG, "stop baidu record");
                VoiceRecogManager.getInstance().stopRecording(isCancelSend);
            } else {
                if (!isCancelSend) {

                    if (systemRecorder.getDuration() >= 1) {
                        Log.i(TAG, "send system record");
                        // The send sound plays only when the newMessageVoice setting is 1 and no
                        // other sound is playing.
                        if (PreferenceStore.getSysSetting(PreferenceStore.newMessageVoice) == 1 && !SoundManager.isPlaying()) {
                            SoundManager.play(SoundManager.SEND_MESSAGE_RES);
                        }

                        // Sent with an empty third argument; the duration and file path come from
                        // the system recorder itself.
                        VoiceMessage message = new VoiceMessage(systemRecorder.getDuration(), systemRecorder.getFilePath(), "");
                        ChatMessageSender.getInstance().sendMessage(message);
                    } else {
                        Log.i(TAG, "stopRecord system record is limit");
                        ToastUtil.showToastWithIcon("录音时间太短！", R.drawable.toast_warning);
                    }
                }
            }

            VoiceRecogManager.isPaused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets up the message RecyclerView and its ChatAdapter and routes adapter callbacks (click,
     * long-press, resend, photo, file, avatar, paging, notice) to the methods below. It must run
     * before initData, whose history loading reads messageAdapter.
     */
    private void initMessageList() {
        msg_listview.setHasFixedSize(true);
        msg_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
        // Any touch on the list collapses the input panel; returning false leaves the touch to the
        // list, so scrolling still works.
        msg_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                Rect frame = new Rect();
                msg_listview.getGlobalVisibleRect(frame);
                ekBar.reset();
                return false;
            }

        });
        // emotion and avatar load listener
        ChatImageLoader messageAdapterImageLoader = new ChatImageLoader() {
            @Override
            public void displayAvatar(ImageView imageView, String imageUrl) {
                // Avatars named like "R.drawable.head_default" are loaded from the app's own
                // drawables by resource name ("head_default"); any other value is treated as a
                // URL.
                if (imageUrl.contains("R.drawable")) {                //判定是否需要取本地头像
                    int resourceId = getResources().getIdentifier(imageUrl.replace("R.drawable.", ""), "drawable", getPackageName());
                    imageView.setImageResource(resourceId);
                } else {
                    Glide.with(getApplicationContext())
                            .load(imageUrl)
                            .placeholder(R.drawable.head_default)
                            .into(imageView);
                }
            }

            @Override
            public void displayImage(ImageView imageView, String imageUrl) {
                // Chat pictures are fitted to 400 px wide, with a not-found placeholder while
                // loading.
                Glide.with(getApplicationContext())
                        .load(imageUrl)
                        .fitCenter()
                        .placeholder(R.drawable.michat_picture_not_found)
                        .override(400, Integer.MIN_VALUE)
                        .into(imageView);
            }
        };
        ChatAdapter.MessageListConfig listConfig = new ChatAdapter.MessageListConfig();
        // The first constructor argument is passed as the literal "0".
        messageAdapter = new ChatAdapter<ChatMessageBean>("0", listConfig, messageAdapterImageLoader);
        messageAdapter.setMessageClickListener(new ChatAdapter.MessageClickListener<ChatMessageBean>() {
            @Override
            public void onMessageClick(ChatMessageBean dataModel) {
                MiChatActivity.this.onMessageClick(dataModel);
            }
        });
        messageAdapter.setMessageLongClickListener(new ChatAdapter.MessageLongClickListener<ChatMessageBean>() {
            @Override
            public void onMessageLongClick(ChatMessageBean dataModel) {
                showMessageMenu(dataModel);
            }
        });
        // Retries a failed outgoing message (msgType 1). File sizes from 120001 to 120100 skip the
        // generic ResendMessage retry. Custom voice and video messages are resent through their
        // own senders only when the file size equals that sender's failureCode. Failure handlers
        // in the send-status event store the failure code in the file size field, which is what
        // this reads.
        messageAdapter.setMessageResendListener(new ChatAdapter.MessageResendListener<ChatMessageBean>() {
            @Override
            public void onResendClick(ChatMessageBean dataModel) {

                Log.d(TAG, "onMessageResend code = " + dataModel.getFileSize());
                if (dataModel.getMsgType() == 1) {
                    // Example: file size 120050 skips the generic resend; 120101 or 5000 goes
                    // through it.
                    if (dataModel.getFileSize() <= 120000 || dataModel.getFileSize() > 120100) {
                        ResendMessage.getInstance().resend(dataModel, messageAdapter);
                    }
                    if (dataModel.getGroupId().equals(MessageTypes.TYPE_CUSTOM_VOICE)) {
                        if (dataModel.getFileSize() == VoiceMessageSender.failureCode) {
                            VoiceMessageSender.getInstance().sendVoice(dataModel, MiChatActivity.this, messageAdapter);
                        }

                    }
                    if (dataModel.getGroupId().equals(MessageTypes.TYPE_CUSTOM_VIDEO)) {
                        if (dataModel.getFileSize() == VideoMessageSender.failureCode) {
                            VideoMessageSender.getInstance().sendVideo(dataModel, MiChatActivity.this, messageAdapter);
                        }
                    }
                }

            }
        });
        // Remembers which message the replacement photo belongs to; onActivityResult for request
        // 912 uploads the chosen picture and swaps out this message.
        messageAdapter.setPhotoClickListener(new ChatAdapter.PhotoClickListener<ChatMessageBean>() {
            @Override
            public void onPhotoClick(ChatMessageBean dataModel) {
                if (dataModel != null) {
                    pendingPhotoMessage = dataModel;
                    ImagePicker.pickImage(MiChatActivity.this, 912);
                }
            }
        });
        messageAdapter.setFileClickListener(new ChatAdapter.FileClickListener<ChatMessageBean>() {
            @Override
            public void onFileClick(ChatMessageBean dataModel) {
                if (dataModel != null && !StringUtils.isEmpty(dataModel.getDesrc())) {
                    // The file message's description holds JSON with an image URL, which opens in
                    // the preview page.
                    ImageUrls json = SafeJsonParser.fromJson(dataModel.getDesrc(), ImageUrls.class);
                    PageRouter.openImagePreview(MiChatActivity.this, json.url);
                }
            }
        });
        messageAdapter.setAvatarClickListener(new ChatAdapter.AvatarClickListener<ChatMessageBean>() {
            @Override
            public void onAvatarClick(ChatMessageBean user) {
                // msgType 1 is one of the user's own messages, so the avatar opens the user's own
                // profile; other messages open their sender's profile.
                if (user.getMsgType() == 1) {
                    ActivityNavigator.startUserInfoActivity(MiChatActivity.this, UserSession.getUserid());
                } else {
                    ActivityNavigator.startUserInfoActivity(MiChatActivity.this, user.getUser_id());
                }
            }
        });
        messageAdapter.setPageLoadListener(new ChatAdapter.PageLoadListener() {
            @Override
            public void onPageLoad(int pageNum, int pageLoadType) {
                // More history is loaded only when the adapter's second argument exceeds 10.
                if (pageLoadType > 10)
                    loadMoreMessages();
                Log.i(TAG, "page = " + pageNum + " totalCount =" + pageLoadType);
            }
        });
        messageAdapter.setNoticeClickListener(new ChatAdapter.NoticeClickListener<ChatMessageBean>() {
            @Override
            public void onNoticeClick(ChatMessageBean dataModel) {
                Log.i(TAG, "setSystemNoticeClickListener");
                // A notice message carries JSON in its description; its href goes to the URL
                // scheme handler.
                XiaoMishuMsgBean json = SafeJsonParser.fromJson(dataModel.getDesrc(), XiaoMishuMsgBean.class);
                if (json != null) {
                    UrlSchemeHandler.handleUrl(json.getHref(), MiChatActivity.this);
                }
            }
        });

        msg_listview.setAdapter(messageAdapter);
    }

    /**
     * Handles a tap on a message. Call records of type 1000 or 1001 start a call check with tag
     * "message"; custom messages open a location, a card profile or an embedded link. Images open
     * a preview, and voice messages are stopped with a toast when the call volume is zero.
     */
    public void onMessageClick(ChatMessageBean mChatMessage) {
        try {
            int msg_type = MessageParser.parseMessageType(mChatMessage.getDesrc());

            // 1000 starts a video call and 1001 an audio call in startCallCheck.
            if (msg_type == 1000 || msg_type == 1001) {
                startCallCheck(MiChatActivity.this, msg_type, friendInfoParam.userid, "message");
                return;
            }
            if (mChatMessage != null) {
                if (mChatMessage.getGroupId().equals(MessageTypes.TYPE_CUSTOM)) {
                    if (mChatMessage.getSummary().equals(CustomMessage.locationLabel)) {
                        ActivityNavigator.startSeeLocationActivity(MiChatActivity.this, mChatMessage.getDesrc(), mChatMessage.msgType);
                    } else if (mChatMessage.getSummary().equals(CustomMessage.cardLabel)) {
                        // Only cards received from the peer (msgType 0) open the peer's profile.
                        if (mChatMessage.msgType == 0) {
                            ActivityNavigator.startUserInfoActivity(MiChatActivity.this, friendInfoParam.userid);
                            return;
                        }
                    } else {
                        // Custom messages other than location, card and system text open the first
                        // link found in their description.
                        if (!mChatMessage.getSummary().equals(CustomMessage.systemTextLabel))
                            openLinkFromDesc(mChatMessage);
                    }
                }
                if (mChatMessage.getGroupId().equals(MessageTypes.TYPE_TEXT)) {
                }
                if (mChatMessage.getGroupId().equals(MessageTypes.TYPE_IMAGE)) {
                    // The user's own images are previewed from the local file; received images
                    // from their URL.
                    if (mChatMessage.getMsgType() == 1) {
                        PageRouter.openImagePreview(MiChatActivity.this, mChatMessage.getLocalPath());
                    } else {
                        PageRouter.openImagePreview(MiChatActivity.this, mChatMessage.getImageUrl());
                    }
                }
                if (mChatMessage.getGroupId().equals(MessageTypes.TYPE_SOUND) || mChatMessage.getGroupId().equals(MessageTypes.TYPE_CUSTOM_VOICE)) {
                    // With the call volume at zero, playback is stopped here with a toast.
                    if (SoundManager.getCallVolume(audioManager) <= 0) {
                        ToastUtil.showToastWithIcon("请调大音量后播放", R.drawable.toast_volume_icon);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the long-press action sheet. Message types -1, 814 and 815 get copy for text, delete,
     * and revoke for the user's own successfully sent messages. Type 809 gets delete and revoke.
     * Sheet items are numbered from 1 in the order they are added, which is what the switch cases
     * match.
     */
    void showMessageMenu(final ChatMessageBean message) {
        if (message != null) {
            int msg_type = MessageParser.parseMessageType(message.getDesrc());
            // Each branch builds its own listener because item numbers shift with the items shown:
            // delete is 2 when copy comes first and 1 otherwise.
            if (msg_type == -1 || msg_type == 815 || msg_type == 814) {
                if (message.getMsgType() == 1) {
                    if (message.getGroupId().equals(MessageTypes.TYPE_TEXT)) {
                        // Revoke is offered only once the message has reached
                        // MessageStatus.sendSucc.
                        if (message.getStatus() == MessageStatus.sendSucc) {
                            ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 1:
                                            CopyHelper.copyText(MiChatActivity.this, message.getSummary());
                                            break;
                                        case 2:
                                            deleteMessage(message);
                                            break;
                                        case 3:
                                            revokeMessage(message);
                                            break;
                                    }
                                }
                            };
                            new ActionSheetDialog(MiChatActivity.this)
                                    .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                                    .addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue, listener)
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                    .addSheetItem("撤回", ActionSheetDialog.SheetItemColor.Blue, listener)
                                    .show();
                        } else {
                            ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 1:
                                            CopyHelper.copyText(MiChatActivity.this, message.getSummary());
                                            break;
                                        case 2:
                                            deleteMessage(message);
                                            break;
                                    }
                                }
                            };
                            new ActionSheetDialog(MiChatActivity.this)
                                    .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                                    .addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue, listener)
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                    .show();
                        }
                    } else {
                        if (message.getStatus() == MessageStatus.sendSucc) {
                            ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 1:
                                            deleteMessage(message);
                                            break;
                                        case 2:
                                            revokeMessage(message);
                                            break;
                                    }
                                }
                            };
                            new ActionSheetDialog(MiChatActivity.this)
                                    .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                    .addSheetItem("撤回", ActionSheetDialog.SheetItemColor.Blue, listener)
                                    .show();
                        } else {
                            ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 1:
                                            deleteMessage(message);
                                            break;
                                    }
                                }
                            };
                            new ActionSheetDialog(MiChatActivity.this)
                                    .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                    .show();
                        }
                    }

                } else {
                    // Received messages never offer revoke.
                    if (message.getGroupId().equals(MessageTypes.TYPE_TEXT)) {
                        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switch (which) {
                                    case 1:
                                        CopyHelper.copyText(MiChatActivity.this, message.getSummary());
                                        break;
                                    case 2:
                                        deleteMessage(message);
                                        break;
                                }
                            }
                        };
                        new ActionSheetDialog(MiChatActivity.this)
                                .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                                .addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .show();
                    } else {
                        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switch (which) {
                                    case 1:
                                        deleteMessage(message);
                                        break;
                                }
                            }
                        };
                        new ActionSheetDialog(MiChatActivity.this)
                                .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .show();
                    }
                }
            }
            // Checked separately from the branch above, so type 809 messages from either side get
            // delete and revoke.
            if (msg_type == 809) {
                ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                deleteMessage(message);
                                break;
                            case 2:
                                revokeMessage(message);
                                break;
                        }
                    }
                };
                new ActionSheetDialog(MiChatActivity.this)
                        .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem("撤回", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .show();
            }
        }
    }

    /**
     * Delegates to RevokeMessage; the list is updated later when a CancelMessageEvent arrives.
     */
    void revokeMessage(ChatMessageBean message) {
        if (message != null) {
            try {
                RevokeMessage.getInstance().revokeMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the stored message as deleted and removes it from the list only when the update
     * changed at least one row; otherwise a failure toast is shown.
     */
    void deleteMessage(ChatMessageBean message) {
        try {
            if (message != null && messageAdapter != null) {
                if (ChatMessageHelper.updateStatusDeleted(message) > 0) {
                    messageAdapter.removeMessageById(message.getMsg_id());
                    messageAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast("删除失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void openLinkFromMessage(ChatMessageBean message) {
        Log.i(TAG, "message = " + message.getSummary());

        try {
            Pattern pattern = Pattern.compile("<a href=\"(.+?)\"", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(message.getSummary());
            if (matcher.find()) {
                String matchedString = matcher.group();
                String linkUrl = matchedString.replace("<a href=", "").replaceAll("\"", "");
                Log.i(TAG, "link = " + linkUrl);
                UrlSchemeHandler.handleUrl(linkUrl, MiChatActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same extraction as openLinkFromMessage, but reads the text content decoded from the
     * description instead of the summary.
     */
    void openLinkFromDesc(ChatMessageBean message) {
        Log.i(TAG, "message = " + message.getSummary());
        try {
            Pattern pattern = Pattern.compile("<a href=\"(.+?)\"", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(MessageParser.getTextContent(message.getDesrc()));
            if (matcher.find()) {
                String matchedString = matcher.group();
                String linkUrl = matchedString.replace("<a href=", "").replaceAll("\"", "");
                Log.i(TAG, "link = " + linkUrl);
                UrlSchemeHandler.handleUrl(linkUrl, MiChatActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, records "N" in the local profile table and in userInfo, and shows the follow
     * icon again unless the peer is verified.
     */
    void unfollowUser(final String userid) {
        if (userid != null) {
            new FollowRequest().cancelFollow(userid, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    OtherUserInfoDb.updateFollow(userid, "N");
                    if (isVerified) {
                        Iv_follow.setVisibility(View.GONE);
                    } else
                        Iv_follow.setVisibility(View.VISIBLE);
                    userInfo.isfollow = "N";
                    ToastUtil.showToast(MiChatActivity.this, "取消关注成功");
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ToastUtil.showToast(MiChatActivity.this, "取消关注失败");
                }
            });
        }
    }

    /**
     * On success, records "Y" locally so the icon stays hidden and the more-menu offers unfollow.
     * errCode -1 shows a connection message; other errors show the server's message.
     */
    void followUser(final String userid) {
        if (userid != null) {
            new FollowRequest().follow(userid, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    OtherUserInfoDb.updateFollow(userid, "Y");
                    userInfo.isfollow = "Y";
                    if (!isVerified){
                        Iv_follow.setVisibility(View.GONE);
                    }
                    ToastUtil.showToast(MiChatActivity.this, "关注成功");
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (errCode == -1) {
                        ToastUtil.showToast(MiChatActivity.this, "网络连接失败");
                    } else {
                        ToastUtil.showToast(MiChatActivity.this, errMsg);
                    }
                }
            });
        }
    }

    /**
     * On success, shows the blacklist banner through setBlacklisted and records "Y" in the local
     * profile table.
     */
    void blockUser(final String userid) {
        if (userid != null) {
            new FollowRequest().addBlacklist(userid, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    setBlacklisted(true);
                    OtherUserInfoDb.updateBlack(userid, "Y");
                    ToastUtil.showToast(MiChatActivity.this, "拉黑成功");
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (errCode == -1) {
                        ToastUtil.showToast(MiChatActivity.this, "网络连接失败，请检查网络重试");
                    } else {
                        ToastUtil.showToast(MiChatActivity.this, errMsg);
                    }
                }
            });
        }
    }

    /**
     * Reverses blockUser: hides the banner, restores the warning marquee if any, and records "N"
     * locally.
     */
    void unblockUser(final String userid) {
        if (userid != null) {
            new FollowRequest().removeFromBlacklist(userid, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    setBlacklisted(false);
                    OtherUserInfoDb.updateBlack(userid, "N");
                    ToastUtil.showToast(MiChatActivity.this, "成功");
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ToastUtil.showToast(MiChatActivity.this, "失败");
                }
            });
        }
    }

    final int maxRecordSeconds = 30 * 60;

    /**
     * Both volume keys first switch the audio mode to normal and adjust the volume through
     * SoundManager, then still pass the key to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Logger.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode" + audioManager.getMode());
            audioManager.setMode(AudioManager.MODE_NORMAL);
            SoundManager.raiseVolume(audioManager);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Logger.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode" + audioManager.getMode());
            audioManager.setMode(AudioManager.MODE_NORMAL);
            SoundManager.lowerVolume(audioManager);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Listens for headset plug broadcasts; unregisterHeadsetReceiver undoes this in
     * releaseResources.
     */
    void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, filter);
    }

    void unregisterHeadsetReceiver() {
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    /**
     * Empty text, including the empty field after a send, is never sent.
     */
    private void sendTextMessage(String text) {
        if (!TextUtils.isEmpty(text)) {
            ChatMessageSender.getInstance().sendText(text);
        }
    }

    /**
     * When a function panel opens, the list scrolls so the latest messages stay above it.
     */
    @Override
    public void onFuncPop(int height) {
        messageAdapter.scrollToTop(true);
    }

    /**
     * Restores the gift and photo button icons when a panel closes.
     */
    @Override
    public void onFuncClose() {
        if (ekBar != null) {
            if (ekBar.btn_sendgifts != null) {
                ekBar.btn_sendgifts.setImageResource(R.drawable.chat_sendgifts_icon);
            }
            if (ekBar.btnImage != null) {
                ekBar.btnImage.setImageResource(R.drawable.chat_photo_icon);
            }
        }
    }

    /**
     * Dispatches picker and capture results by request code. 200 is the camera, 188 several
     * images, 910 a picked video, 911 a recorded video, 912 a replacement photo for
     * pendingPhotoMessage, and 1111 a location. A cancelled 912 clears the pending message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = null;
        if (resultCode == RESULT_OK) {
            //结果回调
            switch (requestCode) {
                case 200:  //调用相机后返回
                    // The capture target is the static photoUri, set before the camera was
                    // launched.
                    CameraCapture.getInstance().onCaptureResult(this, photoUri);
                    break;

                case 188: {
                    List<LocalMedia> selectList = PictureResultParser.getSelectedMedia(data);
                    //图片选择结果回调
                    if (selectList != null && selectList.size() > 0) {
                        for (LocalMedia media : selectList) {
                            Logger.e(TAG, "getCompressPath:=" + media.getCompressPath());
                            // Each selected image is sent separately, using its compressed path.
                            ChatMessageSender.getInstance().sendFlagMessage(media.getCompressPath(), true);
                        }
                    }
                    Logger.e(TAG, "onActivityResult:" + selectList.size());
                    break;
                }
                case 910: {
                    List<LocalMedia> list = PictureResultParser.getSelectedMedia(data);
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // Only the first picked video is sent; the picker's duration is in
                    // milliseconds, so 15400 becomes 15 seconds.
                    String videoPath = list.get(0).getPath();
                    String converfilePath = list.get(0).getCoverPath();
                    long fileduration = list.get(0).getDuration() / 1000;
                    sendVideoMessage(fileduration, videoPath, converfilePath, friendInfoParam.userid);
                    break;
                }
                case 911: {
                    //录制视频结果回调
                    String videoPath = data.getStringExtra("videoPath");
                    // The recorder returns its paths and duration as intent extras; the duration
                    // is also in milliseconds and is divided by 1000 below.
                    String coverPath = data.getStringExtra("coverPath");
                    long fileduration = data.getLongExtra("duration", 0);
                    Logger.e(TAG, "onActivityResult coverPath :" + videoPath);
                    Logger.e(TAG, "onActivityResult videoPath :" + coverPath);
                    sendVideoMessage(fileduration / 1000, videoPath, coverPath, friendInfoParam.userid);
                    break;
                }
                case 912: {
                    List<LocalMedia> selectList = PictureResultParser.getSelectedMedia(data);
                    //图片选择结果回调
                    if (selectList != null && selectList.size() > 0) {
                        // Prefers the compressed file, then the cropped one, then the original.
                        if (selectList.get(0).isCompressed()) {
                            file = FileUtil.getFile(selectList.get(0).getCompressPath());
                        } else if (selectList.get(0).isCut()) {
                            file = FileUtil.getFile(selectList.get(0).getCutPath());
                        } else {
                            file = FileUtil.getFile(selectList.get(0).getPath());
                        }
                    }
                    if (file != null) {
                        // Uploads the picture. On success it sends the URLs as custom data and
                        // removes the message that asked for the photo from storage and from the
                        // list.
                        new FileUploadService().upload(file, new DataCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                applyImageUrls((ImageUrls) object);
                            }

                            public void applyImageUrls(ImageUrls imageUrls) {
                                if (!StringUtils.isEmpty(imageUrls.url)) {
                                    //刷新条目
                                    if (pendingPhotoMessage != null) {
                                        // The new data reuses the read time of the message it
                                        // replaces.
                                        imageUrls.timestamp = pendingPhotoMessage.getReadTime();
                                    }
                                    ChatMessageSender.getInstance().sendCustomData(imageUrls);
                                    if (pendingPhotoMessage != null) {
                                        ChatMessageTable.deleteRecord(pendingPhotoMessage);
                                        messageAdapter.removeMessageById(pendingPhotoMessage.getMsg_id());
                                        messageAdapter.notifyDataSetChanged();
                                        pendingPhotoMessage = null;
                                    }
                                }
                            }

                            // A failed upload drops the pending link, so the original message
                            // stays in place.
                            @Override
                            public void onFail(int errCode, String errMsg) {
                                pendingPhotoMessage = null;
                                ToastUtil.showToast(errMsg);
                            }
                        });
                    } else {
                        // Shown when the picker returned nothing usable.
                        ToastUtil.showToast("图片文件损坏，请重新发送");
                    }
                    Logger.e(TAG, "onActivityResult:" + selectList.size());
                    break;
                }
                case 1111:
                    LocationInfoBean location = data.getParcelableExtra("location");
                    ChatMessageSender.getInstance().sendLocation(location);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 912:
                    pendingPhotoMessage = null;
                    break;
            }
        }

    }

    /**
     * Puts the saved draft for this peer back into the input field when it is non-empty.
     */
    void restoreDraft() {
        try {
            if (friendInfoParam != null) {
                String record = ChatMessageHelper.readRecordString(friendInfoParam.userid);
                if (record != null) {
                    if (record.length() > 0) {
                        ekBar.getEtChat().setText(record);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current input text as this peer's draft; it runs from releaseResources, before
     * the views are gone.
     */
    void saveDraft() {
        try {
            if (friendInfoParam != null) {
                if (ekBar != null) {
                    String draftContent = ekBar.getEtChat().getText().toString();
                    if (draftContent != null) {
                        ChatMessageHelper.countRecords(friendInfoParam.userid, draftContent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both onPause (when finishing) and onDestroy call this; the flag keeps releaseResources to a
     * single run.
     */
    private void destroyOnce() {
        if (!destroyed) {
            releaseResources();
            destroyed = true;
        }
    }

    /**
     * Position in the session list passed by the caller; -1 when none was given.
     */
    private int conversationIndex = -1;

    /**
     * Releases everything the chat started. It clears the global open-chat markers, removes the
     * follow-tip callback and saves the draft. It posts the list position (for example "3", or
     * "-1"), unregisters the sensor before dropping the wake lock, and resets the static call
     * fields. Last, it marks the conversation read, stops playback, leaves EventBus and stops the
     * players and recorder.
     */
    private void releaseResources() {
        try {

            MiChatApplication.appUrl = "";
            SessionListFragment.chattingUserId = "";
            if (uiHandler != null && followTipsRunnable != null) {
                uiHandler.removeCallbacks(followTipsRunnable);
            }
            saveDraft();
            VoiceRecogManager.getInstance().release();
            Log.i(TAG, "releaseRes");
            DebugLog.d(TAG, "releaseRes");
            // The position is posted as a plain String event, not a typed event.
            EventBus.getDefault().post(conversationIndex + "");
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            releaseSensorResources();
            unregisterHeadsetReceiver();
            conversationHelper = null;
            callRecordStatus = -1;
            callState = 0;
            callRoomId = "";
            markConversationRead();
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().stop();
            }
            EventBus.getDefault().unregister(this);
            PcmAudioPlayer.getInstance().release(false);
            if (systemRecorder != null) {
                systemRecorder.stopRecording();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the follow tip and, when the app is in the foreground, clears this peer's unread
     * count and marks the conversation read (except for the system user). It also restores
     * music-stream volume control and normal audio mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshFollowTips();
        if (ForegroundTracker.getInstance().isForeground()) {
            markConversationRead();
            if (conversationHelper != null && !UserSession.getUserid().equals(new PreferenceStore(PreferenceStore.sysSettingFile).getString("systemuser", ""))) {
                conversationHelper.markAsRead();
            }
        }
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Collapses the input panel and releases resources early when the activity is finishing, so
     * the draft and global markers are handled before onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ekBar.reset();
        Logger.i(TAG, "onPause");
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        if (isFinishing()) {
            destroyOnce();
        }
    }

    /**
     * Clears the static instance only if it still points here, runs the one-time release, and
     * drops audio focus. If an avatar slot was tapped, it posts that user's removal from the
     * header list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        if (instance == this) {
            instance = null;
        }
        destroyOnce();
        AudioFocusHelper.getInstance().destroyFocus();
        // The index is checked against the current list size because the list may have changed
        // since the tap.
        if (clickedIndex >= 0 && clickedIndex < MiChatApplication.unReadUserTopList.size()) {
            EventBus.getDefault().post(new ConversationRemovedEvent(MiChatApplication.unReadUserTopList.get(clickedIndex).getUserId()));
        }
        DebugLog.d(TAG, "onDestroy");
        ChatMessageSender.getInstance().releaseResource();
    }

    /**
     * 是否发出请求标志
     */
    public static int callRecordStatus = -1;
    /**
     * Reset to 0 in releaseResources.
     */
    public static int callState = 0;
    /**
     * Room id attached when a call record is sent in the CustomCallRecordEvent handler; reset to
     * empty in releaseResources.
     */
    public static String callRoomId = "";

    /**
     * Asks the server whether a call to otherUserId is allowed, then launches it. callType 1000 is
     * video ("Y") and 1001 audio. The allowed length comes from the server result, or
     * defaultCallDuration when it cannot be parsed. A call started with tag "message" sets
     * callRecordStatus to 0. Calls are refused while missCallCount is non-zero.
     */
    public void startCallCheck(final Context context, final int callType, final String otherUserId, final String callTag) {
        if (MiChatApplication.missCallCount != 0) {
            ToastUtil.showToast("正在通话中,须结束当前通话!");
        } else {
            // Any live-room session is asked to close before the check starts.
            EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
            // The loading dialog is dismissed in both success and failure callbacks; with a null
            // otherUserId no request is made.
            LoadingDialogUtils.show(MiChatActivity.this, "卖力加载中...");
            if (otherUserId != null) {
                String isvideo = "N";
                if (callType == 1000) {
                    isvideo = "Y";
                }
                new UserInfoApi().checkBeforeCall(UserSession.getUserid(), otherUserId, callTag, isvideo, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LoadingDialogUtils.dismiss();
                        Log.i(TAG, " remote getBeforCallCheck data = " + data);
                        // The response may not parse; null makes the branches below use
                        // defaultCallDuration and empty prompt text.
                        CallCheckResult calling = MessageParser.parseCallTipInfo(data);
                        if (calling != null) {
                            Log.i(TAG, " remote max_call_time = " + calling.getMaxCallTime());
                        }
                        // The peer's cached profile JSON, or an empty string when none is stored,
                        // goes to the call screen and CallSession.
                        String userInfo = "";
                        if (OtherUserInfoDb.queryOtherUserInfo(otherUserId) != null) {
                            userInfo = OtherUserInfoDb.queryOtherUserInfo(otherUserId).json;
                        }
                        CallSession.userInfo = userInfo;
                        CallSession.otherUserId = otherUserId;
                        if (callType == 1001) {
                            if (calling != null) {
                                // The tag is passed only when the server reports isVideoChat 1;
                                // otherwise the audio call starts with an empty tag.
                                if (calling.getIsVideoChat() == 1) {
                                    CallLauncher.startAudioCallWithTips(context, otherUserId, userInfo, calling.getMaxCallTime(), callTag, calling.getToPromptContent());
                                } else {
                                    CallLauncher.startAudioCallWithTips(context, otherUserId, userInfo, calling.getMaxCallTime(), "", calling.getToPromptContent());
                                }
                                CallSession.callStatus = calling.getMaxCallTime();
                            } else {
                                // Without a parsed result the audio call starts with
                                // defaultCallDuration, an empty tag and no prompt.
                                if (calling != null && calling.getIsVideoChat() == 1) {
                                    CallLauncher.startAudioCallWithTips(context, otherUserId, userInfo, defaultCallDuration, callTag, "");
                                } else {
                                    CallLauncher.startAudioCallWithTips(context, otherUserId, userInfo, defaultCallDuration, "", "");
                                }
                                CallSession.callStatus = defaultCallDuration;
                            }
                        }
                        // Video calls always pass the tag, with the server's length and prompt
                        // when available.
                        if (callType == 1000) {
                            if (calling != null) {
                                CallLauncher.startVideoCallWithTips(context, otherUserId, userInfo, calling.getMaxCallTime(), callTag, calling.getToPromptContent());
                                CallSession.callStatus = calling.getMaxCallTime();
                            } else {
                                CallLauncher.startVideoCallWithTips(context, otherUserId, userInfo, defaultCallDuration, callTag, "");
                                CallSession.callStatus = defaultCallDuration;
                            }
                        }
                        // Only calls started from a message tap set this to 0; the
                        // CustomCallRecordEvent handler and releaseResources put it back to -1.
                        if (callTag.equals("message")) {
                            callRecordStatus = 0;
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Logger.d(errMsg);
                        Log.i(TAG, " remote getBeforCallCheck error = ");
                        LoadingDialogUtils.dismiss();
                        // -8 shows the server's message in a hint dialog. -9 opens a dialog asking
                        // the user to bind a phone number. Any other code is parsed as tip JSON.
                        if (errCode == -8) {
                            HintDialogHelper.show(context, errMsg);
                        } else if (errCode == -9) {
                            CommonHintBean bean = new CommonHintBean();
                            bean.hintTitle = "提示";
                            bean.hintContent = "为了你的账户安全，请绑定手机号码!";
                            bean.positiveName = "去绑定";
                            bean.positiveShortLink = "in://bindmobile";
                            bean.negativeName = "暂不绑定";
                            bean.negativeShortLink = "";
                            bean.hintUrl = "";
                            ActivityNavigator.startCommonHintDialog(MiChatApplication.getInstance(), bean);
                        } else {
                            CallCheckResult calling = MessageParser.parseCallTipInfo(errMsg);
                            if (calling != null) {
                                // A tip without a button name is shown as a toast; with one, its
                                // goto URL is opened instead.
                                if (calling.getButtonName() == null) {
                                    ToastUtil.showToast(MiChatActivity.this, calling.getContent());
                                } else {
                                    UrlSchemeHandler.handleUrl(calling.getGotoUrl(), context);
                                }
                            }
                        }
                    }
                });


            }
        }

    }


    /**
     * Ticks every 30 s starting 100 ms after the call and posts what 2 (markTimedOutMessages) on
     * every second tick. Example: first tick count 30 (no post), second tick 60 (post), fourth 120
     * (post), so the check runs about once a minute.
     */
    public void startHeartbeat() {
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                heartbeatCount += 30;
                if (heartbeatCount % (60) == 0) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }, 100, 1000 * 30);
    }

    public void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * Counts recording seconds; replaced on every startRecordTimer and cancelled by
     * stopRecordTimer.
     */
    Timer recordTimer = null;
    Timer heartbeatTimer = null;
    /**
     * Accumulates seconds in steps of 30 for startHeartbeat.
     */
    int heartbeatCount = 0;
    /**
     * Whole seconds recorded so far, written by the timer thread and read on release to decide
     * between too short and send.
     */
    int recordDuration = 0;

    /**
     * Cancels any previous timer, resets the count, and ticks every second from 240 ms after the
     * start. Example: releasing at 1.1 s gives 1 tick, enough to send; releasing at 0.2 s gives 0,
     * which counts as too short.
     */
    public void startRecordTimer() {
        stopRecordTimer();
        recordDuration = 0;
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's thread, so the display update goes through mHandler.
                recordDuration++;
                mHandler.sendEmptyMessage(0);
            }
        }, 240, 1000);
    }

    public void stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    /**
     * Call length passed to the call screen when the server's pre-call result cannot be parsed.
     */
    public static int defaultCallDuration = 60;

    /**
     * Called through CallUiListener; it only reroutes audio that is already playing.
     */
    @Override
    public void setMode(int mode) {
        voiceMode = mode;
        if (voiceMode == 1) {
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().disableSpeaker();
            }
        } else {
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().changeToSpeaker();
            }
        }
    }

    /**
     * Fills the gift panel at once from the cached list, then requests the current list and
     * replaces it when the response arrives. A failed request keeps the cached data.
     */
    private void loadGiftsData() {
        try {
            PreferenceStore store = new PreferenceStore(AppConstants.systemSettingTable);
            // Cache key is GIFT_LIST followed by GIFT_TYPE; the SendGiftsEvent handler reads a
            // different key when giftsInfo is null.
            String giftsJson = store.getString(AppConstants.Keys.GIFT_LIST + GiftConstants.GIFT_TYPE, "");
            if (!StringUtils.isEmpty(giftsJson)) {
                giftsInfo = GiftsListsInfo.PaseJsonData(giftsJson);
                if (giftsInfo != null) {
                    sendGiftsPager.setData(giftsInfo, friendInfoParam.userid, GiftConstants.GIFT_SCENE);
                }
            }
            giftRepository.getGiftsList("0", GiftConstants.GIFT_TYPE, friendInfoParam.userid, new DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    applyGifts((GiftsListsInfo) object);
                }

                public void applyGifts(GiftsListsInfo giftsListsInfo) {
                    giftsInfo = giftsListsInfo;
                    if (giftsInfo != null) {
                        sendGiftsPager.setData(giftsInfo, friendInfoParam.userid, GiftConstants.GIFT_SCENE);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the title bar buttons; the more-menu depends on isVerified and on userInfo's follow
     * and blacklist fields at the moment it opens.
     */
    @OnClick({R.id.iv_back, R.id.iv_follow, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_follow:
                followUser(friendInfoParam.userid);
                break;
            case R.id.iv_more:
                // Verified peers get only the clear-history item, so case 1 is clear history here
                // but view profile in the other menu.
                if (isVerified) {
                    ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    // Clears the cache entry and the stored history, resets the
                                    // paging state, then empties the list on screen.
                                    ChatMessageHelper.removeCacheEntry(friendInfoParam.userid);
                                    ChatMessageHelper.clearHistory(friendInfoParam.userid);
                                    ChatPageState.pageCache = null;
                                    if (messageAdapter != null) {
                                        messageAdapter.clear();
                                        messageAdapter.notifyDataSetChanged();
                                    }
                                    break;
                            }
                        }
                    };
                    new ActionSheetDialog(MiChatActivity.this)
                            .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                            .addSheetItem("清除聊天记录", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .show();

                } else {
                    ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    ActivityNavigator.startUserInfoActivity(MiChatActivity.this, friendInfoParam.userid);
                                    break;
                                case 2:
                                    ChatMessageHelper.removeCacheEntry(friendInfoParam.userid);
                                    ChatMessageHelper.clearHistory(friendInfoParam.userid);
                                    ChatPageState.pageCache = null;
                                    if (messageAdapter != null) {
                                        messageAdapter.clear();
                                        messageAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                case 3:
                                    // The label shown for item 3 was chosen from the same isfollow
                                    // value, so the item does what its label says.
                                    if (userInfo.isfollow.equals("Y")) {
                                        unfollowUser(friendInfoParam.userid);
                                    } else
                                        followUser(friendInfoParam.userid);

                                    break;
                                case 4:
                                    // Blocking asks for confirmation first; unblocking happens at
                                    // once.
                                    if (userInfo.isblack.equals("N")) {
                                        showBlockConfirm("是否拉黑?", friendInfoParam.userid);
                                    } else unblockUser(friendInfoParam.userid);

                                    break;
                                case 5:
                                    ActivityNavigator.startAccusationUserActivity(MiChatActivity.this, friendInfoParam.userid);
                                    break;
                            }
                        }
                    };
                    new ActionSheetDialog(MiChatActivity.this)
                            .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                            .addSheetItem("查看TA的资料", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem("清除聊天记录", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem(userInfo.isfollow.equals("Y") ? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem(userInfo.isblack.equals("N") ? "拉入黑名单" : "解除黑名单", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .show();
                }
                break;
        }
    }

    /**
     * Offers to bind a phone number; confirming opens the bind screen with the value "new".
     */
    void showBindMobileDialog() {
        try {
            new TextConfirmDialog(MiChatActivity.this, R.style.CustomDialog, "你的账户安全度低，请绑定手机号码!", new TextConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        ActivityNavigator.startBindPhoneActivity(MiChatActivity.this, "new");
                    } else {
                        dialog.dismiss();
                    }
                }
            }).setCancelText("暂不绑定").setSubmitText("去绑定").setCancelTextColor("#9a9a9a").setSubmitTextColor("#ffce21").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the user only after confirmation; cancelling just closes the dialog.
     */
    void showBlockConfirm(String msg, final String userid) {
        new TextConfirmDialog(MiChatActivity.this, R.style.CustomDialog, msg, new TextConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    blockUser(userid);
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setSubmitText("确认").setCancelTextColor("#9a9a9a").setSubmitTextColor("#ffce21").show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatCloseEvent updateChatToChat) {
        Log.i(TAG, "onEventBus1");
        // The handlers below check isFinishing and isDestroyed so events that arrive while the
        // screen is closing do not touch released views.
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    /**
     * 草稿箱
     *
     * @param draftTextMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserKeyInfo draftTextMessageEvent) {
        // Restores a draft event for this peer only when the input field is still empty, so text
        // the user has typed is never overwritten.
        if (!isFinishing() && !isDestroyed()) {
            try {
                if (draftTextMessageEvent != null) {
                    if (draftTextMessageEvent.getUserid().equals(friendInfoParam.userid)) {
                        if (StringUtils.isEmpty(ekBar.getEtChat().getText())) {
                            ekBar.getEtChat().setText(draftTextMessageEvent.getLabel());
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(MessageSendStatusEvent adapterEvent) {
        Log.i(TAG, "onEventBus1");
        // Applies send results to messages of the current peer only, keyed by getExtraInfo.
        // "success" and "failed" update plain messages, and "add" appends a new outgoing one. The
        // voice and video values rebuild custom media messages. Exceptions are reported as
        // analytics events instead of being printed.
        if (!isFinishing() && !isDestroyed()) {
            try {
                if (adapterEvent != null) {
                    ChatMessageBean dynamicMessage = adapterEvent.getMessage();
                    if (dynamicMessage != null) {
                        // Messages addressed to another user id are ignored, so events for other
                        // conversations leave this list alone.
                        if (dynamicMessage.getUser_id().equals(userInfo.userid)) {
                            // When the event carries a payment record, its Num is stored as the
                            // message's duration.
                            if (adapterEvent.getExtraInfo().equals("success")) {
                                if (adapterEvent.getMsgPay() != null) {
                                    dynamicMessage.setStatus(MessageStatus.sendSucc);
                                    dynamicMessage.setDuration(adapterEvent.getMsgPay().Num);
                                } else {
                                    dynamicMessage.setStatus(MessageStatus.sendSucc);
                                }
                                messageAdapter.updateMessage(dynamicMessage);
                            } else if (adapterEvent.getExtraInfo().equals("failed")) {
                                dynamicMessage.setStatus(MessageStatus.sendFail);
                                // The failure code is stored in the file size field; the resend
                                // listener compares it with the sender's failureCode to pick how
                                // to retry.
                                dynamicMessage.setFileSize(adapterEvent.getChatType());
                                dynamicMessage.setSnapshotUrl(adapterEvent.getContent());
                                messageAdapter.updateMessage(dynamicMessage);
                            } else if (adapterEvent.getExtraInfo().equals("add")) {
                                // The sender is set up again before adding, so it points at this
                                // activity and adapter.
                                ChatMessageSender.getInstance().setup(friendInfoParam.userid, new WeakReference<Context>(this), messageAdapter);
                                messageAdapter.addMessage(dynamicMessage, true);
                            } else if (adapterEvent.getExtraInfo().equals("voicesuccess")) {
                                if (adapterEvent.getMsgPay() != null) {
                                    dynamicMessage.setStatus(MessageStatus.sendSucc);
                                    dynamicMessage.setDuration(adapterEvent.getMsgPay().Num);
                                } else {
                                    dynamicMessage.setStatus(MessageStatus.sendSucc);
                                }
                                // Turns the message into an outgoing custom voice message carrying
                                // the bean's path and duration, then lets the adapter match it to
                                // the bean.
                                MessageVoiceBean voiceBean = adapterEvent.getVoiceBean();
                                dynamicMessage.setGroupId(MessageTypes.TYPE_CUSTOM_VOICE);
                                dynamicMessage.setUser_id(voiceBean.getTarget_id());
                                dynamicMessage.setMsgType(1);
                                dynamicMessage.setClientTime(0);
                                dynamicMessage.setSendStatus(0);
                                dynamicMessage.setRemoteUrl(voiceBean.getFilePath());
                                dynamicMessage.setExpireTime(voiceBean.getDuration());
                                dynamicMessage.setLocalFile("failed");
                                messageAdapter.updateVoiceMessage(dynamicMessage, voiceBean);
                            } else if (adapterEvent.getExtraInfo().equals("voicefailed")) {
                                // The message takes the bean's msg_id so the adapter can find the
                                // entry that was shown while sending.
                                MessageVoiceBean voiceBean = adapterEvent.getVoiceBean();
                                dynamicMessage.setStatus(MessageStatus.sendFail);
                                dynamicMessage.setFileSize(adapterEvent.getChatType());
                                dynamicMessage.setSnapshotUrl(adapterEvent.getContent());
                                dynamicMessage.setMsg_id(voiceBean.getMsg_id());
                                messageAdapter.updateVoiceMessage(dynamicMessage, voiceBean);
                            } else if (adapterEvent.getExtraInfo().equals("videosuccess")) {
                                if (adapterEvent.getMsgPay() != null) {
                                    dynamicMessage.setStatus(MessageStatus.sendSucc);
                                    dynamicMessage.setDuration(adapterEvent.getMsgPay().Num);
                                } else {
                                    dynamicMessage.setStatus(MessageStatus.sendSucc);
                                }
                                // Same as the voice branch for video, storing the video path in
                                // the local file field and the cover path in the file key field.
                                MessageVideoBean videoBean = adapterEvent.getVideoBean();
                                dynamicMessage.setGroupId(MessageTypes.TYPE_CUSTOM_VIDEO);
                                dynamicMessage.setUser_id(videoBean.getTarget_id());
                                dynamicMessage.setMsgType(1);
                                dynamicMessage.setClientTime(0);
                                dynamicMessage.setSendStatus(0);
                                dynamicMessage.setLocalFile(videoBean.getVideofilePath());
                                dynamicMessage.setFileKey(videoBean.getConverfilePath());
                                dynamicMessage.setVideo_duration(videoBean.getDuration());
                                messageAdapter.updateVideoMessage(dynamicMessage, videoBean);
                            } else if (adapterEvent.getExtraInfo().equals("videofailed")) {
                                MessageVideoBean videoBean = adapterEvent.getVideoBean();
                                dynamicMessage.setStatus(MessageStatus.sendFail);
                                dynamicMessage.setFileSize(adapterEvent.getChatType());
                                dynamicMessage.setSnapshotUrl(adapterEvent.getContent());
                                dynamicMessage.setMsg_id(videoBean.getMsg_id());
                                messageAdapter.updateVideoMessage(dynamicMessage, videoBean);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                UmengEventReporter.getInstance().reportAdapterIsNull(e.getMessage());
            }
        }
    }

    /**
     * 头像未读数
     *
     * @param conversionUnReadTop
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshSessionEvent conversionUnReadTop) {
        Log.i(TAG, "onEventBus1");
        if (!isFinishing() && !isDestroyed()) {
            // Redraws the unread avatars without looking up the views again.
            refreshHeaderAvatars(false);
        }
    }

    /**
     * 是否被拉黑
     *
     * @param denialEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BlacklistEvent denialEvent) {
        Log.i(TAG, "onEventBus1");
        if (!isFinishing() && !isDestroyed()) {
            if (denialEvent != null) {
                // Applies blacklist changes only for the current peer.
                if (denialEvent.getUserid().equals(userInfo.userid)) {
                    setBlacklisted(denialEvent.isBlack());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(InterceptBindEvent interceptNoBindMobilephoneEvent) {
        // Any exception from the dialog is ignored.
        try {
            showBindMobileDialog();
        } catch (Exception e) {
        }
    }

    /**
     * 刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshInfoEvent refreshInfoEvent) {
        // Ignores events after the activity starts closing; isDestroyed is only called on API 18
        // and above here.
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (refreshInfoEvent != null) {
            // A gift with a friendliness title updates the peer's friendliness fields and the
            // detail line, then stores the updated profile JSON in the local cache. A gift with a
            // money value refreshes the balance in the gift pager.
            SendGiftBean bean = refreshInfoEvent.getGift();
            if (bean != null) {
                if (!StringUtils.isEmpty(bean.friendlytitle)) {
                    try {
                        String[] userNickname = new String[2];
                        userNickname[0] = userInfo.nickname;

                        userInfo.friendInfo.friendly = bean.friendly;
                        userInfo.friendInfo.friendtitle = bean.friendlytitle;
                        // The next-level text combines the missing amount and the next title, for
                        // example missing 20 points to reach the next level name.
                        userInfo.friendInfo.nexttitle = "差“" + bean.difffriendly + "”度成为" + bean.nextname;

                        if (!StringUtils.isEmpty(bean.friendlytitle)) {
                            userNickname[1] = "亲密度：“" + userInfo.friendInfo.friendly + "”," + userInfo.friendInfo.friendtitle + "关系" + " (" + userInfo.friendInfo.nexttitle + ")";
                            setNicknameAndDetail(userNickname);
                        }
                        // Writing back keeps the 30-minute profile cache in line with what is
                        // shown; any failure, such as no cached row, is ignored.
                        String strJson = new Gson().toJson(userInfo);
                        cachedUser.json = strJson;
                        cachedUser.update();
                    } catch (Exception e) {
                    }

                }
                if (!StringUtils.isEmpty(bean.money)) {
                    if (sendGiftsPager != null) {
                        sendGiftsPager.setMoneyData(bean.money);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VoiceDownloadEvent updateVoiceDownloadPath) {
        try {
            Log.i(TAG, "updateVoiceDownloadPath=");
            // Both branches apply the downloaded voice path to the message matching user id,
            // msg_id and msg_seq. Only API 17+ checks the activity state, because isDestroyed
            // needs that level.
            if (Build.VERSION.SDK_INT >= 17) {
                if (!isFinishing() && !isDestroyed()) {
                    for (ChatMessageBean mMessage : messageAdapter.getMessages()) {
                        if (mMessage.user_id.equals(updateVoiceDownloadPath.user_id)) {
                            if (mMessage.getMsg_id().equals(updateVoiceDownloadPath.msg_id)) {
                                if (mMessage.getMsg_seq() == updateVoiceDownloadPath.msg_seq) {
                                    if (updateVoiceDownloadPath.voicePath != null) {
                                        // An empty or null path leaves the message unchanged.
                                        if (updateVoiceDownloadPath.voicePath.length() > 0) {
                                            mMessage.setRemoteUrl(updateVoiceDownloadPath.voicePath);
                                            messageAdapter.updateMessage(mMessage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                for (ChatMessageBean mMessage : messageAdapter.getMessages()) {
                    if (mMessage.user_id.equals(updateVoiceDownloadPath.user_id)) {
                        if (mMessage.getMsg_id().equals(updateVoiceDownloadPath.msg_id)) {
                            if (mMessage.getMsg_seq() == updateVoiceDownloadPath.msg_seq) {
                                if (updateVoiceDownloadPath.voicePath != null) {
                                    if (updateVoiceDownloadPath.voicePath.length() > 0) {
                                        mMessage.setRemoteUrl(updateVoiceDownloadPath.voicePath);
                                        messageAdapter.updateMessage(mMessage);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DemandPhotoEvent demandPhoEvent) {
        // Asks for a paid photo. Unless the "demandphoswitch" setting is set, it first shows a
        // dialog whose text comes from the "demandpho" setting. Confirming sends the custom string
        // "askPhotoPay"; when the setting is already set, the string is sent directly.
        if (Build.VERSION.SDK_INT < 17 || (!isFinishing() && !isDestroyed())) {
            if (!new PreferenceStore(PreferenceStore.sysSettingFile).getBoolean("demandphoswitch", false)) {
                final DemandPhotoDialog d = new DemandPhotoDialog(MiChatActivity.this);
                d.setConfirm("我知道了", new DemandPhotoDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        ChatMessageSender.getInstance().sendCustomString("askPhotoPay");
                    }
                });
                d.setCancel("取消", new DemandPhotoDialog.CancelCallback() {
                    @Override
                    public void onCancel() {

                    }
                });

                d.setCheckbox("下次不在提醒!", new DemandPhotoDialog.CheckedCallback() {
                    @Override
                    public void onChecked(boolean isChecked) {


                    }
                });
                // The dialog receives the key of the setting that suppresses it, and its checkbox
                // sets that key; this method only reads it.
                d.setSwitchKey("demandphoswitch");
                d.setMessage(new PreferenceStore(PreferenceStore.sysSettingFile).getString("demandpho"));
                d.setCancelable(false);
                d.show();
            } else {
                ChatMessageSender.getInstance().sendCustomString("askPhotoPay");
            }
        }
    }

    /**
     * Static and shared by instances; the gift event handler stores its gift message here.
     */
    private static ChatMessage pendingCustomMessage = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftMessageEvent sendGiftMessageEvent) {
        try {
            Log.i(TAG, "onEventBus4 url=" + sendGiftMessageEvent.gifturl + " count" + sendGiftMessageEvent.count + " name=" + sendGiftMessageEvent.name + " id=" + sendGiftMessageEvent.giftid);
            if (Build.VERSION.SDK_INT < 17 || (!isFinishing() && !isDestroyed())) {
                if (sendGiftMessageEvent != null) {
                    // Only gifts for the current peer are handled; the message is built but not
                    // sent here.
                    if (friendInfoParam.userid != null) {
                        if (sendGiftMessageEvent.userId.equals(friendInfoParam.userid)) {
                            String giftUrl = sendGiftMessageEvent.gifturl;
                            String userid = sendGiftMessageEvent.userId;
                            int nums = sendGiftMessageEvent.count;
                            String descid = sendGiftMessageEvent.giftid;
                            String gname = sendGiftMessageEvent.name;
                            String gtype = sendGiftMessageEvent.remark;
                            CustomGiftInfo giftInfo = new CustomGiftInfo(giftUrl, userid, nums, descid, gname, gtype);
                            pendingCustomMessage = new CustomMessage(giftInfo);
                            // The message's sender info comes from the logged-in user's personal
                            // info, with only id and avatar copied by fromPersonalInfo.
                            pendingCustomMessage.setUserInfoReqParam(fromPersonalInfo(UserSession.getPersonalInfo()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final ReadReceiptEvent readReceiptEvent) {
        Log.i(TAG, "onEventBus");
        try {
            if (Build.VERSION.SDK_INT < 17 || (!isFinishing() && !isDestroyed())) {
                // When the receipt lists the current peer, every message with send status 0 is set
                // to 1 and redrawn; the loop stops at the first match.
                for (String userId : readReceiptEvent.items) {
                    if (userId.equals(this.friendInfoParam.userid)) {
                        if (this.messageAdapter != null) {
                            for (ChatMessageBean message : messageAdapter.getMessages()) {
                                if (message.getSendStatus() == 0) {
                                    message.setSendStatus(1);
                                    messageAdapter.updateMessage(message);
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only userid and headpho; all other fields of the new parameter object keep their
     * defaults.
     */
    public static OtherUserInfoReqParam fromPersonalInfo(PersonalInfo info) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = info.userid;
        param.headpho = info.headpho;
        return param;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatMessageEvent chatMessageEvent) {
        Log.i(TAG, "onEventBus");
        // Handles an incoming or echoed message. The user's own messages of type 800 or 817 are
        // added to the list. The peer's messages of the listed types are added unless they are
        // marked as self, and the conversation is marked read while the app is in the foreground.
        // Duplicates are skipped by msg_id and msg_seq.
        if (Build.VERSION.SDK_INT < 17 || (!isFinishing() && !isDestroyed())) {
            ChatMessage tmsg = chatMessageEvent.getChatMessage();
            if (chatMessageEvent != null && tmsg != null) {
                int message_type = MessageParser.parseMessageType(tmsg.getDesc());
                if (chatMessageEvent.getChatMessage().getSender().equals(UserSession.getUserid())) {
                    if (message_type == 800 || message_type == 817) {
                        ChatMessageBean mMessage = ChatMessageHelper.convertToRecord(tmsg, UserSession.getUserid(), message_type);
                        if (mMessage != null) {
                            // The new message is paired with the current first message's read
                            // time, or 0 for an empty list, before being added.
                            if (messageAdapter.getFirstMessage() != null) {
                                mMessage.updateLongMessage(mMessage.getReadTime(), messageAdapter.getFirstMessage().getReadTime());
                            } else
                                mMessage.updateLongMessage(mMessage.getReadTime(), 0);
                            if (!isMessageDuplicate(mMessage)) {
                                messageAdapter.addMessage(mMessage, true);
                            }
                        }
                    }
                }
                if (friendInfoParam.userid.equals(chatMessageEvent.getChatMessage().getSender())) {
                    // The peer's profile parameters are attached to the event's message before
                    // conversion.
                    chatMessageEvent.getChatMessage().setUserInfoReqParam(friendInfoParam);

                    // Only these message types are added to the list or mark the conversation
                    // read; other types from the peer are ignored here.
                    if (message_type == 1000 || message_type == 1001 || message_type == -1
                            || message_type == 8888 || message_type == 800 || message_type == 817
                            || message_type == 801 || message_type == 813
                            || message_type == 814 || message_type == 815 || message_type == 809) {
                        ChatMessageBean mMessage = ChatMessageHelper.convertToRecord(tmsg, friendInfoParam.userid, message_type);
                        if (mMessage != null) {
                            if (!chatMessageEvent.getChatMessage().isSelf()) {
                                if (messageAdapter.getFirstMessage() != null) {
                                    mMessage.updateLongMessage(mMessage.getReadTime(), messageAdapter.getFirstMessage().getReadTime());
                                } else
                                    mMessage.updateLongMessage(mMessage.getReadTime(), 0);
                                if (!isMessageDuplicate(mMessage)) {
                                    messageAdapter.addMessage(mMessage, true);
                                }
                            }

                        }
                        Log.d(TAG, "onEventBus 接收并刷新消息");
                        if (ForegroundTracker.getInstance().isForeground()) {
                            markConversationRead();
                            if (conversationHelper != null && !UserSession.getUserid().equals(new PreferenceStore(PreferenceStore.sysSettingFile).getString("systemuser", ""))) {
                                conversationHelper.markAsRead();
                            }
                        }
                    }
                }

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftsEvent sendGiftsEvent) {
        if (Build.VERSION.SDK_INT < 17 || (!isFinishing() && !isDestroyed())) {
            try {
                // Refreshes the gift panel from giftsInfo. If it is null, the list is reloaded
                // from the separate GIFT_TYPE_CACHED key first, and setData still runs when
                // nothing is stored there.
                if (giftsInfo != null) {
                    String giftsType = GiftConstants.GIFT_SCENE;
                    sendGiftsPager.setData(giftsInfo, friendInfoParam.userid, giftsType);
                } else {
                    String giftStr = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.Keys.GIFT_LIST + GiftConstants.GIFT_TYPE_CACHED);
                    if (giftStr != null) {
                        giftsInfo = GiftsListsInfo.PaseJsonData(giftStr);
                    }
                    String giftsType = GiftConstants.GIFT_SCENE;
                    sendGiftsPager.setData(giftsInfo, friendInfoParam.userid, giftsType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CustomCallRecordEvent customCallRecordEvent) {
        if (Build.VERSION.SDK_INT < 17 || (!isFinishing() && !isDestroyed())) {
            try {
                // Sends the call record with the current room id, resets the call flag to "0", and
                // always returns callRecordStatus to -1, even if sending throws.
                ChatMessageSender.getInstance().sendCustom(customCallRecordEvent.UserAction, callRoomId);
                CallDurationHolder.callFlag = "0";
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                callRecordStatus = -1;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CancelMessageEvent cancelMessageEvent) {
        Log.i(TAG, "onEventBus oldMessage");
        try {
            if (Build.VERSION.SDK_INT < 17 || (!isFinishing() && !isDestroyed())) {
                if (cancelMessageEvent != null) {
                    if (messageAdapter != null) {
                        // A revoked message is shown as a text message with status
                        // MessageStatus.valueType.
                        cancelMessageEvent.message.setGroupId(MessageTypes.TYPE_TEXT);
                        cancelMessageEvent.message.setStatus(MessageStatus.valueType);
                        messageAdapter.updateMessage(cancelMessageEvent.message);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan of the whole list; a message counts as a duplicate only when both msg_id and
     * msg_seq match. An empty or missing adapter never reports a duplicate.
     */
    boolean isMessageDuplicate(ChatMessageBean message) {
        try {
            if (messageAdapter == null) return false;
            if (messageAdapter.getItemCount() == 0) {
                return false;
            }
            for (ChatMessageBean last : messageAdapter.getMessages()) {
                if (last.getMsg_id().equals(message.getMsg_id())
                        && last.getMsg_seq() == message.getMsg_seq()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Created in initData and set to null in releaseResources; onResume and the message handler
     * check it for null before marking read.
     */
    private ChatService conversationHelper;
    /**
     * The current gift list, filled from cache or network in loadGiftsData and read by the
     * SendGiftsEvent handler.
     */
    private GiftsListsInfo giftsInfo;
    /**
     * Created in initMessageList and used throughout; most callers assume initView has already
     * run.
     */
    private ChatAdapter<ChatMessageBean> messageAdapter;
    /**
     * Message waiting for its replacement photo: set by the photo click listener and cleared after
     * the 912 upload succeeds, fails or is cancelled.
     */
    ChatMessageBean pendingPhotoMessage;
    private List<ChatMessage> chatMessages = new ArrayList<>();
    /**
     * Item count before the latest history query; it is the offset of the next page.
     */
    int loadedCount = 0;
    /**
     * Runs about once a minute from the heartbeat. It sets status 3 on every message still in
     * status 1 whose read time is more than 300 s old. Example: at 10000 s, a message read at 9600
     * s is 400 s old and changes; one read at 9800 s does not.
     */
    void markTimedOutMessages() {
        if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
            for (ChatMessageBean message : messageAdapter.getMessages()) {
                if ((System.currentTimeMillis() / 1000 - message.getReadTime() > 300) &&
                        (message.getStatus() == 1)) {
                    message.setStatus(3);
                    messageAdapter.updateMessage(message);
                }
            }
        }
    }

    /**
     * Pairs each message's read time with the next message's, and gives the last one (0, -400).
     * Example: read times 500, 450, 300 give (500, 450), (450, 300) and (0, -400). Any exception
     * leaves the rest unchanged and still returns the list.
     */
    List<ChatMessageBean> setMessageTimeGaps(List<ChatMessageBean> messages) {
        try {
            int i = -1;
            for (ChatMessageBean messageBean : messages) {
                i++;
                if (i != messages.size() - 1) {
                    messageBean.updateLongMessage(messageBean.getReadTime(), messages.get(i + 1).getReadTime());
                } else if (i == messages.size() - 1) {
                    messageBean.updateLongMessage(0, -400);
                } else {
                    messageBean.updateLongMessage(0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * Scans adjacent pairs. An incoming message followed by a successfully sent own message counts
     * as a request; an own message followed by an incoming one counts as a reply. It returns true
     * when requests are a positive multiple of N and the first message is not the user's own.
     * Example: N 3 with types 0,1,0,1,0,1, all sent successfully, gives 3 requests, and the first
     * message is incoming, so true.
     */
    private boolean shouldShowChatHint(int N) {
        try {
            List<ChatMessageBean> msgList = messageAdapter.getMessages();
            int msgSize = msgList.size();
            if (msgSize == 0) return false;
            int request = 0, reply = 0;
            for (int i = 0; i < msgSize; i++) {
                // Stops before the last element, since each step also reads element i + 1.
                if (i == msgSize - 1) break;
                if (msgList.get(i).getMsgType() == 0 && msgList.get(i + 1).getMsgType() == 1
                        && msgList.get(i + 1).getStatus() == MessageStatus.sendSucc) {
                    request++;
                }

                if (msgList.get(i).getMsgType() == 1 && msgList.get(i + 1).getMsgType() == 0) {
                    reply++;
                }
            }
            Log.i(TAG, "recvCount = " + request);
            Log.i(TAG, "sendCount = " + reply);

            if (request > 0) {
                if (request % N == 0) {
                    return msgList.get(0).getMsgType() != 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Loads the next page of stored history for the peer, using the current item count as the
     * offset. The first successful load scrolls to the latest message and sets listLoaded. With
     * isSingleLoad true (paging), no further scroll happens, so the reading position is kept.
     */
    private void loadChatHistory(boolean isSingleLoad) {
        try {
            if (friendInfoParam.userid != null) {
                if (!friendInfoParam.userid.equals("")) {
                    loadedCount = messageAdapter.getItemCount();                                                //开始检索用户的聊天记录
                    // Example: with 20 messages already shown, the query starts at offset 20 in
                    // the table named TABLE_PREFIX plus the user id.
                    List<ChatMessageBean> messages = ChatMessageTable.queryRecordsPage(ChatMessageTable.TABLE_PREFIX + friendInfoParam.userid, loadedCount);
                    ChatPageState.init(messageAdapter.getItemCount(), friendInfoParam.userid);
                    // Null and empty results both just hide the loading row, so paging past the
                    // end is harmless.
                    if (messages == null) {
                        ll_loading_more.setVisibility(View.GONE);
                    } else if (messages.size() == 0) {
                        ll_loading_more.setVisibility(View.GONE);
                    } else {
                        messageAdapter.addMessages(setMessageTimeGaps(messages));
                        if (!listLoaded) {
                            messageAdapter.scrollToTop(true);
                            listLoaded = true;
                        }
                        ll_loading_more.setVisibility(View.GONE);
                        if (!isSingleLoad) {
                            messageAdapter.scrollToTop(false);
                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.i(TAG, "loadData error");
        }
    }

    /**
     * Set after the first non-empty history load so scrollToTop(true) runs only once.
     */
    boolean listLoaded = false;

    /**
     * Shows the loading row, then loads the next page 500 ms later on the main thread, without
     * scrolling.
     */
    private void loadMoreMessages() {
        try {
            ll_loading_more.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadChatHistory(true);
                }
            }, 500);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds one record after pairing its read time with the current first message's read time (0
     * when the list is empty).
     */
    public void appendMessage(ChatMessageBean record) {
        if (messageAdapter != null) {
            if (record != null) {
                if (messageAdapter.getFirstMessage() != null) {
                    record.updateLongMessage(record.getReadTime(), messageAdapter.getFirstMessage().getReadTime());
                } else
                    record.updateLongMessage(record.getReadTime(), 0);
            }
            messageAdapter.addMessage(record, true);
        }
    }

    /**
     * Shows and later hides the follow tip; refreshFollowTips creates it and releaseResources
     * removes any pending run.
     */
    Runnable followTipsRunnable;
    /**
     * Posts the follow tip's delayed hide; it is set to null after the tip is hidden, and
     * releaseResources checks it for null.
     */
    Handler uiHandler = new Handler();
    /**
     * Header avatar slot tapped before finishing, or -1 when none was; onDestroy reads it.
     */
    private int clickedIndex = -1;

    /**
     * Exposes the activity's support FragmentManager to callers that only hold this activity.
     */
    public FragmentManager supportFragmentManager() {
        return getSupportFragmentManager();
    }
}
