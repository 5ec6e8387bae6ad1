/*
 * Backend replacement, feed area: records (drips), forum and work posts, topics (vents), and the comments,
 * praise and cursor paging they share (backend-api.md §4.8-4.10, §5.4-5.5).
 */
package backend;

import java.util.*;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static backend.Backend.*;
import static backend.Store.*;

final class FeedRoutes {
    static void register() {
        auth("/api/record/create", FeedRoutes::createDrip);
        auth("/api/record/getRecordList", r -> dripList(r, 0));
        auth("/api/record/recordOfMember", r -> dripList(r, r.l("destUid")));
        auth("/api/record/detail", r -> drip((Drip) target("record", r.l("recordId"), r.me), r.me));
        auth("/api/record/praise", r -> {
            Drip d = (Drip) target("record", r.l("recordId"), r.me);
            return praise(d.praise, new HashSet<>(), r.me.uid, false);
        });
        auth("/api/record/deleteRecord", r -> {
            Drip d = (Drip) target("record", r.l("recordId"), r.me);
            allow(d.uid == r.me.uid);
            drips.remove(d.id);
            comments.values().removeIf(c -> c.target.equals("record:" + d.id));
            return null;
        });
        auth("/api/record/hasUpdate", r -> m("innerUpdate", newer(r.me, 2, r.me.seen2), "outUpdate", newer(r.me, 1, r.me.seen1)));
        comments("/api/record/", "record", "recordId");

        for (String kind : new String[]{"forum", "work"}) {
            boolean work = kind.equals("work");
            auth("/api/" + kind + "/create", r -> {
                Post p = new Post(); p.id = id(); p.uid = r.me.uid; p.work = work; p.type = r.i("type");
                p.funcType = work ? r.i("funcType") : 0; p.title = r.s("title"); p.content = r.s("content"); p.image = r.s("image");
                p.createTime = tick(); posts.put(p.id, p);
                return null;
            });
            auth("/api/" + kind + (work ? "/getWorkList" : "/getForumList"), r -> postList(r, work, 0));
            auth("/api/" + kind + (work ? "/workOfMember" : "/forumOfMember"), r -> postList(r, work, r.l("destUid")));
            auth("/api/" + kind + "/detail", r -> post((Post) target(kind, r.l("forumId"), r.me), r.me));
            auth("/api/" + kind + "/praise", r -> praise(((Post) target(kind, r.l("forumId"), r.me)).praise, new HashSet<>(), r.me.uid, false));
            auth("/api/" + kind + (work ? "/deleteWork" : "/deleteForum"), r -> {
                Post p = (Post) target(kind, r.l("forumId"), r.me);
                allow(p.uid == r.me.uid);
                posts.remove(p.id);
                comments.values().removeIf(c -> c.target.equals(kind + ":" + p.id));
                return null;
            });
            comments("/api/" + kind + "/", kind, "forumId");
        }

        auth("/api/topic/create", r -> {
            Vent v = new Vent(); v.id = id(); v.uid = r.me.uid; v.content = r.s("content"); v.fileUrl = r.s("fileUrl");
            v.durations = r.i("durations"); v.contentType = r.s("contentType").isEmpty() ? 1 : r.i("contentType"); v.createTime = tick();
            vents.put(v.id, v);
            return null;
        });
        auth("/api/topic/getTopicList", r -> ventList(r, 0));
        auth("/api/topic/topicOfMember", r -> ventList(r, r.l("destUid")));
        auth("/api/topic/detail", r -> vent((Vent) target("topic", r.l("topicId"), r.me), r.me));
        auth("/api/topic/praise", r -> {
            Vent v = (Vent) target("topic", r.l("topicId"), r.me);
            return praise(v.praise, v.press, r.me.uid, r.s("type").equals("0"));
        });
        auth("/api/topic/deleteTopic", r -> {
            Vent v = (Vent) target("topic", r.l("topicId"), r.me);
            allow(v.uid == r.me.uid);
            vents.remove(v.id);
            comments.values().removeIf(c -> c.target.equals("topic:" + v.id));
            return null;
        });
        comments("/api/topic/", "topic", "topicId");
    }

    /** The drip, post or vent a request names, if it exists and the viewer may see it; else 5000105. */
    static Object target(String kind, long id, User me) {
        switch (kind) {
            case "record": Drip d = drips.get(id); return found(d != null && canSee(d, me.uid) ? d : null);
            case "topic": Vent v = vents.get(id); return found(v != null && !blocked(v.uid, me.uid) ? v : null);
            default: Post p = posts.get(id); return found(p != null && p.work == kind.equals("work") ? p : null);
        }
    }
    static long authorOf(Object t) { return t instanceof Drip ? ((Drip) t).uid : t instanceof Vent ? ((Vent) t).uid : ((Post) t).uid; }

    /** Toggles the caller's praise (or press); turning one on clears the other. Answers Praise. */
    static Object praise(Set<Long> praise, Set<Long> press, long uid, boolean isPress) {
        Set<Long> set = isPress ? press : praise, other = isPress ? praise : press;
        if (!set.remove(uid)) { set.add(uid); other.remove(uid); }
        return m("praiseCount", praise.size(), "hasPraise", praise.contains(uid), "pressCount", press.size(), "hasPress", press.contains(uid));
    }

