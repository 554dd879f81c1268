/*
 * Builds the system settings screen: a fixed set of rows that open other screens, plus a list of
 * server-defined settings shown as switches or sub-page links. initData first fills the list from
 * JSON cached in preferences, then asks UserInfoApi for fresh config and replaces the rows when it
 * succeeds. Entries of type "page" open SystemSettingItemActivity with their sub-list, while other
 * entries are switches that send updateUserConfig and record the new value once the server accepts
 * it. EventBus is registered in onCreate and unregistered in onDestroy, and each
 * RefreshSystemSettingEvent in between reruns initData. The adapter, newListParams, userConfig and
 * settingRequest are shared by initData, its callback and the row holders.
 */
package com.mm.michat.personal.ui.activity;

import org.greenrobot.eventbus.Subscribe;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.personal.entity.UserConfigInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfirmDialog;
import unnamed.BaseRecyclerViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.ColorDividerDecoration;
import unnamed.DebugLog;
import unnamed.AppConstants;
import unnamed.SafeJsonParser;
import unnamed.DataCallback;
import unnamed.RefreshSystemSettingEvent;
import unnamed.ActivityNavigator;
import unnamed.PageRouter;
import unnamed.UserInfoApi;
import unnamed.ScreenUtil;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.RefreshSystemSettingEvent;
import unnamed.StringUtils;
import unnamed.UrlSchemeHandler;
import unnamed.ApiRequest;

/**
 * The inner holder classes are non-static so they can reach the adapter list, settingRequest and
 * startActivity on this activity.
 */
public class SystemSettingActivity2 extends MichatBaseActivity {
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    @BindView(R.id.stv_cleanappspace)
    public SuperTextView stvCleanappspace;
    @BindView(R.id.stv_userhelp)
    public SuperTextView stvUserhelp;
    @BindView(R.id.stv_denial)
    public SuperTextView stvDenial;
    @BindView(R.id.stv_accountsecurity)
    public SuperTextView stvAccountsecurity;
    @BindView(R.id.stv_about)
    public SuperTextView stvAbout;
    @BindView(R.id.stv_exit)
    public SuperTextView stvExit;
    @BindView(R.id.stv_newmsg)
    public SuperTextView stvNewmsg;
    /**
     * Created in initView; initData and its network callback call clear and addAll on it, so they
     * depend on initView having already run.
     */
    private BaseRecyclerAdapter<UserConfigInfo.NewListparamBean> adapter;

