/*
 * Matches single code points in two emoji ranges and replaces each match with a sized image span
 * when a drawable named after it exists.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds unicode emoji in text and shows each as the app's image for it (a drawable named
 * "emoji_0x" plus the emoji's first code point in hex), where the app has one.
 */
public class EmoticonParser {
    private static final Pattern EMOJI = Pattern.compile("[\\x{1F300}-\\x{1FAFF}\\x{2600}-\\x{27BF}]");

    /**
     * Returns null for null text; otherwise returns a fresh matcher that the caller steps through
     * with find.
     */
    public static Matcher getMatcher(String text) {
        return text == null ? null : EMOJI.matcher(text);
    }

    public static void addEmoticonSpan(Context context, Spannable spannable, String faceText, int size, int start, int end) {
        int res = context.getResources().getIdentifier("emoji_0x" + faceText, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so an unsupported emoji stays as
        // plain text.
        if (res == 0) {
            return;
        }
        Drawable drawable = context.getResources().getDrawable(res);
        // Square bounds of size pixels; EmoticonSpan uses the bounds height to centre the image.
        drawable.setBounds(0, 0, size, size);
        spannable.setSpan(new EmoticonSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
