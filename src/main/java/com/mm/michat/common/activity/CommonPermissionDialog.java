/*
 * A full-screen prompt asking the user to turn on a permission. The title, the content and a
 * permission scheme URL come from intent extras and fill the two text views. Confirm opens the
 * "helps_url" saved in the system settings store if there is one, and otherwise the permission
 * URL, through UrlSchemeHandler. Cancel finishes the activity.
 */
package com.mm.michat.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.UrlSchemeHandler;


public class CommonPermissionDialog extends MichatBaseActivity {
    @BindView(R.id.rb_cancle)
    public RoundButton rbCancle;
    @BindView(R.id.rb_commit)
    public RoundButton rbCommit;
    /**
     * These defaults are overwritten in getIntentData; an extra that is absent yields null rather
     * than the default text or scheme.
     */
    String permissionType = "in://power?type=start";
    String hintContent = "自启动权限没有开启，语音和视频来电可能会无法及时接听哦~";
    String hintTitle = "自启动权限未开启";

    @BindView(R.id.iv_pmtype)
    public ImageView ivPmtype;
    @BindView(R.id.tv_hintcontent)
    public TextView tvHintcontent;
    @BindView(R.id.tv_hinttilte)
    public TextView tvHinttilte;
    @BindView(R.id.ll_permissiondialog)
    public LinearLayout llPermissiondialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_permission;
    }

    @Override
    protected void getIntentData() {
        hintTitle =  getIntent().getStringExtra("hintTitle");
        hintContent =  getIntent().getStringExtra("hintContent");
        permissionType = getIntent().getStringExtra("permissionType");

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        tvHintcontent.setText(hintContent);
        tvHinttilte.setText(hintTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.rb_commit, R.id.rb_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit:
                PreferenceStore preferenceStore1 = new PreferenceStore(PreferenceStore.sysSettingFile);
                // A non-empty saved help URL takes priority, so permissionType is used only when
                // no help URL is stored.
                String urls =  preferenceStore1.getString("helps_url","");
                if(!StringUtils.isEmpty(urls)){
                    UrlSchemeHandler.handleUrl(urls, this);
                }else{
                    if (!StringUtils.isEmpty(permissionType)) {
                        UrlSchemeHandler.handleUrl(permissionType, this);
                    }
                }

                // Unlike cancel, confirm does not finish, so the prompt is still there when the
                // user comes back from the opened page.
                break;
            case R.id.rb_cancle:
                finish();
                break;
        }
    }
}
