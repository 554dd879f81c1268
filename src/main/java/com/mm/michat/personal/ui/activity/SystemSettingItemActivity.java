/*
 * Shows one level of a nested settings tree as a list, with a switch row for each "button" item
 * and a navigation row for each "page" item. getIntentData reads the parent item and the title
 * from the intent. initView builds the adapter over parentItem.lists, so it depends on
 * getIntentData having run first. initData then refills the adapter from the same list. Switch
 * rows send each change through UserInfoApi.updateUserConfig, unless the item carries a non-zero
 * viplevle. Page rows open another instance of this activity with the tapped item as its parent,
 * so each tap goes one level deeper.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.UserConfigInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.DataCallback;
import unnamed.UserInfoApi;
import unnamed.RefreshSystemSettingEvent;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.ColorDividerDecoration;
import unnamed.ConfirmDialog;
import unnamed.DebugLog;
import unnamed.PageRouter;
import unnamed.ScreenUtil;

import unnamed.ToastUtil;
import unnamed.StringUtils;

/**
 * <p>描述：系统设置二级界面</p>
 */
public class SystemSettingItemActivity extends MichatBaseActivity {
    @BindView(R.id.ivback)
    public ImageView ivback;
    @BindView(R.id.tvtitle)
    public TextView tvtitle;
    @BindView(R.id.rltitle)
    public RelativeLayout rltitle;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    /**
     * Empty default, replaced in getIntentData by the item passed under "lists"; its lists field
     * holds the rows this screen shows.
     */
    UserConfigInfo.NewListparamBean parentItem = new UserConfigInfo.NewListparamBean();
    UserInfoApi settingModel = new UserInfoApi();
    List<UserConfigInfo.NewListparamBean> itemList = new ArrayList<>();
    private BaseRecyclerAdapter<UserConfigInfo.NewListparamBean> adapter;
    /**
     * Overwritten in getIntentData by the "title" extra.
     */
    String title = "设置";

    @Override
    protected boolean hasTitleBar() {
        // The layout draws its own title row (ivback, tvtitle, rltitle), so the base title bar is
        // turned off.
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemitemsetting;
    }

    @Override
    protected void getIntentData() {
        // "lists" is the key SettingPageViewHolder uses for the child item, so every nested screen
        // reads its parent item here.
        parentItem = (UserConfigInfo.NewListparamBean) getIntent().getParcelableExtra("lists");
        title = getIntent().getStringExtra("title");
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        tvtitle.setText(title);
        // The adapter starts with parentItem.lists; initData later clears it and adds the same
        // list again.
        adapter = new BaseRecyclerAdapter<UserConfigInfo.NewListparamBean>(this, parentItem.lists) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // View type 0 builds a switch row; any other type builds a page row.
                if (viewType == 0) {
                    return new SettingButtonViewHolder(parent);
                } else {
                    return new SettingPageViewHolder(parent);
                }
            }

