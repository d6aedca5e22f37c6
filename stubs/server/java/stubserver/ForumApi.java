// Part of the stand-in server (stubs/server): the forum API the bundled forum SDK (com.baidu) calls
// under c/... with form posts. Its answers are plain JSON objects with "error_code" (0 = success)
// and "error_msg". Forum accounts are the app's accounts; the session ("BDUSS") is an app session
// token. A forum comes into being the first time it is opened.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.StubServer.Refusal;
import stubserver.StubServer.Req;
import stubserver.Store.User;

import static stubserver.Store.map;

/**
 * Serves the forum routes by keeping forums, threads, floors and replies in this object's maps and
 * shaping them into the JSON maps the forum client reads, while accounts, sessions, files and
 * captchas come from the shared Store. register binds each path through on, which gives a
 * handler's map error_code 0 and an empty error_msg, lets keys the handler returns override those,
 * and turns a Refusal into its code and message. Handlers find the caller with me, which refuses
 * without a session, or viewer, which gives null. They find the forum with forum, which creates a
 * named forum it does not know, and the thread with thread. Threads hold their floors in order,
 * and each floor holds its replies.
 */
final class ForumApi {

    private static final Pattern PIC = Pattern.compile("#\\(pic,([^)]*)\\)");

    private static final class Forum {
        int id;
        String name;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, List<String>> signs = new LinkedHashMap<>(); // day -> uids in order
        final Map<String, String> apps = new LinkedHashMap<>(); // offered apps: package -> name
    }

    private static final class Thread {
        int id, fid;
        String title, author;
        long created = System.currentTimeMillis(), last = created;
        final Set<String> zan = new LinkedHashSet<>();
        final List<Post> floors = new ArrayList<>();
    }

    private static final class Post {
        int id, floor;
        String author, content;
        long time = System.currentTimeMillis();
        final List<Post> replies = new ArrayList<>();
    }

    private final StubServer server;
    private final Store store;
    private final Map<String, Forum> forums = new LinkedHashMap<>();
    private final Map<Integer, Thread> threads = new LinkedHashMap<>();
    private final Map<String, Integer> failures = new LinkedHashMap<>(); // login account -> failed tries

    ForumApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        on("c/s/login", this::login);
        on("c/s/setUserName", r -> {
            User me = me(r);
            String name = r.param("un");
            for (User u : store.users.values()) {
                if (u != me && u.username.equals(name)) {
                    throw new Refusal("用户名已被使用");
                }
            }
            if (name.isEmpty()) {
                throw new Refusal("请输入用户名");
            }
            me.username = name;
            return map();
        });
        on("c/s/distribute", r -> map());
        on("c/s/uploadPicture", r -> {
            me(r);
            byte[] bytes = Base64.getMimeDecoder().decode(r.param("pic"));
            String id = "" + store.nextId();
            store.files.put("forum/" + id + ".jpg", bytes);
            return map("picId", id, "picUrl", r.base + "files/forum/" + id + ".jpg");
        });
        on("c/f/frs/page", this::forumPage);
        on("c/f/pb/page", this::threadPage);
        on("c/f/pb/floor", this::floorPage);
        on("c/c/thread/add", this::addThread);
        on("c/c/post/add", this::addPost);
        on("c/c/forum/like", r -> {
            Forum f = forum(r);
            f.members.add(me(r).uid);
            return map("info", map("level_id", 1, "member_sum", f.members.size()));
        });
        on("c/c/forum/sign", this::sign);
        on("c/c/zan/like", r -> {
            Thread t = thread(r.param("tid"));
            if (r.intParam("op_type", 0) == 0) { // 0 praises, 1 takes the praise back
                t.zan.add(me(r).uid);
            } else {
                t.zan.remove(me(r).uid);
            }
            return map("num", t.zan.size());
        });
        on("c/c/bawu/delpost", this::delete);
        on("c/u/follow/list", r -> {
            User u = store.users.get(r.param("uid"));
            List<Object> list = new ArrayList<>();
            for (String uid : u == null ? new ArrayList<String>() : u.following.keySet()) {
                list.add(meta(store.users.get(uid)));
            }
            return map("follow_list", list);
        });
        on("c/u/feed/replyme", this::repliesToMe);
        server.on("GET", "portrait/*", r -> {
            User u = store.users.get(r.arg(0));
            String key = u == null ? null : u.avatar.replaceFirst("^.*?/files/", "");
            byte[] avatar = key == null ? null : store.files.get(key);
            return avatar != null ? new StubServer.Raw(200, "image/png", avatar) : MediaApi.picture("portrait-" + r.arg(0));
        });
        server.on("GET", "register", r -> MediaApi.html("注册", "请在应用里用手机号注册，再用手机号和密码登录。"));
    }

    /** A forum route: any method, answered {"error_code", "error_msg", ...} (a handler may set both). */
    @SuppressWarnings("unchecked")
    private void on(String path, StubServer.Handler handler) {
        server.on("*", path, r -> {
            Map<String, Object> body = new LinkedHashMap<>();
            try {
                Object data = handler.handle(r);
                body.put("error_code", 0);
                body.put("error_msg", "");
                body.putAll((Map<String, Object>) data);
            } catch (Refusal e) {
                body.put("error_code", e.code);
                body.put("error_msg", e.getMessage());
            }
            return StubServer.rawJson(200, body);
        });
    }

    /** The session is the part of BDUSS before "|" (the rest is the ptoken). */
    private User me(Req r) {
        String uid = store.sessions.get(r.param("BDUSS").split("\\|")[0]);
        if (uid == null) {
            throw new Refusal(StubServer.NOT_LOGGED_IN, "请先登录");
        }
        return store.users.get(uid);
    }

    private User viewer(Req r) {
        String uid = store.sessions.get(r.param("BDUSS").split("\\|")[0]);
        return uid == null ? null : store.users.get(uid);
    }

    void offerApp(String forumName, String appName, String packageName) {
        forumNamed(forumName).apps.put(packageName, appName);
    }

    private Forum forumNamed(String name) {
        return forums.computeIfAbsent(name, k -> {
            Forum f = new Forum();
            f.id = store.nextId();
            f.name = name;
            return f;
        });
    }

    private Forum forum(Req r) {
        String name = r.param("kw").isEmpty() ? r.param("word") : r.param("kw");
        Forum f = forums.get(name);
        if (f == null) {
            for (Forum x : forums.values()) {
                if (("" + x.id).equals(r.param("fid"))) {
                    return x;
                }
            }
            if (name.isEmpty()) {
                throw new Refusal("吧不存在");
            }
            f = forumNamed(name);
        }
        return f;
    }

    private Thread thread(String tid) {
        try {
            Thread t = threads.get(Integer.parseInt(tid));
            if (t != null) {
                return t;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Refusal(4, "贴子已被删除");
    }

    // ---- JSON ----------------------------------------------------------------------------------

    private static Map<String, Object> meta(User u) {
        return map("id", u.uid, "name", u.username, "name_show", u.username, "portrait", u.uid);
    }

    private static Map<String, Object> anti(User me) {
        return map("tbs", me == null ? "" : AccountApi.sha256("tbs:" + me.uid).substring(0, 16), "block_stat", 0,
                "need_vcode", 0, "need_active", 0, "ifpost", 1, "user_id", me == null ? "" : me.uid,
                "user_name", me == null ? "" : me.username);
    }

    private Map<String, Object> forumJson(Forum f, User me, Req r) {
        List<String> today = f.signs.getOrDefault(Store.day(System.currentTimeMillis()), new ArrayList<>());
        int threadCount = 0, postCount = 0;
        for (Thread t : threads.values()) {
            if (t.fid == f.id) {
                threadCount++;
                postCount += posts(t);
            }
        }
        return map("id", "" + f.id, "name", f.name, "avatar", r.base + "img/forum-" + f.id + ".png",
                "slogan", f.name + "吧", "member_num", f.members.size(), "thread_num", threadCount, "post_num", postCount,
                "is_like", me != null && f.members.contains(me.uid) ? 1 : 0,
                "is_sign", me != null && today.contains(me.uid) ? 1 : 0, "user_level", 1, "sign_count", today.size());
    }

    private static int posts(Thread t) {
        int n = 0;
        for (Post p : t.floors) {
            n += 1 + p.replies.size();
        }
        return n;
    }

    private Map<String, Object> threadJson(Thread t, Forum f, User me, Req r) {
        Post first = t.floors.isEmpty() ? null : t.floors.get(0);
        String text = first == null ? "" : PIC.matcher(first.content).replaceAll("").trim();
        List<String> media = new ArrayList<>();
        if (first != null) {
            Matcher m = PIC.matcher(first.content);
            while (m.find()) {
                media.add(picUrl(r, m.group(1)));
            }
        }
        return map("id", "" + t.id, "tid", "" + t.id, "title", t.title,
                "abstract_text", text.length() > 50 ? text.substring(0, 50) : text, "fid", "" + f.id, "fname", f.name,
                "reply_num", posts(t) - 1, "last_time_int", t.last / 1000, "create_time", t.created / 1000,
                "is_top", 0, "is_good", 0, "author", meta(store.users.get(t.author)),
                "zan", map("num", t.zan.size(), "is_like", me != null && t.zan.contains(me.uid) ? 1 : 0), "media", media);
    }

    private static String picUrl(Req r, String picId) {
        return r.base + "files/forum/" + picId + ".jpg";
    }

    /** The stored forum picture, or null when there is none. */
    private BufferedImage picture(String picId) {
        byte[] bytes = store.files.get("forum/" + picId + ".jpg");
        try {
            return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Post text as rich text: text runs, and "#(pic,id)" as pictures of their stored size (0 x 0
     * when none is stored); emotion tags stay in the text.
     */
    private List<Object> content(Req r, String content) {
        List<Object> list = new ArrayList<>();
        Matcher m = PIC.matcher(content);
        int at = 0;
        while (m.find()) {
            if (m.start() > at) {
                list.add(map("type", 0, "text", content.substring(at, m.start())));
            }
            String url = picUrl(r, m.group(1));
            BufferedImage image = picture(m.group(1));
            list.add(map("type", 8, "src", url, "origin_src", url, "width", image == null ? 0 : image.getWidth(),
                    "height", image == null ? 0 : image.getHeight()));
            at = m.end();
        }
        if (at < content.length()) {
            list.add(map("type", 0, "text", content.substring(at)));
        }
        return list;
    }

    private Map<String, Object> postJson(Post p, Req r, boolean withReplies) {
        Map<String, Object> m = map("id", "" + p.id, "floor", p.floor, "time", p.time / 1000,
                "author", meta(store.users.get(p.author)), "content", content(r, p.content),
                "sub_post_number", p.replies.size());
        if (withReplies) {
            List<Object> replies = new ArrayList<>();
            for (Post reply : p.replies.subList(0, Math.min(2, p.replies.size()))) {
                replies.add(postJson(reply, r, false));
            }
            m.put("sub_post_list", replies);
        }
        return m;
    }

    // ---- handlers ------------------------------------------------------------------------------

    /**
     * c/s/login: "un" is a phone or a user name (isphone 1: a phone only), "passwd" the MD5 of the
     * password (or, by phone, of the last SMS code). After three failures the account must also
     * send the code of a picture (vcode, vcode_md5 = the picture's id).
     */
    private Object login(Req r) {
        String account = r.param("un");
        User u = store.userByPhone(account);
        if (u == null && !"1".equals(r.param("isphone"))) {
            for (User x : store.users.values()) {
                if (x.username.equals(account)) {
                    u = x;
                }
            }
        }
        int failed = failures.getOrDefault(account, 0);
        if (failed >= 3) {
            String code = store.captchas.get(r.param("vcode_md5"));
            store.captchas.remove(r.param("vcode_md5"));
            if (code == null || !code.equalsIgnoreCase(r.param("vcode"))) {
                return map("error_code", 5, "error_msg", "请输入正确的验证码", "anti", vcode(r));
            }
        }
        String pass = r.param("passwd");
        boolean ok = u != null && (pass.equals(md5(u.password))
                || "1".equals(r.param("isphone")) && pass.equals(md5(store.lastSms.get(account))));
        if (!ok) {
            failures.put(account, failed + 1);
            Map<String, Object> anti = failed + 1 >= 3 ? vcode(r) : map("need_vcode", 0);
            return map("error_code", u == null ? 1 : 2, "error_msg", u == null ? "帐号不存在" : "密码错误", "anti", anti);
        }
        failures.remove(account);
        String token = StubServer.randomToken();
        store.sessions.put(token, u.uid);
        return map("user", map("id", u.uid, "name", u.username, "portrait", u.uid,
                "BDUSS", token + "|" + StubServer.randomToken(), "passwd", pass), "anti", anti(u));
    }

    /** A new verification picture for the login: {"need_vcode":1,"vcode_md5":id,"vcode_pic_url":...}. */
    private Map<String, Object> vcode(Req r) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXY3456789";
        StringBuilder code = new StringBuilder();
        java.util.Random random = new java.util.Random();
        for (int i = 0; i < 4; i++) {
            code.append(chars.charAt(random.nextInt(chars.length())));
        }
        String id = StubServer.randomToken();
        store.captchas.put(id, code.toString());
        store.lastCaptcha = code.toString();
        StubServer.log("forum vcode " + id + ": " + code);
        return map("need_vcode", 1, "vcode_md5", id, "vcode_pic_url", r.base + "captcha/image/" + id + ".png");
    }

    static String md5(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object forumPage(Req r) {
        Forum f = forum(r);
        User me = viewer(r);
        List<Thread> list = new ArrayList<>();
        // With is_good 1 this stub lists no threads at all, because it keeps no featured threads;
        // the real forum answers that request with the forum's featured threads.
        if (!"1".equals(r.param("is_good"))) {
            for (Thread t : threads.values()) {
                if (t.fid == f.id) {
                    list.add(t);
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.last, a.last));
        int rn = Math.max(1, r.intParam("rn", 30));
        int pn = Math.max(1, r.intParam("pn", 1));
        List<Object> out = new ArrayList<>();
        for (Thread t : list.subList(Math.min(list.size(), (pn - 1) * rn), Math.min(list.size(), pn * rn))) {
            out.add(threadJson(t, f, me, r));
        }
        List<Object> apps = new ArrayList<>();
        for (Map.Entry<String, String> app : f.apps.entrySet()) {
            apps.add(map("id", app.getKey(), "title", app.getValue(), "appName", app.getValue(),
                    "packageName", app.getKey(), "downloadUrl", r.base + "apk/" + app.getKey() + ".apk",
                    "actionType", 0, "urlType", 0, "tipInfo", map("tipText", "下载" + app.getValue() + "？")));
        }
        return map("forum", forumJson(f, me, r), "thread_list", out, "app_list", apps,
                "page", map("total_count", list.size(), "has_more", pn * rn < list.size() ? 1 : 0),
                "anti", anti(me), "user", me == null ? map() : meta(me), "star", map("star_type", 0, "status", 0, "remain_time", 0));
    }

    private Forum forumOf(Thread t) {
        for (Forum f : forums.values()) {
            if (f.id == t.fid) {
                return f;
            }
        }
        throw new Refusal("吧不存在");
    }

    private Object threadPage(Req r) {
        Thread t = thread(r.param("kz"));
        User me = viewer(r);
        List<Post> floors = new ArrayList<>();
        for (Post p : t.floors) {
            if (!"1".equals(r.param("lz")) || p.author.equals(t.author)) {
                floors.add(p);
            }
        }
        if ("1".equals(r.param("r"))) {
            java.util.Collections.reverse(floors);
        }
        int rn = Math.max(1, r.intParam("rn", 30));
        int total = Math.max(1, (floors.size() + rn - 1) / rn);
        int pn = Math.min(total, Math.max(1, r.intParam("pn", 1)));
        List<Object> out = new ArrayList<>();
        for (Post p : floors.subList(Math.min(floors.size(), (pn - 1) * rn), Math.min(floors.size(), pn * rn))) {
            out.add(postJson(p, r, true));
        }
        Forum f = forumOf(t);
        return map("forum", forumJson(f, me, r), "thread", threadJson(t, f, me, r), "post_list", out,
                "page", map("current_page", pn, "total_page", total, "has_more", pn < total ? 1 : 0, "has_prev", pn > 1 ? 1 : 0),
                "anti", anti(me), "user", me == null ? map() : meta(me),
                "display", map("if_addition", 0, "display_type", 0), "app_list", new ArrayList<>(),
                "addition", map("total_count", 0, "already_count", 0, "warn_msg", ""));
    }

    private Post floor(Thread t, String pid) {
        for (Post p : t.floors) {
            if (("" + p.id).equals(pid)) {
                return p;
            }
        }
        throw new Refusal(28, "楼层已被删除");
    }

    private Object floorPage(Req r) {
        Thread t = thread(r.param("kz"));
        Post p = floor(t, r.param("pid"));
        User me = viewer(r);
        int rn = 20;
        int total = Math.max(1, (p.replies.size() + rn - 1) / rn);
        int pn = Math.min(total, Math.max(1, r.intParam("pn", 1)));
        List<Object> out = new ArrayList<>();
        for (Post reply : p.replies.subList(Math.min(p.replies.size(), (pn - 1) * rn), Math.min(p.replies.size(), pn * rn))) {
            out.add(postJson(reply, r, false));
        }
        Forum f = forumOf(t);
        return map("forum", forumJson(f, me, r), "thread", threadJson(t, f, me, r), "post", postJson(p, r, false),
                "subpost_list", out, "page", map("current_page", pn, "total_page", total, "total_count", p.replies.size()),
                "anti", anti(me));
    }

    private Object addThread(Req r) {
        User me = me(r);
        Forum f = forum(r);
        if (r.param("title").isEmpty()) {
            throw new Refusal("请输入标题");
        }
        Thread t = new Thread();
        t.id = store.nextId();
        t.fid = f.id;
        t.title = r.param("title");
        t.author = me.uid;
        threads.put(t.id, t);
        Post p = newPost(me, r.param("content"), 1);
        t.floors.add(p);
        return map("msg", "发表成功", "tid", "" + t.id, "pid", "" + p.id);
    }

    private Post newPost(User me, String content, int floor) {
        if (content.trim().isEmpty()) {
            throw new Refusal("内容不能为空");
        }
        Post p = new Post();
        p.id = store.nextId();
        p.floor = floor;
        p.author = me.uid;
        p.content = content;
        return p;
    }

    private Object addPost(Req r) {
        User me = me(r);
        Thread t = thread(r.param("tid"));
        Post p;
        if (!r.param("quote_id").isEmpty()) {
            Post floor = floor(t, r.param("quote_id"));
            p = newPost(me, r.param("content"), floor.floor);
            floor.replies.add(p);
        } else {
            int next = t.floors.isEmpty() ? 1 : t.floors.get(t.floors.size() - 1).floor + 1;
            p = newPost(me, r.param("content"), next);
            t.floors.add(p);
        }
        t.last = p.time;
        return map("msg", "发表成功", "tid", "" + t.id, "pid", "" + p.id);
    }

    private Object sign(Req r) {
        User me = me(r);
        Forum f = forum(r);
        long now = System.currentTimeMillis();
        List<String> today = f.signs.computeIfAbsent(Store.day(now), k -> new ArrayList<>());
        if (today.contains(me.uid)) {
            throw new Refusal(160002, "今天已经签到过了");
        }
        today.add(me.uid);
        f.members.add(me.uid);
        int days = 0;
        while (f.signs.getOrDefault(Store.day(now - days * Store.DAY), new ArrayList<>()).contains(me.uid)) {
            days++;
        }
        return map("user_info", map("user_sign_rank", today.size(), "cont_sign_num", days, "sign_count", today.size()));
    }

    /** c/c/bawu/delpost: a user deletes a post of their own (src 1); z alone deletes the thread. */
    private Object delete(Req r) {
        User me = me(r);
        Thread t = thread(r.param("z"));
        // The stub has no forum moderators, so it refuses every request other than a user deleting
        // their own content. On the real forum this route also lets a forum's moderators delete
        // other users' posts and threads.
        if (!"1".equals(r.param("src"))) {
            throw new Refusal("没有吧务权限");
        }
        if (r.param("pid").isEmpty()) {
            if (!t.author.equals(me.uid)) {
                throw new Refusal("只能删除自己的贴子");
            }
            threads.remove(t.id);
            return map();
        }
        for (Post floor : t.floors) {
            for (Post p : floor.replies) {
                if (("" + p.id).equals(r.param("pid"))) {
                    if (!p.author.equals(me.uid)) {
                        throw new Refusal("只能删除自己的贴子");
                    }
                    floor.replies.remove(p);
                    return map();
                }
            }
        }
        Post floor = floor(t, r.param("pid"));
        if (!floor.author.equals(me.uid)) {
            throw new Refusal("只能删除自己的贴子");
        }
        if (floor == t.floors.get(0)) {
            threads.remove(t.id);
        } else {
            t.floors.remove(floor);
        }
        return map();
    }

    /** Replies by others to the user's threads (new floors) and floors (replies inside them), newest first. */
    private Object repliesToMe(Req r) {
        User me = me(r);
        List<Object[]> found = new ArrayList<>(); // {time, json}
        for (Thread t : threads.values()) {
            Forum f = forumOf(t);
            for (Post floor : t.floors) {
                if (floor.floor > 1 && t.author.equals(me.uid) && !floor.author.equals(me.uid)) {
                    found.add(new Object[]{floor.time, replyJson(t, f, floor)});
                }
                for (Post reply : floor.replies) {
                    if (floor.author.equals(me.uid) && !reply.author.equals(me.uid)) {
                        found.add(new Object[]{reply.time, replyJson(t, f, reply)});
                    }
                }
            }
        }
        found.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Object> list = new ArrayList<>();
        for (Object[] x : found) {
            list.add(x[1]);
        }
        return map("reply_list", list);
    }

    private Map<String, Object> replyJson(Thread t, Forum f, Post p) {
        User u = store.users.get(p.author);
        return map("thread_id", "" + t.id, "post_id", "" + p.id, "title", t.title,
                "content", PIC.matcher(p.content).replaceAll("[图片]"), "fname", f.name,
                "replyer", map("id", u.uid, "name", u.username, "name_show", u.username),
                "time", p.time / 1000);
    }
}
