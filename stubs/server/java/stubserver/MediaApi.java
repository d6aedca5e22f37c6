// Part of the stand-in server (stubs/server): files. Upload tokens, a Qiniu-style upload endpoint
// (form upload: multipart POST to "/" with token, key, file; resumable upload: mkblk, bput,
// mkfile), the stored files served back under /files/<key>, generated pictures (/img/<name>.png),
// app packages to download (/apk/<name>.apk), two small HTML pages, and published videos.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.Raw;
import stubserver.StubServer.Refusal;
import stubserver.StubServer.Req;
import stubserver.Store.User;

import static stubserver.AccountApi.page;
import static stubserver.Store.map;

final class MediaApi {

    private final StubServer server;
    private final Store store;
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>(); // resumable upload ctx -> bytes

    MediaApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        for (String kind : new String[]{"avatar", "cover", "bankcard", "video"}) {
            server.on("GET", "qiniu/" + kind + "/token", r -> token(r, kind));
        }
        server.on("POST", "", upload(this::formUpload));
        // Qiniu's mkblk path carries the block size, and the service caps a block at 4 MB; here
        // that path argument is ignored and a body of any length is taken as the first chunk.
        server.on("POST", "mkblk/*", upload(r -> block(r, StubServer.randomToken(), 0)));
        server.on("POST", "bput/*/*", upload(r -> block(r, r.arg(0), r.intArg(1))));
        String files = "files", mkfile = "mkfile";
        for (int i = 1; i <= 9; i++) {
            files += "/*";
            mkfile += "/*";
            server.on("GET", files, this::file);
            server.on("POST", mkfile, upload(this::makeFile));
        }
        server.on("GET", "img/*", r -> picture(r.arg(0)));
        server.on("GET", "apk/*", r -> apk(r.arg(0)));
        server.on("GET", "page/notice", r -> html("直播公告", "欢迎来到直播。开播请遵守直播规范，文明互动。"));
        server.on("GET", "page/room/*", r -> {
            Store.Room room = store.rooms.get(r.intArg(0));
            if (room == null) {
                throw new Refusal("直播间不存在");
            }
            User owner = store.users.get(room.owner);
            return html(owner.username + "的直播间", room.live == null ? "主播不在直播" : room.live.title);
        });
        server.on("POST", "video/new", this::newVideo);
        server.on("POST", "video/*/like", r -> like(r, true));
        server.on("POST", "video/*/unlike", r -> like(r, false));
        server.on("GET", "videos", r -> videos(r, r.param("uid")));
        // The video manager's published list: the caller's own videos.
        server.on("GET", "user/videos", r -> videos(r, r.me().uid));
        // A tag's videos (VideoMoreFragment asks for the path it is given).
        server.on("GET", "video/tag/*", r -> taggedVideos(r, r.arg(0)));
    }

    /** A stored key as a URL (a value that already is a URL stays as it is). */
    static String fileUrl(Req r, String keyOrUrl) {
        return keyOrUrl.startsWith("http://") || keyOrUrl.startsWith("https://") ? keyOrUrl : r.base + "files/" + keyOrUrl;
    }

    // ---- tokens and uploads --------------------------------------------------------------------

    private Object token(Req r, String kind) {
        User me = r.me();
        String ext = kind.equals("video") ? ".mp4" : ".png";
        String key = kind + "/" + me.uid + "/" + StubServer.randomToken().substring(0, 12) + ext;
        String policy = "{\"scope\":\"stub:" + key + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // In a Qiniu token the middle part is an HMAC-SHA1 signature of the encoded policy, made
        // with the secret key; here it is a SHA-256 hex prefix of the save key, and nothing ever
        // checks it.
        String token = "stub:" + AccountApi.sha256(key).substring(0, 27) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        store.uploadTokens.put(token, key);
        return map("base_url", r.base + "files/", "uptoken", token, "save_key", key);
    }

    /** The save key a token was made for; an unknown token is answered 401 as Qiniu does. */
    private String checkToken(String token) {
        // Qiniu verifies the token's signature and refuses it once the policy deadline has passed;
        // this stub only looks the token up among those it issued and never reads the deadline.
        String key = store.uploadTokens.get(token);
        if (key == null) {
            throw new UploadError(401, "bad token");
        }
        return key;
    }

    private static final class UploadError extends RuntimeException {
        final int status;

        UploadError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Runs an upload step; its errors are answered as Qiniu does: {"error": ...} with a 4xx status. */
    private StubServer.Handler upload(StubServer.Handler step) {
        return r -> {
            try {
                return step.handle(r);
            } catch (UploadError e) {
                return qiniu(e.status, map("error", e.getMessage()));
            }
        };
    }

    /** Stores a file and answers as Qiniu does: {"key", "hash"} with an X-Reqid header. */
    private Raw stored(String key, byte[] bytes) {
        store.files.put(key, bytes);
        StubServer.log("stored " + bytes.length + " bytes as " + key);
        // Qiniu answers the file's etag as hash, a URL-safe Base64 SHA-1-based digest; this one is
        // the first 28 hex digits of a SHA-256 over the bytes, so it never matches an etag a
        // client computes.
        return qiniu(map("key", key, "hash", AccountApi.sha256(new String(bytes, StandardCharsets.ISO_8859_1)).substring(0, 28)));
    }

    private static Raw qiniu(Object body) {
        return qiniu(200, body);
    }

    private static Raw qiniu(int status, Object body) {
        Raw raw = StubServer.rawJson(status, body);
        raw.headers.put("X-Reqid", StubServer.randomToken().substring(0, 16));
        return raw;
    }

    private Object formUpload(Req r) {
        if (!r.contentType.startsWith("multipart/form-data")) {
            throw new UploadError(400, "multipart/form-data expected");
        }
        Map<String, byte[]> parts = multipart(r);
        byte[] token = parts.get("token");
        byte[] file = parts.get("file");
        if (token == null || file == null) {
            throw new UploadError(400, "token and file are required");
        }
        String saveKey = checkToken(new String(token, StandardCharsets.UTF_8));
        byte[] key = parts.get("key");
        return stored(key == null ? saveKey : new String(key, StandardCharsets.UTF_8), file);
    }

    private String upToken(Req r) {
        String auth = r.headers.getOrDefault("authorization", "");
        return checkToken(auth.startsWith("UpToken ") ? auth.substring(8).trim() : "");
    }

    /** mkblk (a new block) and bput (more of a block): answers the block's ctx, offset and crc32 of this chunk. */
    private Object block(Req r, String ctx, int offset) {
        upToken(r);
        ByteArrayOutputStream block = blocks.computeIfAbsent(ctx, k -> new ByteArrayOutputStream());
        if (block.size() != offset) {
            throw new UploadError(400, "bad offset");
        }
        block.write(r.body, 0, r.body.length);
        CRC32 crc = new CRC32();
        crc.update(r.body);
        // Qiniu fills checksum and lets a ctx expire; here checksum is always empty and expired_at
        // is only reported, since blocks stay in memory until mkfile removes them.
        return qiniu(map("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", block.size(),
                "host", r.base.replaceAll("/$", ""), "expired_at", System.currentTimeMillis() / 1000 + 3600));
    }

    /** mkfile/<size>[/mimeType/..][/fname/..][/key/<base64>]: joins the blocks named in the body. */
    private Object makeFile(Req r) {
        String key = upToken(r);
        // Only the key segment is read; mimeType, fname and the other segments Qiniu accepts are
        // skipped, so a stored file is later served with a type taken from its path's extension.
        for (int i = 1; i + 1 < r.args.size(); i += 2) {
            if (r.args.get(i).equals("key")) {
                key = new String(Base64.getUrlDecoder().decode(r.args.get(i + 1)), StandardCharsets.UTF_8);
            }
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) {
            ByteArrayOutputStream block = blocks.remove(ctx.trim());
            if (block == null) {
                throw new UploadError(400, "unknown ctx");
            }
            file.write(block.toByteArray(), 0, block.size());
        }
        if (file.size() != r.intArg(0)) {
            throw new UploadError(400, "size mismatch");
        }
        return stored(key, file.toByteArray());
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(Req r) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String boundary = r.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] body = r.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            byte[] value = new byte[next - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, value, 0, value.length);
            parts.put(name, value);
            pos = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- serving -------------------------------------------------------------------------------

    private Object file(Req r) {
        byte[] bytes = store.files.get(String.join("/", r.args));
        if (bytes == null) {
            return StubServer.json(404, 404, "文件不存在", null);
        }
        String name = r.path.toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? "image/jpeg" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        return new Raw(200, type, bytes);
    }

    /** A solid picture whose colour comes from its name (avatars, gift pictures, snapshots, banners). */
    static Object picture(String name) throws Exception {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        return AccountApi.png(img);
    }

    /** An app's install package (a game center download): a small zip named after it. */
    static Object apk(String name) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/name.txt"));
            zip.write(name.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Raw(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    static Object html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- videos --------------------------------------------------------------------------------

    private Object newVideo(Req r) {
        User me = r.me();
        String key = r.param("key");
        if (!store.files.containsKey(key)) {
            throw new Refusal("视频还没有上传");
        }
        if (r.param("title").isEmpty()) {
            throw new Refusal("请输入视频标题");
        }
        Store.Video v = new Store.Video();
        v.id = store.nextId();
        v.uid = me.uid;
        v.title = r.param("title");
        v.desc = r.param("desc");
        v.pkg = r.param("pkg");
        v.rotation = r.intParam("rotation", 0);
        v.url = fileUrl(r, key);
        store.videos.put(v.id, v);
        return videoJson(r, v);
    }

    Map<String, Object> videoJson(Req r, Store.Video v) {
        return map("id", v.id, "title", v.title, "introduction", v.desc, "video_pic", r.base + "img/video-" + v.id + ".png",
                "video_url", v.url, "time", "0", "tags", v.pkg, "taglist", new ArrayList<>(),
                "user", store.userJson(store.users.get(v.uid), r.user), "play_count", v.playCount, "like_count", v.likes.size(),
                "comment_count", 0, "is_like", r.user != null && v.likes.contains(r.user.uid), "date_create", Store.date(v.time));
    }

    /** video/{id}/like and unlike; a new like tells the video's owner ("like_video"). */
    private Object like(Req r, boolean like) {
        User me = r.me();
        Store.Video v = store.videos.get(r.intArg(0));
        if (v == null) {
            throw new Refusal("视频不存在");
        }
        if (like && v.likes.add(me.uid) && !v.uid.equals(me.uid)) {
            Store.Notice n = new Store.Notice();
            n.to = v.uid;
            n.from = me.uid;
            n.type = "like_video";
            n.content = me.username + " 赞了你的视频";
            n.videoId = v.id;
            store.notices.add(n);
        } else if (!like) {
            v.likes.remove(me.uid);
        }
        return map("like_count", v.likes.size());
    }

    /** The videos whose tags (the pkg given at video/new, comma-separated) hold the tag, newest first. */
    private Object taggedVideos(Req r, String tag) {
        List<Object> list = new ArrayList<>();
        for (Store.Video v : store.videos.values()) {
            if (java.util.Arrays.asList(v.pkg.split(",")).contains(tag)) {
                list.add(0, videoJson(r, v));
            }
        }
        return page(r, "videos", list);
    }

    private Object videos(Req r, String uid) {
        List<Object> list = new ArrayList<>();
        for (Store.Video v : store.videos.values()) {
            if (uid.isEmpty() || v.uid.equals(uid)) {
                list.add(0, videoJson(r, v));
            }
        }
        return page(r, "videos", list);
    }
}
