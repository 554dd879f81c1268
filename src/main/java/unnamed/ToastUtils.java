package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 * 复用同一个Toast，避免弹出多个的情况
 */

public class ToastUtils {

    /**
     * One shared Toast, created with the first context passed in. Later contexts are ignored until
     * cancel() clears it.
     */
    private static Toast toast;

    /**
     * 展示Toast
     *
     * @param context   context
     * @param messageID toast内容 string.xml中的引用ID
     */
    public static void showResToast(Context context, int messageID) {
        // Reusing the instance means a new message replaces the one on screen instead of queueing
        // behind it.
        if (toast == null) {
            toast = Toast.makeText(context, messageID, Toast.LENGTH_SHORT);
        }
        toast.setText(messageID);
        // Reset each time because the shared toast may still hold a longer duration from an
        // earlier call.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 展示Toast
     *
     * @param context     context
     * @param message     toast内容
     */
    public static void showTextToast(Context context, CharSequence message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 展示Toast
     *
     * @param context   context
     * @param messageID toast内容
     * @param length    持续时间
     */
    public static void showResToastWithDuration(Context context, int messageID, int length) {
        if (toast == null) {
            toast = Toast.makeText(context, messageID, length);
        }
        toast.setText(messageID);
        toast.setDuration(length);
        toast.show();
    }

    /**
     * 展示Toast
     *
     * @param context     context
     * @param mesage      toast内容
     * @param length      持续时间
     */
    public static void showTextToastWithDuration(Context context, CharSequence mesage, int length) {
        if (toast == null) {
            toast = Toast.makeText(context, mesage, length);
        }
        toast.setText(mesage);
        toast.setDuration(length);
        toast.show();
    }

    /**
     * 取消Toast
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            // Cleared so the next show creates a new Toast rather than reusing a cancelled one.
            toast = null;
        }
    }
}
