/*
 * From KitKat, adds status bar height to top padding.
 */
package unnamed;

import android.os.Build;
import android.view.View;

/**
 * Stand-in for the LianLian verification SDK's layout helper: a top bar drawn under a
 * see-through status bar gets the status bar's height as extra top padding.
 */
public class ViewUtil {
    public static void applyWindowInsets(View bar) {
        if (bar == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + ScreenUtil.getStatusBarHeight(),
                bar.getPaddingRight(), bar.getPaddingBottom());
    }
}
