/*
 * Keeps a fixed list of string entries read by index, and forwards the current-entry lookup to
 * SdkSettings.
 */
package unnamed;

import java.util.ArrayList;

public class ConfigLookup {
    private static final ArrayList<String> entries = new ArrayList<String>();
    static {
        entries.add(".wkl");
        entries.add(".wk");
        entries.add("aw");
        entries.add("wtc");
    }

    public static String getEntry(int i) {
        // An index outside 0 to size-1 gives null, so getEntry(4) returns null; otherwise the
        // entry comes back trimmed.
        if (i < 0 || i >= entries.size()) {
            return null;
        }

        return entries.get(i).trim();
    }

    public static String getCurrent() {
        return SdkSettings.getCurrentEntry();
    }
}
