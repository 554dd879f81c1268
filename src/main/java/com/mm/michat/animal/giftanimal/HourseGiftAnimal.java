/*
 * Overlay view that plays a gift animation. setupView inflates the layout into this FrameLayout
 * and binds the icon, background and close button. start shows the view and slides the icon
 * downward, and release tears everything down and recycles the bitmap. setupView must run before
 * start, release, the setters or any touch, because they all use the views it looks up; a click on
 * the close button asks CallAcceptCleanup to close the gift animation.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

import unnamed.CallAcceptCleanup;
import unnamed.ViewUtils;

public class HourseGiftAnimal extends FrameLayout {
    public ImageView giftIconView;
    /**
     * Held so release can recycle it; it is nulled afterwards, so a second release skips the
     * recycle.
     */
    private Bitmap giftBitmap = null;
    private FrameLayout giftBg;
    /**
     * Starts false, so the first toggle shows the close button and the next hides it again.
     */
    boolean closeVisible = false;
    public ImageView closeButton;
    public Context m_context;

    public HourseGiftAnimal(Context context) {
        this(context,null);
    }

    public HourseGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }



    /**
     * Inflates with attachToRoot true, so each call adds another copy of the layout to this view.
     */
    public void setupView(Bitmap giftBitmap) {
        this.giftBitmap=giftBitmap;
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hourse_gift_animal_layout, this, true);
        giftIconView = (ImageView) findViewById(R.id.img_gift_icon);
        giftBg= (FrameLayout) findViewById(R.id.gift_bg);
        giftBg.setBackgroundResource(R.drawable.hourse_animal_bg);
        giftIconView.setImageBitmap(giftBitmap);
        giftIconView.setVisibility(View.VISIBLE);
        closeButton = (ImageView) findViewById(R.id.img_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CallAcceptCleanup.getInstance().closeGiftAnimation();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        toggleCloseButton();
        return super.onTouchEvent(event);
    }

    void toggleCloseButton() {
        closeVisible = !closeVisible;
        if (closeVisible) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * TranslateAnimation values are offsets from the icon's laid-out position: it moves from 400
     * px above to 600 px below, x unchanged, speeding up over duration ms. fillAfter keeps it at
     * the end point instead of snapping back.
     */
    void animateGift(long duration) {
        ViewUtils.prepareMeasure(giftIconView);
        giftIconView.measure(0,0);
        float icon_init_x = giftIconView.getMeasuredWidth();
        TranslateAnimation translateAnimation = new TranslateAnimation(0,0,-400,600);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        giftIconView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    public void start(long duration) {
        setVisibility(View.VISIBLE);
        animateGift(duration);

    }

    /**
     * The icon's image is cleared before recycle, so the view no longer references the bitmap. Any
     * exception is printed and swallowed, so release never throws.
     */
    public void release(){
        try {
            removeAllViews();
            setVisibility(View.GONE);
            giftBg.setBackgroundResource(0);
            giftIconView.setImageBitmap(null);
            if (giftBitmap != null && !giftBitmap.isRecycled()) {
                giftBitmap.recycle();
                giftBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the displayed image changes; release still recycles the bitmap given to setupView.
     */
    public void setCarGiftIconResource(Bitmap bitmap) {
        giftIconView.setImageBitmap(bitmap);
    }


    /**
     * Passing 0 clears the background, as release does.
     */
    public void setGiftBg(int ressId) {
        giftBg.setBackgroundResource(ressId);
    }

}
