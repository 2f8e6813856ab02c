// Stand-in for the wallpaper content host (PictureApi) and the remote config host (CommonApi).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static stubserver.StubServer.*;

final class Content {
    final StubServer server;
    final List<JsonObject> wallpapers;
    /** Per user (token): wallpaper ids collected, used, bought; uploads by user. */
    final Map<String, Set<String>> collects = new ConcurrentHashMap<>();
    final Map<String, Set<String>> uses = new ConcurrentHashMap<>();
    final Map<String, Set<String>> bought = new ConcurrentHashMap<>();
    final Map<String, List<JsonObject>> works = new ConcurrentHashMap<>();
    final AtomicInteger uploads = new AtomicInteger();

    Content(StubServer server) {
        this.server = server;
        wallpapers = Collections.synchronizedList(objects(server.array("wallpapers")));
        // Nine-grid, puzzle and DIY avatar templates carry the foreground that photos go under.
        for (JsonObject w : wallpapers) {
            if (str(w, "wallType").matches("9|11|12")) {
                w.addProperty("mainCutPicUrl", "http://wallpaper-api.example/files/" + str(w, "id") + "_cut.png");
            }
        }
    }

    MockResponse handle(RecordedRequest request, String path) {
        if (path.startsWith("files/")) return file(path.substring(6));
        if (path.startsWith("newWallper/getWallpapaerInfoByProductId/")) {
            String productId = path.substring(path.lastIndexOf('/') + 1);
            for (JsonObject w : wallpapers) {
                if (productId.equals(str(w, "productId"))) return json(ok(w));
            }
            return json(error(1, "no such product"));
        }
        if (path.equals("userUpload/uplaodPaper")) return upload(request);
        JsonObject b = body(request);
        String user = server.accounts.userKey(request);
        int page = Math.max(1, num(b, "currentPage", 1));
        int size = Math.max(1, num(b, "pageSize", 16));
        switch (path) {
            case "newWallper/getNewCatesBysource": {
                JsonArray result = new JsonArray();
                for (JsonObject c : objects(server.array("categories"))) {
                    if (str(c, "wallType").equals(str(b, "wallType"))) result.add(c);
                }
                return json(ok(result));
            }
            case "newWallper/getNewWallPapersByPage":
            case "newWallper/v2/getNewWallPapersByPage": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : wallpapers) {
                    boolean hot = "true".equals(str(b, "isHot"));
                    if (str(w, "wallType").equals(str(b, "wallType"))
                            && (str(b, "cateId").isEmpty() || str(w, "cateId").equals(str(b, "cateId")))
                            && (!hot || num(w, "isHot", 0) == 1)) list.add(w);
                }
                if ("2".equals(str(b, "sortType"))) Collections.reverse(list);
                return json(page(list, page, size, user));
            }
            case "newWallper/v2/getWallTypeListByPage": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : wallpapers) {
                    if (str(w, "wallType").equals(str(b, "specialWallType"))) list.add(w);
                }
                return json(page(list, page, size, user));
            }
            case "newWallper/searchNewWallPapersByPage": {
                String words = str(b, "searchWords").trim().toLowerCase();
                if (words.isEmpty()) return json(error(1, "empty search"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : wallpapers) {
                    if ((str(w, "title") + " " + str(w, "keywords")).toLowerCase().contains(words)) list.add(w);
                }
                return json(page(list, page, size, user));
            }
            case "newWallper/getWallpapersByIds": {
                Set<String> ids = csv(str(b, "ids"));
                List<JsonObject> list = new ArrayList<>();
                for (String id : ids) {
                    JsonObject w = byId(id);
                    if (w != null) list.add(w);
                }
                return json(page(list, page, size, user));
            }
            case "newWallper/wallExport":
            case "newWallper/wallExportNew": {
                JsonObject w = byId(str(b, path.endsWith("New") ? "allWallpaperId" : "dataId"));
                if (w == null) return json(error(1, "no such wallpaper"));
                w.addProperty("checkNum", num(w, "checkNum", 0) + 1);
                return json(ok(null));
            }
            case "newWallper/wallUseExport": {
                JsonObject w = byId(str(b, "wallId"));
                if (w == null) return json(error(1, "no such wallpaper"));
                w.addProperty("useNum", num(w, "useNum", 0) + 1);
                set(uses, user).add(str(w, "id"));
                return json(ok(null));
            }
            case "newWallper/wallCollectExport": {
                JsonObject w = byId(str(b, "wallId"));
                if (w == null || !str(w, "wallType").equals(str(b, "wallType"))) return json(error(1, "no such wallpaper"));
                boolean collect = "1".equals(str(b, "isCollect")) || "true".equals(str(b, "isCollect"));
                Set<String> mine = set(collects, user);
                boolean changed = collect ? mine.add(str(w, "id")) : mine.remove(str(w, "id"));
                if (changed) w.addProperty("collectNum", Math.max(0, num(w, "collectNum", 0) + (collect ? 1 : -1)));
                return json(ok(null));
            }
            case "user/getCollectsByPage":
            case "user/getUseByPage":
            case "user/getUserBuyByPage": {
                if (!server.accounts.validToken(request)) return json(server.accounts.tokenInvalid());
                Map<String, Set<String>> source = path.contains("Collects") ? collects : path.contains("UseBy") ? uses : bought;
                List<JsonObject> list = new ArrayList<>();
                for (String id : set(source, user)) {
                    JsonObject w = byId(id);
                    if (w != null && (str(b, "wallType").isEmpty() || str(w, "wallType").equals(str(b, "wallType")))) list.add(w);
                }
                return json(page(list, page, size, user));
            }
            case "userUpload/getMyWorks": {
                if (!server.accounts.validToken(request)) return json(server.accounts.tokenInvalid());
                return json(page(works.getOrDefault(user, new ArrayList<>()), page, size, user));
            }
            default:
                return notFound();
        }
    }

    /** The video search of the test screen (PicApi, Pexels' API): the live wallpapers whose words match. */
    JsonObject pexels(Map<String, String> q) {
        String words = q.getOrDefault("query", "").toLowerCase();
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("per_page", "15")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject w : wallpapers) {
            if (str(w, "wallType").equals("2") && !words.isEmpty() && (str(w, "title") + " " + str(w, "keywords")).toLowerCase().contains(words)) found.add(w);
        }
        JsonArray videos = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject w = found.get(i);
            JsonObject file = new JsonObject();
            file.addProperty("quality", "sd");
            file.addProperty("file_type", "video/mp4");
            file.addProperty("width", 90);
            file.addProperty("height", 160);
            file.addProperty("link", str(w, "videoUrl"));
            JsonArray files = new JsonArray();
            files.add(file);
            JsonObject video = new JsonObject();
            video.addProperty("width", 90);
            video.addProperty("height", 160);
            video.addProperty("url", str(w, "videoUrl"));
            video.addProperty("image", str(w, "coverUrl"));
            video.addProperty("duration", 1);
            video.add("video_files", files);
            videos.add(video);
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("per_page", size);
        o.addProperty("total_results", found.size());
        o.add("videos", videos);
        return o;
    }

    MockResponse config(RecordedRequest request, String path) {
        JsonObject b = body(request);
        String cateId = str(b, "cateId");
        String key;
        switch (path) {
            case "api/config/getCommonConfigs": key = "configs"; break;
            case "api/config/getDrainageConfigs": key = "drainage"; break;
            case "api/config/getActivityConfigs": key = "activities"; break;
            default: return notFound();
        }
        JsonArray list = server.data.getAsJsonObject(key).getAsJsonArray(cateId);
        return json(ok(list == null ? new JsonArray() : list));
    }

    /** Multipart upload: description, wallType, categoryId, contact and the file are required. */
    MockResponse upload(RecordedRequest request) {
        if (!server.accounts.validToken(request)) return json(server.accounts.tokenInvalid());
        String type = request.getHeader("Content-Type");
        String text = request.getBody().readUtf8();
        String boundary = type == null || !type.contains("boundary=") ? "" : type.substring(type.indexOf("boundary=") + 9);
        JsonObject w = new JsonObject();
        boolean hasFile = false;
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4).replaceAll("\r\n$", "");
            if (head.contains("filename=")) {
                hasFile = !value.isEmpty();
            } else if (head.contains("name=\"")) {
                String name = head.substring(head.indexOf("name=\"") + 6);
                w.addProperty(name.substring(0, name.indexOf('"')), value);
            }
        }
        for (String field : new String[]{"wallType", "categoryId", "contact"}) {
            if (str(w, field).isEmpty()) return json(error(1, field + " is required"));
        }
        if (!hasFile) return json(error(1, "file is required"));
        String id = "u" + uploads.incrementAndGet();
        w.addProperty("id", id);
        w.addProperty("cateId", str(w, "categoryId"));
        w.addProperty("thumbUrl", "http://wallpaper-api.example/files/" + id + "_s.png");
        w.addProperty("oriImage", "http://wallpaper-api.example/files/" + id + ".png");
        works.computeIfAbsent(server.accounts.userKey(request), k -> new ArrayList<>()).add(w);
        return json(ok(null));
    }

    JsonObject byId(String id) {
        synchronized (wallpapers) {
            for (JsonObject w : wallpapers) if (str(w, "id").equals(id)) return w;
        }
        return null;
    }

    void markBought(String user, String productId) {
        synchronized (wallpapers) {
            for (JsonObject w : wallpapers) if (productId.equals(str(w, "productId"))) set(bought, user).add(str(w, "id"));
        }
    }

    static Set<String> set(Map<String, Set<String>> map, String user) {
        return map.computeIfAbsent(user, k -> Collections.synchronizedSet(new java.util.LinkedHashSet<>()));
    }

    /** A page of the list with this user's collect and bought flags. */
    JsonObject page(List<JsonObject> list, int page, int size, String user) {
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            JsonObject w = list.get(i).deepCopy();
            w.addProperty("isCollect", set(collects, user).contains(str(w, "id")));
            w.addProperty("haveBuyWall", set(bought, user).contains(str(w, "id")));
            result.add(w);
        }
        JsonObject o = ok(result);
        o.addProperty("totalSize", list.size());
        o.addProperty("totalPages", (list.size() + size - 1) / size);
        return o;
    }

    /** Images are drawn on request, one solid colour per name, and packages made; video.mp4 is a file beside data.json. */
    MockResponse file(String name) {
        try {
            File f = new File(server.dir, "files/" + name);
            if (f.isFile()) {
                return new MockResponse().setHeader("Content-Type", name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream")
                        .setBody(new Buffer().write(Files.readAllBytes(f.toPath())));
            }
            if (name.endsWith(".apk")) return apk(name);
            if (!name.endsWith(".png")) return notFound();
            if (name.endsWith("_cut.png")) return png(foreground(name));
            boolean small = name.contains("_s") || name.startsWith("cat");
            BufferedImage image = new BufferedImage(small ? 90 : 360, small ? 160 : 640, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((name.replaceAll("_.*|\\.png", "").hashCode() & 0xff) / 255f, 0.5f, 0.8f));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.setColor(Color.WHITE);
            g.fillOval(image.getWidth() / 4, image.getHeight() / 3, image.getWidth() / 2, image.getWidth() / 2);
            g.dispose();
            return png(image);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /** A partner app's package, made on request: an archive whose manifest names the file asked for. */
    static MockResponse apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nName: " + name + "\n").getBytes("UTF-8"));
        }
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(new Buffer().write(out.toByteArray()));
    }

    /** A template's foreground: a square coloured frame whose middle is transparent. */
    static BufferedImage foreground(String name) {
        BufferedImage image = new BufferedImage(360, 360, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.7f));
        g.fillRect(0, 0, 360, 360);
        g.setComposite(java.awt.AlphaComposite.Clear);
        g.fillRect(60, 60, 240, 240);
        g.dispose();
        return image;
    }

    static MockResponse png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }
}
