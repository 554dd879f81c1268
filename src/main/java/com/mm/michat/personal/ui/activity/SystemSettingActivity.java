/*
 * Shows a settings screen: four local notification switches keep integer flags in PreferenceStore,
 * while a do-not-disturb switch and a server-supplied list of option switches are sent to the
 * server through UserInfoApi. initView fills the local switches silently, registers this activity
 * as their listener and builds the adapter over listParams. initData shows a cached config from
 * preferences, then replaces it with the server's config. onCheckedChanged routes the
 * activity-level switches by view id, while each SettingViewHolder attaches its own listener that
 * either blocks the change behind a VIP dialog or posts the value and reverts on failure.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.UserConfigInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmDialog;
import unnamed.BaseRecyclerViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.ColorDividerDecoration;
import unnamed.Logger;
import unnamed.AppConstants;
import unnamed.ApiRequest;
import unnamed.DataCallback;
import unnamed.UserSession;
import unnamed.PageRouter;
import unnamed.UserInfoApi;
import unnamed.ScreenUtil;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class SystemSettingActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.sb_newmsgvoice)
    public SwitchButton sbNewmsgvoice;
    @BindView(R.id.sb_newmsgshake)
    public SwitchButton sbNewmsgshake;
    @BindView(R.id.sb_newcallvoice)
    public SwitchButton sbNewcallvoice;
    @BindView(R.id.sb_newcallshake)
    public SwitchButton sbNewcallshake;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    @BindView(R.id.stv_denial)
    public SuperTextView stvDenial;

    @BindView(R.id.disturbenable)
    public SwitchButton sbdisturbenable;
    @BindView(R.id.ll_disturbenable)
    public LinearLayout llDisturbenable;
    /**
     * Created in initView; initData clears and refills it, so initData depends on initView having
     * run first.
     */
    private BaseRecyclerAdapter<UserConfigInfo.ListparamBean> adapter;
    /**
     * Used for both reading the server config and posting single key/value updates.
     */
    UserInfoApi configRepo = new UserInfoApi();
    UserConfigInfo userConfig = new UserConfigInfo();

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemsetting;
    }

    /**
     * The annotation permits the Lollipop-only call below, which is still guarded by a runtime SDK
     * check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("设置",R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        // A stored flag of 1 means on and any other value means off; setCheckedNoEvent keeps this
        // initial state from reaching onCheckedChanged, whose listener is only attached further
        // down.
        if (PreferenceStore.getSysSetting(PreferenceStore.newMessageVoice) == 1) {
            sbNewmsgvoice.setCheckedNoEvent(true);
        } else {
            sbNewmsgvoice.setCheckedNoEvent(false);
        }
        if (PreferenceStore.getSysSetting(PreferenceStore.newMessageVibrator) == 1) {
            sbNewmsgshake.setCheckedNoEvent(true);
        } else {
            sbNewmsgshake.setCheckedNoEvent(false);
        }


        if (PreferenceStore.getSysSetting(PreferenceStore.newCallVoice) == 1) {
            sbNewcallvoice.setCheckedNoEvent(true);
        } else {
            sbNewcallvoice.setCheckedNoEvent(false);
        }
        if (PreferenceStore.getSysSetting(PreferenceStore.newCallVibrator) == 1) {
            sbNewcallshake.setCheckedNoEvent(true);
        } else {
            sbNewcallshake.setCheckedNoEvent(false);
        }

        // Listeners are attached only after the initial states are set, so loading preferences
        // never writes them back or shows toasts.
        sbNewmsgvoice.setOnCheckedChangeListener(this);
        sbNewmsgshake.setOnCheckedChangeListener(this);
        sbNewcallvoice.setOnCheckedChangeListener(this);
        sbNewcallshake.setOnCheckedChangeListener(this);
        sbdisturbenable.setOnCheckedChangeListener(this);

        // The do-not-disturb row is made visible only when the session sex is "1"; otherwise it
        // keeps the visibility given by the layout.
        if("1".equals(UserSession.getSex())){
                    llDisturbenable.setVisibility(View.VISIBLE);
        }



        // Starts over the still-empty listParams; rows appear only after initData adds the config
        // entries.
        adapter = new BaseRecyclerAdapter<UserConfigInfo.ListparamBean>(this, listParams) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new SettingViewHolder(parent);
            }
        };
        easyrectclerview.setAdapter(adapter);

        // setNestedScrollingEnabled needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            easyrectclerview.setNestedScrollingEnabled(false);
        }


        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(manager);

        // A light grey divider, 0.5 dp thick, with two 12 dp values converted to pixels by
        // ScreenUtil; the last row gets no divider.
        ColorDividerDecoration divider = new ColorDividerDecoration(Color.parseColor("#f1f1f1"), ScreenUtil.dpToPx(this, 0.5f), ScreenUtil.dpToPx(this, 12), ScreenUtil.dpToPx(this, 12));
        divider.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(divider);

        stvDenial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 PageRouter.openDenialPage(SystemSettingActivity.this);
            }
        });


    }

    @Override
    public void left_1_click(boolean tip) {
        super.left_1_click(tip);
    }

    /**
     * Two passes fill the list: the cached JSON under userConfigInfo in the system setting table
     * first, then the asynchronous server result, which clears and replaces whatever the cache put
     * in.
     */
    @Override
    protected void initData() {
        String configJson = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.PrefKeys.userConfigInfo, "");
        // An empty or missing cache entry skips straight to the server request.
        if (!StringUtils.isEmpty(configJson)) {
            ApiRequest.parseResponse(configJson);
            userConfig = UserConfigInfo.PaseJsonData(configJson);
            if (userConfig != null) {
                adapter.clear();
                if (userConfig.listparam != null) {
                    listParams = userConfig.listparam;
                    adapter.addAll(listParams);
                    adapter.setNotifyOnChange(true);


                    // Sets the do-not-disturb switch without firing onCheckedChanged, so restoring
                    // state sends no update to the server.
                    if(userConfig.not_disturb_enable.equals("1")){
                        sbdisturbenable.setCheckedNoEvent(true);
                    }else{
                        sbdisturbenable.setCheckedNoEvent(false);
                    }
                    // Raised after a config is shown; the next successful do-not-disturb update
                    // reads it to skip its toast, then lowers it.
                    ignoreChangeEvents=true;

                }
            }
        }
        configRepo.getUserConfig(new DataCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo config) {
                applyConfig(config);
            }

            // Does the same work as the cache branch but with the server's config; on failure the
            // cached list stays on screen and only the message is logged.
            private void applyConfig(UserConfigInfo config) {
                adapter.clear();
                if (config.listparam != null) {
                    listParams = config.listparam;
                    adapter.addAll(listParams);
                    adapter.setNotifyOnChange(true);

                    if(config.not_disturb_enable.equals("1")){
                        sbdisturbenable.setCheckedNoEvent(true);
                    }else{
                        sbdisturbenable.setCheckedNoEvent(false);
                    }

                    ignoreChangeEvents=true;
                }
            }

            @Override
            public void onFail(int retcode, String retmsg) {
                Logger.d(retmsg);
            }
        });

    }

    /**
     * Shared by the adapter setup, both initData passes and each row's update call, which reads
     * the option key from it by row position.
     */
    List<UserConfigInfo.ListparamBean> listParams = new ArrayList<>();
    boolean ignoreChangeEvents = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields of this activity from its inflated views.
        ButterKnife.bind(this);

    }

    /**
     * Each local switch writes 1 or 0 to its own preference flag and shows a toast; the
     * do-not-disturb switch instead posts "1" or "0" to the server.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.sb_newmsgvoice:
                if (isChecked) {
                    PreferenceStore.putSysSetting(PreferenceStore.newMessageVoice, 1);
                    ToastUtil.showToast(this, "声音打开");
                } else {
                    PreferenceStore.putSysSetting(PreferenceStore.newMessageVoice, 0);
                    ToastUtil.showToast(this, "声音关闭");
                }
                break;
            case R.id.sb_newmsgshake:
                if (isChecked) {
                    PreferenceStore.putSysSetting(PreferenceStore.newMessageVibrator, 1);
                    ToastUtil.showToast(this, "震动打开");
                } else {
                    PreferenceStore.putSysSetting(PreferenceStore.newMessageVibrator, 0);
                    ToastUtil.showToast(this, "震动关闭");
                }
                break;
            case R.id.sb_newcallvoice:
                if (isChecked) {
                    PreferenceStore.putSysSetting(PreferenceStore.newCallVoice, 1);
                    ToastUtil.showToast(this, "声音打开");
                } else {
                    PreferenceStore.putSysSetting(PreferenceStore.newCallVoice, 0);
                    ToastUtil.showToast(this, "声音关闭");
                }
                break;
            case R.id.sb_newcallshake:
                if (isChecked) {
                    PreferenceStore.putSysSetting(PreferenceStore.newCallVibrator, 1);
                    ToastUtil.showToast(this, "震动打开");
                } else {
                    PreferenceStore.putSysSetting(PreferenceStore.newCallVibrator, 0);
                    ToastUtil.showToast(this, "震动关闭");
                }
                break;
            case R.id.disturbenable:


                String newValue;
                if(isChecked){
                    newValue = "1";
                }else{
                    newValue = "0";
                }
                // Captured so the failure callback can put the switch back to the opposite of the
                // requested state.
                boolean on  = isChecked;
                configRepo.updateUserConfig("not_disturb_enable",newValue,new DataCallback<String>() {

                    @Override
                    public void onSuccess(String retmsg) {

                        // After a config load has raised the flag, the first successful update
                        // skips its toast; later updates show it with the server message appended.
                        if(!ignoreChangeEvents){
                            if(newValue.equals("1")){
                                ToastUtil.showToast(SystemSettingActivity.this,"开启防打扰"+retmsg);
                            }else{
                                ToastUtil.showToast(SystemSettingActivity.this,"关闭防打扰"+retmsg);
                            }
                        }
                        Logger.d(retmsg);
                        ignoreChangeEvents=false;

                    }
                    @Override
                    public void onFail(int error, String msg) {

                        // Reverts silently, so the revert does not start another request; e.g. a
                        // failed attempt to turn it on sets the switch back to off.
                        sbdisturbenable.setCheckedNoEvent(!on);
                        ignoreChangeEvents=false;

                    }
                });


                break;

            default:
                break;
        }
    }

    /**
     * One list row per server config entry; the three views are looked up through findView when
     * the holder is constructed.
     */
    public class SettingViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.tv_name)
        public TextView tvName = (TextView) findView(R.id.tv_name);
        @BindView(R.id.tv_desc)
        public TextView tvDesc = (TextView) findView(R.id.tv_desc);
        @BindView(R.id.sb_switchbutton)
        public SwitchButton sbSwitchbutton = (SwitchButton) findView(R.id.sb_switchbutton);


        public SettingViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systemsetting);
        }

        /**
         * Redrawn rows get a new listener each time, closing over the current item, so a recycled
         * holder acts on the entry it shows now.
         */
        @Override
        public void setData(Object data) {

            final UserConfigInfo.ListparamBean item = (UserConfigInfo.ListparamBean) data;

            super.setData(item);
            tvName.setText(item.name);
            tvDesc.setText(item.desc);
            // Only the value "1" shows the switch as on; any other value shows it as off.
            if (item.value.equals("1")) {
                sbSwitchbutton.setCheckedNoEvent(true);
            } else {
                sbSwitchbutton.setCheckedNoEvent(false);
            }

            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                    // A non-empty viplevle other than 0 blocks the change; a non-numeric viplevle
                    // makes Integer.valueOf throw here.
                    if(!StringUtils.isEmpty(item.viplevle)&&Integer.valueOf(item.viplevle)!=0){//需要VIP权限才能开启
                        // Puts the switch back to the stored item.value, since the user's tap has
                        // already flipped it.
                        if (item.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true);
                        } else {
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }

                        ConfirmDialog cd = new ConfirmDialog(getContext()).builder();
                        cd.setMessage("您还未开通该VIP特权，无法设置该选项");
                        cd.setPositiveButton("开通VIP", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PageRouter.openVipPage(getContext());
                            }
                        });
                        cd.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });

                        // The dialog cannot be dismissed by back or outside taps; its cancel
                        // button does nothing beyond closing.
                        cd.setCancelable(false);
                        cd.show();

                    }else {

                        final String newValue  = isChecked?"1":"0";
                        // The key is read from listParams at this holder's position, while the
                        // value is stored into the captured item on success.
                        configRepo.updateUserConfig(listParams.get(getPosition()).key, newValue, new DataCallback<String>() {

                            @Override
                            public void onSuccess(String retmsg) {

                                // The item's value is updated only after the server accepts it, so
                                // a redraw shows the confirmed state.
                                item.value = newValue;
                                if (newValue.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showToast(SystemSettingActivity.this, "开启成功");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showToast(SystemSettingActivity.this, "已关闭");

                                }

                                Logger.d(retmsg);
                            }

                            @Override
                            public void onFail(int error, String msg) {
                                Logger.d(msg);
                                // A failure restores the opposite of the requested value: a failed
                                // turn-on goes back to off, a failed turn-off back to on.
                                if (newValue.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showToast(SystemSettingActivity.this, "开启失败,请检查网络");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showToast(SystemSettingActivity.this, "关闭失败，请检查网络");
                                }

                            }
                        });

                    }
                }});

        }
    }



}
