/*
 * Singleton that holds one View reference: cleanup passes straight to
 * CallInterceptor.clearIntercepts, and closeGiftAnimation detaches whatever view was stored in
 * giftAnimationView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Clears what an accepted call leaves behind (the intercepted calls) and the full-screen gift
 * animation on screen, which its close button removes.
 */
public class CallAcceptCleanup {
    private static CallAcceptCleanup instance;
    /** The gift animation now on screen, or null. */
    View giftAnimationView;

    public static synchronized CallAcceptCleanup getInstance() {
        if (instance == null) {
            instance = new CallAcceptCleanup();
        }
        return instance;
    }

    public void cleanup() {
        CallInterceptor.clearIntercepts();
    }

    public void closeGiftAnimation() {
        View view = giftAnimationView;
        // The field is cleared before the removal, so a second call, or a view with no ViewGroup
        // parent, leaves nothing stored and does nothing more.
        giftAnimationView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
