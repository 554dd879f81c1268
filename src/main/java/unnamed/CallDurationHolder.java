/*
 * Shared static values with a single writer method: saveCallRecord raises callFlag and posts a
 * CustomCallRecordEvent that carries only the call type, the end text and the friend id.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The running call time as the call screens and the floating window show it, and the record the
 * caller keeps of an ended call.
 */
public class CallDurationHolder {
    /** The call time as shown ("mm:ss" or "hh:mm:ss"). */
    public static String durationText = "";
    /** "1" while a call record waits to go into the chat, "0" once it went. */
    public static String callFlag = "0";
    public static String mode = "";

    /**
     * The caller's record of an ended call (callType 1000 video, 1001 voice): the open chat with
     * that user sends it as its call-record message (MiChatActivity, CustomCallRecordEvent).
     */
    public static void saveCallRecord(String friendId, int callDirection, int callId, int endResult, int callType, String mode, String endInfo) {
        // The flag goes to "1" before the event is posted, and nothing in this class sets it back
        // to "0".
        callFlag = "1";
        EventBus.getDefault().post(new CustomCallRecordEvent(callType, endInfo, friendId));
    }
}