    /** Cursor page: items with time below the cursor, newest first (a cursor this server never issued = from the newest). */
    static <T> Map<String, Object> page(Stream<T> items, ToLongFunction<T> time, Req r, int size, Function<T, Object> json) {
        String cur = r.s("timestamp");
        long c = num(cur), bound = cursors.contains(c) ? c : Long.MAX_VALUE;
        List<T> l = items.filter(t -> time.applyAsLong(t) < bound).sorted(Comparator.comparingLong(time).reversed()).limit(size).collect(Collectors.toList());
        String ts = cur.isEmpty() ? "0" : cur;
        if (!l.isEmpty()) { long last = time.applyAsLong(l.get(l.size() - 1)); cursors.add(last); ts = String.valueOf(last); }
        return m("timestamp", ts, "list", l.stream().map(json).collect(Collectors.toList()));
    }
    static boolean firstPage(Req r) { return !cursors.contains(num(r.s("timestamp"))); }

    // ---------------- drips ----------------
    static Object createDrip(Req r) {
        Drip d = new Drip(); d.id = id(); d.uid = r.me.uid; d.title = r.s("title"); d.coverUrl = r.s("coverUrl");
        d.locLat = r.s("locLat").isEmpty() ? 0 : Double.parseDouble(r.s("locLat")); d.locLng = r.s("locLng").isEmpty() ? 0 : Double.parseDouble(r.s("locLng"));
        d.locGeo = r.s("locGeo"); d.address = r.s("address"); d.permission = r.s("permission").isEmpty() ? 1 : r.i("permission");
        d.contentType = r.i("contentType"); d.content = r.s("content"); d.defineUids = r.s("defineUids");
        d.type = r.s("type").isEmpty() ? 1 : r.i("type"); d.ranges = r.s("ranges").isEmpty() ? "1" : r.s("ranges");
        d.createTime = tick();
        drips.put(d.id, d);
        return null;
    }

    static Object dripList(Req r, long author) {
        int circle = r.i("type") == 0 ? 1 : r.i("type");
        if (author == 0 && firstPage(r)) {
            long seen = Math.max(System.currentTimeMillis(), clock);
            if (circle == 1) r.me.seen1 = seen; else if (circle == 2) r.me.seen2 = seen;
        }
        return page(drips.values().stream().filter(d -> (author == 0 || d.uid == author) && canSee(d, r.me.uid) && inCircle(d, circle, r.me.uid)),
                d -> d.createTime, r, 10, d -> drip(d, r.me));
    }

    static boolean newer(User me, int circle, long seen) {
        return drips.values().stream().anyMatch(d -> d.uid != me.uid && d.createTime > seen && canSee(d, me.uid) && inCircle(d, circle, me.uid));
    }

    // ---------------- posts / vents ----------------
    static Object postList(Req r, boolean work, long author) {
        String kw = r.s("keyWord").toLowerCase();
        int type = r.i("type"), func = r.i("funcType"), page = Math.max(1, r.i("page"));
        List<Object> l = posts.values().stream()
                .filter(p -> p.work == work && (author == 0 || p.uid == author) && (type <= 0 || p.type == type) && (!work || func <= 0 || p.funcType == func)
                        && (kw.isEmpty() || (p.title + "\n" + p.content).toLowerCase().contains(kw)))
                .sorted(Comparator.comparingLong((Post p) -> p.createTime).reversed()).skip((page - 1) * 10L).limit(10)
                .map(p -> post(p, r.me)).collect(Collectors.toList());
        return m("list", l);
    }

    static Object ventList(Req r, long author) {
        int type = r.i("type");
        return page(vents.values().stream().filter(v -> (author == 0 || v.uid == author) && (type == 0 || v.contentType == type) && !blocked(v.uid, r.me.uid)),
                v -> v.createTime, r, 10, v -> vent(v, r.me));
    }

    // ---------------- comments ----------------
    static void comments(String base, String kind, String idParam) {
        auth(base + "reply", r -> {
            target(kind, r.l(idParam), r.me);
            String tg = kind + ":" + r.l(idParam);
            Comment c = new Comment(); c.id = (int) id(); c.uid = r.me.uid; c.target = tg; c.content = r.need("content"); c.createTime = tick();
            if (r.l("toReplyId") > 0) {
                Comment p = found(comments.get((int) r.l("toReplyId")));
                found(p.target.equals(tg) ? p : null);
                c.parentId = p.parentId == 0 ? p.id : p.parentId;
            }
            if (r.l("replyUid") > 0) c.replyUid = found(users.get(r.l("replyUid"))).uid;
            comments.put(c.id, c);
            return comment(c, r.me);
        });
        auth(base + "getReplyList", r -> {
            target(kind, r.l(idParam), r.me);
            String tg = kind + ":" + r.l(idParam);
            return page(comments.values().stream().filter(c -> c.target.equals(tg) && c.parentId == 0), c -> c.createTime, r, 20, c -> comment(c, r.me));
        });
        auth(base + "deleteReply", r -> {
            Comment c = found(comments.get((int) r.l("replyId")));
            found(c.target.startsWith(kind + ":") ? c : null);
            allow(c.uid == r.me.uid || authorOf(target(kind, Long.parseLong(c.target.substring(kind.length() + 1)), r.me)) == r.me.uid);
            comments.values().removeIf(x -> x.id == c.id || x.parentId == c.id);
            return null;
        });
    }
}
