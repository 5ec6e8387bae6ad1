/*
 * Backend replacement, search area: search by key, all-search by category, hot keys, recommended users, star,
 * shake, marks, conditions, distance, press-together codes, singles and work (backend-api.md §4.4).
 */
package backend;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Backend.*;
import static backend.Store.*;

final class SearchRoutes {
    /** Search category name -> MarkGroup.type. */
    static final Map<String, Integer> MARK_TYPES = Map.of("个人标签", 1, "基本信息", 1, "交友标签", 2, "粉丝标签", 3, "我要派活", 4, "我要接活", 5);
    static final int MAX = 50;

    static void register() {
        auth("/api/search/search", SearchRoutes::search);
        auth("/api/search/allSearch", SearchRoutes::allSearch);
        auth("/api/search/surport", SearchRoutes::hot);
        auth("/api/search/recommendUser", r -> others(r.me).stream().filter(u -> !follows(r.me.uid, u.uid))
                .sorted(Comparator.comparingLong((User u) -> -shared(r.me, u)).thenComparingLong(u -> -u.createTime)).limit(20)
                .map(u -> person(u, r.me)).collect(Collectors.toList()));
        auth("/api/search/searchByStar", r -> persons(r.me, u -> titles(u.uid, 0).stream().anyMatch(t -> has(t, r.need("marks")))));
        auth("/api/search/getMarks", r -> {
            Map<String, Mark> byTitle = new LinkedHashMap<>();
            Set<Long> ok = others(r.me).stream().map(u -> u.uid).collect(Collectors.toSet());
            for (Mark k : marks.values()) if (k.type == 1 && !k.title.isEmpty() && ok.contains(k.uid)) byTitle.putIfAbsent(k.title, k);
            List<Mark> l = new ArrayList<>(byTitle.values());
            Collections.shuffle(l);
            return l.stream().limit(12).map(Store::mark).collect(Collectors.toList());
        });
        auth("/api/search/searchByShake", r -> persons(r.me, u -> titles(u.uid, 0).stream().anyMatch(t -> t.equalsIgnoreCase(r.need("marks")))));
        auth("/api/search/searchByMarks", SearchRoutes::byMarks);
        auth("/api/search/searchByConditions", SearchRoutes::byConditions);
        auth("/api/search/searchByDistance", r -> r.me.lat == null ? List.of() : others(r.me).stream().filter(u -> u.lat != null)
                .sorted(Comparator.comparingDouble(u -> km(r.me, u))).limit(MAX).map(u -> person(u, r.me)).collect(Collectors.toList()));
        auth("/api/search/searchByTogether", r -> {
            long code = r.l("code"), now = System.currentTimeMillis();
            together.removeIf(e -> now - e[2] > 60_000 || e[0] == r.me.uid);
            together.add(new long[]{r.me.uid, code, now});
            Set<Long> uids = together.stream().filter(e -> e[1] == code && e[0] != r.me.uid).map(e -> e[0]).collect(Collectors.toSet());
            return persons(r.me, u -> uids.contains(u.uid));
        });
        auth("/api/search/searchySingle", r -> persons(r.me, u -> titles(u.uid, 0).contains("单身")));
        auth("/api/search/searchByGroup", r -> {
            int type = 9 - r.i("type");     // the 我要派活 tile (4, "谁在接活") lists the 我要接活 group (5), and the other way round
            String kw = r.s("marks");
            return others(r.me).stream().filter(u -> titles(u.uid, type).stream().anyMatch(t -> has(t, kw))).limit(MAX)
                    .map(u -> searchResult(u, r.me)).collect(Collectors.toList());
        });
        auth("/api/search/shake", r -> null);
    }

    static boolean has(String text, String key) { return text != null && text.toLowerCase().contains(key.toLowerCase()); }
    static void hit(String type, String key) { if (!key.isEmpty()) searched.merge(type + "\n" + key, 1, Integer::sum); }
    static long shared(User a, User b) { Set<String> t = new HashSet<>(titles(a.uid, 0)); return titles(b.uid, 0).stream().distinct().filter(t::contains).count(); }
    static List<Object> persons(User me, Predicate<User> p) {
        return others(me).stream().filter(p).limit(MAX).map(u -> person(u, me)).collect(Collectors.toList());
    }

    static Object search(Req r) {
        String kw = r.s("keyWord", "content"), type = r.s("type");
        hit(type, kw);
        List<User> l = others(r.me);
        if (kw.isEmpty()) l.sort(Comparator.comparingLong((User u) -> -u.lastActive));
        else if (type.isEmpty()) l.removeIf(u -> !has(u.nickname, kw) && !has(u.userno, kw) && !has(u.phone, kw) && titles(u.uid, 0).stream().noneMatch(t -> has(t, kw)));
        else l.removeIf(u -> titles(u.uid, (int) num(type)).stream().noneMatch(t -> has(t, kw)));
        return l.stream().limit(MAX).map(u -> searchResult(u, r.me)).collect(Collectors.toList());
    }

