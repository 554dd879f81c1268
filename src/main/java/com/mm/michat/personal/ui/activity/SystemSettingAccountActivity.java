/*
 * Account security screen showing whether a phone number, WeChat account and QQ account are bound.
 * initData fetches the bind info and fills the rows, and it is called again whenever a
 * BindPhoneEvent arrives. QQ binding runs through QqBindHelper and qqLoginListener: a QQ login
 * leads to a profile fetch and then bindThirdAccount. WeChat binding is event-driven: a VerifyCode
 * event carries a code, requestWxOpenInfo exchanges it for an access token, bindWeixin fetches the
 * profile, and bindThirdAccount links it. EventBus registration spans onCreate to onDestroy, so
 * events still arrive while another screen is on top.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.personal.entity.BindInfoBean;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.DataCallback;
import unnamed.GiftConstants;
import unnamed.ActivityNavigator;
import unnamed.UserSession;
import unnamed.VerifyCode;
import unnamed.WxApiClient;
import unnamed.BindPhoneEvent;
import unnamed.UserInfoApi;
import unnamed.DesUtil;
import unnamed.StringDecoder;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ModuleInitializer;
import unnamed.QqLoginListener;
import unnamed.QqBindHelper;
import unnamed.WeixinBindHelper;
import org.greenrobot.eventbus.Subscribe;

public class SystemSettingAccountActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_hintcontent)
    public TextView tvHintcontent;
    @BindView(R.id.rl_bindphone)
    public RelativeLayout rlBindphone;
    @BindView(R.id.stv_bindweixin)
    public SuperTextView stvBindweixin;
    @BindView(R.id.stv_bindqq)
    public SuperTextView stvBindqq;
    @BindView(R.id.devide01)
    public ImageView devide01;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.rl_account_manager)
    public RelativeLayout rlAccountManager;
    @BindView(R.id.iv_hinticon)
    public ImageView ivHinticon;
    /**
     * One API instance for both fetching bind info and linking third-party accounts.
     */
    UserInfoApi bindApi = new UserInfoApi();
    private WxApiClient wxLoginApi = new WxApiClient();
    /**
     * Replaced by the server response in initData; the phone row's click handler reads bindmobile
     * and tmob from it.
     */
    BindInfoBean bindInfo = new BindInfoBean();
    /**
     * Built in initView and used as the key for decrypting tmob when opening the phone status
     * screen.
     */
    private String decodeKey;
    /**
     * Stored by requestWxOpenInfo; bindWeixin reads this field's access token for the bind call,
     * and it is the same object bindWeixin receives as openInfo.
     */
    private WxOpenInfo wxOpenInfo; //微信开放授权信息
    /**
     * Set when the WeChat profile arrives and read inside the nested bind callback for the openid
     * and nickname.
     */
    private WxUserInfo wxUserInfo; //获取的微信用户信息
    private WeixinBindHelper weixinLoginHelper;
    private QqBindHelper qqLoginHelper;
    /**
     * After a QQ login this fetches the QQ profile with the session token and binds the account on
     * the server using the nickname. On success it shows the nickname on the QQ row; on failure it
     * shows the try-again toast.
     */
    QqLoginListener qqLoginListener = new QqLoginListener() {
        @Override
        public void onLoginSuccess(final String access_token, final String openid, final Tencent tencent) {
            UserInfo info = new UserInfo(SystemSettingAccountActivity.this, tencent.getQQToken());
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject userInfoJson = (JSONObject) o;
                    final QqUserInfo qqUserInfo = new QqUserInfo();
                    // getInt and getString throw when a key is absent, so a profile missing any of
                    // the five fields ends in the catch and no bind request is sent.
                    try {
                        qqUserInfo.ret = userInfoJson.getInt("ret");
                        qqUserInfo.nickname = userInfoJson.getString("nickname");
                        qqUserInfo.gender = userInfoJson.getString("gender");
                        qqUserInfo.figureurl_qq_2 = userInfoJson.getString("figureurl_qq_2");
                        qqUserInfo.city = userInfoJson.getString("city");

                        bindApi.bindThirdAccount(UserSession.getUserid(), "qq", access_token, openid, qqUserInfo.nickname, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                stvBindqq.setRightString(qqUserInfo.nickname);
                                stvBindqq.setRightTextColor(getResources().getColor(R.color.TextColorFinal));
                            }

                            @Override
                            public void onFail(int errCode, String msg) {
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


    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemsettingaccount;
    }

    /**
     * Sets up the title bar, builds decodeKey, wires the click listeners and creates the two bind
     * helpers with the rows they update.
     */
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("账户安全管理", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        // The key is two decoded constants joined, with the second constant decoded twice before
        // joining.
        decodeKey = StringDecoder.decode(GiftConstants.KEY_PREFIX) + StringDecoder.decode(StringDecoder.decode(ModuleInitializer.KEY_SUFFIX));

        stvBindweixin.setOnClickListener(this);
        stvBindqq.setOnClickListener(this);

        // The phone row stays inert until the initData callback attaches this activity as its
        // listener, so the first click handled is one made after the server responded.
        rlBindphone.setOnClickListener(null);

        rlAccountManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.startAccountListActivity(SystemSettingAccountActivity.this);
            }
        });

        weixinLoginHelper = new WeixinBindHelper(this, stvBindweixin);

        qqLoginHelper = new QqBindHelper(this, stvBindqq, qqLoginListener);

    }

    /**
     * Only the phone row has a case here; other views routed to this method do nothing in it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bindphone:
                // With no bound number the bind screen opens in "new" mode; otherwise tmob is
                // decrypted with decodeKey and DES_IV and the plain number is passed to the status
                // screen.
                if (StringUtils.isEmpty(bindInfo.bindmobile)) {
                    ActivityNavigator.startBindPhoneActivity(this, "new");
                } else {
                    ActivityNavigator.startBindPhoneStatusActivity(this,DesUtil.decrypt(bindInfo.tmob, decodeKey, ModuleInitializer.DES_IV));
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ login request code
        if (requestCode == 11101) {
            qqLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void left_1_click(boolean isDoubleClick) {
        super.left_1_click(isDoubleClick);
        finish();
    }

    /**
     * Reloads bind info after the phone binding changes elsewhere, skipping the reload when the
     * activity is finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BindPhoneEvent event) {
        try {
            //判断activity是否销毁
            if (Build.VERSION.SDK_INT >= 17) {
                if (this.isFinishing() || isDestroyed()) {
                    return;
                }
            }
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches bind info and updates every row. A showBind of exactly "1" shows the phone row, its
     * divider and the account-manager row; any other value, including empty, hides all three.
     * Either outcome then enables the phone row's click handler; after a failure, bindInfo keeps
     * whatever it held before.
     */
    @Override
    protected void initData() {
        super.initData();
        bindApi.getBindInfo(new DataCallback<BindInfoBean>() {
            @Override
            public void onSuccess(final BindInfoBean bindInfoBean) {
                bindInfo = bindInfoBean;
                if (!StringUtils.isEmpty(bindInfoBean.showBind) && bindInfoBean.showBind.equals("1")) {
                    rlBindphone.setVisibility(View.VISIBLE);
                    devide01.setVisibility(View.VISIBLE);
                    rlAccountManager.setVisibility(View.VISIBLE);
                } else {
                    rlBindphone.setVisibility(View.GONE);
                    devide01.setVisibility(View.GONE);
                    rlAccountManager.setVisibility(View.GONE);
                }

                // An empty nickname means the account is not linked, and the row shows "未绑定" (not
                // bound).
                if (!StringUtils.isEmpty(bindInfoBean.wx_nickname)) {
                    stvBindweixin.setRightString(bindInfoBean.wx_nickname);
                } else {
                    stvBindweixin.setRightString("未绑定");
                }

                if (!StringUtils.isEmpty(bindInfoBean.qq_nickname)) {
                    stvBindqq.setRightString(bindInfoBean.qq_nickname);
                } else {
                    stvBindqq.setRightString("未绑定");
                }

                if (!StringUtils.isEmpty(bindInfoBean.bindmobile)) {
                    tvHintcontent.setText("已绑定");
                    tvHintcontent.setTextColor(getResources().getColor(R.color.btn_blue));
                    ivHinticon.setImageResource(R.drawable.tel_bind_icon);
                    ivHinticon.setVisibility(View.VISIBLE);
                } else {
                    // With no bound mobile on the server, the locally saved bind number is cleared
                    // so the session matches.
                    UserSession.saveBindPhonenumber("");
                    tvHintcontent.setText("未绑定");
                    tvHintcontent.setTextColor(getResources().getColor(R.color.btn_blue));
                    ivHinticon.setImageResource(R.drawable.tel_unbind_icon);
                    ivHinticon.setVisibility(View.VISIBLE);
                }
                rlBindphone.setOnClickListener(SystemSettingAccountActivity.this);
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (errCode == -1) {
                    ToastUtil.showToast("网络连接失败，请稍后重试");
                } else {
                    ToastUtil.showToast(msg);
                }
                rlBindphone.setOnClickListener(SystemSettingAccountActivity.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy keeps the subscriptions alive while
        // other screens are in front, which is when BindPhoneEvent and VerifyCode events arrive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收到微信登录授权页面传过来的code，通过此code取得微信开放授权信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerifyCode codeEvent) {
        if (codeEvent != null) {
            requestWxOpenInfo(codeEvent.getCode());
        }
    }

    /**
     * First step of the WeChat chain; a null WxOpenInfo on success ends the chain silently, and a
     * failure shows "微信绑定失败" (WeChat binding failed).
     */
    private void requestWxOpenInfo(String code) {
        wxLoginApi.requestAccessToken(code, new DataCallback<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo wxOpenInfo) {
                SystemSettingAccountActivity.this.wxOpenInfo = wxOpenInfo;
                if (SystemSettingAccountActivity.this.wxOpenInfo != null)
                    bindWeixin(SystemSettingAccountActivity.this.wxOpenInfo);
            }

            @Override
            public void onFail(int errCode, String msg) {
                showShortToast("微信绑定失败");
            }

        });
    }

    /**
     * Fetches the WeChat profile with the openid and token, then binds it with the stored access
     * token, the profile's openid and its nickname, showing the nickname on the WeChat row when
     * the bind succeeds.
     */
    private void bindWeixin(final WxOpenInfo openInfo) {
        wxLoginApi.getUserInfo(openInfo.openid, openInfo.accessToken, new DataCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo weixinLoginFeedback) {
                wxUserInfo = weixinLoginFeedback;
                bindApi.bindThirdAccount(UserSession.getUserid(), "wx", wxOpenInfo.accessToken, wxUserInfo.openid, wxUserInfo.nickname, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        stvBindweixin.setRightString(wxUserInfo.nickname);
                        stvBindweixin.setRightTextColor(getResources().getColor(R.color.TextColorFinal));
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        showShortToast("绑定失败，请稍后在试");
                    }
                });
            }

            @Override
            public void onFail(int errCode, String msg) {
                showShortToast("微信绑定失败");
            }

        });
    }
}
