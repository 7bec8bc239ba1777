/*
 * Drives the purchase paths through the billing SDK classes, whose answers the tests set through
 * static fields: SMS billing, Yingyonghui, Xiaomi and Alipay. Before each test a fresh device logs
 * in as a guest, order o-1 is set at price 6, and the three billing SDKs are started. unpaid puts
 * the answers back after each test. Paid or unpaid, no order may be left in the gb_ or yyh_
 * preference files.
 */
package com.alritra.gamecenter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import cn.cmgame.billing.api.GameInterface;

import com.alipay.sdk.app.PayTask;
import com.alritra.gamecenter.android.third.XiaomiSdk;
import com.appchina.mobilepay.Purchase;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.UUID;

import org.cocos2dx.yijianmietian_alritra.Game;
import org.cocos2dx.yijianmietian_alritra.YiJianMieTian;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private YiJianMieTian game;
    private final Game.Answers answers = new Game.Answers();

    @Before
    public void setUp() throws Exception {
        game = Game.start();
        AlriTra.DEVICE_ID = UUID.randomUUID().toString();
        AlriTra.guestLogin(game, answers);
        // The login answer is taken off the queue so that each test's first next() reads that
        // test's own answer.
        answers.next();
        AlriTra.setOrder("o-1", "6", "Gem", "60 gems", "");
        AlriTra.initGameBilling(game, "cs");
        AlriTra.initYingYongHuiMsmPay(game, "yyh-app", "ch");
        AlriTra.initXiaoMi(game, 1, "key", MiGameType.online, PayMode.custom, ScreenOrientation.horizontal);
    }

    /** Billing answers unpaid again; a test alone sets it to paid. */
    @After
    public void unpaid() {
        GameInterface.ANSWER = GameInterface.FAIL;
        Purchase.RESULT = 161;
        MiCommplatform.PAY_CODE = -18004;
        PayTask.STATUS = "6001";
    }

    private SharedPreferences prefs(String name) {
        return game.getSharedPreferences(name, 0);
    }

    @Test
    public void straightPurchaseUnpaidReachesBillingAndTheListener() throws Exception {
        AlriTra.straightPurchase(game, "info", "360.msg", "301", answers);
        // With GameInterface answering FAIL, billing code 301 is logged as failed.
        assertEquals(1, Game.logs("GameInterface", "doBilling 301 fail", 1).size());

        AlriTra.straightPurchase(game, "info", "yingyonghui.msg", "12", answers);
        // Purchase.RESULT 161 and then 1 reach the listener as yyh_cancle and yyh_failed, both
        // with code 0.
        assertEquals("0|yyh_cancle", answers.next());
        Purchase.RESULT = 1;
        AlriTra.straightPurchase(game, "info", "yingyonghui.msg", "12", answers);
        assertEquals("0|yyh_failed", answers.next());

        AlriTra.straightPurchase(game, "info", "xiaomi.common", "0", answers);
        assertEquals("0|onBackPressed", answers.next());
        // The Xiaomi order carries a numeric cpOrderId and the order price 6 as miBi.
        String order = Game.logs("MiCommplatform", "miUniPayOnline", 1).get(0);
        assertTrue(order, order.matches("miUniPayOnline cpOrderId=\\d+ miBi=6 .*"));
        // Unpaid orders leave nothing pending in either preference file.
        assertTrue(prefs("gb_share_preference").getAll().isEmpty());
        assertTrue(prefs("yyh_share_preference").getAll().isEmpty());
    }

    @Test
    public void paidSmsOrdersAreSentToTheCallbackAndRemoved() throws Exception {
        GameInterface.ANSWER = GameInterface.SUCCESS;
        AlriTra.straightPurchase(game, "info", "360.msg", "301", answers);
        // Each paid order is logged as removed once, first for SMS billing and then for
        // Yingyonghui.
        assertEquals(1, Game.logs("alritra", ">> remove order", 1).size());
        Purchase.RESULT = 177;
        AlriTra.straightPurchase(game, "info", "yingyonghui.msg", "12", answers);
        assertEquals(2, Game.logs("alritra", ">> remove order", 2).size());
        assertTrue(prefs("gb_share_preference").getAll().isEmpty());
        assertTrue(prefs("yyh_share_preference").getAll().isEmpty());
    }

    @Test
    public void pendingOrdersAreSentWhenBillingStarts() throws Exception {
        // Three order ids are left in the two files before billing is started again.
        prefs("gb_share_preference").edit().putString("p-1", "p-1").putString("p-2", "p-2").commit();
        prefs("yyh_share_preference").edit().putString("p-3", "p-3").commit();
        AlriTra.initGameBilling(game, "cs");
        AlriTra.initYingYongHuiMsmPay(game, "yyh-app", "ch");
        // Starting billing sends and removes each stored order: p-1 and p-2 from gb_ and p-3 from
        // yyh_.
        assertEquals(3, Game.logs("alritra", ">> remove order p-", 3).size());
        assertTrue(prefs("gb_share_preference").getAll().isEmpty());
        assertTrue(prefs("yyh_share_preference").getAll().isEmpty());
    }

    @Test
    public void alipayAnswersReachThePurchaseListener() throws Exception {
        // alipayPurchase answers only PURCHASE_LISTENER, so the queue is put there.
        AlriTra.PURCHASE_LISTENER = answers;
        AlriTra.alipayPurchase(game, "o-7", "Gem", "6");
        String answer = answers.next();
        // Status 6001 is passed on as the code, and the order text carries the order id and the
        // Alipay callback url as notify_url.
        assertTrue(answer, answer.startsWith("6001|") && answer.contains("out_trade_no=\"o-7\"")
                && answer.contains("notify_url=\"https://api.host.example/v1/pay/alipay/callback\""));
        PayTask.STATUS = "9000";
        AlriTra.alipay360Purchase(game, "pay-data");
        // Traced through AlipayApi, the text between the first '{' and '}' is 9000, which becomes
        // code 0.
        assertEquals("0|resultStatus={9000};result={pay-data}", answers.next());
    }

    @Test
    public void xiaomiLoginLogoutAndPurchaseMapTheirCodes() throws Exception {
        XiaomiSdk.init(game, 2, "key", MiGameType.offline, PayMode.simple, ScreenOrientation.vertical);
        final StringBuilder heard = new StringBuilder();
        // Login answers 200 with a positive uid, heard as 200true; logout answers 0.
        XiaomiSdk.login(game, "2", false, (code, result, info) -> heard.append(code).append(info.getUid() > 0));
        XiaomiSdk.logout((code, info) -> heard.append(",out").append(code));
        XiaomiSdk.MiPaytListener pay = (code, result) -> heard.append(",").append(code);
        XiaomiSdk.purchase(game, "o-1", "6", pay);
        MiCommplatform.PAY_CODE = -18003;
        XiaomiSdk.purchase(game, "o-1", "6", pay);
        MiCommplatform.PAY_CODE = 0;
        XiaomiSdk.purchase(game, "o-1", "6", pay);
        // The three purchases, with PAY_CODE as it was left, then -18003, then 0, reach the
        // listener as 2, 3 and 1.
        assertEquals("200true,out0,2,3,1", heard.toString());
    }
}