    UserInfoApi settingRequest = new UserInfoApi();
    UserConfigInfo userConfig = new UserConfigInfo();
    /**
     * Starts as the list the adapter was built on, and initData later points it at the parsed
     * list; the switch holder reads the setting key from here by adapter position.
     */
    List<UserConfigInfo.NewListparamBean> newListParams = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemsetting2;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("设置", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        // Two view types: 0 builds a switch row and anything else builds a page row.
        adapter = new BaseRecyclerAdapter<UserConfigInfo.NewListparamBean>(this, newListParams) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 0) {
                    return new SettingButtonViewHolder(parent);
                }
                return new SettingPageViewHolder(parent);
            }

            @Override
            public int getViewType(int position) {
                UserConfigInfo.NewListparamBean newListparamBean = getItem(position);
                if (!StringUtils.isEmpty(newListparamBean.type) && newListparamBean.type.equals("button")) {
                    return 0;
                } else if (!StringUtils.isEmpty(newListparamBean.type) && newListparamBean.type.equals("page")) {
                    return 1;
                }
                return 0;
            }
        };

        easyrectclerview.setAdapter(adapter);
        // setNestedScrollingEnabled on View exists from Lollipop on, so older devices skip the
        // call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            easyrectclerview.setNestedScrollingEnabled(false);
        }
        LinearLayoutManagerWrapper layoutManger = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(layoutManger);
        // A 0.5dp divider in #f1f1f1 with 12dp insets on each side. setDrawLastItem(false) leaves
        // the last row without one.
        ColorDividerDecoration itemDecoration = new ColorDividerDecoration(Color.parseColor("#f1f1f1"), ScreenUtil.dpToPx(this, 0.5f), ScreenUtil.dpToPx(this, 12), ScreenUtil.dpToPx(this, 12));
        itemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(itemDecoration);
    }

    @Override
    public void left_1_click(boolean doubleclick) {
        super.left_1_click(doubleclick);
    }

    @Override
    protected void initData() {

        /**===============================刷新ui===============================**/
        String userConfigJson = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.PrefKeys.userConfigInfo, "");
        // An empty cached string means no cache exists, so the list stays as it is until the
        // network reply arrives.
        if (!StringUtils.isEmpty(userConfigJson)) {
            ApiRequest.parseResponse(userConfigJson);
            // A null parse result leaves the current rows in place, because clear only runs after
            // the null check.
            userConfig = UserConfigInfo.PaseJsonData(userConfigJson);
            if (userConfig != null) {
                adapter.clear();
                if (userConfig.newlistparam != null) {
                    newListParams = userConfig.newlistparam;
                    adapter.addAll(newListParams);
                    adapter.setNotifyOnChange(true);
                }
            }
        }

        // The network result always replaces what the cache showed. applyUserConfig runs inside
        // this anonymous callback, so it works on the activity's fields directly.
        settingRequest.getUserConfig(new DataCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo data) {
                applyUserConfig(data);
            }

            public void applyUserConfig(UserConfigInfo configInfo) {

                // The list is cleared before the null check. A reply whose newlistparam is null
                // therefore leaves an empty list, while userConfig keeps its earlier value.
                adapter.clear();
                if (configInfo.newlistparam != null) {
                    userConfig = configInfo;
                    newListParams = configInfo.newlistparam;
                    adapter.addAll(newListParams);
                    adapter.setNotifyOnChange(true);

                    //==========账号绑定==============
                    if (!StringUtils.isEmpty(configInfo.bindstr)) {
                        stvAccountsecurity.setRightString(configInfo.bindstr);
                    }
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // On failure only the message is logged, and the rows loaded from the cache stay
                // on screen.
                DebugLog.d(errmsg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy, so events reach this activity only while it
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshSystemSettingEvent event) {
        // Drops the event once the activity is finishing or destroyed, because initData touches
        // the adapter and views. Below JELLY_BEAN_MR2 this check is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (this.isFinishing() || this.isDestroyed())) {
            return;
        }
        if (event != null) {
            initData();
        }
    }

    @OnClick({R.id.stv_userhelp, R.id.stv_denial, R.id.stv_accountsecurity, R.id.stv_newmsg, R.id.stv_cleanappspace, R.id.stv_about, R.id.stv_exit, 2131755282})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_userhelp:
                // The help URL is read from the system-settings preferences. If it is empty,
                // tapping help does nothing.
                PreferenceStore audioModeConfig = new PreferenceStore(PreferenceStore.sysSettingFile);
                String helps_url = audioModeConfig.getString("helps_url", "");
                if (!StringUtils.isEmpty(helps_url)) {
                    UrlSchemeHandler.handleUrl(helps_url, SystemSettingActivity2.this);
                }
                break;
            case R.id.stv_denial:
                PageRouter.openDenialPage(this);
                break;
            case R.id.stv_accountsecurity:
                ActivityNavigator.startSystemSettingAccountActivity(this);
                break;

            case R.id.stv_newmsg:
                Intent intent = new Intent(this, SystemSettingMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.stv_cleanappspace:
                ActivityNavigator.startCleanAppCacheActivity(this);
                break;
            case R.id.stv_about:
                ActivityNavigator.startAboutActivity(this);
                break;
            case R.id.stv_exit:
                // The exit row only shows LockSelfAccountDialog, and whatever happens next is
                // handled by that dialog.
                LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                dialog.show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Row for a "page" entry: it shows the entry name and opens a screen listing the entry's
     * sub-items.
     */
    public class SettingPageViewHolder extends BaseRecyclerViewHolder {


        /**
         * The field is filled by findView when the holder is constructed and is also bound by
         * annotation through the generated binder.
         */
        @BindView(R.id.stv_page)
        public SuperTextView stvPage = (SuperTextView) findView(R.id.stv_page);

        public SettingPageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systempagesetting);
        }

        @Override
        public void setData(Object data) {
            bindData((UserConfigInfo.NewListparamBean) data);
        }

        public void bindData(final UserConfigInfo.NewListparamBean item) {

            super.setData(item);
            stvPage.setLeftString(item.name);

            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty lists makes the tap do nothing, so no sub-screen opens
                    // without items.
                    if (item.lists != null && item.lists.size() > 0) {
                        Intent intent = new Intent(SystemSettingActivity2.this, SystemSettingItemActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole entry travels as a Parcelable under "lists", and its name goes
                        // under "title" as the sub-screen heading.
                        bundle.putParcelable("lists", item);
                        bundle.putString("title", item.name);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });

        }
    }

    /**
     * Row for a switch entry: a name, an optional hint taken from desc, and a SwitchButton
     * mirroring value, where "1" means on.
     */
    public class SettingButtonViewHolder extends BaseRecyclerViewHolder {


        @BindView(R.id.tv_buttoname)
        public TextView tvButtoname = (TextView) findView(R.id.tv_buttoname);
        @BindView(R.id.sb_switchbutton)
        public SwitchButton sbSwitchbutton = (SwitchButton) findView(R.id.sb_switchbutton);
        @BindView(R.id.tv_hint)
        public TextView tvHint = (TextView) findView(R.id.tv_hint);

        public SettingButtonViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systembuttonsetting);
        }

        @Override
        public void setData(Object data) {
            bindData((UserConfigInfo.NewListparamBean) data);
        }

        public void bindData(final UserConfigInfo.NewListparamBean item) {

            super.setData(item);

            tvButtoname.setText(item.name);
            if (!StringUtils.isEmpty(item.desc)) {
                tvHint.setText(item.desc);
                tvHint.setVisibility(View.VISIBLE);
            }else{
                tvHint.setVisibility(View.GONE);
            }
            // setCheckedNoEvent updates the switch without firing the listener, so binding a row
            // never sends an update to the server.
            if (item.value.equals("1")) {
                sbSwitchbutton.setCheckedNoEvent(true);
            } else {
                sbSwitchbutton.setCheckedNoEvent(false);
            }

            // Holders are recycled, so a new listener is set on every bind to capture the item
            // currently shown.
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // A non-zero viplevle blocks the change; the value must parse as an integer or
                    // valueOf throws NumberFormatException. item.value is updated after a
                    // successful change.
                    if (!StringUtils.isEmpty(item.viplevle) && Integer.valueOf(item.viplevle) != 0) {
                        // Without the VIP privilege the switch is reset to the stored value
                        if (item.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true);
                        } else {
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }
                        // Not cancelable, so the user must tap either open-VIP, which goes to the
                        // VIP page, or cancel, which only closes the dialog.
                        ConfirmDialog confirmDialog = new ConfirmDialog(getContext()).builder();
                        confirmDialog.setMessage("您还未开通该VIP特权，无法设置该选项");
                        confirmDialog.setPositiveButton("开通VIP", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PageRouter.openVipPage(getContext());
                            }
                        });
                        confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        confirmDialog.setCancelable(false);
                        confirmDialog.show();

                    } else {

                        final String stateValue;
                        // The checked state is mapped to the server's string form: checked gives
                        // "1" and unchecked gives "0".
                        if (isChecked) {
                            stateValue = "1";
                        } else {
                            stateValue = "0";
                        }
                        // The key comes from newListParams at this holder's position, not from
                        // item, so newListParams must hold the adapter's entries in the same
                        // order.
                        final String key = newListParams.get(getPosition()).key;
                        settingRequest.updateUserConfig(key, stateValue, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // item.value changes only after the server accepts the update.
                                // Later rebinds and VIP resets therefore show the confirmed state.
                                item.value = stateValue;
                                if (stateValue.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showToast(SystemSettingActivity2.this, "开启成功");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showToast(SystemSettingActivity2.this, "已关闭");
                                }
                                DebugLog.d(data);
                            }

                            @Override
                            public void onFail(int errcode, String errmsg) {
                                DebugLog.d(errmsg);
                                // On failure the switch goes back to the opposite of the requested
                                // state. For example, a failed "1" turns it off and shows the
                                // open-failed toast.
                                if (stateValue.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showToast(SystemSettingActivity2.this, "开启失败,请检查网络");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showToast(SystemSettingActivity2.this, "关闭失败，请检查网络");
                                }

                            }
                        });

                    }
                }
            });


        }
    }
}
