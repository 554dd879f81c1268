/*
 * Plays a one-shot gift animation on an ImageView sized to a third of the screen width: a
 * fade-and-grow intro, a short scale bounce, then a fade-and-shrink outro. The single shared
 * endListener chains the stages: each stage sets animationType before it starts, and the
 * listener's onAnimationEnd picks the next stage from that value. playGiftOptions starts a run and
 * refuses a second one while running is set. The callback gets event 0 when a run starts and event
 * 1 when the outro ends; stop hides the view without sending an event.
 */
package com.mm.michat.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

import unnamed.EventCallback;
import unnamed.ScreenUtil;

public class ChatGiftAnimation extends FrameLayout {
    private Object animationTag = null;
    public Context m_context;
    public EventCallback callback = null;
    public boolean stayVisible = false;
    ImageView giftImage;
    public boolean running = false;
    int direction = 1; // 1 = normal path, 2 = reversed path

    public ChatGiftAnimation(Context context) {
        this(context, null);
    }

    public ChatGiftAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;

        init();
    }

    void init() {
        LayoutInflater inflater = (LayoutInflater) this.m_context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_chatgift_animation, this, true);
        giftImage = (ImageView) findViewById(R.id.control_chatgiftanimation_image);

        // Makes the image a square a third of the screen width wide, for example 360 by 360 pixels
        // on a 1080-pixel-wide screen; createTranslateAnimation reads this width back.
        int side = ScreenUtil.getScreenWidth(m_context) / 3;

        ViewGroup.LayoutParams params = giftImage.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(side, side);
        }else{
            params.height = side;
            params.width  = side;
        }
        giftImage.setLayoutParams(params);

    }

    void notifyCallback(int eventCode) {
        if (callback != null)
            callback.onEvent(eventCode, ChatGiftAnimation.this);
    }

    public void setAnimationTag(Object info) {
        this.animationTag = info;
    }

    public Object getAnimationTag() {
        return animationTag;
    }

    public boolean playGift(boolean rightToLeft) {
        return playGiftOptions(rightToLeft, false);
    }

    /**
     * Returns false and changes nothing while a run is in progress. Otherwise it marks the view as
     * running, records the flags, reports event 0 and makes this layout visible before the intro
     * starts.
     */
    public boolean playGiftOptions(boolean rightToLeft, boolean stayVisible) {
        boolean result = true;
        if (running) {
            result = false;
        } else {
            running = true;

            this.stayVisible = stayVisible;
            this.direction = rightToLeft ? 2 : 1;
            notifyCallback(0);
            this.setVisibility(View.VISIBLE);
            playIntro();
        }
        return result;
    }

    public void stop() {
        try {
            this.giftImage.setAnimation(null);
            this.giftImage.setVisibility(View.GONE);
        } catch (Exception ex) {

        }
        // Clears running so that playGiftOptions accepts the next run.
        running = false;
        this.setVisibility(View.GONE);
    }

    public void setGiftResource(Bitmap bmp) {
        this.giftImage.setImageBitmap(bmp);
    }


    void playIntro() {
        // The intro plays three 1500 ms animations together: a fade in, a scale from 0 to 1, and a
        // vertical slide chosen by direction.
        AnimationSet a = new AnimationSet(true);
        a.setInterpolator(new AccelerateInterpolator());
        a.addAnimation(createAlphaAnimation(false, 1500));
        a.addAnimation(createScaleAnimation(0, 1500));
        a.addAnimation(createTranslateAnimation(0, 1500, direction == 2));

        // All stages share endListener, so its type must be set before startAnimation; type 1
        // makes the end of this stage start playBounce.
        endListener.animationType = 1;
        a.setAnimationListener(endListener);
        // Fill-after keeps the final transform, so the image stays full size at the slide's end
        // point until the next stage starts.
        a.setFillAfter(true);
        this.giftImage.setVisibility(View.VISIBLE);
        this.giftImage.startAnimation(a);
    }

    void playPause() {
    }


    void playBounce() {
        AnimationSet a = new AnimationSet(true);
        a.setInterpolator(new BounceInterpolator());
        a.addAnimation(createScaleAnimation(2, 1500));
        // The bounce grows the image from 1 to 2 times its size over 1500 ms, while the 10 ms
        // slide pins it at the intro's end point.
        a.addAnimation(createTranslateAnimation(2, 10, direction == 2));

        endListener.animationType = 2;
        a.setAnimationListener(endListener);
        a.setFillAfter(true);
        this.giftImage.startAnimation(a);
    }

    void playOutro() {
        AnimationSet a = new AnimationSet(true);
        a.setInterpolator(new AccelerateInterpolator());
        a.addAnimation(createAlphaAnimation(true, 1500));
        a.addAnimation(createScaleAnimation(1, 1500));
        a.addAnimation(createTranslateAnimation(1, 1500, direction == 2));

        // Type 0 makes the listener hide the views, clear running and report event 1 when this
        // stage ends.
        endListener.animationType = 0;
        a.setAnimationListener(endListener);
        a.setFillAfter(true);
        this.giftImage.startAnimation(a);
    }

    AlphaAnimation createAlphaAnimation(boolean fadeout, long duration) {
        AlphaAnimation animation = new AlphaAnimation(fadeout ? 1 : 0, fadeout ? 0 : 1);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Mode 0 grows from nothing to full size, mode 2 grows from full size to double, and mode 1
     * shrinks from double to nothing, all around the image centre; the three play methods pass
     * only these modes.
     */
    ScaleAnimation createScaleAnimation(int mode, long duration) {
        ScaleAnimation animation = null;
        switch (mode) {
            case 0:
                animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;
            case 1:
                animation = new ScaleAnimation(2, 0, 2, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;
            case 2:
                animation = new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;
        }
        animation.setDuration(duration);
        return animation;
    }

    TranslateAnimation createTranslateAnimation(int mode, long duration, boolean reverse) {
        // The image is measured within the screen size, but a positive layout width, such as the
        // one set in init, overrides the measured width.
        giftImage.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(m_context), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenHeight(m_context), View.MeasureSpec.AT_MOST));

        float gifImageWidth = giftImage.getMeasuredWidth();
        ViewGroup.LayoutParams params = giftImage.getLayoutParams();
        if (params != null && params.width > 0) {
            gifImageWidth = params.width;
        }

        // horizontal offset that centers the image, as a fraction of the screen width
        float w = (1.0f - gifImageWidth / ScreenUtil.getScreenWidth(m_context)) / 2;
        float bottom = reverse ? 0.4f : 0.3f;

        // Offsets are fractions of the parent: x stays fixed at w and y runs from offsets[2] to
        // offsets[3]. With a 1080-pixel screen and a 360-pixel image, w = (1 - 1/3) / 2 ≈ 0.33.
        // Without reverse, the intro slides from the top (0) to 0.3, the bounce stays at 0.3, and
        // the outro goes from 0.3 to 1. With reverse, the intro rises from 1 to 0.4 and the outro
        // goes from 0.4 to 0.
        float[] offsets = new float[]{w, w, 1, bottom};
        switch (mode) {
            case 0:
                if (!reverse) {
                    offsets[2] = 0;
                    offsets[3] = bottom;
                }
                break;
            case 1:
                if (reverse) {
                    offsets[2] = bottom;
                    offsets[3] = 0;
                } else {
                    offsets[2] = bottom;
                    offsets[3] = 1;
                }

                break;
            case 2:
                offsets[2] = bottom;
                offsets[3] = bottom;
                break;
        }

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, offsets[0], Animation.RELATIVE_TO_PARENT,
                offsets[1], Animation.RELATIVE_TO_PARENT, offsets[2], Animation.RELATIVE_TO_PARENT, offsets[3]);
        animation.setDuration(duration);


        return animation;
    }

    CycleInterpolator getTranslate() {
        return new CycleInterpolator(1f);
    }

    /**
     * A run ends only here, after the outro; this cleanup matches stop but also sends event 1.
     */
    GiftAnimationListener endListener = new GiftAnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            if (animationType == 1)
                playBounce();
            else if (animationType == 2)
                playOutro();
            else if (animationType == 0) {
                giftImage.setVisibility(View.GONE);
                running = false;
                setVisibility(View.GONE);
                notifyCallback(1);
            }
        }
    };


    /**
     * Gives every listener method an empty body, so endListener overrides only onAnimationEnd;
     * animationType defaults to 0, the finishing stage.
     */
    public class GiftAnimationListener implements Animation.AnimationListener {
        public int animationType = 0;

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

}
