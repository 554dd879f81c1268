/*
 * Shows a full-screen preview of the video file passed in the "key_video_editer_path" extra and
 * returns a path, cover path and duration to the caller. onCreate wires the steps in a fixed
 * order: initView builds the views and player, initData reads the file info and creates the
 * editor, initListeners attaches the seek bar and generation listeners, and startPlay begins
 * playback. Tapping done either returns the original file or re-encodes it with TXVideoEditer
 * behind a progress dialog, then calls setResult from the generation callback. The playback flags
 * and mCompressing are shared between the click handler, the player callbacks and the lifecycle
 * methods.
 */
package com.luck.picture.lib.ugc.common.activity.videopreview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.R;
import com.luck.picture.lib.ugc.common.widget.VideoWorkProgressFragment;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import unnamed.DialogUtils;
import unnamed.VideoPathUtils;

/**
 * 视频压缩及预览界面
 *
 */
public class CompressionAndPreviewVideoActivity extends FragmentActivity implements View.OnClickListener, ITXVodPlayListener {
    public static final String TAG = "CompressionAndPreviewVideoActivity";
    public static final int REQUEST_CODE_COMPRESS = 1188;
    public static final int REQUEST_CODE_PREVIEW = 1189;

    private SeekBar mSeekBar;
    private TextView doneView;
    private TextView mProgressTime;
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;
    private ImageView mStartPreview;
    private boolean mCompressing;
    private String mVideoPath;
    private TXVodPlayer vodPlayer;
    private int mVideoResolution;
    private TXCloudVideoView mTXCloudVideoView;
    private VideoWorkProgressFragment progressFragment;
    private TXVideoEditer videoEditer;
    private ImageView mImageViewBg;
    private String outputPath;
    private String coverPath;
    private LinearLayout backLayout;
    /**
     * True once vodPlayer.startPlay has returned 0; cleared only by stopPlay. The preview button
     * uses it to choose between pause/resume and a fresh startPlay.
     */
    boolean playStarted = false;
    boolean playPaused = false;
    /**
     * Set by onPause only when it paused running playback itself, so onResume does not resume a
     * video the user paused.
     */
    boolean resumeOnStart = false;
    private TXVodPlayConfig playConfig = null;
    /**
     * Time of the last seek-bar write from player events or of the last user seek; used to
     * throttle updates to one every 500 ms.
     */
    private long lastProgressUpdateTime = 0;
    /**
     * While true, player progress events do not move the seek bar, so they do not fight the user's
     * drag.
     */
    private boolean userSeeking = false;
    private int pendingRequestCode;

