/*
 * Immutable event naming a user id, with black true for blocking and false for unblocking.
 */
package unnamed;

/**
 * 拉黑或取消拉黑
 */
public class BlacklistEvent {
    private final String userid;
    private final boolean black;

    public BlacklistEvent(String userid, boolean black) {
        this.userid = userid;
        this.black = black;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isBlack() {
        return black;
    }
}
