/*
 * Lets the user submit photos of the front and back of an ID card for identity verification and
 * shows the verification status the server returns. On load it fetches the status, and
 * showVerifyResult uses the result code to choose between the upload form and the status layout.
 * Tapping a card slot opens a pick dialog that starts the camera with request code 913 for the
 * front or 914 for the back, writing into the static frontPhotoFile or backPhotoFile.
 * onActivityResult then compresses that file, and the compressed path goes into frontImagePath or
 * backImagePath, which drives the preview and the commit button colour. Commit needs both paths,
 * puts the files into the pending maps and uploads them, with the uploading flag allowing only one
 * upload at a time; the returned result goes back through showVerifyResult.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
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
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.CompressListener;
import unnamed.DataCallback;
import unnamed.EmptyBean;
import unnamed.ImageCompressor;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.PhotoPickDialog;
import unnamed.CallSession;
import unnamed.DoubleClickGuard;
import unnamed.LoadingDialogUtils;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.TempFileCreator;
import unnamed.UrlSchemeHandler;
import unnamed.UserSession;
import unnamed.VerifyResult;
import unnamed.UserInfoApi;

/**
 * 身份验证
 */

public class AddIdentityVerifyActivity extends MichatBaseActivity {
    @BindView(R.id.tv_verifystatus)
    public TextView tvVerifystatus;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.iv_addidentityback)
    public ImageView ivAddidentityback;
    @BindView(R.id.delidcardback)
    public ImageView delidcardback;
    @BindView(R.id.rl_backhint)
    public RelativeLayout rlBackhint;
    @BindView(R.id.rb_commit)
    public TextView rbCommit;
    @BindView(R.id.rb_affirm)
    public RoundButton rbAffirm;
    @BindView(R.id.rb_backhome)
    public RoundButton rbBackhome;
    @BindView(R.id.rb_lianxikefu)
    public RoundButton rbLianxikefu;
    @BindView(R.id.iv_verifystatus)
    public ImageView ivVerifystatus;
    @BindView(R.id.tv_verifystatushint)
    public AlxUrlTextView tvVerifystatushint;
    @BindView(R.id.addstatuslayout)
    public RelativeLayout addstatuslayout;
    @BindView(R.id.iv_addidentityfront)
    public ImageView ivAddidentityfront;
    @BindView(R.id.delidcardfont)
    public ImageView delidcardfont;
    @BindView(R.id.tv_fonthint)
    public TextView tvFonthint;
    @BindView(R.id.rl_fonthint)
    public RelativeLayout rlFonthint;
    @BindView(R.id.tv_backhint)
    public TextView tvBackhint;
    @BindView(R.id.addverifylayout)
    public LinearLayout addverifylayout;
    @BindView(R.id.tv_failcontent)
    public TextView tvFailcontent;
    @BindView(R.id.faillayout)
    public LinearLayout failLayout;
    /**
     * Capture targets for the camera: openCamera assigns a new temp file before launching it, and
     * onActivityResult reads the same field to compress the photo. Being static, they are shared
     * by every instance of this activity.
     */
    public static File frontPhotoFile;
    public static File backPhotoFile;
    @BindView(R.id.tv_verifyhint)
    public TextView tvVerifyhint;

    /**
     * Paths of the compressed front and back photos. An empty string means no photo is selected.
     * Commit and updateCommitButton both require both paths to be non-empty, and the delete
     * buttons reset them to "".
     */
    private String frontImagePath = "";
    private String backImagePath = "";

    /**
     * Files handed to uploadIdCards, keyed by "idcardfont" and "idcardback". cacheImageFile
     * refills them on each commit, and because the key never changes, a second commit overwrites
     * the entry instead of adding one.
     */
    Map<String, File> pendingFrontFiles = new HashMap<>();
    Map<String, File> pendingBackFiles = new HashMap<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addidentityverify;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        // Casts the button background to GradientDrawable, so the layout must give rbCommit a
        // shape drawable. It starts in the same grey look that updateCommitButton uses while a
        // photo is missing.
        GradientDrawable gradientDrawable = (GradientDrawable) rbCommit.getBackground();
        gradientDrawable.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        // Html.fromHtml renders the font tag so that only the highlighted word of each hint
        // appears in red.
        tvFonthint.setText(Html.fromHtml("上传身份证<font color='#f15757'>人像</font>面"));
        tvBackhint.setText(Html.fromHtml("上传身份证<font color='#f15757'>国徽</font>面"));

    }

    @Override
    protected void initData() {
        // Fetches the current status when the screen opens. Success goes to showVerifyResult.
        // Error code -1 gets a network-failure toast, and any other code shows the server's
        // message.
        new UserInfoApi().fetchVerifyStatus(new DataCallback<VerifyResult>() {
            @Override
            public void onSuccess(VerifyResult data) {
                showVerifyResult(data);
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (errorCode == -1) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    /**
     * 显示认证状态/失败结果
     */
    protected void showVerifyResult(VerifyResult result) {
        // A null result shows the upload form with no failure box. Codes -3, -5 and 0 show the
        // status layout with different icons and buttons. Code -4 and every other code show the
        // upload form, with the failure box visible only when reason is non-empty.
        if (result != null) {
            // The server's HTML hint replaces the hint text only when it is non-empty; otherwise
            // the layout's text stays.
            if (!StringUtils.isEmpty(result.httpStr)) {
                tvVerifyhint.setText(Html.fromHtml(result.httpStr));
            }
            // Code -3 shows the submitted icon with "认证已提交，等待审核中" as the default message. Its
            // single confirm button finishes the activity.
            if (result.code == -3) {
                addstatuslayout.setVisibility(View.VISIBLE);
                addverifylayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                ivVerifystatus.setImageResource(R.drawable.addidcardsuc);
                if (!StringUtils.isEmpty(result.msg)) {
                    tvVerifystatus.setText(result.msg);
                } else {
                    tvVerifystatus.setText("认证已提交，等待审核中");
                }
                if (!StringUtils.isEmpty(result.msgStatusTip)) {
                    tvVerifystatushint.setText(result.msgStatusTip);
                    tvVerifystatushint.setVisibility(View.VISIBLE);
                } else {
                    // In this fallback branch only the text and colour change; the hint's
                    // visibility is left as it was.
                    tvVerifystatushint.setText("工作人员会在24小时内处理，审核结果会通过小秘书发送消息提醒您");
                    tvVerifystatushint.setTextColor(getResources().getColor(R.color.TextColorFinal));
                }
                rbAffirm.setText("确认");
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                rbBackhome.setVisibility(View.GONE);
                rbLianxikefu.setVisibility(View.GONE);
            } else if (result.code == -5) {
                addstatuslayout.setVisibility(View.VISIBLE);
                addverifylayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                tvFailcontent.setText(result.reason);

                ivVerifystatus.setImageResource(R.drawable.face_auth_failed);
                if (!StringUtils.isEmpty(result.msg)) {
                    tvVerifystatus.setText(result.msg);
                } else {
                    tvVerifystatus.setText("很遗憾，实名认证失败！");
                }
                if (!StringUtils.isEmpty(result.msgStatusTip)) {
                    tvVerifystatushint.setText(result.msgStatusTip);
                    tvVerifystatushint.setVisibility(View.VISIBLE);
                } else {
                    tvVerifystatushint.setText("身份证照片不一致，请遵循认证引导，或者联系小秘书进行引导认证~");
                    tvVerifystatushint.setTextColor(getResources().getColor(R.color.bgverify4));
                }
                rbAffirm.setText("重新认证");
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the two layouts are swapped: the failure box and any previews
                        // loaded below stay as they are.
                        addstatuslayout.setVisibility(View.GONE);
                        addverifylayout.setVisibility(View.VISIBLE);
                    }
                });
                rbBackhome.setVisibility(View.VISIBLE);
                rbBackhome.setText("暂不认证");
                rbBackhome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                rbLianxikefu.setVisibility(View.VISIBLE);
                // Loads the server's stored card images into the slots and shows their delete
                // icons. frontImagePath and backImagePath stay empty, so commit still asks for
                // newly captured photos.
                if (!StringUtils.isEmpty(result.frontIdCard) ) {
                    Glide.with(this).load(result.frontIdCard).centerCrop().priority(Priority.HIGH).into(ivAddidentityfront);
                    delidcardfont.setVisibility(View.VISIBLE);
                    rlFonthint.setVisibility(View.VISIBLE);
                }
                if (!StringUtils.isEmpty(result.oppositeIdCard)) {
                    Glide.with(this).load(result.oppositeIdCard).centerCrop().priority(Priority.HIGH).into(ivAddidentityback);
                    delidcardback.setVisibility(View.VISIBLE);
                    rlBackhint.setVisibility(View.VISIBLE);
                }
            } else if (result.code == 0) {
                // Code 0 stores "2" as the certified flag in UserSession before updating the
                // views. The status hint is hidden when the server sends none.
                UserSession.saveIsCertified("2");
                addstatuslayout.setVisibility(View.VISIBLE);
                addverifylayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                ivVerifystatus.setImageResource(R.drawable.face_auth_ok);
                if (!StringUtils.isEmpty(result.msg)) {
                    tvVerifystatus.setText(result.msg);
                } else {
                    tvVerifystatus.setText("身份验证已完成");
                }
                if (!StringUtils.isEmpty(result.msgStatusTip)) {
                    tvVerifystatushint.setText(result.msgStatusTip);
                    tvVerifystatushint.setVisibility(View.VISIBLE);
                } else {
                    tvVerifystatushint.setVisibility(View.GONE);
                }
                rbAffirm.setText("确认");
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                rbBackhome.setVisibility(View.GONE);
                rbLianxikefu.setVisibility(View.GONE);
            } else if (result.code == -4) {
                addverifylayout.setVisibility(View.VISIBLE);
                addstatuslayout.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(result.reason)) {
                    failLayout.setVisibility(View.VISIBLE);
                    tvFailcontent.setText(result.reason);
                } else {
                    failLayout.setVisibility(View.GONE);
                }
            } else {
                addverifylayout.setVisibility(View.VISIBLE);
                addstatuslayout.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(result.reason)) {
                    failLayout.setVisibility(View.VISIBLE);
                    tvFailcontent.setText(result.reason);
                } else {
                    failLayout.setVisibility(View.GONE);
                }
            }
        } else {
            addverifylayout.setVisibility(View.VISIBLE);
            addstatuslayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rb_lianxikefu, R.id.iv_topback, R.id.iv_addidentityfront, R.id.delidcardfont, R.id.iv_addidentityback, R.id.delidcardback, R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_lianxikefu:
                // Reads "systemuser" from the system settings preferences for the chat target.
                // When it is empty, the scheme URL falls back to a fixed user id.
                PreferenceStore applicationStore = new PreferenceStore(PreferenceStore.sysSettingFile);
                String userid = applicationStore.getString("systemuser", "");
                if (!StringUtils.isEmpty(userid)) {
                    UrlSchemeHandler.handleUrl("in://sendmsg?userid=" + userid, this);
                } else {
                    UrlSchemeHandler.handleUrl("in://sendmsg?userid=3515265", this);
                }
                break;
            case R.id.iv_topback:
                finish();
                break;
            case R.id.iv_addidentityfront:
                // The dialog shows a reference image and a title, and its button opens the camera
                // with request code 913. The captured result comes back through onActivityResult.
                new PhotoPickDialog(this, true,
                        true, R.drawable.idverifyfountreference, "拍摄身份证正面", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera(913);
                    }
                }).show();
                break;
            case R.id.delidcardfont:
                // Clears the path and the preview, then recomputes the button look.
                // pendingFrontFiles keeps its old entry until the next commit overwrites it.
                rlFonthint.setVisibility(View.GONE);
                delidcardfont.setVisibility(View.GONE);
                frontImagePath = "";
                ivAddidentityfront.setImageResource(0);
                updateCommitButton();
                break;
            case R.id.iv_addidentityback:
                new PhotoPickDialog(this, true, true,
                        R.drawable.idverifybackreference, "拍摄身份证反面", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera(914);
                    }
                }).show();
                break;
            case R.id.delidcardback:
                rlBackhint.setVisibility(View.GONE);
                delidcardback.setVisibility(View.GONE);
                backImagePath = "";
                ivAddidentityback.setImageResource(0);
                updateCommitButton();
                break;
            case R.id.rb_commit:
                // DoubleClickGuard drops repeated taps on this view id. Both path checks return
                // before any file work is done.
                if (!DoubleClickGuard.isDoubleClick(view.getId())) {
                    if (StringUtils.isEmpty(frontImagePath)) {
                        ToastUtil.showToast("请上传身份证正面照");
                        return;
                    }
                    if (StringUtils.isEmpty(backImagePath)) {
                        ToastUtil.showToast("请上传身份证背面照");
                        return;
                    }
                    //将图片转换成文件，便于上传
                    boolean success;
                    // On failure the path is cleared and the switch is left without refreshing the
                    // button or the preview. The next commit then stops at the empty-path check.
                    success = cacheImageFile("idcardfont", frontImagePath);
                    if (!success) {
                        ToastUtil.showToast("身份证正面照获取失败，请重新选择");
                        frontImagePath = "";

                        break;
                    }
                    success = cacheImageFile("idcardback", backImagePath);
                    if (!success) {
                        ToastUtil.showToast("身份证背面照获取失败，请重新选择");
                        backImagePath = "";

                        break;
                    }
                    // The flag blocks a second request while one is in flight. Both the success
                    // and the failure callbacks reset it.
                    if (!uploading) {
                        uploading = true;
                        showActionLoading("身份证上传中，请稍后");
                        new UserInfoApi().uploadIdCards(pendingFrontFiles, pendingBackFiles, new DataCallback<VerifyResult>() {
                            @Override
                            public void onSuccess(VerifyResult data) {
                                handleResult(data);
                            }

                            @Override
                            public void onFail(int errorCode, String message) {
                                dismissLoading();
                                uploading = false;
                                addverifylayout.setVisibility(View.VISIBLE);
                                addstatuslayout.setVisibility(View.GONE);
                                if (errorCode == -1) {
                                    ToastUtil.showToast("上传失败，请检查网络后重试");
                                } else {
                                    ToastUtil.showToast(message);
                                }
                            }

                            // Posts an EmptyBean on the default EventBus for any subscribers,
                            // closes the loading dialog, clears the flag and renders the returned
                            // result, which may switch to the status layout.
                            public void handleResult(VerifyResult result) {
                                EventBus.getDefault().post(new EmptyBean());
                                dismissLoading();
                                uploading = false;
                                showVerifyResult(result);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled capture leaves the current paths unchanged.
        // The loading dialog opened here is dismissed by the compressImage callbacks.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 913) {
                    LoadingDialogUtils.show(this, "加载中");
                    compressImage(frontPhotoFile, 913);

                } else if (requestCode == 914) {
                    LoadingDialogUtils.show(this, "加载中");
                    compressImage(backPhotoFile, 914);
                }
                break;
        }
    }

    /**
     * 打开摄像头
     */
    private void openCamera(int requestCode) {
        // When CallSession.callType equals 1000, the in-call toast is shown and the camera is not
        // started. Otherwise the "live_take_two_force_close" broadcast is sent before the capture
        // intent is built.
        if (CallSession.callType == 1000) {
            ToastUtil.showToast("视频通话中，无法使用拍照功能!");
        } else {
            sendBroadcast(new Intent("live_take_two_force_close"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Each capture gets a new temp file from TempFileCreator. Its content URI is passed as
            // EXTRA_OUTPUT so that the camera writes the full-size image there.
            if (requestCode == 913) {
                frontPhotoFile = TempFileCreator.createFile(this, 1);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(this, frontPhotoFile));
            } else {
                backPhotoFile = TempFileCreator.createFile(this, 1);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(this, backPhotoFile));
            }
            // If no app handles the capture intent, nothing happens. Without the CAMERA
            // permission, the permission is requested with code 1000 and no capture starts from
            // this call.
            if (intent.resolveActivity(getPackageManager()) != null) {
                if (PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
                    startActivityForResult(intent, requestCode);
                } else {
                    PermissionHelper.requestPermission(this, "此应用需要访问您的相机设备", 1000, Manifest.permission.CAMERA);
                }
            }
        }
    }

    protected void compressImage(File file, int requestCode) {

        // Compresses asynchronously. On success the compressed file's path becomes the front path
        // for 913 and the back path for any other code, and refreshPreview runs before the loading
        // dialog is dismissed.
        ImageCompressor.with(this, file)
                .setQuality(3)
                .setMaxWidth(0)
                .setMaxHeight(0)
                .setMaxSize(0)
                .compress(new CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File compressed) {
                        if (requestCode == 913) {
                            frontImagePath = compressed.getPath();
                            refreshPreview(913);
                        } else {
                            backImagePath = compressed.getPath();
                            refreshPreview(914);
                        }
                        LoadingDialogUtils.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the stored path is left untouched, so a previously selected
                        // photo stays in effect.
                        Logger.d(e.getMessage());
                        LoadingDialogUtils.dismiss();
                        ToastUtil.showToast("身份证照获取失败，请重新选择");
                    }
                });

    }

    /**
     * 把图片路径对应的文件放入待上传的集合
     */
    private boolean cacheImageFile(String type, String imagePath) {
        // Resolves the path with FileUtil.getFile and, if the file is missing, creates its parent
        // directories and an empty file. "idcardfont" goes into the front map and any other type
        // into the back map. An IOException from createNewFile is only printed, so the result is
        // still true; false comes only from an exception outside that inner try.
        boolean flag = true;
        try {
            File fileCompressed = FileUtil.getFile(imagePath);
            if (!fileCompressed.exists()) {
                fileCompressed.getParentFile().mkdirs();
                try {
                    fileCompressed.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (type.equals("idcardfont")) {
                pendingFrontFiles.put(type, fileCompressed);
            } else {
                pendingBackFiles.put(type, fileCompressed);
            }
        } catch (Exception e) {
            flag = false;
            Logger.d(e.getMessage());
        }
        return flag;
    }

    /**
     * 刷新身份证照片预览
     */
    public void refreshPreview(int requestCode) {
        // 913 selects the front slot and any other code the back slot. An empty path returns early
        // without updating the button. The isFinishing check skips the Glide load and the icon
        // changes once the activity is closing.
        if (requestCode == 913) {
            if (StringUtils.isEmpty(frontImagePath))
                return;
            File file = prepareImageFile(frontImagePath);
            if (file != null) {
                if (!isFinishing()) {
                    Glide.with(this).load(file).centerCrop().priority(Priority.HIGH).into(ivAddidentityfront);
                    delidcardfont.setVisibility(View.VISIBLE);
                    rlFonthint.setVisibility(View.VISIBLE);
                }
            } else {
                // When prepareImageFile returns null, the delete icon and the hint are hidden and
                // a toast asks the user to pick the photo again, but the path itself is kept.
                delidcardfont.setVisibility(View.GONE);
                rlFonthint.setVisibility(View.GONE);
                ToastUtil.showToast("身份证正面照获取失败，请重新选择");
            }
        } else {
            if (StringUtils.isEmpty(backImagePath))
                return;
            File file = prepareImageFile(backImagePath);
            if (file != null) {
                if (!isFinishing()) {
                    Glide.with(this).load(file).centerCrop().priority(Priority.HIGH).into(ivAddidentityback);
                    delidcardback.setVisibility(View.VISIBLE);
                    rlBackhint.setVisibility(View.VISIBLE);
                }
            } else {
                delidcardback.setVisibility(View.GONE);
                rlBackhint.setVisibility(View.GONE);
                ToastUtil.showToast("身份证背面照获取失败，请重新选择");
            }
        }
        updateCommitButton();
    }

    /**
     * Set just before uploadIdCards and cleared in both of its callbacks.
     */
    public boolean uploading = false;

    /**
     * 更新提交按钮状态
     */
    public void updateCommitButton() {
        // Changes the shared background drawable in place. Both paths set means colorPrimary with
        // TextColorPrimary3; otherwise it is the grey DividerColor with TextColorFinal.
        GradientDrawable gradientDrawable = (GradientDrawable) rbCommit.getBackground();
        int color = getResources().getColor(R.color.DividerColor);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        if (!StringUtils.isEmpty(frontImagePath) && !StringUtils.isEmpty(backImagePath)) {
            gradientDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            gradientDrawable.setColor(color);
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
    }

    /**
     * 创建本地文件
     */
    private File prepareImageFile(String imagePath) {
        File file;
        try {
            // The EXIF rotation is read only for logging and is not applied to the file. An
            // existing file is returned as it is; otherwise an empty file is created and returned,
            // and any failure returns null.
            file = FileUtil.getFile(imagePath);
            Logger.d("图片角度为" + readExifRotation(imagePath));
            if (file.exists())
                return file;
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
                return file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's inflated views.
        ButterKnife.bind(this);
    }


    /**
     * 处理图片旋转
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        // Rotates around the bitmap's centre into a new filtered bitmap; a zero angle or null
        // bitmap returns the input unchanged. For example, a 400x300 bitmap rotated 90 comes back
        // as 300x400.
        if (rotate != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(rotate, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    /**
     * 读取图片的旋转的角度
     *
     * @param imagePath 图片绝对路径
     * @return 图片的旋转角度
     */
    public int readExifRotation(String imagePath) {
        // Maps the EXIF orientations ROTATE_90, ROTATE_180 and ROTATE_270 to degrees. Any other
        // orientation, including a missing tag (NORMAL by default) or a flipped one, gives 0, and
        // an IOException is printed and also gives 0.
        int rotationAngle = 0;
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Log.i("tag", "读取角度-" + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        return rotationAngle;
    }

}
