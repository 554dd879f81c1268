/*
 * Shows the notification settings screen, where each switch either stores a local setting or
 * updates a server-side user config. initView sets five switches from PreferenceStore values,
 * where 1 means on, and hides the llMiandarao row when the session's sex is "2". initData first
 * applies the config cached as JSON under systemSettingTable, then asks UserInfoApi for a fresh
 * config and applies that too. Only after that does it register this activity as the listener for
 * every switch. onCheckedChanged then dispatches by view id: local switches write 1 or 0 and show
 * a toast, while server switches send one updateUserConfig call each and flip the switch back if
 * the call fails. showDisturbTimeRange and the time picker share timeOptions and the two index
 * fields, which hold the do-not-disturb start and end hours.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.personal.entity.UserConfigInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppConstants;
import unnamed.ApiRequest;
import unnamed.ConfigChangedEvent;
import unnamed.DataCallback;
import unnamed.GiftConstants;
import unnamed.Logger;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.TimeRangePicker;
import unnamed.UserInfoApi;
import unnamed.UserSession;

public class SystemSettingMessageActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.stv_choosetime)
    public SuperTextView stvChoosetime;
    @BindView(R.id.ll_disturbenable)
    public LinearLayout llDisturbenable;
    @BindView(R.id.sb_newmsgshake)
    public SwitchButton sbNewmsgshake;
    @BindView(R.id.sb_newmsgvoice)
    public SwitchButton sbNewmsgvoice;
    @BindView(R.id.sb_fllowerhint)
    public SwitchButton sbFllowerhint;
    @BindView(R.id.sb_newcallvoice)
    public SwitchButton sbNewcallvoice;
    @BindView(R.id.sb_newcallshake)
    public SwitchButton sbNewcallshake;
    @BindView(R.id.disturbenable)
    public SwitchButton disturbenable;
    @BindView(R.id.sb_sayhello_set)
    public SwitchButton sbSayhelloSet;
    @BindView(R.id.ll_miandarao)
    public LinearLayout llMiandarao;
    @BindView(R.id.llfollowhint)
    public LinearLayout llfollowhint;
    /**
     * Read by the follow_disturb and not_disturb_enable update callbacks, which skip their toasts
     * and switch changes while it is true. Each of those responses, success or failure, resets it
     * to false.
     */
    boolean suppressCallback = false;
    /**
     * Every server read and write on this screen goes through this one instance.
     */
    UserInfoApi configManager = new UserInfoApi();
    /**
     * This default object is replaced by the cached config when it parses, and by the fetched
     * config, so the popup_notice reads never see null.
     */
    UserConfigInfo userConfig = new UserConfigInfo();
    /**
     * Shared label list for the do-not-disturb picker, used for both its start and end columns. It
     * stays empty until showDisturbTimeRange has run once, and the two index fields point into it.
     */
    List<String> timeOptions = new ArrayList<>();
    @BindView(R.id.layout_set_sayhello_page)
    public LinearLayout layoutSetSayhelloPage;
    @BindView(R.id.sb_show_message_details)
    public SwitchButton sbShowMessageDetails;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemmessagesetting;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("通知管理", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        // Only a stored value of exactly 1 shows the switch as on. Any other value, such as 0,
        // shows it as off. The same rule applies to the four checks below.
        if (PreferenceStore.getSysSetting(PreferenceStore.newMessageVoice) == 1) {
            sbNewmsgvoice.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewmsgvoice.setCheckedImmediatelyNoEvent(false);
        }
        if (PreferenceStore.getSysSetting(PreferenceStore.newMessageVibrator) == 1) {
            sbNewmsgshake.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewmsgshake.setCheckedImmediatelyNoEvent(false);
        }
        if (PreferenceStore.getSysSetting(PreferenceStore.newCallVoice) == 1) {
            sbNewcallvoice.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewcallvoice.setCheckedImmediatelyNoEvent(false);
        }
        if (PreferenceStore.getSysSetting(PreferenceStore.newCallVibrator) == 1) {
            sbNewcallshake.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewcallshake.setCheckedImmediatelyNoEvent(false);
        }
        if (PreferenceStore.getSysSetting(PreferenceStore.newMessageDetail) == 1) {
            sbShowMessageDetails.setCheckedImmediatelyNoEvent(true);
        } else {
            sbShowMessageDetails.setCheckedImmediatelyNoEvent(false);
        }
        // A session sex of "2" hides the llMiandarao row. Any other value shows it.
        if (UserSession.getSex().equals("2")) {
            llMiandarao.setVisibility(View.GONE);
        } else {
            llMiandarao.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void left_1_click(boolean isShow) {
        // The activity is finished before the base class handles the same back click.
        this.finish();
        super.left_1_click(isShow);
    }


    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initData() {
        // The cached config is the JSON string kept under userConfigInfo in the systemSettingTable
        // store. It is used only to fill the screen before the network result arrives.
        PreferenceStore pre = new PreferenceStore(AppConstants.systemSettingTable);
        String systemSettingData = pre.getString(AppConstants.PrefKeys.userConfigInfo, "");
        // An empty or missing cache skips straight to the network fetch, so the switches keep
        // their layout defaults until it answers.
        if (!StringUtils.isEmpty(systemSettingData)) {
            ApiRequest.parseResponse(systemSettingData);
            // If parsing returns null, the default userConfig is kept. The popup_notice check
            // below then reads the default's value instead.
            UserConfigInfo cachedConfig = UserConfigInfo.PaseJsonData(systemSettingData);
            if(cachedConfig != null){
                userConfig = cachedConfig;
                // When follow_disturb is "1", the do-not-disturb switch is also shown on and its
                // two rows are visible, whatever not_disturb_enable says. Example: follow_disturb
                // "1" with not_disturb_enable "0" still gives both switches on. Only when
                // follow_disturb is not "1" does not_disturb_enable decide.
                if (userConfig.follow_disturb.equals("1")) {
                    sbFllowerhint.setCheckedNoEvent(true);
                    disturbenable.setCheckedNoEvent(true);
                    stvChoosetime.setVisibility(View.VISIBLE);
                    llfollowhint.setVisibility(View.VISIBLE);
                } else {
                    sbFllowerhint.setCheckedNoEvent(false);
                    if (userConfig.not_disturb_enable.equals("1")) {
                        disturbenable.setCheckedNoEvent(true);
                        stvChoosetime.setVisibility(View.VISIBLE);
                        llfollowhint.setVisibility(View.VISIBLE);
                    } else {
                        disturbenable.setCheckedNoEvent(false);
                        stvChoosetime.setVisibility(View.GONE);
                        llfollowhint.setVisibility(View.GONE);
                    }
                }
                showDisturbTimeRange(userConfig);
            }

            // This check sits outside the null guard. It relies on the userConfig field never
            // being null.
            if (userConfig.popup_notice.equals("1")) {
                sbSayhelloSet.setCheckedNoEvent(true);
            } else {
                sbSayhelloSet.setCheckedNoEvent(false);
            }

        }
        // The fetch runs every time, even after a cache hit, and an accepted result replaces what
        // the cache showed. Its callback arrives after the listeners below are registered.
        configManager.getUserConfig(new DataCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo userConfig) {

                // A fetched config whose newlistparam is null is not adopted. The popup switch
                // below is then still set from the previous field value, which is the cached
                // config or the default.
                if (userConfig.newlistparam != null) {
                    // The callback parameter shadows the field, so the field is reached through
                    // the outer this.
                    SystemSettingMessageActivity.this.userConfig = userConfig;
                    if (userConfig.follow_disturb.equals("1")) {
                        sbFllowerhint.setCheckedNoEvent(true);
                        disturbenable.setCheckedNoEvent(true);
                        stvChoosetime.setVisibility(View.VISIBLE);
                        llfollowhint.setVisibility(View.VISIBLE);
                    } else {
                        sbFllowerhint.setCheckedNoEvent(false);
                        if (userConfig.not_disturb_enable.equals("1")) {
                            disturbenable.setCheckedNoEvent(true);
                            stvChoosetime.setVisibility(View.VISIBLE);
                            llfollowhint.setVisibility(View.VISIBLE);
                        } else {
                            disturbenable.setCheckedNoEvent(false);
                            stvChoosetime.setVisibility(View.GONE);
                            llfollowhint.setVisibility(View.GONE);
                        }
                    }
                    showDisturbTimeRange(SystemSettingMessageActivity.this.userConfig);
                }
                if (SystemSettingMessageActivity.this.userConfig.popup_notice.equals("1")) {
                    sbSayhelloSet.setCheckedNoEvent(true);
                } else {
                    sbSayhelloSet.setCheckedNoEvent(false);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A failed fetch is only logged, and the screen keeps whatever the cache set.
                Logger.d(errMsg);
            }
        });


        // Listeners are attached only after the cached state has been applied, so that setup
        // cannot reach onCheckedChanged.
        disturbenable.setOnCheckedChangeListener(this);
        sbNewmsgvoice.setOnCheckedChangeListener(this);
        sbNewmsgshake.setOnCheckedChangeListener(this);
        sbNewcallvoice.setOnCheckedChangeListener(this);
        sbNewcallshake.setOnCheckedChangeListener(this);
        sbFllowerhint.setOnCheckedChangeListener(this);
        sbSayhelloSet.setOnCheckedChangeListener(this);
        sbShowMessageDetails.setOnCheckedChangeListener(this);
        // Tapping the say-hello row opens SetSayHelloActivity. The sbSayhelloSet switch inside the
        // layout keeps its own listener.
        layoutSetSayhelloPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SystemSettingMessageActivity.this, SetSayHelloActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds the @BindView fields and the @OnClick handler below. The fields are null
        // before this call.
        ButterKnife.bind(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // The first five cases change only local settings and take effect at once. The last three
        // send a server update, and their failure callbacks restore the previous state by applying
        // the negation of isChecked.
        switch (buttonView.getId()) {
            case R.id.sb_newmsgvoice:
                if (isChecked) {
                    PreferenceStore.putSysSetting(PreferenceStore.newMessageVoice, 1);
                    ToastUtil.showToast(SystemSettingMessageActivity.this, "消息铃声打开");
                } else {
                    PreferenceStore.putSysSetting(PreferenceStore.newMessageVoice, 0);
                    ToastUtil.showToast(SystemSettingMessageActivity.this, "消息铃声关闭");
                }
                break;
            case R.id.sb_newmsgshake:
                if (isChecked) {
                    PreferenceStore.putSysSetting(PreferenceStore.newMessageVibrator, 1);
                    ToastUtil.showToast(SystemSettingMessageActivity.this, "震动打开");
                } else {
                    PreferenceStore.putSysSetting(PreferenceStore.newMessageVibrator, 0);
                    ToastUtil.showToast(SystemSettingMessageActivity.this, "震动关闭");
                }
                break;
            case R.id.sb_newcallvoice:
                if (isChecked) {
                    PreferenceStore.putSysSetting(PreferenceStore.newCallVoice, 1);
                    ToastUtil.showToast(SystemSettingMessageActivity.this, "通话铃声打开");
                } else {
                    PreferenceStore.putSysSetting(PreferenceStore.newCallVoice, 0);
                    ToastUtil.showToast(SystemSettingMessageActivity.this, "通话铃声关闭");
                }
                break;
            case R.id.sb_newcallshake:
                if (isChecked) {
                    PreferenceStore.putSysSetting(PreferenceStore.newCallVibrator, 1);
                    ToastUtil.showToast(SystemSettingMessageActivity.this, "通话震动打开");
                } else {
                    PreferenceStore.putSysSetting(PreferenceStore.newCallVibrator, 0);
                    ToastUtil.showToast(SystemSettingMessageActivity.this, "通话震动关闭");
                }
                break;

            case R.id.sb_show_message_details:
                if (isChecked) {
                    PreferenceStore.putSysSetting(PreferenceStore.newMessageDetail, 1);
                    ToastUtil.showToast(SystemSettingMessageActivity.this, "消息详情显示打开");
                    // Besides storing the setting, the choice is copied into the static
                    // IMEventService.notifyEnabled flag.
                    IMEventService.notifyEnabled=true;
                } else {
                    PreferenceStore.putSysSetting(PreferenceStore.newMessageDetail, 0);
                    ToastUtil.showToast(SystemSettingMessageActivity.this, "消息详情显示关闭");
                    IMEventService.notifyEnabled=false;
                }
                break;
            case R.id.sb_fllowerhint:
                // The server stores these switches as the strings "1" and "0" rather than as
                // booleans.
                String followed;
                if (isChecked) {
                    followed = "1";
                } else {
                    followed = "0";
                }
                // This final copy exists so the anonymous callback can read the chosen value.
                final String followValue = followed;
                configManager.updateUserConfig("follow_disturb", followed, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // A successful enable also turns the do-not-disturb switch on, matching
                        // initData's rule that follow_disturb "1" implies do-not-disturb. The
                        // toast prefixes the server message with "开启" (on) or "关闭" (off).
                        if (!suppressCallback) {
                            if (followValue.equals("1")) {
                                disturbenable.setCheckedNoEvent(true);

                                ToastUtil.showToast(SystemSettingMessageActivity.this, "开启" + data);
                            } else {
                                ToastUtil.showToast(SystemSettingMessageActivity.this, "关闭" + data);
                            }
                        }
                        suppressCallback = false;
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Restores the switch to its state before the tap. This works because
                        // isChecked is final and captured.
                        sbFllowerhint.setCheckedNoEvent(!isChecked);
                        suppressCallback = false;
                    }
                });
                break;
            case R.id.disturbenable:
                String notDisturbEnable;
                if (isChecked) {
                    notDisturbEnable = "1";
                    // The time and follow rows are shown or hidden immediately, before the server
                    // answers.
                    stvChoosetime.setVisibility(View.VISIBLE);
                    llfollowhint.setVisibility(View.VISIBLE);
                } else {
                    notDisturbEnable = "0";
                    stvChoosetime.setVisibility(View.GONE);
                    llfollowhint.setVisibility(View.GONE);
                }
                final String enableValue = notDisturbEnable;
                configManager.updateUserConfig("not_disturb_enable", notDisturbEnable, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (!suppressCallback) {
                            if (enableValue.equals("1")) {
                                ToastUtil.showToast(data);
                            } else {
                                ToastUtil.showToast(data);
                                // A successful disable also clears the follow switch on screen
                                // only. No follow_disturb update is sent for it.
                                sbFllowerhint.setCheckedNoEvent(false);
                            }
                        }
                        Logger.d(data);
                        suppressCallback = false;
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        disturbenable.setCheckedNoEvent(!isChecked);
                        suppressCallback = false;
                    }
                });
                break;
            case R.id.sb_sayhello_set:
                String popupNotice;
                if (isChecked) {
                    popupNotice = "1";
                } else {
                    popupNotice = "0";
                }
                final String popupValue = popupNotice;
                configManager.updateUserConfig("popup_notice", popupNotice, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // After either outcome succeeds, a ConfigChangedEvent is posted on the
                        // default EventBus for other subscribers.
                        if (popupValue.equals("1")) {
                            sbSayhelloSet.setCheckedNoEvent(true);
                            ToastUtil.showToast("打招呼推荐通知打开");
                        } else {
                            ToastUtil.showToast("打招呼推荐通知关闭");
                        }
                        EventBus.getDefault().post(new ConfigChangedEvent());
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On failure the switch is reverted and the server's error message is
                        // shown.
                        sbSayhelloSet.setCheckedNoEvent(!isChecked);
                        ToastUtil.showToast(errMsg);
                    }
                });
                break;
        }

    }

    /**
     * Copies every hourLabels entry into timeOptions. Along the way it records the index whose
     * label equals the config's start time and the index whose label equals its end time. A time
     * that matches no label leaves its index unchanged, so it keeps the previous pick or the
     * defaults of 23 and 8. Example: if the start time equals hourLabels[22] and the end time
     * matches nothing, the indices become 22 and 8.
     */
    public void showDisturbTimeRange(UserConfigInfo userConfig) {
        // rebuilt on every call so the picker list holds each option once
        timeOptions.clear();
        for (int i = 0; i < AppConstants.hourLabels.length; i++) {
            timeOptions.add(AppConstants.hourLabels[i]);
            if (AppConstants.hourLabels[i].equals(userConfig.not_disturb_starttime)) {
                disturbStartIndex = i;
            }
            if (AppConstants.hourLabels[i].equals(userConfig.not_disturb_endtime)) {
                disturbEndIndex = i;
            }
        }
        // The row shows the start label, then "至" (to), then the end label.
        stvChoosetime.setRightString(timeOptions.get(disturbStartIndex) + "至" + timeOptions.get(disturbEndIndex));
    }

    /**
     * These defaults apply when the config's times match no label. They are also what the picker
     * preselects if no config was ever applied.
     */
    private int disturbStartIndex = 23;
    private int disturbEndIndex = 8;

    /**
     * ButterKnife wires this handler to the time row during the bind call in onCreate.
     */
    @OnClick({R.id.stv_choosetime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_choosetime:
                //免打扰时间段选择器
                TimeRangePicker mPicker = (TimeRangePicker) GiftConstants.setupPicker(new TimeRangePicker(this, timeOptions, timeOptions));
                mPicker.setCycleDisable(true);
                // The picker opens on the current start and end indices.
                mPicker.setSelectedIndex(disturbStartIndex, disturbEndIndex);
                mPicker.setLabels("", "至");
                mPicker.setOnPickListener(new TimeRangePicker.OnPickListener() {
                    @Override
                    public void onPicked(int startIndex, int endIndex) {
                        disturbStartIndex = startIndex;
                        disturbEndIndex = endIndex;
                        stvChoosetime.setRightString(timeOptions.get(startIndex) + "至" + timeOptions.get(endIndex));
                        configManager.updateUserConfig("not_disturb_starttime", timeOptions.get(startIndex), new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {

                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {

                            }
                        });
                        configManager.updateUserConfig("not_disturb_endtime", timeOptions.get(endIndex), new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {

                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {

                            }
                        });
                    }
                });
                // Nothing is saved until the user picks. Closing the picker without a pick changes
                // nothing.
                mPicker.show();
                break;
        }
    }


}
