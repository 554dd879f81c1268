package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the MobTools statistics uploader. There is no statistics server here: each event is
 * written to the SDK log.
 */
public class EventReporter {

    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void sendEvent(long datetime, HashMap<String, Object> event) {
        SdkLog.getInstance().debug("[SMSSDK][%s][%s] %s", "EventReporter", String.valueOf(datetime), event.toString());
    }
}
