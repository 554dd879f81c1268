/*
 * Builds a card dialog whose five tappable views all report through one OnItemClickListener with a
 * click type, leaving the reaction, including dismissing, to the caller. The constructor fixes the
 * user data and the listener; the chained setters override the button texts and colours and must
 * be called before the dialog is first shown, because onCreate applies them once. onClick maps
 * view ids to types, and any id not named falls to CLOSE.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

import butterknife.ButterKnife;
import unnamed.LiveImageLoader;

/**
 * The host's card in a live room: head, nickname and ID, with report, home page, private message
 * and follow (the submit button) or close (the cancel button).
 */
public class CustomDialogSytle4 extends Dialog implements View.OnClickListener {

    /**
     * CLOSE is also what onClick reports for any view other than the four it names, which includes
     * the cancel button.
     */
    public enum ENUM_CLICK_TYPE {
        CLOSE, REPORT, MAIN_PAGE, PRIVATE_MSG, FOLLOW
    }

    public interface OnItemClickListener {
        void onClick(Dialog dialog, ENUM_CLICK_TYPE clickType);
    }

    /**
     * onCreate uses imgHead, txtLiveId and txtNickname right after ButterKnife.bind, so they must
     * be set by then.
     */
    public CircleImageView imgHead;
    public FrameLayout layoutHead;
    public RelativeLayout layoutTop;
    public RoundButton txtAge1;
    public ImageView imgBluecarmen;
    public ImageView imgGoldcarmen;
    public ImageView imgPurplecarmen;
    public TextView txtLiveId;
    public LinearLayout layoutLocation;
    public TextView txtSignature;
    public TextView txtNickname;
    public TextView txtLocationCity;

    private final String nickname;
    private final String userId;
    private final String headUrl;
    private final OnItemClickListener listener;
    /**
     * Optional overrides; while null or empty, the layout's own text or colour stays.
     */
    private String cancelText;
    private String submitText;
    private String cancelTextColor;
    private String submitTextColor;

    /**
     * themeResId picks the dialog's style; an empty nickname makes the card show userId in its
     * place.
     */
    public CustomDialogSytle4(Context context, int themeResId, String nickname, String userId, String headUrl,
                              OnItemClickListener listener) {
        super(context, themeResId);
        this.nickname = nickname;
        this.userId = userId;
        this.headUrl = headUrl;
        this.listener = listener;
    }

    public CustomDialogSytle4 setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CustomDialogSytle4 setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    /**
     * Takes a colour string that Color.parseColor accepts, such as "#FF5A5A"; any other non-empty
     * string makes onCreate throw IllegalArgumentException.
     */
    public CustomDialogSytle4 setCancelTextColor(String cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    public CustomDialogSytle4 setSubmitTextColor(String submitTextColor) {
        this.submitTextColor = submitTextColor;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_host_card);
        ButterKnife.bind(this);
        txtNickname.setText(TextUtils.isEmpty(nickname) ? userId : nickname);
        // With userId "10086" the line reads "ID: 10086".
        txtLiveId.setText("ID: " + userId);
        LiveImageLoader.loadAvatar(headUrl, imgHead);
        // The two buttons are looked up directly each time onCreate runs rather than kept in
        // fields.
        TextView cancel = (TextView) findViewById(R.id.card_cancel);
        TextView submit = (TextView) findViewById(R.id.card_submit);
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(submitText)) {
            submit.setText(submitText);
        }
        if (!TextUtils.isEmpty(cancelTextColor)) {
            cancel.setTextColor(Color.parseColor(cancelTextColor));
        }
        if (!TextUtils.isEmpty(submitTextColor)) {
            submit.setTextColor(Color.parseColor(submitTextColor));
        }
        // The same dialog handles all five clicks; onClick has no branch for cancel, so a tap on
        // it reports CLOSE.
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
        findViewById(R.id.card_report).setOnClickListener(this);
        findViewById(R.id.card_main_page).setOnClickListener(this);
        findViewById(R.id.card_private_msg).setOnClickListener(this);
    }

    /**
     * Never dismisses the dialog itself, and with no listener set a tap does nothing.
     */
    @Override
    public void onClick(View v) {
        ENUM_CLICK_TYPE type;
        int id = v.getId();
        if (id == R.id.card_submit) {
            type = ENUM_CLICK_TYPE.FOLLOW;
        } else if (id == R.id.card_report) {
            type = ENUM_CLICK_TYPE.REPORT;
        } else if (id == R.id.card_main_page) {
            type = ENUM_CLICK_TYPE.MAIN_PAGE;
        } else if (id == R.id.card_private_msg) {
            type = ENUM_CLICK_TYPE.PRIVATE_MSG;
        } else {
            type = ENUM_CLICK_TYPE.CLOSE;
        }
        if (listener != null) {
            listener.onClick(this, type);
        }
    }
}
