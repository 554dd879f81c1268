/*
 * Draws a row of page indicator images for an emoticon pager and animates the change of selected
 * page by scaling. selectPage marks one indicator selected and pops it in from quarter size.
 * switchPage shrinks the previous indicator; when that shrink ends, it restores that indicator to
 * full size with the normal drawable and grows the new one with the selected drawable. The three
 * animator sets are kept as fields so that a still-running set of the same kind is cancelled
 * before it is replaced. Both methods rely on imageViews, normalDrawable and selectedDrawable from
 * the parent class.
 */
package com.mm.michat.chat.ui.emoticons.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;

/**
 * Des: 动画指示器
 */
public class AnimEmoticonsIndicatorView extends EmoticonsIndicatorView {


    /**
     * One field per animation role; each is recreated on every call and is only cancelled when it
     * is still running.
     */
    protected AnimatorSet showAnimatorSet, nextAnimatorSet, prevAnimatorSet;

    public AnimEmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void selectPage(int emoticonPageIndex, PageSetEntity pageSetEntity) {
        // Nothing happens when the page set fails the parent's check; otherwise the row is resized
        // to the set's page count before any image is touched, so emoticonPageIndex must be a
        // valid index for that count.
        if (checkPageSetEntity(pageSetEntity)) {
            updateIndicatorCount(pageSetEntity.getPageCount());
            // Every indicator is reset to the normal drawable first, so only the one at the given
            // index ends up selected whatever was selected before.
            for (ImageView v : imageViews) {
                v.setImageDrawable(normalDrawable);
            }
            imageViews.get(emoticonPageIndex).setImageDrawable(selectedDrawable);

            final ImageView selectImageView = imageViews.get(emoticonPageIndex);
            // The selected indicator scales from 0.25 to 1.0 on both axes together over 100 ms, a
            // quick pop-in.
            ObjectAnimator aaScaleX = ObjectAnimator.ofFloat(selectImageView, "scaleX", 0.25f, 1.0f);
            ObjectAnimator aaScaleY = ObjectAnimator.ofFloat(selectImageView, "scaleY", 0.25f,  1.0f);
            // A still-running earlier show set is cancelled before the field is replaced, so only
            // one show animation is driven at a time.
            if (showAnimatorSet != null && showAnimatorSet.isRunning()) {
                showAnimatorSet.cancel();
                showAnimatorSet = null;
            }
            showAnimatorSet = new AnimatorSet();
            showAnimatorSet.play(aaScaleX).with(aaScaleY);
            showAnimatorSet.setDuration(100);
            showAnimatorSet.start();

        }
    }

    @Override
    public void switchPage(int previousPageIndex, int currentPageIndex, PageSetEntity pageSetEntity) {
        if (checkPageSetEntity(pageSetEntity)) {
            updateIndicatorCount(pageSetEntity.getPageCount());
            boolean executeNext = false;
            // Only a real move between two non-negative, different indices keeps its values;
            // otherwise both fall back to 0. For example, switchPage(-1, 2, set) or switchPage(1,
            // 1, set) animates indicator 0 shrinking and then growing back.
            if (previousPageIndex >= 0 && currentPageIndex >= 0 && currentPageIndex != previousPageIndex) {
            } else {
                previousPageIndex = 0;
                currentPageIndex = 0;
            }

            if (previousPageIndex < 0) {
                previousPageIndex = currentPageIndex = 0;
                executeNext = true;
            }
            final ImageView prevImageView = imageViews.get(previousPageIndex);
            final ImageView nextImageView = imageViews.get(currentPageIndex);
            // The previous indicator shrinks from full size to a quarter in 100 ms, the mirror of
            // the grow used for the next one.
            ObjectAnimator prevAaScaleX = ObjectAnimator.ofFloat(prevImageView, "scaleX", 1.0f, 0.25f);
            ObjectAnimator prevAaScaleY = ObjectAnimator.ofFloat(prevImageView, "scaleY", 1.0f, 0.25f);
            if (prevAnimatorSet != null && prevAnimatorSet.isRunning()) {
                prevAnimatorSet.cancel();
                prevAnimatorSet = null;
            }
            prevAnimatorSet = new AnimatorSet();
            prevAnimatorSet.play(prevAaScaleX).with(prevAaScaleY);
            prevAnimatorSet.setDuration(100);

            ObjectAnimator nextAaScaleX = ObjectAnimator.ofFloat(nextImageView, "scaleX", 0.25f, 1.0f);
            ObjectAnimator nextAaScaleY = ObjectAnimator.ofFloat(nextImageView, "scaleY", 0.25f,  1.0f);
            if (nextAnimatorSet != null && nextAnimatorSet.isRunning()) {
                nextAnimatorSet.cancel();
                nextAnimatorSet = null;
            }
            nextAnimatorSet = new AnimatorSet();
            nextAnimatorSet.play(nextAaScaleX).with(nextAaScaleY);
            nextAnimatorSet.setDuration(100);

            if (executeNext) {
                nextAnimatorSet.start();
            } else {
                // The listener sits on the X-axis animator alone. Both axes share the set's
                // duration, so its end marks the end of the shrink, and only then does the
                // selection move from one indicator to the other.
                prevAaScaleX.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        prevImageView.setImageDrawable(normalDrawable);
                        // A single-value ofFloat animates from the current quarter scale back to
                        // 1.0 with the default duration, so the now-normal indicator returns to
                        // full size instead of staying small.
                        ObjectAnimator aaScaleX = ObjectAnimator.ofFloat(prevImageView, "scaleX",  1.0f);
                        ObjectAnimator aaScaleY = ObjectAnimator.ofFloat(prevImageView, "scaleY",  1.0f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(aaScaleX).with(aaScaleY);
                        animatorSet.start();

                        nextImageView.setImageDrawable(selectedDrawable);
                        // nextAnimatorSet is read from the field when the shrink ends; if another
                        // switch has replaced it in the meantime, the newer set is the one
                        // started.
                        nextAnimatorSet.start();

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                prevAnimatorSet.start();
            }
        }
    }
}
