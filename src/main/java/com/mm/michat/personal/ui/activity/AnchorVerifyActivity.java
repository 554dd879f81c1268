/*
 * Drives a two-step anchor certification screen: a live face check against the uploaded head
 * photo, then front and back ID-card photos sent for review. initData loads the saved status from
 * the server into verifyInfo and the verified/certified flags, and it also starts the face-auth
 * flow. A face result goes through handleFaceAuthResult, then compareFace, handleCompareResult and
 * submitVerify, which sets verified. ID photos flow from openCamera through onActivityResult into
 * idCardFrontPath/idCardBackPath. submitIdCards then uploads them, and only once verified is true.
 * Each tap sets hasPendingChanges, which makes onBackPressed ask before leaving.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnchorCertResultDialog;
import unnamed.AnchorVerifyHintDialog;
import unnamed.AnchorVerifyInfo;
import unnamed.AppConstants;
import unnamed.CallSession;
import unnamed.CaptureLauncher;
import unnamed.CompressCallback;
import unnamed.CompressListener;
import unnamed.ConfirmDialog;
import unnamed.DataCallback;
import unnamed.DoubleClickGuard;
import unnamed.EmptyBean;
import unnamed.FaceAuthManager;
import unnamed.FileDownloader;
import unnamed.FileUploadService;
import unnamed.ImageCompressor;
import unnamed.ImagePicker;
import unnamed.LoadingDialogUtils;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.PhotoPickDialog;
import unnamed.PictureResultParser;
import unnamed.PreferenceStore;
import unnamed.ProgressView;
import unnamed.StatusBarHelper;
import unnamed.StatusCallback;
import unnamed.StringTriple;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UploadResult;
import unnamed.UrlSchemeHandler;
import unnamed.UserInfoApi;
import unnamed.UserSession;
import unnamed.VerifyResult;

public class AnchorVerifyActivity extends MichatBaseActivity  {

    /**
     * Static, so these outlive this activity instance. uploadHeadpho fills them from the latest
     * upload result, the reject dialog clears them before a re-pick, and submitVerify sends them
     * along with the face result.
     */
    public static String headphoUrl = "";
    public static String headphoKeyA = "";
    public static String headphoKeyB = "";

    /**
     * Starts as an empty object so click handlers can read headpho and the crop fields before the
     * server reply replaces it in initData.
     */
    AnchorVerifyInfo verifyInfo = new AnchorVerifyInfo();
    private UserInfoApi userInfoApi = new UserInfoApi();
    private FileUploadService fileUploadService = new FileUploadService();

    /**
     * verified is the face step and certified is the ID-card step. showVerifyInfo sets both from
     * the server strings, submitVerify changes verified, and ID-upload failures clear certified.
     */
    private boolean verified = false;
    private boolean certified = false;

    /**
     * Written by handleFaceAuthResult and read later by the delayed compareFace call and by
     * handleCompareResult when it calls submitVerify, so a second face result before the compare
     * finishes overwrites them.
     */
    String session_id = "";
    String living_photo = "";

    @BindView(R.id.iv_headpho)
    public ImageView ivHeadpho;
    @BindView(R.id.tv_verifystatus)
    public TextView tvVerifystatus;
    @BindView(R.id.tv_verifystatushint)
    public AlxUrlTextView tvVerifystatushint;
    @BindView(R.id.addstatuslayout)
    public RelativeLayout addStatuslayout;
    @BindView(R.id.iv_verifypho)
    public ImageView ivVerifypho;
    @BindView(R.id.iv_anchorwarnimg)
    public ImageView ivAnchorwarnimg;
    @BindView(R.id.iv_verifyphowatermark)
    public ImageView ivVerifyphowatermark;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.rb_lianxikefu)
    public RoundButton rbLianxikefu;
    @BindView(R.id.rb_affirm)
    public RoundButton rbAffirm;
    @BindView(R.id.osv_content)
    public ObservableScrollView osvContent;
    @BindView(R.id.content)
    public LinearLayout content;
    @BindView(R.id.iv_verifystatus)
    public ImageView ivVerifystatus;
    @BindView(R.id.tv_changeheadpho)
    public TextView tvChangeheadpho;
    @BindView(R.id.tv_changeverifypho)
    public TextView tvChangeverifypho;

    @BindView(R.id.tv_fonthint)
    public TextView tvFonthint;
    @BindView(R.id.delidcardfont)
    public ImageView delidcardfont;
    @BindView(R.id.tv_changefontdelidcard)
    public TextView tvChangefontdelidcard;
    @BindView(R.id.iv_addidentityfront)
    public ImageView ivAddidentityfront;
    @BindView(R.id.tv_backhint)
    public TextView tvBackhint;
    @BindView(R.id.delidcardback)
    public ImageView delidcardback;
    @BindView(R.id.tv_changebackdelidcard)
    public TextView tvChangebackdelidcard;
    @BindView(R.id.iv_addidentityback)
    public ImageView ivAddidentityback;
    @BindView(R.id.rb_commit)
    public TextView rbCommitverify;

    public static File cameraFile;
    public static File cropFile;


    /**
     * Local paths of the captured ID photos; an empty string means no photo. updateSubmitButton
     * and submitIdCards test both paths, and the delete buttons reset them to empty.
     */
    private String idCardFrontPath = "";
    private String idCardBackPath = "";
    /**
     * Filled by prepareUploadFile under a fixed key per side, so a second submit replaces the
     * entry instead of adding one, and both maps go to uploadIdCards together.
     */
    Map<String, File> frontFileMap = new HashMap<>();
    Map<String, File> backFileMap = new HashMap<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_anchorverify;
    }

    /**
     * Stops submitIdCards from starting a second upload while one is in flight; both upload
     * callbacks reset it to false.
     */
    public boolean uploading = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * Set to true by almost every tap handler and only cleared by the confirm button, so
     * onBackPressed shows the leave prompt once the user has touched anything.
     */
    public boolean hasPendingChanges = false;


    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initView() {
        StatusBarHelper.setStatusBarLightMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("主播认证", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

    }

    @Override
    protected void initData() {
        // The success callback passes the result through handleInfo, which ignores a null result
        // and keeps the previous verifyInfo. A failure shows a network message for code -1 and the
        // server message for any other code.
        userInfoApi.getAnchorInfo(new DataCallback(){
            @Override
            public void onSuccess(Object result) {
                handleInfo((AnchorVerifyInfo)result);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if(errorCode == -1){
                    ToastUtil.showToast("上传失败，请检查网络后重试");
                }else {
                    ToastUtil.showToast(msg);
                }
            }

            public void handleInfo(AnchorVerifyInfo info){
                if(info != null){
                    verifyInfo = info;
                    showVerifyInfo(verifyInfo);
                }
            }
        });

        // The face-auth callbacks stay registered for the activity; only runType 2 is treated as a
        // finished liveness result, and other success types are just logged.
        FaceAuthManager.getInstance().startAuth(this, new StatusCallback() {
            @Override
            public void onResponse(int runType, String s, String s1) {
                Logger.i(" success authType = " + runType +"  result = " + s);
                if (runType == 2) {
                    handleFaceAuthResult(s);
                }
            }
            @Override
            public void onFailure(int runType, String s) {
                Logger.w(" failed authType = " + runType +"  errorCode = " + s);
                // Failure code 900001 is skipped silently; every other code opens a dialog that
                // shows the code and offers to message support.
                if (!s.equals("900001")) {
                    ConfirmDialog dialog = new ConfirmDialog(AnchorVerifyActivity.this).builder();
                    dialog.setMessage("认证失败:错误码="+s);
                    dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The support contact comes from the "systemuser" preference, and a
                            // fixed id is used when that preference is empty; rb_lianxikefu
                            // repeats the same lookup.
                            PreferenceStore sp = new PreferenceStore(PreferenceStore.sysSettingFile);
                            String systemuser = sp.getString("systemuser","");
                            if(!StringUtils.isEmpty(systemuser)){
                                UrlSchemeHandler.handleUrl("in://sendmsg?userid="+systemuser,AnchorVerifyActivity.this);
                            }else {
                                UrlSchemeHandler.handleUrl("in://sendmsg?userid=3515265",AnchorVerifyActivity.this);
                            }
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }

            }
        });
    }

    /**
     * Only the exact string "1" counts as done for either flag, so null, an empty string or any
     * other value leaves the step open. Both flags must be set before the success panel replaces
     * the form.
     */
    public void  showVerifyInfo(AnchorVerifyInfo verifyInfo){
            if(!StringUtils.isEmpty(verifyInfo.verify) && verifyInfo.verify.equals("1")){
                verified = true;
            }else {
                verified = false;
            }
            if(!StringUtils.isEmpty(verifyInfo.is_certified) && verifyInfo.is_certified.equals("1")){
                certified = true;
            }else {
                certified = false;
            }
            if(verified && certified){
                addStatuslayout.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                ivVerifystatus.setImageResource(R.drawable.cer_icon_succeed);
                tvVerifystatus.setText("恭喜您！认证主播已成功");
                tvVerifystatushint.setText("您可以享受主播的更多特权，也会有更多的官方的官方推荐曝光！");
                llBottom.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
            }else {
                addStatuslayout.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
            }
            // The images are refreshed whatever the status, so the photos stay in sync even when
            // the form is hidden behind the success panel.
            showHeadpho(verifyInfo.headpho);
            showVerifyPhoto(verifyInfo.living_photo,verified);
            showFrontIdCard(verifyInfo.frontIdPhoto);
            showBackIdCard(verifyInfo.backIdPhoto);
    }

    @Override
    public void onBackPressed() {
        // With no edits the screen closes at once. Otherwise a non-cancelable dialog asks;
        // confirming finishes and cancelling does nothing.
        if (hasPendingChanges) {
            ConfirmDialog confirmDialog = new ConfirmDialog(AnchorVerifyActivity.this).builder();
            confirmDialog.setMessage("还没有完成主播认证，确定现在退出吗？");
            confirmDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            finish();
                }
            });
            confirmDialog.setNegativeButton("取消",  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Non-cancelable, so tapping outside or pressing back cannot dismiss the dialog; one
            // of its two buttons must be chosen.
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void left_1_click(boolean isDoubleClick) {
        onBackPressed();
    }

    /**
     * One handler for every tappable view, told apart by view id. Each branch except support and
     * confirm marks hasPendingChanges before it acts.
     */
    @OnClick({R.id.iv_headpho, R.id.iv_verifypho, R.id.rb_lianxikefu, R.id.rb_affirm,R.id.iv_addidentityfront,
            R.id.iv_addidentityback,R.id.delidcardfont,R.id.delidcardback,R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_lianxikefu:
                 PreferenceStore sp = new PreferenceStore(PreferenceStore.sysSettingFile);
                 String systemuser = sp.getString("systemuser","");
                if(!StringUtils.isEmpty(systemuser)){
                    UrlSchemeHandler.handleUrl("in://sendmsg?userid="+systemuser,this);
                }else {
                    UrlSchemeHandler.handleUrl("in://sendmsg?userid=3515265",this);
                }
                break;
            case R.id.rb_commit:
                // hasPendingChanges is set before the double-click check, so even a swallowed
                // repeat tap counts as an edit.
                hasPendingChanges = true;

                    // The second step must pass before the ID cards are sent. While verified is
                    // false, the user only sees a dialog asking them to finish it first.
                    if(DoubleClickGuard.isDoubleClick(view.getId())) {
                        return;
                    }
                    // 判断状态提交
                    if (verified) {
                        submitIdCards();
                    } else {
                        ConfirmDialog confirmDialog = new ConfirmDialog(AnchorVerifyActivity.this).builder();
                        confirmDialog.setMessage("请先完成第二步动作后再提交");
                        confirmDialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        confirmDialog.setCancelable(false);
                        confirmDialog.show();
                    }
                break;
            case R.id.rb_affirm:
                // Clearing the flag first makes onBackPressed finish directly, without the leave
                // prompt.
                hasPendingChanges = false;
                onBackPressed();
                break;
            case R.id.iv_headpho:
                hasPendingChanges = true;
                // When the "uploadheadphoswitch" preference is true the picker opens at once.
                // Otherwise the hint dialog shows first, and its commit opens the same picker with
                // request code 103. The checkbox callback is ignored.
                PreferenceStore sysSp = new PreferenceStore(PreferenceStore.sysSettingFile);
                boolean switchSetting = sysSp.getBoolean("uploadheadphoswitch",false);
                if(switchSetting){
                    ImagePicker.pickImage(AnchorVerifyActivity.this, 103);
                }else {
                    AnchorVerifyHintDialog dialog = new AnchorVerifyHintDialog(this);
                    dialog.setCommitListener(new AnchorVerifyHintDialog.CommitListener() {
                        @Override
                        public void onCommit() {
                            ImagePicker.pickImage(AnchorVerifyActivity.this, 103);
                        }
                    });

                    dialog.setCheckedListener(new AnchorVerifyHintDialog.CheckedListener() {
                        @Override
                        public void onChecked(boolean isChecked) {
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }
                break;
            case R.id.iv_verifypho:
                hasPendingChanges = true;
                // The face check is compared against the head photo, so it is refused while no
                // head photo URL is known, and it is refused again once verified is already true.
                if(StringUtils.isEmpty(verifyInfo.headpho)){
                    ToastUtil.showToast("请先上传您的个人头像");
                    return;
                }
                if(verified){
                    ToastUtil.showToast("当前已认证成功");
                    return;
                }

                // The broadcast is sent, then closeAuth is called on the face-auth manager.
                // Results come back later through the StatusCallback registered in initData.
                sendBroadcast(new Intent("live_take_two_force_close"));
                FaceAuthManager.getInstance().closeAuth();
                break;
            case R.id.iv_addidentityfront:
                hasPendingChanges = true;
                // Once certified, the capture dialog is not offered. Otherwise its button calls
                // openCamera with 913 for the front; the back branch below uses 914.
                if(certified){
                    ToastUtil.showToast("当前已认证成功");
                }else {
                    PhotoPickDialog dialog = new PhotoPickDialog(this, true, true, R.drawable.idverifyfountreference, "拍摄身份证正面", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCamera(913);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.delidcardfont:
                hasPendingChanges = true;
                tvChangefontdelidcard.setVisibility(View.GONE);
                delidcardfont.setVisibility(View.GONE);
                // The captured file is deleted from disk, not just unlinked, before the path is
                // cleared, so an empty path means there is nothing left to delete.
                if(!StringUtils.isEmpty(idCardFrontPath)){
                    FileUtil.deleteFile(idCardFrontPath);
                    idCardFrontPath = "";
                }
                // Passing resource 0 clears the preview. updateSubmitButton then greys the submit
                // button because one path is now empty.
                ivAddidentityfront.setImageResource(0);
                updateSubmitButton();
                break;
            case R.id.iv_addidentityback:
                hasPendingChanges = true;
                if(certified){
                    ToastUtil.showToast("当前已认证成功");
                }else {
                    PhotoPickDialog dialog = new PhotoPickDialog(this, true, true, R.drawable.idverifybackreference, "拍摄身份证反面", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCamera(914);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.delidcardback:
                hasPendingChanges = true;
                tvChangebackdelidcard.setVisibility(View.GONE);
                delidcardback.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(idCardBackPath)){
                    FileUtil.deleteFile(idCardBackPath);
                    idCardBackPath = "";
                }
                ivAddidentityback.setImageResource(0);
                updateSubmitButton();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Request codes 1 and 2 come from the
        // CaptureLauncher calls in openCamera for the front and back, and 103 comes from
        // ImagePicker for the head photo.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // openCamera(913) launches capture with request 1, so case 1 stores the front path
                // and refreshes the 913 preview; case 2 does the same for 914 and the back.
                case 1:
                    String fontPath = CaptureLauncher.parseResultPath(data);
                    if (!TextUtils.isEmpty(fontPath)) {
                        idCardFrontPath = fontPath;
                        refreshIdCardPreview(913);
                    }
                    break;

                case 2:
                    String backPath = CaptureLauncher.parseResultPath(data);
                    if (!TextUtils.isEmpty(backPath)) {
                        idCardBackPath = backPath;
                        refreshIdCardPreview(914);
                    }
                    break;
                // The loading dialog opens before the selection is parsed; uploadHeadpho's
                // callbacks are what dismiss it.
                case 103:
                    showActionLoading("上传头像中");
                    List<LocalMedia> result = PictureResultParser.getSelectedMedia(data);
                    String tempfile ="";
                    if(result != null && result.size() >0){
                        // Prefers the compressed file, then the cropped one, then the original.
                        // For example, a cropped but uncompressed image uploads getCutPath().
                        if (result.get(0).isCompressed()) {
                            tempfile= result.get(0).getCompressPath();
                        } else if (result.get(0).isCut()) {
                            tempfile= result.get(0).getCutPath();
                        } else {
                            tempfile= result.get(0).getPath();
                        }
                    }
                    if(!StringUtils.isEmpty(tempfile)){
                        uploadHeadpho(tempfile);
                    }else {
                        ToastUtil.showToast("图片文件损坏，请重新选择");
                    }

                    break;
            }
        }
    }

    /**
     * Returns early while offline or finishing, which leaves the current image and the change
     * label as they were. A non-empty URL loads into the view and also starts a local copy.
     */
    public void showHeadpho(String url){
        if(!NetworkUtil.isConnected()){
            return;
        }
        if(isFinishing()){
            return;
        }
            if(!StringUtils.isEmpty(url)){
                Glide.with(this)
                        .load(url)
                        .asBitmap()
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.bg_addphoto)
                        .into(ivHeadpho);
                tvChangeheadpho.setVisibility(View.VISIBLE);

                // Each time a URL is shown, the photo is downloaded again and copied over
                // FileUtil.HEAD_PHOTO_PATH, so that local file follows the last photo shown.
                downloadHeadpho(url);
            }else {
                ivHeadpho.setImageResource(R.drawable.bg_addphoto);
                tvChangeheadpho.setVisibility(View.GONE);
            }
    }
    /**
     * The FileDownloader is created with a callback and not kept; the copy happens only if
     * onFileReady fires, and a cancel leaves the old local file in place.
     */
    void downloadHeadpho(String url){
        FileDownloader downloader = new FileDownloader(this,url, new CompressCallback() {
            @Override
            public void onFileReady(File result) {
                File headphoFile = new File(FileUtil.HEAD_PHOTO_PATH);
                FileUtil.copyFile(result.getPath(),headphoFile.getPath());
            }

            @Override
            public void onCancel() {
            }
        });
    }
    /**
     * The verified parameter shadows the field. submitVerify passes the fresh value, and it
     * decides whether the change label and warning icon appear beside a face photo.
     */
    public void showVerifyPhoto(String url,boolean verified){
        if(!StringUtils.isEmpty(url)){
            Glide.with(this)
                    .load(url)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.bg_addphoto)
                    .into(ivVerifypho);
            ivVerifyphowatermark.setVisibility(View.VISIBLE);
            // Once verified, the photo can no longer be changed, so the change label and warning
            // image are hidden. Otherwise both show, inviting a retry.
            if(verified){
                tvChangeverifypho.setVisibility(View.GONE);
                ivAnchorwarnimg.setVisibility(View.GONE);
            }else {
                tvChangeverifypho.setVisibility(View.VISIBLE);
                ivAnchorwarnimg.setVisibility(View.VISIBLE);
            }

        }else {
            ivVerifypho.setImageResource(R.drawable.bg_addphoto);
            ivVerifyphowatermark.setVisibility(View.GONE);
            tvChangeverifypho.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the server copy of the front ID photo. The delete and change controls appear only
     * while certified is false, so this must run after showVerifyInfo sets that flag.
     * showBackIdCard mirrors it.
     */
    public void showFrontIdCard(String url){
        if(!StringUtils.isEmpty(url)){
            Glide.with(this)
                    .load(url)
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .into(ivAddidentityfront);
            // The server URL does not set idCardFrontPath, so a reloaded screen still needs a
            // fresh capture before submitIdCards will accept it.
            if(certified){
                delidcardfont.setVisibility(View.GONE);
                tvChangefontdelidcard.setVisibility(View.GONE);
            }else {
                delidcardfont.setVisibility(View.VISIBLE);
                tvChangefontdelidcard.setVisibility(View.VISIBLE);
            }
        }else {
            delidcardfont.setVisibility(View.GONE);
            tvChangefontdelidcard.setVisibility(View.GONE);
        }
    }

    public void showBackIdCard(String url){
        if(!StringUtils.isEmpty(url)){
            Glide.with(this)
                    .load(url)
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .into(ivAddidentityback);
            if(certified){
                delidcardback.setVisibility(View.GONE);
                tvChangebackdelidcard.setVisibility(View.GONE);
            }else {
                delidcardback.setVisibility(View.VISIBLE);
                tvChangebackdelidcard.setVisibility(View.VISIBLE);
            }
        }else {
            delidcardback.setVisibility(View.GONE);
            tvChangebackdelidcard.setVisibility(View.GONE);
        }
    }



    /**
     * Uploads the picked image and handles the audit status. "" or "1" means accepted: the URL is
     * saved to the server, the view and the session. "0" means rejected, and "2" means waiting for
     * review.
     */
    private void uploadHeadpho(String filepath) {
        File file = FileUtil.getFile(filepath);
        if(file != null){
            fileUploadService.upload("image", file, "Y", new DataCallback(){
                @Override
                public void onSuccess(Object result) {
                    handleHeadphoResult((UploadResult)result);
                }
                public void handleHeadphoResult(UploadResult result){
                        try {
                            // The loading dialog is dismissed before anything else, so it closes
                            // even if a null auditStatus throws below and the catch swallows it.
                            dismissLoading();
                            headphoUrl = result.url;
                            headphoKeyA = result.uploadKeyA;
                            headphoKeyB = result.uploadKeyB;
                            // The static URL and keys are stored before the status is checked, so
                            // a rejected or pending upload still leaves its values in place for
                            // submitVerify until the reject dialog clears them.
                            if(result.auditStatus.equals("") || result.auditStatus.equals("1")){
                                if(!StringUtils.isEmpty(result.url)){
                                    submitHeadpho(result.url,result.uploadKeyA,result.uploadKeyB);
                                    showHeadpho(result.url);
                                    verifyInfo.headpho = result.url;
                                    UserSession.saveHeadpho(result.url);
                                }
                            }

                            if(result.auditStatus.equals("0") || result.auditStatus.equals("2")){
                                showAuditResultDialog(result.auditStatus);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    Logger.w(msg);
                    // Codes below -101 carry a server message worth showing; -1 to -101 show the
                    // generic network text. For example, -102 shows msg and -1 shows the network
                    // hint.
                    if(errorCode < -101){
                        ToastUtil.showToast(msg);
                    }else {
                        ToastUtil.showToast("头像上传失败，请检查网络重新上传");
                    }
                    dismissLoading();
                }
            });
        }else {
            ToastUtil.showToast("图片文件损坏，请重新选择");
        }
    }

    /**
     * "0" gives the rejection dialog, whose commit clears the static head photo values and reopens
     * the picker with request 103. Every other status gives the under-review notice, whose buttons
     * do nothing.
     */
    void showAuditResultDialog(String auditStatus){
        if(auditStatus.equals("0")){
            AnchorCertResultDialog dialog = new AnchorCertResultDialog(AnchorVerifyActivity.this);
            dialog.setCommitListener(new AnchorCertResultDialog.CommitListener() {
                @Override
                public void onCommit() {
                    headphoUrl = "";
                    headphoKeyA = "";
                    headphoKeyB = "";
                    ImagePicker.pickImage(AnchorVerifyActivity.this, 103);
                }
            });
            dialog.setCloseListener(new AnchorCertResultDialog.CloseListener() {
                @Override
                public void onClose() {

                }
            });
            dialog.setTitle("封面头像更换失败");
            dialog.setContent("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            dialog.setCommitText("重新上传");
            dialog.show();
        }else {
            AnchorCertResultDialog dialog = new AnchorCertResultDialog(AnchorVerifyActivity.this);
            dialog.setCommitListener(new AnchorCertResultDialog.CommitListener() {
                @Override
                public void onCommit() {

                }
            });
            dialog.setCloseListener(new AnchorCertResultDialog.CloseListener() {
                @Override
                public void onClose() {

                }
            });
            dialog.setTitle("已提交，正在审核中...");
            dialog.setContent("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            dialog.setCommitText("我知道了");
            dialog.show();

        }
    }



    /**
     * Records the uploaded head photo on the user profile. On success it stores the URL in the
     * session and posts a StringTriple, so other parts of the app can receive the new photo URL
     * and keys; failures are ignored.
     */
    public void submitHeadpho(String url,String keyA,String keyB){
        userInfoApi.updateHeadpho(url, keyA,keyB,new DataCallback<String>(){
            @Override
            public void onSuccess(String result) {
                UserSession.saveHeadpho(url);
                EventBus.getDefault().post(new StringTriple(url,keyA,keyB));
            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }



    //处理人脸
    void handleFaceAuthResult(String result){
        // getString throws when session_id or living_photo is missing, and the catch then drops
        // the result with no message. Without a risk_tag, isLiving stays "" and neither branch
        // below runs.
        try {
            JSONObject jsonObject = new JSONObject(result);
            session_id = jsonObject.getString("session_id");
            living_photo = jsonObject.getString("living_photo");
            String isLiving = "";
            if(jsonObject.has("risk_tag")){
                String risk_tag = jsonObject.getString("risk_tag");
                if(risk_tag != null){
                    JSONObject risktag = new JSONObject(risk_tag);
                    Logger.i("living_attack = " + risktag.get("living_attack"));
                    isLiving = risktag.getString("living_attack");
                }
            }
            // "0" from living_attack continues to the face compare and "1" shows a retry toast;
            // any other value does nothing.
            if(isLiving.equals("0")){
                Handler handler = new Handler();
                // compareFace runs 100 ms after this callback returns rather than inside it, and
                // it reads session_id from the field, not from this local result.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compareFace(session_id);
                    }
                },100);
            }
            if(isLiving.equals("1")){
                ToastUtil.showToast("非活体认证，请重新验证");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Opens the loading dialog and streams progress text into it; submitVerify or the no-face
     * branch of handleCompareResult closes it. Only authType 3 from optionBack is treated as the
     * compare result.
     */
    void compareFace(String sessionid){
        LoadingDialogUtils.show(this,"真人认证中...");
        //传入标记标记人脸对比
        FaceAuthManager.getInstance().compare(sessionid, new ProgressView() {
            @Override
            public void setProgress(String msg) {
                LoadingDialogUtils.updateMessage(msg);
            }

            @Override
            public void hideProgress() {

            }
            @Override
            public void optionBack(int authType, String s) {
                if(authType == 3){
                    handleCompareResult(s);
                }
            }
        });
    }

    /**
     * Passes when similarity is strictly greater than a threshold picked from the response by the
     * stored face_compare_dif setting. "1" picks key 1e-3, "2" picks 1e-4, "3" picks 1e-5, and any
     * other value or missing settings keep 1e-3.
     */
    void handleCompareResult(String result){
        try {

            PreferenceStore share = new PreferenceStore(AppConstants.systemSettingTable);
            String sysStr = share.getString(AppConstants.PrefKeyNames.SYS_PARAM, "");
            SysParamBean li = SysParamBean.paseSysPamData(sysStr);

            JSONObject jsonObject = new JSONObject(result);
            boolean hasthresholds = false;
            double thresholds = 0;

            boolean result1 = true;

            // A missing similarity throws JSONException here, before thresholds are read, so
            // nothing is submitted.
            double score = jsonObject.getDouble("similarity");
            if (jsonObject.has("thresholds")) {
                hasthresholds = true;
                String thresholdsStr = jsonObject.getString("thresholds");
                if (thresholdsStr != null) {
                    JSONObject jsonthresholds = new JSONObject(thresholdsStr);
                    // 1e-3 is read first as the default, so an unknown face_compare_dif value such
                    // as "4" still has a threshold.
                    thresholds = jsonthresholds.getDouble("1e-3");
                    // 获取设置中的误匹配率，然后默认使用1e-3
                    if(li != null){
                        if(li.config.face_compare_dif.equals("1")){
                            thresholds = jsonthresholds.getDouble("1e-3");
                        }
                        if(li.config.face_compare_dif.equals("2")){
                            thresholds = jsonthresholds.getDouble("1e-4");
                        }
                        if(li.config.face_compare_dif.equals("3")){
                            thresholds = jsonthresholds.getDouble("1e-5");
                        }
                    }else{
                        thresholds = jsonthresholds.getDouble("1e-3");
                    }
                    // Example: similarity 80.1 with a threshold of 73.9 gives true and submits
                    // "1"; a similarity equal to the threshold fails.
                    if (score > thresholds) {
                        result1 = true;
                    } else {
                        result1 = false;
                    }
                }
            }
            // Only a response that has thresholds reaches the server. Without them the compare is
            // treated as having found no face, and the loading dialog is closed here.
            if(hasthresholds){
                // 与后台通信
                if(result1)
                    submitVerify(session_id,living_photo,"1");
                else
                    submitVerify(session_id,living_photo,"0");
            }else{
                ToastUtil.showToast("未检测到人脸图片");
                LoadingDialogUtils.dismiss();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports the face result to the server together with the static head photo values. Success
     * with "1" sets verified and may complete the screen; success with "0" or any failure shows
     * the retry dialog, and both paths dismiss the loading dialog.
     */
    void submitVerify(String sessionid,String living_photo,String result){
        String userid = UserSession.getUserid();
        // Captured as a final flag because the callback's own parameter is also named result and
        // hides this argument.
        final boolean result1 = result.equals("1");
        UserInfoApi.getInstance().submitFaceAuth(userid, sessionid,living_photo,  headphoUrl,headphoKeyA, headphoKeyB,result,new DataCallback<String>(){
            @Override
            public void onSuccess(String result) {
                //回调成功
                if(result1){
                    verified = true;
                    PreferenceStore personInfoStore = new PreferenceStore(AppConstants.systemSettingTable);
                    String personalStr = personInfoStore.getString(AppConstants.PrefKeyNames.PERSONAL_LIST,"");
                    if(!StringUtils.isEmpty(personalStr)){
                        PersonalListBean testbean = PersonalListBean.parseJsonData(personalStr);
                        // The StringTriple event goes out only when the stored profile's verify
                        // value is "1" or "4".
                        if(testbean.verify != null && (testbean.verify.equals("1") || testbean.verify.equals("4"))){
                            EventBus.getDefault().post(new StringTriple(headphoUrl,headphoKeyA,headphoKeyB));
                        }
                    }
                    showVerifyPhoto(living_photo,verified);
                    // The success panel appears only when the ID step was already certified;
                    // otherwise the form stays so the ID cards can still be sent.
                    if(certified && !isFinishing()){
                        addStatuslayout.setVisibility(View.VISIBLE);
                        content.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                        ivVerifystatus.setImageResource(R.drawable.cer_icon_succeed);
                        tvVerifystatus.setText("恭喜您！认证主播已成功");
                        tvVerifystatushint.setText("您可以享受主播的更多特权，也会有更多的官方的官方推荐曝光！");
                        llBottom.setVisibility(View.GONE);
                        content.setVisibility(View.GONE);
                    }
                }else {
                    // The retry button repeats what tapping the face photo does, sending the
                    // broadcast and calling closeAuth. When the activity is finishing only a toast
                    // is shown.
                    verified = false;
                    if(!isFinishing()){
                        AnchorCertResultDialog dialog = new AnchorCertResultDialog(AnchorVerifyActivity.this);
                        dialog.setCommitListener(new AnchorCertResultDialog.CommitListener() {
                            @Override
                            public void onCommit() {
                                sendBroadcast(new Intent("live_take_two_force_close"));
                                FaceAuthManager.getInstance().closeAuth();
                            }
                        });
                        dialog.setCloseListener(new AnchorCertResultDialog.CloseListener() {
                            @Override
                            public void onClose() {

                            }
                        });
                        dialog.setTitle("认证失败");
                        dialog.setContent("请检查上传的头像封面照是否是本人，请重新进行认证。");
                        dialog.setCommitText("重新认证");
                        dialog.show();
                        showVerifyPhoto(living_photo,verified);
                    }else {
                        ToastUtil.showToast("认证失败");
                    }
                }
                // Dismissed on every success path, including the finishing case where no dialog is
                // shown.
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A network or server failure is handled like a failed match: verified goes false
                // and the same retry dialog is offered.
                if(!isFinishing()){
                    verified = false;
                    AnchorCertResultDialog dialog = new AnchorCertResultDialog(AnchorVerifyActivity.this);
                    dialog.setCommitListener(new AnchorCertResultDialog.CommitListener() {
                        @Override
                        public void onCommit() {
                            sendBroadcast(new Intent("live_take_two_force_close"));
                            FaceAuthManager.getInstance().closeAuth();
                        }
                    });
                    dialog.setCloseListener(new AnchorCertResultDialog.CloseListener() {
                        @Override
                        public void onClose() {

                        }
                    });
                    dialog.setTitle("认证失败");
                    dialog.setContent("请检查上传的头像封面照是否是本人，请重新进行认证。");
                    dialog.setCommitText("重新认证");
                    dialog.show();
                }else {
                    ToastUtil.showToast("认证失败");
                }

                LoadingDialogUtils.dismiss();
            }
        });
    }



    /**
     * Recolors the submit button's background, which must be a GradientDrawable or the cast
     * throws. It is called after every capture or delete.
     */
    public void updateSubmitButton(){
        GradientDrawable changeDrawable = (GradientDrawable)rbCommitverify.getBackground();
        int startColor = getResources().getColor(R.color.DividerColor);
        rbCommitverify.setTextColor(getResources().getColor(R.color.TextColorFinal));
        // The primary color is used only when both ID paths are set and the face step has passed.
        // The button stays clickable either way, and submitIdCards repeats these checks.
        if(StringUtils.isEmpty(idCardFrontPath) || StringUtils.isEmpty(idCardBackPath) || !verified){
            startColor = getResources().getColor(R.color.DividerColor);
            changeDrawable.setColor(startColor);
            rbCommitverify.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }else {
            startColor = getResources().getColor(R.color.colorPrimary);
            changeDrawable.setColor(startColor);
            rbCommitverify.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        }
    }

    /**
     * Checks run in order: front path, back path, then each file is prepared for upload. The first
     * failure shows a toast and returns; a failed preparation also clears that path so the user
     * must recapture.
     */
    private void submitIdCards() {

        if (StringUtils.isEmpty(idCardFrontPath)) {
            ToastUtil.showToast("请上传身份证正面照");
            return;
        }

        if (StringUtils.isEmpty(idCardBackPath)) {
            ToastUtil.showToast("请上传身份证背面照");
            return;
        }

        // prepareUploadFile also fills frontFileMap and backFileMap, so the upload below must come
        // after both calls succeed.
        if (!prepareUploadFile("idcardfont", idCardFrontPath)) {
            ToastUtil.showToast("身份证正面照获取失败，请重新选择");
            idCardFrontPath = "";
            return;
        }

        if (!prepareUploadFile("idcardback", idCardBackPath)) {
            ToastUtil.showToast("身份证背面照获取失败，请重新选择");
            idCardBackPath = "";
            return;
        }
        // A second tap during an upload reaches this point but starts nothing, because uploading
        // is still true.
        if(!uploading){
            uploading = true;
            showActionLoading("身份证上传中，请稍后");
            // This local UserInfoApi hides the userInfoApi field, so the upload goes through a
            // fresh instance.
            UserInfoApi userInfoApi = new UserInfoApi();
            userInfoApi.uploadIdCards(frontFileMap, backFileMap, new DataCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleUploadResult((VerifyResult) result);
                }
                public void handleUploadResult(VerifyResult fileInfo){
                        // An EmptyBean is posted on every successful reply, before the result code
                        // is even checked.
                        EventBus.getDefault().post(new EmptyBean());
                        dismissLoading();
                        uploading = false;
                        showUploadResult(fileInfo);
                }
                @Override
                public void onFail(int errorCode, String msg) {
                    dismissLoading();
                    // Any upload failure clears certified, which makes the ID photos deletable
                    // again when they are shown again.
                    certified = false;
                    uploading = false;
                    if(errorCode == -1){
                        ToastUtil.showToast("上传失败，请检查网络后重试");
                    }else {
                        ToastUtil.showToast(msg);
                    }

                }
            });
        }
    }

    /**
     * Maps the server code to the UI. -3 is pending review, -5 is a rejection showing the server's
     * reason with the form back, and 0 is success. -4 and any other code leave the screen as it
     * was.
     */
    private void showUploadResult(VerifyResult result){
        if (result.code == -3) {
            addStatuslayout.setVisibility(View.VISIBLE);
            ivVerifystatus.setImageResource(R.drawable.addidcardsuc);
            tvVerifystatus.setText("身份验证提交成功，等待审核中");
            tvVerifystatushint.setText("工作人员会在24小时内处理，审核结果会通过小秘书发送消息提醒您");
            llBottom.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }else if(result.code == -5){
            certified = false;
            addStatuslayout.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
            AnchorCertResultDialog dialog = new AnchorCertResultDialog(AnchorVerifyActivity.this);
            dialog.setCommitListener(new AnchorCertResultDialog.CommitListener() {
                @Override
                public void onCommit() {
                }
            });
            dialog.setCloseListener(new AnchorCertResultDialog.CloseListener() {
                @Override
                public void onClose() {

                }
            });
            dialog.setTitle("认证失败");
            dialog.setContent(result.reason);
            dialog.setCommitText("确认");
            dialog.show();
        }
        else if (result.code == 0) {
            addStatuslayout.setVisibility(View.VISIBLE);
            ivVerifystatus.setImageResource(R.drawable.cer_icon_succeed);
            tvVerifystatus.setText("恭喜您！认证主播成功");
            tvVerifystatushint.setText("您可以享受主播的更多特权，也会有更多的官方的官方推荐曝光！");
            llBottom.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }else if(result.code == -4){
        }
    }

    /**
     * A capture request tagged 913 is the front and any other tag is the back. These tags become
     * request codes 1 and 2, which onActivityResult maps back to idCardFrontPath and
     * idCardBackPath.
     */
    private void openCamera(int fileType){
        //判断视讯通话中不能使用拍照功能
        if(CallSession.callType == 1000){
            ToastUtil.showToast("视频通话中，无法使用拍照功能!");
            return;
        }

        // The broadcast is sent before the permission check, so it goes out even when the camera
        // then has to be requested.
        sendBroadcast(new Intent("live_take_two_force_close"));

       // With the permission already granted the capture starts now. Otherwise the permission is
       // requested with code 1000, and nothing here resumes the capture after it is granted.
       if(PermissionHelper.hasPermission(this,Manifest.permission.CAMERA)) {
           if (fileType == 913) {
               // A cropFlag of "1" makes the capture use the server-provided crop size, offset and
               // ratio from verifyInfo; any other value captures the full frame.
               if(!StringUtils.isEmpty(verifyInfo.cropFlag) && verifyInfo.cropFlag.equals("1")){
                   CaptureLauncher.from(this).captureWithCrop(1,"1",verifyInfo.cropWidth,verifyInfo.cropHeight,verifyInfo.cropX,verifyInfo.cropY,verifyInfo.cropRatioW,verifyInfo.cropRatioH);
               }else {
                   CaptureLauncher.from(this).capture(1);
               }
           } else {
               if(!StringUtils.isEmpty(verifyInfo.cropFlag) && verifyInfo.cropFlag.equals("1")){
                  CaptureLauncher.from(this).captureWithCrop(2,"1",verifyInfo.cropWidth,verifyInfo.cropHeight,verifyInfo.cropX,verifyInfo.cropY,verifyInfo.cropRatioW,verifyInfo.cropRatioH);
               }else {
                  CaptureLauncher.from(this).capture(2);
               }
           }
       }else {
           PermissionHelper.requestPermission(this,"此应用需要访问您的相机设备",1000,Manifest.permission.CAMERA);
       }
    }

    /**
     * Returns true once the file is in a map. A missing file is created empty, and an IOException
     * while creating it is only printed, so it still counts as success. Any other exception, such
     * as a null from FileUtil.getFile, returns false.
     */
    private boolean prepareUploadFile(String fieldName, String filePath) {
        boolean result = false;

        try {
            File file = FileUtil.getFile(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Only "idcardfont" goes to the front map; any other field name, including
            // "idcardback", lands in the back map.
            if (fieldName.equals("idcardfont")) {
                frontFileMap.put(fieldName, file);
            } else {
                backFileMap.put(fieldName, file);
            }
            result = true;

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return result;
    }

    /**
     * Compresses a photo and stores the result as the front path when restype is 913 and the back
     * path otherwise, then refreshes that preview. Both outcomes dismiss LoadingDialogUtils, which
     * this method never shows itself.
     */
    protected void compressPhoto(File photoFile,final int restype) {
        ImageCompressor.with(this, photoFile).setQuality(3).setMaxWidth(0).setMaxHeight(0).setRotation(0)
                .compress(new CompressListener() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(File compressFile) {
                // The same 913 tag as openCamera picks the side, so a caller must pass 913 or 914
                // to match refreshIdCardPreview.
                if (restype == 913) {
                    idCardFrontPath = compressFile.getPath();
                    refreshIdCardPreview(913);
                } else {
                    idCardBackPath = compressFile.getPath();
                    refreshIdCardPreview(914);
                }
                LoadingDialogUtils.dismiss();

            }
            @Override
            public void onError(Throwable e) {
                Logger.e(e.getMessage());
                LoadingDialogUtils.dismiss();
                ToastUtil.showToast("身份证照片获取失败，请重新选择");
            }
        });
    }

    /**
     * Returns early when that side's path is empty, without touching the button. Otherwise it
     * shows the file or a toast when ensureFile fails, and then recolors the submit button.
     */
    public void refreshIdCardPreview(int type) {
        if (type == 913) {
            if (StringUtils.isEmpty(idCardFrontPath)) {
                return;
            }
            File fontFile = ensureFile(idCardFrontPath);
            if (fontFile != null) {
                // Both caches are skipped so a new capture saved under the same path is decoded
                // fresh instead of showing the previous image.
                Glide.with(this)
                        .load(fontFile)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .priority(Priority.HIGH)
                        .into(ivAddidentityfront);
                delidcardfont.setVisibility(View.VISIBLE);
                tvChangefontdelidcard.setVisibility(View.VISIBLE);
            } else {
                delidcardfont.setVisibility(View.GONE);
                tvChangefontdelidcard.setVisibility(View.GONE);
                ToastUtil.showToast("身份证正面照获取失败，请重新选择");
            }

        } else {
            if (StringUtils.isEmpty(idCardBackPath)) {
                return;
            }
            File backFile = ensureFile(idCardBackPath);
            if (backFile != null) {
                Glide.with(this)
                        .load(backFile)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .priority(Priority.HIGH)
                        .into(ivAddidentityback);
                delidcardback.setVisibility(View.VISIBLE);
                tvChangebackdelidcard.setVisibility(View.VISIBLE);
            } else {
                delidcardback.setVisibility(View.GONE);
                tvChangebackdelidcard.setVisibility(View.GONE);
                ToastUtil.showToast("身份证背面照获取失败，请重新选择");
            }

        }

        // Runs after either side refreshes, so the button follows the latest pair of paths.
        updateSubmitButton();

    }

    /**
     * Returns the file when it exists or when an empty one was just created, including its parent
     * folders. It returns null when creation throws or any other exception is caught, which
     * callers treat as unusable.
     */
    private File ensureFile(String path) {
        try {
            File file = FileUtil.getFile(path);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                    return file;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                return file;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return null;
    }


    /**
     * Turns the EXIF orientation tag into clockwise degrees. Normal, or any value not listed such
     * as a flipped orientation, gives 0, and an unreadable file also returns 0.
     */
    public int readRotation(String path) {
        ExifInterface exifInterface = null;
        int rotation = 0;
        try {
            exifInterface = new ExifInterface(path);
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.i("tag", "读取角度-" + ori);
            // Example: a file tagged ORIENTATION_ROTATE_90 returns 90, and one with no orientation
            // tag falls back to ORIENTATION_NORMAL and returns 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    rotation = 0;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

}
