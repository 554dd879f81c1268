/*
 * Shows the recording overlay for a voice message: a microphone background that plays an
 * AnimationDrawable, a hint text, and a Chronometer that callers drive through the public timer
 * field. setCancelMode swaps between the animated talk drawable and a static cancel icon, tracking
 * which one is shown in iconResId. release stops both the animation and the timer.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;

public class VoiceSendingView extends RelativeLayout {

    private ImageView microphoneView;
    private TextView cancelTextView;
    public Chronometer timer;
    private int iconResId = R.drawable.voice_talk_anim;
    private AnimationDrawable talkAnimation;

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_voice_sending, this);
        microphoneView = (ImageView) findViewById(R.id.microphone);
        cancelTextView = (TextView) findViewById(R.id.tv_cancel);
        timer = (Chronometer) findViewById(R.id.chronometer_timer);
        setIcon();

    }

    /**
     * Requires iconResId to name an animation-list drawable, since the background is cast to
     * AnimationDrawable and kept in talkAnimation for later start and stop calls.
     */
    private void setIcon() {
        microphoneView.setBackgroundResource(iconResId);
        talkAnimation = (AnimationDrawable) microphoneView.getBackground();
    }

    public void setCancelText(String text) {
        cancelTextView.setText(text);
    }

    public void setCancelText(int resId) {
        cancelTextView.setText(resId);
    }

    public void startTalkAnimation() {
        if (talkAnimation != null) {
            talkAnimation.start();
        }

        // Also starts the animation from the view's message queue, so it runs again once the
        // current UI pass has finished.
        microphoneView.post(new Runnable() {
            @Override
            public void run() {
                talkAnimation.start();
            }
        });
    }

    public void setCancelMode(boolean cancelMode) {
        if (cancelMode) {
            if (talkAnimation != null)
                talkAnimation.stop();
            setCancelText(R.string.chat_up_cancel_tip);
            iconResId = R.drawable.voice_cancel_icon;
            // the cancel icon is a static drawable, so the talk animation is kept as is
            microphoneView.setBackgroundResource(iconResId);
        }else {
            setCancelText(R.string.chat_up_cancel);
            // Only rebuilds the drawable when leaving cancel mode, so repeated calls with false do
            // not restart a running animation.
            if (iconResId == R.drawable.voice_cancel_icon){
                iconResId = R.drawable.voice_talk_anim;
                setIcon();
                microphoneView.post(new Runnable() {
                    @Override
                    public void run() {
                        talkAnimation.start();
                    }
                });

            }

        }
    }


    public void release(){
        if (talkAnimation != null)
            talkAnimation.stop();
        timer.stop();
        // Resetting the base to now makes the chronometer show zero when it is next started.
        timer.setBase(SystemClock.elapsedRealtime());
    }


}
