/*
 * Runs a two-step screen that binds a new phone number to the signed-in account. Typing in the
 * phone field reformats the text with spaces, keeps the digits in phoneNumber and enables Next.
 * Next asks getBindInfo whether the encrypted number is already bound; if it is not, the screen
 * switches to the code panel and requests an SMS code. SMSSDK results reach smsEventListener,
 * which moves them to the main thread and either starts the 60-second resend countdown or shows an
 * error dialog. Once a code of four or more characters is typed, Commit sends mode, area code,
 * encrypted number and code to bindPhone, and failure code -6 offers to switch to an account
 * returned by the server.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.BindInfoBean;
import com.mm.michat.personal.entity.CityModel;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.MessageDispatcher;
import unnamed.StatusBarHelper;
import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.AccountSwitchDialog;
import unnamed.UrlSchemeHandler;
import unnamed.SuccessCallback;
import unnamed.DataCallback;
import unnamed.GiftConstants;
import unnamed.ActivityNavigator;
import unnamed.UserSession;
import unnamed.UserInfoApi;
import unnamed.AccountUtils;
import unnamed.BindPhoneEvent;
import unnamed.CipherUtils;
import unnamed.AppLauncher;
import unnamed.StringDecoder;
import unnamed.LoadingDialogUtils;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UmengEventReporter;
import unnamed.ModuleInitializer;

/**
 * 添加绑定手机号码
 */


public class ChangeBindPhoneActivity extends MichatBaseActivity implements View.OnClickListener {


    /**
     * Bound in onCreate by ButterKnife.bind. Shows the number with display spaces, which
     * stripPhoneNumber removes before the number is stored or sent.
     */
    @BindView(R.id.et_phone)
    public EditText etPhone;

    @BindView(R.id.iv_cleanphonenumber)
    public ImageView ivCleanphonenumber;

    /**
     * Holds the verification code. Its watcher enables Commit only once the trimmed text is at
     * least four characters long.
     */
    @BindView(R.id.et_authcode)
    public EditText etAuthcode;

    @BindView(R.id.iv_cleanauthcode)
    public ImageView ivCleanauthcode;

    /**
     * Commit button. It reacts to taps only while setCommitEnabled(true) has attached this
     * activity as its listener.
     */
    @BindView(R.id.rb_commit)
    public TextView rbCommit;

    /**
     * Number-entry panel. It is hidden when an SMS code request succeeds or Next finds the number
     * unbound, and shown again when a code request fails.
     */
    @BindView(R.id.ll_fillinphonenumber)
    public LinearLayout llFillinphonenumber;

    /**
     * Code-entry panel, made visible by the Next flow once getBindInfo reports the number as not
     * bound.
     */
    @BindView(R.id.ll_fillinauthcode)
    public LinearLayout llFillinauthcode;

    @BindView(R.id.tv_countrycode)
    public TextView tvCountrycode;

    @BindView(R.id.tv_authcodehint)
    public TextView tvAuthcodehint;

    /**
     * Resend link. The countdown runnable changes its text and removes its listener while
     * counting, then restores both at zero.
     */
    @BindView(R.id.tv_getauthcode)
    public TextView tvGetauthcode;

    /**
     * Voice-code link. It has no listener at start and gets one only when a countdown reaches
     * zero.
     */
    @BindView(R.id.tv_voiceverifycode)
    public TextView tvVoiceverifycode;

    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;

    /**
     * Status panel shown once an SMS code request succeeds; it holds the hint text built in
     * smsEventListener.
     */
    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;

    @BindView(R.id.iv_authcodestatus)
    public ImageView ivAuthcodestatus;

    @BindView(R.id.tv_authhintcontent)
    public TextView tvAuthhintcontent;

    /**
     * Next button. Like Commit, it is clickable only while setNextEnabled(true) has attached the
     * listener.
     */
    @BindView(R.id.rb_next)
    public TextView rbNext;

    @BindView(R.id.newphone)
    public TextView newphone;


    /**
     * Opens the same country-code picker as tvCountrycode; both share one case in onClick.
     */
    @BindView(R.id.tv_right)
    public ImageView tvRight;

