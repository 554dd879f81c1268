/*
 * Clears the image loader's caches in a thread-aware way: on the main thread only memory is
 * cleared, while a call from any other thread clears the disk cache there, synchronously, and then
 * posts the memory clear to the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Frees the images the image loader keeps in memory, when a screen that showed many of them goes
 * away or the app goes to the background; from a background task (clearing all caches), the
 * images it keeps on disk too.
 */
public class ActivityLifecycleHelper {
    /**
     * The image loader clears its memory on the main thread only and its disk off it: off the main
     * thread the disk cache is cleared here and the memory on the main thread.
     */
    public static void clearMemoryCache(final Context context) {
        // A null context means nothing is cleared at all.
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
            return;
        }
        Glide.get(context).clearDiskCache();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
    }
}
