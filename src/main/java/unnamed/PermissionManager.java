/*
 * Stores three timestamps in the private preferences file named by prefsName (last push received,
 * last auto-restart and last tip shown) and uses them to decide whether a tip may be shown. The
 * save methods write only when isVivoOrOppo matches. On other devices they open an editor but
 * never commit. The readers return 0 when a key is absent or reading fails. isTipsSuppressed reads
 * all three values and, when it allows the tip, saves the current time as the new tip time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

public class PermissionManager {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * These key strings are the names stored in the file, so changing them makes previously saved
     * timestamps read as 0.
     */
    private String receivePushKey = "sp_tag";//是否接到推送消息
    private String autoRestartKey = "sp_tag1";
    private String showTipsKey = "show_sp_tag";
    private String prefsName = "rece_push";

    private String TAG = PermissionManager.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static PermissionManager instance = null;

    public static PermissionManager getInstance() {
        if (instance == null)
            instance = new PermissionManager();
        return instance;
    }

    /*
    * 是否是VIvo或Oppo手机
    * */
    boolean isVivoOrOppo() {
        // The comparison ignores case, so any capitalization of either manufacturer name matches.
        if (Build.MANUFACTURER.equalsIgnoreCase("VIVO") || Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            return true;
        }
        return false;
    }

    /*
    * 保存接收到推送消息的时间
    * */
    public void saveRecePushTimestamp(Context context, long timestamp) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                    context.MODE_PRIVATE).edit();
            // On other manufacturers nothing is written, so the matching getter keeps returning 0
            // or an older value.
            if (isVivoOrOppo()) {
                editor.putLong(receivePushKey, timestamp);
                // commit writes synchronously, and its boolean result is ignored.
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getRecePushTimestamp(Context context) {
        long recePushTimestamp = 0;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName,
                    context.MODE_PRIVATE);
            sharedPreferences.edit();
            // A missing key yields 0, which isTipsSuppressed treats as a time long past.
            recePushTimestamp = sharedPreferences
                    .getLong(receivePushKey, 0);
            Log.i(TAG, "getRecePushTimestamp = " + recePushTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recePushTimestamp;
    }

    /*
    * 保存自动唤醒的时间
    * */
    public void saveAutoRestart(Context context, long timestamp) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                    context.MODE_PRIVATE).edit();
            if (isVivoOrOppo()) {
                editor.putLong(autoRestartKey, timestamp);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getAutoRestart(Context context) {
        long autoRestartTime = 0;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName,
                    context.MODE_PRIVATE);
            sharedPreferences.edit();
            autoRestartTime = sharedPreferences
                    .getLong(autoRestartKey, 0);
            Log.i(TAG, "getIsAutoRestart = " + autoRestartTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return autoRestartTime;
    }

    /*
    * 保存显示提示语的时间
    * */
    public void saveShowTipsTime(Context context, long timestamp) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                    context.MODE_PRIVATE).edit();
            if (isVivoOrOppo()) {
                editor.putLong(showTipsKey, timestamp);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getShowTipsTime(Context context) {
        long showTipsTime = 0;
        try {
            showTipsTime = context.getSharedPreferences(prefsName,
                    context.MODE_PRIVATE).getLong(showTipsKey, 0);
            Log.i(TAG, "getShowTipsTime = " + showTipsTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showTipsTime;
    }

    /**
     * 当前是VIVo或oppo手机，并且上次显示的提示语、自动唤醒和接收推送都是3天前,才可以显示（返回false）。
     */
    public boolean isTipsSuppressed(Context context){
        // Starts as true (suppressed), which is also what is returned if an exception is thrown
        // partway.
        boolean show_status = true;//存储显示的状态
        try{
            //华为、其他手机不适用
            if(!isVivoOrOppo()){
                show_status = true;
            }else{
                // The window is 24*60*60*1000*3 = 259,200,000 ms, which fits in an int. For
                // example, a tip shown two days ago gives 172,800,000, which is below the window,
                // so the result stays true.
                long this_time = System.currentTimeMillis();
                //3天内不进行恢复
                if (this_time - getShowTipsTime(context) < (24 * 60 * 60 * 1000 * 3)) {
                    show_status = true;
                    Log.i(TAG, "4444 = " );
                } else {
                    //3天内调用过自启动,则不做任何提示
                    if(this_time - getAutoRestart(context) < (24 * 60 * 60 * 1000 * 3)){
                        show_status = true;
                        Log.i(TAG, "5555 = " );
                    }else{
                        // The tip is allowed only when the tip, restart and push times are all at
                        // least three days old. If all are 0, each difference equals the current
                        // time, so the tip is shown.
                        if(this_time - getRecePushTimestamp(context) >= (24 * 60 * 60 * 1000 * 3)){
                            //3天内没收到自动推送,就自动恢复，并提示
                            Log.i(TAG, "6666 = " );
                            //将这次提示的时间更新
                            saveShowTipsTime(context,this_time);
                            // The tip time has just been saved, so a call within the next three
                            // days takes the first branch and returns true.
                            show_status = false;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return show_status;
    }
}