    /**
     * Digits-only phone number, rewritten from the phone field on every non-empty edit. Every
     * request on this screen uses it.
     */
    private String phoneNumber;
    /**
     * Trimmed code text, set by the code watcher whenever the field is non-empty.
     */
    private String authCode;
    /**
     * Area code sent with every request. It starts from the default CityModel and is replaced when
     * the picker returns a city.
     */
    private String areaCode;
    /**
     * Passed as the first argument of bindPhone. It starts as "new" and is replaced in
     * getIntentData by the "bindphonemode" extra.
     */
    private String bindMode = "new";

    /**
     * Account fields filled by handleUserList from the decrypted server list. The switch dialog
     * and switchAccount read them.
     */
    String userid = "";
    String headpho = "";
    String nickname = "";
    String usersig = "";
    String age = "";
    String password = "";
    String sex = "";
    String username = "";

    /**
     * Built in initView. It encrypts the phone number for requests and decrypts the user list
     * returned with failure code -6.
     */
    String secretKey = "";
    /**
     * Used only for the getBindInfo lookup; Commit creates its own UserInfoApi instance.
     */
    UserInfoApi bindRequest = new UserInfoApi();
    /**
     * Currently selected country. The confirm dialogs read its area code directly instead of
     * areaCode.
     */
    CityModel selectedCity = new CityModel();

