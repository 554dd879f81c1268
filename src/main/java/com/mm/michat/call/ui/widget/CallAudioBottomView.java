/*
 * Provides the bottom bar of an audio call, switching between an in-call control row and an
 * embedded CallAcceptView for answering. Taps become OperationType values sent to one
 * OperationListener. That listener is also handed to the accept view, so both parts report to the
 * same place. After the loudspeaker or mute operation, the icon is redrawn from the state the
 * CallControl then reports.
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

public class CallAudioBottomView extends LinearLayout implements View.OnClickListener {
    private OperationListener controlListener;

    // 通话控制界面
    private LinearLayout controlLayout;
    public ImageView loudspeakerView, mutedView;
    private ImageView hangupView, packupView, sendGiftsView;
    /**
     * Exposed so callers can change the layout that holds the minimize button.
     */
    public LinearLayout minLayout;

    // 接听界面
    public CallAcceptView acceptView;

    private CallControl callControl;

    public CallAudioBottomView(Context context) {
        super(context);
        initView();
    }

    public CallAudioBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_audio_bottom, this);
        controlLayout = (LinearLayout) findViewById(R.id.ll_control_layout);
        loudspeakerView = (ImageView) controlLayout.findViewById(R.id.iv_loudspeaker);
        mutedView = (ImageView) controlLayout.findViewById(R.id.iv_muted);
        hangupView = (ImageView) controlLayout.findViewById(R.id.iv_hangup);
        sendGiftsView = (ImageView) controlLayout.findViewById(R.id.iv_sendgifts);
        minLayout = (LinearLayout) controlLayout.findViewById(R.id.min_layout);
        packupView = (ImageView) controlLayout.findViewById(R.id.iv_packup);
        loudspeakerView.setOnClickListener(this);
        mutedView.setOnClickListener(this);
        hangupView.setOnClickListener(this);
        sendGiftsView.setOnClickListener(this);
        packupView.setOnClickListener(this);
        // Found in the whole view rather than in the control row, since the accept view sits
        // beside that row.
        acceptView = (CallAcceptView) findViewById(R.id.callAcceptView);
    }

    public void reset() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_quickreply:
                controlListener.onOperation(OperationType.QuickReply);
                break;
            case R.id.iv_reject:
                controlListener.onOperation(OperationType.Reject);
                break;
            // Sends the operation first and then reads speaker state, so the icon shows the state
            // after the listener has run; setCallControl must come before this tap.
            case R.id.iv_loudspeaker:
                controlListener.onOperation(OperationType.LoudSpeaker);
                if (callControl.isSpeakerEnable()) {
                    loudspeakerView.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                } else {
                    loudspeakerView.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                }
                break;
            // Same order as the loudspeaker: the listener acts, then isMicEnable picks the
            // selected or normal icon.
            case R.id.iv_muted:
                controlListener.onOperation(OperationType.Muted);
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
        }
    }

    /**
     * The control row and the accept view are never shown together; this pair of methods and
     * showAcceptView switch between them.
     */
    public void showControlLayout() {
        controlLayout.setVisibility(View.VISIBLE);
        acceptView.setVisibility(View.GONE);
    }

    public void showControlLayoutAlt() {
        controlLayout.setVisibility(View.VISIBLE);

        acceptView.setVisibility(View.GONE);

    }

    public void showAcceptView() {
        controlLayout.setVisibility(View.GONE);
        acceptView.setVisibility(View.VISIBLE);
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    /**
     * Also passes the listener to acceptView, so answer and reject taps reach the same handler.
     */
    public void setOnControlListener(OperationListener listener) {
        this.controlListener = listener;
        this.acceptView.setOnControlListener(listener);
    }
}
