/*
 * Drives the device vibrator through one cached static Vibrator, which vibrate fetches lazily from
 * the application's system service.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.mm.michat.app.MiChatApplication;

/**
 * 通知振动器的方法类
 */
public class VibratorHelper {

    /**
     * cancelVibration clears this field, so hasVibrator returns false before the first vibrate and
     * after any cancel, whatever the hardware.
     */
    public static Vibrator vibrator;
    /**
     * @param  isRepeat
     *      isRepeat为false时执行：延迟50毫秒后震动100毫秒，不重复；
     *      isRepeat为true时执行：延迟500毫秒后震动2000毫秒，循环重复
     */
    public static void vibrate(boolean isRepeat) {
        if(vibrator == null){
            vibrator = (Vibrator) MiChatApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        }
        if(isRepeat) {
            //repeat = 0 表示从数组下标0开始循环重复
            vibrator.vibrate(new long[]{500, 2000}, 0);
        } else {
            //repeat = -1 表示不重复震动
            vibrator.vibrate(new long[]{50, 100}, -1);
        }
    }
    /**
     * 清除震动
     */
    public static void cancelVibration() {
        try {
            if (vibrator != null) {
                // Cancelling also stops the looping pattern, which otherwise runs until it is
                // cancelled.
                vibrator.cancel();
                vibrator = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断振动器是否存在
     */
    public static boolean hasVibrator() {
        if (vibrator != null) {
            return vibrator.hasVibrator();
        }

        return false;
    }

}
