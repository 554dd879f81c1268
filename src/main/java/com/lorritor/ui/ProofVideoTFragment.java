/*
 * Records a short front-camera video of the user reading a prompt, checks sampled frames for a
 * face, then uploads in two steps. A single button drives the flow through the recording, idle,
 * processing and videoUploaded flags. The steps run in order: permission and preview, then
 * recording, then stop and face detection while the clip loops, then a face-frame upload that
 * returns a filename. A second tap then sends the Base64 video with that filename, and the
 * response goes to the host activity. The camera and the VideoView share one surface, so the
 * camera is released before playback and reopened for a retry.
 */
package com.lorritor.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorritor.R;
import com.lorritor.LorriTorApi;
import com.lorritor.api.AuthBuilder;
import com.lorritor.api.VideoParameter;
import com.lorritor.component.VideoComponent;
import com.lorritor.module.BaseResponse;
import com.lorritor.module.SendFileResponse;
import com.lorritor.module.VideoUploadBean;
import com.lorritor.util.DeviceUtil;
import com.google.gson.Gson;
import com.lianlian.face.FaceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AsyncTaskManager;
import unnamed.LogUtil;
import unnamed.PermissionUtils;
import unnamed.ImageUtils;
import unnamed.ViewUtil;

/**
 * Fields below are shared between UI callbacks, camera callbacks and AsyncTask callbacks. Only the
 * doInBackground bodies run off the main thread; they write bestFrame and faceRatio, which are
 * read afterwards in onPostExecute.
 */
public class ProofVideoTFragment extends BaseFragment{

    private static final String TAG = "ProofVideoFragment";

    /**
     * onFaceDetected compares faceRatio against this threshold; a ratio below it shows the
     * low-percentage retry dialog instead of uploading.
     */
    private static final double MIN_RATIO = 0.0;
    private static final int MAX_ATTEMPTS = 3;
    /**
     * Taken from the fragment arguments in onCreateView, or a default instance when absent; its
     * video text is both displayed and sent with the video upload.
     */
    VideoComponent videoComponent;

    /**
     * 摄像机
     */
    private Camera camera;
    /**
     * Frame size passed to the CamcorderProfile and used for the playback layout ratio; picked in
     * startPreview and kept across retries once set.
     */
    private Camera.Size videoSize;
    /**
     * Size applied to the camera preview; also sets the VideoView height ratio during preview.
     */
    private Camera.Size previewSize;
    /**
     * Holds the info of the last camera queried in startPreview, which is the front camera when
     * one exists; its orientation feeds both the display rotation and the recorder orientation
     * hint.
     */
    private Camera.CameraInfo cameraInfo;

    /**
     * 录音录像
     */
    private MediaRecorder recorder;
    /**
     * Set by prepareRecorder to VIDEO.mp4 in the app files directory; face detection, looping
     * playback and the video upload all read this one file.
     */
    private String videoPath;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Wall-clock milliseconds. startRecording sets it before the recorder is prepared, so
     * preparation time counts toward the 2-second minimum.
     */
    private long recordStartTime;
    /**
     * Set in stopRecord; the gap from recordStartTime, converted to microseconds, bounds the frame
     * sampling in detectFace.
     */
    private long recordStopTime;
    /**
     * Length of the countdown animation; starts at 2000 and is only raised by initRecordDuration.
     */
    private long recordDurationMs = 2000;
    /**
     * Filename returned by the face-image upload, sent as living_photo in the video upload body.
     */
    private String videoFileName;
    /**
     * Set only after the face-image upload returns a filename and cleared when a new recording
     * starts; the click handler needs it before it will send the video.
     */
    private boolean videoUploaded;

