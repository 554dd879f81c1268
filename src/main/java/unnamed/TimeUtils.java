/*
 * Converts milliseconds to a clock text, clamping negative values so they show "00:00".
 */
package unnamed;

import java.util.Locale;

/**
 * Formats media times.
 */
public class TimeUtils {

    /** Milliseconds as "mm:ss" (or "h:mm:ss" from an hour on). */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // Hours carry no leading zero, so 3,725,000 ms gives "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
