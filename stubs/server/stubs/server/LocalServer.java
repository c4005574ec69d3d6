package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yqtech.common.utils.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.recovery.BackgroundExecutor;
import org.junit.rules.ExternalResource;

/**
 * Stands in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) answering every endpoint of api.AccountApi, order.SetupOrderApi and
 * HttpRequests from state it keeps in memory. Prices, switches and success stories come from
 * stubs/server/stubs/server/server-data.json.
 *
 * <pre>
 *   &#64;Rule public final LocalServer server = LocalServer.start();  // one server per test
 * </pre>
 * start() listens and sets AppInfo.baseUrl to its url(), so the app's requests reach it; as a
 * rule it stops after the test (stop() outside tests), putting AppInfo.baseUrl back.
 * Requests run on app.recovery.BackgroundExecutor and answer on the main looper: settle() waits
 * for the executor, then idles the main looper.
 *
 * Accounts are keyed by the deviceId every request carries (one per device). Orders that
 * "yqorderinfo" creates stay unpaid (status 0): only a test's own call markPaid(orderId) pays one;
 * paid orders of a type make the account VIP for it. For tests: orderIds() lists the orders
 * made, order(id) one of them, smsCode(mobile) the code last sent to a number, feedback() and
 * complaints() what was submitted, file(name) what was uploaded (named id_fileName plus the
 * uploaded file's extension, so backups sort by kind); failNext() makes the next answer an HTTP 500;
 * config(key, value) changes a switch of the price config.
 * Answers are {"code":1,"msg":"ok","data":...}; a request the state refuses gets code 0 and
 * the reason in msg.
 */
public class LocalServer extends ExternalResource {

    private final HttpServer http;
    private final String previousBaseUrl;
    private final JSONObject config;
    private final JSONArray samples;
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, JSONObject> orders = new LinkedHashMap<>();
    private final Map<Long, JSONObject> backups = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> complaints = new ArrayList<>();
    private final Random random = new Random();
    private long nextId = 1000;
    private boolean failNext;

