/*
 * Replaces emoji in an edit field with emoticon spans after each change. It clears old spans from
 * the changed start onward, finds emoji in the text from that start, and adds one span per match,
 * sized to the field's font height.
 */
package unnamed;

import android.text.Spannable;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;

public class EmoticonTextWatcher extends EmoticonTextWatcherBase {

  /**
   * -1 marks the size as not yet measured; the font height is read on the first filter call and
   * reused afterwards.
   */
  private int emoticonSize = -1;

  @Override
  public void filter(EditText editText, CharSequence str, int start, int lengthBefore, int lengthAfter) {
    emoticonSize = emoticonSize == -1 ? KeyboardUtil.getFontHeight((TextView) editText) : emoticonSize ;
    // unicode emoji only find ones that were added.
    removeSpans(editText.getText(), start, str.toString().length());
    Matcher matcher = EmoticonParser.getMatcher(str.toString().substring(start, str.toString().length()));
    if (matcher != null)
      while (matcher.find()) {
        // The key is the lowercase hex of the match's first code point: code point 0x1F600 gives
        // "1f600".
        String faceText = Integer.toHexString(Character.codePointAt(matcher.group(), 0)); // find matching text and replace it with the span representation.
        // Matcher offsets are relative to the substring, so start is added back to place the span
        // in the full text.
        EmoticonParser.addEmoticonSpan(editText.getContext(), editText.getText(), faceText, emoticonSize, matcher.start() + start, matcher.end() + start);
      }
  }

  private void removeSpans(Spannable spannable, int start, int end) {
    if (start == end)
      return;
    EmoticonSpan[] spans = spannable.getSpans(start, end, EmoticonSpan.class);
    if (spans == null)
      return;
    for (int i = 0; i < spans.length; i++) {
      spannable.removeSpan(spans[i]);
    }
  }
}
