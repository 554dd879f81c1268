/*
 * Drives a full-screen camera screen that records a short video in segments with the TXUGCRecord
 * recorder and hands the result to VideoHeadPreviewActivity. Intent extras set the minimum and
 * maximum duration, the aspect ratio, and either a preset quality or a custom resolution, bitrate,
 * frame rate and GOP. onStart checks camera and microphone permissions and then starts the
 * preview, and onStop stops it again. The record button cycles through start, pause and resume,
 * while the recorder's progress callback keeps recordedSeconds current; that value gates both
 * pausing and the commit button. Commit stops recording, and onRecordComplete either reports the
 * failure or opens the preview screen and leaves.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.ugc.common.widget.BeautySettingPannel;
import com.luck.picture.lib.ugc.shortvideo.view.RecordProgressView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ScreenUtil;
import unnamed.ToastUtil;

public class VideoHeadRecordActivity extends MichatBaseActivity implements TXRecordCommon.ITXVideoRecordListener {

    private static final String TAG = "TCVideoRecordActivity";
    private static final String OUTPUT_DIR_NAME = "TXUGC";
    /**
     * Time in milliseconds of the last accepted record-button tap; toggleRecording ignores taps
     * within 200 ms of it.
     */
    private long lastClickTime;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.video_view)
    public TXCloudVideoView videoView;
    @BindView(R.id.rl_top_controller)
    public RelativeLayout rlTopController;


    private RadioGroup radioGroup;
    private Button button;
    private ImageView imageView;
    @BindView(R.id.iv_start_record)
    public ImageView ivStartRecord;
    @BindView(R.id.record_progress_view)
    public RecordProgressView recordProgressView;

    @BindView(R.id.btn_delete)
    public ImageView btnDelete;

    @BindView(R.id.btn_commit)
    public ImageView btnCommit;
    @BindView(R.id.rl_bottom_controller)
    public RelativeLayout rlBottomController;
    @BindView(R.id.iv_beautiful)
    public ImageView ivBeautiful;
    @BindView(R.id.iv_switch_camera)
    public ImageView ivSwitchCamera;

    @BindView(R.id.iv_torch)
    public ImageView ivTorch;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.progress_time)
    public TextView progressTime;

    private ProgressDialog progressDialog;

    private AudioManager mAudioManager;

    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * Whole seconds recorded so far, counting finished segments plus the running one, updated in
     * onRecordProgress; pauseRecording and onStop compare it with mMinDuration / 1000, e.g. 10 for
     * the default 10000 ms.
     */
    private int recordedSeconds = 0;
    /**
     * True from a successful startRecord until stopRecord or a failed completion; it stays true
     * while paused, so mPause tells the two states apart.
     */
    private boolean mRecording = false;
    private TXUGCRecord mTXCameraRecord;
    /**
     * Guards startPreview so the camera preview is started once; onStop and onDestroy clear it so
     * the next onStart starts the preview again.
     */
    private boolean mPreviewStarted = false;
    /**
     * Recording starts on the front camera, which is why initView disables the torch button.
     */
    private boolean mFront = true;// 前置摄像头
    /**
     * Last completion result, read in onRecordComplete to choose between the failure message and
     * opening the preview screen.
     */
    private TXRecordCommon.TXRecordResult mTXRecordResult;

    private int mResolutionConfig, mBitrateConfig, mAspectRatioConfig, mAspectRatio, mGop, mFps;
    /**
     * getIntentData overwrites this with the extra or -1, and any negative value makes
     * startPreview use the custom configuration instead of a preset.
     */
    private int mRecommendQuality = 1;
    private int mSpareConfig;

    /**
     * Durations in milliseconds, passed to both the progress bar and the recorder configuration.
     */
    private int mMinDuration, mMaxDuration;
    private boolean mNeedEdit = false;

    private String mBGMPath;

    /**
     * Default beauty parameters, applied to the recorder each time the preview starts; the beauty
     * button later replaces them with fixed levels.
     */
    private BeautySettingPannel.BeautyParams mBeautyConfig = new BeautySettingPannel.BeautyParams();
    private boolean mPause = false;
    /**
     * Set by the first delete tap so that the second tap actually removes the last segment;
     * resumeRecording clears it.
     */
    private boolean isSelected = false;

    private boolean mEnableBeauty = false;//美颜
    private boolean mTorch = false;//闪光灯
    private String pathText;
    /**
     * Orientation and rotation handed to the recorder when the preview starts.
     */
    private int mHomeOrientation = 1;
    private int mRenderRotation = 0;
    /**
     * Passed to setRecordSpeed on every preview start; nothing here changes it.
     */
    private int mRecordSpeed = 2;

    private boolean mEnableFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headvideorecord;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent == null) {
            TXCLog.e(TAG, "intent is null");
            return;
        }
        // The defaults give a clip of 10 to 30 seconds, in milliseconds.
        mMinDuration = intent.getIntExtra("record_config_min_duration", 10000);
        mMaxDuration = intent.getIntExtra("record_config_max_duration", 30000);
        mAspectRatioConfig = intent.getIntExtra("record_config_aspect_ratio", 2);
        mRecommendQuality = intent.getIntExtra("record_config_recommend_quality", -1);
        // 设置可拍摄的最大时长
        recordProgressView.setMaxDuration(mMaxDuration);
        recordProgressView.setMinDuration(mMinDuration);
        mAspectRatio = mAspectRatioConfig;

        // A quality of -1, the default, selects the custom path, which reads resolution, bitrate,
        // fps and GOP. Any other value leaves those fields at zero and uses the preset.
        if (mRecommendQuality != -1) {
            TXCLog.i(TAG, "mRecommendQuality = " + mRecommendQuality);
        } else {
            mResolutionConfig = intent.getIntExtra("record_config_resolution", 1);
            mBitrateConfig = intent.getIntExtra("record_config_bite_rate", 1800);
            mFps = intent.getIntExtra("record_config_fps", 15);
            mGop = intent.getIntExtra("record_config_gop", 3);
            TXCLog.d(TAG, "mMinDuration = " + mMinDuration + ", mMaxDuration = " + mMaxDuration + ", mAspectRatio = " + mAspectRatioConfig
                    + ", mRecommendQuality = " + mRecommendQuality + ", mRecordResolution = " + mResolutionConfig
                    + ", mBiteRate = " + mBitrateConfig + ", mFps = " + mFps + ", mGop = " + mGop);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        videoView.enableHardwareDecode(true);
        // The preview is sized as a square whose side is the screen width.
        RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenWidth(this));
        videoView.setLayoutParams(parmas);

        // Non-cancelable spinner shown by the commit button and dismissed in onRecordComplete, so
        // the user cannot act while the final file is being produced.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The torch can only be used on the back camera, so its button starts disabled for the
        // front camera.
        if (mFront) {
            //显示前置摄像头状态下的Flash
            ivTorch.setImageResource(R.drawable.ugc_torch_disable);
            ivTorch.setEnabled(false);
        } else {
            ivTorch.setImageResource(R.drawable.selector_torch_close);
            ivTorch.setEnabled(true);
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_commit, R.id.btn_delete, R.id.iv_torch, R.id.iv_switch_camera, R.id.iv_start_record, R.id.iv_beautiful})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.btn_commit:
                progressDialog.show();
                stopRecord();
                break;
            case R.id.btn_delete:
                if (mTXCameraRecord != null) {
                    deleteLastPart();
                }
                break;
            case R.id.iv_torch:
                toggleTorch();
                break;
            case R.id.iv_switch_camera:
                // mTorch is reset so the next torch tap turns the light on. The torch button is
                // enabled only when the back camera is now active.
                mFront = !mFront;
                mTorch = false;
                if (mFront) {
                    ivTorch.setImageResource(R.drawable.ugc_torch_disable);
                    ivTorch.setEnabled(false);
                } else {
                    ivTorch.setImageResource(R.drawable.selector_torch_close);
                    ivTorch.setEnabled(true);
                }
                if (mTXCameraRecord != null) {
                    TXCLog.i(TAG, "switchCamera = " + mFront);
                    mTXCameraRecord.switchCamera(mFront);
                }
                break;
            case R.id.iv_start_record:
                toggleRecording();
                break;
            case R.id.iv_beautiful:
                // The flag and icon flip only when a recorder exists, so they stay in line with
                // what the recorder was told. Turning beauty on sets depth levels 0/9/4/4 and eye
                // scale 9; turning it off sets all of them to 0.
                if (mEnableBeauty) {
                    if (mTXCameraRecord != null) {
                        mTXCameraRecord.setBeautyDepth(0, 0, 0, 0);
                        mTXCameraRecord.setEyeScaleLevel(0);
                        mEnableBeauty = !mEnableBeauty;
                        ivBeautiful.setImageResource(R.drawable.ic_beautiful);
                    }
                } else {
                    if (mTXCameraRecord != null) {
                        mTXCameraRecord.setBeautyDepth(0, 9, 4, 4);
                        mTXCameraRecord.setEyeScaleLevel(9);
                        mEnableBeauty = !mEnableBeauty;
                        ivBeautiful.setImageResource(R.drawable.ic_beautifuled);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Taps closer than 200 ms to the last accepted one are dropped; e.g. a tap at 1150 after one
     * at 1000 is ignored and lastClickTime stays 1000. Otherwise an idle screen starts recording
     * and a running recording is paused. A paused session resumes, unless every segment has been
     * deleted, in which case it starts afresh.
     */
    private void toggleRecording() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 200) {
            if (!mRecording) {
                startRecord();
            } else {
                if (mPause) {
                    if (mTXCameraRecord.getPartsManager().getPartsPathList().size() == 0) {
                        startRecord();
                    } else {
                        resumeRecording();
                    }
                } else {
                    pauseRecording();
                }
            }
            lastClickTime = currentTime;
        }
    }

    /**
     * Does nothing before the recorder exists, so mTorch changes only when the light was actually
     * switched.
     */
    private void toggleTorch() {
        if (mTXCameraRecord != null) {
            if (mTorch) {
                mTXCameraRecord.toggleTorch(false);
                ivTorch.setImageResource(R.drawable.selector_torch_close);
            } else {
                mTXCameraRecord.toggleTorch(true);
                ivTorch.setImageResource(R.drawable.selector_torch_open);
            }
            mTorch = !mTorch;
        }
    }

    /**
     * The outcome of stopping arrives in onRecordComplete, which the commit click waits for behind
     * the progress dialog. mRecording is cleared here, before that callback runs.
     */
    private void stopRecord() {
        recordedSeconds = 0;
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopRecord();
        }
        mRecording = false;
        //放弃音频焦点
        abandonAudioFocus();
        ivStartRecord.setImageResource(R.drawable.ic_startrecord);
    }

    /**
     * Creates the recorder if the preview has not already done so. It then re-registers this
     * activity as listener, because a failed start below clears it.
     */
    private void startRecord() {
        recordedSeconds = 0;
        if (mTXCameraRecord == null) mTXCameraRecord = TXUGCRecord.getInstance(getApplicationContext());

        mTXCameraRecord.setVideoRecordListener(this);

        String customVideoPath = generateOutputPath();
        // The cover image sits next to the video under the same name, so TXUGC_<time>.mp4 gives
        // TXUGC_<time>.jpg.
        String customCoverPath = customVideoPath.replace(".mp4", ".jpg");
        int result;
        result = mTXCameraRecord.startRecord(customVideoPath, customCoverPath);

        // A non-zero code means the start failed: the listener is detached and the recorder
        // stopped, while mRecording and the button icon are left unchanged.
        if (result != 0) {
            ToastUtil.showToast("录制失败，错误码：" + result);
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.stopRecord();
            recordedSeconds = 0;
        } else {
            mRecording = true;
            mPause = false;
            ivStartRecord.setImageResource(R.drawable.ic_recording);

            // Beauty and camera switching are hidden once recording begins; deleteLastPart shows
            // them again only after every segment has been deleted.
            ivBeautiful.setVisibility(View.INVISIBLE);
            ivSwitchCamera.setVisibility(View.INVISIBLE);
            //请求音频焦点，暂停其他音频播放
            requestAudioFocus();
        }
    }

    /**
     * Builds a new file path in the TXUGC folder under the external storage root, creating the
     * folder if needed. The millisecond timestamp keeps names distinct for starts at least 1 ms
     * apart.
     */
    private String generateOutputPath() {
        long timeStamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String time = sdf.format(new Date(timeStamp));
        //输出目录 sdcard/TXUGC/
        String outputDir = Environment.getExternalStorageDirectory() + File.separator + OUTPUT_DIR_NAME;
        File outputDirFile = new File(outputDir);
        if (!outputDirFile.exists()) {
            outputDirFile.mkdirs();
        }
        //customOutputPath为自定义视频录制路径
        String customOutputPath = outputDir + File.separator + "TXUGC_" + time + ".mp4";
        return customOutputPath;
    }

    @Override
    protected void onStart() {
        super.onStart();
        boolean result = checkPermissions();
        if (result)
            startPreview();
    }

    /**
     * Applies orientation, rotation, record speed and aspect ratio around the preview start, for
     * whichever configuration mRecommendQuality selects.
     */
    private void startPreview() {
        if (!mPreviewStarted) {
            mPreviewStarted = true;
            mTXCameraRecord = TXUGCRecord.getInstance(getApplicationContext());
            mTXCameraRecord.setVideoRecordListener(this);
            mTXCameraRecord.setHomeOrientation(mHomeOrientation);
            mTXCameraRecord.setRenderRotation(mRenderRotation);

            // A non-negative quality uses the preset config; the custom config carries the
            // intent's resolution, bitrate, GOP and fps.
            if (mRecommendQuality >= 0) {
                //设置视频质量(极速，标清，普清，高清，超清)
                TXRecordCommon.TXUGCSimpleConfig simpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
                simpleConfig.videoQuality = mRecommendQuality;
                simpleConfig.minDuration = mMinDuration;
                simpleConfig.maxDuration = mMaxDuration;
                simpleConfig.isFront = mFront;
                simpleConfig.needEdit = mNeedEdit;
                mTXCameraRecord.setRecordSpeed(mRecordSpeed);
                mTXCameraRecord.startCameraSimplePreview(simpleConfig, videoView);
                mTXCameraRecord.setAspectRatio(mAspectRatio);
            } else {
                //可设置视频录制分辨率、码率、帧率等参数实现自定义录制
                TXRecordCommon.TXUGCCustomConfig customConfig = new TXRecordCommon.TXUGCCustomConfig();
                customConfig.videoResolution = mResolutionConfig;
                customConfig.minDuration = mMinDuration;
                customConfig.maxDuration = mMaxDuration;
                customConfig.videoBitrate = mBitrateConfig;
                customConfig.videoGop = mGop;
                customConfig.videoFps = mFps;
                customConfig.isFront = mFront;
                customConfig.needEdit = mNeedEdit;
                mTXCameraRecord.setRecordSpeed(mRecordSpeed);
                mTXCameraRecord.startCameraCustomPreview(customConfig, videoView);
                mTXCameraRecord.setAspectRatio(mAspectRatio);
            }

            // Every beauty setting from mBeautyConfig is applied in one pass, so each preview
            // start reapplies these default values.
            mTXCameraRecord.setBeautyDepth(mBeautyConfig.mBeautyStyle, mBeautyConfig.mBeautyLevel, mBeautyConfig.mWhiteLevel, mBeautyConfig.mRuddyLevel);
            mTXCameraRecord.setFaceScaleLevel(mBeautyConfig.mFaceSlimLevel);
            mTXCameraRecord.setEyeScaleLevel(mBeautyConfig.mBigEyeLevel);
            mTXCameraRecord.setFilter(mBeautyConfig.mFilterBmp);
            mTXCameraRecord.setGreenScreenFile(mBeautyConfig.mGreenFile, true);
            mTXCameraRecord.setMotionTmpl(mBeautyConfig.mMotionTmplPath);
            mTXCameraRecord.setFaceShortLevel(mBeautyConfig.mFaceShortLevel);
            mTXCameraRecord.setFaceVLevel(mBeautyConfig.mFaceVLevel);
            mTXCameraRecord.setChinLevel(mBeautyConfig.mChinSlimLevel);
            mTXCameraRecord.setNoseSlimLevel(mBeautyConfig.mNoseSlimLevel);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The camera is released whenever the activity leaves the foreground. An active recording
        // is paused too. Below the minimum duration it is paused without offering commit.
        super.onStop();
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopCameraPreview();
            mPreviewStarted = false;
        }
        // Only a running, unpaused recording needs handling here. Below the minimum duration the
        // pause steps are done inline, because pauseRecording would refuse and only show a toast;
        // e.g. with a 10000 ms minimum, 7 recorded seconds take the inline branch.
        if (mRecording && !mPause) {
            if (recordedSeconds >= mMinDuration / 1000) {
                pauseRecording();
            } else {
                ivStartRecord.setImageResource(R.drawable.ic_startrecord);
                btnDelete.setVisibility(View.VISIBLE);
                mPause = true;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.pauseRecord();
                }
                abandonAudioFocus();
            }
        }
    }

    /**
     * Hides delete and commit and drops any pending delete selection, since deleteLastPart ignores
     * taps while a recording is running.
     */
    private void resumeRecording() {
        mPause = false;

        isSelected = false;
        btnDelete.setVisibility(View.INVISIBLE);
        btnCommit.setVisibility(View.INVISIBLE);

        ivStartRecord.setImageResource(R.drawable.ic_recording);
        if (mTXCameraRecord != null) {
            mTXCameraRecord.resumeRecord();
        }
        requestAudioFocus();

    }

    /**
     * The manager and listener are created once and reused, so abandonAudioFocus releases focus
     * with the same listener object that requested it.
     */
    private void requestAudioFocus() {
        if (null == mAudioManager)
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (null == audioFocusListener) {
            audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        TXCLog.i(TAG, "requestAudioFocus, onAudioFocusChange focusChange = " + focusChange);
                        // Every focus change except a regain pauses the recording. pauseRecording
                        // still refuses below the minimum duration, so a short clip keeps
                        // recording and only a toast appears.
                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_GAIN:
                                //重新获得焦点 , 可做恢复播放，恢复后台音量的操作
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS:
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                //永久丢失焦点除非重新主动获取，这种情况是被其他播放器抢走了焦点 为避免与其他播放器混音 请暂停录制
                                //短暂丢失焦点，这种情况是被其他应用申请了短暂的焦点，可压低后台音量
                                pauseRecording();
                                break;
                            default:
                                pauseRecording();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        // Focus is requested for the music stream with full gain. Errors are only logged, and
        // recording continues without focus.
        try {
            mAudioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pausing is refused below the minimum duration: only a toast appears and the recorder keeps
     * going. E.g. a minimum of 10000 ms and recordedSeconds of 9 gives 9 < 10, so no pause
     * happens.
     */
    private void pauseRecording() {
        if (recordedSeconds < mMinDuration / 1000) {
            ToastUtil.showToast("录制时间不低于" + mMinDuration / 1000);
        } else {
            ivStartRecord.setImageResource(R.drawable.ic_startrecord);
            btnCommit.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);

            mPause = true;
            if (mTXCameraRecord != null) {
                mTXCameraRecord.pauseRecord();
            }
            abandonAudioFocus();
        }
    }

    /**
     * Does nothing if focus was never requested, since both objects are created only in
     * requestAudioFocus.
     */
    private void abandonAudioFocus() {
        try {
            if (mAudioManager != null && audioFocusListener != null)
                mAudioManager.abandonAudioFocus(audioFocusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recordProgressView != null)
            recordProgressView.release();
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord = null;
            mPreviewStarted = false;
        }
        abandonAudioFocus();
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
        if (event == 1) {
            TXCLog.i(TAG, "onRecordEvent event id = " + event);
            recordProgressView.clipComplete();
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        if (recordProgressView != null) {
            recordProgressView.setProgress((int) milliSecond);
            recordedSeconds = (int) (mTXCameraRecord.getPartsManager().getDuration() + milliSecond) / 1000;
            int progressSecond = (int) (mTXCameraRecord.getPartsManager().getDuration() + milliSecond) / 1000;
            progressTime.setText(String.format(Locale.CHINA, "00:%02d", progressSecond));
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        progressDialog.dismiss();
        mTXRecordResult = result;
        TXCLog.i(TAG, "onRecordComplete, result retCode = " + result.retCode + ", descMsg = " + result.descMsg
                + ", videoPath + " + result.videoPath + ", coverPath = " + result.coverPath);
        if (mTXRecordResult.retCode < 0) {
            mRecording = false;

            int progressSecond = (int) mTXCameraRecord.getPartsManager().getDuration() / 1000;
            progressTime.setText(String.format(Locale.CHINA, "00:%02d", progressSecond));

            Toast.makeText(getApplicationContext(), "录制失败，原因：" + mTXRecordResult.descMsg, Toast.LENGTH_SHORT).show();
        } else {
            long duration = mTXCameraRecord.getPartsManager().getDuration();
            Intent intent = new Intent(VideoHeadRecordActivity.this, VideoHeadPreviewActivity.class);
            intent.putExtra("path", mTXRecordResult.videoPath);
            intent.putExtra("coverpath", mTXRecordResult.coverPath);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(mTXRecordResult.videoPath);
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            intent.putExtra("duration", duration);
            startActivity(intent);
            this.onBackPressed();
        }
    }


    /**
     * Before API 23 permissions are granted at install, so only newer versions check them at
     * runtime. Missing camera and audio permissions are requested together with request code 100,
     * and false is returned so onStart skips the preview.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> needPermissions = new ArrayList<>();

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (needPermissions.size() != 0) {
                String[] temp = new String[needPermissions.size()];
                needPermissions.toArray(temp);
                ActivityCompat.requestPermissions(this, temp, 100);
                return false;
            }
        }
        return true;
    }

    /**
     * Works only while not recording or while paused. The first tap highlights the last segment. A
     * second tap trims it from both the progress bar and the recorder's parts so the two stay
     * matched, then recomputes the timer; e.g. parts of 6000 and 5000 ms leave 00:06. Once no
     * parts remain, the pre-recording controls come back.
     */
    private void deleteLastPart() {
        if (!mRecording || mPause) {
            if (!isSelected) {
                isSelected = true;
                recordProgressView.selectLast();
                ToastUtil.showToast("再次点击删除上一次录制内容");
            } else {
                isSelected = false;
                recordProgressView.deleteLast();
                mTXCameraRecord.getPartsManager().deleteLastPart();
                int progressSecond = (int) mTXCameraRecord.getPartsManager().getDuration() / 1000;
                progressTime.setText(String.format(Locale.CHINA, "00:%02d", progressSecond));

                if (mTXCameraRecord.getPartsManager().getPartsPathList().size() <= 0) {
                    btnDelete.setVisibility(View.INVISIBLE);
                    btnCommit.setVisibility(View.INVISIBLE);
                    ivBeautiful.setVisibility(View.VISIBLE);
                    ivSwitchCamera.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void resetRecording() {
        mTXCameraRecord.getPartsManager().deleteAllParts();
        progressTime.setText("00:00");
        recordProgressView.setProgress(0);
    }

    @Override
    public void onBackPressed() {
        if (!mRecording) {
            finish();
        }
        if (mPause) {
            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
        } else {
            if (mTXCameraRecord != null) {
                mTXCameraRecord.pauseRecord();
            }
        }
        finish();
    }
}
