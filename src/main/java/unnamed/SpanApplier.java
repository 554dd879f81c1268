/*
 * Contract for marking a range of a Spannable, from start to end, at a given scale.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;

public interface SpanApplier {
    void applySpan(Context context, Spannable text, String source, int start, int end, int scale);
}
