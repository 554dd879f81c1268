/*
 * Runs the login screen, which signs a user in through QQ, WX or a quick registration and then
 * opens either the home page or the user-info guide. QqBindHelper and WeixinBindHelper own the QQ
 * and WX buttons. QQ results come back through a listener and onActivityResult, while the WX code,
 * a WX cancel, the chosen sex and a close flag arrive as EventBus events on the main thread. Both
 * third-party paths store the token, openid and profile in fields. They then post these to the
 * server through loginToServer, or, when no sex is known yet, first show ChooseSexDialog and
 * resume later in setSexInfo.
 */
package com.mm.michat.login.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.ui.dialog.ChooseSexDialog;
import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.AccountUtils;
import unnamed.ActivityNavigator;
import unnamed.AppUtils;
import unnamed.ChooseSexEvent;
import unnamed.DataCallback;
import unnamed.DebugLog;
import unnamed.ErrorResponse;
import unnamed.ILiveLoginHelper;
import unnamed.IMLoginHelper;
import unnamed.LoadingDialogUtils;
import unnamed.PageRouter;
import unnamed.PreferenceStore;
import unnamed.QqBindHelper;
import unnamed.QqLoginListener;
import unnamed.ServiceConfig;
import unnamed.StringUtils;
import unnamed.ThirdLoginListener;
import unnamed.ToastUtil;
import unnamed.UrlSchemeHandler;
import unnamed.UserSession;
import unnamed.VerifyCode;
import unnamed.WeixinBindHelper;
import unnamed.WxApiClient;

