/*
 * Shows and manages the user's single cover video. On load it fetches the cover record and fills
 * three areas: the example clip, the requirement text and the user's own video slot. If loading
 * fails it swaps to an error view with a reload button. Every handler shares one CoverVideoInfo
 * held in coverInfo: the click handlers read it, and the load, pick, upload and delete paths write
 * it. Picking a video shows it at once as under review and uploads it; success stores the server
 * id and URLs, while failure removes the local entry if it is still the one on screen.
 * updateVideoView is where the slot switches between its filled state and its empty add state.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CoverVideoInfo;
import unnamed.DataCallback;
import unnamed.FileUploadService;
import unnamed.ImagePicker;
import unnamed.PageRouter;
import unnamed.PictureResultParser;
import unnamed.RoundedCornersChainedTransformation;
import unnamed.StatusBarHelper;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UploadResult;
import unnamed.UserInfoApi;

public class SetCoverVideoActivity extends MichatBaseActivity {

    private UserInfoApi coverApi = new UserInfoApi();
    private FileUploadService videoUploader = new FileUploadService();
    /**
     * Current cover state shared by every handler. It starts as an empty object so the click
     * handlers have a non-null object to read before the first load finishes.
     */
    private CoverVideoInfo coverInfo = new CoverVideoInfo();
    /**
     * Request code passed to the video picker and matched in onActivityResult to recognise its
     * result.
     */
    public static final int REQUEST_VIDEO_PICK = 995;
    @BindView(R.id.iv_examplethumb)
    public ImageView ivExamplethumb;
    @BindView(R.id.iv_exampleplay)
    public ImageView ivExampleplay;
    @BindView(R.id.ll_example)
    public LinearLayout llExample;
    @BindView(R.id.tv_covertitle)
    public TextView tvCovertitle;
    @BindView(R.id.tv_coverrequire)
    public AlxUrlTextView tvCoverrequire;
    @BindView(R.id.tv_coverhint)
    public TextView tvCoverhint;
    @BindView(R.id.iv_videothumb)
    public ImageView ivVideothumb;
    @BindView(R.id.iv_play)
    public ImageView ivPlay;
    @BindView(R.id.rl_addcovervideo)
    public RelativeLayout rlAddcovervideo;
    @BindView(R.id.ll_delete)
    public LinearLayout llDelete;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.errorview)
    public RelativeLayout viewError;
    @BindView(R.id.rb_reloading)
    public RoundButton rbReloading;
    @BindView(R.id.ll_covervideocontent)
    public LinearLayout llCovervideocontent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_covervideoset;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        StatusBarHelper.setStatusBarLightMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("本人才艺视频", R.color.TitleBarTextColorPrimary);

        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initData() {
        // The reload button also reruns this. A non-null result replaces coverInfo and shows the
        // content. A null result or a failure hides the content and shows the error view instead.
        coverApi.getCoverInfo("2", new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleCoverInfo((CoverVideoInfo) data);
            }

            public void handleCoverInfo(CoverVideoInfo data) {
                if (data != null) {
                    coverInfo = data;
                    showCoverInfo(data);
                    viewError.setVisibility(View.GONE);
                    llCovervideocontent.setVisibility(View.VISIBLE);
                } else {
                    viewError.setVisibility(View.VISIBLE);
                    llCovervideocontent.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(int errCode, String msg) {
                // Codes -1 and -2 get fixed messages; any other code shows the server's message as
                // is.
                if (errCode == -1) {
                    ToastUtil.showToast("网络连接失败，请检查网络后重试");
                } else if (errCode == -2) {
                    ToastUtil.showToast("数据解析失败");
                } else {
                    ToastUtil.showToast(msg);
                }
                viewError.setVisibility(View.VISIBLE);
                llCovervideocontent.setVisibility(View.GONE);
            }
        });
    }


    public void showCoverInfo(CoverVideoInfo info) {
        // The example block is shown only when both the example video URL and its image URL exist.
        // Otherwise the whole block and its play icon are hidden.
        if (!StringUtils.isEmpty(info.videoExampleUrl) && !StringUtils.isEmpty(info.videoExampleImgUrl)) {
            // Draws with rounded corners of 6 and skips the in-memory cache while keeping full
            // disk caching, so each load bypasses memory but can reuse the disk copy.
            Glide.with(SetCoverVideoActivity.this).load(info.videoExampleImgUrl).transform(
                    new RoundedCornersChainedTransformation(this, 6)).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                    .into(ivExamplethumb);
            ivExampleplay.setVisibility(View.VISIBLE);
        } else {
            llExample.setVisibility(View.GONE);
            ivExampleplay.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(info.videoRequest)) {
            // Turns each two-character backslash-n sequence in the server text into a real line
            // break. For example, "a\nb" arriving as four characters shows a on one line and b on
            // the next.
            tvCoverrequire.setText(info.videoRequest.replace("\\n", "\n"));
        }

        updateVideoView(info.videoUrl, info.videoImgUrl, info.videoStatus);

    }

    /**
     * The filled state needs both the video URL and its thumbnail to be non-empty; if either is
     * empty the slot reverts to the add button with a 0/1 hint. The values may be server URLs or
     * local file paths from the picker.
     */
    private void updateVideoView(String videoUrl, String thumbUrl, String status) {
        if (!StringUtils.isEmpty(videoUrl) && !StringUtils.isEmpty(thumbUrl)) {
            Glide.with(SetCoverVideoActivity.this).load(thumbUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).transform(
                    new RoundedCornersChainedTransformation(this, 6)).priority(Priority.HIGH).into(ivVideothumb);
            updateCoverHint(true);
            ivVideothumb.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            llDelete.setVisibility(View.VISIBLE);
            rlAddcovervideo.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            // Status "0" shows the under-review label, "1" hides the label and "2" shows the
            // rejected label. An empty status hides it, and any other value leaves it visible with
            // whatever text it last had.
            if (!StringUtils.isEmpty(status)) {
                if (status.equals("0")) {
                    tvStatus.setText("审核中");
                } else if (status.equals("1")) {
                    tvStatus.setVisibility(View.GONE);
                } else if (status.equals("2")) {
                    tvStatus.setText("未通过审核");
                }
            } else {
                tvStatus.setVisibility(View.GONE);
            }


        } else {
            updateCoverHint(false);
            ivVideothumb.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);
            rlAddcovervideo.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.GONE);

        }

    }

    public void updateCoverHint(boolean isAdd) {
        if (isAdd) {
            tvCoverhint.setText("请上传本人才艺视频（1/1）");
        } else {
            tvCoverhint.setText("请上传本人才艺视频（0/1）");
        }
    }


    @OnClick({R.id.rb_reloading, R.id.iv_examplethumb, R.id.iv_exampleplay, R.id.iv_videothumb, R.id.iv_play, R.id.ll_delete, R.id.rl_addcovervideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_reloading:
                initData();
                break;
            case R.id.iv_examplethumb:
            case R.id.iv_exampleplay:
                // Both play targets read coverInfo rather than the views, so they play whatever
                // the last load, pick or upload stored there.
                if (!StringUtils.isEmpty(coverInfo.videoExampleUrl)) {
                    PageRouter.playVideo(this, coverInfo.videoExampleUrl, coverInfo.videoExampleImgUrl);
                } else {
                    ToastUtil.showToast("");
                }
                break;
            case R.id.iv_videothumb:
            case R.id.iv_play:
                if (!StringUtils.isEmpty(coverInfo.videoUrl)) {
                    PageRouter.playVideo(this, coverInfo.videoUrl, coverInfo.videoImgUrl);
                } else {
                    ToastUtil.showToast("");
                }
                break;
            case R.id.rl_addcovervideo:
                // The picked video comes back through onActivityResult under REQUEST_VIDEO_PICK.
                ImagePicker.pickVideo(this, REQUEST_VIDEO_PICK);

                break;
            case R.id.ll_delete:
                deleteCover();

                break;
        }
    }


    public void deleteCover() {
        // Deletion needs the cover's server id. With no id, a wait-and-retry toast is shown and no
        // request is made. The id is filled only by a successful load or upload.
        if (!StringUtils.isEmpty(coverInfo.id)) {
            coverApi.deleteCover("2", coverInfo.id, new DataCallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    // Empty strings drive updateVideoView into its empty branch, which restores
                    // the add button and the 0/1 hint.
                    updateVideoView("", "", "");
                    ToastUtil.showToast(msg);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    if (errCode == -1) {
                        ToastUtil.showToast("网络连接失败，请检查网络后重试");
                    } else if (errCode == -101) {
                        ToastUtil.showToast("数据解析失败");
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });

        } else {
            ToastUtil.showToast("正在执行其他操作，请稍等重试");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VIDEO_PICK:
                    List<LocalMedia> videos = PictureResultParser.getSelectedMedia(data);
                    if (videos != null && videos.size() != 0) {
                        // Only the first selected item is used.
                        String videoPath = videos.get(0).getPath();
                        String coverPath = videos.get(0).getCoverPath();
                        videos.get(0).getDuration();
                        // Both the video path and its cover image path are required. If either is
                        // missing, nothing is uploaded and a toast asks for another file.
                        if (!StringUtils.isEmpty(videoPath) && !StringUtils.isEmpty(coverPath)) {
                            // The video is shown straight away with status "0" while it uploads.
                            // coverInfo.videoUrl must hold this same path, because the upload
                            // failure handler removes the entry only when the stored path still
                            // equals the one it uploaded.
                            uploadVideo(videoPath, coverPath);
                            coverInfo.videoUrl = videoPath;
                            coverInfo.videoImgUrl = coverPath;
                            updateVideoView(videoPath, coverPath, "0");
                        } else {
                            ToastUtil.showToast("文件异常,请重新选择上传");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated views.
        ButterKnife.bind(this);
    }

    /**
     * Sends the video, keyed by its file name, together with the separate thumbnail file. Success
     * records the server id and URLs through saveCoverInfo; failure rolls back through
     * clearCoverIfSame.
     */
    private void uploadVideo(final String videoPath, String coverPath) {
        Map<String, File> files = new HashMap<>();
        File videoFile = FileUtil.getFile(videoPath);
        files.put(videoFile.getName(), videoFile);
        File thumbFile = FileUtil.getFile(coverPath);
        videoUploader.uploadFile("video", "2", "0", files, thumbFile, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleUploadResult((UploadResult) data);
            }

            public void handleUploadResult(UploadResult data) {
                saveCoverInfo(data.id, data.url, data.thumburl);
            }

            @Override
            public void onFail(int errCode, String msg) {
                // roll back the locally shown video if the upload failed
                if (!isFinishing()) {
                    // Runs only while the activity is not finishing, so a screen that is closing
                    // is left untouched.
                    clearCoverIfSame(videoPath);
                }
                // Codes -1 and -101 get fixed upload messages; other codes show the server
                // message.
                if (errCode == -1) {
                    ToastUtil.showToast("视频上传失败，请检查网络后重试");
                } else if (errCode == -101) {
                    ToastUtil.showToast("视频上传失败，数据解析错误");
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    /**
     * Stores the uploaded cover only when both URLs are non-empty; otherwise coverInfo keeps the
     * local paths and its previous id. The view is not refreshed here, so the local thumbnail
     * stays on screen.
     */
    public void saveCoverInfo(String coverId, String videoUrl, String thumbUrl) {
        if (!StringUtils.isEmpty(videoUrl) && !StringUtils.isEmpty(thumbUrl)) {
            coverInfo.videoUrl = videoUrl;
            coverInfo.videoImgUrl = thumbUrl;
            coverInfo.id = coverId;
        }
    }

    /**
     * Clears coverInfo and the slot only if the failed path is still the stored one. Example: pick
     * A, then pick B before A's upload fails; coverInfo.videoUrl is B, A does not match, so B
     * stays shown. After a successful upload the stored value is the server URL, so an old local
     * path no longer matches.
     */
    public void clearCoverIfSame(String videoUrl) {
        if (!StringUtils.isEmpty(videoUrl) && !StringUtils.isEmpty(coverInfo.videoUrl)) {
            if (videoUrl.equals(coverInfo.videoUrl)) {
                coverInfo.videoUrl = "";
                coverInfo.id = "";
                coverInfo.videoImgUrl = "";
                updateVideoView("", "", "");
            }
        }
    }
}
