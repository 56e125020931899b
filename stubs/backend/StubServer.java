/*
 * Stand-in for the app's backend server: a small working HTTP server (JDK HttpServer + fastjson)
 * that serves every path CommonInterface calls under <url>/api/, with real in-memory storage and
 * logic (Store), and the static files under <url>/public/uploadfile/. This file holds the HTTP
 * side: start/stop, request parsing (query string, form-urlencoded and multipart bodies, as
 * xUtils sends them), routing, token lookup and the reply envelope
 * {"status":1|0,"msg":"…", <top-level extras>, "data":…}, always with HTTP 200.
 * The handlers live in UserApi, CircleApi, TaskApi and WalletApi.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One endpoint. Called with the store locked. */
    interface Route {
        Reply handle(Req req);
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final String url;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> needsUser = new HashMap<>();
    /** data for callers that read it without checking the status, used on auth failure. */
    private final Map<String, Reply> authFailures = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(url);
        new UserApi(store).register(this);
        new CircleApi(store).register(this);
        new TaskApi(store).register(this);
        new WalletApi(store).register(this);
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            private int n;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-backend-" + (++n));
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/": CommonInterface.URL; BASEURL = url()+"api/", WENZHANG = url()+"public/uploadfile/article/". */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ------------------------------------------------------------------ test/seed access

    /** The last code the SMS gateway stand-in "sent" to this phone (any type), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastCode.get(phone);
        }
    }

    /** Creates a user (as a first phone login would) and returns its id. */
    public int createUser(String phone, String nick) {
        synchronized (store) {
            Store.User u = store.newUser(phone);
            if (nick != null && !nick.isEmpty()) {
                u.nick = nick;
            }
            return u.id;
        }
    }

    /** A valid access_token of that user (the latest one, or a new one); null for an unknown id. */
    public String tokenOf(int userId) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            return u == null ? null : store.tokenOf(u);
        }
    }

    /** Sets the wallet balance (remaining) of a user. */
    public void setMoney(int userId, double money) {
        synchronized (store) {
            store.users.get(userId).money = Store.round2(money);
        }
    }

    /** The wallet balance (remaining) of a user. */
    public double money(int userId) {
        synchronized (store) {
            return store.users.get(userId).money;
        }
    }

    /** Sends a plain system notice (category 0) to a user; it is unread until circle/system_list is read. */
    public void sendSystemMessage(int userId, String text) {
        synchronized (store) {
            store.addMessage(userId, 0, 0, 0, 0, text);
        }
    }

    /** Moves the server's clock forward by whole days (daily sign-in, task periods, ranking periods). */
    public void advanceDays(int days) {
        synchronized (store) {
            store.clockOffsetMs += days * 86400000L;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        final StubServer s = start(port);
        System.out.println("backend stand-in listening on " + s.url() + "  (BASEURL " + s.url() + "api/)");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ routing

    void add(String path, boolean auth, Route route) {
        routes.put(path, route);
        needsUser.put(path, auth);
    }

    /** Reply used instead of the plain "please log in" failure for a caller that ignores the status. */
    void onAuthFailure(String path, Reply reply) {
        authFailures.put(path, reply);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                byte[] out = JSON.toJSONString(envelope(api(path.substring(5), ex))).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json;charset=utf-8", out);
            } else if (path.startsWith("/public/uploadfile/")) {
                byte[] file;
                synchronized (store) {
                    file = store.files.get(path.substring("/public/uploadfile/".length()));
                }
                if (file == null) {
                    send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(path), file);
                }
            } else {
                // share links and banner links: a plain page
                String html = "<html><head><meta charset=\"utf-8\"><title>打卡宝</title></head><body><h3>打卡宝</h3><p>"
                        + path + "</p></body></html>";
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 200, "application/json;charset=utf-8",
                    JSON.toJSONString(envelope(Reply.fail("服务器繁忙，请稍后再试"))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Reply api(String route, HttpExchange ex) throws IOException {
        // every value of every name, in order: a name may come twice (wx/qq_bangding send
        // access_token twice: the user's token from MyParams, then the SDK's)
        Map<String, List<String>> all = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), all);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            String lower = type == null ? "" : type.toLowerCase();
            if (lower.contains("multipart/form-data")) {
                parseMultipart(body, boundary(type), all);
            } else if (lower.contains("json")) {
                JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                for (String k : o.keySet()) {
                    put(all, k, o.getString(k));
                }
            } else {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), all);
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : all.entrySet()) {
            params.put(e.getKey(), e.getValue().get(0));
        }
        Route r = routes.get(route);
        if (r == null) {
            return Reply.fail("接口不存在");
        }
        synchronized (store) {
            store.tick();
            Store.User user = null;
            String token = null;
            List<String> tokens = all.get("access_token");
            for (int i = 0; tokens != null && i < tokens.size() && user == null; i++) {
                user = store.userByToken(tokens.get(i));
                token = user == null ? null : tokens.get(i);
            }
            if (user == null && needsUser.get(route)) {
                Reply f = authFailures.get(route);
                return f != null ? f : Reply.fail("登录已失效，请重新登录");
            }
            Req req = new Req(route, params, all, user, token, store);
            try {
                return r.handle(req);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return Reply.fail("参数错误");
            }
        }
    }

    private static void put(Map<String, List<String>> all, String name, String value) {
        List<String> l = all.get(name);
        if (l == null) {
            l = new ArrayList<>();
            all.put(name, l);
        }
        l.add(value);
    }

    private static JSONObject envelope(Reply r) {
        JSONObject o = new JSONObject(true);
        o.put("status", r.status);
        o.put("msg", r.msg == null ? "" : r.msg);
        for (Map.Entry<String, Object> e : r.top.entrySet()) {
            o.put(e.getKey(), e.getValue());
        }
        o.put("data", r.data == null ? "" : r.data);
        return o;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** a=1&b=%E4%BD%A0 (names and values URL-encoded, UTF-8, '+' or %20 for spaces). */
    private static void parseForm(String raw, Map<String, List<String>> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            put(params, decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=(\"?)([^\";]+)\\1").matcher(contentType);
        return m.find() ? m.group(2) : "";
    }

    private static final Pattern PART_NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** multipart/form-data: text parts become params; a file part is stored and its URL becomes the param. */
    private void parseMultipart(byte[] body, String boundary, Map<String, List<String>> params) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) {
                break;
            }
            if (s.startsWith("\r\n", start)) {
                start += 2;
            }
            int next = s.indexOf("\r\n" + delim, start);
            if (next < 0) {
                break;
            }
            String part = s.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = new String(part.substring(0, headerEnd).getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8);
                byte[] content = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = PART_NAME.matcher(headers);
                if (name.find()) {
                    Matcher file = PART_FILE.matcher(headers);
                    if (file.find()) {
                        synchronized (store) {
                            put(params, name.group(1), store.saveUpload(file.group(1), content));
                        }
                    } else {
                        put(params, name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next + 2;
        }
    }

    // ------------------------------------------------------------------ request and reply

    /**
     * One API request: its route, its parameters (first value of each name; all = every value),
     * the token's user (null without a valid token) and that token.
     */
    static final class Req {
        final String route;
        final Map<String, String> params;
        final Map<String, List<String>> all;
        final Store.User user;
        final String token;
        final Store store;

        Req(String route, Map<String, String> params, Map<String, List<String>> all, Store.User user, String token,
            Store store) {
            this.route = route;
            this.params = params;
            this.all = all;
            this.user = user;
            this.token = token;
            this.store = store;
        }

        /** The last access_token value that is not the user's own token (the SDK token sent by wx/qq_bangding). */
        String sdkToken() {
            String found = "";
            List<String> l = all.get("access_token");
            for (int i = 0; l != null && i < l.size(); i++) {
                if (!l.get(i).equals(token)) {
                    found = l.get(i);
                }
            }
            return found;
        }

        /** Trimmed value; absent, "" and "null" all give null. */
        String str(String name) {
            String v = params.get(name);
            if (v == null) {
                return null;
            }
            v = v.trim();
            return v.isEmpty() || v.equals("null") ? null : v;
        }

        /** Trimmed value or "". */
        String text(String name) {
            String v = str(name);
            return v == null ? "" : v;
        }

        int intOr(String name, int def) {
            Double d = num(name);
            return d == null ? def : (int) Math.floor(d);
        }

        Double num(String name) {
            String v = str(name);
            if (v == null) {
                return null;
            }
            try {
                double d = Double.parseDouble(v);
                return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** {longitude, latitude} from position_x/position_y, or null without a fix. */
        double[] pos() {
            Double x = num("position_x");
            Double y = num("position_y");
            if (x == null || y == null || (x == 0 && y == 0)) {
                return null;
            }
            return new double[]{x, y};
        }

        int page() {
            return Math.max(1, intOr("page", 1));
        }

        int pageSize() {
            int n = intOr("page_size", store.rules.getIntValue("page_size"));
            return n <= 0 ? 10 : Math.min(n, 100);
        }
    }

    /** status 1 = success, 0 = failure (with a user-facing msg); top = fields beside data. */
    static final class Reply {
        int status;
        String msg;
        Object data;
        final Map<String, Object> top = new LinkedHashMap<>();

        static Reply ok(String msg, Object data) {
            Reply r = new Reply();
            r.status = 1;
            r.msg = msg;
            r.data = data;
            return r;
        }

        static Reply fail(String msg) {
            Reply r = new Reply();
            r.status = 0;
            r.msg = msg;
            r.data = "";
            return r;
        }

        Reply data(Object data) {
            this.data = data;
            return this;
        }

        Reply with(String key, Object value) {
            top.put(key, value);
            return this;
        }

        static JSONArray emptyList() {
            return new JSONArray();
        }
    }
}
