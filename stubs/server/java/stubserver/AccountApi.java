// Part of the stand-in server (stubs/server): accounts. Image captchas and SMS codes (both printed
// on the console), sign up, login (phone and third-party), password reset, phone binding,
// sessions, profiles, follows, notices, search, rankings and tasks.
package stubserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import stubserver.StubServer.Refusal;
import stubserver.StubServer.Req;
import stubserver.Store.User;

import static stubserver.Store.map;

final class AccountApi {

    private static final String[] SCENES = {"signup", "find_password", "bind_phone", "rebind_phone"};
    private static final int FIRST_REWARD = 100;
    private final StubServer server;
    private final Store store;
    private final Random random = new Random();

    AccountApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "captcha", this::captcha);
        server.on("GET", "captcha2", this::captcha);
        server.on("GET", "captcha/image/*", this::captchaImage);
        server.on("POST", "vertify/code", this::sendSms);
        server.on("POST", "user/signup", this::signup);
        server.on("POST", "user/login", this::login);
        server.on("POST", "user", this::thirdPartyLogin);
        server.on("POST", "user/password/reset", this::resetPassword);
        server.on("POST", "user/bind/phone", this::bindPhone);
        server.on("POST", "user/rebind/phone", this::rebindPhone);
        server.on("GET", "user/alias", this::aliases);
        server.on("POST", "install", this::install);
        server.on("POST", "logout", r -> {
            if (r.user != null) {
                r.user.clientId = "";
            }
            store.sessions.remove(r.token);
            return map();
        });
        server.on("GET", "tlssig", r -> map("identifier", r.me().uid, "sig", sha256("tls:" + r.me().uid)));
        server.on("GET", "rong/token", this::rongToken);
        server.on("GET", "rong/refresh/token", this::rongToken);
        server.on("GET", "rong/user_info/*", r -> {
            User u = user(r.arg(0));
            return map("id", u.uid, "name", u.username, "avatar", u.avatar);
        });
        server.on("GET", "config", r -> map("miclink", true));
        server.on("GET", "profile/*", r -> store.userJson(user(r.arg(0)), r.user));
        server.on("POST", "profile/edit/*", this::editProfile);
        server.on("POST", "user/set/push", r -> {
            r.me().acceptPush = !"false".equals(r.param("accept_push"));
            return store.userJson(r.me(), r.me());
        });
        server.on("POST", "user/follow", this::follow);
        server.on("POST", "user/unfollow", r -> {
            r.me().following.remove(r.userParam("user_id").uid);
            return map();
        });
        server.on("GET", "user/*/following", r -> {
            List<User> list = new ArrayList<>();
            for (String uid : user(r.arg(0)).following.keySet()) {
                list.add(store.users.get(uid));
            }
            return userPage(r, list);
        });
        server.on("GET", "user/friends", this::friends);
        server.on("GET", "user/notify", this::notices);
        server.on("GET", "search", r -> search(r, true));
        server.on("GET", "search/user", r -> search(r, false));
        server.on("GET", "search/hot", this::hotKeys);
        server.on("GET", "user/rank/*", this::rank);
        server.on("GET", "user/exp/rank", this::expRank);
        server.on("POST", "user/task/once", this::task);
        server.on("GET", "user/reward/first", r -> {
            User me = r.me();
            if (me.firstRewardTaken) {
                throw new Refusal("新手奖励已经领取过了");
            }
            me.firstRewardTaken = true;
            me.balance += FIRST_REWARD;
            return map("count", FIRST_REWARD, "balance", me.balance);
        });
    }

    User user(String uid) {
        User u = store.users.get(uid);
        if (u == null) {
            throw new Refusal("用户不存在");
        }
        return u;
    }

    // ---- captcha and SMS -----------------------------------------------------------------------

    /** Makes a 4-character image captcha; its code is printed and remembered for this client. */
    private Object captcha(Req r) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXY3456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(chars.charAt(random.nextInt(chars.length())));
        }
        String id = StubServer.randomToken();
        store.captchas.put(id, code.toString());
        store.captchaByClient.put(r.token, code.toString());
        store.lastCaptcha = code.toString();
        StubServer.log("captcha " + id + ": " + code);
        return map("captcha_url", r.base + "captcha/image/" + id + ".png");
    }

    private Object captchaImage(Req r) throws Exception {
        String code = store.captchas.get(r.arg(0).replace(".png", ""));
        if (code == null) {
            throw new Refusal("验证码已失效");
        }
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xf0f0e0));
        g.fillRect(0, 0, 120, 40);
        Random noise = new Random(code.hashCode());
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(noise.nextInt(0xffffff)));
            g.drawLine(noise.nextInt(120), noise.nextInt(40), noise.nextInt(120), noise.nextInt(40));
        }
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(noise.nextInt(0x808080)));
            g.drawString("" + code.charAt(i), 12 + i * 26, 30 - noise.nextInt(6));
        }
        g.dispose();
        return png(img);
    }

    static StubServer.Raw png(BufferedImage img) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubServer.Raw(200, "image/png", out.toByteArray());
    }

    /**
     * A captcha code must match the last captcha made for this client (its session, or none), or
     * any captcha made when the client has none. It stays valid until the client gets a new one,
     * so a resent SMS request may carry the same code.
     */
    static void checkCaptcha(Store store, Req r, String code) {
        String mine = store.captchaByClient.get(r.token);
        boolean ok = mine != null ? mine.equalsIgnoreCase(code) : store.captchas.values().stream().anyMatch(code::equalsIgnoreCase);
        if (!ok) {
            throw new Refusal("图形验证码错误");
        }
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal("手机号格式不正确");
        }
    }

    private Object sendSms(Req r) {
        String phone = r.param("phone");
        String type = r.param("type");
        checkPhone(phone);
        if (!java.util.Arrays.asList(SCENES).contains(type)) {
            throw new Refusal("验证码类型错误");
        }
        // A resend from the second screen carries the image code that already passed for this
        // phone and scene.
        String captcha = r.param("captcha_code");
        if (!captcha.isEmpty() && !captcha.equalsIgnoreCase(store.smsCaptchas.get(phone + "/" + type))) {
            checkCaptcha(store, r, captcha);
        }
        User owner = store.userByPhone(phone);
        if (type.equals("signup") && owner != null) {
            throw new Refusal("该手机号已注册");
        }
        if (type.equals("find_password") && owner == null) {
            throw new Refusal("该手机号未注册");
        }
        if (type.endsWith("bind_phone") && owner != null) {
            throw new Refusal("该手机号已被绑定");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(phone + "/" + type, code);
        store.lastSms.put(phone, code);
        if (!captcha.isEmpty()) {
            store.smsCaptchas.put(phone + "/" + type, captcha);
        }
        StubServer.log("SMS code for " + phone + " (" + type + "): " + code);
        return map();
    }

    /** Checks phone + code against the last SMS code sent for the scene; a used code is gone. */
    private void checkSms(Req r, String type) {
        String key = r.param("phone") + "/" + type;
        String code = store.smsCodes.get(key);
        if (code == null || !code.equals(r.param("code"))) {
            throw new Refusal("验证码错误");
        }
        store.smsCodes.remove(key);
    }

    private static void checkPassword(String password) {
        if (password.isEmpty()) {
            throw new Refusal("请输入密码");
        }
    }

    // ---- sign up and login ---------------------------------------------------------------------

    /** Opens a session for the user and answers the user with its token. */
    private Object session(User u) {
        String token = StubServer.randomToken();
        store.sessions.put(token, u.uid);
        Map<String, Object> json = store.selfJson(u, token, rongToken(u));
        u.isNew = false;
        return json;
    }

    private String rongToken(User u) {
        return u.uid + ":" + StubServer.randomToken().substring(0, 12);
    }

    private Object rongToken(Req r) {
        return map("rong_token", rongToken(r.me()));
    }

    private Object signup(Req r) {
        String phone = r.param("phone");
        checkPhone(phone);
        if (store.userByPhone(phone) != null) {
            throw new Refusal("该手机号已注册");
        }
        checkPassword(r.param("password"));
        checkSms(r, "signup");
        User u = store.newUser(null);
        u.phone = phone;
        u.password = r.param("password");
        u.aliases.put("password", phone);
        return session(u);
    }

    private Object login(Req r) {
        User u = store.userByPhone(r.param("phone"));
        if (u == null) {
            throw new Refusal("该手机号未注册");
        }
        if (u.password == null || !u.password.equals(r.param("password"))) {
            throw new Refusal("密码错误");
        }
        return session(u);
    }

    private Object thirdPartyLogin(Req r) {
        String type = r.param("type");
        String openId = r.param("openid");
        if (type.isEmpty() || openId.isEmpty() || r.param("access_token").isEmpty()) {
            throw new Refusal("授权失败，请重试");
        }
        User u = store.userByAlias(type, openId);
        if (u == null) {
            u = store.newUser(null);
            u.aliases.put(type, openId);
        }
        return session(u);
    }

    private Object resetPassword(Req r) {
        User u = store.userByPhone(r.param("phone"));
        if (u == null) {
            throw new Refusal("该手机号未注册");
        }
        checkPassword(r.param("password"));
        checkSms(r, "find_password");
        u.password = r.param("password");
        return map();
    }

    private Object bindPhone(Req r) {
        User me = r.me();
        if (me.phone != null) {
            throw new Refusal("已经绑定过手机号");
        }
        if (store.userByPhone(r.param("phone")) != null) {
            throw new Refusal("该手机号已被绑定");
        }
        checkPassword(r.param("password"));
        checkSms(r, "bind_phone");
        me.phone = r.param("phone");
        me.password = r.param("password");
        me.aliases.put("password", me.phone);
        return map("type", "password", "open_id", me.phone);
    }

    private Object rebindPhone(Req r) {
        User me = r.me();
        User owner = store.userByPhone(r.param("phone"));
        if (owner != null && owner != me) {
            throw new Refusal("该手机号已被绑定");
        }
        checkSms(r, "rebind_phone");
        me.phone = r.param("phone");
        me.aliases.put("password", me.phone);
        return map("type", "password", "open_id", me.phone);
    }

    private Object aliases(Req r) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : r.me().aliases.entrySet()) {
            list.add(map("type", e.getKey(), "open_id", e.getValue()));
        }
        return map("aliases", list);
    }

    private Object install(Req r) {
        if (r.user == null) {
            return map();
        }
        r.user.clientId = r.param("client_id");
        return store.userJson(r.user, r.user);
    }

    // ---- profile, follows, notices -------------------------------------------------------------

    private Object editProfile(Req r) {
        User me = r.me();
        if (!me.uid.equals(r.arg(0))) {
            throw new Refusal("只能修改自己的资料");
        }
        if (r.param("introduction").length() > 200) {
            throw new Refusal("个人简介不能超过200字");
        }
        if (!r.param("username").isEmpty()) {
            me.username = r.param("username");
        }
        if (!r.param("avatar").isEmpty()) {
            me.avatar = MediaApi.fileUrl(r, r.param("avatar"));
        }
        if (r.param("new_gender").matches("[012]")) {
            me.newGender = r.param("new_gender");
        }
        if (r.params.containsKey("introduction")) {
            me.introduction = r.param("introduction");
        }
        return store.userJson(me, me);
    }

    private Object follow(Req r) {
        User me = r.me();
        User u = r.userParam("user_id");
        if (u == me) {
            throw new Refusal("不能关注自己");
        }
        if (!me.following.containsKey(u.uid)) {
            me.following.put(u.uid, System.currentTimeMillis());
            Store.Notice n = new Store.Notice();
            n.to = u.uid;
            n.from = me.uid;
            n.type = "follow_user";
            n.content = me.username + " 关注了你";
            store.notices.add(n);
        }
        return map("follower_count", store.followerCount(u.uid, 0));
    }

    private Object friends(Req r) {
        final User me = r.me();
        List<User> list = new ArrayList<>();
        for (User u : store.users.values()) {
            if (u.following.containsKey(me.uid)) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparing((User u) -> -u.following.get(me.uid)));
        return userPage(r, list);
    }

    /** The user's notices of a type ("reply": both reply kinds; none: all), newest first; a room's page is the url. */
    private Object notices(Req r) {
        User me = r.me();
        String type = r.param("notify_type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = store.notices.size() - 1; i >= 0; i--) {
            Store.Notice n = store.notices.get(i);
            boolean wanted = type.isEmpty() || type.equals(n.type) || (type.equals("reply") && n.type.startsWith("reply_"));
            if (!n.to.equals(me.uid) || !wanted) {
                continue;
            }
            Map<String, Object> m = map("notify_type", n.type, "content", n.content,
                    "date_create", Store.date(n.time), "user", store.userJson(store.users.get(n.from), me));
            Store.Live live = store.lives.get(n.liveId);
            if (live != null) {
                m.put("video", map("id", live.id, "title", live.title, "video_pic", live.snapshot,
                        "user", store.userJson(store.users.get(live.owner), me)));
                m.put("url", r.base + "page/room/" + live.roomId);
            }
            Store.Video video = store.videos.get(n.videoId);
            if (video != null) {
                m.put("video", server.media.videoJson(r, video));
            }
            Store.Reply reply = store.replies.get(n.replyId);
            if (reply != null) {
                m.put("reply", RoomApi.replyJson(store, reply, me));
            }
            list.add(m);
        }
        return page(r, "notifys", list);
    }

    // ---- search and rankings -------------------------------------------------------------------

    private Object search(Req r, boolean count) {
        String q = r.param("q");
        if (q.isEmpty()) {
            throw new Refusal("请输入搜索内容");
        }
        if (count) {
            store.searches.merge(q, 1, Integer::sum);
        }
        List<User> list = new ArrayList<>();
        for (User u : store.users.values()) {
            Store.Live live = store.liveOf(u);
            if (u.username.toLowerCase().contains(q.toLowerCase()) || u.uid.equals(q) || ("" + u.roomId).equals(q)
                    || live != null && live.title.toLowerCase().contains(q.toLowerCase())) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparing((User u) -> store.liveOf(u) == null)
                .thenComparing(u -> -store.followerCount(u.uid, 0)));
        return userPage(r, list);
    }

    /** The most searched words, then names of anchors live now, up to 10. */
    private Object hotKeys(Req r) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(store.searches.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            keys.add(e.getKey());
        }
        for (Store.Live l : store.connectedLives()) {
            String name = store.users.get(l.owner).username;
            if (!keys.contains(name)) {
                keys.add(name);
            }
        }
        return map("searchs", keys.subList(0, Math.min(10, keys.size())));
    }

    /**
     * user/rank/{hot|up|industrious|rich|reward}, order_by week|month: hot = gifts received +
     * 10 per new follower, up = new followers (both as rank_value), industrious = seconds live
     * (live_time), rich = gifts received, reward = gifts sent (both as reward_count). Users with
     * nothing in the period are left out.
     */
    private Object rank(Req r) {
        String kind = r.arg(0);
        long since = System.currentTimeMillis() - ("month".equals(r.param("order_by")) ? 30 : 7) * Store.DAY;
        final Map<User, Long> values = new LinkedHashMap<>();
        for (User u : store.users.values()) {
            long v;
            switch (kind) {
                case "hot":
                    v = store.received(u.uid, since) + 10L * store.followerCount(u.uid, since);
                    break;
                case "up":
                    v = store.followerCount(u.uid, since);
                    break;
                case "industrious":
                    v = store.liveSeconds(u.uid, since);
                    break;
                case "rich":
                    v = store.received(u.uid, since);
                    break;
                case "reward":
                    v = store.sent(u.uid, since);
                    break;
                default:
                    throw new Refusal("排行榜不存在");
            }
            if (v > 0) {
                values.put(u, v);
            }
        }
        List<User> list = new ArrayList<>(values.keySet());
        list.sort(Comparator.comparing((User u) -> -values.get(u)));
        String field = kind.equals("industrious") ? "live_time"
                : kind.equals("rich") || kind.equals("reward") ? "reward_count" : "rank_value";
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : list) {
            Map<String, Object> m = store.userJson(u, r.user);
            m.put(field, values.get(u));
            m.put("rank_value", values.get(u));
            out.add(m);
        }
        return page(r, "users", out);
    }

    private Object expRank(Req r) {
        List<User> list = new ArrayList<>(store.users.values());
        list.sort(Comparator.comparing((User u) -> -u.expValue));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> m = store.userJson(list.get(i), r.user);
            m.put("exp_rank", i + 1);
            out.add(m);
        }
        return page(r, "users", out);
    }

    /** user/task/once: INCR counts a step of the named task, DECR takes one back; done gives exp. */
    private Object task(Req r) {
        User me = r.me();
        String name = r.param("task_name");
        if (name.isEmpty()) {
            throw new Refusal("任务不存在");
        }
        Store.Task t = me.tasks.get(name);
        if (t == null) {
            t = new Store.Task();
            t.id = store.nextId();
            t.name = name;
            t.aim = 1;
            t.exp = 10;
            me.tasks.put(name, t);
        }
        if ("DECR".equals(r.param("type"))) {
            t.cur = Math.max(0, t.cur - 1);
        } else {
            t.cur = Math.min(t.aim, t.cur + 1);
            if (t.cur == t.aim && !t.done) {
                t.done = true;
                t.received = true;
                me.expValue += t.exp;
            }
        }
        t.updated = Store.date(System.currentTimeMillis());
        return map("id", t.id, "name", t.name, "type", "once", "user_id", me.uid, "aim_count", t.aim,
                "cur_count", t.cur, "exp_value", t.exp, "is_done", t.done, "is_received", t.received,
                "date_update", t.updated);
    }

    // ---- paging --------------------------------------------------------------------------------

    Object userPage(Req r, List<User> list) {
        return page(r, "users", store.usersJson(list, r.user));
    }

    /** One page (param "page", from 1) of the list under key, with "page" and "total_page". */
    static Map<String, Object> page(Req r, String key, List<?> all) {
        int page = r.page();
        int total = Math.max(1, (all.size() + Store.PAGE_SIZE - 1) / Store.PAGE_SIZE);
        int from = Math.min(all.size(), (page - 1) * Store.PAGE_SIZE);
        int to = Math.min(all.size(), from + Store.PAGE_SIZE);
        return map(key, new ArrayList<>(all.subList(from, to)), "page", page, "total_page", total);
    }

    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
