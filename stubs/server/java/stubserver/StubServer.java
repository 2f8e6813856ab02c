// Stand-in for the app's servers (content, config, device, ad switches, reports, user, pay, analytics,
// coupon push): one process answering every host of the app on 127.0.0.1:80 and :443, from data.json
// beside this folder and from what the app sends. Used by the tests and the start command only.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class StubServer extends Dispatcher {
    static final String[] HOSTS = {"wallpaper-api.example", "common.example", "uid.service.example",
            "adswh.service.example", "adstat.example", "update.service.example", "act.analytics.example",
            "push.example", "static.example", "user.example", "pay.example", "admin.stub",
            "api.pexels.com", "images.pexels.com"};

    final Gson gson = new Gson();
    final JsonObject data;
    final File dir;
    final Content content;
    final Device device = new Device(this);
    final Accounts accounts;
    final Push push = new Push(this);
    final Analytics analytics = new Analytics();
    final Map<String, String> requests = new ConcurrentHashMap<>();
    /** While set (admin/down), every host but admin answers 503, as a server that is down. */
    volatile boolean down;

    StubServer(File dir) throws IOException {
        this.dir = dir;
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        content = new Content(this);
        accounts = new Accounts(this);
    }

    /** Usage: StubServer <stubs/server dir> <trust store to write>. Serves until killed. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(new File(args[0]));
        HeldCertificate.Builder cert = new HeldCertificate.Builder().commonName("stub server");
        for (String host : HOSTS) cert.addSubjectAlternativeName(host);
        HeldCertificate held = cert.build();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stub", held.certificate());
        File store = new File(args[1]);
        store.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(store)) {
            trust.store(out, "changeit".toCharArray());
        }
        MockWebServer https = new MockWebServer();
        https.useHttps(new HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), false);
        https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        https.setDispatcher(server);
        https.start(InetAddress.getByName("127.0.0.1"), 443);
        MockWebServer http = new MockWebServer();
        http.setDispatcher(server);
        http.start(InetAddress.getByName("127.0.0.1"), 80);
        System.out.println("stub server ready on 127.0.0.1:80 and :443");
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String host = request.getHeader("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "");
        String path = request.getPath();
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
        }
        path = path.replaceAll("^/+", "");
        // The analytics lib counts only an HTTP 200 as sent and caches other codes for re-send; for it a server that is down answers nothing.
        if (down && host.equals("act.analytics.example")) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        if (down && !host.equals("admin.stub")) return new MockResponse().setResponseCode(503).setBody("down");
        try {
            MockResponse response;
            switch (host) {
                case "wallpaper-api.example": response = content.handle(request, path); break;
                case "common.example": response = content.config(request, path); break;
                case "uid.service.example": case "adswh.service.example": case "adstat.example":
                case "update.service.example": response = device.handle(request, host, path, query); break;
                case "act.analytics.example": response = analytics.handle(request, path); break;
                case "push.example": response = push.open(path); break;
                case "user.example": case "pay.example": response = accounts.handle(request, path); break;
                case "admin.stub": response = admin(path, params(query)); break;
                case "api.pexels.com": response = path.equals("videos/search") ? json(content.pexels(params(query))) : notFound(); break;
                case "images.pexels.com": response = content.file(path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.jpe?g$", ".png")); break;
                default: response = notFound();
            }
            requests.merge(host + "/" + path, "1", (a, b) -> String.valueOf(Integer.parseInt(a) + 1));
            return response;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** Calls that only a test makes: mark an order paid, push a coupon, read an SMS code, counts. */
    MockResponse admin(String path, Map<String, String> p) {
        switch (path) {
            case "admin/markPaid": return json(accounts.markPaid(p.get("orderId")));
            case "admin/pushCoupon": return json(push.send(p.get("userId"), p.get("couponType"), p.get("seconds")));
            case "admin/lastOrder": return text(accounts.orders.values().stream().max((x, y) -> Long.compare(
                    x.get("made").getAsLong(), y.get("made").getAsLong())).map(o -> str(o, "orderId")).orElse(""));
            case "admin/smsCode": return text(accounts.smsCodes.getOrDefault(p.get("phone"), ""));
            case "admin/requests": return text(gson.toJson(requests));
            case "admin/feedback": return text(gson.toJson(device.feedback));
            case "admin/collects": return text(gson.toJson(content.collects));
            case "admin/switch": {
                JsonArray on = data.getAsJsonArray("switchesOn");
                JsonArray next = new JsonArray();
                for (JsonElement e : on) if (!e.getAsString().equals(p.get("name"))) next.add(e);
                if ("1".equals(p.get("on"))) next.add(p.get("name"));
                data.add("switchesOn", next);
                return text("ok");
            }
            case "admin/down": down = "1".equals(p.get("on")); return text("ok");
            case "admin/expireTokens": accounts.tokens.clear(); return text("ok");
            case "admin/ads": {
                // on=1 turns ads on; source picks the network (2 GDT, 10 Pangle, 20 Kuaishou), 2 unless given.
                data.getAsJsonObject("ads").addProperty("on", "1".equals(p.get("on")));
                data.getAsJsonObject("ads").addProperty("source", Integer.parseInt(p.getOrDefault("source", "2")));
                return text("ok");
            }
            case "admin/adFail": if ("1".equals(p.get("on"))) Ads.failed.add(p.get("slot")); else Ads.failed.remove(p.get("slot")); return text("ok");
            case "admin/drainage": {
                // One entry of drainage config cateId from the other parameters; with none, the config is emptied.
                JsonArray list = new JsonArray();
                JsonObject entry = new JsonObject();
                p.forEach(entry::addProperty);
                if (p.size() > 1) list.add(entry);
                data.getAsJsonObject("drainage").add(p.get("cateId"), list);
                return text("ok");
            }
            case "admin/config": {
                // The configInfo of a common config's first entry; answers the one it replaces.
                JsonObject first = data.getAsJsonObject("configs").getAsJsonArray(p.get("cateId")).get(0).getAsJsonObject();
                String old = first.get("configInfo").getAsString();
                first.addProperty("configInfo", p.get("configInfo"));
                return text(old);
            }
            case "admin/adReports": return text(gson.toJson(Ads.reports));
            case "admin/actives": return text(gson.toJson(analytics.actives));
            case "admin/baseConfig": data.getAsJsonObject("baseConfigs").addProperty(p.get("name"), Float.parseFloat(p.get("value"))); return text("ok");
            default: return notFound();
        }
    }

    static Map<String, String> params(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq < 0) map.put(URLDecoder.decode(pair, "UTF-8"), "");
                else map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                map.put(pair, "");
            }
        }
        return map;
    }

    /** The JSON body the app posts (AddParamsInterceptor turns every value of a flat body into a string; a nested body keeps its JSON). */
    static JsonObject body(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        if (text.isEmpty()) return new JsonObject();
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key, int fallback) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    JsonArray array(String key) {
        return data.getAsJsonArray(key);
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    static Set<String> csv(String ids) {
        Set<String> set = new LinkedHashSet<>();
        for (String id : ids.split(",")) if (!id.trim().isEmpty()) set.add(id.trim());
        return set;
    }

    static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body instanceof String ? (String) body : new Gson().toJson(body));
    }

    static MockResponse text(String body) {
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(body);
    }

    static MockResponse notFound() {
        return new MockResponse().setResponseCode(404).setBody("not found");
    }

    /** The envelope of the content and config hosts: errorCode 0 is success. */
    static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", 0);
        o.addProperty("errorMsg", "");
        o.addProperty("success", true);
        if (result != null) o.add("result", result);
        return o;
    }

    static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", message);
        o.addProperty("success", false);
        return o;
    }
}
