/*
 * Checks the account API under Robolectric: guest login by device and by saved account, backup
 * urls, and register, login, user info and SNS login. Each test starts the game, clears the backup
 * urls and takes a random device id, so every guest login comes from a device the server has not
 * seen. Answers arrive through Game.Answers as '|'-separated text, and the tests compare its first
 * part.
 */
package com.alritra.gamecenter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alritra.jscall.SDKCopy;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

import org.cocos2dx.yijianmietian_alritra.Game;
import org.cocos2dx.yijianmietian_alritra.YiJianMieTian;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private YiJianMieTian game;
    private final Game.Answers answers = new Game.Answers();

    @Before
    public void setUp() throws Exception {
        game = Game.start();
        // Backup urls are static, so they are cleared for tests that expect none.
        AlriTra.SetBackupUrls(null);
        AlriTra.DEVICE_ID = UUID.randomUUID().toString();
    }

    private static JSONObject result(String answer) throws Exception {
        // The JSON is the text after the second '|'; the limit of 3 keeps any '|' inside the JSON
        // in that last part.
        return new JSONObject(answer.split("\\|", 3)[2]).getJSONObject("result");
    }

    /** Registers a new account through the SDK and returns the server's user. */
    private JSONObject register(String mail) throws Exception {
        AlriTra.regist(game, mail, "md5-of-pass", answers);
        return result(answers.next());
    }

    @Test
    public void guestLoginByDeviceReachesTheGameNewThenKnown() throws Exception {
        YiJianMieTian.alritraGuestLogin();
        String first = Game.events(1).get(0);
        // A new device logs in with no account or password and isNew=1.
        assertTrue(first, first.matches("nativeLoginEvent uid=\\d+ authorCode=\\w+ account= md5Password= isNew=1"));
        YiJianMieTian.alritraGuestLogin();
        String second = Game.events(2).get(1);
        // The second login is the same user with isNew=0; the author codes are removed first
        // because they can differ between logins.
        assertEquals(first.replaceAll("authorCode=\\w+ ", "").replace("isNew=1", "isNew=0"),
                second.replaceAll("authorCode=\\w+ ", ""));
    }

    @Test
    public void guestLoginWithASavedAccountLogsInByMail() throws Exception {
        String mail = UUID.randomUUID() + "@mail.example";
        JSONObject user = register(mail);
        File saved = new File(game.getFilesDir(), "alritra_account");
        SDKCopy.writeFile(saved.getPath(), "{\"mail\":\"" + mail + "\",\"md5Pass\":\"md5-of-pass\"}");
        YiJianMieTian.alritraGuestLogin();
        // The trailing space keeps, say, uid 12 from matching 123.
        assertTrue(Game.events(1).get(0).startsWith("nativeLoginEvent uid=" + user.getInt("userId") + " "));
        assertEquals("loginByMail", new JSONObject(AlriTra.LOGIN_AUTH_INFO).getJSONObject("result").getString("action"));

        // only in the second copy, with a wrong password: logged, no event
        saved.delete();
        // With the first copy deleted, the account is read from
        // files/alritra.com/<package>/alritra_account.
        File dir = new File(game.getFilesDir(), "alritra.com/" + game.getPackageName());
        dir.mkdirs();
        SDKCopy.writeFile(new File(dir, "alritra_account").getPath(), "{\"mail\":\"" + mail + "\",\"md5Pass\":\"x\"}");
        YiJianMieTian.alritraGuestLogin();
        // The wrong password ends in a log line of 2, the code that a wrong-password login answers
        // with, and in no second event.
        assertEquals("2", Game.logs("alritra", "2", 1).get(0));
        assertEquals(1, Game.events(2).size());
    }

    @Test
    public void backupUrlsAreTriedInTurnWhenTheServerFails() throws Exception {
        // Port 1 on the loopback address refuses the connection, so with no backups the answer
        // starts with -2.
        AlriTra.init(game, "10003", "c", true, "http://127.0.0.1:1/");
        AlriTra.guestLogin(game, answers);
        assertTrue(answers.next().startsWith("-2|"));

        // The first backup fails the same way and the second one answers, so the guest login
        // reaches the game as a new device.
        AlriTra.SetBackupUrls(Arrays.asList("http://127.0.0.1:2/", "https://api.host.example/"));
        YiJianMieTian.alritraGuestLogin();
        assertTrue(Game.events(1).get(0).endsWith("isNew=1"));
    }

    @Test
    public void accountApiAnswersTheListenerAndKeepsTheAuthInfo() throws Exception {
        String mail = UUID.randomUUID() + "@mail.example";
        JSONObject user = register(mail);
        assertEquals("register", user.getString("action"));
        AlriTra.regist(game, mail, "other", answers);
        // Registering the same mail again answers with code 1.
        assertTrue(answers.next().startsWith("1|"));

        AlriTra.login(game, mail, "wrong", answers);
        assertTrue(answers.next().startsWith("2|"));
        AlriTra.login(game, mail, "md5-of-pass", answers);
        JSONObject login = result(answers.next());
        assertEquals(user.getInt("userId"), login.getInt("userId"));
        // A successful login is kept as LOGIN_AUTH_INFO's result.
        assertEquals(login.toString(), new JSONObject(AlriTra.LOGIN_AUTH_INFO).getJSONObject("result").toString());

        AlriTra.setUserInfo(game, "Nick", 1, "", "Town", answers);
        JSONObject info = result(answers.next());
        assertEquals("Nick", info.getString("name"));
        assertEquals(user.getInt("userId"), info.getInt("userId"));

        AlriTra.snsLogin(game, "sns-" + mail, answers);
        JSONObject sns = result(answers.next());
        // An unseen SNS id makes a new user and replaces the kept login.
        assertNotEquals(user.getInt("userId"), sns.getInt("userId"));
        assertEquals(sns.toString(), new JSONObject(AlriTra.LOGIN_AUTH_INFO).getJSONObject("result").toString());

        // With init pointed at an unreachable url, SNS login fails with -2 as well.
        AlriTra.init(game, "10003", "c", true, "http://127.0.0.1:1/");
        AlriTra.snsLogin(game, "sns-" + mail, answers);
        assertTrue(answers.next().startsWith("-2|"));
    }
}
