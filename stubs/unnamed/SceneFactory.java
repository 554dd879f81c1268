package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the old support transition library's scene factory: a scene made from a layout.
 */
abstract class SceneFactory {
    public abstract TransitionImpl createSceneHolder(ViewGroup sceneRoot, int sceneLayoutResId, Context context);
}
