/*
 * Provides the incoming-call button bar: quick reply, beauty, answer and reject. It inflates its
 * own layout and turns each tap into an OperationType sent to one OperationListener, leaving all
 * call logic to that listener. It can also switch the answer icon between video and audio and show
 * or hide the beauty row.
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
import com.tencent.callsdk.ILVCallOption;

import unnamed.CallControl;
import unnamed.OperationListener;

public class CallAcceptView extends LinearLayout implements View.OnClickListener {
    private OperationListener controlListener;
    public LinearLayout acceptedLayout;
    public LinearLayout beautifulLayout;

    public ImageView quickReplyView, beautyView;
    private ImageView answerView, rejectView;

    private int callId;
    private ILVCallOption callOption;
    private CallControl callControl;


    public CallAcceptView(Context context) {
        super(context);
        initView();
    }

    public CallAcceptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAcceptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Null checks guard against calls made before the layout is found; with a null field nothing
     * changes.
     */
    public void hideBeautifulLayout() {
        if (null != beautifulLayout) {
            beautifulLayout.setVisibility(GONE);
        }
    }

    public void showBeautifulLayout() {
        if (null != beautifulLayout) {
            beautifulLayout.setVisibility(VISIBLE);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_accept_layout, this);
        acceptedLayout = (LinearLayout) findViewById(R.id.ll_accepted_layout);
        beautifulLayout = (LinearLayout) findViewById(R.id.ll_beautiful);
        quickReplyView = (ImageView) findViewById(R.id.iv_quickreply);
        beautyView = (ImageView) findViewById(R.id.iv_beautiful);
        answerView = (ImageView) findViewById(R.id.iv_answer);
        rejectView = (ImageView) findViewById(R.id.iv_reject);

        quickReplyView.setOnClickListener(this);
        beautyView.setOnClickListener(this);
        answerView.setOnClickListener(this);
        rejectView.setOnClickListener(this);
    }

    /**
     * Stores the call id and option; nothing else in this class reads them.
     */
    public void setCallInfo(int callId, ILVCallOption callOption) {
        this.callId = callId;
        this.callOption = callOption;
    }

    /**
     * Shows the video answer icon for 1 and the audio icon for any other value, e.g. 0 or 2.
     */
    public void updateAnswerIcon(int console) {
        if (console == 1){ // 接听视频
            if (answerView != null) {
                answerView.setImageResource(R.drawable.ic_call_answervideo);
            }
        } else {
            if (answerView != null) {
                answerView.setImageResource(R.drawable.ic_call_answeraudio);
            }
        }
    }

    /**
     * Must be set before the first tap, since onClick calls this listener without a null check.
     */
    public void setOnControlListener(OperationListener listener) {
        this.controlListener = listener;
    }


    public void setCallControl(CallControl control){
        this.callControl = control;
    }

    @Override
    public void onClick(View v) {
        // Maps each button id to one operation; taps on any other id do nothing.
        switch (v.getId()) {
            case R.id.iv_quickreply:
                controlListener.onOperation(OperationType.QuickReply);
                break;
            case R.id.iv_beautiful:
                controlListener.onOperation(OperationType.Beauty);
                break;
            case R.id.iv_reject:
                controlListener.onOperation(OperationType.Reject);
                break;
            case R.id.iv_answer:
                controlListener.onOperation(OperationType.Accept);
                break;
        }
    }

}
