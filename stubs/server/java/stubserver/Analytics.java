// Stand-in for the daily-active analytics host (act.analytics.example): active/deviceinfo bodies are
// the lib's custom-alphabet Base64 of gzip(JSON); each is decoded and kept, with whether it came over TLS.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Analytics {
    /** The alphabet of the lib's Consts.CODE. */
    static final String CODE = "STUabcdDEFstABCZhijKLMNgQRY789!.PHIJklmOr2345601uvwxyzGVWXefnopq";
    final List<JsonObject> actives = new CopyOnWriteArrayList<>();

    MockResponse handle(RecordedRequest request, String path) {
        if (!path.equals("active/deviceinfo") || !"POST".equals(request.getMethod())) return StubServer.notFound();
        try {
            JsonObject info = JsonParser.parseString(gunzip(decode(request.getBody().readUtf8()))).getAsJsonObject();
            if (StubServer.str(info, "activeType").isEmpty() || StubServer.str(info, "activeFrom").isEmpty()) {
                return new MockResponse().setResponseCode(400).setBody("activeType and activeFrom are required");
            }
            info.addProperty("overTls", request.getHandshake() != null);
            actives.add(info);
            return StubServer.text("");
        } catch (IOException | RuntimeException e) {
            return new MockResponse().setResponseCode(400).setBody("bad body: " + e);
        }
    }

    static byte[] decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0, count = 0;
        for (char c : text.toCharArray()) {
            if (c == '=') break;
            int v = CODE.indexOf(c);
            if (v < 0) throw new IllegalArgumentException("not in the alphabet: " + c);
            bits = (bits << 6) | v;
            count += 6;
            if (count >= 8) {
                count -= 8;
                out.write((bits >> count) & 0xff);
            }
        }
        return out.toByteArray();
    }

    static String gunzip(byte[] bytes) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
