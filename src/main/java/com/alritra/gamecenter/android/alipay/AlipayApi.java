/*
 * Builds Alipay's order text and pays it on a new thread, so the blocking pay call never holds up
 * the caller and the listener is called on that thread.
 */
package com.alritra.gamecenter.android.alipay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.alritra.gamecenter.android.AlriTra;

/**
 * Hands an order to the Alipay service and its answer to AlriTra.PURCHASE_LISTENER: code 0 when
 * paid (status 9000), else the status.
 */
public class AlipayApi {

    private static final String TAG = "AlipayApi";

    private final Context context;

    public AlipayApi(Context context) {
        this.context = context;
    }

    public void toPay(String orderId, String goodsName, String price, String notifyUrl) {
        // Each value is wrapped in double quotes, e.g.
        // out_trade_no="o-7"&subject="Gem"&total_fee="6"&notify_url="…".
        toPayWithPayData("out_trade_no=\"" + orderId + "\"&subject=\"" + goodsName + "\"&total_fee=\""
                + price + "\"&notify_url=\"" + notifyUrl + "\"");
    }

    public void toPayWithPayData(final String payData) {
        new Thread() {
            @Override
            public void run() {
                // The context must be an Activity, or this cast fails.
                String answer = new PayTask((Activity) context).pay(payData);
                Log.i(TAG, "alipay answer " + answer);
                // The status is the text between the first '{' and the first '}':
                // resultStatus={9000};result={x} gives 9000 and so code 0, while 6001 is passed on
                // as 6001.
                String status = answer.substring(answer.indexOf('{') + 1, answer.indexOf('}'));
                AlriTra.PURCHASE_LISTENER.onComplete(status.equals("9000") ? 0 : Integer.parseInt(status), answer);
            }
        }.start();
    }
}
