/*
 * Runs an ID-card scanning screen: it opens the back camera into a SurfaceView, copies each
 * preview frame into a shared buffer, and a background thread started by startScan runs card
 * detection on the newest frame. The detection thread and the OCR listener never touch views; they
 * post message codes to mHandler, which updates the overlay, shows hints and starts the
 * card-to-thumbnail animations. Captured front and back bitmaps go to CardController, whose
 * Listener callbacks (scanListener) report recognition results and drive flips, dialogs and
 * retries. The thread and the camera callback share frameBuffer under frameLock. The static OCR
 * instance is used and released only while holding the OcrFragment.class lock. The camera opens
 * from surfaceCreated, which runs after onCreate has started the thread and onCreateView has built
 * the views.
 */
package com.lorritor.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritor.R;
import com.lorritor.api.AuthBuilder;
import com.lorritor.component.OCRComponent;
import com.lorritor.module.BaseResponse;
import com.lorritor.ulog.LogEnum;
import com.lorritor.util.Rotate3dAnimation;
import com.mm.michat.common.activity.WebActivity;
import com.lianlian.face.DetectionInfo;
import com.lianlian.face.FaceUtil;
import com.lianlian.face.OCR;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.DeviceUtils;
import unnamed.CardController;
import unnamed.DebugLog;
import unnamed.ErrorMessages;
import unnamed.LogBuilder;
import unnamed.LogReporter;
import unnamed.PermissionUtils;
import unnamed.PreviewSize;
import unnamed.ToastUtil;
import unnamed.ViewUtil;

