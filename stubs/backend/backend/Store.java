/*
 * In-memory data of the backend replacement (see Backend.java): the tables, the rules every area shares
 * (relations, visibility, marks) and the JSON shapes the app's beans read (backend-api.md §3).
 */
package backend;

import java.util.*;
import java.util.stream.Collectors;

final class Store {
    static final Object LOCK = new Object();

    static class User {
        long uid, createTime, lastActive, locTime, seen1, seen2;
        String phone, password, hid, hpass, nickname = "", avatar = "", userno, province = "", city = "", sign = "";
        String functions = "点滴,论库,发泄圈,日省,我要派活,我要接活";
        int sex, age, isUpdateUserno, profileInfo;
        Double lat, lng;
    }
    /** The owner's record about another user: follow, blacklist, remark, dismissed "they blacklisted me". */
    static class Rel { long id, uid, dest, createTime, updateTime; boolean follow, black, dismissed; String note = "", imageUrl = "", voiceUrl = ""; int durations; }
    static class MarkGroup { long id, uid, createTime; String title; int type, showOthres = 1; }
    static class Mark { long id, uid, creator, groupId, createTime; String title = "", url = "", note = "", thumbnail = ""; int type, status, level, durations; }
    static class Star { long id, uid; String title; }
    static class Drip {
        long id, uid, createTime; int type, contentType, permission; double locLat, locLng;
        String title, content, coverUrl, address, locGeo, ranges, defineUids; Set<Long> praise = new HashSet<>();
    }
    static class Post { long id, uid, createTime; boolean work; int type, funcType; String title, content, image; Set<Long> praise = new HashSet<>(); }
    static class Vent { long id, uid, createTime; int contentType, durations; String content, fileUrl; Set<Long> praise = new HashSet<>(), press = new HashSet<>(); }
    static class Comment { int id, parentId; long uid, replyUid, createTime; String target, content; }
    static class Group { long id, owner, createTime; int type; String hid, name, description; LinkedHashMap<Long, Long> members = new LinkedHashMap<>(); }
    static class Clazz { long id, uid, createTime; String name; LinkedHashSet<Long> members = new LinkedHashSet<>(); }
    static class DayLog { long id, uid, createTime; String title; }
    static class DayRecord { long id, logId, createTime, updateTime; int value, times; }
    static class Quick { long id, uid; int type; String content, url; }
    static class Version { String version, url, description; int device; }

    static final String[] DEFAULT_GROUPS = {"基本信息", "交友标签", "粉丝标签", "我要派活", "我要接活"};
    static final String[] BUILTIN_REPLIES = {"你好，有什么可以帮您？", "我现在不方便，稍后回复你", "好的，收到"};

    static Map<Long, User> users;
    static Map<String, long[]> sessions;            // id -> {uid, expire}
    static Map<String, Object[]> codes;             // "reg:"/"pwd:" + phone -> {code, time}
    static Map<String, Rel> rels;                   // uid + ">" + dest
    static Map<Long, MarkGroup> groups;
    static Map<Long, Mark> marks;
    static Map<Long, Star> stars;
    static Map<Long, Drip> drips;
    static Map<Long, Post> posts;
    static Map<Long, Vent> vents;
    static Map<Integer, Comment> comments;
    static Map<Long, Group> chatGroups;
    static Map<Long, Clazz> classes;
    static Map<Long, DayLog> dayLogs;
    static Map<Long, DayRecord> dayRecords;
    static Map<Long, Quick> quicks;
    static List<Version> versions;
    static List<Map<String, Object>> feedback, reports, tasks;
    static List<long[]> together;                   // {uid, code, time}
    static Map<String, Integer> searched;           // type + "\n" + key -> count
    static Map<String, byte[]> media;
    static Set<Long> cursors;                       // list cursors this server has handed out
    static long nextId, clock;

    static { reset(); }

