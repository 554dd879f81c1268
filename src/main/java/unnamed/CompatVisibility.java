/*
 * Provides a visibility transition that chooses a delegate by Android version and forwards every
 * call to it; the delegate captures the values and builds the show and hide animators. The
 * animator calls cast the delegate to AnimatingVisibilityImpl, so a delegate without that
 * interface makes them throw ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

public abstract class CompatVisibility extends TransitionCompat implements TransitionAnimator {
    public CompatVisibility() {
        this(false);
    }

    /**
     * With fake false, API level 19 or newer gets ModernVisibilityImpl and older devices get
     * LegacyVisibilityImpl, and init(this) links the delegate back to this object. With fake true
     * nothing is assigned here, so delegate must be non-null by other means before any method
     * below runs.
     */
    CompatVisibility(boolean fake) {
        super(true);
        if (!fake) {
            if (Build.VERSION.SDK_INT >= 19) {
                this.delegate = new ModernVisibilityImpl();
            } else {
                this.delegate = new LegacyVisibilityImpl();
            }
            this.delegate.init(this);
        }
    }

    @Override
    public boolean canHandle(TransitionValues startValues) {
        return ((AnimatingVisibilityImpl) this.delegate).canHandle(startValues);
    }

    @Override
    public Animator createShowAnimator(ViewGroup sceneRoot, TransitionValues startValues, int startVisibility, TransitionValues endValues, int endVisibility) {
        return ((AnimatingVisibilityImpl) this.delegate).createShowAnimator(sceneRoot, startValues, startVisibility, endValues, endVisibility);
    }

    @Override
    public Animator createHideAnimator(ViewGroup sceneRoot, TransitionValues startValues, int startVisibility, TransitionValues endValues, int endVisibility) {
        return ((AnimatingVisibilityImpl) this.delegate).createHideAnimator(sceneRoot, startValues, startVisibility, endValues, endVisibility);
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        this.delegate.captureEndValues(transitionValues);
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        this.delegate.captureStartValues(transitionValues);
    }
}
