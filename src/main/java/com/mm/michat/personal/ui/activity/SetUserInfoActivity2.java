/*
 * Drives a profile-editing screen: it fills the form from a cached profile, then from a fresh
 * server copy, and lets the user change fields through wheel pickers, child activities, photo and
 * video uploads, and a dialog that records a voice memo. Every edit is written into the shared
 * personalInfo object and sets personalInfoChanged. right_1_click checks the required fields and
 * submits that object. Some actions go to the server at once instead of waiting for submit: the
 * call switches, the memo sound, the video head and the QQ and Weixin account bindings. The
 * VoicePlayer singleton, the two Handler timers and EventBus subscriptions tie playback, recording
 * and outside events (a face-auth result, a Weixin auth code) back into the same state.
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
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.personal.model.PersonalInfo;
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
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AnchorCertResultDialog;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.AppConstants;
import unnamed.ActivityNavigator;
import unnamed.AreaPicker;
import unnamed.AudioDownloader;
import unnamed.AudioRecorder;
import unnamed.ConfirmDialog;
import unnamed.DataCallback;
import unnamed.DatePicker;
import unnamed.FileUploadService;
import unnamed.HeightPicker;
import unnamed.ImagePicker;
import unnamed.LinkagePicker;
import unnamed.Logger;
import unnamed.PageRouter;
import unnamed.PictureResultParser;
import unnamed.PickerDialog;
import unnamed.PreferenceStore;
import unnamed.PriceChangeEvent;
import unnamed.QqBindHelper;
import unnamed.QqLoginListener;
import unnamed.ScreenUtil;
import unnamed.ServiceStatusEvent;
import unnamed.StringTriple;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UploadResult;
import unnamed.UserInfoApi;
import unnamed.UserSession;
import unnamed.VerifyCode;
import unnamed.VoicePlayer;
import unnamed.WeixinBindHelper;
import unnamed.WxApiClient;

/**
 * 编辑资料
 */