    /**
     * UI
     */
    private VideoView videoView;
    private View recordProgressView;
    private TextView tipText;
    private CheckBox agreeCheckBox;
    private TextView startTipView;
    private View avatarMaskView;
    private TextView recordButton;
    /**
     * The three flags form these states: ready (recording false, idle true, processing false),
     * recording (true, false, false), and after detection starts (false, true, true) until
     * resetPreview.
     */
    private boolean recording = false;
    private boolean idle = true;
    private ValueAnimator progressAnimator;
    ImageView previewMask;
    private ProgressBar progressBar;
    private String pendingFileName;
    private String linkOrderid;
    private String faceImageName;
    /**
     * Written on the background thread in detectFace: the frame at the end of the clip, or the
     * detected face frame if that read fails; shown in previewMask after the video upload returns.
     */
    Bitmap bestFrame;
    /**
     * Computed as successCount over the frames checked. successCount is 1 when a face was found,
     * else 0, so a face on the third sampled frame after two misses gives 1 / (2 + 1) ≈ 0.33.
     */
    private double faceRatio; // 检测出人脸所占视频总帧数的比例

    /**
     * Stores the component under the "component" key, which onCreateView reads back.
     */
    public static ProofVideoTFragment newInstance(VideoComponent videoComponent) {
        ProofVideoTFragment fragment = new ProofVideoTFragment();
        Bundle args = new Bundle();
        args.putParcelable("component", videoComponent);
        fragment.setArguments(args);
        return fragment;
    }

    public ProofVideoTFragment() {
        // Required empty public constructor
    }

