/*
 * Runs as a JobScheduler job that checks whether the app process is still alive and starts
 * IMEventService if it is not. onStartJob records the instance and posts the job parameters to a
 * handler. The handler does the check, then ends the job without asking for a reschedule.
 * onStopJob removes any check that has not run yet, so an interrupted job does nothing further.
 */
package com.mm.michat.common.KeepLiveService;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.mm.michat.impush.IMEventService;

import unnamed.AppUtils;
import unnamed.DebugLog;
import unnamed.Logger;

/**
 * 说明：通过JobScheduler唤醒检查
 * 目的----->当进程被意外杀死时，则重启应用
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {
    private final static String TAG = "KeepAliveService";
    private static final int MSG_KEEP_ALIVE = 1;
    /**
     * Set in onStartJob and not reset anywhere in this class, so isRunning reports true from the
     * first job start for the rest of the process's life.
     */
    private static volatile Service instance = null;

    public static boolean isRunning() {
        return instance != null;
    }

    //接收到唤醒动作后处理
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (AppUtils.isAppAlive(getApplicationContext())) {
                DebugLog.writeLog(TAG,"APP活着的 ");
            } else {
                startService(new Intent(getApplicationContext(), IMEventService.class));
                DebugLog.writeLog(TAG,"APP被杀死，重启...");
            }
            // The params arrive in msg.obj from onStartJob; false tells the scheduler this run
            // needs no retry.
            jobFinished((android.app.job.JobParameters) msg.obj, false);
            return true;
        }
    });
    //任务开始
    @Override
    public boolean onStartJob(JobParameters params) {
        DebugLog.writeLog(TAG, "KeepAliveService----->JobService服务被启动...");
        Logger.d(TAG, "KeepAliveService----->JobService服务被启动...");
        instance = this;
        Message message = Message.obtain(mHandler, MSG_KEEP_ALIVE, params);
        mHandler.sendMessage(message);
        // Returning true keeps the job open until jobFinished is called from the handler.
        return true;
    }
    //任务被中断
    @Override
    public boolean onStopJob(JobParameters params) {
        mHandler.removeMessages(MSG_KEEP_ALIVE);
        DebugLog.writeLog(TAG, "KeepAliveService----->JobService服务被关闭");
        Logger.d(TAG, "KeepAliveService----->JobService服务被关闭");
        // Returning false means the interrupted job is not retried.
        return false;
    }
}
