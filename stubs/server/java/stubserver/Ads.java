// Stand-in for the ad switch and ad report endpoints: slot configs come from data.json ("ads": on or
// off, which network source code: 2 GDT, 10 Pangle, 20 Kuaishou; admin/ads sets both) and reports are counted. A failed slot
// (admin/adFail) is served with an empty ad id, which the network's SDK answers with a load failure.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Device.status;
import static stubserver.StubServer.str;

final class Ads {
    static final Map<String, Integer> reports = new ConcurrentHashMap<>();
    static final Set<String> failed = ConcurrentHashMap.newKeySet();

    static JsonObject config(StubServer server, String adsCode) {
        JsonObject ads = server.data.getAsJsonObject("ads");
        if (adsCode == null || adsCode.isEmpty()) return status(400, "adsCode is required");
        if (!"true".equals(str(ads, "on"))) return status(404, "no ad for " + adsCode);
        JsonObject slot = new JsonObject();
        slot.addProperty("appId", "stub-app");
        slot.addProperty("status", 1);
        JsonArray switches = new JsonArray();
        switches.add(slot);
        JsonObject detail = new JsonObject();
        detail.addProperty("id", Math.abs(adsCode.hashCode() % 10000));
        // Kuaishou's ids are numbers; GDT's and Pangle's are text.
        int source = ads.get("source").getAsInt();
        String id = source == 20 ? String.valueOf(Math.abs((long) adsCode.hashCode())) : "slot-" + adsCode;
        detail.addProperty("adsId", failed.contains(adsCode) ? "" : id);
        detail.addProperty("adsCode", adsCode);
        detail.addProperty("adType", 1);
        detail.addProperty("resource", source);
        detail.addProperty("AdCount", 3);
        detail.addProperty("track_id", System.currentTimeMillis());
        detail.add("commonSwitch", switches);
        JsonObject o = status(200, "ok");
        o.add("detail", detail);
        return o;
    }

    /** Stat/AdverLog: type 1 is a click, 0 a show; counted per slot, and per slot and network (sourceID). */
    static JsonObject report(StubServer server, Map<String, String> form) {
        if (form.getOrDefault("positionID", "").isEmpty()) return status(400, "positionID is required");
        String what = form.get("positionID") + ("1".equals(form.get("type")) ? "/click" : "/show");
        reports.merge(what, 1, Integer::sum);
        reports.merge(what + "/" + form.getOrDefault("sourceID", ""), 1, Integer::sum);
        return status(200, "ok");
    }
}
