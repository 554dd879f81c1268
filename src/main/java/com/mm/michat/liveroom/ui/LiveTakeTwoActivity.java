/*
 * Runs a full-screen live video room screen where the user starts streaming after dismissing a
 * guide overlay. initView requests camera permission and builds the guide mask, the five-tab
 * bottom bar, the AV root view, the beauty sliders and the exit dialog. initData registers with
 * EventBus, sets the global room flag and room id, creates a LiveRoomController with this activity
 * as its RoomStateListener, and asks it to create the room. Pushing starts only after both the
 * room has been entered with status 0 and the guide has been removed; whichever of onRoomEntered
 * or onRemoved comes second calls startPush. A successful push is reported with its URL, and a
 * successful report starts the heartbeat service. Teardown goes through releaseResources, which
 * the isResourcesReleased flag makes run at most once across the exit button, LiveCloseEvent and
 * onDestroy.
 */
package com.mm.michat.liveroom.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.liveroom.model.MySelfInfo;
import com.mm.michat.liveroom.service.LiveTakeTwoService;
import unnamed.Logger;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.ui.activity.AboutActivity;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.data.ILivePushUrl;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.liteav.beauty.TXCVideoPreprocessor;
import com.tencent.livesdk.ILVLiveManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.GuideMaskBuilder;
import unnamed.GuideMask;
import unnamed.GuideMaskListener;
import unnamed.GuideViewCallback;
import unnamed.GuideViewOptions;
import unnamed.ConfirmDialog;
import unnamed.TabEntity;
import unnamed.OnTabSelectListener;
import unnamed.SingleButtonDialog;
import unnamed.AppConstants;
import unnamed.UrlSchemeHandler;
import unnamed.BottomTabItem;
import unnamed.JoinCallback;
import unnamed.RuleWebDialog;
import unnamed.LiveCloseEvent;
import unnamed.TabSwitchEvent;
import unnamed.LiveRoomController;
import unnamed.RoomStateListener;
import unnamed.UserSession;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;
import unnamed.UmengEventReporter;
import org.greenrobot.eventbus.Subscribe;

