/*
 * A lazily built singleton that schedules one periodic, persisted job on the platform JobScheduler
 * to run AliveJobService, and can cancel it again. Both public calls do nothing below API 21,
 * where JobScheduler does not exist.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.mm.michat.common.KeepLiveService.AliveJobService;

public class KeepAliveJobManager {

    /**
     * Fixed id: scheduling again with the same id replaces the existing job instead of adding a
     * second one.
     */
    private static final int JOB_ID = 1;

    private static KeepAliveJobManager instance;

    private Context mContext;
    private JobScheduler jobScheduler;

    private KeepAliveJobManager(Context context) {
        mContext = context;
        jobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * Not synchronized; the first context passed is kept for the life of the singleton, and later
     * contexts are ignored.
     */
    public static final KeepAliveJobManager getInstance(Context context) {
        if (instance == null) {
            instance = new KeepAliveJobManager(context);
        }
        return instance;
    }


    @TargetApi(21)
    public void scheduleJob() {
        // The job is only scheduled when the job service is not running yet and the device runs
        // API 21 or higher.
        if (!AliveJobService.isRunning() && !isBelowLollipop()) {
            ComponentName serviceName = new ComponentName(mContext, AliveJobService.class);
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, serviceName);
            // 每 30 秒运行一次任务
            builder.setPeriodic(30 * 1000);
            // A persisted job survives a reboot; the platform requires the RECEIVE_BOOT_COMPLETED
            // permission for this.
            builder.setPersisted(true);
            // The job runs only while the device is charging.
            builder.setRequiresCharging(true);
            JobInfo jobInfo = builder.build();
            jobScheduler.schedule(jobInfo);
        }
    }

    @TargetApi(21)
    public void cancelJobs() {
        if (!isBelowLollipop()) {
            // cancelAll removes every job this app has scheduled, not only JOB_ID.
            jobScheduler.cancelAll();
        }
    }


    private boolean isBelowLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }


}
