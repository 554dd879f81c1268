/*
 * Pairs a close reason string with a close type from LiveConstants, so both reach a receiver
 * together as one object.
 */
package unnamed;

import com.mm.michat.liveroom.constants.LiveConstants;

public class LiveCloseEvent {
    public String reason;
    public LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE closeType;

    public LiveCloseEvent(String reason, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE closeType) {
        this.reason = reason;
        this.closeType = closeType;
    }
}
