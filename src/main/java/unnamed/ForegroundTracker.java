/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks, after register
 * has attached the singleton to the Application. A resume marks the app foreground at once and
 * notifies CallManager.foregroundCallback. A pause schedules a check 500 ms later, which reports
 * background only if no resume came in between, so moving between the app's own activities does
 * not count as leaving. Started and stopped events keep a shared activity count in
 * MiChatApplication: the first start can trigger ImMessageDispatcher.onAppForeground, and reaching
 * zero clears the memory cache. The static helpers read running tasks or the activity stack to
 * find call or chat screens.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.ui.activity.MiChatActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 判断程序前后台
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

	/**
	 * Grace period between a pause and the background verdict; one activity's resume must land
	 * inside it to keep the app foreground.
	 */
	private final int checkDelayMs = 500;

	private Handler handler;
	private static ForegroundListener listener = null;
	/**
	 * Starts as not foreground and paused, until the first resume arrives.
	 */
	private boolean foreground = false, paused = true;
	/**
	 * Holds the latest pending check so a later pause or resume can cancel it before it runs.
	 */
	private Runnable check;
	/**
	 * Built in the static initializer, so the no-argument Handler binds to the Looper of the
	 * thread that first loads this class.
	 */
	private static ForegroundTracker INSTANCE = new ForegroundTracker();
	private static String TAG = ForegroundTracker.class.getSimpleName();
	private ActivityManager activityManager;

	private ForegroundTracker() {
		handler = new Handler();
	}

	public static void register(Application application) {
		application.registerActivityLifecycleCallbacks(INSTANCE);
	}

	public static ForegroundTracker getInstance() {
		return INSTANCE;
	}


	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {
		Logger.d("Foreground+++++","onActivityPaused----" + activity.getClass().getSimpleName());
		paused = true;
		// Drops any earlier pending check, so only the most recent pause can produce a verdict.
		if (check != null)
			handler.removeCallbacks(check);

		handler.postDelayed(check = new Runnable() {
			@Override
			public void run() {
				// Example: A pauses at t=0 and B resumes at t=100, which clears paused and removes
				// this runnable, so nothing fires. With no resume by t=500, foreground becomes
				// false and the callback gets false.
				if (foreground && paused) {
					foreground = false;
					Log.i(TAG, "went background");
					if(CallManager.foregroundCallback != null){
						CallManager.foregroundCallback.onForegroundChanged(false);
					}
				} else {
					// Reached when foreground was already false. The callback still receives true
					// here.
					Log.i(TAG, "still foreground");
					if(CallManager.foregroundCallback != null){
						CallManager.foregroundCallback.onForegroundChanged(true);
					}
				}
			}
		}, checkDelayMs);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Logger.d("Foreground+++++","onActivityResumed----" + activity.getClass().getSimpleName());
		// State is set before the pending check is removed, so any check that is already queued
		// cannot report background.
		paused = false;
		foreground = true;
		if (check != null)
			handler.removeCallbacks(check);
		if(CallManager.foregroundCallback != null){
			CallManager.foregroundCallback.onForegroundChanged(true);
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		// A weak reference lets the application point at the current activity without keeping it
		// alive.
		WeakReference<Activity> mActivityRef = new WeakReference<>(activity);
		MiChatApplication.getInstance().setActivityRef(mActivityRef);
		MiChatApplication.activityCount++;
		// A count of 1 means this is the first started activity. The dispatcher is called only
		// when lastTimeB is also positive.
		if(MiChatApplication.activityCount ==1 && MiChatApplication.lastTimeB > 0){
			ImMessageDispatcher.onAppForeground();
		}
		Logger.d("Foreground+++++","onActivityStarted----"+activity.getClass().getSimpleName());
		Logger.d("Foreground+++++","shuliang="+MiChatApplication.activityCount);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		MiChatApplication.activityCount--;
		Logger.d("Foreground+++++","onActivityStopped----"+activity.getClass().getSimpleName());
		Logger.d("Foreground+++++","shuliang="+MiChatApplication.activityCount);
		// At zero or below, no activity of the app is started, so cached memory is released.
		if(MiChatApplication.activityCount<=0){
			ActivityLifecycleHelper.clearMemoryCache(MiChatApplication.getInstance());
		}
	}

	public boolean isForeground() {
		return foreground;
	}

	/**
	 * Compares the package of the top task's top activity with this app's package. An empty task
	 * list or any exception gives false.
	 */
	private boolean isOtherAppOnTop() {
		try {
			activityManager = (ActivityManager) MiChatApplication.getInstance()
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = activityManager
					.getRunningTasks(0);

			if (!tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName().equals(MiChatApplication.getInstance().getPackageName())) {
				Logger.d("SendKeepAliveMessage","topActivity == " + MiChatApplication.getInstance().getPackageName());
				return true;
			} else {
				Logger.d("SendKeepAliveMessage","tasks == isEmpty");
				return false;
			}
		} catch (Exception e) {
			Logger.d("SendKeepAliveMessage","Exception == "+e.getMessage());
			return false;
		}
	}

	/**
	 * Checks only the first task returned, and only whether its top class name matches one of the
	 * two call activities. Exceptions are logged and give false.
	 */
	public static boolean isCallActivityOnTop(){
		try {
			ActivityManager am = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (!tasks.isEmpty()) {
				ComponentName top = tasks.get(0).topActivity;
				if (top.getClassName().equals(CallVideoActivity.class.getName())
						|| top.getClassName().equals(CallAudioActivity.class.getName())){
					return true;
				}
			}
		}
		catch (Exception e){
			Logger.d(e.getMessage());
		}
		return false;
	}

    /**
     * Scans activityStack in order and returns true on the first instance whose class name matches
     * the chat activity. An empty stack or an exception gives false.
     */
    public static boolean isChatActivityOpen(){
		try {
			if (!MiChatApplication.activityStack.isEmpty()){
				for (int i = 0; i < MiChatApplication.activityStack.size(); i++) {
					if (MiChatApplication.activityStack.get(i).getClass().getName()
							.equals(MiChatActivity.class.getName())){
						return true;
					}
				}
			}
		}
		catch (Exception e){
			Logger.d(e.getMessage());
		}
		return false;
    }
}
