/*
 * Bundles a call's end type, call id and an extra string into one object that is passed as a unit.
 */
package unnamed;

public class CallEndEvent {
    public int type;
    public int callId;
    public String extra;

    public CallEndEvent(int type, int callId, String extra) {
        this.type = type;
        this.callId = callId;
        this.extra = extra;
    }
}
