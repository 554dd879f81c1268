/*
 * Plays a gift animation as a full-screen overlay when a gift animation event names this
 * activity's runtime class. The handler picks one of two animation views by gift count, attaches
 * it with addContentView and starts it in a posted runnable. Only one overlay is tracked in
 * currentGiftView; each accepted event removes the previous one, and the view's end callback
 * removes it through dismissGiftView.
 */
package com.mm.michat.common.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventCallback;
import unnamed.GiftEvents;
import org.greenrobot.eventbus.Subscribe;

public abstract class GiftBaseActivity extends MichatBaseActivity{
    protected ChatGiftAnimation giftAnimation;
    /**
     * Overwritten on every accepted event: sortOrder 1 gives true, any other value false.
     */
    boolean playReverse = true;



    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, as the view work needs. Events for another
     * class name, or without a bitmap, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftEvents.GiftAnimationEvent giftAnimation) {
        int isplay = giftAnimation.getSortOrder();
        String showCount = giftAnimation.getLabel();
        String classname = giftAnimation.getClassName();
        Bitmap giftresid = giftAnimation.getBitmap();
        if(!classname.equals(this.getClass().getName())){
            return ;
        }
        if(giftresid==null){
            return;
        }
        // An empty label counts as one gift; a non-empty label must parse as an integer or
        // parseInt throws NumberFormatException.
        if (TextUtils.isEmpty(showCount))
            showCount = "1";
        if (isplay == 1)
            playReverse = true;
        else
            playReverse = false;
        // A count of 0 or 1 uses ChatGiftAnimation; a count such as 5 builds a GiftAnimationView
        // that is given 5.
        if (Integer.parseInt(showCount) <= 1){
            ChatGiftAnimation giftView = new ChatGiftAnimation(GiftBaseActivity.this);
            giftView.setGiftResource(giftAnimation.getBitmap());
            // A new event first removes any earlier overlay still on screen, then becomes the
            // tracked view.
            dismissGiftView();
            currentGiftView = giftView;
            //动画结束改变状态
            giftView.callback = new EventCallback() {
                @Override
                public void onEvent(int code, Object data) {
                    // Only code 1 removes the overlay.
                    if (code == 1)
                        dismissGiftView();
                }
            };
            //开启动画
            giftView.post(new Runnable() {
                @Override
                public void run() {
                    giftView.playGift(playReverse);
                }
            });
            // addContentView puts the view in the android.R.id.content container, the same parent
            // dismissGiftView removes it from.
            addContentView(giftView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        else{
            final GiftAnimationView giftView = new GiftAnimationView(GiftBaseActivity.this,giftresid,Integer.parseInt(showCount),playReverse);
            //动画结束改变状态
            giftView.setAnimationListener(new GiftAnimationView.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    dismissGiftView();
                }
            });
            //开启动画
            dismissGiftView();
            currentGiftView = giftView;
            giftView.post(new Runnable() {
                @Override
                public void run() {
                    giftView.start();
                }
            });
            addContentView(giftView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private View currentGiftView;
    /**
     * 隐藏礼物View
     */
    private void dismissGiftView() {
        // The old view's end listener is cleared first, so a late end signal from it cannot remove
        // the view that replaced it.
        if (currentGiftView != null) {
            if(currentGiftView instanceof ChatGiftAnimation)
                ((ChatGiftAnimation) currentGiftView).callback = null;
            else
                ((GiftAnimationView)currentGiftView).setAnimationListener(null);
            ((ViewGroup) getWindow().findViewById(android.R.id.content))
                    .removeView(currentGiftView);
            currentGiftView = null;
        }
    }
}
