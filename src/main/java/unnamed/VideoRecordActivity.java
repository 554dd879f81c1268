/*
 * onStart checks camera and microphone permission and starts the preview, which creates the
 * recorder. The record button then toggles between startRecord and the recorder's stopRecord. The
 * recorder's callbacks update the timer and, on completion, return the result and finish.
 * recording is set only after a successful start and cleared in onRecordComplete. onStop stops the
 * preview, and onDestroy detaches the listener.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.util.Locale;

/**
 * Records a short video with TXUGCRecord, as VideoHeadRecordActivity does: a tap on the record
 * button starts, the next one ends it (it also ends at the longest length). The result gives the
 * video ("videoPath"), its cover ("coverPath") and the length in ms ("duration").
 */
public class VideoRecordActivity extends MichatBaseActivity implements TXRecordCommon.ITXVideoRecordListener {

    /**
     * Both permissions are requested together, with request code 100.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * The longest recording in milliseconds, passed to the recorder as config.maxDuration.
     */
    private static final int MAX_DURATION = 15000;
    /**
     * Null until startPreview runs, which needs both permissions; each use either checks for null
     * or follows a started recording.
     */
    private TXUGCRecord recorder;
    private ImageView recordButton;
    private TextView progressTime;
    private boolean recording;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        progressTime = (TextView) findViewById(R.id.progress_time);
        progressTime.setText("00:00");
        recordButton = (ImageView) findViewById(R.id.iv_start_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recording turns false only in onRecordComplete, so a second tap before
                // completion calls stopRecord again.
                if (recording) {
                    recorder.stopRecord();
                } else {
                    startRecord();
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // One missing permission is enough to request the full set and skip the preview; the
        // preview then starts from onRequestPermissionsResult.
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 100);
                return;
            }
        }
        startPreview();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The preview starts only when no permission was denied. After a denial the recorder stays
        // null, so taps on record do nothing.
        if (PermissionUtils.findDeniedPermission(permissions, grantResults) == null) {
            startPreview();
        }
    }

    private void startPreview() {
        // The recorder is fetched and configured again on every preview start, because onStart
        // runs after each onStop.
        recorder = TXUGCRecord.getInstance(getApplicationContext());
        recorder.setVideoRecordListener(this);
        TXRecordCommon.TXUGCSimpleConfig config = new TXRecordCommon.TXUGCSimpleConfig();
        config.maxDuration = MAX_DURATION;
        recorder.startCameraSimplePreview(config, (TXCloudVideoView) findViewById(R.id.video_view));
    }

    private void startRecord() {
        // No recorder means no preview yet, for example while permissions are still pending.
        if (recorder == null) {
            return;
        }
        // The cover path is the video path with .mp4 swapped for .jpg, giving video_<millis>.mp4
        // and video_<millis>.jpg in the cache dir.
        String videoPath = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4").getPath();
        int result = recorder.startRecord(videoPath, videoPath.replace(".mp4", ".jpg"));
        // Any nonzero code leaves recording false and the button icon unchanged.
        if (result != 0) {
            ToastUtil.showToast("录制失败，错误码：" + result);
            return;
        }
        recording = true;
        recordButton.setImageResource(R.drawable.ic_recording);
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        // Shows whole seconds only, with the minutes fixed at 00: 7350 ms gives "00:07" and the
        // 15000 ms limit gives "00:15".
        progressTime.setText(String.format(Locale.CHINA, "00:%02d", milliSecond / 1000));
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        recording = false;
        recordButton.setImageResource(R.drawable.ic_startrecord);
        // A negative retCode is a failure: the screen stays open with the button already reset,
        // and no result is set.
        if (result.retCode < 0) {
            ToastUtil.showToast("录制失败，原因：" + result.descMsg);
            return;
        }
        // duration comes from the recorder's parts manager, not from result.
        setResult(RESULT_OK, new Intent().putExtra("videoPath", result.videoPath).putExtra("coverPath", result.coverPath)
                .putExtra("duration", recorder.getPartsManager().getDuration()));
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (recorder != null) {
            // Stops the camera preview while the screen is hidden; onStart starts it again.
            recorder.stopCameraPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recorder != null) {
            // Detaches this activity from the recorder, so later recorder callbacks do not reach
            // its views after destroy.
            recorder.setVideoRecordListener(null);
        }
    }
}
