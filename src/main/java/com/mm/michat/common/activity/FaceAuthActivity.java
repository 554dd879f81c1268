/*
 * Runs the face-authentication screen, where the user must have a head photo before
 * FaceAuthManager's flow can start. The photo comes from the intent, the session, or a fresh
 * upload. Results flow through callbacks in a fixed order. The StatusCallback registered in
 * initData passes authType 2 results to checkLivingAttack, which starts startFaceCompare after 100
 * ms when the result shows a live face. Compare results of type 3 go to checkSimilarity, which
 * picks a threshold from the stored system parameters and calls submitAuthResult with "1" or "0".
 * Picked images come back through onActivityResult with request 103 and are uploaded; the upload
 * status decides whether to save the photo, keep it in the static tempHead fields, or ask for a
 * reupload. The static fields outlive the activity, and the EventBus registration made in initView
 * is undone in onDestroy.
 */
package com.mm.michat.common.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.mm.michat.utils.NetworkUtil;
import unnamed.PictureResultParser;
import unnamed.Logger;
import unnamed.CustomDialog;
import unnamed.EmptyStub;
import unnamed.StringTriple;
import unnamed.ProgressView;
import unnamed.CompressCallback;
import unnamed.AppConstants;
import unnamed.StatusCallback;
import unnamed.DataCallback;
import unnamed.ImagePicker;
import unnamed.UserSession;
import unnamed.PageRouter;
import unnamed.UploadResult;
import unnamed.UserInfoApi;
import unnamed.FileUploadService;
import unnamed.FileDownloader;
import unnamed.FaceAuthManager;
import unnamed.LoadingDialogUtils;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;

public class FaceAuthActivity extends MichatBaseActivity {
    String TAG = FaceAuthActivity.class.getSimpleName();
    RoundButton startFaceAuthButton;
    ImageView addHeadImage;
    ImageView modifyHeadImage;
    RoundImageView headImageView;
    LinearLayout headPhotoBgLayout;
    TextView addHeadTips;
    /**
     * tempHeadUrl, tempHeadName and tempHeadSign are static, so they survive across instances.
     * They hold the last upload whose status was "1" or "0", are sent with submitFaceAuth, and are
     * cleared on reupload or on the EmptyStub event.
     */
    public static String tempHeadUrl ="";
    public static String tempHeadName ="";
    public static String tempHeadSign ="";
    /**
     * URL of the most recent upload; saveHeadImage's success callback reads it to refresh the
     * view, update the session and download a local copy.
     */
    String headUrl = null;
    /**
     * Set by compressHeadImage to the downloaded file, and shown by mHandler on message 1.
     */
    public File headPhotoFile;
    String headphotoUrl = "";
    Bitmap bitmap = null;
    /**
     * session_id and living_photo are filled in by checkLivingAttack and reused later by
     * submitAuthResult.
     */
    String session_id = "";
    String living_photo = "";
    double similarityThreshold = 0.8;
    @Override
    protected int getLayoutResId() {
        return R.layout.face_auth;
    }

