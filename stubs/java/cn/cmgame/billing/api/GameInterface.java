/*
 * Stand-in for China Mobile's game billing service (not available here). It logs what it is
 * asked and answers unpaid: each billing fails, or is cancelled when ANSWER says so.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface {

    public static final String FAIL = "fail";
    public static final String CANCEL = "cancel";
    public static final String SUCCESS = "success";

    /** The answer that doBilling gives: unpaid unless a test sets it. */
    public static String ANSWER = FAIL;

    private static final String TAG = "GameInterface";

    public interface BillingCallback {
        void onBillingSuccess(String paramString);

        void onBillingFail(String paramString);

        void onUserOperCancel(String paramString);
    }

    public static void initializeApp(Activity act, String custServ) {
        Log.i(TAG, "initializeApp " + custServ);
    }

    public static void doBilling(Activity act, boolean useSms, boolean repeated, String index,
            BillingCallback callback) {
        Log.i(TAG, "doBilling " + index + " " + ANSWER);
        if (SUCCESS.equals(ANSWER)) {
            callback.onBillingSuccess(index);
        } else if (CANCEL.equals(ANSWER)) {
            callback.onUserOperCancel(index);
        } else {
            callback.onBillingFail(index);
        }
    }
}