public class LoginActivity extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_loginbgtop)
    public ImageView ivLoginbgtop;
    @BindView(R.id.iv_loginbgdown)
    public ImageView ivLoginbgdown;

    @BindView(R.id.rl_quicklogin)
    public RelativeLayout rlQuicklogin;

    @BindView(R.id.tv_quicklogin)
    public TextView tvQuicklogin;

    @BindView(R.id.rl_wxlogin)
    public RelativeLayout rlWxlogin;

    @BindView(R.id.rl_qqlogin)
    public RelativeLayout rlQqlogin;

    /**
     * Created in initView; onDestroy calls detach and releaseResource on them.
     */
    private WeixinBindHelper wxLoginHelper;
    private QqBindHelper qqLoginHelper;

    /**
     * Two-character code from the hasbindmode extra that initView maps to visible login buttons;
     * any value other than 01, 10 or 11, null included, shows all three.
     */
    String bindMode;

    @BindView(R.id.activity_login)
    public RelativeLayout activityLogin;

    /**
     * Openid and access token of the latest QQ or WX sign-in, kept in fields because the sex
     * dialog can interrupt the flow and setSexInfo or onActivityResult sends them to the server
     * later.
     */
    String thirdOpenId;
    String thirdAccessToken;

    private WxOpenInfo wxOpenInfo;
    private Handler mHandler = new Handler();

    private WxApiClient loginApi = new WxApiClient();

    /**
     * Comes from the sex extra or a later sex choice; while it is empty, third-party logins stop
     * to show ChooseSexDialog instead of calling the server.
     */
    private String sex;

    /**
     * Starts empty and is replaced by the invite number carried by the sex event.
     */
    private String invite_num = "";

    /**
     * Filled from the QQ getUserInfo response and read again when a login resumes after the sex
     * choice.
     */
    private QqUserInfo qqUserInfo = new QqUserInfo();

    /**
     * Replaced by the fetched WX profile and read again when a login resumes after the sex choice.
     */
    private WxUserInfo wxUserInfo = new WxUserInfo();

    /**
     * Request code that onActivityResult treats as a sex choice whose extras name the pending
     * third-party login.
     */
    public static final int REQUEST_CODE_SEX = 1111;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        bindMode = getIntent().getStringExtra("hasbindmode");
        sex = getIntent().getStringExtra("sex");

    }

    String protocol_url;

    @Override
    protected void initView() {
        PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.sysSettingFile);
        protocol_url = preferenceStore.getString("protocol_url", "");
        // The quick-login listener is set first so that mode 11 below can remove it again.
        rlQuicklogin.setOnClickListener(this);
        // For example bindMode 01 leaves only the QQ row visible and 10 only the WX row; INVISIBLE
        // hides the others but keeps their space in the layout.
        if ("01".equals(bindMode)) {
            rlWxlogin.setVisibility(View.INVISIBLE);
            rlQqlogin.setVisibility(View.VISIBLE);
            rlQuicklogin.setVisibility(View.INVISIBLE);
        } else if ("10".equals(bindMode)) {
            rlWxlogin.setVisibility(View.VISIBLE);
            rlQqlogin.setVisibility(View.INVISIBLE);
            rlQuicklogin.setVisibility(View.INVISIBLE);
        } else if ("11".equals(bindMode)) {
            rlWxlogin.setVisibility(View.VISIBLE);
            rlQqlogin.setVisibility(View.VISIBLE);

            tvQuicklogin.setTextColor(getResources().getColor(R.color.DividerColor));
            rlQuicklogin.setClickable(false);
            rlQuicklogin.setOnClickListener(null);
        } else {
            rlWxlogin.setVisibility(View.VISIBLE);
            rlQqlogin.setVisibility(View.VISIBLE);
            rlQuicklogin.setVisibility(View.VISIBLE);
        }


        // Shared by both helpers: for WX or QQ it checks the matching app package is installed,
        // showing a toast and returning without the loading dialog when it is missing; any other
        // type goes straight to the non-cancelable dialog.
        ThirdLoginListener loginListener = new ThirdLoginListener() {//第三方登陆界面
            @Override
            public void onLoginStart(boolean isLoginSuccess, String type) {
                if (type.equals("WX")) {
                    if (!AppUtils.isAppInstalled(MiChatApplication.getInstance(), "com.tencent.mm")) {
                        ToastUtil.showToast("本机未安装微信应用");
                        return;
                    }
                } else if (type.equals("QQ")) {
                    if (!AppUtils.isAppInstalled(MiChatApplication.getInstance(), "com.tencent.mobileqq")) {
                        ToastUtil.showToast("本机未安装QQ应用");
                        return;
                    }
                }

                LoadingDialogUtils.showNotCancelable(LoginActivity.this, "正在登录中...");
            }
        };
        wxLoginHelper = new WeixinBindHelper(this, rlWxlogin, loginListener);
        qqLoginHelper = new QqBindHelper(this, rlQqlogin, loginListener, new QqLoginListener() {
            @Override
            public void onLoginSuccess(final String accessToken, final String openId, final Tencent mTencent) {
                // The QQ access token is saved as the session password before the profile is
                // fetched with the QQ token.
                UserSession.savePassword(accessToken);
                UserInfo info = new UserInfo(LoginActivity.this, mTencent.getQQToken());

                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {// 成功
                        JSONObject response = (JSONObject) o;
                        // A missing key throws at that field, so the fields after it keep their
                        // previous values; the login still goes on with whatever was copied.
                        try {
                            qqUserInfo.ret = response.getInt("ret");
                            qqUserInfo.nickname = response.getString("nickname");
                            qqUserInfo.gender = response.getString("gender");
                            qqUserInfo.figureurl_qq_2 = response.getString("figureurl_qq_2");
                            qqUserInfo.city = response.getString("city");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        thirdAccessToken = accessToken;
                        thirdOpenId = openId;
                        // Without a known sex the dialog is tagged qqlogin, the value setSexInfo
                        // looks for in getPwd to resume this QQ login from the stored token,
                        // openid and profile.
                        if (StringUtils.isEmpty(sex)) {
                            if (StringUtils.isEmpty(qqUserInfo.gender)) {
                                qqUserInfo.gender = "";
                            }
                            new ChooseSexDialog(false, "qqlogin").show(getSupportFragmentManager());
                        } else {
                            loginToServer("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, thirdAccessToken, thirdOpenId, qqUserInfo.nickname, invite_num);
                        }
                        // Hidden in both branches, including just after the server request starts.
                        hideLoading();
                    }

                    @Override
                    public void onError(UiError uiError) {
                        // A failed or cancelled profile fetch ends the QQ login here with a toast;
                        // nothing is sent to the server.
                        hideLoading();
                        showShortToast("登录错误");
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();
                        showShortToast("登录取消");
                    }
                });
            }


            @Override
            public void onError() {
                hideLoading();
                showShortToast("QQ绑定失败");
            }

            @Override
            public void onCancel() {
                hideLoading();
                showShortToast("取消绑定");
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested on the window before the views are bound.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        // Lets the @Subscribe methods below receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {//直接注册
            case R.id.rl_quicklogin:
                // Quick registration opens the dialog with an empty tag, which setSexInfo reads as
                // a request to create a new account.
                new ChooseSexDialog(false, "").show(getSupportFragmentManager());
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still shown before the EventBus registration and both
        // helpers are released.
        hideLoading();
        EventBus.getDefault().unregister(this);
        wxLoginHelper.detach();
        qqLoginHelper.releaseResource();
    }


    /**
     * 性别的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSexInfo(ChooseSexEvent.RegisterParams choosesexEvent) {
        // Events can arrive while the activity is closing; isFinishing and isDestroyed are checked
        // only on SDK 18 and above.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) return;
        }
        if (choosesexEvent != null) {
            sex = choosesexEvent.getSex();
            invite_num = choosesexEvent.getInviteNum();
            // An empty getPwd means quick registration: a random 12-character password is saved to
            // the session first, then sent with the sex and invite number.
            if (StringUtils.isEmpty(choosesexEvent.getPwd())) {
                String passsword = StringUtils.randomString(12);
                UserSession.savePassword(passsword);
                quickRegister(sex, passsword, invite_num);
            } else {
                // Otherwise the value names which stored third-party login to resume; any other
                // non-empty value does nothing.
                if ("wxlogin".equals(choosesexEvent.getPwd())) {
                    loginToServer("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, thirdAccessToken, thirdOpenId, wxUserInfo.nickname, invite_num);
                } else if ("qqlogin".equals(choosesexEvent.getPwd())) {
                    loginToServer("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, thirdAccessToken, thirdOpenId, qqUserInfo.nickname, invite_num);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(ChooseSexEvent.FlagHolder closeEvent) {
        // Closes the screen only when the FlagHolder event has its flag enabled.
        if (closeEvent.isEnabled()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode wxCodeEvent) {
        if (wxCodeEvent != null) {
            fetchWxOpenInfo(wxCodeEvent.getCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode.Placeholder wxCancleEvent) {
        if (wxCancleEvent != null) {
            hideLoading();
        }
    }

    /**
     * First step of the WX chain: exchanges the code for a WxOpenInfo, saves its access token as
     * the session password and hands it to fetchWxUserInfo; a failure hides the loading dialog
     * with a toast, and a null result ends the chain without further calls.
     */
    private void fetchWxOpenInfo(String code) {
        loginApi.requestAccessToken(code, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                handleWxOpenInfo((WxOpenInfo) o);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                hideLoading();
                showShortToast("微信绑定失败");
            }

            public void handleWxOpenInfo(WxOpenInfo wxOpenInfo) {
                LoginActivity.this.wxOpenInfo = wxOpenInfo;
                if (LoginActivity.this.wxOpenInfo != null) {
                    UserSession.savePassword(wxOpenInfo.accessToken);
                    fetchWxUserInfo(LoginActivity.this.wxOpenInfo);
                }
            }
        });
    }

    /**
     * Second step: fetches the WX profile with the openid and token, stores profile, token and
     * openid in fields, then logs in to the server or, with no sex yet, shows ChooseSexDialog
     * tagged wxlogin.
     */
    private void fetchWxUserInfo(final WxOpenInfo openInfo) {
        loginApi.getUserInfo(openInfo.openid, openInfo.accessToken, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                handleWxUserInfo((WxUserInfo) o);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                hideLoading();
                showShortToast("微信绑定失败");
            }

            public void handleWxUserInfo(WxUserInfo info) {
                wxUserInfo = info;
                thirdAccessToken = openInfo.accessToken;
                thirdOpenId = openInfo.openid;

                if (StringUtils.isEmpty(sex)) {
                    new ChooseSexDialog(false, "wxlogin").show(getSupportFragmentManager());
                } else {
                    loginToServer("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, thirdAccessToken, thirdOpenId, wxUserInfo.nickname, invite_num);
                }

            }

        });
    }

    /**
     * Dismisses the dialog shown by showNotCancelable; the failure and cancel paths call it.
     */
    void hideLoading() {
        LoadingDialogUtils.dismiss();
    }

    /**
     * 第三方登录
     */
    private void loginToServer(String loginType, String sex, String city, String headimg, String access_token, String openid, String nickname, String invite) {
        // Arguments that StringUtils.isEmpty reports as empty are normalized to an empty string
        // before the request.
        if (StringUtils.isEmpty(loginType)) {
            loginType = "";
        }
        if (StringUtils.isEmpty(sex)) {
            sex = "";
        }
        if (StringUtils.isEmpty(city)) {
            city = "";
        }
        if (StringUtils.isEmpty(headimg)) {
            headimg = "";
        }
        if (StringUtils.isEmpty(access_token)) {
            access_token = "";
        }
        if (StringUtils.isEmpty(openid)) {
            openid = "";
        }
        if (StringUtils.isEmpty(nickname)) {
            nickname = "";
        }
        if (StringUtils.isEmpty(invite)) {
            invite = "";
        }

        // Copied into final locals because access_token and sex are reassigned above, and the
        // anonymous callback can capture only effectively final variables; the token becomes the
        // saved session password on success.
        final String passsword = access_token;
        final String finalSex = sex;

        loginApi.submitUserInfo(loginType, sex, city, headimg,
                access_token, openid, nickname, access_token, invite,
                new DataCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        handleAccountInfo((AccountInfo) o);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        hideLoading();
                        // Code 612 carries a JSON body in errMsg whose message fills a dialog that
                        // back or an outside tap cannot cancel; its button opens serviceUrl
                        // through UrlSchemeHandler only when the QQ app package is installed.
                        if (errCode == 612) {
                            JsonElement element = new JsonParser().parse(errMsg);
                            ErrorResponse errorResponse = new Gson().fromJson(element, ErrorResponse.class);

                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                            builder.setMessage(errorResponse.message);
                            builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (AppUtils.isAppInstalled(LoginActivity.this, "com.tencent.mobileqq")) {
                                        UrlSchemeHandler.handleUrl(errorResponse.serviceUrl, LoginActivity.this);
                                    } else {
                                        showShortToast("本机未安装QQ应用");
                                    }
                                }
                            });
                            builder.setCancelable(false);
                            // The dialog is shown only while the activity is not finishing.
                            if (!LoginActivity.this.isFinishing()) {
                                builder.show();
                            }
                        } else {
                            showShortToast("登录失败，请重新登录");
                        }
                    }

                    public void handleAccountInfo(AccountInfo accountInfo) {
                        // Activates the account and fills the session from the server reply, then
                        // starts the ILive login.
                        AccountUtils.getInstance().activateAccount(LoginActivity.this, accountInfo.userid);
                        UserSession.savePassword(passsword);

                        UserSession.setUserid(accountInfo.userid);
                        UserSession.setUsersig(accountInfo.usersig);
                        UserSession.setSex(accountInfo.sex);
                        UserSession.setUsernum(accountInfo.usernum);
                        UserSession.saveIfLoggedIn();
                        UserSession.loadFromPrefs();
                        DebugLog.d("userRegister", "第三方注册成功");
                        DebugLog.d("ILIVELoginService", "第三方注册登陆正在登陆LogToILVE");
                        ILiveLoginHelper.getInstance().loginILive();

                        // Routing uses the sex that was sent, not accountInfo.sex: sex 2 with
                        // guideFlag 0 opens the user-info guide, while sex 2 with any other
                        // guideFlag and every other sex open home with first and set isfrist false
                        // and SettingParam true; the guide branch leaves both prefs as they were.
                        if (finalSex.equals("2")) {
                            if (accountInfo.guideFlag == 0) {
                                PageRouter.startUserInfoGuide(LoginActivity.this, false);
                                finish();
                            } else {
                                ActivityNavigator.startHomeActivity(LoginActivity.this, "first");
                                PreferenceStore.putBooleanPref("isfrist", false);
                                PreferenceStore.putBooleanPref("SettingParam", true);
                                finish();
                            }
                        } else {
                            ActivityNavigator.startHomeActivity(LoginActivity.this, "first");
                            PreferenceStore.putBooleanPref("isfrist", false);
                            PreferenceStore.putBooleanPref("SettingParam", true);
                            finish();
                        }
                    }
                });
    }


    /**
     * Registers only when the session lacks a userid or usersig; with both present the call does
     * nothing. On success the session is filled with the given sex and password, isfrist is set
     * false, and sex 1 goes home while any other sex opens the user-info guide; a null
     * PersonalInfo does nothing.
     */
    public void quickRegister(final String sex, final String password, String inviteNum) {
        if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
            IMLoginHelper.registerUser(sex, password, inviteNum,
                    new DataCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            handlePersonalInfo((PersonalInfo) o);
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            // -1 gets a network hint; any other code shows the server's errMsg as
                            // it is.
                            if (errCode == -1) {
                                ToastUtil.showToast("注册失败,请检查网络后重试");
                            } else {
                                ToastUtil.showToast(errMsg);
                            }
                        }

                        public void handlePersonalInfo(PersonalInfo info) {
                            if (info != null) {
                                AccountUtils.getInstance().activateAccount(LoginActivity.this, info.userid);
                                UserSession.savePassword(password);
                                UserSession.setUserid(info.userid);
                                UserSession.setUsersig(info.usersig);
                                UserSession.setSex(sex);
                                UserSession.setUsernum(info.usernum);
                                UserSession.saveIfLoggedIn();
                                UserSession.loadFromPrefs();
                                ILiveLoginHelper.getInstance().loginILive();
                                DebugLog.d("ILIVELoginService", "快速注册登陆正在登陆LogToILVE");
                                PreferenceStore.putBooleanPref("isfrist", false);
                                if (sex.equals("1")) {
                                    ActivityNavigator.startHomeActivity(LoginActivity.this, "first");
                                } else {
                                    PageRouter.startUserInfoGuide(LoginActivity.this, false);
                                }
                                finish();
                            }
                        }


                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with code 11101 go to qqLoginHelper. REQUEST_CODE_SEX results carry a sex and a
        // thirdlogintype naming which stored login to resume. A null data intent or empty sex
        // returns early, which also skips the super call below.
        if (requestCode == 11101) {
            qqLoginHelper.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_CODE_SEX) {
            if (data == null || StringUtils.isEmpty(data.getStringExtra("sex"))) {
                return;
            }
            sex = data.getStringExtra("sex");
            String typeLogin = data.getStringExtra("thirdlogintype");
            // The thirdlogintype values match the tags setSexInfo checks; any other value sends
            // nothing.
            if (typeLogin.equals("wxlogin")) {
                loginToServer("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, thirdAccessToken, thirdOpenId, wxUserInfo.nickname, invite_num);
            } else if (typeLogin.equals("qqlogin")) {
                loginToServer("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, thirdAccessToken, thirdOpenId, qqUserInfo.nickname, invite_num);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read the extras of the newest launch.
        this.setIntent(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // 2 is the default used when the extra is missing and returns at once; values other than 1
        // and 2 also do nothing.
        int wxLoginInfo = intent.getIntExtra("com.tencent.tls.WX_LOGIN", 2);
        if (wxLoginInfo == 2) {
            return;
        } else if (wxLoginInfo == 1) {
            // With 1, the openid and access token are forwarded in a new intent with LOGIN_WAY 4.
            // It starts the activity named by ServiceConfig when both names are set and otherwise
            // becomes this activity's result; the screen finishes either way.
            Intent ret = new Intent();
            ret.putExtra("com.tencent.tls.LOGIN_WAY", 4);
            ret.putExtra("com.tencent.tls.WX_LOGIN", 1);
            ret.putExtra("com.tencent.tls.WX_OPENID", intent.getStringExtra("com.tencent.tls.WX_OPENID"));
            ret.putExtra("com.tencent.tls.WX_ACCESS_TOKEN", intent.getStringExtra("com.tencent.tls.WX_ACCESS_TOKEN"));
            if (ServiceConfig.packageName != null && ServiceConfig.loginClassName != null) {
                ret.setClassName(ServiceConfig.packageName, ServiceConfig.loginClassName);
                startActivity(ret);
            } else {
                setResult(RESULT_OK, ret);
            }
            finish();
        }
    }
}
