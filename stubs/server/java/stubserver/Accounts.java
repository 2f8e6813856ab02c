// Stand-in for the user and pay hosts (UserRepo, PayRepo): guest, phone and WeChat log-in with tokens,
// SMS codes, user info and membership, products, orders that stay unpaid until a test marks them paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static stubserver.StubServer.*;

final class Accounts {
    /** The errorCode/code that tells the app its token is no longer valid. */
    static final int TOKEN_INVALID = 2;

    final StubServer server;
    final AtomicInteger ids = new AtomicInteger(1000);
    final Random random = new Random();
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, JsonObject> orders = new ConcurrentHashMap<>();

    Accounts(StubServer server) {
        this.server = server;
    }

    MockResponse handle(RecordedRequest request, String path) {
        JsonObject b = body(request);
        String op = path.substring(path.lastIndexOf('/') + 1);
        if (op.equals("login")) return json(login(request, b));
        if (op.equals("getVerCode")) return json(verCode(b));
        JsonObject user = user(request);
        if (user == null) return json(tokenInvalid());
        switch (op) {
            case "getUserInfo": return json(ok(user));
            case "logout": tokens.values().removeIf(key -> users.get(key) == user); return json(ok(null));
            case "getProducts": return json(products(user, b));
            case "createPayOrder": return json(pay(user, b));
            case "getOrderStatus": return json(orderStatus(user, str(b, "orderId")));
            case "getUnpaidOrder": return json(unpaidOrder(user));
            case "reportPayStatus": return json(code(0, "", null));
            case "getOrders": return json(orders(user));
            case "createOrder": return json(createOrder(user, b));
            case "getExchangeCode": return json(exchangeCode(user, b));
            case "obtainVideoMember": return json(videoMember(user, b));
            default: return notFound();
        }
    }

