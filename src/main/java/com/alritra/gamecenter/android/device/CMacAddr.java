/*
 * Produces a per-device identifier string: the MD5 hex digest of the Wi-Fi MAC address or, when no
 * MAC is found, of a random UUID. The source value is kept as a small JSON record in a file named
 * by ALRITRA_DEVICE. One copy sits in the app's private files directory and one at the root of
 * external storage. getMd5MacAddress reads both copies, copies a parsable one over to the other
 * location, and generates a new value only when neither yields an id. The result is cached in the
 * single shared instance, so later calls skip the files, while GetCpuInfo separately hashes the
 * text of /proc/cpuinfo.
 */
package com.alritra.gamecenter.android.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;

import com.alritra.gamecenter.android.AlriTra;
import com.alritra.jscall.SDKCopy;
import com.alritra.jscall.SDKValid;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONObject;

public class CMacAddr
{
    static String TAG = CMacAddr.class.getSimpleName();
    String ALRITRA_DEVICE = "alritra.dev.json";
    /**
     * Created on the first getins call and returned by every later call, so the cached id is
     * shared process-wide.
     */
    static CMacAddr macins = null;
    /**
     * Cached identifier; once it passes the validity check, getMd5MacAddress returns it without
     * reading any file.
     */
    String id;

    public static CMacAddr getins()
    {
        if (macins == null)
        {
            macins = new CMacAddr();
        }

        return macins;
    }

    /**
     * Returns the MAC reported for the current Wi-Fi connection, or null when no Wi-Fi service is
     * returned.
     */
    String GetMac()
    {
        WifiManager wifi = (WifiManager) AlriTra.CONTEXT.getSystemService(Context.WIFI_SERVICE);
        String mac = null;
        if (wifi != null)
        {
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();
            Log.d(TAG, "find mac addr " + mac);
        }

        return mac;
    }

    String GetUUID()
    {
        String uuid = UUID.randomUUID().toString();
        Log.d(TAG, "get uuid " + uuid);
        return uuid;
    }

    /**
     * "dev-mac" wins when valid, otherwise "dev-uuid" is hashed. optString gives an empty string
     * for a missing mac key, but getString throws for a missing uuid key, which lands in the catch
     * and yields null, as does text that is not JSON.
     */
    String ParseID(String devStr)
    {
        try
        {
            JSONObject jdev = new JSONObject(devStr);
            String mac = jdev.optString("dev-mac");
            if (SDKValid.IsValidString(mac))
            {
                Log.d(TAG, "Find mac id form file " + mac);
                return getMd5(mac);
            }
            else
            {
                String uuid = jdev.getString("dev-uuid");
                if (SDKValid.IsValidString(uuid))
                {
                    Log.d(TAG, "Find uuid form file " + uuid);
                    return getMd5(uuid);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public String getMd5MacAddress()
    {
        if (SDKValid.IsValidString(this.id))
        {
            return this.id;
        }
        Log.d(TAG, "getMd5MacAddress in alritra sdk");
        String data = null;
        File alritraDev = new File(AlriTra.CONTEXT.getFilesDir(), ALRITRA_DEVICE);
        File sdCache = new File(Environment.getExternalStorageDirectory(), ALRITRA_DEVICE);
        String sd = null;
        if (alritraDev.exists())
        {
            data = SDKCopy.readFile(alritraDev.getAbsolutePath());
            Log.d(TAG, "data cache file : " + data);
        }
        if (sdCache.exists())
        {
            sd = SDKCopy.readFile(sdCache.getAbsolutePath());
            Log.d(TAG, "sd card cache file : " + sd);
        }

        // The private copy takes priority: if it parses, the SD copy is rewritten when it is
        // absent or differs. For example, a private {"dev-uuid":"x"} with no SD file recreates the
        // SD file. If private text exists but fails to parse, the SD copy is not tried and a new
        // id is generated below.
        if (SDKValid.IsValidString(data))
        {
            this.id = ParseID(data);
            if (SDKValid.IsValidString(this.id))
            {
                if (!SDKValid.IsValidString(sd) || !data.equals(sd))
                {
                    SDKCopy.writeFile(sdCache.getAbsolutePath(), data);
                }
            }
        }
        else
        {
            // Reached only when the private copy is missing or empty: a parsable SD copy is
            // written back into the private directory.
            if (SDKValid.IsValidString(sd))
            {
                this.id = ParseID(sd);
                if (SDKValid.IsValidString(this.id))
                {
                    if (!SDKValid.IsValidString(data) || !sd.equals(data))
                    {
                        SDKCopy.writeFile(alritraDev.getAbsolutePath(), sd);
                    }

                }
            }
        }

        // Neither copy produced an id, so a fresh MAC or UUID is hashed and the same JSON record
        // is written to both locations for reuse on later runs.
        if (!SDKValid.IsValidString(this.id))
        {
            // using mac address
            String mac = GetMac();
            if (SDKValid.IsValidString(mac))
            {
                this.id = getMd5(mac);
                data = "{\"dev-mac\":\"" + mac + "\"}";
            }
            else
            {
                // if mac address not found, use uuid

                String uuid = GetUUID();
                this.id = getMd5(uuid);
                data = "{\"dev-uuid\":\"" + uuid + "\"}";

            }

            // try to cache the data
            SDKCopy.writeFile(alritraDev.getAbsolutePath(), data);
            SDKCopy.writeFile(sdCache.getAbsolutePath(), data);
        }

        return this.id;
    }

    /**
     * Only the low byte of each char is hashed (U+4E2D becomes 0x2D), so the digest equals that of
     * the UTF-8 bytes only for ASCII input. On any exception, including a null argument, the input
     * itself is returned unhashed.
     */
    public String getMd5(String info)
    {
        String MsgDigestStr = info;
        try
        {
            MessageDigest mdInstance = MessageDigest.getInstance("MD5");
            char[] infoChars = info.toCharArray();
            byte msgDigest[] = new byte[infoChars.length];
            for (int i = 0; i < infoChars.length; i++)
            {
                msgDigest[i] = (byte) infoChars[i];
            }
            byte[] bs = mdInstance.digest(msgDigest);
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < bs.length; i++)
            {
                // Masking turns a negative byte such as -1 into 255, and values below 16 get a
                // leading zero, so 0x0a prints as "0a" and every byte gives two hex digits.
                int val = bs[i] & 0xff;

                if (val < 16)
                    hexValue.append("0");

                hexValue.append(Integer.toHexString(val));

            }
            MsgDigestStr = hexValue.toString();
            Log.d(TAG, "device id is " + MsgDigestStr);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        return MsgDigestStr;
    }

    /**
     * Runs cat on /proc/cpuinfo and joins every trimmed line with no separator before hashing.
     * After an IOException the hash covers whatever text was read before it.
     */
    public String GetCpuInfo()
    {
        String result = "";
        String str = "";
        try
        {
            Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            while (str != null)
            {
                str = input.readLine();
                if (str != null)
                {
                    result = result + str.trim();
                }
            }
            input.close();
            pp.destroy();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        return getMd5(result);
    }

}
