/*
 * Profile editor: it paints the user's PersonalInfo from a cached preference string, then from the
 * server, lets the user change fields through wheel pickers, sub-editor activities and media
 * uploads, and submits the whole model from the title bar's right button. Picker and sub-editor
 * edits write into the shared personalInfo object and set dirty, which confirmSaveOrExit checks
 * before the screen closes. Painting goes through fillProfile, which writes each row's text and
 * then calls refreshFieldHints to colour filled rows and put prompts into empty ones. A record
 * dialog captures a voice memo with AudioRecorder, counts seconds on recordHandler, uploads the
 * file and stores it as memoSound, and the memo row plays it back through the VoicePlayer
 * singleton with a seek bar. WeChat and QQ accounts are bound through helper objects, an EventBus
 * code event and the QQ SDK's user-info call, each ending in a server bind request.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NetworkUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.LinkagePicker;
import unnamed.HeightPicker;
import unnamed.ChoicePicker;
import unnamed.PickerDialog;
import unnamed.AudioRecorder;
import unnamed.PictureResultParser;
import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.StringTriple;
import unnamed.AppConstants;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.DataCallback;
import unnamed.VoicePlayer;
import unnamed.ImagePicker;
import unnamed.ActivityNavigator;
import unnamed.ServiceStatusEvent;
import unnamed.PriceChangeEvent;
import unnamed.RefreshMySelfInfoEvent;
import unnamed.UserSession;
import unnamed.VerifyCode;
import unnamed.WxApiClient;
import unnamed.PageRouter;
import unnamed.AnchorCertResultDialog;
import unnamed.UploadResult;
import unnamed.UserInfoApi;
import unnamed.AreaPicker;
import unnamed.FileUploadService;
import unnamed.ScreenUtil;
import unnamed.AudioDownloader;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.QqLoginListener;
import unnamed.QqBindHelper;
import unnamed.WeixinBindHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DatePicker;

/**
 * 完善个人资料  分男女界面
 */
