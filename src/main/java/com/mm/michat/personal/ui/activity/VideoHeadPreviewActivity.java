/*
 * Plays back a locally recorded video in a full-screen square preview and lets the user play,
 * pause, seek, delete it, or go on to choose a cover picture. Intent extras supply the video path,
 * an optional cover image and a duration. The cover image shows until playback starts. Player
 * events from TXLivePlayer drive the seek bar and time label. The shared fields seekTracking and
 * lastProgressTime keep those updates from overriding a user's drag. When playback ends it is
 * stopped and restarted, so the video loops. Closing or deleting removes the video file, and a
 * successful cover choice also removes it and returns RESULT_OK.
 */
package com.mm.michat.personal.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.ugc.common.activity.videopreview.TCVideoView;
import com.luck.picture.lib.ugc.shortvideo.choose.TCVideoFileInfo;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

import java.io.File;
import java.util.Locale;

import unnamed.ScreenUtil;

public class VideoHeadPreviewActivity extends MichatBaseActivity implements ITXLivePlayListener {

    /**
     * The bound views are non-private because Butter Knife assigns them from the generated binder
     * rather than through reflection.
     */
    @BindView(R.id.btn_delete)
    public ImageView btnDelete;
    @BindView(R.id.progress_time)
    public TextView progressTime;
    @BindView(R.id.seekbar)
    public SeekBar seekbar;
    @BindView(R.id.iv_play)
    public ImageView ivPlay;
    @BindView(R.id.rl_bottom_controller)
    public RelativeLayout rlBottomController;
    @BindView(R.id.btn_commit)
    public ImageView btnCommit;
    @BindView(R.id.rl_top_controller)
    public RelativeLayout rlTopController;
    @BindView(R.id.cover)
    public ImageView ivCover;
    @BindView(R.id.video_view)
    public TCVideoView videoView;
    @BindView(R.id.rl_videview)
    public RelativeLayout rlVideview;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    /**
     * Sent with the cover-picker launch, and checked in onActivityResult so that only that
     * activity's result removes the video.
     */
    private int choosePicRequestCode = 1101;
    private int videoDuration;
    private String mVideoPath;
    private String coverPath;
    private TXLivePlayer livePlayer = null;
    private TXLivePlayConfig playConfig = null;
    /**
     * These flags choose what the play button does. When not playing, the button starts playback.
     * When playing, it flips paused and calls resume or pause.
     */
    boolean playing = false;
    boolean paused = false;
    boolean prepared = false;
    private ErrorDialogFragment errorDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Android requires window features such as FEATURE_NO_TITLE to be requested before the
        // content view is set, so this hook must run before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headvideopreview;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // These extras are absent-tolerant: missing strings become null, and a missing duration
        // becomes 0.
        mVideoPath = getIntent().getStringExtra("path");
        coverPath = getIntent().getStringExtra("coverpath");
        videoDuration = getIntent().getIntExtra("duration",0);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        errorDialogFragment = new ErrorDialogFragment();

