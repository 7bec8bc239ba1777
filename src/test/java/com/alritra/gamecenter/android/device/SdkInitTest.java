/*
 * Checks under Robolectric how initSDK fills the SDK's app id, client id, log flag and device id,
 * and how CMacAddr derives and keeps a device id. Each test starts from a game launched by
 * Game.start, which has already run initSDK once with empty ids. setMac then fixes the Wi-Fi MAC
 * through the WifiManager shadow, removes both kept id files and clears CMacAddr.macins before the
 * next getins call. The kept id is a small JSON file, alritra.dev.json, stored both in the app's
 * files directory and in external storage.
 */
package com.alritra.gamecenter.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.alritra.gamecenter.android.AlriTra;
import com.alritra.gamecenter.android.AlriTraUtil;
import com.alritra.jscall.SDKCopy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.cocos2dx.yijianmietian_alritra.Game;
import org.cocos2dx.yijianmietian_alritra.YiJianMieTian;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    private YiJianMieTian game;
    private File files;
    private File sd;

    @Before
    public void setUp() throws Exception {
        // Cleared before the game starts, so nothing an earlier test left in this static field is
        // seen during start-up.
        CMacAddr.macins = null;
        game = Game.start();
    }

    /** A device with this MAC and no kept id. */
    private void setMac(String mac) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress(mac);
        shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // These are the two copies of the kept device id; the no-MAC test checks that each copy is
        // restored from the other.
        files = new File(game.getFilesDir(), "alritra.dev.json");
        sd = new File(Environment.getExternalStorageDirectory(), "alritra.dev.json");
        files.delete();
        sd.delete();
        // Cleared only after both files are gone, so the next getins sees this MAC and no kept id.
        CMacAddr.macins = null;
    }

    @Test
    public void initSdkTakesFallbackIdsLogFlagAndDeviceIdFromTheMac() {
        setMac("00:11:22:33:44:55");
        // The empty appId takes the fallback 10003, clientId c-1 is used as given, and if_log
        // false turns logging off.
        YiJianMieTian.initSDK("{\"appId\":\"\",\"clientId\":\"c-1\",\"if_log\":\"false\"}");
        assertEquals("10003", AlriTra.APP_ID);
        assertEquals("c-1", AlriTra.CLIENT_ID);
        assertFalse(AlriTraUtil.ENABLE_LOG);
        String md5 = CMacAddr.getins().getMd5("00:11:22:33:44:55");
        // With a MAC present, DEVICE_ID is what base64DesEncode gives for the MAC's MD5, and the
        // files-dir copy keeps only the raw MAC under dev-mac.
        assertEquals(AlriTraUtil.base64DesEncode(md5), AlriTra.DEVICE_ID);
        assertEquals("{\"dev-mac\":\"00:11:22:33:44:55\"}",
                SDKCopy.readFile(files.getPath()));

        // This time clientId is the empty key, so it falls back to Android_1.0_360, and if_log
        // true turns logging back on.
        YiJianMieTian.initSDK("{\"appId\":\"7\",\"clientId\":\"\",\"if_log\":\"true\"}");
        assertEquals("Android_1.0_360", AlriTra.CLIENT_ID);
        assertTrue(AlriTraUtil.ENABLE_LOG);
    }

    @Test
    public void initSdkWithAMissingKeyLeavesTheSdkAsItWas() {
        // With no if_log key, APP_ID stays at the 10003 that setUp's initSDK gave it from an empty
        // appId, rather than becoming 55, so this call's appId is not applied.
        YiJianMieTian.initSDK("{\"appId\":\"55\",\"clientId\":\"c\"}");
        assertEquals("10003", AlriTra.APP_ID);
    }

    @Test
    public void deviceIdWithoutMacIsAUuidKeptInBothPlacesAndRestoredFromEither() {
        // With no MAC, the id comes from a generated UUID kept under dev-uuid, and both copies
        // hold the same text.
        setMac(null);
        String id = CMacAddr.getins().getMd5MacAddress();
        String kept = SDKCopy.readFile(files.getPath());
        assertTrue(kept.startsWith("{\"dev-uuid\":"));
        assertEquals(kept, SDKCopy.readFile(sd.getPath()));

        // Losing the files-dir copy still gives the same id and rewrites the lost copy from
        // external storage; the next block checks the same thing the other way round.
        files.delete();
        CMacAddr.macins = null;
        assertEquals(id, CMacAddr.getins().getMd5MacAddress());
        assertEquals(kept, SDKCopy.readFile(files.getPath()));

        sd.delete();
        CMacAddr.macins = null;
        assertEquals(id, CMacAddr.getins().getMd5MacAddress());
        assertEquals(kept, SDKCopy.readFile(sd.getPath()));

        // A new id appears only when both copies are gone.
        files.delete();
        sd.delete();
        CMacAddr.macins = null;
        assertNotEquals(id, CMacAddr.getins().getMd5MacAddress());
    }

    @Test
    public void cpuInfoIsTheMd5OfProcCpuinfo() throws Exception {
        // The expected value is every line of /proc/cpuinfo, trimmed and joined with no separator,
        // hashed with the same getMd5; the regex also pins the result to 32 lowercase hex digits.
        StringBuilder text = new StringBuilder();
        BufferedReader in = new BufferedReader(new FileReader("/proc/cpuinfo"));
        for (String line; (line = in.readLine()) != null; ) {
            text.append(line.trim());
        }
        in.close();
        String md5 = CMacAddr.getins().GetCpuInfo();
        assertEquals(CMacAddr.getins().getMd5(text.toString()), md5);
        assertTrue(md5.matches("[0-9a-f]{32}"));
    }
}
