package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory state of the stand-in backend: riders, shops, take-out (waimai) orders and errand
 * (paotui) orders, loaded from seed.json.
 * <p>
 * The field names of the nested classes are the JSON keys the app reads (OrderItem,
 * OrderDetailInfo, GoodsInfo, DeliveryOrderInfo, LoginResponse, OrderStatisticsInfo), so an object
 * can be written out with Gson as it is. Money and ids that the app types differently in different
 * models (String in one, double or int in another) are kept as numbers, which Gson reads into both.
 * <p>
 * Seed dates: a string that starts with "@" is a time relative to the load time, made of terms
 * like "-1M" (months), "-2d" (days), "+3h" (hours), "-40m" (minutes), e.g. "@-1M-2d" or "@+35m".
 * It is turned into "yyyy-MM-dd HH:mm:ss", so history and commission always have data this month
 * and last month.
 * <p>
 * Not thread-safe by itself: DriverServer synchronizes every request on this object, and tests
 * that read it while the server runs should do the same.
 */
public class DriverData {

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Waimai order status codes (the app only tells 5 and 8 apart). */
    public static final int WAIMAI_NEW = 2;
    public static final int WAIMAI_ASSIGNED = 3;
    public static final int WAIMAI_PICKED = 5;
    public static final int WAIMAI_DONE = 8;

    /** Paotui order status values. */
    public static final String PAOTUI_CREATED = "CREATED";
    public static final String PAOTUI_TAKEN = "TAKEN";
    public static final String PAOTUI_PICKED = "PICKED";
    public static final String PAOTUI_COMPLETED = "COMPLETED";
    public static final String PAOTUI_CANCELED = "CANCELED";

    public Version version;
    public List<Rider> riders = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<WaimaiOrder> waimai = new ArrayList<>();
    public List<PaotuiOrder> paotui = new ArrayList<>();

    /** The app version the server offers (driver/login/checkVersion). */
    public static class Version {
        public String version;
        public String modifyContent;
        public String url;
    }

    /** A rider; the fields besides password and loggedIn are LoginResponse keys. */
    public static class Rider {
        public int id;
        public String userName;
        public String munber;
        /** MD5 of the password, lowercase hex. Never sent to the app. */
        public String password;
        public String name;
        /** One stable token per rider, kept across logins. */
        public String token;
        /** "1" online (takes orders), "0" offline. */
        public String working;
        public String pic;
        public String lat;
        public String lng;
        public String address;
        public int agentId;
        public String agentName;
        public String alias;
        public int status;
        public String coefficient;
        public String remainder;
        public String teamid;
        public String teamname;
        public String createTime;
        /** False after newLogout; the token is then refused until the next login. */
        public boolean loggedIn;
    }

    /** A shop; the keys follow OrderStatisticsInfo. */
    public static class Shop {
        public int id;
        public String code;
        public String name;
        public String address;
        public String mobile;
        public String latitude;
        public String longitude;
        public float score;
        public float levelid;
        public String imgpath;
        public String miniImgpath;
    }

    /** A take-out order: OrderItem / OrderDetailInfo keys, plus its goods lines. */
    public static class WaimaiOrder {
        public int id;
        public String ordercode;
        public int ordernumber;
        public int status;
        public String statstr;
        /** The assigned rider's id, null while unassigned. */
        public Integer shopperid;
        public String shopper;
        public String shoppermobile;
        /** "1" once the rider signed in at the shop. */
        public String shoppersign;
        /** 1 = the customer asked to cancel, 3 = cancel refused, 0 = none. */
        public Integer iscancel;
        public Integer booked;
        public String bookTime;
        public int businessid;
        public String businessname;
        public String businessaddr;
        public String businessmobile;
        public String businessaddresslat;
        public String businessaddresslng;
        public String username;
        public String userphone;
        public String useraddress;
        public String address;
        public Integer userAddressGender;
        public Integer useraddressgender;
        public String useraddresslat;
        public String useraddresslng;
        /** Shop to customer, metres, numeric. */
        public String distance;
        public String content;
        public String createtime;
        public String paytime;
        public String distime;
        /** Minutes until distime as an integer string; "" once done. See updateReturnTimes. */
        public String returnTime;
        /** When it was delivered (server side; history and commission). */
        public String finishtime;
        public double price;
        public double disprice;
        public double packing;
        public double yhprice;
        public double activityprice;
        public double totalpay;
        /** The rider's earning in yuan. */
        public double shoppermoney;
        public int coefficient;
        public int agentid;
        public String agentname;
        public int ispay;
        public int paytype;
        /** Goods lines, sent as GoodsSellRecordChildren. */
        public List<GoodsLine> goods = new ArrayList<>();

