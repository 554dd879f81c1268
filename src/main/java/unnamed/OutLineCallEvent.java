/*
 * Wraps one user id string in a public field set by the constructor.
 */
package unnamed;

public class OutLineCallEvent {
    public String userId;

    public OutLineCallEvent(String userId) {
        this.userId=userId;
    }
}
