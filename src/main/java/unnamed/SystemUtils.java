/*
 * Two static helpers that reach system services through the application instance. One finds this
 * process's name by matching its pid, and the other registers a notification channel. The private
 * constructor keeps the class from being instantiated.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.mm.michat.app.MiChatApplication;

import java.util.List;

public class SystemUtils {

    private SystemUtils() {
    }

    /**
     * Name of the process this code runs in, or "" when the system does not list it.
     */
    public static String getCurrentProcessName() {
        ActivityManager am = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a null process list both lead to the "" result.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // The own pid is compared with each running entry, and the first match wins.
                if (info.pid == pid) {
                    return info.processName == null ? "" : info.processName;
                }
            }
        }
        return "";
    }

    /**
     * Creates the notification channel (Android 8.0+) under the given id, which is also its name.
     */
    public static void createNotificationChannel(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) MiChatApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // Importance is IMPORTANCE_DEFAULT. Creating a channel whose id already exists does
            // not add a second channel.
            nm.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