public class OcrFragment extends BaseFragment
        implements Runnable {
    /**
     * Minimum gap between two repeated light or scan hints once the first hint has been shown; the
     * first hint uses a shorter 3000 ms wait (see run).
     */
    private static final long lightWaitMillis = 4500;

    /**
     * How long all four card edges must stay found before the detection loop lowers minFocusScore
     * to edgeMinFocus for clarity level 1.
     */
    private static final long focusWaitMillis = 10000;
    /**
     * Focus threshold used when the server sends no clarity value and Build.MODEL appears in the
     * super_mobile_model resource array.
     */
    private static final float mobileMinFocus = 45;
    /**
     * Relaxed threshold applied after focusWaitMillis of stable edges; it only ever lowers a
     * higher threshold and never raises one.
     */
    private static final float edgeMinFocus = 35;
    /**
     * Floor and fallback threshold: updateMinFocus never sets minFocusScore below this value.
     */
    private static final float defaultMinFocus = 29.5f;
    private static final String TAG = OcrFragment.class.getSimpleName();
    /**
     * Vibrator pattern of alternating off and on durations that starts with an off delay: wait 0
     * ms, buzz 70 ms, pause 10 ms, buzz 40 ms. It is always played with repeat index -1, so it
     * runs once.
     */
    private static final long[] vibratePattern = new long[]{0, 70, 10, 40};

    /**
     * Message codes handled by mHandler, so that work started on the detection thread reaches
     * views on the main thread; the other three codes are declared further down.
     */
    private final int MSG_DETECT_END = 98;
    private final int MSG_DETECT_UPDATE = 97;
    private final int MSG_DARK_HINT = 96;
    private final int MSG_BRIGHT_HINT = 95;
    private final int MSG_SCAN_HINT = 91;

    /**
     * Written by the main thread and by the OCR listener, and read by the preview callback and the
     * detection loop, hence volatile. It becomes false once a card image is captured and true
     * again when a flip ends or switchToBack runs.
     */
    private volatile boolean canDetect = true;
    /**
     * True while a step dialog is open; the preview callback drops every frame until the dialog's
     * OK handler clears it.
     */
    private volatile boolean showingHint = false;
    private boolean isFrontSide = true;
    /**
     * Passed to ocr.getFrame when the guide rectangle is computed; onFrame sets it to 1 on the
     * first frame.
     */
    private int previewRotation = 1;
    private boolean isFirstCameraError = true;
    /**
     * -1 until onCreate loads the cached value; onConfigReceived compares a server value against
     * it to decide whether the camera must be reopened.
     */
    private int cameraSizeConfig = -1;

    /**
     * Set when a flip is requested while another is running, or to force a restart after the next
     * flip; cleared at the end of the flip, which then calls restartDetection.
     */
    private boolean pendingFlip = false;

    private boolean isFlipping = false;

    private boolean isFirstFrame = true;
    private Rect roiRect;
    private ObjectAnimator rotationAnimator;
    /**
     * frameCount is bumped by the camera thread for every accepted frame. The loop works only
     * while consumedFrameCount lags behind and then jumps straight to frameCount, so frames that
     * arrive during one detection are skipped and only the latest is processed.
     */
    private int frameCount = 0;
    private int consumedFrameCount = 0;
    private Runnable timeoutTask;

    private boolean isRunning = false;

    private OCRComponent ocrComponent;

    private int level;

    /**
     * Start of the current light-hint wait window, or 0 before the first window starts;
     * restartDetection resets it to now so that no hint fires right after a restart.
     */
    private long lightStableTime;
    private boolean isFirstLightWait = true;

    /**
     * Set once the detection info reports a side, and never cleared.
     */
    private boolean hasFront = false;
    private boolean hasBack = false;

    /**
     * Marks the current image as coming from the manual camera activity; it tags timeout and
     * failure logs as "manual" and is cleared when an automatic capture finishes.
     */
    private boolean isManualCapture = false;

    /**
     * Blocks repeated photo-button taps; onResume and onCameraStateChanged(true) reset it, so
     * after a refused tap (checkbox not ticked) it stays set until one of those runs.
     */
    private boolean isCapturing = false;

    private TextView tvRight;

    private Handler mHandler;

    private FrameLayout previewContainer;

    private TextView frontBackTips;

    private TextView takeCardTips;

    private CheckBox agreeCheckBox;

    private View frontLabelView;

    private View backLabelView;

    private ImageView frontImage;

    private View floatView;

    private View bottomView;

    private View tipsView;

    private View detectingView;

    private View demoView;

    private TextView longTimeTips;

    private ImageView ivBack;

    private ImageView floatImage;

    private Bitmap frontBitmap;
    private Bitmap backBitmap;

    private PreviewSize previewSize;

    private ImageButton rotateButton;

    private Camera camera;

    private OverlayView overlayView;

    private DetectionInfo detectionInfo;

    private TextView photoButton;

    private CardController cardController;

    private int rotation;

    private long scanStartTime;

    /**
     * Static, so it outlives any single fragment; startScan replaces whatever instance the
     * previous fragment left behind.
     */
    private static OCR ocr;

    private final String CAMERA_SIZE_KEY = "CAMERA_SIZE_CONFIG";

    private int cameraOrientation;

    /**
     * Counts openCamera attempts only to choose the permission list: 0 adds phone-state to the
     * request, any later call asks for storage and camera only.
     */
    private int permissionRequestCount = 0;
    private float minFocusScore = defaultMinFocus;
    private float clarityValue = 0;

    /**
     * Epoch millis at the end of the front-card animation; getElapsedTime measures from it, and
     * while it is still 0 that result equals the current epoch time.
     */
    private long lastCaptureTime = 0;

    /**
     * Moment all four edges were first seen together in the current attempt; 0 means not yet, and
     * clearEdgeFlags resets it after each capture.
     */
    private long edgeStableTime = 0;

    /**
     * Kept so that dismissTipDialog can close the timeout dialog when a later result arrives.
     */
    private AlertDialog tipDialog;

    /**
     * The component travels as a Parcelable argument so that onCreate can rebuild it from
     * getArguments, including after the system recreates the fragment.
     */
    public static OcrFragment newInstance(OCRComponent ocrComponent) {
        OcrFragment fragment = new OcrFragment();
        Bundle args = new Bundle();
        args.putParcelable("component", ocrComponent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: the component must be read before the clarity level and the controller are
     * created. startScan launches the detection thread before initHandler sets mHandler, which
     * works because the loop reaches the handler only after camera frames arrive, and those come
     * later from surfaceCreated.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ocrComponent = getArguments().getParcelable("component");
        level = ocrComponent.getClarityLevel();
        cardController = new CardController(scanListener, superActivity,
                ocrComponent);
        String size =
                DeviceUtils.getCache(superActivity, CAMERA_SIZE_KEY, String.valueOf(cameraSizeConfig));
        // The cached value is stored as a string; its default is the string form of the field's
        // initial -1.
        cameraSizeConfig = Integer.valueOf(size);
        cardController.load();
        startScan();
        initHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.super_fragment_idcard, container, false);
        initViews(view);
        // setupPreview uses views found by initViews, so the two calls must stay in this order.
        setupPreview();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitleBar(view, getResources().getString(R.string.super_step_1));
        View toolBar = view.findViewById(R.id.toolbar_ocr);
        toolBar.setFitsSystemWindows(true);
        ViewUtil.applyWindowInsets(toolBar);
        // Built here rather than in onCreate because rotateButton exists only after initViews.
        initRotateAnimator();
    }

    /**
     * Spins the help button one full turn every 800 ms without end at a constant speed;
     * startAnimation and stopAnimation only start and stop this animator.
     */
    private void initRotateAnimator() {
        rotationAnimator =
                ObjectAnimator.ofFloat(rotateButton, "rotation", 0f, 360f);
        rotationAnimator.setDuration(800);
        // 设置动画的反复模式，这里是RESTART重新开始的意思
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // 设置重复次数
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // 线性动画
        rotationAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Swaps the help icon and spins it; it is called after timeouts, upload failures and failed
     * recognitions, and the isRunning check keeps a second call from restarting the spin.
     */
    public void startAnimation() {
        rotateButton.setImageResource(R.drawable.ic_super_ocr_help_a);
        if (rotationAnimator != null && !rotationAnimator.isRunning()) {
            rotationAnimator.start();
        }
    }

    /**
     * end() moves the rotation to its final value before cancel(), so the icon stops upright; the
     * static icon is restored even if no animator was built.
     */
    public void stopAnimation() {
        if (rotationAnimator != null && rotationAnimator.isStarted()) {
            rotationAnimator.end();
            rotationAnimator.cancel();
        }
        rotateButton.setImageResource(R.drawable.ic_super_ocr_help);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the manual camera activity passes through here, which re-enables the
        // photo button.
        isCapturing = false;
        stopAnimation();
    }

    /**
     * Stops the loop by clearing isRunning. It then takes the same class lock that run holds
     * around cardDet, so the native OCR cannot be released in the middle of a detection call.
     * Handler messages are dropped and the handler is nulled; the loop exits when it sees null.
     */
    @Override
    public void onDestroy() {
        ToastUtil.cancel();
        LogReporter.report(LogBuilder.build("finish",
                LogEnum.LogLevel.I, "msg", "finish"),
                isFrontSide);
        LogReporter.flush();
        isRunning = false;
        synchronized (OcrFragment.class) {
            if (ocr != null) {
                ocr.setOcrDetListener(null);
                if (ocrInitialized) {
                    ocr.release();
                    ocrInitialized = false;
                }
                ocr = null;
            }
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        cardController.release();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Detection loop on the background thread; it runs until isRunning is false, or until ocr or
     * mHandler becomes null. With no new frame it sleeps 10 ms and polls again.
     */
    public void run() {
        while (isRunning) {
            if (consumedFrameCount < frameCount && frameBuffer != null) {
                long s = System.currentTimeMillis();
                // The copy is made under frameLock so that onFrame cannot overwrite frameBuffer
                // halfway through. frameCopy is allocated once and reused, and it keeps the size
                // of the first frame.
                synchronized (frameLock) {
                    if (frameBuffer != null && frameBuffer.length > 0) {
                        if (frameCopy == null) {
                            frameCopy = new byte[frameBuffer.length];
                        }
                        System.arraycopy(frameBuffer,
                                0,
                                frameCopy,
                                0,
                                frameBuffer.length);
                    }
                    consumedFrameCount = frameCount;
                }
                if (ocr == null) {
                    break;
                }
                boolean lighteness = false;
                byte[] copy = frameCopy;
                // A sensor mounted at 270 degrees delivers frames upside down compared with the
                // usual 90 degrees, so the frame is turned 180 degrees before detection.
                if (cameraOrientation == 270) {
                    copy = rotateNv21(frameCopy, previewWidth, previewHeight);
                }
                synchronized (OcrFragment.class) {
                    if (ocr == null || !isRunning) {
                        break;
                    }
                    // cardDet fills detectionInfo (edge flags, light type, focus need) and returns
                    // the lightness result used below; the threshold and clarity level given here
                    // decide whether a frame is sharp enough.
                    lighteness = ocr.cardDet(copy,
                            previewWidth,
                            previewHeight,
                            detectionInfo,
                            minFocusScore,
                            level);
                }
                // focusDuration is computed before edgeStableTime is set, so on the first frame
                // with all four edges it is 0 and the threshold cannot be relaxed on that same
                // frame.
                long focusDuration = 0;
                if (edgeStableTime > 0) {
                    focusDuration = System.currentTimeMillis() - edgeStableTime;
                }
                if (edgeStableTime == 0
                        && detectionInfo.leftEdge
                        && detectionInfo.topEdge
                        && detectionInfo.rightEdge
                        && detectionInfo.bottomEdge
                        && canDetect) {
                    edgeStableTime = System.currentTimeMillis();
                }
                // once all edges have been found for a while, relax the focus threshold
                if (edgeStableTime > 0 && focusDuration >= focusWaitMillis) {
                    if (ocrComponent.getClarityLevel() == 1
                            && minFocusScore > edgeMinFocus) {
                        minFocusScore = edgeMinFocus;
                    }
                }
                if (mHandler == null) {
                    break;
                }
                if (detectionCallback != null) {
                    mHandler.sendEmptyMessage(MSG_DETECT_UPDATE);
                }
                // Logs how many edges were found whenever at least one was; for example top and
                // left found gives count 2.
                if (detectionInfo.topEdge
                        || detectionInfo.bottomEdge
                        || detectionInfo.rightEdge
                        || detectionInfo.leftEdge) {
                    int edgeScore = 0;
                    if (detectionInfo.topEdge) {
                        edgeScore++;
                    }
                    if (detectionInfo.bottomEdge) {
                        edgeScore++;
                    }
                    if (detectionInfo.rightEdge) {
                        edgeScore++;
                    }
                    if (detectionInfo.leftEdge) {
                        edgeScore++;
                    }
                    LogReporter.report(LogBuilder.build("hasEdge",
                            LogEnum.LogLevel.I, "count", edgeScore + ""), true,
                            isFrontSide);
                }

                if (detectionInfo.detected()) {
                    LogReporter.report(LogBuilder.build("allEdge", LogEnum.LogLevel.I,
                            "msg", "allEdge"), true, isFrontSide);
                    LogReporter.flush();

                    // The first hint of a session waits 3000 ms; after any hint has fired, or
                    // after restartDetection, later windows last lightWaitMillis (4500 ms).
                    long tempLightWaitMillis = 3000;
                    if (!isFirstLightWait) {
                        tempLightWaitMillis = lightWaitMillis;
                    }
                    // lightType 1 triggers no hint. lightType -1 or a focus request shows the dark
                    // hint at most once per window: the first such frame only starts the clock,
                    // and a frame past the window fires the hint and restarts the clock.
                    if (detectionInfo.lightType == 1) {
                        // 不操作
                    } else if (detectionInfo.lightType == -1
                            || detectionInfo.isNeedFocus) {
                        if (lightStableTime != 0
                                && System.currentTimeMillis() - lightStableTime
                                >= tempLightWaitMillis) {
                            isFirstLightWait = false;
                            lightStableTime = System.currentTimeMillis();
                            mHandler.sendEmptyMessage(MSG_DARK_HINT);
                        } else if (lightStableTime == 0) {
                            lightStableTime = System.currentTimeMillis();
                        }
                    } else if (!lighteness) {
                        if (lightStableTime != 0
                                && System.currentTimeMillis() - lightStableTime
                                < tempLightWaitMillis) {
                            if (lightStableTime == 0) {
                                lightStableTime = System.currentTimeMillis();
                            }
                            continue;
                        }
                        isFirstLightWait = false;
                        lightStableTime = System.currentTimeMillis();
                        mHandler.sendEmptyMessage(MSG_SCAN_HINT);
                    }
                }
                // focusLocked is set by releaseCamera, so no focus is requested on a camera that
                // is being or has been released.
                if (detectionInfo.isNeedFocus) {
                    if (!focusLocked) {
                        focusOnRect(camera, roiRect);
                    }
                }
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Rotates an NV21 frame by 180 degrees.
    private static byte[] rotateNv21(byte[] input, int width, int height) {
        // NV21 holds a width*height Y plane followed by width*height/2 bytes of interleaved V,U
        // pairs. Reading the Y plane backwards turns it 180 degrees. The chroma pairs are read
        // backwards pair by pair, keeping V before U inside each pair. Example for 4x2: output Y
        // is input[7..0], then chroma input[10],input[11],input[8],input[9].
        byte[] output = new byte[width * height * 3 / 2];
        int i = 0;
        for (int x = width * height - 1; x >= 0; x--) {
            output[i] = input[x];
            i++;
        }
        // x starts on the last chroma byte, so each step copies the pair (x-1, x) and then moves
        // back two bytes.
        for (int x = width * height * 3 / 2 - 1; x >= width * height; x -= 2) {
            output[i++] = input[x - 1];
            output[i++] = input[x];
        }
        return output;
    }

    /**
     * The no-argument Handler binds to the looper of the calling thread; onCreate runs on the main
     * thread, so every case below may touch views.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        mHandler = new Handler() {
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_DETECT_UPDATE:
                        detectionCallback.onDetectionUpdate(detectionInfo);
                        break;

                    case MSG_DETECT_END:
                        detectionCallback.onDetectionSuccess(detectionInfo);
                        break;
                    case MSG_DARK_HINT:
                        // A dark hint that was queued before a capture is dropped once detection
                        // has stopped.
                        if (canDetect) {
                            showTip(getStringSafe(R.string.super_to_dark));
                        }
                        break;
                    case MSG_BRIGHT_HINT:
                        Log.e("OcrFragment", "ImageTo:图片过亮");
                        break;
                    case MSG_SCAN_HINT:
                        if (isFrontSide) {
                            showTip(getStringSafe(R.string.super_id_scan_front));
                        } else {
                            showTip(getStringSafe(R.string.super_id_scan_back));
                        }
                        break;
                    // The message is sent with a delay, so the camera may already have been
                    // released by the time it runs.
                    case MSG_AUTO_FOCUS:
                        if (camera != null) {
                            try {
                                camera.autoFocus(autoFocusCallback2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // The bitmaps were copied into detectionInfo by the OCR listener before this
                    // message was sent. Clearing the edge flags afterwards restarts the edge timer
                    // and clears the overlay state for the next side.
                    case MSG_FRONT_DONE:
                        hideAgreeLayout();
                        showFrontAnimation();
                        isManualCapture = false;
                        cardController.setFrontImage(
                                detectionInfo.frontBitmap,
                                detectionInfo.frontFaceBitmap);
                        clearEdgeFlags();
                        break;
                    // The back image comes from the backBitmap field set by the listener, not from
                    // detectionInfo.
                    case MSG_BACK_DONE:
                        showBackAnimation();
                        isManualCapture = false;
                        cardController.setBackImage(backBitmap);
                        clearEdgeFlags();
                        break;
                }
            }
        };
    }

    /**
     * Besides clearing the edge flags, it resets edgeStableTime, so the 10 s threshold relaxation
     * has to be earned again for the next side.
     */
    private void clearEdgeFlags() {
        detectionInfo.bottomEdge = false;
        detectionInfo.rightEdge = false;
        detectionInfo.topEdge = false;
        detectionInfo.leftEdge = false;
        edgeStableTime = 0;
    }

    /**
     * Any OCR left by an earlier fragment is released first, and released only if it was
     * initialised. The new instance is initialised later by initOcr, once the camera is open. The
     * thread starts with isRunning already true, so its first loop check passes.
     */
    private void startScan() {
        if (ocr != null) {
            if (ocrInitialized) {
                ocr.release();
                ocrInitialized = false;
            }
            ocr = null;
        }
        // Read once; the value decides the camera display orientation in openCamera and is passed
        // to the overlay in layoutPreview.
        rotation = getActivity().getWindowManager().getDefaultDisplay()
                .getRotation();
        ocr = new OCR();
        detectionInfo = new DetectionInfo();
        isRunning = true;
        scanStartTime = System.currentTimeMillis();
        Thread thread = new Thread(this);
        thread.start();
        LogReporter.report(LogBuilder.build("init", LogEnum.LogLevel.I,
                "msg", "into"), 1, isFrontSide);
    }

    private void initViews(View view) {
        previewContainer = view.findViewById(R.id.preview);
        frontBackTips = view.findViewById(R.id.tv_front_back_tips);
        takeCardTips = view.findViewById(R.id.tv_take_card_tips);
        frontLabelView = view.findViewById(R.id.v_front);
        backLabelView = view.findViewById(R.id.v_back);
        frontImage = view.findViewById(R.id.iv_front);
        tipsView = view.findViewById(R.id.v_tips);
        detectingView = view.findViewById(R.id.v_detecting);
        bottomView = view.findViewById(R.id.v_bottom);
        floatView = view.findViewById(R.id.v_float);
        longTimeTips = view.findViewById(R.id.tv_tip_long_time);
        floatImage = view.findViewById(R.id.iv_float);
        ivBack = view.findViewById(R.id.iv_back);
        demoView = view.findViewById(R.id.tv_demo);
        tvRight = view.findViewById(R.id.tv_right);
        agreeCheckBox = view.findViewById(R.id.check_box_agree);
        rotateButton = view.findViewById(R.id.ib_right);

        rotateButton.setVisibility(View.VISIBLE);
        rotateButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelpCenter();
            }
        });

        photoButton = view.findViewById(R.id.photo_btn);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPhotoClick(v);
            }
        });

        // The colour runs from the character after the full-width question mark to the end of the
        // text. If the text has no such mark, indexOf returns -1 and the span starts at 0,
        // colouring the whole label.
        int color = ActivityCompat.getColor(getActivity(),
                R.color.ocr_manual_buttonTitleColor);
        String e = getResources().getString(R.string.super_emergency);
        SpannableString spannableString = new SpannableString(e);
        spannableString.setSpan(new ForegroundColorSpan(color),
                e.indexOf("？") + 1,
                e.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        photoButton.setText(spannableString);

        showAgreeLayout(view);
    }

    private void openHelpCenter() {
        // The current epoch millis are appended as the time parameter, so each open produces a
        // different URL.
        long currentTimeMillis = new Date().getTime();
        String url = "https://static.help.example/id/helpCenter.html?time=" + currentTimeMillis;
        startActivity(new Intent(getActivity(), WebActivity.class).putExtra("URI", url)
                .putExtra("title", getResources().getString(R.string.super_help_title)));
    }

    private SurfaceView previewSurface;

    /**
     * The overlay is added after the surface, so it draws on top of the camera image. The camera
     * itself opens only when surfaceCallback reports surfaceCreated. The manual-entry action is
     * shown only when the component allows it, and the photo button is visible only when
     * AuthBuilder.IS_MANUAL_OCR is set.
     */
    private void setupPreview() {
        previewSurface = new SurfaceView(getActivity());
        previewSurface.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        previewContainer.addView(previewSurface,
                previewSurface.getLayoutParams());
        overlayView = new OverlayView(getActivity(), null);
        overlayView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        previewContainer.addView(overlayView);
        previewSurface.getHolder().addCallback(surfaceCallback);
        takeCardTips.setText(
                getString(R.string.super_take_card, getString(R.string.super_id_card)));
        backLabelView.setVisibility(View.VISIBLE);
        if (ocrComponent.isHandable()) {
            superActivity.setRightAction(tvRight,
                    getStringSafe(R.string.super_card_manual),
                    0,
                    new SuperActivity.ManualListener() {
                        @Override
                        public void onManualClick() {
                            superActivity.setCardType(cardController.getCurrentState());
                        }
                    });
        } else {
            superActivity.setRightAction(tvRight, "", 0, null);
        }
        photoButton.setVisibility(!AuthBuilder.IS_MANUAL_OCR ? View.INVISIBLE : View.VISIBLE);
    }

    private final static int MSG_AUTO_FOCUS = 1;
    private final static int MSG_FRONT_DONE = 10_002;
    private final static int MSG_BACK_DONE = 10_003;

    /**
     * Posted 15 s after the controller reports processing, and removed when processing ends. If it
     * fires while the activity reference exists, it resets the controller's delay, restarts it and
     * offers rescan or quit.
     */
    private Runnable createTimeoutTask() {
        return new Runnable() {
            @Override
            public void run() {
                if (superActivity != null) {
                    cardController.setDelay(0L);
                    cardController.restart();
                    showTimeoutDialog(getStringSafe(R.string.super_long_time_tip));
                    startAnimation();
                }
            }
        };
    }

    /**
     * The dialog cannot be dismissed with back, so the user must choose. Rescan hides the
     * detecting view, flips the card image back and resets the OCR type; the other button finishes
     * the activity.
     */
    private void showTimeoutDialog(String message) {
        rotateButton.setEnabled(true);
        rotateButton.setClickable(true);
        if (superActivity != null) {
            LogReporter.report(LogBuilder.build("timeout",
                    LogEnum.LogLevel.I, "msg", "time_out", "type",
                    isManualCapture ? "manual" : "ocr"), isFrontSide);
            AlertDialog.Builder builder = new AlertDialog.Builder(superActivity);
            builder.setCancelable(false);
            builder.setTitle(message);
            builder.setPositiveButton(getStringSafe(R.string.super_rescan),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            detectingView.setVisibility(View.INVISIBLE);
                            tipsView.setVisibility(View.VISIBLE);
                            flipCard();
                            restartDetection();
                        }
                    });
            builder.setNegativeButton(getStringSafe(R.string.super_do_next_time),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // 稍后处理
                            superActivity.finish();
                        }
                    });
            tipDialog = builder.show();
        }
    }

    public void dismissTipDialog() {
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
        }
    }

    /**
     * The animation is posted so that it runs after the float view has been laid out;
     * animateFrontCard needs the real heights.
     */
    private void showFrontAnimation() {
        floatView.setVisibility(View.VISIBLE);
        floatImage.setImageBitmap(frontBitmap);
        longTimeTips.setVisibility(View.GONE);
        floatView.post(new Runnable() {
            @Override
            public void run() {
                animateFrontCard(frontImage);
            }
        });
    }

    /**
     * Shrinks the full-size float card onto the thumbnail. Scale equals thumbnail height over
     * float height, for example 120/480 = 0.25. Because scaling is centred, translationX also
     * subtracts half of the lost width: 640*(1-0.25)/2 = 240. At the end the float view is reset,
     * the thumbnail gets the bitmap, lastCaptureTime is recorded and any pending flip runs.
     */
    private void animateFrontCard(final ImageView backSide) {
        final float scaleY = backSide.getHeight() * 1f / floatImage.getHeight();
        final float scaleX = scaleY;
        float translationX =
                frontLabelView.getLeft() - floatImage.getLeft() - floatImage.getWidth()
                        * (1 - scaleX) / 2;
        float translationY = (floatView.getHeight() + frontLabelView.getHeight()) / 2;

        ViewPropertyAnimator animate = floatView.animate().translationX(translationX)
                .translationY(translationY).scaleX(scaleX).scaleY(scaleY);
        animate.setDuration(300);
        animate.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                backSide.setImageBitmap(frontBitmap);
                floatImage.destroyDrawingCache();
                floatView.setVisibility(View.INVISIBLE);
                floatView.setScaleX(1);
                floatView.setScaleY(1);
                floatView.setTranslationX(0);
                floatView.setTranslationY(0);
                if (getActivity() != null) {
                    lastCaptureTime = new Date().getTime();
                    if (pendingFlip) {
                        flipCard();
                    }
                }
            }
        });
        animate.start();
    }

    /**
     * removeCallbacksAndMessages(null) also drops pending auto-focus, hint and timeout runnables;
     * the controller is stopped afterwards.
     */
    private void stopDetecting() {
        longTimeTips.setVisibility(View.GONE);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        cardController.stop();
    }

    /**
     * Restarting the light window here delays the next hint by a full lightWaitMillis. The type
     * sent to the OCR is 0 for the front and 1 for the back; detection itself is re-enabled
     * elsewhere, through canDetect.
     */
    private void restartDetection() {
        isFirstLightWait = false;
        lightStableTime = System.currentTimeMillis();
        final int ICard = 0;
        final int BCard = 1;
        int type = isFrontSide ? ICard : BCard;
        ocr.setType(type);
    }

    /**
     * A modal message whose only button closes the activity.
     */
    private void showFinishDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(superActivity);
        builder.setCancelable(false);
        builder.setTitle(msg);
        builder.setPositiveButton(getStringSafe(R.string.super_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        superActivity.finish();
                    }
                });
        builder.create().show();
    }

    /**
     * Shown only while attached; showingHint blocks frames until OK. At controller step 3, OK
     * resumes scanning; at step 5 it finishes the activity; at any other step the dialog just
     * closes and showingHint stays set.
     */
    private void showStepDialog(String msg) {
        if (isAdded()) {
            showingHint = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(superActivity);
            builder.setCancelable(false);
            builder.setTitle(msg);
            builder.setPositiveButton(getStringSafe(R.string.super_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (cardController.getStep() == 3) {
                                showingHint = false;
                                dialog.cancel();
                                detectingView.setVisibility(View.INVISIBLE);
                                tipsView.setVisibility(View.VISIBLE);
                                restartDetection();
                            } else if (cardController.getStep() == 5) {
                                superActivity.finish();
                            }
                        }
                    });
            builder.show();
        }
    }

    /**
     * If openCamera returns early for a permission request, previewSize is still null, so
     * layoutPreview does nothing and the delayed auto-focus finds no camera. On an exception the
     * first failure shows the permission dialog and the second returns an authority-failed
     * response to the activity.
     */
    void startPreview(SurfaceHolder holder) {
        try {
            openCamera(holder);
            layoutPreview(rotation);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_FOCUS, 1500);
        } catch (Exception e) {
            releaseCamera();
            LogReporter.report(LogBuilder.build("cameraError",
                    LogEnum.LogLevel.I, "msg", e.getMessage(), "isFirst",
                    String.valueOf(isFirstCameraError)),
                    1,
                    isFrontSide);
            e.printStackTrace();
            if (isFirstCameraError) {
                // First try
                isFirstCameraError = false;
                showPermissionDeniedDialog(Manifest.permission.CAMERA);
            } else {
                ToastUtil.showToast(getActivity(), "启动相机失败，请重启手机再试", Toast.LENGTH_SHORT);
                BaseResponse baseResponse = new BaseResponse(
                        BaseResponse.ResponseError.AUTHORITY_FAILD);
                superActivity.optionBack(Activity.RESULT_OK, baseResponse.toJson());
            }
        }
    }

    /**
     * On the first call phone-state permission is requested as well; on later calls only storage
     * and camera. When requestPermissions returns true the camera is not opened here, and
     * onPermissionsGranted starts the preview again.
     */
    private void openCamera(SurfaceHolder holder)
            throws Exception {
        // The returns below leave the camera closed; the permission result decides whether
        // startPreview runs again.
        if (permissionRequestCount == 0) {
            permissionRequestCount += 1;
            if (PermissionUtils.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    100)) {
                return;
            }
        } else {
            if (PermissionUtils.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    100)) {
                return;
            }
        }
        // The camera opens only once; calling again while it is open changes nothing.
        if (camera == null) {
            holder.setKeepScreenOn(true);
            int degrees = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            camera = DeviceUtils.openCamera(false, info);

            if (null != camera && readHasPermission(camera)) {
                camera.setPreviewDisplay(holder);
                switch (rotation) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }
                // Standard back-camera display orientation: sensor angle minus screen rotation.
                // For example a sensor at 90 with ROTATION_0 gives 90, and with ROTATION_90 gives
                // 0; adding 360 keeps the value positive, so 0 minus 270 gives 90.
                int result = (info.orientation - degrees + 360) % 360;
                camera.setDisplayOrientation(result);

                Camera.Parameters params = camera.getParameters();
                Camera.Size size = chooseBestPreviewSize(params);
                params.setPreviewSize(size.width, size.height);
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                params.setZoom(0);
                camera.setParameters(params);
                // These dimensions are in sensor orientation (width is the long side of a 4:3
                // size); the detection loop, rotateNv21 and the ROI math in layoutPreview all use
                // them.
                previewWidth = size.width;
                previewHeight = size.height;
                previewSize = new PreviewSize(size.width, size.height);
                cameraOrientation = info.orientation;
                camera.setPreviewCallback(previewCallback);
                Camera.Parameters param = camera.getParameters();
                int format = param.getPreviewFormat();
                int bitsPerPixel = ImageFormat.getBitsPerPixel(format);
                // Integer division truncates bits per pixel: NV21 is 12 bits, so 12/8 = 1. A
                // 640x480 size therefore gives 640*480*1*3 = 921600 bytes.
                int bufferSize = (size.width * size.height) * (bitsPerPixel / 8) * 3;
                byte[] previewBuffer = new byte[bufferSize];
                camera.setParameters(param);
                camera.addCallbackBuffer(previewBuffer);
                // The OCR is initialised and given its listener and side type before startPreview,
                // so the first frames already reach a configured detector.
                initOcr(bufferSize);
                camera.startPreview();
            } else {
                throw new Exception("no camera");
            }
        }
    }

    /**
     * Guards every release call, so the native OCR is released only after init has succeeded, and
     * never twice.
     */
    public boolean ocrInitialized = false;

    /**
     * Order: native init, then the result listener, then the side type (0 front, 1 back). The flag
     * is set last, so a failure in init leaves it false.
     */
    void initOcr(int bufferSize) {
        ocr.init(getActivity());
        ocr.setOcrDetListener(ocrDetListener);
        ocr.setType(isFrontSide ? 0 : 1);
        ocrInitialized = true;
    }

    /**
     * The switch reads detectionInfo.cardType, not the type argument. Each success copies the
     * bitmaps it received and clears canDetect, so the preview callback stops feeding frames, then
     * posts the matching done message to the main thread. Any other card type does nothing.
     */
    OCR.OcrDetListener ocrDetListener =
            new OCR.OcrDetListener() {
                @Override
                public boolean detSuccess(int type, Bitmap bmp, Bitmap faceBmp,
                                          float lightness, float ssmini, float softDegree) {
                    switch (detectionInfo.cardType) {
                        case 0:
                            canDetect = false;
                            detectionInfo.frontBitmap = Bitmap.createBitmap(bmp);
                            detectionInfo.frontFaceBitmap = Bitmap.createBitmap(faceBmp);
                            frontBitmap = Bitmap.createBitmap(bmp);
                            mHandler.sendEmptyMessage(MSG_FRONT_DONE);
                            break;
                        case 1:
                            canDetect = false;
                            // A back bitmap from an earlier attempt is recycled before being
                            // replaced, so only one copy is held.
                            if (backBitmap != null && !backBitmap.isRecycled()) {
                                backBitmap.recycle(); // recycle back bitmap if
                                // reset
                            }
                            backBitmap = Bitmap.createBitmap(bmp);
                            mHandler.sendEmptyMessage(MSG_BACK_DONE);
                            break;
                        default:
                            break;
                    }
                    return true;
                }

                @Override
                public void detSuccessScore(float focusScore, float brightScore, float minFocusScore) {
                }
            };

    /**
     * The surface height is stretched to match the rotated 4:3 preview: surface width 1080 with a
     * 640x480 preview gives 1080*640/480 = 1440. The OCR region covers the full frame width and
     * the top three quarters, for example 480 by 360.
     */
    void layoutPreview(int rotation) {
        if (previewSize != null) {
            FrameLayout.LayoutParams lp =
                    (FrameLayout.LayoutParams) previewSurface.getLayoutParams();
            int resizeHeight = previewSurface.getWidth() * previewSize.width / previewSize.height;
            lp.height = resizeHeight;
            previewSurface.setLayoutParams(lp);
            if (overlayView != null) {
                int newRoiBottom = previewHeight * 3 / 4;
                ocr.setRoi(0, 0, previewHeight, newRoiBottom);
                // Converts the region's bottom edge into screen pixels: 1440*360/640 = 810. The
                // demo view's top margin is then pulled up by that value minus the top of
                // bottomView.
                int resizeRoiTop = resizeHeight * newRoiBottom / previewWidth;
                LinearLayout.LayoutParams demoParams =
                        (LinearLayout.LayoutParams) demoView.getLayoutParams();
                int margin = resizeRoiTop - bottomView.getTop();
                demoParams.topMargin -= margin;
                demoView.setLayoutParams(demoParams);
                overlayView.setCameraPreviewRect(new Rect(previewSurface.getLeft(),
                        previewSurface.getTop(),
                        previewSurface.getRight(),
                        previewSurface.getBottom()));
                Rect rect = new Rect();
                ocr.getFrame(resizeHeight,
                        previewSurface.getWidth(),
                        previewWidth,
                        previewHeight,
                        previewRotation,
                        rect);
                overlayView.setGuideAndRotation(rect, rotation);
                // Scales the guide's centre from screen pixels back to frame pixels, for example
                // 540*480/1080 = 240; roiRect is a 200x200 square around that point, and the
                // detection loop uses it for focus requests.
                int left = rect.centerX() * previewHeight / previewSurface.getWidth();
                int top = rect.centerY() * previewHeight / previewSurface.getWidth();
                if (roiRect == null) {
                    roiRect = new Rect();
                }
                roiRect.left = left - 100;
                roiRect.top = top - 100;
                roiRect.right = left + 100;
                roiRect.bottom = top + 100;
            }
            camera.startPreview();
        }
    }

    /**
     * focusLocked is set first so the detection thread stops requesting focus. Callbacks are
     * cleared before stopPreview and release, so no frame reaches a released camera. The finally
     * block nulls the camera even if release throws.
     */
    void releaseCamera() {
        focusLocked = true;
        try {
            if (camera != null) {
                camera.autoFocus(null);
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            camera = null;
        }
    }

    /**
     * Guards frameBuffer between onFrame on the camera thread and the copy in run; the buffer is
     * sized from the first frame and never reallocated.
     */
    private final Object frameLock = new Object();
    private byte[] frameBuffer;
    private byte[] frameCopy;

    /**
     * Returns the widest supported preview size with a 4:3 aspect ratio, or null if there is none.
     */
    protected Camera.Size chooseBestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        // Sorts the camera's list in place by width, largest first. For example, with 1920x1080,
        // 1280x960 and 640x480, the first 4:3 match is 1280x960, since 1280*3 = 960*4.
        Collections.sort(supportedPreviewSizes, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return this.compareSizes((Camera.Size) o1, (Camera.Size) o2);
            }

            public int compareSizes(Camera.Size previewSize1,
                                    Camera.Size previewSize2) {
                // The subtraction puts larger widths first; preview widths are small enough that
                // it cannot overflow.
                return previewSize2.width - previewSize1.width;
            }
        });
        Camera.Size previewSizeIterator;
        Iterator<Camera.Size> it = supportedPreviewSizes.iterator();
        do {
            if (!it.hasNext()) {
                return null;
            }
            previewSizeIterator = it.next();
        } while (previewSizeIterator.width * 3 != previewSizeIterator.height * 4);
        return previewSizeIterator;
    }

    /**
     * Turns the current side's image back to its placeholder. If a flip is already running, the
     * request is only recorded, and the end of that flip then calls restartDetection instead of
     * flipping again.
     */
    private void flipCard() {
        if (isFlipping) {
            pendingFlip = true;
        } else {
            if (isFrontSide) {
                flipCardImage(frontImage, R.drawable.img_identity_front, null, null);
            } else {
                flipCardImage(ivBack, R.drawable.img_identity_back, null, null);
            }
        }
    }

    /**
     * Two 300 ms half-turns around the Y axis: 0 to 90 degrees, then the drawable is swapped while
     * the image is edge-on, then 270 to 360. Only the end of the second half clears isFlipping and
     * re-enables detection.
     */
    private void flipCardImage(final ImageView imageView, final int res,
                               final View targetView, final View defaultTargetView) {
        final float centerX = imageView.getWidth() / 2.0f;
        final float centerY = imageView.getHeight() / 2.0f;
        isFlipping = true;
        Rotate3dAnimation answerRotate = new Rotate3dAnimation(0, 90, centerX,
                centerY, 0.0f, Rotate3dAnimation.ROTATE_Y_AXIS, false);
        answerRotate.setDuration(300);
        answerRotate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageResource(res);
                Rotate3dAnimation moreRotate = new Rotate3dAnimation(270, 360, centerX,
                        centerY, 0.0f, Rotate3dAnimation.ROTATE_Y_AXIS, true);
                moreRotate.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isFlipping = false;
                        canDetect = true;
                        if (pendingFlip) {
                            pendingFlip = false;
                            restartDetection();
                        }
                    }
                });
                moreRotate.setDuration(300);
                imageView.startAnimation(moreRotate);
            }
        });
        imageView.startAnimation(answerRotate);
    }

    /**
     * Same shrink-to-thumbnail math as animateFrontCard, but it lands on backLabelView. Unlike the
     * front path it does not update lastCaptureTime.
     */
    private void animateBackCard(final ImageView backSide) {
        final float scaleY = backSide.getHeight() * 1f / floatImage.getHeight();
        final float scaleX = scaleY;
        float translationX =
                backLabelView.getLeft() - floatImage.getLeft() - floatImage.getWidth()
                        * (1 - scaleX) / 2;
        float translationY = (floatView.getHeight() + frontLabelView.getHeight()) / 2;

        ViewPropertyAnimator animate = floatView.animate().translationX(translationX)
                .translationY(translationY).scaleX(scaleX).scaleY(scaleY);
        animate.setDuration(300);
        animate.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                backSide.setImageBitmap(backBitmap);
                floatImage.destroyDrawingCache();
                floatView.setVisibility(View.INVISIBLE);
                floatView.setScaleX(1);
                floatView.setScaleY(1);
                floatView.setTranslationX(0);
                floatView.setTranslationY(0);
                if (getActivity() != null) {
                    if (pendingFlip) {
                        flipCard();
                    }
                }
            }
        });
        animate.start();
    }

    /**
     * Runs after a successful front result. It moves to the back side, re-enables frames, switches
     * the OCR type, recomputes the focus threshold from the last server clarity value, schedules
     * the 10 s reminder and refocuses after 1 s.
     */
    private void switchToBack() {
        isFrontSide = false;
        canDetect = true;
        restartDetection();
        updateMinFocus(clarityValue);
        scheduleLongTimeTip();
        showBackTip();
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_FOCUS, 1000);
        LogReporter.flush();
        LogReporter.report(LogBuilder.build("init", LogEnum.LogLevel.I,
                "msg", "into"), 1, isFrontSide);
    }

    /**
     * Sets isFrontSide false before the animation, so later code already treats the scan as the
     * back side.
     */
    private void showBackAnimation() {
        // switch side
        floatImage.setImageBitmap(backBitmap);
        floatView.setVisibility(View.VISIBLE);
        longTimeTips.setVisibility(View.GONE);
        isFrontSide = false;
        floatView.post(new Runnable() {
            @Override
            public void run() {
                animateBackCard(ivBack);
            }
        });
    }

    /**
     * Taps are ignored while detection is off or a capture is running. The agree checkbox must be
     * visible and ticked. The camera is released before the capture activity opens, which returns
     * its JPEG bytes through onActivityResult with request code 99.
     */
    private void onPhotoClick(View view) {
        if (!canDetect || isCapturing) {
            return;
        }
        isCapturing = true;
        if (getView() != null) {
            CheckBox checkBox = getView().findViewById(R.id.check_box_agree);
            if (checkBox != null && checkBox.getVisibility() == View.VISIBLE
                    && checkBox.isChecked()) {
                releaseCamera();
                Intent intent = new Intent(getActivity(), CameraPortraitActivity.class);
                intent.putExtra("isFront", isFrontSide);
                startActivityForResult(intent, 99);
            } else {
                ToastUtil.showToast(superActivity, getStringSafe(R.string.super_no_agree),
                        Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Any result other than RESULT_OK is ignored, but auto-focus is still scheduled for 1 s later.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                byte[] bytes = intent.getByteArrayExtra("bytes");
                onCaptured(bytes);
            }
        }
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_FOCUS, 1000);
        LogReporter.flush();
    }

    /**
     * Decodes the captured bytes and hands them to the controller. Any exception, including
     * missing bytes, is printed and the capture is dropped, leaving canDetect unchanged if
     * decoding failed.
     */
    private void onCaptured(byte[] bytes) {
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            canDetect = false;
            isManualCapture = true;
            LogReporter.reportOnce(LogBuilder.build("manual_" + (isFrontSide ? "front" : "back"),
                    LogEnum.LogLevel.I,
                    "isFront",
                    isFrontSide + ""),
                    0);
            if (isFrontSide) {
                // Decoded a second time, so the bitmap shown in the thumbnail and the one handed
                // to the controller are separate objects.
                frontBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                FaceUtil.init(getActivity()); // used to find face bitmap
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Faces are searched only in the right half of the image; for a 1600x1000 photo
                // the bounds are (800, 0, 1600, 1000).
                Rect imageBounds = new Rect(width / 2, 0, width, height);
                Bitmap faceBmp = FaceUtil.findFaceInBitmap1(bitmap, imageBounds);
                // A found face is accepted only if a second search inside the crop finds a face
                // again; otherwise the next search is tried.
                if (faceBmp != null) {
                    Bitmap checkBmp = FaceUtil.findFaceInBitmap1(faceBmp,
                            new Rect(0, 0, faceBmp.getWidth(), faceBmp.getHeight()));
                    LogReporter.reportOnce(LogBuilder.build("noHead_front",
                            LogEnum.LogLevel.I,
                            "msg",
                            "noHead",
                            "times",
                            "2"),
                            0);
                    if (checkBmp == null) {
                        faceBmp = null;
                    }
                }
                if (faceBmp == null) {
                    faceBmp =
                            FaceUtil.findFaceInBitmap1(bitmap, 180, imageBounds);
                }
                if (faceBmp != null) {
                    Bitmap checkBmp = FaceUtil.findFaceInBitmap1(faceBmp,
                            new Rect(0, 0, faceBmp.getWidth(), faceBmp.getHeight()));
                    LogReporter.reportOnce(LogBuilder.build("noHead_front",
                            LogEnum.LogLevel.I,
                            "msg",
                            "noHead",
                            "times",
                            "2"),
                            0);
                    if (checkBmp == null) {
                        faceBmp = null;
                    }
                }
                // If no search succeeds, the whole photo is passed on as the face image.
                if (faceBmp == null) {
                    LogReporter.reportOnce(LogBuilder.build("noHead_front",
                            LogEnum.LogLevel.I,
                            "msg",
                            "noHead"),
                            0);
                    faceBmp = bitmap;
                }
                hideAgreeLayout();
                frontImage.setImageBitmap(frontBitmap);
                longTimeTips.setVisibility(View.GONE);
                cardController.setFrontImage(bitmap, faceBmp);
            } else {
                // A back bitmap from an earlier attempt is recycled before the new photo replaces
                // it.
                if (backBitmap != null && !backBitmap.isRecycled()) {
                    backBitmap.recycle(); // recycle back bitmap if reset
                }
                backBitmap = bitmap;
                ivBack.setImageBitmap(backBitmap);
                longTimeTips.setVisibility(View.GONE);
                isFrontSide = false;
                cardController.setBackImage(backBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the camera callback thread. frameCount is incremented outside the lock, and the loop
     * compares it without the lock as well. The first frame reports state 1 through
     * detectionCallback.
     */
    private void onFrame(byte[] data) {
        frameCount++;
        if (isFirstFrame) {
            isFirstFrame = false;
            previewRotation = 1;
            if (detectionCallback != null) {
                detectionCallback.onStateChange(previewRotation);
            }
        }
        synchronized (frameLock) {
            if (frameBuffer == null) {
                frameBuffer = new byte[data.length];
            }
            System.arraycopy(data, 0, frameBuffer, 0, data.length);
        }
    }

    /**
     * onDetectionUpdate pushes each result to the overlay through MSG_DETECT_UPDATE.
     * onDetectionSuccess, reached through MSG_DETECT_END, vibrates and records which sides were
     * seen.
     */
    private DetectionCallback detectionCallback = new DetectionCallback() {
        @Override
        public void onStateChange(int state) {

        }

        @Override
        public void onDetectionUpdate(DetectionInfo info) {
            if (info.detected()) {
            }
            overlayView.setDetectionInfo(info);
        }

        @Override
        public void onDetectionSuccess(DetectionInfo info) {
            try {
                Vibrator vibrator = (Vibrator) superActivity.getSystemService(Service.VIBRATOR_SERVICE);
                vibrator.vibrate(vibratePattern, -1);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!hasFront && info.isHasFront) {
                hasFront = true;
            }
            if (!hasBack && info.isHasBack) {
                hasBack = true;
            }
        }
    };

    /**
     * Used for the delayed MSG_AUTO_FOCUS. After a successful focus, cancelAutoFocus hands control
     * back to the continuous-picture focus mode set in openCamera.
     */
    private Camera.AutoFocusCallback autoFocusCallback2 =
            new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (!success) {
                        return;
                    }
                    try {
                        camera.cancelAutoFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

    /**
     * Camera lifetime follows the surface: it opens when the surface is created and is released
     * when it is destroyed; size changes are ignored.
     */
    private SurfaceHolder.Callback surfaceCallback =
            new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    startPreview(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                           int height) {
                }

                @Override
                public void surfaceDestroyed(final SurfaceHolder holder) {
                    releaseCamera();
                }
            };

    private Camera.PreviewCallback previewCallback =
            new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // Frames are dropped while detection is off or a step dialog is open; arrays
                    // with 0 or 1 bytes are ignored.
                    if (canDetect && !showingHint) {
                        if (data != null && data.length > 1) {
                            try {
                                onFrame(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };

    /**
     * Receives detection progress on the main thread through mHandler.
     */
    interface DetectionCallback {
        void onStateChange(int state);

        void onDetectionUpdate(DetectionInfo info);

        void onDetectionSuccess(DetectionInfo info);
    }

    /**
     * Reacts to CardController events: processing state, upload failure, the front-side result,
     * the result handled in onDetectFailed, and server config.
     */
    private CardController.Listener scanListener = new CardController.Listener() {
        @Override
        public void onProcessing(boolean processing) {
            // The help button is disabled for both states. Processing true arms the 15 s timeout.
            // Processing false clears every pending runnable and message on the handler, including
            // the timeout and queued auto-focus.
            rotateButton.setEnabled(false);
            rotateButton.setClickable(false);
            if (processing) {
                timeoutTask = createTimeoutTask();
                mHandler.postDelayed(timeoutTask, 15 * 1000);
                tipsView.setVisibility(View.INVISIBLE);
                detectingView.setVisibility(View.VISIBLE);
            } else {
                mHandler.removeCallbacksAndMessages(null);
                tipsView.setVisibility(View.VISIBLE);
                detectingView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onUploadFailed(BaseResponse baseResponse) {
            if (isAdded()) {
                if (baseResponse != null) {
                    LogReporter.report(LogBuilder.build("uploadFailed",
                            LogEnum.LogLevel.W, "msg", baseResponse.getRet_msg(),
                            "ret_code", baseResponse.getRet_code()), isFrontSide);
                }
                if (baseResponse != null
                        && baseResponse.getRet_code().equals("900002")) {
                    showTip(ErrorMessages.getInstance()
                            .getMessage("900002",
                                    getStringSafe(R.string.super_net_error)));
                } else if (baseResponse != null) {
                    showTip(ErrorMessages.getInstance().getMessage(baseResponse));
                }
                cardController.setDelay(0L);
                pendingFlip = true;
                flipCard();
            }
            rotateButton.setEnabled(true);
            rotateButton.setClickable(true);
            startAnimation();
        }

        @Override
        public void onDetectResult(BaseResponse baseResponse) {
            // Only the front side is handled here. Success moves to the back side. Failure shows
            // the code with a generic message, resets the OCR type, logs and flips the front image
            // back. Either way the timeout dialog is closed.
            if (isAdded() && isVisible()) {
                if (isFrontSide) { // front detect result
                    try {
                        if (baseResponse.isSuccess()) {
                            vibrateOnce();
                            superActivity.removeRightAction(tvRight);
                            reportResult(true, true);
                            switchToBack();
                        } else {
                            if ("500003".equals(baseResponse.getRet_code())) {
                                showTip("410004:" + getStringSafe(R.string.super_detect_failed));
                                DebugLog.e(baseResponse.getRet_msg());
                                startAnimation();
                                restartDetection();
                            } else {
                                showTip(baseResponse.getRet_code()
                                        + ":"
                                        + getStringSafe(R.string.super_detect_failed));
                                DebugLog.e(baseResponse.getRet_msg());
                                startAnimation();
                                restartDetection();
                            }
                        }
                        if (!baseResponse.isSuccess()) {
                            reportResult(true, false);//OCR识别之后，打印日志上传错误信息
                            LogReporter.report(LogBuilder.build("identifyFailed",
                                    LogEnum.LogLevel.E, "msg", "identifyFailed", "retMsg",
                                    "identifyFailed", "ret_code", baseResponse.getRet_code(),
                                    "type", isManualCapture ? "manual" : "ocr"), isFrontSide);
                        }
                        if (!baseResponse.isSuccess()) {
                            // 重拍
                            flipCard();
                        }
                        dismissTipDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Cleared even when the result was ignored, so the next reportResult measures from 0.
            scanStartTime = 0L;
            rotateButton.setEnabled(true);
            rotateButton.setClickable(true);
        }

        @Override
        public void onDetectFailed(BaseResponse baseResponse) {
            rotateButton.setEnabled(true);
            rotateButton.setClickable(true);
            scanStartTime = 0L;
            if (baseResponse.isSuccess()) {
                vibrateOnce();
                previewSurface.setVisibility(View.INVISIBLE);
                stopDetecting();
                reportResult(false, true);
            } else {
                startAnimation();
                flipCard();
                if (cardController.getStep() == 3) {
                    showStepDialog(getStringSafe(R.string.super_scan_back_pls));
                } else if (cardController.getStep() == 5) {
                    showTip("410003:" + getStringSafe(R.string.super_detect_failed));
                    restartDetection();
                } else {
                    if (baseResponse.getRet_code().equals("410006")) {
                        showTip(baseResponse.getRet_code() + ":" + baseResponse.getRet_msg());
                        restartDetection();
                    } else if ("500003".equals(baseResponse.getRet_code())) {
                        showTip("410003:" + getStringSafe(R.string.super_detect_failed));
                        DebugLog.e(baseResponse.getRet_msg());
                        restartDetection();
                    } else {
                        showTip(baseResponse.getRet_code()
                                + ":"
                                + getStringSafe(R.string.super_detect_failed));
                        restartDetection();
                    }
                }
                if (baseResponse != null) {
                    LogReporter.report(LogBuilder.build("identifyFailed",
                            LogEnum.LogLevel.E, "msg", "identifyFailed", "retMsg",
                            "identifyFailed", "ret_code", baseResponse.getRet_code(), "type",
                            isManualCapture ? "manual" : "ocr"), isFrontSide);
                }
                reportResult(false, false);
            }
            dismissTipDialog();
        }

        @Override
        public long getElapsedTime() {
            return new Date().getTime() - lastCaptureTime;
        }

        // A changed camera size setting releases and reopens the camera and is saved, so the next onCreate
        // reads it as cameraSizeConfig. When parsing fails, the threshold falls back to the
        // clarity value already stored.
        @Override
        public void onConfigReceived(BaseResponse baseResponse) {
            try {
                JSONObject result = new JSONObject(baseResponse.toJson());
                String configValue = result.optString("configValue");
                long clarityValue = result.optLong("clarityValue", 0);
                OcrFragment.this.clarityValue = clarityValue;
                updateMinFocus(OcrFragment.this.clarityValue);
                if (!TextUtils.isEmpty(configValue)) {
                    // A non-numeric value throws here; the catch recomputes the threshold from the
                    // clarity value already stored.
                    Integer configSize = Integer.valueOf(configValue);
                    // The Integer is unboxed, so this compares numbers, not object identity.
                    if (configSize != cameraSizeConfig) {
                        cameraSizeConfig = configSize;
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewContainer
                                .getLayoutParams();
                        lp.topMargin = 0;
                        previewContainer.setLayoutParams(lp);
                        releaseCamera();
                        // The preview restarts here only if the surface still exists; otherwise
                        // surfaceCreated opens the camera later with the new setting.
                        if (previewSurface.getHolder().getSurface().isValid()) {
                            startPreview(previewSurface.getHolder());
                        }
                        restartDetection();
                        DeviceUtils.putCache(superActivity, CAMERA_SIZE_KEY, String.valueOf(configSize));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateMinFocus(clarityValue);
            }
        }
    };

    /**
     * Re-enables the help button. The text appears 1 ms later on the view's message queue and
     * hides 1.5 s after that.
     */
    private void showTip(final String msg) {
        rotateButton.setEnabled(true);
        rotateButton.setClickable(true);
        longTimeTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                longTimeTips.setText(msg);
                longTimeTips.setVisibility(View.VISIBLE);
                longTimeTips.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        longTimeTips.setVisibility(View.GONE);
                    }
                }, 1500);
            }
        }, 1);
    }

    /**
     * Ten seconds after switching sides, if the back is still being scanned and the tip view is
     * not showing, a reminder appears for 3 s.
     */
    private void scheduleLongTimeTip() {
        longTimeTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFrontSide && !longTimeTips.isShown()) {
                    longTimeTips.setText(R.string.super_tip_long_time);
                    longTimeTips.setVisibility(View.VISIBLE);
                    longTimeTips.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            longTimeTips.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            }
        }, 10000);
    }

    private void showBackTip() {
        frontBackTips.setText(getStringSafe(R.string.super_take_back));
    }

    @Override
    public void onPermissionsGranted() {
        // permissionRequestCount is already 1 at this point, so openCamera asks only for storage
        // and camera before opening.
        startPreview(previewSurface.getHolder());
    }

    /**
     * Any failure, such as a missing vibrator service, is printed and ignored.
     */
    private void vibrateOnce() {
        try {
            Vibrator vibrator = (Vibrator) getActivity()
                    .getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(vibratePattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are cleared of their bitmaps before those bitmaps are recycled, so no view draws a
     * recycled bitmap.
     */
    @Override
    public void onDestroyView() {
        frontImage.setImageBitmap(null);
        floatImage.setImageBitmap(null);
        ivBack.setImageBitmap(null);
        rotateButton.setLayerType(View.LAYER_TYPE_NONE, null);
        if (detectionInfo != null) {
            if (detectionInfo.frontBitmap != null) {
                detectionInfo.frontBitmap.recycle();
                detectionInfo.frontBitmap = null;
            }
            if (detectionInfo.backBitmap != null) {
                detectionInfo.backBitmap.recycle();
                detectionInfo.backBitmap = null;
            }
            if (detectionInfo.frontFaceBitmap != null) {
                detectionInfo.frontFaceBitmap.recycle();
                detectionInfo.frontFaceBitmap = null;
            }
        }
        if (frontBitmap != null) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
        if (backBitmap != null) {
            backBitmap.recycle();
            backBitmap = null;
        }
        super.onDestroyView();
    }

    /**
     * Mirrors the agree state into the checkbox. When disabled, detectionInfo is replaced with an
     * empty one and the overlay is reset, so old edges are not drawn; the preview is hidden but
     * the camera stays open.
     */
    @Override
    public void onCameraStateChanged(boolean enable) {
        agreeCheckBox.setChecked(enable);
        if (enable) {
            isCapturing = false;
            takeCardTips.setVisibility(View.VISIBLE);
            if (isFrontSide) {
                frontBackTips.setText(R.string.super_take_front);
            } else {
                showBackTip();
            }
            previewSurface.setVisibility(View.VISIBLE);
        } else {
            takeCardTips.setVisibility(View.GONE);
            frontBackTips.setText(R.string.super_no_agree);
            if (detectionInfo != null) {
                detectionInfo = new DetectionInfo();
                overlayView.setDetectionInfo(detectionInfo);
            }
            previewSurface.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Examples: clarity level 0 always gives 29.5. With a server value of 0, the result is 45 for
     * listed models and 29.5 otherwise. A server value of 20 is raised to 29.5, and a value of 40
     * is used as is.
     */
    private void updateMinFocus(float focusValue) {
        if (ocrComponent == null) {
            minFocusScore = defaultMinFocus;
        } else if (ocrComponent.getClarityLevel() == 0) {
            minFocusScore = defaultMinFocus;
        } else if (focusValue == 0) {
            List<String> stringList = Arrays.asList(getResources()
                    .getStringArray(R.array.super_mobile_model));
            if (stringList.contains(android.os.Build.MODEL)) {
                minFocusScore = mobileMinFocus;
            } else {
                // 标准档
                minFocusScore = defaultMinFocus;
            }
        } else {
            if (focusValue <= defaultMinFocus) {
                minFocusScore = defaultMinFocus;
            } else {
                // 以服务端为主
                minFocusScore = focusValue;
            }
        }
    }

    /**
     * Sends one detail record with device model, side, the latest scores, the threshold, the
     * outcome, the clarity level and the milliseconds since scanStartTime, then resets
     * scanStartTime.
     */
    private void reportResult(boolean front, boolean isSuccess) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("model", android.os.Build.MODEL);
        map.put("side", front ? "front" : "back");
        map.put("focus_score", detectionInfo.focusScore);
        map.put("bright_score", detectionInfo.brightScore);
        map.put("min_focus_score", minFocusScore);
        map.put("recognition_success", isSuccess);
        map.put("level", ocrComponent.getClarityLevel());
        long end = System.currentTimeMillis();
        map.put("scanner_time", end - scanStartTime);
        LogReporter.reportDetail(map);
        scanStartTime = 0;
    }
}
