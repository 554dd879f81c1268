package unnamed;

import android.view.View;

/**
 * Stand-in for NewbieGuide's OnLayoutInflatedListener under the app's name: called with a guide page's inflated
 * layout once it is on screen.
 */
public interface GuideViewCallback {

    void onLayoutInflated(View view, GuideMask guideMask);
}
