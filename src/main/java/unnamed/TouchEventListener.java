/*
 * A single callback that is handed each MotionEvent as it arrives.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Sees each touch on a live screen before it is dispatched.
 */
public interface TouchEventListener {
    void onTouchEvent(MotionEvent event);
}
