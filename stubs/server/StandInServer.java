/* Stand-in for the app's server (the ride-hailing platform behind net.ApiRequests and CoreService): one small
 * in-memory replacement on 127.0.0.1. It keeps drivers, SMS codes, passenger orders (rides), the drivers' trips,
 * wallets, subsidies, evaluations, messages and notices, and computes every answer from what it was sent.
 * HTTP side: HttpApi (POST /api/{name}, each call answered in call below; see the README); push side: PushServer
 * (TCP, JSON lines).
 * What a passenger or the dispatch desk would do is offered as the public control calls below. */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {

    public static final int PAGE_SIZE = 20;
    /** Share of a fare the platform keeps; the driver's income is the rest. */
    static final double PLATFORM_SHARE = 0.10;
    /** Empty-seat subsidy per seat, as a part of the trip's mean fare per passenger seat. */
    static final double GRANT_RATE = 0.5;
    static final long SMS_VALID_MS = 10 * 60 * 1000L;
    static final long SMS_RESEND_MS = 60 * 1000L;
    static final String[] PUSH_PREFIX = {"", "11", "12", "13", "14", "15"};

    private static volatile StandInServer current;

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final int httpPort;
    private final int pushPort;
    private volatile HttpApi http;
    private volatile PushServer push;
    private int pingSeconds = 15;

    private final Map<Integer, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private final Map<String, Long> verifiedPhones = new HashMap<>();
    private final Map<String, Ride> rides = new LinkedHashMap<>();
    private final Map<Integer, Trip> trips = new LinkedHashMap<>();
    private final Map<String, Integer> passengerIds = new HashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Brand> brands = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final List<Subsidy> subsidies = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<Integer, String[]> pages = new HashMap<>();
    private String splashFile;
    private int nextId = 1;
    private int withdrawWeekday;
    private double defaultLat = 39.9087;
    private double defaultLng = 116.3975;

    /** Ports as in res/values/config.xml (18080, 18067); tests may pass others. Seeds the car catalogue,
     *  the agreement/about pages and a splash image; no driver (see seedDriver). */
    public StandInServer(int httpPort, int pushPort) {
        this.httpPort = httpPort;
        this.pushPort = pushPort;
        addCarBrand("大众", "朗逸", "帕萨特", "速腾", "宝来");
        addCarBrand("丰田", "卡罗拉", "凯美瑞", "汉兰达");
        addCarBrand("本田", "雅阁", "思域", "飞度");
        addCarBrand("别克", "英朗", "君威", "GL8");
        addCarBrand("比亚迪", "秦", "宋", "唐", "汉");
        addCarBrand("吉利", "帝豪", "博越");
        addCarBrand("长安", "逸动", "CS75");
        addCarBrand("日产", "轩逸", "天籁");
        addCarBrand("现代", "伊兰特", "索纳塔");
        addCarBrand("奥迪", "A4L", "A6L");
        setHtmlPage(1, "司机服务协议", "<p>司机注册即表示同意遵守平台的服务规范：按时接送乘客，文明驾驶，保护乘客信息。</p>");
        setHtmlPage(2, "关于我们", "<p>山里司机：为城乡之间的拼车、包车、接送机和出租车出行提供服务。</p>");
        splashFile = storeFile(solidPng(360, 640, 0xFF8C00, 0xFFFFFF), "png");
    }

    // ------------------------------------------------------------------ lifecycle

    /** Starts the HTTP side and the push side on 127.0.0.1. */
    public synchronized StandInServer start() throws IOException {
        if (http != null) {
            return this;
        }
        http = new HttpApi(this, httpPort);
        push = new PushServer(this, pushPort);
        try {
            http.start();
            push.start(pingSeconds);
        } catch (IOException e) {
            stop();
            throw e;
        }
        current = this;
        System.out.println("[server] stand-in server on 127.0.0.1: http " + httpPort + ", push " + pushPort);
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop();
        }
        if (push != null) {
            push.stop();
        }
        http = null;
        push = null;
        if (current == this) {
            current = null;
        }
    }

    /** The last started server of this class loader, or null. */
    public static StandInServer current() {
        return current;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getPushPort() {
        return pushPort;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort;
    }

    /** Interval of the PING sent to every connection; 0 = only on connect and by ping(). */
    public synchronized void setPingSeconds(int seconds) {
        pingSeconds = seconds;
        if (push != null) {
            push.schedulePing(seconds);
        }
    }

    // ------------------------------------------------------------------ control calls: accounts, settings

    /** An approved express-car (role 1) driver: 大众 朗逸, white, 4 seats, plate 京A + last 5 digits of the phone. */
    public int seedDriver(String phone, String password, String name) {
        return seedDriver(phone, password, name, 1, "大众", "朗逸", "京A" + phone.substring(Math.max(0, phone.length() - 5)), "白色", 4);
    }

    /** An approved driver, off duty. role 1 express car (gets order types 1-4), 2 taxi (type 5). Returns its id. */
    public synchronized int seedDriver(String phone, String password, String name, int role, String carBrand,
                                       String carType, String plate, String colour, int seat) {
        if (driverByPhone(phone) != null) {
            throw new IllegalArgumentException("driver exists: " + phone);
        }
        Driver d = new Driver();
        d.id = nextId++;
        d.phone = phone;
        d.password = password;
        d.name = name;
        d.role = role;
        d.carBrand = carBrand;
        d.carType = carType;
        d.brand = plate;
        d.colour = colour;
        d.seat = seat;
        d.sex = 1;
        d.card = String.format(Locale.US, "11010119900101%04d", d.id % 10000);
        d.approved = true;
        d.addTime = now();
        drivers.put(d.id, d);
        return d.id;
    }

    /** What the audit desk does for a driver that signed up in the app. */
    public synchronized void approveDriver(String phone) {
        Driver d = needDriver(phone);
        d.approved = true;
        message(d, "审核通知", "您的注册资料已通过审核，欢迎加入！");
    }

    public synchronized void freezeDriver(String phone) {
        needDriver(phone).state = 4;
    }

    public synchronized void unfreezeDriver(String phone) {
        Driver d = needDriver(phone);
        if (d.state == 4) {
            d.state = 1;
        }
    }

    /** Duty state as setCommuterState would set it. */
    public synchronized void setOnDuty(String phone, boolean onDuty) {
        needDriver(phone).state = onDuty ? 2 : 1;
    }

    public synchronized void addCarBrand(String brand, String... models) {
        Brand b = new Brand();
        b.id = brands.size() + 1;
        b.name = brand;
        for (String m : models) {
            b.models.add(m);
        }
        brands.add(b);
    }

    /** The code last sent by sendSmsCode to this phone and not used yet, or null. */
    public synchronized String lastSmsCode(String phone) {
        Sms s = smsCodes.get(phone);
        return s == null ? null : s.code;
    }

    /** 1 Mon .. 7 Sun: the only weekday withdrawals are taken; 0 (default) = every day. */
    public synchronized void setWithdrawWeekday(int day) {
        withdrawWeekday = day;
    }

    /** Where orders are placed for a driver whose position is not known yet (no heartbeat). */
    public synchronized void setDefaultPosition(double lat, double lng) {
        defaultLat = lat;
        defaultLng = lng;
    }

    /** Page served at /html/page?type=n (1 = driver agreement, 2 = about us). */
    public synchronized void setHtmlPage(int n, String title, String bodyHtml) {
        pages.put(n, new String[]{title, bodyHtml});
    }

    /** Replaces the splash image getAppPage points at; null = no splash image (getAppPage fails). */
    public synchronized void setSplashImage(byte[] image, String ext) {
        splashFile = image == null ? null : storeFile(image, ext);
    }

    // ------------------------------------------------------------------ control calls: orders and pushes

    /** A passenger books a ride (carType 1 carpool, 2 chartered, 3 airport pick-up, 4 airport drop-off, 5 taxi).
     *  Chartered rides wait for payment (state 1), the others are ready (state 2). price <= 0: computed from the
     *  distance (taxi: fixed when the driver enters the fare). The order is offered ("x101") to every on-duty
     *  driver of the right role within 20 km. Returns the orderNo. */
    public synchronized String createOrder(int carType, String passengerName, String passengerPhone,
                                           double startLat, double startLng, String startName,
                                           double endLat, double endLng, String endName,
                                           int num, long takeTime, double price) {
        if (carType < 1 || carType > 5) {
            throw new IllegalArgumentException("carType 1..5");
        }
        Ride r = new Ride();
        r.id = nextId++;
        r.orderNo = String.format(Locale.US, "%1$tY%1$tm%1$td%2$06d", now(), r.id);
        r.carType = carType;
        r.state = carType == 2 ? 1 : 2;
        r.addTime = now();
        r.takeTime = takeTime > 0 ? takeTime : now();
        r.name = passengerName;
        r.phone = passengerPhone;
        Integer pid = passengerIds.get(passengerPhone);
        if (pid == null) {
            pid = nextId++;
            passengerIds.put(passengerPhone, pid);
        }
        r.userID = pid;
        r.startLat = startLat;
        r.startLng = startLng;
        r.starName = startName;
        r.endLat = endLat;
        r.endLng = endLng;
        r.endName = endName;
        r.num = Math.max(1, num);
        double km = km(startLat, startLng, endLat, endLng);
        if (price > 0) {
            r.price = round2(price);
        } else if (carType != 5) {
            double fare = 10 + 2.0 * km;
            r.price = round2(carType == 1 ? fare * 0.6 * r.num : fare);
        }
        rides.put(r.orderNo, r);
        offer(r);
        return r.orderNo;
    }

    /** createOrder for a made-up passenger, starting 0.5-2 km from the driver's last position (or the default
     *  position), going 3-15 km, to be picked up in 15 minutes. */
    public synchronized String createOrderNear(String driverPhone, int carType, int num) {
        Driver d = needDriver(driverPhone);
        double lat = d.lastSeen > 0 ? d.lat : defaultLat;
        double lng = d.lastSeen > 0 ? d.lng : defaultLng;
        double[] start = offset(lat, lng, 0.5 + random.nextDouble() * 1.5);
        double[] end = offset(start[0], start[1], 3 + random.nextDouble() * 12);
        String[] places = {"火车站", "人民医院", "万达广场", "客运中心", "大学城", "体育中心", "市政府", "中心公园", "高新区", "老街"};
        String startName = carType == 3 ? "机场T2航站楼" : places[random.nextInt(places.length)];
        String endName = carType == 4 ? "机场T2航站楼" : places[random.nextInt(places.length)];
        if (endName.equals(startName)) {
            endName = endName + "东门";
        }
        String phone = "13" + String.format(Locale.US, "%09d", random.nextInt(1000000000));
        String name = "乘客" + phone.substring(7);
        return createOrder(carType, name, phone, start[0], start[1], startName, end[0], end[1], endName,
                num, now() + 15 * 60 * 1000L, 0);
    }

    /** Offers an open order again to the on-duty drivers; returns how many drivers it was pushed to. */
    public synchronized int offerOrder(String orderNo) {
        return offer(needRide(orderNo));
    }

    /** The dispatch desk gives an open order to a driver ("x111" push). Returns the trip id (DrivingOrder.orderID). */
    public synchronized int dispatchOrder(String orderNo, String driverPhone) {
        Ride r = needRide(orderNo);
        Driver d = needDriver(driverPhone);
        if (r.driverId != 0 || r.state == 7) {
            throw new IllegalStateException("order not open: " + orderNo);
        }
        if (!d.approved || d.state == 4) {
            throw new IllegalStateException("driver cannot take orders: " + driverPhone);
        }
        Trip t = assign(r, d);
        message(d, "订单提醒", "平台为您指派了" + typeName(r.carType) + "：从" + r.starName + "到" + r.endName);
        pushTo(d, PUSH_PREFIX[r.carType] + "11", "您有新的派单", drivingOrder(r, d));
        return t.id;
    }

    /** The passenger cancels ("x100" push with con {orderNo} to the driver, if one has it). */
    public synchronized void cancelOrder(String orderNo) {
        Ride r = needRide(orderNo);
        if (r.state >= 4) {
            throw new IllegalStateException("cannot cancel in state " + r.state);
        }
        r.state = 7;
        Driver d = drivers.get(r.driverId);
        if (d != null) {
            message(d, "订单提醒", "乘客已取消订单：从" + r.starName + "到" + r.endName);
            JsonObject con = new JsonObject();
            con.addProperty("orderNo", r.orderNo);
            con.addProperty("orderID", r.tripId);
            pushTo(d, PUSH_PREFIX[r.carType] + "00", "用户已取消订单", con);
        }
    }

    /** Sets a ride's state as the platform would (3 arrived, 4 on board, 5 arrived at destination, 6 paid) and
     *  pushes "x102" with the order to its driver. */
    public synchronized void changeOrderState(String orderNo, int state) {
        Ride r = needRide(orderNo);
        setRideState(r, state);
        Driver d = drivers.get(r.driverId);
        if (d != null) {
            pushTo(d, PUSH_PREFIX[r.carType] + "02", "订单状态已改变", drivingOrder(r, d));
        }
    }

    /** The passenger pays: a chartered ride waiting for payment (1) becomes ready (2); a taxi ride with its fare
     *  entered (5) becomes finished (6). Pushes "x102" to the driver. */
    public synchronized void payOrder(String orderNo) {
        Ride r = needRide(orderNo);
        if (r.state == 1) {
            changeOrderState(orderNo, 2);
        } else if (r.state == 5) {
            changeOrderState(orderNo, 6);
        } else {
            throw new IllegalStateException("nothing to pay in state " + r.state);
        }
    }

    /** PING to every connection; returns the number of connections. */
    public int ping() {
        PushServer p = push;
        return p == null ? 0 : p.broadcast(line("PING", "PING", new JsonObject()));
    }

    /** The account logged in on another phone: "DRIVER_LOGIN" to this driver. Returns connections reached. */
    public synchronized int loginElsewhere(String driverPhone) {
        Driver d = needDriver(driverPhone);
        JsonObject con = new JsonObject();
        con.addProperty("id", d.id);
        con.addProperty("phone", d.phone);
        return pushTo(d, "DRIVER_LOGIN", "您的账号已在其他设备登录", con);
    }

    /** Any push line to a driver; returns connections reached. */
    public synchronized int push(String driverPhone, String method, String msg, JsonObject con) {
        return pushTo(needDriver(driverPhone), method, msg, con == null ? new JsonObject() : con);
    }

    /** A notice for all drivers (img: picture URL, may be ""). Returns its id; served at /html/notice?id={id}. */
    public synchronized int addNotice(String title, String content, String img) {
        Notice n = new Notice();
        n.id = nextId++;
        n.addTime = now();
        n.title = title;
        n.content = content;
        n.img = img == null ? "" : img;
        notices.add(n);
        return n.id;
    }

    public synchronized void addSystemMessage(String driverPhone, String title, String content) {
        message(needDriver(driverPhone), title, content);
    }

    /** A passenger's evaluation of the driver, grade 1..5. */
    public synchronized void addEvaluation(String driverPhone, int grade, String content) {
        if (grade < 1 || grade > 5) {
            throw new IllegalArgumentException("grade 1..5");
        }
        Evaluation e = new Evaluation();
        e.addTime = now();
        e.grade = grade;
        e.content = content;
        needDriver(driverPhone).evaluations.add(e);
    }

    /** A bank card the driver bound earlier (as updateDriver with bankName and bankCard would). */
    public synchronized void setBankCard(String driverPhone, String holderName, String cardNumber) {
        Driver d = needDriver(driverPhone);
        d.bankName = holderName;
        d.bankCard = cardNumber;
    }

    /** The finance desk passes (2) or rejects (3, money back to the balance) a withdrawal. */
    public synchronized void settleWithdrawal(int withdrawalId, boolean approve) {
        for (Withdrawal w : withdrawals) {
            if (w.id == withdrawalId && w.state == 1) {
                Driver d = drivers.get(w.driverId);
                w.state = approve ? 2 : 3;
                if (!approve) {
                    d.balance = round2(d.balance + w.money);
                }
                message(d, "提现通知", String.format(Locale.CHINA, "您申请的提现￥%.2f%s", w.money, approve ? "已通过，将转入您绑定的银行卡" : "已被驳回，金额已退回余额"));
                return;
            }
        }
        throw new IllegalArgumentException("no pending withdrawal " + withdrawalId);
    }

    /** The finance desk pays (2, added to the balance) or rejects (3) an empty-seat subsidy application. */
    public synchronized void settleSubsidy(int subsidyId, boolean approve) {
        for (Subsidy s : subsidies) {
            if (s.id == subsidyId && s.state == 1) {
                Driver d = drivers.get(s.driverId);
                s.state = approve ? 2 : 3;
                if (approve) {
                    d.balance = round2(d.balance + s.sumPrice);
                }
                message(d, "补贴通知", String.format(Locale.CHINA, "您申请的空位补贴￥%.2f%s", s.sumPrice, approve ? "已发放" : "已被驳回"));
                return;
            }
        }
        throw new IllegalArgumentException("no pending subsidy " + subsidyId);
    }

    /** Snapshot of a driver, for tests: profile, duty, position, wallet, withdrawals, subsidies, feedback, trips. */
    public synchronized JsonObject driverState(String phone) {
        Driver d = needDriver(phone);
        JsonObject o = gson.toJsonTree(d).getAsJsonObject();
        o.remove("password");
        o.addProperty("income", round2(totalIncome(d)));
        o.addProperty("todayIncome", round2(todayIncome(d)));
        o.addProperty("connections", push == null ? 0 : push.connectionsOf(d.id));
        JsonArray ws = new JsonArray();
        for (Withdrawal w : withdrawals) {
            if (w.driverId == d.id) {
                ws.add(gson.toJsonTree(w));
            }
        }
        o.add("withdrawals", ws);
        JsonArray ss = new JsonArray();
        for (Subsidy s : subsidies) {
            if (s.driverId == d.id) {
                ss.add(gson.toJsonTree(s));
            }
        }
        o.add("subsidies", ss);
        JsonArray ts = new JsonArray();
        for (Trip t : trips.values()) {
            if (t.driverId == d.id) {
                ts.add(order(t));
            }
        }
        o.add("trips", ts);
        return o;
    }

    /** Snapshot of a ride as the app's DrivingOrder sees it (distance from its driver, if any). */
    public synchronized JsonObject orderState(String orderNo) {
        Ride r = needRide(orderNo);
        return drivingOrder(r, drivers.get(r.driverId));
    }

    /** Waits until a push connection can reach the driver (one bound to it by a heartbeat, or one of no known
     *  driver yet, which pushes to the driver also go to). */
    public boolean awaitPushConnection(String driverPhone, long timeoutMs) throws InterruptedException {
        int id;
        synchronized (this) {
            id = needDriver(driverPhone).id;
        }
        long end = now() + timeoutMs;
        while (true) {
            PushServer p = push;
            if (p != null && p.reachable(id)) {
                return true;
            }
            if (now() >= end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Number of open push connections. */
    public int pushConnections() {
        PushServer p = push;
        return p == null ? 0 : p.connectionCount();
    }

    // ------------------------------------------------------------------ HTTP API

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    /** One API call; returns the whole answer {"code","msg","data"}. upload = the "file" part of uploadImage. */
    synchronized JsonObject call(String name, Map<String, String> p, byte[] upload, String uploadExt) {
        JsonObject answer = new JsonObject();
        try {
            Object[] res = dispatch(name, p, upload, uploadExt);
            answer.addProperty("code", 0);
            answer.addProperty("msg", (String) res[0]);
            answer.add("data", res[1] instanceof JsonElement ? (JsonElement) res[1] : gson.toJsonTree(res[1]));
        } catch (Fail f) {
            answer.addProperty("code", f.code);
            answer.addProperty("msg", f.getMessage());
            // null data parses into any answer type (a list too), so the app shows msg
            answer.add("data", com.google.gson.JsonNull.INSTANCE);
        }
        return answer;
    }

    private Object[] dispatch(String name, Map<String, String> p, byte[] upload, String uploadExt) {
        switch (name) {
            case "login": {
                Driver d = driverByPhone(str(p, "phone"));
                if (d == null) throw fail("该手机号尚未注册");
                if (!d.password.equals(str(p, "password"))) throw fail("密码错误");
                if (!d.approved) throw fail("您的资料正在审核中，请耐心等待");
                return ok("登录成功", loginInfo(d));
            }
            case "sendSmsCode": {
                String phone = str(p, "phone");
                int type = integer(p, "type");
                if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
                if (type == 3 && driverByPhone(phone) != null) throw fail("该手机号已注册");
                if (type == 1 && driverByPhone(phone) == null) throw fail("该手机号尚未注册");
                if (type != 1 && type != 3) throw fail("参数错误");
                Sms old = smsCodes.get(phone);
                if (old != null && now() - old.sentAt < SMS_RESEND_MS) throw fail("验证码发送过于频繁，请稍后再试");
                Sms s = new Sms();
                s.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                s.type = type;
                s.sentAt = now();
                smsCodes.put(phone, s);
                System.out.println("SMS to " + phone + ": " + s.code);
                return ok("验证码已发送", new JsonObject());
            }
            case "verifyPhone": {
                String phone = str(p, "phone");
                if (driverByPhone(phone) != null) throw fail("该手机号已注册");
                useCode(phone, str(p, "code"), 3);
                verifiedPhones.put(phone, now());
                return ok("验证成功", new JsonObject());
            }
            case "forgetPassword": {
                String phone = str(p, "phone");
                Driver d = driverByPhone(phone);
                if (d == null) throw fail("该手机号尚未注册");
                String pwd = checkPassword(str(p, "password"), "密码长度为6-20位");
                useCode(phone, str(p, "code"), 1);
                d.password = pwd;
                return ok("密码重置成功，请重新登录", new JsonObject());
            }
            case "register":
                return register(p);
            case "updatePassword": {
                Driver d = driver(p);
                if (!d.password.equals(str(p, "oldPassword"))) throw fail("原密码错误");
                d.password = checkPassword(str(p, "newPassword"), "新密码长度为6-20位");
                return ok("密码修改成功", new JsonObject());
            }
            case "getCarTypes": {
                JsonArray a = new JsonArray();
                for (Brand b : brands) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", b.id);
                    o.addProperty("name", b.name);
                    JsonArray models = new JsonArray();
                    for (int i = 0; i < b.models.size(); i++) {
                        JsonObject m = new JsonObject();
                        m.addProperty("id", b.id * 100 + i + 1);
                        m.addProperty("name", b.models.get(i));
                        models.add(m);
                    }
                    o.add("carTypes", models);
                    a.add(o);
                }
                return ok("获取成功", a);
            }
            case "getAppPage": {
                if (splashFile == null) throw fail("暂无启动图");
                JsonObject o = new JsonObject();
                o.addProperty("img", fileUrl(splashFile));
                return ok("获取成功", o);
            }
            case "uploadImage": {
                if (upload == null || upload.length == 0) throw fail("请选择要上传的图片");
                return ok("上传成功", fileUrl(storeFile(upload, uploadExt)));
            }
            case "setCommuterState": {
                Driver d = driver(p);
                int state = integer(p, "state");
                if (d.state == 4) throw fail("您已被平台冻结");
                if (state == 2) {
                    d.state = 2;
                    return ok("上班成功，开始接单", new JsonObject());
                } else if (state == 1) {
                    d.state = 1;
                    return ok("下班成功", new JsonObject());
                }
                throw fail("参数错误");
            }
            case "robOrder": {
                Driver d = driver(p);
                Ride r = rides.get(str(p, "orderNo"));
                if (r == null) throw fail("订单不存在");
                if (r.state == 7) throw fail("订单已取消");
                if (r.driverId == d.id) return ok("抢单成功", tripIdOf(r));
                if (r.driverId != 0) throw fail("手慢了，订单已被其他司机抢走");
                if (d.state != 2) throw fail(d.state == 4 ? "您已被平台冻结" : "请先上班");
                if ((r.carType == 5) != (d.role == 2)) throw fail("车型不符，无法抢单");
                assign(r, d);
                return ok("抢单成功", tripIdOf(r));
            }
            case "getDrivingOrders": {
                Driver d = driver(p);
                Trip t = trip(d, p);
                JsonArray a = new JsonArray();
                for (Ride r : t.rides) {
                    if (r.state < 5) {
                        a.add(drivingOrder(r, d));
                    }
                }
                return ok("获取成功", a);
            }
            case "getOrderList": {
                Driver d = driver(p);
                boolean taxi = "5".equals(str(p, "type"));
                List<Trip> list = new ArrayList<>();
                for (Trip t : trips.values()) {
                    if (t.driverId == d.id && !t.deleted && (t.type == 5) == taxi) {
                        list.add(t);
                    }
                }
                Collections.reverse(list);
                JsonArray a = new JsonArray();
                for (Trip t : page(list, p)) {
                    a.add(order(t));
                }
                return ok("获取成功", a);
            }
            case "getOrderInfo": {
                Trip t = trip(driver(p), p);
                Ride first = t.rides.get(0);
                JsonObject o = new JsonObject();
                o.addProperty("orderNo", first.orderNo);
                o.addProperty("addTime", t.addTime);
                o.addProperty("takeTime", first.takeTime);
                o.addProperty("starName", first.starName);
                o.addProperty("endName", first.endName);
                o.addProperty("lineName", lineName(t));
                o.addProperty("orderMoney", round2(money(t)));
                o.addProperty("num", seatsTaken(t));
                JsonArray take = new JsonArray();
                for (Ride r : t.rides) {
                    if (r.state != 7) {
                        JsonObject b = new JsonObject();
                        b.addProperty("starName", r.starName);
                        b.addProperty("endName", r.endName);
                        b.addProperty("time", r.travelTime > 0 ? r.travelTime : r.takeTime);
                        take.add(b);
                    }
                }
                o.add("takeList", take);
                return ok("获取成功", o);
            }
            case "deleteOrder": {
                Trip t = trip(driver(p), p);
                if (tripState(t) < 5) throw fail("订单尚未完成，不能删除");
                t.deleted = true;
                return ok("删除成功", new JsonObject());
            }
            case "getPassengers": {
                Trip t = trip(driver(p), p);
                JsonArray a = new JsonArray();
                for (Ride r : t.rides) {
                    if (r.state != 7) {
                        JsonObject o = new JsonObject();
                        o.addProperty("headUrl", r.headUrl);
                        o.addProperty("nickname", r.name);
                        o.addProperty("phone", r.phone);
                        o.addProperty("starName", r.starName);
                        o.addProperty("endName", r.endName);
                        o.addProperty("takeTime", r.takeTime);
                        o.addProperty("num", r.num);
                        a.add(o);
                    }
                }
                return ok("获取成功", a);
            }
            case "starServe":
                return starServe(driver(p), str(p, "orderNo"), integer(p, "state"), null);
            case "starServeWithMoney": {
                Driver d = driver(p);
                double money = number(p, "money", "请输入正确的金额");
                if (money <= 0 || money > 999999) throw fail("金额不合法");
                return starServe(d, str(p, "orderNo"), integer(p, "state"), money);
            }
            case "refuseOrder": {
                Trip t = trip(driver(p), p);
                if (t.isRefuse == 2) throw fail("您已拒单");
                t.isRefuse = 2;
                return ok("拒单成功，平台将不再向该行程派发拼车订单", new JsonObject());
            }
            case "getMoney": {
                Driver d = driver(p);
                double granted = 0;
                for (Subsidy s : subsidies) {
                    if (s.driverId == d.id && s.state == 2) {
                        granted += s.sumPrice;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("income", money2(totalIncome(d)));
                o.addProperty("balance", money2(d.balance));
                o.addProperty("sumPrice", money2(granted));
                return ok("获取成功", o);
            }
            case "isBinding": {
                Driver d = driver(p);
                JsonObject o = new JsonObject();
                o.addProperty("state", d.bankCard != null ? 2 : 1);
                o.addProperty("week", withdrawDay());
                o.addProperty("weekDay", weekday(now()));
                return ok(d.bankCard != null ? "已绑定" : "未绑定银行卡", o);
            }
            case "updateDriver": {
                Driver d = driver(p);
                String card = p.get("bankCard");
                if (card != null && !card.replace(" ", "").matches("\\d{12,19}")) throw fail("请输入正确的银行卡号");
                if (p.containsKey("bankName") && p.get("bankName").trim().isEmpty()) throw fail("请输入持卡人姓名");
                if (card != null && !p.containsKey("bankName") && d.bankName == null) throw fail("请输入持卡人姓名");
                boolean any = false;
                if (p.containsKey("headUrl")) {
                    d.headUrl = p.get("headUrl");
                    any = true;
                }
                if (p.containsKey("bankCode")) {
                    d.bankCode = p.get("bankCode");
                    any = true;
                }
                if (p.containsKey("bankName")) {
                    d.bankName = p.get("bankName").trim();
                    any = true;
                }
                if (card != null) {
                    d.bankCard = card.replace(" ", "");
                    any = true;
                }
                if (p.containsKey("bankInfo")) {
                    d.bankInfo = p.get("bankInfo");
                    any = true;
                }
                if (!any) throw fail("没有要修改的内容");
                return ok(card != null ? "银行卡绑定成功" : "修改成功", new JsonObject());
            }
            case "saveWithdrawSettle": {
                Driver d = driver(p);
                double money = round2(number(p, "money", "提现金额不合法"));
                if (money <= 0) throw fail("提现金额不合法");
                if (d.bankCard == null) throw fail("请先绑定银行卡");
                if (withdrawWeekday != 0 && weekday(now()) != withdrawWeekday) {
                    throw fail("今天不能提现,请等到星期" + "一二三四五六日".charAt(withdrawWeekday - 1) + "再尝试!");
                }
                if (money > d.balance + 1e-9) throw fail("余额不足");
                d.balance = round2(d.balance - money);
                Withdrawal w = new Withdrawal();
                w.id = nextId++;
                w.driverId = d.id;
                w.addTime = now();
                w.money = money;
                withdrawals.add(w);
                return ok("提现申请已提交，将于2-7个工作日内转入您绑定的银行卡", new JsonObject());
            }
            case "getWithdrawSettle": {
                Driver d = driver(p);
                List<JsonObject> list = new ArrayList<>();
                for (Withdrawal w : withdrawals) {
                    if (w.driverId == d.id && inRange(w.addTime, p)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("addTime", w.addTime);
                        o.addProperty("money", w.money);
                        o.addProperty("state", w.state);
                        list.add(o);
                    }
                }
                return ok("获取成功", newestPage(list, p));
            }
            case "getIncome": {
                Driver d = driver(p);
                List<JsonObject> list = new ArrayList<>();
                for (Income i : d.incomes) {
                    if (inRange(i.addTime, p)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("addTime", i.addTime);
                        o.addProperty("driverMoney", i.driverMoney);
                        o.addProperty("orderMoney", i.orderMoney);
                        o.addProperty("orderNo", i.orderNo);
                        list.add(o);
                    }
                }
                return ok("获取成功", newestPage(list, p));
            }
            case "getApplyGrant": {
                Driver d = driver(p);
                List<JsonObject> list = new ArrayList<>();
                for (Subsidy s : subsidies) {
                    if (s.driverId == d.id && inRange(s.addTime, p)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("addTime", s.addTime);
                        o.addProperty("sumPrice", s.sumPrice);
                        o.addProperty("state", s.state);
                        list.add(o);
                    }
                }
                return ok("获取成功", newestPage(list, p));
            }
            case "getGrantRule":
                return ok("获取成功", grantRule(trip(driver(p), p)));
            case "applyGrant": {
                Driver d = driver(p);
                Trip t = trip(d, p);
                JsonObject rule = grantRule(t);
                if (integer(p, "surplusSeat") != rule.get("surplusSeat").getAsInt()
                        || Math.abs(number(p, "sumPrice", "参数错误") - rule.get("sumPrice").getAsDouble()) > 0.005) {
                    throw fail("补贴信息已变化，请重新获取");
                }
                Subsidy s = new Subsidy();
                s.id = nextId++;
                s.driverId = d.id;
                s.tripId = t.id;
                s.addTime = now();
                s.surplusSeat = rule.get("surplusSeat").getAsInt();
                s.yetSeat = rule.get("yetSeat").getAsInt();
                s.grantPrice = rule.get("grantPrice").getAsDouble();
                s.sumPrice = rule.get("sumPrice").getAsDouble();
                subsidies.add(s);
                t.isApply = 2;
                return ok("申请已提交，请等待审核", new JsonObject());
            }
            case "getHomepage": {
                Driver d = driver(p);
                JsonObject o = new JsonObject();
                o.addProperty("headUrl", d.headUrl);
                o.addProperty("name", d.name);
                o.addProperty("brand", d.brandHead + d.brand);
                o.addProperty("carType", (d.carBrand + " " + d.carType).trim());
                o.addProperty("colour", d.colour);
                o.addProperty("card", d.card);
                o.addProperty("averageGrade", averageGrade(d));
                o.addProperty("orderNum", finishedRides(d));
                o.addProperty("rowno", rank(d));
                List<JsonObject> list = new ArrayList<>();
                for (Evaluation e : d.evaluations) {
                    list.add(gson.toJsonTree(e).getAsJsonObject());
                }
                o.add("evaluateList", newestPage(list, p));
                return ok("获取成功", o);
            }
            case "getCode": {
                Driver d = driver(p);
                JsonObject o = new JsonObject();
                o.addProperty("codeUrl", baseUrl() + "/invite?userID=" + d.id);
                return ok("获取成功", o);
            }
            case "addFeedback": {
                Driver d = driver(p);
                String content = str(p, "content").trim();
                if (content.isEmpty()) throw fail("内容不能为空");
                if (content.length() > 200) throw fail("内容不能超过200字");
                d.feedback.add(content);
                return ok("感谢您的反馈，我们会尽快处理", new JsonObject());
            }
            case "getNotices": {
                driver(p);
                List<JsonObject> list = new ArrayList<>();
                for (Notice n : notices) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", n.id);
                    o.addProperty("img", n.img);
                    o.addProperty("title", n.title);
                    o.addProperty("addTime", n.addTime);
                    list.add(o);
                }
                return ok("获取成功", newestPage(list, p));
            }
            case "getSystemMessages": {
                Driver d = driver(p);
                List<JsonObject> list = new ArrayList<>();
                for (Message m : d.messages) {
                    list.add(gson.toJsonTree(m).getAsJsonObject());
                }
                return ok("获取成功", newestPage(list, p));
            }
            default:
                throw new Fail(404, "接口不存在: " + name);
        }
    }

    private Object[] register(Map<String, String> p) {
        String phone = str(p, "phone");
        if (driverByPhone(phone) != null) throw fail("该手机号已注册");
        Long verified = verifiedPhones.get(phone);
        if (verified == null || now() - verified > 60 * 60 * 1000L) throw fail("请先验证手机号");
        String pwd = checkPassword(str(p, "password"), "密码长度为6-20位");
        if (str(p, "name").trim().isEmpty()) throw fail("请输入姓名");
        if (str(p, "card").trim().length() < 15) throw fail("请输入正确的身份证号");
        int role = integer(p, "role");
        if (role != 1 && role != 2) throw fail("请选择司机类型");
        for (String k : new String[]{"licence", "travel", "insurance", "photo"}) {
            if (str(p, k).isEmpty()) throw fail("请上传证件照片");
        }
        if (str(p, "carBrand").isEmpty() || str(p, "carType").isEmpty()) throw fail("请选择车辆类型");
        if (str(p, "brand").trim().isEmpty()) throw fail("请输入车牌号");
        if (str(p, "colour").isEmpty()) throw fail("请选择车辆颜色");
        Driver d = new Driver();
        d.id = nextId++;
        d.phone = phone;
        d.password = pwd;
        d.name = str(p, "name").trim();
        d.card = str(p, "card").trim();
        d.years = str(p, "years");
        d.annualTime = str(p, "annualTime");
        d.sex = p.containsKey("sex") ? integer(p, "sex") : 0;
        d.role = role;
        d.licence = str(p, "licence");
        d.travel = str(p, "travel");
        d.insurance = str(p, "insurance");
        d.photo = str(p, "photo");
        d.typeID = p.containsKey("typeID") ? integer(p, "typeID") : -1;
        d.brandID = p.containsKey("brandID") ? integer(p, "brandID") : -1;
        d.seat = p.containsKey("seat") ? integer(p, "seat") : 4;
        d.carType = str(p, "carType");
        d.carBrand = str(p, "carBrand");
        d.colour = str(p, "colour");
        d.brand = str(p, "brand").trim();
        d.brandHead = str(p, "brandHead");
        d.addTime = now();
        drivers.put(d.id, d);
        verifiedPhones.remove(phone);
        message(d, "审核通知", "您的注册资料已提交，平台将在1-3个工作日内完成审核");
        return ok("提交成功，请等待审核", new JsonObject());
    }

    private Object[] starServe(Driver d, String orderNos, int state, Double fare) {
        List<Ride> list = new ArrayList<>();
        for (String no : orderNos.split(",")) {
            if (no.trim().isEmpty()) {
                continue;
            }
            Ride r = rides.get(no.trim());
            if (r == null || r.driverId != d.id) throw fail("订单不存在");
            list.add(r);
        }
        if (list.isEmpty()) throw fail("请选择订单");
        for (Ride r : list) {
            if (r.state == state) {
                continue;
            }
            if (r.state == 7) throw fail("订单已取消");
            if (state == 7) {
                if (r.state >= 4) throw fail("乘客已上车，不能取消订单");
            } else if (state == 3 || state == 4 || state == 5) {
                if (r.state == 1) throw fail(r.carType == 2 ? "乘客尚未付款" : "订单尚未开始");
                if (r.state != state - 1) throw fail("订单状态已改变，请刷新后重试");
                if (state == 5 && r.carType == 5 && fare == null) throw fail("请先确认车费");
            } else {
                throw fail("参数错误");
            }
        }
        for (Ride r : list) {
            if (fare != null) {
                r.price = round2(fare);
            }
            if (r.state != state) {
                if (state == 7) {
                    d.cancelCount++;
                }
                setRideState(r, state);
            }
        }
        String[] msgs = {"", "", "", "已到达乘客约定地点", "乘客已上车，开始服务", "已送达乘客", "", "订单已取消"};
        return ok(msgs[state], new JsonObject());
    }

    // ------------------------------------------------------------------ push side, called by PushServer

    /** A line from the app. The heartbeat reply "OK" (con {id, role, token, lon, lat, bearing}) records the
     *  driver's last position and binds the connection to that driver. Returns the driver id, or 0. */
    synchronized int onAppLine(JsonObject line) {
        String method = line.has("method") ? line.get("method").getAsString() : "";
        JsonObject con = line.has("con") && line.get("con").isJsonObject() ? line.getAsJsonObject("con") : new JsonObject();
        if ("OK".equals(method) && con.has("id")) {
            int id;
            try {
                id = Integer.parseInt(con.get("id").getAsString().trim());
            } catch (RuntimeException e) {
                return 0;
            }
            Driver d = drivers.get(id);
            if (d == null) {
                return 0;
            }
            if (con.has("lat") && con.has("lon")) {
                d.lat = con.get("lat").getAsDouble();
                d.lng = con.get("lon").getAsDouble();
            }
            if (con.has("bearing")) {
                d.bearing = con.get("bearing").getAsDouble();
            }
            if (con.has("token") && !con.get("token").isJsonNull()) {
                d.deviceToken = con.get("token").getAsString();
            }
            d.lastSeen = now();
            return d.id;
        }
        System.out.println("[server] push line from app: " + line);
        return 0;
    }

    /** One push line (without the newline). */
    String line(String method, String msg, JsonElement con) {
        JsonObject o = new JsonObject();
        o.addProperty("method", method);
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        o.add("con", con);
        return gson.toJson(o);
    }

    private int pushTo(Driver d, String method, String msg, JsonElement con) {
        PushServer p = push;
        return p == null ? 0 : p.sendToDriver(d.id, line(method, msg, con));
    }

    // ------------------------------------------------------------------ model

    static final class Driver {
        int id;
        String phone;
        transient String password;
        String name = "";
        int sex;
        String card = "";
        String years = "";
        String annualTime = "";
        int role = 1;
        String carBrand = "";
        String carType = "";
        String brandHead = "";
        String brand = "";
        String colour = "";
        int seat = 4;
        int typeID = -1;
        int brandID = -1;
        String licence = "";
        String travel = "";
        String insurance = "";
        String photo = "";
        String headUrl = "";
        boolean approved;
        /** 1 off duty, 2 on duty, 4 frozen. */
        int state = 1;
        double balance;
        String bankCode;
        String bankName;
        String bankCard;
        String bankInfo;
        double lat;
        double lng;
        double bearing;
        long lastSeen;
        String deviceToken;
        int cancelCount;
        long addTime;
        final List<Income> incomes = new ArrayList<>();
        final List<Evaluation> evaluations = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
    }

    /** A passenger's order (the app's DrivingOrder). */
    static final class Ride {
        int id;
        String orderNo;
        int carType;
        /** 1 waiting for payment, 2 ready / driver on the way, 3 driver arrived, 4 on board, 5 arrived, 6 paid, 7 cancelled. */
        int state;
        long addTime;
        long takeTime;
        long waitTime;
        long travelTime;
        String starName;
        String endName;
        double startLat;
        double startLng;
        double endLat;
        double endLng;
        int num;
        String name;
        String phone;
        String headUrl = "";
        int userID;
        double price;
        int driverId;
        int tripId;
    }

    /** A driver's trip (the app's Order): one ride, or for carpool/airport types several sharing the car. */
    static final class Trip {
        int id;
        int driverId;
        int type;
        long addTime;
        final List<Ride> rides = new ArrayList<>();
        int isApply = 1;
        int isRefuse = 1;
        boolean deleted;
    }

    static final class Income {
        long addTime;
        String orderNo;
        double orderMoney;
        double driverMoney;
    }

    static final class Withdrawal {
        int id;
        int driverId;
        long addTime;
        double money;
        /** 1 pending, 2 passed, 3 rejected. */
        int state = 1;
    }

    static final class Subsidy {
        int id;
        int driverId;
        int tripId;
        long addTime;
        int surplusSeat;
        int yetSeat;
        double grantPrice;
        double sumPrice;
        /** 1 pending, 2 paid, 3 rejected. */
        int state = 1;
    }

    static final class Evaluation {
        long addTime;
        String content;
        int grade;
    }

    static final class Message {
        long addTime;
        String title;
        String content;
    }

    static final class Notice {
        int id;
        long addTime;
        String title;
        String content;
        String img;
    }

    static final class Brand {
        int id;
        String name;
        final List<String> models = new ArrayList<>();
    }

    static final class Sms {
        String code;
        int type;
        long sentAt;
    }

    // ------------------------------------------------------------------ rules

    private int offer(Ride r) {
        if (r.driverId != 0 || r.state == 7) {
            throw new IllegalStateException("order not open: " + r.orderNo);
        }
        int reached = 0;
        for (Driver d : drivers.values()) {
            boolean roleFits = (r.carType == 5) == (d.role == 2);
            boolean near = d.lastSeen == 0 || km(d.lat, d.lng, r.startLat, r.startLng) <= 20;
            if (d.approved && d.state == 2 && roleFits && near) {
                if (pushTo(d, PUSH_PREFIX[r.carType] + "01", "您有新的订单", drivingOrder(r, d)) > 0) {
                    reached++;
                }
            }
        }
        return reached;
    }

    /** Gives the ride to the driver: carpool and airport rides join the driver's running trip of the same type
     *  when seats are left and the driver has not refused more; otherwise a new trip. */
    private Trip assign(Ride r, Driver d) {
        Trip t = null;
        boolean shared = r.carType == 1 || r.carType == 3 || r.carType == 4;
        if (shared) {
            if (r.num > capacity(d)) throw fail("座位不足，无法接单");
            for (Trip x : trips.values()) {
                if (x.driverId == d.id && x.type == r.carType && x.isRefuse == 1 && tripState(x) < 5
                        && seatsTaken(x) + r.num <= capacity(d)) {
                    t = x;
                }
            }
        }
        if (t == null) {
            t = new Trip();
            t.id = nextId++;
            t.driverId = d.id;
            t.type = r.carType;
            t.addTime = now();
            trips.put(t.id, t);
        }
        t.rides.add(r);
        r.driverId = d.id;
        r.tripId = t.id;
        return t;
    }

    private void setRideState(Ride r, int state) {
        if (state < 1 || state > 7) {
            throw new IllegalArgumentException("state 1..7");
        }
        int old = r.state;
        r.state = state;
        if (state == 3) {
            r.waitTime = now();
        } else if (state == 4) {
            r.travelTime = now();
        } else if ((state == 5 || state == 6) && old < 5) {
            Driver d = drivers.get(r.driverId);
            if (d != null && r.price > 0) {
                Income i = new Income();
                i.addTime = now();
                i.orderNo = r.orderNo;
                i.orderMoney = r.price;
                i.driverMoney = round2(r.price * (1 - PLATFORM_SHARE));
                d.incomes.add(i);
                d.balance = round2(d.balance + i.driverMoney);
            }
        }
    }

    private JsonObject grantRule(Trip t) {
        if (t.type == 2 || t.type == 5) throw fail("该订单不能申请空位补贴");
        int st = tripState(t);
        if (st != 5 && st != 6) throw fail("订单完成后才能申请空位补贴");
        if (t.isRefuse != 1) throw fail("您已拒单，不能申请空位补贴");
        if (t.isApply != 1) throw fail("该订单已申请过空位补贴");
        int yet = seatsTaken(t);
        int surplus = capacity(drivers.get(t.driverId)) - yet;
        if (surplus <= 0) throw fail("该订单没有空位");
        double grantPrice = round2(money(t) / Math.max(1, yet) * GRANT_RATE);
        JsonObject o = new JsonObject();
        o.addProperty("surplusSeat", surplus);
        o.addProperty("yetSeat", yet);
        o.addProperty("grantPrice", grantPrice);
        o.addProperty("sumPrice", round2(grantPrice * surplus));
        return o;
    }

    private JsonObject loginInfo(Driver d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("drole", d.role);
        o.addProperty("state", d.state);
        int good = 0;
        for (Evaluation e : d.evaluations) {
            if (e.grade >= 4) {
                good++;
            }
        }
        o.addProperty("hao", d.evaluations.isEmpty() ? "--" : Math.round(100.0 * good / d.evaluations.size()) + "%");
        int assigned = 0;
        for (Ride r : rides.values()) {
            if (r.driverId == d.id) {
                assigned++;
            }
        }
        o.addProperty("cancel", assigned == 0 ? "0%" : Math.round(100.0 * d.cancelCount / assigned) + "%");
        o.addProperty("rowno", String.valueOf(rank(d)));
        o.addProperty("income", round2(todayIncome(d)));
        JsonArray recent = new JsonArray();
        List<Trip> list = new ArrayList<>(trips.values());
        Collections.reverse(list);
        long today = dayStart(now());
        for (Trip t : list) {
            if (t.driverId == d.id && !t.deleted && (tripState(t) < 5 || t.addTime >= today) && recent.size() < 10) {
                recent.add(order(t));
            }
        }
        o.add("recentOrder", recent);
        return o;
    }

    /** The app's Order for a trip. */
    private JsonObject order(Trip t) {
        Ride first = t.rides.get(0);
        boolean shared = t.type == 1 || t.type == 3 || t.type == 4;
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("type", t.type);
        o.addProperty("state", tripState(t));
        o.addProperty("phone", first.phone);
        o.addProperty("surplusSeat", shared ? Math.max(0, capacity(drivers.get(t.driverId)) - seatsTaken(t)) : 0);
        o.addProperty("isApply", t.isApply);
        o.addProperty("isRefuse", t.isRefuse);
        o.addProperty("addTime", t.addTime);
        o.addProperty("firstTime", first.takeTime);
        o.addProperty("lineName", lineName(t));
        o.addProperty("location", first.starName);
        o.addProperty("num", seatsTaken(t));
        o.addProperty("starLocation", first.starName);
        o.addProperty("endLocation", first.endName);
        return o;
    }

    /** The app's DrivingOrder for a ride, distance measured from the driver's last position. */
    private JsonObject drivingOrder(Ride r, Driver d) {
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", r.orderNo);
        o.addProperty("takeTime", r.takeTime);
        o.addProperty("starName", r.starName);
        o.addProperty("endName", r.endName);
        double lat = d != null && d.lastSeen > 0 ? d.lat : defaultLat;
        double lng = d != null && d.lastSeen > 0 ? d.lng : defaultLng;
        o.addProperty("distance", round2(km(lat, lng, r.startLat, r.startLng)));
        o.addProperty("num", r.num);
        o.addProperty("carType", r.carType);
        o.addProperty("headUrl", r.headUrl);
        o.addProperty("state", r.state);
        o.addProperty("starLocation", r.startLng + "," + r.startLat);
        o.addProperty("endLocation", r.endLng + "," + r.endLat);
        o.addProperty("waitTime", r.waitTime);
        o.addProperty("travelTime", r.travelTime);
        o.addProperty("name", r.name);
        o.addProperty("phone", r.phone);
        o.addProperty("userID", r.userID);
        o.addProperty("orderID", r.tripId);
        return o;
    }

    /** All cancelled: 7; otherwise the least advanced state of its live rides. */
    private static int tripState(Trip t) {
        int min = 7;
        for (Ride r : t.rides) {
            if (r.state != 7) {
                min = Math.min(min, r.state);
            }
        }
        return min;
    }

    private static int seatsTaken(Trip t) {
        int n = 0;
        for (Ride r : t.rides) {
            if (r.state != 7) {
                n += r.num;
            }
        }
        return n;
    }

    private static double money(Trip t) {
        double m = 0;
        for (Ride r : t.rides) {
            if (r.state != 7) {
                m += r.price;
            }
        }
        return m;
    }

    private static String lineName(Trip t) {
        Ride first = t.rides.get(0);
        return first.starName + "—" + first.endName;
    }

    /** Passenger seats: the car's seats less the driver's. */
    private static int capacity(Driver d) {
        return Math.max(1, (d == null || d.seat <= 0 ? 4 : d.seat) - 1);
    }

    private double totalIncome(Driver d) {
        double sum = 0;
        for (Income i : d.incomes) {
            sum += i.driverMoney;
        }
        return sum;
    }

    private double todayIncome(Driver d) {
        double sum = 0;
        long start = dayStart(now());
        for (Income i : d.incomes) {
            if (i.addTime >= start) {
                sum += i.driverMoney;
            }
        }
        return sum;
    }

    /** Place among the approved drivers by today's income, then by finished rides. */
    private int rank(Driver d) {
        int place = 1;
        for (Driver o : drivers.values()) {
            if (o != d && o.approved) {
                double a = todayIncome(o);
                double b = todayIncome(d);
                if (a > b + 1e-9 || (Math.abs(a - b) < 1e-9 && finishedRides(o) > finishedRides(d))) {
                    place++;
                }
            }
        }
        return place;
    }

    private int finishedRides(Driver d) {
        int n = 0;
        for (Ride r : rides.values()) {
            if (r.driverId == d.id && (r.state == 5 || r.state == 6)) {
                n++;
            }
        }
        return n;
    }

    private static double averageGrade(Driver d) {
        if (d.evaluations.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (Evaluation e : d.evaluations) {
            sum += e.grade;
        }
        return Math.round(sum / d.evaluations.size() * 10) / 10.0;
    }

    private int withdrawDay() {
        return withdrawWeekday != 0 ? withdrawWeekday : weekday(now());
    }

    private void message(Driver d, String title, String content) {
        Message m = new Message();
        m.addTime = now();
        m.title = title;
        m.content = content;
        d.messages.add(m);
    }

    private void useCode(String phone, String code, int type) {
        Sms s = smsCodes.get(phone);
        if (s == null || s.type != type) throw fail("请先获取验证码");
        if (now() - s.sentAt > SMS_VALID_MS) throw fail("验证码已过期，请重新获取");
        if (!s.code.equals(code.trim())) throw fail("验证码错误");
        smsCodes.remove(phone);
    }

    private static String checkPassword(String pwd, String msg) {
        if (pwd.length() < 6 || pwd.length() > 20) throw fail(msg);
        return pwd;
    }

    private static String typeName(int carType) {
        String[] names = {"", "拼车订单", "包车订单", "接机订单", "送机订单", "出租车订单"};
        return names[carType];
    }

    private static JsonObject tripIdOf(Ride r) {
        JsonObject o = new JsonObject();
        o.addProperty("orderID", r.tripId);
        return o;
    }

    // ------------------------------------------------------------------ helpers

    private static Object[] ok(String msg, Object data) {
        return new Object[]{msg, data};
    }

    private Driver driverByPhone(String phone) {
        for (Driver d : drivers.values()) {
            if (d.phone.equals(phone)) {
                return d;
            }
        }
        return null;
    }

    private Driver needDriver(String phone) {
        Driver d = driverByPhone(phone);
        if (d == null) {
            throw new IllegalArgumentException("no driver " + phone);
        }
        return d;
    }

    private Ride needRide(String orderNo) {
        Ride r = rides.get(orderNo);
        if (r == null) {
            throw new IllegalArgumentException("no order " + orderNo);
        }
        return r;
    }

    /** The driver named by the userId parameter. */
    private Driver driver(Map<String, String> p) {
        Driver d = null;
        try {
            d = drivers.get(Integer.parseInt(str(p, "userId").trim()));
        } catch (NumberFormatException ignored) {
        }
        if (d == null || !d.approved) throw new Fail(2, "用户不存在，请重新登录");
        return d;
    }

    /** The driver's trip named by the orderId parameter. */
    private Trip trip(Driver d, Map<String, String> p) {
        Trip t = trips.get(integer(p, "orderId"));
        if (t == null || t.driverId != d.id) throw fail("订单不存在");
        return t;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int integer(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(str(p, key).trim());
        } catch (NumberFormatException e) {
            throw fail("参数错误");
        }
    }

    private static double number(Map<String, String> p, String key, String msg) {
        try {
            return Double.parseDouble(str(p, key).trim());
        } catch (NumberFormatException e) {
            throw fail(msg);
        }
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(str(p, "page").trim()));
        } catch (NumberFormatException ignored) {
        }
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    /** Rows were added oldest first: newest first, then the requested page. */
    private static JsonArray newestPage(List<JsonObject> list, Map<String, String> p) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        JsonArray a = new JsonArray();
        for (JsonObject o : page(copy, p)) {
            a.add(o);
        }
        return a;
    }

    /** startTime/endTime "Y-M-D" (absent = no bound), both days included. */
    private static boolean inRange(long t, Map<String, String> p) {
        Long from = day(p.get("startTime"));
        Long to = day(p.get("endTime"));
        return (from == null || t >= from) && (to == null || t < to + 24 * 3600 * 1000L);
    }

    private static Long day(String ymd) {
        if (ymd == null || ymd.trim().isEmpty()) {
            return null;
        }
        String[] s = ymd.trim().split("-");
        try {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[2]));
            return c.getTimeInMillis();
        } catch (RuntimeException e) {
            throw fail("日期格式不正确");
        }
    }

    private static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** 1 Monday .. 7 Sunday. */
    private static int weekday(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        return w == 0 ? 7 : w;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** A point about km away in a random direction. */
    private double[] offset(double lat, double lng, double km) {
        double bearing = random.nextDouble() * 2 * Math.PI;
        double dLat = km / 111.0 * Math.cos(bearing);
        double dLng = km / (111.0 * Math.cos(Math.toRadians(lat))) * Math.sin(bearing);
        return new double[]{Math.round((lat + dLat) * 1e6) / 1e6, Math.round((lng + dLng) * 1e6) / 1e6};
    }

    // ------------------------------------------------------------------ files and pages, used by HttpApi

    synchronized String storeFile(byte[] bytes, String ext) {
        String e = ext == null || !ext.matches("[A-Za-z0-9]{1,5}") ? "jpg" : ext.toLowerCase(Locale.US);
        String name = "f" + (nextId++) + "." + e;
        files.put(name, bytes.clone());
        return name;
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    String fileUrl(String name) {
        return baseUrl() + "/files/" + name;
    }

    /** Pages /html/page?type=N (AppHelper.getHtmlUrl), /html/notice?id=N (AppHelper.getNoticeUrl) and
     *  /invite?userID=N (the QR code's text), or null. */
    synchronized String page(String path, String query) {
        String[] titleAndBody = null;
        try {
            if (path.equals("/html/page") && query != null && query.startsWith("type=")) {
                titleAndBody = pages.get(Integer.parseInt(query.substring(5)));
            } else if (path.equals("/html/notice") && query != null && query.startsWith("id=")) {
                int id = Integer.parseInt(query.substring(3));
                for (Notice n : notices) {
                    if (n.id == id) {
                        String img = n.img.isEmpty() ? "" : "<p><img style=\"max-width:100%\" src=\"" + esc(n.img) + "\"></p>";
                        titleAndBody = new String[]{n.title, String.format(Locale.CHINA, "<p>%1$tY-%1$tm-%1$td %1$tH:%1$tM</p>%2$s<p>%3$s</p>",
                                n.addTime, img, esc(n.content).replace("\n", "<br>"))};
                    }
                }
            } else if (path.equals("/invite") && query != null && query.startsWith("userID=")) {
                Driver d = drivers.get(Integer.parseInt(query.substring(7)));
                if (d != null) {
                    titleAndBody = new String[]{"邀请您加入", "<p>司机" + esc(d.name) + "邀请您加入山里司机，轻松出行。</p>"};
                }
            }
        } catch (NumberFormatException ignored) {
        }
        if (titleAndBody == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(titleAndBody[0]) + "</title></head><body><h3>" + esc(titleAndBody[0]) + "</h3>" + titleAndBody[1] + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A w x h PNG of one colour with a centred circle of another. */
    static byte[] solidPng(int w, int h, int rgb, int circleRgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            double rad = Math.min(w, h) / 4.0;
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    double dx = x + 0.5 - w / 2.0;
                    double dy = y + 0.5 - h / 2.0;
                    int c = dx * dx + dy * dy <= rad * rad ? circleRgb : rgb;
                    raw.write(c >> 16 & 255);
                    raw.write(c >> 8 & 255);
                    raw.write(c & 255);
                }
            }
            Deflater deflater = new Deflater(9);
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24 & 255);
        out.write(v >>> 16 & 255);
        out.write(v >>> 8 & 255);
        out.write(v & 255);
    }
}
