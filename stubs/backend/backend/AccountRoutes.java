/*
 * Backend replacement, account area: auth, version, profile and user, marks and star marks, functions, quick
 * replies, report, feedback, the Qiniu token, day logs (introspection) and CollectApi's task save.
 */
package backend;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;

import static backend.Backend.*;
import static backend.Store.*;

/**
 * Binds each path to a handler in register(); handlers under auth read the caller from r.me, and
 * all of them read request fields through Req, turn bad input into fail codes and return maps
 * built with m, or null. All state lives in the shared Store collections, so one test's users,
 * sessions and marks stay visible to the next calls. A code from genCode is stored under its kind
 * and phone, is good for ten minutes and is removed once used, so each register or password change
 * needs its own genCode call first. A password change also ends every session of that user.
 */
final class AccountRoutes {
    static final long CODE_MS = 10 * 60 * 1000;
    static final Map<Integer, List<String>> SEED_MARKS = Map.of(
            1, List.of("80后", "90后", "学生", "上班族", "创业者", "自由职业"),
            2, List.of("旅行", "摄影", "电影", "音乐", "运动", "美食", "读书", "单身"),
            3, List.of("靠谱", "热心", "幽默", "老朋友", "铁粉"),
            4, List.of("设计", "翻译", "跑腿", "家教", "维修"),
            5, List.of("设计", "翻译", "跑腿", "家教", "维修"));