public class SetUserInfoActivity extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Flow container that showLabels clears and refills with one LabelTextviewForUserinfo chip per
     * '|'-separated self label.
     */
    @BindView(R.id.selectlabel)
    public FlowLayout selectLabel;
    /**
     * Flow container that showLikeLabels clears and refills with one chip per '|'-separated liked
     * label.
     */
    @BindView(R.id.selectlikelabel)
    public FlowLayout selectLikelabel;
    /**
     * Shows the wc value. initView hides it for every session sex, and fillProfile shows it again
     * only when the loaded profile's sex is "2".
     */
    @BindView(R.id.stv_wc)
    public TextView stvWc;
    @BindView(R.id.tv_reference)
    public TextView tvReference;
    @BindView(R.id.layout_selflabel)
    public LinearLayout layoutSelflabel;
    @BindView(R.id.layout_selflikeable)
    public LinearLayout layoutSelflikeable;
    @BindView(R.id.layout_wc)
    public RelativeLayout layoutWc;
    @BindView(R.id.iv_headpho)
    public CircleImageView ivHeadpho;
    @BindView(R.id.layout_nickname)
    public RelativeLayout layoutNickname;
    @BindView(R.id.stv_nickname)
    public TextView stvNickname;
    @BindView(R.id.layout_birthday)
    public RelativeLayout layoutBirthday;
    @BindView(R.id.stv_birthday)
    public TextView stvBirthday;
    @BindView(R.id.layout_area)
    public RelativeLayout layoutArea;
    @BindView(R.id.stv_area)
    public TextView stvArea;
    @BindView(R.id.layout_height)
    public RelativeLayout layoutHeight;
    @BindView(R.id.stv_height)
    public TextView stvHeight;
    @BindView(R.id.layout_work)
    public RelativeLayout layoutWork;
    @BindView(R.id.stv_work)
    public TextView stvWork;
    @BindView(R.id.addheadpho)
    public RelativeLayout addheadpho;
    @BindView(R.id.divider03)
    public ImageView divider03;
    @BindView(R.id.layout_interest)
    public RelativeLayout layoutInterest;
    @BindView(R.id.stv_interest)
    public TextView stvInterest;
    /**
     * This row and layoutNomemovoice are set opposite to each other by fillProfile and by the memo
     * save callback, depending on whether memoSound is non-empty.
     */
    @BindView(R.id.layout_hasmemovoice)
    public RelativeLayout layoutHasmemovoice;
    @BindView(R.id.layout_nomemovoice)
    public RelativeLayout layoutNomemovoice;
    @BindView(R.id.layout_memotext)
    public RelativeLayout layoutMemotext;
    @BindView(R.id.stv_memotext)
    public TextView stvMemotext;
    /**
     * Binding rows: their right-hand text holds either the bound account nickname or the 去绑定
     * prompt, and the bind helpers receive them in initView.
     */
    @BindView(R.id.stv_bindweixin)
    public SuperTextView stvbindweixin;
    @BindView(R.id.stv_bindqq)
    public SuperTextView stvbindqq;
    @BindView(R.id.ib_transcribe)
    public ImageButton ibTranscribe;
    @BindView(R.id.ib_play)
    public ImageButton ibPlay;
    @BindView(R.id.ib_replace)
    public ImageButton ibReplace;
    @BindView(R.id.tv_memotime)
    public TextView tvMemotime;
    /**
     * refreshFieldHints shows this duration text when there is no memo sound and swaps it for
     * seekbarTime when there is one.
     */
    @BindView(R.id.tv_memomemotime)
    public TextView tvMemomemotime;
    @BindView(R.id.tv_canxxoo)
    public TextView tvCanxxoo;
    @BindView(R.id.tv_emotion)
    public TextView tvEmotion;
    @BindView(R.id.divider01)
    public ImageView divider01;
    /**
     * Progress of the memo playback in whole seconds; playerListener sets its maximum from
     * memomemotime and progressRunnable moves it.
     */
    @BindView(R.id.seekbar_time)
    public AppCompatSeekBar seekbarTime;
    @BindView(R.id.rl_canxxoo)
    public RelativeLayout rlCanxxoo;
    @BindView(R.id.labelhint)
    public TextView labelHint;
    @BindView(R.id.layout_label)
    public RelativeLayout layoutLabel;
    @BindView(R.id.layout_likelabel)
    public RelativeLayout layoutLikelabel;
    @BindView(R.id.tv_likelabelhint)
    public TextView tvLikelabelhint;
    @BindView(R.id.layout_emotion)
    public RelativeLayout layoutEmotion;
    /**
     * Face-verification entry, visible only while personalInfo.verify is exactly "0"; tapping it
     * opens the living check page.
     */
    @BindView(R.id.face_auth_layout)
    public RelativeLayout faceAuthLayout;

    /**
     * A new recorder is created on each record tap for recordFile; the stop, close and
     * permission-result paths act on whichever instance was created last.
     */
    AudioRecorder audioRecorder;
    FrameLayout recordLayout;
    ImageView recordingView;
    TextView recordTimeText;
    ImageView playImageView;
    ImageView closeRecordView;
    DrawableCenterButton recordButton;
    DrawableCenterButton stopRecordButton;
    DrawableCenterButton rightButton;
    DrawableCenterButton leftButton;
    /**
     * Built lazily by showVoiceRecordDialog and set back to null by dismissVoiceRecordDialog, so
     * each opening inflates fresh views and rebinds the widget fields above.
     */
    Dialog recordDialog;
    LinearLayout saveSoundLayout;
    LinearLayout recordStopLayout;//录像和关闭按钮
    LinearLayout recordBgLayout;//整个底部背景
    File recordFile;
    /**
     * Local cache path of the server memo sound: ib_play builds it from the last path segment of
     * memoSound under FileUtil.ES and plays from there once the file exists.
     */
    private String memoLocalPath;
    private final int defaultState = 0;

    /**
     * Last label string returned by the label editor; personalInfo.label holds the copy that is
     * actually submitted.
     */
    private String labelText = "";
    private String likeLabelText = "";

    /**
     * Set by the picker, sub-editor and upload paths; confirmSaveOrExit offers to save only when
     * it is true. It is never cleared, because a successful submit finishes the activity.
     */
    private boolean dirty = false;
    private String nicknameText = "";
    //个性签名
    private String memoText = "";
    private String interestText = "";
    /**
     * Prices are copied from the profile on each load and, after a successful submit, written back
     * to UserSession and posted as PriceChangeEvents; no control on this screen edits them.
     */
    private String soundPrice = "0";
    private String videoPrice = "0";
    private String priceDesc = "";
    /**
     * Overwritten by fillProfile with the profile's sex; right_1_click runs the full validation
     * set when it equals "2". Before any profile loads it is "0", which takes the nickname-only
     * branch.
     */
    private String sex = "0";
    private File voiceFile;

    /**
     * Flag strings written into canvideo, canvoice and canxxoo; fillProfile shows canxxoo equal to
     * yesValue as 可约 and any other non-empty value as 不约.
     */
    private String yesValue = "1";
    private String CLOSE = "0";
    /**
     * Replaced with a new mutable list each time showLabels parses a label string.
     */
    private List<String> labels = new ArrayList<>();
    private List<String> likeLabels = new ArrayList<>();
    private WxOpenInfo wxOpenInfo;
    private WxUserInfo wxUserInfo;
    /**
     * Exchanges a WeChat auth code for an access token and then fetches the WeChat user info used
     * for binding.
     */
    private WxApiClient wxLoginModel = new WxApiClient();

    /**
     * True between playerListener's onPlayStart and onPlayStop; the play, record, replace and
     * onStop paths check it so memo playback is stopped before the player or recorder is reused.
     */
    boolean memoPlaying = false;

    private QqBindHelper qqBinder;
    private WeixinBindHelper wxBinder;
    /**
     * Preview flag of the record dialog; recordClickListener flips it directly and voiceListener
     * also sets it when playback starts or stops.
     */
    boolean playing = false;
    /**
     * File the next recording goes to, named from the current time in milliseconds with an .mp3
     * suffix under FileUtil.ES; leftButton makes a new name so a retake does not overwrite the
     * take being discarded.
     */
    private String voicePath = FileUtil.ES + System.currentTimeMillis() + ".mp3";
    /**
     * Counted up once per second by recordTimerRunnable; rightButton refuses takes under 5 and
     * sends this count as the memo length.
     */
    private int recordSeconds = 0;
    /**
     * Set after a memo download fails; later play taps then show the failure toast without
     * starting another download.
     */
    private boolean loadFailed = false;
    /**
     * Server API wrapper used for loading and submitting the profile, the call switches, memo and
     * video head updates and third-party account binding.
     */
    UserInfoApi personalModel = new UserInfoApi();
    /**
     * Uploads a local file with a media type string ("image", "video" or "audio") and a flag,
     * returning an UploadResult with the stored URLs.
     */
    FileUploadService mediaUploader = new FileUploadService();

    /**
     * needreturn decides whether a successful submit only finishes this screen or first opens the
     * home activity on its "me" tab.
     */
    @Override
    protected void getIntentData() {
        needReturn = getIntent().getBooleanExtra("needreturn", false);
    }

    /**
     * Single mutable profile model shared by every path: the loaders replace it, pickers and
     * results edit its fields, and right_1_click submits it as it stands.
     */
    PersonalInfo personalInfo = new PersonalInfo();
    boolean needReturn = false;
    boolean selfLabelMode = false;
    /**
     * Installed on the VoicePlayer singleton when the record dialog is first built; it keeps the
     * dialog's play icon and the playing flag in step with playback start and stop.
     */
    VoicePlayer.PlayListener voiceListener = new VoicePlayer.PlayListener() {
        @Override
        public void onPlayStart() {
            playing = true;
            playImageView.setImageResource(R.drawable.icon_yuyinzanting);
        }

        @Override
        public void onPlayStop() {
            playing = false;
            playImageView.setImageResource(R.drawable.icon_yuyingbofang);
        }

        @Override
        public void onPlayPause() {
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserinfo;
    }

    /**
     * Lays out the screen from the session sex before any profile has loaded: "2" shows the
     * self-label block with divider01, any other value shows the liked-label block. It then routes
     * every editable row and memo button to onClick, and shows the back arrow only when the
     * isfrist preference is false, matching onBackPressed, which ignores back while it is true.
     */
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        if (UserSession.getSex().equals("2")) {
            selfLabelMode = true;
            stvWc.setVisibility(View.GONE);
            divider01.setVisibility(View.VISIBLE);
            tvReference.setVisibility(View.GONE);
            layoutWc.setVisibility(View.GONE);
            layoutSelflabel.setVisibility(View.VISIBLE);
            layoutSelflikeable.setVisibility(View.GONE);
        } else {
            selfLabelMode = false;
            stvWc.setVisibility(View.GONE);
            divider01.setVisibility(View.GONE);
            tvReference.setVisibility(View.GONE);
            layoutWc.setVisibility(View.GONE);
            layoutSelflabel.setVisibility(View.GONE);
            layoutSelflikeable.setVisibility(View.VISIBLE);
        }

        layoutNickname.setOnClickListener(this);

        ivHeadpho.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);

        layoutArea.setOnClickListener(this);
        layoutHeight.setOnClickListener(this);
        layoutWc.setOnClickListener(this);

        layoutWork.setOnClickListener(this);
        addheadpho.setOnClickListener(this);

        layoutInterest.setOnClickListener(this);
        layoutMemotext.setOnClickListener(this);
        rlCanxxoo.setOnClickListener(this);
        layoutEmotion.setOnClickListener(this);
        layoutLabel.setOnClickListener(this);
        layoutLikelabel.setOnClickListener(this);
        stvbindweixin.setOnClickListener(this);
        stvbindqq.setOnClickListener(this);

        ibTranscribe.setOnClickListener(this);
        ibPlay.setOnClickListener(this);
        ibReplace.setOnClickListener(this);

        faceAuthLayout.setOnClickListener(this);

        if (!PreferenceStore.getBooleanPref("isfrist")) {
            titleBar.setLeftImage(R.drawable.ic_top_back);
        }
        titleBar.setRightText("提交", R.color.TitleBarTextColorPrimary);
        titleBar.setCenterText("编辑资料", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // The bind helpers get their row views to update; the QQ helper also gets qqLoginListener,
        // which performs the server bind after QQ login succeeds.
        wxBinder = new WeixinBindHelper(this, stvbindweixin);
        qqBinder = new QqBindHelper(this, stvbindqq, qqLoginListener);
    }


    @Override
    protected void initTopTitleBar() {

    }

    /**
     * Umeng page timing, started here and ended in onPause, keyed by the simple class name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Two-stage load: the cached profile response in the system settings preference is parsed as
     * an ApiResponse whose data holds a PersonalInfo, painted at once, and then a fresh copy is
     * requested from the server and painted over it. When nothing is cached the request starts
     * from the empty default model.
     */
    @Override
    protected void initData() {
        String apiResponse = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.PrefKeys.PERSONAL_INFO, "");
        if (!StringUtils.isEmpty(apiResponse)) {
            ApiResponse response = ApiRequest.parseResponse(apiResponse);
            personalInfo = new Gson().fromJson(response.getData(), PersonalInfo.class);
            soundPrice = personalInfo.soundprice;
            videoPrice = personalInfo.videoprice;
            priceDesc = personalInfo.pricedesc;
            fillProfile(personalInfo);
        }
        // On success the fresh profile replaces personalInfo and its head photo, prices, call
        // flags and sex are stored in UserSession before the rows are repainted.
        personalModel.getPersonalInfo(personalInfo, new DataCallback() {
            @Override
            public void onSuccess(Object resp) {
                onProfileLoaded((PersonalInfo) resp);
            }


            public void onProfileLoaded(PersonalInfo profile) {
                personalInfo = profile;
                soundPrice = personalInfo.soundprice;
                videoPrice = personalInfo.videoprice;
                priceDesc = personalInfo.pricedesc;
                UserSession.saveHeadpho(personalInfo.headpho);
                UserSession.setHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(videoPrice);
                UserSession.saveSoundPrice(soundPrice);
                UserSession.savePriceDesc(priceDesc);
                UserSession.saveCanvideo(profile.canvideo);
                UserSession.saveCanvoice(profile.canvoice);
                UserSession.setSex(profile.sex);
                UserSession.saveSex(profile.sex);
                fillProfile(personalInfo);
            }

            @Override
            public void onFail(int code, String message) {
                // Code -1 gets a fixed network-failure message; any other code shows the message
                // the server returned.
                if (code == -1) {
                    ToastUtil.showToast("网络连接失败，请稍后重试");
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    /**
     * Second pass after fillProfile: for each field it uses the filled colour when personalInfo
     * has a value, otherwise writes the prompt text and the hint colour. It reads the personalInfo
     * field rather than fillProfile's argument; both callers pass that same object. The
     * face-verification row and divider03 are shown only when verify is exactly "0", and hidden
     * when it is null or any other value.
     */
    void refreshFieldHints() {
        if (!StringUtils.isEmpty(personalInfo.nickname)) {
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvNickname.setText("请填写昵称");
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtils.isEmpty(personalInfo.birthday)) {
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvBirthday.setText("请选择出生年月");
            stvBirthday.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtils.isEmpty(personalInfo.memoText)) {
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvMemotext.setText("请填写个性签名");
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        if (!StringUtils.isEmpty(personalInfo.memoSound)) {
            tvMemomemotime.setVisibility(View.GONE);
            seekbarTime.setVisibility(View.VISIBLE);
        } else {
            tvMemomemotime.setVisibility(View.VISIBLE);
            seekbarTime.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(personalInfo.height)) {
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvHeight.setText("请选择身高");
            stvHeight.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (!StringUtils.isEmpty(personalInfo.wc)) {
            stvWc.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvWc.setText("请选择胸围");
            stvWc.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (!StringUtils.isEmpty(personalInfo.work)) {
            stvWork.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvWork.setText("请选择职业");
            stvWork.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (!StringUtils.isEmpty(personalInfo.area)) {
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvArea.setText("请选择城市");
            stvArea.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (!StringUtils.isEmpty(personalInfo.interest)) {
            stvInterest.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            stvInterest.setText("请填写兴趣");
            stvInterest.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (!StringUtils.isEmpty(personalInfo.canxxoo)) {
            tvCanxxoo.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            tvCanxxoo.setText("请选择可否约会");
            tvCanxxoo.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        // A married value of "0" is treated the same as an empty one and gets the prompt.
        if (!StringUtils.isEmpty(personalInfo.married) && !personalInfo.married.equals("0")) {
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            tvEmotion.setText("请选择当前情感状态");
            tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }

        //校验状态
        if (personalInfo.verify != null && personalInfo.verify.equals("0")) {
            faceAuthLayout.setVisibility(View.VISIBLE);
            divider03.setVisibility(View.VISIBLE);

        } else {
            faceAuthLayout.setVisibility(View.GONE);
            divider03.setVisibility(View.GONE);
        }
    }

    /**
     * Writes each profile field into its row with a fallback prompt, then lets refreshFieldHints
     * fix the colours. Interest and memo text longer than 8 characters is cut to the first 8 with
     * no ellipsis, e.g. "reading, hiking" shows "reading,". Label strings are handed to the label
     * builders only when non-empty.
     */
    public void fillProfile(PersonalInfo info) {
        sex = info.sex;
        // An empty sex leaves the wc row and divider01 as initView set them; a non-empty sex
        // decides them here.
        if (!StringUtils.isEmpty(sex)) {
            if (sex.equals("2")) {
                stvWc.setVisibility(View.VISIBLE);
                divider01.setVisibility(View.VISIBLE);
                tvReference.setVisibility(View.GONE);
            } else {
                stvWc.setVisibility(View.GONE);
                divider01.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            }
        }
        // With a memo sound the has-memo row shows its length in seconds, e.g. memomemotime "12"
        // shows "12秒".
        if (!StringUtils.isEmpty(info.memoSound)) {
            layoutNomemovoice.setVisibility(View.GONE);
            layoutHasmemovoice.setVisibility(View.VISIBLE);
            tvMemotime.setText(info.memomemotime + "秒");
        } else {
            layoutNomemovoice.setVisibility(View.VISIBLE);
            layoutHasmemovoice.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(info.nickname)) {
            stvNickname.setText(info.nickname);
        } else {
            stvNickname.setText("请填写昵称");
        }
        if (!StringUtils.isEmpty(info.birthday)) {
            stvBirthday.setText(info.birthday);
        } else {
            stvBirthday.setText("请选择出生年月");
        }
        if (!StringUtils.isEmpty(info.area)) {
            stvArea.setText(info.area);
        } else {
            stvArea.setText("请选择城市");
        }
        if (!StringUtils.isEmpty(info.height)) {
            // Height is stored as a bare number and shown here with a "CM" suffix; the height
            // picker shows the same value with " 厘米".
            stvHeight.setText(info.height + "CM");
        } else {
            stvHeight.setText("请选择身高");
        }
        if (!StringUtils.isEmpty(info.work)) {
            stvWork.setText(info.work);
        } else {
            stvWork.setText("请选择职业");
        }
        if (!StringUtils.isEmpty(info.wc)) {
            stvWc.setText(info.wc);
        } else {
            stvWc.setText("请选择胸围");
        }
        if (!StringUtils.isEmpty(info.interest)) {
            if (info.interest.length() > 8) {
                String temp = info.interest.substring(0, 8);
                stvInterest.setText(temp);
            } else {
                stvInterest.setText(info.interest);
            }
        } else {
            stvInterest.setText("请填写兴趣");
        }
        if (!StringUtils.isEmpty(info.memoText)) {
            if (info.memoText.length() > 8) {
                String memo = info.memoText.substring(0, 8);
                stvMemotext.setText(memo);
            } else {
                stvMemotext.setText(info.memoText);
            }
        } else {
            stvMemotext.setText("请填写个性签名");
        }
        // Maps the married code to its label: "2" 已婚, "4" 恋爱中, "5" 保密, "0" the prompt, and any
        // other non-empty value, including the "1" the emotion picker writes for 单身, shows 单身.
        if (!StringUtils.isEmpty(info.married)) {
            if ("2".equals(info.married)) {
                tvEmotion.setText("已婚");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            } else if ("4".equals(info.married)) {
                tvEmotion.setText("恋爱中");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            } else if ("5".equals(info.married)) {
                tvEmotion.setText("保密");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            } else if ("0".equals(info.married)) {
                tvEmotion.setText("请选择当前情感状态");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
            } else {
                tvEmotion.setText("单身");
                tvEmotion.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            }
        }
        // Any non-empty canxxoo other than yesValue reads as 不约.
        if (!StringUtils.isEmpty(info.canxxoo)) {
            if (info.canxxoo.equals(yesValue)) {
                tvCanxxoo.setText("可约");
            } else {
                tvCanxxoo.setText("不约");
            }
            tvCanxxoo.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        } else {
            tvCanxxoo.setText("请选择可否约会");
            tvCanxxoo.setTextColor(ContextCompat.getColor(this, R.color.TextColorFinal));
        }
        if (!StringUtils.isEmpty(info.label)) {
            showLabels(info.label);
        }
        if (!StringUtils.isEmpty(info.likelabel)) {
            showLikeLabels(info.likelabel);
        }
        // 头像依次取小图、中图、原图、视频地址
        if (!StringUtils.isEmpty(info.smallheadpho)) {
            loadHeadImage(info.smallheadpho);
        } else if (!StringUtils.isEmpty(info.midleheadpho)) {
            loadHeadImage(info.midleheadpho);
        } else if (!StringUtils.isEmpty(info.headpho)) {
            loadHeadImage(info.headpho);
        } else if (!StringUtils.isEmpty(info.videourl)) {
            loadHeadImage(info.videourl);
        }
        // Each binding row shows the bound nickname in the filled colour, or 去绑定 in the hint
        // colour when that nickname is empty.
        if (!StringUtils.isEmpty(info.bind_qq_nickname)) {
            stvbindqq.setRightString(info.bind_qq_nickname);
            stvbindqq.setRightTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvbindqq.setRightString("去绑定");
            stvbindqq.setRightTextColor(getResources().getColor(R.color.TextColorFinal));
        }
        if (!StringUtils.isEmpty(info.bind_wx_nickname)) {
            stvbindweixin.setRightString(info.bind_wx_nickname);
            stvbindweixin.setRightTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvbindweixin.setRightString("去绑定");
            stvbindweixin.setRightTextColor(getResources().getColor(R.color.TextColorFinal));
        }
        refreshFieldHints();
    }

    /**
     * Submit handler for the title bar's right text and for the save button of confirmSaveOrExit.
     * Offline it only shows a toast. When sex is "2" it stops at the first missing nickname,
     * birthday, area or memo text, and requires a small or original head photo; it then defaults
     * empty canvideo and canvoice to yesValue and empty height to 未知. Other sexes need only a
     * nickname.
     */
    @Override
    public void right_1_click() {
        if (!NetworkUtil.isConnected()) {
            showShortToast("网络异常，请检查网络");
        } else {
            if (sex.equals("2")) {
                if (TextUtils.isEmpty(personalInfo.nickname)) {
                    showShortToast("请填写您的昵称");

                    return;
                }
                if (TextUtils.isEmpty(personalInfo.birthday)) {
                    showShortToast("请填写您的生日");
                    return;
                }
                if (TextUtils.isEmpty(personalInfo.area)) {
                    showShortToast("请填写您的城市");
                    return;
                }
                if (TextUtils.isEmpty(personalInfo.memoText)) {
                    showShortToast("请填写您的个性签名");
                    return;
                }
                if (TextUtils.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
                    showShortToast("请上传头像");
                    return;
                }
                if (StringUtils.isEmpty(personalInfo.canvideo)) {
                    personalInfo.canvideo = yesValue;
                }
                if (StringUtils.isEmpty(personalInfo.canvoice)) {
                    personalInfo.canvoice = yesValue;
                }
                if (StringUtils.isEmpty(personalInfo.height)) {
                    personalInfo.height = "未知";
                }
            } else {
                if (TextUtils.isEmpty(personalInfo.nickname)) {
                    showShortToast("请填写您的昵称");
                    return;
                }
            }

            // The loading indicator is dismissed in both callbacks, so a failed submit leaves the
            // screen usable for another attempt.
            showActionLoading("提交中");
            personalModel.submitPersonalInfo(personalInfo, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Logger.d(data);
                    dismissLoading();
                    showShortToast("资料已经提交");
                    // After a successful submit the session caches take the submitted head photo,
                    // prices, call flags and verify state.
                    UserSession.saveHeadpho(personalInfo.headpho);
                    UserSession.setHeadpho(personalInfo.headpho);
                    UserSession.saveVideoPrice(videoPrice);
                    UserSession.saveSoundPrice(soundPrice);
                    UserSession.saveCanvideo(personalInfo.canvideo);
                    UserSession.saveCanvoice(personalInfo.canvoice);
                    UserSession.setVerify(personalInfo.verify);
                    UserSession.saveVerify(personalInfo.verify);
                    UserSession.savePriceDesc(priceDesc);
                    // Clearing isfrist makes the back arrow and back key work on later visits,
                    // since initView and onBackPressed both test it.
                    PreferenceStore.putBooleanPref("isfrist", false);
                    PreferenceStore.putBooleanPref("SettingParam", true);
                    EventBus.getDefault().post(new PriceChangeEvent("video", videoPrice));
                    EventBus.getDefault().post(new PriceChangeEvent("voice", soundPrice));
                    //更新个人中心信息
                    EventBus.getDefault().post(new RefreshMySelfInfoEvent());
                    // needReturn true just closes this screen; otherwise the home activity opens
                    // on "me" and this screen finishes after it.
                    if (needReturn) {
                        finish();
                    } else {
                        ActivityNavigator.startHomeActivity(SetUserInfoActivity.this, "me");
                        finish();
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    Logger.d(message);
                    dismissLoading();
                    // Same error rule as the load: -1 means no network, any other code shows the
                    // server message.
                    if (code == -1) {
                        ToastUtil.showToast("网络连接失败，请检查网络重试");
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        }
    }


    /**
     * Views are bound and the EventBus subscription made here; onDestroy removes the subscription,
     * so setWxCodeEvent and onEventBus are called only while the activity is registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Reused by the nickname, memo text and interest cases, each of which only sets its target
        // class and extra.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_headpho:
                PageRouter.openImagePreview(this, personalInfo.headpho);
                break;
            // The label editors open with the current '|'-joined string and report back through
            // onActivityResult with result codes 110 and 111.
            case R.id.layout_label:
                MiChatApplication.ensureUserLists("0");
                Intent labelIntent = new Intent();
                labelIntent.setClass(this, SetUserLabelActivity.class);
                labelIntent.putExtra("labeltext", personalInfo.label);
                labelIntent.putExtra("needReturn", true);
                startActivityForResult(labelIntent, 110);
                break;
            case R.id.layout_likelabel:
                MiChatApplication.ensureUserLists("0");
                Intent likeLabelIntent = new Intent(this, SetUserLikeLabelActivity2.class);
                likeLabelIntent.putExtra("likelabeltext", personalInfo.likelabel);
                likeLabelIntent.putExtra("needReturn", true);
                startActivityForResult(likeLabelIntent, 111);
                break;
            // From API 23 an action sheet offers a photo head (picker request 103) or a video
            // head; below that the photo picker opens straight away. Sheet index 1 and 2 follow
            // the order of addSheetItem.
            case R.id.addheadpho:
                if (Build.VERSION.SDK_INT >= 23) {
                    ActionSheetDialog.OnSheetItemClickListener callback = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    ImagePicker.pickHeadImage(SetUserInfoActivity.this, 103);
                                    break;
                                case 2:
                                    // Video recording is refused while missCallCount is non-zero;
                                    // otherwise the live_take_two_force_close broadcast is sent
                                    // before VideoHeadRecordActivity starts.
                                    if (MiChatApplication.missCallCount == 0) {
                                        sendBroadcast(new Intent("live_take_two_force_close"));
                                        Intent intent = new Intent(SetUserInfoActivity.this, VideoHeadRecordActivity.class);
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showToast("正在通话中，无法使用视频录制功能!");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    };

                    new ActionSheetDialog(this)
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("照片头像", ActionSheetDialog.SheetItemColor.Blue, callback)
                            .addSheetItem("视频头像", ActionSheetDialog.SheetItemColor.Blue, callback)
                            .show();
                } else {
                    ImagePicker.pickHeadImage(SetUserInfoActivity.this, 103);
                }
                break;
            // The nickname editor receives the current nickname or "" and returns through result
            // code 101.
            case R.id.layout_nickname:
                //修改昵称
                intent.setClass(this, SetNicknameActivity.class);
                if (personalInfo != null) {
                    if (StringUtils.isEmpty(personalInfo.nickname)) {
                        intent.putExtra("nickname", "");
                    } else {
                        intent.putExtra("nickname", personalInfo.nickname);
                    }
                    startActivityForResult(intent, 101);
                }
                break;
            // The picked year, month and day are joined with '-' into both the row text and
            // personalInfo.birthday, and the selectable range and default are fixed constants.
            case R.id.layout_birthday:
                //修改生日
                DatePicker datePicker = (DatePicker) styleWheelPicker(new DatePicker(this));
                datePicker.setCycleDisable(true); //禁用循环
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1.
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                datePicker.setRangeEnd(2000, 12, 30);
                datePicker.setRangeStart(1958, 1, 1);
                datePicker.setSelectedItem(1990, 1, 1);
                datePicker.setOnDatePickListener(new DatePicker.DateListener() {
                    @Override
                    public void onDateSelected(String year, String month, String day) {
                        stvBirthday.setText(year + "-" + month + "-" + day);
                        stvBirthday.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        personalInfo.birthday = year + "-" + month + "-" + day;
                        dirty = true;
                    }
                });
                datePicker.show();
                break;
            // The county level is hidden, so the picker returns province and city joined by a
            // space, e.g. "北京 北京市"; when a county does arrive it is appended after another space.
            // execute receives the initial selection.
            case R.id.layout_area:
                //修改地区
                AreaPicker areaPicker = new AreaPicker(this);
                areaPicker.setHideProvince(false);
                areaPicker.setHideCounty(true);
                areaPicker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {
                    @Override
                    public void onDataInitFailed() {
                        showShortToast("数据初始化失败");
                    }

                    @Override
                    public void onAreaSelected(Province province, City city, County county) {
                        if (county == null) {
                            stvArea.setText(province.getAreaName() + " " + city.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName();
                            dirty = true;
                        } else {
                            stvArea.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                            dirty = true;
                        }
                        stvArea.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                    }
                });
                areaPicker.execute("北京", "北京市", "朝阳区");
                break;
            // The memo text editor receives the current text or "" and returns through result code
            // 102.
            case R.id.layout_memotext:
                //个人说明
                intent.setClass(this, SetMemotextActivity.class);
                if (personalInfo != null) {
                    if (StringUtils.isEmpty(personalInfo.memoText)) {
                        intent.putExtra("memotext", "");
                    } else {
                        intent.putExtra("memotext", personalInfo.memoText);
                    }
                    startActivityForResult(intent, 102);
                }
                break;
            case R.id.face_auth_layout:
                PageRouter.openLivingCheck(this, "");
                break;

            // Memo playback is stopped first so the recorder and the shared player do not run
            // together; recording is refused while missCallCount is non-zero.
            case R.id.ib_transcribe:
                if (memoPlaying) {
                    VoicePlayer.getInstance().stop();
                }
                //自录
                if (MiChatApplication.missCallCount == 0) {
                    showVoiceRecordDialog();
                } else {
                    ToastUtil.showToast("正在通话中，无法使用录音功能!");
                }
                break;
            // Plays the profile voice memo from a local cache: memoLocalPath is the memoSound
            // URL's last path segment under FileUtil.ES, e.g. ".../v/abc.mp3" maps to ES +
            // "abc.mp3". A tap while the memo is playing stops it instead. A cached file plays at
            // once; otherwise, unless a download already failed, AudioDownloader saves it to
            // memoLocalPath and playback starts when the download completes.
            case R.id.ib_play:
                if (!StringUtils.isEmpty(personalInfo.memoSound)) {
                    String endurl = personalInfo.memoSound.substring(personalInfo.memoSound.lastIndexOf("/") + 1, personalInfo.memoSound.length());
                    memoLocalPath = FileUtil.ES + endurl;
                }

                // When memoSound is empty, memoLocalPath keeps whatever value an earlier tap gave
                // it.
                voiceFile = new File(memoLocalPath);
                // playerListener is installed before the stop check, so stopping through this row
                // drives this row's icon, seek bar and memoPlaying flag.
                VoicePlayer.getInstance().setPlayListener(playerListener);
                if (memoPlaying) {
                    VoicePlayer.getInstance().stop();
                    return;
                }
                try {
                    if (voiceFile.exists()) {
                        VoicePlayer.getInstance().play(memoLocalPath,
                                completionListener,
                                errorListener);
                    } else if (!loadFailed) {
                        // The download target is set to memoLocalPath, so the next tap finds the
                        // file and skips the download.
                        AudioDownloader audioDownloader = new AudioDownloader(
                                personalInfo.memoSound, new AudioDownloader.DownloadListener() {
                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onComplete(String path) {
                                VoicePlayer.getInstance().play(memoLocalPath,
                                        completionListener,
                                        errorListener);
                            }

                            // A failed download deletes any partial file so it is never played as
                            // if complete, and sets loadFailed so later taps do not retry.
                            @Override
                            public void onFailure(int errorCode) {
                                if (voiceFile != null && voiceFile.exists()) {
                                    voiceFile.delete();
                                }
                                loadFailed = true;
                                showShortToast("语音加载失败~");
                            }
                        }, true);
                        audioDownloader.setSavePath(memoLocalPath);
                        audioDownloader.start();
                    } else {
                        showShortToast("语音加载失败~");
                    }
                } catch (Exception e) {
                    // Any exception while starting playback or the download deletes the cached
                    // file, so a later tap downloads it again.
                    if (voiceFile != null && voiceFile.exists()) {
                        voiceFile.delete();
                    }
                    showShortToast("语音加载失败~");
                }
                break;

            // Same as the record button: stops memo playback and opens the record dialog unless a
            // call is in progress.
            case R.id.ib_replace:
                if (memoPlaying) {
                    VoicePlayer.getInstance().stop();
                }
                //自录
                if (MiChatApplication.missCallCount == 0) {
                    showVoiceRecordDialog();
                } else {
                    ToastUtil.showToast("正在通话中，无法使用录音功能!");
                }

                break;

            // Heights run from 110 to 230 in steps of 1 with 172 preselected; picking 165 shows
            // "165 厘米" and stores "165".
            case R.id.layout_height: {
                //身高
                HeightPicker heightPicker = (HeightPicker) styleWheelPicker(new HeightPicker(this));
                heightPicker.setCycleDisable(true);
                heightPicker.setOffset(2);//偏移量
                heightPicker.setRange(110, 230, 1);
                heightPicker.setSelectedItem(172);
                heightPicker.setLabel("厘米");
                heightPicker.setOnNumberPickListener(new HeightPicker.NumberListener() {
                    @Override
                    public void onNumberSelected(int index, Number item) {
                        stvHeight.setText(item.intValue() + " 厘米");
                        personalInfo.height = String.valueOf(item.intValue());
                        dirty = true;
                        stvHeight.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                    }
                });
                heightPicker.show();
            }
            break;
            // Same number picker configured for 60 to 120 with 80 preselected; the value is stored
            // as a bare number string.
            case R.id.layout_wc:
                //围
                HeightPicker wcPicker = (HeightPicker) styleWheelPicker(new HeightPicker(this));
                wcPicker.setCycleDisable(true);
                wcPicker.setOffset(2);//偏移量
                wcPicker.setRange(60, 120, 1);
                wcPicker.setSelectedItem(80);
                wcPicker.setLabel("厘米");
                wcPicker.setOnNumberPickListener(new HeightPicker.NumberListener() {
                    @Override
                    public void onNumberSelected(int index, Number item) {
                        stvWc.setText(item.intValue() + " 厘米");
                        stvWc.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        personalInfo.wc = String.valueOf(item.intValue());
                        dirty = true;
                    }
                });
                wcPicker.show();
                break;
            // Two-level industry picker: the first column lists industryCategories and the second
            // lists getCategoryGroups at the same index, so both tables must line up index by
            // index. The pair is stored as "first-second".
            case R.id.layout_work:
                //修改职业(行业)
                LinkagePicker.DataProvider workProvider = new LinkagePicker.DataProvider() {
                    @Override
                    public boolean isOnlyTwo() {
                        return true;
                    }

                    @NonNull
                    @Override
                    public List<String> provideFirstData() {
                        List<String> items = new ArrayList<>();
                        for (int i = 0; i < AppConstants.industryCategories.length; i++) {
                            items.add(AppConstants.industryCategories[i]);
                        }
                        return items;
                    }

                    @NonNull
                    @Override
                    public List<String> provideSecondData(int firstLevelIndex) {
                        List<String> items = new ArrayList<>();
                        List<String[]> thisCategoryGroups = AppConstants.getCategoryGroups();
                        for (int i = 0; i < thisCategoryGroups.get(firstLevelIndex).length; i++) {
                            items.add(thisCategoryGroups.get(firstLevelIndex)[i]);
                        }
                        return items;
                    }

                    @Nullable
                    @Override
                    public List<String> provideThirdData(int firstLevelIndex, int secondLevelIndex) {
                        return null;
                    }
                };
                // The styled picker is cast back to LinkagePicker; styleWheelPicker returns the
                // instance it was given.
                LinkagePicker linkagePicker = (LinkagePicker) styleWheelPicker(new LinkagePicker(this, workProvider));
                linkagePicker.setCycleDisable(true);
                linkagePicker.setSelectedIndex(0, 0);
                linkagePicker.setOnLinkageSelectedListener(new LinkagePicker.OnLinkageSelectedListener() {
                    @Override
                    public void onLinkageSelected(String first, String second, String third) {
                        stvWork.setText(first + "-" + second);
                        stvWork.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        personalInfo.work = first + "-" + second;
                        dirty = true;
                    }
                });
                linkagePicker.show();
                break;
            case R.id.layout_interest:
                //兴趣
                intent.setClass(this, SetInterestActivity.class);
                if (personalInfo != null) {
                    if (StringUtils.isEmpty(personalInfo.interest)) {
                        intent.putExtra("interest", "");
                    } else {
                        intent.putExtra("interest", personalInfo.interest);
                    }
                    startActivityForResult(intent, 104);
                }
                break;
            // 不约 stores "0" and any other choice stores "1", the values fillProfile reads back.
            case R.id.rl_canxxoo:
                //可否约会
                final String[] conditions = {"可约", "不约"};
                ChoicePicker choicePicker = (ChoicePicker) styleWheelPicker(new ChoicePicker(this, conditions));
                choicePicker.setCycleDisable(true);
                choicePicker.setOffset(2);
                choicePicker.setOnItemPickListener(new ChoicePicker.ChoiceListener() {
                    @Override
                    public void onChoiceSelected(int index, String item) {
                        applyChoice(index, item);
                    }

                    public void applyChoice(int index, String text) {
                        dirty = true;
                        if (text.equals("不约")) {
                            personalInfo.canxxoo = "0";
                            tvCanxxoo.setText("不约");
                            tvCanxxoo.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else {
                            personalInfo.canxxoo = "1";
                            tvCanxxoo.setText("可约");
                            tvCanxxoo.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        }
                    }
                });
                choicePicker.show();
                break;
            // The four choices map to married codes 保密 "5", 单身 "1", 恋爱中 "4" and 已婚 "2", matching
            // fillProfile's labels; the last branch writes "0" and the prompt for any text outside
            // these four.
            case R.id.layout_emotion:
                //情感状态
                final String[] emotions = {"保密", "单身", "恋爱中", "已婚"};
                ChoicePicker choicePickerEmotion = (ChoicePicker) styleWheelPicker(new ChoicePicker(this, emotions));
                choicePickerEmotion.setCycleDisable(true);
                choicePickerEmotion.setOffset(2);
                choicePickerEmotion.setOnItemPickListener(new ChoicePicker.ChoiceListener() {
                    @Override
                    public void onChoiceSelected(int index, String item) {
                        applyChoice(index, item);
                    }

                    public void applyChoice(int index, String text) {
                        dirty = true;
                        if (text.equals("单身")) {
                            personalInfo.married = "1";
                            tvEmotion.setText("单身");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else if (text.equals("已婚")) {
                            personalInfo.married = "2";
                            tvEmotion.setText("已婚");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else if (text.equals("恋爱中")) {
                            personalInfo.married = "4";
                            tvEmotion.setText("恋爱中");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else if (text.equals("保密")) {
                            personalInfo.married = "5";
                            tvEmotion.setText("保密");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorPrimary3));
                        } else {
                            personalInfo.married = "0";
                            tvEmotion.setText("请选择当前情感状态");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity.this, R.color.TextColorFinal));
                        }
                    }
                });
                choicePickerEmotion.show();
                break;
            // Picker request 105 uploads a check photo that goes into checkHeadpho rather than the
            // visible head photo.
            case R.id.addcheckheadpho:
                ImagePicker.pickHeadImage(this, 105);
                break;

            default:
                break;
        }
    }

    /**
     * Called after a photo upload whose checkStatus is "0" or "2": "0" shows a rejection dialog
     * whose commit button reopens the photo picker with request 103; any other value shows an
     * under-review notice whose buttons only close it.
     */
    void showAuditResult(String result) {
        if (result.equals("0")) {
            AnchorCertResultDialog familyResultDialog = new AnchorCertResultDialog(this);
            familyResultDialog.setCommitListener(new AnchorCertResultDialog.CommitListener() {
                @Override
                public void onCommit() {
                    ImagePicker.pickHeadImage(SetUserInfoActivity.this, 103);
                }
            });
            familyResultDialog.setCloseListener(new AnchorCertResultDialog.CloseListener() {
                @Override
                public void onClose() {

                }
            });
            familyResultDialog.setTitle("封面头像更换失败");
            familyResultDialog.setContent("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            familyResultDialog.setCommitText("重新上传");
            familyResultDialog.show();
        } else {
            AnchorCertResultDialog familyResultDialog = new AnchorCertResultDialog(this);
            familyResultDialog.setCommitListener(new AnchorCertResultDialog.CommitListener() {
                @Override
                public void onCommit() {

                }
            });
            familyResultDialog.setCloseListener(new AnchorCertResultDialog.CloseListener() {
                @Override
                public void onClose() {

                }
            });
            familyResultDialog.setTitle("已提交，正在审核中...");
            familyResultDialog.setContent("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            familyResultDialog.setCommitText("我知道了");
            familyResultDialog.show();
        }
    }

    /**
     * Rebuilds the liked-label flow from a '|'-separated string, e.g. "a|b|c" gives three chips,
     * and hides the hint. An empty argument leaves the section as it was, unlike showLabels, which
     * shows its hint.
     */
    void showLikeLabels(String likelabel) {
        if (!StringUtils.isEmpty(likelabel)) {
            if (selectLikelabel.getChildCount() > 0) {
                selectLikelabel.removeAllViews();
            }
            tvLikelabelhint.setVisibility(View.GONE);
            selectLikelabel.setVisibility(View.VISIBLE);
            // The pattern [|] is a character class matching a literal pipe; a bare | would be
            // regex alternation and split between every character.
            String likelabels[] = likelabel.split("[|]");
            if (likelabels.length > 0) {
                List<String> list = Arrays.asList(likelabels);
                // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList.
                likeLabels = new ArrayList<>(list);
                for (String label : likeLabels) {
                    LabelTextviewForUserinfo ltfu = new LabelTextviewForUserinfo(this);
                    ltfu.setText(label);
                    selectLikelabel.addView(ltfu);
                }
            }
        }
    }

    /**
     * Rebuilds the self-label flow from a '|'-separated string; an empty string shows the hint and
     * hides the flow.
     */
    void showLabels(String labels) {
        if (!StringUtils.isEmpty(labels)) {
            if (selectLabel.getChildCount() > 0) {
                selectLabel.removeAllViews();
            }
            labelHint.setVisibility(View.GONE);
            selectLabel.setVisibility(View.VISIBLE);
            String temp[] = labels.split("[|]");
            if (temp.length > 0) {
                List<String> list = Arrays.asList(temp);
                this.labels = new ArrayList<String>(list);
                for (String str : this.labels) {
                    LabelTextviewForUserinfo ltfu = new LabelTextviewForUserinfo(this);
                    ltfu.setText(str);
                    selectLabel.addView(ltfu);
                }
            }
        } else {
            labelHint.setVisibility(View.VISIBLE);
            selectLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Routes results by two schemes: the sub-editors report through resultCode (110 labels, 111
     * liked labels, 101 nickname, 104 interest, 102 memo text), while pickers that return
     * RESULT_OK are told apart by requestCode (103 photo, 104 video, 105 check photo). Request
     * 11101 is first handed to the QQ helper, and super runs last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11101) {
            qqBinder.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == 110) {
            dirty = true;
            labelText = data.getStringExtra("labeltext");
            personalInfo.label = labelText;
            showLabels(personalInfo.label);
        }

        if (resultCode == 111) {
            dirty = true;
            likeLabelText = data.getStringExtra("likelabeltext");
            personalInfo.likelabel = likeLabelText;
            showLikeLabels(personalInfo.likelabel);
        }


        if (resultCode == 101) {
            dirty = true;
            nicknameText = data.getStringExtra("nickName");
            stvNickname.setText(nicknameText);
            stvNickname.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            personalInfo.nickname = nicknameText;
        }
        if (resultCode == 104) {
            dirty = true;
            interestText = data.getStringExtra("interest");
            // Text longer than 8 characters shows its first 8 plus "...", e.g. a 10-character
            // interest shows 8 characters and "...".
            if (interestText.length() > 8) {
                String temp = interestText.substring(0, 8);
                stvInterest.setText(temp + "...");
            } else {
                stvInterest.setText(interestText);
            }

            stvInterest.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            personalInfo.interest = interestText;
        }
        if (resultCode == 102) {
            dirty = true;
            memoText = data.getStringExtra("memotext");
            if (memoText.length() > 8) {
                String memo = memoText.substring(0, 8);
                stvMemotext.setText(memo + "...");
            } else {
                stvMemotext.setText(memoText);
            }
            stvMemotext.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
            personalInfo.memoText = memoText;
        }
        // Cases 103, 104 and 105 run only for RESULT_OK; each shows a loading indicator that its
        // upload callbacks dismiss.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    showLoading("上传头像中");
                    List<LocalMedia> imagesSelect = PictureResultParser.getSelectedMedia(data);
                    // Uses the compressed path when the picker compressed the image, otherwise the
                    // cropped path; only the first selected item is uploaded.
                    if (imagesSelect.size() != 0) {

                        File filesel = null;
                        if (imagesSelect.get(0).isCompressed()) {
                            filesel = FileUtil.getFile(imagesSelect.get(0).getCompressPath());
                        } else {
                            filesel = FileUtil.getFile(imagesSelect.get(0).getCutPath());
                        }

                        mediaUploader.upload("image", filesel, "Y", new DataCallback() {
                            @Override
                            public void onSuccess(Object resp) {
                                onImageUploaded((UploadResult) resp);
                            }

                            public void onImageUploaded(UploadResult result) {
                                try {
                                    dismissLoading();
                                    // An empty or "1" checkStatus takes the new URLs at once and
                                    // clears videourl, so a photo head replaces any video head.
                                    if (result.checkStatus.equals("") || result.checkStatus.equals("1")) {
                                        if (!StringUtils.isEmpty(result.url)) {
                                            personalInfo.headpho = result.url;//头像原图
                                            personalInfo.smallheadpho = result.smallUrl;//头像小图
                                            personalInfo.midleheadpho = result.middleUrl;
                                            personalInfo.videourl = "";
                                            loadHeadImage(result.smallUrl);
                                            dirty = true;
                                        }
                                    }
                                    // Statuses "0" and "2" leave the head photo unchanged and
                                    // report the review outcome through showAuditResult.
                                    if (result.checkStatus.equals("0") || result.checkStatus.equals("2")) {
                                        showAuditResult(result.checkStatus);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int code, String message) {
                                Logger.d(message);
                                // Codes below -101 show the server message; -101 and above show a
                                // generic network retry text.
                                if (code < -101) {
                                    ToastUtil.showToast(message);
                                } else {
                                    ToastUtil.showToast("上传失败，请检查网络重新上传");
                                }
                                dismissLoading();
                            }
                        });
                    }
                    break;
                // A video head is uploaded first, then registered with updateVideoHead using the
                // thumbnail for all three image sizes; only after that second call succeeds are
                // the local fields updated and RefreshMySelfInfoEvent posted. Either failure shows
                // 头像上传失败 and dismisses the loading indicator.
                case 104:
                    showLoading("上传视频中");
                    String videoPath = data.getStringExtra("videoPath");
                    if (!StringUtils.isEmpty(videoPath)) {
                        File video = FileUtil.getFile(videoPath);
                        if (video != null) {
                            mediaUploader.upload("video", video, "Y", new DataCallback() {
                                @Override
                                public void onSuccess(Object resp) {
                                    onVideoUploaded((UploadResult) resp);
                                }

                                public void onVideoUploaded(final UploadResult result) {
                                    personalModel.updateVideoHead(result.thumburl, result.thumburl, result.thumburl, result.url, new DataCallback<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            if (!StringUtils.isEmpty(result.thumburl)) {
                                                personalInfo.headpho = result.thumburl;
                                                Logger.d("视频头像缩览图地址", result.thumburl);
                                            }
                                            if (!StringUtils.isEmpty(result.url)) {
                                                personalInfo.videourl = result.url;
                                            }
                                            if (!StringUtils.isEmpty(result.smallUrl)) {
                                                personalInfo.smallheadpho = result.smallUrl;
                                                loadHeadImage(result.smallUrl);
                                            }
                                            dirty = true;
                                            //更新个人中心信息
                                            EventBus.getDefault().post(new RefreshMySelfInfoEvent());
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onFail(int code, String message) {
                                            showShortToast("头像上传失败");
                                            dismissLoading();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    showShortToast("头像上传失败");
                                    dismissLoading();
                                }
                            });
                        }
                    }
                    break;
                // Check photo: the same compressed-or-cropped file choice as case 103, uploaded as
                // an image.
                case 105:
                    showLoading("上传头像中");
                    List<LocalMedia> checkImagesSelect = PictureResultParser.getSelectedMedia(data);
                    if (checkImagesSelect.size() != 0) {

                        File checkVideoFile = null;
                        if (checkImagesSelect.get(0).isCompressed()) {
                            checkVideoFile = FileUtil.getFile(checkImagesSelect.get(0).getCompressPath());
                        } else {
                            checkVideoFile = FileUtil.getFile(checkImagesSelect.get(0).getCutPath());
                            Logger.d("视频文件地址", checkImagesSelect.get(0).getPath());
                        }

                        mediaUploader.upload("image", checkVideoFile, "Y", new DataCallback() {
                            @Override
                            public void onSuccess(Object resp) {
                                onCheckUploaded((UploadResult) resp);
                            }

                            public void onCheckUploaded(UploadResult result) {
                                if (!StringUtils.isEmpty(result.url)) {
                                    personalInfo.checkHeadpho = result.url;
                                    personalInfo.checkvideourl = "";
                                }
                                // dirty is set even when the upload returned no URL and nothing
                                // changed.
                                dirty = true;
                                dismissLoading();
                            }

                            @Override
                            public void onFail(int code, String message) {
                                Logger.d(message);
                                ToastUtil.showToast(message);
                                dismissLoading();
                            }
                        });
                    }


                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Loads nothing when offline or finishing, so the current image stays. Glide skips the memory
     * cache, keeps every variant on disk and shows head_default when the load fails.
     */
    public void loadHeadImage(String url) {
        if (NetworkUtil.isConnected() && !isFinishing()) {
            Glide.with(this).load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .into(ivHeadpho);
        }
    }


    /**
     * Applies the shared colours, divider, centred gravity, 8dp padding and a 300 by 225 dp size
     * to any picker, then returns the same instance so callers can cast it back to its concrete
     * type.
     */
    public PickerDialog styleWheelPicker(PickerDialog wheelPicker) {
        WheelView.DividerConfig mDividerConfig = new WheelView.DividerConfig();
        mDividerConfig.setColor(this.getResources().getColor(R.color.colorPrimary));
        wheelPicker.setDividerConfig(mDividerConfig);
        wheelPicker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        wheelPicker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        wheelPicker.setSelectedTextColor(getResources().getColor(R.color.colorPrimary));
        wheelPicker.setCancelTextColor(getResources().getColor(R.color.colorPrimary_s));
        wheelPicker.setDividerColor(getResources().getColor(R.color.divider_color));
        wheelPicker.setGravity(Gravity.CENTER);//设置选项的对齐方式
        wheelPicker.setPadding(ScreenUtil.dpToPx(this, 8f));
        wheelPicker.setSize(ScreenUtil.dpToPx(this, 300f), ScreenUtil.dpToPx(this, 225f));
        wheelPicker.setCanceledOnTouchOutside(true);
        return wheelPicker;
    }

    /**
     * The video and voice switches store yesValue or CLOSE and push the change to the server at
     * once through setOnlineStatus; the canxxoo switch only edits the model until submit. None of
     * them sets dirty.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_videopricecid:
                if (isChecked) {
                    personalInfo.canvideo = yesValue;
                    setOnlineStatus("1", "1");
                } else {
                    personalInfo.canvideo = CLOSE;
                    setOnlineStatus("1", "0");

                }
                break;

            case R.id.sb_soundpricecid:
                if (isChecked) {
                    personalInfo.canvoice = yesValue;
                    setOnlineStatus("0", "1");
                } else {
                    personalInfo.canvoice = CLOSE;
                    setOnlineStatus("0", "0");
                }
                break;
            case R.id.sb_canxxoo:
                if (isChecked) {
                    personalInfo.canxxoo = yesValue;
                } else {
                    personalInfo.canxxoo = CLOSE;
                }
                break;
        }
    }

    /**
     * type "1" selects the video switch and any other value the voice switch; status "1" means
     * online. On success it posts ServiceStatusEvent(type, status) and a matching toast; failure
     * only shows a toast, while the model keeps the switched value.
     */
    private void setOnlineStatus(String type, final String status) {
        if ("1".equals(type)) {
            personalModel.setVideoCallSwitch(status, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String message = "";
                    if ("1".equals(status)) {
                        message = "视频上线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("1", "1"));
                    } else {
                        message = "视频下线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("1", "0"));
                    }
                    Logger.d(data);
                    ToastUtil.showToast(SetUserInfoActivity.this, message);
                }

                @Override
                public void onFail(int code, String message) {
                    Logger.d(message);
                    showShortToast("设置失败，请检查网络");
                }
            });
        } else {
            personalModel.setVoiceCallSwitch(status, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String message = "";
                    if ("1".equals(status)) {
                        message = "语音上线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("0", "1"));
                    } else {
                        message = "语音下线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("0", "0"));
                    }
                    Logger.d(data);
                    ToastUtil.showToast(SetUserInfoActivity.this, message);
                }

                @Override
                public void onFail(int code, String message) {
                    Logger.d(message);
                    showShortToast("设置失败，请检查网络");
                }
            });
        }

    }

    /**
     * The title bar's back arrow takes the same path as the back key.
     */
    @Override
    public void left_1_click(boolean leftState) {
        confirmSaveOrExit();
    }

    /**
     * super is never called: while isfrist is true back does nothing, otherwise it goes through
     * confirmSaveOrExit.
     */
    @Override
    public void onBackPressed() {
        if (!PreferenceStore.getBooleanPref("isfrist")) {
            confirmSaveOrExit();
        }
    }

    /**
     * With unsaved edits it asks first: 保存 runs right_1_click, which closes the screen only on
     * success, and 取消 discards the edits and finishes. Without edits it finishes at once.
     */
    public void confirmSaveOrExit() {
        if (dirty) {
            ConfirmDialog dialog = new ConfirmDialog(this).builder();
            dialog.setMessage("是否保存本次编辑?");
            dialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    right_1_click();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            finish();
        }
    }


    private void showVoiceRecordDialog() {
        // The dialog's views are looked up into the activity fields once per dialog, and
        // voiceListener is installed on the player at the same time.
        if (recordDialog == null) {
            VoicePlayer.getInstance().setPlayListener(voiceListener);
            recordDialog = new Dialog(this, R.style.VoiceRecordActivity);
            recordDialog.setCanceledOnTouchOutside(false);
            recordDialog.setContentView(R.layout.activity_voicerecord);
            recordingView = (ImageView) recordDialog.findViewById(R.id.recording_view);
            recordTimeText = (TextView) recordDialog.findViewById(R.id.redio_time_text);

            playImageView = (ImageView) recordDialog.findViewById(R.id.img_play);
            closeRecordView = (ImageView) recordDialog.findViewById(R.id.close_recod);
            recordButton = (DrawableCenterButton) recordDialog.findViewById(R.id.dcb_record);
            stopRecordButton = (DrawableCenterButton) recordDialog.findViewById(R.id.dcb_stoprecord);

            leftButton = (DrawableCenterButton) recordDialog.findViewById(R.id.leftButton);
            rightButton = (DrawableCenterButton) recordDialog.findViewById(R.id.rightButton);

            recordLayout = (FrameLayout) recordDialog.findViewById(R.id.recod_layout);
            recordBgLayout = (LinearLayout) recordDialog.findViewById(R.id.ll_record_bg);
            saveSoundLayout = (LinearLayout) recordDialog.findViewById(R.id.layout_save_sound_recording);
            recordStopLayout = (LinearLayout) recordDialog.findViewById(R.id.layout_record_stop);

            playImageView.setImageResource(R.drawable.icon_yuyingbofang);
            playImageView.setOnClickListener(recordClickListener);
            closeRecordView.setOnClickListener(recordClickListener);
            recordButton.setOnClickListener(recordClickListener);
            stopRecordButton.setOnClickListener(recordClickListener);
            rightButton.setOnClickListener(recordClickListener);
            leftButton.setOnClickListener(recordClickListener);

            // Clears keep-screen-on when the dialog is cancelled; dismissVoiceRecordDialog closes
            // it through cancel, so that path clears the flag too.
            recordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
        // The screen is kept on while the dialog shows, so a recording is not cut off by the
        // display sleeping.
        recordDialog.show();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Controls of the record dialog, used in this order: record, then stop, then either retake
     * (leftButton) or save (rightButton); close abandons the dialog at any step.
     */
    View.OnClickListener recordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Toggles preview of the current take at voicePath, switching the icon between
                // play and pause.
                case R.id.img_play:
                    playImageView.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(voicePath)) {
                        if (playing) {
                            playing = false;
                            VoicePlayer.getInstance().stop();
                            playImageView.setImageResource(R.drawable.icon_yuyingbofang);
                        } else {
                            playing = true;
                            VoicePlayer.getInstance().play(voicePath, completionListener,
                                    errorListener);
                            playImageView.setImageResource(R.drawable.icon_yuyinzanting);
                        }
                    }
                    break;
                // Resets the counter and disables the record button so a second tap cannot start
                // another recorder, makes sure the parent directory exists, then starts recording
                // and the one-second timer. From API 23 without RECORD_AUDIO it requests
                // permission with code 0 instead, and onRequestPermissionsResult starts this same
                // recorder once it is granted.
                case R.id.dcb_record:

                    recordSeconds = 0;
                    recordButton.setEnabled(false);
                    recordFile = new File(voicePath);
                    if (!recordFile.exists()) {
                        recordFile.getParentFile().mkdirs();
                        recordFile = new File(voicePath);
                    }
                    audioRecorder = new AudioRecorder(recordFile);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0才用动态权限
                        int permission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // 没有录音权限，去申请录音权限
                            ActivityCompat.requestPermissions(SetUserInfoActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                        } else {
                            try {
                                audioRecorder.start();
                                recordTimeText.setVisibility(View.VISIBLE);
                                recordHandler.post(recordTimerRunnable);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        try {
                            audioRecorder.start();
                            recordTimeText.setVisibility(View.VISIBLE);
                            recordHandler.post(recordTimerRunnable);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Acts only while recording: it swaps to the play and save layout and stops the
                // timer, leaving recordSeconds as the final length of the take.
                case R.id.dcb_stoprecord:
                    if (audioRecorder != null && audioRecorder.isRecording()) {
                        recordStopLayout.setVisibility(View.GONE);
                        recordingView.setVisibility(View.GONE);
                        playImageView.setVisibility(View.VISIBLE);
                        playImageView.setImageResource(R.drawable.icon_yuyingbofang);
                        saveSoundLayout.setVisibility(View.VISIBLE);
                        audioRecorder.stop();
                        recordHandler.removeCallbacks(recordTimerRunnable);
                    }
                    break;
                // Stops any recording and the timer, re-enables recording, resets the counter,
                // stops a running preview and closes the dialog.
                case R.id.close_recod: {
                    if (audioRecorder != null && audioRecorder.isRecording()) {
                        audioRecorder.stop();
                    }
                    recordHandler.removeCallbacks(recordTimerRunnable);
                    recordButton.setEnabled(true);
                    recordSeconds = 0;
                    if (playing)
                        VoicePlayer.getInstance().stop();
                    dismissVoiceRecordDialog();

                    break;
                }

                // Retake: a fresh voicePath makes the next take write a new file, and the layout
                // returns to the recording state with the timer text hidden.
                case R.id.leftButton:
                    recordButton.setEnabled(true);
                    voicePath = FileUtil.ES + System.currentTimeMillis() + ".mp3";
                    recordSeconds = 0;
                    recordStopLayout.setVisibility(View.VISIBLE);
                    saveSoundLayout.setVisibility(View.GONE);
                    recordingView.setVisibility(View.VISIBLE);
                    recordTimeText.setVisibility(View.GONE);
                    playImageView.setVisibility(View.GONE);

                    break;

                // Takes shorter than 5 counted seconds are refused. The file is uploaded as audio
                // with flag "N", then updateMemoSound stores the URL and length on the server;
                // only that second success updates the model and shows the has-memo row.
                case R.id.rightButton:
                    if (recordSeconds < 5) {
                        ToastUtil.showToast("录制时长太短");
                    } else {
                        File uploadFile = null;
                        if (!StringUtils.isEmpty(voicePath)) {
                            uploadFile = FileUtil.getFile(voicePath);
                        }
                        if (uploadFile != null) {
                            mediaUploader.upload("audio", uploadFile, "N", new DataCallback() {
                                @Override
                                public void onSuccess(Object resp) {
                                    onUploaded((UploadResult) resp);
                                }

                                public void onUploaded(final UploadResult result) {
                                    personalModel.updateMemoSound(result.url, String.valueOf(recordSeconds), new DataCallback<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            personalInfo.memoSound = result.url;
                                            personalInfo.memomemotime = String.valueOf(recordSeconds);
                                            dirty = true;
                                            layoutNomemovoice.setVisibility(View.GONE);
                                            layoutHasmemovoice.setVisibility(View.VISIBLE);
                                            tvMemotime.setText(personalInfo.memomemotime + "秒");
                                            showShortToast("保存成功");
                                        }

                                        @Override
                                        public void onFail(int code, String message) {
                                            showShortToast("保存失败");
                                        }
                                    });
                                    // The dialog closes as soon as the upload itself succeeds,
                                    // before updateMemoSound reports back.
                                    dismissVoiceRecordDialog();
                                }

                                @Override
                                public void onFail(int code, String message) {

                                }
                            });
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Both handlers are created while the activity is built on the main thread, so their runnables
     * touch views on that thread.
     */
    final Handler recordHandler = new Handler();
    /**
     * Each run adds one second, updates the label and reposts itself after 1000 ms, so it keeps
     * counting until the stop or close taps remove it.
     */
    Runnable recordTimerRunnable = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            recordTimeText.setText("录制时长 " + recordSeconds + " 秒");

            recordHandler.postDelayed(this, 1000);

        }
    };

    // 播放个人语音时刷新进度条
    final Handler handler = new Handler();
    /**
     * Polls the player every 100 ms and shows whole seconds, e.g. 3500 ms gives progress 3; the
     * maximum is also in seconds, taken from memomemotime.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int currentPosition = VoicePlayer.getCurrentPosition();
            seekbarTime.setProgress(currentPosition / 1000);
            handler.postDelayed(progressRunnable, 100L);
        }
    };
    VoicePlayer.PlayListener playerListener = new VoicePlayer.PlayListener() {
        @Override
        public void onPlayStart() {
            // memomemotime must hold an integer string here, as written by the memo save path, or
            // parseInt throws.
            int duration = Integer.parseInt(personalInfo.memomemotime);
            seekbarTime.setMax(duration);
            handler.post(progressRunnable);
            ibPlay.setImageResource(R.drawable.bg_memosound_transcribe);
            memoPlaying = true;
        }

        @Override
        public void onPlayStop() {
            seekbarTime.setProgress(0);
            handler.removeCallbacks(progressRunnable);
            ibPlay.setImageResource(R.drawable.bg_memosound_play);
            memoPlaying = false;
        }

        @Override
        public void onPlayPause() {
        }
    };
    /**
     * Completion calls VoicePlayer.stop, the same call the stop taps use, so a finished memo and a
     * stopped one share one path.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            VoicePlayer.getInstance().stop();
        }
    };
    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls the completion
     * listener, which stops the player.
     */
    final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    /**
     * Nulling the dialog makes the next showVoiceRecordDialog build it again with fresh views.
     */
    private void dismissVoiceRecordDialog() {
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.cancel();
            recordDialog = null;
        }
    }

    /**
     * Request code 0 comes from the record tap; the permission is checked again rather than read
     * from grantResults, and the recorder created by that tap is started.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                int permission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (permission == PackageManager.PERMISSION_GRANTED) {

                    try {
                        audioRecorder.start();
                        recordTimeText.setVisibility(View.VISIBLE);
                        recordHandler.post(recordTimerRunnable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast("请允许情侣使用录音权限");
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Stops memo playback, dialog preview and memo progress polling whenever the activity leaves
     * the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (memoPlaying) {
            VoicePlayer.getInstance().stop();
        }
        if (playing) {
            VoicePlayer.getInstance().stop();
        }

        handler.removeCallbacks(progressRunnable);
    }


    /**
     * 监听微信登陆code
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode wxCodeEvent) {
        // A WeChat auth code arrives on the main thread and starts the bind chain: code to access
        // token (bindWeixinCode), token to user info (bindWeixinAccount), then bindThirdAccount on
        // the server, after which the row shows the WeChat nickname.
        if (wxCodeEvent != null) {
            bindWeixinCode(wxCodeEvent.getCode());
        }
    }

    /**
     * The token response is kept in wxOpenInfo because the later server bind reads its
     * accessToken.
     */
    private void bindWeixinCode(String code) {
        wxLoginModel.requestAccessToken(code, new DataCallback() {
            @Override
            public void onSuccess(Object resp) {
                onOpenInfoLoaded((WxOpenInfo) resp);
            }

            @Override
            public void onFail(int code, String message) {
                showShortToast("微信绑定失败");
            }

            public void onOpenInfoLoaded(WxOpenInfo openInfo) {
                wxOpenInfo = openInfo;
                if (wxOpenInfo != null) {
                    bindWeixinAccount(wxOpenInfo);
                }
            }
        });
    }

    private void bindWeixinAccount(WxOpenInfo openInfo) {
        wxLoginModel.getUserInfo(
                openInfo.openid,
                openInfo.accessToken,
                new DataCallback() {
                    @Override
                    public void onSuccess(Object resp) {
                        onUserInfoLoaded((WxUserInfo) resp);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        showShortToast("微信绑定失败");
                    }

                    public void onUserInfoLoaded(WxUserInfo userInfo) {
                        wxUserInfo = userInfo;
                        // The server bind sends the access token from wxOpenInfo with the openid
                        // and nickname from wxUserInfo.
                        personalModel.bindThirdAccount(UserSession.getUserid(), "wx", wxOpenInfo.accessToken, wxUserInfo.openid, wxUserInfo.nickname, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                stvbindweixin.setRightString(wxUserInfo.nickname);
                                stvbindweixin.setRightTextColor(getResources().getColor(R.color.TextColorPrimary3));
                            }

                            @Override
                            public void onFail(int code, String message) {
                                showShortToast("绑定失败，请稍后在试");
                            }
                        });
                    }
                });
    }

    /**
     * After the QQ helper's login, fetches the QQ profile through the SDK's UserInfo call and
     * binds on the server with the login token and openid, then shows the QQ nickname in the row.
     * Errors and cancels are ignored.
     */
    QqLoginListener qqLoginListener = new QqLoginListener() {
        @Override
        public void onLoginSuccess(final String accessToken, final String openId, final Tencent tencent) {
            // One-element array so the nested anonymous callbacks can share the parsed user info
            // through a final reference.
            final QqUserInfo[] qqUserInfo = new QqUserInfo[1];// 获取登录用户的信息
            UserInfo mInfo = new UserInfo(SetUserInfoActivity.this, tencent.getQQToken());
            mInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject json = (JSONObject) o;
                    qqUserInfo[0] = new QqUserInfo();
                    try {
                        // A missing key makes JSONObject throw; the catch only prints it, so no
                        // server bind is sent in that case.
                        qqUserInfo[0].ret = json.getInt("ret");
                        qqUserInfo[0].nickname = json.getString("nickname");
                        qqUserInfo[0].gender = json.getString("gender");
                        qqUserInfo[0].figureurl_qq_2 = json.getString("figureurl_qq_2");
                        qqUserInfo[0].city = json.getString("city");
                        personalModel.bindThirdAccount(UserSession.getUserid(), "qq", accessToken, openId, qqUserInfo[0].nickname, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                stvbindqq.setRightString(qqUserInfo[0].nickname);
                                stvbindqq.setRightTextColor(getResources().getColor(R.color.TextColorPrimary3));
                            }

                            @Override
                            public void onFail(int code, String message) {
                                showShortToast("绑定失败，请稍后在试");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });
        }

        @Override
        public void onError() {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Receives head photo URLs as a StringTriple: first is the original, second the small image
     * and third the middle one, which is the one loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(StringTriple res) {
        try {
            // isDestroyed exists only from API 17, so below that only isFinishing is not checked;
            // from 17 on the update is skipped once the activity is finishing or destroyed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isFinishing() && !isDestroyed()) {
                personalInfo.headpho = res.firstValue;//头像原图
                personalInfo.midleheadpho = res.thirdValue;
                personalInfo.smallheadpho = res.secondValue;//头像小图
                loadHeadImage(res.thirdValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
