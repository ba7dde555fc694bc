/*
 * Stand-in for the publisher's operations server (user center, orders, activation codes, region
 * list, game update) and the custom-analytics stats endpoint. The real servers cannot be had; this
 * one answers the requests that com.drateno.android.ops.* and Yodo1CustomAnalytics send, on
 * 127.0.0.1, and keeps players, orders and activation codes in memory. Every answer is computed
 * from the request. A created order stays unpaid until the client submits it (which the client
 * does only after the store reported payment); nothing here passes the store's purchase check.
 *
 * Paths (all under baseUrl()): /uc/device_login, /uc/channel_login, /uc/register, /uc/login,
 * /uc/guest_transfer, /uc/guest_replace, /uc/region_list, /uc/game_update (POST {"data":{..},
 * "sign":md5("drateno"+key field)}); /payment/create_order, /payment/query_order (POST
 * {"data":{..},"sign":md5("payment"+orderid)}); /payment/submit_order, /payment/validate_order,
 * /payment/miss_orders, /payment/send_goods (GET, sign=md5("drateno"+orderid|uid|orderids));
 * /activation/verify (POST, key field code); /stats (POST, one signed event or {"requestList":[..]}).
 * Answers: {"error_code":0,...} on success, {"error_code":n,"error":"..."} otherwise; /stats
 * answers {"errCode":..,"errMsg":..,"data":..,"timestamp":..}.
 */
