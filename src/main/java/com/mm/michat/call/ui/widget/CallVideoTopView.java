/*
 * Top bar of a video call. It shows the peer's avatar and nickname from a SendCallCustomParam,
 * plus a call-state text. It also has a camera-switch icon, whose tap is forwarded as
 * OperationType.ChangeCamera to the listener from setOnControlListener. The listener must be set
 * before that icon can be tapped, because onClick calls it directly.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.ui.widget.CircleImageView;

import unnamed.CallControl;
import unnamed.OperationListener;
import unnamed.StringUtils;

/**
 * 视频顶部控制布局
 */
public class CallVideoTopView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout callLayout;
    private LinearLayout acceptedLayout;
    private ImageView changeCameraView;
    private ImageView secondaryIconView;
    private CircleImageView headImageView;
    private TextView nameText;
    private TextView callStateText;
    public TextView durationText;
    public RoundButton followButton;

    private OperationListener controlListener;
    private CallControl callControl;



    public CallVideoTopView(Context context) {
        super(context);
        initView();
    }

    public CallVideoTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallVideoTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the top layout into this view and keeps references to its children; only the
     * camera-switch icon gets this view as click handler.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_top, this);
        callLayout = (RelativeLayout) findViewById(R.id.ll_call_layout);
        acceptedLayout = (LinearLayout) findViewById(R.id.ll_accepted_layout);
        nameText = (TextView) findViewById(R.id.tv_name);
        headImageView = (CircleImageView) findViewById(R.id.civ_userhead);

        followButton = (RoundButton) findViewById(R.id.rb_follow);
        callStateText = (TextView) findViewById(R.id.tv_call_state);

        changeCameraView = (ImageView)findViewById(R.id.iv_changecamera);

        changeCameraView.setOnClickListener(this);
    }

    /**
     * A null param changes nothing, and an empty headpho or nickname leaves that view as it was,
     * so a partial param only updates the fields it carries.
     */
    public void bindCallParam(SendCallCustomParam callCustomParam) {
        if (callCustomParam != null) {
            if (!StringUtils.isEmpty(callCustomParam.headpho)) {
                // Loaded as a still bitmap, skipping Glide's memory cache but caching the source
                // data on disk, without the fade-in animation and at high priority.
                Glide.with(getContext()).load(callCustomParam.headpho).asBitmap().
                        skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        dontAnimate().priority(Priority.HIGH).into(headImageView);
            }
            if (!StringUtils.isEmpty(callCustomParam.nickname)) {
                nameText.setText(callCustomParam.nickname);
            }
        }

    }

    /**
     * GONE also frees the icon's space in the bar; showChangeCamera restores it.
     */
    public void hideChangeCamera(){
        if (changeCameraView != null){
            changeCameraView.setVisibility(GONE);
        }
    }

    public void showChangeCamera(){
        if (changeCameraView != null){
            changeCameraView.setVisibility(VISIBLE);
        }
    }

    /**
     * The text is shown exactly as given, with no formatting or mapping.
     */
    public void setCallStatus(String CallStatus){
        if (callStateText != null){
            callStateText.setText(CallStatus);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the camera-switch icon is registered in initView, so this is the only case that can
        // arrive.
        switch (v.getId()) {
            case R.id.iv_changecamera:
                controlListener.onOperation(OperationType.ChangeCamera);
                break;
        }
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    public void setOnControlListener(OperationListener onControlListener) {
        this.controlListener = onControlListener;
    }
}
