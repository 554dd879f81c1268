package unnamed;

import android.annotation.TargetApi;
import android.transition.Scene;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the old support transition library's platform scene (API 21): everything goes to
 * the android.transition.Scene it holds.
 */
@TargetApi(21)
class SceneWrapper extends TransitionSceneWrapper {

    @Override
    public void setSceneRoot(ViewGroup sceneRoot) {
        scene = new Scene(sceneRoot);
    }

    @Override
    public void setSceneRootAndView(ViewGroup sceneRoot, View layout) {
        scene = new Scene(sceneRoot, layout);
    }

    @Override
    public void enter() {
        scene.enter();
    }
}
