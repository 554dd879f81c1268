/*
 * Overlays a full-screen gift animation on the live activity whenever a gift-animation event on
 * the main thread names this exact activity class. A gift count of one or less, or an empty count,
 * plays ChatGiftAnimation; a larger count plays GiftAnimationView with that count. Both overlays
 * are added with addContentView and tracked in giftView, so only the newest stays on screen. When
 * an animation finishes, or a new one arrives, removeGiftView removes the overlay.
 */
package com.mm.michat.liveroom.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventCallback;
import unnamed.GiftEvents;
import org.greenrobot.eventbus.Subscribe;

public abstract class LiveBaseActivity extends MichatBaseActivity {

    /**
     * Holds either a ChatGiftAnimation or a GiftAnimationView, or null when nothing is shown;
     * removeGiftView casts on exactly these two types.
     */
    private View giftView;//正在播放的礼物动画

    // 事件类型为1时为true, 传给礼物动画
    boolean playForward = true;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(android.R.color.transparent),
                false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftEvents.GiftAnimationEvent giftAnimation) {
        // A sort order of 1 plays the animation forward; any other value sets playForward to
        // false.
        int type= giftAnimation.getSortOrder();
        String twoValue = giftAnimation.getLabel();//礼物个数
        String className = giftAnimation.getClassName();//该类名
        Bitmap bitmap = giftAnimation.getBitmap();//礼物图标
        // getClass() gives the runtime subclass, so every subclass receives the event but only the
        // one whose name matches reacts.
        if (!className.equals(getClass().getName())) {//判断有没有在当前界面
            return;
        }
        if (bitmap == null) {//bitmap是空
            return;
        }
        if (TextUtils.isEmpty(twoValue)) {//个数为空的话
            twoValue = "1";//默认为1
        }
        if(type==1){
            playForward=true;
        }else{
            playForward=false;
        }
        // For example, an empty label becomes "1" and takes the single-gift branch, while "5"
        // builds a GiftAnimationView counting five.
        if (Integer.parseInt(twoValue) <= 1) {
            final ChatGiftAnimation giftAnim = new ChatGiftAnimation(this);//单个礼物
            giftAnim.setGiftResource(giftAnimation.getBitmap());
            giftAnim.callback = new EventCallback() {

                @Override
                public void onEvent(int code, Object data) {
                    // Callback code 1 marks the end of the single-gift animation.
                    if (code == 1) {
                        removeGiftView();
                    }
                }
            };
            // Posting delays playGift until the view has been attached by addContentView below and
            // has a layout pass.
            giftAnim.post(new Runnable() {
                @Override
                public void run() {
                    giftAnim.playGift(playForward);
                }
            });
            // Only the newest overlay is tracked, so an earlier one still playing is removed first.
            removeGiftView();
            giftView = giftAnim;
            addContentView(giftAnim, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

        } else {//多个礼物
            final GiftAnimationView animView = new GiftAnimationView(
                    this, bitmap, Integer.parseInt(twoValue), playForward);
            animView.setAnimationListener(new GiftAnimationView.AnimationEndListener() {

                @Override
                public void onAnimationEnd() {
                    removeGiftView();
                }
            });
            animView.post(new Runnable() {

                @Override
                public void run() {
                    animView.start();
                }
            });
            removeGiftView();
            giftView = animView;
            addContentView(animView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

        }
    }

    private void removeGiftView() {
        // Detaching the callback or listener before removal keeps a finished, replaced overlay
        // from removing the newer one that giftView now points to.
        if (giftView != null) {
            if (giftView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) giftView).callback = null;
            } else {
                ((GiftAnimationView) giftView).setAnimationListener(null);
            }
            // android.R.id.content is the container addContentView added the overlay to.
            ViewGroup vg = (ViewGroup) getWindow().findViewById(
                    android.R.id.content);
            vg.removeView(giftView);
            giftView = null;
        }
    }




}
