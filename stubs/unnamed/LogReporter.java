package unnamed;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the LianLian verification SDK's log reporter, which uploads usage logs to the
 * vendor (not here): entries are written to the Android log and kept until flushed; an entry
 * reported "once" is kept only the first time its event comes up.
 */
public class LogReporter {
    private static final String TAG = "LorriTorLog";
    private static final List<String> PENDING = new ArrayList<String>();
    private static final Set<String> ONCE = new HashSet<String>();

    public static void report(JSONObject entry, int priority) {
        keep(entry.toString());
    }

    public static void report(JSONObject entry, boolean frontSide) {
        keep(side(entry, frontSide));
    }

    public static void report(JSONObject entry, int priority, boolean frontSide) {
        keep(side(entry, frontSide));
    }

    public static void report(JSONObject entry, boolean immediate, boolean frontSide) {
        keep(side(entry, frontSide));
        if (immediate) {
            flush();
        }
    }

    public static void reportOnce(JSONObject entry, int priority) {
        synchronized (PENDING) {
            if (!ONCE.add(entry.optString("event"))) {
                return;
            }
        }
        keep(entry.toString());
    }

    public static void reportDetail(Map<String, Object> detail) {
        keep(new JSONObject(detail).toString());
    }

    /** Sends what is kept (here: drops it, there is nowhere to send it). */
    public static void flush() {
        synchronized (PENDING) {
            PENDING.clear();
        }
    }

    private static String side(JSONObject entry, boolean frontSide) {
        return (frontSide ? "front " : "back ") + entry;
    }

    private static void keep(String line) {
        Log.i(TAG, line);
        synchronized (PENDING) {
            PENDING.add(line);
        }
    }
}
