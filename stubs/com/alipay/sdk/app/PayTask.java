// Stand-in for the Alipay SDK's PayTask (billing stand-in; no payment service can be had here): every payment
// comes back unpaid, as if the user cancelled (resultStatus "6001"), never "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** TEST HOOK: the orderInfo of the last payV2 call (null before any). */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Answers {resultStatus=6001, result="", memo=用户取消}. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
