/*
 * Plays back a recorded broadcast from the URL in the launching intent's LiveListInfo, using a
 * TXLivePlayer that renders into a TXCloudVideoView, and drives a seek bar and time label from the
 * player's progress events. The flags started, paused and pausedByLifecycle are shared by the play
 * button, the lifecycle callbacks and end-of-stream handling, so onResume only resumes playback
 * that onPause stopped and not playback the user paused. Around playback the screen lets the user
 * follow or unfollow the anchor, send the anchor a one-to-one text message, and open a gift panel
 * in a bottom popup whose gift list is fetched during view setup. A ControlsHider shows the play
 * button on each touch and hides it after a delay, and a network disconnect opens a dialog that
 * cannot be cancelled and whose button closes the activity.
 */
package com.mm.michat.liveroom.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.view.SendLiveGiftsViewPager;
import com.tencent.TIMConversationType;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.Locale;

import unnamed.BottomPopup;
import unnamed.DataCallback;
import unnamed.FollowRequest;
import unnamed.ChatService;
import unnamed.GiftApi;
import unnamed.GiftConstants;
import unnamed.KeyboardUtil;
import unnamed.LoadingDialogUtils;
import unnamed.QuickReplyMessage;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * Plays back a recorded live broadcast.
 */
public class LivePlaybackActivity extends MichatBaseActivity implements View.OnClickListener, ITXLivePlayListener {
    public final String TAG = getClass().getSimpleName();

