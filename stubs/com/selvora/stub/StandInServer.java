// Stands in for the SDK's account and pay server: one small HTTP server on 127.0.0.1 with its state in memory.
package com.selvora.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Cipher;

/**
 * Routes by path and by the {@code do} parameter to the calls that AccountCalls, PayCalls,
 * ContentCalls and SystemCalls register with {@link #on}. Settings and test-facing calls are static.
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 17660;
    public static final int GAME_ID = 1001;
    public static final String APP_KEY = "selvora_demo_key";
    // The keys the SDK's services sign with (the placeholders written in the SDK)
    static final String SDK_KEY = "SDK_KEY_PLACEHOLDER";
    static final String ORDER_STATE_KEY = "YOUR_ORDER_STATE_KEY";
    static final String UPLOAD_KEY = "UPLOAD_KEY_PLACEHOLDER";
    static final String REPORT_KEY = "REPORT_KEY_PLACEHOLDER";

    static final String PASSPORT = "/member/passport.php";
    static final String STATE = "/member/state.php";
    static final String CONFIRM = "/api/sdk/confirm";

    // asks the copy that holds the port to stop (see start)
    private static final String RELEASE = "/stand-in/release";

    interface Call {
        Object handle(Req r) throws Exception;
    }

    /** A parsed request: query and form parameters together, URL-decoded. */
    static final class Req {
        String method;
        String path;
        String body;
        final Map<String, String> params = new HashMap<String, String>();

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** Thrown by a call to reply {ret, msg}. */
    static final class Reject extends RuntimeException {
        final int ret;

        Reject(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    static final class Account {
        int uid;
        String name;
        String pwdHash;
        String phone = "";
        String email = "";
        String realName = "";
        String idCard = "";
        int birthYear;
        long regTime;
        // made by fastreg and not logged in yet: the same device may still register the name
        boolean reserved;
        String device = "";
        String openid = "";
        final List<Message> messages = new ArrayList<Message>();
        final Map<String, String> giftCodes = new HashMap<String, String>();

        boolean verified() {
            return idCard.length() > 0;
        }

        boolean minor() {
            return verified() && Calendar.getInstance().get(Calendar.YEAR) - birthYear < 18;
        }
    }

    static final class Message {
        int id;
        String title;
        String content;
        String date;
        String from;
        int isRead;
    }

    static final class Gift {
        String hd;
        String name;
        String content;
        String deadline;
        String img;
        int surplus;
    }

    static final class Order {
        String id;
        Account account;
        int money;
        String roleName;
        String serverId;
        String ext;
        String way = "";
        int state;
    }

    /** A verification code sent to a phone, for one purpose. */
    static final class Code {
        String phone;
        String code;
        String uname;
        boolean checked;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RANDOM = new Random();
    private static final Map<String, Call> ROUTES = new HashMap<String, Call>();
    private static final HttpHandler HANDLER = new HttpHandler() {
        @Override
        public void handle(HttpExchange exchange) {
            serve(exchange);
        }
    };
    private static HttpServer server;
    private static int port = DEFAULT_PORT;

    // state
    static final KeyPair KEYS;
    static final Map<String, Account> accounts = new HashMap<String, Account>();
    static final Map<String, Account> sessions = new HashMap<String, Account>();
    static final Map<String, Account> tokens = new HashMap<String, Account>();
    static final Map<String, LinkedList<Account>> devices = new HashMap<String, LinkedList<Account>>();
    static final Map<String, Code> codes = new HashMap<String, Code>();
    static final Map<String, String> lastCodes = new HashMap<String, String>();
    static final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    static final List<Gift> gifts = new ArrayList<Gift>();
    static final Map<String, Map<String, String>> roles = new HashMap<String, Map<String, String>>();
    static final Set<String> activated = new HashSet<String>();
    static final Set<String> noticeShown = new HashSet<String>();
    static final List<String> crashLogs = new ArrayList<String>();
    static final Map<String, Integer> counts = new HashMap<String, Integer>();
    static int nextUid = 100001;
    static int nextMessageId = 1;
    static int orderSeq = 1;
    static String lastOrderId;

    // settings
    static String loginType;
    static String payType;
    static int checkVerified;
    static boolean realNameStateDown;
    static boolean notice;
    static String noticeImg;
    static int hideWindow;
    static int h5Version;
    static int updateMode;
    static String updateVersion;
    // ret of the next createOrder when it is to fail, else null
    static Integer nextOrderFailure;

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KEYS = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        reset();
        AccountCalls.register();
        PayCalls.register();
        ContentCalls.register();
        SystemCalls.register();
    }

    public static void start() {
        start(DEFAULT_PORT);
    }

    /**
     * Starts the server once per process. When the port is held by a copy of this class from
     * another class loader (another Robolectric sandbox), that copy is asked to let it go.
     */
    public static synchronized void start(int listenPort) {
        if (server != null) {
            return;
        }
        port = listenPort;
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", listenPort), 0);
            } catch (BindException e) {
                if (attempt == 20) {
                    throw new IllegalStateException("stand-in server cannot listen on " + listenPort, e);
                }
                release(listenPort);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        server.createContext("/", HANDLER);
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void release(int listenPort) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + listenPort + RELEASE)
                    .openConnection();
            conn.setConnectTimeout(500);
            conn.setReadTimeout(500);
            conn.getResponseCode();
            conn.disconnect();
        } catch (Exception ignored) {
            // not a stand-in server, or already gone
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    /** The address the server answers on, e.g. http://127.0.0.1:17660 */
    public static String base() {
        return "http://127.0.0.1:" + port;
    }

    // ---- settings (reset() restores them) ----

    public static synchronized void reset() {
        loginType = "1";
        payType = "1";
        checkVerified = 0;
        realNameStateDown = false;
        notice = false;
        noticeImg = "";
        noticeShown.clear();
        hideWindow = 0;
        h5Version = 0;
        updateMode = 0;
        updateVersion = "";
        nextOrderFailure = null;
    }

    /** The login type's raw reply: "1" own account, "0" channel (Xiaomi), "2" H5; anything else is sent as it is. */
    public static synchronized void setLoginType(String raw) {
        loginType = raw;
    }

    /** The pay type's raw reply: "1" for the SDK's own pay UI, another number for the channel plugin. */
    public static synchronized void setPayType(String raw) {
        payType = raw;
    }

    /** The pay type as JSON {result, ratio, payInfo:{hideAlipay, hideWx, hideUnionPay}}. */
    public static synchronized void setPayType(int result, int ratio, int hideAlipay, int hideWx, int hideUnionPay) {
        Map<String, Object> payInfo = new LinkedHashMap<String, Object>();
        payInfo.put("hideAlipay", hideAlipay);
        payInfo.put("hideWx", hideWx);
        payInfo.put("hideUnionPay", hideUnionPay);
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("result", result);
        json.put("ratio", ratio);
        json.put("payInfo", payInfo);
        payType = GSON.toJson(json);
    }

    /** check_verified sent to users not yet verified: 0 none, 1 optional, 2 mandatory. */
    public static synchronized void setCheckVerified(int value) {
        checkVerified = value;
    }

    /** When down, the real-name state call answers that it cannot give the state. */
    public static synchronized void setRealNameStateDown(boolean down) {
        realNameStateDown = down;
    }

    /** Notice pop-up: when on, each device is shown the image once. */
    public static synchronized void setNotice(boolean show, String imgUrl) {
        notice = show;
        noticeImg = imgUrl == null || imgUrl.length() == 0 ? base() + "/img/notice.png" : imgUrl;
        noticeShown.clear();
    }

    public static synchronized void setHideWindow(int value) {
        hideWindow = value;
    }


    /** Version update: mode 0 none, 1 offered, 2 forced, for clients not on the given version. */
    public static synchronized void setVersionUpdate(int mode, String version) {
        updateMode = mode;
        updateVersion = version == null ? "" : version;
    }

    /** Makes the next createOrder fail with ret -1 (pay limit) or 0. */
    public static synchronized void failNextOrder(int ret) {
        nextOrderFailure = ret == -1 ? -1 : 0;
    }

    // ---- test-facing calls ----

    /** The last code sent to this phone, or null (a test's stand-in for the phone). */
    public static synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Marks an order paid; false when there is no such order. */
    public static synchronized boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        order.state = 1;
        return true;
    }

    public static synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** Binds a phone to an existing account, as if bound earlier; false when there is no such account. */
    public static synchronized boolean setPhone(String uname, String phone) {
        Account account = accounts.get(uname);
        if (account == null) {
            return false;
        }
        account.phone = phone;
        return true;
    }

    /** Forgets which accounts logged in on which device, as on a new phone. */
    public static synchronized void clearHistory() {
        devices.clear();
    }

    /** Deletes every message of an account; false when there is no such account. */
    public static synchronized boolean clearMessages(String uname) {
        Account account = accounts.get(uname);
        if (account == null) {
            return false;
        }
        account.messages.clear();
        return true;
    }

    /** The user id of an account, or 0. */
    public static synchronized int userId(String uname) {
        Account account = accounts.get(uname);
        return account == null ? 0 : account.uid;
    }

    /** The last role data reported for this user id, or null. */
    public static synchronized Map<String, String> roleData(String userId) {
        Map<String, String> data = roles.get(userId);
        return data == null ? null : new HashMap<String, String>(data);
    }

    /** How many requests reached a call, by its do name (or path when it has none). */
    public static synchronized int count(String name) {
        Integer n = counts.get(name);
        return n == null ? 0 : n;
    }

    /** The crash-log bodies received (see SystemCalls.CRASH_LOG_PATH). */
    public static synchronized List<String> crashLogs() {
        return new ArrayList<String>(crashLogs);
    }

    // ---- routing and helpers for the call files ----

    /** Registers a call for a path and a do value ("" when the path has no do parameter). */
    public static synchronized void on(String path, String doName, Call call) {
        ROUTES.put(path + "?" + doName, call);
    }

    static Reject fail(String msg) {
        return new Reject(0, msg);
    }

    static Map<String, Object> ret(int ret, String msg, Object... fields) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("ret", ret);
        map.put("msg", msg);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            map.put((String) fields[i], fields[i + 1]);
        }
        return map;
    }

    static Map<String, Object> obj(Object... fields) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            map.put((String) fields[i], fields[i + 1]);
        }
        return map;
    }

    /** Checks the sign: a hex MD5 of the parts joined, compared case-insensitively. */
    static void sign(Req r, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        if (!md5(sb.toString()).equalsIgnoreCase(r.p("sign").trim())) {
            throw fail("签名错误");
        }
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** pri_k2 of the getprivkey reply: the private key as Base64 PKCS#8. */
    static String privateKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPrivate().getEncoded());
    }

    /** The device id inside the uuid parameter, decrypted with the public key. */
    static String device(Req r) {
        String uuid = r.p("uuid").replace(' ', '+').replaceAll("\\s", "");
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEYS.getPublic());
            return new String(cipher.doFinal(Base64.getDecoder().decode(uuid)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw fail("设备标识无效");
        }
    }

    /** The account behind a login session id or a token, or a reject. */
    static Account session(Req r) {
        String sid = r.p("phpsessid");
        Account account = sessions.get(sid);
        if (account == null) {
            account = tokens.get(sid);
        }
        if (account == null) {
            throw fail("登录已失效，请重新登录");
        }
        return account;
    }

    static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    static String random(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    static String newId() {
        return random("0123456789abcdef", 32);
    }

    static String today(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return String.format("%tF", c);
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    private static void serve(HttpExchange exchange) {
        try {
            Req r = parse(exchange);
            Object out;
            int status = 200;
            if (RELEASE.equals(r.path)) {
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                stop();
                return;
            }
            synchronized (StandInServer.class) {
                String doName = r.p("do");
                Call call = ROUTES.get(r.path + "?" + doName);
                if (call == null) {
                    doName = "";
                    call = ROUTES.get(r.path + "?");
                }
                String name = doName.length() > 0 ? doName : r.path;
                counts.put(name, count(name) + 1);
                if (call == null) {
                    status = 404;
                    out = ret(0, "接口不存在");
                } else {
                    try {
                        out = call.handle(r);
                    } catch (Reject e) {
                        out = ret(e.ret, e.getMessage());
                    }
                }
            }
            byte[] bytes;
            String type;
            if (out instanceof byte[]) {
                bytes = (byte[]) out;
                type = "image/png";
            } else if (out instanceof String) {
                bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
                type = ((String) out).startsWith("<!DOCTYPE") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
            } else {
                bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream os = exchange.getResponseBody();
            os.write(bytes);
            os.close();
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // headers were already sent
            }
        } finally {
            exchange.close();
        }
    }

    private static Req parse(HttpExchange exchange) throws Exception {
        Req r = new Req();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath();
        InputStream is = exchange.getRequestBody();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        r.body = new String(bos.toByteArray(), StandardCharsets.UTF_8);
        parseForm(r, exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("multipart")) {
            parseForm(r, r.body);
        }
        return r;
    }

    private static void parseForm(Req r, String form) {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.put(decode(key), decode(value));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