    /**
     * The buttons' GradientDrawable backgrounds, kept so the enable methods can recolor them.
     */
    GradientDrawable commitBackground;
    GradientDrawable nextBackground;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Replaces the "new" default with the extra, so the screen that launches this one decides
        // the mode passed to bindPhone.
        bindMode = getIntent().getStringExtra("bindphonemode");
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Light status bar mode is requested before the base class runs its own beforeCreate.
        StatusBarHelper.setStatusBarLightMode(this, true);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_changebindphone;
    }

    /**
     * Sets up the title bar, secretKey and systemUser, puts both buttons in their disabled look
     * and attaches the two watchers. The buttons stay disabled until the watchers enable them.
     */
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("更换手机号", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        // Joins two decoded parts into secretKey. The suffix goes through StringDecoder twice and
        // the prefix once.
        secretKey = StringDecoder.decode(GiftConstants.KEY_PART) + StringDecoder.decode(StringDecoder.decode(ModuleInitializer.KEY_SUFFIX));

        // Account id used by the contact button in error dialogs. It is empty when the setting is
        // absent, and the dialogs then fall back to a fixed id.
        systemUser = new PreferenceStore(PreferenceStore.sysSettingFile).getString("systemuser", "");

        // onPause and onDestroy undo this registration, and onResume registers again when the
        // screen returns.
        SMSSDK.registerEventHandler(smsEventListener);

        // The cast requires the button's layout background to be a GradientDrawable; any other
        // drawable type makes initView throw ClassCastException.
        commitBackground = (GradientDrawable) rbCommit.getBackground();
        commitBackground.setColor(getResources().getColor(R.color.DividerColor)); //设置默认背景色
        rbCommit.setBackgroundResource(R.drawable.bg_commit);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        nextBackground = (GradientDrawable) rbNext.getBackground();
        nextBackground.setColor(getResources().getColor(R.color.DividerColor)); //设置默认背景色
        rbNext.setBackgroundResource(R.drawable.bg_commit);
        rbNext.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // The voice link starts inert and gets its listener only from the countdown runnable once
        // the count reaches zero.
        tvVoiceverifycode.setOnClickListener(null);

        ivCleanphonenumber.setOnClickListener(this);
        ivCleanauthcode.setOnClickListener(this);
        tvGetauthcode.setOnClickListener(this);
        tvCountrycode.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        // Digit keyboard only. The spaces come from the watcher's setText calls, not from the
        // user.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Inserts a space after the 3rd and 8th digits as the user types, giving a 3-4-4
            // layout; count is the number of characters just inserted. Typing the fourth digit of
            // "138" gives "1381" (count 1, length 4), which becomes "138 1". In the same way "138
            // 12345" (length 9) becomes "138 1234 5". Deleting the digit after a space leaves "138
            // " (count 0, length 4), which is cut to "138". The nested setText calls replace the
            // whole text, so their own count equals the new length and they do not reformat again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final int length = s.toString().length();

                if (count == 0) {
                    if (length == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }

                    if (length == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }

                if (count == 1) {
                    if (length == 4) {
                        String head = s.subSequence(0, 3).toString();
                        String tail = s.subSequence(3, length).toString();
                        etPhone.setText(head + " " + tail);
                    }
                    if (length == 9) {
                        String head = s.subSequence(0, 8).toString();
                        String tail = s.subSequence(8, length).toString();
                        etPhone.setText(head + " " + tail);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear icon and disables Next.
                if (StringUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ivCleanphonenumber.setVisibility(View.INVISIBLE);
                    setNextEnabled(false);
                } else {
                    ivCleanphonenumber.setVisibility(View.VISIBLE);
                    setNextEnabled(true);
                    // For example, "138 1234 5678" is stored as "13812345678".
                    phoneNumber = stripPhoneNumber(etPhone.getText().toString().trim());

                }

                // The reformatting setText calls can move the cursor, so this puts it back at the
                // end after every edit.
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });

        etAuthcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty code disables Commit. Otherwise Commit is enabled only from four
                // characters, so "123" keeps it disabled and "1234" enables it.
                if (StringUtils.isEmpty(etAuthcode.getText().toString().trim())) {
                    ivCleanauthcode.setVisibility(View.INVISIBLE);
                    setCommitEnabled(false);
                } else {

                    ivCleanauthcode.setVisibility(View.VISIBLE);
                    authCode = etAuthcode.getText().toString().trim();
                    if (authCode.length() >= 4) {
                        setCommitEnabled(true);
                    } else {
                        setCommitEnabled(false);
                    }
                }
            }
        });
        // Until the picker returns, areaCode comes from a newly constructed CityModel.
        areaCode = selectedCity.getAreaCode();
    }

    @Override
    protected void initData() {

    }




    /**
     * Removes every literal "+86" group and every other non-digit. "+86 138-1234" becomes
     * "1381234". "+1 555" becomes "1555", because there only the "+" and the space are dropped.
     */
    private String stripPhoneNumber(String src) {
        return Pattern.compile("(\\+86)|[^0-9]").matcher(src).replaceAll("");
    }

    /**
     * Both branches recolor the cached drawable and set the bg_commit resource. The real switch is
     * the click listener, so a disabled Commit ignores taps instead of running the validation in
     * onClick.
     */
    public void setCommitEnabled(boolean enabled) {

        if (enabled) {
            commitBackground.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setBackgroundDrawable(commitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_commit);
            rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            rbCommit.setOnClickListener(this);
        } else {
            commitBackground.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setBackgroundDrawable(commitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_commit);
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            rbCommit.setOnClickListener(null);
        }
    }

    /**
     * Works the same way as setCommitEnabled, for the Next button; the phone watcher drives it by
     * whether the field is empty.
     */
    public void setNextEnabled(boolean enabled) {

        if (enabled) {
            nextBackground.setColor(getResources().getColor(R.color.colorPrimary));
            rbNext.setBackgroundDrawable(nextBackground);
            rbNext.setBackgroundResource(R.drawable.bg_commit);
            rbNext.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            rbNext.setOnClickListener(this);
        } else {
            nextBackground.setColor(getResources().getColor(R.color.DividerColor));
            rbNext.setBackgroundDrawable(nextBackground);
            rbNext.setBackgroundResource(R.drawable.bg_commit);
            rbNext.setTextColor(getResources().getColor(R.color.TextColorFinal));
            rbNext.setOnClickListener(null);
        }
    }

    @Override
    public void left_1_click(boolean isFastDoubleClick) {
        super.left_1_click(isFastDoubleClick);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so this listener receives SMS results only while
        // the screen is in the foreground.
        SMSSDK.registerEventHandler(smsEventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        SMSSDK.unregisterEventHandler(smsEventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the countdown callback here keeps the runnable from updating views of a
        // destroyed activity.
        SMSSDK.unregisterEventHandler(smsEventListener);
        stopHeartBeat();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is started with request code 86 in onClick, but only the result code 87 is
        // checked here; the request code is not compared. A null city keeps the earlier selection.
        if (resultCode == 87) {
            selectedCity = (CityModel) data.getParcelableExtra("citymodel");
            if (selectedCity != null) {
                // The label shows the city name followed directly by its area code.
                tvCountrycode.setText(selectedCity.getCityName() + selectedCity.getAreaCode());
                areaCode = selectedCity.getAreaCode();
            }
        }
    }

    /**
     * Seconds left in the resend countdown. It resets to 60 at zero, so the next request counts a
     * full minute again.
     */
    private long countdownSeconds = 60;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    // 消息循环  每秒执行1次
    private Runnable mHeartBeatRunable = new Runnable() {
        // Each run decrements first, so the first tick, posted one second after a request, shows
        // 59. The tick that reaches 0, about 60 seconds in, restores the label, its color and its
        // listener and makes the voice link clickable. Every other tick posts itself again one
        // second later.
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                countdownSeconds = 60;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setTextColor(getResources().getColor(R.color.text_blue1));
                tvGetauthcode.setOnClickListener(ChangeBindPhoneActivity.this);
                mMainHandler.removeCallbacks(mHeartBeatRunable);
                tvVoiceverifycode.setOnClickListener(ChangeBindPhoneActivity.this);
            } else {
                tvGetauthcode.setText(countdownSeconds + "秒后重新获取");
                tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
                tvGetauthcode.setOnClickListener(null);
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Cancels any pending tick and drops the runnable so it cannot be posted again.
     */
    private void stopHeartBeat() {
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    /**
     * SMSSDK callback. The event, result and data are copied into a Message and sent to a Handler
     * on the main looper, so every view change below runs on the UI thread, whichever thread calls
     * notifyResult.
     */
    MessageDispatcher smsEventListener = new MessageDispatcher() {
        @Override
        public void notifyResult(int event, int result, Object data) {
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;

            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;

                    // 事件 2：获取验证码，事件 3：校验验证码；结果 -1 表示成功
                    if (event == 2) {
                        if (result == -1) {
                            Logger.d("处理获取验证码成功的结果");
                            // The countdown starts only after the SMS request succeeds, and the
                            // status panel replaces the number panel.
                            mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                            llFillinphonenumber.setVisibility(View.GONE);

                            // Built as HTML so the area code and number are shown in the given
                            // font color.
                            String text = "我们将发送验证码短信到这个号码：<font color=\"#1173CB\">" + areaCode + " " + phoneNumber + "</font>" + " ，请及时填写正确的验证码";
                            tvAuthhintcontent.setText(Html.fromHtml(text));


                        } else {
                            // On failure the number panel comes back so the user can edit the
                            // number and retry.
                            llAuthcodestatus.setVisibility(View.GONE);
                            llFillinphonenumber.setVisibility(View.VISIBLE);

                            Logger.d("处理获取验证码错误的结果");
                            if (data != null) {
                                ((Throwable) data).printStackTrace();
                            }

                            // A UserInterruptException gets no dialog; other errors go to
                            // handleSmsError.
                            if (data == null || !(data instanceof UserInterruptException)) {
                                handleSmsError(data);
                            }

                        }
                    } else if (event == 3) {
                        // Code-check results are only logged; the typed code itself goes to
                        // bindPhone on Commit.
                        if (result == -1) {
                            Logger.d("处理验证码验证通过的结果");
                        } else {
                            Logger.d("处理验证码验证未通过的结果");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                    return false;
                }
            }).sendMessage(msg);
        }
    };


    /**
     * Read in initView from the system settings file; the contact buttons in the error dialogs use
     * it.
     */
    String systemUser;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the right icon and the country label open the picker with request code 86; the
            // result arrives in onActivityResult.
            case R.id.tv_right:
            case R.id.tv_countrycode:
                Intent intent = new Intent();
                intent.setClass(ChangeBindPhoneActivity.this, CountryCodeActivity.class);
                startActivityForResult(intent, 86);

                break;
            case R.id.rb_commit:

                // Checks area code, number and code in that order, and shows a toast for the first
                // one that is empty.
                Logger.d("验证手机号 手机号码为" + phoneNumber + "----区号为=" + areaCode);

                if (StringUtils.isEmpty(areaCode)) {
                    ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
                } else if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast("提交的手机号码不可为空");
                } else if (StringUtils.isEmpty(authCode)) {
                    ToastUtil.showToast("提交的验证码不可为空");
                } else {
                    // submitting blocks repeated taps while a bind request is pending; both
                    // callbacks clear it.
                    if (!submitting) {
                        submitting = true;

                        LoadingDialogUtils.showCancelable(this, "提交中", false);

                        // If encryption gives an empty string, the plain number is sent instead.
                        String encryptedPhone = CipherUtils.encrypt(phoneNumber, secretKey, ModuleInitializer.CIPHER_PARAM);
                        if (StringUtils.isEmpty(encryptedPhone)) {
                            encryptedPhone = phoneNumber;
                        }

                        new UserInfoApi().bindPhone(bindMode, areaCode, encryptedPhone, authCode, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String object) {
                                Logger.d(object);
                                LoadingDialogUtils.dismiss();
                                ToastUtil.showToast("手机绑定成功");
                                // On success the number is saved locally and posted over EventBus
                                // as area code and number joined with no separator. The bind
                                // status screen is then opened and this screen is closed.
                                UserSession.saveBindPhonenumber(phoneNumber);
                                EventBus.getDefault().post(new BindPhoneEvent(areaCode + phoneNumber));
                                ActivityNavigator.startBindPhoneStatusActivity(ChangeBindPhoneActivity.this, areaCode + phoneNumber);
                                submitting = false;
                                finish();


                            }

                            @Override
                            public void onFail(int code, String error) {
                                LoadingDialogUtils.dismiss();

                                // For failure code -5 the error string is parsed as a JSON object
                                // with optional "errno" and "msg", which go to showBindError. A
                                // parse exception shows a generic retry toast instead. Both
                                // bindMode branches parse in the same way.
                                if (code == -5) {
                                    if (bindMode.equals("new")) {
                                        int msgCode = 0;
                                        String msgText = "";

                                        try {
                                            JsonParser parser = new JsonParser();
                                            JsonElement inputElement = parser.parse(error);
                                            if (inputElement != null && inputElement.isJsonObject()) {
                                                JsonObject jsonObject = parser.parse(error).getAsJsonObject();
                                                if (jsonObject.has("errno")) {
                                                    msgCode = jsonObject.get("errno").getAsInt();
                                                }
                                                if (jsonObject.has("msg")) {
                                                    msgText = jsonObject.get("msg").getAsString();
                                                }

                                            }

                                            showBindError(msgCode, msgText);
                                        } catch (Exception e) {
                                            showShortToast("设置失败，请稍后重试");
                                        }


                                    } else {
                                        int msgCode = 0;
                                        String msgText = "";

                                        try {
                                            JsonParser parser = new JsonParser();
                                            JsonElement inputElement = parser.parse(error);
                                            if (inputElement != null && inputElement.isJsonObject()) {
                                                JsonObject jsonObject = parser.parse(error).getAsJsonObject();
                                                if (jsonObject.has("errno")) {
                                                    msgCode = jsonObject.get("errno").getAsInt();
                                                }
                                                if (jsonObject.has("msg")) {
                                                    msgText = jsonObject.get("msg").getAsString();
                                                }

                                            }
                                            showBindError(msgCode, msgText);
                                        } catch (Exception e) {
                                            showShortToast("设置失败，请稍后重试");
                                        }
                                    }

                                } else if (code == -1) {
                                    ToastUtil.showToast("网络连接失败，请稍后重试");
                                } else if (code == -6) {
                                    handleUserList(error);
                                } else {
                                    ToastUtil.showToast(error);
                                }

                                Logger.d("错误码=" + code + "--错误信息=" + error);
                                // Cleared after every failure so Commit can be tapped again.
                                submitting = false;

                            }
                        });


                    }
                }

                break;
            // The confirm dialog shows selectedCity's area code and the digits currently in the
            // field. Only its positive button requests the SMS code, and the result arrives as
            // event 2 in smsEventListener.
            case R.id.tv_getauthcode:
                if (StringUtils.isEmpty(areaCode)) {
                    ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
                }
                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast("提交的手机号码不可为空");
                }

                final ConfirmDialog dialog = new ConfirmDialog(this).builder();
                // Fills the smssdk_make_sure_mobile_detail template with the area code, a space
                // and the digits.
                String strEmptyNum = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), selectedCity.getAreaCode() + " " + stripPhoneNumber(etPhone.getText().toString().trim()));
                dialog.setTitle("确认手机号码");
                //设置内容
                dialog.setMessage(strEmptyNum);
                dialog.setPositiveButton("好", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SMSSDK.getVerificationCode(areaCode, phoneNumber);
                        Logger.d("请求获取验证码 手机号码为" + phoneNumber + "----区号为=" + areaCode);
                    }
                });

                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setCancelable(false);
                dialog.show();

                break;
            // The voice flow starts the countdown and disables the voice link as soon as the user
            // confirms, without waiting for an SMS event.
            case R.id.tv_voiceverifycode:
                if (StringUtils.isEmpty(areaCode)) {
                    ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
                }
                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast("提交的手机号码不可为空");
                }

                final ConfirmDialog voiceDialog = new ConfirmDialog(this).builder();
                String voiceStrEmptyNum = selectedCity.getAreaCode() + " " + stripPhoneNumber(etPhone.getText().toString().trim());
                voiceDialog.setTitle("友情提示");
                //设置内容
                voiceDialog.setMessage("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                voiceDialog.setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                        tvVoiceverifycode.setOnClickListener(null);

                        SMSSDK.getVoiceVerifyCode(areaCode, phoneNumber);
                        Logger.d("请求获取验证码 手机号码为" + phoneNumber + "----区号为=" + areaCode);
                    }
                });

                voiceDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voiceDialog.dismiss();
                    }
                });

                voiceDialog.setCancelable(false);
                voiceDialog.show();
                break;
            case R.id.iv_cleanphonenumber:
                // Clearing the field triggers the phone watcher, which hides the icon and disables
                // Next.
                etPhone.setText("");
                break;
            case R.id.rb_next:
                LoadingDialogUtils.showCancelable(ChangeBindPhoneActivity.this, "提交中", false);
                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast("请填写手机号码");
                } else {
                    String encryptedPhone = CipherUtils.encrypt(phoneNumber, secretKey, ModuleInitializer.CIPHER_PARAM);

                    // Sends the encrypted number; the bind status in the reply decides whether a
                    // code is requested.
                    bindRequest.getBindInfo(encryptedPhone, new DataCallback<BindInfoBean>() {
                        @Override
                        public void onSuccess(BindInfoBean object) {
                            Logger.d(object.toString());
                            LoadingDialogUtils.dismiss();
                            // Any is_bindmobile other than "1", including empty, counts as
                            // unbound: the code panel is shown and an SMS code is requested at
                            // once. "1" shows a dialog with the server's tips, or a default text
                            // when tips is empty.
                            if (StringUtils.isEmpty(object.is_bindmobile) || !object.is_bindmobile.equals("1")) {
                                llFillinphonenumber.setVisibility(View.GONE);
                                llFillinauthcode.setVisibility(View.VISIBLE);
                                SMSSDK.getVerificationCode(areaCode, phoneNumber);
                            } else {

                                final ConfirmDialog dialog = new ConfirmDialog(ChangeBindPhoneActivity.this).builder();
                                if (!StringUtils.isEmpty(object.tips)) {
                                    dialog.setMessage(object.tips);
                                } else {
                                    dialog.setMessage("该手机已绑定其他账号，请更换手机重新绑定");
                                }
                                dialog.setPositiveButton("确认", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.setCancelable(true);
                                dialog.show();

                            }
                        }

                        @Override
                        public void onFail(int code, String error) {
                            Logger.d(error);
                            LoadingDialogUtils.dismiss();
                            // Code -1 shows a network toast; any other failure shows the server
                            // text.
                            if (code == -1) {
                                ToastUtil.showToast("网络连接失败，请检查后重试");
                            } else {
                                ToastUtil.showToast(error);
                            }
                        }
                    });

                }
                break;
            case R.id.iv_cleanauthcode:
                // Clearing the field triggers the code watcher, which disables Commit.
                etAuthcode.setText("");
                break;
        }

    }

    /**
     * Guard for Commit, set before bindPhone and cleared in both of its callbacks.
     */
    private boolean submitting = false;

    //根据错误码提示绑定失败原因
    public void showBindError(int code, String error) {
        String errorStr = error;
        boolean isContact = true;

        if (code == 600) {
            errorStr = "系统繁忙，请稍后再试";
            isContact = false;
        } else if (code == 602 || code == 461) {
            errorStr = "暂不支持发送此地区短信，请联系小秘书处理";
            isContact = true;
        } else if (code == 603) {
            errorStr = "请填写正确的手机号码";
            isContact = false;
        } else if (code == 604) {
            errorStr = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
            isContact = true;
        } else if (code == 456) {
            errorStr = "手机号码或者区号为空,请检查";
            isContact = false;
        } else if (code == 457) {
            errorStr = "手机号格式或手机区号不正确,请检查";
            isContact = false;
        } else if (code == 462) {
            errorStr = "请求获取短信的次数超过限制,请稍后再试";
            isContact = false;
        } else if (code == 463 || code == 464 || code == 465 || code == 472 || code == 476 || code == 477 || code == 478) {
            errorStr = "请求获取短信的次数超过限制,请联系小秘书处理";
            isContact = true;
        } else if (code == 466) {
            errorStr = "验证码为空，请检查后重试";
            isContact = false;
        } else if (code == 467) {
            errorStr = "校验验证码请求频繁，请稍后再试";
            isContact = false;
        } else if (code == 468) {
            errorStr = "验证码错误，请检查后重试";
            isContact = false;
        } else if (code == -5) {
            errorStr = "验证失败，错误信息：" + error + " 请联系小秘书处理";
            isContact = true;
        } else if (code == -7) {
            errorStr = "验证失败，错误信息：" + error;
            isContact = false;
        } else {
            isContact = false;
        }


        // Both dialogs are not cancelable, so they close only through one of their buttons.
        if (isContact) {
            final ConfirmDialog dialog = new ConfirmDialog(this).builder();
            dialog.setMessage(errorStr);
            dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Uses the configured systemUser id when there is one, otherwise a fixed
                    // fallback id.
                    if (!StringUtils.isEmpty(systemUser)) {
                        UrlSchemeHandler.handleUrl("in://sendmsg?userid=" + systemUser, ChangeBindPhoneActivity.this);
                    } else {
                        UrlSchemeHandler.handleUrl("in://sendmsg?userid=3515265", ChangeBindPhoneActivity.this);
                    }

                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {

            final ConfirmDialog dialog = new ConfirmDialog(this).builder();
            dialog.setMessage(errorStr);
            dialog.setPositiveButton("确认", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }



    /**
     * Reads the SMSSDK error from the throwable's message, which must be JSON with "detail" and
     * "status". Nothing is shown when detail is empty; otherwise the failure is reported and a
     * dialog is chosen as in showBindError. isContact starts true, so 604, the 463 group and any
     * unmapped status all get the contact button; an unmapped status also gets its code in the
     * text. A message that is not JSON, or data that is not a Throwable, ends in the catch and is
     * only logged.
     */
    private void handleSmsError(Object data) {
        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;

            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");//错误描述
            int status = object.optInt("status");//错误代码
            if (!StringUtils.isEmpty(des)) {
                UmengEventReporter.getInstance().reportGetAuthCodeFailed(status, des);

                String errorStr = "";
                boolean isContact = true;
                if (status == 600) {
                    errorStr = "系统繁忙，请稍后再试";
                    isContact = false;
                } else if (status == 602 || status == 461) {
                    errorStr = "暂不支持发送此地区短信，请联系小秘书处理";
                    isContact = true;
                } else if (status == 603) {
                    errorStr = "请填写正确的手机号码";
                    isContact = false;
                } else if (status == 604) {
                    errorStr = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                } else if (status == 456) {
                    errorStr = "手机号码或者区号为空,请检查";
                    isContact = false;
                } else if (status == 457) {
                    errorStr = "手机号格式或手机区号不正确,请检查";
                    isContact = false;
                } else if (status == 462) {
                    errorStr = "请求获取短信的次数超过限制,请稍后再试";
                    isContact = false;
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    errorStr = "请求获取短信的次数超过限制,请联系小秘书处理";
                } else {
                    isContact = true;
                    errorStr = "获取验证码失败，错误码=" + status + " 请联系小秘书处理";
                }

                if (isContact) {
                    final ConfirmDialog dialog = new ConfirmDialog(this).builder();
                    dialog.setMessage(errorStr);
                    dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (!StringUtils.isEmpty(systemUser)) {
                                UrlSchemeHandler.handleUrl("in://sendmsg?userid=" + systemUser, ChangeBindPhoneActivity.this);
                            } else {
                                UrlSchemeHandler.handleUrl("in://sendmsg?userid=3515265", ChangeBindPhoneActivity.this);
                            }
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();

                } else {
                    final ConfirmDialog dialog = new ConfirmDialog(this).builder();
                    dialog.setMessage(errorStr);
                    dialog.setPositiveButton("确认", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        } catch (Exception e) {

            Logger.e(e.getMessage());
        }
    }


    /**
     * Handles failure code -6. The body must be JSON with an encrypted "user_list", which is
     * decrypted with secretKey into a JSON object; its fields overwrite the account fields, and
     * then the switch dialog opens. A body with no user_list shows a failure toast, an empty
     * decryption does nothing, and parse errors are only printed.
     */
    void handleUserList(String error) {
        try {
            JSONObject jsonObject = new JSONObject(error);
            if (jsonObject.has("user_list")) {
                String user_list = jsonObject.getString("user_list");
                String userlists = CipherUtils.decrypt(user_list, secretKey, ModuleInitializer.CIPHER_PARAM);

                if (!StringUtils.isEmpty(userlists)) {
                    JSONObject dataJO = new JSONObject(userlists);
                    if (dataJO.has("userid")) {
                        userid = dataJO.getString("userid");
                    }

                    if (dataJO.has("headpho")) {
                        headpho = dataJO.getString("headpho");
                    }

                    if (dataJO.has("nickname")) {
                        nickname = dataJO.getString("nickname");
                    }
                    if (dataJO.has("usersig")) {
                        usersig = dataJO.getString("usersig");
                    }
                    if (dataJO.has("age")) {
                        age = dataJO.getString("age");
                    }
                    if (dataJO.has("password")) {
                        password = dataJO.getString("password");
                    }
                    if (dataJO.has("sex")) {
                        sex = dataJO.getString("sex");
                    }
                    if (dataJO.has("username")) {
                        username = dataJO.getString("username");
                    }

                    // password and usersig stay in the fields for switchAccount and are not passed
                    // to the dialog.
                    showSwitchAccountDialog(this, nickname, headpho, userid, age, sex, username);
                }


            } else {
                ToastUtil.showToast("绑定失败，请联系小秘书处理");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm closes the dialog, shows the switching loader and calls fetchSysParam. Its success
     * callback switches the stored account, dismisses the loader and relaunches the app. Cancel
     * only closes the dialog.
     */
    void showSwitchAccountDialog(Context act, String niceName, String headpho, String userid, String age, String sex, String username) {
        new AccountSwitchDialog(act, R.style.CustomDialog, niceName, headpho, userid, age, sex, username,
                new AccountSwitchDialog.OnAccountSwitchClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        Logger.d("exitRoomAndFollowHostDialog confirm = " + confirm);

                        if (confirm) {

                            dialog.dismiss();
                            AccountUtils.getInstance().fetchSysParam(ChangeBindPhoneActivity.this, new SuccessCallback() {
                                @Override
                                public void onSuccess() {
                                    switchAccount();
                                    LoadingDialogUtils.dismiss();
                                    AppLauncher.relaunch(ChangeBindPhoneActivity.this);

                                }
                            });

                            LoadingDialogUtils.show(ChangeBindPhoneActivity.this, "账号切换中....");

                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setCancelText("取消").setSubmitText("确认").setHighlightSubmit(true).setCancelTextColor("#999999").setSubmitTextColor("#333333").show();
    }


    /**
     * Switches only when userid, usersig and password are all non-empty and userid differs from
     * the current user. The account suffix is then updated, the session values saved and reloaded
     * from prefs, and the user marked active. Otherwise nothing changes, though the caller still
     * relaunches.
     */
    void switchAccount() {
        if (!StringUtils.isEmpty(userid) &&
                !StringUtils.isEmpty(usersig) &&
                !StringUtils.isEmpty(password)) {
            AccountUtils am = AccountUtils.getInstance();
            if (!am.getCurrentUserId().equals(userid)) {
                AccountUtils.getInstance().updateAccountSuffix(userid);

                UserSession.saveUserid(userid);
                UserSession.saveHeadpho(headpho);
                UserSession.saveSex(sex);
                UserSession.saveUsersig(usersig);
                UserSession.savePassword(password);
                UserSession.saveNickname(nickname);
                UserSession.loadFromPrefs();
                AccountUtils.getInstance().setActivateUserId(this, userid);


            }
        }
    }
}
