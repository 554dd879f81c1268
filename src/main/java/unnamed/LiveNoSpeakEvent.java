/*
 * Wraps one mute (no-speak) record in a typed object, set by the constructor.
 */
package unnamed;

import com.mm.michat.liveroom.model.LiveNoSpeakAndRemoveInfo;

/**
 * 禁言
 */
public class LiveNoSpeakEvent {
    public LiveNoSpeakAndRemoveInfo info;

    public LiveNoSpeakEvent(LiveNoSpeakAndRemoveInfo info) {
        this.info = info;
    }
}
