/*
 * Wraps the message JSON as one string, with no parsing or checking.
 */
package unnamed;

/**
 * The peer of a video call switched its camera on or off: the custom message's JSON
 * ({"userId": ..., "camera_status": "0"|"1"}).
 */
public class CallVideoCameraEvent {
    public String json;

    public CallVideoCameraEvent(String json) {
        this.json = json;
    }
}
