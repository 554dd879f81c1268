/*
 * Shows a gift bitmap resting above a tray image and bounces it up and down. bindGift inflates the
 * layout, finds the views and places the tray at trayRatio of the screen height through
 * positionTray. startBounce reads the trayY value this produces, so bindGift must run before
 * start. Touches toggle a close button whose click calls CallAcceptCleanup's closeGiftAnimation,
 * and release clears the drawables and recycles the bound bitmap.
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

import java.math.BigDecimal;

import unnamed.CallAcceptCleanup;
import unnamed.ScreenUtil;
import unnamed.ViewUtils;

public class ClotersGiftAnimal extends FrameLayout {

    public ImageView giftIcon;
    private FrameLayout giftBg;
    public ImageView giftTray;
     /**
      * Height in pixels of each bounce above the icon's resting point.
      */
     float trayOffset = 40;
    /**
     * trayY is computed once in positionTray, e.g. 0.5 × 1920 = 960, and reused as the base of the
     * bounce.
     */
    double trayRatio = 0.5; // 离上面距离
    float trayY = 0;

    Bitmap giftBitmap = null;
    boolean closeVisible = false;
    public Context m_context;
    public ImageView closeButton;

    public ClotersGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }

    public ClotersGiftAnimal(Context context) {
        this(context, null);
    }

    public void bindGift(Bitmap bitmap) {
        giftBitmap = bitmap;
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clothers_gift_animal_layout, this, true);
        // 获取实列
        giftIcon = (ImageView) findViewById(R.id.img_gift_icon);
        giftTray = (ImageView) findViewById(R.id.img_gift_icon_tray);
        giftBg = (FrameLayout) findViewById(R.id.gift_bg);
        giftBg.setBackgroundResource(R.drawable.cloters_animal_bg);
        giftTray.setBackgroundResource(R.drawable.cloters_animal_tray);
        giftIcon.setImageBitmap(bitmap);
        giftIcon.setVisibility(VISIBLE);
        giftTray.setVisibility(VISIBLE);

        closeButton = (ImageView)findViewById(R.id.img_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {  CallAcceptCleanup.getInstance().closeGiftAnimation(); }
        });

        // Must follow the findViewById calls, since it moves giftTray.
        positionTray();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        toggleCloseButton();
        return super.onTouchEvent(event);
    }

    void toggleCloseButton()
    {
        closeVisible = !closeVisible;
        if (closeVisible)
            closeButton.setVisibility(VISIBLE);
        else
            closeButton.setVisibility(GONE);
    }

    /**
     * Places the tray at absolute X 0 and at trayY within this layout; the value goes through
     * decimal strings in BigDecimal before converting to float.
     */
    void positionTray() {
        BigDecimal b1 = new BigDecimal(Double.toString(ScreenUtil.getScreenHeight(m_context)));
        BigDecimal b2 = new BigDecimal(Double.toString(trayRatio));
        trayY = b2.multiply(b1).floatValue();
        giftTray.setX(0);
        giftTray.setY(trayY);

    }

    /**
     * Prints the view's on-screen location, then its getX, getRight, getTop and getBottom values
     * within its parent.
     */
    void logViewBounds(View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        int ax = loc[0];
        int ay = loc[1];
        System.out.println("x:" + ax + "y:" + ay);
        System.out.println("图片各个角Left：" + v.getX() + "Right：" + v.getRight() + "Top："
                + v.getTop() + "Bottom：" + v.getBottom());
    }

    /**
     * Example: trayY 960, icon height 150 and offset 40 give top 770 and bottom 810.
     */
    void startBounce(long duration) {
        ViewUtils.prepareMeasure(giftIcon);
        giftIcon.measure(0, 0);

        float width = giftIcon.getMeasuredWidth();

        ViewUtils.prepareMeasure(giftTray);
        giftTray.measure(0, 0);

        // These are offsets from the icon's layout position, so they rest the icon on the tray
        // only when that position is y 0.
        float top = trayY - giftIcon.getMeasuredHeight() - trayOffset;
        float left = 0;
        float right = 0;
        float bottom = trayY - giftIcon.getMeasuredHeight();

        // X stays put while Y runs 770 → 810. With repeat count 10 and REVERSE there are 11 passes
        // alternating direction, so the last pass runs forward and the icon ends at 810, on the
        // tray, taking 11 × duration in all.
        TranslateAnimation animation = new TranslateAnimation(left, right,
                top, bottom);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animation.setRepeatCount(10);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateInterpolator());
        giftIcon.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });

    }

    /**
     * Exceptions, such as views not yet bound, are logged rather than thrown.
     */
    public void start(long duration) {

        try {
            this.setVisibility(VISIBLE);
            startBounce(duration);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each step sits inside the try, so a failure is only logged. The bitmap is recycled only if
     * it is non-null and not already recycled.
     */
    public void release() {
        try {
            removeAllViews();
            this.setVisibility(GONE);
            giftTray.setBackgroundResource(0);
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

    /**
     * Replaces the displayed image only; giftBitmap still references the one from bindGift, and
     * that is the bitmap release recycles.
     */
    public void setCarGiftIconResource(Bitmap bitmap) {
        giftIcon.setImageBitmap(bitmap);
    }

    public void setGiftBg(int resource){
        giftBg.setBackgroundResource(resource);
    }
}
