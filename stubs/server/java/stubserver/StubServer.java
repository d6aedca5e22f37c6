// Part of the stand-in server (stubs/server): the app's HTTP API (JSON {"code", "err_message",
// "data"}), the room chat (socket.io), a Qiniu-style upload endpoint and the stream ingest of the
// RTMP stand-in (RtmpIngest), all on this machine, with its state in memory. Start: java stubserver.StubServer [httpPort [chatPort]] (default 8080 and
// httpPort + 1), or StubServer.start(httpPort, chatPort) from a test (0 picks a free port).
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Code of a refusal; the app only tells success (0) from the rest, and 10010 (no live allowed). */
    static final int REFUSED = 1, NOT_LOGGED_IN = 401, LIVE_NOT_ALLOWED = 10010;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: answered as {"code": code, "err_message": message, "data": {}}. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }

        Refusal(String message) {
            this(REFUSED, message);
        }
    }

    /** An answer sent as it is, not wrapped in code/data. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One HTTP request: its params (query and form body together), session user and path parts. */
    final class Req {
        String method, path, token = "", base, contentType;
        byte[] body;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final List<String> args = new ArrayList<>();
        Store.User user;

        String param(String name) {
            String v = params.get(name);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String arg(int i) {
            return args.get(i);
        }

        int intArg(int i) {
            try {
                return Integer.parseInt(args.get(i));
            } catch (NumberFormatException e) {
                throw new Refusal("参数错误");
            }
        }

        /** The logged-in user; a request without a known session is refused. */
        Store.User me() {
            if (user == null) {
                throw new Refusal(NOT_LOGGED_IN, "请先登录");
            }
            return user;
        }

        Store.User userParam(String name) {
            Store.User u = store.users.get(param(name));
            if (u == null) {
                throw new Refusal("用户不存在");
            }
            return u;
        }

        int page() {
            return Math.max(1, intParam("page", 1));
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/", -1);
            this.handler = handler;
        }

        boolean matches(String method, String[] path, List<String> args) {
            if (!(this.method.equals("*") || this.method.equals(method)) || path.length != parts.length) {
                return false;
            }
            args.clear();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*")) {
                    args.add(path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store = new Store();
    final MediaApi media = new MediaApi(this);
    final ForumApi forum = new ForumApi(this);
    private final RtmpIngest ingest = new RtmpIngest(this);
    private final List<Route> exactRoutes = new ArrayList<>();
    private final List<Route> patternRoutes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;
    private SocketIOServer chat;
    private int httpPort, chatPort;
    private final Map<String, Integer> roomJoins = new HashMap<>();

    private StubServer() {
        new AccountApi(this).register();
        new RoomApi(this).register();
        new MoneyApi(this).register();
        media.register();
        forum.register();
        ingest.register();
    }

    /** Adds a route; method "*" takes GET and POST. A "*" path part matches any one part (r.arg). */
    void on(String method, String pattern, Handler handler) {
        Route route = new Route(method, pattern, handler);
        (pattern.contains("*") ? patternRoutes : exactRoutes).add(route);
    }

    // ---- lifecycle -----------------------------------------------------------------------------

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080);
        int chatPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("stub.chat.port", port + 1);
        final StubServer server = start(port, chatPort);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        log("HTTP API on " + server.getBaseUrl() + ", room chat (socket.io) on " + server.getChatUrl()
                + ", stream ingest on port " + server.store.rtmpPort);
        log("app settings: -Dapi.base_url=" + server.getBaseUrl() + " -Dchat.host=" + server.getChatUrl()
                + " -Dupload.host=" + server.getBaseUrl() + " -Dtieba.base_url=" + server.getBaseUrl());
        Thread.currentThread().join();
    }

    /**
     * Starts both servers on 127.0.0.1; a port of 0 picks a free one. The stream ingest takes
     * the port in "stub.rtmp.port", else a free one.
     */
    public static StubServer start(int httpPort, int chatPort) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        s.http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        s.http.createContext("/", s::serve);
        s.executor = Executors.newCachedThreadPool();
        s.http.setExecutor(s.executor);
        s.http.start();
        s.httpPort = s.http.getAddress().getPort();
        try {
            s.chatPort = chatPort > 0 ? chatPort : freePort();
            s.startChat();
        } catch (RuntimeException | IOException e) {
            s.stop();
            throw new IOException("room chat could not start on port " + s.chatPort + ": " + e, e);
        }
        s.store.rtmpPort = s.ingest.start(Integer.getInteger("stub.rtmp.port", 0));
        return s;
    }

    public void stop() {
        ingest.stop();
        if (chat != null) {
            chat.stop();
            chat = null;
        }
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The API base URL the app's "api.base_url" setting should hold (also the upload host). */
    public String getBaseUrl() {
        return "http://localhost:" + httpPort + "/";
    }

    /** The chat host the app's "chat.host" setting should hold. */
    public String getChatUrl() {
        return "http://localhost:" + chatPort + "/";
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
        System.out.flush();
    }

    // ---- test-facing accessors -----------------------------------------------------------------

    /** The last SMS code sent to the phone (any scene), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** The push registration id the user's device last sent with install ("" when none). */
    public String pushClientId(String uid) {
        synchronized (store) {
            return store.users.get(uid).clientId;
        }
    }

    /** The code of the last image captcha made, or null. */
    public String lastCaptchaCode() {
        synchronized (store) {
            return store.lastCaptcha;
        }
    }

    /** Marks a charge paid and credits its coins; false when unknown or already paid. */
    public boolean markChargePaid(String chargeId) {
        synchronized (store) {
            return MoneyApi.pay(store, chargeId);
        }
    }

    /** The id of the user's last charge, or null. */
    public String lastChargeId(String uid) {
        synchronized (store) {
            String id = null;
            for (Store.Charge c : store.charges.values()) {
                if (c.uid.equals(uid)) {
                    id = c.id;
                }
            }
            return id;
        }
    }

    /** Makes a phone account (as signing up would) and returns its uid. */
    public String createUser(String phone, String password, String username) {
        synchronized (store) {
            Store.User u = store.newUser(username);
            u.phone = phone;
            u.password = password;
            u.aliases.put("password", phone);
            return u.uid;
        }
    }

    /** Makes the forum (new if missing) offer an app for download in its thread list. */
    public void offerForumApp(String forumName, String appName, String packageName) {
        synchronized (store) {
            forum.offerApp(forumName, appName, packageName);
        }
    }

    /** The uid of the account with this phone, or null. */
    public String uidOfPhone(String phone) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            return u == null ? null : u.uid;
        }
    }

    /** Adds coins (balance), gifts received (wsb_balance) and cash (cny_balance) to a user. */
    public void credit(String uid, long coins, long gifts, long cash) {
        synchronized (store) {
            Store.User u = store.users.get(uid);
            u.balance += coins;
            u.wsb += gifts;
            u.cny += cash;
        }
    }

    public long coins(String uid) {
        synchronized (store) {
            return store.users.get(uid).balance;
        }
    }

    /** Makes the user a super manager (may close and open rooms). */
    public void setSuperManager(String uid, boolean on) {
        synchronized (store) {
            store.users.get(uid).superManager = on;
        }
    }

    /** Seconds of watching before a watch reward can be taken (default 180). */
    public void setWatchRewardSeconds(int seconds) {
        synchronized (store) {
            store.watchRewardSeconds = seconds;
        }
    }

    /** Makes the anchor's next red envelope ready now (as redenvelop/fill does). */
    public void fillRedEnvelope(String uid) {
        synchronized (store) {
            store.envelopeReady.put(uid, 0L);
        }
    }

    /** Ends the live going on in the room, as live/stop does; false when there is none. */
    public boolean endLive(int roomId) {
        synchronized (store) {
            Store.Room room = store.rooms.get(roomId);
            return room != null && room.live != null && RoomApi.endLive(this, room);
        }
    }

    /** How far the user's named task (user/task/once) has come: 0 when never reported. */
    public int taskCount(String uid, String name) {
        synchronized (store) {
            Store.Task t = store.users.get(uid).tasks.get(name);
            return t == null ? 0 : t.cur;
        }
    }

    /** The uid's room id. */
    public int roomOf(String uid) {
        synchronized (store) {
            return store.users.get(uid).roomId;
        }
    }

    /** How many chat (socket.io) clients are in the room. */
    public int chatClients(int roomId) {
        return viewers(roomId, null);
    }

    /** Drops the connections of every stream being published (a network failure). */
    public void dropStreams() {
        ingest.dropAll();
    }

    /** The bytes stored under an upload key, or null. */
    public byte[] uploadedFile(String key) {
        synchronized (store) {
            return store.files.get(key);
        }
    }

    /** The bytes of the file a published video (video/new) was made from, or null. */
    public byte[] videoFile(int videoId) {
        synchronized (store) {
            Store.Video v = store.videos.get(videoId);
            return v == null ? null : store.files.get(v.url.substring(v.url.indexOf("/files/") + 7));
        }
    }

    // ---- room chat -----------------------------------------------------------------------------

    private void startChat() {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(chatPort);
        config.getSocketConfig().setReuseAddress(true);
        chat = new SocketIOServer(config);
        // A client joins the room named by its "room" query parameter (the stream's chat_server).
        chat.addConnectListener(client -> {
            String room = client.getHandshakeData().getSingleUrlParam("room");
            if (room != null && room.length() > 0) {
                client.joinRoom(room);
                synchronized (roomJoins) {
                    roomJoins.merge(room, 1, Integer::sum);
                }
                roomInfo(room, null);
            }
        });
        chat.addDisconnectListener(client -> {
            String room = client.getHandshakeData().getSingleUrlParam("room");
            if (room != null && room.length() > 0) {
                roomInfo(room, client);
            }
        });
        chat.start();
    }

    /** Sends an event with a JSON object to every client of the room. */
    void emit(int roomId, String event, Map<String, Object> data) {
        if (chat != null) {
            chat.getRoomOperations("" + roomId).sendEvent(event, data);
        }
    }

    int viewers(int roomId, SocketIOClient leaving) {
        if (chat == null) {
            return 0;
        }
        int n = 0;
        for (SocketIOClient c : chat.getRoomOperations("" + roomId).getClients()) {
            if (leaving == null || !c.getSessionId().equals(leaving.getSessionId())) {
                n++;
            }
        }
        return n;
    }

    private void roomInfo(String room, SocketIOClient leaving) {
        int roomId;
        try {
            roomId = Integer.parseInt(room);
        } catch (NumberFormatException e) {
            return;
        }
        String board;
        synchronized (store) {
            Store.Room r = store.rooms.get(roomId);
            if (r == null) {
                return;
            }
            board = store.users.get(r.owner).board;
        }
        // Counted and sent under one lock: joins on other threads must not send an older count last.
        synchronized (roomJoins) {
            emit(roomId, "room info", Store.map("room", room, "live_user_count", viewers(roomId, leaving),
                    "total_count", roomJoins.getOrDefault(room, 0), "board", board));
        }
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getRawPath();
            r.path = decode(path).replaceAll("^/+", "").replaceAll("/+$", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "localhost:" + httpPort) + "/";
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            r.contentType = r.headers.getOrDefault("content-type", "");
            r.body = readAll(ex.getRequestBody());
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(r.body, StandardCharsets.UTF_8), r.params);
            }
            String auth = r.headers.getOrDefault("authorization", "");
            if (auth.startsWith("Bearer ")) {
                r.token = auth.substring(7).trim();
            }
            Object answer;
            Route route = find(r);
            if (route == null) {
                answer = json(404, 404, "接口不存在: " + r.path, null);
            } else {
                try {
                    synchronized (store) {
                        String uid = store.sessions.get(r.token);
                        r.user = uid == null ? null : store.users.get(uid);
                        answer = route.handler.handle(r);
                    }
                    if (!(answer instanceof Raw)) {
                        answer = json(200, 0, "", answer);
                    }
                } catch (Refusal e) {
                    answer = json(200, e.code, e.getMessage(), null);
                }
            }
            if (Boolean.getBoolean("stub.verbose")) {
                log(r.method + " /" + r.path + " " + r.params);
            }
            send(ex, (Raw) answer);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, json(500, 500, "服务器出错: " + e, null));
        } finally {
            ex.close();
        }
    }

    private Route find(Req r) {
        String[] parts = r.path.split("/", -1);
        for (List<Route> routes : java.util.Arrays.asList(exactRoutes, patternRoutes)) {
            for (Route route : routes) {
                if (route.matches(r.method, parts, r.args)) {
                    return route;
                }
            }
        }
        return null;
    }

    static Raw json(int status, int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("err_message", message);
        body.put("data", data == null ? new LinkedHashMap<>() : data);
        return rawJson(status, body);
    }

    static Raw rawJson(int status, Object body) {
        return new Raw(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        for (Map.Entry<String, String> h : raw.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!key.isEmpty()) {
                into.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String randomToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
