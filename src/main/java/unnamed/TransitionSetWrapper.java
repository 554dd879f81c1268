/*
 * Builds an Android TransitionSet behind the OrderingBuilder interface for API 19. The constructor
 * creates an empty set and passes it, with the scene transition, to dispatchEvent. Child
 * transitions are added or removed by unwrapping each OrderingItem's transition field. The
 * ordering value is written to and read from the set directly, so getOrdering always reflects the
 * last value applied.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.transition.TransitionSet;

/**
 * Transition with ordering on Android API 19.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
class TransitionSetWrapper extends TransitionApi19 implements OrderingBuilder {

    /**
     * Created once in the constructor and never replaced, so every call below works on the same
     * set.
     */
    private TransitionSet transitionSet;

    public TransitionSetWrapper(SceneTransition sceneTransition) {
        transitionSet = new TransitionSet();
        dispatchEvent(sceneTransition, transitionSet);
    }

    @Override
    public OrderingBuilder setOrdering(int i) {
        // TransitionSet accepts only ORDERING_TOGETHER (0) or ORDERING_SEQUENTIAL (1); any other
        // value makes setOrdering throw.
        return applyOrdering(i);
    }

    @Override
    public OrderingBuilder addFirst(OrderingItem orderingItem) {
        return addTransitionItem(orderingItem);
    }

    @Override
    public OrderingBuilder addLast(OrderingItem orderingItem) {
        return addTransitionItem(orderingItem);
    }

    @Override
    public int getOrdering() {
        return transitionSet.getOrdering();
    }

    public TransitionSetWrapper applyOrdering(int ordering) {
        transitionSet.setOrdering(ordering);
        return this;
    }

    public TransitionSetWrapper addTransitionItem(OrderingItem orderingItem) {
        // orderingItem must be a TransitionApi19, or this cast throws ClassCastException.
        transitionSet.addTransition(((TransitionApi19) orderingItem).transition);
        return this;
    }

    public TransitionSetWrapper removeTransitionItem(OrderingItem orderingItem) {
        transitionSet.removeTransition(((TransitionApi19) orderingItem).transition);
        return this;
    }
}
