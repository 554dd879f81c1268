/*
 * Shows up to two live video streams of other users side by side, taken from a server list, and
 * keeps both slots filled while the page is visible. Fetched users wait in
 * liveTakeTwoEntitiesList, while the on-screen slots live in currentLiveTakeTwoEntitiesList, whose
 * position i drives the player, the views and the voice animation at array index i. A timer posts
 * a check onto the main-looper handler every LiveConstants.TIMER_PERIOD. That check refills slots
 * marked invalid, switches between the grid and the empty layout, and fetches users again when
 * either list holds fewer than two entries. Visibility changes, pause, EventBus events and, in the
 * yaoyiyao package, a shake gesture stop, clear or restart the slots. The per-slot arrays stay
 * null until lazyLoad builds them, so earlier calls fail inside their own try blocks.
 */
package com.mm.michat.liveroom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.GuideMaskBuilder;
import unnamed.GuideMask;
import unnamed.GuideMaskListener;
import unnamed.GuideViewCallback;
import unnamed.GuideViewOptions;
import unnamed.CustomDialog;
import unnamed.FollowRequest;
import unnamed.UrlSchemeHandler;
import unnamed.DataCallback;
import unnamed.OtherUserInfoDb;
import unnamed.LoginStateEvent;
import unnamed.PlayEventListener;
import unnamed.PlayerCallback;
import unnamed.PriceDialog;
import unnamed.AudienceTakeTwoPlayEvent;
import unnamed.ForegroundEvent;
import unnamed.CallEndEvent;
import unnamed.LiveTakeTwoExitRoomEvent;
import unnamed.LiveStreamApi;
import unnamed.JsonUtils;
import unnamed.VideoChatManager;
import unnamed.LivePlayerHelper;
import unnamed.LiveImageLoader;
import unnamed.ShakeDetector;
import unnamed.AnchorInfoDialog;
import unnamed.ErrorResponse;
import unnamed.UserSession;
import unnamed.AppUtils;
import unnamed.Base64Util;
import unnamed.SafeJsonParser;
import unnamed.SoundManager;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播连麦观看
 */

public class LiveTakeTwoAudiceFragment extends MichatBaseFragment {
    /**
     * Bundle key under which newInstance stores the system parameters.
     */
    public static final String ARG_TITLE = "title";
    private final String TAG = getClass().getSimpleName();
    /**
     * Number of player slots: every per-slot array is sized by it and every slot loop runs up to
     * it, so each view-id table in initViews must have at least this many entries.
     */
    private final int itemCount = 2;
    RoundButton startButton;
    RoundButton guideStartButton;
    /**
     * Per-slot arrays, where index i belongs to slot i and currentLiveTakeTwoEntitiesList.get(i)
     * supplies that slot's data; they are allocated in lazyLoad and filled in initViews.
     */
    ImageView[] voiceStatusViews;
    //图片动画
    AnimationDrawable[] voiceAnimations = null;
    TXLivePlayer[] players = null;
    TXCloudVideoView[] videoViews = null;
    /**
     * Each helper wraps players[i] and videoViews[i] and does all starting and stopping of a
     * slot's stream; it is created in initConfig and destroyed in releaseResources.
     */
    LivePlayerHelper[] playerHelpers = null;
    RelativeLayout[] closeLayouts = null;
    TextView[] nicknameViews = null;
    TextView[] ageViews = null;
    LinearLayout[] priceLayouts = null;
    TextView[] priceViews = null;
    AVLoadingIndicatorView[] loadingViews = null;
    RelativeLayout[] itemLayouts = null;
    // 语音播放layout
    RelativeLayout[] voiceLayouts = null;
    CircleImageView[] headViews = null;
    LinearLayout specLayout;
    RelativeLayout oftenLayout;
    GridLayout gridLayout;
    RelativeLayout noUserLayout;
    CircleImageView headIcon;
    /**
     * Number of free video chat minutes, kept as a string; showFreeTipsDialog overwrites it and
     * parses it as an int, so a non-numeric value sends that method into its catch branch.
     */
    String freePrice = "0";
    public AudioManager audioManager;
    /**
     * Time the fragment last became hidden; clearCurrentPlayList measures the hidden interval from
     * it. It starts at 0, so the first time the page becomes visible the interval is huge and the
     * clear-all branch runs.
     */
    long hiddenTime;
    TextView singletitle;
    /**
     * Waiting list of fetched users not yet on screen; refills take from its head, and a user is
     * removed from it once they occupy a slot.
     */
    private List<LiveTakeTwoEntity> liveTakeTwoEntitiesList = new ArrayList<>();
    /**
     * On-screen slots, at most itemCount entries. An entry whose urlValid is false keeps its slot
     * and user data but is waiting for the timer to replace it.
     */
    private List<LiveTakeTwoEntity> currentLiveTakeTwoEntitiesList = new ArrayList<>();
    /**
     * User id of the last tapped video; both the chat action of the anchor dialog and the follow
     * dialog act on it.
     */
    private String selectedUserId = "";
    /**
     * Static, so every instance shares it and each newInstance call overwrites it; null makes
     * showFreeTipsDialog read the free minutes from VideoChatManager instead.
     */
    static SysParamBean sysParamBean = null;
    /**
     * Mirrors the last setUserVisibleHint value; startPlay does nothing while it is false, and
     * onResume only resumes playback when it is true.
     */
    private boolean visible = false;
    /**
     * Counts transitions to visible; only the first one shows the free tips dialog.
     */
    private int resumeCount=0;

    private Timer timer = null;
    int timerPeriod = LiveConstants.TIMER_PERIOD;
    /**
     * Counts timer ticks that found no playable slot; handler message 1 uses its parity to pick
     * between the grid and the empty layout.
     */
    int emptyCheckCount = 0;

    ShakeDetector shakeDetector = null;
    // 声明振动对象
    Vibrator vibrator = null;
    ImageView shakeAnimalImage;
    /**
     * Set from a shake until the shake reset delay has passed; while it is set, the timer does not
     * fetch users.
     */
    boolean isShaking = false;
    TextView noticeTips;

