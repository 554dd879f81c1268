/*
 * A process-wide singleton that keeps the app prominent in two ways. Once the screen receiver is
 * registered, it starts PixelActivity when the screen turns off. It finishes the activity held by
 * activityRef when the screen turns on or the user unlocks, so that activity must be passed in
 * through setActivity for finishing to work. startForeground puts a given service in the
 * foreground with a notification chosen by API level.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.mm.michat.R;
import com.mm.michat.common.KeepLiveService.CancelNoticeService;
import com.mm.michat.common.KeepLiveService.PixelActivity;

import java.lang.ref.WeakReference;

public class KeepAliveManager {


    /**
     * One id shared by the foreground notification in every branch.
     */
    public static final int NOTIFICATION_ID = 1001;

    /**
     * Weak, so the manager does not keep a finished activity alive; a cleared reference is
     * skipped.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Created eagerly when the class loads; the public constructor still allows separate
     * instances, each with its own receiver and activity.
     */
    private static KeepAliveManager INSTANCE = new KeepAliveManager();
    private ScreenReceiver screenReceiver;

    public KeepAliveManager() {

    }


    public static KeepAliveManager getInstance() {
        return INSTANCE;
    }


    public void setActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    public void registerScreenReceiver(Context context) {
        // The field holds only the latest receiver, so unregisterScreenReceiver can remove only
        // the one from the most recent call.
        screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
    }

    public void unregisterScreenReceiver(Context context) {
        // Skipped when no receiver was ever registered.
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
        }
    }


    public void startForeground(final Service service) {
        //API 18 以下：使用空通知启动前台服务
        if (Build.VERSION.SDK_INT < 18) {
            service.startForeground(NOTIFICATION_ID, new Notification());

        } else if (Build.VERSION.SDK_INT > 18 && Build.VERSION.SDK_INT < 25) {
            //API 19 - API 24：使用通知启动前台服务，再启动CancelNoticeService
            Notification.Builder builder = new Notification.Builder(service);
            builder.setSmallIcon(R.drawable.app_logo);
            builder.setContentTitle("KeepAppAlive");
            builder.setContentText("KeepAppAlive is runing...");
            service.startForeground(NOTIFICATION_ID, builder.build());

            // start CancelNoticeService
            service.startService(new Intent(service, CancelNoticeService.class));

        } else if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs a channel; creating the same channel id again on a
            // later call updates it rather than adding a duplicate.
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("keep_alive", "KeepAppAlive", NotificationManager.IMPORTANCE_LOW));
            Notification.Builder builder = new Notification.Builder(service, "keep_alive");
            builder.setSmallIcon(R.drawable.app_logo);
            builder.setContentTitle("KeepAppAlive");
            builder.setContentText("KeepAppAlive is runing...");
            service.startForeground(NOTIFICATION_ID, builder.build());
        }
    }

    private void startPixelActivity(Context context) {
        Intent intent = new Intent(context, PixelActivity.class);
        // NEW_TASK is required because the context here can be a receiver's context and not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void finishActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }

        }
    }

    class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    startPixelActivity(context);
                    break;

                case Intent.ACTION_USER_PRESENT:
                    finishActivity();
                    break;

                case Intent.ACTION_SCREEN_ON:
                    finishActivity();
                    break;
            }

        }
    }

}
