/*
 * Stand-in for the Alipay pay service that AlipayApi hands orders to (not available here).
 * It logs the order and answers unpaid (status 6001, cancelled) unless a test sets STATUS.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    /** The status of each pay: cancelled unless a test sets it. */
    public static String STATUS = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        Log.i("PayTask", "pay " + orderInfo);
        return "resultStatus={" + STATUS + "};result={" + orderInfo + "}";
    }
}
