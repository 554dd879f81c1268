/*
 * Keeps an activity's content sized to the visible part of its window. attach creates an instance
 * that stays reachable only through the global-layout listener it registers on the first child of
 * the activity's content frame. On each layout pass the visible height is measured; when it
 * differs from the last one, the child's layout height is recomputed against the root view's
 * height and a new layout is requested.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardLayoutFixer {

    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int lastUsableHeight;

    /**
     * No reference is returned; the registered listener holds the instance for as long as the view
     * tree keeps it.
     */
    public static void attach(Activity activity) {
        new KeyboardLayoutFixer(activity);
    }

    private KeyboardLayoutFixer(Activity activity) {
        // Requires a FrameLayout content frame whose first child exists and carries
        // FrameLayout.LayoutParams; otherwise the casts or the child access fail here.
        FrameLayout rootView = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = rootView.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeContent();
                    }
                });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView
                .getLayoutParams();
    }

    // Shrinks the content to the visible area while more than a quarter of the screen is covered (soft keyboard shown).
    private void possiblyResizeContent() {
        int currentUsableHeight = computeUsableHeight();
        // lastUsableHeight starts at 0, so the first pass always sets a height; later passes act
        // only on a change, which keeps the requestLayout below from re-triggering work on every
        // layout.
        if (currentUsableHeight != lastUsableHeight) {
            int usableHeightSansKeyboard = contentView.getRootView()
                    .getHeight();
            int heightDifference = usableHeightSansKeyboard
                    - currentUsableHeight;
            // Example: root 1920 and visible 1000 give a difference of 920, above 480, so the
            // height becomes 1000; visible 1800 gives 120, below the threshold, so the full 1920
            // is restored.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                contentLayoutParams.height = usableHeightSansKeyboard
                        - heightDifference;
            } else {
                contentLayoutParams.height = usableHeightSansKeyboard;
            }
            contentView.requestLayout();
            lastUsableHeight = currentUsableHeight;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
