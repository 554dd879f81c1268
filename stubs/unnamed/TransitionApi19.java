package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the old support transition library's API 19 transition: every call goes to the
 * platform's android.transition.Transition it holds (a TransitionSet for TransitionSetWrapper).
 */
@TargetApi(19)
class TransitionApi19 extends OrderingItem {

    android.transition.Transition transition;

    /** Without a platform transition given, one is made that asks the scene transition for its work. */
    @Override
    public void dispatchEvent(SceneTransition listener, Object event) {
        transition = event == null ? new Forwarding(listener) : (android.transition.Transition) event;
    }

    @Override
    public String[] getTransitionProperties() {
        return transition.getTransitionProperties();
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        android.transition.TransitionValues values = toPlatform(transitionValues);
        transition.captureStartValues(values);
        transitionValues.values.putAll(values.values);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        android.transition.TransitionValues values = toPlatform(transitionValues);
        transition.captureEndValues(values);
        transitionValues.values.putAll(values.values);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        return transition.createAnimator(sceneRoot, toPlatform(startValues), toPlatform(endValues));
    }

    @Override
    public String getName() {
        return transition.getName();
    }

    @Override
    public long getDuration() {
        return transition.getDuration();
    }

    @Override
    public OrderingItem setDuration(long duration) {
        transition.setDuration(duration);
        return this;
    }

    @Override
    public long getStartDelay() {
        return transition.getStartDelay();
    }

    @Override
    public OrderingItem setStartDelay(long startDelay) {
        transition.setStartDelay(startDelay);
        return this;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        return transition.getInterpolator();
    }

    @Override
    public OrderingItem setInterpolator(TimeInterpolator interpolator) {
        transition.setInterpolator(interpolator);
        return this;
    }

    @Override
    public List<Integer> getTargetIds() {
        return transition.getTargetIds();
    }

    @Override
    public OrderingItem addTargetId(int targetId) {
        transition.addTarget(targetId);
        return this;
    }

    /** Before API 23 the platform took the int as a list index, so the id is removed from its live list. */
    @Override
    public OrderingItem removeTargetId(int targetId) {
        transition.getTargetIds().remove((Integer) targetId);
        return this;
    }

    @Override
    public OrderingItem excludeTargetId(int target, boolean exclude) {
        transition.excludeTarget(target, exclude);
        return this;
    }

    /** The remove-exclude forms exclude the target's children, as TransitionCompat's callers pair them. */
    @Override
    public OrderingItem removeExcludeTargetId(int target, boolean exclude) {
        transition.excludeChildren(target, exclude);
        return this;
    }

    @Override
    public List<View> getTargets() {
        return transition.getTargets();
    }

    @Override
    public OrderingItem addTarget(View target) {
        transition.addTarget(target);
        return this;
    }

    @Override
    public OrderingItem removeTarget(View target) {
        transition.removeTarget(target);
        return this;
    }

    @Override
    public OrderingItem excludeTarget(View target, boolean exclude) {
        transition.excludeTarget(target, exclude);
        return this;
    }

    @Override
    public OrderingItem removeExcludeTarget(View target, boolean exclude) {
        transition.excludeChildren(target, exclude);
        return this;
    }

    @Override
    public OrderingItem excludeTargetType(Class type, boolean exclude) {
        transition.excludeTarget(type, exclude);
        return this;
    }

    @Override
    public OrderingItem removeExcludeTargetType(Class type, boolean exclude) {
        transition.excludeChildren(type, exclude);
        return this;
    }

    @Override
    public TransitionValues getTransitionValues(View view, boolean start) {
        return fromPlatform(transition.getTransitionValues(view, start));
    }

    /** A callback here brings no epicenter, so the platform's default (none) is kept. */
    @Override
    public OrderingItem setEpicenter(TransitionCallback epicenterCallback) {
        transition.setEpicenterCallback(epicenterCallback == null ? null : new android.transition.Transition.EpicenterCallback() {
            @Override
            public Rect onGetEpicenter(android.transition.Transition t) {
                return null;
            }
        });
        return this;
    }

    /** OrderingItem adds no callbacks, so there is none to take off the platform transition. */
    @Override
    public OrderingItem removeListener(TransitionCallback callback) {
        return this;
    }

    @Override
    public String toString() {
        return transition.toString();
    }

    static android.transition.TransitionValues toPlatform(TransitionValues values) {
        if (values == null) {
            return null;
        }
        android.transition.TransitionValues result = new android.transition.TransitionValues();
        result.view = values.view;
        result.values.putAll(values.values);
        return result;
    }

    static TransitionValues fromPlatform(android.transition.TransitionValues values) {
        if (values == null) {
            return null;
        }
        TransitionValues result = new TransitionValues();
        result.view = values.view;
        result.values.putAll(values.values);
        return result;
    }

    /** A platform transition whose capture and animator come from the scene transition. */
    private static class Forwarding extends android.transition.Transition {
        private final SceneTransition scene;

        Forwarding(SceneTransition scene) {
            this.scene = scene;
        }

        @Override
        public void captureStartValues(android.transition.TransitionValues transitionValues) {
            TransitionValues values = fromPlatform(transitionValues);
            scene.captureStartValues(values);
            transitionValues.values.putAll(values.values);
        }

        @Override
        public void captureEndValues(android.transition.TransitionValues transitionValues) {
            TransitionValues values = fromPlatform(transitionValues);
            scene.captureEndValues(values);
            transitionValues.values.putAll(values.values);
        }

        @Override
        public Animator createAnimator(ViewGroup sceneRoot, android.transition.TransitionValues startValues,
                                       android.transition.TransitionValues endValues) {
            return scene.createAnimator(sceneRoot, fromPlatform(startValues), fromPlatform(endValues));
        }
    }
}
