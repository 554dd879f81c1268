package unnamed;

/**
 * Stand-in for OPPO push's subscription result (OPPO's push SDK isn't served; the app names it PushSubscribeResult):
 * one alias or tag and its id, as the alias and tag callbacks list them.
 */
public class PushSubscribeResult {

    private final String subscribeId;
    private final String content;

    public PushSubscribeResult(String subscribeId, String content) {
        this.subscribeId = subscribeId;
        this.content = content;
    }

    @Override
    public String toString() {
        return "PushSubscribeResult{subscribeId=" + subscribeId + ", content=" + content + "}";
    }
}