    /**
     * 是否正在人脸检测
     */
    private boolean processing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保存当前状态
        setRetainInstance(true);
        // Must run before any recording, because startCountdown reads recordDurationMs; FaceUtil
        // is initialised here so detection can use it later.
        initRecordDuration();
        FaceUtil.init(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        videoComponent = getArguments().getParcelable("component");
        if (videoComponent == null) {
            videoComponent = new VideoComponent();
        }
        // The inflated layout holds every view that onViewCreated looks up.
        return inflater.inflate(R.layout.super_fragment_video_proof, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.top_layout_video).setFitsSystemWindows(true);
        ViewUtil.applyWindowInsets(view.findViewById(R.id.top_layout_video));
        setupTitleBar(view, getResources().getString(R.string.super_video_proof));
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        videoView = (VideoView) view.findViewById(R.id.video_view);
        previewMask = (ImageView) view.findViewById(R.id.vieo_mask);

        tipText = (TextView) view.findViewById(R.id.tv_text_for_video_proof);
        // The same text is sent as video_text in the upload body, so the user reads what the
        // server receives.
        tipText.setText(videoComponent.getVideoText());
        recordProgressView = view.findViewById(R.id.v_progress);
        agreeCheckBox = (CheckBox) view.findViewById(R.id.check_box_agree);
        // The preview only starts once this callback sees the surface created, because the camera
        // needs a valid holder.
        videoView.getHolder().addCallback(surfaceCallback);
        avatarMaskView = view.findViewById(R.id.iv_mask_avatar);
        startTipView = (TextView) view.findViewById(R.id.tv_start);
        recordButton = (TextView) view.findViewById(R.id.tv_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dispatched by state. In the ready state a tap starts recording. During
                // recording it tries to stop. After detection it uploads the video, but only once
                // the face image has been accepted. Any other tap is ignored.
                if (recording || !idle || processing) {
                    if (idle && processing) {
                        // The progress bar doubles as an in-flight marker: while it is visible a
                        // request is running, so a repeated tap cannot send the video twice.
                        if (videoUploaded && progressBar.getVisibility() == View.GONE) {
                            // 停止预览状态，开始请求接口
                            progressBar.setVisibility(View.VISIBLE);
                            recordButton.setEnabled(false);
                            recordButton.setClickable(false);
                            uploadVideo();
                        }
                    } else if (recording) {
                        // Taps within the first 2 seconds do nothing and recording continues.
                        finishRecordingIfLongEnough();
                    }
                } else {
                    startRecording();
                }
            }
        });
        showAgreeLayout(view);
        // May start an image upload in the background when the shared parameters carry a customer
        // bitmap.
        loadVideoParameter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here finalises and releases the recorder so the camera is not held while
        // paused; face detection is not started on this path.
        if (recording) {
            stopRecord();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Backup release in case surfaceDestroyed did not run first.
        releaseCamera();
    }

    @Override
    public void onPermissionsGranted() {
        // Reruns the whole preview path, including openCamera, now that the permission request has
        // been answered.
        startPreview(videoView.getHolder());
    }

    /**
     * 开始预览
     */
    private void startPreview(SurfaceHolder holder) {
        // Only a front-facing camera is used; with none, camera stays null and the preview never
        // starts.
        int numberOfCameras = Camera.getNumberOfCameras();
        cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera = openCamera(i);
                break;
            }
        }
        if (camera != null) {
            // Rotates the preview by the sensor orientation reversed; for example, a front sensor
            // at 270 gives 90, and one at 90 gives 270.
            camera.setDisplayOrientation((360 - cameraInfo.orientation) % 360);
            // The focus mode and preview size are set on params, which is the only object applied;
            // the second Parameters object below is only read for sizes.
            Camera.Parameters params = camera.getParameters();
            List<String> supportedFocusModes = params.getSupportedFocusModes();
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            // Sorts sizes by ascending width, so the loop below meets the smallest sizes first.
            Collections.sort(sizes, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareSizes((Camera.Size) o1, (Camera.Size) o2);
                }

                public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
                    return lhs.width - rhs.width;
                }
            });
            // 获取一个合适的小尺寸视频帧
            for (Camera.Size size : sizes) {
                // The recording size is taken only for videoLevel 0 (width 176) or 1 (width 320).
                // It is read before the break, so a match is kept even on the size that ends the
                // loop. Otherwise it falls back to the preview size after the loop, since
                // prepareRecorder and playPreviewVideo both read it.
                if (videoSize == null) {
                    if (AuthBuilder.videoLevel == 0 && size.width == 176) {
                        videoSize = size;
                    }
                    else if (AuthBuilder.videoLevel == 1 && size.width == 320) {
                        videoSize = size;
                    }
                }
                // Picks the smallest non-square size at least 640 wide. From 176x144, 320x240,
                // 640x480 and 1280x720, preview becomes 640x480, and video level 1 picks 320x240.
                if (size.width != size.height && size.width >= 640) {
                    previewSize = size;
                    break;
                }
            }
            // Falls back to the camera's current preview size when no size qualified.
            if (previewSize == null) {
                previewSize = parameters.getPreviewSize();
            }
            if (videoSize == null) {
                videoSize = previewSize;
            }
            params.setPreviewSize(previewSize.width, previewSize.height);
            // previewSize返回的是横屏下的高宽，这块做调整
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            // Preview sizes are given in landscape, so width over height becomes the portrait
            // height ratio: a 1080-pixel-wide view with a 640x480 preview gets height 1080 × 1.333
            // = 1440.
            layoutParams.height = (int) (videoView.getWidth() * (previewSize.width / (previewSize.height * 1.0)));
            videoView.setLayoutParams(layoutParams);
            holder.setFixedSize(videoView.getWidth(), layoutParams.height);
            camera.setParameters(params);
            try {
                // A failure is only logged; startPreview is still called below.
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
        }
    }

    private Camera openCamera(int index) {
        Camera camera = null;
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
        };
        // The camera is opened only when requestPermissions returns false. On the other path,
        // onPermissionsGranted starts the preview again once the user answers.
        boolean check = PermissionUtils.requestPermissions(this, permissions, 100);
        if (!check) {
            try {
                camera = Camera.open(index);
                // When the camera service dies, the camera is released and the preview path runs
                // again, which reopens the camera.
                camera.setErrorCallback(new Camera.ErrorCallback() {
                    @Override
                    public void onError(int error, Camera camera) {
                        if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
                            releaseCamera();
                            startPreview(videoView.getHolder());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // The dialog offers only exit, because retry is false.
                showDialog(getString(R.string.super_camera_permission_grant_denied), false);
            }
        }
        return camera;
    }

    /**
     * 释放掉当前正在调用的摄像机，因为摄像机是独占资源，所以使用时需要释放
     */
    private void releaseCamera() {
        // Clearing the field lets startPreview and prepareRecorder tell that no camera is held;
        // exceptions during release are only logged.
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ties the camera to the surface lifetime: it is opened when the surface appears and released
     * when it goes away. While processing, the recorded clip plays instead.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            holder.setKeepScreenOn(true);
            if (!processing) {
                startPreview(holder);
            } else {
                // 仍然处于后台处理中，需要播放视屏
                playPreviewVideo();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }
    };

    /**
     * The UI switches to recording before the recorder is ready. The flags change only after
     * prepareRecorder succeeds, and the animator starts just before recorder.start.
     */
    private void startRecording() {
        hideAgreeLayout();
        recordStartTime = System.currentTimeMillis();
        startTipView.setVisibility(View.GONE);
        avatarMaskView.setVisibility(View.GONE);
        recordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.super_oval_red));
        if (prepareRecorder()) {
            try {
                recordButton.setText("");
                recordProgressView.setScaleX(1);
                recordProgressView.setVisibility(View.VISIBLE);
                processing = false;
                idle = false;
                videoUploaded = false;
                recording = true;
                startCountdown();
                // If start throws, the recorder and the camera are both released.
                recorder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                releaseRecorder();
                releaseCamera();
            }
        } else {
            // 录制失败，释放资源
            releaseRecorder();
        }
    }

    /**
     * Animates 0 to 100 over recordDurationMs. The bar shrinks as scaleX goes from 1 to 0, so a
     * value of 25 gives 0.75. Reaching 100 while still recording stops the recording
     * automatically.
     */
    private void startCountdown() {
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(recordDurationMs);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                recordProgressView.setScaleX((100 - value) / 100f);
                if (value == 100 && recording) {
                    finishRecordingIfLongEnough();
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * Enforces a 2-second minimum, matching the threshold releaseRecorder uses before calling
     * stop.
     */
    private void finishRecordingIfLongEnough() {
        if (System.currentTimeMillis() - recordStartTime >= 2000L) {
            // Stop must come first: detection reads recordStopTime and the finished file at
            // videoPath.
            stopRecord();
            startFaceDetection();
        }
    }

    private void startFaceDetection() {
        // 隐藏文字区域
        if (isAdded()) {
            tipText.setVisibility(View.INVISIBLE);
            recordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.super_oval_yellow));
            recordButton.setText(getString(R.string.super_scanning));
        }
        // Setting processing here limits the record button to the upload branch while detection
        // runs in the background.
        processing = true;
        // 自动播放录制的内容
        playPreviewVideo();
        // The task registers itself with AsyncTaskManager on start. Sampling runs off the main
        // thread; the decision runs back on the main thread.
        new AsyncTask() {
            public Bitmap faceFrame;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                AsyncTaskManager.getInstance().add(this);
            }

            @Override
            protected Boolean doInBackground(Object[] params) {
                return detectFace((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                onFaceDetected((Boolean) o);
            }

            protected Boolean detectFace(Void... param) {
                int successCount = 1;
                int failedCount = 0;
                boolean result = false;
                // getFrameAtTime takes microseconds, so the step is 0.5 s and total is converted
                // from milliseconds.
                long diff = 500 * 1000;
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(videoPath);
                long total = (recordStopTime - recordStartTime) * 1000;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 每0.5秒检查一次
                long pointer = diff;
                // Frames are sampled at 0.5 s, 1.0 s and so on up to total; a 3.2 s clip gives at
                // most 6 samples. Sampling stops at the first frame with a face.
                while (pointer <= total) {
                    baos.reset();
                    Bitmap bitmap = mmr.getFrameAtTime(pointer);
                    if (bitmap != null) {
                        baos.reset();
                        // Each frame is round-tripped through JPEG and decoded into a new bitmap
                        // for the detector, while the original frame is kept as faceFrame for
                        // upload.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        Bitmap target = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (FaceUtil.findFaceInBitmap(target) != null) {
                            result = true;
                            faceFrame = bitmap;
                            break;
                        } else {
                            failedCount++;
                        }
                    }
                    pointer += diff;
                }
                // 未检测到人脸时比例为0
                if (!result) {
                    // successCount keeps its initial 1 only when a face was found, so faceRatio is
                    // 0 otherwise.
                    successCount = 0;
                }
                baos.reset();
                // The frame at the very end of the clip is preferred for display; if the retriever
                // returns null, the detected face frame is used.
                bestFrame = mmr.getFrameAtTime(total);
                if (bestFrame == null) {
                  bestFrame = faceFrame;
                }
                faceRatio = successCount / ((failedCount + successCount) * 1.0);
                return result;
            }

            // Runs on the main thread. A low ratio or no face shows a retry dialog and restyles
            // the button; a found face goes on to the image upload.
            protected void onFaceDetected(Boolean result) {
                super.onPostExecute(result);
                if (faceRatio < MIN_RATIO) {
                    progressBar.setVisibility(View.GONE);
                    showMessageWithRetry(getString(R.string.super_video_pass_percent_low));
                    recordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.super_oval_light));
                } else if (result) {
                    uploadFaceBitmap(faceFrame);
                } else {
                    progressBar.setVisibility(View.GONE);
                    showMessageWithRetry(getString(R.string.super_can_not_detect_face));
                    recordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.super_oval_light));
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Exit finishes the host activity, and
     * the retry button appears only when retry is true and calls resetPreview. The isAdded check
     * skips the dialog once the fragment is detached.
     */
    private void showDialog(String message, final boolean retry) {
        // 先判断客户activity 是否销毁
        if (isAdded()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.setNegativeButton(getString(R.string.super_exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    superActivity.finish();
                }
            });
            if (retry) {
                dialog.setPositiveButton(getString(R.string.super_record_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        resetPreview();
                    }
                });
            }
            dialog.create().show();
        }
    }

    private void showMessageWithRetry(String message) {
        showDialog(message, true);
    }

    /**
     * Returns the flags to the ready state and reopens the camera. videoUploaded is left as is
     * here; startRecording clears it.
     */
    private void resetPreview() {
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        processing = false;
        recording = false;
        idle = true;
        tipText.setVisibility(View.VISIBLE);
        startPreview(videoView.getHolder());
    }

    /**
     * 播放当前正在预览的录像
     */
    private void playPreviewVideo() {
        // The camera must be released first, because playback uses the same surface the preview
        // was drawing to.
        releaseCamera();
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // Same landscape-to-portrait ratio as the preview, using the recorded frame size: 320x240
        // in a 1080-wide view gives 1440.
        layoutParams.height = (int) (videoView.getWidth() * (videoSize.width / (videoSize.height * 1.0)));
        videoView.setLayoutParams(layoutParams);
        videoView.setVideoURI(Uri.parse("file://" + videoPath));
        // Restarting on completion makes the clip loop until resetPreview stops it.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
        videoView.requestFocus();
        videoView.start();
    }

    /**
     * The frame is JPEG-compressed at full quality on the main thread before the task starts; the
     * background step sends those bytes with a device header.
     */
    private void uploadFaceBitmap(final Bitmap bitmap) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                AsyncTaskManager.getInstance().add(this);
            }

            @Override
            protected BaseResponse doInBackground(Object[] params) {
                return sendImage((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                onImageUploaded((BaseResponse) o);
            }

            protected BaseResponse sendImage(Void... param) {
                Map<String, String> map = new HashMap<>();
                map.put("header", DeviceUtil.INSTANCE.putParams(superActivity).toString());
                return LorriTorApi.INSTANCE.uploadImage(stream.toByteArray(), map);
            }

            protected void onImageUploaded(BaseResponse result) {
                super.onPostExecute(result);
                // On success, the response JSON is parsed again as SendFileResponse to get the
                // filename; on failure, a retry dialog appears.
                if (result.isSuccess()) {
                    SendFileResponse response = new Gson().fromJson(result.toJson(), SendFileResponse.class);
                    onFilenameReceived(response);
                } else {
                    //上次视频请求失败继续录制
                    progressBar.setVisibility(View.GONE);
                    showMessageWithRetry(getString(R.string.super_video_record_later));
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Setting videoUploaded is what lets the next tap send the video. The button turns into a
     * plain "upload" label.
     */
    private void onFilenameReceived(SendFileResponse body) {
        videoFileName = body.filename;
        videoUploaded = true;
        pendingFileName = null;
        // 切换button样式，显示上传
        recordButton.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recordButton.setText(getString(R.string.super_upload));
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // Reads the whole clip into memory and encodes it with Base64.DEFAULT, which wraps lines.
        // On a read error the body carries an empty video.
        new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                AsyncTaskManager.getInstance().add(this);
            }

            @Override
            protected BaseResponse doInBackground(Object[] params) {
                return buildVideoBody((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                onVideoUploaded((BaseResponse) o);
            }

            protected BaseResponse buildVideoBody(Void... param) {
                VideoUploadBean uploadBean = new VideoUploadBean();
                uploadBean.body.living_photo = videoFileName;
                uploadBean.body.video_text = videoComponent.getVideoText();
                try {
                    File file = new File(videoPath);
                    byte[] bytes = new byte[(int) file.length()];
                    new FileInputStream(file).read(bytes);
                    uploadBean.body.video = Base64.encodeToString(bytes, Base64.DEFAULT);
                } catch (IOException e) {
                    e.printStackTrace();
                    uploadBean.body.video = Base64.encodeToString(new byte[0], Base64.DEFAULT);
                }
                String json = new Gson().toJson(uploadBean);
                return LorriTorApi.INSTANCE.videoAuth(superActivity, json);
            }

            // Runs whatever the server answers: the end frame is shown over the view, and the
            // response JSON goes to the host with code 6.
            protected void onVideoUploaded(BaseResponse result) {
                showBestFrame();
                progressBar.setVisibility(View.GONE);
                superActivity.optionBack(6, result.toJson());
            }
        }.execute(new Void[0]);
    }

    /**
     * 停止录制
     */
    private void stopRecord() {
        // Cancelling keeps the animator from reaching 100 and calling finishRecordingIfLongEnough
        // again after a manual stop.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        // The stop time is taken before the recorder is released, so the sampling window in
        // detectFace excludes release time.
        recordStopTime = System.currentTimeMillis();
        releaseRecorder();
        recording = false;
        idle = true;
        recordProgressView.setVisibility(View.INVISIBLE);
        recordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.super_oval_light));
    }

    /**
     * 准备tmediaRecorder
     */
    private boolean prepareRecorder() {
        // The call order follows MediaRecorder's required sequence: unlock and attach the camera,
        // set sources, then profile, output, preview surface, orientation, and finally prepare.
        if (camera != null) {
            recorder = new MediaRecorder();
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // 使用低质量的Profile，并指定较低的视频码率
            CamcorderProfile camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            // 320 × 1200 gives a video bit rate of 384,000 bits per second; frame size comes from
            // videoSize chosen in startPreview.
            camcorderProfile.videoBitRate = 320 * 1200;
            camcorderProfile.videoFrameWidth = videoSize.width;
            camcorderProfile.videoFrameHeight = videoSize.height;
            camcorderProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
            camcorderProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            recorder.setProfile(camcorderProfile);
            // The file name is the same for every recording, and createMediaFile deletes any old
            // file, so each take replaces the previous clip.
            videoPath = createMediaFile(getActivity().getFilesDir(), MEDIA_TYPE_VIDEO).toString();
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(videoView.getHolder().getSurface());
            // 保证视频保存是正确方向
            recorder.setOrientationHint((360 - (cameraInfo.orientation * 3) % 360) % 360);
            try {
                recorder.prepare();
            } catch (Exception e) {
                LogUtil.d("IllegalStateException preparing MediaRecorder: " + e.getMessage());
                releaseRecorder();
                releaseCamera();
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 释放MediaRecorder
     */
    private void releaseRecorder() {
        // stop is called only after more than 2 seconds, because MediaRecorder.stop throws a
        // RuntimeException when too little data was recorded. reset and release then free the
        // recorder, and lock takes back the camera unlocked in prepareRecorder.
        if (recorder != null) {
            long now = System.currentTimeMillis();
            if (now - recordStartTime > 2 * 1000) {
                recorder.stop();
            }
            recorder.reset();
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    /**
     * Create a File for saving an image or video
     */
    private static File getOutputMediaFile(int type) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyCameraApp");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.
        return createMediaFile(mediaStorageDir, type);
    }

    /**
     * Create a File for saving an image or video inside the given directory
     */
    private static File createMediaFile(File mediaStorageDir, int type) {
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the directory cannot be created.
            if (!mediaStorageDir.mkdirs()) {
                LogUtil.d("MyCameraApp failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name depends only on the type, so each call for a type returns the same path; types
        // other than 1 and 2 give null.
        File mediaFile = null;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMAGE" + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VIDEO" + ".mp4");
        }
        // Deletes the previous file so the caller starts from nothing; the returned File is not
        // created here.
        if (mediaFile != null && mediaFile.exists()) {
            mediaFile.delete();
        }
        return mediaFile;
    }

    /**
     * 按3字符/秒计算录制时长
     */
    private void initRecordDuration() {
        // Integer division at 3 characters per second: 40 characters give 13 × 1000 = 13000 ms,
        // while 5 characters give 1000, which loses to the 2000 default.
        int durationAccordWords = 0;
        if (!TextUtils.isEmpty(AuthBuilder.textForVideoProof)) {
            durationAccordWords = (AuthBuilder.textForVideoProof.length() / 3) * 1000;
        }
        recordDurationMs = durationAccordWords > recordDurationMs ? durationAccordWords : recordDurationMs;
    }

    private void loadVideoParameter() {
        VideoParameter videoParameter = VideoParameter.getInstance();
        // VideoParameter is read as a shared singleton; when neither field is set, nothing
        // happens.
        if (videoParameter != null) {
            // 当同时存在customerBitmap 和 linkOrderid的时候生效 linkOrderid
            if (videoParameter.getLinkOrderid() != null) {
                linkOrderid = videoParameter.getLinkOrderid();
            } else if (videoParameter.getCustomerBitmap() != null) {
                uploadCustomerBitmap(videoParameter.getCustomerBitmap());
            }
        }
    }

    /**
     * Uploads a customer-supplied photo, downscaled, in the background. A returned filename is
     * kept in faceImageName, and a failure is handed straight to the host with code 6.
     */
    private void uploadCustomerBitmap(final Bitmap bitmap) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                AsyncTaskManager.getInstance().add(this);
            }

            @Override
            protected BaseResponse doInBackground(Object[] params) {
                return sendCustomerImage((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                onCustomerImageUploaded((BaseResponse) o);
            }

            protected BaseResponse sendCustomerImage(Void... param) {
                Map<String, String> map = new HashMap<>();
                map.put("header", DeviceUtil.INSTANCE.putParams(superActivity).toString());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the image bounds, so no pixels are allocated before
                // the scale is known.
                options.inJustDecodeBounds = true;
                byte[] bitmapByte = ImageUtils.toBytes(bitmap);
                Bitmap bmp = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length, options);

                // The scale is the larger of height and width divided by 500, at least 1: a
                // 3000x4000 photo gives max(8, 6) = 8.
                int scale = Math.max(1, Math.max(options.outHeight / 500, options.outWidth / 500));//500 fix value for photo upload success
                options.inJustDecodeBounds = false;
                options.outHeight = (options.outHeight / scale);
                options.outWidth = (options.outWidth / scale);

                // The sample size is at least 4, and the decoder rounds it down to a power of two:
                // 8 shrinks 3000x4000 to 375x500, and a 1000x800 photo (scale 2) is sampled by 4
                // to 250x200.
                options.inSampleSize = Math.max(4, scale);

                bmp = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length, options);
                return LorriTorApi.INSTANCE.uploadImage(ImageUtils.toBytes(bmp), map);
            }

            protected void onCustomerImageUploaded(BaseResponse result) {
                super.onPostExecute(result);
                if (result.isSuccess()) {
                    SendFileResponse response = new Gson().fromJson(result.toJson(), SendFileResponse.class);
                    faceImageName = response.filename;
                } else {
                    superActivity.optionBack(6, result.toJson());
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Called by the base fragment when the camera consent state changes. The checkbox mirrors that
     * state; recording is allowed, and the mask hidden, only while it is true.
     */
    @Override
    public void onCameraStateChanged(boolean isOpenCamera) {
        super.onCameraStateChanged(isOpenCamera);
        agreeCheckBox.setChecked(isOpenCamera);
        if (isOpenCamera) {
            startTipView.setText(R.string.super_video_read_tip);
            recordButton.setEnabled(true);
            previewMask.setVisibility(View.GONE);
        } else {
            startTipView.setText(R.string.super_no_agree);
            recordButton.setEnabled(false);
            previewMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when detection produced no frame.
     */
    private void showBestFrame() {
        if (bestFrame != null) {
            previewMask.setImageBitmap(bestFrame);
            previewMask.setVisibility(View.VISIBLE);
        }
    }

}
