/*
 * Restarts the app at its launch screen in a fresh task. For an account switch, it first moves the
 * sign-in and the message database over to the newly activated account.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the app from its launch screen: again (a new session, the task cleared) or when it is not
 * running.
 */
public class AppLauncher {

    public static boolean isRunning(Context context) {
        return AppUtils.isAppAlive(context);
    }

    public static void launch(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A package without a launcher activity gives no intent, and then nothing starts.
        if (intent != null) {
            // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK removes the
            // task's existing screens, so the app begins again from its first screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Takes up the activated account as a process start does (its preference names and session,
     * its own message database, its IM and call sign-in in place of the old account's), then
     * starts again from the launch screen.
     */
    public static void relaunch(Activity activity) {
        // Order matters here. The old account signs out before initAccountSwitch changes the
        // active account, and loginILive runs only after that account's database has been set up.
        ILiveLoginHelper.getInstance().logout(null);
        AccountUtils.getInstance().initAccountSwitch(AccountUtils.getInstance().getActivateUserId(activity));
        if (ChatDbManager.dbHelper != null) {
            ChatDbManager.dbHelper.close();
        }
        // Both static handles are cleared after the close, so nothing reaches the closed database
        // through them before init runs.
        ChatDbManager.dbHelper = null;
        ChatDbManager.database = null;
        ChatDbManager.init(activity.getApplicationContext());
        ILiveLoginHelper.getInstance().loginILive();
        launch(activity);
        activity.finish();
    }
}