    @BindView(R.id.ib_topback)
    public ImageView ibTopback;
    @BindView(R.id.ib_topmore)
    public ImageView ibTopmore;
    @BindView(R.id.cover)
    public ImageView mImageViewBg;
    @BindView(R.id.record_preview)
    public ImageView mStartPreview;
    @BindView(R.id.video_view)
    public TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.seekbar)
    public SeekBar mSeekBar;
    @BindView(R.id.progress_time)
    public TextView mProgressTime;
    @BindView(R.id.img_live_gift)
    public ImageView imgLiveGift;
    @BindView(R.id.rl_play_root)
    public RelativeLayout rlPlayRoot;

    ImageView followIcon;
    RelativeLayout followLayout;
    RelativeLayout sendLayout;
    RelativeLayout menuLayout;
    EditText sendEdit;
    TextView sendButton;
    TextView inputButton;

    /**
     * started becomes true only when startPlay returns 0 and is cleared by stopPlayback; paused
     * follows the play button; pausedByLifecycle is set by onPause only for running playback the
     * user had not paused.
     */
    boolean started = false;
    boolean paused = false;
    /* package */ boolean pausedByLifecycle = false;

    private TXLivePlayer player = null;
    private TXLivePlayConfig playConfig = null;
    private String video_url;
    private String coverUrl;
    /**
     * Time in milliseconds of the last progress update taken from the player or of the last seek
     * release; progress events within 500 ms of it are skipped.
     */
    private long lastProgressUpdate = 0;
    /**
     * True while the user drags the seek bar, so player progress events do not move the thumb
     * under their finger.
     */
    private boolean seeking = false;

    LivePlaybackActivity.ControlsHider controlsHider = new LivePlaybackActivity.ControlsHider();

    /**
     * One instance is created in initView and reused; showErrorDialog checks isAdded so the same
     * fragment is never added twice.
     */
    private ErrorDialogFragment errorDialog;
    private GiftApi giftService = new GiftApi();
    private BottomPopup giftPopup;
    private SendLiveGiftsViewPager giftPager;
    private GiftsListsInfo giftsInfo;

    /**
     * Stays null when the intent has no "LiveListInfo" extra; initView checks for null, but the
     * click, gift and follow paths read its fields directly.
     */
    LiveListInfo liveInfo = null;
    /**
     * Created on the first sent message with that call's userId and reused for every later
     * message.
     */
    ChatService chatConversation = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.live_play_back;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        // When the extra is absent, video_url and coverUrl keep their null defaults.
        liveInfo = (LiveListInfo) getIntent().getSerializableExtra("LiveListInfo");
        if (liveInfo != null) {
            video_url = liveInfo.video_url;
            coverUrl = liveInfo.video_cover_url;
        }
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        initGifts();

        sendLayout = (RelativeLayout) findViewById(R.id.root_send);
        menuLayout = (RelativeLayout) findViewById(R.id.root_menu);
        followLayout = (RelativeLayout) findViewById(R.id.layout_live_follow);
        sendEdit = (EditText) findViewById(R.id.send_edit);
        inputButton = (TextView) findViewById(R.id.txt_live_send_message);
        sendButton = (TextView) findViewById(R.id.txt_send_msg);
        inputButton.setOnClickListener(this);
        mStartPreview.setOnClickListener(this);
        ibTopback.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        followIcon = (ImageView) findViewById(R.id.img_live_follow);

        // Built once here so showErrorDialog can test whether it is already showing.
        errorDialog = new ErrorDialogFragment();

        // bg
        if (coverUrl != null && !coverUrl.isEmpty()) {
            Glide.with(this).load(coverUrl).into(mImageViewBg);
        }

        // 与主播性别相同时隐藏留言入口
        if (liveInfo != null && liveInfo.sex.equals(UserSession.getSex())) {
            inputButton.setVisibility(View.GONE);
        }

        // init player
        player = new TXLivePlayer(this);
        playConfig = new TXLivePlayConfig();

        // 关闭log
        mTXCloudVideoView.disableLog(true);
        mTXCloudVideoView.setRenderMode(0);

        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        // This loading dialog is dismissed in onProgressChanged below, that is, the first time the
        // seek bar value changes from player progress or from a drag.
        LoadingDialogUtils.show(this,"加载中...");
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.i(TAG, "onProgressChanged progress");
                LoadingDialogUtils.dismiss();
                if (mProgressTime != null) {
                    // Values are split into quotient and remainder by 60 with no hour field, so
                    // progress 125 with max 3600 shows "02:05/60:00".
                    mProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60,
                            seekBar.getMax() / 60, seekBar.getMax() % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    // Seeks to the seek bar value, which is in the same units as the progress
                    // values onPlayEvent writes into it.
                    player.seek(seekBar.getProgress());
                }
                // Stamping the time here makes onPlayEvent ignore progress for the next 500 ms, so
                // an event sent before the seek took effect cannot pull the thumb back.
                lastProgressUpdate = System.currentTimeMillis();
                seeking = false;
            }
        });

        // Any touch on the video shows the play button, hides the keyboard and swaps the input bar
        // back for the menu; returning false leaves the touch unconsumed.
        mTXCloudVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                controlsHider.showControls();
                KeyboardUtil.hideKeyboard(sendEdit);
                sendLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });

        startPlayback();

        // "1" means already following, so the icon offered is the one for unfollowing; onClick and
        // the follow callbacks use the same "0"/"1" codes.
        if (liveInfo != null && liveInfo.isfollow.equals("1")) {
            followIcon.setImageResource(R.drawable.live_playback_unfollow);
        }
    }

    // 直播回放
    private boolean startPlayback() {
        boolean playState = false;
        mStartPreview.setBackgroundResource(R.drawable.icon_record_pause);

        player.setPlayerView(mTXCloudVideoView);
        player.setPlayListener(this);
        player.enableHardwareDecode(true);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        player.setConfig(playConfig);

        int result = player.startPlay(video_url, 6);
        if (result != 0) {
            mStartPreview.setBackgroundResource(R.drawable.icon_record_start);
        } else {
            started = true;
            playState = true;
            mStartPreview.setVisibility(View.GONE);
        }
        return playState;
    }

    /**
     * Fills MediaStore columns for a file: title and display name from its name, added and
     * modified times set to the current milliseconds, its absolute path and its length in bytes.
     */
    private static ContentValues buildFileValues(File file) {
        ContentValues values = new ContentValues();
        long now = System.currentTimeMillis();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
        values.put(MediaStore.MediaColumns.DATE_ADDED, now);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTXCloudVideoView.onResume();

        if (this.started && this.pausedByLifecycle) {
            this.player.resume();
            this.pausedByLifecycle = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTXCloudVideoView.onPause();

        if (this.started && !this.paused) {
            this.player.pause();
            this.pausedByLifecycle = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTXCloudVideoView.onDestroy();
        stopPlayback(true);
    }


    /**
     * Removes the listener before stopping so no more events reach this activity, and clears
     * started so the next play-button tap goes through startPlayback again; isNeedClear is passed
     * straight to stopPlay.
     */
    protected void stopPlayback(boolean isNeedClear) {
        if (this.player != null) {
            this.player.setPlayListener(null);
            this.player.stopPlay(isNeedClear);
            started = false;
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {

        if (mTXCloudVideoView != null) {
            // Every event is passed to the video view's log display, which initView switched off.
            mTXCloudVideoView.setLogText(null, bundle, event);
        }

        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (!seeking) {
                // 隐藏视频第一帧前的背景图
                if (mImageViewBg.isShown()) {
                    mImageViewBg.setVisibility(View.GONE);
                }
                int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                long curTS = System.currentTimeMillis();
                // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
                if (Math.abs(curTS - lastProgressUpdate) >= 500) {
                    lastProgressUpdate = curTS;
                    if (mSeekBar != null) {
                        mSeekBar.setProgress(progress);
                    }
                    if (mProgressTime != null) {
                        mProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60,
                                duration / 60, duration % 60));
                    }
                    if (mSeekBar != null) {
                        mSeekBar.setMax(duration);
                    }
                }
            }
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            // The dialog's button finishes the activity, so a disconnect ends this screen.
            showErrorDialog("网络异常，请检查网络");
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            if (mProgressTime != null) {
                mProgressTime.setText(String.format(Locale.CHINA, "%s","00:00/00:00"));
            }
            if (mSeekBar != null) {
                mSeekBar.setProgress(0);
            }
            // Stopping clears started, so the next tap on the play button restarts from the
            // beginning through startPlayback instead of resuming.
            stopPlayback(true);
            mImageViewBg.setVisibility(View.VISIBLE);
            mStartPreview.setVisibility(View.VISIBLE);
            mStartPreview.setBackgroundResource(R.drawable.record_start);
        }
    }


    @Override
    public void onNetStatus(Bundle status) {
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ib_topback:
                    finish();
                    break;
                case R.id.record_preview:
                    // started separates a pause toggle on a live player from starting again after
                    // stopPlayback or end of play.
                    if (started) {
                        if (paused) {
                            this.player.resume();
                            mStartPreview.setBackgroundResource(R.drawable.icon_record_pause);
                            // INVISIBLE, unlike GONE, is not undone by ControlsHider.showControls,
                            // which only re-shows the button when it is GONE.
                            mStartPreview.setVisibility(View.INVISIBLE);
                            paused = false;
                        } else {
                            this.player.pause();
                            mStartPreview.setVisibility(View.VISIBLE);
                            mStartPreview.setBackgroundResource(R.drawable.icon_record_start);
                            paused = true;
                        }
                    } else {
                        startPlayback();
                    }
                    break;
                case R.id.txt_send_msg:
                    // Empty text, as judged by StringUtils.isEmpty, is not sent; either way the
                    // keyboard closes and the menu bar returns.
                    String postMsg = sendEdit.getText().toString();
                    if (!StringUtils.isEmpty(postMsg)) {
                        sendChatMessage(liveInfo.anchor, postMsg);
                        sendEdit.setText("");
                    } else {
                        ToastUtil.showToast("发送内容不能为空");
                    }
                    KeyboardUtil.hideKeyboard(sendEdit);
                    sendLayout.setVisibility(View.GONE);
                    menuLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.layout_live_follow:
                    // "0" means not following; any other value is treated as following and
                    // triggers an unfollow.
                    if (liveInfo.isfollow.equals("0")) {
                        follow(liveInfo.anchor);
                    } else {
                        cancelFollow(liveInfo.anchor);
                    }
                    break;
                case R.id.txt_live_send_message:
                    // Focus must be on the field before showSoftInput so the keyboard attaches to
                    // it; the input bar then replaces the menu bar.
                    sendEdit.requestFocus();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(sendEdit, 0);
                    sendLayout.setVisibility(View.VISIBLE);
                    menuLayout.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick gift handler to the inflated layout of this
        // activity.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.img_live_gift)
    public void onViewClicked() {
        showGiftPanel();
    }

    /**
     * Starts with an empty GiftsListsInfo and a pager without data; loadGiftList fills the pager
     * asynchronously.
     */
    void initGifts() {
        giftsInfo = new GiftsListsInfo();
        giftPager = new SendLiveGiftsViewPager(this, getSupportFragmentManager());
        loadGiftList();
    }

    /**
     * Requests gifts for the anchor with the fixed first argument "0"; on success the result
     * replaces giftsInfo and is handed to the pager with the anchor, gift scene and room id. A
     * failure is only logged, so the pager keeps no data.
     */
    private void loadGiftList() {
        try {
            giftService.getGiftsList("0", GiftConstants.GIFT_LIST_TYPE, liveInfo.anchor, new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    onGiftsLoaded((GiftsListsInfo) data);
                }

                public void onGiftsLoaded(GiftsListsInfo data) {
                    Log.i(TAG, "getGiftsListByMode onSuccess  data = " + data);
                    giftsInfo = data;
                    if (giftsInfo != null) {
                        giftPager.setData(giftsInfo, liveInfo.anchor, GiftConstants.GIFT_SCENE, liveInfo.room_id);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Log.i(TAG, "getGiftsListByMode onFail  error = " + errorCode + "  message = " + errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null id; on success sets isfollow to "0" and shows the follow icon so the
     * next tap follows again.
     */
    void cancelFollow(String anchorId) {
        if (anchorId != null) {
            try {
                FollowRequest followRequest = new FollowRequest();
                followRequest.cancelFollow(anchorId, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        liveInfo.isfollow = "0";
                        followIcon.setImageResource(R.drawable.live_playback_follow);
                        ToastUtil.showToast("取消关注成功");
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        ToastUtil.showToast("取消关注失败");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On success sets isfollow to "1" so the next tap unfollows; on failure error code -1 shows a
     * network message and any other code shows the server's message.
     */
    void follow(String anchorId) {
        if (anchorId != null) {
            try {
                FollowRequest followRequest = new FollowRequest();
                followRequest.follow(anchorId, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showToast("关注成功");
                        followIcon.setImageResource(R.drawable.live_playback_unfollow);
                        liveInfo.isfollow = "1";
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (errorCode == -1) {
                            ToastUtil.showToast("网络连接失败");
                        } else {
                            ToastUtil.showToast(errorMsg);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The conversation is a C2C chat with the first userId passed in; later calls reuse it even if
     * a different id is given.
     */
    void sendChatMessage(String userId, String message) {
        if (this.chatConversation == null) {
            chatConversation = new ChatService(userId, TIMConversationType.C2C);
        }
        QuickReplyMessage msg = new QuickReplyMessage(message);
        this.chatConversation.sendMessage(msg, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                onMessageSent((ChatMessage) data);
            }

            public void onMessageSent(ChatMessage message) {
                ToastUtil.showToast("留言成功");
            }

            @Override
            public void onFail(int errorCode, String reason) {
                ToastUtil.showToast("留言失败");
            }
        });
    }

    /**
     * Builds a new popup on each tap, sized to the full screen width and a height derived from it,
     * anchored to the bottom of the window.
     */
    void showGiftPanel() {
        try {
            // Integer division truncates before multiplying: a 1080 px wide screen at density 3
            // gives (1080 - 96) / 4 * 3 + 300 = 246 * 3 + 300 = 1038 px.
            int contentHeight = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dpToPx(this, 32.0f))
                    / 4 * 3 + ScreenUtil.dpToPx(this, 100.0f);

            giftPopup = new BottomPopup.PopupBuilder(this)
                    .setSize(ScreenUtil.getScreenWidth(this), contentHeight)
                    .setContentView(giftPager)
                    .setFocusable(false)
                    .setBackgroundAlpha(0.7f)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.e("TAG", "onDismiss");
                        }
                    }).build().showAtLocation(imgLiveGift, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped when the dialog is already added or the activity is finishing;
     * commitAllowingStateLoss lets the transaction go through even after the activity state has
     * been saved.
     */
    protected void showErrorDialog(String msg) {
        if (!errorDialog.isAdded() && !isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putString("errorMsg", msg);
            errorDialog.setArguments(bundle);
            errorDialog.setCancelable(false);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(errorDialog, "loading");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Shows the play button on demand and hides it again after a delay by posting a message
     * through its own handler.
     */
    public class ControlsHider {

        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                hideHandler.obtainMessage(MSG_HIDE).sendToTarget();
            }
        };

        public static final int MSG_HIDE = 0x01;
        /**
         * Created with Handler's no-argument constructor, so it runs on the looper of the thread
         * that builds the activity.
         */
        private LivePlaybackActivity.ControlsHider.HideHandler hideHandler = new LivePlaybackActivity.ControlsHider.HideHandler();

        /**
         * Each call cancels the pending hide and schedules a new one 3000 ms later, so repeated
         * touches keep the button visible until 3 s after the last touch.
         */
        public void showControls() {
            hideHandler.removeCallbacks(hideRunnable);
            if (mStartPreview.getVisibility() == View.GONE) {
                mStartPreview.setVisibility(View.VISIBLE);
            }
            hideHandler.postDelayed(hideRunnable, 3000);
        }

        public void cancelHide() {
            if (hideRunnable != null) {
                hideHandler.removeCallbacks(hideRunnable);
            }
        }

        /**
         * Same rescheduling as showControls but with a 2000 ms delay and without re-showing the
         * button.
         */
        public void restartHideTimer() {
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler.postDelayed(hideRunnable, 2000);
        }

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE:
                        if (mStartPreview != null) {
                            mStartPreview.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Static so the framework can recreate it without an activity instance; the message arrives
     * through the "errorMsg" argument set by showErrorDialog.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.ConfirmDialogStyle)
                    .setCancelable(true)
                    .setTitle(getArguments().getString("errorMsg"))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).create();
            // Overrides the builder's setCancelable(true), so back and outside taps do nothing and
            // only the button, which finishes the activity, closes it.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            return alertDialog;
        }
    }
}
