package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

import backend.DriverData.PaotuiOrder;
import backend.DriverData.Rider;
import backend.DriverData.Shop;
import backend.DriverData.WaimaiOrder;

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
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One API call: its form fields and the rider its token belongs to. */
    public static class Call {
        public final Map<String, String> form;
        /** Null on the endpoints that need no token. */
        public Rider rider;

        Call(Map<String, String> form) {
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
        return new DriverServer(port, DriverData.load());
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
        // settings and forgotten password
        route("driver/install/index", true, this::riderInfo);
        route("driver/install/upname", true, this::changeName);
        route("driver/install/upmunber", true, this::changeMobile);
        route("driver/install/updatepassword", true, this::changePassword);
        route("driver/sendpwd", false, this::checkMobileAndName);
        route("driver/sendSms", false, this::sendSmsCode);
        route("shopper/updatePwdBySmsCode", false, this::resetPasswordBySmsCode);
        // history, statistics and commission
        route("driver/order/olddir", true, this::historyOrders);
        route("shopper/all/orderanddriver", true, this::orderStatistics);
        route("driver/order/yongjing", true, call -> commission(call, true));
        route("driver/order/paotuiYongjing", true, call -> commission(call, false));
        // order tabs; the errand orders go under "order" (no "list" key: the pollers read it as OrderItem)
        route("shopper/index", true, call -> tabPage(call, data.waimaiTab(call.rider, call.param("a")), "list"));
        route("shopper/paotuiindex", true, call -> tabPage(call, data.paotuiTab(call.rider, call.param("a")), "order"));
        route("driver/loadstatrders", true, call -> tabCounts(call, data::waimaiTab));
        route("shopper/paotuicount", true, call -> tabCounts(call, data::paotuiTab));
        route("driver/orderfight", true, this::waimaiFight);
        route("shopper/orderfight", true, this::paotuiFight);
        route("driver/shopperSign", true, this::waimaiSign);
        route("driver/ordertake", true, this::waimaiTake);
        route("shopper/ordertake", true, this::paotuiTake);
        route("driver/orderarrived", true, this::waimaiArrived);
        route("shopper/orderarrived", true, this::paotuiArrived);
        route("driver/iscancel", true, this::paotuiRefund);
        route("driver/working", true, this::working);
        route("driver/uploadloc", true, this::uploadLocation);
        route("driver/paotui", true, this::paotuiCount);
        route("driver/waimai", true, this::waimaiCount);
        // reservations
        route("driver/orderTimeout", true, this::reservationOrders);
        // order details
        route("driver/waimaiordermsg", true, this::waimaiDetail);
        route("shopper/paotuiordermsg", true, this::paotuiDetail);
        // transfers between riders
        route("driver/sing", true, this::transferRiders);
        route("driver/transOrderAsk", true, this::askTransfer);
        route("driver/transOrderdetail", true, this::transferDetail);
        route("driver/transOrderResp", true, this::answerTransfer);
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

    /** The LoginResponse object of a rider (without the password). */
    private static JsonObject loginJson(Rider rider) {
        JsonObject json = GSON.toJsonTree(rider).getAsJsonObject();
        json.remove("password");
        json.remove("loggedIn");
        json.addProperty("latitude", rider.lat);
        json.addProperty("longitude", rider.lng);
        return json;
    }

    // ---- settings and forgotten password ----

    /** The token's rider, as the login returns it. */
    private JsonObject riderInfo(Call call) {
        JsonObject reply = ok(null);
        reply.add("data", loginJson(call.rider));
        return reply;
    }

    /** name. */
    private JsonObject changeName(Call call) {
        String name = call.param("name");
        if (name.isEmpty()) {
            return fail("请输入姓名");
        }
        call.rider.name = name;
        return ok("修改成功");
    }

    /** munber: the new mobile, 11 digits, not another rider's. The login name stays. */
    private JsonObject changeMobile(Call call) {
        String mobile = call.param("munber");
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号码");
        }
        Rider other = data.riderByMobile(mobile);
        if (other != null && other != call.rider) {
            return fail("该手机号已被使用");
        }
        call.rider.munber = mobile;
        return ok("修改成功");
    }

    /** password (old), newpassword, aginnewpassword: MD5 hex. */
    private JsonObject changePassword(Call call) {
        String newPassword = call.param("newpassword");
        if (newPassword.isEmpty()) {
            return fail("请输入新密码");
        }
        if (!newPassword.equalsIgnoreCase(call.param("aginnewpassword"))) {
            return fail("两次输入的新密码不一致");
        }
        if (!call.param("password").equalsIgnoreCase(call.rider.password)) {
            return fail("原密码错误");
        }
        call.rider.password = newPassword.toLowerCase();
        return ok("密码修改成功");
    }

    /** mobile, xcode (the rider's name): both must belong to one rider. */
    private JsonObject checkMobileAndName(Call call) {
        Rider rider = data.riderByMobile(call.param("mobile"));
        if (rider == null || !call.param("xcode").equals(rider.name)) {
            return fail("手机号与姓名不匹配");
        }
        return ok(null);
    }

    /** mobile, validate, smsType: a new 6-digit code; the log stands in for the SMS gateway. */
    private JsonObject sendSmsCode(Call call) {
        Rider rider = data.riderByMobile(call.param("mobile"));
        if (rider == null) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        data.smsCodes.put(rider.id, code);
        log("SMS to " + rider.munber + ": 验证码 " + code);
        return ok("验证码已发送");
    }

    /** mobile, smsCode, newPwd (MD5 hex); the code is used up. */
    private JsonObject resetPasswordBySmsCode(Call call) {
        Rider rider = data.riderByMobile(call.param("mobile"));
        String code = rider == null ? null : data.smsCodes.get(rider.id);
        if (code == null || !code.equals(call.param("smsCode"))) {
            return fail("验证码错误");
        }
        String newPassword = call.param("newPwd");
        if (newPassword.isEmpty()) {
            return fail("请输入新密码");
        }
        rider.password = newPassword.toLowerCase();
        data.smsCodes.remove(rider.id);
        return ok("密码修改成功");
    }

    // ---- history, statistics and commission ----

    /** a ("1" waimai, else paotui), page, pagesize: the rider's finished orders, newest first. */
    private JsonObject historyOrders(Call call) {
        int[] page = historyPaging(call);
        if (page == null) {
            return fail("分页参数错误");
        }
        JsonObject reply = ok(null);
        if ("1".equals(call.param("a"))) {
            List<WaimaiOrder> orders = data.finishedWaimai(call.rider);
            // The app groups the rows by the day of createtime, so that is the order.
            orders.sort(Comparator.comparing((WaimaiOrder o) -> o.createtime)
                    .thenComparingInt(o -> o.id).reversed());
            JsonArray list = new JsonArray();
            for (WaimaiOrder o : slice(orders, page)) {
                list.add(orderJson(o));
            }
            reply.addProperty("waimai", orders.size());
            reply.add("list", list);
        } else {
            List<PaotuiOrder> orders = data.finishedPaotui(call.rider);
            orders.sort(Comparator.comparing((PaotuiOrder o) -> o.createTime)
                    .thenComparingInt(o -> o.id).reversed());
            reply.addProperty("paotui", orders.size());
            reply.add("order", GSON.toJsonTree(slice(orders, page)));
        }
        return reply;
    }

    /**
     * a ("2" waimai, else paotui), startTime, endTime (yyyy-MM-dd, both days included), page,
     * pagesize: waimai gives one row per shop with the rider's finished orders from it, paotui
     * the completed errands with their count.
     */
    private JsonObject orderStatistics(Call call) {
        int[] page = historyPaging(call);
        LocalDate start = statisticsDay(call.param("startTime"));
        LocalDate end = statisticsDay(call.param("endTime"));
        if (page == null) {
            return fail("分页参数错误");
        }
        if (start == null || end == null) {
            return fail("请选择正确的日期");
        }
        if (start.isAfter(end)) {
            return fail("开始日期不能晚于结束日期");
        }
        JsonObject reply = ok(null);
        if ("2".equals(call.param("a"))) {
            // Shop id -> the rider's orders from it in the range.
            Map<Integer, Integer> counts = new HashMap<>();
            for (WaimaiOrder o : data.finishedWaimai(call.rider)) {
                if (inRange(o.finishtime, start, end)) {
                    counts.merge(o.businessid, 1, Integer::sum);
                }
            }
            List<Shop> shops = new ArrayList<>();
            for (Shop shop : data.shops) {
                if (counts.containsKey(shop.id)) shops.add(shop);
            }
            // Most orders first; the sort is stable, so ties keep the shops' order.
            shops.sort(Comparator.comparing((Shop s) -> counts.get(s.id)).reversed());
            JsonArray list = new JsonArray();
            for (Shop shop : slice(shops, page)) {
                JsonObject row = GSON.toJsonTree(shop).getAsJsonObject();
                row.addProperty("businessCount", counts.get(shop.id));
                list.add(row);
            }
            reply.add("list", list);
        } else {
            List<PaotuiOrder> orders = new ArrayList<>();
            for (PaotuiOrder o : data.finishedPaotui(call.rider)) {
                if (inRange(o.timeCompleted, start, end)) orders.add(o);
            }
            orders.sort(Comparator.comparing((PaotuiOrder o) -> o.timeCompleted)
                    .thenComparingInt(o -> o.id).reversed());
            reply.addProperty("count", orders.size());
            reply.add("order", GSON.toJsonTree(slice(orders, page)));
        }
        return reply;
    }

    /**
     * year: the rider's finished waimai (earnings in yuan) or completed paotui (income in cents)
     * orders per month, as {"list": [{"months", "orderCount", "moneyAll"}]} in calendar order.
     */
    private JsonObject commission(Call call, boolean waimai) {
        String year = call.param("year");
        if (!year.matches("\\d{4}")) {
            return fail("年份错误");
        }
        Map<String, BigDecimal[]> months = new TreeMap<>();
        if (waimai) {
            for (WaimaiOrder o : data.finishedWaimai(call.rider)) {
                addToMonth(months, year, o.finishtime, BigDecimal.valueOf(o.shoppermoney));
            }
        } else {
            for (PaotuiOrder o : data.finishedPaotui(call.rider)) {
                addToMonth(months, year, o.timeCompleted, BigDecimal.valueOf(o.driverIncome, 2));
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, BigDecimal[]> e : months.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("months", e.getKey());
            row.addProperty("orderCount", e.getValue()[0].toPlainString());
            // As text: the app passes the list through org.json, which would turn 10.00 into 10.
            row.addProperty("moneyAll", e.getValue()[1].setScale(2, RoundingMode.HALF_UP).toPlainString());
            list.add(row);
        }
        JsonObject reply = ok(null);
        reply.add("list", list);
        return reply;
    }

    /** Counts an order finished at time into its month ("yyyyMM") if that lies in year. */
    private static void addToMonth(Map<String, BigDecimal[]> months, String year, String time, BigDecimal money) {
        LocalDateTime t = DriverData.parseTime(time);
        if (t == null || t.getYear() != Integer.parseInt(year)) return;
        BigDecimal[] sums = months.computeIfAbsent(String.format("%s%02d", year, t.getMonthValue()),
                m -> new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO});
        sums[0] = sums[0].add(BigDecimal.ONE);
        sums[1] = sums[1].add(money);
    }

    /** {page, size} from page (0-based) and pagesize (10 if absent), or null if invalid. */
    private static int[] historyPaging(Call call) {
        int page = call.param("page").isEmpty() ? 0 : intParam(call, "page", -1);
        int size = call.param("pagesize").isEmpty() ? 10 : intParam(call, "pagesize", 0);
        return page < 0 || size <= 0 ? null : new int[] {page, size};
    }

    /** A "yyyy-MM-dd" day, or null. */
    private static LocalDate statisticsDay(String text) {
        try {
            return LocalDate.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether a "yyyy-MM-dd HH:mm:ss" time falls on a day from start to end. */
    private static boolean inRange(String time, LocalDate start, LocalDate end) {
        LocalDateTime t = DriverData.parseTime(time);
        return t != null && !t.toLocalDate().isBefore(start) && !t.toLocalDate().isAfter(end);
    }

    // ---- order tabs ----

    /** a ("1" new, "2" to pick up, "3" to deliver, "4" unusual), page (0-based), pageSize. */
    private JsonObject tabPage(Call call, List<?> tab, String key) {
        if (tab == null) {
            return fail("未知的订单类型");
        }
        data.updateReturnTimes();
        JsonObject reply = ok(null);
        reply.add(key, GSON.toJsonTree(page(tab, call)));
        reply.add("transOrder", transOrders(call.rider));
        return reply;
    }

    /** allrow_1..allrow_4: the sizes of the rider's four tabs. */
    private static JsonObject tabCounts(Call call, BiFunction<Rider, String, List<?>> tabs) {
        JsonObject reply = ok(null);
        for (int a = 1; a <= 4; a++) {
            reply.addProperty("allrow_" + a, tabs.apply(call.rider, String.valueOf(a)).size());
        }
        return reply;
    }

    /** id: an online rider takes an unassigned new order. */
    private JsonObject waimaiFight(Call call) {
        WaimaiOrder o = data.waimaiOrder(idParam(call));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!"1".equals(call.rider.working)) {
            return fail("您已下线，请先上线再抢单");
        }
        if (o.shopperid != null || o.status != DriverData.WAIMAI_NEW) {
            return fail("手慢了，该订单已被其他骑手抢走");
        }
        data.assignWaimai(o, call.rider);
        o.shoppersign = "0";
        data.setWaimaiStatus(o, DriverData.WAIMAI_ASSIGNED);
        return ok("抢单成功，请尽快到店取货");
    }

    /** id: the rider signs in at the shop of an assigned order. */
    private JsonObject waimaiSign(Call call) {
        WaimaiOrder o = data.waimaiOrder(idParam(call));
        String refusal = waimaiRefusal(o, call.rider, DriverData.WAIMAI_ASSIGNED);
        if (refusal != null) {
            return fail(refusal);
        }
        if ("1".equals(o.shoppersign)) {
            return fail("您已签到");
        }
        o.shoppersign = "1";
        return ok("签到成功");
    }

    /** id: picked up at the shop (after signing in); the order goes to "to deliver". */
    private JsonObject waimaiTake(Call call) {
        WaimaiOrder o = data.waimaiOrder(idParam(call));
        String refusal = waimaiRefusal(o, call.rider, DriverData.WAIMAI_ASSIGNED);
        if (refusal != null) {
            return fail(refusal);
        }
        if (!"1".equals(o.shoppersign)) {
            return fail("请先到店签到");
        }
        data.setWaimaiStatus(o, DriverData.WAIMAI_PICKED);
        return ok("取货成功，请尽快送达");
    }

    /** id: delivered; the order is done (history, commission). */
    private JsonObject waimaiArrived(Call call) {
        WaimaiOrder o = data.waimaiOrder(idParam(call));
        String refusal = waimaiRefusal(o, call.rider, DriverData.WAIMAI_PICKED);
        if (refusal != null) {
            return fail(refusal);
        }
        data.setWaimaiStatus(o, DriverData.WAIMAI_DONE);
        o.finishtime = DriverData.now();
        return ok("订单已送达");
    }

    /** id: an online rider takes an unassigned errand order. */
    private JsonObject paotuiFight(Call call) {
        PaotuiOrder o = data.paotuiOrder(idParam(call));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!"1".equals(call.rider.working)) {
            return fail("您已下线，请先上线再抢单");
        }
        if (o.driverId != null || !DriverData.PAOTUI_CREATED.equals(o.status)) {
            return fail("手慢了，该订单已被其他骑手抢走");
        }
        o.driverId = call.rider.id;
        o.status = DriverData.PAOTUI_TAKEN;
        o.timeTaken = DriverData.now();
        return ok("抢单成功，请尽快取件");
    }

    /** id: picked up; refused while the customer's cancel request waits. */
    private JsonObject paotuiTake(Call call) {
        PaotuiOrder o = data.paotuiOrder(idParam(call));
        String refusal = paotuiRefusal(o, call.rider, DriverData.PAOTUI_TAKEN);
        if (refusal != null) {
            return fail(refusal);
        }
        if ("true".equals(o.canceled)) {
            return fail("用户已申请取消，请先处理退款");
        }
        o.status = DriverData.PAOTUI_PICKED;
        o.pickTime = DriverData.now();
        return ok("取件成功，请尽快送达");
    }

    /** id: delivered; the order is completed (history, statistics, commission). */
    private JsonObject paotuiArrived(Call call) {
        PaotuiOrder o = data.paotuiOrder(idParam(call));
        String refusal = paotuiRefusal(o, call.rider, DriverData.PAOTUI_PICKED);
        if (refusal != null) {
            return fail(refusal);
        }
        o.status = DriverData.PAOTUI_COMPLETED;
        o.timeCompleted = DriverData.now();
        return ok("订单已送达");
    }

    /**
     * id, iscancel "2" agree (refund, the order is cancelled) or "3" refuse (the order goes on).
     */
    private JsonObject paotuiRefund(Call call) {
        PaotuiOrder o = data.paotuiOrder(idParam(call));
        String refusal = paotuiRefusal(o, call.rider, null);
        if (refusal != null) {
            return fail(refusal);
        }
        if (!"true".equals(o.canceled) || DriverData.PAOTUI_COMPLETED.equals(o.status)
                || DriverData.PAOTUI_CANCELED.equals(o.status)) {
            return fail("该订单没有待处理的取消申请");
        }
        switch (call.param("iscancel")) {
            case "2":
                o.isCancel = 2;
                o.status = DriverData.PAOTUI_CANCELED;
                return ok("已同意退款，订单已取消");
            case "3":
                o.isCancel = 3;
                o.canceled = "false";
                return ok("已拒绝退款，请继续配送");
            default:
                return fail("请选择同意或拒绝退款");
        }
    }

    /** Why the rider may not act on this waimai order in this status, or null if it may. */
    private static String waimaiRefusal(WaimaiOrder o, Rider rider, int status) {
        if (o == null) return "订单不存在";
        if (!o.heldBy(rider)) return "这不是您的订单";
        if (o.status != status) return "订单状态已变化，请刷新";
        return null;
    }

    /** Why the rider may not act on this paotui order in this status (null: any), or null if it may. */
    private static String paotuiRefusal(PaotuiOrder o, Rider rider, String status) {
        if (o == null) return "订单不存在";
        if (!o.heldBy(rider)) return "这不是您的订单";
        if (status != null && !status.equals(o.status)) return "订单状态已变化，请刷新";
        return null;
    }

    /** The "id" field as a number, -1 if it is not one. */
    private static int idParam(Call call) {
        return intParam(call, "id", -1);
    }

    /** A form field as a number, or otherwise if it is absent or not one. */
    private static int intParam(Call call, String name, int otherwise) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The page of the "page" (0-based) and "pageSize" (10 if absent) fields; [] past the end. */
    private static <T> List<T> page(List<T> all, Call call) {
        int size = intParam(call, "pageSize", 10);
        return slice(all, new int[] {Math.max(0, intParam(call, "page", 0)), size <= 0 ? 10 : size});
    }

    /** The items of page {page, size}; empty past the end. */
    private static <T> List<T> slice(List<T> items, int[] page) {
        long from = Math.min(items.size(), (long) page[0] * page[1]);
        return items.subList((int) from, (int) Math.min(items.size(), from + page[1]));
    }

    /** [{"ordercode": ...}] of the transfers to this rider still waiting for an answer. */
    private JsonArray transOrders(Rider rider) {
        JsonArray array = new JsonArray();
        for (DriverData.Transfer t : data.pendingTransfersTo(rider)) {
            JsonObject item = new JsonObject();
            item.addProperty("ordercode", t.orderCode);
            array.add(item);
        }
        return array;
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
        int count = data.paotuiTab(call.rider, "1").size();
        JsonObject reply = ok(null);
        reply.addProperty("all", count);
        reply.addProperty("paotuicont", count);
        return reply;
    }

    /** waimaicont: new take-out orders; an offline rider is offered none. */
    private JsonObject waimaiCount(Call call) {
        int count = data.waimaiTab(call.rider, "1").size();
        JsonObject reply = ok(null);
        reply.addProperty("waimaicont", count);
        return reply;
    }

    // ---- reservations ----

    /** page (0-based), pageSize: this rider's booked take-out orders not yet picked up, soonest first. */
    private JsonObject reservationOrders(Call call) {
        List<WaimaiOrder> booked = data.bookedWaimai(call.rider);
        booked.sort(Comparator.comparing((WaimaiOrder o) -> o.distime,
                Comparator.nullsLast(Comparator.naturalOrder())).thenComparingInt(o -> o.id));
        data.updateReturnTimes();
        JsonObject reply = ok(null);
        reply.add("list", GSON.toJsonTree(page(booked, call)));
        return reply;
    }

    // ---- order details ----

    /**
     * id, Longitude, Latitude (the rider's fix, "0" when the app has none): a take-out order that
     * is new or the rider's own, its goods lines, and shopbdis, the rider's distance to the shop
     * in metres.
     */
    private JsonObject waimaiDetail(Call call) {
        WaimaiOrder o = data.waimaiOrder(idParam(call));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.shopperid != null && !o.heldBy(call.rider)) {
            return fail("这不是您的订单");
        }
        data.updateReturnTimes();
        JsonObject reply = ok(null);
        reply.addProperty("shopbdis", riderDistance(call, o.businessaddresslat, o.businessaddresslng));
        reply.add("waimaiordermsg", orderJson(o));
        reply.add("GoodsSellRecordChildren", GSON.toJsonTree(o.goods));
        return reply;
    }

    /** id, Longitude, Latitude: an errand order that is new or the rider's own, under "order". */
    private JsonObject paotuiDetail(Call call) {
        PaotuiOrder o = data.paotuiOrder(idParam(call));
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.driverId != null && !o.heldBy(call.rider)) {
            return fail("这不是您的订单");
        }
        data.updateReturnTimes();
        JsonObject reply = ok(null);
        reply.add("order", GSON.toJsonTree(o));
        return reply;
    }

    /** A waimai order's JSON without its goods lines (those go under a key of their own). */
    private static JsonObject orderJson(WaimaiOrder o) {
        JsonObject json = GSON.toJsonTree(o).getAsJsonObject();
        json.remove("goods");
        return json;
    }

    /**
     * Whole metres from the rider to a point, as text: from the fix the request sends, else from
     * the rider's stored position (driver/uploadloc); "" when either end is unknown.
     */
    private static String riderDistance(Call call, String lat, String lng) {
        double[] from = position(call.param("Latitude"), call.param("Longitude"));
        if (from == null) {
            from = position(call.rider.lat, call.rider.lng);
        }
        double[] to = position(lat, lng);
        if (from == null || to == null) {
            return "";
        }
        return String.valueOf(Math.round(metresBetween(from, to)));
    }

    /** {lat, lng} in degrees, or null when missing, invalid or 0,0 (the app's "no fix"). */
    private static double[] position(String lat, String lng) {
        if (lat == null || lng == null) {
            return null;
        }
        try {
            double la = Double.parseDouble(lat.trim());
            double lo = Double.parseDouble(lng.trim());
            if (!(Math.abs(la) <= 90 && Math.abs(lo) <= 180) || (la == 0 && lo == 0)) {
                return null;
            }
            return new double[] {la, lo};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- transfers between riders ----

    /** How far (metres) from the order's shop a rider may be to be offered a transfer. */
    private static final double TRANSFER_RADIUS = 5000;

    /**
     * orderCode, lat, lng (the asking rider's fix), oid ("1": only riders without orders): the
     * other online riders within TRANSFER_RADIUS of the shop, from their stored positions,
     * nearest to the asking rider first.
     */
    private JsonObject transferRiders(Call call) {
        WaimaiOrder o = data.waimaiOrderByCode(call.param("orderCode"));
        String refusal = transferRefusal(o, call.rider);
        if (refusal != null) {
            return fail(refusal);
        }
        double[] me = position(call.param("lat"), call.param("lng"));
        if (me == null) {
            return fail("位置无效");
        }
        double[] shop = position(o.businessaddresslat, o.businessaddresslng);
        double[] customer = position(o.useraddresslat, o.useraddresslng);
        if (shop == null || customer == null) {
            return fail("订单位置未知");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Rider r : data.riders) {
            double[] at = position(r.lat, r.lng);
            boolean near = at != null && metresBetween(at, shop) <= TRANSFER_RADIUS;
            if (r == call.rider || !"1".equals(r.working) || !near) continue;
            int orders = data.activeOrderCount(r);
            if ("1".equals(call.param("oid")) && orders > 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(r.id));
            row.addProperty("name", r.name);
            row.addProperty("number", r.munber);
            row.addProperty("add", r.address);
            row.addProperty("disMine", Math.round(metresBetween(at, me)));
            row.addProperty("disShop", Math.round(metresBetween(at, shop)));
            row.addProperty("disUser", Math.round(metresBetween(at, customer)));
            row.addProperty("orderCount", orders);
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong(row -> row.get("disMine").getAsLong()));
        JsonObject reply = ok(null);
        reply.add("list", GSON.toJsonTree(rows));
        return reply;
    }

    /** orderCode, id (the rider asked), takeGoodType "0" come to me / "1" meet at the shop, comment. */
    private JsonObject askTransfer(Call call) {
        WaimaiOrder o = data.waimaiOrderByCode(call.param("orderCode"));
        String refusal = transferRefusal(o, call.rider);
        if (refusal != null) {
            return fail(refusal);
        }
        Rider to = data.riderById(idParam(call));
        if (to == null || to == call.rider || !"1".equals(to.working)) {
            return fail("该骑手不能接单");
        }
        String takeType = call.param("takeGoodType");
        if (!"0".equals(takeType) && !"1".equals(takeType)) {
            return fail("请选择交货方式");
        }
        if (data.pendingTransferOf(o.ordercode) != null) {
            return fail("该订单正在转单中");
        }
        DriverData.Transfer t = new DriverData.Transfer();
        t.orderCode = o.ordercode;
        t.fromRider = call.rider.id;
        t.toRider = to.id;
        t.takeType = takeType;
        t.comment = call.param("comment");
        data.transfers.add(t);
        return ok("转单请求已发送，请等待对方确认");
    }

    /** orderCode: the order of a pending transfer to this rider, with the handing-over rider's position. */
    private JsonObject transferDetail(Call call) {
        DriverData.Transfer t = data.pendingTransferOf(call.param("orderCode"));
        if (t == null || t.toRider != call.rider.id) {
            return fail("转单已处理或不存在");
        }
        WaimaiOrder o = data.waimaiOrderByCode(t.orderCode);
        Rider from = data.riderById(t.fromRider);
        JsonObject reply = ok(null);
        reply.add("GoodsSellRecord", orderJson(o));
        reply.add("gsc", GSON.toJsonTree(o.goods));
        reply.addProperty("comment", t.comment);
        reply.addProperty("takeType", t.takeType);
        reply.addProperty("latitude", from.lat);
        reply.addProperty("longitude", from.lng);
        reply.addProperty("name", from.name);
        reply.addProperty("phone", from.munber);
        return reply;
    }

    /** orderCode, status "1" accept (the order becomes this rider's, where it stands) / "2" refuse. */
    private JsonObject answerTransfer(Call call) {
        DriverData.Transfer t = data.pendingTransferOf(call.param("orderCode"));
        if (t == null || t.toRider != call.rider.id) {
            return fail("转单已处理或不存在");
        }
        switch (call.param("status")) {
            case "1":
                WaimaiOrder o = data.waimaiOrderByCode(t.orderCode);
                if (transferRefusal(o, data.riderById(t.fromRider)) != null) {
                    t.state = 2;
                    return fail("订单状态已变化，转单已失效");
                }
                data.assignWaimai(o, call.rider);
                t.state = 1;
                return ok("已接受转单");
            case "2":
                t.state = 2;
                return ok("已拒绝转单");
            default:
                return fail("请选择接受或拒绝");
        }
    }

    /** Why the rider may not hand this order over, or null if it may (assigned or picked, his). */
    private static String transferRefusal(WaimaiOrder o, Rider rider) {
        if (o == null) return "订单不存在";
        if (!o.heldBy(rider)) return "这不是您的订单";
        if (o.status != DriverData.WAIMAI_ASSIGNED && o.status != DriverData.WAIMAI_PICKED) return "该订单不能转单";
        return null;
    }

    /** Great-circle (haversine) distance in metres, on a sphere of the earth's mean radius. */
    private static double metresBetween(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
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
            Call call = new Call(form);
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

    /** Logs to stdout (the requests, and the SMS codes). */
    public static void log(String message) {
        System.out.println(LOG_TIME.format(LocalTime.now()) + " [backend] " + message);
    }
}