    static void reset() {
        users = new LinkedHashMap<>(); sessions = new HashMap<>(); codes = new HashMap<>(); rels = new LinkedHashMap<>();
        groups = new LinkedHashMap<>(); marks = new LinkedHashMap<>(); stars = new LinkedHashMap<>(); drips = new LinkedHashMap<>();
        posts = new LinkedHashMap<>(); vents = new LinkedHashMap<>(); comments = new LinkedHashMap<>(); chatGroups = new LinkedHashMap<>();
        classes = new LinkedHashMap<>(); dayLogs = new LinkedHashMap<>(); dayRecords = new LinkedHashMap<>(); quicks = new LinkedHashMap<>();
        versions = new ArrayList<>(); feedback = new ArrayList<>(); reports = new ArrayList<>(); tasks = new ArrayList<>();
        together = new ArrayList<>(); searched = new HashMap<>(); media = new HashMap<>(); cursors = new HashSet<>();
        nextId = 0; clock = 0;
        Version v = new Version(); v.version = "1.0"; v.url = ""; v.description = ""; v.device = 1; versions.add(v);
    }

    static long id() { return ++nextId; }
    /** Unique, increasing creation time in ms (one clock for all tables, so strict cursors skip nothing). */
    static long tick() { return clock = Math.max(System.currentTimeMillis(), clock + 1); }

    // ---------------- users ----------------
    static User register(String phone, String password) {
        User u = new User();
        u.uid = users.size() + 1; u.phone = phone; u.password = password; u.hid = "u" + u.uid;
        u.hpass = UUID.randomUUID().toString().substring(0, 8);
        Random r = new Random();
        do u.userno = String.valueOf(10000000 + r.nextInt(90000000)); while (byUserno(u.userno) != null);
        u.createTime = u.lastActive = tick();
        users.put(u.uid, u);
        for (int i = 0; i < DEFAULT_GROUPS.length; i++) addGroup(u.uid, DEFAULT_GROUPS[i], i + 1, 1);
        for (String c : BUILTIN_REPLIES) addQuick(u.uid, c, "", 1);
        return u;
    }
    static User byPhone(String p) { return users.values().stream().filter(u -> u.phone.equals(p)).findFirst().orElse(null); }
    static User byUserno(String n) { return users.values().stream().filter(u -> n.equals(u.userno)).findFirst().orElse(null); }
    static User byHid(String h) { return users.values().stream().filter(u -> u.hid.equalsIgnoreCase(h.trim())).findFirst().orElse(null); }

    static MarkGroup addGroup(long uid, String title, int type, int show) {
        MarkGroup g = new MarkGroup(); g.id = id(); g.uid = uid; g.title = title; g.type = type; g.showOthres = show; g.createTime = tick();
        groups.put(g.id, g); return g;
    }
    static Mark addMark(MarkGroup g, long creator, String title, int type) {
        Mark m = new Mark(); m.id = id(); m.uid = g.uid; m.creator = creator; m.groupId = g.id; m.title = title; m.type = type; m.createTime = tick();
        marks.put(m.id, m); return m;
    }
    static Quick addQuick(long uid, String content, String url, int type) {
        Quick q = new Quick(); q.id = id(); q.uid = uid; q.content = content; q.url = url; q.type = type; quicks.put(q.id, q); return q;
    }
    static List<MarkGroup> groupsOf(long uid) { return groups.values().stream().filter(g -> g.uid == uid).collect(Collectors.toList()); }
    static List<Mark> marksOf(MarkGroup g) { return marks.values().stream().filter(m -> m.groupId == g.id).collect(Collectors.toList()); }
    /** Mark titles of a user, in the groups of a type (0 = every group), in creation order. */
    static List<String> titles(long uid, int groupType) {
        List<String> t = new ArrayList<>();
        for (Mark m : marks.values()) {
            MarkGroup g = groups.get(m.groupId);
            if (m.uid == uid && !m.title.isEmpty() && (groupType == 0 || g.type == groupType)) t.add(m.title);
        }
        return t;
    }
    static String last3(long uid) { List<String> t = titles(uid, 0); return String.join(",", t.subList(Math.max(0, t.size() - 3), t.size())); }

    // ---------------- relations ----------------
    static Rel rel(long a, long b) { return rels.get(a + ">" + b); }
    static Rel relMake(long a, long b) {
        return rels.computeIfAbsent(a + ">" + b, k -> { Rel r = new Rel(); r.id = id(); r.uid = a; r.dest = b; r.createTime = r.updateTime = tick(); return r; });
    }
    static boolean follows(long a, long b) { Rel r = rel(a, b); return r != null && r.follow; }
    static boolean blacks(long a, long b) { Rel r = rel(a, b); return r != null && r.black; }
    static boolean blocked(long a, long b) { return blacks(a, b) || blacks(b, a); }
    /** Other users the viewer may meet in search and feeds. */
    static List<User> others(User me) {
        return users.values().stream().filter(u -> u.uid != me.uid && !blocked(me.uid, u.uid)).collect(Collectors.toList());
    }

