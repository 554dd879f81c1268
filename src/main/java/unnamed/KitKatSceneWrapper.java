/*
 * Wraps an android.transition.Scene for KitKat and later so that a scene can be built from any
 * view, not only from a ViewGroup. When the content is a plain view, enter() does Scene.enter()'s
 * work by hand. It then uses reflection on Scene to run the private enter action and to record
 * this scene as the root's current one. The reflected field and method are looked up once and kept
 * in static fields.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.transition.Scene;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RequiresApi(Build.VERSION_CODES.KITKAT)
@TargetApi(Build.VERSION_CODES.KITKAT)
class KitKatSceneWrapper extends TransitionSceneWrapper {
    /**
     * Set only when setSceneRootAndView receives a view that is not a ViewGroup; whether it is set
     * decides which branch enter takes.
     */
    private View sceneView;

    /**
     * Private Scene members reached through reflection; each stays null until first needed.
     */
    private static Field enterActionField;
    private static Method setCurrentSceneMethod;

    @Override
    public void setSceneRoot(ViewGroup sceneRoot) {
        // Leaves sceneView untouched, so enter takes the manual path only if setSceneRootAndView
        // stored a plain view.
        scene = new Scene(sceneRoot);
    }

    /**
     * A ViewGroup can back a Scene directly. Any other view is kept aside and swapped into the
     * root by enter().
     */
    @Override
    public void setSceneRootAndView(ViewGroup sceneRoot, View newScene) {
        if (newScene instanceof ViewGroup) {
            scene = new Scene(sceneRoot, (ViewGroup) newScene);
        } else {
            scene = new Scene(sceneRoot);
            sceneView = newScene;
        }
    }

    @Override
    public void enter() {
        // Same order as Scene.enter(): replace the root's children first, then run the enter
        // action, then mark this scene as current.
        if (sceneView != null) {
            ViewGroup sceneRoot = getSceneRoot();
            // The children are removed first, so the plain view becomes the root's only child.
            sceneRoot.removeAllViews();
            sceneRoot.addView(sceneView);
            runEnterAction();
            setCurrentScene(sceneRoot);
        } else {
            scene.enter();
        }
    }

    // Scene.enter() is bypassed for a plain view, so its enter action is run via reflection
    private void runEnterAction() {
        // The lookups are cached in static fields shared by all instances. A missing member
        // surfaces as a RuntimeException.
        if (null == enterActionField) {
            try {
                // getDeclaredField is needed because the field is private to Scene.
                enterActionField = Scene.class.getDeclaredField("mEnterAction");
                enterActionField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            }
        }
        try {
            // Reads this wrapper's scene, so setSceneRoot or setSceneRootAndView must have run
            // before enter.
            Runnable enterAction = (Runnable) enterActionField.get(scene);
            if (enterAction != null) {
                enterAction.run();
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void setCurrentScene(View sceneRoot) {
        if (setCurrentSceneMethod == null) {
            try {
                // The (View, Scene) signature matches the root and scene passed in the invoke
                // below.
                setCurrentSceneMethod = Scene.class.getDeclaredMethod("setCurrentScene", View.class, Scene.class);
                setCurrentSceneMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }

        try {
            // setCurrentScene is static, so the receiver is null.
            setCurrentSceneMethod.invoke(null, sceneRoot, scene);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
