// Part of the stand-in server (stubs/server): live rooms. Home feed and live lists, rooms and
// lives, room chat, gifts and gift rankings, red envelopes, watch rewards, mic links, hot danmu,
// room moderation, replays and their replies, live analysis. Room events go to the room's
// socket.io clients ("new comment", "room info", "ended", "redenvelop", "privacy", "miclink").
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer.Refusal;
import stubserver.StubServer.Req;
import stubserver.Store.Envelope;
import stubserver.Store.Live;
import stubserver.Store.Room;
import stubserver.Store.User;

import static stubserver.AccountApi.page;
import static stubserver.Store.map;

final class RoomApi {

    private static final int ENVELOPE_COINS = 100, ENVELOPE_PEOPLE = 10, WATCH_REWARD = 10, CHAT_KEEP = 50;
    /** The longest room notice (the app's notice screen counts against it). */
    private static final int BOARD_MAX = 500;
    private final StubServer server;
    private final Store store;
    private final Random random = new Random();

    RoomApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "index3", this::index);
        server.on("GET", "explore", this::explore);
        server.on("GET", "tag/recommend2", this::recommendTags);
        server.on("GET", "tag/*/live", r -> {
            List<Live> list = new ArrayList<>();
            for (Live l : byViewers(store.connectedLives())) {
                if (("" + store.tagIds.get(l.tag)).equals(r.arg(0))) {
                    list.add(l);
                }
            }
            return livePage(r, list);
        });
        server.on("GET", "user/following/live", r -> {
            List<Live> list = new ArrayList<>();
            for (Live l : byViewers(store.connectedLives())) {
                if (r.me().following.containsKey(l.owner)) {
                    list.add(l);
                }
            }
            return livePage(r, list);
        });
        server.on("GET", "user/*/live", r -> {
            List<Live> list = new ArrayList<>();
            for (Live l : store.lives.values()) {
                if (l.owner.equals(r.arg(0)) && l.end != 0 && !l.deleted) {
                    list.add(0, l);
                }
            }
            return livePage(r, list);
        });
        server.on("GET", "user/*/status", r -> {
            Live l = store.liveOf(user(r.arg(0)));
            return map("status", l == null ? "disconnected" : l.status, "room_id", user(r.arg(0)).roomId);
        });
        server.on("GET", "room/*", this::room);
        server.on("GET", "room/*/live", r -> {
            Room room = room(r.intArg(0));
            if (room.live == null) {
                throw new Refusal("直播已结束");
            }
            return liveJson(room.live, r);
        });
        server.on("POST", "live/new", this::newLive);
        server.on("*", "live/stop", r -> {
            Room room = store.roomOf(r.me());
            if (room.live == null) {
                throw new Refusal("没有正在进行的直播");
            }
            endLive(server, room);
            return map("room", "" + room.id);
        });
        server.on("POST", "room/cover", r -> {
            r.me().roomCover = MediaApi.fileUrl(r, r.param("cover"));
            return map("room_cover", r.me().roomCover);
        });
        server.on("POST", "room/board", r -> {
            if (r.param("board").length() > BOARD_MAX) {
                throw new Refusal("公告不能超过" + BOARD_MAX + "字");
            }
            r.me().board = r.param("board");
            return map("board", r.me().board);
        });
        server.on("POST", "privacy/on", r -> privacy(r, true));
        server.on("POST", "privacy/off", r -> privacy(r, false));
        server.on("POST", "room/chat", this::chat);
        server.on("GET", "room/*/chat/list", r -> map("chats", room(r.intArg(0)).chats));
        server.on("GET", "gift/list", this::giftList);
        server.on("POST", "reward/gift", this::sendGift);
        server.on("GET", "room/*/reward/list", this::rewardList);
        server.on("GET", "redenvelop/check", this::envelopeCheck);
        server.on("GET", "redenvelop/count", this::envelopeReady);
        server.on("GET", "redenvelop/fill/*", r -> {
            store.envelopeReady.put(user(r.arg(0)).uid, 0L);
            return map();
        });
        server.on("POST", "redenvelop/send", this::envelopeSend);
        server.on("GET", "redenvelop/*", r -> envelopeJson(envelope(r.intArg(0))));
        server.on("POST", "redenvelop/grab", this::envelopeGrab);
        server.on("GET", "watch/*/ping", r -> map("left", watchLeft(r.me(), r.intArg(0))));
        server.on("POST", "watch/*/reward", this::watchReward);
        server.on("POST", "miclink/new", r -> micLink(r, room(r.intParam("room_id", 0)), r.me(), "miclink_new"));
        server.on("POST", "miclink/dismiss", r -> micLink(r, room(r.intParam("room_id", 0)), r.me(), "miclink_dismiss"));
        server.on("POST", "miclink/accept", this::micAccept);
        server.on("POST", "miclink/quit", this::micQuit);
        server.on("POST", "miclink/leave", this::micLeave);
        server.on("POST", "miclink/didjoin", r -> micLink(r, linkRoom(r), r.userParam("user_id"), "miclink_didjoin"));
        server.on("POST", "miclink/didleave", r -> {
            Room room = linkRoom(r);
            if (r.param("user_id").equals(room.micUser)) {
                room.micUser = null;
            }
            return micLink(r, room, r.userParam("user_id"), "miclink_didleave");
        });
        server.on("POST", "room/danmu/new", this::addDanmu);
        server.on("GET", "room/danmu/list", r -> page(r, "custom_danmus", danmus(r.me().uid, true)));
        server.on("POST", "room/danmu/*/delete", r -> {
            String[] d = store.danmus.get(r.intArg(0));
            if (d == null || !d[0].equals(r.me().uid)) {
                throw new Refusal("弹幕不存在");
            }
            store.danmus.remove(r.intArg(0));
            return map();
        });
        server.on("GET", "user/*/danmus", r -> map("danmus", danmus(user(r.arg(0)).uid, false)));
        server.on("POST", "room/manage/add", r -> {
            User u = r.userParam("user_id");
            if (u == r.me()) {
                throw new Refusal("不能设置自己为管理员");
            }
            store.roomOf(r.me()).managers.add(u.uid);
            return map();
        });
        server.on("GET", "room/manage/list", r -> uidPage(r, store.roomOf(r.me()).managers));
        server.on("POST", "room/manage/delete", r -> {
            store.roomOf(r.me()).managers.remove(r.userParam("user_id").uid);
            return map();
        });
        server.on("POST", "room/user/block", r -> {
            Room room = moderatedRoom(r);
            User u = r.userParam("user_id");
            if (u.uid.equals(room.owner)) {
                throw new Refusal("不能禁言主播");
            }
            room.chatBlocked.add(u.uid);
            return map();
        });
        server.on("POST", "room/user/unblock", r -> {
            moderatedRoom(r).chatBlocked.remove(r.userParam("user_id").uid);
            return map();
        });
        server.on("GET", "room/user/block/list", r -> uidPage(r, store.roomOf(r.me()).chatBlocked));
        server.on("POST", "room/block", r -> closeRoom(r, true));
        server.on("POST", "room/unblock", r -> closeRoom(r, false));
        server.on("GET", "live/video/*", r -> {
            Live l = replay(r.intArg(0));
            l.playCount++;
            return liveJson(l, r);
        });
        server.on("GET", "live/video/*/replys", r -> {
            Live l = replay(r.intArg(0));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Reply reply : store.replies.values()) {
                if (reply.liveId == l.id) {
                    list.add(0, replyJson(store, reply, r.user));
                }
            }
            return page(r, "replys", list);
        });
        server.on("GET", "live/video/*/delete", r -> {
            Live l = replay(r.intArg(0));
            if (!l.owner.equals(r.me().uid)) {
                throw new Refusal("只能删除自己的回放");
            }
            if (l.end == 0) {
                throw new Refusal("直播还没有结束");
            }
            l.deleted = true;
            return map();
        });
        server.on("POST", "reply", this::reply);
        server.on("GET", "live/analyse", this::analyse);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private User user(String uid) {
        User u = store.users.get(uid);
        if (u == null) {
            throw new Refusal("用户不存在");
        }
        return u;
    }

    private Room room(int id) {
        Room room = store.rooms.get(id);
        if (room == null) {
            throw new Refusal("直播间不存在");
        }
        return room;
    }

    private Live replay(int id) {
        Live l = store.lives.get(id);
        if (l == null || l.deleted) {
            throw new Refusal("视频不存在");
        }
        return l;
    }

    private Map<String, Object> liveJson(Live l, Req r) {
        return store.liveJson(l, r.user, r.base, server.viewers(l.roomId, null));
    }

    private List<Live> byViewers(List<Live> lives) {
        lives.sort(Comparator.comparing((Live l) -> -server.viewers(l.roomId, null)).thenComparing(l -> -l.start));
        return lives;
    }

    private Object livePage(Req r, List<Live> lives) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Live l : lives) {
            list.add(liveJson(l, r));
        }
        return page(r, "lives", list);
    }

    private Object uidPage(Req r, Iterable<String> uids) {
        List<User> list = new ArrayList<>();
        for (String uid : uids) {
            list.add(store.users.get(uid));
        }
        return page(r, "users", store.usersJson(list, r.user));
    }

    static Map<String, Object> replyJson(Store store, Store.Reply reply, User viewer) {
        Map<String, Object> m = map("id", reply.id, "user", store.userJson(store.users.get(reply.uid), viewer),
                "content", reply.content, "date_create", Store.date(reply.time));
        Store.Reply parent = store.replies.get(reply.parentId);
        if (parent != null) {
            m.put("parent", replyJson(store, parent, viewer));
        }
        return m;
    }

    /** Ends the room's live: it becomes a replay and the room's clients get "ended". */
    static boolean endLive(StubServer server, Room room) {
        Live l = room.live;
        l.status = "disconnected";
        l.end = System.currentTimeMillis();
        room.live = null;
        room.micUser = null;
        room.privacy = false;
        server.emit(room.id, "ended", map("room", "" + room.id));
        return true;
    }

    // ---- home and lists ------------------------------------------------------------------------

    private Object index(Req r) {
        List<Live> live = byViewers(store.connectedLives());
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> channels = new ArrayList<>();
        List<Object> following = new ArrayList<>();
        if (r.page() == 1) {
            channels.add(map("id", 1, "channel_name", "直播公告", "pic_url", r.base + "img/banner-notice.png",
                    "type", "web_view", "relating_info", r.base + "page/notice"));
            for (Live l : live.subList(0, Math.min(2, live.size()))) {
                channels.add(map("id", 100 + l.id, "channel_name", l.title, "pic_url", l.snapshot, "type", "user",
                        "relating_info", "", "user", store.userJson(store.users.get(l.owner), r.user)));
            }
            for (Live l : live) {
                if (r.user != null && r.user.following.containsKey(l.owner)) {
                    following.add(liveJson(l, r));
                }
            }
        }
        List<Object> tags = new ArrayList<>();
        for (Map.Entry<String, Integer> tag : store.tagIds.entrySet()) {
            List<Object> lives = new ArrayList<>();
            for (Live l : live) {
                if (l.tag.equals(tag.getKey()) && lives.size() < 4) {
                    lives.add(liveJson(l, r));
                }
            }
            if (!lives.isEmpty()) {
                tags.add(map("id", tag.getValue(), "name", tag.getKey(), "url", "tag/" + tag.getValue() + "/live",
                        "lives", lives));
            }
        }
        data.putAll(page(r, "recommend_tags", tags));
        data.put("channels", channels);
        data.put("following_lives", following);
        data.put("users", r.page() == 1 ? store.usersJson(anchors(r.user, 8), r.user) : new ArrayList<>());
        return data;
    }

    /** Users who have been live, most followed first, without the viewer. */
    private List<User> anchors(User viewer, int max) {
        List<User> list = new ArrayList<>();
        for (User u : store.users.values()) {
            if (u != viewer && (store.liveSeconds(u.uid, 0) > 0 || store.liveOf(u) != null)) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparing((User u) -> store.liveOf(u) == null)
                .thenComparing(u -> -store.followerCount(u.uid, 0)));
        return list.subList(0, Math.min(max, list.size()));
    }

    private Object explore(Req r) {
        List<Object> lives = new ArrayList<>();
        for (Live l : byViewers(store.connectedLives())) {
            lives.add(liveJson(l, r));
        }
        return map("recommend_users", store.usersJson(anchors(r.user, 10), r.user), "recommend_lives", lives);
    }

    private Object recommendTags(Req r) {
        Map<String, List<Object>> byChannel = new LinkedHashMap<>();
        for (String name : store.tagIds.keySet()) {
            byChannel.computeIfAbsent(store.tagChannel.get(name), k -> new ArrayList<>())
                    .add(map("name", name, "pic_url", r.base + "img/tag-" + store.tagIds.get(name) + ".png"));
        }
        List<Object> tags = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byChannel.entrySet()) {
            tags.add(map("channel_name", e.getKey(), "tags", e.getValue()));
        }
        return map("tags", tags);
    }

    // ---- rooms and lives -----------------------------------------------------------------------

    private Object room(Req r) {
        Room room = room(r.intArg(0));
        if (room.live == null) {
            return store.idleRoomJson(room, r.user);
        }
        if (r.user == null || !r.user.uid.equals(room.owner)) {
            room.live.playCount++;
        }
        return liveJson(room.live, r);
    }

    private Object newLive(Req r) {
        User me = r.me();
        if ("block".equals(me.status)) {
            throw new Refusal(StubServer.LIVE_NOT_ALLOWED, "你的直播间已被关闭，暂时不能直播");
        }
        String title = r.param("title");
        if (title.isEmpty()) {
            throw new Refusal("请输入直播标题");
        }
        Room room = store.roomOf(me);
        if (room.live != null) {
            endLive(server, room);
        }
        Live l = new Live();
        l.id = store.nextId();
        l.roomId = room.id;
        l.owner = me.uid;
        l.title = title;
        l.type = r.param("type");
        l.model = r.param("model");
        l.tag = r.param("tag").isEmpty() ? "其他" : r.param("tag");
        store.tagId(l.tag, "其他");
        l.streamKey = me.uid + "-" + StubServer.randomToken().substring(0, 8);
        l.snapshot = "true".equals(r.param("use_cover")) && !me.roomCover.isEmpty() ? me.roomCover
                : r.base + "img/snapshot-" + l.id + ".png";
        store.lives.put(l.id, l);
        room.live = l;
        store.envelopeReady.put(me.uid, System.currentTimeMillis() + store.envelopeSeconds * 1000L);
        StubServer.log("live " + l.id + " in room " + room.id + " publishes to " + store.rtmpUrl(r.base, l));
        return map("uid", me.uid, "room_id", room.id, "publish_url", store.rtmpUrl(r.base, l),
                "view_url", r.base + "page/room/" + room.id, "chat_server", "" + room.id, "snapshot", l.snapshot);
    }

    private Object privacy(Req r, boolean on) {
        Room room = store.roomOf(r.me());
        if (room.live == null) {
            throw new Refusal("没有正在进行的直播");
        }
        room.privacy = on;
        server.emit(room.id, "privacy", map("room", "" + room.id, "action", on ? "on" : "off"));
        return map();
    }

    private Room moderatedRoom(Req r) {
        Room room = room(r.intParam("room_id", 0));
        User me = r.me();
        if (!me.uid.equals(room.owner) && !room.managers.contains(me.uid) && !me.superManager) {
            throw new Refusal("没有权限");
        }
        return room;
    }

    /** room/block, room/unblock: a super manager closes (ending its live) or opens a user's room. */
    private Object closeRoom(Req r, boolean close) {
        if (!r.me().superManager) {
            throw new Refusal("没有权限");
        }
        User u = r.userParam("user_id");
        u.status = close ? "block" : "normal";
        Room room = store.roomOf(u);
        if (close && room.live != null) {
            endLive(server, room);
        }
        return map("status", u.status);
    }

    // ---- chat and gifts ------------------------------------------------------------------------

    private Map<String, Object> chatLine(Room room, User u, String type, String content) {
        String role = u.uid.equals(room.owner) ? "host" : u.superManager ? "super_manager"
                : room.managers.contains(u.uid) ? "manager" : "";
        return map("room", "" + room.id, "uid", u.uid, "username", u.username, "role", role,
                "content", content, "type", type, "scroll_type", 0, "date_create", Store.date(System.currentTimeMillis()));
    }

    private void say(Room room, Map<String, Object> line) {
        room.chats.add(line);
        if (room.chats.size() > CHAT_KEEP) {
            room.chats.remove(0);
        }
        server.emit(room.id, "new comment", line);
    }

    private Object chat(Req r) {
        User me = r.me();
        Room room = room(r.intParam("room", 0));
        if (room.chatBlocked.contains(me.uid)) {
            throw new Refusal("你已被禁言");
        }
        String content = r.param("content");
        if (content.isEmpty()) {
            throw new Refusal("消息不能为空");
        }
        say(room, chatLine(room, me, "chat", content));
        return map();
    }

    private Object giftList(Req r) {
        List<Object> gifts = new ArrayList<>();
        List<Object> sound = new ArrayList<>();
        for (Object[] g : Store.GIFTS) {
            ((Boolean) g[4] ? sound : gifts).add(Store.giftJson(g, r.base));
        }
        return map("gifts", gifts, "sound_gifts", sound);
    }

    /** reward/gift: the gift's price in coins goes from the sender to the anchor's gifts received. */
    private Object sendGift(Req r) {
        User me = r.me();
        Object[] gift = Store.gift(r.intParam("gift_id", 0));
        if (gift == null) {
            throw new Refusal("礼物不存在");
        }
        User to = r.userParam("user_id");
        int price = (Integer) gift[2];
        if (me.balance < price) {
            throw new Refusal("余额不足，请充值");
        }
        me.balance -= price;
        to.wsb += price;
        me.expValue += price;
        Store.Gift g = new Store.Gift();
        g.from = me.uid;
        g.to = to.uid;
        g.giftId = (Integer) gift[0];
        g.value = price;
        g.roomId = to.roomId;
        store.gifts.add(g);
        Room room = store.roomOf(to);
        Map<String, Object> line = chatLine(room, me, "reward", "送了一个" + gift[1]);
        line.put("pic", r.base + "img/" + gift[3] + ".png");
        line.put("local_id", gift[3]);
        line.put("sound", gift[4]);
        if ((Boolean) gift[4]) {
            line.put("sound_local_id", gift[3]);
        }
        say(room, line);
        return map("balance", me.balance, "wsb_balance", me.wsb);
    }

    /** Senders to the room's anchor, most given first: the last 7 days and all time. */
    private Object rewardList(Req r) {
        Room room = room(r.intArg(0));
        long week = System.currentTimeMillis() - 7 * Store.DAY;
        return map("reward_7days_top_users", senders(r, room.owner, week),
                "reward_all_top_users", senders(r, room.owner, 0));
    }

    private List<Object> senders(Req r, String to, long since) {
        final Map<String, Long> sums = new LinkedHashMap<>();
        for (Store.Gift g : store.gifts) {
            if (g.to.equals(to) && g.time >= since) {
                sums.merge(g.from, g.value, Long::sum);
            }
        }
        List<String> uids = new ArrayList<>(sums.keySet());
        uids.sort(Comparator.comparing((String uid) -> -sums.get(uid)));
        List<Object> out = new ArrayList<>();
        for (String uid : uids) {
            Map<String, Object> m = store.userJson(store.users.get(uid), r.user);
            m.put("reward_count", sums.get(uid));
            out.add(m);
        }
        return out;
    }

    // ---- red envelopes -------------------------------------------------------------------------

    /** Seconds until the anchor's next envelope is ready (0: ready). */
    private long envelopeLeft(String uid) {
        Long ready = store.envelopeReady.get(uid);
        if (ready == null) {
            return store.envelopeSeconds;
        }
        return Math.max(0, (ready - System.currentTimeMillis() + 999) / 1000);
    }

    private Object envelopeCheck(Req r) {
        String uid = r.param("user_id").isEmpty() ? r.me().uid : user(r.param("user_id")).uid;
        return map("left", envelopeLeft(uid));
    }

    /** redenvelop/count: the anchor's envelope that is ready to send. */
    private Object envelopeReady(Req r) {
        User me = r.me();
        for (Envelope e : store.envelopes.values()) {
            if (e.owner.equals(me.uid) && !e.sent) {
                return envelopeJson(e);
            }
        }
        if (envelopeLeft(me.uid) > 0) {
            throw new Refusal("红包还没有准备好，请稍后再来");
        }
        Envelope e = new Envelope();
        e.id = store.nextId();
        e.owner = me.uid;
        e.roomId = me.roomId;
        e.totalPeople = ENVELOPE_PEOPLE;
        e.totalWsb = ENVELOPE_COINS;
        store.envelopes.put(e.id, e);
        return envelopeJson(e);
    }

    private Envelope envelope(int id) {
        Envelope e = store.envelopes.get(id);
        if (e == null) {
            throw new Refusal("红包不存在");
        }
        return e;
    }

    private static Map<String, Object> envelopeJson(Envelope e) {
        return map("id", e.id, "description", e.description, "total_people", e.totalPeople,
                "total_wsb", e.totalWsb, "left_people", e.totalPeople - e.grabs.size());
    }

    private Object envelopeSend(Req r) {
        User me = r.me();
        Envelope e = envelope(r.intParam("redenvelop_id", 0));
        if (!e.owner.equals(me.uid)) {
            throw new Refusal("红包不存在");
        }
        if (e.sent) {
            throw new Refusal("红包已经发出");
        }
        e.sent = true;
        e.description = r.param("description");
        e.roomId = me.roomId;
        store.envelopeReady.put(me.uid, System.currentTimeMillis() + store.envelopeSeconds * 1000L);
        Room room = store.roomOf(me);
        Map<String, Object> line = chatLine(room, me, "redenvelop", me.username + "发了一个红包");
        line.put("redenvelop_id", e.id);
        room.chats.add(line);
        server.emit(room.id, "redenvelop", line);
        return map();
    }

    private Object envelopeGrab(Req r) {
        User me = r.me();
        Envelope e = envelope(r.intParam("redenvelop_id", 0));
        if (!e.sent || e.roomId != r.intParam("room_id", e.roomId)) {
            throw new Refusal("红包不存在");
        }
        if (e.grabs.containsKey(me.uid)) {
            throw new Refusal("你已经抢过这个红包了");
        }
        int left = e.totalWsb;
        for (int n : e.grabs.values()) {
            left -= n;
        }
        int people = e.totalPeople - e.grabs.size();
        if (people <= 0 || left <= 0) {
            throw new Refusal("红包已经被抢光了");
        }
        int amount = people == 1 ? left : Math.max(1, Math.min(left - (people - 1), 1 + random.nextInt(2 * left / people)));
        e.grabs.put(me.uid, amount);
        me.balance += amount;
        return map("balance", me.balance, "redenvelop", amount);
    }

    // ---- watch rewards -------------------------------------------------------------------------

    private long watchLeft(User me, int roomId) {
        room(roomId);
        String key = me.uid + "/" + roomId;
        Long start = store.watchStart.get(key);
        long now = System.currentTimeMillis();
        if (start == null) {
            start = now;
            store.watchStart.put(key, start);
        }
        return Math.max(0, (start + store.watchRewardSeconds * 1000L - now + 999) / 1000);
    }

    private Object watchReward(Req r) {
        User me = r.me();
        int roomId = r.intArg(0);
        if (watchLeft(me, roomId) > 0) {
            throw new Refusal("观看时间还不够，请稍后再来");
        }
        AccountApi.checkCaptcha(store, r, r.param("code"));
        me.balance += WATCH_REWARD;
        store.watchStart.put(me.uid + "/" + roomId, System.currentTimeMillis());
        return map("balance", me.balance, "reward_count", WATCH_REWARD);
    }

    // ---- mic links -----------------------------------------------------------------------------

    private Object micLink(Req r, Room room, User u, String action) {
        if (room.live == null) {
            throw new Refusal("直播已结束");
        }
        Map<String, Object> link = map("action", action, "user", store.userJson(u, null), "room", "" + room.id);
        server.emit(room.id, "miclink", link);
        return link;
    }

    private Object micAccept(Req r) {
        Room room = store.roomOf(r.me());
        User u = r.userParam("user_id");
        room.micUser = u.uid;
        return micLink(r, room, u, "miclink_accept");
    }

    private Object micQuit(Req r) {
        Room room = room(r.intParam("room_id", 0));
        if (!room.owner.equals(r.me().uid)) {
            throw new Refusal("没有权限");
        }
        User u = r.userParam("user_id");
        if (u.uid.equals(room.micUser)) {
            room.micUser = null;
        }
        return micLink(r, room, u, "miclink_quit");
    }

    /** miclink/leave: the anchor leaves, which ends the live; a guest on the mic leaves the link. */
    private Object micLeave(Req r) {
        User me = r.me();
        Room own = store.roomOf(me);
        if (own.live != null) {
            Object link = micLink(r, own, me, "miclink_leave");
            endLive(server, own);
            return link;
        }
        Room room = linkRoom(r);
        room.micUser = null;
        return micLink(r, room, me, "miclink_didleave");
    }

    /** The room a mic link call is about: the caller's own live, else where the caller or user_id is on the mic. */
    private Room linkRoom(Req r) {
        User me = r.me();
        Room own = store.roomOf(me);
        if (own.live != null) {
            return own;
        }
        for (Room room : store.rooms.values()) {
            if (room.micUser != null && (room.micUser.equals(me.uid) || room.micUser.equals(r.param("user_id")))) {
                return room;
            }
        }
        throw new Refusal("没有连麦");
    }

    // ---- hot danmu -----------------------------------------------------------------------------

    private Object addDanmu(Req r) {
        String content = r.param("content");
        if (content.isEmpty()) {
            throw new Refusal("弹幕不能为空");
        }
        int id = store.nextId();
        store.danmus.put(id, new String[]{r.me().uid, content});
        return map("id", id, "content", content);
    }

    private List<Object> danmus(String uid, boolean withId) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String[]> e : store.danmus.entrySet()) {
            if (e.getValue()[0].equals(uid)) {
                list.add(withId ? map("id", e.getKey(), "content", e.getValue()[1]) : e.getValue()[1]);
            }
        }
        return list;
    }

    // ---- replies and analysis ------------------------------------------------------------------

    private Object reply(Req r) {
        User me = r.me();
        Live l = replay(r.intParam("live_id", 0));
        String content = r.param("content");
        if (content.isEmpty()) {
            throw new Refusal("评论不能为空");
        }
        Store.Reply reply = new Store.Reply();
        reply.id = store.nextId();
        reply.liveId = l.id;
        reply.uid = me.uid;
        reply.content = content;
        Store.Reply parent = store.replies.get(r.intParam("parent_id", -1));
        reply.parentId = parent == null ? -1 : parent.id;
        store.replies.put(reply.id, reply);
        notice(l.owner, me, parent == null ? "reply_video" : "reply_reply", content, l, reply);
        if (parent != null && !parent.uid.equals(l.owner)) {
            notice(parent.uid, me, "reply_reply", content, l, reply);
        }
        return replyJson(store, reply, me);
    }

    private void notice(String to, User from, String type, String content, Live l, Store.Reply reply) {
        if (to.equals(from.uid)) {
            return;
        }
        Store.Notice n = new Store.Notice();
        n.to = to;
        n.from = from.uid;
        n.type = type;
        n.content = content;
        n.liveId = l.id;
        n.replyId = reply.id;
        store.notices.add(n);
    }

    private Object analyse(Req r) {
        User me = r.me();
        long today = Store.startOfDay(System.currentTimeMillis());
        return map("today_analyse", analysis(me, today), "all_analyze", analysis(me, 0));
    }

    private Map<String, Object> analysis(User u, long since) {
        return map("live_time", store.liveSeconds(u.uid, since), "follower_count", store.followerCount(u.uid, since),
                "reward_count", store.received(u.uid, since));
    }
}
