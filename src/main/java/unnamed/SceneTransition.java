/*
 * Transition contract: record a view's values at the start and at the end, then build an Animator
 * from both snapshots under a scene root.
 */
package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

interface SceneTransition {

    void captureStartValues(TransitionValues startValues);

    void captureEndValues(TransitionValues endValues);

    Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
            TransitionValues endValues);
}