    /** type 0 guest (one per device), 1 phone + SMS code, 2 WeChat code. */
    JsonObject login(RecordedRequest request, JsonObject b) {
        String type = str(b, "type");
        String key;
        switch (type) {
            case "0": key = "guest:" + unionId(request, b); break;
            case "1": {
                String phone = str(b, "phone");
                if (!phone.matches("1\\d{10}")) return error(1, "bad phone number");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(str(b, "code"))) return error(2, "wrong code");
                smsCodes.remove(phone);
                key = "phone:" + phone;
                break;
            }
            case "2": {
                String code = str(b, "wechatCode");
                if (code.isEmpty()) return error(3, "wechat code is required");
                key = "wechat:" + code.replaceAll("-.*", "");
                break;
            }
            default: return error(4, "unknown login type");
        }
        JsonObject user = users.computeIfAbsent(key, k -> newUser(k, type));
        String token = UUID.randomUUID().toString();
        tokens.put(token, key);
        return ok(new com.google.gson.JsonPrimitive(token));
    }

    JsonObject newUser(String key, String type) {
        JsonObject u = new JsonObject();
        u.addProperty("id", ids.incrementAndGet());
        u.addProperty("userType", Integer.parseInt(type));
        u.addProperty("isMember", false);
        u.addProperty("memberType", 0);
        u.addProperty("nickname", type.equals("0") ? "Guest" : type.equals("1") ? "User " + key.substring(key.length() - 4) : "WeChat user");
        u.addProperty("phone", type.equals("1") ? key.substring(6) : "");
        u.addProperty("status", 1);
        JsonObject privileges = new JsonObject();
        JsonArray members = new JsonArray();
        // Every super VIP plan is listed, not effective until bought.
        for (int subType = 8; subType <= 10; subType++) members.add(privilege(subType, 0, 0, false));
        privileges.add("members", members);
        u.add("userPrivileges", privileges);
        return u;
    }

    JsonObject verCode(JsonObject b) {
        String phone = str(b, "phone");
        if (!phone.matches("1\\d{10}")) return error(1, "bad phone number");
        smsCodes.put(phone, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        return ok(null);
    }

    static String unionId(RecordedRequest request, JsonObject b) {
        String fromBody = str(b, "union_id");
        if (!fromBody.isEmpty()) return fromBody;
        String union = request.getRequestUrl() == null ? null : request.getRequestUrl().queryParameter("union_id");
        return union == null ? "" : union;
    }

    JsonObject user(RecordedRequest request) {
        String token = request.getHeader("authToken");
        String key = token == null ? null : tokens.get(token);
        return key == null ? null : users.get(key);
    }

    boolean validToken(RecordedRequest request) {
        return user(request) != null;
    }

    /** Per-user key for the content host: the token's user, else the device. */
    String userKey(RecordedRequest request) {
        JsonObject user = user(request);
        return user != null ? str(user, "id") : "device:" + unionId(request, new JsonObject());
    }

    JsonObject tokenInvalid() {
        JsonObject o = error(TOKEN_INVALID, "token invalid");
        o.addProperty("code", TOKEN_INVALID);
        o.addProperty("message", "token invalid");
        return o;
    }

    /** The pay host's envelope: code 0 is success. */
    static JsonObject code(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    JsonObject products(JsonObject user, JsonObject b) {
        JsonArray list = server.data.getAsJsonObject("products").getAsJsonArray(str(b, "type"));
        JsonArray out = new JsonArray();
        for (JsonObject p : objects(list)) {
            JsonObject copy = p.deepCopy();
            copy.addProperty("haveBuy", paidOrder(user, str(p, "productId")) != null);
            out.add(copy);
        }
        return code(0, "", out);
    }

    JsonObject paidOrder(JsonObject user, String productId) {
        for (JsonObject o : orders.values()) {
            if (str(o, "userKey").equals(str(user, "id")) && str(o, "productId").equals(productId)
                    && o.get("paid").getAsBoolean()) return o;
        }
        return null;
    }

    JsonObject product(String productId) {
        for (Map.Entry<String, JsonElement> e : server.data.getAsJsonObject("products").entrySet()) {
            for (JsonObject p : objects(e.getValue().getAsJsonArray())) {
                if (str(p, "productId").equals(productId)) return p;
            }
        }
        for (JsonObject w : server.content.wallpapers) {
            if (str(w, "productId").equals(productId)) {
                JsonObject p = new JsonObject();
                p.addProperty("productId", productId);
                p.addProperty("orderTypeId", 3);
                p.addProperty("price", w.get("wallPrice").getAsDouble());
                p.addProperty("productName", str(w, "title"));
                return p;
            }
        }
        return null;
    }

    /** An unpaid order and what the chosen channel needs to start paying it. */
    JsonObject pay(JsonObject user, JsonObject b) {
        JsonObject product = product(str(b, "productId"));
        String payType = str(b, "payType");
        if (product == null) return code(1, "no such product", null);
        if (!payType.equals("WECHAT") && !payType.equals("ALIPAY")) return code(2, "unknown pay type", null);
        JsonObject order = newOrder(user, product, payType);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", str(order, "orderId"));
        data.addProperty("orderName", str(product, "productName"));
        data.addProperty("price", str(product, "price"));
        data.addProperty("status", "0");
        if (payType.equals("WECHAT")) {
            JsonObject req = new JsonObject();
            req.addProperty("appid", "wx-stub");
            req.addProperty("partnerid", "stub-partner");
            req.addProperty("prepayid", "prepay-" + str(order, "orderId"));
            req.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.addProperty("package", "Sign=WXPay");
            req.addProperty("sign", "unsigned-stub");
            data.addProperty("body", req.toString());
        } else {
            data.addProperty("body", "app_id=stub&out_trade_no=" + str(order, "orderId") + "&total_amount=" + str(product, "price"));
        }
        return code(0, "", data);
    }

    JsonObject newOrder(JsonObject user, JsonObject product, String payType) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "o" + System.nanoTime());
        order.addProperty("userKey", str(user, "id"));
        order.addProperty("productId", str(product, "productId"));
        order.addProperty("orderTypeId", str(product, "orderTypeId"));
        order.addProperty("orderName", str(product, "productName"));
        order.addProperty("amount", str(product, "price"));
        order.addProperty("channel", payType.equals("ALIPAY") ? "ali" : "wx");
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        order.addProperty("paid", false);
        order.addProperty("made", System.currentTimeMillis());
        orders.put(str(order, "orderId"), order);
        return order;
    }

    JsonObject orderStatus(JsonObject user, String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null || !str(order, "userKey").equals(str(user, "id"))) return code(1, "no such order", null);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.addProperty("status", order.get("paid").getAsBoolean());
        data.addProperty("orderTypeId", str(order, "orderTypeId"));
        data.addProperty("productId", str(order, "productId"));
        data.addProperty("message", order.get("paid").getAsBoolean() ? "paid" : "unpaid");
        return code(0, "", data);
    }

    /** The user's newest order that is still unpaid, open for 15 minutes after it was made. */
    JsonObject unpaidOrder(JsonObject user) {
        JsonObject newest = null;
        for (JsonObject o : orders.values()) {
            if (str(o, "userKey").equals(str(user, "id")) && !o.get("paid").getAsBoolean()
                    && (newest == null || o.get("made").getAsLong() > newest.get("made").getAsLong())) newest = o;
        }
        JsonObject data = new JsonObject();
        long left = newest == null ? 0 : 15 * 60 - (System.currentTimeMillis() - newest.get("made").getAsLong()) / 1000;
        data.addProperty("orderId", left > 0 ? str(newest, "orderId") : "");
        data.addProperty("expiresInSeconds", Math.max(0, left));
        return code(0, "", data);
    }

    /** Only a test calls this (admin/markPaid): the order is paid and what it bought is granted. */
    JsonObject markPaid(String orderId) {
        JsonObject order = orderId == null ? null : orders.get(orderId);
        if (order == null) return code(1, "no such order", null);
        order.addProperty("paid", true);
        JsonObject user = null;
        for (JsonObject u : users.values()) if (str(u, "id").equals(str(order, "userKey"))) user = u;
        if (user == null) return code(2, "no such user", null);
        switch (str(order, "orderTypeId")) {
            case "3": server.content.markBought(str(user, "id"), str(order, "productId")); break;
            case "2": break;
            default: grantMember(user, Math.max(1, num(product(str(order, "productId")), "memberType", 1)));
        }
        return code(0, "", null);
    }

    /** Times are epoch milliseconds, as VipFragment reads them. */
    static JsonObject privilege(int subType, long start, long end, boolean effective) {
        JsonObject member = new JsonObject();
        member.addProperty("startTime", start == 0 ? "" : String.valueOf(start));
        member.addProperty("endTime", end == 0 ? "" : String.valueOf(end));
        member.addProperty("privilegeType", 1);
        member.addProperty("privilegeSubType", subType);
        member.addProperty("isEffective", effective);
        return member;
    }

    static void grantMember(JsonObject user, int memberType) {
        long days = memberType == 2 || memberType == 10 ? 365 : memberType == 3 ? 36500 : memberType == 9 ? 92 : 31;
        long now = System.currentTimeMillis();
        JsonArray members = user.getAsJsonObject("userPrivileges").getAsJsonArray("members");
        for (int i = members.size() - 1; i >= 0; i--) {
            if (num(members.get(i).getAsJsonObject(), "privilegeSubType", 0) == memberType) members.remove(i);
        }
        members.add(privilege(memberType, now, now + days * 86400000L, true));
        user.addProperty("isMember", true);
        user.addProperty("memberType", memberType);
    }

    JsonObject orders(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject o : orders.values()) {
            if (str(o, "userKey").equals(str(user, "id")) && o.get("paid").getAsBoolean()) {
                JsonObject row = o.deepCopy();
                row.addProperty("status", 3);
                row.addProperty("realPayAmount", str(o, "amount"));
                row.addProperty("payTime", str(o, "createTime"));
                row.addProperty("redeemCode", redeemCode(o));
                list.add(row);
            }
        }
        return code(0, "", list);
    }

    /** A welfare-goods order: members get it without paying, anyone else gets it unpaid. */
    JsonObject createOrder(JsonObject user, JsonObject b) {
        JsonObject product = product(str(b, "productId"));
        if (product == null) return code(1, "no such product", null);
        JsonObject order = newOrder(user, product, "WECHAT");
        order.addProperty("paid", user.get("isMember").getAsBoolean());
        JsonObject data = new JsonObject();
        data.addProperty("orderId", str(order, "orderId"));
        return code(0, "", data);
    }

    static String redeemCode(JsonObject order) {
        return "EX" + Math.abs(str(order, "orderId").hashCode());
    }

    /** An exchange code only for a product this user has paid for. */
    JsonObject exchangeCode(JsonObject user, JsonObject b) {
        for (JsonObject o : orders.values()) {
            if (str(o, "userKey").equals(str(user, "id")) && str(o, "productId").equals(str(b, "productId"))
                    && o.get("paid").getAsBoolean()) {
                JsonObject data = new JsonObject();
                data.addProperty("code", redeemCode(o));
                data.addProperty("effectiveFrom", str(o, "createTime"));
                data.addProperty("effectiveTo", "");
                data.addProperty("courseUrl", "http://static.example/exchange.html");
                return code(0, "", data);
            }
        }
        return code(1, "not bought", null);
    }

    /** Membership for watching the reward videos of a coupon push (orderNo is the coupon's). */
    JsonObject videoMember(JsonObject user, JsonObject b) {
        if (str(b, "orderNo").isEmpty()) return code(1, "orderNo is required", null);
        grantMember(user, 1);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", str(b, "orderNo"));
        data.addProperty("status", true);
        data.addProperty("productId", str(b, "productId"));
        return code(0, "", data);
    }
}