package com.drateno.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpsStubServer {

    /** Salt of Yodo1CustomAnalytics' event signature. */
    private static final String STATS_SALT = "SIGN_SALT_PLACEHOLDER_";

    private static class Player {
        String uid, token, account, password;
    }

    private static class Order {
        String orderId, itemId, uid, appKey, regionCode, money;
        int status; // 0 created, 1 paid (submitted), 3 paid and goods sent
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Player> byAccount = new HashMap<>();
    private final Map<String, Player> byDevice = new HashMap<>();
    private final Map<String, Player> byChannel = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Boolean> codes = new HashMap<>(); // code -> used
    private final Map<String, Set<String>> regions = new HashMap<>(); // appkey -> region codes
    private final Map<String, Integer> versions = new HashMap<>(); // appkey -> highest version code
    private final List<String> statsEvents = new ArrayList<>();
    private int nextUid = 10001;

    private OpsStubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ops-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    public static OpsStubServer start() {
        try {
            OpsStubServer s = new OpsStubServer();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** An operator issues a new, unused activation code. */
    public synchronized String issueActivationCode() {
        String code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        codes.put(code, false);
        return code;
    }

    /** Status of an order: -1 unknown, 0 created, 1 paid, 3 paid and goods sent. */
    public synchronized int orderStatus(String orderId) {
        Order o = orders.get(orderId);
        return o == null ? -1 : o.status;
    }

    /** Event keys received by /stats, in order. */
    public synchronized List<String> statsEvents() {
        return new ArrayList<>(statsEvents);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        int httpCode = 200;
        String answer;
        try {
            synchronized (this) {
                if ("/stats".equals(path)) {
                    answer = stats(new String(body, "UTF-8"));
                } else {
                    answer = dispatch(path, params(ex.getRequestURI().getRawQuery(), body));
                }
            }
        } catch (Exception e) {
            answer = null;
            httpCode = 400;
        }
        if (answer == null) {
            answer = "";
            if (httpCode == 200) httpCode = 404;
        }
        byte[] out = answer.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(httpCode, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        }
        ex.close();
    }

    /** Query parameters, or the "data" object of a JSON body, plus the request's sign. */
    private static JSONObject params(String rawQuery, byte[] body) throws Exception {
        JSONObject p = new JSONObject();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        if (body.length > 0) {
            JSONObject json = new JSONObject(new String(body, "UTF-8"));
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                Iterator<String> it = data.keys();
                while (it.hasNext()) {
                    String k = it.next();
                    p.put(k, data.get(k));
                }
            }
            p.put("sign", json.optString("sign"));
        }
        return p;
    }

    private String dispatch(String path, JSONObject p) throws Exception {
        String appKey = p.optString("game_appkey");
        if (!appKey.isEmpty() && !p.optString("region_code").isEmpty()) {
            if (!regions.containsKey(appKey)) regions.put(appKey, new LinkedHashSet<String>());
            regions.get(appKey).add(p.optString("region_code"));
        }
        switch (path) {
            case "/uc/device_login": {
                if (!signed(p, "drateno", "deviceid")) return error(1, "sign error");
                String device = p.optString("deviceid");
                Player pl = byDevice.get(device);
                boolean isNew = pl == null;
                if (isNew) {
                    pl = newPlayer();
                    byDevice.put(device, pl);
                }
                return login(pl, isNew, null);
            }
            case "/uc/channel_login": {
                if (!signed(p, "drateno", "uid")) return error(1, "sign error");
                if (p.optString("uid").isEmpty() || p.optString("token").isEmpty()) return error(3, "channel user missing");
                String key = p.optString("channel_code") + ":" + p.optString("uid");
                Player pl = byChannel.get(key);
                boolean isNew = pl == null;
                if (isNew) {
                    pl = newPlayer();
                    byChannel.put(key, pl);
                }
                return login(pl, isNew, new JSONObject().put("access_token", p.optString("token")));
            }
            case "/uc/register": {
                if (!signed(p, "drateno", "account")) return error(1, "sign error");
                String account = p.optString("account");
                if (account.isEmpty() || p.optString("password").isEmpty()) return error(3, "account or password missing");
                if (byAccount.containsKey(account)) return error(101, "account exists");
                Player pl = newPlayer();
                pl.account = account;
                pl.password = p.optString("password");
                byAccount.put(account, pl);
                return ok().put("data", new JSONObject().put("uid", pl.uid)).toString();
            }
            case "/uc/login": {
                if (!signed(p, "drateno", "account")) return error(1, "sign error");
                Player pl = byAccount.get(p.optString("account"));
                if (pl == null || !pl.password.equals(p.optString("password"))) return error(102, "wrong account or password");
                return login(pl, false, null);
            }
            case "/uc/guest_transfer":
            case "/uc/guest_replace": {
                if (!signed(p, "drateno", "uid")) return error(1, "sign error");
                Player account = players.get(p.optString("uid"));
                if (account == null || account.account == null) return error(102, "no such account");
                String device = p.optString("deviceid");
                Player guest = byDevice.get(device);
                if (guest == null) return error(103, "no guest on this device");
                if (guest.account != null) return error(104, "device player is not a guest");
                if (path.endsWith("transfer")) {
                    // The guest's player (uid and progress) goes over to the account.
                    players.remove(account.uid);
                    account.uid = guest.uid;
                    players.put(account.uid, account);
                } else {
                    // The account replaces the guest on this device; the guest player is dropped.
                    players.remove(guest.uid);
                }
                byDevice.put(device, account);
                return ok().put("data", new JSONObject().put("uid", account.uid)).toString();
            }
            case "/uc/region_list": {
                if (!signed(p, "drateno", "game_appkey")) return error(1, "sign error");
                JSONArray list = new JSONArray();
                Set<String> known = regions.get(appKey);
                if (known != null) {
                    for (String code : known) {
                        list.put(new JSONObject().put("region_code", code).put("region_group_code", p.optString("region_group_code")));
                    }
                }
                if (list.length() == 0) return error(20, "no region for this game");
                return ok().put("data", list).toString();
            }
            case "/uc/game_update": {
                if (!signed(p, "drateno", "game_appkey")) return error(1, "sign error");
                int version = p.optInt("version_code");
                Integer latest = versions.get(appKey);
                if (latest == null || version > latest) versions.put(appKey, latest = version);
                return ok().put("data", new JSONObject().put("need_update", version < latest ? 1 : 0)
                        .put("version_code", latest)).toString();
            }
            case "/activation/verify": {
                if (!signed(p, "drateno", "code")) return error(1, "sign error");
                Boolean used = codes.get(p.optString("code"));
                if (used == null) return error(1, "no such activation code");
                if (used) return error(2, "activation code already used");
                codes.put(p.optString("code"), true);
                return ok().toString();
            }
            case "/payment/create_order": {
                if (!signed(p, "payment", "orderid")) return error(1, "sign error");
                String id = p.optString("orderid");
                if (id.isEmpty() || p.optString("item_code").isEmpty()) return error(3, "order incomplete");
                if (orders.containsKey(id)) return error(4, "order exists");
                Order o = new Order();
                o.orderId = id;
                o.itemId = p.optString("item_code");
                o.uid = p.optString("uid");
                o.appKey = appKey;
                o.regionCode = p.optString("region_code");
                o.money = p.optString("order_money");
                orders.put(id, o);
                return ok().put("data", new JSONObject().put("orderid", id)).toString();
            }
            case "/payment/query_order": {
                if (!signed(p, "payment", "orderid")) return error(1, "sign error");
                Order o = orders.get(p.optString("orderid"));
                if (o == null) return error(2, "no such order");
                return ok().put("orderid", o.orderId).put("status", o.status).toString();
            }
            case "/payment/submit_order":
            case "/payment/validate_order": {
                if (!signed(p, "drateno", "orderid")) return error(1, "sign error");
                Order o = orders.get(p.optString("orderid"));
                if (o == null) return error(2, "no such order");
                if (path.endsWith("submit_order")) {
                    if (o.status == 0) o.status = 1;
                } else if (o.status == 0) {
                    return error(5, "order not paid");
                }
                return ok().put("orderid", o.orderId).put("status", o.status).toString();
            }
            case "/payment/miss_orders": {
                if (!signed(p, "drateno", "uid")) return error(1, "sign error");
                JSONArray list = new JSONArray();
                for (Order o : orders.values()) {
                    if (o.status == 1 && o.uid.equals(p.optString("uid")) && o.appKey.equals(appKey)
                            && o.regionCode.equals(p.optString("region_code"))) {
                        list.put(new JSONObject().put("orderid", o.orderId).put("itemid", o.itemId).put("money", o.money));
                    }
                }
                return ok().put("data", list).toString();
            }
            case "/payment/send_goods": {
                if (!signed(p, "drateno", "orderids")) return error(1, "sign error");
                List<String> refused = new ArrayList<>();
                for (String id : p.optString("orderids").split(",")) {
                    Order o = orders.get(id);
                    if (o != null && o.status != 0) {
                        o.status = 3;
                    } else {
                        refused.add(id);
                    }
                }
                if (!refused.isEmpty()) return error(5, "not paid or unknown: " + refused);
                return ok().toString();
            }
            default:
                return null;
        }
    }

    private String login(Player pl, boolean isNew, JSONObject extra) throws Exception {
        pl.token = UUID.randomUUID().toString().replace("-", "");
        JSONObject data = new JSONObject().put("uid", pl.uid).put("token", pl.token).put("isnewuser", isNew ? 1 : 0);
        if (extra != null) data.put("extra", extra.toString());
        return ok().put("data", data.toString()).toString();
    }

    private Player newPlayer() {
        Player pl = new Player();
        pl.uid = String.valueOf(nextUid++);
        players.put(pl.uid, pl);
        return pl;
    }

    private String stats(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        JSONArray list = json.optJSONArray("requestList");
        if (list == null) list = new JSONArray().put(json);
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            JSONObject data = item.getJSONObject("data");
            String signString = STATS_SALT;
            Iterator<String> it = data.keys();
            while (it.hasNext()) {
                String k = it.next();
                signString += k + data.get(k).toString();
            }
            if (!md5(signString).equalsIgnoreCase(item.optString("sign")) || data.optString("eventKey").isEmpty()) {
                return new JSONObject().put("errCode", 1).put("errMsg", "bad event " + i).put("data", "")
                        .put("timestamp", System.currentTimeMillis() / 1000).toString();
            }
            keys.add(data.optString("eventKey"));
        }
        statsEvents.addAll(keys);
        return new JSONObject().put("errCode", 0).put("errMsg", "").put("data", String.valueOf(keys.size()))
                .put("timestamp", System.currentTimeMillis() / 1000).toString();
    }

    private static boolean signed(JSONObject p, String salt, String keyField) {
        return md5(salt + p.optString(keyField)).equalsIgnoreCase(p.optString("sign"));
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("error_code", 0);
    }

    private static String error(int code, String message) throws Exception {
        return new JSONObject().put("error_code", code).put("error", message).toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
