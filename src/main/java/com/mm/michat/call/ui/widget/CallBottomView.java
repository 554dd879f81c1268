/*
 * Bottom control strip of a call screen. It inflates one layout and makes this view the click
 * handler for seven control icons. It switches between the in-call control row and an embedded
 * CallAcceptView. Each tap is forwarded as an OperationType to the OperationListener given by
 * setOnControlListener, which also passes that same listener to the accept view. For the speaker
 * and mute icons, the image is then refreshed from the CallControl set by setCallControl, so both
 * setters must run before any tap reaches onClick, which uses both fields directly.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;

import unnamed.CallControl;
import unnamed.OperationListener;

/**
 * 视频底部控制布局
 */
public class CallBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * Row of in-call buttons; the panel methods always show it when acceptView is GONE and hide it
     * when acceptView is shown.
     */
    public LinearLayout controlLayout;

    public LinearLayout beautyLayout;
    public LinearLayout beautyDetailLayout;

    public LinearLayout closeCameraLayout;

    public ImageView loudspeakerView;
    public ImageView mutedView;
    public ImageView hangupView;
    public ImageView packupView;
    public ImageView sendGiftsView;
    public ImageView beautyView;
    public ImageView closeCameraView;

    public MyBeautyControlView beautyControlView;
    public TextView callStateText;
    public CallAcceptView acceptView;

    private OperationListener controlListener;
    private CallControl callControl;


    public CallBottomView(Context context) {
        super(context);
        initView();
    }

    public CallBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called by all three constructors, so every inflation path yields the same child references;
     * inflate attaches the layout to this view, which is why the later findViewById calls find its
     * children.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_bottom, this);
        beautyControlView = (MyBeautyControlView) findViewById(R.id.mybeautyview);
        controlLayout = (LinearLayout) findViewById(R.id.ll_control_layout);
        beautyLayout = (LinearLayout) findViewById(R.id.ll_beauty);
        beautyDetailLayout = (LinearLayout) findViewById(R.id.ll_beautifuldetail);
        // These icons are looked up inside controlLayout rather than the root, so their ids must
        // sit under that row in the layout.
        loudspeakerView = (ImageView) controlLayout.findViewById(R.id.iv_loudspeaker);
        mutedView = (ImageView) controlLayout.findViewById(R.id.iv_muted);
        sendGiftsView = (ImageView) controlLayout.findViewById(R.id.iv_sendgifts);
        beautyView = (ImageView) controlLayout.findViewById(R.id.iv_beauty);
        packupView = (ImageView) controlLayout.findViewById(R.id.iv_packup);
        hangupView = (ImageView) controlLayout.findViewById(R.id.iv_hangup);
        closeCameraView = (ImageView) controlLayout.findViewById(R.id.iv_close_camera);
        closeCameraLayout = (LinearLayout) controlLayout.findViewById(R.id.layout_close_camera);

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
     * Drives the beauty controls from a flag: 1 makes beautyLayout and the accept view's beauty
     * layout visible, while any other value, such as 0, hides both with GONE. The flag is passed
     * to acceptView.updateAnswerIcon first, whatever its value.
     */
    public void setBeautyVisible(int isFilty) {

        if (acceptView != null) {
            acceptView.updateAnswerIcon(isFilty);
        }

        if (isFilty == 1) {
            if (beautyLayout != null) {
                beautyLayout.setVisibility(VISIBLE);
            }
            if (acceptView != null) {
                if (acceptView.beautifulLayout != null) {
                    acceptView.showBeautifulLayout();
                }
            }
        } else {
            if (beautyLayout != null) {
                beautyLayout.setVisibility(GONE);
            }
            if (acceptView != null) {
                if (acceptView.beautifulLayout != null) {
                    acceptView.hideBeautifulLayout();
                }
            }
        }
    }

    /**
     * Switches to the in-call state: the control row appears and the accept view is removed from
     * layout; resetControlPanel has exactly the same effect.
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
     * Inverse of showControlPanel, for the state where only the accept view is shown.
     */
    public void showAcceptView() {
        controlLayout.setVisibility(View.GONE);
        acceptView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_loudspeaker:
                // The listener runs before the icon is chosen, so the image matches the speaker
                // state CallControl reports after the LoudSpeaker operation was handled.
                controlListener.onOperation(OperationType.LoudSpeaker);
                if (callControl.isSpeakerEnable()) {
                    loudspeakerView.setImageResource(R.drawable.ic_call_speaker_selected);
                } else {
                    loudspeakerView.setImageResource(R.drawable.ic_call_speaker_nomal);
                }
                break;
            case R.id.iv_muted:
                controlListener.onOperation(OperationType.Muted);
                // Same order as the speaker case: the selected icon when isMicEnable reports true
                // after the Muted operation, the normal icon otherwise.
                if (callControl.isMicEnable()) {
                    mutedView.setImageResource(R.drawable.ic_call_mute_selected);
                } else {
                    mutedView.setImageResource(R.drawable.ic_call_mute_nomal);
                }
                break;
            // The remaining buttons only forward their OperationType and change no icon here.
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
     * The same listener also receives the accept view's operations, so acceptView must already
     * exist, which initView in every constructor ensures.
     */
    public void setOnControlListener(OperationListener onControlListener) {
        this.controlListener = onControlListener;
        acceptView.setOnControlListener(onControlListener);
    }
}
