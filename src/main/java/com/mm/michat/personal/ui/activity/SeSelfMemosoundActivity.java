/*
 * Lets the user record, play back, submit or delete a personal voice signature. initData fetches
 * the stored memo info, and showMemoInfo switches the screen between the record button and the
 * play and reset controls. Holding the small voice image records to voicePath on a pool thread,
 * while a Timer posts ticks to timerHandler that count whole seconds. Releasing keeps the take
 * only if at least 5 seconds were counted and the finger ended inside the image. isRecord then
 * marks a local take, which playback, reset, back handling and saveMemo use instead of the remote
 * voiceUrl.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.StatusBarHelper;
import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.DataCallback;
import unnamed.ThreadPool;
import unnamed.CoverVideoInfo;
import unnamed.PlayerCallback;
import unnamed.UserSession;
import unnamed.UploadResult;
import unnamed.UserInfoApi;
import unnamed.FileUploadService;
import unnamed.SoundManager;
import unnamed.VoiceRecorder;
import unnamed.StringUtils;
import unnamed.TimeUtil;
import unnamed.ToastUtil;

/**
 * 本人语音签名帮定
 */

public class SeSelfMemosoundActivity extends MichatBaseActivity {

    /**
     * Serves both the info fetch in initData and the removal in deleteMemo, each called with the
     * same type argument "3".
     */
    private UserInfoApi memoApi = new UserInfoApi();

    @BindView(R.id.record_status)
    public TextView recordStatus;
    @BindView(R.id.layout_start_record)
    public FrameLayout layoutStartRecord;
    @BindView(R.id.img_reset_record)
    public ImageView imgResetRecord;
    @BindView(R.id.tv_voicetime)
    public TextView tvVoicetime;
    @BindView(R.id.img_start_play)
    public ImageView imgStartPlay;
    @BindView(R.id.img_pause_play)
    public ImageView imgPausePlay;
    @BindView(R.id.layout_startandpause)
    public FrameLayout layoutStartAndPause;
    @BindView(R.id.layout_record)
    public RelativeLayout layoutRecord;

    @BindView(R.id.img_start_record)
    public ImageView imgStartRecord;
    @BindView(R.id.tv_coverrequire)
    public TextView tvCoverrequire;
    @BindView(R.id.img_voice_small_bj)
    public ImageView imgVoiceSmallbj;
    @BindView(R.id.img_voice_big_bj)
    public ImageView imgVoiceBigbj;

    @BindView(R.id.errorview)
    public RelativeLayout viewError;
    @BindView(R.id.ll_memosoundcontent)
    public LinearLayout llmemosoundcontent;
    @BindView(R.id.rb_reloading)
    public RoundButton rbReloading;

    private FileUploadService voiceUploader = new FileUploadService();
    private CoverVideoInfo memoInfo = new CoverVideoInfo();

    /**
     * Time in milliseconds of the last accepted ACTION_DOWN; any further press within 500 ms of it
     * is refused.
     */
    long lastTapTime = 0;
    /**
     * Set once a take is kept; while it is true, ACTION_DOWN starts no new recording. Only
     * resetRecordState clears it.
     */
    boolean hasRecording = false;
    /**
     * Counted by timerHandler ticks rather than read from the recorder, so it is the length the
     * user saw on screen.
     */
    private int recordSeconds = 0;
    private Timer recordTimer = null;
    /**
     * Marks a local take that has not been submitted. It makes playback use voicePath, makes the
     * back key ask to save, and makes reset delete the local file instead of the remote memo.
     */
    private boolean isRecord=false;

    /**
     * Built once from the user id when the activity is created. Recording writes this path,
     * discarding deletes it, and saveMemo uploads it.
     */
    private String voicePath = FileUtil.ES + UserSession.getUserid() + "voicememo.mp3";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_selfmemosoundset;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        StatusBarHelper.setStatusBarLightMode(this,true);
        titleBar.setStatusBarEnabled(this);

        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("本人语音签名", R.color.TitleBarTextColorPrimary);
        titleBar.setRightText("提交", R.color.TitleBarTextColorPrimary, true);

