/*
 * Builds unique File objects under the cache folder "temp" for images or videos, and clear deletes
 * that folder's entries. Only the folder is created here; the file itself is left for whoever
 * writes it.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * New files for the camera and recorder to write into, in the app's cache folder "temp".
 */
public class TempFileCreator {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static File createFile(Context context, int type) {
        File folder = new File(context.getCacheDir(), "temp");
        folder.mkdirs();
        String suffix = type == TYPE_VIDEO ? ".mp4" : ".jpg";
        // The name joins epoch milliseconds with nanoTime % 1000 to separate files made in the
        // same millisecond. Any type other than TYPE_VIDEO gets ".jpg".
        return new File(folder, System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + suffix);
    }

    public static void clear(Context context) {
        File[] files = new File(context.getCacheDir(), "temp").listFiles();
        // listFiles returns null when the folder does not exist, and then nothing is deleted.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
