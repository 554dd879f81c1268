/*
 * Restricted by annotation to API 14 and later. Each method forwards straight to overlayViewGroup
 * with no checks of its own.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;

/**
 * Overlay for a {@link ViewGroup}; added and removed views go to the base class's overlay group.
 */
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ViewGroupOverlayCompat extends ViewOverlayBase {

  ViewGroupOverlayCompat(Context context,  ViewGroup hostView, View requestingView) {
    super(context, hostView, requestingView);
  }

  public static ViewGroupOverlayCompat from( ViewGroup hostView) {
    // The cast assumes ViewOverlayBase.createFrom returns this subclass for a ViewGroup host; any
    // other type throws ClassCastException.
    return (ViewGroupOverlayCompat) ViewOverlayBase.createFrom(hostView);
  }

  public void add( View view) {
    overlayViewGroup.add(view);
  }

  public void remove( View view) {
    overlayViewGroup.remove(view);
  }

}
