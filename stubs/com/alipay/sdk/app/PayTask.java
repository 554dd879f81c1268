package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask: no Alipay cashier can be reached here, so every payment ends as one the
 * user left without paying (resultStatus "6001"); the order stays unpaid.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order; blocks in the real SDK, so it is called off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored here, unlike Alipay's SDK, which opens its cashier
        // for that order.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
