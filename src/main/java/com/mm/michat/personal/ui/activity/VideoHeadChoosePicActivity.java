/*
 * Lets the user pick a cover frame for a video, then uploads both as the user's head video. The
 * video arrives in the intent. initView asks the video reader for 10 sample frames, which
 * sampleProcess collects into bitmaps shown by a scaling carousel, and onCurrentItemChanged tracks
 * the chosen frame and shows it large. Commit saves that frame to a file on a background thread
 * and uploads it as an image. Only after the image passes the face check is the video uploaded;
 * the four resulting values then go to setHeadVideo and the page finishes with RESULT_OK.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.ugc.shortvideo.choose.TCVideoFileInfo;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.widget.discretescrollview.DiscreteScrollView;
import com.mm.michat.utils.FileUtil;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.DataCallback;
import unnamed.CoverPicAdapter;
import unnamed.UploadResult;
import unnamed.UserInfoApi;
import unnamed.ScaleItemTransformer;
import unnamed.FileUploadService;
import unnamed.ScreenUtil;
import unnamed.LoadingDialogUtils;
import unnamed.ToastUtil;
import bolts.Continuation;
import bolts.Task;

/**
 * 换头像添加视频，选择封面图片页面
 */
public class VideoHeadChoosePicActivity extends MichatBaseActivity implements DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, TXVideoInfoReader.OnSampleProgrocess {
    String TAG = this.getClass().getSimpleName();
    public static final String VIDEO_SOURCE_KEY = "video_source"; // 视频来源的键值
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.iv_commit)
    public TextView ivCommit;
    @BindView(R.id.rl_top_controller)
    public RelativeLayout rlTopController;
    @BindView(R.id.cover)
    public ImageView cover;
    @BindView(R.id.coverpic)
    public DiscreteScrollView coverpic;
    @BindView(R.id.rl_bottom_controller)
    public RelativeLayout rlBottomController;
    @BindView(R.id.rl_videview)
    public RelativeLayout rlVideview;
    private TXVideoInfoReader videoReader; //视频读取对象
    private CoverPicAdapter coverAdapter; //选择封面
    private TCVideoFileInfo videoInfo; //视频文件信息
    private int videoSource; //视频来源
    private int selectedPosition = 0; //所用图片位置
    private List<Bitmap> bitmaps = new ArrayList<>(); //所用图片列表
    /**
     * These are filled from the image upload result and sent with videoUrl to setHeadVideo. They
     * stay empty until the image upload succeeds.
     */
    private String imageUrl = "";
    private String imageThumbUrl = "";
    private String imageMd5 = "";
    private String videoUrl = "";
    FileUploadService uploader;
    public static final int REQUEST_CODE_CHOOSE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Runs in beforeCreate because requestWindowFeature must be called before the content view
        // is set. Fullscreen with no window title matches hasTitleBar returning false.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);//no title
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headvideochoosepic;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        //通过Intent拿到视频信息及来源
        videoInfo = (TCVideoFileInfo) getIntent().getSerializableExtra("single_video");
        // Falls back to 0 when the intent carries no source value.
        videoSource = getIntent().getIntExtra(VIDEO_SOURCE_KEY, 0);
    }

    @Override
    protected void initData() {
        super.initData();
        uploader = new FileUploadService();

    }

    @Override
    protected void initView() {
        super.initView();

        /**
         * 初始化视频读取对象
         */
        if(videoReader == null) {
            videoReader = TXVideoInfoReader.getInstance();
        }
        // Makes the cover view square, with both width and height equal to the screen width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenWidth(this));
        cover.setLayoutParams(params);
        // Requests 10 frames from the video, which arrive one by one through sampleProcess.
        // videoInfo must already be set by getIntentData when this runs.
        videoReader.getSampleImages(10, videoInfo.getFilePath(), this);

        // The adapter gets the same bitmaps list that sampleProcess fills, so calling
        // notifyDataSetChanged there is enough to show new frames.
        coverAdapter = new CoverPicAdapter(bitmaps,this);
        coverpic.setSlideOnFling(true);
        coverpic.setAdapter(coverAdapter);
        coverpic.addScrollStateChangeListener((DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>) this);
        coverpic.addOnItemChangedListener((DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>) this);
        coverpic.setCurrentItem(0);
        coverpic.setItemTransformer(new ScaleItemTransformer.Builder()
                .setMinScale(0.8f)
                .build());
    }


    /**
     * 拿到视频采样图
     *
     * @param i
     * @param bitmap
     */
    @Override
    public void sampleProcess(int i, Bitmap bitmap) {
        // Frame 0 starts a new sampling, so any earlier frames are dropped and the first frame
        // becomes the initial cover.
        if (0 == i) {
            //首张图设置一下
            bitmaps.clear();
            cover.setImageBitmap(bitmap);
        }

        // add(i, ...) needs frames in index order, because i may not exceed the current size;
        // frame 3 arriving before frame 2 would throw.
        bitmaps.add(i, bitmap);

        coverAdapter.notifyDataSetChanged();

    }


    @Override
    public void onScrollStart(@Nullable RecyclerView.ViewHolder v, int position) {

    }

    @Override
    public void onScrollEnd(@NonNull RecyclerView.ViewHolder v, int position) {

    }

    @Override
    public void onCurrentItemChanged(@NonNull RecyclerView.ViewHolder v, int position) {
        // Skipped while no frames have arrived, so selectedPosition then stays 0.
        if (bitmaps.size() != 0) {
            cover.setImageBitmap(bitmaps.get(position));
            selectedPosition = position;
        }
    }

    @Override
    public void onScroll(float v, int position, int position2, @Nullable RecyclerView.ViewHolder anchor1, @Nullable RecyclerView.ViewHolder anchor2) {

    }

    @OnClick({R.id.iv_close, R.id.iv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_commit:
                // The loading dialog stays up through saving, both uploads and setHeadVideo. Each
                // failure path, or the face-check dialog, dismisses it.
                LoadingDialogUtils.show(this, "上传中");
                Task.call(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        // The file is named by the current time in seconds. With no frames,
                        // bitmaps.get throws here, the task faults, and the continuation shows the
                        // image-failure toast.
                        String result = FileUtil.saveBitmap(bitmaps.get(selectedPosition), String.valueOf(System.currentTimeMillis() / 1000));
                        // A null path becomes "", so the continuation never passes null to
                        // getFile.
                        result = result == null ? "" : result;
                        return result;
                    }
                }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<String, Void>() {
                    @Override
                    public Void then(Task<String> task) throws Exception {
                        // The continuation runs on the UI thread executor, so the dialogs and
                        // toasts below run on the main thread.
                        if (task.isCompleted() && !task.isFaulted()) {
                            File file = FileUtil.getFile(task.getResult());
                            uploader.upload("image", file, "Y", new DataCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    handleResult((UploadResult) data);
                                }

                                public void handleResult(UploadResult result) {
                                    // A faceStatus of "" or "1" accepts the image and moves on to
                                    // the video upload, while "0" stops and asks for a picture of
                                    // the user.
                                    if (result.faceStatus.equals("") || result.faceStatus.equals("1")) {
                                        imageUrl = result.url;
                                        imageThumbUrl = result.thumburl;
                                        imageMd5 = result.md5;
                                        uploadVideo();
                                    } else if (result.faceStatus.equals("0")) {
                                        LoadingDialogUtils.dismiss();
                                        final ConfirmDialog confirmDialog = new ConfirmDialog(VideoHeadChoosePicActivity.this).builder();
                                        confirmDialog.setTitle("请选择本人头像作为封面");
                                        confirmDialog.setMessage("请选择本人头像作为封面?");
                                        confirmDialog.setPositiveButton("确定", new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                        confirmDialog.show();

                                    }
                                }

                                @Override
                                public void onFail(int error, String message) {
                                    LoadingDialogUtils.dismiss();
                                    ToastUtil.showToast(message);

                                }
                            });
                        } else if (task.isFaulted()) {
                            LoadingDialogUtils.dismiss();
                            ToastUtil.showToast("图片获取失败");
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
                break;
        }
    }

    void uploadVideo() {
        // Uploads the original video file from the path given in the intent, with flag "N" where
        // the image upload used "Y".
        File file = FileUtil.getFile(videoInfo.getFilePath());
        uploader.upload("video", file, "N", new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((UploadResult) data);
            }

            public void handleResult(UploadResult result) {
                // videoUrl plus the three image values saved by the image upload's handleResult
                // make up the setHeadVideo request.
                videoUrl = result.url;
                new UserInfoApi().setHeadVideo(imageUrl, imageThumbUrl, imageMd5, videoUrl, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Logger.d(TAG, data);
                        ToastUtil.showToast(data);
                        LoadingDialogUtils.dismiss();
                        // RESULT_OK tells the caller that the head video was set before this page
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(int error, String message) {
                        Logger.d(TAG, message);
                        ToastUtil.showToast(message);
                        LoadingDialogUtils.dismiss();
                    }
                });

            }

            @Override
            public void onFail(int error, String message) {
                LoadingDialogUtils.dismiss();
                ToastUtil.showToast(message);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