        public boolean heldBy(Rider rider) {
            return shopperid != null && shopperid == rider.id;
        }
    }

    /** One goods line of a waimai order (GoodsInfo keys). */
    public static class GoodsLine {
        public int id;
        public String ordercode;
        public int businessid;
        public String goodssellname;
        public String standarOptionName;
        public String goodsselloptionname;
        public int num;
        public double price;
        public double totalprice;
        /** 3 = gift line, shown as "赠品: " + goods. */
        public Integer activitytype;
        public String goods;
    }

    /** An errand order: DeliveryOrderInfo / DeliveryStatisticsInfo keys. */
    public static class PaotuiOrder {
        public int id;
        public String orderNo;
        public String status;
        /** "DAIGOU" buy for me, else pick up and deliver. */
        public String type;
        /** "NEARBY" or "SPECIFIED". */
        public String fromType;
        public String fromName;
        public String fromAddress;
        public String fromPhone;
        public Integer fromgender;
        public String fromLat;
        public String fromLng;
        public String toName;
        public String toMobile;
        public String toAddress;
        public Integer gender;
        public String userLat;
        public String userLng;
        /** Metres. */
        public int distance;
        public Integer tip;
        public String remark;
        public String createTime;
        public String overTime;
        public String returnTime;
        public String timeTaken;
        public String pickTime;
        public String timeCompleted;
        /** "true" while the customer's cancel request waits for the rider. */
        public String canceled;
        /** 1 = cancel requested, 2 = refund agreed, 3 = refused, 0 = none. */
        public Integer isCancel;
        /** The assigned rider's id, null while unassigned. */
        public Integer driverId;
        /** Cents. */
        public int driverIncome;
        /** Cents. */
        public int suggestionCost;
        public String goodsDescription;
        public String goodsType;
        public String goodsWeight;

        public boolean heldBy(Rider rider) {
            return driverId != null && driverId == rider.id;
        }

        /** Taken or picked: with a rider and not over yet. */
        public boolean underway() {
            return PAOTUI_TAKEN.equals(status) || PAOTUI_PICKED.equals(status);
        }
    }

