package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the MobTools storage paths: the image cache folder in the app's cache.
 */
public class FileStore {

    public static String getCachePath(Context context) {
        return new File(context.getCacheDir(), "images").getAbsolutePath();
    }
}