            @Override
            public int getViewType(int position) {
                // "button" maps to 0 and "page" to 1; an empty or unrecognised type falls back to
                // 0, so such a row is shown as a switch.
                UserConfigInfo.NewListparamBean listsBean = getItem(position);
                if (!StringUtils.isEmpty(listsBean.type) && listsBean.type.equals("button")) {
                    return 0;
                } else if (!StringUtils.isEmpty(listsBean.type) && listsBean.type.equals("page")) {
                    return 1;
                }
                return 0;
            }
        };
        easyrectclerview.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        easyrectclerview.setLayoutManager(manager);
        // Light-gray divider; the 0.5 dp and two 12 dp sizes are converted to pixels for this
        // screen's density.
        ColorDividerDecoration divider = new ColorDividerDecoration(Color.parseColor("#f1f1f1"), ScreenUtil.dpToPx(this, 0.5f),
                ScreenUtil.dpToPx(this, 12), ScreenUtil.dpToPx(this, 12));
        divider.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(divider);
    }

    @Override
    protected void initData() {
        // With a null list the adapter is left as initView built it.
        if (parentItem.lists != null) {
            adapter.clear();
            adapter.addAll(parentItem.lists);
            adapter.setNotifyOnChange(true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and routes ivback clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivback})
    public void onViewClicked() {
        finish();
    }

    /**
     * Switch row: shows name and optional description, and saves each toggle to the server.
     */
    public class SettingButtonViewHolder extends BaseRecyclerViewHolder {

        /**
         * These fields are filled by findView when the holder is constructed.
         */
        @BindView(R.id.tv_buttoname)
        public TextView tvButtoname = (TextView) findView(R.id.tv_buttoname);
        @BindView(R.id.tv_hint)
        public TextView tvHint = (TextView) findView(R.id.tv_hint);
        @BindView(R.id.sb_switchbutton)
        public SwitchButton sbSwitchbutton = (SwitchButton) findView(R.id.sb_switchbutton);

        public SettingButtonViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_systembuttonsetting);
        }

        @Override
        public void setData(Object data) {
            UserConfigInfo.NewListparamBean item = (UserConfigInfo.NewListparamBean) data;
            bindItem(item);
        }

        public void bindItem(final UserConfigInfo.NewListparamBean item) {
            super.setData(item);
            tvButtoname.setText(item.name);
            if (!StringUtils.isEmpty(item.desc)) {
                tvHint.setText(item.desc);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }

            // Only "1" means on; any other value shows the switch off. The no-event setter keeps
            // binding from triggering the listener below.
            if (item.value.equals("1")) {
                sbSwitchbutton.setCheckedImmediatelyNoEvent(true);
            } else {
                sbSwitchbutton.setCheckedImmediatelyNoEvent(false);
            }

            // A new listener is set on every bind, so a reused holder acts only on the item it
            // currently shows.
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A non-empty viplevle that parses to non-zero blocks the change. For example,
                    // with viplevle "2" and value "0", turning the switch on sets it back off
                    // without an event and shows the VIP dialog.
                    if (!StringUtils.isEmpty(item.viplevle) && Integer.valueOf(item.viplevle) != 0) {
                        if (item.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true);
                        } else {
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }
                        ConfirmDialog dialog = new ConfirmDialog(getContext()).builder();
                        dialog.setMessage("您还未开通该VIP特权，无法设置该选项");
                        dialog.setPositiveButton("开通VIP", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The positive button opens the VIP page; the negative button only
                                // dismisses.
                                PageRouter.openVipPage(getContext());
                            }
                        });
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();

                    } else {
                        // item.value is updated only on success, so a later rebind or a VIP
                        // revert reads the last confirmed value.
                        final String newValue = isChecked ? "1" : "0";
                        // Sends the item's key with "1" or "0"; the switch already shows the new
                        // state while the request is pending.
                        settingModel.updateUserConfig(item.key, newValue, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // On success the switch is set to the new state and
                                // RefreshSystemSettingEvent is posted so other screens can reload their
                                // settings.
                                item.value = newValue;
                                if (newValue.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showToast(SystemSettingItemActivity.this, "开启成功");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showToast(SystemSettingItemActivity.this, "已关闭");
                                }
                                EventBus.getDefault().post(new RefreshSystemSettingEvent());
                                DebugLog.d(result);

                            }

                            @Override
                            public void onFail(int errcode, String errmsg) {
                                DebugLog.d(errmsg);
                                // On failure the switch goes back to the opposite of the requested
                                // state and item.value stays as it was. For example, a failed "1"
                                // request leaves the switch off with a failure toast.
                                if (newValue.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.showToast(SystemSettingItemActivity.this, "开启失败,请检查网络");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.showToast(SystemSettingItemActivity.this, "关闭失败，请检查网络");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Navigation row: shows the item name and opens the item's children on tap.
     */
    public class SettingPageViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.stv_page)
        public SuperTextView stvPage = (SuperTextView) findView(R.id.stv_page);

        public SettingPageViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_systempagesetting);
        }

        /**
         * Same cast-and-bind pattern as the switch row.
         */
        @Override
        public void setData(Object data) {
            UserConfigInfo.NewListparamBean item = (UserConfigInfo.NewListparamBean) data;
            bindItem(item);
        }

        public void bindItem(final UserConfigInfo.NewListparamBean item) {
            super.setData(item);
            stvPage.setLeftString(item.name);
            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items with a null or empty lists field do nothing when tapped.
                    if (item.lists != null && item.lists.size() > 0) {
                        // Reopens this activity with the tapped item as its parent item, one level
                        // deeper in the tree.
                        Intent intent = new Intent(SystemSettingItemActivity.this, SystemSettingItemActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("lists", item);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }


    }

}
