/*
 * Lazily created singleton gathering video-chat helpers: fee and free-chat settings read from a
 * stored system-parameter string, a blinking alpha animation, a check for another app in front,
 * launching the home screen, a full wake lock, and the user's stored memo sound and time. Settings
 * and profile data are read from PreferenceStore and parsed again on every call. acquireWakeLock
 * and releaseWakeLock do nothing until initWakeLock has created the lock, and getMemoTime returns
 * only what the last getMemoSound call captured.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.service.FloatLiveWindowsService;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.SysParamBean;

import java.util.List;
import java.util.Random;

public class VideoChatManager {


    String TAG = getClass().getSimpleName();

    public static VideoChatManager instance = null;

    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    /**
     * Filled only as a side effect of getMemoSound; stays 0 until a stored value parses.
     */
    int memoTime = 0;
    String extraInfo = "";


    /**
     * The first call creates the shared instance; later calls return that same object.
     */
    public static VideoChatManager getInstance() {
        if (instance == null) {
            instance = new VideoChatManager();
        }
        return instance;
    }


    public boolean isFloatWindowRunning() {
        boolean isServiceRunning;
        // The check goes by the service's class name through ServiceUtils, using the application
        // context.
        isServiceRunning = ServiceUtils.isServiceRunning(MiChatApplication.getInstance(),
                FloatLiveWindowsService.class.getName());
        return isServiceRunning;
    }

    public int generateRoomId(String varId) {
        // nextInt(100000000) yields 0 to 99,999,999, which is added to the numeric id; id 1005
        // with a random 42 gives 1047. A non-numeric varId throws NumberFormatException.
        int randomNumber = new Random().nextInt(100000000);
        int varIdInt = Integer.parseInt(varId);
        return varIdInt + randomNumber;
    }

    public String getVideoChatFee() {
        PreferenceStore dataStore = new PreferenceStore(AppConstants.systemSettingTable);
        // A missing setting is read as an empty string and handed to the parser.
        String sysParamStr = dataStore.getString(AppConstants.PrefKeyNames.SYS_PARAM, "");
        SysParamBean sysPamData = SysParamBean.paseSysPamData(sysParamStr);
        // Falls back to the built-in label when the stored parameters or their config section are
        // missing.
        return sysPamData != null && sysPamData.config != null ? sysPamData.config.video_chat_fee : "18元宝/分钟";
    }

    public String getFreeVideoChat() {
        PreferenceStore dataStore = new PreferenceStore(AppConstants.systemSettingTable);
        String sysParamStr = dataStore.getString(AppConstants.PrefKeyNames.SYS_PARAM, "");
        SysParamBean sysPamData = SysParamBean.paseSysPamData(sysParamStr);
        // Returns "0" when no parameters or config section are stored.
        return sysPamData != null && sysPamData.config != null ? sysPamData.config.free_video_chat : "0";
    }

    public SysParamBean getSysParam() {
        PreferenceStore dataStore = new PreferenceStore(AppConstants.systemSettingTable);
        // Callers should expect null, as the two getters above check for it.
        return SysParamBean.paseSysPamData(dataStore.getString(AppConstants.PrefKeyNames.SYS_PARAM, ""));
    }


    public void startBlinking(View view) {
        if (null != view) {
            try {
                // Fades from full opacity to 70% over 1.6 seconds, then reverses, repeating until
                // stopBlinking clears it.
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.7f);
                animation.setDuration(1600);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                view.startAnimation(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void stopBlinking(View view) {
        if (null != view)
            try {
                // Removes the endless animation started by startBlinking, so the view draws
                // normally again.
                view.clearAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public static boolean isOtherAppOnTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent, and compares its top activity's package with
        // this app's package.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (null != taskInfo && !taskInfo.isEmpty()) {
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            // A null or empty task list, or a missing top activity, counts as this app being on
            // top.
            if (null != componentInfo && !componentInfo.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public void openHomeActivity(Context mContext) {
        try {
            Intent intent = new Intent();
            // Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is set. mContext is
            // not used.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(MiChatApplication.getInstance().getPackageName(),
                    HomeActivity.class.getName());
            MiChatApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initWakeLock(Context context) {
        try {
            powerManager = (PowerManager) context.getSystemService(context.POWER_SERVICE);
            // A full wake lock keeps the screen on at full brightness while held; creating it here
            // does not acquire it.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "video_chat_screen_keep_on");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void acquireWakeLock() {
        try {
            if (null != wakeLock) {
                // Acquired without a timeout and reference counted by default, so each acquire
                // needs a matching releaseWakeLock.
                wakeLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseWakeLock() {
        try {
            if (null != wakeLock) {
                // Releasing a lock that is not held throws a runtime exception, which the catch
                // below absorbs.
                wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getMemoSound() {
        String memoSound = null;
        try {
            PreferenceStore locationPref = new PreferenceStore(
                    AppConstants.systemSettingTable);
            String userInfoData = locationPref.getString(AppConstants.PrefKeys.PERSONAL_INFO,
                    "");
            if (!StringUtils.isEmpty(userInfoData)) {
                // The stored profile is a raw API response; only its data part is deserialized
                // into PersonalInfo.
                ApiResponse apiResponse = ApiRequest.parseResponse(userInfoData);
                PersonalInfo userInfo = new Gson().fromJson(apiResponse.getData(),
                        PersonalInfo.class);
                // An empty value leaves memoTime as it was; a non-numeric value throws before
                // memoSound is read, so the method then returns null.
                if (!StringUtils.isEmpty(userInfo.memomemotime)) {
                    memoTime = Integer.parseInt(userInfo.memomemotime);
                }
                memoSound = userInfo.memoSound;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoSound;
    }

    public int getMemoTime() {
        // Holds the value from the last successful parse in getMemoSound, or 0 if there was none.
        return memoTime;
    }


}
