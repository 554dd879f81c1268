package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.support.annotation.RestrictTo;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * TransitionManager stores information about {@link Scene}s and the
 * animations/transitions that are run on them whenever there is a change of
 * scene.
 *
 */
@TargetApi(14)
@RequiresApi(14)
class TransitionManager {
    /**
     * Shared result for scenes without tags, so getTransitionNames allocates nothing in that case.
     */
    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    private static String LOG_TAG = "TransitionManager";

    /**
     * Static, so it is shared by every manager and by the static entry points.
     */
    private static TransitionImpl2 defaultTransition = new AutoTransitionImpl();

    /**
     * Per thread and weakly held. getRunningTransitions recreates the map once it has been
     * collected. While a transition runs, its end listener keeps the map reachable.
     */
    private static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<TransitionImpl2>>>> runningTransitions =
            new ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<TransitionImpl2>>>>();

    /**
     * Roots with a started transition that has not reached its next pre-draw yet. While a root is
     * listed, further beginTransition calls on it are ignored. Unlike the running map, this list
     * is static and shared across threads.
     */
    static ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<ViewGroup>();

    /**
     * Transition used when entering a scene, whatever scene is left.
     */
    ArrayMap<Scene,TransitionImpl2> sceneTransitions = new ArrayMap<Scene, TransitionImpl2>();

    /**
     * Keyed by the entered scene first, then by the scene being left, matching the lookup order in
     * getTransitionFor.
     */
    ArrayMap<Scene,ArrayMap<Scene,TransitionImpl2>> sceneToSceneTransitions =
            new ArrayMap<Scene,ArrayMap<Scene,TransitionImpl2>>();

    /**
     * Scene, then tag, then transition. This store is independent of tagToTransitions.
     */
    ArrayMap<Scene,ArrayMap<String,TransitionImpl2>>  transitionsByTag =
            new ArrayMap<Scene, ArrayMap<String, TransitionImpl2>>();

    /**
     * Name, then scene, then transition. The same scene and string can hold a different transition
     * in transitionsByTag.
     */
    ArrayMap<String,ArrayMap<Scene,TransitionImpl2>> tagToTransitions =
            new ArrayMap<String,ArrayMap<Scene,TransitionImpl2>>();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static TransitionImpl2 getDefaultTransition() {
        return defaultTransition;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setDefaultTransition(TransitionImpl2 transition) {
        // Instance method, but it replaces the static default for every manager and for go() and
        // beginTransition.
        defaultTransition = transition;
    }

    /**
     * Works on a clone, so setSceneRoot never alters the shared transition, which is often the
     * default. A null transition changes the scene with no animation.
     */
    private static void applyTransition(Scene scene, TransitionImpl2 transition) {
        final ViewGroup sceneRoot = scene.getSceneRoot();

        TransitionImpl2 transitionClone = null;
        if (transition != null) {
            transitionClone = transition.clone();
            transitionClone.setSceneRoot(sceneRoot);
        }
        Scene oldScene = Scene.getCurrentScene(sceneRoot);
        // The clone may remove views when the outgoing scene was inflated from a layout.
        if (transitionClone != null && oldScene != null && oldScene.isCreatedFromLayout()) {
            transitionClone.setCanRemoveViews(true);
        }
        // Must come before enter(). The clone's first playTransition call then sees the outgoing
        // views; its second call comes at the next pre-draw, after the new scene is in place.
        runSceneTransition(sceneRoot, transitionClone);
        scene.enter();
        // Registered last, so the pre-draw that starts the animation follows the scene change.
        addTransitionListeners(sceneRoot, transitionClone);
    }

    /**
     * Returns an array map of currently running transitions (which are in the middle of
     * playing in the window).
     * Used internally.
     */
    static ArrayMap<ViewGroup, ArrayList<TransitionImpl2>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup,ArrayList<TransitionImpl2>>> runningTransitions =
                TransitionManager.runningTransitions.get();
        // A missing holder and a collected map are both treated as "no map yet", and a fresh empty
        // one is stored.
        if (runningTransitions == null || runningTransitions.get() == null) {
            ArrayMap<ViewGroup, ArrayList<TransitionImpl2>> transitions = new
                    ArrayMap<ViewGroup, ArrayList<TransitionImpl2>>();
            runningTransitions = new WeakReference<ArrayMap<ViewGroup, ArrayList<TransitionImpl2>>>(transitions);
            TransitionManager.runningTransitions.set(runningTransitions);
        }
        return runningTransitions.get();
    }

