/*
 * Wakes the screen and keeps it on for an activity, and sets the window's brightness. keepScreenOn
 * sets window flags and creates one screen-bright wake lock, stored in static fields shared by all
 * callers. releaseWakeLock clears those fields, so the next keepScreenOn creates and acquires a
 * fresh lock.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import com.mm.michat.app.MiChatApplication;

public class ScreenHelper {
	public static PowerManager.WakeLock wakeLock = null;
	public static PowerManager powerManager = null;
	public static boolean wakeLockAcquired = false;
	/**
	 * Each call creates its own keyguard lock named "unLock" and disables the keyguard through it.
	 */
	public static void disableKeyguard2(){
		KeyguardManager km= (KeyguardManager) MiChatApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
		kl.disableKeyguard();
	}
	
	
	/**
	 * Releases the lock and clears both static fields; exceptions from release are caught and
	 * printed rather than thrown.
	 */
	public static void releaseWakeLock(){
	    try {
			if (wakeLock != null) {
			    wakeLock.release();
			    wakeLockAcquired = false;
			    wakeLock = null;
			}
			if (powerManager != null) {
			     powerManager = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	   
	}
	
	public static void keepScreenOn(Activity context){
		 context.getWindow().addFlags(
                 android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                         android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                         android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                         android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

         // The PowerManager is fetched from the application context once and then kept.
         if (powerManager == null){
             powerManager = (PowerManager) MiChatApplication.getInstance().getApplicationContext().getSystemService(Context.POWER_SERVICE);
         }

         // A lock is created only while none is stored, so repeated calls before releaseWakeLock
         // do not acquire again.
         if (wakeLock == null){
             wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG");
             if (!wakeLockAcquired){
                 // The 5000 ms timeout lets the lock lapse by itself after 5 seconds.
                 // FLAG_KEEP_SCREEN_ON, set above, keeps the screen on while the window is shown.
                 wakeLock.acquire(5000);
             }
             wakeLockAcquired = true;
         }
         
	}
	
	/**
	 * screenBrightness is on Android's 0 to 1 scale; a negative value means the system setting
	 * applies.
	 */
	public static void setBrightness(Activity activity,float screenBrightness){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        lp.screenBrightness = screenBrightness;
        activity.getWindow().setAttributes(lp);
    }
	
	public static void setDimBrightness(Activity activity){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // 0.001 is near the bottom of the 0 to 1 scale; the screen is also kept on.
        lp.screenBrightness = 0.001f;
        activity.getWindow().setAttributes(lp);
    }
    
}
