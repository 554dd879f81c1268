/*
 * Holder pairing a view with a map of named values. Equality requires the very same view instance
 * and equal maps, the hash combines both, and toString prints a multi-line dump of the view and
 * each entry.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TransitionValues {

    public View view;
    public final Map<String, Object> values = new HashMap<>();

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransitionValues)) {
            return false;
        }
        TransitionValues that = (TransitionValues) o;
        // The view is compared by identity, the map by content.
        return view == that.view && values.equals(that.values);
    }

    @Override
    public int hashCode() {
        // view must be non-null here, and toString depends on this through its call to hashCode.
        int result = view.hashCode();
        result = 31 * result + values.hashCode();
        return result;
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        // Entries print in the HashMap's iteration order, which need not match insertion order.
        for (String s : values.keySet()) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
}
