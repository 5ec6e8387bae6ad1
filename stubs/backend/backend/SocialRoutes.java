/*
 * Backend replacement, social area: friends and relations (follow, blacklist, remark, contact lists), classes
 * (friend sub-groups) and chat groups.
 */
package backend;

import java.util.*;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Backend.*;
import static backend.Store.*;

final class SocialRoutes {
    static void register() {
        auth("/api/friend/getFriendCount", SocialRoutes::friendCount);
        auth("/api/friend/getFriends", r -> list(r.me, r.i("type")).stream().map(u -> relUser(r.me, u)).collect(Collectors.toList()));
        auth("/api/friend/add", r -> each(r, u -> {
            allow(!blacks(u.uid, r.me.uid));
            Rel x = relMake(r.me.uid, u.uid);
            x.follow = true; x.black = false; x.updateTime = tick();
        }));
        auth("/api/friend/removeFocus", r -> each(r, u -> { Rel x = rel(r.me.uid, u.uid); if (x != null) x.follow = false; }));
        auth("/api/friend/blacklist", r -> each(r, u -> {
            Rel x = relMake(r.me.uid, u.uid);
            x.black = true; x.follow = false; x.updateTime = tick();
            Rel y = rel(u.uid, r.me.uid);
            if (y != null) { y.follow = false; y.dismissed = false; }
        }));
        auth("/api/friend/restore", r -> each(r, u -> { Rel x = rel(r.me.uid, u.uid); if (x != null) x.black = false; }));
        auth("/api/friend/removeFriend", r -> each(r, u -> rels.remove(r.me.uid + ">" + u.uid)));
        auth("/api/friend/deleteFriend", r -> each(r, u -> { if (blacks(u.uid, r.me.uid)) relMake(r.me.uid, u.uid).dismissed = true; }));
        auth("/api/friend/remarkUser", r -> {
            Rel x = found(rels.values().stream().filter(e -> e.id == r.l("id")).findFirst().orElse(null));
            allow(x.uid == r.me.uid);
            x.note = r.s("note"); x.imageUrl = r.s("imageUrl"); x.voiceUrl = r.s("voiceUrl"); x.durations = r.i("durations"); x.updateTime = tick();
            return null;
        });

        auth("/api/classes/getClasses", r -> myClasses(r.me).stream().map(c -> clazz(c, r.me)).collect(Collectors.toList()));
        auth("/api/classes/getUserByClassId", r -> {
            List<Object> out = new ArrayList<>();
            for (Clazz c : myClasses(r.me))
                for (long uid : c.members) {
                    Map<String, Object> e = relUser(r.me, users.get(uid));
                    e.put("classes_id", String.valueOf(c.id));
                    out.add(e);
                }
            return out;
        });
        auth("/api/classes/addClasses", r -> {
            Clazz c = new Clazz(); c.id = id(); c.uid = r.me.uid; c.name = r.need("name"); c.createTime = tick();
            classes.put(c.id, c);
            return clazz(c, r.me);
        });
        auth("/api/classes/updateClasses", r -> { ownClass(r).name = r.need("name"); return null; });
        auth("/api/classes/deleteClasses", r -> { classes.remove(ownClass(r).id); return null; });
        auth("/api/classes/addUser", r -> {
            Clazz c = ownClass(r);
            return each(r, u -> { allow(follows(r.me.uid, u.uid)); c.members.add(u.uid); });
        });
        auth("/api/classes/deleteUser", r -> {
            Clazz c = ownClass(r);
            return each(r, u -> c.members.remove(u.uid));
        });

        auth("/api/group/create", r -> {
            Group g = new Group(); g.id = id(); g.hid = "g" + g.id; g.name = r.need("name"); g.type = r.i("type") == 2 ? 2 : 1;
            g.description = r.s("description"); g.owner = r.me.uid; g.createTime = tick(); g.members.put(r.me.uid, g.createTime);
            chatGroups.put(g.id, g);
            return chatGroup(g, r.me);
        });
        auth("/api/group/member/add", r -> {
            Group g = found(chatGroups.get(r.l("groupId")));
            boolean member = g.members.containsKey(r.me.uid);
            for (User u : targets(r)) {
                allow(member || (u.uid == r.me.uid && g.type == 1));
                g.members.putIfAbsent(u.uid, tick());
            }
            return null;
        });
        auth("/api/group/member/remove", SocialRoutes::removeMembers);
        auth("/api/group/member/removeMulti", SocialRoutes::removeMembers);
        auth("/api/group/dismiss", r -> {
            Group g = found(chatGroups.get(r.l("groupId")));
            allow(g.owner == r.me.uid);
            chatGroups.remove(g.id);
            return null;
        });
        auth("/api/group/update", r -> {
            Group g = found(chatGroups.get(r.l("groupId")));
            allow(g.members.containsKey(r.me.uid));
            if (!r.s("name").isEmpty()) g.name = r.s("name");
            if (!r.s("description").isEmpty()) g.description = r.s("description");
            return null;
        });
        auth("/api/group/listMy", r -> chatGroups.values().stream()
                .filter(g -> g.members.containsKey(r.me.uid) && (r.i("type") == 0 || g.type == r.i("type")))
                .map(g -> chatGroup(g, r.me)).collect(Collectors.toList()));
        auth("/api/group/detail", r -> chatGroup(found(chatGroups.get(r.l("groupId"))), r.me));
        // The chat stand-in's own question: the member hids of a group, by its hid (it delivers group messages to them).
        open("/easemob/group/members", r -> chatGroups.values().stream().filter(g -> g.hid.equalsIgnoreCase(r.s("groupId"))).findFirst()
                .map(g -> g.members.keySet().stream().map(uid -> users.get(uid).hid).collect(Collectors.toList())).orElse(List.of()));
        auth("/api/group/getGroupsByHids", r -> {
            Set<String> hids = Arrays.stream(r.s("hids").split(",")).map(h -> h.trim().toLowerCase()).collect(Collectors.toSet());
            return chatGroups.values().stream().filter(g -> hids.contains(g.hid.toLowerCase())).map(g -> chatGroup(g, r.me)).collect(Collectors.toList());
        });
    }

