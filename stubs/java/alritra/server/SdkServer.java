/*
 * Stand-in for the SDK's account and pay server (not available here): a small HTTP server on this
 * machine that keeps its users and orders in memory and computes each answer from the request,
 * as {"code":0,"message":..,"result":{..}}. The code's fixed server address reaches it through the
 * JVM's proxy settings, which startAsProxy sets: http.proxyHost / http.proxyPort for HTTP, and
 * https.proxyHost / https.proxyPort for a CONNECT tunnel to the same server over TLS, with the key
 * that the build makes (sdk-server.p12, for api.host.example), which this JVM's HTTPS then trusts.
 */
package alritra.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer implements HttpHandler {

    private static HttpServer running;

    private final Map<String, JSONObject> byDevice = new HashMap<>();
    private final Map<String, JSONObject> bySns = new HashMap<>();
    private final Map<String, JSONObject> byMail = new HashMap<>();
    private final Map<Integer, JSONObject> byUid = new HashMap<>();
    private int nextUid = 10001;
    private int nextOrder = 1;

    /** Starts the server once, on free loopback ports, and points the JVM's HTTP and HTTPS proxies at it. */
    public static synchronized int startAsProxy() throws IOException {
        if (running == null) {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            SdkServer handler = new SdkServer();
            running = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            running.createContext("/", handler);
            running.start();
            System.setProperty("http.proxyHost", loopback.getHostAddress());
            System.setProperty("http.proxyPort", String.valueOf(running.getAddress().getPort()));

            HttpsServer secure = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
            SSLContext tls = tls();
            secure.setHttpsConfigurator(new HttpsConfigurator(tls));
            secure.createContext("/", handler);
            secure.start();
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            ServerSocket tunnels = new ServerSocket(0, 50, loopback);
            System.setProperty("https.proxyHost", loopback.getHostAddress());
            System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
            daemon(() -> {
                while (true) {
                    Socket client = tunnels.accept();
                    daemon(() -> tunnel(client, new Socket(loopback, secure.getAddress().getPort())));
                }
            });
        }
        return running.getAddress().getPort();
    }

    /** The server's key from the build, which is also the only certificate that HTTPS here trusts. */
    private static SSLContext tls() throws IOException {
        char[] pass = "stand-in".toCharArray();
        try (InputStream in = SdkServer.class.getResourceAsStream("sdk-server.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private interface Job {
        void run() throws IOException;
    }

    private static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (IOException e) {
                // the connection ended
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers the proxy's CONNECT request, then passes the bytes both ways until either side ends. */
    private static void tunnel(Socket client, Socket server) throws IOException {
        InputStream in = client.getInputStream();
        for (int last = 0, c; last != 0x0d0a0d0a; last = last << 8 | c) {
            if ((c = in.read()) < 0) {
                throw new IOException("no CONNECT request");
            }
        }
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        daemon(() -> pipe(server, client));
        pipe(client, server);
    }

    private static void pipe(Socket from, Socket to) throws IOException {
        try (Socket a = from; Socket b = to) {
            a.getInputStream().transferTo(b.getOutputStream());
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        JSONObject answer;
        try {
            answer = answer(path, p);
        } catch (JSONException | IllegalArgumentException e) {
            answer = fail(4, "bad request: " + e.getMessage());
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "v2/loginByDevId":
                return ok(byKey(byDevice, need(p, "deviceId"), "loginByDevId"));
            case "v2/loginBySnsId":
                return ok(byKey(bySns, need(p, "snsId"), "loginBySnsId"));
            case "v2/register": {
                String email = need(p, "email");
                if (byMail.containsKey(email)) {
                    return fail(1, "email already registered");
                }
                JSONObject user = newUser(email, need(p, "password"));
                byMail.put(email, user);
                return ok(signIn(user, "register", 1));
            }
            case "v2/loginByMail": {
                JSONObject user = byMail.get(need(p, "email"));
                if (user == null || !user.getString("password").equals(p.get("password"))) {
                    return fail(2, "wrong email or password");
                }
                return ok(signIn(user, "loginByMail", 0));
            }
            case "v2/setuserinfo": {
                JSONObject auth = new JSONObject(need(p, "authInfo"));
                JSONObject user = byUid.get(auth.getInt("uid"));
                if (user == null || !user.getString("authorCode").equals(auth.getString("authcode"))) {
                    return fail(3, "not signed in");
                }
                for (String key : new String[] {"name", "sex", "picUrl", "address"}) {
                    user.put(key, p.get(key));
                }
                return ok(new JSONObject(user.toString()).put("action", "setuserinfo").put("isCreate", 0));
            }
            case "v1/pay/straight": {
                JSONObject payData = new JSONObject().put("msgOrderCode", need(p, "prodId"));
                return ok(new JSONObject().put("orderPlatformId", String.valueOf(nextOrder++))
                        .put("orderId", p.get("orderId")).put("charge", need(p, "orderPrice"))
                        .put("payType", need(p, "payType")).put("payData", payData));
            }
            case "v1/pay/360/msg/callback":
            case "v1/pay/yingyonghui/msg/callback":
                return ok(new JSONObject().put("orderPlatformId", need(p, "platformOrderId"))
                        .put("result", p.get("result")));
            default:
                return null;
        }
    }

    private JSONObject byKey(Map<String, JSONObject> users, String key, String action) throws JSONException {
        JSONObject user = users.get(key);
        int created = 0;
        if (user == null) {
            user = newUser("", "");
            users.put(key, user);
            created = 1;
        }
        return signIn(user, action, created);
    }

    private JSONObject newUser(String email, String password) throws JSONException {
        int uid = nextUid++;
        JSONObject user = new JSONObject().put("userId", uid).put("userEmail", email).put("password", password);
        byUid.put(uid, user);
        return user;
    }

    /** A new author code for each sign-in; the answer is a copy of the user with the action. */
    private static JSONObject signIn(JSONObject user, String action, int isCreate) throws JSONException {
        user.put("authorCode", UUID.randomUUID().toString().replace("-", ""));
        return new JSONObject(user.toString()).put("action", action).put("isCreate", isCreate);
    }

    private static JSONObject ok(JSONObject result) throws JSONException {
        return new JSONObject().put("code", 0).put("message", "ok").put("result", result);
    }

    private static JSONObject fail(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
