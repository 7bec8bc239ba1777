/*
 * Plays the web page's side of the login, register and pay dialogs under Robolectric. page calls
 * the dialog's JavaScript interface directly with a command whose callback is cb, runs the main
 * looper so the posted answer load happens, and returns the javascript: url. answer turns that url
 * back into the command JSON. The tests check the urls the dialogs open, the PageInit answers, and
 * how LoginDone, CloseWindow and the back key reach the game, the saved account and the pay
 * listener.
 */
package com.alritra.gamecenter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.alritra.jscall.SDKCopy;

import java.io.File;

import org.cocos2dx.yijianmietian_alritra.Game;
import org.cocos2dx.yijianmietian_alritra.YiJianMieTian;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {

    /**
     * A loginByMail user with userId 77, author code ac7 and password pw7. %s is the mail, which
     * the event shows as account and the saved file keeps, with pw7 as md5Pass.
     */
    private static final String USER = "{\"result\":{\"action\":\"loginByMail\",\"userId\":77,\"authorCode\":\"ac7\","
            + "\"userEmail\":\"%s\",\"password\":\"pw7\",\"isCreate\":0}}";

    private YiJianMieTian game;

    @Before
    public void setUp() throws Exception {
        game = Game.start();
    }

    private static AlriTraLoginOjbect shownDialog() {
        // Runs pending main-thread work so that the dialog the game asked for is showing before it
        // is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlriTraLoginOjbect dialog = (AlriTraLoginOjbect) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Plays the page: hands a command's text to the dialog's JavaScript interface. */
    private static String page(AlriTraLoginOjbect dialog, String module, String action, String params) {
        String cmd = "{\"module\":\"" + module + "\",\"cmd\":{\"action\":\"" + action + "\",\"params\":" + params
                + "},\"callback\":\"cb\"}";
        ((AlriTraLoginOjbect.JsBridge) shadowOf(dialog.mWebView).getJavascriptInterface("alritra")).call(cmd);
        // OnCall posts its load to the WebView, so the looper must run before the last url is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(dialog.mWebView).getLastLoadedUrl();
    }

    private static JSONObject answer(String url) throws Exception {
        // The prefix is 34 characters long, so substring(34) starts just after the opening quote
        // and length - 2 drops the closing quote and parenthesis; replace then halves the doubled
        // backslashes.
        assertTrue(url, url.startsWith("javascript:myglobal.nativeCallJs('"));
        // the text as the page's JavaScript string literal gives it
        return new JSONObject(url.substring(34, url.length() - 2).replace("\\\\", "\\")).getJSONObject("cmd");
    }

    @Test
    public void accountLoginPageInitAndLoginDoneReachTheGame() throws Exception {
        YiJianMieTian.alritraAccountLogin();
        AlriTraLoginOjbect dialog = shownDialog();
        String url = shadowOf(dialog.mWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://api.host.example/sdk/login/login.html?"));
        assertTrue(url, url.contains("appId=10003") && url.contains("clientId=Android_1.0_360")
                && url.contains("apiVer=2") && url.contains("dir=false") && url.contains("deviceId="));

        String call = page(dialog, "login", "PageInit", "{}");
        JSONObject init = answer(call);
        // The callback name cb comes back as the answer's action.
        assertEquals("cb", init.getString("action"));
        assertEquals(AlriTra.DEVICE_ID, init.getJSONObject("params").getJSONObject("user").getString("deviceId"));

        // The login dialog answers a store PageInit with the same url as a login one.
        assertEquals(call, page(dialog, "store", "PageInit", "{}"));

        page(dialog, "login", "LoginDone", "{\"user\":" + String.format(USER, "a@mail.example") + "}");
        assertEquals("nativeLoginEvent uid=77 authorCode=ac7 account=a@mail.example md5Password=pw7 isNew=0",
                Game.events(1).get(0));
        // LoginDone closes the dialog once the game has the login.
        assertFalse(dialog.isShowing());
        assertEquals(77, new JSONObject(AlriTra.LOGIN_AUTH_INFO).getJSONObject("result").getInt("userId"));
        String account = "{\"mail\":\"a@mail.example\",\"md5Pass\":\"pw7\"}";
        // The account is saved both in the files directory and in its alritra.com/<package>
        // folder, and no alritra.com folder is made on external storage.
        assertEquals(account, SDKCopy.readFile(new File(game.getFilesDir(), "alritra_account").getPath()));
        assertEquals(account, SDKCopy.readFile(new File(game.getFilesDir(),
                "alritra.com/" + game.getPackageName() + "/alritra_account").getPath()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "alritra.com").exists());
    }

    @Test
    public void loginDoneWithoutEmailSavesNoAccountAndCloseWindowCloses() throws Exception {
        YiJianMieTian.alritraAccountLogin();
        page(shownDialog(), "login", "LoginDone", "{\"user\":" + String.format(USER, "") + "}");
        // With an empty mail the event has no account or password, and no account file is written.
        assertEquals("nativeLoginEvent uid=77 authorCode=ac7 account= md5Password= isNew=0", Game.events(1).get(0));
        assertFalse(new File(game.getFilesDir(), "alritra_account").exists());

        YiJianMieTian.alritraAccountLogin();
        AlriTraLoginOjbect dialog = shownDialog();
        page(dialog, "login", "CloseWindow", "{}");
        assertFalse(dialog.isShowing());

        WebViewClient client = shadowOf(dialog.mWebView).getWebViewClient();
        // The client shows mSpinner when a page starts and dismisses it when the page finishes.
        client.onPageStarted(dialog.mWebView, "", null);
        assertTrue(dialog.mSpinner.isShowing());
        client.onPageFinished(dialog.mWebView, "");
        assertFalse(dialog.mSpinner.isShowing());
    }

    @Test
    public void registerPageDoneReachesTheGame() throws Exception {
        YiJianMieTian.alritraAccountRegister();
        AlriTraLoginOjbect dialog = shownDialog();
        // The register dialog's url carries register=1.
        assertTrue(shadowOf(dialog.mWebView).getLastLoadedUrl().contains("register=1"));
        page(dialog, "login", "LoginDone", "{\"user\":" + String.format(USER, "r@mail.example") + "}");
        assertEquals("nativeLoginEvent uid=77 authorCode=ac7 account=r@mail.example md5Password=pw7 isNew=0",
                Game.events(1).get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payPageGetsTheOrderAndClosesByPageOrBackKey() throws Exception {
        // The pay page needs a logged-in user, and its PageInit answer carries that login's author
        // code.
        YiJianMieTian.alritraGuestLogin();
        Game.events(1);
        YiJianMieTian.alritraPay("o-9", 6, "Gem", "60 gems");
        AlriTraLoginOjbect dialog = shownDialog();
        // Pay opens the AlriTraPurchaseObject subclass, which has its own store processor and
        // close handling.
        assertTrue(dialog instanceof AlriTraPurchaseObject);
        String url = shadowOf(dialog.mWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://api.host.example/sdk/pay/pay.html?") && url.contains("orderId=o-9")
                && url.contains("orderPrice=6") && url.contains("authInfo="));

        JSONObject init = answer(page(dialog, "store", "PageInit", "{}")).getJSONObject("params");
        assertEquals("o-9", init.getJSONObject("args").getString("orderId"));
        // alritraPay's fourth argument comes back as appInfo.
        assertEquals("60 gems", init.getJSONObject("args").getString("appInfo"));
        assertEquals(new JSONObject(AlriTra.LOGIN_AUTH_INFO).getJSONObject("result").getString("authorCode"),
                init.getJSONObject("user").getString("authorCode"));

        page(dialog, "store", "CloseWindow", "{}");
        assertFalse(dialog.isShowing());
        // CloseWindow reaches OnClose, which reports doClose to the pay listener.
        assertEquals(1, Game.logs("Pay", "doClose", 1).size());

        YiJianMieTian.alritraPay("o-10", 6, "Gem", "60 gems");
        dialog = shownDialog();
        // Dialog acts on the back key at key up only after tracking the key down, so both events
        // are needed; onBackPressed then reports onBackPressed.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals(1, Game.logs("Pay", "onBackPressed", 1).size());
    }
}
