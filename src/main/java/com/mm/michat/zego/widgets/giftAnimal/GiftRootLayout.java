/*
 * Shows each gift as its own animated banner stacked over the layout. addGift loads the gift image
 * with Glide, and only when the image is ready does show create a GiftInfoSubAnimal, bind the gift
 * to it and start it. It then schedules the banner's release and removal. stopAll releases and
 * removes every banner at once.
 */
package com.mm.michat.zego.widgets.giftAnimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.michat.animal.giftanimal.GiftInfoSubAnimal;
import com.mm.michat.zego.bean.GiftBean;

import unnamed.GiftRecord;

/**
 * The live room's gift banners: each gift given slides in (GiftInfoSubAnimal: who, which gift,
 * counting up to how many) and goes after a few seconds.
 */
public class GiftRootLayout extends FrameLayout {
    /**
     * Each banner is released and removed 3000 ms after it is shown, however long its animation
     * runs.
     */
    private static final long SHOW_MS = 3000;

    public GiftRootLayout(Context context) {
        super(context);
    }

    public GiftRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addGift(final GiftBean gift) {
        // The load is tied to the context's lifecycle through Glide.with. If the load fails, no
        // banner is shown.
        Glide.with(getContext()).load(gift.getGiftImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // A separate immutable ARGB_8888 copy is passed on, so the banner does not hold
                // the bitmap Glide manages.
                show(gift, bitmap.copy(Bitmap.Config.ARGB_8888, false));
            }
        });
    }

    void show(GiftBean gift, Bitmap bitmap) {
        final GiftInfoSubAnimal banner = new GiftInfoSubAnimal(getContext());
        // Every gift gets a new full-size banner stacked over earlier ones, so several can show at
        // the same time.
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        banner.bindGift(new GiftRecord(gift.getUserName(), gift.getGiftName(), gift.getGroup(), bitmap, false), 60, 60, 33);
        banner.start(500);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                banner.release();
                removeView(banner);
            }
        }, SHOW_MS);
    }

    /**
     * Releases every banner child and then removes all children, including any that are not
     * banners.
     */
    public void stopAll() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GiftInfoSubAnimal) {
                ((GiftInfoSubAnimal) child).release();
            }
        }
        removeAllViews();
    }
}
