/*
 * A single helper that names a fresh video file under the cache directory.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;

import java.io.File;

/**
 * Where the video screens write the videos they make.
 */
public class VideoPathUtils {

    /** A new .mp4 path in the app's cache folder "video". */
    public static String generateOutputPath() {
        File folder = new File(MiChatApplication.getInstance().getCacheDir(), "video");
        // The result of mkdirs is ignored. Names use the current milliseconds, so two calls in the
        // same millisecond return the same path.
        folder.mkdirs();
        return new File(folder, "TXVideo_" + System.currentTimeMillis() + ".mp4").getPath();
    }
}
