/*
 * Turns bracket emoticon codes into image spans. The watcher path reparses the whole input text on
 * each change, sized to the input's font. parseEmoticons can also be called on any Spannable whose
 * text matches the text passed with it. Spans are placed only where a code has an image and fits
 * inside the spannable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the app's bracket emoticon codes ("[微笑]") as their images, in an input box as they are
 * typed and in any text through parseEmoticons. A code without an image stays text.
 */
public class EmoticonInputFilter extends EmoticonTextWatcherBase {
    /**
     * A code is one or more characters other than brackets inside one pair of brackets; in "[[a]"
     * only "[a]" matches.
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * -1 means the font height was not measured yet; the first measured value is then reused for
     * every later edit, on any input box.
     */
    private int emoticonSize = -1;

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        emoticonSize = emoticonSize == -1 ? KeyboardUtil.getFontHeight((TextView) editText) : emoticonSize;
        // Every edit reparses the whole text, not just the changed range.
        parseEmoticons(editText.getContext(), editText.getText(), text, emoticonSize, null);
    }

    /**
     * Puts an EmoticonSpan of the given size on each known code of text, into spannable (whose
     * text is the same), and returns spannable. The last argument is not used.
     */
    public static Spannable parseEmoticons(Context context, Spannable spannable, CharSequence text, int fontSize, Object unused) {
        if (text == null) {
            return spannable;
        }
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            Integer res = EmoticonResources.DEFAULT_EMOTICONS.get(matcher.group());
            // Unknown codes are skipped, and so are matches ending past the spannable, so a
            // shorter spannable never throws.
            if (res == null || matcher.end() > spannable.length()) {
                continue;
            }
            // Old spans on the range are removed first, so reparsing on every edit does not stack
            // images.
            EmoticonSpan[] old = spannable.getSpans(matcher.start(), matcher.end(), EmoticonSpan.class);
            for (EmoticonSpan span : old) {
                spannable.removeSpan(span);
            }
            Drawable drawable = context.getResources().getDrawable(res);
            // A size of 0 or less falls back to the drawable's own height; the bounds are then set
            // square.
            int size = fontSize > 0 ? fontSize : drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, size, size);
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a code out of its image span.
            spannable.setSpan(new EmoticonSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
