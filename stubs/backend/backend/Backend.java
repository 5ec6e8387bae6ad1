/*
 * Stands in for the app's servers, which can't be had: the API at www.app-backend.example:8088 and
 * api.server.example:8088, CollectApi's www.backend.example, the upload service the Qiniu stand-in posts to, and the
 * media hosts the app builds picture and sound URLs with. One JDK HTTP server with in-memory data (Store), listening
 * on 127.0.0.1 ports 8088 and 80; stubs/hosts maps the names to this machine. The contract is
 * /work/shared/backend-api.md: POST or GET, form/query/JSON params, session from header, cookie or param,
 * answers {"status","message","data"} with HTTP 200.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static backend.Store.*;

public final class Backend {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final long SESSION_MS = 30L * 24 * 3600 * 1000;

    interface Handler { Object handle(Req r); }
    static final Map<String, Handler> OPEN = new HashMap<>(), AUTH = new HashMap<>();
    private static final List<HttpServer> servers = new ArrayList<>();

    static {
        AccountRoutes.register();
        SocialRoutes.register();
        FeedRoutes.register();
        SearchRoutes.register();
    }

    /** Public endpoint: no session needed. */
    static void open(String path, Handler h) { OPEN.put(path, h); }
    /** Endpoint that needs a valid session (else 5000104). */
    static void auth(String path, Handler h) { AUTH.put(path, h); }

    /** Thrown by handlers: answered as the envelope with that status. */
    static final class Fail extends RuntimeException {
        final String status;
        Fail(String status, String msg) { super(msg); this.status = status; }
    }
    static Fail fail(String status) { return new Fail(status, MESSAGES.get(status)); }
    static final Map<String, String> MESSAGES = Map.of("5000100", "参数错误", "5000101", "手机号或密码错误", "5000102", "手机号已注册",
            "5000103", "手机号未注册或验证码无效", "5000104", "未登录", "5000105", "不存在", "5000106", "无权限", "5000107", "已存在",
            "5000108", "处号只能修改一次", "5000500", "服务器错误");

    /** One request: merged params, the caller (when logged in) and the host it was sent to. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        User me;
        String host, session;

        String s(String... names) {
            for (String n : names) { String v = p.get(n); if (v != null && !v.isEmpty()) return v; }
            return "";
        }
        /** Non-empty param or 5000100. */
        String need(String... names) { String v = s(names); if (v.isEmpty()) throw fail("5000100"); return v; }
        long l(String... names) { return num(s(names)); }
        int i(String... names) { return (int) num(s(names)); }
        List<Long> ids(String name) {
            List<Long> out = new ArrayList<>();
            for (String x : s(name).split(",")) if (!x.trim().isEmpty()) out.add(num(x.trim()));
            return out;
        }
    }
    static long num(String v) {
        if (v.isEmpty()) return 0;
        try { return v.contains(".") ? (long) Double.parseDouble(v) : Long.parseLong(v.trim()); } catch (NumberFormatException e) { throw fail("5000100"); }
    }
    static <T> T found(T o) { if (o == null) throw fail("5000105"); return o; }
    static void allow(boolean ok) { if (!ok) throw fail("5000106"); }

    // ---------------- life cycle ----------------
    /** Starts the server on 127.0.0.1:8088 and :80 once; later calls do nothing. */
    public static synchronized void start() {
        if (!servers.isEmpty()) return;
        System.setProperty("sun.net.httpserver.nodelay", "true");   // else small answers wait on delayed ACKs (~40 ms)
        for (int port : new int[]{8088, 80}) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                s.createContext("/", Backend::serve);
                s.start();
                servers.add(s);
            } catch (IOException e) {
                System.err.println("backend: port " + port + " not bound: " + e);
            }
        }
    }

    /** Empties all data (for tests). */
    public static void reset() { synchronized (LOCK) { Store.reset(); } }

    /** The last register or password code issued for a phone, or null. */
    public static String code(String phone) {
        synchronized (LOCK) {
            Object[] c = null;
            for (String kind : new String[]{"reg:", "pwd:", "forget:"}) {
                Object[] d = codes.get(kind + phone);
                if (c == null || (d != null && (long) d[1] > (long) c[1])) c = d;
            }
            return c == null ? null : (String) c[0];
        }
    }

    /** Uploaded bytes kept under a key (or an avatar path), or null. */
    public static byte[] media(String key) { synchronized (LOCK) { return Store.media.get(key); } }

    /**
     * Seeds data the app cannot create itself; also reachable as POST /test/seed with the same JSON. Shape:
     * {"users":[{"phone","password","nickname","sex","age","province","city","lat","lng",
     *            "marks":{"<group title>":"t1,t2"},"stars":"a,b","code":1234}],
     *  "versions":[{"version":"1.1","url","description","device":1}],
     *  "searches":[{"type":"交友标签","key":"旅行","count":3}]}
     * Returns the new users' uids as a JSON array.
     */
    public static String seed(String json) {
        synchronized (LOCK) {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            List<Long> uids = new ArrayList<>();
            for (JsonElement e : arr(o, "users")) {
                JsonObject x = e.getAsJsonObject();
                User u = register(str(x, "phone", "1390000" + (users.size() + 1000)), str(x, "password", "123456"));
                u.nickname = str(x, "nickname", ""); u.province = str(x, "province", ""); u.city = str(x, "city", "");
                u.sex = x.has("sex") ? x.get("sex").getAsInt() : 0; u.age = x.has("age") ? x.get("age").getAsInt() : 0;
                u.profileInfo = 1;
                if (x.has("lat")) { u.lat = x.get("lat").getAsDouble(); u.lng = x.get("lng").getAsDouble(); u.locTime = tick(); }
                if (x.has("marks")) for (Map.Entry<String, JsonElement> g : x.getAsJsonObject("marks").entrySet())
                    for (MarkGroup mg : groupsOf(u.uid)) if (mg.title.equals(g.getKey()))
                        for (String t : g.getValue().getAsString().split(",")) if (!t.isEmpty()) addMark(mg, u.uid, t, 1);
                for (String t : str(x, "stars", "").split(",")) if (!t.isEmpty()) { Star s = new Star(); s.id = id(); s.uid = u.uid; s.title = t; stars.put(s.id, s); }
                if (x.has("code")) together.add(new long[]{u.uid, x.get("code").getAsLong(), System.currentTimeMillis()});
                uids.add(u.uid);
            }
            for (JsonElement e : arr(o, "versions")) {
                JsonObject x = e.getAsJsonObject();
                Version v = new Version(); v.version = str(x, "version", "1.0"); v.url = str(x, "url", ""); v.description = str(x, "description", "");
                v.device = x.has("device") ? x.get("device").getAsInt() : 1; versions.add(v);
            }
            for (JsonElement e : arr(o, "searches")) {
                JsonObject x = e.getAsJsonObject();
                searched.merge(str(x, "type", "") + "\n" + str(x, "key", ""), x.has("count") ? x.get("count").getAsInt() : 1, Integer::sum);
            }
            return GSON.toJson(uids);
        }
    }
    private static JsonArray arr(JsonObject o, String k) { return o.has(k) ? o.getAsJsonArray(k) : new JsonArray(); }
    private static String str(JsonObject o, String k, String def) { return o.has(k) ? o.get(k).getAsString() : def; }

    // ---------------- HTTP ----------------
    private static void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/qiniu/upload")) { upload(ex, body); return; }
            if (path.equals("/test/seed")) { send(ex, 200, "application/json; charset=UTF-8", seed(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8)); return; }
            Handler open = OPEN.get(path), auth = AUTH.get(path);
            if (open == null && auth == null) { serveMedia(ex, path); return; }
            Req r = new Req();
            r.host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("api.server.example:8088");
            parse(ex.getRequestURI().getRawQuery(), r.p);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                        if (!e.getValue().isJsonNull()) r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                } catch (JsonParseException | IllegalStateException e) { /* not JSON after all: no body params */ }
            } else parse(text, r.p);
            Map<String, Object> env = new LinkedHashMap<>();
            synchronized (LOCK) {
                try {
                    r.session = sessionOf(ex, r);
                    long[] s = r.session == null ? null : sessions.get(r.session);
                    if (s != null && s[1] < System.currentTimeMillis()) { sessions.remove(r.session); s = null; }
                    if (s != null) { r.me = users.get(s[0]); r.me.lastActive = System.currentTimeMillis(); }
                    if (open == null && r.me == null) throw fail("5000104");
                    Object data = (open != null ? open : auth).handle(r);
                    env.put("status", "2000000"); env.put("message", "成功"); env.put("data", data);
                    if (data instanceof Map && ((Map<?, ?>) data).containsKey("sessionId"))
                        ex.getResponseHeaders().add("Set-Cookie", "sessionId=" + ((Map<?, ?>) data).get("sessionId") + "; Path=/");
                } catch (Fail f) {
                    env.put("status", f.status); env.put("message", f.getMessage()); env.put("data", null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    env.put("status", "5000500"); env.put("message", MESSAGES.get("5000500")); env.put("data", null);
                }
            }
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String sessionOf(HttpExchange ex, Req r) {
        for (String h : new String[]{"sessionId", "session_id", "token"}) {
            String v = ex.getRequestHeaders().getFirst(h);
            if (v != null && !v.isEmpty()) return v;
        }
        for (String cookies : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String name : new String[]{"sessionId", "JSESSIONID", "session_id"})
                for (String c : cookies.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty()) return kv[1];
                }
        String p = r.s("sessionId", "session_id");
        return p.isEmpty() ? null : p;
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
    }

    /** The Qiniu stand-in's upload: raw bytes kept under the key (a fresh one when none is given). */
    private static void upload(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> q = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), q);
        String key = q.getOrDefault("key", "");
        if (key.isEmpty()) key = "u" + Long.toHexString(System.nanoTime()) + Integer.toHexString(Arrays.hashCode(body));
        synchronized (LOCK) { Store.media.put(key, body); }
        send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(Map.of("key", key)).getBytes(StandardCharsets.UTF_8));
    }

    /** GET /<key> or /<prefix...>/<key> at every media host. */
    private static void serveMedia(HttpExchange ex, String path) throws IOException {
        String k = path.startsWith("/") ? path.substring(1) : path;
        byte[] b = null;
        synchronized (LOCK) {
            while (b == null && !k.isEmpty()) {
                b = Store.media.get(k);
                int slash = k.indexOf('/');
                k = slash < 0 ? "" : k.substring(slash + 1);
            }
        }
        if (b == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        send(ex, 200, contentType(path), b);
    }
    private static String contentType(String p) {
        p = p.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : p.endsWith(".mp4") ? "video/mp4"
                : p.endsWith(".amr") ? "audio/amr" : p.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
