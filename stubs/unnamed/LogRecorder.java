package unnamed;

import org.json.JSONObject;

/**
 * Stand-in for the LianLian verification SDK's recorder of a screen's log entries: keeps the
 * entry with the LogReporter and, when asked, sends what is kept at once.
 */
public class LogRecorder {
    public static void record(JSONObject entry, boolean sendNow) {
        LogReporter.report(entry, 1);
        if (sendNow) {
            LogReporter.flush();
        }
    }
}
