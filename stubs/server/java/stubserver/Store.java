// Part of the stand-in server (stubs/server): the state it keeps in memory, the small seed (gift
// catalogue, tags, charge categories, exchange options, banks) and how objects are shown as JSON.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    static final int PAGE_SIZE = 20;
    static final long DAY = 24L * 3600 * 1000;

    // ---- seed ----------------------------------------------------------------------------------

    /** id, name, price in coins, local drawable name, whether it plays a sound. */
    static final Object[][] GIFTS = {
            {1, "玫瑰", 1, "gift_rose", false},
            {2, "掌声", 10, "gift_clap", false},
            {3, "啤酒", 50, "gift_beer", false},
            // Sound gifts: the local id names one of the app's bundled sounds (SoundPlayer).
            {4, "口哨", 500, "koushao", true},
            {5, "么么哒", 1000, "mea", true},
    };
    /** Live tags by channel. */
    static final String[][] TAG_SEED = {
            {"热门游戏", "英雄联盟", "王者荣耀", "我的世界"},
            {"娱乐", "聊天", "唱歌"},
    };
    /** id, price in yuan, coins. */
    static final int[][] CHARGE_CATEGORIES = {{1, 6, 60}, {2, 30, 300}, {3, 98, 980}, {4, 298, 2980}};
    /** Gifts to cash: id, gifts, yuan. Ids stay below the withdrawal minimum (see MoneyApi). */
    static final int[][] GIFT_TO_CNY = {{1, 1000, 100}, {2, 5000, 500}, {3, 10000, 1000}};
    /** Gifts to coins: id, gifts, coins. */
    static final int[][] GIFT_TO_WSB = {{11, 100, 100}, {12, 1000, 1000}, {13, 5000, 5000}};
    static final String[] BANKS = {"中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "招商银行", "交通银行"};

    // ---- model ---------------------------------------------------------------------------------

    static final class User {
        String uid, phone, password, username, avatar = "", newGender = "0", introduction = "";
        String status = "normal", clientId = "", roomCover = "", board = "";
        boolean superManager, acceptPush = true, firstRewardTaken, isNew;
        long balance, wsb, cny, expValue, created = System.currentTimeMillis();
        int roomId;
        final Map<String, String> aliases = new LinkedHashMap<>(); // type -> open id
        final Map<String, Long> following = new LinkedHashMap<>(); // uid -> since
        Map<String, String> bankCard;
        final Map<String, Task> tasks = new LinkedHashMap<>();
    }

    static final class Room {
        int id;
        String owner;
        final Set<String> managers = new LinkedHashSet<>();
        final Set<String> chatBlocked = new LinkedHashSet<>();
        final List<Map<String, Object>> chats = new ArrayList<>();
        Live live;
        boolean privacy;
        String micUser; // user on the mic link, accepted by the anchor
    }

    static final class Live {
        int id, roomId, playCount;
        String owner, title, type = "", tag = "", model = "", snapshot = "", streamKey;
        String status = "connected";
        long start = System.currentTimeMillis(), end;
        boolean deleted;
    }

    static final class Gift {
        String from, to;
        int giftId, roomId;
        long value, time = System.currentTimeMillis();
    }

    static final class Envelope {
        int id, roomId, totalPeople, totalWsb;
        String owner, description = "";
        boolean sent;
        final Map<String, Integer> grabs = new LinkedHashMap<>();
    }

    static final class Task {
        int id, aim, cur, exp;
        String name, updated = "";
        boolean done, received;
    }

    static final class Notice {
        String to, from, type, content = "";
        int liveId, replyId, videoId;
        long time = System.currentTimeMillis();
    }

    static final class Reply {
        int id, liveId, parentId;
        String uid, content;
        long time = System.currentTimeMillis();
    }

    static final class Video {
        int id, rotation, playCount;
        String uid, title, desc, pkg, url;
        final Set<String> likes = new LinkedHashSet<>();
        long time = System.currentTimeMillis();
    }

    static final class Charge {
        String id, uid, channel;
        int categoryId, cost, count;
        boolean paid;
        long time = System.currentTimeMillis();
    }

    /** A cash record (withdrawal "tixian", exchange "duihuan") or a gift exchange ("gift_to_cny"/"gift_to_wsb"). */
    static final class Record {
        String uid, type, status = "finished";
        long count, gifts, cny, wsb, time = System.currentTimeMillis();
    }

    // ---- state ---------------------------------------------------------------------------------

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<Integer, Live> lives = new LinkedHashMap<>();
    final List<Gift> gifts = new ArrayList<>();
    final Map<Integer, Envelope> envelopes = new LinkedHashMap<>();
    final Map<String, Long> envelopeReady = new HashMap<>(); // anchor uid -> time its next envelope is ready
    final Map<String, Long> watchStart = new HashMap<>(); // uid/room -> start of the current watch period
    final List<Notice> notices = new ArrayList<>();
    final Map<Integer, Reply> replies = new LinkedHashMap<>();
    final Map<Integer, Video> videos = new LinkedHashMap<>();
    final Map<Integer, String[]> danmus = new LinkedHashMap<>(); // id -> {owner uid, content}
    final Map<String, Charge> charges = new LinkedHashMap<>();
    final List<Record> records = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>(); // phone/type -> code
    final Map<String, String> lastSms = new HashMap<>(); // phone -> code
    final Map<String, String> smsCaptchas = new HashMap<>(); // phone/type -> image code that got the SMS
    final Map<String, String> captchas = new HashMap<>(); // id -> code
    final Map<String, String> captchaByClient = new HashMap<>(); // session token ("" when none) -> code
    String lastCaptcha;
    final Map<String, Integer> searches = new HashMap<>();
    final Map<String, Integer> tagIds = new LinkedHashMap<>(); // name -> id
    final Map<String, String> tagChannel = new HashMap<>(); // name -> channel
    final Map<String, byte[]> files = new HashMap<>(); // upload key -> bytes
    final Map<String, String> uploadTokens = new HashMap<>(); // token -> save key
    int nextUid = 10001, nextRoom = 80001, nextId = 1;
    int rtmpPort = 1935; // the ingest's port
    int watchRewardSeconds = Integer.getInteger("stub.watch.seconds", 180);
    int envelopeSeconds = Integer.getInteger("stub.envelope.seconds", 600);

    Store() {
        for (String[] channel : TAG_SEED) {
            for (int i = 1; i < channel.length; i++) {
                tagId(channel[i], channel[0]);
            }
        }
    }

    int nextId() {
        return nextId++;
    }

    int tagId(String name, String channel) {
        Integer id = tagIds.get(name);
        if (id == null) {
            id = tagIds.size() + 1;
            tagIds.put(name, id);
            tagChannel.put(name, channel);
        }
        return id;
    }

    User newUser(String username) {
        User u = new User();
        u.uid = "" + nextUid++;
        u.username = username != null && username.length() > 0 ? username : "用户" + u.uid;
        u.isNew = true;
        Room room = new Room();
        room.id = nextRoom++;
        room.owner = u.uid;
        rooms.put(room.id, room);
        u.roomId = room.id;
        users.put(u.uid, u);
        return u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User userByAlias(String type, String openId) {
        for (User u : users.values()) {
            if (openId != null && openId.equals(u.aliases.get(type))) {
                return u;
            }
        }
        return null;
    }

    Room roomOf(User u) {
        return rooms.get(u.roomId);
    }

    /** The live going on in the user's room, or null. */
    Live liveOf(User u) {
        Room r = roomOf(u);
        return r == null ? null : r.live;
    }

    List<Live> connectedLives() {
        List<Live> list = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.live != null) {
                list.add(r.live);
            }
        }
        return list;
    }

    boolean follows(User viewer, User u) {
        return viewer != null && viewer.following.containsKey(u.uid);
    }

    int followerCount(String uid, long since) {
        int n = 0;
        for (User u : users.values()) {
            Long t = u.following.get(uid);
            if (t != null && t >= since) {
                n++;
            }
        }
        return n;
    }

    long received(String uid, long since) {
        long n = 0;
        for (Gift g : gifts) {
            if (g.to.equals(uid) && g.time >= since) {
                n += g.value;
            }
        }
        return n;
    }

    long sent(String uid, long since) {
        long n = 0;
        for (Gift g : gifts) {
            if (g.from.equals(uid) && g.time >= since) {
                n += g.value;
            }
        }
        return n;
    }

    /** Seconds the user was live since the given time (a live going on counts up to now). */
    long liveSeconds(String uid, long since) {
        long ms = 0;
        long now = System.currentTimeMillis();
        for (Live l : lives.values()) {
            if (l.owner.equals(uid)) {
                long end = l.end == 0 ? now : l.end;
                long start = Math.max(l.start, since);
                if (end > start) {
                    ms += end - start;
                }
            }
        }
        return ms / 1000;
    }

    static int level(long exp) {
        return 1 + (int) Math.sqrt(exp / 10.0);
    }

    static long startOfDay(long time) {
        Date d = new Date(time);
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return f.parse(f.format(d)).getTime();
        } catch (java.text.ParseException e) {
            return time;
        }
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    // ---- JSON views ----------------------------------------------------------------------------

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    /** A user as others see it; the viewer decides is_follow. */
    Map<String, Object> userJson(User u, User viewer) {
        Room room = roomOf(u);
        Map<String, Object> m = map(
                "uid", u.uid, "username", u.username, "nickname", u.username, "avatar", u.avatar,
                "gender", "1".equals(u.newGender), "new_gender", u.newGender,
                "introduction", u.introduction, "type", "normal",
                "status", u.status, "role", u.superManager ? "super_manager" : "",
                "level", level(u.expValue), "exp_value", u.expValue,
                "reward_count", received(u.uid, 0),
                "follower_count", followerCount(u.uid, 0), "following_count", u.following.size(),
                "room_id", u.roomId, "room_cover", u.roomCover, "board", u.board,
                "live_status", room != null && room.live != null ? "connected" : "disconnected",
                "live_time", liveSeconds(u.uid, 0),
                "is_follow", follows(viewer, u), "accept_push", u.acceptPush,
                "date_create", date(u.created));
        if (viewer == u) {
            m.put("phone_number", u.phone == null ? "" : u.phone);
            m.put("balance", u.balance);
            m.put("wsb_balance", u.wsb);
            m.put("cny_balance", u.cny);
        }
        return m;
    }

    /** The user with what only the user itself gets after logging in. */
    Map<String, Object> selfJson(User u, String token, String rongToken) {
        Map<String, Object> m = userJson(u, u);
        m.put("token", token);
        m.put("rong_token", rongToken);
        m.put("is_login", true);
        m.put("is_new", u.isNew);
        int rank = 1;
        boolean before = true; // users made earlier come first among equals, as in user/exp/rank
        for (User other : users.values()) {
            before &= other != u;
            if (other.expValue > u.expValue || before && other.expValue == u.expValue) {
                rank++;
            }
        }
        m.put("exp_rank", rank); // place in user/exp/rank, shown in that list's header
        return m;
    }

    List<Map<String, Object>> usersJson(Collection<User> list, User viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : list) {
            out.add(userJson(u, viewer));
        }
        return out;
    }

    int replyCount(int liveId) {
        int n = 0;
        for (Reply r : replies.values()) {
            if (r.liveId == liveId) {
                n++;
            }
        }
        return n;
    }

    /**
     * A live (going on or a replay) as LiveStream. uid is the live's own id; chat_server is the
     * room id, which is also the socket.io room its chat events go to.
     */
    Map<String, Object> liveJson(Live l, User viewer, String base, int viewers) {
        Room room = rooms.get(l.roomId);
        User owner = users.get(l.owner);
        long end = l.end == 0 ? System.currentTimeMillis() : l.end;
        int manage = 0;
        if (viewer != null && viewer.superManager) {
            manage = 2;
        } else if (viewer != null && room.managers.contains(viewer.uid)) {
            manage = 1;
        }
        Map<String, Object> m = map(
                "id", l.id, "uid", "" + l.id, "room_id", l.roomId, "user", userJson(owner, viewer),
                "title", l.title, "type", l.type, "status", l.status, "snapshot", l.snapshot,
                "rtmp_play_url", rtmpUrl(base, l), "video_url", base + "replay/" + l.id + ".flv",
                "chat_server", "" + l.roomId, "phone_model", l.model,
                "live_user_count", viewers, "play_count", l.playCount, "reply_count", replyCount(l.id),
                "time", (int) ((end - l.start) / 1000), "is_manage", manage,
                "privacy", room.live == l && room.privacy, "show_board", owner.board.length() > 0,
                "date_create", date(l.start));
        if (room.live == l && room.micUser != null) {
            m.put("miclink", map("action", "miclink_accept", "user", userJson(users.get(room.micUser), viewer)));
        }
        return m;
    }

    /** The live's stream on the ingest (RtmpIngest), on the host the app reached the API by. */
    String rtmpUrl(String base, Live l) {
        String host = base.replaceFirst("^[a-z]+://", "").replaceAll("/.*$", "").replaceAll(":\\d+$", "");
        return "rtmp://" + host + ":" + rtmpPort + "/live/" + l.streamKey;
    }

    /** A room without a live shown as a stream (id 0, "disconnected"), so the app shows it as off. */
    Map<String, Object> idleRoomJson(Room room, User viewer) {
        User owner = users.get(room.owner);
        return map("id", 0, "uid", "0", "room_id", room.id, "user", userJson(owner, viewer),
                "title", "", "type", "", "status", "disconnected", "snapshot", owner.roomCover,
                "chat_server", "" + room.id, "live_user_count", 0, "play_count", 0, "reply_count", 0,
                "time", 0, "is_manage", viewer != null && viewer.superManager ? 2
                        : viewer != null && room.managers.contains(viewer.uid) ? 1 : 0,
                "privacy", false, "show_board", owner.board.length() > 0);
    }

    static Object[] gift(int id) {
        for (Object[] g : GIFTS) {
            if ((Integer) g[0] == id) {
                return g;
            }
        }
        return null;
    }

    static Map<String, Object> giftJson(Object[] g, String base) {
        return map("id", g[0], "name", g[1], "count", g[2], "local_id", g[3], "sound", g[4],
                "pic", base + "img/" + g[3] + ".png");
    }
}
