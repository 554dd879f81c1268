/*
 * Implements TransitionImpl by passing scene root, exit and enter or exit actions to the held
 * Scene. The scene field must be set before any call, or each call throws NullPointerException.
 * Requires API 19.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.transition.Scene;
import android.view.ViewGroup;

@TargetApi(19)
@RequiresApi(19)
abstract class TransitionSceneWrapper extends TransitionImpl {

    Scene scene;

    @Override
    public ViewGroup getSceneRoot() {
        return scene.getSceneRoot();
    }

    @Override
    public void exit() {
        scene.exit();
    }

    @Override
    public void setEnterAction(Runnable action) {
        scene.setEnterAction(action);
    }

    @Override
    public void setExitAction(Runnable action) {
        scene.setExitAction(action);
    }
}
