/*
 * Posts refresh events for two data lists once their last load is more than 30 minutes old.
 * Setting a last-load time restarts that list's Timer. The Timer checks after 100 ms and then
 * every 30 minutes. When the time since the stored load exceeds the limit, the Timer thread
 * messages a main-looper Handler, which posts a RefreshDataEvent on EventBus: "first" for the
 * recommend list, "trends" for the hall list.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class RefreshTimers {
	static RefreshTimers instance = null;
	public long lastRecommendTime = 0;
	public long lastHallTime = 0;
	String TAG = RefreshTimers.class.getSimpleName();
	Timer recommendTimer = null;
	Timer hallTimer = null;
	
	/**
	 * 1000*60*30 = 1,800,000 ms (30 minutes). It serves both as the staleness limit and as the
	 * timer period.
	 */
	int TIME_OUT = 1000*60*30;
	/**
	 * Created on the first call and then reused for the life of the process.
	 */
	public static RefreshTimers getInstance() {
        if (instance == null) {
            instance = new RefreshTimers();
        }
        return instance;
    }
	
	public long getLastRecommendTime() {
		return lastRecommendTime;
	}

	/**
	 * Example: set at time T, the check at T+100 ms sees a gap of about 100 ms and posts nothing.
	 * The check at T+30 min+100 ms sees a gap over 30 minutes and posts "first", unless the time
	 * was set again meanwhile.
	 */
	public void setLastRecommendTime(long lastRecommendTime) {
		this.lastRecommendTime = lastRecommendTime;
		startRecommendTimer();
	}

	public long getLastHallTime() {
		return lastHallTime;
	}

	public void setLastHallTime(long lastHallTime) {
		this.lastHallTime = lastHallTime;
		startHallTimer();
	}
	
	
	/**
	 * Bound to the main looper, so EventBus posts happen on the main thread, not on the Timer
	 * threads.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                	EventBus.getDefault().post(new RefreshDataEvent("first"));

                    break;
                case 2:
                	EventBus.getDefault().post(new RefreshDataEvent("trends"));
                	break;
                	
                default:
                    super.handleMessage(msg);
                    
            }
        }
    };
	
	
	public void startRecommendTimer() {
		// Cancelling first keeps one recommend timer running at most, however often this is
		// called.
		cancelRecommendTimer();
		recommendTimer = new Timer();
		recommendTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// If lastRecommendTime is still 0, the first check at 100 ms already exceeds the
				// limit and posts at once.
				if ((System.currentTimeMillis()-lastRecommendTime)>TIME_OUT) {
					 mHandler.sendEmptyMessage(1);
					 Log.i(TAG, " refreshRecommendTimer");
				}
				
			}
		}, 100, TIME_OUT);
	}
	
	/**
	 * Does nothing when no timer is running; cancel stops the Timer's thread.
	 */
	public void cancelRecommendTimer(){
		if (recommendTimer!=null) {
			recommendTimer.cancel();
			recommendTimer = null;
		}
	}
	
	public void startHallTimer() {
		// Cancelling first keeps one hall timer running at most.
		cancelHallTimer();
		hallTimer = new Timer();
		hallTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				if ((System.currentTimeMillis()-lastHallTime)>TIME_OUT) {
					 mHandler.sendEmptyMessage(2);
					 Log.i(TAG, " refreshHallTimer");
				}
				
			}
		}, 100, TIME_OUT);
	}
	
	public void cancelHallTimer(){
		if (hallTimer!=null) {
			hallTimer.cancel();
			hallTimer = null;
		}
	}
}