    private LocalServer() throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(
                new File("stubs/server/stubs/server/server-data.json").toPath()), StandardCharsets.UTF_8));
        config = data.getJSONObject("config");
        samples = data.getJSONArray("samples");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        previousBaseUrl = AppInfo.baseUrl;
        AppInfo.baseUrl = url();
    }

    /** Starts a server and points AppInfo.baseUrl at it. */
    public static LocalServer start() {
        try {
            return new LocalServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void after() {
        stop();
    }

    public void stop() {
        http.stop(0);
        AppInfo.baseUrl = previousBaseUrl;
    }

    /** The base URL, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Pays the order (as the payment provider's notice would). */
    public synchronized void markPaid(long orderId) {
        JSONObject order = orders.get(orderId);
        order.put("status", 1);
        order.put("serviceStatus", 0);
        order.put("payTime", now());
        // A paid plan with a course (price "courseUrl") gets its link; the others wait for the
        // service, which the buyer may urge (demandStatus 1).
        for (Object item : config.getJSONArray("priceList")) {
            JSONObject price = (JSONObject) item;
            if (price.getIntValue("id") == order.getIntValue("priceSetupId") && price.containsKey("courseUrl")) {
                order.put("courseUrl", price.getString("courseUrl"));
            }
        }
        order.put("demandStatus", order.containsKey("courseUrl") ? 0 : 1);
    }

    /** Sets a switch of the price config, as the server's staff would (e.g. "hoursOfFreeUse"). */
    public synchronized void config(String key, Object value) {
        config.put(key, value);
    }

    /** Ids of the orders made, oldest first. */
    public synchronized List<Long> orderIds() {
        return new ArrayList<>(orders.keySet());
    }

    /** The order as the server keeps it (money, paySign ...). */
    public synchronized JSONObject order(long id) {
        return orders.get(id);
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<Map<String, String>> complaints() {
        return new ArrayList<>(complaints);
    }

    /** The file stored under name, or else the one uploaded under that fileName. */
    public synchronized byte[] file(String name) {
        for (Map.Entry<String, byte[]> stored : files.entrySet()) {
            if (stored.getKey().equals(name) || stored.getKey().endsWith("_" + name)) {
                return stored.getValue();
            }
        }
        return null;
    }

    /**
     * Lets the requests made so far be answered: waits for app.recovery.BackgroundExecutor, where
     * they run, then idles the main looper, where they answer.
     */
    public void settle() {
        try {
            BackgroundExecutor.getInstance().submit(new Runnable() {
                public void run() {
                }
            }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next request gets HTTP 500 and no answer. */
    public synchronized void failNext() {
        failNext = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> parts = new HashMap<>();
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, parts);
            } else {
                params.putAll(query(new String(body, StandardCharsets.UTF_8)));
            }
            synchronized (this) {
                if (failNext) {
                    failNext = false;
                    status = 500;
                    reply = "failed on purpose".getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                    reply = files.get(path.substring(6));
                    type = "application/octet-stream";
                } else {
                    Object answer = answer(path, params, parts);
                    if (answer == null) {
                        status = 404;
                        reply = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
                    } else {
                        reply = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    /** The answer of an endpoint computed from the state, or null when there is no such endpoint. */
    private Object answer(String path, Map<String, String> p, Map<String, byte[]> parts) {
        JSONObject account = account(p.get("deviceId"));
        switch (path) {
            case "price/list":
                return ok(config);
            case "user/detail":
                return ok(loginEntity(account));
            case "sms/send":
                if (!p.getOrDefault("mobile", "").matches("1\\d{10}")) {
                    return refuse("手机号格式不正确");
                }
                smsCodes.put(p.get("mobile"), String.format("%04d", random.nextInt(10000)));
                return ok(null);
            case "user/login":
                String code = smsCodes.get(p.get("mobile"));
                if (code == null || !code.equals(p.get("code"))) {
                    return refuse("验证码错误");
                }
                smsCodes.remove(p.get("mobile"));
                account.put("mobile", p.get("mobile"));
                account.put("loginKey", Long.toHexString(random.nextLong()));
                return ok(loginEntity(account));
            case "user/logoff":
                if (account.getString("mobile").isEmpty()) {
                    return refuse("未登录");
                }
                account.put("mobile", "");
                account.put("loginKey", "");
                return ok(null);
            case "user/freeUse":
                if (config.getIntValue("hoursOfFreeUse") <= 0) {
                    return refuse("暂无免费体验");
                }
                if (account.getIntValue("freeTryStatus") == 1) {
                    return refuse("已领取过免费体验");
                }
                account.put("freeTryStatus", 1);
                account.put("vipTime", config.getString("hoursOfFreeUse") + "小时");
                return ok(loginEntity(account));
            case "yqorderinfo":
                return createOrder(account, p);
            case "order/query":
                return queryOrders(account, p.getOrDefault("orderTypes", ""));
            case "order/list":
                List<Object> mine = new ArrayList<>();
                for (JSONObject order : orders.values()) {
                    if (order.getString("deviceId").equals(account.getString("deviceId"))) {
                        mine.add(0, order);
                    }
                }
                return ok(page(mine, p));
            case "order/mobile":
                JSONObject order = orders.get(Long.valueOf(p.getOrDefault("id", "0")));
                if (order == null || !order.getString("deviceId").equals(account.getString("deviceId"))) {
                    return refuse("订单不存在");
                }
                order.put("mobile", p.get("mobile"));
                return ok(null);
            case "sample/list":
                return ok(page(samples, p));
            case "feedback":
                feedback.add(p);
                return ok(null);
            case "complain":
                complaints.add(p);
                return ok(null);
            case "file/upload":
                if (!parts.containsKey("file")) {
                    return refuse("没有文件");
                }
                String original = p.getOrDefault("file.filename", "");
                String extension = original.contains(".") ? original.substring(original.lastIndexOf('.')) : "";
                String name = nextId++ + "_" + p.getOrDefault("fileName", "file");
                name += name.endsWith(extension) ? "" : extension;
                files.put(name, parts.get("file"));
                return ok(url() + "files/" + name);
            case "backup/list":
                List<Object> kept = new ArrayList<>();
                for (JSONObject backup : backups.values()) {
                    if (backup.getString("deviceId").equals(account.getString("deviceId"))
                            && backup.getString("flag").equals(p.getOrDefault("flag", ""))) {
                        kept.add(0, backup);
                    }
                }
                return ok(page(kept, p));
            case "backup/save":
                JSONObject backup = new JSONObject(new LinkedHashMap<>());
                backup.put("id", nextId++);
                backup.put("logPath", p.get("logPath"));
                backup.put("flag", p.getOrDefault("flag", kind(p.getOrDefault("logPath", ""))));
                backup.put("createTime", now());
                backup.put("deviceId", account.getString("deviceId"));
                backups.put(backup.getLongValue("id"), backup);
                return ok(backup);
            case "backup/delete":
                for (String id : p.getOrDefault("ids", "").split(",")) {
                    if (!id.isEmpty() && backups.containsKey(Long.valueOf(id))
                            && backups.get(Long.valueOf(id)).getString("deviceId").equals(account.getString("deviceId"))) {
                        backups.remove(Long.valueOf(id));
                    }
                }
                return ok(null);
            default:
                if (path.startsWith("yqorderinfo/")) {
                    JSONObject found = orders.get(Long.valueOf(path.substring(12)));
                    return found == null ? refuse("订单不存在") : ok(found);
                }
                return null;
        }
    }

    private JSONObject createOrder(JSONObject account, Map<String, String> p) {
        JSONObject price = null;
        for (Object item : config.getJSONArray("priceList")) {
            JSONObject entry = (JSONObject) item;
            if (String.valueOf(entry.get("id")).equals(p.get("priceSetupId"))
                    && String.valueOf(entry.get("orderType")).equals(p.get("orderType"))) {
                price = entry;
            }
        }
        if (price == null) {
            return refuse("价格不存在");
        }
        long id = nextId++;
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.putAll(p);
        order.put("id", id);
        order.put("orderType", price.getIntValue("orderType"));
        order.put("priceSetupId", price.getIntValue("id"));
        order.put("payWay", Integer.parseInt(p.getOrDefault("payWay", "1")));
        // A discount the buyer accepted applies to the money sent, to the cent.
        float money = Float.parseFloat(p.getOrDefault("money", price.getString("price")));
        order.put("money", Math.round(money * Float.parseFloat(p.getOrDefault("discount", "1")) * 100) / 100f);
        order.put("mobile", account.getString("mobile"));
        order.put("status", 0);
        order.put("refundStatus", -1);
        order.put("serviceStatus", -1);
        order.put("demandStatus", 0);
        order.put("vipTime", price.getString("vipTime"));
        order.put("createTime", now());
        order.put("paySign", "out_trade_no=" + id + "&total_amount=" + order.get("money"));
        JSONObject wxSign = new JSONObject(new LinkedHashMap<>());
        wxSign.put("appid", "wx_local");
        wxSign.put("partnerid", "local");
        wxSign.put("prepayid", "wx" + id);
        wxSign.put("noncestr", Long.toHexString(random.nextLong()));
        wxSign.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wxSign.put("pack", "Sign=WXPay");
        wxSign.put("sign", Integer.toHexString(("wx" + id + order.get("money")).hashCode()));
        wxSign.put("codeUrl", url() + "yqorderinfo/" + id);
        order.put("wxSign", wxSign);
        orders.put(id, order);
        return ok(order);
    }

    private JSONObject queryOrders(JSONObject account, String orderTypes) {
        if (orderTypes.isEmpty()) {
            return refuse("orderTypes 不能为空");
        }
        List<String> types = Arrays.asList(orderTypes.split(","));
        StringBuilder ids = new StringBuilder();
        StringBuilder paid = new StringBuilder();
        for (JSONObject order : orders.values()) {
            if (order.getString("deviceId").equals(account.getString("deviceId"))
                    && types.contains(order.getString("orderType"))) {
                append(ids, order.getString("id"));
                if (order.getIntValue("status") == 1) {
                    append(paid, order.getString("id"));
                }
            }
        }
        JSONObject entity = new JSONObject(new LinkedHashMap<>());
        entity.put("mobile", account.getString("mobile"));
        entity.put("orderIds", ids.toString());
        entity.put("paySucOrderIds", paid.toString());
        entity.put("isVip", paid.length() > 0);
        return ok(entity);
    }

    /** LoginEntity: paySucOrderIds lists all the account's paid orders. */
    private JSONObject loginEntity(JSONObject account) {
        StringBuilder paid = new StringBuilder();
        for (JSONObject order : orders.values()) {
            if (order.getString("deviceId").equals(account.getString("deviceId"))
                    && order.getIntValue("status") == 1) {
                append(paid, order.getString("id"));
            }
        }
        JSONObject entity = new JSONObject(new LinkedHashMap<>());
        entity.putAll(account);
        entity.remove("deviceId");
        entity.put("status", 1);
        entity.put("paySucOrderIds", paid.toString());
        return entity;
    }

    private JSONObject account(String deviceId) {
        String key = deviceId == null ? "" : deviceId;
        JSONObject account = accounts.get(key);
        if (account == null) {
            account = new JSONObject(new LinkedHashMap<>());
            account.put("id", String.valueOf(nextId++));
            account.put("deviceId", key);
            account.put("mobile", "");
            account.put("loginKey", "");
            account.put("nickName", "用户" + account.getString("id"));
            account.put("freeTryStatus", 0);
            account.put("vipTime", "");
            accounts.put(key, account);
        }
        return account;
    }

    private static JSONObject page(List<Object> items, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int limit = Math.max(1, Integer.parseInt(p.getOrDefault("limit", "10")));
        int from = Math.min(items.size(), (page - 1) * limit);
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        result.put("list", new ArrayList<>(items.subList(from, Math.min(items.size(), from + limit))));
        result.put("total", items.size());
        return result;
    }

    /** The backup kind the lists ask for by "flag": 2 pictures, 3 videos, 1 the other files. */
    private static String kind(String path) {
        String name = path.toLowerCase();
        String extension = name.substring(name.lastIndexOf('.') + 1);
        if (Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic").contains(extension)) {
            return "2";
        }
        return Arrays.asList("mp4", "3gp", "mkv", "mov", "avi", "webm").contains(extension) ? "3" : "1";
    }

    private static void append(StringBuilder list, String id) {
        if (list.length() > 0) {
            list.append(',');
        }
        list.append(id);
    }

    private static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("code", 1);
        answer.put("msg", "ok");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject refuse(String msg) {
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("code", 0);
        answer.put("msg", msg);
        return answer;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    /** Reads a multipart/form-data body: fields into params, files into parts. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> parts) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String[] sections = text.split("--" + boundary);
        for (String section : sections) {
            int headerEnd = section.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = section.substring(0, headerEnd);
            String content = section.substring(headerEnd + 4, section.length() - 2);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                parts.put(name, bytes);
                int fileNameAt = headers.indexOf("filename=\"") + 10;
                params.put(name + ".filename", headers.substring(fileNameAt, headers.indexOf('"', fileNameAt)));
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
