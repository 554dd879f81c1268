/*
 * Overlay that shows a gift icon at a screen-relative spot while a character image slides in from
 * the right edge. setupView inflates the layout, binds the views, has BitmapUtils.measureView size
 * the icon with the given width and height, then calls positionViews to compute the offsets. start
 * shows the views and runs the character slide using the offsets positionViews stored, so
 * setupView must come first. Touches toggle the close button, whose click asks CallAcceptCleanup
 * to close the animation, and release clears the views and recycles the bitmap.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

import java.math.BigDecimal;

import unnamed.BitmapUtils;
import unnamed.CallAcceptCleanup;
import unnamed.ScreenUtil;
import unnamed.ViewUtils;

public class JewelryGiftAnimal extends FrameLayout {
    public ImageView characterView;
    public ImageView giftIconView;
    private FrameLayout giftBg;

    /**
     * Kept so release can recycle it; nulled afterwards, so a repeated release skips the recycle.
     */
    private Bitmap giftBitmap = null;

    /**
     * Written by positionViews and read by animateCharacter: offsetY is the character's fixed
     * vertical offset, and offsetX is both where the icon is centred and where the character
     * stops.
     */
    float offsetY;
    float offsetX;

    /**
     * Fractions of the screen: topRatio and bottomRatio of its height, centerRatio of its width.
     * For a 1080 x 1920 screen they give offsetY 326.4, offsetX 410.4 and an icon y of 556.8.
     */
    double topRatio = 0.17;
    double centerRatio = 0.38;
    double bottomRatio = 0.29;

    boolean closeVisible = false;
    public ImageView closeButton;
    public Context m_context;

    public JewelryGiftAnimal(Context context) {
        this(context, null);
    }

    public JewelryGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }


    public void setupView(Bitmap giftBitmap, int width, int height) {
        this.giftBitmap = giftBitmap;
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.jewelry_gift_animal_layout, this, true);
        giftIconView = (ImageView) findViewById(R.id.img_gift_icon);
        giftBg = (FrameLayout) findViewById(R.id.gift_bg);
        characterView = (ImageView) findViewById(R.id.img_character_icon);
        characterView.setBackgroundResource(R.drawable.jewelry_character);
        giftIconView.setImageBitmap(giftBitmap);
        closeButton = (ImageView) findViewById(R.id.img_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CallAcceptCleanup.getInstance().closeGiftAnimation();
            }
        });
        BitmapUtils.measureView(m_context, giftIconView, width, height);

        positionViews();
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
     * Fits the view into a 50 x 60 dp box while keeping its aspect ratio. A view wider than tall
     * is scaled to 50 dp wide only when its width is at least 50 dp. Otherwise it is scaled to 60
     * dp high only when its height exceeds 60 dp. The scale is rounded half-up to two decimals:
     * with 50 dp = 150 px and a 400 x 200 measure, 150/400 = 0.375 becomes 0.38 and the height
     * becomes 76. A view with no layout params is left as is.
     */
    void setImageIconSize(View view) {
        int w = ScreenUtil.dpToPx(m_context, 50);
        int h = ScreenUtil.dpToPx(m_context, 60);
        ViewUtils.prepareMeasure(view);
        view.measure(0, 0);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            if (measuredWidth > measuredHeight){
                if (measuredWidth >= w) {
                    BigDecimal b = new BigDecimal((float)w/measuredWidth);
                    double scale = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    layoutParams.width = w;
                    layoutParams.height = (int)(measuredHeight * scale);
                }
            } else
            if (measuredHeight > h){
                BigDecimal b = new BigDecimal((float)h/measuredHeight);
                double scale = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                layoutParams.height = h;
                layoutParams.width = (int)(measuredWidth * scale);
            }
            view.setLayoutParams(layoutParams);
        }
    }

    void positionViews() {
        // BigDecimal built from Double.toString keeps the decimal ratios exact during the
        // multiplication; only the final floatValue rounds.
        BigDecimal screenHeight = new BigDecimal(Double.toString(ScreenUtil.getScreenHeight(m_context)));
        BigDecimal rs = new BigDecimal(Double.toString(topRatio));
        offsetY = rs.multiply(screenHeight).floatValue();
        BigDecimal ls = new BigDecimal(Double.toString(ScreenUtil.getScreenWidth(m_context)));
        rs = new BigDecimal(Double.toString(centerRatio));
        offsetX = rs.multiply(ls).floatValue();
        rs = new BigDecimal(Double.toString(bottomRatio));
        float offsetCenterY = rs.multiply(screenHeight).floatValue();
        ViewUtils.prepareMeasure(giftIconView);
        giftIconView.measure(0,0);
        // Centres the icon on offsetX by subtracting half its laid-out width (integer division).
        // The y value places its top edge, not its centre.
        giftIconView.setX(offsetX - giftIconView.getWidth()/2);
        giftIconView.setY(offsetCenterY);
    }

    /**
     * The character moves horizontally from x = screen width to offsetX, with y held at offsetY.
     * These are offsets from its laid-out position, and fillAfter keeps it at the end point.
     */
    void animateCharacter(long duration) {
        ViewUtils.prepareMeasure(characterView);
        characterView.measure(0,0);
        float character_init_x = ScreenUtil.getScreenWidth(m_context);
        TranslateAnimation translateAnimation = new TranslateAnimation(character_init_x, offsetX, offsetY, offsetY);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(duration);
        characterView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The icon appears immediately; only the character animates.
     */
    public void start(long duration) {
        setVisibility(View.VISIBLE);
        giftIconView.setVisibility(View.VISIBLE);
        characterView.setVisibility(View.VISIBLE);
        animateCharacter(duration);

    }

    /**
     * Clears the character and background drawables and the icon image before recycling the
     * bitmap. Exceptions are printed and swallowed, so release never throws.
     */
    public void release(){
        try {
            removeAllViews();
            setVisibility(View.GONE);
            characterView.setBackgroundResource(0);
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

}
