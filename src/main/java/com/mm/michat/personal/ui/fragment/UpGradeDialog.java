/*
 * Centered dialog that shows an app-update prompt from an Upgrade entity and, on confirm, starts
 * DownloadService2 with the entity's url. The entity comes from the constructor, or from the
 * fragment arguments after recreation through the no-argument constructor. bindView fills the view
 * fields, the service intent, the texts and the avatar in one pass. The update button starts the
 * download at once on Wi-Fi and asks first otherwise; the wait button only dismisses.
 */
package com.mm.michat.personal.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.service.DownloadService2;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.utils.NetworkUtil;

import unnamed.ConfirmDialog;
import unnamed.StringUtils;
import unnamed.UserSession;

/**
 * 中心提示面板
 */
@SuppressLint("ValidFragment")
public class UpGradeDialog extends BaseCenterDialog {

    @BindView(R.id.iv_upgrade_headpho)
    public CircleImageView ivUpgradeHeadpho;
    @BindView(R.id.tv_upgradetitle)
    public TextView tvUpgradetitle;
    @BindView(R.id.tv_upmessage)
    public TextView tvUpmessage;
    @BindView(R.id.ll_upgrade)
    public LinearLayout llUpgrade;
    @BindView(R.id.rb_up)
    public RoundButton rbUp;
    @BindView(R.id.rb_wait)
    public RoundButton rbWait;

    /**
     * Set by the one-argument constructor, which also keeps it in the arguments; a recreated
     * dialog reads it back from there in bindView.
     */
    Upgrade upgrade;
    /**
     * Returned by ButterKnife in bindView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Built once in bindView and reused by both update paths, so bindView must run before any
     * button click.
     */
    Intent intent = new Intent();

    /**
     * Used when the framework recreates the dialog; upgrade stays null until bindView reads it
     * from the arguments.
     */
    public UpGradeDialog() {
    }
    public UpGradeDialog(Upgrade upgrade) {
        this.upgrade=upgrade;
        Bundle bundle=new Bundle();
        bundle.putParcelable("upgrade",upgrade);
        // Saving the entity under "upgrade" in the arguments lets it survive recreation of the
        // fragment.
        setArguments(bundle);
    }

    /**
     * 布局资源id
     */
    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_upgrade;
    }

    @Override
    public void bindView(View view) {
        unbinder= ButterKnife.bind(this,view);

        if(upgrade==null){
            // With the no-argument constructor and no arguments set, getArguments() returns null
            // and this call throws.
            upgrade=getArguments().getParcelable("upgrade");
        }
        // The intent carries upgrade.url under the key "url" and targets DownloadService2.
        intent.putExtra("url",upgrade.url);
        intent.setClass(getContext(), DownloadService2.class);

        // The title and message replace the layout's text only when non-empty.
        if(!StringUtils.isEmpty(upgrade.title)){
            tvUpgradetitle.setText(upgrade.title);
        }
        if(!StringUtils.isEmpty(upgrade.message)){
            tvUpmessage.setText(upgrade.message);
        }

        // The avatar comes from the upgrade's headphoto first, then the session user's head photo,
        // and otherwise keeps the layout default; a failed load shows head_default, and SOURCE
        // caches the original downloaded data on disk.
        if(!StringUtils.isEmpty(upgrade.headphoto)){
            Glide.with(getContext())
                    .load(upgrade.headphoto)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.head_default)
                    .into(ivUpgradeHeadpho);
        }else if(!StringUtils.isEmpty(UserSession.getHeadpho())){
            Glide.with(getContext())
                    .load(UserSession.getHeadpho())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.head_default)
                    .into(ivUpgradeHeadpho);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rb_up, R.id.rb_wait})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_up:
                if(NetworkUtil.isWifiConnected()){
                    // The service is started through the application instance, which stays valid
                    // after this dialog is dismissed.
                    MiChatApplication.getInstance().startService(intent);
                    dismiss();
                }else{
                    // This prompt cannot be cancelled, so the user must pick a button. Both
                    // buttons dismiss the update dialog, but only confirm starts the download.
                    ConfirmDialog  confirmDialog= new ConfirmDialog(getContext()).builder();
                    confirmDialog.setMessage("您当前未处于wifi状态下，是否确认下载更新?");
                    confirmDialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MiChatApplication.getInstance().startService(intent);
                            dismiss();
                        }
                    });
                    confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    });
                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                }
                break;
            case R.id.rb_wait:
                dismiss();
                break;
        }
    }


}
