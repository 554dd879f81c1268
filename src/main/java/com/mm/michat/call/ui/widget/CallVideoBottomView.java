/*
 * Bottom control strip of a video call, inflated from the same layout as the other bottom view. It
 * wires seven control icons, toggles between the control row and an embedded CallAcceptView, and
 * forwards each tap as an OperationType to the listener from setOnControlListener. At construction
 * it shows either the gift entry or the beauty entry, depending on the session's sex value.
 * Speaker and mute icons are redrawn from the CallControl given to setCallControl, so both setters
 * must be called before the first tap.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;

import unnamed.CallControl;
import unnamed.OperationListener;
import unnamed.UserSession;

/**
 * 视频底部控制布局
 */
public class CallVideoBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * Row of in-call buttons; after any of the three panel methods it is visible exactly when
     * acceptView is GONE.
     */
    public LinearLayout controlLayout;

    public LinearLayout beautyLayout;

    public LinearLayout closeCameraLayout;

    /**
     * Container of the gift button; its visibility is set once in initView, always opposite to
     * beautyLayout.
     */
    public LinearLayout sendGiftsLayout;

    public ImageView loudspeakerView;
    public ImageView mutedView;
    public ImageView hangupView;
    public ImageView packupView;
    public ImageView sendGiftsView;
    public ImageView beautyView;
    public ImageView closeCameraView;

    public CallAcceptView acceptView;

    private OperationListener controlListener;
    private CallControl callControl;

    public CallVideoBottomView(Context context) {
        super(context);
        initView();
    }

    public CallVideoBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallVideoBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all constructors; the icon lookups go through controlLayout, so their ids must be
     * nested in that row.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_bottom, this);
        controlLayout = (LinearLayout) findViewById(R.id.ll_control_layout);
        beautyLayout = (LinearLayout) findViewById(R.id.ll_beauty);
        sendGiftsLayout = (LinearLayout) findViewById(R.id.ll_sendgifts);
        loudspeakerView = (ImageView) controlLayout.findViewById(R.id.iv_loudspeaker);
        beautyView = (ImageView) controlLayout.findViewById(R.id.iv_beauty);
        sendGiftsView = (ImageView) controlLayout.findViewById(R.id.iv_sendgifts);
        mutedView = (ImageView) controlLayout.findViewById(R.id.iv_muted);
        packupView = (ImageView) controlLayout.findViewById(R.id.iv_packup);
        hangupView = (ImageView) controlLayout.findViewById(R.id.iv_hangup);
        closeCameraView = (ImageView) controlLayout.findViewById(R.id.iv_close_camera);
        closeCameraLayout = (LinearLayout) controlLayout.findViewById(R.id.layout_close_camera);

        // The choice is made once per construction: a sex value of exactly "2" hides gifts and
        // shows beauty, and any other string does the reverse; later session changes do not update
        // it.
        if (UserSession.getSex().equals("2")) {
            sendGiftsLayout.setVisibility(GONE);
            beautyLayout.setVisibility(VISIBLE);
        } else {
            sendGiftsLayout.setVisibility(VISIBLE);
            beautyLayout.setVisibility(GONE);
        }

        loudspeakerView.setOnClickListener(this);
        beautyView.setOnClickListener(this);
        sendGiftsView.setOnClickListener(this);
        mutedView.setOnClickListener(this);
        packupView.setOnClickListener(this);
        hangupView.setOnClickListener(this);
        closeCameraView.setOnClickListener(this);

        acceptView = (CallAcceptView) findViewById(R.id.callAcceptView);
    }


    /**
     * Control row shown, accept view removed from layout; resetControlPanel has the same effect.
     */
    public void showControlPanel() {
        controlLayout.setVisibility(View.VISIBLE);
        acceptView.setVisibility(View.GONE);
    }

    public void resetControlPanel() {
        controlLayout.setVisibility(View.VISIBLE);
        acceptView.setVisibility(View.GONE);
    }

    /**
     * Opposite state: only the accept view is shown.
     */
    public void showAcceptView() {
        controlLayout.setVisibility(View.GONE);
        acceptView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_loudspeaker:
                // The listener is notified first and then the state is read from CallControl, so
                // the _s or _n drawable mirrors the speaker state after the LoudSpeaker operation.
                controlListener.onOperation(OperationType.LoudSpeaker);
                if (callControl.isSpeakerEnable()) {
                    loudspeakerView.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                } else {
                    loudspeakerView.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                }
                break;
            case R.id.iv_muted:
                controlListener.onOperation(OperationType.Muted);
                // Selected drawable when isMicEnable reports true after the Muted operation,
                // normal drawable otherwise.
                if (callControl.isMicEnable()) {
                    mutedView.setImageResource(R.drawable.ya_muted_icon_s);
                } else {
                    mutedView.setImageResource(R.drawable.ya_muted_icon_n);
                }
                break;
            case R.id.iv_sendgifts:
                controlListener.onOperation(OperationType.SendGift);
                break;
            case R.id.iv_packup:
                controlListener.onOperation(OperationType.Packup);
                break;
            case R.id.iv_hangup:
                controlListener.onOperation(OperationType.Hangup);
                break;
            case R.id.iv_beauty:
                controlListener.onOperation(OperationType.Beauty);
                break;
            case R.id.iv_close_camera:
                controlListener.onOperation(OperationType.CloseCamear);
                break;
        }
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    /**
     * Also installs the listener on acceptView, so its operations reach the same handler.
     */
    public void setOnControlListener(OperationListener onControlListener) {
        this.controlListener = onControlListener;
        acceptView.setOnControlListener(onControlListener);
    }
}
