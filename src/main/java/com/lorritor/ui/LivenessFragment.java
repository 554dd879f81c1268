/*
 * Runs a face liveness check on the front camera. The preview callback copies each frame into a
 * shared buffer, and a background thread runs face detection and image-quality scoring on it. A
 * main-thread Handler turns the thread's messages into prompts, retries and results. A session
 * first scores frames until a best face photo is chosen, then walks a random list of facial
 * actions. Any failure rebuilds the list from the first action. The camera must open before the
 * detector is built, because the detection rectangle uses the chosen preview size. Finally, photos
 * are uploaded and a result is submitted.
 */
package com.lorritor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritor.R;
import com.lorritor.LorriTorApi;
import com.lorritor.api.AuthBuilder;
import com.lorritor.component.LivingComponent;
import com.lorritor.module.Action;
import com.lorritor.module.BaseResponse;
import com.lorritor.module.SendFileResponse;
import com.lorritor.module.SuperBean;
import com.lorritor.ulog.LogEnum;
import com.lorritor.util.DeviceUtil;
import com.lorritor.util.FVSdk;
import com.lorritor.widget.CircleSurfaceView;
import com.lorritor.widget.CircleSurfaceViewOver;
import com.google.gson.Gson;
import com.lianlian.face.FaceAr;
import com.lianlian.face.FaceInfo;
import com.lianlian.face.ImageUtil;
import com.lianlian.face.LLBitmap;
import com.lianlian.face.LLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AsyncTaskManager;
import unnamed.LogBuilder;
import unnamed.LogReporter;
import unnamed.DebugLog;
import unnamed.PermissionUtils;
import unnamed.PreviewSize;
import unnamed.ImageUtils;
import unnamed.ToastUtil;
import unnamed.ViewUtil;

/**
 * The fragment is also the detection thread's body: startFaceThread hands this instance to a new
 * Thread, and run() loops over frames until isRunning turns false.
 */
public class LivenessFragment extends BaseFragment implements  Runnable {
    /** SDK 初始化成功标志 **/
    private static boolean sdkInitialized;
    /** 人脸活体 **/
    private static FaceAr faceAr;
    /** Handler 消息类型 **/
    private final static int MSG_START_ACTION = 10001,MSG_ACTION_FAILED = 10002,MSG_NEXT_ACTION = 10003,MSG_ACTION_BEGIN = 10004,MSG_LIVE_PASSED = 10005,
            MSG_ACTION_TIMEOUT = 10006, MSG_FACE_OUT = 10007,MSG_LIVE_FAIL = 10009,MSG_BLUR_WARNING = 10011,MSG_NO_FACE_TIP = 10012;
    /**
     * MSG_LIVE_FAIL reads msg.arg1 and compares it against MSG_FACE_OUT, MSG_ACTION_TIMEOUT and
     * MSG_ACTION_FAILED to pick the error response returned to the activity.
     */
    private final static int MSG_CAMERA_TOO_CLOSE = 10014, MSG_CAMERA_TOO_FAST = 10015;
    private final static String TAG = LivenessFragment.class.getSimpleName();
    /** 单个动作检测超时时间 **/
    private static final long LIVE_TIMEOUT_MS = 10000;
    /** 图片入库验证时间 **/
    private static final long SHORT_WINDOW_MS = 3000;
    /** 最佳分数 **/
    private static final float GOOD_SCORE = 15f;
    /** 合格分数 **/
    private static final float MIN_SCORE = 10f;

    /** 动作超时次数 **/
    public static int timeoutCount = 0;
    /** 人脸移出次数 **/
    public static int faceOutCount = 0;
    /** 人脸占比超过该值时提示距离太近 **/
    public static float FACE_RATIO_NEAR = 0.60f;
    /** 人脸占比低于该值时提示太快 **/
    public static float FACE_RATIO_FAR = 0.40f;

    /** SDK 初始化全局锁 **/
    private static Object sdkLock = new Object();

    /**
     * UI 相关
     **/
    private TextView tvRight;
    /** 活体提示信息 **/
    private TextView tipStartView;
    /** 活体开始 **/
    private TextView startButton;
    /** 倒计时View  *****/
    private TextView timerView;
    /** 长提示 **/
    private TextView tipLongView;
    /** 未同意协议时的遮罩 **/
    private View maskView;
    /** 预览尺寸 **/
    private PreviewSize previewSize;
    /** 展示相机View **/
    private CircleSurfaceView surfaceView;
    /** 同意协议 **/
    private CheckBox agreeCheckBox;
    /** 圆点动画 **/
    private CircleSurfaceViewOver surfaceViewOver;
    /**
     * 保存视频文件
     **/
    private TextView saveView;
    /**
     * 动作介绍弹出框
     **/
    private FrameLayout tipLayout;

    /**
     * 相机类
     **/
    private Camera mCamera;

    ////////////////////////////////////////逻辑实现所需参数/////////////////////////////////////////////////////////////////////

    /** 首帧时间、SDK 初始化完成时间 **/
    private long firstFrameDeadline = 0,sdkEndTime = 0;
    /**
     * lastFocusTime2 limits focusOnFace to one pass per 1500 ms.
     */
    private long lastFocusTime2 = 0,spareTime = 0;
    /**
     * Overwritten with the current time on every focus pass, together with lastFocusTime2.
     */
    private long lastFocusRequest = 9;// 持续高速对焦时间标记
    /**
     * Decides what a camera-open failure does: the first failure shows the permission dialog and
     * clears this flag, and any later failure returns an authority error to the activity.
     */
    private boolean firstCameraTry = true;//判断是否初次打开相机
    /** 是否正在识别 */
    private volatile boolean isRunning = false;
    /** 当前界面是否可见 */
    private boolean visible = true;
    /** 活体结束标志 */
    private boolean liveFinished = false;
    /** 是否第一个tip **/
    private boolean firstTip = true;
    /** 相机是否初始化 **/
    private boolean cameraOpened = false;
    /** 检测状态标志 */
    private boolean stopped, liveRunning,resetPending,resetDone,timeoutFlag;
    /** 动作状态与对焦标志 */
    private boolean actionActive, actionFailed,focusEnabled = true,focusBusy;
    /** 当前动作 */
    private int mPosition = 0, failCount = 0, attemptCount = 0, currentActionType = 11, frameCount = 0, processedFrames = 0, unusedCount = 0, timeHistoryIndex = 0;
    /** 是否已执行过 onResume */
    private boolean resumedOnce;
    /**
     * Epoch-millisecond marks. lastProgressTime is the base for the 10 s action timeout and the 4
     * s hint check, and moves forward on each quality pass or action success. faceWindowStart
     * opens the 3 s scoring window, with 0 meaning not open. actionStartTime feeds the duration
     * logs and checkTipTimeout.
     */
    private long lastPreviewFrameTime, lastRunFrameTime, startTime, actionStartTime, faceWindowStart, lastProgressTime;
    /**
     * 当前相机帧的图片数据
     */
    private byte[] data;
    /** 每个活体动作 进行验证时，需要满足的通过次数 */
    private int passedFrames = 0, weakFrames = 0,requiredFrames = 5, runFrameIndex = 0,sequenceStep = 1,viewWidth,viewHeight;
    /** 相机预览帧数据锁 */
    private final Object dataLock = new Object();
    /** 最近 20 帧的耗时 */
    private int[] frameTimeHistory = new int[20],runFrameTimes = new int[20];
    /** 活体动作集合 */
    private ArrayList<Action> actionHistory = new ArrayList();
    /** 人脸动作照片集合 */
    private Map<Integer, byte[]> actionPhotos = new HashMap();
    /** 已执行的动作类型记录 */
    private StringBuilder actionTypesLog = new StringBuilder();
    /** 各动作耗时记录 */
    private StringBuilder resultLog = new StringBuilder();
    /**K(面部动作)V(图片文件名)*/
    private JSONObject actionPhotoJson = new JSONObject();
     /**
     * 最佳照片路径与用于比对的照片路径
     */
    private String bestPhotoPath = "",bestCheckPhotoPath = "";
     /*最佳照片*/
    private LLBitmap bestBitmap;
    /*最佳照片区域*/
    private Rect bestFaceRect;
     /*最近5帧图片的序列，用户保存最佳帧图片*/
    private SparseArray<byte[]> recentFrames = new SparseArray<>();
    /**面部大小检测 面部太近*/
    private int closeFaceCount = 0;
    /**空画面时间*/
    private long emptyFaceTime = 0;

