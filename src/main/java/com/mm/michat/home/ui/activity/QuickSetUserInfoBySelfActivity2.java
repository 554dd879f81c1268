/*
 * Shows and edits the signed-in user's first-time profile: avatar, nickname, birthday, city,
 * signature and labels, all gathered into one shared PersonalInfo object. Data is loaded first
 * from a cached JSON copy in preferences and then replaced by a remote fetch. Picker dialogs,
 * child screens and upload callbacks each write into that same object and its row on screen. After
 * each change, refreshCommitButton recolours the submit button. submitProfile checks the same
 * fields in a fixed order, sends the object, then marks setup done in preferences and closes or
 * goes to the home screen. An EventBus subscription, registered in initView and removed in
 * onDestroy, lets avatar URLs arrive from elsewhere.
 */
package com.mm.michat.home.ui.activity;

import android.app.Activity;
import com.bumptech.glide.Glide;
import com.mm.michat.utils.NetworkUtil;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.ui.activity.SetMemotextActivity;
import com.mm.michat.personal.ui.activity.SetUserLabelActivity;
import com.mm.michat.personal.ui.activity.VideoHeadRecordActivity;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.PickerDialog;
import unnamed.PictureResultParser;
import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.StringTriple;
import unnamed.KeyboardUtil;
import unnamed.AppConstants;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.DataCallback;
import unnamed.ImagePicker;
import unnamed.ActivityNavigator;
import unnamed.UserSession;
import unnamed.PageRouter;
import unnamed.AnchorCertResultDialog;
import unnamed.UploadResult;
import unnamed.UserInfoApi;
import unnamed.AreaPicker;
import unnamed.FileUploadService;
import unnamed.ScreenUtil;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DatePicker;

public class QuickSetUserInfoBySelfActivity2 extends MichatBaseActivity {

