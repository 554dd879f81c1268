package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 3 的默认实例
 */
public class EventBusHelper {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