    @Override
    protected void getIntentData() {
        headphotoUrl = getIntent().getStringExtra("upload_headpho_url");
        // A missing extra becomes "", so initView's StringUtils.isEmpty check treats missing and
        // empty the same way.
        if(headphotoUrl==null){
              headphotoUrl ="";
        }
    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Both caches are turned off, so a file that was replaced at the same path is
                    // read fresh instead of showing the old image.
                    Glide.with(FaceAuthActivity.this).load(Uri.fromFile(headPhotoFile))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .dontAnimate()
                    .into(headImageView);
                    break;
                default:
                    super.handleMessage(msg);
            }

        }
    };
    void compressHeadImage(String headImageUrl){

          // Downloads the image at headImageUrl and copies the file to FileUtil.HEAD_PHOTO_PATH;
          // headPhotoFile keeps the downloaded file itself. A cancelled download changes nothing.
          new FileDownloader(FaceAuthActivity.this, headImageUrl, new CompressCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFileReady(File file) {
                      File compressedFile = new File(FileUtil.HEAD_PHOTO_PATH);
                      FileUtil.copyFile(file.getPath(),
                              compressedFile.getPath());
                      headPhotoFile = file;
                }
          });
    }
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(FaceAuthActivity.this);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(FaceAuthActivity.this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("真人认证",R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        startFaceAuthButton = (RoundButton)findViewById(R.id.btn_start_face_auth);
        addHeadImage = (ImageView)findViewById(R.id.img_add_head);
        modifyHeadImage = (ImageView)findViewById(R.id.img_modify_head);
        headPhotoBgLayout = (LinearLayout)findViewById(R.id.layout_head_photo_bg);
        addHeadTips = (TextView)findViewById(R.id.txt_add_head_tips);
        headImageView = (RoundImageView)findViewById(R.id.img_user_headpho);
        headImageView.setType(1);
        // A URL passed in by the caller wins over the session head photo. With neither, the add
        // controls stay as laid out and only the modify icon is hidden.
        if(!StringUtils.isEmpty(headphotoUrl)){
            modifyHeadImage.setVisibility(View.VISIBLE);
            addHeadImage.setVisibility(View.GONE);
            addHeadTips.setVisibility(View.GONE);
            headImageView.setVisibility(View.VISIBLE);
            compressHeadImage(headphotoUrl);
            setHeadpho(headphotoUrl);
        }
        else {
            if (StringUtils.isEmpty(UserSession.getHeadpho())) {
                modifyHeadImage.setVisibility(View.GONE);
            } else {
                modifyHeadImage.setVisibility(View.VISIBLE);
                addHeadImage.setVisibility(View.GONE);
                addHeadTips.setVisibility(View.GONE);
                headImageView.setVisibility(View.VISIBLE);
                // The image shown always comes from the session head photo, but the local copy
                // prefers tempHeadUrl when it is set.
                if(!StringUtils.isEmpty(tempHeadUrl)){
                    compressHeadImage(tempHeadUrl);
                }
                else{
                    compressHeadImage(UserSession.getHeadpho());
                }
                setHeadpho(UserSession.getHeadpho());
            }
        }
    }
    public void loadHeadImage(File file) {
        try {
            Uri inputPicUri = Uri.fromFile(file);
            // Loads a local file with a high priority, using head_default when loading fails; any
            // exception is only printed.
            Glide.with(this).load(inputPicUri)
                       .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .error(R.drawable.head_default)
                        .dontAnimate()
                        .centerCrop()
                        .into(headImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setHeadpho(String url) {
        // Does nothing when offline or while finishing, so the current image stays in place.
        if (!NetworkUtil.isConnected() || isFinishing()) {
            return;
        }
        Glide.with(this).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .error(R.drawable.head_default)
                .into(headImageView);
    }
    void showReuploadDialog(String title,String msg){
        new CustomDialog(this, R.style.CustomDialog, msg,
                new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isPositiveBtn) {
                        // The positive choice clears the temp fields and opens the picker with
                        // request 103, whose result arrives in onActivityResult. The negative
                        // choice restarts authentication and downloads tempHeadUrl again.
                        if(isPositiveBtn){
                            dialog.dismiss();
                            tempHeadUrl ="";
                            tempHeadName ="";
                            tempHeadSign ="";
                            // 重新上传头像
                            ImagePicker.pickImage(FaceAuthActivity.this, 103);
                        }
                        else{
                            dialog.dismiss();
                            FaceAuthManager.getInstance().startAuth();
                            compressHeadImage(tempHeadUrl);
                        }
                    }
                })
                .showCloseButton()
                .setNegativeTextColor("#9a9a9a")
                .setPositiveTextColor("#ffce21")
                .setPositiveName("重新上传头像")
                .setNegativeName("重新认证")
                .setDialogTitle(title)
                .show();
    }

    /**
     * No close button is shown, so the user has to pick one of the two choices.
     */
    void showContinueAuthDialog(String title,String msg){
        new CustomDialog(this, R.style.CustomDialog, msg,
                new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isPositiveBtn) {
                        if(isPositiveBtn){
                            dialog.dismiss();
                            FaceAuthManager.getInstance().startAuth();
                        }
                        else{
                            dialog.dismiss();
                            // Giving up closes the screen only when the session already has a head
                            // photo; otherwise the screen stays open so one can be added.
                            if(!UserSession.getHeadpho().equals(""))
                                finish();
                        }
                    }
                })
                .hideCloseButton()
                .setNegativeTextColor("#9a9a9a")
                .setPositiveTextColor("#ffce21")
                .setPositiveName("继续认证")
                .setNegativeName("放弃认证")
                .setDialogTitle(title)
                .show();
    }
    @Override
    protected void initData() {
        FaceAuthManager.getInstance().init(this, new StatusCallback() {
            @Override
            public void onResponse(int authType, String result, String data) {
                Log.i(TAG," success authType = "+authType+"  result = "+result);
                // Only authType 2 is acted on; every other type is only logged.
                switch (authType){
                    case 2:
                        checkLivingAttack(result);
                        break;
                }
            }
            @Override
            public void onFailure(int actionType, String errorCode) {
                Log.i(TAG," failed authType = "+actionType+"  errorCode = "+errorCode);
                // Error code "900001" opens the confirm dialog; any other code is shown in a toast
                // as it was received.
                if(errorCode.equals("900001")){
                    showContinueAuthDialog("温馨提示","真的需要退出认证吗?\r\n "+
                            "您可能是明天的女王大人哦~");
                }
                else{
                    ToastUtil.showToast("错误码:"+errorCode);
                }
            }
        });
    }

    void checkSimilarity(String result){
        try {
            SysParamBean sysParamBean = null;
            PreferenceStore preferenceStore = new PreferenceStore(AppConstants.systemSettingTable);
            String sysSetting = preferenceStore.getString(AppConstants.PrefKeyNames.SYS_PARAM, "");
            sysParamBean = SysParamBean.paseSysPamData(sysSetting);
            double similarity = 0.0;
            // A missing or non-numeric "similarity" throws here and is only printed, so nothing is
            // submitted.
            JSONObject existObj = new JSONObject(result); //整个json对象
            boolean exist = false;
            similarity = existObj.getDouble("similarity");
            if(existObj.has("thresholds")){
                 exist = true;
            }
            double results = 0.0;
            if(exist){
                String risk_tag = existObj.getString("thresholds");
                if(risk_tag!=null){
                    JSONObject risk_tagObj = new JSONObject(risk_tag); //整个json对象
                    if(sysParamBean != null){
                        // face_compare_dif "1", "2" or "3" selects the key "1e-3", "1e-4" or
                        // "1e-5" of the thresholds object. Any other value leaves results at 0.0.
                        // For example, with "2", thresholds {"1e-4":0.75} and similarity 0.7, the
                        // result submitted is "0".
                        if(sysParamBean.config.face_compare_dif.equals("1")) results = risk_tagObj.getDouble("1e-3");

                        if(sysParamBean.config.face_compare_dif.equals("2")) results = risk_tagObj.getDouble("1e-4");

                        if(sysParamBean.config.face_compare_dif.equals("3")) results = risk_tagObj.getDouble("1e-5");
                    }
                    else
                        results = risk_tagObj.getDouble("1e-3"); // 没有后台数据兼容
                }
            }
            if(exist){
                // The comparison is strict, so a similarity equal to the threshold is submitted as
                // "0".
                if(similarity > results)
                    submitAuthResult(session_id,living_photo,"1");
                else
                    submitAuthResult(session_id,living_photo,"0");
            }
            else
            {
                // Without a thresholds object, nothing is submitted and the loading dialog opened
                // by startFaceCompare is dismissed.
                ToastUtil.showToast("未检测到人脸图片");
                LoadingDialogUtils.dismiss();
            }
        }catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
    }
    void checkLivingAttack(String result){
        try {
            JSONObject existObj = new JSONObject(result); //整个json对象
            // Both keys are required; if either is missing, getString throws and the rest of the
            // check is skipped.
            session_id = existObj.getString("session_id");
            living_photo = existObj.getString("living_photo");

            boolean exist = false;
            String living_attack = "";
            if(existObj.has("risk_tag")){
                exist = true;
            }
            if(exist){
                String risk_tag = existObj.getString("risk_tag");
                if(risk_tag!=null){
                    JSONObject risk_tagObj = new JSONObject(risk_tag); //整个json对象
                    Log.i(TAG,"living_attack = "+risk_tagObj.get("living_attack"));
                    living_attack = risk_tagObj.getString("living_attack");
                }
            }
            // Only "0" moves on to the compare step, after a 100 ms delay, and "1" shows a toast.
            // A missing risk_tag leaves living_attack as "", so nothing further happens.
            if(living_attack.equals("0")){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startFaceCompare(session_id);
                    }
                },100);
            }
            if(living_attack.equals("1")){
                ToastUtil.showToast("非活体认证，请重新验证");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    void startFaceCompare(String session_id){
        // The loading dialog opened here stays up through the compare step; it is dismissed later
        // by checkSimilarity or submitAuthResult. Only compareType 3 continues the flow.
        LoadingDialogUtils.show(FaceAuthActivity.this, "真人认证中...");
        FaceAuthManager.getInstance().compare(session_id, new ProgressView() {
            @Override
            public void setProgress(String msg) {
                LoadingDialogUtils.updateMessage(msg);

            }

            @Override
            public void hideProgress() {

            }

            @Override
            public void optionBack(int compareType, String compareResult) {
                if(compareType==3) {

                    checkSimilarity(compareResult);

                }
            }
        });
    }
    void submitAuthResult(String session_id,String living_photo,String similary){
        String uid = UserSession.getUserid();
           final String result = similary;
            // Only "1" counts as a pass; the temp head-photo fields are sent along with the
            // result.
            final boolean passed = result.equals("1");
            UserInfoApi.getInstance().submitFaceAuth(uid, session_id, living_photo, tempHeadUrl, tempHeadName,
                    tempHeadSign, similary, new DataCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // finish() only marks the activity for closing, so the rest of this
                            // callback still runs and can start the result page.
                            finish();
                            if(passed){  // 认证通过才发送event
                                PreferenceStore preferenceStore = new PreferenceStore(AppConstants.systemSettingTable);
                                String personalListJson = preferenceStore.getString(AppConstants.PrefKeyNames.PERSONAL_LIST, "");
                                if(!StringUtils.isEmpty(personalListJson)) {
                                    PersonalListBean personalListBean = PersonalListBean.parseJsonData(personalListJson);
                                    if(personalListBean.verify!=null) {
                                        // The head-photo event is posted only on a pass and only
                                        // when the stored personal list exists and its verify is
                                        // "1" or "4".
                                        if (personalListBean.verify.equals("1") || personalListBean.verify.equals("4")) {
                                            EventBus.getDefault().post(new StringTriple(tempHeadUrl, tempHeadName, tempHeadSign));
                                        }
                                    }
                                }
                            }
                            PageRouter.showAuthResult(FaceAuthActivity.this,passed);  // 成功失败都要刷新
                            LoadingDialogUtils.dismiss();
                        }

                        @Override
                        public void onFail(int errno, String errmsg) {
                            PageRouter.showAuthResult(FaceAuthActivity.this,false);  // 成功失败都要刷新
                            LoadingDialogUtils.dismiss();
                        }
                    });
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_add_head:
                ImagePicker.pickImage(FaceAuthActivity.this, 103);
                break;
            case R.id.img_modify_head:
                ImagePicker.pickImage(FaceAuthActivity.this, 103);
                break;
            case R.id.btn_start_face_auth:
                // Authentication needs either a session head photo or an uploaded temp one. The
                // "live_take_two_force_close" broadcast is sent before the flow starts.
                if(StringUtils.isEmpty(UserSession.getHeadpho())&&StringUtils.isEmpty(tempHeadUrl)){
                    ToastUtil.showToast("请先上传您的个人头像");
                }
                else{
                   sendBroadcast(new Intent("live_take_two_force_close"));
                     FaceAuthManager.getInstance().startAuth();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored; 103 is the request code used by every picker call in this
        // class.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case 103:
                    uploadHeadImage(data);

                    break;

                default:
                    break;
            }
        }
    }


    void clearHeadImage() {
        try {
            // Clears the bitmap, the drawable and Glide's pending request, so the next load cannot
            // show the old image; any exception is ignored.
            headImageView.setImageBitmap(null);
            headImageView.setImageDrawable(null);
            headImageView.refreshDrawableState();
            Glide.clear(headImageView);
        } catch (Exception ex){

        }

    }
    void saveHeadImage(final String responseUrl,final String name,final String sign,final boolean startAuth){
        // On success, shows headUrl, saves it to the session, downloads a local copy, posts
        // refresh and photo events, and starts authentication only when startAuth is true. A
        // failure changes nothing.
        UserInfoApi.getInstance().updateHeadpho(responseUrl, name, sign, new DataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                clearHeadImage();
                setHeadpho(headUrl);
                UserSession.saveHeadpho(headUrl);
                compressHeadImage(headUrl);
                EventBus.getDefault().post(new RefreshUnReadEvent.RefreshPersonalFragment());
                EventBus.getDefault().post(new StringTriple(responseUrl, name, sign));
                if(startAuth)
                FaceAuthManager.getInstance().startAuth();
            }
            @Override
            public void onFail(int errno, String errmsg) {


            }
        });
    }
    void uploadHeadImage(Intent data){
        LoadingDialogUtils.show(FaceAuthActivity.this, "上传头像中...");
        final FileUploadService fileUploadService = new FileUploadService();
        List<LocalMedia> list = PictureResultParser.getSelectedMedia(data);
        // An empty selection returns here, before any upload starts.
        if (list.size() == 0)
            return;

        fileUploadService.upload("image",
                list.get(0).isCompressed() ? FileUtil.getFile(list.get(0).getCompressPath()):FileUtil.getFile(list.get(0).getCutPath()), "Y", new DataCallback() {

                            @Override
                            public void onSuccess(Object result) {
                                handleUploadResult((UploadResult) result);

                            }
                            public void handleUploadResult(UploadResult uploadResult){
                                LoadingDialogUtils.dismiss();
                                // Status "" saves the photo and starts authentication at once. "1"
                                // saves it without starting authentication and keeps it in the
                                // temp fields. "0" keeps it only in the temp fields and asks for a
                                // reupload. Any other status only dismisses the loading dialog.
                                if(uploadResult.status.equals("")){
                                    saveHeadImage(uploadResult.url,uploadResult.name,uploadResult.sign,true);
                                    headUrl = uploadResult.url;
                                    EventBus.getDefault().post(new StringTriple(uploadResult.url, uploadResult.name, uploadResult.sign));
                                }
                                if(uploadResult.status.equals("1")){
                                    headUrl = uploadResult.url;
                                    saveHeadImage(uploadResult.url,uploadResult.name,uploadResult.sign,false);
                                    tempHeadUrl = uploadResult.url;
                                    tempHeadName = uploadResult.name;
                                    tempHeadSign = uploadResult.sign;
                                    EventBus.getDefault().post(new StringTriple(uploadResult.url, uploadResult.name, uploadResult.sign));
                                }
                                if(uploadResult.status.equals("0")){
                                    tempHeadUrl = uploadResult.url;
                                    tempHeadName = uploadResult.name;
                                    tempHeadSign = uploadResult.sign;
                                    showReuploadDialog("温馨提示","经系统检测，您前后两张图片对比不一样，需要重新上传头像~");
                                }
                            }
                            @Override
                            public void onFail(int errno, String errmsg) {
                                Logger.d(errmsg);
                                ToastUtil.showToast(errmsg);
                                dismissLoading();
                            }

                });
    }

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    public Bitmap decodeBitmapFromPath(String pathName) {
        FileInputStream in = null;
        Bitmap bitmap = null;
        try {
            in = new FileInputStream(pathName);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * The EmptyStub event closes this screen and clears the static temp fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(EmptyStub emptyStubv) {
        try{
        // isDestroyed exists only from JELLY_BEAN_MR1 on, so older versions finish without
        // checking whether the activity is already finishing or destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            finish();
            tempHeadUrl = "";
            tempHeadName = "";
            tempHeadSign = "";
        }
        else{
            finish();
            tempHeadUrl = "";
            tempHeadName = "";
            tempHeadSign = "";
        }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases Glide's requests for this activity, undoes the EventBus registration made in
        // initView, and tells FaceAuthManager to release its state.
        Glide.with((Context) this).onDestroy();
        EventBus.getDefault().unregister(this);
        FaceAuthManager.getInstance().onDestory();
    }
}
