/*
 * Adapts the cg API onto a cs object held in impl: a(ch, Object) stores the ch and picks impl, and
 * every other method forwards to impl, with the setters returning this so calls can be chained.
 * Callbacks of type ci are kept in a ListenerList, which is registered with impl only while it
 * holds at least one callback. The list passes each event it receives on to every callback, with
 * the stored ch as the argument. a(ch, Object) must run before any other method, because every
 * forwarding method dereferences impl.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class BaseOrderingItem extends cg {

    /**
     * The ch given to a(ch, Object); ListenerList passes this object, not the cs, to each
     * callback.
     */
    ch scene;

    /**
     * Every forwarding call goes to this object; it stays null until a(ch, Object) runs.
     */
    cs impl;

    /**
     * Created on the first add and reset to null when the last callback is removed, so impl holds
     * the list only while it has callbacks.
     */
    private ListenerList listeners;

    @Override
    public void a(ch transition, Object impl) {
        scene = transition;
        // A null second argument wraps the ch itself in a SceneTransition; any other value must be
        // a cs, or the cast throws ClassCastException.
        if (impl == null) {
            this.impl = new SceneTransition(transition);
        } else {
            this.impl = (cs) impl;
        }
    }

    @Override
    public cg a(ci callback) {
        // The list is built and registered with impl once, on first use; later adds only append to
        // it.
        if (listeners == null) {
            listeners = new ListenerList();
            impl.a(listeners);
        }
        // There is no duplicate check: a callback added twice is notified twice per event and
        // needs two b calls to be removed.
        listeners.add(callback);
        return this;
    }

    @Override
    public cg b(ci callback) {
        // Removing a callback when none was ever added does nothing.
        if (listeners != null) {
            listeners.remove(callback);
            // Once the list is empty it is handed to impl.b and dropped, so the next add builds
            // and registers a fresh list.
            if (listeners.isEmpty()) {
                impl.b(listeners);
                listeners = null;
            }
        }
        return this;
    }

    @Override
    public cg a(View target) {
        impl.a(target);
        return this;
    }

    /**
     * Forwards to impl.a, while a(int) below forwards to impl.b; the letters on this class and on
     * impl do not pair up, so check each mapping before changing one.
     */
    @Override
    public cg b(int targetId) {
        impl.a(targetId);
        return this;
    }

    @Override
    public void b(cy transitionValues) {
        impl.b(transitionValues);
    }

    @Override
    public void a_4(cy transitionValues) {
        impl.a_6(transitionValues);
    }

    @Override
    public Animator a(ViewGroup sceneRoot,
                            cy startValues, cy endValues) {
        return impl.a(sceneRoot, startValues, endValues);
    }

    /**
     * The exclude setters cross over in the same way: a_5 and the a overloads call impl.b, and the
     * b overloads call impl.a.
     */
    @Override
    public cg a_5(View target, boolean exclude) {
        impl.b(target, exclude);
        return this;
    }

    @Override
    public cg a(int targetId, boolean exclude) {
        impl.b(targetId, exclude);
        return this;
    }

    @Override
    public cg a(Class targetType, boolean exclude) {
        impl.b(targetType, exclude);
        return this;
    }

    @Override
    public cg b(View target, boolean exclude) {
        impl.a(target, exclude);
        return this;
    }

    @Override
    public cg b(int targetId, boolean exclude) {
        impl.a(targetId, exclude);
        return this;
    }

    @Override
    public cg b(Class targetType, boolean exclude) {
        impl.a(targetType, exclude);
        return this;
    }

    @Override
    public long getDuration() {
        return impl.getDuration();
    }

    @Override
    public cg a(long duration) {
        impl.a(duration);
        return this;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        return impl.getInterpolator();
    }

    @Override
    public cg a(TimeInterpolator interpolator) {
        impl.a(interpolator);
        return this;
    }

    @Override
    public String getName() {
        return impl.getName();
    }

    @Override
    public long getStartDelay() {
        return impl.getStartDelay();
    }

    @Override
    public cg b(long startDelay) {
        impl.b(startDelay);
        return this;
    }

    @Override
    public List<Integer> getTargetIds() {
        return impl.getTargetIds();
    }

    @Override
    public List<View> getTargets() {
        return impl.getTargets();
    }

    @Override
    public String[] getTransitionProperties() {
        return impl.getTransitionProperties();
    }

    /**
     * Forwards to impl.a_5, another case where the name on impl differs from the caller's.
     */
    @Override
    public cy a(View view,
                                                boolean start) {
        return impl.a_5(view, start);
    }

    @Override
    public cg b(View target) {
        impl.b(target);
        return this;
    }

    @Override
    public cg a(int targetId) {
        impl.b(targetId);
        return this;
    }

    /**
     * Returns impl's text, so this wrapper prints the same as the object it forwards to.
     */
    @Override
    public String toString() {
        return impl.toString();
    }

    /**
     * Used when a(ch, Object) gets no cs: its three overrides route straight back into the stored
     * ch, so that ch supplies the behaviour impl would otherwise provide.
     */
    static class SceneTransition extends cs {

        private ch scene;

        public SceneTransition(ch transition) {
            scene = transition;
        }

        @Override
        public void a_6(cy transitionValues) {
            scene.a_4(transitionValues);
        }

        @Override
        public void b(cy transitionValues) {
            scene.b(transitionValues);

        }

        @Override
        public Animator a(ViewGroup sceneRoot,
                                cy startValues, cy endValues) {
            return scene.a(sceneRoot, startValues, endValues);
        }
    }

    /**
     * Non-static so that it can read the outer scene field; each of its five cs.c_2 methods loops
     * over callbacks and calls one ci method with scene, ignoring its cs argument.
     */
    class ListenerList implements cs.c_2 {

        /**
         * Callbacks must not add or remove listeners while an event is being sent, because the
         * for-each loops over this ArrayList would throw ConcurrentModificationException.
         */
        private final ArrayList<ci> callbacks = new ArrayList<>();

        public void add(ci callback) {
            callbacks.add(callback);
        }

        public void remove(ci callback) {
            callbacks.remove(callback);
        }

        public boolean isEmpty() {
            return callbacks.isEmpty();
        }

        /**
         * The pairing is e to ci.b, b to ci.c, a to ci.d, c to ci.e and d to ci.f; keep it intact
         * when editing.
         */
        @Override
        public void e(cs transition) {
            for (ci callback : callbacks) {
                callback.b(scene);
            }
        }

        @Override
        public void b(cs transition) {
            for (ci callback : callbacks) {
                callback.c(scene);
            }
        }

        @Override
        public void a(cs transition) {
            for (ci callback : callbacks) {
                callback.d(scene);
            }
        }

        @Override
        public void c(cs transition) {
            for (ci callback : callbacks) {
                callback.e(scene);
            }
        }

        @Override
        public void d(cs transition) {
            for (ci callback : callbacks) {
                callback.f(scene);
            }
        }
    }
}
