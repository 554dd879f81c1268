/*
 * Static helpers for measuring a view before it sits in a layout: prepareMeasure adds wrap-content
 * params only when none are set, so params a view already has are never replaced, and isLaidOut
 * just asks ViewCompat.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers for measuring views before they are laid out.
 */
public class ViewUtils {

    /**
     * Gives a view without layout params wrap-content params, so that measuring it unconstrained
     * yields its natural size.
     */
    public static void prepareMeasure(View view) {
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public static boolean isLaidOut(View view) {
        return ViewCompat.isLaidOut(view);
    }
}
