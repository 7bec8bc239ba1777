/*
 * Stand-in for AppChina's pay listener (the AppChina SDK is not available here).
 */
package com.appchina.mobilepay.listener;

public interface OnPurchaseListener {

    void onInitFinish(int code);

    void onTransactionFinsh(int orderID, int payCode, int resultCode);

    void onQueryFinish(int arg0, int arg1);
}
