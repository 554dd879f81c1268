/*
 * Declares a SceneTransition that reports whether it can handle given TransitionValues and builds
 * Animators for showing or hiding a view from its start and end values and visibilities.
 */
package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

interface TransitionAnimator extends SceneTransition {

    boolean canHandle(TransitionValues values);

    Animator createShowAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                                int startVisibility, TransitionValues endValues, int endVisibility);

    Animator createHideAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                                int startVisibility, TransitionValues endValues, int endVisibility);

}
