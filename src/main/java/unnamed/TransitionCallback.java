/*
 * Five lifecycle callbacks typed by a SceneTransition subtype, so implementers receive their own
 * transition type without casting.
 */
package unnamed;

interface TransitionCallback<TransitionT extends SceneTransition> {
    void onTransitionStart(TransitionT transition);

    void onTransitionEnd(TransitionT transition);

    void onTransitionCancel(TransitionT transition);

    void onTransitionPause(TransitionT transition);

    void onTransitionResume(TransitionT transition);
}
