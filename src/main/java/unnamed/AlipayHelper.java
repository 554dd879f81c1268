/*
 * Runs an Alipay payment off the main thread and reports the resultStatus plus a user message back
 * to the listener on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order through Alipay. PayTask.payV2 blocks until the cashier closes, so it runs on a worker thread; the
 * result comes back to the listener on the main thread.
 */
public class AlipayHelper {

    public static void pay(final Activity activity, final String orderInfo, final AlipayListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The true argument asks PayTask to show its own loading indicator while the
                // payment runs.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String resultStatus = result.get("resultStatus");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPayResult(resultStatus, messageFor(resultStatus));
                    }
                });
            }
        }).start();
    }

    static String messageFor(String resultStatus) {
        // Only three codes get their own message; any other status, null included, falls through
        // to the failure text. For example "6001" gives the cancel message and "4000" the failure
        // one.
        if ("9000".equals(resultStatus)) {
            return "支付成功";
        }
        if ("8000".equals(resultStatus)) {
            return "支付结果确认中";
        }
        if ("6001".equals(resultStatus)) {
            return "支付取消";
        }
        return "支付失败";
    }
}
