/*
 * Outcome callbacks for WxPayHelper.pay; one pay call leads to at most one of these calls.
 */
package unnamed;

import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * The answer to WxPayHelper.pay.
 */
public interface WxPayListener {

    void onSuccess(PayResp resp);

    void onError(int errCode);

    void onCancel();

    /** WeChat is not installed, or too old to pay. */
    void onNotInstalled();
}
