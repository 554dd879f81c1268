/*
 * Shows a gift bitmap at a set height and pulses it by scaling. bindGift inflates the layout,
 * finds the views and sets the icon's Y from yRatio of the screen height. start makes the view
 * visible and runs startPulse. Touches toggle a close button whose click calls CallAcceptCleanup's
 * closeGiftAnimation, and release clears the drawables and recycles the bound bitmap.
 */
package com.mm.michat.animal.giftanimal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

import java.math.BigDecimal;

import unnamed.CallAcceptCleanup;
import unnamed.ScreenUtil;

public class FlowerGiftAnimal extends FrameLayout {

    public ImageView giftIcon;
    private FrameLayout giftBg;
    public ImageView closeButton;

    private Bitmap giftBitmap = null;

    /**
     * e.g. 0.45 × 1920 = 864 px from the top of this layout.
     */
    double yRatio = 0.45; // 离上面距离
    /**
     * Used as the animator repeat count, so 3 gives 4 passes.
     */
    int repeatTimes = 3;
    int repeatCount = 0;

    boolean closeVisible = false;
    public Context m_context;

    public FlowerGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }

    public FlowerGiftAnimal(Context context) {
        this(context, null);
    }

    public void bindGift(Bitmap bitmap) {
        giftBitmap = bitmap;
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.flower_gift_anmial_layout, this, true);
        // 获取实列
        giftIcon = (ImageView) findViewById(R.id.img_gift_icon);
        closeButton = (ImageView) findViewById(R.id.img_close);
        giftBg = (FrameLayout) findViewById(R.id.gift_bg);
        giftBg.setBackgroundResource(R.drawable.flower_animal_bg);
        giftIcon.setImageBitmap(bitmap);

        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                CallAcceptCleanup.getInstance().closeGiftAnimation();
            }
        });

        // Must run after giftIcon is found, since it sets the icon's Y.
        positionGift();
    }

    void positionGift() {
        BigDecimal b1 = new BigDecimal(
                Double.toString(ScreenUtil.getScreenHeight(m_context)));
        BigDecimal b2 = new BigDecimal(Double.toString(yRatio));
        float travel = b2.multiply(b1).floatValue();
        giftIcon.setY(travel);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        toggleCloseButton();
        return super.onTouchEvent(event);
    }

    /**
     * closeVisible starts false, so the first touch sets the button to VISIBLE.
     */
    void toggleCloseButton() {
        closeVisible = !closeVisible;
        if (closeVisible)
            closeButton.setVisibility(VISIBLE);
        else
            closeButton.setVisibility(GONE);
    }

    /**
     * Both axes scale together about the icon's pivot. With REVERSE and 3 repeats the passes go
     * 1.0→1.5, 1.5→1.0, 1.0→1.5, 1.5→1.0, so the icon ends at normal size.
     */
    void startPulse(long duration) {
        ObjectAnimator pulseX = ObjectAnimator.ofFloat(giftIcon, "scaleX",
                1.0f, 1.5f);
        ObjectAnimator pulseY = ObjectAnimator.ofFloat(giftIcon, "scaleY",
                1.0f, 1.5f);
        pulseX.setRepeatMode(ObjectAnimator.REVERSE);
        pulseY.setRepeatMode(ObjectAnimator.REVERSE);
        pulseX.setRepeatCount(repeatTimes);
        pulseY.setRepeatCount(repeatTimes);

        AnimatorSet set = new AnimatorSet();
        // The set's duration is applied to each child animator, so each pass lasts duration and
        // the whole pulse takes 4 × duration.
        set.setDuration(duration);
        set.playTogether(pulseX, pulseY);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Requires bindGift first, since giftIcon is dereferenced here and in startPulse.
     */
    public void start(long duration) {
        this.setVisibility(VISIBLE);
        giftIcon.setVisibility(VISIBLE);
        startPulse(duration);
    }

    /**
     * removeAllViews detaches the children, but the fields still hold them, so clearing their
     * drawables afterwards still works; the try turns any failure into a log.
     */
    public void release() {
        try {
            removeAllViews();
            this.setVisibility(GONE);
            giftBg.setBackgroundResource(0);
            giftIcon.setImageBitmap(null);

            if (giftBitmap != null && !giftBitmap.isRecycled()) {
                giftBitmap.recycle();
                giftBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