        // Both views are sized to screen width by screen width, so the cover image sits exactly
        // over the video area. Each view gets its own LayoutParams object.
        RelativeLayout.LayoutParams layoutParams1= new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenWidth(this));
        RelativeLayout.LayoutParams layoutParams2= new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenWidth(this));
        ivCover.setLayoutParams(layoutParams1);
        videoView.setLayoutParams(layoutParams2);

        // With a null or empty cover path, nothing is loaded and ivCover keeps whatever the layout
        // gives it.
        if (coverPath!=null&&!coverPath.isEmpty()){
            Glide.with(this)
                    .load(Uri.fromFile(new File(coverPath)))
                    .centerCrop()
                    .into(ivCover);
        }

        // The player is created once and reused. startPlayback re-attaches the view and listener
        // each time, because stopPlayback detaches the listener.
        livePlayer = new TXLivePlayer(this);
        playConfig = new TXLivePlayConfig();
        videoView.disableLog(true);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressTime != null) {
                    // Progress and max are treated as seconds. For example, progress 75 with max
                    // 130 shows "01:15/02:10".
                    progressTime.setText(
                            String.format(
                                    Locale.CHINA,
                                    "%02d:%02d/%02d:%02d",
                                    progress / 60,
                                    progress % 60,
                                    seekBar.getMax() / 60,
                                    seekBar.getMax() % 60
                            )
                    );
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this is true, onPlayEvent skips progress events, so the thumb is not moved
                // under the user's finger.
                seekTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (livePlayer != null) {
                    livePlayer.seek(seekBar.getProgress());
                }
                // Restarting the 500 ms window here makes progress events that arrive just after
                // the seek get ignored, so a stale position does not snap the thumb back.
                lastProgressTime = System.currentTimeMillis();
                seekTracking = false;
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping clears playing, so a later tap on play calls startPlayback from the beginning
        // instead of resume.
        stopPlayback(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayback(false);
    }

    @OnClick({R.id.iv_close, R.id.btn_commit, R.id.iv_play, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                deleteVideoFile();
                finish();
                break;
            case R.id.btn_commit:

                // The picker receives the video path wrapped in a TCVideoFileInfo under
                // "single_video", with "video_source" set to 1. Its result is handled in
                // onActivityResult.
                Intent intent = new Intent(this, VideoHeadChoosePicActivity.class);
                TCVideoFileInfo videoFileInfo = new TCVideoFileInfo();
                videoFileInfo.setFilePath(mVideoPath);
                intent.putExtra("single_video", videoFileInfo);
                intent.putExtra("video_source",1);
                startActivityForResult(intent,choosePicRequestCode);
                break;
            case R.id.iv_play:
                if (playing) {
                    if (paused) {
                        livePlayer.resume();
                        ivPlay.setBackgroundResource(R.drawable.icon_record_pause);
                        paused = false;
                    } else {
                        livePlayer.pause();
                        ivPlay.setBackgroundResource(R.drawable.icon_record_start);
                        paused = true;
                    }
                } else {
                    startPlayback();
                }
                break;
            case R.id.btn_delete:
                deleteVideoFile();
                finish();
                break;
        }
    }


    // 开始播放
    private boolean startPlayback() {
        // The pause icon is set before starting and put back to the start icon if startPlay fails.
        // This keeps the button consistent with the playing flag.
        boolean playState = false;
        ivPlay.setBackgroundResource(R.drawable.icon_record_pause);
        // The listener must be set again on every start, because stopPlayback sets it to null.
        livePlayer.setPlayerView(videoView);
        livePlayer.setPlayListener(this);
        livePlayer.enableHardwareDecode(false);// 硬件加速
        livePlayer.setRenderRotation(0);
        livePlayer.setRenderMode(1);
        livePlayer.setConfig(playConfig);
        // A return of 0 means success. Only then is the cover hidden and playing set. On failure
        // the cover stays visible and the next tap retries.
        int result = livePlayer.startPlay(mVideoPath, TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO);
        if (result != 0) {
            ivPlay.setBackgroundResource(R.drawable.icon_record_start);
        } else {
            ivCover.setVisibility(View.GONE);
            playing = true;
            playState = true;
        }
        return playState;
    }

    private void deleteVideoFile(){
        File f = new File(mVideoPath);
        // When the file does not exist, no result is set and this method does not finish. Callers
        // in onViewClicked finish the activity themselves.
        if (f.exists()) {
            f.delete();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 播放事件通知
     */
    private long lastProgressTime = 0L;

    /**
     * This is true from the moment a drag on the seek bar starts until the finger is lifted.
     */
    private boolean seekTracking = false;

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (videoView != null) {
            videoView.setLogText(null, param, event);
        }
        // Progress updates are applied at most once every 500 ms. For example, with the last
        // update at 1000 ms, an event at 1300 ms is dropped and one at 1500 ms is applied. The
        // absolute value also lets a clock that jumped backwards still trigger an update.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) { // 进度
            if (!seekTracking) {
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                long current = System.currentTimeMillis();
                long delt = current - lastProgressTime;
                if (Math.abs(delt) >= 500) {
                    lastProgressTime = current;
                    if (seekbar != null)
                        seekbar.setProgress(progress);
                    if (progressTime != null)
                        progressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, duration / 60, duration % 60));
                    // The maximum is refreshed from each applied event's duration, not from the
                    // duration intent extra.
                    if (seekbar != null)
                        seekbar.setMax(duration);
                }
            }
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) { // 网络原因造成退出播放
            // The dialog's only button finishes the activity, so a network error ends the preview.
            showErrorDialog("网络异常，请检查网络");
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            if (progressTime != null) {
                progressTime.setText(String.format(Locale.CHINA, "%s", "00:00/00:00"));
            }
            if (seekbar != null) {
                seekbar.setProgress(0);
            }
            // Stop then start replays the file from the beginning. Stopping first detaches the
            // listener, so no further events from the finished run arrive.
            stopPlayback(false);
            startPlayback();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * Detaching the listener before stopping ensures no more play events reach this activity. The
     * flag is passed straight through to stopPlay.
     */
    protected void stopPlayback(boolean isNeedToResumePlay) {
        if (livePlayer != null) {
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(isNeedToResumePlay);
            playing = false;
        }
    }

    protected void showErrorDialog(String errorMsg) {
        // A single fragment instance is reused, so it must not be added again while it is showing,
        // and it is not shown while the activity is finishing.
        if (errorDialogFragment.isAdded() || isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("errorMsg", errorMsg);
        errorDialogFragment.setArguments(bundle);
        errorDialogFragment.setCancelable(false);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(errorDialogFragment, "loading");
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved, for example when an error event arrives late.
        ft.commitAllowingStateLoss();
    }

    /**
     * The class is static so the framework can re-create it without an outer instance. It reads
     * its message from the "errorMsg" argument set by showErrorDialog.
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
                    })
                    .create();
            // These calls override the builder's setCancelable(true), so back presses and outside
            // taps do nothing and only the button closes the dialog.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            return alertDialog;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored, which leaves the preview open
        // with the video intact.
        if (resultCode == RESULT_OK && requestCode == choosePicRequestCode){
            // The file is deleted directly, because deleteVideoFile would replace RESULT_OK with
            // RESULT_CANCELED when the file exists.
            setResult(RESULT_OK);
            new File(mVideoPath).delete();
            finish();
        }
    }
}
