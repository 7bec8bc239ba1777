package org.cocos2dx.yijianmietian_alritra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import alritra.server.SdkServer;

import com.alritra.gamecenter.android.AlriTra;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Test helpers: the game started as the program starts it, and the answers that come back. */
public final class Game {

    public static final String INIT = "{\"appId\":\"\",\"clientId\":\"\",\"if_log\":\"true\"}";

    /** Starts the server stand-in and the game, and initialises the SDK as the scripts do. */
    public static YiJianMieTian start() throws Exception {
        SdkServer.startAsProxy();
        YiJianMieTian game = Robolectric.buildActivity(YiJianMieTian.class).setup().get();
        YiJianMieTian.initSDK(INIT);
        return game;
    }

    /** Idles the main looper until the tag has logged n messages holding text (10 s at most). */
    public static List<String> logs(String tag, String text, int n) throws InterruptedException {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            found.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.contains(text)) {
                    found.add(item.msg);
                }
            }
            if (found.size() >= n) {
                break;
            }
            Thread.sleep(50);
        }
        return found;
    }

    /** The game's login events, as the native stand-in logs them. */
    public static List<String> events(int n) throws InterruptedException {
        return logs("game", "nativeLoginEvent", n);
    }

    /** Collects what an SDK listener hears, as "code|message|result". */
    public static class Answers implements AlriTra.LoginListener, AlriTra.PurchaseListener {
        private final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<>();

        @Override
        public void onComplete(int code, String message, String result) {
            heard.add(code + "|" + message + "|" + result);
        }

        @Override
        public void onComplete(int code, String message) {
            heard.add(code + "|" + message);
        }

        /** The next answer, idling the main looper while it waits (10 s at most). */
        public String next() throws InterruptedException {
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                String answer = heard.poll(50, TimeUnit.MILLISECONDS);
                if (answer != null) {
                    return answer;
                }
            }
            return null;
        }
    }
}