    @BindView(R.id.addheadpho)
    public ImageView addheadpho;
    @BindView(R.id.iv_headpho)
    public ImageView ivHeadpho;
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.layout_nickname)
    public RelativeLayout layoutNickname;
    @BindView(R.id.stv_birthday)
    public TextView stvBirthday;
    @BindView(R.id.layout_birthday)
    public RelativeLayout layoutBirthday;
    @BindView(R.id.layout_area)
    public RelativeLayout layoutArea;
    @BindView(R.id.stv_area)
    public TextView stvArea;
    @BindView(R.id.ll_content)
    public RelativeLayout llContent;
    @BindView(R.id.rb_commit)
    public TextView rbCommit;
    @BindView(R.id.stv_memotext)
    public TextView stvMemotext;
    @BindView(R.id.layout_memotext)
    public RelativeLayout layoutMemotext;
    @BindView(R.id.stv_label)
    public TextView stvLabel;
    @BindView(R.id.layout_label)
    public RelativeLayout layoutLabel;


    /**
     * Set by the birthday, area, signature and upload paths; confirmExit only asks whether to save
     * when this is true.
     */
    private boolean infoChanged = false;//信息是否改动

    /**
     * 个性签名
     */
    private String memoTextValue = "";

    /**
     * 个人标签（展示值，|替换为、）
     */
    private String labelDisplay = "";

    /**
     * 个人标签（原始值，保留|分割）
     */
    private String labelRaw = "";


    /**
     * Holds the string "0"; nothing in this class reads or changes it.
     */
    private String headpageStatus = "0";

    String title;

    String userid;

    private String videoStatus = "0";


    /**
     * Starts as an empty string; this class never writes to it again.
     */
    private String draftHeadUrl = "";

    private String draftMode = "1";


    private String CLOSE = "0";


    //网络请求
    UserInfoApi userInfoRepo = new UserInfoApi();
    /**
     * Shared uploader for all three avatar upload cases in onActivityResult (photo, video and
     * audit photo).
     */
    FileUploadService uploadRepo = new FileUploadService();

    /**
     * The single profile model all screens and callbacks write into; initData may replace the
     * instance, so handlers must read the field, not a saved reference.
     */
    PersonalInfo personalInfo = new PersonalInfo();

    private List<String> labelNames = new ArrayList<>();

    //状态栏高度
    int statusBarHeight = 0;

    /**
     * When true, a successful submit only finishes this screen; when false it also opens the home
     * screen first.
     */
    boolean needReturn = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quicksetuserinfobyself2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        // Read from the lowercase extra key "needreturn", defaulting to false when the caller sets
        // nothing.
        needReturn = getIntent().getBooleanExtra("needreturn", false);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //获取状态栏高度
        try {
            // Looks up the platform status bar height resource by name; a result of 0 means it was
            // not found and statusBarHeight stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            // A failed lookup is only logged, leaving statusBarHeight at 0 so initView uses its
            // fallback.
            Logger.e(e.getMessage());
        }

    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);

        EventBus.getDefault().register(this);

        // Pushes the content below the status bar; with no measured height a 20dp fallback is
        // used, so the padding is never zero.
        if (statusBarHeight > 0) {
            llContent.setPadding(0, statusBarHeight, 0, 0);
        } else {
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            llContent.setPadding(0, statusBarHeight, 0, 0);
        }

        // The filter keeps typed text within 16 GB18030 bytes; see nicknameFilter for the byte
        // counts.
        etNickname.setFilters(new InputFilter[]{nicknameFilter});
        // Moves the cursor to the end of any text already in the field.
        etNickname.setSelection(etNickname.getText().length());
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    // Both branches store the text as-is, so clearing the field leaves an empty
                    // nickname, which refreshCommitButton and submitProfile treat as missing.
                    personalInfo.nickname = s.toString();
                } else {
                    personalInfo.nickname = s.toString();
                }
                // Runs on every keystroke so the submit button colour tracks the nickname at once.
                refreshCommitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Reads the cached profile JSON; the empty default skips the cached fill entirely.
        String jsonstr = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.PrefKeys.PERSONAL_INFO, "");
        if (!StringUtils.isEmpty(jsonstr)) {
            // The cached value is a whole response envelope; only its data part is mapped onto
            // PersonalInfo.
            ApiResponse res = ApiRequest.parseResponse(jsonstr);
            // Replaces personalInfo with the cached copy, so the screen fills before the network
            // call returns.
            personalInfo = new Gson().fromJson(res.getData(), PersonalInfo.class);
            fillProfile(personalInfo);
        }

        // The remote fetch runs even when a cached copy was shown; on success it swaps in the
        // remote object and fills again, overwriting the cached values.
        userInfoRepo.getPersonalInfo(personalInfo, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                PersonalInfo remoteInfo = (PersonalInfo) data;
                personalInfo = remoteInfo;
                fillProfile(personalInfo);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {

            }
        });

    }


    //页面填充
    public void fillProfile(PersonalInfo rawInfo) {

        // Picks the first non-empty avatar source in the order small, middle, full, video URL; if
        // all four are empty, the image view is left as it is.
        if (!StringUtils.isEmpty(rawInfo.smallheadpho)) {
            loadHeadImage(rawInfo.smallheadpho);
        } else if (!StringUtils.isEmpty(rawInfo.midleheadpho)) {
            loadHeadImage(rawInfo.midleheadpho);
        } else if (!StringUtils.isEmpty(rawInfo.headpho)) {
            loadHeadImage(rawInfo.headpho);
        } else if (!StringUtils.isEmpty(rawInfo.videourl)) {
            loadHeadImage(rawInfo.videourl);
        }

        //填充基本资料
        if (!StringUtils.isEmpty(rawInfo.nickname)) {
            // An empty nickname leaves the field blank with a hint, so personalInfo.nickname stays
            // empty until the user types.
            etNickname.setText(rawInfo.nickname);
        } else {
            etNickname.setHint("请填写昵称");
        }

        // Each row shows the stored value in the primary text colour, or a prompt in the muted
        // colour when the value is empty; the same pattern repeats for area, signature and label.
        if (!StringUtils.isEmpty(rawInfo.birthday)) {
            stvBirthday.setText(rawInfo.birthday);
            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvBirthday.setText("请填写生日");
            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }

        if (!StringUtils.isEmpty(rawInfo.area)) {
            stvArea.setText(rawInfo.area);
            stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvArea.setText("请填写当前居住城市");
            stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }

        if (!StringUtils.isEmpty(rawInfo.memoText)) {
            // Only the first 8 characters of the signature are shown; a 12-character signature
            // shows characters 0 through 7, while the full text stays in the model.
            if (rawInfo.memoText.length() > 8) {
                String filterstr = rawInfo.memoText.substring(0, 8);
                stvMemotext.setText(filterstr);
            } else {
                stvMemotext.setText(rawInfo.memoText);
            }
            stvMemotext.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvMemotext.setText("请填写个性签名");
            stvMemotext.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }

        if (!StringUtils.isEmpty(rawInfo.label)) {
            // labelRaw keeps the "|"-separated value sent to the server; labelDisplay swaps each
            // "|" for "、", so "a|b|c" shows as "a、b、c".
            labelRaw = rawInfo.label;
            labelDisplay = rawInfo.label.replace("|", "、");
            stvLabel.setText(labelDisplay);
            stvLabel.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvLabel.setText("请选择你的个人标签");
            stvLabel.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }

        // The filled values may already satisfy every rule, so the button is recoloured here as
        // well as on later edits.
        refreshCommitButton();
    }

    //显示头像
    public void loadHeadImage(String headUrl) {
        // Skips loading when there is no network or the activity is finishing, so Glide is never
        // started for a closing screen.
        if (!NetworkUtil.isConnected() || isFinishing()) {
            return;
        }

        // Bypasses the memory cache but keeps the disk cache, loads at high priority and shows the
        // default head drawable on error.
        Glide.with(this).load(headUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .error(R.drawable.head_default)
                .into(ivHeadpho);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the task to the background, then super still handles the key,
        // which can finish this activity as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background rather than simply returning to a
            // previous screen.
            moveTaskToBack(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a save prompt only when infoChanged is true; otherwise the screen closes at once.
     */
    public void confirmExit() {
        //判断被修改处理
        if (infoChanged) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this).builder();
            confirmDialog.setMessage("是否保存本次编辑?");
            confirmDialog.setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    right_1_click();
                }
            });
            confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // Not cancelable, so the user must choose save or cancel to dismiss the prompt.
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        } else {
            finish();
        }
    }


    /**
     * Applies the shared colours, centring, 8dp padding and a 300x225dp size to a wheel picker,
     * then returns the same instance so callers can cast it back to its own type.
     */
    public PickerDialog styleWheelDialog(PickerDialog widget) {
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.colorPrimary));//分割线颜色
        widget.setDividerConfig(config);
        widget.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        widget.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        widget.setSelectedTextColor(getResources().getColor(R.color.colorPrimary));
        widget.setCancelTextColor(getResources().getColor(R.color.colorPrimary_s));
        widget.setDividerColor(getResources().getColor(R.color.divider_color));
        widget.setGravity(Gravity.CENTER);
        widget.setPadding(ScreenUtil.dpToPx(this, 8));
        widget.setSize(ScreenUtil.dpToPx(this, 300), ScreenUtil.dpToPx(this, 225));
        widget.setCanceledOnTouchOutside(true);
        return widget;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(StringTriple stringTriple) {
        try {
            // The finishing or destroyed check needs API 17 for isDestroyed; on older devices the
            // values are applied without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }

            // The triple's fields map first to full, second to small and third to middle avatar
            // URL, so the order the sender uses matters.
            personalInfo.headpho = stringTriple.firstValue;
            personalInfo.midleheadpho = stringTriple.thirdValue;
            personalInfo.smallheadpho = stringTriple.secondValue;

            // Shows the middle-size URL from the triple, while fillProfile prefers the small one.
            loadHeadImage(personalInfo.midleheadpho);

        } catch (Exception e) {
            // Any exception while applying the URLs is printed and swallowed, so a bad event
            // cannot crash the screen.
            e.printStackTrace();
        }
    }


    @OnClick({R.id.rb_commit, R.id.iv_headpho, R.id.layout_label, R.id.addheadpho, R.id.layout_birthday, R.id.layout_area, R.id.layout_memotext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit:
                submitProfile();
                break;
            case R.id.iv_headpho:
                //查看大图

                if (!StringUtils.isEmpty(personalInfo.headpho)) {
                    // An existing full-size avatar opens in preview; with none set, tapping the
                    // image opens the avatar picker, just like the add button.
                    PageRouter.openImagePreview(this, personalInfo.headpho);
                } else {
                    showHeadPicker();
                }

                break;
            case R.id.layout_label:
                // Calls ensureUserLists with "0" before the label screen opens; the result is
                // ignored here.
                MiChatApplication.ensureUserLists("0");
                Intent intent = new Intent();
                intent.setClass(QuickSetUserInfoBySelfActivity2.this, SetUserLabelActivity.class);
                intent.putExtra("labeltext", personalInfo.label);
                intent.putExtra("needReturn", true);
                // Request code 110 goes out, but onActivityResult matches the returned label by
                // result code 110.
                startActivityForResult(intent, 110);
                break;
            case R.id.addheadpho:
                showHeadPicker();
                break;
            case R.id.layout_birthday:
                DatePicker picker = new DatePicker(this);
                picker = (DatePicker) styleWheelDialog(picker);
                Calendar cal = Calendar.getInstance();
                int yearToDay = cal.get(Calendar.YEAR);
                int monthToDay = cal.get(Calendar.MONTH) + 1;
                int dayToDay = cal.get(Calendar.DATE);
                // Turns off wheel wrap-around and limits the range to 1958-01-01 through
                // 2000-12-30, starting at 1990-01-01; the today values read above do not change
                // these bounds.
                picker.setCycleDisable(true);
                picker.setRangeEnd(2000, 12, 30);
                picker.setRangeStart(1958, 1, 1);
                picker.setSelectedItem(1990, 1, 1);
                picker.setOnDatePickListener(new DatePicker.DateListener() {
                    @Override
                    public void onDateSelected(String year, String month, String day) {
                        // Joins the picker's strings with dashes, so year "1990", month "01" and
                        // day "01" become "1990-01-01"; any zero padding comes from the picker.
                        personalInfo.birthday = year + "-" + month + "-" + day;
                        infoChanged = true;

                        if (!StringUtils.isEmpty(personalInfo.birthday)) {
                            stvBirthday.setText(personalInfo.birthday);
                            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                        } else {
                            stvBirthday.setText("请填写生日");
                            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorFinal));
                        }

                        refreshCommitButton();
                    }

                });
                picker.show();
                break;
            case R.id.layout_area:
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
                        // With no county the area is "province city"; with one it is "province
                        // city county", each part separated by a single space.
                        if (county == null) {
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName();
                            infoChanged = true;

                            if (!StringUtils.isEmpty(personalInfo.area)) {
                                stvArea.setText(personalInfo.area);
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                            } else {
                                stvArea.setText("请填写当前居住城市");
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
                            }

                        } else {
                            // Since both names are joined with spaces, the result is never empty
                            // here, so the prompt branch below only matters if the names
                            // themselves were empty.
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                            infoChanged = true;

                            if (!StringUtils.isEmpty(personalInfo.area)) {
                                stvArea.setText(personalInfo.area);
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                            } else {
                                stvArea.setText("请填写当前居住城市");
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
                            }
                        }
                        // Recolours the submit button after either branch, since area is one of
                        // its required fields.
                        refreshCommitButton();

                    }
                });

                areaPicker.execute("北京", "北京市", "朝阳区");

                break;
            case R.id.layout_memotext:  //跳转至签名界面
                Intent intent1 = new Intent();
                intent1.setClass(QuickSetUserInfoBySelfActivity2.this, SetMemotextActivity.class);
                // Passes the current signature, or an empty string when there is none, so the
                // editor always gets a non-null value.
                if (personalInfo != null) {//设置签名原值memotext
                    if (StringUtils.isEmpty(personalInfo.memoText)) {
                        intent1.putExtra("memotext", "");
                    } else {
                        intent1.putExtra("memotext", personalInfo.memoText);
                    }
                    // Request code 102 goes out; the edited text is matched in onActivityResult by
                    // result code 102.
                    startActivityForResult(intent1, 102);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 首次提交资料
     */
    protected void submitProfile() {

        //校验资料
        if (StringUtils.isEmpty(personalInfo.nickname)) {
            showShortToast("请填写您的昵称");
            return;
        }

        if (StringUtils.isEmpty(personalInfo.birthday)) {
            showShortToast("请填写您的生日");
            return;
        }

        if (StringUtils.isEmpty(personalInfo.area)) {
            showShortToast("请填写您的城市");
            return;
        }

        if (StringUtils.isEmpty(personalInfo.memoText)) {
            showShortToast("请填写您的个人签名");
            return;
        }

        // A label is required only when typeTwoList is present and non-empty; otherwise an empty
        // label passes.
        if (null != MiChatApplication.typeTwoList && MiChatApplication.typeTwoList.size() > 0) {//标签相关
            if (TextUtils.isEmpty(personalInfo.label)) {
                showShortToast("请选择您的个人标签");
                return;
            }
        }

        //头像检查
        if (StringUtils.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
            showShortToast("请上传个人头像");
            return;
        }

        // Hides the keyboard and shows a blocking loader before the request; both callbacks
        // dismiss the loader.
        KeyboardUtil.hideKeyboard(this);
        showActionLoading("提交中");

        // Uses a new local UserInfoApi for the submit, separate from the userInfoRepo field used
        // for loading.
        UserInfoApi userInfoRepo = new UserInfoApi();
        userInfoRepo.submitPersonalInfo(personalInfo, new DataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                showShortToast("资料已经提交");
                dismissLoading();

                // Saves the avatar to the session store and also sets it in memory, so other
                // screens see the new avatar.
                UserSession.saveHeadpho(personalInfo.headpho);
                UserSession.setHeadpho(personalInfo.headpho);

                // Clears the first-run flag and sets SettingParam, marking profile setup as done
                // in preferences.
                PreferenceStore.putBooleanPref("isfrist", false);

                PreferenceStore.putBooleanPref("SettingParam", true);

                //关闭当前界面，返回主页
                if (needReturn) {
                    finish();
                } else {
                    ActivityNavigator.startHomeActivity(QuickSetUserInfoBySelfActivity2.this, "me");
                    finish();
                }

            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                dismissLoading();
                // Error code -1 gets a fixed network-failure toast; any other code shows the
                // server's message.
                if (errorCode == -1) {
                    ToastUtil.showToast("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showToast(errorMessage);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Signature and label results are matched by result code, not request code, and run before
        // the RESULT_OK switch; a result carrying 102 or 110 does not also match RESULT_OK.
        if (resultCode == 102) {
            infoChanged = true;
            // Stores the full returned text in both memoTextValue and the model; only the
            // on-screen copy is cut to 8 characters.
            memoTextValue = data.getStringExtra("memotext");
            personalInfo.memoText = memoTextValue;
            if (!StringUtils.isEmpty(personalInfo.memoText)) {
                if (personalInfo.memoText.length() > 8) {
                    String filterstr = personalInfo.memoText.substring(0, 8);
                    stvMemotext.setText(filterstr);
                } else {
                    stvMemotext.setText(personalInfo.memoText);
                }
                stvMemotext.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            } else {
                stvMemotext.setText("请填写个性签名");
                stvMemotext.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }

        }
        if (resultCode == 110) {
            // Takes the returned "|"-separated labels; an empty result clears the model label and
            // shows the prompt again.
            labelRaw = data.getStringExtra("labeltext");
            personalInfo.label = labelRaw;
            if (!StringUtils.isEmpty(personalInfo.label)) {
                labelRaw = personalInfo.label;
                labelDisplay = personalInfo.label.replace("|", "、");
                stvLabel.setText(labelDisplay);
                stvLabel.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            } else {
                stvLabel.setText("请选择你的个人标签");
                stvLabel.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        }
        // Photo, video and audit uploads come back as RESULT_OK and are told apart by their
        // request codes 103, 104 and 105.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 103://相册的照片头像
                    // The loader is shown before the selection is checked; with an empty selection
                    // the upload is skipped.
                    showLoading("上传头像中");

                    List<LocalMedia> selectList = PictureResultParser.getSelectedMedia(data);
                    if (selectList.size() != 0) {
                        File uploadtemp = null;
                        // Uploads the compressed file when the picker compressed it, else the
                        // cropped file.
                        if (selectList.get(0).isCompressed()) {
                            uploadtemp = FileUtil.getFile(selectList.get(0).getCompressPath());
                        } else {//使用裁剪的图片
                            uploadtemp = FileUtil.getFile(selectList.get(0).getCutPath());
                        }

                        // Uploads with type "image" and flag "Y"; the callback moves the returned
                        // URLs into the model.
                        uploadRepo.upload("image", uploadtemp, "Y", new DataCallback<UploadResult>() {
                            @Override
                            public void onSuccess(UploadResult data) {
                                UploadResult result2 = (UploadResult) data;
                                handleUploadResult(result2);
                            }

                            public void handleUploadResult(UploadResult result2) {
                                try {
                                    dismissLoading();
                                    infoChanged = true;//资料更新

                                    // Status "" or "1" with a non-empty URL sets the full, small
                                    // and middle avatar URLs and clears the video URL, so a photo
                                    // replaces any video avatar.
                                    if (result2.status.equals("") || result2.status.equals("1")) {
                                        if (!StringUtils.isEmpty(result2.url)) {
                                            personalInfo.headpho = result2.url;
                                            personalInfo.smallheadpho = result2.smallUrl;
                                            personalInfo.midleheadpho = result2.middleUrl;
                                            personalInfo.videourl = "";//清空视频头像

                                            loadHeadImage(result2.smallUrl);
                                            infoChanged = true;
                                        }
                                    }

                                    // Status "0" opens the failed dialog with a re-upload button;
                                    // "2" opens the pending-review dialog. Any other status
                                    // changes neither the avatar nor shows a dialog.
                                    if (result2.status.equals("0") || result2.status.equals("2")) {//审核失败 或者审核中
                                        showAuditDialog(result2.status);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Runs outside the try, so the button is recoloured even if
                                // reading the result threw.
                                refreshCommitButton();
                            }

                            @Override
                            public void onFail(int errorCode, String errorMessage) {
                                Logger.d(errorMessage);
                                ToastUtil.showToast(errorMessage);
                                dismissLoading();
                            }
                        });
                    }
                    break;
                case 104://视频头像

                    // The recorded video path comes from the "videoPath" extra; a missing path or
                    // file skips the upload.
                    showLoading("上传视频中");

                    String videoPath = data.getStringExtra("videoPath");

                    if (!StringUtils.isEmpty(videoPath)) {
                        File uploadtempVideo = FileUtil.getFile(videoPath);
                        if (null != uploadtempVideo) {
                            uploadRepo.upload("video", uploadtempVideo, "Y", new DataCallback<UploadResult>() {
                                @Override
                                public void onSuccess(UploadResult result) {
                                    handleUploadResult(result);
                                }

                                // After the video upload, a second call registers the thumbnail as
                                // all three avatar sizes plus the video URL; the model changes
                                // only if that call also succeeds.
                                public void handleUploadResult(final UploadResult result2) {
                                    //调用上传接口，上传资料相关视频封面图
                                    userInfoRepo.updateVideoHead(result2.thumburl, result2.thumburl, result2.thumburl, result2.url, new DataCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            // Only non-empty URLs are copied, so an empty
                                            // thumbnail keeps the earlier full avatar.
                                            if (!StringUtils.isEmpty(result2.thumburl)) {
                                                personalInfo.headpho = result2.thumburl;
                                                Logger.d("视频头像缩览图地址", result2.thumburl);
                                            }
                                            if (!StringUtils.isEmpty(result2.url)) {
                                                personalInfo.videourl = result2.url;
                                            }


                                            // The small URL comes from the upload result, not the
                                            // thumbnail; without it the shown image is not
                                            // reloaded.
                                            if (!StringUtils.isEmpty(result2.smallUrl)) {
                                                personalInfo.smallheadpho = result2.smallUrl;
                                                loadHeadImage(result2.smallUrl);
                                            }

                                            infoChanged = true;

                                            dismissLoading();
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errorMessage) {
                                            // Both the upload and the registration fail with the
                                            // same toast, and neither touches the model.
                                            showShortToast("头像上传失败");
                                            dismissLoading();
                                        }
                                    });

                                }

                                @Override
                                public void onFail(int errorCode, String errorMessage) {
                                    showShortToast("头像上传失败");
                                    dismissLoading();
                                }
                            });
                        }
                    }

                    break;

                case 105://头像审核
                    // Request 105 writes the audit fields (checkHeadpho, checkvideourl) and not
                    // the shown avatar, so the image view and submit rules stay the same.
                    showLoading("上传头像中");

                    List<LocalMedia> selectList1 = PictureResultParser.getSelectedMedia(data);
                    if (selectList1.size() != 0) {
                        File uploadtemp1;
                        if (selectList1.get(0).isCompressed()) {
                            uploadtemp1 = FileUtil.getFile(selectList1.get(0).getCompressPath());
                        } else {//使用裁剪的图片
                            uploadtemp1 = FileUtil.getFile(selectList1.get(0).getCutPath());
                            Logger.d("视频文件地址", selectList1.get(0).getPath());
                        }

                        uploadRepo.upload("image", uploadtemp1, "Y", new DataCallback<UploadResult>() {
                            @Override
                            public void onSuccess(UploadResult result) {
                                handleUploadResult(result);
                            }

                            public void handleUploadResult(final UploadResult result) {
                                if (!StringUtils.isEmpty(result.url)) {
                                    // A non-empty URL fills checkHeadpho and clears checkvideourl;
                                    // infoChanged is set even when the URL is empty.
                                    personalInfo.checkHeadpho = result.url;
                                    personalInfo.checkvideourl = "";
                                }

                                infoChanged = true;

                                dismissLoading();

                            }

                            @Override
                            public void onFail(int errorCode, String errorMessage) {

                            }
                        });
                    }
                    break;

                default:
                    break;
            }
        }
        // Runs for every result, matched or not, so the submit button always reflects the current
        // model.
        refreshCommitButton();
    }


    //头像弹窗

    /**
     * 头像认证审核状态
     *
     * @param status
     */
    void showAuditDialog(String status) {

        // Status "0" offers a re-upload that reopens the photo picker with request 103, which
        // leads back into the upload path above.
        if (status.equals("0")) {
            AnchorCertResultDialog certDialog = new AnchorCertResultDialog(QuickSetUserInfoBySelfActivity2.this);
            certDialog.setCommitListener(new AnchorCertResultDialog.CommitListener() {
                @Override
                public void onCommit() {
                    ImagePicker.pickHeadImage(QuickSetUserInfoBySelfActivity2.this, 103);
                }
            });
            certDialog.setCloseListener(new AnchorCertResultDialog.CloseListener() {
                @Override
                public void onClose() {
                }
            });
            certDialog.setTitle("封面头像更换失败");
            certDialog.setContent("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            certDialog.setCommitText("重新上传");
            certDialog.show();
        } else {
            // Any other status shows the review-pending dialog; its buttons only dismiss it.
            AnchorCertResultDialog certDialog = new AnchorCertResultDialog(QuickSetUserInfoBySelfActivity2.this);
            certDialog.setCommitListener(new AnchorCertResultDialog.CommitListener() {
                @Override
                public void onCommit() {
                }
            });
            certDialog.setCloseListener(new AnchorCertResultDialog.CloseListener() {
                @Override
                public void onClose() {
                }
            });
            certDialog.setTitle("已提交，正在审核中...");
            certDialog.setContent("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            certDialog.setCommitText("我知道了");
            certDialog.show();
        }


    }


    //头像处理
    private void showHeadPicker() {
        // On API 23 and up the user picks photo or video from a sheet; older devices go straight
        // to the photo picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActionSheetDialog.OnSheetItemClickListener sheetListener = new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // Sheet items are numbered from 1 in the order added: 1 is the photo avatar
                    // and 2 is the video avatar.
                    switch (which) {
                        case 1:
                            ImagePicker.pickHeadImage(QuickSetUserInfoBySelfActivity2.this, 103);
                            break;
                        case 2:
                            //判断是否在通话中
                            if (MiChatApplication.missCallCount == 0) {
                                // Recording starts only when missCallCount is 0; it is launched
                                // without a request code, so it does not come back through
                                // onActivityResult here.
                                Intent intent_record = new Intent(QuickSetUserInfoBySelfActivity2.this, VideoHeadRecordActivity.class);
                                startActivity(intent_record);
                            } else {
                                ToastUtil.showToast("正在通话中，无法使用视频录制功能!");
                                return;
                            }

                            break;
                    }

                }
            };

            new ActionSheetDialog(QuickSetUserInfoBySelfActivity2.this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                    .addSheetItem("照片头像", ActionSheetDialog.SheetItemColor.Blue, sheetListener)
                    .addSheetItem("视频头像", ActionSheetDialog.SheetItemColor.Blue, sheetListener)
                    .show();
        } else {
            // Request 103 sends the picked photo through the photo upload branch in
            // onActivityResult.
            ImagePicker.pickHeadImage(QuickSetUserInfoBySelfActivity2.this, 103);
        }


    }


    /**
     * Recolours the submit button from the model alone; tapping it still runs submitProfile's own
     * checks.
     */
    private void refreshCommitButton() {
        //判断是否可以提交
        GradientDrawable gd = (GradientDrawable) rbCommit.getBackground();
        // Starts from the disabled colours and switches to the enabled ones only if every check
        // passes, so no stale enabled state is left over.
        gd.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // Nickname, birthday, area and signature must all be non-empty; the label and avatar
        // checks below can also clear this flag.
        boolean canSubmit = true;

        if (StringUtils.isEmpty(personalInfo.nickname)
                || StringUtils.isEmpty(personalInfo.birthday)
                || StringUtils.isEmpty(personalInfo.area)
                || StringUtils.isEmpty(personalInfo.memoText)) {
            canSubmit = false;
        }

        // With a non-empty typeTwoList the label is required; otherwise a true result from
        // ensureUserLists("2") keeps the button disabled.
        if (null != MiChatApplication.typeTwoList && MiChatApplication.typeTwoList.size() > 0) {//标签相关
            if (TextUtils.isEmpty(personalInfo.label)) {
                canSubmit = false;
            }
        } else {
            if (canSubmit && MiChatApplication.ensureUserLists("2")) {
                canSubmit = false;
            }
        }
        // Needs a small or a full avatar URL, matching the avatar check in submitProfile.
        if (StringUtils.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {//头像
            canSubmit = false;
        }

        // Only when every rule holds does the background take the primary colour and the text its
        // active colour.
        if (canSubmit == true) {
            gd.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        }
    }

    /**
     * 昵称最大长度为值 16 长度计算为 字母算一个长度 数字算一个长度 中文算两个长度
     */
    InputFilter nicknameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole current text is counted, including any range being replaced, so replacing
            // a selection is judged as if the old text stayed.
            String holleStr = dest.toString();
            try {
                // Worked case: current text "abc" (3 bytes) plus typed "你好" (4 bytes) gives 7,
                // which is at most 16 and is accepted.
                int gbkLenth = holleStr.getBytes("GB18030").length + source.toString().getBytes("GB18030").length;
                // Over 16 bytes the whole insert is dropped, not cut down; with 15 bytes present,
                // typing one Chinese character (2 bytes) makes 17 and is refused.
                if (gbkLenth > 16) {
                    return "";
                } else {
                    // Empty source with a non-empty range is a deletion; returning the empty
                    // source lets the whole selected range be removed.
                    if (source.length() < 1 && dend - dstart >= 1) {
                        return source;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If GB18030 is unavailable every insert is refused.
                return "";
            }

            // Accepted input is returned unchanged, so the edit is kept as typed.
            return source;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the EventBus registration made in initView so no avatar events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
