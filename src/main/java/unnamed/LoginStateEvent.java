/*
 * Event carrying an enabled flag and an optional message. The one-argument constructor leaves
 * message null, so callers of getMessage must handle null.
 */
package unnamed;

public class LoginStateEvent {
    boolean enabled;

    public String getMessage() {
        return message;
    }

    String message;

    public LoginStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public LoginStateEvent(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
