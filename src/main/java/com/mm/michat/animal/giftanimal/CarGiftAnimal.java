/*
 * Shows a gift bitmap over a background and moves it through a two-leg slide. bindGift has to run
 * first, because it inflates the layout and finds the icon, background and close views that the
 * other methods use. start makes the view visible and runs startSlideIn. When that animation ends,
 * its listener chains startSlideOut, which begins from the stored targetX/targetY so the second
 * leg picks up where the first stopped. Touches toggle a close button whose click calls
 * CallAcceptCleanup's closeGiftAnimation, and release detaches the children, clears the drawables
 * and recycles the bound bitmap.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

import java.math.BigDecimal;

import unnamed.CallAcceptCleanup;
import unnamed.ScreenUtil;
import unnamed.ViewUtils;

public class CarGiftAnimal extends FrameLayout {

    private ImageView giftIcon;
	private FrameLayout giftBg;
	AnimationSet animationSet = null;
     
     int   num = 3;
    long enterDuration = 1500;
    long exitDuration = 1500;
    int stage = 0;
    
    
    /**
     * Fraction of screen height used for the slide-in's starting Y offset, e.g. 0.17 × 1920 =
     * 326.4 px.
     */
    double topRatio = 0.17;    //最上面距离
    /**
     * Fraction of screen width kept clear at the right when computing the slide-in's starting X.
     */
    double rightRatio = 0.16;    //离右边距离
    /**
     * End point of the slide-in, stored so startSlideOut starts from the same place and the icon
     * does not jump between the two legs.
     */
    float targetX = 0;
    float targetY = 0;
    
    /**
     * Kept so release can recycle it once the animation is finished.
     */
    Bitmap giftBitmap = null;
    boolean closeVisible = false;
    public Context m_context;
    private ImageView closeButton;


    public CarGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }

    public CarGiftAnimal(Context context) {
        this(context, null);
    }

    /**
     * This is the only place giftIcon, giftBg and closeButton are assigned, so start and setGiftBg
     * would hit a null view if called before it.
     */
    public void bindGift(Bitmap bitmap) {
        giftBitmap = bitmap;
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_car_gift_animation, this, true);

        // 获取实列
        giftIcon = (ImageView) findViewById(R.id.gift_icon);
    	giftBg = (FrameLayout) findViewById(R.id.gift_bg);
        giftBg.setBackgroundResource(R.drawable.car_gift_bg);
         giftIcon.setImageBitmap(bitmap);
     
        closeButton = (ImageView)findViewById(R.id.img_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {  CallAcceptCleanup.getInstance().closeGiftAnimation(); }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch flips the close button, so one tap shows it and the next hides it; the event
        // still goes on to FrameLayout's default handling.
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

    public void start(long enterDuration) {
    	this.setVisibility(VISIBLE);
        giftIcon.setVisibility(VISIBLE);
        startSlideIn(enterDuration);
    }

    /**
     * The try means a failure in any step, such as views never bound, is only logged. The icon's
     * bitmap reference is cleared before the bitmap is recycled, so the view no longer points at
     * it.
     */
    public void release() {
        try {
            removeAllViews();
            this.setVisibility(GONE);
            giftIcon.setImageBitmap(null);
            giftBg.setBackgroundResource(0);
           
            if (giftBitmap != null && !giftBitmap.isRecycled()) {
            	giftBitmap.recycle();
            	giftBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * The measure call uses unspecified specs so the icon reports its natural width even before
     * layout. Example: on a 1080×1920 screen with a 200 px icon, travelTop = 326.4 and tmp =
     * 172.8, so travelLeft = 1080 − 172.8 − 200 = 707.2 and travelRight = 540 − 200 = 340.
     */
    void startSlideIn(long duration) {
    	
        ViewUtils.prepareMeasure(giftIcon);
        giftIcon.measure(0, 0);

        int width = giftIcon.getMeasuredWidth();
        
        
      
        BigDecimal b1 = new BigDecimal(Double.toString(ScreenUtil.getScreenHeight(m_context)));
        BigDecimal b2 = new BigDecimal(Double.toString(topRatio));
        BigDecimal b3 = new BigDecimal(Double.toString(ScreenUtil.getScreenWidth(m_context)));
        BigDecimal b4 = new BigDecimal(Double.toString(rightRatio));
        
        float travelTop = b2.multiply(b1).floatValue();
        float tmp = b4.multiply(b3).floatValue();
        float travelLeft = ScreenUtil.getScreenWidth(m_context)- tmp-width;
        float travelRight = ScreenUtil.getScreenWidth(m_context)/2-200;
       
        // width/3 is integer division, so for a 200 px icon the top becomes 326.4 − 66 = 260.4.
        float top = travelTop-width/3;
        float left = travelLeft;
        float right = travelRight;
        float bottom = 300;
       
        targetX = right;
        targetY = bottom;
        
      // The arguments are (fromX, toX, fromY, toY) offsets from the icon's layout position, so the
      // icon moves from (707.2, 260.4) to (340, 300) in the example.
      TranslateAnimation animation = new TranslateAnimation(left, right,top, bottom);
        animation.setDuration(duration);

        // Keeps the icon at (targetX, targetY) after the slide-in ends, which is where the
        // slide-out begins.
        animation.setFillAfter(true);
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
             

                // The exit always lasts 1000 ms, whatever duration was passed to start.
                startSlideOut(1000);
            }
        });
    }

    
    void startSlideOut(long duration){
    	
    	
    	    
        ViewUtils.prepareMeasure(giftIcon);
        giftIcon.measure(0, 0);

        int width = giftIcon.getMeasuredWidth();
    
        // Y goes from targetY down to 600, and X goes from targetX to −width so the icon fully
        // leaves past the left edge, e.g. 340 → −200.
        float top = 600;
        float left = targetX;
        float right = -width;
        float bottom = targetY;
       
        // bottom is passed as fromY and top as toY, so the Y motion runs 300 → 600.
        TranslateAnimation animation = new TranslateAnimation(left, right,bottom, top);
        
        // 先后撤再加速
        AnticipateInterpolator interpolator = new AnticipateInterpolator(1.0f);
        animation.setInterpolator(interpolator);
        animation.setDuration(duration);
         animation.setFillAfter(true);
        giftIcon.startAnimation(animation);
        
    }
    
    /**
     * Only valid after bindGift has assigned giftBg.
     */
    public void setGiftBg(int resource){
        giftBg.setBackgroundResource(resource);
    }  
}