    /**
     * Stores the parameters both in the fragment arguments and in the static field, and
     * showFreeTipsDialog reads the static field.
     */
    public static LiveTakeTwoAudiceFragment newInstance(SysParamBean params) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_TITLE, params);
        sysParamBean = params;
        LiveTakeTwoAudiceFragment view = new LiveTakeTwoAudiceFragment();
        view.setArguments(bundle);
        return view;
    }

    @Override
    public int getContentView() {
        return R.layout.live_take_two_audice_fragment;
    }

    @Override
    public void initView() {
        Log.i(TAG, "initView");
        // Registered here and unregistered in releaseResources from onDestroy; the @Subscribe
        // methods receive events only between those two points.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
        Log.i(TAG, "lazyFetchData");
        startButton = (RoundButton) findViewById(R.id.btn_start);
        playerHelpers = new LivePlayerHelper[itemCount];
        players = new TXLivePlayer[itemCount];
        videoViews = new TXCloudVideoView[itemCount];
        closeLayouts = new RelativeLayout[itemCount];
        nicknameViews = new TextView[itemCount];
        ageViews = new TextView[itemCount];
        priceViews = new TextView[itemCount];
        priceLayouts = new LinearLayout[itemCount];
        loadingViews = new AVLoadingIndicatorView[itemCount];
        itemLayouts = new RelativeLayout[itemCount];
        voiceLayouts = new RelativeLayout[itemCount];
        headViews = new CircleImageView[itemCount];
        voiceStatusViews = new ImageView[itemCount];
        voiceAnimations = new AnimationDrawable[itemCount];
        TXLiveBase.getSDKVersionStr();
        initViews();
        initListeners();
        initConfig();

        // Used by the voice button to refuse playback when the call volume is zero.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume = ");
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // A page that is hidden in a pager also gets onResume, so streams restart only if the page
        // is the one being shown.
        if(visible){
            resumePlaying();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause =");
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        // Stops and resets every slot but leaves the timer running; the timer's refills go through
        // startPlay, which does nothing unless the page is visible.
        stopAllPlayers();
    }

    @Override
    public boolean getUserVisibleHint() {
        boolean visible = super.getUserVisibleHint();
        Log.i(TAG, "getUserVisibleHint = " + visible);
        return visible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i(TAG, "setUserVisibleHint = " + isVisibleToUser);
        visible = isVisibleToUser;
        try {
            if (!visible) {
                // Saved so that clearCurrentPlayList can tell how long the page was hidden.
                hiddenTime = System.currentTimeMillis();
                stopAllPlayers();
                stopTimer();
                if(isYaoyiyaoApp()){
                    releaseShakeDetector();
                    clearShakeAnimation(shakeAnimalImage);
                }
            } else {
                // Cleared so that a shake still in progress when the page was hidden cannot keep
                // the timer from fetching.
                isShaking = false;
                if(isYaoyiyaoApp()){
                    initShakeDetector();
                    startShakeAnimation(shakeAnimalImage);
                    if (vibrator == null) {
                        vibrator = (Vibrator) MiChatApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                    }
                }
                resumeCount++;
                // The order matters: clearCurrentPlayList first decides from the hidden time
                // whether to keep, refill or drop the slots, then the timer starts and
                // resumePlaying restarts whatever slots remain.
                clearCurrentPlayList();
                startTimer();
                resumePlaying();
                if(resumeCount == 1){
                    showFreeTipsDialog();
                }
                // Any voice sample playing before the page was hidden is stopped, and every slot's
                // voice icon goes back to its idle frame.
                SoundManager.stop();
                for (int i = 0; i < itemCount; i++) {
                    sendStopVoiceMessage(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The catch above lets this super call run even when a step fails, for example when the
        // arrays are not yet built.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    void initGuideMask(){
            // Builds a guide overlay labelled with TAG that highlights btn_start using layout
            // live_audice_view_guide. Because it is not cancelable by tapping anywhere, only its
            // own start button removes it.
            GuideMaskBuilder.with(getActivity())
                    .setLabel(TAG)
                    .setPriority(1)
                    .addGuidePage(GuideViewOptions.newInstance()
                            .setEverywhereCancelable(false)
                            .setFullscreen(false)
                            .setLayoutRes(R.layout.live_audice_view_guide,
                                    new int[]{R.id.btn_start}
                                    ).setOnLayoutInflatedListener(new GuideViewCallback() {
                                @Override
                                public void onLayoutInflated(View v, final GuideMask guideMask) {
                                    Log.i(TAG, "initMaskView  onLayoutInflated v" );
                                    guideStartButton = (RoundButton) v.findViewById(R.id.btn_guide_start);
                                    guideStartButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Log.i(TAG, "close  click" );
                                            guideMask.remove();
                                        }
                                    });

                                }
                            }))
                    .setOnGuideChangedListener(new GuideMaskListener() {
                        @Override
                        public void onShowed(GuideMask guideMask) {
                            Log.i(TAG, "initMaskView  onShowed " );

                        }

                        @Override
                        public void onRemoved(GuideMask guideMask) {
                            Log.i(TAG, "initMaskView  onRemoved " );

                        }
                    })
                    .build();
    }

    /**
     * Decides what survives a hide/show cycle from the hidden interval. For example, hidden for 12
     * s gives 12000, which falls in the 5000 to 30000 range, so the slots are emptied and refilled
     * from the waiting list. Hidden for 40 s clears both lists. Hidden for 5 s or less keeps
     * everything.
     */
    void clearCurrentPlayList(){
        try{
            long interval = System.currentTimeMillis() - hiddenTime;
            Log.i(TAG, "clearCurrentPlayList = " + interval);
            if(interval > 5 *1000 && interval <=30 *1000){
                if(currentLiveTakeTwoEntitiesList.size()>0){
                    currentLiveTakeTwoEntitiesList.clear();
                    // With the slots empty, refillList takes the first two waiting users and
                    // starts them.
                    refillList();
                    Log.i(TAG, "clear current data" );
                }

            }else if((interval > 30 *1000)){
                Log.i(TAG, "clear all data" );
                currentLiveTakeTwoEntitiesList.clear();
                // Nothing is played here; the lists stay empty until the timer's next fetch, which
                // happens because both lists now hold fewer than two entries.
                liveTakeTwoEntitiesList.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Stops only the slots that have an entry, up to the list size rather than itemCount, and puts
     * each back into its loading state. The slot entries are kept so resumePlaying can start them
     * again, and removeDuplicates keeps the slot users out of the waiting list.
     */
    void stopAllPlayers() {
        try {
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                stopItem(i);
            }
            removeDuplicates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops slots whose URL is marked invalid, then starts each remaining slot; startPlay itself
     * does nothing while the page is hidden.
     */
    void resumePlaying(){
        try{
            removeDuplicates();
            for(int i = 0; i< currentLiveTakeTwoEntitiesList.size(); i++){
                if(!currentLiveTakeTwoEntitiesList.get(i).getUrlValid()){
                    // Removing by user id deletes every current entry with that id, and later
                    // slots shift down one position.
                    removeFromCurrentList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                }
            }
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                startPlay(i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    boolean isYaoyiyaoApp(){
        // Every shake feature and the special layout depend on the package name matching this
        // literal.
        return MiChatApplication.getInstance().getPackageName().equals("com.mm.yaoyiyao");
    }

    /**
     * The shake sound plays only when SoundManager reports nothing playing, so it never interrupts
     * a voice sample or another cue.
     */
    void playShakeRes() {
        if (!SoundManager.isPlaying()) {
            SoundManager.play(SoundManager.SHAKE_RES);
        }
    }

    void playShakeMatchRes() {
        if (!SoundManager.isPlaying()) {
            SoundManager.play(SoundManager.SHAKE_MATCH_RES);
        }
    }

    /**
     * The detector and its listener are created only once; releaseShakeDetector drops it on hide,
     * so the next show builds a new one.
     */
    void initShakeDetector() {
        try {
            if (shakeDetector == null) {
                shakeDetector = new ShakeDetector(getActivity());
                shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
                    @Override
                    public void onShake() {
                        Log.i(TAG, " shake start");
                        // Both slots are stopped and emptied so that the users fetched after the
                        // shake take both positions.
                        stopAllPlayers();
                        if (currentLiveTakeTwoEntitiesList != null) {
                            currentLiveTakeTwoEntitiesList.clear();
                        }
                        // The detector is stopped so that more shaking during the reset delay is
                        // ignored, and isShaking keeps the timer from fetching in the meantime.
                        shakeDetector.stop();
                        playShakeRes();
                        vibrateDevice();
                        isShaking = true;
                        // After SHAKE_RESET_DELAY this cancels the vibration, restarts the
                        // detector unless a hide has already released it, sends message 2 to fetch
                        // with type 1, and clears the shaking flag.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (vibrator != null) {
                                    vibrator.cancel();
                                }
                                if (shakeDetector != null) {
                                    shakeDetector.start();
                                }
                                handler.sendEmptyMessage(2);
                                isShaking = false;
                            }
                        }, LiveConstants.SHAKE_RESET_DELAY);

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void releaseShakeDetector() {
        if (shakeDetector != null) {
            shakeDetector.stop();
            shakeDetector = null;
        }
    }

    /**
     * 开启振动
     */
    public void vibrateDevice() {
        try {
            // Android vibration patterns start with a pause, so this waits 500 ms, vibrates 200
            // ms, waits 500 ms and vibrates 200 ms, and -1 means the pattern is not repeated. The
            // vibrator is obtained only in the yaoyiyao branch of setUserVisibleHint, so a null
            // vibrator throws and is caught here.
            vibrator.vibrate(new long[]{500, 200, 500, 200 }, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void startShakeAnimation(View view) {
        try {
            // Rotates from 0 to 30 degrees around the view's centre over 800 ms, reversing
            // forever, so the image swings back and forth until clearShakeAnimation is called.
            Animation rotateAnimation = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(800);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            if(view!=null){
                view.startAnimation(rotateAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void clearShakeAnimation(View view) {
        if(view!=null){
            try {
                view.clearAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Creates one player per slot and binds it to that slot's video view, so videoViews must
     * already be filled by initViews.
     */
    void initConfig() {
        Log.i(TAG, "initConfig");

        for (int i = 0; i < itemCount; i++) {
            players[i] = new TXLivePlayer(getActivity());
            playerHelpers[i] = new LivePlayerHelper(players[i], videoViews[i]);
        }


        Log.i(TAG,"freePrice = " + freePrice);

    }

    /**
     * Stops the timer, stops receiving events and destroys each player helper, then nulls it; if
     * the arrays were never built, the exception is caught and the remaining steps are skipped.
     */
    void releaseResources() {
        try {
            stopTimer();
            EventBus.getDefault().unregister(this);
            for (int i = 0; i < itemCount; i++) {
                playerHelpers[i].destroy();
                playerHelpers[i] = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveTakeTwoExitRoomEvent liveTakeTwoExitRoomEvent) {
        // On API 18 and above, events that arrive while the activity is finishing or destroyed are
        // ignored; on lower levels the event is handled without this check.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }else {
            if (liveTakeTwoExitRoomEvent != null) {
                // The event's json carries the id of the user who left; handleExitRoom drops that
                // user from both lists.
                handleExitRoom(liveTakeTwoExitRoomEvent.json);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEndEvent data) {
        Log.i(TAG, "onEventBus LiveTakeTwoCallBusy");
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }else {
            if (data != null) {
                // For an event of type 5 while the page is visible, shows a prompt whose confirm
                // button follows selectedUserId, the user whose video was last tapped.
                if (data.type == 5 && visible) {
                    //弹窗提示
                    showFollowDialog("提示", "下手太慢，被抢走了~ \r\n关注她，以后可以直接联系她~");
                }
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ForegroundEvent liveTakeTwoBackgroundEvent) {
        try {
            if (liveTakeTwoBackgroundEvent != null) {
                // The timer and the players are stopped when the event's background field is
                // false; when it is true nothing happens here.
                if (!liveTakeTwoBackgroundEvent.background) {
                    Log.i(TAG, "is background");
                    stopTimer();
                    stopAllPlayers();
                }
            } else {
                Log.i(TAG, "foreground");
                stopTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AudienceTakeTwoPlayEvent audienceTakeTwoPlayEvent) {
        Log.i(TAG, "onEventBus LiveTakeTwoCallBusy");
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }else {
            if (audienceTakeTwoPlayEvent != null) {
                try {
                    for (int i = 0; i < itemCount; i++) {
                        playerHelpers[i].stopPlay();
                    }
                } catch (Exception e) {

                }
            }
        }

    }


    void initViews() {
        // Picks one of two layouts by package, then looks up each slot's views. The id tables list
        // three entries but only the first itemCount are used. Each slot starts visible with its
        // labels hidden and the loading indicator shown until a stream renders.
        oftenLayout = (RelativeLayout) findViewById(R.id.layout_often);
        specLayout = (LinearLayout) findViewById(R.id.layout_spec);
        //摇一摇动物
        shakeAnimalImage = (ImageView) findViewById(R.id.img_shake_animal);
        noticeTips = (TextView) findViewById(R.id.txt_notice_tips);
        if (isYaoyiyaoApp()) {
            oftenLayout.setVisibility(View.GONE);
            specLayout.setVisibility(View.VISIBLE);
        } else {
            oftenLayout.setVisibility(View.VISIBLE);
            specLayout.setVisibility(View.GONE);
        }
        // 无用户layout
        noUserLayout = (RelativeLayout) findViewById(R.id.layout_no_user);
        gridLayout = (GridLayout) findViewById(R.id.layout_grid);

        Integer[] itemVideoViews = {R.id.video_view1, R.id.video_view2, R.id.video_view3};
        Integer[] closeIds = {R.id.close1, R.id.close2, R.id.close3};
        Integer[] ageIds = {R.id.txt_age1, R.id.txt_age2, R.id.txt_age3};
        Integer[] nicknameIds = {R.id.txt_nickname1, R.id.txt_nickname2, R.id.txt_nickname3};
        Integer[] priceIds = {R.id.txt_price1, R.id.txt_price2, R.id.txt_price3};
        Integer[] priceLayoutIds = {R.id.layout_price1, R.id.layout_price2, R.id.layout_price3};
        Integer[] progressIds = {R.id.av_loading1, R.id.av_loading2, R.id.av_loading3};
        Integer[] itemLayoutIds = {R.id.layout_view1, R.id.layout_view2, R.id.layout_view3};
        Integer[] voiceLayoutIds = {R.id.play_voice1, R.id.play_voice2, R.id.play_voice3};
        Integer[] headIds = {R.id.img_head1, R.id.img_head2, R.id.img_head3};
        Integer[] voiceStatusIds = {R.id.img_play_voice_status1, R.id.img_play_voice_status2, R.id.img_play_voice_status3};
        for (int i = 0; i < itemCount; i++) {

            videoViews[i] = (TXCloudVideoView) findViewById(itemVideoViews[i]);
            closeLayouts[i] = (RelativeLayout) findViewById(closeIds[i]);
            ageViews[i] = (TextView) findViewById(ageIds[i]);
            nicknameViews[i] = (TextView) findViewById(nicknameIds[i]);
            priceViews[i] = (TextView) findViewById(priceIds[i]);
            priceLayouts[i] = (LinearLayout) findViewById(priceLayoutIds[i]);
            loadingViews[i] = (AVLoadingIndicatorView) findViewById(progressIds[i]);
            itemLayouts[i] = (RelativeLayout) findViewById(itemLayoutIds[i]);
            voiceLayouts[i] = (RelativeLayout) findViewById(voiceLayoutIds[i]);
            headViews[i] = (CircleImageView) findViewById(headIds[i]);
            voiceStatusViews[i] = (ImageView) findViewById(voiceStatusIds[i]);

        }
        for (int i = 0; i < itemCount; i++) {
            itemLayouts[i].setVisibility(View.VISIBLE);
            hideItemViews(i);
            showItemLoading(i);
        }

        headIcon = (CircleImageView) findViewById(R.id.img_head_icon);
        // Loads the current user's own head photo into the header icon.
        LiveImageLoader.loadImage(UserSession.getHeadpho(), headIcon);
        initGuideMask();
    }

    /**
     * Takes the voice status view's background as a frame animation and shows frame 1 as the idle
     * frame, the same frame message 5 returns to. A background that is not an AnimationDrawable
     * throws ClassCastException, which is caught, and the slot's animation entry is left
     * unchanged.
     */
    void loadVoiceAnimation(int position) {

        if (voiceAnimations != null) {
            try {
                // 获取动画资源
                voiceAnimations[position] = (AnimationDrawable) voiceStatusViews[position].getBackground();  //帧动画

                voiceAnimations[position].selectDrawable(1);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Voice animation changes go through the handler as message 4 so that they run on the main
     * looper whatever thread asks for them.
     */
    void sendPlayMessage(int index) {
        Message msg = new Message();
        msg.what = 4;
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Message 5 stops slot index's voice animation; sound playback callbacks call this from their
     * own thread, which is why it goes through the handler.
     */
    void sendStopVoiceMessage(int index) {
        Message msg = new Message();
        msg.what = 5;
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    void showItemViews(int index) {
        try {
            closeLayouts[index].setVisibility(View.VISIBLE);
            ageViews[index].setVisibility(View.VISIBLE);
            nicknameViews[index].setVisibility(View.VISIBLE);
            priceViews[index].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The head view becomes INVISIBLE so it keeps its space while the other labels, the video and
     * the voice button are removed with GONE. The loading indicator is not touched; callers show
     * it separately.
     */
    void hideItemViews(int index) {
        try {
            closeLayouts[index].setVisibility(View.GONE);
            ageViews[index].setVisibility(View.GONE);
            nicknameViews[index].setVisibility(View.GONE);
            priceViews[index].setVisibility(View.GONE);
            priceLayouts[index].setVisibility(View.GONE);
            videoViews[index].setVisibility(View.GONE);
            voiceLayouts[index].setVisibility(View.GONE);
            headViews[index].setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the labels and head for the slot, loads the head photo and fills in age, nickname and
     * price. The voice button appears only when the user has a memosound URL, and
     * loadVoiceAnimation puts its icon into the idle frame.
     */
    void bindItem(int index, LiveTakeTwoEntity liveTakeTwoEntity) {
        try {
            closeLayouts[index].setVisibility(View.VISIBLE);
            priceLayouts[index].setVisibility(View.VISIBLE);
            ageViews[index].setVisibility(View.VISIBLE);
            nicknameViews[index].setVisibility(View.VISIBLE);
            priceViews[index].setVisibility(View.VISIBLE);
            headViews[index].setVisibility(View.VISIBLE);
            loadHeadImage(liveTakeTwoEntity.getHeadpho(), headViews[index]);
            if (!StringUtils.isEmpty(liveTakeTwoEntity.getMemosound())) {
                voiceLayouts[index].setVisibility(View.VISIBLE);
            }else {
                voiceLayouts[index].setVisibility(View.GONE);
            }
            ageViews[index].setText(liveTakeTwoEntity.getAge());
            nicknameViews[index].setText(liveTakeTwoEntity.getNickname());
            priceViews[index].setText(liveTakeTwoEntity.getPrice());
            loadVoiceAnimation(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showPlayView(int index) {
        try {
            videoViews[index].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void hidePlayView(int index) {
        try {
            videoViews[index].setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "hidePlayView index = " + e.toString());
        }
    }

    void showItemLoading(int index) {
        try {
            loadingViews[index].setVisibility(View.VISIBLE);
            loadingViews[index].show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void hideLoading(int index) {
        try {
            loadingViews[index].setVisibility(View.GONE);
            loadingViews[index].hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the head of the waiting list into slot index by overwriting the existing slot object's
     * fields in place, marking it valid and removing that user from the waiting list. With an
     * empty waiting list the slot is left unchanged, and an index beyond the slot list throws on
     * the first setter before anything is written.
     */
    void fillFromWaitingList(int index) {
        try {
            if (liveTakeTwoEntitiesList.size() > 0) {
                LiveTakeTwoEntity entity = liveTakeTwoEntitiesList.get(0);
                currentLiveTakeTwoEntitiesList.get(index).setUserid(entity.getUserid());
                currentLiveTakeTwoEntitiesList.get(index).setPush_url(entity.getPush_url());
                currentLiveTakeTwoEntitiesList.get(index).setPrice(entity.getPrice());
                currentLiveTakeTwoEntitiesList.get(index).setNickname(entity.getNickname());
                currentLiveTakeTwoEntitiesList.get(index).setHeadpho(entity.getHeadpho());
                currentLiveTakeTwoEntitiesList.get(index).setAge(entity.getAge());
                currentLiveTakeTwoEntitiesList.get(index).setMemosound(entity.getMemosound());
                currentLiveTakeTwoEntitiesList.get(index).setUrlValid(true);
                // Removal by id also drops any later duplicate of the same user from the waiting
                // list.
                removeFromWaitingList(entity.getUserid());
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    Log.i(TAG, "currentLiveTakeTwoEntitiesList add " + currentLiveTakeTwoEntitiesList.get(i).getUserid());
                }
                for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                    Log.i(TAG, "liveTakeTwoEntitiesList remove " + liveTakeTwoEntitiesList.get(i).getUserid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every waiting entry with this user id; Iterator.remove avoids
     * ConcurrentModificationException. An entry with a null id throws, is caught, and ends the
     * removal early.
     */
    void removeFromWaitingList(String userId) {
        try {
            Iterator iterator = liveTakeTwoEntitiesList.iterator();
            while (iterator.hasNext()) {
                LiveTakeTwoEntity entity = (LiveTakeTwoEntity) iterator.next();
                if (entity.getUserid().equals(userId)) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same removal as removeFromWaitingList, applied to the on-screen slots.
     */
    void removeFromCurrentList(String userId) {
        try {
            Iterator iterator = currentLiveTakeTwoEntitiesList.iterator();
            while (iterator.hasNext()) {
                LiveTakeTwoEntity entity = (LiveTakeTwoEntity) iterator.next();
                if (entity.getUserid().equals(userId)) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each clickable view carries its slot index as a tag, so one listener class per view type can
     * find its slot.
     */
    void initListeners() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start button makes an ordinary fetch of type 0; once the fetch returns
                // users, loadLiveUsers hides the button.
                loadLiveUsers(0);
            }
        });
        for (int i = 0; i < itemCount; i++) {
            // 关闭按钮
            closeLayouts[i].setTag(Integer.valueOf(i));
            // surfaceview
            videoViews[i].setTag(Integer.valueOf(i));
            // 播放语音
            voiceLayouts[i].setTag(Integer.valueOf(i));
            closeLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "mCloseList index = " + v.getTag());
                    try {
                        Integer index = (Integer) v.getTag();
                        // Sound and stream are stopped before the slot is reused, then the slot
                        // takes the next waiting user and starts playing. If the waiting list is
                        // empty, fillFromWaitingList changes nothing and the same user's stream is
                        // played again.
                        SoundManager.stop();  //先停止播放声音
                        playerHelpers[index].stopPlay(); //先断开视频流
                        hidePlayView(index);
                        showItemLoading(index);
                        hideItemViews(index);
                        fillFromWaitingList(index);
                        startPlay(index);
                        sendStopVoiceMessage(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            videoViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "mPlayerViewList index = " + v.getTag());
                    try {
                        Integer index = (Integer) v.getTag();
                        // The id is stored even when it is empty, but the dialog only opens for a
                        // non-empty id; its chat action then uses this stored id.
                        selectedUserId = currentLiveTakeTwoEntitiesList.get(index).getUserid();
                        if (!TextUtils.isEmpty(currentLiveTakeTwoEntitiesList.get(index).getUserid())) {
                            showAnchorInfoDialog(
                                    currentLiveTakeTwoEntitiesList.get(index).getNickname(),
                                    currentLiveTakeTwoEntitiesList.get(index).getPrice(),
                                    currentLiveTakeTwoEntitiesList.get(index).getHeadpho());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            voiceLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Integer index = (Integer) v.getTag();
                        String url = currentLiveTakeTwoEntitiesList.get(index).getMemosound();
                        Log.i(TAG, "mPlayVoiceList voice url = " + url);
                        if (StringUtils.isEmpty(url)) {
                            ToastUtil.showToast("对方未上传语音签名");
                        } else {
                            // Playback is refused with a toast when the call volume is zero or
                            // less, because the sample would be inaudible.
                            if (SoundManager.getCallVolume(audioManager) <= 0) {
                                ToastUtil.showToastWithIcon("请调大音量后播放", R.drawable.toast_volume_icon);
                            } else {
                                // Any sample already playing is stopped and every icon reset
                                // before this slot's animation starts and its file plays, so only
                                // one slot shows as playing.
                                SoundManager.stop();
                                for (int i = 0; i < itemCount; i++) {
                                    sendStopVoiceMessage(i);
                                }
                                sendPlayMessage(index);
                                playVoice(url, index);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Plays the file on a new thread; the completion and error callbacks report the slot index,
     * which resets that slot's icon through message 5. The catch only covers starting the thread,
     * and failures during playback arrive through error().
     */
    void playVoice(final String url, final int index) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SoundManager.playFile(url, index, new PlayerCallback() {
                        @Override
                        public void onComplete(int index) {
                            Log.i(TAG, "play compelte index = " + index);
                            sendStopVoiceMessage(index);
                        }

                        @Override
                        public void error(int index) {
                            Log.i(TAG, "play error" + index);
                            sendStopVoiceMessage(index);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            SoundManager.stop();
            for (int i = 0; i < itemCount; i++) {
                sendStopVoiceMessage(i);
            }
        }

    }

    // 关注弹窗
    void showFollowDialog(String title, String content) {
        // Both buttons dismiss the dialog; only confirm follows selectedUserId. The title argument
        // becomes the dialog title and content becomes its body.
        CustomDialog customDialog = new CustomDialog(getActivity(), R.style.CustomDialog, content, new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    followUser(selectedUserId);
                } else {
                    dialog.dismiss();
                }
            }
        });
        customDialog.hideCloseButton().setNegativeTextColor("#9a9a9a").setPositiveTextColor("#ffce21")
                .setPositiveName("关注").setNegativeName("取消").setDialogTitle(title).show();
    }

    void startChatActivity(String userId) {
        MiChatActivity.getInstance().startCallCheck(getActivity(), 1000, userId, LiveConstants.CALL_SCENE_TAKE_TWO);
    }


    /**
     * A null id sends no request. On success the follow is recorded as "Y" in the local user info
     * store; an error code of -1 shows a network failure toast, and any other code shows the
     * server's message.
     */
    void followUser(String userId) {
        if (userId != null) {
            new FollowRequest().follow(userId, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    OtherUserInfoDb.updateFollow(userId, "Y");
                    ToastUtil.showToast("关注成功");
                    Log.i(TAG, "followFriend onSuccess");
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Log.i(TAG, "followFriend error");
                    if (errorCode == -1) {
                        ToastUtil.showToast("网络连接失败");
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        }
    }

    // 首次进入免费提示


    void showFreeTipsDialog() {

        // Reads the free minutes from the static parameters when newInstance supplied them, and
        // from VideoChatManager otherwise.
        try {
            if (sysParamBean == null) {
                freePrice = VideoChatManager.getInstance().getFreeVideoChat();
            } else {
                freePrice = sysParamBean.config.free_video_chat;
            }

            // With freePrice "3", 3 is greater than 0, and if the stored flag is unset the dialog
            // shows "3" followed by the minutes text. The flag is written before the dialog is
            // shown, so the tip appears at most once per stored preference. When the tip is not
            // shown, this method fetches nothing and the timer's message 0 does the fetching.
            if (Integer.parseInt(freePrice) > 0) {
                if (!new PreferenceStore(PreferenceStore.sysSettingFile).getBoolean(PreferenceStore.showFreeTips)) {
                    String free = freePrice + "分钟免费视频聊时长";
                    new PreferenceStore(PreferenceStore.sysSettingFile).put(PreferenceStore.showFreeTips, true);
                    PriceDialog confirmDialog = new PriceDialog(getActivity(), R.style.CustomNewDialog, new PriceDialog.DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            loadLiveUsers(0);
                        }
                    });
                    confirmDialog.setPrice(free).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null or non-numeric free value lands here, and users are fetched at once without
            // showing the tip.
            loadLiveUsers(0);
        }

    }

    /**
     * The chat action calls selectedUserId rather than a parameter, so it relies on the video
     * click having set that id before opening the dialog.
     */
    void showAnchorInfoDialog(String name, String price, String heading) {
        AnchorInfoDialog anchorInfoDialog = new AnchorInfoDialog(getActivity(), R.style.CustomNewDialog, name, price, heading, new AnchorInfoDialog.AnchorInfoListener() {

            @Override
            public void onChat(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                startChatActivity(selectedUserId);
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        anchorInfoDialog.show();
    }

    /**
     * Resets the slot's views to the loading state and stops its stream; the slot's list entry is
     * not touched.
     */
    void stopItem(int i) {
        hideItemViews(i);
        showItemLoading(i);
        playerHelpers[i].stopPlay();
    }

    /**
     * Does nothing while hidden. Otherwise it shows loading, hides the video and, for a valid
     * slot, binds the user's labels and starts its push URL; the video is shown only once the
     * player reports that it is rendering.
     */
    void startPlay(final int index) {


        try {
            if (visible) {
                showItemLoading(index);
                hidePlayView(index);
                LiveTakeTwoEntity liveTakeTwoEntity = currentLiveTakeTwoEntitiesList.get(index);
                // An invalid slot keeps its loading indicator until the timer fills it from the
                // waiting list.
                if (!liveTakeTwoEntity.getUrlValid()) {
                    Log.i(TAG, " startPlay invalid url return");
                } else {
                    bindItem(index, liveTakeTwoEntity);
                    Log.i(TAG, "------startPlay----|" + liveTakeTwoEntity.getUserid());
                    playerHelpers[index].startPlay(liveTakeTwoEntity.getPush_url(), index, new PlayEventListener() {
                        @Override
                        public void onPlayEvent(int event, Bundle extra, int playIndex) {
                            Log.i(TAG, "event = " + event + " playIndex = " + playIndex + " desrc = " + extra.getString("EVT_MSG"));
                            // Event 2003 is treated as the point to reveal the video and hide
                            // loading. Events -2301, -2303 and 3005 reset the slot and mark it
                            // invalid so the timer's next tick replaces the user.
                            if (event == 2003) {
                                showPlayView(index);
                                hideLoading(index);
                            } else if (event == -2301 || event == -2303 || event == 3005) {
                                Log.i(TAG, "erro restart play new url");
                                stopItem(index);
                                invalidateItem(index);
                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "startPlay Exception =" + e.toString());
            // Any failure, such as an index beyond the slot list, is handled like a playback
            // error; invalidateItem catches a missing index itself.
            stopItem(index);
            invalidateItem(index);
        }


    }

    /**
     * For example, if both slots hold user "a", the second slot is dropped and slot 0 keeps
     * playing. Every user still on screen is then removed from the waiting list so they cannot be
     * placed twice.
     */
    void removeDuplicates() {
        try {
            if (currentLiveTakeTwoEntitiesList.size() == 2 && currentLiveTakeTwoEntitiesList.get(0).getUserid().equals(currentLiveTakeTwoEntitiesList.get(1).getUserid())) {
                currentLiveTakeTwoEntitiesList.remove(1);
            }
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                removeFromWaitingList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no slots, this takes up to the first two waiting users, removes them from the waiting
     * list and starts them. Otherwise it refills each invalid slot from the waiting list and then
     * appends waiting users until there are two slots.
     */
    void refillList() {
        try {
            if (currentLiveTakeTwoEntitiesList.size() == 0) {
                if (liveTakeTwoEntitiesList.size() >= 2) {
                    for (int i = 0; i < 2; i++) {
                        currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(i));
                    }
                } else {
                    for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                        currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(i));
                    }
                }
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    removeFromWaitingList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                    startPlay(i);
                }

            } else {
                //检查currentLiveTakeTwoEntitiesList里的播放url是否有效
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    if (!currentLiveTakeTwoEntitiesList.get(i).getUrlValid()) {
                        Log.i(TAG, "find invalid url ");
                        fillFromWaitingList(i);
                        startPlay(i);
                    }
                }
                // The target last index is 1 when any user is waiting and 0 otherwise. For
                // example, with 1 slot and 3 waiting, the index is 1, so the loop runs once for i
                // = 1, appending and starting the head of the waiting list. With 1 slot and none
                // waiting, the index is 0 and the loop does not run.
                int index = liveTakeTwoEntitiesList.size() >= 1 ? 1 : 0;

                for (int i = currentLiveTakeTwoEntitiesList.size(); i <= index; i++) {

                    currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(0));

                    startPlay(i);
                    // The user is removed only after startPlay, so liveTakeTwoEntitiesList.get(0)
                    // still names the user just appended.
                    removeFromWaitingList(liveTakeTwoEntitiesList.get(0).getUserid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Type 1 marks a fetch triggered by a shake: it empties the slots so the fresh list fills
     * both, and it plays the match sound. Type 0 keeps the current slots and only fills gaps.
     */
    void loadLiveUsers(final int type) {
        Log.i(TAG, "start getLiveUserList");
        LiveStreamApi.getInstance().getLiveStatus(new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "data = " + data);
                // The notice text is set on every successful reply; it is only visible when the
                // empty layout is shown.
                noticeTips.setText("暂无匹配对象，到其它地方看看~");
                try {
                    LiveTakeTwoUserListJson jsonObject
                            = SafeJsonParser.fromJson(data, LiveTakeTwoUserListJson.class);

                    if (jsonObject != null) {
                        // An empty user list leaves the layouts and both lists untouched, and the
                        // timer will fetch again.
                        if (jsonObject.getData().size() > 0) {
                            startButton.setVisibility(View.GONE);
                            gridLayout.setVisibility(View.VISIBLE);
                            noUserLayout.setVisibility(View.GONE);
                            for (int i = 0; i < jsonObject.getData().size(); i++) {
                                LiveTakeTwoEntity te = new LiveTakeTwoEntity();
                                te.setAge(jsonObject.getData().get(i).getAge());
                                te.setHeadpho(jsonObject.getData().get(i).getHeadpho());
                                te.setNickname(jsonObject.getData().get(i).getNickname());
                                te.setPrice(jsonObject.getData().get(i).getPrice());
                                te.setMemosound(jsonObject.getData().get(i).getMemosound());
                                te.setUrlValid(true);
                                // Push URLs arrive Base64-encoded and are decoded here into a
                                // String using the platform default charset. Each fetch appends
                                // users to the waiting list rather than replacing it.
                                String url = new String(Base64Util.decode(jsonObject.getData().get(i).getPush_url()));
                                Log.i(TAG, "getLiveUserList url =   " + url);
                                te.setPush_url(url);
                                te.setUserid(jsonObject.getData().get(i).getUserid());
                                liveTakeTwoEntitiesList.add(te);
                            }

                            // Users already playing in a valid slot are removed from the fresh
                            // list so they are not placed twice; users in invalid slots are kept
                            // and may come back.
                            for (int j = 0; j < currentLiveTakeTwoEntitiesList.size(); j++) {
                                if (currentLiveTakeTwoEntitiesList.get(j).getUrlValid()) {
                                    removeFromWaitingList(currentLiveTakeTwoEntitiesList.get(j).getUserid());
                                }
                            }
                            if (type == 1) {
                                if (currentLiveTakeTwoEntitiesList != null) {
                                    currentLiveTakeTwoEntitiesList.clear();
                                }
                                if (visible) {
                                    playShakeMatchRes();
                                }
                            }
                            // Fills empty or invalid slots from the updated waiting list and
                            // starts them.
                            refillList();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.i(TAG, "getLiveUserList error type = " + type + errorMsg + "-" + errorCode);
                // A shake fetch plays the match sound even when it fails, so the shake still gets
                // an audible answer.
                if (type == 1) {
                    if (visible) {
                        playShakeMatchRes();
                    }
                }
                // Error codes -99 and -98 only put the message in the notice text. Code -1 opens
                // the error dialog and also stops the players and the timer, so polling stops
                // until the page becomes visible again.
                if (errorCode == -99 || errorCode == -98) {
                    noticeTips.setText(errorMsg);
                } else if (errorCode == -1) {
                    showErrorDialog(errorMsg);
                    stopAllPlayers();
                    stopTimer();
                }
            }
        });
    }

    /**
     * Plain text is shown in the notice line. A JSON message is parsed into an ErrorResponse and
     * shown in a dialog that cannot be cancelled, whose only button opens the response's
     * serviceUrl when the app with the given package is installed.
     */
    void showErrorDialog(String errorMsg) {
        try {
            if (JsonUtils.isNotJson(errorMsg)) {
                noticeTips.setText(errorMsg);
            } else {
                JsonParser parser = new JsonParser();
                JsonElement json = parser.parse(errorMsg);
                Gson gson = new Gson();
                final ErrorResponse error = gson.fromJson(json, ErrorResponse.class);

                if (getContext() != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(error.message);
                    builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (AppUtils.isAppInstalled(getContext(), "com.tencent.mobileqq")) {
                                UrlSchemeHandler.handleUrl(error.serviceUrl, getContext());
                                // After the service link is opened, a LoginStateEvent(true) is
                                // posted.
                                EventBus.getDefault().post(new LoginStateEvent(true));
                            } else {
                                showShortToast("本机未安装QQ应用");
                                // Pressing the button dismisses the current dialog, so a new one
                                // is built from the same builder to keep the message on screen.
                                builder.show();
                            }
                        }
                    });

                    builder.setCancelable(false);
                    builder.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the departed user from the waiting list and, if they occupy a slot, stops that slot
     * and marks it invalid. It then refills the slot from the waiting list and plays it if
     * visible, or otherwise leaves it invalid for the timer.
     */
    void handleExitRoom(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String uid = "";
            if (jsonObject.has("userid")) {
                uid = jsonObject.getString("userid");
            }
            if (!StringUtils.isEmpty(uid)) {
                int index = -1;
                for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                    // One call already removes every matching entry; the later calls in this loop
                    // find nothing more to remove.
                    removeFromWaitingList(uid);
                }
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    if (currentLiveTakeTwoEntitiesList.get(i).getUserid().equals(uid)) {
                        index = i;
                        Log.i(TAG, "find will del index = " + index);
                        break;
                    }
                }
                // A user who is only waiting, not on screen, needs no slot reset.
                if (index != -1) {
                    stopItem(index);
                    invalidateItem(index);

                    if (liveTakeTwoEntitiesList.size() > 0) {
                        fillFromWaitingList(index);
                        if (visible) {
                            startPlay(index);
                        }

                    } else {
                        invalidateItem(index);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the final setUrlValid(false) changes state, because the preceding setters write each
     * field's own value back. The slot keeps its user data, so startPlay skips it and the timer
     * later overwrites it from the waiting list.
     */
    void invalidateItem(int index) {
        try {

            LiveTakeTwoEntity liveTakeTwoEntity = currentLiveTakeTwoEntitiesList.get(index);
            currentLiveTakeTwoEntitiesList.get(index).setUserid(liveTakeTwoEntity.getUserid());
            currentLiveTakeTwoEntitiesList.get(index).setPush_url(liveTakeTwoEntity.getPush_url());
            currentLiveTakeTwoEntitiesList.get(index).setPrice(liveTakeTwoEntity.getPrice());
            currentLiveTakeTwoEntitiesList.get(index).setNickname(liveTakeTwoEntity.getNickname());
            currentLiveTakeTwoEntitiesList.get(index).setHeadpho(liveTakeTwoEntity.getHeadpho());
            currentLiveTakeTwoEntitiesList.get(index).setAge(liveTakeTwoEntity.getAge());
            currentLiveTakeTwoEntitiesList.get(index).setMemosound(liveTakeTwoEntity.getMemosound());
            currentLiveTakeTwoEntitiesList.get(index).setUrlValid(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts slots whose URL is still marked valid; zero means nothing on screen can play.
     */
    int getValidCount() {
        int count = 0;
        try {
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                count = currentLiveTakeTwoEntitiesList.get(i).getUrlValid() ? count + 1 : count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Replaces any running timer, then ticks after 100 ms and every LiveConstants.TIMER_PERIOD.
     * Each tick is posted onto the main-looper handler so that list and view work never runs on
     * the timer thread.
     */
    public void startTimer() {
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                Log.i(TAG, "currentLiveTakeTwoEntitiesList size = " + currentLiveTakeTwoEntitiesList.size() + " getInvalidCount = " + getValidCount());
                //检查currentLiveTakeTwoEntitiesList里的播放url是否有效
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    if (!currentLiveTakeTwoEntitiesList.get(i).getUrlValid()) {
                        Log.i(TAG, "find invalid url ");
                        // An invalid slot is refilled only when someone is waiting; its playback
                        // starts through message 6 after this tick finishes.
                        if (liveTakeTwoEntitiesList.size() > 0) {
                            fillFromWaitingList(i);
                            Message msg = new Message();
                            msg.what = 6;
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", i);
                            msg.setData(bundle);

                            handler.sendMessage(msg);
                        }

                    }

                }

                // For example, on the first tick with nothing playable, emptyCheckCount becomes 1
                // and message 1 shows the grid; on the next such tick it becomes 2 and the empty
                // layout shows, so the two alternate while no stream is available.
                if (currentLiveTakeTwoEntitiesList.size() == 0
                        || getValidCount() == 0) {
                    emptyCheckCount++;
                    handler.sendEmptyMessage(1);

                }
                // Users are fetched again whenever fewer than two slots or fewer than two waiting
                // users exist, unless a shake is in progress; that shake fetches on its own after
                // its delay.
                if (currentLiveTakeTwoEntitiesList.size() < 2 || liveTakeTwoEntitiesList.size() < 2) {
                    Log.i(TAG, "startMyTimer get  getLiveUserList shakeing = " + isShaking);
                    if(!isShaking){
                        handler.sendEmptyMessage(0);
                    }

                }

                    }
                });
            }
        }, 100, LiveConstants.TIMER_PERIOD);
    }

    /**
     * Does nothing when no timer is running, so it can be called before every startTimer and on
     * every stop path.
     */
    public void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
                timerPeriod = LiveConstants.TIMER_PERIOD;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a head photo with a default placeholder, high priority and no fade. The memory cache
     * is skipped and only the transformed result is cached on disk.
     */
    public static void loadHeadImage(String url, ImageView imageView) {

        try {
            Glide.with(imageView.getContext())
                    .load(url)
                    .placeholder(R.drawable.head_default)       //先显示默认的图片,加载成功显示正常的图片
                    .priority(Priority.HIGH)                    // 设置优先级
                    .dontAnimate()
                    .skipMemoryCache(true)                      //忽略内存缓存数据
                    .diskCacheStrategy(DiskCacheStrategy.RESULT) //	保存最终的图象到缓存中
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the application's main looper, so messages sent from the timer thread, the shake
     * callback and sound threads all run on the UI thread.
     */
    Handler handler = new Handler(MiChatApplication.getInstance().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            // Messages sent with sendEmptyMessage carry an empty bundle, so index reads as 0 for
            // them; only messages 4, 5 and 6 use it.
            int index = data.getInt("index");


            switch (msg.what) {
                case 0: {
                    // Message 0 is the timer's ordinary fetch, which keeps current slots.
                    loadLiveUsers(0);
                    break;
                }
                case 1: {
                    // Odd counts show the grid and even counts show the empty layout.
                    if (emptyCheckCount % 2 != 0) {
                        gridLayout.setVisibility(View.VISIBLE);
                        noUserLayout.setVisibility(View.GONE);
                    } else {
                        gridLayout.setVisibility(View.GONE);
                        noUserLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 2: {
                    // Message 2 is sent after a shake's reset delay and fetches with type 1.
                    loadLiveUsers(1);
                    break;
                }
                case 3: {
                    try {
                        if (index < 1) {
                            videoViews[index].removeVideoView();
                        }
                        Log.i(TAG, "handler index =" + index);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "HANDER 3 EXCEPTON = " + e.toString());
                    }
                    break;
                }
                case 4: {
                    try {
                        if (voiceAnimations != null) {
                            // Message 4 starts the slot's voice animation; voiceAnimations exists
                            // from lazyLoad, but an entry stays null if loadVoiceAnimation never
                            // succeeded for that slot, and the resulting exception is caught.
                            voiceAnimations[index].start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "HANDER 4 EXCEPTON = " + e.toString());
                    }
                    break;
                }
                case 5: {
                    try {
                        if (voiceAnimations != null) {
                            // Message 5 stops the animation and returns it to frame 1, the idle
                            // frame chosen in loadVoiceAnimation.
                            voiceAnimations[index].stop();
                            voiceAnimations[index].selectDrawable(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "HANDER 5 EXCEPTON = " + e.toString());
                    }
                    break;
                }
                case 6: {
                    // Message 6 starts a slot the timer has just refilled, after the tick that
                    // filled it has finished.
                    startPlay(index);
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };
}
