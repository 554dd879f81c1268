/*
 * Shows toasts from any thread by running the work on the main looper, inline when already there
 * and posted otherwise. A single static Toast holds the one on screen. Each new toast cancels it
 * first, so messages replace each other instead of queueing.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;

/**
 * Toast 提示；可在任意线程调用
 */
public class ToastUtil {

    private static Toast toast;
    /**
     * Bound to the main looper, so posted work runs on the UI thread no matter which thread first
     * loads the class.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showToast(String text) {
        showToast(MiChatApplication.getInstance(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String text, final int duration) {
        // A null context or empty text shows nothing and leaves the current toast up.
        if (context == null || StringUtils.isEmpty(text)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancel();
                // A bare activity (MiChatActivity.getInstance() with no chat open) has no context yet.
                boolean bare = context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null;
                // Otherwise the application context is used, so the toast does not hold the
                // caller's activity.
                toast = Toast.makeText(bare ? MiChatApplication.getInstance() : context.getApplicationContext(), text, duration);
                toast.show();
            }
        });
    }

    public static void showRes(Context context, int resId, int duration) {
        if (context != null) {
            // The string is resolved on the calling thread before the toast is posted.
            showToast(context, context.getString(resId), duration);
        }
    }

    /**
     * 带图标的提示
     */
    public static void showToastWithIcon(final String text, final int iconRes) {
        final Context context = MiChatApplication.getInstance();
        if (context == null || StringUtils.isEmpty(text)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancel();
                TextView view = new TextView(context);
                view.setText(text);
                view.setGravity(Gravity.CENTER);
                // The icon sits above the text, and 0 gives no icon.
                view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
                toast = new Toast(context);
                toast.setView(view);
                // The toast is centred on screen with no offset and always uses the short
                // duration.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Called from the posted work and also callable directly. Afterwards toast stays null until
     * the next show.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