    private ErrorDialogFragment errorDialog;
    private TXVideoEditer.TXVideoGenerateListener generateListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The single dialog instance is reused; showErrorDialog checks isAdded on it to avoid
        // adding it twice.
        errorDialog = new ErrorDialogFragment();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must come before setContentView, or Android throws when the content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_compressandpreview);
        mVideoPath = getIntent().getStringExtra("key_video_editer_path");
        // initData creates videoEditer, which initListeners then uses, so initData must run before
        // initListeners.
        initView();
        initData();
        initListeners();
        startPlay();
    }

    private void initView() {
        mStartPreview = (ImageView) findViewById(R.id.record_preview);//开始和暂停
        mImageViewBg = (ImageView) findViewById(R.id.cover);//封面显示
        vodPlayer = new TXVodPlayer(this);
        playConfig = new TXVodPlayConfig();
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);//预览
        mTXCloudVideoView.disableLog(true);
        mProgressTime = (TextView) findViewById(R.id.progress_time);//时间
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        doneView = (TextView) findViewById(R.id.tv_done);//完成
        backLayout = (LinearLayout) findViewById(R.id.back_ll);
        backLayout.setOnClickListener(this);
        doneView.setOnClickListener(this);
    }

    private void initListeners() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                if (mProgressTime != null) {
                    // Progress and max are treated as whole seconds, e.g. progress 125 with max
                    // 300 shows "02:05/05:00".
                    mProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, seekBar.getMax() / 60, seekBar.getMax() % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Resetting the timestamp after the seek makes onPlayEvent wait at least 500 ms
                // before it writes the bar again.
                if (vodPlayer != null) vodPlayer.seek(seekBar.getProgress());
                lastProgressUpdateTime = System.currentTimeMillis();
                userSeeking = false;

            }
        });

        generateListener = new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(final float progress) {
                TXCLog.i(TAG, "onGenerateProgress = " + progress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fraction is turned into a whole percent by truncation, e.g. 0.427
                        // becomes 42.
                        progressFragment.setProgress((int) (progress * 100));
                    }
                });
            }

            @Override
            public void onGenerateComplete(final TXVideoEditConstants.TXGenerateResult result) {
                TXCLog.i(TAG, "onGenerateComplete result retCode = " + result.retCode);
                // Cleared on the callback's thread before the UI work, so a later onPause will not
                // cancel a finished job.
                mCompressing = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressFragment != null && progressFragment.isAdded()) {
                            progressFragment.dismiss();
                        }
                        // retCode 0 returns the re-encoded file at outputPath to the caller; any
                        // other code shows descMsg and leaves the screen open.
                        if (result.retCode == 0) {
                            Intent intent = new Intent(CompressionAndPreviewVideoActivity.this
                                    .getApplicationContext(), CompressionAndPreviewVideoActivity.class);
                            intent.putExtra("path", outputPath);
                            intent.putExtra("coverpath", coverPath);
                            intent.putExtra("duration", mTXVideoInfo.duration);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(CompressionAndPreviewVideoActivity.this, result.descMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        videoEditer.setVideoGenerateListener(generateListener);
    }

    private void initData() {
        mVideoPath = getIntent().getStringExtra("key_video_editer_path");
        // A timestamped name under external storage; the cover is written here on a background
        // thread, and the path is put in the result whether or not the write succeeded.
        coverPath = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
        mTXVideoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(mVideoPath);
        final Bitmap coverImage = mTXVideoInfo.coverImage;
        if (coverImage != null) {
            mImageViewBg.setImageBitmap(coverImage);
            // Compressing the bitmap to a file is kept off the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveBitmap(coverImage, coverPath);
                }
            }).start();
        }
        videoEditer = new TXVideoEditer(getApplicationContext());
        // Resolution preset passed as-is to generateVideo in startCompress.
        mVideoResolution = 3;
        outputPath = VideoPathUtils.generateOutputPath();
        int ret = videoEditer.setVideoPath(mVideoPath);
        // Only the two listed codes show a dialog; any other nonzero code is ignored here and the
        // screen stays usable.
        if (ret != 0) {
            // -1001: unsupported video format, -1004: unsupported audio channel layout
            if (ret == -1001) {
                DialogUtils.showOneButtonDialog(CompressionAndPreviewVideoActivity.this, "视频处理失败", "不支持的视频格式", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (ret == -1004) {
                DialogUtils.showOneButtonDialog(CompressionAndPreviewVideoActivity.this, "视频处理失败", "暂不支持非单双声道的视频格式", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back_ll) {
            finish();
        } else if (i == R.id.tv_done) {
            // Only sizes from 1 byte up to just under 8 MiB are returned without re-encoding. For
            // example, 5 MiB (5,242,880 bytes) is below 8,388,608 and returns mVideoPath. A size
            // of exactly 0 falls through to startCompress, and a negative size only logs.
            long fileSize = mTXVideoInfo.fileSize;
            if (fileSize < 0) {
                Log.d(TAG, "文件异常，无法压缩");
            } else if (fileSize > 0 && fileSize < 8 * 1024 * 1024) {
                Log.d(TAG, "文件小于15MB");
                // The result carries the untouched source path with the same extras as the
                // compressed path in onGenerateComplete.
                Intent intent = new Intent(getApplicationContext(), CompressionAndPreviewVideoActivity.class);
                intent.putExtra("path", mVideoPath);
                intent.putExtra("coverpath", coverPath);
                intent.putExtra("duration", mTXVideoInfo.duration);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Log.d(TAG, "文件大于15MB");
                startCompress();
            }
        } else if (i == R.id.record_preview) {
            // After playback has started, the button toggles pause and resume and swaps the icon.
            // Otherwise it tries startPlay again.
            if (playStarted) {
                if (playPaused) {
                    vodPlayer.resume();
                    mStartPreview.setBackgroundResource(R.drawable.icon_record_pause);
                    playPaused = false;
                } else {
                    vodPlayer.pause();
                    mStartPreview.setBackgroundResource(R.drawable.icon_record_start);
                    playPaused = true;
                }
            } else {
                startPlay();
            }
        }
    }

    /**
     * Configures the player for software decoding, no rotation, render mode 1 and the shared
     * playConfig, then starts the local file. It returns true only when startPlay returns 0. On
     * failure the start icon is restored and playStarted stays false, so the next tap retries.
     * onCreate and the stop listener ignore the return value.
     */
    private boolean startPlay() {
        boolean result = false;

        mStartPreview.setBackgroundResource(R.drawable.icon_record_pause);
        vodPlayer.setPlayerView(mTXCloudVideoView);
        vodPlayer.setVodListener(this);
        vodPlayer.enableHardwareDecode(false);
        vodPlayer.setRenderRotation(0);
        vodPlayer.setRenderMode(1);
        vodPlayer.setConfig(playConfig);
        int res = vodPlayer.startPlay(mVideoPath);
        if (res != 0) {
            mStartPreview.setBackgroundResource(R.drawable.icon_record_start);
            result = false;
        } else {
            playStarted = true;
            result = true;

        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTXCloudVideoView.onResume();
        if (playStarted && resumeOnStart) {
            vodPlayer.resume();
            resumeOnStart = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTXCloudVideoView.onPause();
        // Playback the user had already paused is left alone, and resumeOnStart stays false for
        // it.
        if (playStarted && !playPaused) {
            vodPlayer.pause();
            resumeOnStart = true;
        }
        // Leaving the foreground cancels any running generation.
        stopCompress();
    }

    private void stopCompress() {
        // Without this guard, cancel would be sent to the editor when no generation was started.
        if (!mCompressing) {
            TXCLog.e(TAG, "stopCompressVideo, mCompressing is false, ignore");
            return;
        }
        if (progressFragment != null) {
            progressFragment.setProgress(0);
            progressFragment.dismiss();
        }
        videoEditer.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTXCloudVideoView.onDestroy();
        // Passing true asks the player to clear the last rendered frame as it stops.
        stopPlay(true);
    }


    protected void stopPlay(boolean clearLastFrame) {
        if (vodPlayer != null) {
            vodPlayer.setPlayListener(null);
            vodPlayer.stopPlay(clearLastFrame);
            // Cleared so a later tap on the preview button goes through startPlay rather than
            // resume.
            playStarted = false;
        }
    }


    /**
     * The dialog is shown before generation starts and cannot be dismissed by back or an outside
     * touch. The cut range 0 to the full duration re-encodes the whole video into outputPath.
     * mCompressing is set last, and onGenerateComplete clears it.
     */
    private void startCompress() {
        if (progressFragment == null) {
            initProgressFragment();
        }
        progressFragment.setProgress(0);
        progressFragment.setCancelable(false);
        progressFragment.showDialog(getSupportFragmentManager(), "progress_dialog");
        videoEditer.setCutFromTime(0, mTXVideoInfo.duration);
        videoEditer.generateVideo(mVideoResolution, outputPath);
        mCompressing = true;
    }

    private void initProgressFragment() {
        if (progressFragment == null) {
            progressFragment = VideoWorkProgressFragment.newInstance("视频生成中...");
            // The stop button resets and hides the dialog, cancels the editor only while a job is
            // running, then restarts preview playback.
            progressFragment.setOnStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressFragment.setProgress(0);
                    progressFragment.dismiss();
                    if (mCompressing) {
                        videoEditer.cancel();
                        mCompressing = false;
                    }
                    startPlay();
                }
            });
        }
        progressFragment.setProgress(0);
    }


    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // 2005: play progress, -2301: network disconnected, 2006: play end
        if (event == 2005) {
            // The cover image is hidden on the first progress event, once frames are being drawn.
            if (!userSeeking) {
                if (mImageViewBg.isShown()) {
                    mImageViewBg.setVisibility(View.GONE);
                }
                int progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");
                long curTS = System.currentTimeMillis();
                // The absolute difference also lets updates through if the clock moves backwards.
                if (Math.abs(curTS - lastProgressUpdateTime) >= 500) {
                    lastProgressUpdateTime = curTS;
                    if (mSeekBar != null) mSeekBar.setProgress(progress);
                    if (mProgressTime != null) {
                        mProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, duration / 60, duration % 60));
                    }
                    // The max is refreshed from each event, so the seek bar range follows the
                    // reported duration.
                    if (mSeekBar != null) mSeekBar.setMax(duration);
                }
            }
        } else if (event == -2301) {
            // The error dialog's button finishes the activity, so a network error ends this
            // screen.
            showErrorDialog("网络异常，请检查网络");
        } else if (event == 2006) {
            // At the end of playback, resume is called on the player; no new startPlay is issued.
            vodPlayer.resume();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer tXVodPlayer, Bundle bundle) {
    }

    protected void showErrorDialog(String msg) {
        // Returns early when the dialog is already showing or the activity is closing, so the same
        // fragment is never added twice.
        if (errorDialog.isAdded() || isFinishing()) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("errorMsg", msg);
        errorDialog.setArguments(args);
        errorDialog.setCancelable(false);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(errorDialog, "loading");
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, for example when the event arrives in the background.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Must stay a public static class so the framework can recreate it. It reads its title from
     * the "errorMsg" argument set by showErrorDialog.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.ConfirmDialogStyle);
            builder.setCancelable(true);
            builder.setTitle(getArguments().getString("errorMsg"));
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    getActivity().finish();
                }
            });
            AlertDialog dialog = builder.create();
            // Cancelability is turned off on the built dialog as well, so back and outside taps
            // cannot close it; only the button can, and that finishes the activity.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    /**
     * Any existing file is deleted first, then the bitmap is written as PNG. The quality value 90
     * has no effect for the lossless PNG format. Exceptions are printed and not rethrown, so the
     * caller gets no sign of a failed write.
     */
    public static void saveBitmap(Bitmap bm, String picName) {
        File f = new File(picName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