    /** 人脸信息回调 **/
    private FaceInfo faceInfo;
    /**
     * Actions for the current session in order, built by buildActionList and indexed by mPosition;
     * after any failure it is rebuilt in a new random order.
     */
    private ArrayList<FVSdk.FVLivingType> livingTypeArray;
    /**
     * One flag per entry of livingTypeArray, all reset to false on each rebuild; run() sets the
     * entry at mPosition once the detector reports the action.
     */
    private ArrayList<Boolean> actionPassed = null;
    /**
     * Read from the fragment arguments; readArguments replaces a missing value with a default
     * instance.
     */
    private LivingComponent livingComponent;
    /** 脸部动作提示 **/
    private TextView identifyTextView;
    /**
     * Shows the success or failure icon after an action ends; startAction hides it again.
     */
    private ImageView identifyImage;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.super_fragment_live, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first so livingComponent is set before any camera open builds the
        // action list.
        readArguments();
        bindViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // The surface callback is added again on every resume, so a recreated surface reaches
        // surfaceCreated and reopens the camera.
        surfaceView.getHolder().addCallback(surfaceCallback);
        if(!resumedOnce){
            resumedOnce = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // visible gates the repeating no-face toast so it is not shown while the fragment is
        // paused.
        visible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.cancel();
        // The detector is released under dataLock. The detection thread calls faceDet while
        // holding the same lock, so it cannot be mid-detection during release; it then sees faceAr
        // as null and leaves its loop.
        synchronized (dataLock) {
            releaseFaceAr();
        }
        releaseCamera();
        // previewWidth and previewHeight hold the preview size chosen in openCamera.
        LogReporter.report(LogBuilder.build("originalPixel", LogEnum.LogLevel.I, "size", previewWidth + "x" + previewHeight), 1);
        LogReporter.report(LogBuilder.build("closed", LogEnum.LogLevel.W, "msg", "closed"), 1);
        isRunning = false;
        liveRunning = false;
        actionPhotos.clear();
        // The best photo's bitmap is recycled and the reference dropped; any later reader must
        // handle bestBitmap being null.
        if(bestBitmap != null && bestBitmap.bitmap != null){
            bestBitmap.bitmap.recycle();
            bestBitmap.bitmap = null;
            bestBitmap = null;
        }
    }

    /**
     * Passes the action configuration as a parcelable argument under the key "component", which
     * readArguments reads back.
     */
    public static LivenessFragment newInstance(LivingComponent livingComponent) {
        Bundle args = new Bundle();
        args.putParcelable("component", livingComponent);
        LivenessFragment fragment = new LivenessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        livingComponent = getArguments().getParcelable("component");
        if (livingComponent == null) {
            livingComponent = new LivingComponent();
        }
    }

    /**
     * 初始化UI
     *
     * @param view
     */
    private void bindViews(final View view) {
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        startButton = (TextView) view.findViewById(R.id.tv_start);
        tipStartView = (TextView) view.findViewById(R.id.tv_tip_start);
        timerView = (TextView) view.findViewById(R.id.tv_timer);
        tipLongView = (TextView) view.findViewById(R.id.tv_tip_long);
        agreeCheckBox = (CheckBox) view.findViewById(R.id.check_box_agree);
        saveView = (TextView) view.findViewById(R.id.tv_save);
        surfaceView = (CircleSurfaceView) view.findViewById(R.id.surfaceView);
        surfaceViewOver = (CircleSurfaceViewOver) view.findViewById(R.id.surfaceViewOver);
        tipLayout = (FrameLayout) view.findViewById(R.id.layout_tip);
        identifyTextView = (TextView) view.findViewById(R.id.tv_identify);
        identifyImage = (ImageView) view.findViewById(R.id.iv_identify);
        maskView = view.findViewById(R.id.mask);
        surfaceView.getHolder().addCallback(surfaceCallback);//不开启这个函数不进行初始化
        surfaceViewOver.setAnimatorDuration(600L);
        setupTitleBar(view, getStringSafe(R.string.super_step_3));
        view.findViewById(R.id.top_layout).setFitsSystemWindows(true);
        ViewUtil.applyWindowInsets(view.findViewById(R.id.top_layout));
        // The mask and start prompt stay visible until start() hides them. onCameraStateChanged
        // swaps the mask drawable and enables the start button when the agreement box changes.
        showAgreeLayout(view);
        init();
        bindListeners();
        maskView.setVisibility(View.VISIBLE);
        tipStartView.setVisibility(View.VISIBLE);// 没有开始，但要显示
        maskView.setBackgroundResource(R.drawable.mask_background_gary);//初始为灰色
    }

