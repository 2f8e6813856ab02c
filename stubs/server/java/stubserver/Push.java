// Stand-in for the coupon push host: the app's WebSocket (WsHelper) per user; a coupon goes out only when
// a test asks for one (admin/pushCoupon).
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import static stubserver.StubServer.*;

final class Push {
    final StubServer server;
    final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    final Map<String, String> coids = new ConcurrentHashMap<>();

    Push(StubServer server) {
        this.server = server;
    }

    /** fzpush/{coid}/{ncoid}/{userId} */
    MockResponse open(String path) {
        String[] parts = path.split("/");
        if (parts.length != 4 || !parts[0].equals("fzpush")) return notFound();
        String userId = parts[3];
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sockets.put(userId, webSocket);
                coids.put(userId, parts[1] + "/" + parts[2]);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                sockets.remove(userId, webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sockets.remove(userId, webSocket);
            }
        });
    }

    /** Sends a coupon of the given type (1, 2 or 3), expiring in the given seconds (600), to the user's open socket. */
    JsonObject send(String userId, String couponType, String seconds) {
        WebSocket socket = sockets.get(userId);
        if (socket == null) return error(1, "no socket for user " + userId);
        String[] coid = coids.get(userId).split("/");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("coid", coid[0]);
        coupon.addProperty("ncoid", coid[1]);
        coupon.addProperty("userId", userId);
        coupon.addProperty("couponType", Integer.parseInt(couponType == null ? "1" : couponType));
        coupon.addProperty("couponAmount", "6");
        // A discount is a fraction (0.5 shows as 5折); a video coupon's is the number of reward videos to watch.
        coupon.addProperty("discount", "3".equals(couponType) ? 5f : 0.5f);
        coupon.addProperty("originAmount", "12.00");
        coupon.addProperty("productId", 21);
        coupon.addProperty("orderTypeId", 1);
        coupon.addProperty("productType", 1);
        coupon.addProperty("orderNo", "cp" + System.currentTimeMillis());
        coupon.addProperty("expireTime", System.currentTimeMillis() + 1000L * (seconds == null ? 600 : Integer.parseInt(seconds)));
        socket.send(server.gson.toJson(coupon));
        return ok(null);
    }
}
