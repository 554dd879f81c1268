/*
 * Lazy, synchronized singleton that checks the overlay permission and sends the user to its
 * settings page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The floating-window (overlay) permission the minimised call and live windows need.
 */
public class FloatPermissionManager {
    private static FloatPermissionManager instance;
    private PermissionCallback callback;

    public static synchronized FloatPermissionManager getInstance() {
        if (instance == null) {
            instance = new FloatPermissionManager();
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        // Before API 23 there is no runtime check for this permission, so it counts as granted.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page where the user grants the permission; the callback is told once the
     * page is opened, and the caller checks again when it comes back.
     */
    public void requestPermission(Activity activity, PermissionCallback callback) {
        this.callback = callback;
        NotificationSettings.openFloatWindowSetting(activity);
        if (this.callback != null) {
            // Runs synchronously, before requestPermission returns.
            this.callback.onPermissionGranted();
        }
    }

    public void dispose() {
        // Drops the stored callback; nothing here reads it again after requestPermission.
        callback = null;
    }
}
