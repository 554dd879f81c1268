/*
 * Shows a centered dialog with two heads, a nickname, HTML tips and up to two buttons, all filled
 * from values handed to the constructor. bindView shows each text row and button only when its
 * text is non-empty and loads both heads with Glide. The first button opens the gift shop for
 * userid as a friendly gift, and the second only closes the dialog.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.FriendInfo;

import unnamed.ActivityNavigator;
import unnamed.GiftConstants;
import unnamed.StringUtils;

/**
 * Lint is silenced for the data-carrying constructor. The no-arg constructor keeps the empty
 * defaults declared below.
 */
@SuppressLint("ValidFragment")
public class GuardDialog2 extends BaseCenterDialog {
    @BindView(R.id.civ_friendhead)
    public CircleImageView civFriendhead;
    @BindView(R.id.ll_guard)
    public LinearLayout llGuard;
    @BindView(R.id.rb_sendgift)
    public RoundButton rbSendgift;
    @BindView(R.id.rb_giveup)
    public RoundButton rbGiveup;
    @BindView(R.id.tv_friendtips)
    public AlxUrlTextView tvFriendtips;
    @BindView(R.id.tv_name)
    public AlxUrlTextView tvName;
    @BindView(R.id.civ_otherfriendhead)
    public CircleImageView civOtherfriendhead;


    public GuardDialog2() {
    }

    /**
     * headUrl fills the first head and nickname fills the name row. The second head's URL comes
     * from friendInfo.othersmallheadpho instead.
     */
    public GuardDialog2(FriendInfo friendInfo, String headUrl, String userid, String nickname) {
        this.friendInfo = friendInfo;
        this.userid = userid;
        this.headUrl = headUrl;
        this.nickname = nickname;
    }

    Unbinder unbinder;
    String userid = "";
    String headUrl = "";
    String nickname = "";
    FriendInfo friendInfo = new FriendInfo();

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_guard2;
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Visibility is set in both branches, so each row and button shows exactly when its text
        // is non-empty.
        if (!StringUtils.isEmpty(friendInfo.friendly_tips)) {
            tvFriendtips.setText(Html.fromHtml(friendInfo.friendly_tips));
            tvFriendtips.setVisibility(View.VISIBLE);
        } else {
            tvFriendtips.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(nickname)) {
            tvName.setText(nickname);
        } else {
            tvName.setVisibility(View.GONE);
        }
        // The two button labels come from the server, but the ids rb_sendgift and rb_giveup decide
        // what a tap does, whatever the label says.
        if (!StringUtils.isEmpty(friendInfo.friendly_link_one)) {
            rbSendgift.setText(friendInfo.friendly_link_one);
            rbSendgift.setVisibility(View.VISIBLE);
        } else {
            rbSendgift.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(friendInfo.friendly_link_two)) {
            rbGiveup.setText(friendInfo.friendly_link_two);
            rbGiveup.setVisibility(View.VISIBLE);
        } else {
            rbGiveup.setVisibility(View.GONE);
        }

        // An empty URL leaves the head's layout image. Otherwise Glide caches the download on disk
        // and shows head_default on failure.
        if (!StringUtils.isEmpty(headUrl)) {
            Glide.with(civFriendhead.getContext())
                    .load(headUrl)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(civFriendhead);
        }
        if (!StringUtils.isEmpty(friendInfo.othersmallheadpho)) {
            Glide.with(civOtherfriendhead.getContext())
                    .load(friendInfo.othersmallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(civOtherfriendhead);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rb_sendgift, R.id.rb_giveup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_sendgift:
                // Uses the friendly-gift source and passes empty strings for the URL, time type
                // and source user.
                ActivityNavigator.startGiftShopActivity(getContext(), GiftConstants.FRIENDLY_GIFT_SOURCE,GiftConstants.GIFT_TYPE,userid,"","","");
                dismiss();
                break;
            case R.id.rb_giveup:
                dismiss();
                break;

            default:
                break;
        }
    }
}
