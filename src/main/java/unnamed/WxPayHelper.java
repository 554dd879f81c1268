/*
 * All state is static and shared by the whole app. init must run before pay, or pay reports the
 * app as not installed. pay remembers its listener in a static field, and onPayResp takes it out
 * before calling it. As a result, each remembered listener hears at most one answer, and an answer
 * that arrives after detach goes nowhere.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays an order through WeChat (the WeChat open SDK): init registers the app with the app id of PaySdkConfig,
 * pay hands the order to WeChat, and WeChat's answer (onPayResp) goes to the listener of that payment.
 */
public class WxPayHelper {

    private static IWXAPI api;
    /**
     * Only one payment's listener is kept; a second pay before the first answer arrives replaces
     * it.
     */
    private static WxPayListener listener;

    public static void init(Context context) {
        String appId = PaySdkConfig.getInstance().getAppId();
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        api.registerApp(appId);
    }

    public static void pay(PayReq req, WxPayListener payListener) {
        // A WeChat whose API level is below PAY_SUPPORTED_SDK_INT cannot pay, and it is reported
        // exactly like a missing app.
        if (api == null || !api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            payListener.onNotInstalled();
            return;
        }
        listener = payListener;
        api.sendReq(req);
    }

    /** WeChat's answer to the payment: 0 paid, -2 cancelled, else failed. */
    public static void onPayResp(PayResp resp) {
        WxPayListener payListener = listener;
        listener = null;
        if (payListener == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            payListener.onSuccess(resp);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            payListener.onCancel();
        } else {
            payListener.onError(resp.errCode);
        }
    }

    public static void detach() {
        if (api != null) {
            api.detach();
            api = null;
        }
        listener = null;
    }
}
