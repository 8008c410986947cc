package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.DriverData.Rider;

/**
 * Stand-in for the rider app's backend (ApiHttpClient.HOST, "driver.deliveryhub.example").
 * <p>
 * A small HTTP server on 127.0.0.1 only. The app posts form-encoded (UTF-8) requests to
 * {@code http://127.0.0.1:PORT/<api path>}, e.g. {@code driver/login/newLogin}; every reply is
 * HTTP 200 with {@code {"success": true, ...}} or {@code {"success": false, "msg": ..., "errorMsg": ...}}.
 * A missing or unknown token answers {@code "relogin": "1"}, an unknown path HTTP 404.
 * <p>
 * The state (riders, shops, waimai and paotui orders) lives in memory in a {@link DriverData},
 * loaded from the class-path resource /backend/seed.json; calls read and change it. Every request
 * runs synchronized on that object.
 * <p>
 * Run: {@code java backend.DriverServer 8089}. Tests: {@link #start(int)}, {@link #data()},
 * {@link #stop()}.
 */
public class DriverServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter LOG_TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    /** One API call: its path, form fields and the rider its token belongs to. */
    public static class Call {
        public final String path;
        public final Map<String, String> form;
        /** Null on the endpoints that need no token. */
        public Rider rider;

        Call(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }

        /** A form field, or "" when absent. */
        public String param(String name) {
            String value = form.get(name);
            return value == null ? "" : value.trim();
        }
    }

    /** The work of one endpoint; returns the reply body. */
    public interface Action {
        JsonObject run(Call call);
    }

    private static class Route {
        final boolean needsToken;
        final Action action;

        Route(boolean needsToken, Action action) {
            this.needsToken = needsToken;
            this.action = action;
        }
    }

    private final DriverData data;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private DriverServer(int port, DriverData data) throws IOException {
        this.data = data;
        addRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        DriverServer s = start(port);
        System.out.println("DriverServer listening on " + s.url());
    }

    /** Starts on 127.0.0.1 with the seed data; port 0 picks a free port. */
    public static DriverServer start(int port) throws IOException {
        return start(port, DriverData.load());
    }

    /** Starts with the given state (e.g. a seed edited by a test). */
    public static DriverServer start(int port, DriverData data) throws IOException {
        return new DriverServer(port, data);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL, "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The live state; synchronize on it when reading it while requests run. */
    public DriverData data() {
        return data;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- endpoints ----

    private void addRoutes() {
        route("driver/login/newLogin", false, this::login);
        route("driver/login/newLogout", true, this::logout);
        route("driver/login/checkVersion", false, this::checkVersion);
        route("driver/working", true, this::working);
        route("driver/uploadloc", true, this::uploadLocation);
        route("driver/paotui", true, this::paotuiCount);
        route("driver/waimai", true, this::waimaiCount);
    }

    /** Registers an endpoint; needsToken = answer relogin "1" without a valid token. */
    private void route(String path, boolean needsToken, Action action) {
        routes.put(path, new Route(needsToken, action));
    }

    /** userName, password (MD5 hex), alias, loginOn. */
    private JsonObject login(Call call) {
        String mobile = call.param("userName");
        String password = call.param("password");
        if (mobile.isEmpty() || password.isEmpty()) {
            return fail("请输入手机号码和密码");
        }
        Rider rider = data.riderByMobile(mobile);
        if (rider == null || !password.equalsIgnoreCase(rider.password)) {
            return fail("账号或密码错误");
        }
        call.rider = rider;
        rider.loggedIn = true;
        if (!call.param("alias").isEmpty()) {
            rider.alias = call.param("alias");
        }
        JsonObject reply = ok("登录成功");
        // The background re-logins read appuser, LoginActivity reads data.
        reply.add("data", loginJson(rider));
        reply.add("appuser", loginJson(rider));
        return reply;
    }

    /** alias; the token identifies the rider. */
    private JsonObject logout(Call call) {
        Rider rider = call.rider;
        rider.loggedIn = false;
        rider.working = "0";
        rider.alias = null;
        return ok("退出成功");
    }

    /** version (dotted), agentId. */
    private JsonObject checkVersion(Call call) {
        String version = call.param("version");
        if (version.isEmpty()) {
            return fail("缺少版本号");
        }
        DriverData.Version current = data.version;
        JsonObject info = new JsonObject();
        info.addProperty("needUpdate", compareVersions(version, current.version) < 0);
        info.addProperty("version", current.version);
        info.addProperty("modifyContent", current.modifyContent);
        info.addProperty("url", current.url);
        JsonObject reply = ok(null);
        reply.add("data", info);
        return reply;
    }

    // ---- main screen: work status, location, new-order badges ----

    /** wrkin "1" online / "0" offline; going offline is refused while the rider has orders to deliver. */
    private JsonObject working(Call call) {
        String wrkin = call.param("wrkin");
        if (!"1".equals(wrkin) && !"0".equals(wrkin)) {
            return fail("工作状态无效");
        }
        if ("0".equals(wrkin) && data.activeOrderCount(call.rider) > 0) {
            return fail("您还有未送达的订单，送完才能下线");
        }
        call.rider.working = wrkin;
        JsonObject reply = ok("1".equals(wrkin) ? "已开工" : "已下线");
        reply.addProperty("working", wrkin);
        return reply;
    }

    /** lat, lng in decimal degrees: the rider's position (transfers measure from it). */
    private JsonObject uploadLocation(Call call) {
        String lat = call.param("lat");
        String lng = call.param("lng");
        try {
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(lng);
            if (Math.abs(la) > 90 || Math.abs(lo) > 180) {
                return fail("位置无效");
            }
        } catch (NumberFormatException e) {
            return fail("位置无效");
        }
        call.rider.lat = lat;
        call.rider.lng = lng;
        return ok(null);
    }

    /** all (= paotuicont): new errand orders; an offline rider is offered none. */
    private JsonObject paotuiCount(Call call) {
        int count = "1".equals(call.rider.working) ? data.newPaotuiOrders().size() : 0;
        JsonObject reply = ok(null);
        reply.addProperty("all", count);
        reply.addProperty("paotuicont", count);
        return reply;
    }

    /** waimaicont: new take-out orders; an offline rider is offered none. */
    private JsonObject waimaiCount(Call call) {
        int count = "1".equals(call.rider.working) ? data.newWaimaiOrders().size() : 0;
        JsonObject reply = ok(null);
        reply.addProperty("waimaicont", count);
        return reply;
    }

    /** The LoginResponse object of a rider (without the password). */
    private static JsonObject loginJson(Rider rider) {
        JsonObject json = GSON.toJsonTree(rider).getAsJsonObject();
        json.remove("password");
        json.remove("loggedIn");
        json.addProperty("latitude", rider.lat);
        json.addProperty("longitude", rider.lng);
        return json;
    }

    // ---- plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);

            Map<String, String> form = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            try (InputStream in = exchange.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), form);
            }

            Route route = routes.get(path);
            if (route == null) {
                log(exchange.getRequestMethod() + " " + path + " -> 404");
                send(exchange, 404, fail("接口不存在: " + path));
                return;
            }
            Call call = new Call(path, form);
            JsonObject reply;
            synchronized (data) {
                call.rider = findRider(exchange, form);
                if (route.needsToken && call.rider == null) {
                    reply = relogin();
                } else {
                    reply = route.action.run(call);
                }
            }
            log(exchange.getRequestMethod() + " " + path
                    + (call.rider != null ? " rider=" + call.rider.id : "")
                    + " -> " + summary(reply));
            send(exchange, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, fail("服务器错误"));
        } finally {
            exchange.close();
        }
    }

    /** The rider of the token form field or header (the app sends both), or null. */
    private Rider findRider(HttpExchange exchange, Map<String, String> form) {
        Rider rider = data.riderByToken(form.get("token"));
        if (rider == null) {
            rider = data.riderByToken(exchange.getRequestHeaders().getFirst("token"));
        }
        return rider;
    }

    /** Adds the fields of an x-www-form-urlencoded text; a repeated key keeps its first non-empty value. */
    static void parseForm(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            String old = form.get(key);
            if (old == null || old.isEmpty()) {
                form.put(key, value);
            }
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String summary(JsonObject reply) {
        String text = "success=" + reply.get("success");
        if (reply.has("relogin")) text += " relogin";
        if (reply.has("msg")) text += " " + reply.get("msg").getAsString();
        return text;
    }

    /** {"success": true, "msg": msg}; msg may be null. */
    public static JsonObject ok(String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("success", true);
        if (msg != null) json.addProperty("msg", msg);
        return json;
    }

    /** {"success": false, "msg": msg, "errorMsg": msg} (the app toasts errorMsg first). */
    public static JsonObject fail(String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("success", false);
        json.addProperty("msg", msg);
        json.addProperty("errorMsg", msg);
        return json;
    }

    /** The answer to a missing or unknown token: the app opens the login screen. */
    public static JsonObject relogin() {
        JsonObject json = fail("登录已失效，请重新登录");
        json.addProperty("relogin", "1");
        return json;
    }

    /** Compares dotted versions part by part as numbers ("19.10" > "19.9"); missing parts are 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? number(pa[i]) : 0;
            long y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    /** The leading digits of a version part, 0 if none. */
    private static long number(String part) {
        int end = 0;
        String s = part.trim();
        while (end < s.length() && end < 18 && Character.isDigit(s.charAt(end))) end++;
        return end == 0 ? 0 : Long.parseLong(s.substring(0, end));
    }

    /** Lowercase hex MD5, as the app sends passwords. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs to stdout (request paths, and later the SMS codes). */
    public static void log(String message) {
        System.out.println(LOG_TIME.format(LocalTime.now()) + " [backend] " + message);
    }
}
