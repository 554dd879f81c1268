/*
 * Lists the accounts stored on the device, marks the active one, and switches accounts when a row
 * is tapped. initView sets up the title bar, empty view, divider and adapter, then loadAccounts
 * fills the adapter from AccountUtils. A tap passes through onItemClick to confirmSwitchAccount.
 * There a confirmation dialog leads to switchAccount, which waits for fetchSysParam, stores the
 * new active user id and relaunches the app. Each row is drawn by AccountListViewHolder, which
 * shows avatar, nickname and ID and decides whether to show the selection mark.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.bean.AccountListBean;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;

import unnamed.AccountUtils;
import unnamed.AppUtils;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.ColorDividerDecoration;
import unnamed.TextConfirmDialog;
import unnamed.LiveImageLoader;
import unnamed.LoadingDialogUtils;
import unnamed.StatusBarHelper;
import unnamed.StringUtils;
import unnamed.SuccessCallback;
import unnamed.ToastUtil;
import unnamed.ScreenUtil;
import unnamed.AppLauncher;

public class AccountListActivity extends MichatBaseActivity {


    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * Log tag used by bindAccount.
     */
    String TAG = getClass().getSimpleName();

    private BaseRecyclerAdapter<AccountListBean> adapter;

    /**
     * Replaced as a whole by each loadAccounts call rather than appended to.
     */
    ArrayList<AccountListBean> accounts = new ArrayList<>();


    View emptyLayout;
    ImageView ivEmpty;
    TextView tvEmpty;

    @Override
    protected void getIntentData() {
        super.getIntentData();

    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Switches the status bar to light mode before the base class runs its own pre-create
        // steps.
        StatusBarHelper.setStatusBarLightMode(this, true);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_list;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("账户管理", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Customizes the recycler's built-in empty view. Its layout must contain iv_empty and
        // tv_empty, or the following calls get null views.
        emptyLayout = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyLayout.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_messageenpty);
        tvEmpty = (TextView) emptyLayout.findViewById(R.id.tv_empty);
        tvEmpty.setText("出现点小状况~~~");
        tvEmpty.setGravity(Gravity.CENTER);
        // Draws a thin grey line between rows, including around header and footer, but none after
        // the last item.
        ColorDividerDecoration dividerDecoration = new ColorDividerDecoration(Color.parseColor("#e5e5e5"),
                ScreenUtil.dpToPx(this, 0.3f), ScreenUtil.dpToPx(this, 20.0f), 10);
        dividerDecoration.setDrawHeaderFooter(true);
        dividerDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(dividerDecoration);
        // The adapter only needs to supply the row holder; BaseRecyclerAdapter keeps the item
        // list.
        adapter = new BaseRecyclerAdapter<AccountListBean>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new AccountListViewHolder(parent);
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Switching needs a signed-in user; without one the tap only shows an error toast.
                if (!StringUtils.isEmpty(AccountUtils.getInstance().getCurrentUserId())) {
                    // Tapping the account that is already signed in does nothing.
                    if (!AccountUtils.getInstance().getCurrentUserId().equals(adapter.getItem(position).getUserid())) {
                        confirmSwitchAccount(adapter.getItem(position).getUserid());
                    }
                } else {
                    ToastUtil.showToast("账号切换异常，建议检查网络或者重启APP");
                }
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);


        // Runs after the adapter is assigned, because loadAccounts only pushes data into a
        // non-null adapter.
        loadAccounts();

    }

    /**
     * Shows a loading dialog, then waits for fetchSysParam. The new active user id is stored only
     * in its success callback, and the app is relaunched so it comes up under that account.
     */
    void switchAccount(final String userId) {
        LoadingDialogUtils.show(this, "账号切换中....");
        AccountUtils.getInstance().fetchSysParam(this, new SuccessCallback() {
            @Override
            public void onSuccess() {
                AccountUtils.getInstance().setActivateUserId(AccountListActivity.this, userId);
                AppLauncher.relaunch(AccountListActivity.this);
            }
        });
    }

    /**
     * Reloads the stored account list and replaces the adapter's contents. Any exception is
     * printed, and the previously shown rows stay as they were.
     */
    void loadAccounts() {
        try {
            accounts = AccountUtils.getInstance().getAccountList(this);
            if (adapter != null) {
                adapter.clear();
                adapter.addAll(accounts);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Both dialog buttons dismiss it, and only confirm goes on to switchAccount. An error while
     * building or showing the dialog is printed and nothing else happens.
     */
    void confirmSwitchAccount(final String userId) {
        try {
            new TextConfirmDialog(this, R.style.CustomDialog, "是否确认切换到此账号?", new TextConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        switchAccount(userId);
                    } else {
                        dialog.dismiss();
                    }
                }
            }).setCancelText("取消").setSubmitText("确认").setCancelTextColor("#9a9a9a").setSubmitTextColor("#ffce21").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Each row inflates item_account_list through the base constructor, and its fields look up
     * their views with findView as the holder is created.
     */
    public class AccountListViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.img_headpho)
        public CircleImageView imgHeadpho = (CircleImageView) findView(R.id.img_headpho);

        @BindView(R.id.img_select)
        public ImageView imgSelect = (ImageView) findView(R.id.img_select);

        @BindView(R.id.txt_nickname)
        public TextView txtNickname = (TextView) findView(R.id.txt_nickname);

        @BindView(R.id.txt_userId)
        public TextView txtUserId = (TextView) findView(R.id.txt_userId);

        @Override
        public void setData(Object data) {
            // The adapter's items are AccountListBean, so the cast holds for this list.
            bindAccount((AccountListBean) data);
        }

        public AccountListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_account_list);
        }

        /**
         * A null bean leaves the row untouched. Any exception is printed, and the remaining steps
         * for that row are skipped.
         */
        public void bindAccount(AccountListBean bean) {
            if (bean != null) {
                try {
                    LiveImageLoader.loadImage(bean.getHeadphp(), imgHeadpho);
                    if (null != bean.getNickname()) {
                        txtNickname.setText(bean.getNickname());
                    }
                    // Prefers the account number for the ID line and falls back to the user id.
                    // For example, an empty usernum with userid "42" shows "ID:42".
                    if (StringUtils.isEmpty(bean.getUsernum())) {
                        if (null != bean.getUserid()) {
                            txtUserId.setText("ID:" + bean.getUserid());
                        }
                    }else {
                        txtUserId.setText("ID:" + bean.getUsernum());
                    }


                    String activateUserId = AccountUtils.getInstance().getActivateUserId(AccountListActivity.this);
                    Log.i(TAG, "activateUserId = " + activateUserId);
                    Log.i(TAG, "AccountUtils.currentUserdId = " + AccountUtils.getInstance().getCurrentUserId());
                    // Picks the selected mark: the signed-in user wins when set; otherwise the stored
                    // active user id; with neither, the entry with index "0" is marked.
                    if (StringUtils.isEmpty(AccountUtils.getInstance().getCurrentUserId())) {
                        // Every branch sets the mark's visibility explicitly, so a recycled row
                        // never keeps the mark from its previous account.
                        if (StringUtils.isEmpty(activateUserId)) {
                            if (bean.getIndex().equals("0")) {
                                imgSelect.setVisibility(View.VISIBLE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                            }
                        } else {
                            if (bean.getUserid().equals(activateUserId)) {
                                imgSelect.setVisibility(View.VISIBLE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                            }
                        }
                    }else{

                        if (bean.getUserid().equals(AccountUtils.getInstance().getCurrentUserId())) {
                            imgSelect.setVisibility(View.VISIBLE);
                        } else {
                            imgSelect.setVisibility(View.GONE);
                        }
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }

    }
}
