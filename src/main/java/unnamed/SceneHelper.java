/*
 * On API 19 and up, wraps the platform Scene for a layout resource and root in a SceneWrapper,
 * returned as a TransitionImpl.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.RequiresApi;
import android.transition.Scene;
import android.view.ViewGroup;

@TargetApi(19)
@RequiresApi(19)
class SceneHelper extends SceneFactory
{
    @Override
    public TransitionImpl createSceneHolder(ViewGroup sceneRoot, int sceneLayoutResId, Context context)
    {
        SceneWrapper sceneWrapper = new SceneWrapper();
        sceneWrapper.scene = Scene.getSceneForLayout(sceneRoot, sceneLayoutResId, context);
        return sceneWrapper;
    }
}
