/*
 * Stand-in for Xiaomi's game sign-in and pay service (not available here). miLogin signs in a
 * local account of its own; each pay answers unpaid (cancelled) unless a test sets PAY_CODE.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import java.util.UUID;

public class MiCommplatform {

    /** The code of each pay: cancelled unless a test sets it. */
    public static int PAY_CODE = -18004;

    private static final String TAG = "MiCommplatform";
    private static MiCommplatform instance;
    private static long nextUid = 1000;
    private MiAccountInfo account;

    public static void Init(Context ctx, MiAppInfo appInfo) {
        instance = new MiCommplatform();
        Log.i(TAG, "Init " + appInfo);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (account == null) {
            account = new MiAccountInfo(nextUid++, UUID.randomUUID().toString());
        }
        listener.finishLoginProcess(0, account);
    }

    public void miLogout(OnLoginProcessListener listener) {
        account = null;
        listener.finishLoginProcess(0, null);
    }

    public void miUniPayOnline(Activity activity, MiBuyInfoOnline info, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPayOnline " + info + " " + PAY_CODE);
        listener.finishPayProcess(PAY_CODE);
    }
}
