/*
 * Stand-in for the ERP/login HTTP server, which cannot be had here: a small working server for the
 * API of com.mibenia.posmachine.api.ApiService. It loads accounts, broker settings, oil guns, shifts
 * and orders from a data file (stubs/erp-data.json), keeps them in memory while it runs and changes
 * them through the calls (login tokens, refunds, shift handover). It listens on 127.0.0.1 on two
 * ports: the login host (/api/auth/login) and the ERP host (everything else). Every answer is JSON
 * {"code", "msg", "data"}; "0000" means success.
 */
package erp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ErpServer {

    private static final String OK = "0000";
    private static final BigDecimal ZERO = BigDecimal.ZERO.setScale(2);
    private static final List<String> ERP_PATHS = List.of("/api/auth/obaLogin", "/api/auth/obaLogout",
            "/api/station/listFp", "/api/station/listGroup", "/api/station/groupSummary", "/api/station/addGroup",
            "/api/order/listFuelOrder", "/api/order/refund");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<JsonObject> accounts = new ArrayList<>();
    private final List<JsonObject> guns = new ArrayList<>();
    private final List<JsonObject> shifts = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<String> payMethods = new ArrayList<>();
    private JsonObject broker;
    /** Tokens handed out by auth/login, and those made live for the ERP calls by auth/obaLogin. */
    private final Map<String, JsonObject> issued = new HashMap<>();
    private final Map<String, JsonObject> live = new HashMap<>();
    private HttpServer loginServer;
    private HttpServer erpServer;

    private ErpServer(File dataFile) throws IOException {
        long start = now();
        JsonObject data;
        try (Reader r = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        broker = data.getAsJsonObject("broker");
        load(data, "accounts", accounts, start);
        load(data, "oilGuns", guns, start);
        load(data, "shifts", shifts, start);
        load(data, "orders", orders, start);
        for (JsonObject s : shifts) {
            if (!s.has("groupEndTime")) {
                s.addProperty("groupEndTime", 0L);
            }
        }
        for (JsonObject o : orders) {
            if (!o.has("refundTime")) {
                o.addProperty("refundTime", 0L);
            }
            if (!o.has("memo")) {
                o.addProperty("memo", "");
            }
            if (!payMethods.contains(str(o, "payMethodName"))) {
                payMethods.add(str(o, "payMethodName"));
            }
        }
    }

    /** Copies one array of the data file, turning each "xAgo": n into "x": start - n. */
    private static void load(JsonObject data, String key, List<JsonObject> into, long start) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (f.getKey().endsWith("Ago")) {
                    o.addProperty(f.getKey().substring(0, f.getKey().length() - 3), start - f.getValue().getAsLong());
                } else {
                    o.add(f.getKey(), f.getValue().deepCopy());
                }
            }
            into.add(o);
        }
    }

    public static ErpServer start(int loginPort, int erpPort, File dataFile) throws IOException {
        ErpServer s = new ErpServer(dataFile);
        s.loginServer = HttpServer.create(new InetSocketAddress("127.0.0.1", loginPort), 0);
        s.loginServer.createContext("/", ex -> s.serve(ex, true));
        try {
            s.erpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", erpPort), 0);
        } catch (IOException e) {
            s.loginServer.stop(0);
            throw e;
        }
        s.erpServer.createContext("/", ex -> s.serve(ex, false));
        s.loginServer.start();
        s.erpServer.start();
        return s;
    }

    public void stop() {
        loginServer.stop(0);
        erpServer.stop(0);
    }

    /** One order's current state (a copy), or null when there is none with that id. */
    public synchronized JsonObject order(String fuelOrderId) {
        JsonObject o = findOrder(fuelOrderId);
        return o == null ? null : o.deepCopy();
    }

    /** Which broker listener auth/obaLogin hands out: the TLS one (true) or the plain one. */
    public synchronized void useSsl(boolean ssl) {
        broker.addProperty("useSsl", ssl);
    }

    public static void main(String[] args) throws Exception {
        int loginPort = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        int erpPort = args.length > 1 ? Integer.parseInt(args[1]) : 18082;
        File dataFile = new File(args.length > 2 ? args[2] : "stubs/erp-data.json");
        start(loginPort, erpPort, dataFile);
        System.out.println("登录服务: http://127.0.0.1:" + loginPort + "/api/");
        System.out.println("ERP服务: http://127.0.0.1:" + erpPort + "/api/");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex, boolean loginHost) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean known = loginHost ? path.equals("/api/auth/login") : ERP_PATHS.contains(path);
            if (!"POST".equals(ex.getRequestMethod())) {
                status = 405;
                answer = result("405", "请求方式错误", null);
            } else if (!known) {
                status = 404;
                answer = result("404", "接口不存在", null);
            } else {
                JsonObject in;
                try {
                    JsonElement e = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
                    in = e.isJsonObject() ? e.getAsJsonObject() : null;
                } catch (RuntimeException e) {
                    in = null;
                }
                if (in == null) {
                    answer = result("1003", "参数格式错误", null);
                } else {
                    try {
                        synchronized (this) {
                            answer = call(path.substring(5), in, ex.getRequestHeaders().getFirst("token"));
                        }
                    } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        answer = result("1003", "参数错误", null);
                    }
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = result("9999", "系统异常：" + e, null);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Answers one known call (path without "/api/"). */
    private JsonObject call(String path, JsonObject in, String token) {
        if (path.equals("auth/login")) {
            return login(in);
        }
        if (path.equals("auth/obaLogin")) {
            return obaLogin(str(in, "token"));
        }
        JsonObject acc = token == null ? null : live.get(token);
        if (acc == null) {
            return result("1002", "登录已失效，请重新登录", null);
        }
        long station = acc.get("stationId").getAsLong();
        switch (path) {
            case "auth/obaLogout":
                live.remove(token);
                issued.remove(token);
                return result(OK, "退出成功", null);
            case "order/listFuelOrder":
                return listFuelOrder(station, in);
            case "order/refund":
                return refund(station, in);
            case "station/listFp":
                JsonArray fp = new JsonArray();
                guns.stream().filter(g -> g.get("stationId").getAsLong() == station).forEach(g -> fp.add(g.deepCopy()));
                return result(OK, "成功", fp);
            case "station/listGroup":
                JsonArray groups = new JsonArray();
                stationShifts(station).forEach(s -> groups.add(withTotals(s)));
                return result(OK, "成功", groups);
            case "station/groupSummary":
                return groupSummary(station, str(in, "groupNo"));
            case "station/addGroup":
                return addGroup(acc, station, in);
            default:
                return result("404", "接口不存在", null);
        }
    }

    private JsonObject login(JsonObject in) {
        String account = str(in, "account");
        String password = str(in, "password");
        if (account.isEmpty() || password.isEmpty()) {
            return result("1001", "请输入账号和密码", null);
        }
        for (JsonObject acc : accounts) {
            if (str(acc, "loginName").equals(account) && str(acc, "password").equalsIgnoreCase(password)) {
                String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(new SecureRandom().nextLong());
                issued.put(token, acc);
                JsonObject value = new JsonObject();
                value.addProperty("token", token);
                return result(OK, "登录成功", value);
            }
        }
        return result("1001", "账号或密码错误", null);
    }

    private JsonObject obaLogin(String token) {
        JsonObject acc = issued.get(token);
        if (acc == null) {
            return result("1002", "登录已失效，请重新登录", null);
        }
        live.put(token, acc);
        JsonObject emp = new JsonObject();
        for (String k : new String[]{"hqId", "stationId", "stationName", "empId", "empName", "empTitle", "loginName",
                "mgrAllStation", "isAdmin", "createTime", "orgId"}) {
            if (acc.has(k)) {
                emp.add(k, acc.get(k).deepCopy());
            }
        }
        emp.addProperty("token", token);
        emp.addProperty("refreshTime", now());
        JsonObject shift = openShift(acc.get("stationId").getAsLong());
        boolean ssl = broker.get("useSsl").getAsBoolean();
        JsonObject mqtt = new JsonObject();
        mqtt.addProperty("useSsl", ssl);
        mqtt.addProperty("userName", str(broker, "userName"));
        mqtt.addProperty("password", str(broker, "password"));
        mqtt.addProperty("host", str(broker, "host"));
        mqtt.addProperty("port", broker.get(ssl ? "tlsPort" : "port").getAsInt());
        JsonObject info = new JsonObject();
        info.add("emp", emp);
        info.addProperty("groupNo", shift == null ? "" : str(shift, "groupNo"));
        info.addProperty("groupStartTime", shift == null ? 0L : shift.get("groupStartTime").getAsLong());
        info.add("mqttParam", mqtt);
        return result(OK, "登录成功", info);
    }

    private JsonObject listFuelOrder(long station, JsonObject in) {
        int pageNo = Math.max(1, in.has("pageNo") ? in.get("pageNo").getAsInt() : 1);
        int pageSize = Math.max(1, in.has("pageSize") ? in.get("pageSize").getAsInt() : 10);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            if (o.get("stationId").getAsLong() == station) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("payTime").getAsLong()).reversed());
        JsonArray page = new JsonArray();
        long from = (long) (pageNo - 1) * pageSize;
        for (long i = from; i < Math.min(list.size(), from + pageSize); i++) {
            page.add(list.get((int) i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCnt", list.size());
        data.add("dataList", page);
        return result(OK, "成功", data);
    }

    private JsonObject refund(long station, JsonObject in) {
        JsonObject o = findOrder(str(in, "fuelOrderId"));
        if (o == null || o.get("stationId").getAsLong() != station) {
            return result("1004", "订单不存在", null);
        }
        if (!str(in, "paymentId").isEmpty() && !str(in, "paymentId").equals(str(o, "paymentId"))) {
            return result("1004", "支付单号与订单不符", null);
        }
        int payStatus = o.get("payStatus").getAsInt();
        if (payStatus == -3) {
            return result("1005", "订单已退款，不能重复退款", null);
        }
        if (payStatus != 1) {
            return result("1005", "订单未支付完成，不能退款", null);
        }
        JsonObject shift = findShift(station, str(in, "groupNo"));
        if (shift == null) {
            shift = openShift(station);
        }
        o.addProperty("payStatus", -3);
        o.addProperty("memo", str(in, "memo"));
        o.addProperty("refundTime", now());
        o.addProperty("refundGroupNo", shift == null ? "" : str(shift, "groupNo"));
        return result(OK, "退款成功", null);
    }

    private JsonObject groupSummary(long station, String groupNo) {
        JsonObject shift = findShift(station, groupNo);
        if (shift == null) {
            return result("1006", "班次不存在", null);
        }
        Map<String, BigDecimal[]> pay = new LinkedHashMap<>();
        Map<String, BigDecimal[]> refund = new LinkedHashMap<>();
        for (String m : payMethods) {
            pay.put(m, null);
            refund.put(m, null);
        }
        for (JsonObject o : orders) {
            if (o.get("stationId").getAsLong() != station) {
                continue;
            }
            String m = str(o, "payMethodName");
            if (paidIn(o, groupNo)) {
                pay.put(m, add(pay.get(m), money(o, "receAmt"), money(o, "realAmt")));
            }
            if (refundedIn(o, groupNo)) {
                refund.put(m, add(refund.get(m), money(o, "realAmt"), ZERO));
            }
        }
        JsonArray paySummary = new JsonArray();
        JsonArray refundSummary = new JsonArray();
        for (String m : payMethods) {
            BigDecimal[] p = pay.get(m);
            if (p != null) {
                JsonObject row = new JsonObject();
                row.addProperty("payMethodName", m);
                row.addProperty("totalOrder", p[0].intValue());
                row.addProperty("totalReceAmt", p[1]);
                row.addProperty("totalRealAmt", p[2]);
                paySummary.add(row);
            }
            BigDecimal[] r = refund.get(m);
            if (r != null) {
                JsonObject row = new JsonObject();
                row.addProperty("payMethodName", m);
                row.addProperty("totalRefundOrder", r[0].intValue());
                row.addProperty("totalRefundAmt", r[1]);
                refundSummary.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("paySummary", paySummary);
        data.add("refundSummary", refundSummary);
        return result(OK, "成功", data);
    }

    private JsonObject addGroup(JsonObject acc, long station, JsonObject in) {
        if (!md5(str(in, "empPwd")).equalsIgnoreCase(str(acc, "password"))) {
            return result("1007", "密码错误", null);
        }
        JsonObject current = openShift(station);
        if (current == null) {
            return result("1006", "当前没有进行中的班次", null);
        }
        String groupNo = str(current, "groupNo");
        if (!str(in, "groupNo").isEmpty() && !str(in, "groupNo").equals(groupNo)) {
            return result("1008", "班次已交接，请重新登录", null);
        }
        List<JsonObject> paying = new ArrayList<>();
        for (JsonObject o : orders) {
            if (o.get("stationId").getAsLong() == station && str(o, "groupNo").equals(groupNo)
                    && o.get("payStatus").getAsInt() == 0) {
                paying.add(o);
            }
        }
        if (!paying.isEmpty() && "1".equals(str(in, "getIsCheckPayOrder"))) {
            return result("8982", "当前有客户正在支付，请稍后交班", null);
        }
        long now = now();
        current.addProperty("groupEndTime", now);
        String next;
        try {
            next = String.valueOf(Long.parseLong(groupNo) + 1);
        } catch (NumberFormatException e) {
            next = groupNo + "-1";
        }
        JsonObject shift = new JsonObject();
        shift.addProperty("groupNo", next);
        shift.add("stationId", current.get("stationId"));
        shift.add("stationName", current.get("stationName"));
        shift.addProperty("empName", str(acc, "empName"));
        shift.addProperty("groupStartTime", now);
        shift.addProperty("groupEndTime", 0L);
        shifts.add(shift);
        // Orders still being paid go on in the next shift (the app warns that they may count there).
        for (JsonObject o : paying) {
            o.addProperty("groupNo", next);
        }
        return result(OK, "交班成功", null);
    }

    /** A shift with its totals, always counted from the orders: paid (and later refunded) orders of it, refunds recorded under it. */
    private JsonObject withTotals(JsonObject shift) {
        JsonObject s = shift.deepCopy();
        long station = shift.get("stationId").getAsLong();
        String groupNo = str(shift, "groupNo");
        int count = 0;
        BigDecimal vol = ZERO;
        BigDecimal rece = ZERO;
        BigDecimal real = ZERO;
        BigDecimal refund = ZERO;
        for (JsonObject o : orders) {
            if (o.get("stationId").getAsLong() != station) {
                continue;
            }
            if (paidIn(o, groupNo)) {
                count++;
                vol = vol.add(money(o, "vol"));
                rece = rece.add(money(o, "receAmt"));
                real = real.add(money(o, "realAmt"));
            }
            if (refundedIn(o, groupNo)) {
                refund = refund.add(money(o, "realAmt"));
            }
        }
        s.addProperty("totalOrder", count);
        s.addProperty("totalVol", vol);
        s.addProperty("totalReceAmt", rece);
        s.addProperty("totalRealAmt", real);
        s.addProperty("totalDiscAmt", rece.subtract(real));
        s.addProperty("totalRefundAmt", refund);
        return s;
    }

    private static boolean paidIn(JsonObject o, String groupNo) {
        int payStatus = o.get("payStatus").getAsInt();
        return str(o, "groupNo").equals(groupNo) && (payStatus == 1 || payStatus == -3);
    }

    private static boolean refundedIn(JsonObject o, String groupNo) {
        return o.get("payStatus").getAsInt() == -3 && str(o, "refundGroupNo").equals(groupNo);
    }

    private static BigDecimal[] add(BigDecimal[] sum, BigDecimal a, BigDecimal b) {
        if (sum == null) {
            sum = new BigDecimal[]{BigDecimal.ZERO, ZERO, ZERO};
        }
        return new BigDecimal[]{sum[0].add(BigDecimal.ONE), sum[1].add(a), sum[2].add(b)};
    }

    /** The station's shifts, newest first (a shift added later comes first on equal start times). */
    private List<JsonObject> stationShifts(long station) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = shifts.size() - 1; i >= 0; i--) {
            if (shifts.get(i).get("stationId").getAsLong() == station) {
                list.add(shifts.get(i));
            }
        }
        list.sort(Comparator.comparingLong((JsonObject s) -> s.get("groupStartTime").getAsLong()).reversed());
        return list;
    }

    private JsonObject openShift(long station) {
        for (JsonObject s : stationShifts(station)) {
            if (s.get("groupEndTime").getAsLong() == 0) {
                return s;
            }
        }
        return null;
    }

    private JsonObject findShift(long station, String groupNo) {
        for (JsonObject s : stationShifts(station)) {
            if (str(s, "groupNo").equals(groupNo)) {
                return s;
            }
        }
        return null;
    }

    private JsonObject findOrder(String fuelOrderId) {
        for (JsonObject o : orders) {
            if (str(o, "fuelOrderId").equals(fuelOrderId)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject result(String code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    /** A field as text ("" when absent or null). */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An amount as written in the data (no binary rounding), to 2 decimals. */
    private static BigDecimal money(JsonObject o, String key) {
        return o.has(key) ? new BigDecimal(o.get(key).getAsString()).setScale(2, RoundingMode.HALF_UP) : ZERO;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
