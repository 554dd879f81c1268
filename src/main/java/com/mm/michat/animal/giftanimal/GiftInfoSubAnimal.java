/*
 * Shows a gift notice as a banner near the bottom of the screen, holding the sender's name and
 * avatar and the gift's name, which slides in from the left. After the banner's slide-in, the gift
 * icon slides in beside it and a count label pulses upward towards the gift count. bindGift fills
 * the labels from GiftRecord and OtherUserInfoDb, sizes the icon with BitmapUtils.measureView and
 * computes every position in layoutGiftInfo. start runs startBottomSlide, whose end listener
 * starts startIconSlide and pulseNum. pulseNum and updateCount then call each other, with the
 * count label's tag holding the number last reached.
 */
package com.mm.michat.animal.giftanimal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;

import java.math.BigDecimal;

import unnamed.BitmapUtils;
import unnamed.GiftRecord;
import unnamed.OtherUserInfoDb;
import unnamed.ScreenUtil;
import unnamed.Size;
import unnamed.OtherUserProfile;
import unnamed.ViewUtils;

public class GiftInfoSubAnimal extends FrameLayout {


    ImageView giftIcon;
    ImageView userIcon;
    StrokeTextView giftNumText;
    RelativeLayout bottomLayout;
    TextView sendUserText;
    TextView giftNameText;

    GiftRecord gift;
    String TAG = GiftInfoSubAnimal.class.getSimpleName();
    AnimationSet animationSet = null;
    
     /**
      * X where the banner comes to rest; icon and count X values are also built from it.
      */
     float leftMargin = 20;
    /**
     * Fraction of screen height at which the banner's top sits.
     */
    double bottomRatio = 0.7;      //最下面距离
    /**
     * Horizontal space between the icon's right edge and the count label.
     */
    float gapX = 20;              //绝对间距
    
    /**
     * The size and position fields below are filled by layoutGiftInfo; they stay 0 if measureView
     * returns null.
     */
    int bottomWidth = 0;
    int bottomHeight = 0;
    
    float bottomX = 0;
    float bottomY = 0;
    
    int giftWidth = 0;
    int giftHeight = 0;
    float iconX = 0;
    float iconY = 0;

    int numWidth = 0;
    int numHeight = 0;
    float numX = 0;
    float numY = 0;
    
    public Context m_context;
  
    /**
     * Length of the icon slide-in.
     */
    long numDuration = 500;
    

