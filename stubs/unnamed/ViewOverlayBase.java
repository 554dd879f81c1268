/*
 * Wraps a host's platform overlay; createFrom uses the view itself or its root as host.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * Stand-in for the old support transition library's overlay port: hands on to the platform's
 * overlay of the host view (API 18+), where added views are drawn above the host's children.
 */
@TargetApi(18)
class ViewOverlayBase {

    ViewGroupOverlay overlayViewGroup;

    ViewOverlayBase(Context context, ViewGroup hostView, View requestingView) {
        overlayViewGroup = hostView.getOverlay();
    }

    /**
     * The overlay of the view itself when it is a ViewGroup, else of its root view.
     */
    static ViewOverlayBase createFrom(View view) {
        ViewGroup host = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getRootView();
        return new ViewGroupOverlayCompat(view.getContext(), host, view);
    }
}