    static boolean canSee(Drip d, long viewer) {
        if (d.uid == viewer) return true;
        if (blocked(d.uid, viewer) || d.permission == 2) return false;
        return d.permission != 3 || !Arrays.asList(d.defineUids.split(",")).contains(String.valueOf(viewer));
    }
    static boolean inCircle(Drip d, int circle, long viewer) {
        if (!Arrays.asList(d.ranges.split(",")).contains(String.valueOf(circle))) return false;
        return circle == 1 || d.uid == viewer || (circle == 2 && follows(viewer, d.uid));
    }

    static String distance(User a, User b) {
        Double km = km(a, b);
        if (km == null) return "";
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km);
    }
    static Double km(User a, User b) {
        if (a.lat == null || b.lat == null) return null;
        double p1 = Math.toRadians(a.lat), p2 = Math.toRadians(b.lat), dp = p2 - p1, dl = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ---------------- JSON shapes ----------------
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String firstSpell(String nick) {
        char c = nick.isEmpty() ? '#' : Character.toUpperCase(nick.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** User as seen by the viewer (viewer may be null). */
    static Map<String, Object> user(User u, User viewer) {
        if (u == null) return null;
        Rel r = viewer == null ? null : rel(viewer.uid, u.uid);
        return m("uid", u.uid, "hid", u.hid, "phone", u.phone, "nickname", u.nickname, "avatar", u.avatar, "avatarUrl", u.avatar,
                "sex", u.sex, "age", u.age, "userno", u.userno, "isUpdateUserno", u.isUpdateUserno, "profileInfo", u.profileInfo,
                "province", u.province, "city", u.city, "marks", String.join(",", titles(u.uid, 0)), "firstSpell", firstSpell(u.nickname),
                "pingYing", u.nickname.toLowerCase(), "note", r == null ? "" : r.note,
                "mFriends", viewer != null && follows(viewer.uid, u.uid), "fFriends", viewer != null && follows(u.uid, viewer.uid),
                "blacklist", viewer != null && blacks(viewer.uid, u.uid),
                "relation", r == null ? null : m("id", r.id, "uid", r.uid, "destUid", r.dest, "hid", u.hid, "note", r.note,
                        "imageUrl", r.imageUrl, "voiceUrl", r.voiceUrl, "durations", r.durations));
    }

    /** ReleationUser: `user` and `userOfUid` are both the other person (backend-api.md §3). */
    static Map<String, Object> relUser(User me, User o) {
        Rel r = rel(me.uid, o.uid);
        Map<String, Object> ou = user(o, me);
        return m("id", r == null ? 0 : r.id, "uid", me.uid, "destUid", o.uid, "hid", me.hid, "destHid", o.hid, "marks", last3(o.uid),
                "classes_id", "", "eachFocus", follows(me.uid, o.uid) && follows(o.uid, me.uid) ? 1 : 0, "origin", 0,
                "createTime", r == null ? o.createTime : r.createTime, "updateTime", r == null ? o.createTime : r.updateTime, "status", 0,
                "lastAccessTime", String.valueOf(o.lastActive), "nickname", o.nickname, "phone", o.phone, "note", r == null ? "" : r.note,
                "sex", o.sex, "avatar", o.avatar, "avatarUrl", o.avatar, "user", ou, "userOfUid", ou, "isFriends", follows(me.uid, o.uid));
    }

    static Map<String, Object> person(User u, User me) {
        return m("uid", u.uid, "nickname", u.nickname, "phone", u.phone, "age", u.age, "sex", u.sex, "avatarUrl", u.avatar,
                "head", u.avatar, "hid", u.hid, "marks", last3(u.uid), "distance", distance(me, u), "tabs", titles(u.uid, 0),
                "isFriends", follows(me.uid, u.uid), "name", u.nickname);
    }

    static Map<String, Object> searchResult(User u, User me) {
        boolean i = follows(me.uid, u.uid), t = follows(u.uid, me.uid);
        return m("uid", u.uid, "phone", u.phone, "avatarUrl", u.avatar, "nickname", u.nickname, "hid", u.hid, "marks", last3(u.uid),
                "type", i && t ? 4 : i ? 1 : t ? 2 : 11, "sex", u.sex, "distance", distance(me, u), "isFriends", i);
    }

    static Map<String, Object> mark(Mark k) {
        return m("id", k.id, "uid", k.uid, "groupId", k.groupId, "title", k.title, "url", k.url, "type", k.type, "status", k.status,
                "level", k.level, "durations", k.durations, "createTime", k.createTime, "note", k.note, "thumbnail", k.thumbnail);
    }

    static Map<String, Object> markGroup(MarkGroup g) {
        return m("id", g.id, "title", g.title, "type", g.type, "uid", g.uid, "showOthres", g.showOthres, "createtime", g.createTime,
                "userMarks", marksOf(g).stream().map(Store::mark).collect(Collectors.toList()));
    }

    static Map<String, Object> chatGroup(Group g, User me) {
        List<Object> mem = new ArrayList<>();
        for (long uid : g.members.keySet()) {
            User u = users.get(uid);
            mem.add(m("uid", uid, "nickname", u.nickname, "avatarUrl", u.avatar, "status", 0, "user", user(u, me)));
        }
        Long joined = g.members.get(me.uid);
        return m("id", g.id, "hid", g.hid, "name", g.name, "type", g.type, "description", g.description, "uid", g.owner,
                "createTime", g.createTime, "members", mem, "membership", joined == null ? null : m("createTime", joined, "isOwner", g.owner == me.uid));
    }

    static Map<String, Object> clazz(Clazz c, User me) {
        return m("id", String.valueOf(c.id), "name", c.name, "count", c.members.size(), "uid", String.valueOf(c.uid),
                "createTime", String.valueOf(c.createTime), "icon", "", "mark", "",
                "users", c.members.stream().map(id -> user(users.get(id), me)).collect(Collectors.toList()));
    }

    static int commentCount(String target) { return (int) comments.values().stream().filter(c -> c.target.equals(target)).count(); }

    static Map<String, Object> drip(Drip d, User me) {
        return m("id", d.id, "user", user(users.get(d.uid), me), "type", d.type, "contentType", d.contentType, "title", d.title,
                "content", d.content, "coverUrl", d.coverUrl, "address", d.address, "locLat", d.locLat, "locLng", d.locLng,
                "permission", d.permission, "ranges", d.ranges, "defineUids", d.defineUids, "createTime", d.createTime,
                "praiseCount", d.praise.size(), "hasPraise", d.praise.contains(me.uid), "commentCount", commentCount("record:" + d.id));
    }

    static Map<String, Object> post(Post p, User me) {
        return m("id", p.id, "user", user(users.get(p.uid), me), "title", p.title, "content", p.content, "image", p.image,
                "type", p.type, "funcType", p.funcType, "createTime", p.createTime, "praiseCount", p.praise.size(),
                "hasPraise", p.praise.contains(me.uid), "commentCount", commentCount((p.work ? "work:" : "forum:") + p.id),
                "topType", 2, "audit", 1);
    }

    static Map<String, Object> vent(Vent v, User me) {
        return m("id", v.id, "user", user(users.get(v.uid), me), "content", v.content, "fileUrl", v.fileUrl, "contentType", v.contentType,
                "durations", v.durations, "createTime", v.createTime, "praiseCount", v.praise.size(), "hasPraise", v.praise.contains(me.uid),
                "pressCount", v.press.size(), "hasPress", v.press.contains(me.uid), "commentCount", commentCount("topic:" + v.id));
    }

    static Map<String, Object> comment(Comment c, User me) {
        List<Object> subs = new ArrayList<>();
        if (c.parentId == 0)
            for (Comment s : comments.values()) if (s.parentId == c.id) subs.add(comment(s, me));
        return m("id", c.id, "user", user(users.get(c.uid), me), "replyUser", c.replyUid > 0 ? user(users.get(c.replyUid), me) : null,
                "content", c.content, "createtime", c.createTime, "subReply", subs, "commentCount", commentCount(c.target));
    }
}
