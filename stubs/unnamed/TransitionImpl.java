/*
 * Abstract scene base: subclasses supply root, enter, exit and actions.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the old support transition library's scene base: a scene of a root view that can
 * be entered and left, with actions to run then.
 */
abstract class TransitionImpl {

    public abstract void setSceneRoot(ViewGroup sceneRoot);

    public abstract void setSceneRootAndView(ViewGroup sceneRoot, View layout);

    public abstract ViewGroup getSceneRoot();

    public abstract void enter();

    public abstract void exit();

    public abstract void setEnterAction(Runnable action);

    public abstract void setExitAction(Runnable action);
}
