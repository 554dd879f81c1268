/*
 * Abstract hook: subclasses receive the edit text plus the changed range, given as start and the
 * lengths before and after.
 */
package unnamed;

import android.widget.EditText;

/**
 * Filter an EmoticonsEditText runs on each text change, to turn the changed text's emoticon codes
 * into images.
 */
public abstract class EmoticonTextWatcherBase {
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);
}