        titleBar.setTitleBarCall(this);
        // Returns true for every event so this view keeps receiving MOVE and UP after DOWN.
        imgVoiceSmallbj.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Logger.d("motionEvent = " + motionEvent.getAction());
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger.d("ACTION_DOWN");
                        // For example, a press 300 ms after the last accepted one only shows a
                        // toast, and lastTapTime is left unchanged.
                        if (System.currentTimeMillis() - lastTapTime < 500) {
                            ToastUtil.showToast("按键频繁，请稍后点击");
                        } else {
                            lastTapTime = System.currentTimeMillis();
                            if (!hasRecording) {
                                startRecording();
                                startTimer();
                                startRecordAnimation();
                                recordStatus.setText("手指上滑，取消录制");
                                recordStatus.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Logger.d("ACTION_MOVE");
                        // MOVE only updates the hint text; whether the take is cancelled is
                        // decided at ACTION_UP.
                        if (isTouchOutside(view, motionEvent)) {
                            recordStatus.setText("松开手指，取消录制");
                        } else {
                            recordStatus.setText("手指上滑，取消录制");
                        }
                        recordStatus.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        Logger.d("ACTION_UP");
                        stopRecordAnimation();
                        // The first tick comes at 300 ms and then one each second, so
                        // recordSeconds reaches 5 after about 4.3 s of holding.
                        if (recordSeconds < 5) {
                            ToastUtil.showToast("录制时间不能小于5秒");
                            resetRecordState();
                        } else if (isTouchOutside(view, motionEvent)) {
                            resetRecordState();
                        } else {
                            hasRecording = true;
                            isRecord=true;
                            recordStatus.setText("长按开始语音录制");
                            recordStatus.setVisibility(View.GONE);
                            imgResetRecord.setVisibility(View.VISIBLE);
                            layoutStartAndPause.setVisibility(View.VISIBLE);
                            layoutStartRecord.setVisibility(View.GONE);
                        }
                        // Runs on every UP, including presses that were refused or takes that were
                        // discarded.
                        stopRecord();
                        stopTimer();
                        // A discarded take leaves no file behind for saveMemo to upload.
                        if (!hasRecording) {
                            FileUtil.deleteFile(voicePath);
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 判断触摸在控件的位置
     */
    private static boolean isTouchOutside(View view, MotionEvent motionEvent) {
        int width = view.getWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Only the left, right and upper edges count; the top gets 40 px of slack. For a view at
        // x=100 with width 200, rawX 350 is outside, and so is any rawY more than 40 px above its
        // top.
        if (motionEvent.getRawX() < location[0] || motionEvent.getRawX() > location[0] + width || motionEvent.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    @Override
    protected void initData() {
        // A non-null result shows the content. A null result or a failure shows the error view,
        // whose rb_reloading button calls initData again.
        memoApi.getCoverInfo("3", new DataCallback<CoverVideoInfo>() {
            @Override
            public void onSuccess(CoverVideoInfo data) {
                onMemoLoaded(data);
            }

            public void onMemoLoaded(CoverVideoInfo memo) {
                if(memo != null) {
                    memoInfo=memo;
                    showMemoInfo(memo);
                    viewError.setVisibility(View.GONE);
                    llmemosoundcontent.setVisibility(View.VISIBLE);
                }else{
                    viewError.setVisibility(View.VISIBLE);
                    llmemosoundcontent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Codes -1 and -2 get fixed messages; every other code shows the server's message.
                if (code == -1) {
                    ToastUtil.showToast("网络连接失败，请检查网络后重试");
                } else if (code == -2) {
                    ToastUtil.showToast("数据解析失败");
                } else {
                    ToastUtil.showToast(msg);
                }
                viewError.setVisibility(View.VISIBLE);
                llmemosoundcontent.setVisibility(View.GONE);
            }
        });
    }

    public void showMemoInfo(CoverVideoInfo memo){
        if(!StringUtils.isEmpty(memo.voiceRequest))
            tvCoverrequire.setText(memo.voiceRequest.replace("\\n","\n"));

        if(!StringUtils.isEmpty(memo.voiceUrl)){
            layoutStartRecord.setVisibility(View.GONE);
            layoutStartAndPause.setVisibility(View.VISIBLE);
            imgResetRecord.setVisibility(View.VISIBLE);
            recordStatus.setVisibility(View.GONE);

            // A duration of 0 is treated as unknown: the label is reset to 00:00 and hidden.
            int duration= SoundManager.getAudioDuration(memo.voiceUrl);
            if(duration!=0){
                String time= TimeUtil.formatTime(duration,"mm:ss");
                tvVoicetime.setText(time);
                tvVoicetime.setVisibility(View.VISIBLE);
            }else{
                tvVoicetime.setText("00:00");
                tvVoicetime.setVisibility(View.GONE);
            }
        }else{
            layoutStartRecord.setVisibility(View.VISIBLE);
            layoutStartAndPause.setVisibility(View.GONE);
            imgResetRecord.setVisibility(View.GONE);
            recordStatus.setText("长按开始语音录制");
            recordStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only reports the result in a toast; the caller resets the screen right away without waiting
     * for this reply.
     */
    public void deleteMemo() {
        memoApi.deleteCover("3", "", new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast(data);
            }

            @Override
            public void onFail(int code, String msg) {
                // Unlike initData, this maps -101 rather than -2 to the parse-failure message.
                if (code == -1) {
                    ToastUtil.showToast("网络连接失败，请检查网络后重试");
                } else if (code == -101) {
                    ToastUtil.showToast("数据解析失败");
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops any playback started here so it does not go on after the screen closes.
        SoundManager.stop();
    }

    @Override
    public void left_1_click(boolean doubleclick) {
        handleBackPress();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * 返回键处理
     */
    private void handleBackPress(){
        // With a local take pending, the user must choose to upload it or leave. The dialog cannot
        // be cancelled, so one of the two buttons runs.
        if(isRecord){
            ConfirmDialog dialog = new ConfirmDialog(this).builder();
            dialog.setMessage("是否保存语音签名?");
            dialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMemo();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }else{
            finish();
        }
    }

    @Override
    public void right_1_click() {
        super.right_1_click();
        saveMemo();
    }

    private void saveMemo(){
        try {
            File file = FileUtil.getFile(voicePath);

            // An empty file counts as no recording: it is deleted and the screen returns to the
            // record button. Any exception while reading it takes the catch path instead.
            if(FileUtil.getFileSize(file)<=0){
                ToastUtil.showToast("语音签名为空，请录制后提交");
                FileUtil.deleteFile(voicePath);
                layoutStartRecord.setVisibility(View.VISIBLE);
                layoutStartAndPause.setVisibility(View.GONE);
                imgResetRecord.setVisibility(View.GONE);
                tvVoicetime.setText("00:00");
            }else{
                // The activity closes only after a successful upload; onFail leaves the screen as
                // it is.
                voiceUploader.uploadNew("voice", "3", "0", file, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onUploaded((UploadResult) data);
                    }

                    public void onUploaded(UploadResult result) {
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
            }
        }catch (Exception e){
            ToastUtil.showToastWithIcon("录音文件异常！请重试", R.drawable.toast_warning);
            layoutStartRecord.setVisibility(View.VISIBLE);
            layoutStartAndPause.setVisibility(View.GONE);
            imgResetRecord.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rb_reloading,R.id.img_start_play, R.id.img_pause_play, R.id.img_reset_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_reloading:
                initData();
                break;
            case R.id.img_start_play:
                // A local take takes priority over the stored voiceUrl.
                if(isRecord){
                    playVoice(voicePath);
                }else{
                    playVoice(memoInfo.voiceUrl);
                }
                // The icons swap right away, and playVoice's completion callback swaps them back.
                imgStartPlay.setVisibility(View.GONE);
                imgPausePlay.setVisibility(View.VISIBLE);
                break;
            case R.id.img_pause_play:
                SoundManager.stop();
                imgStartPlay.setVisibility(View.VISIBLE);
                imgPausePlay.setVisibility(View.GONE);
                break;
            case R.id.img_reset_record://重新录制
                // A local take is simply deleted. A stored memo needs confirmation, then it is
                // deleted on the server and the screen is reset.
                if(isRecord){
                    isRecord=false;
                    FileUtil.deleteFile(voicePath);
                    resetRecordState();
                }else {
                    if(!StringUtils.isEmpty(memoInfo.voiceUrl)){
                        ConfirmDialog dialog = new ConfirmDialog(this).builder();
                        dialog.setMessage("确认删除该语音签名?");
                        dialog.setPositiveButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteMemo();
                                resetRecordState();
                            }
                        });
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Leaves isRecord and the file untouched; callers clear or delete those themselves when
     * needed.
     */
    public void resetRecordState(){
        hasRecording = false;
        recordSeconds = 0;
        tvVoicetime.setText("00:00");
        tvVoicetime.setVisibility(View.VISIBLE);

        recordStatus.setText("长按开始语音录制");
        recordStatus.setVisibility(View.VISIBLE);
        layoutStartRecord.setVisibility(View.VISIBLE);
        layoutStartAndPause.setVisibility(View.GONE);
        imgResetRecord.setVisibility(View.GONE);
    }

    private void playVoice(String voicePath) {
        SoundManager.playFile(voicePath, 0, new PlayerCallback() {
            @Override
            public void onComplete(int soundId) {
                imgStartPlay.setVisibility(View.VISIBLE);
                imgPausePlay.setVisibility(View.GONE);
            }

            @Override
            public void error(int soundId) {
                imgStartPlay.setVisibility(View.GONE);
                imgPausePlay.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        try {
            // Without permission this press only requests it, with request code 1000, so nothing
            // is recorded even though the caller still starts the timer and animation.
            if (!PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                PermissionHelper.requestPermission(this, "此应用需要访问您的录音设备", 1000, Manifest.permission.RECORD_AUDIO);
            } else {
                // Recording runs on a pool thread; stopRecord calls the same VoiceRecorder
                // singleton from the UI thread at ACTION_UP.
                ThreadPool.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        VoiceRecorder.getInstance().recordToFile(voicePath);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRecord() {
        try {
            VoiceRecorder.getInstance().stopRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //录制时间显示
    public void startTimer() {
        // Cancels any earlier timer first, so only one timer ever drives recordSeconds.
        stopTimer();
        recordTimer = new Timer();
        // The first tick comes after 300 ms, then one every 1000 ms.
        recordTimer.schedule(new TimerTask() {
            public void run() {
                timerHandler.sendEmptyMessage(0);
            }
        }, 300, 1000);
    }

    public void stopTimer() {
        try {
            if (null != recordTimer) {
                recordTimer.cancel();
                recordTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so ticks posted from the Timer thread update views on the UI
     * thread.
     */
    Handler timerHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    recordSeconds++;
                    tvVoicetime.setText(TimeUtil.formatSeconds(recordSeconds));
                    tvVoicetime.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void startRecordAnimation() {
        try {
            // Loads the scale animation for the large background image; any failure is only
            // logged, and recording is not affected.
            ScaleAnimation anim = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_record_voice_memo);
            imgVoiceBigbj.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRecordAnimation() {
        try {
            // Called on every ACTION_UP, whether or not an animation was started.
            imgVoiceBigbj.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
