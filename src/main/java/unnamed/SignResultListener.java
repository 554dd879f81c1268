/*
 * A single callback that hands back the userId and randCode together with the sign.
 */
package unnamed;

/**
 * 连麦签名结果(LinkSignHelper)；sign 失败时为 null
 */
public interface SignResultListener {
    void onSignResult(String userId, String randCode, String sign);
}
