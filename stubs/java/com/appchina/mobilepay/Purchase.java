/*
 * Stand-in for AppChina's SMS pay service (not available here). Init answers 17; each pay is
 * numbered and answers unpaid (cancelled, 161) unless a test sets RESULT.
 */
package com.appchina.mobilepay;

import android.app.Activity;
import android.util.Log;

import com.appchina.mobilepay.listener.OnPurchaseListener;

public class Purchase {

    /** The result code of each pay: cancelled unless a test sets it. */
    public static int RESULT = 161;

    private static final String TAG = "Purchase";
    private static Purchase instance;
    private int orders;

    public static Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    public void setAppInfo(String appId, String chnid) {
        Log.i(TAG, "setAppInfo " + appId + " " + chnid);
    }

    public void init(Activity act, OnPurchaseListener listener) {
        listener.onInitFinish(17);
    }

    public void pay(Activity act, int payCode, int count, int type, OnPurchaseListener listener) {
        Log.i(TAG, "pay " + payCode + " " + RESULT);
        listener.onTransactionFinsh(++orders, payCode, RESULT);
    }
}