    static void register() {
        open("/api/auth/login", AccountRoutes::login);
        open("/api/auth/register/genCode", r -> genCode(r, "reg:"));
        open("/api/auth/register", AccountRoutes::signUp);
        open("/api/auth/pwd/genCode", r -> genCode(r, "pwd:"));
        open("/api/auth/forgetPwd/genCode", r -> genCode(r, "forget:"));
        open("/api/auth/pwd/change", r -> changePwd(r, "pwd:"));
        open("/api/auth/forgetPwd/setPwd", r -> changePwd(r, "forget:"));
        auth("/api/auth/logout", r -> { sessions.remove(r.session); return null; });
        open("/api/version/getLastNewly", AccountRoutes::lastVersion);

        auth("/api/profile/update", AccountRoutes::updateProfile);
        auth("/api/profile/updateUserno", AccountRoutes::updateUserno);
        auth("/api/profile/updateAvatar", AccountRoutes::updateAvatar);
        auth("/api/profile/updateLocation", AccountRoutes::updateLocation);
        auth("/api/user/detail", r -> user(found(users.get(r.l("uid", "destUid", "id"))), r.me));
        auth("/api/user/getMultiByHids", r -> Arrays.stream(r.s("hids").split(",")).map(Store::byHid).filter(Objects::nonNull)
                .map(u -> user(u, r.me)).collect(Collectors.toList()));

        auth("/api/mark/getMarkGroup", AccountRoutes::markGroups);
        auth("/api/mark/getRecommendMark", AccountRoutes::recommendMarks);
        auth("/api/mark/addMarkGroup", AccountRoutes::addMarkGroup);
        auth("/api/mark/deleteMarkGroup", AccountRoutes::deleteMarkGroup);
        auth("/api/mark/setPermissions", r -> {
            MarkGroup g = ownGroup(r);
            g.showOthres = r.s("showOthers", "showOthres").equals("2") ? 2 : 1;
            return null;
        });
        auth("/api/mark/addUserMark", AccountRoutes::addUserMark);
        auth("/api/mark/addPacthMarks", AccountRoutes::addMarks);
        auth("/api/mark/getUserMark", r -> {
            MarkGroup g = found(groups.get(r.l("groupId", "id")));
            return marksOf(g).stream().filter(k -> r.s("type").isEmpty() || k.type == r.i("type")).map(Store::mark).collect(Collectors.toList());
        });
        auth("/api/mark/getMarksByGroupId", r -> {
            List<Mark> all = marksOf(found(groups.get(r.l("groupId", "id"))));
            int page = Math.max(1, r.i("page"));
            return all.stream().skip((page - 1) * 20L).limit(20).map(Store::mark).collect(Collectors.toList());
        });
        auth("/api/mark/deleteUserMark", r -> {
            Mark k = found(marks.get(r.l("userMarkId", "id", "markId")));
            allow(k.uid == r.me.uid || k.creator == r.me.uid);
            marks.remove(k.id);
            return null;
        });
        auth("/api/starMark/getMarkList", r -> stars.values().stream().filter(s -> s.uid == r.me.uid)
                .map(s -> m("id", s.id, "uid", s.uid, "title", s.title, "type", 1)).collect(Collectors.toList()));
        auth("/api/starMark/addStarMark", r -> {
            String t = r.need("title", "mark");
            if (stars.values().stream().anyMatch(s -> s.uid == r.me.uid && s.title.equals(t))) throw fail("5000107");
            Star s = new Star(); s.id = id(); s.uid = r.me.uid; s.title = t; stars.put(s.id, s);
            return null;
        });
        auth("/api/starMark/deleteStarMark", r -> {
            Star s = found(stars.get(r.l("id")));
            allow(s.uid == r.me.uid);
            stars.remove(s.id);
            return null;
        });

        auth("/api/feedback/add", r -> { feedback.add(m("uid", r.me.uid, "content", r.need("content"), "createTime", tick())); return null; });
        auth("/api/report/report", r -> {
            reports.add(m("uid", r.me.uid, "content", r.s("content"), "type", r.s("type"), "destId", r.s("destId"), "createTime", tick()));
            return null;
        });
        auth("/api/function/getFunctions", r -> List.of(m("title", r.me.functions)));
        auth("/api/function/updateFunctions", r -> { r.me.functions = r.need("titles"); return null; });
        auth("/api/reply/getReply", r -> quicks.values().stream().filter(q -> q.uid == r.me.uid)
                .sorted(Comparator.comparingInt(q -> -q.type)).map(AccountRoutes::quick).collect(Collectors.toList()));
        auth("/api/reply/addReply", r -> quick(addQuick(r.me.uid, r.s("content"), r.s("url"), 0)));
        auth("/api/reply/deleteReply", r -> {
            Quick q = found(quicks.get(r.l("replyId")));
            allow(q.uid == r.me.uid && q.type != 1);
            quicks.remove(q.id);
            return null;
        });
        auth("/api/qiniu/getToken", r -> qiniuToken());

        auth("/api/dayLog/dayLogList", AccountRoutes::dayLogList);
        auth("/api/dayLog/addDayLog", r -> {
            String t = r.need("title");
            if (dayLogs.values().stream().anyMatch(d -> d.uid == r.me.uid && d.title.equals(t))) throw fail("5000107");
            DayLog d = new DayLog(); d.id = id(); d.uid = r.me.uid; d.title = t; d.createTime = tick(); dayLogs.put(d.id, d);
            return m("id", d.id, "title", d.title, "createTime", d.createTime, "records", List.of());
        });
        auth("/api/dayLog/addDayLogRecord", AccountRoutes::addDayRecord);
        auth("/api/dayLog/updateDayLogRecord", r -> {
            DayRecord d = found(dayRecords.get(r.l("recordId")));
            allow(dayLogs.get(d.logId).uid == r.me.uid);
            d.value = r.i("value"); d.times++; d.updateTime = System.currentTimeMillis();
            return null;
        });
        auth("/api/dayLog/deleteDayLog", r -> {
            DayLog d = found(dayLogs.get(r.l("dayLogId")));
            allow(d.uid == r.me.uid);
            dayLogs.remove(d.id);
            dayRecords.values().removeIf(x -> x.logId == d.id);
            return null;
        });

        auth("/cc-cloud-app-api/st/bidTask/save.json", r -> {
            Map<String, Object> t = m("id", String.valueOf(id()), "uid", r.me.uid, "createTime", tick());
            for (String k : new String[]{"title", "content", "fileUrls", "amount", "sentType", "winNumber", "bidEndTime", "bidSelectTime"}) t.put(k, r.s(k));
            tasks.add(t);
            return m("id", t.get("id"));
        });
    }

    // ---------------- auth ----------------
    static Object login(Req r) {
        User u = byPhone(r.s("phone"));
        if (u == null || !u.password.equals(r.s("password"))) throw fail("5000101");
        String sid = UUID.randomUUID().toString().replace("-", "");
        long expire = System.currentTimeMillis() + SESSION_MS;
        sessions.put(sid, new long[]{u.uid, expire});
        Map<String, Object> user = user(u, u);
        user.put("hpass", u.hpass);
        return m("sessionId", sid, "expire", String.valueOf(expire), "user", user);
    }