    public GiftInfoSubAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }

    public GiftInfoSubAnimal(Context context) {
        this(context, null);
    }

    /**
     * Example: screen height 1920 gives bottomY 1344. With a 400×120 banner, a 100×100 icon and
     * percent 50, iconX = 20 + 400 − 50 = 370 and iconY = 1344 + 10 = 1354.
     */
    void layoutGiftInfo(int width,int height,int percent){
    	
        ViewUtils.prepareMeasure(bottomLayout);
        bottomLayout.measure(0, 0);
        bottomWidth = bottomLayout.getMeasuredWidth();
        bottomHeight = bottomLayout.getMeasuredHeight();
      
        
        giftWidth = width;
        giftHeight = height;
        
        ViewUtils.prepareMeasure(giftNumText);
        giftNumText.measure(0, 0);
        numWidth =giftNumText.getMeasuredWidth();
        numHeight =giftNumText.getMeasuredHeight();
        
        bottomX = leftMargin;
        bottomY = get_gift_bottom_layout_y();

        // Integer division happens before the float conversion, so an odd difference truncates,
        // e.g. 21 / 2 = 10.
        float halfGap = (bottomHeight-giftHeight) / 2;
       
        iconX = leftMargin + bottomWidth -  computeOffset(giftWidth, percent);
        iconY = get_gift_bottom_layout_y() +  halfGap;
        Log.i(TAG, " b  =  " + halfGap);

        // In the example 370 + 100 = 470 is not below 400, so numX = 370 + 100 + 20 = 490;
        // otherwise the count sits gapX past the banner's right edge.
        if(iconX + giftWidth <bottomWidth)
        numX = leftMargin  +bottomWidth +gapX ;
        else 
        numX = iconX  + giftWidth + gapX  ;
        
        // Centres the label vertically on the banner, e.g. (120 − 60) / 2 + 1344 = 1374.
        numY =  (bottomHeight-numHeight) / 2+  get_gift_bottom_layout_y()   ;
        
        
        // The count label is placed directly, while the banner and icon reach their positions only
        // through animations.
        setNumPosition(numX, numY);
    }


    public void bindGift(GiftRecord gift, int maxWidth, int maxHeight, int percent) {
        this.gift = gift;
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gift_info_sub_layout, this, true);
        // 获取实列
        bottomLayout = (RelativeLayout) findViewById(R.id.gift_bottom_layout);

        giftIcon = (ImageView) findViewById(R.id.gift_icon);
        giftNumText = (StrokeTextView) findViewById(R.id.giftNum);
        sendUserText = (TextView) findViewById(R.id.send_user);
        giftNameText = (TextView) findViewById(R.id.gift_name);
        userIcon = (ImageView)findViewById(R.id.user_icon);

        // With a null gift the labels keep their layout text and no bitmap is set.
        if(gift != null) {
            // Falls back to the raw user id as the sender name when no profile is stored.
            OtherUserProfile userbean = OtherUserInfoDb.getOtherUserProfile(gift.getUserId());

            if (userbean != null) {
                sendUserText.setText(userbean.nickname);
                // Loads the avatar at high priority, bypassing the memory cache, and shows
                // head_default if the load fails.
                Glide.with(getContext()).load(userbean.headpho)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.head_default)
                        .into(userIcon);
            } else {
                sendUserText.setText(gift.getUserId());
            }

            // The prefix means "sent" for the user's own gifts and "received" otherwise.
            if (gift.isSelf())
                giftNameText.setText("已送出 " + gift.getGiftName());
            else
                giftNameText.setText("已接收  " + gift.getGiftName());

            giftIcon.setImageBitmap(gift.getBitmap());
        }


        // Positions are computed only when a size comes back; otherwise every position field stays
        // 0.
        Size size = BitmapUtils.measureView(m_context,giftIcon,maxWidth,maxHeight);
        
        if(size != null)
        {
        	 layoutGiftInfo(size.width,size.height,percent);
        }      
    }

      
    /**
     * Percent is clamped, with negative values becoming 33 and values above 100 becoming 100. The
     * float ratio is rounded to two places so binary noise is dropped: percent 33 gives 0.33f,
     * rounded to 0.33, so width 100 yields 33.0.
     */
    float computeOffset(int width,int percent){
    	  if(percent <0)
          	percent = 33; 
          
          if(percent >100)
          	percent = 100; 
          
          BigDecimal b1 = new BigDecimal(Double.toString(width));
          float ratio = percent/100.0f;	  
          BigDecimal b2 = new BigDecimal(ratio);   
          
          double roundedRatio = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
          
          BigDecimal b3 = new BigDecimal(Double.toString(roundedRatio));
          return  b3.multiply(b1).floatValue();
    }
    
    /*
     * 动画显示高度，bottom.
     */
    float get_gift_bottom_layout_y() {
        // Recomputed on every call from the current screen height, e.g. 0.7 × 1920 = 1344.
        BigDecimal b1 = new BigDecimal(Double.toString(ScreenUtil.getScreenHeight(m_context)));
        BigDecimal b2 = new BigDecimal(Double.toString(bottomRatio));
        return b2.multiply(b1).floatValue();
    }

    /**
     * Requires bindGift first, since it uses bottomLayout and the measured widths.
     */
    public void start(long duraton) {
        this.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        startBottomSlide(duraton);
    }

    /**
     * The banner slides horizontally from −bottomWidth to leftMargin at a constant Y, e.g. −400 →
     * 20; fillAfter keeps it there.
     */
    void startBottomSlide(long duration) {
        float travelLeft = -bottomWidth;
        float travelRight = leftMargin;
       
        float top = get_gift_bottom_layout_y();
        float left = travelLeft;
        float right = travelRight;
        float bottom = top;

        TranslateAnimation animation = new TranslateAnimation(left, right,top, bottom);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        bottomLayout.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
               
           
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {


            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            	
              
                // The icon and count are shown only after the banner has arrived.
                giftNumText.setVisibility(VISIBLE);
                giftIcon.setVisibility(VISIBLE);
                startIconSlide(numDuration);
                
               // The tag holds the number reached so far, starting at 1. It must be set before
               // pulseNum, because setGiftNumAnimalInteval and updateCount cast it to Integer.
               giftNumText.setTag(Integer.valueOf(1));
               pulseNum(giftNumText);
      
            }
        });
    }

    
     /**
      * The icon slides from −giftWidth to iconX at a constant iconY.
      */
     void startIconSlide(long duration){
    	 
    	 float travelLeft = -giftWidth;
         float travelRight = iconX;
	         
         float left = travelLeft;
         float right = travelRight;
         float top = iconY;
         float bottom = iconY;
      
         TranslateAnimation animation = new TranslateAnimation(left, right,
                 top, bottom);
         animation.setFillAfter(true);
         animation.setDuration(duration);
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
     * Always scales giftNumText, whatever view is passed, shrinking it from 1.5 to 1.0 with an
     * overshoot. When the animation ends, updateCount may call pulseNum again, so the loop keeps
     * running until the tag passes the gift count.
     */
    public  void pulseNum(final View  view) {
        ObjectAnimator pulseX = ObjectAnimator.ofFloat(giftNumText, "scaleX",
                1.5f, 1.0f);
        ObjectAnimator pulseY = ObjectAnimator.ofFloat(giftNumText, "scaleY",
                1.5f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        setGiftNumAnimalInteval(set);
         set.setInterpolator(new OvershootInterpolator());
        set.playTogether(pulseX, pulseY);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                
                updateCount(view);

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
     * Durations shorten as more counting remains. For example, a count of 50 with tag 1 leaves 49,
     * which gives 120 ms per pulse, while fewer than 10 remaining gives 200 ms.
     */
    void setGiftNumAnimalInteval(AnimatorSet  set ) {
    	
    	long interval = gift.getGiftCount() - ((Integer)giftNumText.getTag()).intValue();
    
    	if(interval < 10 ){
    		set.setDuration(200);  		
    	}
    	else if(interval >=10 && interval < 30 ){
    		set.setDuration(150);  		
    	}
    	else if(interval >=30 && interval < 100){
    		set.setDuration(120);  		
    	}
    	else{
    		set.setDuration(100);
    	}

    }
    
    void updateCount(View view) {
        // For counts above 20 the step is a tenth of the total, using integer division.
        if ((gift.getGiftCount() > 20)) {

            // 数量较大时每次按总数的十分之一递增
            int  showCount = (int)gift.getGiftCount() / 10;

            giftNumText.setTag(((Integer)giftNumText.getTag()).intValue() + showCount);
            long remain_count = (gift.getGiftCount() - ((Integer)giftNumText.getTag()).intValue());
            Log.i(TAG ,"remain_count = " +remain_count + " showCount =" + showCount);

            // Example with count 50 and step 5: the tag goes 1, 6, …, 46, then 51. At 51 the
            // remaining count is −1, so the label reads "x50" and, since 51 > 50, the loop stops.
            if(remain_count < showCount){
            	giftNumText.setText("x"+ gift.getGiftCount());
            }
        }
        else{
            // For counts of 20 or fewer the label steps by one, showing x2 … xN, and the loop
            // stops when the tag reaches N + 1.
            giftNumText.setTag(((Integer)giftNumText.getTag()).intValue() + 1);
        }

        // Reads the passed view's tag; in the call path shown that view is giftNumText.
        if(((Integer)view.getTag()).intValue() <= gift.getGiftCount()) {
            giftNumText.setText("x" + view.getTag());
            pulseNum(giftNumText);
        }
    }
    
    void setNumPosition(float x,float y){
    	
    	  giftNumText.setX(x);
    	  giftNumText.setY(y);
      
    }
    


    /**
     * Recycles the GiftRecord's bitmap and sets it to null on the record itself, so any other
     * holder of that record loses the bitmap too.
     */
    public void release() {
        try {
            removeAllViews();
            this.setVisibility(GONE);
            giftIcon.setImageBitmap(null);
            if (gift.getBitmap() != null && !gift.getBitmap().isRecycled()) {
            	gift.getBitmap().recycle();
            	gift.setBitmap(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