    /**
     * The same listener object goes on both hooks. Whichever fires first removes both. With a null
     * transition or root nothing is registered.
     */
    private static void addTransitionListeners(ViewGroup sceneRoot, TransitionImpl2 transition) {
        // Add/Remove listeners for multi-transition handling
        if (transition != null && sceneRoot != null) {
            TransitionAttachListener listener = new TransitionAttachListener(transition,
                    sceneRoot);
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    /**
     * Pauses every transition already running on the root, lets the new one act on the root as it
     * stands, then exits the current scene. The paused ones are resumed in onPreDraw or on detach.
     */
    private static void runSceneTransition(ViewGroup sceneRoot, TransitionImpl2 transition) {
        // Pause the transitions already running on this root
        ArrayMap<ViewGroup,ArrayList<TransitionImpl2>> runningTransitions =
                getRunningTransitions();
        ArrayList<TransitionImpl2> currentTransitions = runningTransitions.get(sceneRoot);
        if (currentTransitions != null && currentTransitions.size() > 0) {
            for (TransitionImpl2 runningTransition : currentTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }
        if (transition != null) {
            transition.playTransition(sceneRoot, true);
        }

        // The exit comes after playTransition, so the outgoing scene is still in place when the
        // transition first looks at the root.
        Scene oldScene = Scene.getCurrentScene(sceneRoot);
        if (oldScene != null) {
            oldScene.exit();
        }
    }

    /**
     * Convenience method to simply change to the given scene using
     * the default transition for TransitionManager, as set by {@link
     * #setDefaultTransition(TransitionImpl2)}.
     *
     * @param scene The Scene to change to
     */
    public static void go(Scene scene) {
        applyTransition(scene, defaultTransition);
    }

    /**
     * Convenience method to simply change to the given scene using
     * the given transition.
     *
     * <p>Passing in <code>null</code> for the transition parameter will
     * result in the scene changing without any transition running, and is
     * equivalent to calling {@link Scene#exit()} on the scene root's
     * current scene, followed by {@link Scene#enter()} on the scene
     * provided by the scene parameter.</p>
     *
     * @param scene The Scene to change to
     * @param transition The transition to use for this scene change. A
     * value of null causes the scene change to happen with no transition.
     */
    public static void transitionTo(Scene scene, TransitionImpl2 transition) {
        applyTransition(scene, transition);
    }

    /**
     * Convenience method to begin a transition on the given
     * scene root using the default transition for TransitionManager,
     * as set by {@link #setDefaultTransition(TransitionImpl2)}.
     * The transition will begin before the next drawing pass on the
     * scene root's window.
     *
     * @param sceneRoot The root of the View hierarchy to run the transition on.
     */
    public static void beginDelayedTransition(ViewGroup sceneRoot) {
        beginTransition(sceneRoot, null);
    }

    /**
     * Convenience method to begin a transition on the given
     * scene root using the given transition.
     * The transition will begin before the next drawing pass on the
     * scene root's window. Nothing happens if the root already has a pending
     * transition or has not been laid out.
     *
     * @param sceneRoot The root of the View hierarchy to run the transition on.
     * @param transition The transition to use for this change; null uses the default transition.
     */
    public static void beginTransition(ViewGroup sceneRoot, TransitionImpl2 transition) {
        // One pending transition per root until its next pre-draw or detach. A root that has not
        // been laid out is skipped without any effect.
        if (pendingSceneRoots.contains(sceneRoot) || !ViewUtils.isLaidOut(sceneRoot)) {
            return;
        }

        pendingSceneRoots.add(sceneRoot);
        if (null == transition) {
            transition = defaultTransition;
        }
        // Cloned so the shared default is never bound to this root.
        TransitionImpl2 transitionClone = transition.clone();
        runSceneTransition(sceneRoot, transitionClone);
        // The hierarchy is changed directly rather than through a Scene. Clearing the current
        // scene means a later applyTransition finds no old scene to exit.
        Scene.setCurrentScene(sceneRoot, null);
        addTransitionListeners(sceneRoot, transitionClone);
    }

    /**
     * Sets a specific transition to occur when the given scene is entered.
     *
     * @param scene The scene which, when applied, will cause the given
     * transition to occur.
     * @param transition The transition used to apply the given scene.
     */
    public void setSceneTransition(Scene scene, TransitionImpl2 transition) {
        // Replaces any earlier entry. A stored null is treated as absent by getTransitionFor,
        // which then falls back to the default.
        sceneTransitions.put(scene, transition);
    }

    /**
     * Sets a specific transition to occur when the given pair of scenes
     * is exited/entered.
     *
     * @param fromScene The scene being exited for this transition to occur.
     * @param toScene The scene being entered for this transition to occur.
     * @param transition The transition used to apply the given scene when exiting
     * the {@code fromScene} and entering the {@code toScene}.
     *
     * @see #setSceneTransition(Scene, TransitionImpl2)
     */
    public void setTransitionForScenes(Scene fromScene, Scene toScene, TransitionImpl2 transition) {
        // Keyed by toScene first, since lookups start from the scene being entered.
        ArrayMap<Scene,TransitionImpl2> sceneTransitionMap = sceneToSceneTransitions.get(toScene);
        if (sceneTransitionMap == null) {
            sceneTransitionMap = new ArrayMap<Scene, TransitionImpl2>();
            sceneToSceneTransitions.put(toScene, sceneTransitionMap);
        }
        sceneTransitionMap.put(fromScene, transition);
    }

    /**
     * Returns the Transition, if any, associated with the scene about to be entered
     * from the current scene. This is based on a mapping of any Transition that was
     * explicitly associated with the specific from/to scenes, and if no such
     * Transition exists, the general transition that was associated with scene
     * being entered, if such a Transition was set.
     *
     * @param scene The scene being entered
     * @return The Transition associated with the given from/to scenes, if such a
     * Transition exists. If not, the default transition is returned.
     */
    private TransitionImpl2 getTransitionFor(Scene scene) {
        // Lookup order: the pair of current and entered scene, then the entered scene alone, then
        // the default. The result is null only if the default was set to null.
        ViewGroup sceneRoot = scene.getSceneRoot();
        if (sceneRoot != null) {
            Scene currScene = Scene.getCurrentScene(sceneRoot);
            // With no current scene on the root, the pair lookup is skipped.
            if (currScene != null) {
                ArrayMap<Scene,TransitionImpl2> sceneTransitionMap = sceneToSceneTransitions.get(scene);
                if (sceneTransitionMap != null) {
                    TransitionImpl2 transition = sceneTransitionMap.get(currScene);
                    if (transition != null) {
                        return transition;
                    }
                }
            }
        }
        // Check whether there is a general transition associated with the scene
        TransitionImpl2 transition = sceneTransitions.get(scene);
        if (transition == null) {
            // if no specific or general Transition can be found, use default transition
            transition = defaultTransition;
        }
        return transition;
    }

    /**
     * Returns the Transition stored under the given name for the given scene.
     *
     * @param transitionName The name as set by {@link
     *                 #setNamedTransition(String, Scene, TransitionImpl2)}
     * @param scene   The scene for this transitionName.
     * @return The Transition that is associated with the given name and scene, if it
     * can be found. Otherwise, return null.
     * @see #setNamedTransition(String, Scene, TransitionImpl2)
     */
    public TransitionImpl2 getNamedTransition(String transitionName, Scene scene) {
        ArrayMap<Scene,TransitionImpl2> targetMap = tagToTransitions.get(transitionName);
        if (targetMap != null) {
            return targetMap.get(scene);
        }
        return null;
    }

    /**
     * Returns the Transition stored under the given tag for the given scene.
     *
     * @param scene The scene designating where this Transition applies.
     * @param transitionName The tag as set by {@link
     *                 #setTransitionByTag(Scene, String, TransitionImpl2)}
     * @return The Transition that is associated with the given scene and tag, if it
     * can be found. Otherwise, return null.
     * @see #setTransitionByTag(Scene, String, TransitionImpl2)
     */
    public TransitionImpl2 getTransitionByTag(Scene scene, String transitionName) {
        ArrayMap<String,TransitionImpl2> transitionMap = transitionsByTag.get(scene);
        if (transitionMap != null) {
            return transitionMap.get(transitionName);
        }
        return null;
    }

    /**
     * Returns the names of Transitions designated for the scene as set
     * by {@link #setTransitionByTag(Scene, String, TransitionImpl2)}.
     *
     * @param scene The scene designating where Transitions are listed.
     * @return The names of Transitions associated with the scene.
     */
    public String[] getTransitionNames(Scene scene) {
        ArrayMap<String,TransitionImpl2> transitionMap = transitionsByTag.get(scene);
        if (transitionMap == null) {
            return EMPTY_STRING_ARRAY;
        }
        int numStrings = transitionMap.size();
        // Names come out in the map's index order.
        String[] txitionsList = new String[numStrings];
        for (int i = 0; i < numStrings; i++) {
            txitionsList[i] = transitionMap.keyAt(i);
        }
        return txitionsList;
    }

    /**
     * Remember a {@link TransitionImpl2} by a tag String for a {@link Scene}.
     * The tagged Transition associated with a Scene is not necessarily the
     * Transition associated with entering the Scene. That mapping is done through
     * {@link #setSceneTransition(Scene, TransitionImpl2)}.
     *
     * @param scene The scene for which this Transition is named.
     * @param transitionName The name to use the reference the Transition later.
     * @param transition The Transition itself
     */
    public void setTransitionByTag(Scene scene, String transitionName, TransitionImpl2 transition) {
        // Feeds only getTransitionByTag and getTransitionNames, never getNamedTransition.
        ArrayMap<String,TransitionImpl2> transitionMap = transitionsByTag.get(scene);
        if (transitionMap == null) {
            transitionMap = new ArrayMap<String, TransitionImpl2>();
            transitionsByTag.put(scene, transitionMap);
        }
        transitionMap.put(transitionName, transition);
    }

    /**
     * Remember a Transition by name for a {@link Scene}.
     *
     * @param transitionName The name of the Transition.
     * @param scene The scene in which the Transition should be applied
     * @param transition The Transition itself
     */
    public void setNamedTransition(String transitionName, Scene scene, TransitionImpl2 transition) {
        // Feeds only getNamedTransition. Tags set through setTransitionByTag are not seen here.
        ArrayMap<Scene,TransitionImpl2> targetMap = tagToTransitions.get(transitionName);
        if (targetMap == null) {
            targetMap = new ArrayMap<Scene, TransitionImpl2>();
            tagToTransitions.put(transitionName, targetMap);
        }
        targetMap.put(scene, transition);
    }

    /**
     * Switch to the given scene using the transition found by
     * {@link #getTransitionFor(Scene)}.
     *
     * @param current The scene to change to.
     */
    public void transitionToDefault(Scene current) {
        // Uses the pair-specific or scene transition when one is set, else the default.
        applyTransition(current, getTransitionFor(current));
    }


    /**
     * Whichever of detach or the next pre-draw comes first removes both registrations and clears
     * the pending entry. The transition is then either started once or ended once.
     */
    static class TransitionAttachListener implements
            View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {

        TransitionImpl2 transition;
        ViewGroup sceneRoot;

        TransitionAttachListener(TransitionImpl2 transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        private void removeListeners() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        /**
         * The root left the window before drawing. The transitions paused for it are resumed, and
         * this one is ended without running.
         */
        @Override
        public void onViewDetachedFromWindow(View v) {
            // View is no longer attached
            removeListeners();
            TransitionManager.pendingSceneRoots.remove(sceneRoot);
            ArrayList<TransitionImpl2> currentTransitions =
                    getRunningTransitions().get(sceneRoot);
            if (currentTransitions != null && currentTransitions.size() > 0) {
                for (TransitionImpl2 runningTransition : currentTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            transition.end(true);
        }

        @Override
        public boolean onPreDraw() {
            // Removed first, so this body runs only once per transition.
            removeListeners();
            TransitionManager.pendingSceneRoots.remove(sceneRoot);
            // Add to running list, handle end to remove it
            final ArrayMap<ViewGroup, ArrayList<TransitionImpl2>> runningTransitions =
                    getRunningTransitions();
            ArrayList<TransitionImpl2> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<TransitionImpl2> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<TransitionImpl2>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Copied before the new transition is added, so only the earlier ones are resumed
                // below.
                previousRunningTransitions = new ArrayList<TransitionImpl2>(currentTransitions);
            }
            currentTransitions.add(transition);
            // Takes the transition out of the running list when it ends. The captured map
            // reference holds the weakly kept map until then.
            transition.addListener(new TransitionImpl2.TransitionListener() {
                @Override
                public void onTransitionEnd(TransitionImpl2 transition) {
                    ArrayList<TransitionImpl2> currentTransitions = runningTransitions.get(sceneRoot);
                    currentTransitions.remove(transition);
                }
            });
            // Second playTransition call, made after the scene change. The earlier transitions
            // resume only after it, and begin() starts this one last.
            transition.playTransition(sceneRoot, false);
            if (previousRunningTransitions != null) {
                for (TransitionImpl2 runningTransition : previousRunningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            transition.begin(sceneRoot);
            // True lets the current frame draw.
            return true;
        }
    }
}