    /** The code is answered to the app, as no SMS can be sent here; register and set-password take it back as "code". */
    static Object genCode(Req r, String kind) {
        String phone = r.need("phone");
        boolean register = kind.equals("reg:");
        if (register && byPhone(phone) != null) throw fail("5000102");
        if (!register && byPhone(phone) == null) throw fail("5000103");
        String code = String.valueOf(1000 + new Random().nextInt(9000));
        codes.put(kind + phone, new Object[]{code, System.currentTimeMillis()});
        return code;
    }
    static void useCode(String kind, Req r) {
        String key = kind + r.s("phone");
        Object[] c = codes.get(key);
        if (c == null || System.currentTimeMillis() - (long) c[1] > CODE_MS || !c[0].equals(r.s("code"))) throw fail("5000103");
        codes.remove(key);
    }

    static Object signUp(Req r) {
        String phone = r.need("phone"), pwd = r.need("password");
        if (byPhone(phone) != null) throw fail("5000102");
        useCode("reg:", r);
        Store.register(phone, pwd);
        return null;
    }

    static Object changePwd(Req r, String kind) {
        String phone = r.need("phone"), pwd = r.need("password");
        User u = byPhone(phone);
        if (u == null) throw fail("5000103");
        useCode(kind, r);
        u.password = pwd;
        sessions.values().removeIf(s -> s[0] == u.uid);
        return null;
    }

    /** The newest version entry for the device (the app compares it with its own), or null. */
    static Object lastVersion(Req r) {
        int device = r.s("device").isEmpty() ? 1 : r.i("device");
        Version best = null;
        for (Version v : versions)
            if (v.device == device && (best == null || Double.parseDouble(v.version) > Double.parseDouble(best.version))) best = v;
        return best == null ? null : m("version", best.version, "url", best.url, "description", best.description);
    }

    // ---------------- profile ----------------
    static Object updateProfile(Req r) {
        User u = r.me;
        u.nickname = r.s("nickname"); u.sex = r.i("sex"); u.province = r.s("province"); u.city = r.s("city");
        u.sign = r.s("note"); u.age = r.i("age"); u.profileInfo = 1;
        return null;
    }

    static Object updateUserno(Req r) {
        String no = r.need("userno");
        if (r.me.isUpdateUserno == 1) throw fail("5000108");
        if (no.length() < 2 || no.length() > 16) throw fail("5000100");
        User other = byUserno(no);
        if (other != null && other != r.me) throw fail("5000107");
        r.me.userno = no; r.me.isUpdateUserno = 1;
        return null;
    }

    static Object updateAvatar(Req r) {
        byte[] img;
        try { img = Base64.getMimeDecoder().decode(r.need("image").replace(' ', '+')); } catch (IllegalArgumentException e) { throw fail("5000100"); }
        if (img.length == 0) throw fail("5000100");
        String key = "files/avatar/" + r.me.uid + "_" + tick() + ".png";
        media.put(key, img);
        r.me.avatar = "http://" + r.host + "/" + key;
        return r.me.avatar;
    }

    static Object updateLocation(Req r) {
        try { r.me.lat = Double.parseDouble(r.need("lat")); r.me.lng = Double.parseDouble(r.need("lng")); } catch (NumberFormatException e) { throw fail("5000100"); }
        r.me.locTime = System.currentTimeMillis();
        return null;
    }

    // ---------------- marks ----------------
    static Object markGroups(Req r) {
        long uid = r.s("uid", "destUid").isEmpty() ? r.me.uid : r.l("uid", "destUid");
        found(users.get(uid));
        return groupsOf(uid).stream().filter(g -> uid == r.me.uid || g.showOthres != 2).map(Store::markGroup).collect(Collectors.toList());
    }