    /** Applies an action to each user in destUids (unknown uid: 5000105; the caller is skipped). */
    static Object each(Req r, Consumer<User> action) {
        for (User u : targets(r)) if (u.uid != r.me.uid) action.accept(u);
        return null;
    }
    static List<User> targets(Req r) {
        List<User> out = new ArrayList<>();
        for (long uid : r.ids("destUids")) out.add(found(users.get(uid)));
        if (out.isEmpty()) throw fail("5000100");
        return out;
    }

    /** Contact list by type: 1 mutual, 0/2 I follow, 3 my followers, 4 blacklisted me (not dismissed), 5 I blacklisted. */
    static List<User> list(User me, int type) {
        Predicate<User> p;
        switch (type) {
            case 1: p = u -> follows(me.uid, u.uid) && follows(u.uid, me.uid); break;
            case 3: p = u -> follows(u.uid, me.uid); break;
            case 4: p = u -> blacks(u.uid, me.uid) && !(rel(me.uid, u.uid) != null && rel(me.uid, u.uid).dismissed); break;
            case 5: p = u -> blacks(me.uid, u.uid); break;
            default: p = u -> follows(me.uid, u.uid);
        }
        return users.values().stream().filter(u -> u.uid != me.uid && p.test(u)).collect(Collectors.toList());
    }

    static Object friendCount(Req r) {
        User me = r.me;
        Map<String, Object> out = m("uid", me.uid, "id", me.uid);
        String[][] rows = {{"friends", "friendUsers", "1"}, {"mFocus", "mFocusUsers", "2"}, {"fFocus", "fFocusUsers", "3"},
                {"crash", "crashUsers", "4"}, {"stranger", "strangerUsers", "5"}};
        for (String[] row : rows) {
            List<User> l = list(me, Integer.parseInt(row[2]));
            out.put(row[0] + "Count", l.size());
            out.put(row[1], l.stream().limit(4).map(u -> relUser(me, u)).collect(Collectors.toList()));
        }
        List<Clazz> cl = myClasses(me);
        out.put("fGroupCount", cl.size());
        out.put("fGroupUsers", cl.stream().flatMap(c -> c.members.stream()).distinct().limit(4).map(uid -> relUser(me, users.get(uid))).collect(Collectors.toList()));
        List<Group> gs = chatGroups.values().stream().filter(g -> g.members.containsKey(me.uid)).collect(Collectors.toList());
        out.put("groupCount", gs.size());
        out.put("groupUsers", gs.stream().limit(4).map(g -> m("avatar", users.get(g.members.keySet().iterator().next()).avatar, "nickname", g.name))
                .collect(Collectors.toList()));
        return out;
    }

    static List<Clazz> myClasses(User me) { return classes.values().stream().filter(c -> c.uid == me.uid).collect(Collectors.toList()); }

    static Clazz ownClass(Req r) {
        Clazz c = found(classes.get(r.l("classId")));
        allow(c.uid == r.me.uid);
        return c;
    }

    static Object removeMembers(Req r) {
        Group g = found(chatGroups.get(r.l("groupId")));
        for (User u : targets(r)) {
            allow(g.owner == r.me.uid || u.uid == r.me.uid);
            g.members.remove(u.uid);
        }
        if (g.members.isEmpty()) chatGroups.remove(g.id);
        else if (!g.members.containsKey(g.owner)) g.owner = g.members.keySet().iterator().next();
        return null;
    }
}
