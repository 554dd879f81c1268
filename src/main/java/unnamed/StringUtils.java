/*
 * Static helpers for text: emptiness checks, joining, duration texts from milliseconds, a width
 * count, nickname checking and random strings. None of them keeps state beyond the two constants.
 */
package unnamed;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    // 昵称只允许中文、字母、数字、下划线和空格
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9_ ]*$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static String join(String separator, List<String> list) {
        // A null list gives "". Null elements are appended as the text "null" by StringBuilder.
        if (list == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * 毫秒时长：一小时以上为 时:分:秒，否则为 分:秒
     */
    public static String formatDuration(int millis) {
        // 3,600,000 ms is the first value that takes the hour form, giving "01:00:00".
        return millis >= 3600 * 1000 ? formatHourDuration(millis) : formatMinuteDuration(millis);
    }

    public static String formatHourDuration(int millis) {
        int seconds = millis / 1000;
        // Minutes wrap at 60 but hours do not: 3,725,000 ms is 3725 s and gives "01:02:05".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatMinuteDuration(int millis) {
        int seconds = millis / 1000;
        // Minutes are not wrapped here: 125,000 ms gives "02:05", and 3,725,000 ms would give
        // "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 字符数：中文等非 ASCII 字符算两个
     */
    public static int getCharCount(String str) {
        if (str == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            // Every char at or above 128 counts as 2. For example, "ab中" gives 1 + 1 + 2 = 4, and
            // a character stored as a surrogate pair counts as 4.
            count += str.charAt(i) < 128 ? 1 : 2;
        }
        return count;
    }

    public static boolean isValidNickname(String str) {
        // The pattern ends in *, so an empty string passes.
        return str != null && NICKNAME.matcher(str).matches();
    }

    public static String randomString(int length) {
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        // A length of zero or less yields "".
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }
}
