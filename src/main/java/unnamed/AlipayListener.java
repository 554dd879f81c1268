/*
 * Callback that AlipayHelper.pay invokes once per payment, on the main thread.
 */
package unnamed;

/**
 * The answer to AlipayHelper.pay: Alipay's resultStatus ("9000" paid) and a message for the user.
 */
public interface AlipayListener {

    void onPayResult(String resultStatus, String message);
}
