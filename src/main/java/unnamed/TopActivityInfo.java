/*
 * Reads the foreground task or process from ActivityManager, using the MiChatApplication instance
 * as the context, and logs what it finds. isTopActivity and getTopActivityName look only at the
 * first running task. fetchTopActivityInfo chooses its source by API level and returns the package
 * and class in a new holder object. Each call queries the system afresh, and nothing is kept
 * between calls.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Build;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

public class TopActivityInfo {
    private static String TAG = TopActivityInfo.class.getSimpleName();

    public String packageName = "";
    public String className = "";

    public static boolean isTopActivity() {
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getInstance().getSystemService("activity");
        ComponentName cn = ((ActivityManager.RunningTaskInfo) activityManager.getRunningTasks(1).get(0)).topActivity;
        Log.i(TAG, "isTopActivity = " + cn.getClassName());
        // true when the top activity is one of this app's
        boolean isTop = cn.getPackageName().equals(MiChatApplication.getInstance().getPackageName());
        Log.i(TAG, "isTop = " + isTop);
        return isTop;
    }

    public static TopActivityInfo fetchTopActivityInfo() {
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getInstance().getSystemService("activity");
        TopActivityInfo topActInfo = new TopActivityInfo();
        // From API 21 the code reads the first running process instead of the task list, so
        // className is left empty on that path.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityManager.RunningAppProcessInfo topProcessInfo = activityManager.getRunningAppProcesses().get(0);
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; when the first process is not in
            // the foreground, both fields keep their empty-string defaults.
            if (topProcessInfo != null && topProcessInfo.importance == 100) {
                topActInfo.packageName = topProcessInfo.processName;
                topActInfo.className = "";
            }
        } else {
            ActivityManager.RunningTaskInfo runningTaskInfo = (ActivityManager.RunningTaskInfo) activityManager.getRunningTasks(1).get(0);
            topActInfo.packageName = runningTaskInfo.topActivity.getPackageName();
            topActInfo.className = runningTaskInfo.topActivity.getClassName();
        }
        Log.i(TAG, "TopActivityInfo = " + topActInfo.className);
        return topActInfo;
    }

    public static String getTopActivityName() {
        ActivityManager.RunningTaskInfo listRunningTaskInfo = ((ActivityManager) MiChatApplication.getInstance().getSystemService("activity")).getRunningTasks(1).get(0);
        String name = listRunningTaskInfo.topActivity.getClassName();
        Log.i(TAG, "getTopActivityName = " + name);
        return name;
    }
}