    static Object allSearch(Req r) {
        String type = r.s("type"), key = r.s("key");
        hit(type, key);
        List<User> users = others(r.me);
        users.sort(Comparator.comparingLong((User u) -> -u.createTime));
        Predicate<User> p = null;
        if (MARK_TYPES.containsKey(type)) p = u -> titles(u.uid, MARK_TYPES.get(type)).stream().anyMatch(t -> has(t, key));
        else if (type.equals("处号")) p = u -> has(u.userno, key);
        else if (type.equals("手机号")) p = u -> u.phone.equals(key);
        else if (type.equals("昵称")) p = u -> has(u.nickname, key);
        else if (type.equals("好友")) p = u -> follows(r.me.uid, u.uid) && (has(u.nickname, key) || has(rel(r.me.uid, u.uid).note, key));
        if (p != null) return m("user_info", users.stream().filter(p).limit(MAX).map(u -> user(u, r.me)).collect(Collectors.toList()));
        switch (type) {
            case "论库":
            case "自由人":
                boolean work = type.equals("自由人");
                return m(work ? "work" : "forum", posts.values().stream().filter(x -> x.work == work && (has(x.title, key) || has(x.content, key)))
                        .sorted(Comparator.comparingLong((Post x) -> -x.createTime)).limit(MAX).map(x -> post(x, r.me)).collect(Collectors.toList()));
            case "点滴":
            case "日省":
                boolean log = type.equals("日省");
                return m(log ? "day_log" : "record", drips.values().stream().filter(d -> canSee(d, r.me.uid) && has(d.content, key) && (!log || d.type == 2))
                        .sorted(Comparator.comparingLong((Drip d) -> -d.createTime)).limit(MAX).map(d -> drip(d, r.me)).collect(Collectors.toList()));
            case "发泄圈":
                return m("topic", vents.values().stream().filter(v -> !blocked(v.uid, r.me.uid) && has(v.content, key))
                        .sorted(Comparator.comparingLong((Vent v) -> -v.createTime)).limit(MAX).map(v -> vent(v, r.me)).collect(Collectors.toList()));
            default:
                return m();
        }
    }

    static Object hot(Req r) {
        String type = r.s("type");
        List<String> keys = searched.entrySet().stream().filter(e -> e.getKey().startsWith(type + "\n"))
                .sorted((a, b) -> b.getValue() - a.getValue()).map(e -> e.getKey().substring(type.length() + 1))
                .limit(12).collect(Collectors.toCollection(ArrayList::new));
        Integer gt = MARK_TYPES.get(type);
        if (gt != null) {
            Map<String, Integer> count = new HashMap<>();
            for (Mark k : marks.values()) if (!k.title.isEmpty() && groups.get(k.groupId).type == gt) count.merge(k.title, 1, Integer::sum);
            count.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).map(Map.Entry::getKey)
                    .filter(t -> !keys.contains(t)).limit(12 - keys.size()).forEach(keys::add);
        }
        return keys.stream().map(k -> m("key", k)).collect(Collectors.toList());
    }

    static Object byMarks(Req r) {
        List<String> want = Arrays.stream(r.need("marks").split(",")).map(String::trim).filter(t -> !t.isEmpty()).collect(Collectors.toList());
        int type = r.i("type");
        Map<User, Long> hits = new LinkedHashMap<>();
        for (User u : others(r.me)) {
            long n = titles(u.uid, type).stream().filter(t -> want.stream().anyMatch(t::equalsIgnoreCase)).count();
            if (n > 0) hits.put(u, n);
        }
        return hits.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).limit(MAX)
                .map(e -> person(e.getKey(), r.me)).collect(Collectors.toList());
    }

    static Object byConditions(Req r) {
        List<List<String>> rows = new ArrayList<>();
        for (String k : new String[]{"keyWords1", "keyWords2", "keyWords3"}) {
            List<String> row = Arrays.stream(r.s(k).split(",")).map(String::trim).filter(t -> !t.isEmpty()).collect(Collectors.toList());
            if (!row.isEmpty()) rows.add(row);
        }
        long dist = r.l("distance");
        String gid = r.s("groupId");
        Set<Long> members = null;
        if (!gid.isEmpty()) {
            members = new HashSet<>();
            Group g = chatGroups.get(num(gid));
            if (g != null) members.addAll(g.members.keySet());
            Clazz c = classes.get(num(gid));
            if (c != null && c.uid == r.me.uid) members.addAll(c.members);
        }
        Set<Long> in = members;
        return persons(r.me, u -> {
            if (in != null && !in.contains(u.uid)) return false;
            Double km = km(r.me, u);
            if (dist > 0 && km != null && km > dist) return false;
            List<String> words = new ArrayList<>(titles(u.uid, 0));
            words.add(u.nickname);
            return rows.stream().allMatch(row -> row.stream().anyMatch(k -> words.stream().anyMatch(w -> has(w, k))));
        });
    }
}