    static Object recommendMarks(Req r) {
        int type = r.i("type");
        Map<String, Integer> count = new HashMap<>();
        for (Mark k : marks.values())
            if (k.type == 1 && !k.title.isEmpty() && groups.get(k.groupId).type == type) count.merge(k.title, 1, Integer::sum);
        List<String> top = count.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).map(Map.Entry::getKey).limit(20)
                .collect(Collectors.toCollection(ArrayList::new));
        for (String t : SEED_MARKS.getOrDefault(r.s("filetype").equals("5") ? 1 : type, List.of()))
            if (top.size() < 20 && !top.contains(t)) top.add(t);
        return top.stream().map(t -> m("id", 0, "title", t, "type", 1)).collect(Collectors.toList());
    }

    static Object addMarkGroup(Req r) {
        String t = r.need("title");
        if (groupsOf(r.me.uid).stream().anyMatch(g -> g.title.equals(t))) throw fail("5000107");
        addGroup(r.me.uid, t, 0, r.s("showOthers", "showOthres").equals("2") ? 2 : 1);
        return null;
    }

    static MarkGroup ownGroup(Req r) {
        MarkGroup g = found(groups.get(r.l("markGroupId", "groupId", "id")));
        allow(g.uid == r.me.uid);
        return g;
    }

    static Object deleteMarkGroup(Req r) {
        MarkGroup g = ownGroup(r);
        allow(g.type < 1 || g.type > 5);
        groups.remove(g.id);
        marks.values().removeIf(k -> k.groupId == g.id);
        return null;
    }

    /** The group a caller may add marks to: their own, or the fan-tag group of a user they are linked with. */
    static MarkGroup markTarget(Req r) {
        MarkGroup g = found(groups.get(r.l("groupId")));
        long from = r.l("fromUid", "from"), to = r.l("toUid", "to");
        allow((from == 0 || from == r.me.uid) && (to == 0 || to == g.uid));
        if (g.uid != r.me.uid) allow(g.type == 3 && (follows(r.me.uid, g.uid) || follows(g.uid, r.me.uid)));
        return g;
    }

    static Object addUserMark(Req r) {
        MarkGroup g = markTarget(r);
        Mark k = addMark(g, r.me.uid, r.s("title"), r.s("type").isEmpty() ? 1 : r.i("type"));
        k.url = r.s("url"); k.note = r.s("note"); k.level = r.i("level"); k.status = r.i("status");
        k.thumbnail = r.s("thumbnail"); k.durations = r.i("durations");
        return null;
    }

    static Object addMarks(Req r) {
        MarkGroup g = markTarget(r);
        Set<String> have = marksOf(g).stream().map(k -> k.title).collect(Collectors.toSet());
        for (String t : r.need("titles", "tags", "marks").split(","))
            if (!t.trim().isEmpty() && have.add(t.trim())) {
                Mark k = addMark(g, r.me.uid, t.trim(), r.s("type").isEmpty() ? 1 : r.i("type"));
                k.level = r.i("level");
            }
        return null;
    }

    // ---------------- misc ----------------
    static Map<String, Object> quick(Quick q) { return m("id", q.id, "content", q.content, "url", q.url, "type", q.type); }

    static String qiniuToken() {
        String ak = System.getProperty("qiniu.ak", "local-ak"), sk = System.getProperty("qiniu.sk", "local-sk");
        String policy = "{\"scope\":\"" + System.getProperty("qiniu.bucket", "app-media") + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String encoded = b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(sk.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return ak + ":" + b64.encodeToString(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8))) + ":" + encoded;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------- day logs ----------------
    static long dayStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static Object dayLogList(Req r) {
        long ts = r.s("timestamp").isEmpty() || r.l("timestamp") <= 0 ? System.currentTimeMillis() : r.l("timestamp");
        long to = dayStart(ts) + 24 * 3600 * 1000L, from = dayStart(to - 7 * 24 * 3600 * 1000L);
        List<Object> list = new ArrayList<>();
        for (DayLog d : dayLogs.values()) {
            if (d.uid != r.me.uid) continue;
            List<Object> recs = dayRecords.values().stream().filter(x -> x.logId == d.id && x.createTime >= from && x.createTime < to)
                    .sorted(Comparator.comparingLong(x -> x.createTime))
                    .map(x -> m("id", x.id, "logId", x.logId, "value", x.value, "times", x.times, "createTime", x.createTime, "updateTime", x.updateTime))
                    .collect(Collectors.toList());
            list.add(m("id", d.id, "title", d.title, "createTime", d.createTime, "records", recs));
        }
        return m("list", list);
    }

    static Object addDayRecord(Req r) {
        DayLog d = found(dayLogs.get(r.l("logId")));
        allow(d.uid == r.me.uid);
        long ts = r.l("timestamp") > 0 ? r.l("timestamp") : System.currentTimeMillis();
        DayRecord x = dayRecords.values().stream().filter(e -> e.logId == d.id && dayStart(e.createTime) == dayStart(ts)).findFirst().orElse(null);
        if (x == null) {
            x = new DayRecord(); x.id = id(); x.logId = d.id; x.createTime = ts; dayRecords.put(x.id, x);
        }
        x.value = r.i("value"); x.updateTime = System.currentTimeMillis();
        return m("id", x.id, "logId", x.logId, "value", x.value, "times", x.times, "createTime", x.createTime, "updateTime", x.updateTime);
    }
}
