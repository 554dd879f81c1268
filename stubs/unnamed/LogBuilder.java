package unnamed;

import com.lorritor.ulog.LogEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the LianLian verification SDK's log entry builder: an event, its level and
 * key/value pairs, as JSON.
 */
public class LogBuilder {
    public static JSONObject build(String event, LogEnum.LogLevel level, String... keyValues) {
        JSONObject entry = new JSONObject();
        try {
            entry.put("event", event);
            entry.put("level", level.name());
            entry.put("time", System.currentTimeMillis());
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                entry.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return entry;
    }
}
