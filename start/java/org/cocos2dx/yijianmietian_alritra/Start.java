package org.cocos2dx.yijianmietian_alritra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import alritra.server.SdkServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches YiJianMieTian in Robolectric with the SDK server stand-in as the HTTP proxy,
 * prints the views on screen, then makes the game's calls named on the command line in order:
 * initSDK &lt;json&gt;, alritraGuestLogin, alritraAccountLogin, alritraAccountRegister,
 * alritraPay &lt;orderId&gt; &lt;price&gt; &lt;name&gt; &lt;desc&gt;. The log is printed as it comes.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final String SEPARATOR = "\u0001";

    public static void main(String[] args) {
        System.setProperty("start.calls", String.join(SEPARATOR, args));
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        SdkServer.startAsProxy();
        ShadowLog.stream = System.out;
        YiJianMieTian activity = Robolectric.buildActivity(YiJianMieTian.class).setup().get();
        System.out.println("== on screen");
        print(activity.findViewById(android.R.id.content), "");
        String[] calls = System.getProperty("start.calls", "").split(SEPARATOR);
        for (int i = 0; i < calls.length; i++) {
            System.out.println("== " + calls[i]);
            switch (calls[i]) {
                case "":
                    continue;
                case "initSDK":
                    YiJianMieTian.initSDK(calls[++i]);
                    break;
                case "alritraGuestLogin":
                    YiJianMieTian.alritraGuestLogin();
                    break;
                case "alritraAccountLogin":
                    YiJianMieTian.alritraAccountLogin();
                    break;
                case "alritraAccountRegister":
                    YiJianMieTian.alritraAccountRegister();
                    break;
                case "alritraPay":
                    YiJianMieTian.alritraPay(calls[i + 1], Integer.parseInt(calls[i + 2]), calls[i + 3], calls[i + 4]);
                    i += 4;
                    break;
                default:
                    throw new IllegalArgumentException("unknown call " + calls[i]);
            }
            settle();
        }
    }

    /** Idles the main looper until the log has been quiet for a second (at most 20 s). */
    private static void settle() throws InterruptedException {
        int quiet = 0;
        for (int n = 0, seen = -1; quiet < 10 && n < 200; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            int now = ShadowLog.getLogs().size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
    }

    private static void print(View view, String indent) {
        String id = view.getId() > 0 ? " @id/" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getName() + id + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
