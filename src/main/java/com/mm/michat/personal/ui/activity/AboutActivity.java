package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;

import unnamed.AppUtils;
import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.PageRouter;
import unnamed.PersonalApi;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UrlSchemeHandler;

public class AboutActivity extends MichatBaseActivity implements View.OnClickListener {


    @BindView(R.id.rb_lianxikefu)
    public RoundButton rbLianxikefu;
    @BindView(R.id.stv_userhelp)
    public SuperTextView stvUserhelp;
    @BindView(R.id.stv_checkversion)
    public SuperTextView stvCheckversion;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_versionname)
    public TextView tvVersionname;
    @BindView(R.id.tv_companyname)
    public TextView tvCompanyname;

    /**
     * Default name used when setChannelFromPackage matches none of its package names.
     */
    String channelName = "brightco";

    /**
     * Stays null until fetchUpgrade succeeds with a non-null result. Until then, the version check
     * only shows the up-to-date toast.
     */
    Upgrade upgrade;
    String systemUser;
    String protocol_url;//跳转至用户协议获取的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the base class setup.
        ButterKnife.bind(this);

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        // Both values default to an empty string. onClick treats an empty value as "not
        // configured" and uses its fixed fallback.
        systemUser = new PreferenceStore(PreferenceStore.sysSettingFile).getString("systemuser", "");
        protocol_url = new PreferenceStore(PreferenceStore.sysSettingFile).getString("protocol_url", "");

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("关于我们", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        tvVersionname.setText("版本: " + AppUtils.getVersionName(this));
        stvUserhelp.setOnClickListener(this);
        stvCheckversion.setOnClickListener(this);
        rbLianxikefu.setOnClickListener(this);
        setChannelFromPackage(this);
        tvCompanyname.setText("Copyright © 2017 " + channelName + " \\n All Rights Reserved");

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.stv_userhelp:
                // Uses the stored agreement URL when there is one, and otherwise a fixed agreement
                // page.
                if(!StringUtils.isEmpty(protocol_url)){
                    PageRouter.openWebPage(null,"用户协议",protocol_url,this,"");
                }else{
                    PageRouter.openWebPage(null,"用户协议","http://api.chatapp.example:8009/views/clientpage/regiter_protocol.php",this,"");
                }
                break;

            case R.id.stv_checkversion:
                // Holds a value only when initData's fetch has already succeeded. A tap before the
                // callback, or after a failed fetch, shows the toast.
                if (upgrade != null) {
                    new UpGradeDialog(upgrade).show(getSupportFragmentManager());
                } else {

                    ToastUtil.showToast(this,"已是最新版本");

                }
                break;

            case R.id.rb_lianxikefu:
                if(!StringUtils.isEmpty(systemUser)){
                    UrlSchemeHandler.handleUrl("in://sendmsg?userid=" + systemUser, this);
                }else{
                    UrlSchemeHandler.handleUrl("in://sendmsg?userid=3515265", this);
                }

                break;
        }
    }

    /**
     * Compares the package name against a fixed list and sets channelName for the first match.
     * Several packages share the same name. An unlisted package keeps the field's current value.
     */
    public void setChannelFromPackage(Context paramContext) {

        if ("com.mm.shanai".equals(paramContext.getPackageName())) {
            channelName = "brightco";
        } else if ("com.mm.michat".equals(paramContext.getPackageName())) {
            channelName = "brightco";
        } else if ("com.mm.yueliao".equals(paramContext.getPackageName())) {
            channelName = "brightco";
        } else if ("com.mm.tchyueliao".equals(paramContext.getPackageName())) {
            channelName = "northwind";
        } else if ("com.mm.peiliao".equals(paramContext.getPackageName())) {
            channelName = "bluepeak";
        } else if ("com.mm.youliao".equals(paramContext.getPackageName())) {
            channelName = "redriver";
        } else if ("com.mm.miliao".equals(paramContext.getPackageName())) {
            channelName = "sunvale";

        } else if ("com.mm.yaoyiyao".equals(paramContext.getPackageName())) {
            channelName = "sunvale";
        } else if ("com.mm.piaoiuping".equals(paramContext.getPackageName())) {
            channelName = "greenhill";
        } else if ("com.mm.tongchengshanyue".equals(paramContext.getPackageName())) {
            channelName = "silverlake";
        }


    }

    @Override
    protected void initData() {
        // Asynchronous; the result lands in the upgrade field later.
        new PersonalApi().fetchUpgrade(new DataCallback<Upgrade>() {
            @Override
            public void onSuccess(Upgrade upgrade) {
                // A null success result is ignored, so any earlier upgrade value is kept.
                if (upgrade != null) {
                    AboutActivity.this.upgrade = upgrade;
                }
            }

            @Override
            public void onFail(int errorCode, String reason) {
                // A failure is only logged and leaves upgrade unchanged.
                Logger.d(reason);
            }
        });
    }

}