public class SetUserInfoActivity2 extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.iv_headpho)
    public RoundImageView ivHeadpho;
    @BindView(R.id.stv_nickname)
    public SuperTextView stvNickname;
    @BindView(R.id.stv_area)
    public SuperTextView stvArea;
    @BindView(R.id.stv_height)
    public SuperTextView stvHeight;
    @BindView(R.id.stv_wc)
    public SuperTextView stvWc;
    @BindView(R.id.addcheckheadpho)
    public ImageButton addcheckheadpho;
    @BindView(R.id.addheadpho)
    public ImageButton addheadpho;
    @BindView(R.id.divider01)
    public ImageView divider01;
    /**
     * Filled only by loadCheckHeadPhoto, from either the cached checkHeadpho or a fresh upload
     * through request 105.
     */
    @BindView(R.id.iv_checkheadpho)
    public RoundImageView ivCheckheadpho;
    /**
     * Shows the bound Weixin nickname or the bind prompt. The WeixinBindHelper created in initView
     * is given this view.
     */
    @BindView(R.id.stv_bindweixin)
    public SuperTextView stvbindweixin;
    @BindView(R.id.stv_bindqq)
    public SuperTextView stvbindqq;
    @BindView(R.id.layout_check)
    public RelativeLayout layoutCheck;
    @BindView(R.id.stv_memotext)
    public SuperTextView stvMemotext;
    @BindView(R.id.stv_birthday)
    public SuperTextView stvBirthday;
    @BindView(R.id.stv_work)
    public SuperTextView stvWork;
    @BindView(R.id.stv_interest)
    public SuperTextView stvInterest;
    /**
     * These three switches are set with setCheckedNoEvent while the form is filled, so loading
     * data does not call setServiceStatus. After that, user taps reach onCheckedChanged.
     */
    @BindView(R.id.sb_videopricecid)
    public SwitchButton sbVideopricecid;
    @BindView(R.id.sb_soundpricecid)
    public SwitchButton sbSoundpricecid;
    @BindView(R.id.sb_canxxoo)
    public SwitchButton sbCanxxoo;
    @BindView(R.id.videopricecid)
    public SuperTextView stv_videopricecid;
    @BindView(R.id.soundpricecid)
    public SuperTextView stv_soundpricecid;
    @BindView(R.id.layout_price)
    public LinearLayout layoutPrice;
    @BindView(R.id.layout_makemoney)
    public RelativeLayout layoutMakemoney;
    @BindView(R.id.ib_howtomakemoney)
    public ImageButton ibHowtomakemoney;
    @BindView(R.id.tv_reference)
    public TextView tvReference;
    /**
     * The three radio buttons map to personalInfo.married codes: rbSpinsterhood to "1", rbMarried
     * to "2", rbDivorced to "3" (see the RadioGroup onCheckedChanged).
     */
    @BindView(R.id.rb_married)
    public RadioButton rbMarried;
    @BindView(R.id.rb_spinsterhood)
    public RadioButton rbSpinsterhood;
    @BindView(R.id.rb_divorced)
    public RadioButton rbDivorced;
    @BindView(R.id.rg_married)
    public RadioGroup rgMarried;
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    /**
     * Exactly one of the no-memo and has-memo layouts is visible. fillPersonalInfo and a
     * successful memo upload pick which one, based on whether memoSound is set.
     */
    @BindView(R.id.layout_nomemovoice)
    public RelativeLayout layoutNomemovoice;
    @BindView(R.id.ib_transcribe)
    public ImageButton ibTranscribe;
    @BindView(R.id.layout_hasmemovoice)
    public RelativeLayout layoutHasmemovoice;
    @BindView(R.id.ib_play)
    public ImageButton ibPlay;
    @BindView(R.id.ib_replace)
    public ImageButton ibReplace;
    @BindView(R.id.tv_memotime)
    public TextView tvMemotime;
    /**
     * Progress is in whole seconds. Its max is memomemotime, and progressUpdater feeds it the
     * player position divided by 1000.
     */
    @BindView(R.id.seekbar_time)
    public AppCompatSeekBar seekbarTime;
    private final int initialFlag = 0;
    private WxUserInfo wxUserInfo;
    private WxOpenInfo wxOpenInfo;
    /**
     * Dirty flag that confirmExit reads. Every picker, child-activity result, upload or recording
     * that changes personalInfo sets it true, and nothing in this class resets it.
     */
    private boolean personalInfoChanged = false;
    private QqBindHelper qqBindHelper;
    private WeixinBindHelper weixinBindHelper;
    /**
     * Last text returned by the nickname, memo and interest child activities. They are kept only
     * to fill the label and personalInfo.
     */
    private String newNickname = "";
    private String newMemoText = "";
    private String newInterest = "";
    /**
     * Prices are stored as strings of whole numbers. The price pickers pass them through
     * Integer.valueOf, so each must hold an integer once the profile has loaded.
     */
    private String soundPrice = "0";
    private String videoPrice = "0";
    private String minSoundPrice = "0";
    private String maxSoundPrice = "0";
    private String minVideoPrice = "0";
    private String maxVideoPrice = "0";
    /**
     * Unit label appended to every price shown on screen, for example "30" + priceDesc.
     */
    private String priceDesc = "";
    /**
     * Decides which sections are visible and which fields submit requires. The value "2" shows the
     * price, wc and divider views and turns on the full validation.
     */
    private String sex = "0";
    /**
     * Flag strings written into canvideo, canvoice and canxxoo: enabledFlag means on and CLOSE
     * means off.
     */
    private String enabledFlag = "1";
    private String CLOSE = "0";
    private WxApiClient wxLoginApi = new WxApiClient();
    DrawableCenterButton cancelButton;
    DrawableCenterButton submitButton;
    /**
     * memoPlaying tracks playback of the saved profile memo (memoPlayListener). voicePlaying
     * tracks playback of the fresh recording in the dialog (voiceListener and
     * recordClickListener).
     */
    boolean memoPlaying = false;
    boolean voicePlaying = false;
    FrameLayout recordLayout;
    File memoSoundFile;
    /**
     * Local cache path for the memo sound. It is built from the last path segment of
     * personalInfo.memoSound when the play button is tapped.
     */
    private String memoSoundLocalPath;
    /**
     * Target file for the next recording. It gets a new millisecond timestamp name whenever the
     * dialog's cancel button resets the recording.
     */
    private String voicePath = FileUtil.ES + System.currentTimeMillis() + ".mp3";

    ImageView recordingView;
    TextView recordTimeText;
    DrawableCenterButton stopRecordButton;
    Dialog voiceRecordDialog;
    DrawableCenterButton recordButton;
    File voiceFile;
    ImageView playImageView;
    LinearLayout saveSoundLayout;
    LinearLayout recordStopLayout;
    LinearLayout recordBgLayout;
    ImageView closeRecordView;
    /**
     * Whole seconds recorded so far. recordTimer counts it up, and it is uploaded as the memo
     * length. Submitting needs at least 5.
     */
    private int recordSeconds = 0;
    /**
     * Set after a failed memo download. Later play taps then show the failure toast without trying
     * the download again.
     */
    private boolean voiceLoadFailed = false;
    AudioRecorder voiceRecorder;
    UserInfoApi userApi = new UserInfoApi();
    FileUploadService uploadApi = new FileUploadService();
    /**
     * The single mutable model of the form. initData may replace it with the server copy, and
     * every edit and the final submit act on whatever object this field holds at that moment.
     */
    PersonalInfo personalInfo = new PersonalInfo();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserinfo2;
    }

    @Override
    protected void initView() {
        // Styles the status bar and title bar before the sections and listeners are set up.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        // First guess at the section layout, from the launching intent's "sex" extra.
        // fillPersonalInfo later overwrites sex with the profile's value and applies the same
        // rules again. If the extra is empty, the layout's default visibility stays.
        sex = getIntent().getStringExtra("sex");
        if (!StringUtils.isEmpty(sex)) {
            if (sex.equals("2")) {
                stvWc.setVisibility(View.VISIBLE);
                layoutCheck.setVisibility(View.GONE);
                divider01.setVisibility(View.VISIBLE);
                layoutPrice.setVisibility(View.VISIBLE);
                layoutMakemoney.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            } else {
                stvWc.setVisibility(View.GONE);
                layoutCheck.setVisibility(View.GONE);
                divider01.setVisibility(View.GONE);
                layoutPrice.setVisibility(View.GONE);
                layoutMakemoney.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            }
        }
        // Every tap on these views is dispatched in onClick by view id.
        stvNickname.setOnClickListener(this);
        ivHeadpho.setOnClickListener(this);
        stvBirthday.setOnClickListener(this);
        stvArea.setOnClickListener(this);
        stvHeight.setOnClickListener(this);
        stvWc.setOnClickListener(this);
        stvWork.setOnClickListener(this);
        addheadpho.setOnClickListener(this);
        addcheckheadpho.setOnClickListener(this);
        stvInterest.setOnClickListener(this);
        stvMemotext.setOnClickListener(this);
        stvbindweixin.setOnClickListener(this);
        stvbindqq.setOnClickListener(this);
        stv_soundpricecid.setOnClickListener(this);
        stv_videopricecid.setOnClickListener(this);
        ibTranscribe.setOnClickListener(this);
        ibPlay.setOnClickListener(this);
        ibReplace.setOnClickListener(this);

        // While the "isfrist" preference is true the back arrow is left off, and onBackPressed
        // ignores the back key. The user can only leave through a successful submit, which sets
        // the flag to false.
        if (!PreferenceStore.getBooleanPref("isfrist")) {
            titleBar.setLeftImage(R.drawable.ic_top_back);
        }
        titleBar.setCenterText(getBarTitle(), R.color.TitleBarTextColorPrimary);
        // The right title text, together with setTitleBarCall(this), makes the title bar call
        // right_1_click for submit and left_1_click for back.
        titleBar.setRightText("提交");
        titleBar.setTitleBarCall(this);
        // The QQ helper gets qqAuthCallback. That field initializer already ran when the object
        // was built, so the callback is not null here.
        weixinBindHelper = new WeixinBindHelper(this, stvbindweixin);
        qqBindHelper = new QqBindHelper(this, stvbindqq, qqAuthCallback);

    }


    protected String getBarTitle() {
        return "编辑资料";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking: onPageStart/onResume here are paired with onPageEnd/onPause in
        // onPause under the same simple class name.
        MobclickAgent.onPageStart(SetUserInfoActivity2.this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SetUserInfoActivity2.this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData() {
        // Reads the profile JSON cached in the system settings store, so the form can be filled at
        // once before the network answer arrives.
        String personalInfoMsg = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.PrefKeys.PERSONAL_INFO, "");

        if (!StringUtils.isEmpty(personalInfoMsg)) {
            // The cached text is a whole API response, so it is unwrapped first and only its data
            // part is handed to Gson to build PersonalInfo.
            ApiResponse response = ApiRequest.parseResponse(personalInfoMsg);
            personalInfo = new Gson().fromJson(response.getData(), PersonalInfo.class);
            soundPrice = personalInfo.soundprice;
            videoPrice = personalInfo.videoprice;
            minSoundPrice = personalInfo.minsoundprice;
            maxSoundPrice = personalInfo.maxsoundprice;
            minVideoPrice = personalInfo.minvideoprice;
            maxVideoPrice = personalInfo.maxvideoprice;
            priceDesc = personalInfo.pricedesc;

            fillPersonalInfo(personalInfo);
        }
        // Always asks the server for a fresh copy, even when the cache was usable. A second
        // fillPersonalInfo then redraws the form with the server values.
        userApi.getPersonalInfo(personalInfo, new DataCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo personalInfo) {
                handlePersonalInfo(personalInfo);
            }

            public void handlePersonalInfo(PersonalInfo personalInfo) {
                // Replaces the whole personalInfo object, so any edit made before the network
                // answer arrives is lost to the server copy.
                SetUserInfoActivity2.this.personalInfo = personalInfo;
                soundPrice = personalInfo.soundprice;
                videoPrice = personalInfo.videoprice;
                priceDesc = personalInfo.pricedesc;
                // Copies the server's photo, prices, call switches and sex into UserSession, so
                // other screens see the same values this form shows.
                UserSession.saveHeadpho(SetUserInfoActivity2.this.personalInfo.headpho);
                UserSession.setHeadpho(SetUserInfoActivity2.this.personalInfo.headpho);
                UserSession.saveVideoPrice(videoPrice);
                UserSession.saveSoundPrice(soundPrice);
                UserSession.savePriceDesc(priceDesc);
                UserSession.saveCanvideo(personalInfo.canvideo);
                UserSession.saveCanvoice(personalInfo.canvoice);
                UserSession.setSex(personalInfo.sex);
                UserSession.saveSex(personalInfo.sex);
                minSoundPrice = personalInfo.minsoundprice;
                maxSoundPrice = personalInfo.maxsoundprice;
                minVideoPrice = personalInfo.minvideoprice;
                maxVideoPrice = personalInfo.maxvideoprice;
                fillPersonalInfo(SetUserInfoActivity2.this.personalInfo);
            }

            @Override
            public void onFail(int code, String error) {
                // On failure the form keeps whatever the cache filled in, or stays empty if there
                // was no cache.
                ToastUtil.showToast(SetUserInfoActivity2.this, "网络连接失败，请稍后重试");
            }
        });
    }

    /**
     * 填写数据
     */
    public void fillPersonalInfo(PersonalInfo personalInfo) {
        // Repeats the visibility rules from initView, now using the profile's own sex value
        // instead of the intent extra.
        sex = personalInfo.sex;
        if (!StringUtils.isEmpty(sex)) {
            if (sex.equals("2")) {
                stvWc.setVisibility(View.VISIBLE);
                layoutCheck.setVisibility(View.GONE);
                divider01.setVisibility(View.VISIBLE);
                layoutPrice.setVisibility(View.VISIBLE);
                layoutMakemoney.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            } else {
                stvWc.setVisibility(View.GONE);
                layoutCheck.setVisibility(View.GONE);
                divider01.setVisibility(View.GONE);
                layoutPrice.setVisibility(View.GONE);
                layoutMakemoney.setVisibility(View.GONE);
                tvReference.setVisibility(View.GONE);
            }
        }
        if (!StringUtils.isEmpty(personalInfo.memoSound)) {
            layoutNomemovoice.setVisibility(View.GONE);
            layoutHasmemovoice.setVisibility(View.VISIBLE);
            // memomemotime is a count of seconds. "12" is shown as "12秒".
            tvMemotime.setText(personalInfo.memomemotime + "秒");
        } else {
            layoutNomemovoice.setVisibility(View.VISIBLE);
            layoutHasmemovoice.setVisibility(View.GONE);
        }
        // Each empty field shows a Chinese prompt in its right-hand text instead of a value.
        if (!StringUtils.isEmpty(personalInfo.nickname)) {
            stvNickname.setRightString(personalInfo.nickname);
        } else {
            stvNickname.setRightString("请填写昵称");
        }
        if (!StringUtils.isEmpty(personalInfo.birthday)) {
            stvBirthday.setRightString(personalInfo.birthday);
        } else {
            stvBirthday.setRightString("请选择生日");
        }
        if (!StringUtils.isEmpty(personalInfo.area)) {
            stvArea.setRightString(personalInfo.area);
        } else {
            stvArea.setRightString("请选择城市");
        }
        if (!StringUtils.isEmpty(personalInfo.height)) {
            // Height and wc are stored as bare numbers, and the centimetre unit is added only for
            // display: "172" becomes "172厘米".
            stvHeight.setRightString(personalInfo.height + "厘米");
        } else {
            stvHeight.setRightString("请选择身高");
        }
        if (!StringUtils.isEmpty(personalInfo.work)) {
            stvWork.setRightString(personalInfo.work);
        } else {
            stvWork.setRightString("请选择职业");
        }
        if (!StringUtils.isEmpty(personalInfo.wc)) {
            stvWc.setRightString(personalInfo.wc + "厘米");
        } else {
            stvWc.setRightString("请选择胸围");
        }
        if (!StringUtils.isEmpty(personalInfo.interest)) {
            // Long text is cut to its first 8 characters with no ellipsis here, so "abcdefghij"
            // shows as "abcdefgh". onActivityResult adds "..." when it cuts the same way.
            if (personalInfo.interest.length() > 8) {
                String newInterest = personalInfo.interest.substring(0, 8);
                stvInterest.setRightString(newInterest);
            } else {
                stvInterest.setRightString(personalInfo.interest);
            }
        } else {
            stvInterest.setRightString("请填写兴趣");
        }
        if (!StringUtils.isEmpty(personalInfo.married)) {
            // "2" checks rbMarried and "3" checks rbDivorced. Any other non-empty code falls back
            // to rbSpinsterhood, and an empty value leaves the group as it is.
            if ("2".equals(personalInfo.married)) {
                rbMarried.setChecked(true);
            } else if ("3".equals(personalInfo.married)) {
                rbDivorced.setChecked(true);
            } else {
                rbSpinsterhood.setChecked(true);
            }
        }
        if (!StringUtils.isEmpty(personalInfo.memoText)) {
            if (personalInfo.memoText.length() > 8) {
                String newMemoText = personalInfo.memoText.substring(0, 8);
                stvMemotext.setRightString(newMemoText);
            } else {
                stvMemotext.setRightString(personalInfo.memoText);
            }
        } else {
            stvMemotext.setRightString("请填写个性签名");
        }
        // Shows the prices kept in the class fields, which were just copied from the same profile,
        // followed by the unit label.
        if (!StringUtils.isEmpty(personalInfo.videoprice)) {
            stv_videopricecid.setRightString(videoPrice + priceDesc);
        }
        if (!StringUtils.isEmpty(personalInfo.soundprice)) {
            stv_soundpricecid.setRightString(soundPrice + priceDesc);
        }
        // A switch is on only when its flag equals enabledFlag exactly. Empty or any other value
        // turns it off. No event fires, so no server call is made.
        if (!StringUtils.isEmpty(personalInfo.canvideo) && personalInfo.canvideo.equals(enabledFlag)) {
            sbVideopricecid.setCheckedNoEvent(true);
        } else {
            sbVideopricecid.setCheckedNoEvent(false);
        }
        if (!StringUtils.isEmpty(personalInfo.canvoice) && personalInfo.canvoice.equals(enabledFlag)) {
            sbSoundpricecid.setCheckedNoEvent(true);
        } else {
            sbSoundpricecid.setCheckedNoEvent(false);
        }
        if (!StringUtils.isEmpty(personalInfo.canxxoo) && personalInfo.canxxoo.equals(enabledFlag)) {
            sbCanxxoo.setCheckedNoEvent(true);
        } else {
            sbCanxxoo.setCheckedNoEvent(false);
        }
        // Listeners are attached only after the first fill has set the values. Fills after that
        // run with the listeners already in place, and a radio button change then rewrites
        // personalInfo.married with the same code.
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbCanxxoo.setOnCheckedChangeListener(this);
        rgMarried.setOnCheckedChangeListener(this);
        // Head image fallback order: the small, middle and full photo URLs, and finally the video
        // URL. The first one that is not empty is loaded.
        if (!StringUtils.isEmpty(personalInfo.smallheadpho)) {
            loadHeadPhoto(personalInfo.smallheadpho);
        } else if (!StringUtils.isEmpty(personalInfo.midleheadpho)) {
            loadHeadPhoto(personalInfo.midleheadpho);
        } else if (!StringUtils.isEmpty(personalInfo.headpho)) {
            loadHeadPhoto(personalInfo.headpho);
        } else if (!StringUtils.isEmpty(personalInfo.videourl)) {
            loadHeadPhoto(personalInfo.videourl);
        }
        if (!StringUtils.isEmpty(personalInfo.checkHeadpho)) {
            loadCheckHeadPhoto(personalInfo.checkHeadpho);
        }
        // A bound account shows its nickname, otherwise the bind prompt. A tap goes to the bind
        // helpers created in initView.
        if (!StringUtils.isEmpty(personalInfo.bind_qq_nickname)) {
            stvbindqq.setRightString(personalInfo.bind_qq_nickname);
        } else {
            stvbindqq.setRightString("去绑定");
        }
        if (!StringUtils.isEmpty(personalInfo.bind_wx_nickname)) {
            stvbindweixin.setRightString(personalInfo.bind_wx_nickname);
        } else {
            stvbindweixin.setRightString("去绑定");
        }
    }

    /**
     * 校验资料并提交到服务器
     */
    @Override
    public void right_1_click() {
        // Fails fast when offline, before any validation or loading dialog.
        if (!NetworkUtil.isConnected()) {
            showShortToast("网络异常，请检查网络");
            return;
        }
        // When sex is "2", nickname, birthday, area, height, work, memo text and at least one of
        // the small or full head photo are required. Each missing field stops the submit with its
        // own toast, checked in this order. Any other sex needs only the nickname.
        if ("2".equals(sex)) {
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
            if (TextUtils.isEmpty(personalInfo.height)) {
                showShortToast("请填写您的身高");
                return;
            }
            if (TextUtils.isEmpty(personalInfo.work)) {
                showShortToast("请填写您的职业");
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
            // Empty call switch flags default to enabledFlag, so a first submit turns video and
            // voice calls on unless the user turned them off.
            if (StringUtils.isEmpty(personalInfo.canvideo)) {
                personalInfo.canvideo = enabledFlag;
            }
            if (StringUtils.isEmpty(personalInfo.canvoice)) {
                personalInfo.canvoice = enabledFlag;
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
        // The loading dialog stays up until one of the two callbacks dismisses it.
        showLoading("提交中");
        userApi.submitPersonalInfo(personalInfo, new DataCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.d(response);
                dismissLoading();
                showShortToast("资料已经提交");
                // After a successful submit the session is updated from the object that was sent,
                // not from the server reply, which is only logged.
                UserSession.saveHeadpho(personalInfo.headpho);
                UserSession.setHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(videoPrice);
                UserSession.saveSoundPrice(soundPrice);
                UserSession.saveCanvideo(personalInfo.canvideo);
                UserSession.saveCanvoice(personalInfo.canvoice);
                UserSession.savePriceDesc(priceDesc);
                // Clearing "isfrist" brings back the back arrow and back-key handling on later
                // visits, and "SettingParam" records that the profile was saved.
                PreferenceStore.putBooleanPref("isfrist", false);
                PreferenceStore.putBooleanPref("SettingParam", true);
                // Posts one PriceChangeEvent for each call type so EventBus subscribers can update
                // prices, then opens the home activity on its "me" tab and closes this screen.
                EventBus.getDefault().post(new PriceChangeEvent("video", videoPrice));
                EventBus.getDefault().post(new PriceChangeEvent("voice", soundPrice));
                ActivityNavigator.startHomeActivity(SetUserInfoActivity2.this, "me");
                finish();
            }

            @Override
            public void onFail(int code, String response) {
                Logger.d(response);
                dismissLoading();
                ToastUtil.showToast(response);
            }
        });
    }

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
        // One Intent is shared by the child activity branches, and each of them sets its own
        // target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_headpho:
                PageRouter.openImagePreview(this, personalInfo.headpho);
                break;
            case R.id.addheadpho:
                // Request code 103 sends the chosen picture to the head photo upload branch in
                // onActivityResult.
                ImagePicker.pickHeadImage(this, 103);
                break;
            case R.id.videopricecid:
                // The "newmymenu" setting, defaulting to "N", picks the in-place wheel picker. Any
                // other value opens the separate price page instead.
                if (new PreferenceStore(PreferenceStore.sysSettingFile).getString("newmymenu", "N").equals("N")) {
                    HeightPicker videoPricePicker = (HeightPicker) configureWheelPicker(new HeightPicker(this));
                    videoPricePicker.setCycleDisable(true);
                    videoPricePicker.setOffset(2);
                    // The wheel runs from minVideoPrice to maxVideoPrice in steps of 1 and starts
                    // on the current price. For example, min 10, max 100 and current 30 give a
                    // 10..100 wheel showing 30.
                    videoPricePicker.setRange(Integer.valueOf(minVideoPrice), Integer.valueOf(maxVideoPrice), 1);
                    videoPricePicker.setSelectedItem(Integer.valueOf(videoPrice));
                    videoPricePicker.setLabel(priceDesc);
                    videoPricePicker.setOnNumberPickListener(new HeightPicker.NumberListener() {

                        @Override
                        public void onNumberSelected(int type, Number number) {
                            stv_videopricecid.setRightString(number.intValue() + priceDesc);
                            // Picking 50 shows "50" plus the unit label, sets videoPrice to "50"
                            // and marks personalInfo as changed. Nothing goes to the server until
                            // submit.
                            videoPrice = String.valueOf(number.intValue());

                            personalInfo.videoprice = videoPrice;
                            personalInfoChanged = true;

                        }
                    });
                    videoPricePicker.show();
                    return;
                } else {
                    PageRouter.openPriceSetting(this, "video");
                }

                break;
            case R.id.soundpricecid:
                // Same flow as the video price, using the sound price bounds and fields, and
                // "sound" as the argument for the price page.
                if (new PreferenceStore(PreferenceStore.sysSettingFile).getString("newmymenu", "N").equals("N")) {
                    HeightPicker soundPricePicker = (HeightPicker) configureWheelPicker(new HeightPicker(this));
                    soundPricePicker.setCycleDisable(true);
                    soundPricePicker.setOffset(2);
                    soundPricePicker.setRange(Integer.valueOf(minSoundPrice), Integer.valueOf(maxSoundPrice), 1);
                    soundPricePicker.setSelectedItem(Integer.valueOf(soundPrice));
                    soundPricePicker.setLabel(priceDesc);
                    soundPricePicker.setOnNumberPickListener(new HeightPicker.NumberListener() {

                        @Override
                        public void onNumberSelected(int type, Number number) {
                            stv_soundpricecid.setRightString(number.intValue() + priceDesc);
                            soundPrice = String.valueOf(number.intValue());

                            personalInfo.soundprice = soundPrice;
                            personalInfoChanged = true;

                        }
                    });
                    soundPricePicker.show();
                    return;
                } else {
                    PageRouter.openPriceSetting(this, "sound");
                }

                break;
            case R.id.stv_birthday:
                DatePicker datePicker = (DatePicker) configureWheelPicker(new DatePicker(this));
                datePicker.setCycleDisable(true);
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // 获取当前年份
                int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
                int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
                // Birthdays are limited to 1898-10-01 through 1998-12-30, and the wheel starts on
                // 1994-08-29.
                datePicker.setRangeEnd(1998, 12, 30);
                datePicker.setRangeStart(1898, 10, 1);
                datePicker.setSelectedItem(1994, 8, 29);
                datePicker.setOnDatePickListener(new DatePicker.DateListener() {
                    @Override
                    public void onDateSelected(String year, String month, String day) {
                        // The date is stored exactly as "year-month-day", using the strings the
                        // picker hands back.
                        stvBirthday.setRightString(year + "-" + month + "-" + day);
                        personalInfo.birthday = year + "-" + month + "-" + day;
                        personalInfoChanged = true;

                    }
                });

                datePicker.show();
                break;
            case R.id.stv_area:
                AreaPicker picker = new AreaPicker(this);
                picker.setHideProvince(false);
                // Only province and city are offered, since the county column is hidden. The
                // county branch below runs only if the picker still supplies a county.
                picker.setHideCounty(true);
                picker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {

                    @Override
                    public void onDataInitFailed() {
                        showShortToast("数据初始化失败");
                    }

                    @Override
                    public void onAreaSelected(Province province, City city, County county) {
                        if (county == null) {
                            // Area text is the names joined by single spaces, for example "A B"
                            // without a county or "A B C" with one.
                            stvArea.setRightString(province.getAreaName() + " " + city.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName();
                            personalInfoChanged = true;
                        } else {
                            stvArea.setRightString(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                            personalInfoChanged = true;
                        }

                    }
                });
                // Starts the picker with these three names passed in as its initial province, city
                // and county.
                picker.execute("北京", "北京市", "朝阳区");


                break;
            case R.id.stv_memotext:
                // Request code 102. The child screen gets the current memo text, or "" when there
                // is none. Its answer is matched by result code 102 in onActivityResult.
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
            case R.id.tv_reference:
                showShortToast("真人参考案例");
                break;
            case R.id.stv_nickname:
                // Request code 101 sends the current nickname. The reply is read when the result
                // code is 101.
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
            case R.id.ib_transcribe:
                // Stops memo playback before the recorder dialog opens, so the two audio sources
                // do not play over each other.
                if (memoPlaying) {
                    VoicePlayer.getInstance().stop();
                }
                showVoiceRecordDialog();

                break;
            case R.id.ib_play:
                if (!StringUtils.isEmpty(personalInfo.memoSound)) {
                    // Keeps the text after the last "/" as the local file name. For "…/v/abc.mp3"
                    // the cache path becomes FileUtil.ES + "abc.mp3".
                    String subString = personalInfo.memoSound.substring(personalInfo.memoSound.lastIndexOf("/") + 1,
                            personalInfo.memoSound.length());
                    memoSoundLocalPath = FileUtil.ES + subString;
                }
                memoSoundFile = new File(memoSoundLocalPath);
                // The memo listener is set on the shared VoicePlayer before each playback, so
                // seekbarTime, ibPlay and memoPlaying follow this clip.
                VoicePlayer.getInstance().setPlayListener(memoPlayListener);
                // A second tap while the memo is playing stops it instead of starting it again.
                if (memoPlaying) {
                    VoicePlayer.getInstance().stop();
                } else {
                    try {
                        // A cached local copy is played straight away. Otherwise the file is
                        // downloaded to memoSoundLocalPath and played from there once the download
                        // completes.
                        if (memoSoundFile.exists()) {
                            VoicePlayer.getInstance().play(memoSoundLocalPath, completionListener, errorListener);
                        } else if (!voiceLoadFailed) {
                            AudioDownloader downloader = new AudioDownloader(personalInfo.memoSound,new AudioDownloader.DownloadListener(){
                                @Override
                                public void onProgress(int fileSize) {
                                                                   }
                                @Override
                                public void onComplete(String localPath) {
                                    VoicePlayer.getInstance().play(memoSoundLocalPath, completionListener, errorListener);
                                }
                                @Override
                                public void onFailure(int errCode) {

                                    // A failed download deletes any partial file so the next
                                    // attempt doesn't play a broken cache, and sets
                                    // voiceLoadFailed so no retry is made.
                                    if (memoSoundFile != null && memoSoundFile.exists()) {
                                        memoSoundFile.delete();
                                    }
                                    voiceLoadFailed = true;
                                    showShortToast("语音加载失败~");

                                }
                            },true);
                            downloader.setSavePath(memoSoundLocalPath);
                            downloader.start();

                        } else {
                            // Reached once a download has already failed. Only the failure toast
                            // is shown.
                            showShortToast("语音加载失败~");
                        }
                    } catch (Exception e) {
                        // Any exception thrown while starting playback or the download also drops
                        // the cached file, so a later tap starts clean.
                        if (memoSoundFile != null && memoSoundFile.exists()) {
                            memoSoundFile.delete();
                        }
                        showShortToast("语音加载失败~");
                    }

                }

                break;
            case R.id.ib_replace:
                // Replacing the memo opens the same recorder dialog as the first recording, after
                // stopping memo playback.
                if (memoPlaying) {
                    VoicePlayer.getInstance().stop();
                }
                showVoiceRecordDialog();
                break;
            case R.id.stv_height:
                HeightPicker heightPicker = (HeightPicker) configureWheelPicker(new HeightPicker(this));
                heightPicker.setCycleDisable(true);
                heightPicker.setOffset(2);
                // Height wheel from 110 to 230 cm in steps of 1, starting at 172. The stored value
                // is the bare number, for example "175".
                heightPicker.setRange(110, 230, 1);
                heightPicker.setSelectedItem(172);
                heightPicker.setLabel("厘米");
                heightPicker.setOnNumberPickListener(new HeightPicker.NumberListener() {

                    @Override
                    public void onNumberSelected(int type, Number number) {
                        stvHeight.setRightString(number.intValue() + " 厘米");
                        personalInfo.height = String.valueOf(number.intValue());
                        personalInfoChanged = true;
                    }
                });
                heightPicker.show();

                break;

            case R.id.stv_wc:

                HeightPicker wcPicker = (HeightPicker) configureWheelPicker(new HeightPicker(this));
                wcPicker.setCycleDisable(true);
                wcPicker.setOffset(2);
                // Wc wheel from 60 to 120 cm, starting at 80. The bare number goes to
                // personalInfo.wc.
                wcPicker.setRange(60, 120, 1);
                wcPicker.setSelectedItem(80);
                wcPicker.setLabel("厘米");
                wcPicker.setOnNumberPickListener(new HeightPicker.NumberListener() {

                    @Override
                    public void onNumberSelected(int type, Number number) {
                        stvWc.setRightString(number.intValue() + " 厘米");
                        personalInfo.wc = String.valueOf(number.intValue());
                        personalInfoChanged = true;
                    }
                });
                wcPicker.show();

                break;
            case R.id.stv_work:
                LinkagePicker.DataProvider linkageProvider = new LinkagePicker.DataProvider() {
                    @Override
                    public boolean isOnlyTwo() {
                        return true;
                    }

                    @Override
                    @NonNull
                    public List<String> provideFirstData() {
                        ArrayList<String> firsts = new ArrayList<String>();
                        for (int i = 0; i < AppConstants.industryCategories.length; i++) {
                            firsts.add(AppConstants.industryCategories[i]);
                        }
                        return firsts;
                    }

                    @Override
                    @NonNull
                    public List<String> provideSecondData(int firstIndex) {
                        ArrayList<String> seconds = new ArrayList<String>();
                        // The groups list is looked up by the first column's index, so it must
                        // line up one to one with industryCategories.
                        List<String[]> catogaries = AppConstants.getCategoryGroups();
                        for (int i = 0; i < catogaries.get(firstIndex).length; i++) {
                            seconds.add(catogaries.get(firstIndex)[i]);
                        }
                        return seconds;
                    }

                    @Override
                    @Nullable
                    public List<String> provideThirdData(int firstIndex, int secondIndex) {
                        // No third column, which matches isOnlyTwo returning true.
                        return null;
                    }
                };
                LinkagePicker wpick = (LinkagePicker) configureWheelPicker(new LinkagePicker(this, linkageProvider));
                wpick.setCycleDisable(true);
                // Always opens on the first category and the first entry of its group, whatever
                // work value is stored.
                wpick.setSelectedIndex(0, 0);
                wpick.setOnLinkageSelectedListener(new LinkagePicker.OnLinkageSelectedListener() {
                    @Override
                    public void onLinkageSelected(String province, String city, String county) {
                        // Stored as "first-second". The third argument is not used, since there
                        // are only two columns.
                        stvWork.setRightString(province + "-" + city);
                        personalInfo.work = province + "-" + city;
                        personalInfoChanged = true;

                    }
                });
                wpick.show();
                break;
            case R.id.stv_interest:
                // Request code 104 sends the current interest text. The reply is read when the
                // result code is 104, which is separate from the RESULT_OK upload case that also
                // uses 104.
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
            case R.id.ib_howtomakemoney:
                showShortToast("赚钱攻略");
                break;
            case R.id.addcheckheadpho:
                // Request code 105 uploads the picked picture as the check photo instead of the
                // head photo.
                ImagePicker.pickHeadImage(this, 105);
                break;
        }

    }

    void showAvatarAuditResult(final String auditResult) {
        // auditStatus "0" opens a failure dialog whose button reopens the head picker under code
        // 103. Any other value passed in, which from the upload is "2", opens a pending-review
        // dialog whose buttons do nothing beyond what the dialog does itself.
        if (auditResult.equals("0")) {
            AnchorCertResultDialog dialog = new AnchorCertResultDialog(this);
            dialog.setCommitListener(new AnchorCertResultDialog.CommitListener() {
                @Override
                public void onCommit() {
                    ImagePicker.pickHeadImage(SetUserInfoActivity2.this, 103);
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
        } else {
            AnchorCertResultDialog dialog = new AnchorCertResultDialog(this);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101 is the request code the Tencent SDK uses for its login result, so that result goes
        // to the QQ helper, which then reaches qqAuthCallback.
        if (requestCode == 11101) {
            qqBindHelper.onActivityResult(requestCode, resultCode, data);
        }
        // The text child activities are told apart by the result code they return (101 nickname,
        // 104 interest, 102 memo), not by request code. These checks run whatever the request code
        // was.
        if (resultCode == 101) {
            personalInfoChanged = true;
            // Requires an Intent holding the extra. A missing "nickName" sets the label and field
            // to null.
            newNickname = data.getStringExtra("nickName");
            stvNickname.setRightString(newNickname);
            personalInfo.nickname = newNickname;

        }
        if (resultCode == 104) {
            personalInfoChanged = true;
            newInterest = data.getStringExtra("interest");

            // Longer than 8 characters is cut and marked. For example, "readingmusic" shows as
            // "readingm..." while the full text is kept in personalInfo.interest.
            if (newInterest.length() > 8) {
                String mInterest = newInterest.substring(0, 8);
                stvInterest.setRightString(mInterest + "...");
            } else {
                stvInterest.setRightString(newInterest);
            }
            personalInfo.interest = newInterest;

        }
        if (resultCode == 102) {
            personalInfoChanged = true;
            newMemoText = data.getStringExtra("memotext");

            if (newMemoText.length() > 8) {
                String memoText = newMemoText.substring(0, 8);
                stvMemotext.setRightString(memoText + "...");
            } else {
                stvMemotext.setRightString(newMemoText);
            }
            personalInfo.memoText = newMemoText;

        }

        // Uploads run only on RESULT_OK, which is -1, so these request codes never clash with the
        // custom result codes above.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    showLoading("上传头像中");
                    // Only the first selected item is used. The compressed file is taken when one
                    // exists, otherwise the cropped one.
                    List<LocalMedia> selectList = PictureResultParser.getSelectedMedia(data);
                    if (selectList.size() != 0) {
                        File file = null;
                        if (selectList.get(0).isCompressed()) {
                            file = FileUtil.getFile(selectList.get(0).getCompressPath());
                        } else {
                            file = FileUtil.getFile(selectList.get(0).getCutPath());
                        }
                        uploadApi.upload("image", file, "Y", new DataCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                UploadResult result = (UploadResult) response;
                                handleUpload(result);
                            }

                            public void handleUpload(UploadResult result) {
                                try {
                                    dismissLoading();
                                    // An empty or "1" audit status takes the new photo at once. An
                                    // empty URL aborts silently, keeping the old photo fields.
                                    if (result.auditStatus.equals("") || result.auditStatus.equals("1")) {
                                        if (StringUtils.isEmpty(result.url)) {
                                            return;
                                        }
                                        personalInfo.headpho = result.url;
                                        personalInfo.smallheadpho = result.smallUrl;
                                        personalInfo.midleheadpho = result.middleUrl;
                                        // Clearing videourl removes the video from the last step
                                        // of the head image fallback order in fillPersonalInfo.
                                        personalInfo.videourl = "";
                                        loadHeadPhoto(result.smallUrl);
                                        personalInfoChanged = true;
                                    }
                                    // "0" and "2" leave the photo fields alone and only show the
                                    // audit dialog. Any other status changes nothing.
                                    if (result.auditStatus.equals("0") || result.auditStatus.equals("2")) {
                                        showAvatarAuditResult(result.auditStatus);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int code, String response) {
                                Logger.d(response);
                                ToastUtil.showToast(response);
                                dismissLoading();
                            }
                        });
                    }
                    break;
                case 104:
                    showLoading("上传视频中");
                    // This branch expects the result Intent to carry a "videoPath" extra. An empty
                    // path or a null file leaves the loading dialog showing.
                    String videoPath = data.getStringExtra("videoPath");
                    if (!StringUtils.isEmpty(videoPath)) {
                        File file = FileUtil.getFile(videoPath);
                        if (file != null) {
                            uploadApi.upload("video", file, "Y", new DataCallback() {
                                @Override
                                public void onSuccess(Object response) {
                                    UploadResult result = (UploadResult) response;
                                    handleUpload(result);
                                }

                                public void handleUpload(UploadResult result) {
                                    // After uploading, the video head is saved on the server with
                                    // the thumbnail URL passed for all three photo sizes and the
                                    // video URL. Only when that call succeeds are the local fields
                                    // changed.
                                    userApi.updateVideoHead(result.thumburl, result.thumburl,
                                            result.thumburl, result.url, new DataCallback<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            // Each field is updated only when its URL is not
                                            // empty. The small URL is also what gets drawn.
                                            if (!StringUtils.isEmpty(result.thumburl)) {
                                                personalInfo.headpho = result.thumburl;
                                                Logger.d("视频头像缩览图地址", result.thumburl);
                                            }
                                            if (!StringUtils.isEmpty(result.url)) {
                                                personalInfo.videourl = result.url;
                                            }
                                            if (!StringUtils.isEmpty(result.smallUrl)) {
                                                personalInfo.smallheadpho = result.smallUrl;
                                                loadHeadPhoto(result.smallUrl);
                                            }
                                            personalInfoChanged = true;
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
                                public void onFail(int code, String response) {
                                    showShortToast("头像上传失败");
                                    dismissLoading();
                                }
                            });
                        }
                    }

                    break;
                case 105://认证照片
                    showLoading("上传头像中");
                    // Same media selection as the head photo, but the upload goes straight to
                    // checkHeadpho with no audit check.
                    List<LocalMedia> localMedians = PictureResultParser.getSelectedMedia(data);

                    if (localMedians.size() != 0) {
                        File file = null;
                        if (localMedians.get(0).isCompressed()) {
                            file = FileUtil.getFile(localMedians.get(0).getCompressPath());
                        } else {
                            file = FileUtil.getFile(localMedians.get(0).getCutPath());
                            Logger.d("视频文件地址", localMedians.get(0).getPath());
                        }

                        uploadApi.upload("image", file, "Y", new DataCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                UploadResult result = (UploadResult) response;
                                handleUpload(result);
                            }

                            public void handleUpload(UploadResult result) {
                                if (!StringUtils.isEmpty(result.url)) {
                                    personalInfo.checkHeadpho = result.url;
                                    // Clearing checkvideourl makes the new photo the only check
                                    // media on the profile.
                                    personalInfo.checkvideourl = "";
                                    loadCheckHeadPhoto(result.url);
                                }
                                // Marked as changed even when the upload returned no URL.
                                personalInfoChanged = true;
                                dismissLoading();
                            }

                            @Override
                            public void onFail(int code, String response) {
                                Logger.d(response);
                                ToastUtil.showToast(response);
                                dismissLoading();
                            }
                        });
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载上传头像
     */
    public void loadHeadPhoto(String smallheadpho) {
        // No image request is made while offline or while the activity is finishing, so the
        // current picture stays.
        if (!NetworkUtil.isConnected() || isFinishing()) {
            return;
        }
        // Skips the memory cache so a new URL is always fetched or read from disk, caches on disk,
        // and shows head_default if the load fails.
        Glide.with(SetUserInfoActivity2.this).load(smallheadpho).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).
                priority(Priority.HIGH).error(R.drawable.head_default).into(ivHeadpho);

    }

    /**
     * 加载认证照片
     */
    public void loadCheckHeadPhoto(String checkHeadpho) {
        if (!NetworkUtil.isConnected() || isFinishing()) {
            return;
        }
        Glide.with(SetUserInfoActivity2.this).load(checkHeadpho).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).
                priority(Priority.HIGH).error(R.drawable.head_default).into(ivCheckheadpho);

    }

    /**
     * Applies the shared colours, padding and the 300×225 dp size in place and returns the same
     * picker, so callers cast it back to its own type.
     */
    public PickerDialog configureWheelPicker(PickerDialog picker) {
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.colorPrimary));
        picker.setDividerConfig(config);
        picker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setCancelTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary_s));
        picker.setDividerColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(ScreenUtil.dpToPx(this, 8.0F));
        picker.setSize(ScreenUtil.dpToPx(this, 300.0F), ScreenUtil.dpToPx(this, 225.0F));
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Video and voice switches take effect at once through setServiceStatus and also change
        // personalInfo. The canxxoo switch only changes the local flag, which is sent on submit.
        switch (buttonView.getId()) {
            case R.id.sb_videopricecid:
                if (isChecked) {
                    personalInfo.canvideo = enabledFlag;
                    // The first argument picks the call type: "1" for video and "0" for voice. The
                    // second is the on ("1") or off ("0") state.
                    setServiceStatus("1", "1");
                } else {
                    personalInfo.canvideo = CLOSE;
                    setServiceStatus("1", "0");
                }
                break;
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    personalInfo.canvoice = enabledFlag;
                    setServiceStatus("0", "1");
                } else {
                    personalInfo.canvoice = CLOSE;
                    setServiceStatus("0", "0");
                }
                break;
            case R.id.sb_canxxoo:
                if (isChecked) {
                    personalInfo.canxxoo = enabledFlag;
                } else {
                    personalInfo.canxxoo = CLOSE;
                }

                break;
        }
    }

    private void setServiceStatus(String type, final String status) {
        // Type "1" calls the video switch API and anything else calls the voice one. Only on
        // success is a ServiceStatusEvent posted with the same type and status, and then a toast
        // shown.
        if ("1".equals(type)) {
            userApi.setVideoCallSwitch(status, new DataCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    String message = "";
                    if ("1".equals(status)) {
                        message = "视频上线成功";

                        EventBus.getDefault().post(new ServiceStatusEvent("1", "1"));

                    } else {
                        message = "视频下线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("1", "0"));
                    }
                    Logger.d(response);
                    ToastUtil.showToast(SetUserInfoActivity2.this, message);
                }

                @Override
                public void onFail(int code, String response) {
                    Logger.d(response);
                    // On failure the switch stays in its new position and personalInfo keeps the
                    // new flag. Only a toast reports the error.
                    showShortToast("设置失败，请检查网络");
                }
            });

        } else {
            userApi.setVoiceCallSwitch(status, new DataCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    String message = "";
                    if ("1".equals(status)) {
                        message = "语音上线成功";

                        EventBus.getDefault().post(new ServiceStatusEvent("0", "1"));
                    } else {
                        message = "语音下线成功";
                        EventBus.getDefault().post(new ServiceStatusEvent("0", "0"));
                    }
                    Logger.d(response);
                    ToastUtil.showToast(SetUserInfoActivity2.this, message);
                }

                @Override
                public void onFail(int code, String response) {
                    Logger.d(response);
                    showShortToast("设置失败，请检查网络");
                }

            });

        }
    }

    @Override
    public void left_1_click(boolean isRight) {
        // The title bar's back arrow goes through the same unsaved-changes check as the back key.
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored while "isfrist" is true, and super.onBackPressed is never
        // called. Leaving goes through confirmExit.
        if (!PreferenceStore.getBooleanPref("isfrist")) {
            confirmExit();
        }

    }

    /**
     * 退出之前，提示保存修改过的信息
     */
    public void confirmExit() {
        // With unsaved edits, a dialog that can't be dismissed offers Save, which runs the full
        // submit with its validation, or Cancel, which closes without saving. Without edits the
        // screen just closes.
        if (personalInfoChanged) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this).builder();
            confirmDialog.setMessage("是否保存本次编辑?");
            confirmDialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    right_1_click();
                }
            });
            confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        } else {
            finish();
        }

    }

    private void showVoiceRecordDialog() {
        // The dialog is built lazily and reused until dismissVoiceRecordDialog sets it to null.
        // Only a new build sets voiceListener on the shared player and wires up the buttons.
        if (voiceRecordDialog == null) {
            VoicePlayer.getInstance().setPlayListener(voiceListener);
            voiceRecordDialog = new Dialog(SetUserInfoActivity2.this, R.style.VoiceRecordActivity);
            voiceRecordDialog.setCanceledOnTouchOutside(false);
            voiceRecordDialog.setContentView(R.layout.activity_voicerecord);
            recordingView = (ImageView) voiceRecordDialog.findViewById(R.id.recording_view);//录制动画
            recordTimeText = (TextView) voiceRecordDialog.findViewById(R.id.redio_time_text);//录制的时间

            playImageView = (ImageView) voiceRecordDialog.findViewById(R.id.img_play);//播放语音
            closeRecordView = (ImageView) voiceRecordDialog.findViewById(R.id.close_recod);//关闭
            recordButton = (DrawableCenterButton) voiceRecordDialog.findViewById(R.id.dcb_record);//录制语音的按钮
            stopRecordButton = (DrawableCenterButton) voiceRecordDialog.findViewById(R.id.dcb_stoprecord);//停止录音按钮
            cancelButton = (DrawableCenterButton) voiceRecordDialog.findViewById(R.id.leftButton);//录音取消
            submitButton = (DrawableCenterButton) voiceRecordDialog.findViewById(R.id.rightButton);
            recordLayout = (FrameLayout) voiceRecordDialog.findViewById(R.id.recod_layout);//大录音布局
            recordBgLayout = (LinearLayout) voiceRecordDialog.findViewById(R.id.ll_record_bg);
            saveSoundLayout = (LinearLayout) voiceRecordDialog.findViewById(R.id.layout_save_sound_recording);
            recordStopLayout = (LinearLayout) voiceRecordDialog.findViewById(R.id.layout_record_stop);
            playImageView.setImageResource(R.drawable.icon_yuyingbofang);
            playImageView.setOnClickListener(recordClickListener);
            closeRecordView.setOnClickListener(recordClickListener);
            recordButton.setOnClickListener(recordClickListener);
            stopRecordButton.setOnClickListener(recordClickListener);
            submitButton.setOnClickListener(recordClickListener);
            cancelButton.setOnClickListener(recordClickListener);
            voiceRecordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling is the only path that clears the keep-screen-on flag.
                    // dismissVoiceRecordDialog calls cancel() for that reason, not dismiss().
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
        voiceRecordDialog.show();
        // Keeps the screen awake the whole time the recorder dialog is open, even before recording
        // starts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Switches the dialog's play icon between its play and pause images and keeps voicePlaying in
     * step with the shared player.
     */
    VoicePlayer.PlayListener voiceListener = new VoicePlayer.PlayListener() {
        @Override
        public void onPlayStart() {
            voicePlaying = true;
            playImageView.setImageResource(R.drawable.icon_yuyinzanting);
        }

        @Override
        public void onPlayStop() {
            voicePlaying = false;
            playImageView.setImageResource(R.drawable.icon_yuyingbofang);

        }

        @Override
        public void onPlayPause() {

        }
    };

    View.OnClickListener recordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_play:
                    playImageView.setVisibility(View.VISIBLE);
                    // Plays or stops the current recording at voicePath, flipping voicePlaying and
                    // the icon right away instead of waiting for the listener.
                    if (!StringUtils.isEmpty(voicePath)) {
                        if (voicePlaying) {
                            voicePlaying = false;
                            VoicePlayer.getInstance().stop();

                            playImageView.setImageResource(R.drawable.icon_yuyingbofang);
                        } else {
                            voicePlaying = true;
                            VoicePlayer.getInstance().play(voicePath, completionListener, errorListener);
                            playImageView.setImageResource(R.drawable.icon_yuyinzanting);
                        }

                    }
                    break;
                case R.id.dcb_record:
                    // Restarts the count at 0 and disables the record button so a second tap can't
                    // start a second recorder on the same file.
                    recordSeconds = 0;
                    recordButton.setEnabled(false);
                    voiceFile = new File(voicePath);
                    if (!voiceFile.exists()) {
                        // mkdir creates only the last missing directory level, so the parent of
                        // FileUtil.ES must already exist.
                        voiceFile.getParentFile().mkdir();
                        voiceFile = new File(voicePath);
                    }
                    // The recorder is created before the permission check so
                    // onRequestPermissionsResult can start this same instance after a grant.
                    voiceRecorder = new AudioRecorder(voiceFile);
                    // From API 23 onward RECORD_AUDIO has to be granted at runtime. On a grant the
                    // recorder and timer start here, otherwise request code 0 continues in
                    // onRequestPermissionsResult.
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        int hasPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                            try {
                                voiceRecorder.start();
                                recordTimeText.setVisibility(View.VISIBLE);
                                recordHandler.post(recordTimer);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            ActivityCompat.requestPermissions(SetUserInfoActivity2.this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                        }
                    } else {
                        try {
                            voiceRecorder.start();
                            recordTimeText.setVisibility(View.VISIBLE);
                            recordHandler.post(recordTimer);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case R.id.dcb_stoprecord:
                    // Stops only a recorder that is running. It then swaps the dialog to its
                    // save-and-play layout and halts the seconds timer, so recordSeconds keeps the
                    // final length.
                    if (voiceRecorder != null && voiceRecorder.isRecording()) {
                        recordStopLayout.setVisibility(View.GONE);
                        recordingView.setVisibility(View.GONE);
                        playImageView.setVisibility(View.VISIBLE);
                        playImageView.setImageResource(R.drawable.icon_yuyingbofang);
                        saveSoundLayout.setVisibility(View.VISIBLE);
                        voiceRecorder.stop();
                        recordHandler.removeCallbacks(recordTimer);

                    }
                    break;
                case R.id.leftButton:
                    recordButton.setEnabled(true);
                    // Discards the take: a new timestamped voicePath means the next recording
                    // writes a new file, and the dialog goes back to its starting layout.
                    voicePath = FileUtil.ES + System.currentTimeMillis() + ".mp3";
                    recordSeconds = 0;
                    recordStopLayout.setVisibility(View.VISIBLE);
                    saveSoundLayout.setVisibility(View.GONE);
                    recordingView.setVisibility(View.VISIBLE);
                    recordTimeText.setVisibility(View.GONE);
                    playImageView.setVisibility(View.GONE);

                    break;
                case R.id.rightButton:
                    // Takes shorter than 5 counted seconds are refused. The timer ticks once right
                    // after it is posted and then every 1000 ms, so the count reaches 5 about 4
                    // seconds in.
                    if (recordSeconds < 5) {
                        ToastUtil.showToast("录制时长太短");
                        return;
                    }
                    File voiceFile = null;
                    if (!StringUtils.isEmpty(voicePath)) {
                        voiceFile = FileUtil.getFile(voicePath);
                    }
                    if (voiceFile != null) {
                        // The file is uploaded as "audio" with "N" as the third argument, unlike
                        // the "Y" used for images and video. If the upload fails the dialog stays
                        // open.
                        uploadApi.upload("audio", voiceFile, "N", new DataCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                UploadResult result = (UploadResult) response;
                                handleUpload(result);
                            }

                            public void handleUpload(final UploadResult result) {
                                // The memo URL and length are first saved on the server. Only when
                                // that succeeds do the local fields and the has-memo layout
                                // change.
                                userApi.updateMemoSound(result.url, String.valueOf(recordSeconds), new DataCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        personalInfo.memoSound = result.url;
                                        personalInfo.memomemotime = String.valueOf(recordSeconds);
                                        personalInfoChanged = true;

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
                                // The dialog closes as soon as the memo save request is sent,
                                // without waiting for its answer.
                                dismissVoiceRecordDialog();
                            }

                            @Override
                            public void onFail(int code, String response) {
                            }
                        });

                    }
                    break;
                case R.id.close_recod:
                    // Resets the record button and counter so a reopened dialog starts fresh.
                    recordButton.setEnabled(true);
                    recordSeconds = 0;
                    if (voicePlaying) {
                        VoicePlayer.getInstance().stop();
                    }
                    // Closing also stops the recorder and the timer.
                    if (voiceRecorder != null && voiceRecorder.isRecording()) {
                        voiceRecorder.stop();
                    }
                    recordHandler.removeCallbacks(recordTimer);
                    dismissVoiceRecordDialog();
                    break;

            }
        }
    };
    //音频播放监听
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Stopping on completion makes the player's stop callbacks reset the icons and flags
            // for whichever listener is set.
            VoicePlayer.getInstance().stop();
        }
    };
    //音频错误监听
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false leaves error handling to MediaPlayer's default, which also calls the
            // completion listener.
            return false;
        }
    };
    /**
     * Created on the thread that builds the activity, the main thread, so recordTimer can update
     * the dialog's TextView.
     */
    final Handler recordHandler = new Handler();
    Runnable recordTimer = new Runnable() {
        public void run() {
            // Adds one second and schedules itself again every 1000 ms until a stop or close
            // removes the callback. For example, after three ticks the text reads "录制时长 3 秒".
            recordSeconds++;
            recordTimeText.setText("录制时长 " + recordSeconds + " 秒");
            recordHandler.postDelayed(recordTimer, 1000);
        }
    };

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Request code 0 comes from the record button. The permission is checked again
                // here, and on a grant the recorder already created for voiceFile is started.
                int hasPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                        try {
                            voiceRecorder.start();
                            recordTimeText.setVisibility(View.VISIBLE);
                            recordHandler.post(recordTimer);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                } else {
                    ToastUtil.showToast("请允许情侣使用录音权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 关闭交友宣言的录音
     */
    private void dismissVoiceRecordDialog() {
        // Does nothing when the dialog is already gone. Nulling the field makes the next
        // showVoiceRecordDialog build a new dialog.
        if (voiceRecordDialog != null && voiceRecordDialog.isShowing()) {
            voiceRecordDialog.cancel();
            voiceRecordDialog = null;
        }
    }

    /**
     * 停止切换到后台也要停止播放语音
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops when the screen leaves the foreground, and the seek-bar updater is
        // cancelled so it stops touching the UI.
        if (memoPlaying) {
            VoicePlayer.getInstance().stop();
        }
        if (voicePlaying) {
            VoicePlayer.getInstance().stop();
        }
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Main-thread handler that runs progressUpdater while the memo plays.
     */
    final Handler handler = new Handler();
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Converts the player position from milliseconds to seconds. For example, 3450 ms sets
            // the bar to 3. It reschedules itself every 100 ms.
            int currentPosition = VoicePlayer.getCurrentPosition();
            seekbarTime.setProgress(currentPosition / 1000);
            handler.postDelayed(progressUpdater, 100);
        }
    };
    //播放本人description语音监听
    VoicePlayer.PlayListener memoPlayListener = new VoicePlayer.PlayListener() {
        @Override
        public void onPlayStart() {
            // The bar's max is the stored memo length in seconds, so memomemotime must parse as an
            // integer when playback starts.
            int duration = Integer.parseInt(personalInfo.memomemotime);
            seekbarTime.setMax(duration);
            handler.post(progressUpdater);
            ibPlay.setImageResource(R.drawable.bg_memosound_transcribe);
            memoPlaying = true;
        }

        @Override
        public void onPlayStop() {
            // Resets the bar and icon and stops the 100 ms updater.
            seekbarTime.setProgress(0);
            handler.removeCallbacks(progressUpdater);
            ibPlay.setImageResource(R.drawable.bg_memosound_play);
            memoPlaying = false;
        }

        @Override
        public void onPlayPause() {

        }
    };


    /**
     * 启用主线程接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(StringTriple faceAuthOkEvent) {
        try {
            // Ignores the event once the activity is finishing or destroyed. isDestroyed is only
            // available from API 17, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            // The event's values are taken as full, small and middle photo URLs in the order
            // first, second, third, and the middle one is drawn.
            personalInfo.headpho = faceAuthOkEvent.firstValue;
            personalInfo.midleheadpho = faceAuthOkEvent.thirdValue;
            personalInfo.smallheadpho = faceAuthOkEvent.secondValue;
            loadHeadPhoto(faceAuthOkEvent.thirdValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 微信绑定
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode wxCodeEvent) {
        // A Weixin auth code posted on EventBus starts the bind chain: code → access token → user
        // info → server bind.
        if (wxCodeEvent != null) {
            bindWeixinByCode(wxCodeEvent.getCode());
        }
    }

    /**
     * QQ授权回调
     */
    QqLoginListener qqAuthCallback = new QqLoginListener() {

        @Override
        public void onCancel() {
        }

        @Override
        public void onLoginSuccess(final String accessToken, final String openId,
                      final Tencent tencent) {
            // After a QQ login, the QQ profile is read with the login token, and its nickname is
            // sent along with the token and openId to bind the account.
            UserInfo userInfo = new UserInfo(SetUserInfoActivity2.this, tencent.getQQToken());
            userInfo.getUserInfo(new IUiListener() {

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onComplete(Object obj) {
                    // getInt and getString throw when a key is missing. The catch below then skips
                    // the bind request without telling the user.
                    JSONObject jsonObj = (JSONObject) obj;
                    final QqUserInfo qqUserInfo = new QqUserInfo();
                    try {
                        qqUserInfo.ret = jsonObj.getInt("ret");
                        qqUserInfo.nickname = jsonObj.getString("nickname");
                        qqUserInfo.gender = jsonObj.getString("gender");
                        qqUserInfo.figureurl_qq_2 = jsonObj
                                .getString("figureurl_qq_2");
                        qqUserInfo.city = jsonObj.getString("city");
                        userApi.bindThirdAccount(UserSession.getUserid(), "qq", accessToken, openId, qqUserInfo.nickname, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // Only on a successful bind does the label show the QQ nickname.
                                stvbindqq.setRightString(qqUserInfo.nickname);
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
                public void onCancel() {

                }
            });
        }

        @Override
        public void onError() {
        }
    };

    /**
     * 绑定微信
     */
    private void bindWeixinByCode(String code) {
        // Swaps the auth code for a Weixin access token and openid, then continues in bindWeixin.
        wxLoginApi.requestAccessToken(code, new DataCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo response) {
                handleWxOpenInfo(response);
            }

            public void handleWxOpenInfo(WxOpenInfo wxOpenInfo) {
                // The token is kept in a field because bindWeixin's bind call reads the access
                // token from this field, not from its parameter. This assignment must come first.
                SetUserInfoActivity2.this.wxOpenInfo = wxOpenInfo;
                if (SetUserInfoActivity2.this.wxOpenInfo != null) {
                    bindWeixin(SetUserInfoActivity2.this.wxOpenInfo);
                }
            }

            @Override
            public void onFail(int code, String response) {
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * 绑定微信账号
     */

    private void bindWeixin(WxOpenInfo optInfo) {
        wxLoginApi.getUserInfo(optInfo.openid, optInfo.accessToken, new DataCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo response) {
                handleWxUserInfo(response);
            }

            public void handleWxUserInfo(WxUserInfo wxUserInfo) {

                SetUserInfoActivity2.this.wxUserInfo = wxUserInfo;

                // Sends the token saved from the first step with the openid and nickname from the
                // user info reply. The label changes only after the server accepts the bind.
                userApi.bindThirdAccount(UserSession.getUserid(), "wx", SetUserInfoActivity2.this.wxOpenInfo.accessToken, SetUserInfoActivity2.this.wxUserInfo.openid,
                        SetUserInfoActivity2.this.wxUserInfo.nickname, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                stvbindweixin.setRightString(SetUserInfoActivity2.this.wxUserInfo.nickname);
                            }

                            @Override
                            public void onFail(int code, String message) {
                                showShortToast("绑定失败，请稍后在试");

                            }
                        });


            }

            @Override
            public void onFail(int code, String response) {
                showShortToast("微信绑定失败");
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Reads the group's current checked id rather than the checkedId argument and maps it to
        // the married code. Any other id leaves the code unchanged.
        int Id = group.getCheckedRadioButtonId();
        switch (Id) {
            case R.id.rb_married:
                personalInfo.married = "2";
                break;
            case R.id.rb_spinsterhood:
                personalInfo.married = "1";
                break;
            case R.id.rb_divorced:
                personalInfo.married = "3";
                break;
        }

    }

}
