/*
 * Formats timestamps and lengths of time for display and tests send timeouts. Timestamps pass
 * through toMillis, so both seconds and milliseconds work. Lengths are formatted either as
 * milliseconds in a pattern or as plain seconds.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the chat and list screens. Message times are epoch seconds; formatTime also takes
 * milliseconds (some callers pass System.currentTimeMillis()).
 */
public class TimeUtil {

    /**
     * Seconds after which a message still marked as sending is shown as failed.
     */
    public static final long SEND_TIMEOUT_SECONDS = 300;

    private static long toMillis(long time) {
        // Values below 100,000,000,000 are read as seconds, so 1,700,000,000 becomes
        // 1,700,000,000,000 ms; a millisecond value passes through unchanged.
        return time < 100000000000L ? time * 1000 : time;
    }

    private static String format(String pattern, long millis) {
        // A fresh formatter is built per call, in the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long time) {
        long millis = toMillis(time);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // The day difference is taken only within one year. A time on 31 Dec seen on 1 Jan
            // therefore falls to the full-date form, and a future time gives a negative difference
            // and the "MM-dd HH:mm" form.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return format("HH:mm", millis);
            }
            if (days == 1) {
                return "昨天 " + format("HH:mm", millis);
            }
            return format("MM-dd HH:mm", millis);
        }
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * A length of time in milliseconds, in the given pattern (e.g. "mm:ss").
     */
    public static String formatTime(long durationMillis, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        // GMT keeps the zone offset out of a length, so 65,000 ms with "mm:ss" gives "01:05"
        // everywhere. Hour fields wrap after 24 hours.
        dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return dateFormat.format(new Date(durationMillis));
    }

    /**
     * The time shown above a chat message.
     */
    public static String formatChatTime(long seconds) {
        return formatTime(seconds);
    }

    /**
     * "mm:ss" of a number of seconds ("hh:mm:ss" past an hour).
     */
    public static String formatDuration(long seconds) {
        if (seconds >= 3600) {
            // For example, 3725 seconds gives "01:02:05" and 125 seconds gives "02:05".
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatSeconds(int seconds) {
        return formatDuration(seconds);
    }

    /**
     * True when a message stamped at the given second was sent more than SEND_TIMEOUT_SECONDS ago.
     */
    public static boolean isTimeout(long seconds) {
        // The test is strictly greater: a stamp exactly 300 seconds old is not yet timed out, but
        // one 301 seconds old is.
        return System.currentTimeMillis() / 1000 - seconds > SEND_TIMEOUT_SECONDS;
    }
}
