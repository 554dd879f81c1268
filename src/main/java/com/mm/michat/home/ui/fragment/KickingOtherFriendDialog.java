/*
 * Shows a centred dialog telling the user how much friendliness they still lack to reach a
 * relation title with another user, then offers two ways forward. The constructor stores the user
 * id, the request parameters and a context. bindView builds the message from reqParam, and
 * onViewClicked closes the dialog, opens the gift shop for that user, or opens a chat, dismissing
 * the dialog after each one.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import unnamed.ActivityNavigator;
import unnamed.ChatIntentManager;
import unnamed.GiftConstants;

/**
 * The suppression covers the lint check for a fragment with a non-default constructor, which this
 * dialog has.
 */
@SuppressLint("ValidFragment")
public class KickingOtherFriendDialog  extends BaseCenterDialog {


    /**
     * Supplies the values for the message and the chat target; it is null after the no-arg
     * constructor, and then bindView sets no text.
     */
    OtherUserInfoReqParam reqParam;

    @Override
    public int getLayoutRes() {
        return  R.layout.center_kickingotherfriend;
    }
    Unbinder unbinder;

    String userid;
    Context mContext;
    /**
     * With reqParam set, reqParam.friendInfo must be non-null, because kickingvalue and
     * otherfriendtitle are read from it.
     */
    @Override
    public void bindView(View v) {
        unbinder =  ButterKnife.bind(this, v);
        if (reqParam!=null){
            // The number becomes text by concatenation, so a kickingvalue of 50 shows as "50".
            friendly = reqParam.friendInfo.kickingvalue+"";
            friendlytitle = reqParam.friendInfo.otherfriendtitle;
            nickname = reqParam.nickname;
            // the nickname is chosen by the user, so it is escaped before going into the HTML text
            String safeNickname = nickname == null ? null : TextUtils.htmlEncode(nickname);

            // Each of the three values is wrapped in a font colour tag, and Html.fromHtml renders
            // these tags as coloured spans in the TextView.
            String friend = "您还差“<font color='#ffce21'>"+friendly+"</font>”亲密度，就能与“<font color='#ffce21'>"+safeNickname+"</font>”成为“<font color='#ffce21'>"+friendlytitle+"</font>”关系；" +
                    "赠送礼物快速涨亲密度，并成功抢得席位";
            tvFrienddetail.setText(Html.fromHtml(friend));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public KickingOtherFriendDialog() {
    }

    /**
     * These values live only in fields and are not put into the arguments, so a dialog rebuilt
     * through the no-arg constructor has none of them.
     */
    public KickingOtherFriendDialog(String userID , OtherUserInfoReqParam reqParam, Context mcontext) {
        userid=userID;
        this.reqParam=reqParam;
        mContext=mcontext;
    }
    String friendly ="";
    String friendlytitle ="";
    String nickname = "";

    /**
     * Each case dismisses the dialog after its action. The send button opens the gift shop on the
     * friend gift type and tab for userid. The chat button casts mContext to Activity, so the
     * context passed in must be an Activity.
     */
    @OnClick({R.id.iv_close, R.id.rb_send, R.id.rb_gotomichat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();

                break;
            case R.id.rb_send:
                ActivityNavigator.startGiftShopActivity(mContext, GiftConstants.FRIEND_GIFT_TYPE, GiftConstants.FRIEND_GIFT_TAB, userid, "", "", "");
                dismiss();
                break;
            case R.id.rb_gotomichat:
                ChatIntentManager.navToChat((Activity) mContext, reqParam);
                dismiss();
                break;
        }

    }
    /**
     * The view is bound here and again in bindView, and unbinder keeps whichever binding ran last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @BindView(R.id.tv_frienddetail)
    public TextView tvFrienddetail;

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.rb_send)
    public RoundButton rbSend;
    @BindView(R.id.rb_gotomichat)
    public RoundButton rbGotomichat;
}