    /** Loads /backend/seed.json from the class path, resolving the "@" dates. */
    public static DriverData load() {
        InputStream in = DriverData.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IllegalStateException("/backend/seed.json not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Resolve the "@" dates, then fill the derived fields.
            JsonElement tree = resolveDates(JsonParser.parseReader(reader), LocalDateTime.now());
            DriverData data = new Gson().fromJson(tree, DriverData.class);
            data.prepare();
            return data;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    // ---- look-ups ----

    public Rider riderById(int id) {
        for (Rider r : riders) {
            if (r.id == id) return r;
        }
        return null;
    }

    /** By mobile number (munber) or login name. */
    public Rider riderByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (Rider r : riders) {
            if (mobile.equals(r.munber) || mobile.equals(r.userName)) return r;
        }
        return null;
    }

    /** The logged-in rider owning this token, or null. */
    public Rider riderByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Rider r : riders) {
            if (token.equals(r.token) && r.loggedIn) return r;
        }
        return null;
    }

    public Shop shop(int id) {
        for (Shop s : shops) {
            if (s.id == id) return s;
        }
        return null;
    }

    public WaimaiOrder waimaiOrder(int id) {
        for (WaimaiOrder o : waimai) {
            if (o.id == id) return o;
        }
        return null;
    }

    public PaotuiOrder paotuiOrder(int id) {
        for (PaotuiOrder o : paotui) {
            if (o.id == id) return o;
        }
        return null;
    }

    /** The items that pass, in their order, as a new list. */
    static <T> List<T> filter(List<T> items, Predicate<T> test) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (test.test(item)) list.add(item);
        }
        return list;
    }

    // ---- derived fields ----

    /** Fills what the seed leaves out: shop and rider copies, totals, defaults. */
    private void prepare() {
        for (WaimaiOrder o : waimai) {
            Shop shop = shop(o.businessid);
            if (shop != null) {
                o.businessname = shop.name;
                o.businessaddr = shop.address;
                o.businessmobile = shop.mobile;
                o.businessaddresslat = shop.latitude;
                o.businessaddresslng = shop.longitude;
            }
            if (o.ordercode == null) o.ordercode = "WM" + o.id;
            if (o.shoppersign == null) o.shoppersign = "0";
            if (o.iscancel == null) o.iscancel = 0;
            if (o.booked == null) o.booked = 0;
            if (o.booked == 1 && o.bookTime != null) o.distime = o.bookTime;
            if (o.useraddressgender == null) o.useraddressgender = o.userAddressGender;
            if (o.coefficient == 0) o.coefficient = 1;
            o.ispay = 1;
            o.paytype = 1;
            assignWaimai(o, o.shopperid == null ? null : riderById(o.shopperid));
            setWaimaiStatus(o, o.status);
            double sum = 0;
            for (int i = 0; i < o.goods.size(); i++) {
                GoodsLine g = o.goods.get(i);
                g.id = o.id * 10 + i + 1;
                g.ordercode = o.ordercode;
                g.businessid = o.businessid;
                g.totalprice = g.price * g.num;
                sum += g.totalprice;
            }
            o.price = sum;
            o.totalpay = sum + o.packing + o.disprice - o.yhprice - o.activityprice;
        }
        for (PaotuiOrder o : paotui) {
            if (o.orderNo == null) o.orderNo = "PT" + o.id;
            if (o.canceled == null) o.canceled = "false";
            if (o.isCancel == null) o.isCancel = 0;
            if (o.tip == null) o.tip = 0;
        }
        updateReturnTimes();
    }

    /** Sets (or clears, with null) the rider of a waimai order. */
    public void assignWaimai(WaimaiOrder o, Rider rider) {
        o.shopperid = rider == null ? null : rider.id;
        o.shopper = rider == null ? null : rider.name;
        o.shoppermobile = rider == null ? null : rider.munber;
        if (rider != null) {
            o.agentid = rider.agentId;
            o.agentname = rider.agentName;
        }
    }

    /** Sets a waimai status with its text. */
    public void setWaimaiStatus(WaimaiOrder o, int status) {
        o.status = status;
        switch (status) {
            case WAIMAI_NEW: o.statstr = "待接单"; break;
            case WAIMAI_ASSIGNED: o.statstr = "待取货"; break;
            case WAIMAI_PICKED: o.statstr = "配送中"; break;
            case WAIMAI_DONE: o.statstr = "已完成"; break;
            default: o.statstr = "处理中";
        }
    }

    /** Recomputes returnTime (minutes left) of every active order; call before listing. */
    public void updateReturnTimes() {
        LocalDateTime now = LocalDateTime.now();
        for (WaimaiOrder o : waimai) {
            o.returnTime = o.status == WAIMAI_DONE ? "" : minutesUntil(o.distime, now);
        }
        for (PaotuiOrder o : paotui) {
            boolean over = PAOTUI_COMPLETED.equals(o.status) || PAOTUI_CANCELED.equals(o.status);
            o.returnTime = over ? "" : minutesUntil(o.overTime, now);
        }
    }

    // ---- time helpers ----

    public static String format(LocalDateTime time) {
        return TIME.format(time);
    }

    public static String now() {
        return format(LocalDateTime.now());
    }

    /** A "yyyy-MM-dd HH:mm:ss" time (anything after it ignored), or null if missing or invalid. */
    static LocalDateTime parseTime(String time) {
        try {
            return LocalDateTime.parse(time.substring(0, 19), TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whole minutes from now to a "yyyy-MM-dd HH:mm:ss" time, as a string; "" if unknown. */
    static String minutesUntil(String time, LocalDateTime now) {
        LocalDateTime t = parseTime(time);
        return t == null ? "" : String.valueOf(Duration.between(now, t).toMinutes());
    }

    private static final Pattern TERM = Pattern.compile("([+-])(\\d+)([Mdhm])");

    /** Replaces every "@..." string in the tree with the time it stands for. */
    static JsonElement resolveDates(JsonElement e, LocalDateTime now) {
        if (e.isJsonObject()) {
            JsonObject obj = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                entry.setValue(resolveDates(entry.getValue(), now));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i), now));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && e.getAsString().startsWith("@")) {
            return new JsonPrimitive(format(relativeTime(e.getAsString().substring(1), now)));
        }
        return e;
    }

    /** "-1M-2d+3h" → now moved by those amounts, seconds dropped. */
    static LocalDateTime relativeTime(String spec, LocalDateTime now) {
        LocalDateTime t = now.withSecond(0).withNano(0);
        spec = spec.trim();
        Matcher m = TERM.matcher(spec);
        int end = 0;
        while (m.find() && m.start() == end) {
            long n = Long.parseLong(m.group(2)) * (m.group(1).equals("-") ? -1 : 1);
            switch (m.group(3)) {
                case "M": t = t.plusMonths(n); break;
                case "d": t = t.plusDays(n); break;
                case "h": t = t.plusHours(n); break;
                default: t = t.plusMinutes(n);
            }
            end = m.end();
        }
        if (end != spec.length()) {
            throw new IllegalArgumentException("bad seed date: @" + spec);
        }
        return t;
    }

    // ---- settings and forgotten password ----

    /** The SMS code last sent to each rider (by id) for a password reset; not part of the seed. */
    public final transient Map<Integer, String> smsCodes = new HashMap<>();

    // ---- history, statistics and commission ----

    /** The rider's delivered waimai orders (status 8), in seed order. */
    public List<WaimaiOrder> finishedWaimai(Rider rider) {
        return filter(waimai, o -> o.heldBy(rider) && o.status == WAIMAI_DONE);
    }

    /** The rider's completed paotui orders, in seed order. */
    public List<PaotuiOrder> finishedPaotui(Rider rider) {
        return filter(paotui, o -> o.heldBy(rider) && PAOTUI_COMPLETED.equals(o.status));
    }

    // ---- order tabs ----

    /** Pending and answered transfers; driver/transOrderAsk adds them, driver/transOrderResp answers. */
    public List<Transfer> transfers = new ArrayList<>();

    /** A waimai order handed from one rider to another. */
    public static class Transfer {
        public String orderCode;
        /** The handing-over rider's id. */
        public int fromRider;
        /** The rider asked to take the order. */
        public int toRider;
        /** "0" the handing-over rider comes to me, "1" meet at the shop. */
        public String takeType;
        public String comment;
        /** 0 pending, 1 accepted, 2 refused. */
        public int state;
    }

    /** The transfers to this rider still waiting for an answer. */
    public List<Transfer> pendingTransfersTo(Rider rider) {
        return filter(transfers, t -> t.toRider == rider.id && t.state == 0);
    }

    /**
     * A rider's waimai orders of an order tab, by id: "1" new (unassigned; none while offline),
     * "2" assigned and not picked, "3" picked, "4" with the customer's cancel request. Null for
     * another tab value.
     */
    public List<WaimaiOrder> waimaiTab(Rider rider, String tab) {
        boolean online = "1".equals(rider.working);
        switch (tab) {
            case "1": return filter(waimai, o -> online && o.shopperid == null && o.status == WAIMAI_NEW);
            case "2": return filter(waimai, o -> o.heldBy(rider) && o.status == WAIMAI_ASSIGNED);
            case "3": return filter(waimai, o -> o.heldBy(rider) && o.status == WAIMAI_PICKED);
            case "4": return filter(waimai, o -> o.heldBy(rider) && o.status != WAIMAI_DONE
                    && Integer.valueOf(1).equals(o.iscancel));
            default: return null;
        }
    }

    /**
     * A rider's paotui orders of an order tab: "1" created (unassigned; none while offline),
     * "2" taken, "3" picked, "4" taken or picked with the customer's cancel request. Null for
     * another tab value.
     */
    public List<PaotuiOrder> paotuiTab(Rider rider, String tab) {
        boolean online = "1".equals(rider.working);
        switch (tab) {
            case "1": return filter(paotui, o -> online && o.driverId == null && PAOTUI_CREATED.equals(o.status));
            case "2": return filter(paotui, o -> o.heldBy(rider) && PAOTUI_TAKEN.equals(o.status));
            case "3": return filter(paotui, o -> o.heldBy(rider) && PAOTUI_PICKED.equals(o.status));
            case "4": return filter(paotui, o -> o.heldBy(rider) && o.underway() && "true".equals(o.canceled));
            default: return null;
        }
    }

    // ---- main screen ----

    /** Orders the rider holds and has not delivered yet (waimai not done, paotui taken or picked). */
    public int activeOrderCount(Rider rider) {
        return filter(waimai, o -> o.heldBy(rider) && o.status != WAIMAI_DONE).size()
                + filter(paotui, o -> o.heldBy(rider) && o.underway()).size();
    }

    // ---- reservations ----

    /** The rider's booked waimai orders assigned and not yet picked up, in seed order. */
    public List<WaimaiOrder> bookedWaimai(Rider rider) {
        return filter(waimaiTab(rider, "2"), o -> Integer.valueOf(1).equals(o.booked));
    }

    // ---- transfers between riders ----

    /** The waimai order with this order code, or null. */
    public WaimaiOrder waimaiOrderByCode(String code) {
        for (WaimaiOrder o : waimai) {
            if (code.equals(o.ordercode)) return o;
        }
        return null;
    }

    /** The transfer of this order still waiting for an answer, or null. */
    public Transfer pendingTransferOf(String orderCode) {
        for (Transfer t : transfers) {
            if (orderCode.equals(t.orderCode) && t.state == 0) return t;
        }
        return null;
    }
}
