/*
 * Shows one live-room member as a card and turns a tap on any of its six action buttons into an
 * ENUM_CLICK_TYPE for the caller. The constructor only stores the style, the member and the
 * listener. onCreate reads them to fill the card and to choose which buttons show, and onClick
 * maps the tapped view back to a type. The dialog does nothing for any action itself: following,
 * reporting or closing is left to the listener, which also receives the dialog.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;

import unnamed.LiveImageLoader;

/**
 * A member's card in a live room. Its style says who looks at whom: 1 the host at a viewer (the
 * host may manage the viewer), 2 a viewer at one of the other sex (who may be guarded with a
 * gift), 3 and 4 a viewer at another viewer, 5 a viewer at the host.
 */
public class CustomDialogSytle5 extends Dialog implements View.OnClickListener {

    /**
     * One value per action button; PRIVATE_MSG is also the fallback in onClick.
     */
    public enum ENUM_CLICK_TYPE {
        MANAGER, REPORT, FOLLOW, MAIN_PAGE, GUARD, PRIVATE_MSG
    }

    public interface OnItemClickListener {
        void onClick(Dialog dialog, ENUM_CLICK_TYPE clickType);
    }

    /**
     * Read only in onCreate: 1 shows the manage button, 2 shows the guard button, and every other
     * value hides both.
     */
    private final int style;
    private final LiveOnlineMemberEntity member;
    private final OnItemClickListener listener;

    public CustomDialogSytle5(Context context, int themeResId, int style, LiveOnlineMemberEntity member,
                              OnItemClickListener listener) {
        super(context, themeResId);
        this.style = style;
        this.member = member;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_card);
        setCanceledOnTouchOutside(true);
        // member must be set before the dialog is shown, because these lines dereference it with
        // no null check; a blank nickname falls back to the user id.
        LiveImageLoader.loadAvatar(member.getHeadUrl(), (ImageView) findViewById(R.id.img_head));
        ((TextView) findViewById(R.id.txt_nickname)).setText(TextUtils.isEmpty(member.getNickName()) ? member.getUserId() : member.getNickName());
        ((TextView) findViewById(R.id.txt_live_id)).setText("ID: " + member.getUserId());
        ((TextView) findViewById(R.id.txt_signature)).setText(member.signature == null ? "" : member.signature);
        findViewById(R.id.member_manager).setVisibility(style == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.member_guard).setVisibility(style == 2 ? View.VISIBLE : View.GONE);
        // The follow button hides only when is_follow is exactly "1"; null or any other value
        // keeps it shown.
        findViewById(R.id.member_follow).setVisibility("1".equals(member.is_follow) ? View.GONE : View.VISIBLE);
        int[] ids = {R.id.member_manager, R.id.member_report, R.id.member_follow, R.id.member_main_page,
                R.id.member_guard, R.id.member_private_msg};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Starts as PRIVATE_MSG, so a tap on member_private_msg, the only registered id not tested
        // below, needs no branch of its own.
        ENUM_CLICK_TYPE type = ENUM_CLICK_TYPE.PRIVATE_MSG;
        if (id == R.id.member_manager) {
            type = ENUM_CLICK_TYPE.MANAGER;
        } else if (id == R.id.member_report) {
            type = ENUM_CLICK_TYPE.REPORT;
        } else if (id == R.id.member_follow) {
            type = ENUM_CLICK_TYPE.FOLLOW;
        } else if (id == R.id.member_main_page) {
            type = ENUM_CLICK_TYPE.MAIN_PAGE;
        } else if (id == R.id.member_guard) {
            type = ENUM_CLICK_TYPE.GUARD;
        }
        // With no listener, taps are ignored and the dialog stays open.
        if (listener != null) {
            listener.onClick(this, type);
        }
    }
}
