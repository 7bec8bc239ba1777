/*
 * Thin wrapper over the Xiaomi game center SDK that turns its callbacks into this program's own
 * listener interfaces. init passes app id, key, game type, pay mode and orientation to
 * MiCommplatform.Init. login and purchase start the platform's login and online-payment flows and
 * map the platform's result codes into the codes and Chinese messages their listeners receive.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;

public class XiaomiSdk
{

    /**
     * Receives the mapped purchase outcome: 1 success, 2 cancelled, 3 failed.
     */
    public interface MiPaytListener
    {
        void onComplete(int resultCode, String result);
    }

    /**
     * Receives the mapped login code, a Chinese message and the account info the platform passed
     * back.
     */
    public interface MiLoginListener
    {
        void onComplete(int resultCode, String result, MiAccountInfo info);
    }

    public static void init(Context ctx, int appid, String appkey, MiGameType gametype, PayMode paymode, ScreenOrientation orie)
    {
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appid);
        appInfo.setAppKey(appkey);
        appInfo.setAppType(gametype);
        appInfo.setPayMode(paymode);
        appInfo.setOrientation(orie);//横竖屏
        MiCommplatform.Init(ctx, appInfo);//初始化SDK
    }

    public static void login(final Activity context, final String appId, final boolean isDebug,
            final MiLoginListener loginListener)
    {

        MiCommplatform.getInstance().miLogin(context, new OnLoginProcessListener()
        {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info)
            {
                // Platform codes are remapped as follows: 0 becomes 200; -106 (the game's own
                // login was chosen) becomes -102; -12 becomes -103; -102 becomes -104. Both -18006
                // and any unlisted code become -101 and differ only in the message.
                switch (code)
                {
                    case 0:// 登录成功
                        String uid = new StringBuilder().append(info.getUid()).toString();
                        String session = info.getSessionId();

                        List<String> list = new ArrayList<String>();
                        list.add("appid\":\"" + appId);
                        list.add("token\":\"" + session);
                        list.add("uid\":\"" + uid);

                        loginListener.onComplete(200, "登录成功", info);
                        break;
                    case -106:
                        loginListener.onComplete(-102, "用户选择了使用游戏本身的登录接口", info);
                        break;
                    case -12:
                        loginListener.onComplete(-103, "登录取消", info);
                        break;
                    case -102:
                        loginListener.onComplete(-104, "登录失败", info);
                        break;
                    case -18006:
                        loginListener.onComplete(-101, "正在登录中", info);
                        break;
                    default:
                        loginListener.onComplete(-101, "登录失败", info);
                        break;
                }
            }
        });
    }

    /**
     * Delegates straight to the platform logout, so the caller's listener gets the platform's raw
     * codes without the remapping done in login.
     */
    public static void logout(OnLoginProcessListener onLoginProcessListener)
    {

        MiCommplatform.getInstance().miLogout(onLoginProcessListener);

    }

    public static void purchase(final Activity context, String orderId, String price,
            final MiPaytListener payListener)
    {

        // The Mi coin amount comes from this fixed string: "400" parses to 400.0 and is cast to
        // 400.
        String productCode = "400";

        MiBuyInfoOnline mBuyInfo = new MiBuyInfoOnline();
        mBuyInfo.setCpOrderId("2342094820384098");
        mBuyInfo.setCpUserInfo("不使用");
        mBuyInfo.setMiBi((int) Double.parseDouble(productCode));
        Log.i("xiaomi", orderId);
        Log.i("xiaomi", price);
        // Starts the platform's online payment flow; the listener below runs when that flow
        // finishes.
        MiCommplatform.getInstance().miUniPayOnline(context, mBuyInfo, new OnPayProcessListener()
        {
            @Override
            public void finishPayProcess(int code)
            {

                // Only -18004, -18003 and 0 are mapped. Any other code leaves the switch without
                // calling payListener, so the caller gets no result for it.
                switch (code)
                {
                    case -18004:// 取消购买
                        payListener.onComplete(2, "取消购买");
                        break;
                    case -18003: // 购买失败
                        payListener.onComplete(3, "购买失败");
                        break;
                    case 0: // 购买成功
                        payListener.onComplete(1, "购买成功");
                        break;

                }
            }
        });
    }

}