    private void bindListeners() {
        startButton.setVisibility(View.VISIBLE);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start() only arms the session; the first action is started later by
                // MSG_LIVE_PASSED once quality scoring succeeds.
                start();
            }
        });
        /** 保存视频 **/
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideoFile();
            }
        });
    }

    /**
     * Needs an initialised detector; otherwise it logs and returns. It builds a folder named by
     * today's date under external storage, then passes the SDK a file-name prefix made from the
     * current time plus a fixed suffix.
     */
    private void saveVideoFile() {
        if (faceAr == null) {
            Log.w(TAG, "onClick: sdk 未初始化");
            return;
        }
        String videoFileName = DateFormat.format("yyyyMMdd HHmmss", new Date()).toString();
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LLface"
                + "/" + DateFormat.format("yyyy-MM-dd", new Date()).toString();
        File filePath = new File(absolutePath);
        if (!filePath.exists()) {
            boolean mkdirs = filePath.mkdirs();
            Log.i(TAG, "onClick: mkdirs " + mkdirs);
        }
        faceAr.saveVideo(absolutePath + "/" + videoFileName + "_ll_live");
        ToastUtil.showToast(getActivity(), "save success");
    }

    /**
     * 初始化
     */
    private void init() {
        tipLayout.setVisibility(View.VISIBLE);
        identifyTextView.setText(getStringSafe(R.string.super_prepare_live));
    }

    /** 执行验证 */
    private void start() {
        // Per-session counters are cleared, and the scoring window and progress clock start at the
        // tap. Setting liveRunning is what lets onPreviewFrame begin handing frames to onFrame.
        faceOutCount = 0;
        timeoutCount = 0;
        attemptCount = 0;
        tipStartView.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        startTime = System.currentTimeMillis();
        lastProgressTime = System.currentTimeMillis();
        faceWindowStart = System.currentTimeMillis();
        liveRunning = true;
        hideAgreeLayout();
        // Covers the case where passedFrames already reached requiredFrames; otherwise run() sends
        // the pass message later.
        checkPassed();
    }
    private void startFaceThread() {
        // isRunning must be set before the thread starts, because run() exits as soon as it reads
        // false.
        isRunning = true;
        Thread thread = new Thread(this);
        thread.setName("NativeFaceThread");
        thread.start();
    }

    @Override
    public void onPermissionsGranted() {
        // onResume is called by hand after the grant so the surface callback is registered again.
        openCamera(surfaceView.getHolder());
        onResume();
    }
    /** 人脸识别SDK 初始化 */
    private void initFaceSdk() {
        // Any previous detector is released under dataLock first. Creation and init then run under
        // the static sdkLock, which is shared by every instance, matching the static faceAr.
        synchronized (dataLock) {
            releaseFaceAr();
        }
        synchronized (sdkLock) {
            faceAr = new FaceAr();
            // 初始化失败时回收内存后重试一次
            try {
                faceAr.init(superActivity, faceChangeListener, buildDetectRect());
                sdkInitialized = true;
            } catch (Exception e) {
                // When init throws, a GC is requested and init is tried once more. An exception on
                // the second try propagates to openCamera's catch block, which releases the camera
                // and reports the error.
                Runtime.getRuntime().gc();
                faceAr.init(superActivity, faceChangeListener, buildDetectRect());
            }
        }
    }
    private Rect buildDetectRect() {
        // Scales the view-space detection area into preview pixels by previewSize.width /
        // viewHeight. Rect takes left, top, right, bottom, so width and height act as the right
        // and bottom edges. Example: preview width 640, viewHeight 1440, viewWidth 1080 gives a
        // ratio of about 0.444, top 240 × 0.444 = 106, right 480 and bottom 1200 × 0.444 = 533.
        // viewHeight / 6 is integer division.
        double ratio = previewSize.width / (viewHeight * 1d);
        final int x = 0, y = (int) ((viewHeight / 6) * ratio), width = (int) (viewWidth * ratio), height = (int) (viewHeight * 5 / 6 * ratio);
        return new Rect(x, y, width, height);
    }
    private void initLiveness() {
        // Called from openCamera only after the preview size and view size are set, since
        // buildDetectRect inside initFaceSdk reads both.
        attemptCount = 0;
        initFaceSdk();
        prepareFilePaths();
        buildActionList();
        LogReporter.report(LogBuilder.build("init", LogEnum.LogLevel.I, "msg", "into"), 1);
    }
    private void prepareFilePaths() {
        // The best photo and its comparison copy live in app-private storage under "live", with
        // fixed names that each session overwrites.
        String filePath = getActivity().getFilesDir().getAbsolutePath() + "/live";
        File file = new File(filePath);
        if (!file.exists()) file.mkdirs();
        // 原始最佳人脸图片
        bestPhotoPath = file.getAbsolutePath() + "/best_live.png";
        // 用来进行人脸识别比较的图
        bestCheckPhotoPath = file.getAbsolutePath() + "/best_check_live.png";
    }

    private void startAction(FVSdk.FVLivingType sequence) {
        // Delayed MSG_NEXT_ACTION messages can arrive after the fragment has been detached, so
        // nothing happens unless it is still added.
        if (!isAdded()){
            return;
        }
        // currentActionType takes the enum ordinal so checkTipTimeout can time this action; the
        // values 10 and 11 are that method's long-tip and idle states.
        currentActionType = sequence.ordinal();
        actionStartTime = System.currentTimeMillis();
        identifyImage.setVisibility(View.GONE);
        tipLayout.setVisibility(View.VISIBLE);
        actionTypesLog.append(sequence.ordinal());
        if (sequence == FVSdk.FVLivingType.FVLivingBlink) {//眨眼
            showTip(getStringSafe(R.string.super_face_blink));
        } else if (sequence == FVSdk.FVLivingType.FVLivingSmile) {//微笑
            showTip(getStringSafe(R.string.super_face_smile));
        }else if(sequence == FVSdk.FVLivingType.FVLivingShake){//摇头
            showTip(getStringSafe(R.string.super_shake));
        } else if (sequence == FVSdk.FVLivingType.FVLivingFaceToLeft) {//左转
            showTip(getStringSafe(R.string.super_face_left));
        } else if (sequence == FVSdk.FVLivingType.FVLivingFaceToRight) {//右转
            showTip(getStringSafe(R.string.super_face_right));
        }
        // MSG_ACTION_BEGIN sets actionActive and clears the failed and timeout flags. run()
        // ignores the action until it is handled. The SDK is then told which action to detect.
        handler.sendEmptyMessage(MSG_ACTION_BEGIN);
        if (faceAr != null) {
            faceAr.setType(sequence.valueOf());
        }
    }

    private void showTip(String text) {
        // Only the first tip clears firstTip; MSG_LIVE_PASSED relies on that flag so it starts the
        // first action just once.
        if (firstTip) {
            firstTip = false;
            tipLayout.setVisibility(View.VISIBLE);
        }
        identifyTextView.setText(text);
    }

    private void buildActionList() {
        // Configured path. The clone leaves the component's list untouched while picks are removed
        // from it. Blink, if listed, is always taken and counts toward getLivingCount. The
        // remaining picks are drawn without repeats by (int)(random × 100) % remaining size. The
        // count must not exceed the types available, or the remaining size reaches zero and the
        // modulo throws ArithmeticException. Example: [Blink, Smile, Left] with count 2 gives
        // Blink plus one of Smile or Left, then shuffled.
        if (livingComponent != null && livingComponent.getLivingTypeArray() != null && livingComponent.getLivingCount() > 0) {
            livingTypeArray = new ArrayList<>();
            ArrayList<FVSdk.FVLivingType> livingTypes = (ArrayList<FVSdk.FVLivingType>) livingComponent.getLivingTypeArray().clone();
            //添加活体动作眨眼
            if (livingTypes.contains(FVSdk.FVLivingType.FVLivingBlink)) {
                livingTypeArray.add(FVSdk.FVLivingType.FVLivingBlink);
                livingTypes.remove(FVSdk.FVLivingType.FVLivingBlink);
                for (int i = livingComponent.getLivingCount() - 1; i > 0;i--){
                    int index = (int) (Math.random() * 100)%livingTypes.size();
                    livingTypeArray.add(livingTypes.remove(index));
                }
            }else{
                for (int i = livingComponent.getLivingCount();i > 0;i--){
                    int index = (int) (Math.random() * 100)%livingTypes.size();
                    livingTypeArray.add(livingTypes.remove(index));
                }
            }
            //对活体动作集合进行乱序操作
            Collections.shuffle(livingTypeArray);
        } else {  //默认情况
            // Default path: a lone blink when the component asks for a single action. Otherwise
            // blink plus two distinct picks from left, right and smile, shuffled. Example:
            // nextInt(3) = 2 removes Smile, leaving [Left, Right]; nextInt(2) = 1 then picks
            // Right, so the list is a shuffled [Blink, Smile, Right].
            if (livingComponent != null && livingComponent.isSingle()) {
                livingTypeArray = new ArrayList<>(1);
                livingTypeArray.add(FVSdk.FVLivingType.FVLivingBlink);
            } else {
                ArrayList<FVSdk.FVLivingType> livingTypes = new ArrayList<>(5);
                Random random = new Random();
                livingTypeArray = new ArrayList<>(3);
                livingTypeArray.add(FVSdk.FVLivingType.FVLivingBlink);
                livingTypes.add(FVSdk.FVLivingType.FVLivingFaceToLeft);
                livingTypes.add(FVSdk.FVLivingType.FVLivingFaceToRight);
                livingTypes.add(FVSdk.FVLivingType.FVLivingSmile);

                int index0 = random.nextInt(3);
                livingTypeArray.add(livingTypes.remove(index0));
                int index1 = random.nextInt(2);
                livingTypeArray.add(livingTypes.get(index1));
                Collections.shuffle(livingTypeArray);
            }
        }
        // actionPassed is recreated all false with the list's length, so run() can index it by
        // mPosition.
        int size = livingTypeArray.size();
        actionPassed = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            actionPassed.add(false);
        }
    }

    private void checkPassed() {
        // Sends the pass message at once only when the quality stage has already reached
        // requiredFrames (5).
        if (passedFrames >= requiredFrames) {
            handler.sendEmptyMessage(MSG_LIVE_PASSED);
        }
    }

    private void releaseCamera() {
        // cameraOpened is cleared first so openCamera's guard lets the next open through. The
        // preview callback is removed before stopping so no more frames reach onFrame. The finally
        // block nulls mCamera even if release throws.
        cameraOpened = false;
        try {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mCamera = null;
        }
    }

    /** 设置当前动作位置，为 -1 时重置动作列表 */
    private void setPosition(int mPosition) {
        this.mPosition = mPosition;
        if (this.mPosition == -1) {
            this.mPosition = 0;
            handler.removeMessages(MSG_NEXT_ACTION);
            buildActionList();
        }
    }

    private void openCamera(SurfaceHolder holder) {
        // A true result from requestPermissions means a request is pending, so this call ends and
        // onPermissionsGranted calls back later. Otherwise an already open camera makes this call
        // a no-op.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        if (PermissionUtils.requestPermissions(this, permissions, 100)) {  //未授权时请求权限
            return;
        } else {
            if (cameraOpened || mCamera != null) return;
        }
        try {
            int cameraCount = 0;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            cameraCount = Camera.getNumberOfCameras();
            // The first front-facing camera wins; with none, camera 0 is opened. For a front
            // camera the display orientation is (360 − orientation) % 360, for example 270 becomes
            // 90.
            for (int camIdx = 0; camIdx < cameraCount; ++camIdx) {
                Camera.getCameraInfo(camIdx, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mCamera = Camera.open(camIdx);
                    break;
                }
            }
            //手机没有前置相机的情况下
            if (mCamera == null) {
                mCamera = Camera.open(0);
                mCamera.setDisplayOrientation(cameraInfo.orientation);
                // A null camera or a false readHasPermission result becomes an exception that is
                // handled by the catch block below.
                if (mCamera == null || !readHasPermission(mCamera)) {
                    mCamera = null;
                    throw new Exception("no camera");
                }
            } else {
                if (mCamera == null || !readHasPermission(mCamera)) {
                    mCamera = null;
                    throw new Exception("no camera");
                }
                int displayOrientation = (360 - cameraInfo.orientation) % 360; //前置
                mCamera.setDisplayOrientation(displayOrientation);
            }
            mCamera.setPreviewDisplay(holder);
            Camera.Parameters hasCameraPermission = mCamera.getParameters();
            // Sizes are sorted by ascending width, so the loop takes the narrowest 4:3 size at
            // least 640 wide. Example: from 320×240, 1280×720 and 640×480 it picks 640×480 (640 ×
            // 3 = 480 × 4). With no match, the camera's current preview size is kept.
            List<Camera.Size> supportedPreviewSizes = hasCameraPermission.getSupportedPreviewSizes();
            //预览图片大小排序
            Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size o1, Camera.Size o2) {
                    return compareSizes(o1, o2);
                }

                public int compareSizes(Camera.Size left, Camera.Size right) {
                    return left.width - right.width;
                }
            });
            for (Camera.Size size : supportedPreviewSizes) {
                if (size.width >= 640 && size.width * 3 == size.height * 4) {
                    previewSize = new PreviewSize(size.width, size.height);
                    break;
                }
            }
            if (previewSize == null) {
                Camera.Size defaultSize = hasCameraPermission.getPreviewSize();
                previewSize = new PreviewSize(defaultSize.width, defaultSize.height);
            }
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            // Compares the preview's height/width with the surface's width/height and enlarges one
            // side of the surface. Example: a 640×480 preview gives 0.75 and a 1080×1080 surface
            // gives 1.0, so the else branch sets the height to 1080 × 640/480 = 1440. viewWidth
            // and viewHeight, read back here, feed buildDetectRect.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            if (previewSize.height / (previewSize.width * 1d) > surfaceView.getWidth() / (surfaceView.getHeight() * 1d)) {//以宽度为准
                layoutParams.width = (int) (surfaceView.getHeight() * (previewSize.height / (previewSize.width * 1d)));
            } else {//以高度为准
                layoutParams.height = (int) (surfaceView.getWidth() * (previewSize.width / (previewSize.height * 1d)));
            }
            viewHeight = layoutParams.height;
            viewWidth = layoutParams.width;
            surfaceView.setLayoutParams(layoutParams);

            hasCameraPermission.setPreviewSize(previewSize.width, previewSize.height);
            //设置图片编码格式 NV21
            hasCameraPermission.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(hasCameraPermission);
            // 设置连续对焦
            try {
                // Continuous focus goes in a separate parameters call inside its own try, so a
                // device rejecting this mode still keeps the size and format applied above.
                Camera.Parameters flashParameters = mCamera.getParameters();
                flashParameters.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(flashParameters);
            } catch ( Exception  ex ) {
                ex.printStackTrace();
            }
            // Order matters: the preview starts, initLiveness builds the detector from the sizes
            // just chosen, and only then are the frame callback and detection thread attached.
            mCamera.startPreview();
            cameraOpened = true;
            initLiveness();
            //预览数据回调，这里的回调是一帧一帧，通过回调函数可以实时获取
            mCamera.setPreviewCallback(previewCallback);
            startFaceThread();
        } catch (Exception e) {
            e.printStackTrace();
            if(mCamera != null){
                mCamera.release();
                mCamera = null;
            }
            // The failure is reported together with whether this was the first attempt, which
            // decides between the permission dialog and returning an authority error with code -1.
            LogReporter.report(LogBuilder.build("cameraError",LogEnum.LogLevel.I,"msg",e.getMessage(),"isFirst",String.valueOf(firstCameraTry)),1);
            if(firstCameraTry){
                firstCameraTry = false;
                showPermissionDeniedDialog("android.permission.CAMERA");
            }else{
                BaseResponse baseResponse = new BaseResponse(BaseResponse.ResponseError.AUTHORITY_FAILD);
                superActivity.optionBack(-1, baseResponse.toJson());
            }
            return;
        }
        // sdkEndTime marks when camera and detector were ready; submitResult reports the
        // milliseconds elapsed since then as sdk_expend_time.
        sdkEndTime = new Date().getTime();
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Once the session has finished, a returning surface does not reopen the camera.
            // Otherwise any old camera is released before opening again.
            if (!liveFinished) {
                holder.setKeepScreenOn(true);
                releaseCamera();
                openCamera(holder);
            }
        }
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing isRunning ends the detection thread's loop; the next successful openCamera
            // starts a new thread.
            releaseCamera();
            isRunning = false;
        }
    };

    /** 接收预览数据回调 */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames are ignored until start() sets liveRunning, and whenever stopped is set.
            if (!liveRunning || stopped) {
                return;
            }
            // The first frame only records a deadline 3 s ahead and is not analysed. Exceptions
            // from onFrame are caught and logged so they do not propagate out of the camera
            // callback.
            if(firstFrameDeadline == 0){ // 第一帧只记录时间
                firstFrameDeadline = System.currentTimeMillis() + 3000;
            }else {
                try {
                    if (resetPending) {
                        resetPending = false;
                        resetDone = false;
                    }
                    onFrame(data);
                } catch (Exception e) {
                    DebugLog.e("onPreviewFrame\uff1aERROR ");
                    e.printStackTrace();
                }
                checkTipTimeout();
            }
        }
    };

    /**
     * Handles messages on the looper of the thread that created the fragment; run() posts here
     * rather than touching views or flow state directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
                switch(msg.what){
                    // Sent by run() when the current action is newly confirmed; ends it as a
                    // success after zeroing the timeout and face-out counts.
                    case MSG_START_ACTION :
                    {
                        //第一次动作进来也清零
                        faceOutCount = 0;
                        timeoutCount = 0;
                        if(livingTypeArray != null && livingTypeArray.size() > mPosition){
                            onActionEnd(livingTypeArray.get(mPosition),true,0);
                        }
                    }
                    break;
                    case MSG_ACTION_BEGIN : // 一个新的活体动作开始
                        handler.removeMessages(MSG_NO_FACE_TIP);
                        handler.removeMessages(MSG_CAMERA_TOO_FAST);
                        // From this point run() evaluates the action, and face loss can be
                        // reported. Removing the hint messages stops further no-face and too-fast
                        // toasts.
                        actionActive = true;
                        actionFailed = false;
                        timeoutFlag = false;
                        break;
                    case MSG_ACTION_FAILED :
                    {
                        // Only an active action can fail, so a timeout and a face loss arriving
                        // together count once. An arg1 of 0 becomes failure type 1; timeouts pass
                        // 2 and face loss passes 3. passedFrames is reset so a new quality stage
                        // must pass again. Two seconds later MSG_NEXT_ACTION starts the first
                        // action of the rebuilt list.
                        if(actionActive){
                            attemptCount = attemptCount + 1;
                            actionActive = false;
                            actionFailed = true;
                            passedFrames = 0;
                            int msgArg1 = msg.arg1;
                            if(msgArg1 == 0){
                                msgArg1 = 1;
                            }
                            onActionEnd(livingTypeArray.get(mPosition),false,msgArg1);
                            handler.sendEmptyMessageDelayed(MSG_NEXT_ACTION, 2000); //如果动作验证失败，尝试重新验证相同动作
                        }
                        //显示错误信息
                        if(!TextUtils.isEmpty(faceInfo.errorString)){
                            // Shows whatever text run() last put in faceInfo.errorString, such as
                            // the multiple-faces message.
                            ToastUtil.showToast(superActivity,faceInfo.errorString,0);
                        }
                    }
                    break;
                    // Starts the action at mPosition when it is in range, refreshing
                    // lastProgressTime so the 10 s timeout counts from the new action.
                    case MSG_NEXT_ACTION: // 进行下一个活体动作
                    {
                        //如果当前动作小于总的长度 进行下一个动作验证
                        if(mPosition <= livingTypeArray.size() - 1){
                            lastProgressTime = System.currentTimeMillis();
                            startAction(livingTypeArray.get(mPosition));
                            lastProgressTime = System.currentTimeMillis();
                        }
                    }
                    break;
                    // Sent by run() when quality scoring finishes. The first action starts only
                    // while firstTip is still true, meaning no action tip has been shown yet;
                    // later passes only cancel pending hint toasts.
                    case MSG_LIVE_PASSED : // 当前动作通过
                        handler.removeMessages(MSG_NO_FACE_TIP);
                        handler.removeMessages(MSG_CAMERA_TOO_FAST);
                        if(bestBitmap != null){
                        }
                        if (firstTip) {
                            try {
                                LogReporter.report(LogBuilder.build("startLive",LogEnum.LogLevel.I,"score",""+bestBitmap.score),0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(MSG_NEXT_ACTION);
                        }
                        break;
                    // Counts the timeout and routes it through MSG_ACTION_FAILED with failure type
                    // 2.
                    case MSG_ACTION_TIMEOUT://动作超时
                    {
                        timeoutCount++;
                        //如果动作超时，尝试重新验证当前动作
                        Message msg1 = handler.obtainMessage(MSG_ACTION_FAILED);
                        msg1.arg1 = 2;
                        handler.sendMessage(msg1);
                        ToastUtil.showToast(superActivity,getStringSafe(R.string.super_live_action_timeout),0);
                    }
                    break;
                    // Counts the face loss and routes it through MSG_ACTION_FAILED with failure
                    // type 3.
                    case MSG_FACE_OUT ://人脸移除
                    {
                        faceOutCount++;
                        Message msg1 = handler.obtainMessage(MSG_ACTION_FAILED);
                        msg1.arg1 = 3;
                        handler.sendMessage(msg1);
                    }
                    break;
                    // Turns the failure code in arg1 into an error response, returns it to the
                    // activity and reports it; an unknown code does nothing.
                    case MSG_LIVE_FAIL:
                    {
                        handler.removeMessages(MSG_NO_FACE_TIP);
                        handler.removeMessages(MSG_CAMERA_TOO_FAST);
                        BaseResponse baseResponse = null;
                        switch(msg.arg1){
                            case MSG_FACE_OUT:
                                baseResponse = new BaseResponse(BaseResponse.ResponseError.LIVE_FACE_OUT);
                                break;
                            case MSG_ACTION_TIMEOUT:
                                baseResponse = new BaseResponse(BaseResponse.ResponseError.LIVE_TIME_OUT);
                                break;
                            case MSG_ACTION_FAILED:
                                baseResponse = new BaseResponse(BaseResponse.ResponseError.LIVE_OVER_TIMES);
                                break;
                            default:
                                break;
                        }
                        if(baseResponse != null){
                            onFail(baseResponse.toJson());
                            //上传人脸错误信息
                            LogReporter.report(LogBuilder.build("liveException",LogEnum.LogLevel.E,"msg","face_exit", "ret_code",baseResponse.getRet_code()),1);
                        }
                    }
                    break;
                    case MSG_BLUR_WARNING:
                        ToastUtil.showToast(superActivity,"有点模糊\n调整角度试一下,不要背光哦",0);
                        LogReporter.report(LogBuilder.build("face_best_fail", LogEnum.LogLevel.E, "msg", "fail"), 1);
                        break;
                    // Re-posts itself every 5 s until MSG_ACTION_BEGIN, MSG_LIVE_PASSED or
                    // MSG_LIVE_FAIL removes it; the toast and log appear only while the fragment
                    // is visible.
                    case MSG_NO_FACE_TIP:
                        if (visible) {
                            LogReporter.report(LogBuilder.build("face_get_fail",LogEnum.LogLevel.E,"msg","fail"),1);
                            ToastUtil.showToast(superActivity,"没有检测到脸\n请保持光线充足，脸部对准框框哦",0);
                        }
                        handler.sendEmptyMessageDelayed(MSG_NO_FACE_TIP, 5000);
                        break;
                    // Shows the too-close text in tipLongView for 1.5 s.
                    case MSG_CAMERA_TOO_CLOSE:
                        showTooCloseTip(getStringSafe(R.string.super_live_too_close_camera));
                        break;
                    case MSG_CAMERA_TOO_FAST:
                        ToastUtil.showToast(getActivity(), getStringSafe(R.string.super_live_too_fast_camera));
                        break;
                    default:
                        break;
                }
        }
    };

    private void onFrame(byte[] data) {
        long now = System.currentTimeMillis();
        // A ring buffer of the last 20 preview intervals whose average becomes
        // faceInfo.cameraTime. Example: index 23 writes slot 3, and 20 slots of 33 ms average to
        // 33. faceInfo is created here before frameCount first rises, so run() never reads it
        // earlier.
        frameTimeHistory[timeHistoryIndex % frameTimeHistory.length] = (int) (now - lastPreviewFrameTime);
        lastPreviewFrameTime = now;
        timeHistoryIndex++;
        int sum = 0;
        for (int i : frameTimeHistory) {
            sum += i;
        }
        if (faceInfo == null) {
            faceInfo = new FaceInfo();
        }
        faceInfo.cameraTime = (sum / frameTimeHistory.length);
        // frameCount and processedFrames restart from zero together before overflow, keeping
        // run()'s "processedFrames < frameCount" test meaningful.
        if (frameCount == Integer.MAX_VALUE) {
            processedFrames = 0;
            unusedCount = 0;
            frameCount = 0;
        }
        // The shared buffer is sized once from the first frame, so every later frame is assumed to
        // have the same length.
        if (this.data == null) {
            this.data = new byte[data.length];
        }
        // The copy and counter update happen under dataLock, so run() never detects on a
        // half-copied frame.
        synchronized (dataLock) {
            frameCount++;
            System.arraycopy(data, 0, this.data, 0, data.length);
            pushRecentFrame(data);
        }
    }

    /**
     * Keeps the last five frames in keys 0–4, oldest at 0. Below five entries it appends; after
     * that each key takes its successor's frame and key 4 takes the new one. Example: f1..f5 plus
     * f6 becomes f2..f6.
     */
    private void pushRecentFrame(byte[] data) {
        if (recentFrames.size() < 5) {
            recentFrames.put(recentFrames.size(), data);
        } else {
            for (int i = 0; i < recentFrames.size(); i++) {
                if (i < recentFrames.size() - 1) {
                    recentFrames.put(i, recentFrames.get(i + 1));
                } else {
                    recentFrames.put(i, data);
                }
            }

        }
    }

    @Override
    public void run() {
        // Polls for new frames: when frameCount has moved past processedFrames it processes one,
        // otherwise it sleeps 5 ms. processedFrames jumps straight to frameCount, so frames
        // arriving during a detection are skipped.
        while (isRunning) {
            if (processedFrames < frameCount && this.data != null) {
                long now = System.currentTimeMillis();
                // Same 20-slot averaging as onFrame, measuring processing intervals into
                // faceInfo.frameTime.
                runFrameTimes[runFrameIndex % runFrameTimes.length] = (int) (now - lastRunFrameTime);
                lastRunFrameTime = now;
                runFrameIndex++;
                int totalTime = 0;
                for (int i : runFrameTimes) {
                    totalTime += i;
                }
                faceInfo.frameTime = (totalTime / runFrameTimes.length);
                processedFrames = frameCount;
                synchronized (dataLock) {
                    long startDecodeTime = System.currentTimeMillis();
                    // A released detector ends the thread. Every call to releaseFaceAr in this
                    // class holds dataLock, so this check cannot interleave with a release.
                    if(faceAr == null){
                        break;
                    }
                    // postQuality is true once scoring has passed and an action is active. The
                    // type returned by faceDet drives the action check below: -1 means the face
                    // was lost, and 1 confirms the action.
                    boolean postQuality = liveRunning && actionActive && passedFrames >= requiredFrames;
                    int type = faceAr.faceDet(this.data, previewWidth, previewHeight, faceInfo, postQuality);
                    // The focus region is the detected face box shrunk by 10 pixels on each side.
                    focusOnFace(new Rect(faceInfo.faceX + 10, faceInfo.faceY + 10,
                            faceInfo.faceX + faceInfo.faceSize - 10, faceInfo.faceY + faceInfo.faceSize - 10));
                    faceInfo.errorString = "";
                    // More than one face adds the multiple-faces text to errorString.
                    // multiFaceCount resets only when it reaches 5, so every fifth multi-face
                    // frame fails the action.
                    if(faceInfo.faceCount > 1){
                        faceInfo.errorString += getStringSafe(R.string.super_live_max_faces);
                        multiFaceCount = multiFaceCount + 1;
                        if(multiFaceCount == 5){//连续 5 次检测到多张人脸才判定动作失败
                            multiFaceCount = 0;
                            handler.sendEmptyMessage(MSG_ACTION_FAILED);
                        }
                    }else{
                        // A face larger than 60% of the preview height counts as too close, and
                        // every 15 such frames show the tip once. Example: faceSize 300 with
                        // previewHeight 480 gives 0.625.
                        if(faceInfo.hasFace && faceInfo.faceSize / (previewHeight * 1.0f) > FACE_RATIO_NEAR){
                            closeFaceCount++;
                            if(closeFaceCount >= 15){
                                handler.sendEmptyMessage(MSG_CAMERA_TOO_CLOSE);
                                closeFaceCount = 0;
                            }
                        }
                        // Quality stage: runs until passedFrames reaches requiredFrames, skips the
                        // first five frames, and needs a single face turned toward the screen.
                        if (passedFrames < requiredFrames && frameCount > 5 && faceInfo.hasFace && faceInfo.isFaceToScreen) {
                            // The crop is the face box widened by 10 and extended by 100 above and
                            // below; it is scored only while its bottom stays under previewWidth +
                            // 60.
                            Rect chk = new Rect(faceInfo.faceX - 10, faceInfo.faceY - 100, faceInfo.faceX + faceInfo.faceSize + 10, faceInfo.faceY + faceInfo.faceSize + 100);
                            if (chk.bottom < previewWidth + 60) {
                                LLBitmap checkBitmap = new LLBitmap();
                                bestFaceRect = chk;
                                // A score of 0 from this call skips the frame; any other score is
                                // compared with the current best, keeping the higher one.
                                ImageUtil.byte2BitmapByCheck(checkBitmap, this.data, previewWidth, previewHeight, chk, MIN_SCORE, Bitmap.Config.ARGB_8888);
                                long faceInterval = System.currentTimeMillis() - faceWindowStart;
                                if (checkBitmap.score != 0) {
                                    if (bestBitmap == null || checkBitmap.score > bestBitmap.score) {
                                        bestBitmap = checkBitmap;
                                    }
                                    // Within 3 s of the window start, each frame with a running
                                    // best of at least 15 passes, and bests between 10 and 15 are
                                    // held in weakFrames. After 3 s, a best of at least 10
                                    // releases all held frames plus one. Example: a best of 12 for
                                    // three frames gives weakFrames 3; the first later frame makes
                                    // passedFrames 4, and the next makes 5, which passes.
                                    if (faceInterval < SHORT_WINDOW_MS) {
                                        if (bestBitmap.score >= GOOD_SCORE) {
                                            passedFrames++;
                                            lastProgressTime = System.currentTimeMillis();
                                        }
                                        if (bestBitmap.score >= MIN_SCORE && bestBitmap.score < GOOD_SCORE) {
                                            weakFrames++;
                                        }
                                    } else {
                                        //分数合格，则通过所有的帧
                                        if (bestBitmap.score >= MIN_SCORE) {
                                            passedFrames += weakFrames;
                                            weakFrames = 0;
                                            passedFrames++;
                                            lastProgressTime = System.currentTimeMillis();
                                        }
                                    }
                                    // Reaching requiredFrames saves the best bitmap to
                                    // bestPhotoPath and sends MSG_LIVE_PASSED.
                                    if (passedFrames >= requiredFrames) {
                                        ImageUtil.saveBitmap(bestPhotoPath, bestBitmap.bitmap);
                                        handler.sendEmptyMessage(MSG_LIVE_PASSED);
                                    }
                                }
                                // The window opens on the first scored frame and closes once more
                                // than 3.5 s have passed. On close with no best photo, a face
                                // under 40% of the preview height gets the too-fast hint and any
                                // other the blur warning. With a best photo, MSG_LIVE_PASSED is
                                // sent.
                                if (faceWindowStart < 1) {
                                    faceWindowStart = System.currentTimeMillis();
                                } else {
                                    //如果判断帧数超过 SHORT_WINDOWS，则释放
                                    if (faceInterval > SHORT_WINDOW_MS + 500) {
                                        //重置时间
                                        faceWindowStart = 0;
                                        emptyFaceTime = 0;
                                        if (bestBitmap == null) {
                                            if(faceInfo.faceSize / (previewHeight * 1.0f) < FACE_RATIO_FAR){//注意此时 该判断结果不可靠，是当前帧
                                                handler.sendEmptyMessage(MSG_CAMERA_TOO_FAST);
                                            }else{
                                                handler.sendEmptyMessage(MSG_BLUR_WARNING);
                                            }
                                        } else{
                                            handler.sendEmptyMessage(MSG_LIVE_PASSED);
                                        }
                                    }
                                }
                            }
                        } else {
                            //重置时间
                            faceWindowStart = 0;
                            // This branch runs whenever the quality stage does not apply, and it
                            // closes the window. With no best photo, no progress for 4 s, this
                            // spell lasting 1.5 s and a face present, a too-fast or blur hint is
                            // sent and the spell timer restarts.
                            if (emptyFaceTime < 1) {
                                emptyFaceTime = System.currentTimeMillis();
                            }
                            if (bestBitmap == null && System.currentTimeMillis() - lastProgressTime > 4000 && System.currentTimeMillis() - emptyFaceTime > 1500
                                    && faceInfo.hasFace) {
                                if(faceInfo.faceSize / (previewHeight * 1.0f) < FACE_RATIO_FAR){//注意此时 该判断结果不可靠，是当前帧
                                    handler.sendEmptyMessage(MSG_CAMERA_TOO_FAST);
                                }else{
                                    handler.sendEmptyMessage(MSG_BLUR_WARNING);
                                }
                                emptyFaceTime = 0;
                            }
                        }
                    }
                    // 判断超时
                    if (actionActive && lastProgressTime > 0 && System.currentTimeMillis() - lastProgressTime > LIVE_TIMEOUT_MS) {
                        // With an action active and no progress for 10 s, one timeout is raised
                        // per action; timeoutFlag is cleared again by MSG_ACTION_BEGIN.
                        // lastProgressTime restarts so the check does not fire again at once.
                        if(!timeoutFlag){
                            lastProgressTime = System.currentTimeMillis();
                            timeoutFlag = true;
                            actionFailed = true;
                            handler.sendEmptyMessage(MSG_ACTION_TIMEOUT);
                        }
                    } else if (actionActive && passedFrames >= requiredFrames) {
                        if (type == -1) {//丢失人脸
                            handler.sendEmptyMessage(MSG_ACTION_FAILED);
                        } else if (!actionFailed && mPosition >= 0 && mPosition < actionPassed.size()) {
                            try {
                                boolean previouslyPassed = actionPassed.get(mPosition);
                                actionPassed.set(mPosition, previouslyPassed || type == 1);
                                if (previouslyPassed != actionPassed.get(mPosition)) {
                                    lastProgressTime = System.currentTimeMillis();
                                    if (handler != null) {
                                        // The frame is copied because the next onFrame overwrites
                                        // this.data.
                                        byte[] frameCopy = new byte[this.data.length];
                                        System.arraycopy(this.data, 0, frameCopy, 0, this.data.length);
                                        actionPhotos.put(mPosition, frameCopy);
                                        handler.sendEmptyMessage(MSG_START_ACTION);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                //被认为是最小间隔
                try {
                    // A 5 ms pause between polls while no new frame is waiting.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
        }
    }
    /**
     * Multi-face frames counted by run(); reset only when it reaches 5.
     */
    private int multiFaceCount;
    protected void focusOnFace(Rect rect) {
        long timeMillis = System.currentTimeMillis();
        // Runs at most once per 1.5 s, and only when focusEnabled is set and focusBusy is not.
        // Each output edge comes from a different face edge (top→left, right→top, bottom→right,
        // left→bottom), scaled by × 2000 / size − 1000 and clamped to −1000..1000. Example: top
        // 100 with previewWidth 640 gives 312 − 1000 = −688.
        if (focusEnabled && timeMillis - lastFocusTime2 > 1500 && !focusBusy) {
            lastFocusTime2 = timeMillis;
            lastFocusRequest = timeMillis;
            int left = rect.top * 2000 / previewWidth - 1000;
            int top = rect.right * 2000 / previewHeight - 1000;
            int right = rect.bottom * 2000 / previewWidth - 1000;
            int bottom = rect.left * 2000 / previewHeight - 1000;
            int rectLeft = clamp(left, -1000, 1000);
            int rectRight = clamp(top, -1000, 1000);
            int rectTop = clamp(right, -1000, 1000);
            int rectDown = clamp(bottom, -1000, 1000);

            try {
                if (mCamera != null) {
                    Camera.Parameters parameters = mCamera.getParameters();
                    // Sets macro focus on the Parameters object read from the camera, and adds one
                    // area with weight 1000 when the device reports metering-area support; any
                    // exception is swallowed.
                    parameters.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_MACRO);
                    if(parameters.getMaxNumMeteringAreas() > 0){
                        List<Camera.Area> meteringAreas = new ArrayList();
                        Rect areaRect = new Rect(rectLeft, rectRight, rectTop, rectDown);
                        meteringAreas.add(new Camera.Area(areaRect, 1000));
                        parameters.setMeteringAreas(meteringAreas);
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
    }
    /**
     * Limits x to the closed range: clamp(1200, −1000, 1000) is 1000, clamp(−1500, −1000, 1000) is
     * −1000, and values inside the range pass through.
     */
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        } else {
            return x < min ? min : x;
        }
    }
    /**
     * 活体动作回调
     *
     * @param actionType
     * @param success
     * @param failType
     */
    public synchronized void onActionEnd(FVSdk.FVLivingType actionType,
                                         final boolean success, int failType) {
        // Appends this action's duration to resultLog as a comma-separated list and reports it
        // with the action's face value, the outcome and the failure type.
        DebugLog.e("onEndLiving:" + actionType.toString() +" succeed : " + success);
        if (resultLog.length() != 0) {
            resultLog.append(",");
        }
        resultLog.append(System.currentTimeMillis() - actionStartTime);

        LogReporter.report(LogBuilder.build("liveActions", LogEnum.LogLevel.I, "takes", "" + (System.currentTimeMillis() - actionStartTime), "type", "" + actionType.getFaceValue(), "success", success ? "1" : "0", "failType", "" + failType), 0);
        // After 1.5 s the long tip is hidden and currentActionType returns to 11, which makes
        // checkTipTimeout return immediately.
        tipLongView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipLongView.setVisibility(View.GONE);
                currentActionType = 11;
            }
        }, 1500);
        tipLayout.setVisibility(View.GONE);
        identifyImage.setVisibility(View.VISIBLE);
        // On success, saveBlinkImage must run before uploadActionPhoto, because the upload call
        // removes the action photo from actionPhotos. setPosition rebuilds only for −1, so here
        // the list stays as it is. The last action stops frame intake and the thread, then uploads
        // the best photo; otherwise the next action starts 500 ms later.
        if (success) {
            actionActive = false;
            saveBlinkImage();
            //清空超时次数和脱离次数计量
            faceOutCount = 0;
            timeoutCount = 0;
            setPosition(mPosition);
            identifyImage.setImageResource(R.drawable.super_ic_identify_success);
            uploadActionPhoto(actionType, actionPhotos.remove(mPosition));
            if (mPosition == livingTypeArray.size() - 1) {
                liveFinished = true;
                isRunning = false;
                liveRunning = false;
                surfaceViewOver.showFinishAnimation();
                uploadLivePhoto();
                LogReporter.report(LogBuilder.build("finish",LogEnum.LogLevel.I,"msg","finish"),0);
            } else {
                mPosition++;
                handler.sendEmptyMessageDelayed(MSG_NEXT_ACTION, 500);
            }
        } else {
            // On failure, unless the session is finished, collected photos and uploaded names are
            // discarded and setPosition(−1) builds a new random list from position 0; the delayed
            // MSG_NEXT_ACTION sent by MSG_ACTION_FAILED then starts it.
            if (!liveFinished) {
                identifyImage.setImageResource(R.drawable.super_ic_identify_failed);
                actionPhotoJson = new JSONObject();
                actionPhotos.clear();
                setPosition(-1);//动作失败，重置动作列表
                mPosition = 0;
            }
        }
    }

    /** 眨眼动作时，比对动作照片与最佳照片，差异较大时重新取最佳帧 */
    private void saveBlinkImage() {
        // For a blink, the action photo is written to bestCheckPhotoPath and compared with the
        // saved best photo. A similarity below 0.9 replaces bestBitmap; for example 0.85
        // recaptures while 0.95 keeps the old best.
        if (livingTypeArray.get(mPosition) == FVSdk.FVLivingType.FVLivingBlink) {
            if (ImageUtil.saveImage(bestCheckPhotoPath, actionPhotos.get(mPosition),
                    previewWidth, previewHeight, 1.0f, -1)) {
                double score = ImageUtil.detSame(bestPhotoPath, bestCheckPhotoPath);
                if (score < 0.9) {
                    captureBestFrame();
                }
            }
        }
    }

    private void captureBestFrame() {
        LLBitmap llBitmap = new LLBitmap();
        // Crops the oldest of the recent frames with the last quality-stage rectangle and a
        // minimum score of 0. Only bestBitmap changes, which is what uploadLivePhoto sends; the
        // file at bestPhotoPath stays as it was.
        ImageUtil.byte2BitmapByCheck(llBitmap, recentFrames.get(0), previewWidth, previewHeight, bestFaceRect, 0f, Bitmap.Config.ARGB_8888);
        bestBitmap = llBitmap;
    }

    private void checkTipTimeout() {
        // State 11 is idle. State 10 hides tipLongView once 13 s have passed since the action
        // start. Any other value is an action ordinal that switches to 10 after 10 s if
        // tipLongView is not showing. Example: an action starts at t, becomes 10 at t + 10.1 s,
        // and is hidden and set to 11 at t + 13.1 s.
        if (currentActionType == 11) return;
        if (currentActionType == 10) { // 提示 13s 以上消失
            long startDuring = System.currentTimeMillis() - actionStartTime;
            if (startDuring > 13000) {
                tipLongView.setVisibility(View.GONE);
                currentActionType = 11;
            }
            return;
        }
        if ((System.currentTimeMillis() - actionStartTime > 10000) && !tipLongView.isShown()) {  // 动作 10s 后进入提示状态
            if (currentActionType == FVSdk.FVLivingType.FVLivingSmile.ordinal()) {
                // 微笑
                currentActionType = 10;
                return;
            }
            if (currentActionType == 10) return;
            currentActionType = 10;
        }
    }

    /**
     * 上传活体动作
     * @param type
     * @param data
     */
    public void uploadActionPhoto(final FVSdk.FVLivingType type, final byte[] data) {
        // The upload is skipped once more than five names are stored, or when this action's face
        // value already has one, so a retried action is not uploaded twice.
        if(actionPhotoJson.length() > 5){
            return;
        }
        if(actionPhotoJson.has(String.valueOf(type.getFaceValue()))){//防止重新动作上传
            return;
        }
        ImageUtil.byte2Bitmap(data,previewSize.width,previewSize.height);
        new AsyncTask<Void, Void, BaseResponse>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                AsyncTaskManager.getInstance().add(this);
            }

            // Builds the header JSON from the AuthBuilder signing and session fields plus device
            // info, and sends it under "header" with the frame's image bytes through uploadImage.
            protected BaseResponse buildRequest(Void... voids) {
                Map<String, String> headers = new HashMap<>();
                Bitmap bitmap = ImageUtil.byte2Bitmap(data, previewSize.width,previewSize.height);
                byte[] bytes = ImageUtils.toBytes(bitmap);
                 bitmap.recycle();
                JSONObject headObj = new JSONObject();
                try {
                    headObj.put("sign_time",AuthBuilder.SIGN_TIME);
                    headObj.put("sign",AuthBuilder.SIGN);
                    headObj.put("partner_order_id", AuthBuilder.PARTNER_ORDER_NUMBER);
                    headObj.put("session_id", AuthBuilder.PACKAGE_SESSION_ID);
                    headObj.put("notify_url", AuthBuilder.URL_NOTIFY);
                    headObj.put("fp_info", DeviceUtil.INSTANCE.putParams(superActivity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                headers.put("header",headObj.toString());
                return LorriTorApi.INSTANCE.uploadImage(bytes, headers);
            }

            @Override
            protected BaseResponse doInBackground(Void... voids) {
                return buildRequest(voids);
            }

            @Override
            protected void onPostExecute(BaseResponse response) {
                handleResponse(response);
            }

            protected void handleResponse(BaseResponse response) {
                super.onPostExecute(response);
                // On success the returned file name is stored under the action's face value; a
                // failed upload leaves no entry, so submitResult sends without that action.
                if (response.isSuccess()) {
                    SendFileResponse sendFileResponse = new Gson().fromJson(response.toJson(), SendFileResponse.class);
                    try {
                        actionPhotoJson.put(String.valueOf(type.getFaceValue()), sendFileResponse.filename);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }


    /**
     * 4、发送最佳照片
     */
    public void uploadLivePhoto() {
        // Keeps the activity busy with a progress message during the upload; with no best bitmap,
        // an empty byte array is sent.
        superActivity.setBusy(true);
        superActivity.setProgress(getStringSafe(R.string.live_progress_title));
        new AsyncTask<Void, Void, BaseResponse>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                AsyncTaskManager.getInstance().add(this);
            }

            protected BaseResponse buildRequest(Void... voids) {
                byte[] bytes;
                if (bestBitmap == null || bestBitmap.bitmap == null) {
                    bytes = new byte[0];
                } else {
                    LLog.clearLogCache();
                    bytes = ImageUtils.toBytes(bestBitmap.bitmap);
                }
                Map<String, String> headers = new HashMap<>();
                JSONObject headObj = new JSONObject();
                try {
                    headObj.put("sign_time",AuthBuilder.SIGN_TIME);
                    headObj.put("sign",AuthBuilder.SIGN);
                    headObj.put("partner_order_id", AuthBuilder.PARTNER_ORDER_NUMBER);
                    headObj.put("session_id", AuthBuilder.PACKAGE_SESSION_ID);
                    headObj.put("notify_url", AuthBuilder.URL_NOTIFY);
                    headObj.put("fp_info", DeviceUtil.INSTANCE.putParams(superActivity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                headers.put("header",headObj.toString());
                return LorriTorApi.INSTANCE.uploadImage(bytes, headers);
            }

            @Override
            protected BaseResponse doInBackground(Void... voids) {
                return buildRequest(voids);
            }

            @Override
            protected void onPostExecute(BaseResponse response) {
                handleResponse(response);
            }

            protected void handleResponse(BaseResponse response) {
                super.onPostExecute(response);
                // A failed upload clears the progress and returns the error; on success the
                // returned file name goes to submitResult, whose response handler clears the busy
                // state.
                if (!response.isSuccess()) {
                    superActivity.setProgress("");
                    superActivity.setBusy(false);
                    onFail(response.toJson());
                    return;
                } else {
                    SendFileResponse sendFileResponse = new Gson().fromJson(response.toJson(), SendFileResponse.class);
                    submitResult(sendFileResponse.filename);
                }
            }
        }.execute();
    }

    /**
     * 5、提交结果
     *
     * @param livingPhoto
     */
    public void submitResult(final String livingPhoto) {
        new AsyncTask<Void, Void, BaseResponse>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                AsyncTaskManager.getInstance().add(this);
            }

            @Override
            protected BaseResponse doInBackground(Void... voids) {
                return buildRequest(voids);
            }

            @Override
            protected void onPostExecute(BaseResponse response) {
                handleResponse(response);
            }

            protected BaseResponse buildRequest(Void... voids) {
                // sdk_expend_time is milliseconds since sdkEndTime; expend_time is whole seconds
                // since start(), for example 23,456 ms gives "23"; fail_times comes from
                // failCount.
                SuperBean superBean = new SuperBean();
                superBean.body.living_photo = livingPhoto;
                superBean.body.action_history = new Gson().toJson(actionHistory);
                superBean.body.action_photo = actionPhotoJson.toString();
                superBean.body.sdk_expend_time = String.valueOf(new Date().getTime() - sdkEndTime);
                long time = System.currentTimeMillis();
                int expendTime = (int) ((time - startTime) / 1000);
                superBean.body.expend_time = String.valueOf(expendTime);
                superBean.body.fail_times = String.valueOf(failCount);
                return LorriTorApi.INSTANCE.livingDetection(superActivity, toJsonBody(superBean));
            }

            protected void handleResponse(BaseResponse response) {
                super.onPostExecute(response);
                superActivity.setBusy(false);
                superActivity.hideProgress();
                actionHistory.clear();
                // Both outcomes return code 2 with the response JSON; only success sets
                // liveFinished, which stops a recreated surface from reopening the camera.
                if (response.isSuccess()) {
                    liveFinished = true;
                    superActivity.optionBack(2, response.toJson());
                } else {
                    superActivity.optionBack(2, response.toJson());
                }
            }
        }.execute();
    }

    private String toJsonBody(SuperBean superBean) {
        Gson gson = new Gson();
        return gson.toJson(superBean);
    }

    /**
     * Errors go back to the activity with code −1, the same code openCamera uses for an authority
     * failure.
     */
    private void onFail(String errorJson) {
        superActivity.optionBack(-1, errorJson);
    }

    /**
     * 3、释放人脸识别SDK
     */
    public static void releaseFaceAr(){
        // Static, so the detector is shared across instances. release() is called only after a
        // successful init; the field is always nulled so the next initFaceSdk builds a fresh one.
        if (faceAr != null) {
            if (sdkInitialized) {
                faceAr.release();
                sdkInitialized = false;
            }
            faceAr = null;
        }
    }

    /**
     * 同意协议勾选状态变化时
     *
     * @param success
     */
    @Override
    public void onCameraStateChanged(boolean success) {
        // Ticking the box enables start, shows the preview and starts the detection thread if it
        // is not running; that thread idles until frames arrive. Unticking disables start and
        // hides the preview behind the darker mask.
        super.onCameraStateChanged(success);
        agreeCheckBox.setChecked(success);
        if (success) {
            tipStartView.setText("");
            startButton.setEnabled(true);
            setStartEnabledStyle();
            maskView.setBackgroundResource(R.drawable.mask_background_gary);//同意协议后，更换成灰色
            surfaceView.setVisibility(View.VISIBLE);
            if(!isRunning){
                startFaceThread();
            }
        } else {
            tipStartView.setText("");
            startButton.setEnabled(false);
            setStartDisabledStyle();
            maskView.setBackgroundResource(R.drawable.mask_background);//未同意协议有深灰色遮罩
            surfaceView.setVisibility(View.INVISIBLE);
        }
    }
    private void setStartEnabledStyle() {
        startButton.setBackgroundResource(R.drawable.shape_face_start);
        startButton.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ocr_simple_startButtonTitleColor));
    }
    /**
     * The disabled style changes only the background; the text colour is the same as in the
     * enabled style.
     */
    private void setStartDisabledStyle() {
        startButton.setBackgroundResource(R.drawable.shape_face_start_gray);
        startButton.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ocr_simple_startButtonTitleColor));
    }

    private void showTooCloseTip(String tipContent) {
        tipLongView.setVisibility(View.VISIBLE);
        tipLongView.setText(tipContent);
        // The hide is posted on a new Handler 1.5 s later, so a newer tip shown within that time
        // is hidden by the earlier timer too.
        new Handler().postDelayed(new Runnable() {//1.5秒后隐藏
            @Override
            public void run() {
                tipLongView.setVisibility(View.GONE);
            }
        }, 1500L);
    }

    /**
     * 获取人脸信息回调
     */
    private FaceAr.FaceChangeListener faceChangeListener = new FaceAr.FaceChangeListener() {
        @Override
        public void onLoseFace() {
            // Face loss counts only while an action is active after the quality stage and has not
            // already failed or timed out. Setting actionFailed at once ignores further callbacks
            // until MSG_ACTION_BEGIN clears it.
            if (liveRunning && actionActive && !timeoutFlag
                    && !actionFailed && passedFrames >= requiredFrames) {
                actionFailed = true;
                handler.sendEmptyMessage(MSG_FACE_OUT);
            }
        }
        @Override
        public void onDetFace(boolean isWrong) {

        }
    };
}
