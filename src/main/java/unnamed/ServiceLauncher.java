/*
 * Starts the IM event service and, on API 21 and later, schedules a persisted periodic job that
 * runs AliveJobService. start runs both steps in that order and prints any exception instead of
 * throwing it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.common.KeepLiveService.AliveJobService;

public class ServiceLauncher {

    private static String TAG = ServiceLauncher.class.getSimpleName();

    public static void start() {
        try {
            startCoreService();
            scheduleJob();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startCoreService() {
        Intent service = new Intent(MiChatApplication.getInstance(), IMEventService.class);
        MiChatApplication.getInstance().startService(service);
    }

    @TargetApi(21)
    private static void scheduleJob() {
        if (Build.VERSION.SDK_INT >= 21) {
            long interval = 30 * 1000;
            // Job id 1 means a later schedule call with the same id replaces this job.
            // setPersisted keeps the job across reboots, which requires the RECEIVE_BOOT_COMPLETED
            // permission.
            JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(MiChatApplication.getInstance(), AliveJobService.class));
            builder.setPeriodic(interval);
            builder.setPersisted(true);
            JobScheduler scheduler = (JobScheduler) MiChatApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(builder.build());
        }
    }
}
