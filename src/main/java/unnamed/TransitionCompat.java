/*
 * Abstract transition whose configuration calls all forward to an OrderingItem delegate picked by
 * platform version at construction: TransitionApi23 from M, TransitionApi19 from KitKat, and
 * BaseOrderingItem below that. The setters return this, so calls can be chained. Subclasses must
 * supply captureStartValues and captureEndValues, and createAnimator returns null unless
 * overridden. The delegate receives this object as its owner, so both sides refer to each other.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class TransitionCompat implements SceneTransition {

	OrderingItem delegate;

	public TransitionCompat() {
		this(false);
	}

	/**
	 * Passing true leaves delegate null, so every forwarding method throws NullPointerException
	 * unless the package-visible field is assigned first.
	 */
	TransitionCompat(boolean doNothing) {
		if (!doNothing) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				this.delegate = new TransitionApi23();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				this.delegate = new TransitionApi19();
			} else {
				this.delegate = new BaseOrderingItem();
			}
			// Registered after the delegate is chosen so that the delegate can call back into this
			// transition.
			this.delegate.setOwner(this);
		}
	}

	@NonNull
	public TransitionCompat addListener(@NonNull TransitionListener listener) {
		delegate.addListener(listener);
		return this;
	}

	@NonNull
	public TransitionCompat addTarget(@NonNull View target) {
		delegate.addTarget(target);
		return this;
	}

	@NonNull
	public TransitionCompat addTargetId(@IdRes int resId) {
		delegate.addTargetId(resId);
		return this;
	}

	@Nullable
	@Override
	public Animator createAnimator(@NonNull ViewGroup sceneRoot, @Nullable TransitionValues
			startValues, @Nullable TransitionValues endValues) {
		// The base supplies no animator; subclasses that animate must override this.
		return null;
	}

	@Override
	public abstract void captureStartValues(@NonNull TransitionValues transitionValues);

	@Override
	public abstract void captureEndValues(@NonNull TransitionValues transitionValues);

	@NonNull
	public TransitionCompat addExcludeTarget(@NonNull View target, boolean exclude) {
		delegate.addExcludeTarget(target, exclude);
		return this;
	}

	/**
	 * The exchude flag is passed through unchanged to the delegate.
	 */
	@NonNull
	public TransitionCompat addExcludeTargetId(@IdRes int resId, boolean exchude) {
		delegate.addExcludeTargetId(resId, exchude);
		return this;
	}

	@NonNull
	public TransitionCompat addExcludeTargetClass(@NonNull Class cls, boolean exclude) {
		delegate.addExcludeTargetClass(cls, exclude);
		return this;
	}

	@NonNull
	public TransitionCompat removeExcludeTarget(@NonNull View target, boolean exclude) {
		delegate.removeExcludeTarget(target, exclude);
		return this;
	}

	@NonNull
	public TransitionCompat removeExcludeTargetId(@IdRes int resId, boolean exclude) {
		delegate.removeExcludeTargetId(resId, exclude);
		return this;
	}

	@NonNull
	public TransitionCompat removeExcludeTargetClass(@NonNull Class cls, boolean exclude) {
		delegate.removeExcludeTargetClass(cls, exclude);
		return this;
	}

	public long getDuration() {
		return delegate.getDuration();
	}

	@NonNull
	public TransitionCompat setDuration(long duration) {
		delegate.setDuration(duration);
		return this;
	}

	@Nullable
	public TimeInterpolator getInterpolator() {
		return delegate.getInterpolator();
	}

	@NonNull
	public TransitionCompat setInterpolator(@Nullable TimeInterpolator interpolator) {
		delegate.setInterpolator(interpolator);
		return this;
	}

	@NonNull
	public String getName() {
		return delegate.getName();
	}

	public long getStartDelay() {
		return delegate.getStartDelay();
	}

	@NonNull
	public TransitionCompat setStartDelay(long startDelay) {
		delegate.setStartDelay(startDelay);
		return this;
	}

	@NonNull
	public List<Integer> getTargetIds() {
		return delegate.getTargetIds();
	}

	@NonNull
	public List<View> getTargets() {
		return delegate.getTargets();
	}

	@Nullable
	public String[] getTransitionProperties() {
		return delegate.getTransitionProperties();
	}

	@NonNull
	public TransitionValues getTransitionValues(@NonNull View view, boolean start) {
		return delegate.getTransitionValues(view, start);
	}

	@NonNull
	public TransitionCompat removeListener(@NonNull TransitionListener listener) {
		delegate.removeListener(listener);
		return this;
	}

	@NonNull
	public TransitionCompat removeTarget(@NonNull View target) {
		delegate.removeTarget(target);
		return this;
	}

	@NonNull
	public TransitionCompat removeTargetId(@IdRes int id) {
		delegate.removeTargetId(id);
		return this;
	}

	@Override
	public String toString() {
		return delegate.toString();
	}

	/**
	 * Callbacks receive the TransitionCompat wrapper rather than the delegate.
	 */
	public interface TransitionListener extends TransitionCallback<TransitionCompat> {

		void onTransitionStart(@NonNull TransitionCompat transition);

		void onTransitionEnd(@NonNull TransitionCompat transition);

		void onTransitionCancel(@NonNull TransitionCompat transition);

		void onTransitionPause(@NonNull TransitionCompat transition);

		void onTransitionResume(@NonNull TransitionCompat transition);
	}
}
