// Stand-in for the encrypted hosts: device ids and report (uid.service), ad switches, base config and
// feedback (adswh.service), ad reports (adstat), version check (update.service). Requests arrive
// encrypted by EncryInterceptor and answers go back encrypted with the same key (x-r-a: 1).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static stubserver.StubServer.*;

final class Device {
    final StubServer server;
    /** union id by device (imei|oaid|androidId), and the device reports received. */
    final Map<String, String> unionIds = new ConcurrentHashMap<>();
    final Map<String, String> reports = new ConcurrentHashMap<>();
    final Map<String, String> feedback = new ConcurrentHashMap<>();

    Device(StubServer server) {
        this.server = server;
    }

    MockResponse handle(RecordedRequest request, String host, String path, String query) {
        String rsaKey = request.getHeader("x-r-a");
        if (rsaKey == null || request.getHeader("x-c-i") == null || request.getHeader("x-n-i") == null) {
            return new MockResponse().setResponseCode(400).setBody("not encrypted");
        }
        String key = Crypto.key(rsaKey);
        String plain = "POST".equals(request.getMethod())
                ? Crypto.decrypt(request.getBody().readUtf8(), key)
                : Crypto.decrypt(decodeQuery(query), key);
        Map<String, String> p = params(plain);
        JsonObject answer;
        switch (host + "/" + path) {
            case "uid.service.example/device/uid": answer = unionId(p); break;
            case "uid.service.example/device/system": answer = system(p); break;
            case "adswh.service.example/Feedback/SaveFeedBack": answer = feedback(p); break;
            case "adswh.service.example/AdsSwitch/GetSwitch": answer = Ads.config(server, p.get("adsCode")); break;
            case "adswh.service.example/BaseConfig/GetBaseConfigValue": answer = baseConfig(p); break;
            case "adswh.service.example/AppKeeper/GetCommonSwitchList": answer = switches(p); break;
            case "adstat.example/Stat/AdverLog": answer = Ads.report(server, p); break;
            case "update.service.example/Report/GetVerUp": answer = status(200, "ok"); answer.add("apkList", new JsonArray()); break;
            default: return notFound();
        }
        return json(Crypto.encrypt(server.gson.toJson(answer), key)).setHeader("x-r-a", "1");
    }

    /** GET: the whole query is the URL-encoded cipher text. */
    static String decodeQuery(String query) {
        try {
            return java.net.URLDecoder.decode(query, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean signed(Map<String, String> p) {
        for (String k : new String[]{"timestamp", "nonce", "signature"}) {
            if (p.getOrDefault(k, "").isEmpty()) return false;
        }
        return true;
    }

    JsonObject unionId(Map<String, String> p) {
        if (!signed(p)) return code(1, "signature fields missing");
        String device = p.getOrDefault("imei", "") + "|" + p.getOrDefault("oaid", "") + "|" + p.getOrDefault("androidId", "");
        String unionId = unionIds.computeIfAbsent(device, k -> UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = new JsonObject();
        data.addProperty("unionId", unionId);
        data.addProperty("appDeviceId", Math.abs(device.hashCode()));
        data.addProperty("firstLinkTime", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject o = code(0, "");
        o.add("data", data);
        return o;
    }

    JsonObject system(Map<String, String> p) {
        if (!signed(p)) return code(1, "signature fields missing");
        String unionId = p.getOrDefault("unionId", "");
        if (!unionIds.containsValue(unionId)) return code(2, "unknown unionId");
        reports.put(unionId, p.toString());
        return code(0, "");
    }

    JsonObject feedback(Map<String, String> p) {
        String contents = p.getOrDefault("contents", "").trim();
        if (contents.isEmpty()) return status(400, "contents is required");
        feedback.put(String.valueOf(feedback.size() + 1), contents + " / " + p.getOrDefault("email", ""));
        return status(200, "ok");
    }

    JsonObject baseConfig(Map<String, String> p) {
        JsonObject values = server.data.getAsJsonObject("baseConfigs");
        JsonArray list = new JsonArray();
        if (values.has(p.getOrDefault("configName", ""))) {
            JsonObject item = new JsonObject();
            item.add("configValue", values.get(p.get("configName")));
            list.add(item);
        }
        JsonObject o = status(200, "ok");
        o.add("apkList", list);
        return o;
    }

    JsonObject switches(Map<String, String> p) {
        JsonArray on = server.data.getAsJsonArray("switchesOn");
        JsonArray list = new JsonArray();
        for (String name : p.getOrDefault("name", "").split("\\|")) {
            if (name.isEmpty()) continue;
            JsonObject item = new JsonObject();
            item.addProperty("name", name);
            item.addProperty("status", on.toString().contains("\"" + name + "\"") ? 1 : 0);
            list.add(item);
        }
        JsonObject o = status(200, "ok");
        o.add("apkList", list);
        return o;
    }

    static JsonObject code(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject status(int status, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("statusText", text);
        return o;
    }
}
