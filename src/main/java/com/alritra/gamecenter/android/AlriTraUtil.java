/*
 * Gives the SDK its HTTP client and small helpers. openUrl sends a form request through request
 * and, on failure, repeats the same request on each backup url. encodeUrl builds the form body,
 * and base64DesEncode turns ids into their wire text. logd stays silent unless ENABLE_LOG is set.
 */
package com.alritra.gamecenter.android;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AlriTraUtil {

    private static final String TAG = "AlriTraUtil";

    /** The DES key of the wire form of device and SNS ids. */
    private static final byte[] DES_KEY = "AlRiTrA8".getBytes();

    public static boolean ENABLE_LOG = false;

    public static void logd(String tag, String msg) {
        if (ENABLE_LOG) {
            Log.d(tag, msg);
        }
    }

    /**
     * The bundle as URL-encoded k=v pairs joined by '&'.
     */
    public static String encodeUrl(Bundle parameters) {
        StringBuilder sb = new StringBuilder();
        if (parameters == null) {
            return "";
        }
        try {
            for (String key : parameters.keySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Values go through String.valueOf, so a null value is sent as the text null; a=1
                // and b="x y" give a=1&b=x+y, with pairs in the key set's order.
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Sends the request and returns the response body. When it fails, each backup url is tried in
     * turn; when all fail, the first failure is thrown.
     */
    public static String openUrl(String url, String method, Bundle params, String file,
            List<String> backups) throws IOException {
        // Only an IOException sends the request to the backups, and a malformed url counts as one;
        // each backup gets the same method and params.
        try {
            return request(url, method, params);
        } catch (IOException e) {
            logd(TAG, url + " failed: " + e);
            if (backups != null) {
                for (String backup : backups) {
                    try {
                        return request(backup, method, params);
                    } catch (IOException be) {
                        logd(TAG, backup + " failed: " + be);
                    }
                }
            }
            // The caller sees why the main url failed, not why the last backup failed.
            throw e;
        }
    }

    private static String request(String url, String method, Bundle params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Waits at most 15 s to connect and 30 s between reads before throwing.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(method);
        // Only POST sends params, as a form body; with any other method params are not sent and
        // must already be in the url.
        if ("POST".equals(method)) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(encodeUrl(params).getBytes("UTF-8"));
            out.close();
        }
        // For an HTTP error status getInputStream throws, so an error answer also counts as a
        // failure and moves openUrl on to the backups.
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        in.close();
        conn.disconnect();
        return body.toString("UTF-8");
    }

    public static JSONObject parseJson(String response) throws JSONException {
        return new JSONObject(response);
    }

    /**
     * DES, then Base64: the wire form of device and SNS ids.
     */
    public static String base64DesEncode(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY, "DES"));
            // PKCS5 padding fills out 8-byte blocks: a 10-byte id gives 16 bytes, shown as 24
            // Base64 characters. NO_WRAP keeps the text on one line, and any failure gives an
            // empty string.
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
