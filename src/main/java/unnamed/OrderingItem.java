/*
 * Declares an abstract, configurable view transition. Subclasses capture start and end values for
 * target views, build an Animator from them, and keep the duration, start delay, interpolator,
 * target and exclusion lists, epicenter and listeners. Setters return the item itself so calls can
 * be chained, and addListener is the only method with a body.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Package-private, so only classes in this package can extend it.
 */
abstract class OrderingItem {

    public abstract String[] getTransitionProperties();

    public abstract void captureStartValues(TransitionValues transitionValues);

    public abstract void captureEndValues(TransitionValues transitionValues);

    /**
     * Receives the values captured for one view at both ends and returns the Animator to run; the
     * scene root is the container being transitioned.
     */
    public abstract Animator createAnimator(ViewGroup sceneRoot,
                                            TransitionValues startValues, TransitionValues endValues);

    public abstract String getName();

    public abstract long getDuration();

    /**
     * Each setter returns an OrderingItem, so configuration calls can be chained.
     */
    public abstract OrderingItem setDuration(long duration);

    public abstract long getStartDelay();

    public abstract OrderingItem setStartDelay(long startDelay);

    public abstract TimeInterpolator getInterpolator();

    public abstract OrderingItem setInterpolator(TimeInterpolator interpolator);

    public abstract List<Integer> getTargetIds();

    public abstract OrderingItem addTargetId(int targetId);

    public abstract OrderingItem removeTargetId(int targetId);

    public abstract OrderingItem excludeTargetId(int target, boolean exclude);

    public abstract OrderingItem removeExcludeTargetId(int target, boolean exclude);

    public abstract List<View> getTargets();

    public abstract OrderingItem addTarget(View target);

    public abstract OrderingItem removeTarget(View target);

    public abstract OrderingItem excludeTarget(View target, boolean exclude);

    public abstract OrderingItem removeExcludeTarget(View target, boolean exclude);

    public abstract TransitionValues getTransitionValues(View view, boolean start);

    public abstract void dispatchEvent(SceneTransition listener, Object event);

    public abstract OrderingItem setEpicenter(TransitionCallback epicenterCallback);

    /**
     * Keeps no list here; it forwards the transition to dispatchEvent with a null event and leaves
     * its handling to the subclass.
     */
    public void addListener(SceneTransition sceneTransition) {
        dispatchEvent(sceneTransition, null);
    }

    public abstract OrderingItem excludeTargetType(Class type, boolean exclude);

    public abstract OrderingItem removeExcludeTargetType(Class type, boolean exclude);

    public abstract OrderingItem removeListener(TransitionCallback callback);
}
