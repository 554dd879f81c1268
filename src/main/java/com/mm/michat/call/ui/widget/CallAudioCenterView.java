/*
 * Shows the middle of a call screen: the other party's avatar and nickname, the call state, and
 * optional price and tips lines. showCustomParam fills the profile from a SendCallCustomParam,
 * while the setters update the text lines. The price and tips lines become visible when they are
 * set, and only the price line has a method to hide it again.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.call.entity.SendCallCustomParam;

import unnamed.StringUtils;

public class CallAudioCenterView extends RelativeLayout {

    TextView tvNickname, callStateText, callPriceText, callTipsText;
    RoundImageView avatarView;
    ImageView iconView;
    public TextView audioSystemTipsText;

    /**
     * Used as the log tag, taken from the runtime class name.
     */
    String TAG = this.getClass().getSimpleName();

    public CallAudioCenterView(Context context) {
        super(context);
        initView();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_center, this);
        avatarView = (RoundImageView) findViewById(R.id.riv_audiopho);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        callStateText = (TextView) findViewById(R.id.tv_call_state);
        callPriceText = (TextView) findViewById(R.id.tv_call_price);
        callTipsText = (TextView) findViewById(R.id.tv_call_tips);
        audioSystemTipsText = (TextView) findViewById(R.id.txt_audio_system_tips);
    }

    /**
     * A null parameter changes nothing; an empty avatar URL or nickname keeps whatever is already
     * shown.
     */
    public void showCustomParam(SendCallCustomParam sendCallCustomParam) {
        if (sendCallCustomParam != null) {
            if (!StringUtils.isEmpty(sendCallCustomParam.headpho)) {
                Log.i(TAG, "sendCallCustomParam.headpho = " + sendCallCustomParam.headpho);
                // Loads the avatar as a bitmap and skips the memory cache, so each call fetches it
                // again or reads the disk copy. DiskCacheStrategy.SOURCE keeps the original
                // download, at high priority and with no fade.
                Glide.with(getContext()).load(sendCallCustomParam.headpho).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().priority(Priority.HIGH).into(avatarView);
            } else {
                Log.i(TAG, "sendCallCustomParam.headpho is empty ");
            }

            if (!StringUtils.isEmpty(sendCallCustomParam.nickname)) {
                tvNickname.setText(sendCallCustomParam.nickname);
            }
        }
    }

    /**
     * The CharSequence and String overloads both write into the same state line.
     */
    public void setCallStatus(CharSequence CallStatus) {
        callStateText.setText(CallStatus);
    }

    public void setCallStatus(String CallStatus) {
        callStateText.setText(CallStatus);
    }

    /**
     * Setting a price always makes the line visible, even if setCallPriceHide hid it before.
     */
    public void setCallPrice(CharSequence price) {
        callPriceText.setVisibility(View.VISIBLE);
        callPriceText.setText(price);
    }

    /**
     * Puts the given text in the tips line and shows it; nothing in this class hides that line
     * again.
     */
    public void setCallTips(CharSequence price) {
        callTipsText.setVisibility(View.VISIBLE);
        callTipsText.setText(price);
    }

    public void setCallPrice(String price) {
        callPriceText.setVisibility(View.VISIBLE);
        callPriceText.setText(price);
    }

    public void setCallPriceHide() {
        callPriceText.setVisibility(View.GONE);
    }
}
