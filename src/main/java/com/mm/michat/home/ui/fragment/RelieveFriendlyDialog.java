/*
 * Shows a centered dialog that offers to end the user's relationship with another user, stating
 * that user's nickname, the relationship title and the coin cost as highlighted HTML text. The
 * close icon dismisses it. The relieve button opens a second confirmation dialog, and only its
 * positive button sends the relieve request for the item's userid. On success it posts refresh
 * events, toasts the server result and closes; on failure it toasts an error and closes, and for
 * code 502 it also passes the error string to the URL scheme handler. Views are bound by
 * ButterKnife in bindView and released in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.BaseCenterDialog;

import org.greenrobot.eventbus.EventBus;

import unnamed.ConfirmDialog;
import unnamed.FollowRequest;
import unnamed.UrlSchemeHandler;
import unnamed.DataCallback;
import unnamed.RefreshFriendEvent;
import unnamed.RefreshMySelfInfoEvent;
import unnamed.UserListItem;
import unnamed.ToastUtil;

/**
 * Android recreates fragments through the no-arg constructor, so the data-taking constructor would
 * trip this lint check; a recreated dialog has a null allListInfo and closes in bindView.
 */
@SuppressLint("ValidFragment")
public class RelieveFriendlyDialog extends BaseCenterDialog {
    /**
     * Kept so onDestroyView can release the ButterKnife bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_relieve)
    public TextView tvRelieve;
    @BindView(R.id.rb_relieve)
    public RoundButton rbRelieve;
    UserListItem allListInfo;

    public RelieveFriendlyDialog() {
        super();
    }

    /**
     * allListInfo is read in initView and on confirm; the no-arg constructor leaves it null, so a
     * dialog built that way closes itself in bindView.
     */
    public RelieveFriendlyDialog(final UserListItem allListInfo){
        super();
        this.allListInfo = allListInfo;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_relievefriendly;
    }

    @Override
    public void bindView(View view) {
        // Binding comes before the null check, so unbinder is set even when the dialog closes at
        // once, and onDestroyView can still call unbind on it.
        unbinder = ButterKnife.bind(this, view);
        if (allListInfo == null) {
            dismiss();
            return;
        }
        // For nickname A, title T and goldcoin 10, this reads 解除与“A”之间的“T”关系,需要“10”个 followed by
        // goldName, with the three values colored.
        String name = "解除与“<font color='#ffce21'>" + allListInfo.nickname + "</font>”之间的"
                + "“<font color='#ffce21'>" + allListInfo.friendtitle + "</font>”关系,需要“<font color='#ffce21'>" + allListInfo.goldcoin + "</font>"
                + "”个" + MiChatApplication.goldName;
        tvRelieve.setText(Html.fromHtml(name));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.iv_close, R.id.rb_relieve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_relieve:

                // The relieve request is sent only from this dialog's positive button, never
                // directly from the relieve button.
                ConfirmDialog choseDialog = new ConfirmDialog(getContext()).builder();
                choseDialog.setMessage("确认和她解除关系？");
                choseDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FollowRequest followRequest = new FollowRequest();
                        followRequest.relieveFriend(allListInfo.userid, new DataCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                //刷新好友列表和个人信息
                                EventBus.getDefault().post(new RefreshFriendEvent("all"));
                                EventBus.getDefault().post(new RefreshMySelfInfoEvent());
                                ToastUtil.showToast(result);
                                dismiss();
                            }

                            @Override
                            public void onFail(int code, String error) {
                                // Code 502 means a balance shortfall; the error string is then
                                // treated as a link for the URL handler rather than shown.
                                if (code == 502) {
                                    ToastUtil.showToast(MiChatApplication.goldName + "余额不足");
                                    if (getContext() != null) {
                                        UrlSchemeHandler.handleUrl(error, getContext());
                                    } else {
                                        // Falls back to the application context when the fragment
                                        // is no longer attached and getContext returns null.
                                        UrlSchemeHandler.handleUrl(error, MiChatApplication.getInstance());
                                    }
                                }else {
                                    ToastUtil.showToast(error);
                                }

                                // Success and every failure both end by closing this dialog.
                                dismiss();
                            }
                        });
                    }
                });
                choseDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes this dialog as well, not only the confirmation.
                        dismiss();
                    }
                });
                choseDialog.show();
                break;
        }
    }

}
