package unnamed;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Frees the images the image loader keeps in memory, when a screen that showed many of them goes
 * away or the app goes to the background.
 */
public class ActivityLifecycleHelper {
    /**
     * Main thread only, as the image loader requires; other threads are ignored.
     */
    public static void clearMemoryCache(Context context) {
        if (context == null || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        Glide.get(context).clearMemory();
    }
}