public class LiveTakeTwoActivity extends CallBaseActivity implements
        RoomStateListener {

    /**
     * Built from the runtime class name; it tags log lines and also serves as the guide mask
     * label.
     */
    String TAG = getClass().getSimpleName();

    /**
     * Null until initData runs, so every use outside the room callbacks is null-checked.
     */
    LiveRoomController liveController;


    /**
     * Holds the identifier of the video view that sits at index 0 after a tap has swapped a small
     * view into the main slot.
     */
    private String mainViewIdentifier = "";
    private boolean isMainViewLocked = false;
    /**
     * Set by a vertical fling on the main view: true after an upward swipe, false after a downward
     * one.
     */
    private boolean isPanelExpanded = false;
    private boolean isDialogPending = false;

    private AVRootView mRootView = null;
    int count = 0;

    /**
     * Guard for releaseResources; several exit paths call it, and only the first call does any
     * work.
     */
    boolean isResourcesReleased = false;
    @BindView(R.id.qav_beauty_progress)
    public SeekBar qavBeautyProgress;
    @BindView(R.id.qav_white_progress)
    public SeekBar qavWhiteProgress;
    @BindView(R.id.layout_beauty_setting)
    public RelativeLayout layoutBeautySetting;
    @BindView(R.id.img_switch_camera)
    public ImageView imgSwitchCamera;
    @BindView(R.id.txt_start_tips)
    public TextView txtStartTips;
    @BindView(R.id.img_beatiful)
    public ImageView imgBeatiful;
    @BindView(R.id.bottomCommonTabsIndicator)
    public CommonTabLayout bottomCommonTabsIndicator;

    /**
     * Created lazily on the first slider change while beautyType is 1, then released and set back
     * to null in releaseResources.
     */
    private TXCVideoPreprocessor videoPreprocessor = null;
    private int beautyProgress;
    private int whitenessProgress;
    /**
     * Chooses how slider values are applied: 1 sends them to the local preprocessor, and any other
     * value sends them to ILiveRoomManager's beauty and white calls; nothing in this class
     * reassigns it.
     */
    private int beautyType = 1;
    /**
     * Index of the last selected bottom tab, starting at 2, which is this screen's tab; the exit
     * button sends it in a TabSwitchEvent.
     */
    private int currentTab = 2;
    private final int roomStateEntering = 3;
    private final int roomStateLive = 4;
    private final int roomStateClosed = 5;


    /**
     * Set by onRoomEntered on status 0; together with guideRemoved it gates startPush.
     */
    private boolean roomEntered = false;
    /**
     * True only after reportRoomEntry succeeds; passed to handleQuitRoom on close and on destroy.
     */
    private boolean pushStreamed = false;
    /**
     * Set when the guide mask is removed, so a later successful onRoomEntered can start pushing
     * right away.
     */
    private boolean guideRemoved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before any content is added to the window, so the
        // window setup runs ahead of the super call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_take_two;
    }

    @Override
    protected void initView() {
        super.initView();
        // Order matters. The exit dialog is built last, but the tab listener only uses it when a
        // tab is selected later. An exception in any step skips all the steps after it and only
        // prints a stack trace.
        try {
            requestRequiredPermissions();
            initGuideMask();
            initTabLayout();

            initAvRootView();
            initBeautySeekBars();
            initExitDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    void initAvRootView() {
        // Registers the root view with ILVLiveManager, then sizes and spaces the small sub views
        // from dimension resources.
        mRootView = (AVRootView) findViewById(R.id.av_root_view);
        ILVLiveManager.getInstance().setAvVideoView(mRootView);
        mRootView.setGravity(2);
        mRootView.setSubMarginY(getResources().getDimensionPixelSize(R.dimen.small_area_margin_top));
        mRootView.setSubMarginX(getResources().getDimensionPixelSize(R.dimen.small_area_marginright));
        mRootView.setSubPadding(getResources().getDimensionPixelSize(R.dimen.small_area_marginbetween));
        mRootView.setSubWidth(getResources().getDimensionPixelSize(R.dimen.small_area_width));
        mRootView.setSubHeight(getResources().getDimensionPixelSize(R.dimen.small_area_height));

        mRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
            @Override
            public void onSubViewCreated() {
                // Index 0 is the full-size main view and gets its own listener below; the small
                // views at indices 1 to 9 each get a tap-to-swap listener.
                for (int i = 1; i < 10; i++) {
                    AVVideoView view = mRootView.getViewByIndex(i);
                    view.setRotate(false);
                    // The anonymous listener needs a final copy of the loop variable to remember
                    // which slot it belongs to.
                    final int index = i;
                    view.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            // Swaps the tapped small view into the main slot, then records which
                            // identifier is now at index 0.
                            mRootView.swapVideoView(0, index);
                            mainViewIdentifier = mRootView.getViewByIndex(0).getIdentifier();
                            return super.onSingleTapConfirmed(e);
                        }
                    });
                }
                mRootView.getViewByIndex(0).setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        // Flings are ignored when the id status is 1. Otherwise the vertical
                        // travel must exceed 20 px and the vertical speed 10: a swipe from y 500
                        // to y 450 travels 50 up and expands the panel, and the reverse collapses
                        // it.
                        if (MySelfInfo.getInstance().getIdStatus() != 1) {
                            if (e1.getY() - e2.getY() > 20.0F && Math.abs(velocityY) > 10.0F) {
                                isPanelExpanded = true;
                            } else if (e2.getY() - e1.getY() > 20.0F && Math.abs(velocityY) > 10.0F) {
                                isPanelExpanded = false;
                            }
                        }
                        // Returning false leaves the fling unconsumed, so other handlers can still
                        // process the gesture.
                        return false;
                    }
                });
            }
        });
    }

    // Room id is the numeric user id plus a random offset
    private int generateRoomId(String userId) {
        // Throws NumberFormatException when the user id is not numeric. The offset ranges from 0
        // to 99,999,999, so user "1000" yields a value from 1000 to 100,000,999.
        return Integer.parseInt(userId) + new Random().nextInt(100000000);
    }

    /**
     * Bound to the main looper, so the code below always runs on the UI thread. Message 0 rebinds
     * the root view, enables camera 0 and starts the push, the same steps as restartCameraPreview.
     */
    Handler uiHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mRootView = (AVRootView) findViewById(R.id.av_root_view);
                    ILVLiveManager.getInstance().setAvVideoView(mRootView);
                    ILiveRoomManager.getInstance().enableCamera(0, true);
                    if (liveController != null) {
                        liveController.startPush();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    void enterLiveRoom() {
        try {
            // -1 marks a room id that was never assigned; in that case only a toast is shown and
            // no room is created.
            if (LiveConstants.roomId != -1) {
                if (liveController != null) {
                    liveController.createRoom2(LiveConstants.roomId);
                }
            } else
                ToastUtil.showToast("数据异常");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Built in initExitDialog, which runs after initTabLayout; the tab listener only reads it when
     * a tab is selected.
     */
    private Dialog exitDialog;
    /**
     * These two icon arrays and the title array below are read at the same index per tab, so all
     * three must stay the same length as tabTitles.
     */
    private int[] normalTabIcons =
            new int[]{R.drawable.live_tab_home_normal, R.drawable.live_tab_find_normal, R.drawable.live_tab_video_normal
                    , R.drawable.live_tab_message_normal, R.drawable.live_tab_mine_normal};
    private int[] selectedTabIcons =
            new int[]{R.drawable.live_tab_home_select, R.drawable.live_tab_find_select, R.drawable.live_tab_video_select
                    , R.drawable.live_tab_message_select, R.drawable.live_tab_mine_select};
    private String[] tabTitles = new String[]{"首页", "动态", "视频聊", "消息", "我"};

    private ArrayList<TabEntity> tabEntities = new ArrayList<>();

    void initTabLayout() {
        for (int i = 0; i < tabTitles.length; i++) {
            // BottomTabItem takes the selected icon before the unselected one.
            tabEntities.add(new BottomTabItem(tabTitles[i], selectedTabIcons[i], normalTabIcons[i]));
        }
        bottomCommonTabsIndicator.setTabData(tabEntities);
        // Tab 2 marks this screen; selecting any other tab asks the user whether to leave.
        bottomCommonTabsIndicator.setCurrentTab(2);
        bottomCommonTabsIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTab = position;
                // The isShowing check keeps repeated taps from showing the dialog again while it
                // is already open.
                if (position != 2 && !exitDialog.isShowing()) {
                    exitDialog.show();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initBeautySeekBars() {
        // Beauty level comes from progress * 7 / 100 in integer math, so 50 maps to 3 and 100 to
        // 7; the non-preprocessor path uses getBeautyProgressValue instead.
        qavBeautyProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.i(TAG, "onProgressChanged " + progress);
                beautyProgress = progress;
                if (beautyType == 1) {
                    // Safe to call on every change: after the first successful creation it returns
                    // without doing anything.
                    initBeautyPreprocessor();
                    videoPreprocessor.setBeautyLevel(progress * 7 / 100);
                } else {
                    ILiveRoomManager.getInstance().enableBeauty(getBeautyProgressValue(beautyProgress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.d("SeekBar", "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.d("SeekBar", "onStopTrackingTouch");
                // The toast shows the raw slider progress, not the mapped level.
                ToastUtil.showToast("美颜度:"+beautyProgress);
            }
        });
        qavWhiteProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.i(TAG, "onProgressChanged " + progress);
                whitenessProgress = progress;
                if (beautyType == 1) {
                    initBeautyPreprocessor();
                    // Whiteness uses progress * 9 / 100 in integer math, so 50 maps to 4 and 100
                    // to 9.
                    videoPreprocessor.setWhitenessLevel(progress * 9 / 100);
                } else {
                    ILiveRoomManager.getInstance().enableWhite(getBeautyProgressValue(whitenessProgress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.d("SeekBar", "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.d("SeekBar", "onStopTrackingTouch");
                ToastUtil.showToast("美白度:"+whitenessProgress);
            }
        });
    }

    /**
     * Float version of the 0–9 scale with no truncation: progress 50 gives 4.5.
     */
    private float getBeautyProgressValue(int progress) {
        Log.i(TAG, "getBeautyProgress: " + progress);
        return 9.0F * progress / 100.0F;
    }

    private void initBeautyPreprocessor() {
        // Creates the preprocessor at most once, applies default levels on API 17 and above, and
        // hooks it into the capture path so each previewed frame passes through it.
        try {
            if (videoPreprocessor == null) {
                Logger.d(TAG, "FILTER->created");
                videoPreprocessor = new TXCVideoPreprocessor(this, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    videoPreprocessor.setBeautyStyle(0);
                    videoPreprocessor.setBeautyLevel(5);
                    videoPreprocessor.setWhitenessLevel(3);
                    videoPreprocessor.setRuddyLevel(2);
                    videoPreprocessor.setFaceSlimLevel(5);
                    videoPreprocessor.setEyeScaleLevel(5);
                    videoPreprocessor.setFaceVLevel(5);
                }
                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                        // Checked for every frame because releaseResources can null the
                        // preprocessor while frames are still arriving.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && videoPreprocessor != null) {
                            videoPreprocessor.processFrame(videoFrame.data, videoFrame.width, videoFrame.height, videoFrame.rotate, videoFrame.videoFormat, videoFrame.videoFormat);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initData() {
        // Registering first ensures that close and unread events sent during setup are received.
        EventBus.getDefault().register(this);
        LiveConstants.isInLiveRoom = true;
        // The room id must be set and the controller created before enterLiveRoom, which reads
        // LiveConstants.roomId and skips a null controller.
        LiveConstants.roomId = generateRoomId(UserSession.getUserid());
        liveController = new LiveRoomController(this, this);
        enterLiveRoom();
    }

    private void initExitDialog() {
        exitDialog = new Dialog(this, R.style.live_end_dialog);
        exitDialog.setContentView(R.layout.live_end_dialog);
        TextView btnExit = (TextView) exitDialog
                .findViewById(R.id.btn_exit);
        // Exit sends the chosen tab so the receiver can switch to it, then releases room resources
        // before finishing the activity.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TabSwitchEvent(currentTab));
                exitDialog.dismiss();
                releaseResources();
                LiveTakeTwoActivity.this.finish();
            }
        });
        TextView btnBack = (TextView) exitDialog
                .findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back puts the bar's selection on tab 2 again, undoing the tap that opened the
                // dialog.
                bottomCommonTabsIndicator.setCurrentTab(2);
                exitDialog.cancel();
            }
        });
    }

    /**
     * Set when the guide layout is inflated and read in onRemoved to stop its blinking; it can
     * still be null there, which stopBlinkAnimation tolerates.
     */
    RoundButton startButton;

    void initGuideMask() {
        // alwaysShow(true) shows the guide on every launch, and setEverywhereCancelable(false)
        // stops a tap outside the listed views from dismissing it.
        GuideMaskBuilder.with(this).setLabel(TAG).alwaysShow(true)
                .addGuidePage(GuideViewOptions.newInstance().setEverywhereCancelable(false).setLayoutRes(R.layout.live_take_two_guide, new int[]{R.id.btn_start, R.id.btn_exit, R.id.img_tips})
                        .setOnLayoutInflatedListener(new GuideViewCallback() {
                            @Override
                            public void onLayoutInflated(View guiderView, final GuideMask guideMask) {
                                Log.i(TAG, "initMaskView  onLayoutInflated ");
                                final TextView txtPrice = (TextView) guiderView.findViewById(R.id.txt_price);
                                startButton = (RoundButton) guiderView.findViewById(R.id.btn_start);
                                startBlinkAnimation(startButton);
                                txtPrice.setText(getVideoChatFee());
                                RoundButton closeBtn = (RoundButton) guiderView.findViewById(R.id.btn_exit);
                                closeBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Log.i(TAG, "close  click");
                                        // Leaves for tab 0 without calling releaseResources here;
                                        // that call happens in onDestroy.
                                        EventBus.getDefault().post(new TabSwitchEvent(0));
                                        LiveTakeTwoActivity.this.finish();
                                    }
                                });
                                ImageView imgTips = (ImageView) guiderView.findViewById(R.id.img_tips);
                                imgTips.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showRulesDialog();
                                    }
                                });
                            }
                        }))
                .setOnGuideChangedListener(new GuideMaskListener() {
                    @Override
                    public void onShowed(GuideMask guideMask) {
                        // Camera and beauty controls are hidden while the guide covers the screen
                        // and shown again in onRemoved.
                        imgBeatiful.setVisibility(View.GONE);
                        imgSwitchCamera.setVisibility(View.GONE);
                        txtStartTips.setVisibility(View.GONE);
                        Log.i(TAG, "initMaskView  onShowed ");
                    }

                    @Override
                    public void onRemoved(GuideMask guideMask) {
                        Log.i(TAG, "initMaskView  onRemoved ");
                        stopBlinkAnimation(startButton);
                        imgBeatiful.setVisibility(View.VISIBLE);
                        imgSwitchCamera.setVisibility(View.VISIBLE);
                        txtStartTips.setVisibility(View.VISIBLE);
                        // Shows the badge on tab 3 using the application's stored call user count.
                        updateTabBadge(false, 3, MiChatApplication.callUserCount);
                        guideRemoved = true;
                        // If the room was already entered, the push starts now; otherwise
                        // onRoomEntered starts it once entry succeeds.
                        restartPushIfEntered();
                        UmengEventReporter.getInstance().reportEvent(UmengEventReporter.liveTakeTwoStartClickEvent);
                    }
                }).show();
    }

    private void startBlinkAnimation(View btnStart) {
        if (null != btnStart) {
            try {
                // Fades from full opacity to 0.4 over 1600 ms and reverses forever, so one full
                // dim-and-brighten cycle takes 3200 ms.
                AlphaAnimation animate = new AlphaAnimation(1, 0.4f);
                animate.setDuration(1600);
                animate.setInterpolator(new LinearInterpolator());
                animate.setRepeatCount(Animation.INFINITE);
                animate.setRepeatMode(Animation.REVERSE);
                btnStart.startAnimation(animate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void stopBlinkAnimation(View btnStart) {
        if (null != btnStart) {
            try {
                btnStart.clearAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    String getVideoChatFee() {
        // Parses the system parameter string stored in preferences; an empty or unparsable result
        // falls back to the fixed fee label. If config exists, its video_chat_fee is returned as
        // is, even when null.
        PreferenceStore sysSettings = new PreferenceStore(AppConstants.systemSettingTable);
        String shareParams = sysSettings.getString(AppConstants.PrefKeyNames.SYS_PARAM, "");
        SysParamBean baseInfo = SysParamBean.paseSysPamData(shareParams);
        return (null != baseInfo && null != baseInfo.config) ? baseInfo.config.video_chat_fee : "18元宝/分钟";
    }

    void showRulesDialog() {
        // The rule content comes from MiChatApplication.rfValue; the close listener just dismisses
        // the dialog it receives.
        RuleWebDialog dialog = new RuleWebDialog(this, R.style.CustomOnlyButtonDialog, MiChatApplication.rfValue
                , new RuleWebDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (null != dialog)
                    dialog.dismiss();
            }
        });
        dialog.setTitle("视频聊规则说明").show();
    }

    public void restartCameraPreview() {
        // Rebinds the root view, turns on camera 0 and restarts the push; the camera id and room
        // state are only logged.
        int ActiveCameraId = ILiveRoomManager.getInstance().getActiveCameraId();
        Log.i(TAG, "reset ActiveCameraId =============== " + ActiveCameraId);
        Log.i(TAG, "isEnterRoom =  " + liveController.isEnterRoom());
        mRootView = (AVRootView) findViewById(R.id.av_root_view);
        ILVLiveManager.getInstance().setAvVideoView(mRootView);
        ILiveRoomManager.getInstance().enableCamera(0, true);
        if (liveController != null) {
            liveController.startPush();
        }
    }

    /**
     * Static helper that opens AboutActivity from any given context.
     */
    public static void launchAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "getActiveCameraId = " + ILiveRoomManager.getInstance().getActiveCameraId());
        Log.i(TAG, "onResume1111 sEnterRoom =  " + liveController.isEnterRoom());
        // Passes the activity's resume on to the room manager.
        ILiveRoomManager.getInstance().onResume();
    }

    /**
     * Like restartCameraPreview but also resumes the root view, and it does not start a push.
     */
    void reset() {
        mRootView.onResume();
        ILVLiveManager.getInstance().setAvVideoView(mRootView);
        ILiveRoomManager.getInstance().enableCamera(0, true);
    }

    @OnClick({R.id.img_switch_camera, R.id.img_beatiful})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_switch_camera:
                // 1 minus the current id toggles between cameras 0 and 1: 0 becomes 1 and 1
                // becomes 0.
                ILiveRoomManager.getInstance().switchCamera(1 - ILiveRoomManager.getInstance().getCurCameraId());
                break;
            case R.id.img_beatiful:
                // Each tap toggles the beauty panel between visible and gone.
                if (layoutBeautySetting.getVisibility() == View.VISIBLE) {
                    layoutBeautySetting.setVisibility(View.GONE);
                } else {
                    layoutBeautySetting.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    void updateTabBadge(boolean isInitial, int index, int badgeCount) {
        try {
            // Caps the count at 99 and hides the badge for zero or negative counts: 150 shows 99,
            // and 0 removes the badge. Failures are only logged.
            if (badgeCount >= 99) {
                badgeCount = 99;
            }
            boolean hideFlag = badgeCount <= 0;
            if (hideFlag) {
                bottomCommonTabsIndicator.hideMsg(index);
            } else {
                bottomCommonTabsIndicator.getMsgView(index).setTextSize(9);
                bottomCommonTabsIndicator.showMsg(index, badgeCount);
            }
        } catch (
                NullPointerException e)

        {
            Logger.e(e.getMessage());
        } catch (
                Exception ex)

        {
            Logger.e(ex.getMessage());
        }

    }

    void startHeartService(String userId, String roomId) {
        // putExtra accepts the heartbeat object only as a Parcelable or Serializable, and it
        // carries the user and room ids to LiveTakeTwoService.
        Intent service = new Intent(MiChatApplication.getInstance(), LiveTakeTwoService.class);
        LiveTakeTwoHeart requestHeart = new LiveTakeTwoHeart();
        requestHeart.roomId = roomId;
        requestHeart.userId = userId;
        service.putExtra(LiveTakeTwoService.EXTRA_HEART, requestHeart);
        MiChatApplication.getInstance().startService(service);
    }

    void stopHeartService() {
        try {
            // Stopping a service that isn't running just returns false; any exception is ignored.
            MiChatApplication.getInstance().stopService(new Intent(MiChatApplication.getInstance(), LiveTakeTwoService.class));
        } catch (Exception e) {

        }
    }

    void restartPushIfEntered() {
        // Used by both arrival orders, guide first or room first; does nothing until room entry
        // has succeeded.
        if (roomEntered && liveController != null) {
            liveController.startPush();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent event) {
        // On API 18 and above, events that arrive after finishing or destroying are ignored; the
        // unread count goes to tab 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed())
                return;
        }

        if (null != event) {
            int count = event.getUnReadCount();
            updateTabBadge(false, 3, count);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveCloseEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed())
                return;
        }
        try {
            Log.i(TAG, "onEventBus");
            // Releases and quits the room with the event's reason only on the first call; the
            // activity finishes in every case that reaches here.
            if (event != null && !isResourcesReleased) {
                releaseResources();
                if (liveController != null) {
                    liveController.handleQuitRoom(event.reason, pushStreamed);
                }
            }
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void releaseResources() {
        try {
            if (!isResourcesReleased) {
                Log.i(TAG, "releaseRes");
                // The flag is set before the work starts, so a call made during teardown also
                // returns without doing anything.
                isResourcesReleased = true;
                // Unregistering here means no more bus events arrive after the first release.
                EventBus.getDefault().unregister(this);
                LiveConstants.isInLiveRoom = false;
                stopHeartService();
                if (mRootView != null) {
                    mRootView.clearUserView();
                    mRootView.onDestory();
                }
                // The preprocessor is only released on the beautyType 1 path, the only path that
                // creates it.
                if (videoPreprocessor != null && beautyType == 1) {
                    videoPreprocessor.release();
                    videoPreprocessor = null;
                }
                ILVLiveManager.getInstance().onDestory();
                ILiveRoomManager.getInstance().onDestory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The window sees the event first, but both branches return onTouchEvent's result, so the
        // window's result only decides whether the log line is written.
        if (getWindow().superDispatchTouchEvent(ev)) {
            Log.i(TAG, "dispatchTouchEvent11111111 ");
            return onTouchEvent(ev);
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // No-op if a close path already released; the controller still gets a quit call with an
        // empty reason and the push state.
        releaseResources();
        if (liveController != null) {
            liveController.handleQuitRoom("", pushStreamed);
        }
    }

    /**
     * Left empty, and onKeyDown also consumes KEYCODE_BACK, so the back key never leaves this
     * screen; leaving goes through the dialogs, tabs or the guide's close button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRoomEntered(int id_status, boolean succ) {
        // Status 0 counts as a successful entry, and the push waits for the guide to be removed;
        // any other status shows an error dialog whose button leaves to tab 0.
        if (0 == id_status) {
            roomEntered = true;
            if (guideRemoved) {
                restartPushIfEntered();
            }
        } else {
            showErrorDialog("初始化直播间失败，请退出重试！");
        }
        Log.i(TAG, "enterRoomComplete  id_status = " + id_status + " succ = " + succ);
    }

    @Override
    public void onRoomExited(int id_status, boolean succ) {
        Log.i(TAG, "quiteRoomComplete  id_status = " + id_status + " succ = " + succ);
    }

    @Override
    public void onRoomDisconnect(int error, String errmsg) {
    }

    @Override
    public void onPushSuccess(ILivePushRes iLivePushRes) {
        Log.i(TAG, "pushStreamSucc ");
        String pushUrl = "";
        // Only the first URL is reported. With two URLs the second is just logged, and any other
        // count reports an empty string.
        List<ILivePushUrl> urlList = iLivePushRes.getUrls();
        if (urlList.size() == 1) {
            pushUrl = urlList.get(0).getUrl();
        } else if (urlList.size() == 2) {
            pushUrl = urlList.get(0).getUrl();
            String pushUrl2 = urlList.get(1).getUrl();
            Log.i(TAG, "pushUrl2 = " + pushUrl2);
        }
        Log.i(TAG, "pushUrl = " + pushUrl);
        if (liveController != null) {
            liveController.reportRoomEntry(pushUrl, new JoinCallback() {
                @Override
                public void onFailure(int errno, String errmsg) {
                    // Error numbers from -1 to 99 show a blocking dialog that ends the screen;
                    // anything else only shows a toast.
                    if (errno >= -1 && errno <= 99) {
                        showErrorDialog(errmsg);
                    } else {
                        ToastUtil.showToast(errmsg);
                    }
                }

                @Override
                public void onSuccess(int id_status) {
                    // Marks the push as reported and starts the heartbeat with the user id and the
                    // room id converted to a string.
                    pushStreamed = true;
                    startHeartService(UserSession.getUserid(), "" + LiveConstants.roomId);
                }
            });
        }
    }

    void showErrorDialog(String message) {
        // The single button sends the host to tab 0 and finishes this activity.
        new SingleButtonDialog(this, R.style.CustomOnlyButtonDialog, message, new SingleButtonDialog.OnSingleButtonClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                EventBus.getDefault().post(new TabSwitchEvent(0));
                LiveTakeTwoActivity.this.finish();
            }
        }).setDialogTitle("提示").setContent(message).show();
    }

    @Override
    public void onPushStopped() {
        Log.i(TAG, "stopStreamSucc  id_status = ");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 4 is the request code used by requestRequiredPermissions for the camera.
            case 4:
                handleCameraPermission();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void handleCameraPermission() {
        // When granted, re-enables the current camera through ILVCallManager. When denied, shows a
        // dialog whose positive button passes a camera-type URL to UrlSchemeHandler and whose
        // negative button closes it.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Logger.d("拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了");
            try {
                ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), true);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        } else {
            try {
                final ConfirmDialog dialog = new ConfirmDialog(this).builder();
                dialog.setTitle("摄像头启动失败");
                dialog.setMessage("请检查手机设置中" + getResources().getString(R.string.appname) + "的相机权限");
                dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlSchemeHandler.handleUrl("in://power?type=camera", LiveTakeTwoActivity.this);
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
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

    private void requestRequiredPermissions() {
        List<String> needRequestList = new ArrayList<>();
        // Runtime checks only apply from API 23; below that nothing is requested. Only a missing
        // CAMERA permission is added, and the request is skipped when the list is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                needRequestList.add(Manifest.permission.CAMERA);
            if (needRequestList.size() > 0) {
                requestPermissions(needRequestList.toArray(new String[needRequestList.size()]), 4);
            }
        }
    }
}
