/*
 * Builds an Intent for one of the app's settings pages and hands it to start, which launches it.
 * The notification page uses its own action only from API 26 and the overlay page only from API
 * 23. Below those levels, and always for the media and auto-start entries, appDetails opens the
 * app's details page, addressed by a "package:" URI built from the context's package name.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system settings pages the app's permission prompts point at.
 */
public class NotificationSettings {

    public static void openNotificationSetting(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = appDetails(context);
        }
        start(context, intent);
    }

    public static void openMediaPermission(Context context) {
        start(context, appDetails(context));
    }

    public static void openFloatWindowSetting(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 23) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        } else {
            intent = appDetails(context);
        }
        start(context, intent);
    }

    public static void openAutoStartSetting(Context context) {
        start(context, appDetails(context));
    }

    static Intent appDetails(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    static void start(Context context, Intent intent) {
        try {
            // The new-task flag lets callers pass a non-Activity context such as the application
            // context. An exception from startActivity, for example when no activity handles the
            // action, is only printed, so callers never see the failure.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
