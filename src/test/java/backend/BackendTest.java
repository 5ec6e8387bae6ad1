/*
 * Drives a local backend, started once per class and reset before each test, through the same
 * form-encoded POST endpoints the app uses. The helper call builds each request and always expects
 * HTTP 200, leaving app-level success to the status field, which ok asserts. user chains code
 * generation, registration and login into a session id, and me reads the caller's uid. Each test
 * then checks one set of rules as seen from one or more users' sessions.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

/** The backend replacement's rules the app's jobs rest on, over real HTTP (needs -Djdk.net.hosts.file=stubs/hosts). */
public class BackendTest {
    static final String API = "http://api.server.example:8088";

    @BeforeClass public static void up() { Backend.start(); }
    /**
     * The reset before each test lets every test reuse the same phone numbers and start with no
     * users or posts.
     */
    @Before public void clean() { Backend.reset(); }

    static JsonObject call(String session, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // kv holds alternating keys and values, so an odd count throws
        // ArrayIndexOutOfBoundsException. Only the values are URL-encoded; keys go as written.
        for (int i = 0; i < kv.length; i += 2)
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // The session travels in a sessionId header; null sends none, which the tests expect to be
        // answered with status 5000104.
        if (session != null) c.setRequestProperty("sessionId", session);
        try (OutputStream o = c.getOutputStream()) { o.write(form.toString().getBytes(StandardCharsets.UTF_8)); }
        // Errors come back as HTTP 200 with a status in the body, so any other HTTP code fails the
        // test at once.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) { return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject(); }
    }
    static JsonElement ok(String session, String path, String... kv) throws Exception {
        JsonObject r = call(session, path, kv);
        // The whole reply is the assertion message, so a failing status shows the server's answer.
        assertEquals(r.toString(), "2000000", r.get("status").getAsString());
        return r.get("data");
    }
    /** Registers through the app's endpoints and logs in; returns the session. */
    static String user(String phone) throws Exception {
        String code = ok(null, "/api/auth/register/genCode", "phone", phone).getAsString();
        // The code returned to the client must match the one the backend holds for that phone.
        assertEquals(code, Backend.code(phone));
        ok(null, "/api/auth/register", "phone", phone, "password", "pw", "code", code);
        return login(phone);
    }
    static String login(String phone) throws Exception {
        return ok(null, "/api/auth/login", "phone", phone, "password", "pw").getAsJsonObject().get("sessionId").getAsString();
    }
    static long me(String s) throws Exception {
        return ok(s, "/api/friend/getFriendCount").getAsJsonObject().get("uid").getAsLong();
    }

    @Test public void sessionRequiredAndDroppedOnLogout() throws Exception {
        assertEquals("5000104", call(null, "/api/friend/getFriendCount").get("status").getAsString());
        // A login for an unknown phone is expected to yield 5000101.
        assertEquals("5000101", call(null, "/api/auth/login", "phone", "1", "password", "x").get("status").getAsString());
        String s = user("13800000001");
        // A second login also returns the user record: its hpass must not be empty, and
        // profileInfo starts at 0.
        JsonObject u = ok(null, "/api/auth/login", "phone", "13800000001", "password", "pw").getAsJsonObject().getAsJsonObject("user");
        assertFalse(u.get("hpass").getAsString().isEmpty());
        assertEquals(0, u.get("profileInfo").getAsInt());
        ok(s, "/api/auth/logout");
        // After logout, the old session id is refused like a missing one.
        assertEquals("5000104", call(s, "/api/friend/getFriendCount").get("status").getAsString());
    }

    @Test public void praiseToggles() throws Exception {
        String a = user("13800000001"), b = user("13800000002");
        ok(a, "/api/topic/create", "content", "吼", "fileUrl", "", "durations", "", "contentType", "1");
        long id = ok(b, "/api/topic/getTopicList", "timestamp", "0", "type", "1").getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong();
        // type 1 adds a praise and type 0 removes it. After a removal the flag returned is
        // hasPress, true on the first removal and false on a repeat, while praiseCount goes from 1
        // to 0.
        JsonObject p = ok(b, "/api/topic/praise", "topicId", "" + id, "type", "1").getAsJsonObject();
        assertTrue(p.get("hasPraise").getAsBoolean());
        assertEquals(1, p.get("praiseCount").getAsInt());
        p = ok(b, "/api/topic/praise", "topicId", "" + id, "type", "0").getAsJsonObject();
        assertTrue(p.get("hasPress").getAsBoolean());
        assertEquals(0, p.get("praiseCount").getAsInt());
        p = ok(b, "/api/topic/praise", "topicId", "" + id, "type", "0").getAsJsonObject();
        assertFalse(p.get("hasPress").getAsBoolean());
    }

    @Test public void dripPagesEndWithEmptyListAndCommentsNest() throws Exception {
        String a = user("13800000001");
        for (int i = 0; i < 12; i++) ok(a, "/api/record/create", "content", "d" + i, "permission", "1", "contentType", "1", "type", "1", "ranges", "1,2");
        // The cursor starts at the current time and is replaced by each page's timestamp until an
        // empty page comes back carrying the same timestamp. Twelve records must arrive in exactly
        // two non-empty pages.
        String cur = "" + System.currentTimeMillis();
        int total = 0, pages = 0;
        while (true) {
            JsonObject page = ok(a, "/api/record/getRecordList", "timestamp", cur, "type", "2").getAsJsonObject();
            int n = page.getAsJsonArray("list").size();
            if (n == 0) { assertEquals(cur, page.get("timestamp").getAsString()); break; }
            total += n; pages++; cur = page.get("timestamp").getAsString();
        }
        assertEquals(12, total);
        assertEquals(2, pages);
        // timestamp 0 with type 1 fetches the list from the start; its first entry gives a record
        // to reply to.
        long rid = ok(a, "/api/record/getRecordList", "timestamp", "0", "type", "1").getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong();
        // toReplyId 0 makes a top-level reply, and the second reply points at the first one's id.
        // commentCount counts both replies, while the reply list shows one top-level entry holding
        // one subReply.
        long cid = ok(a, "/api/record/reply", "recordId", "" + rid, "content", "c", "toReplyId", "0", "replyUid", "0").getAsJsonObject().get("id").getAsLong();
        JsonObject sub = ok(a, "/api/record/reply", "recordId", "" + rid, "content", "s", "toReplyId", "" + cid, "replyUid", "" + me(a)).getAsJsonObject();
        assertEquals(2, sub.get("commentCount").getAsInt());
        JsonObject list = ok(a, "/api/record/getReplyList", "recordId", "" + rid, "timestamp", "0").getAsJsonObject();
        assertEquals(1, list.getAsJsonArray("list").size());
        assertEquals(1, list.getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("subReply").size());
    }

    @Test public void searchFiltersByMarkTypeAndBlacklist() throws Exception {
        // The two seeded users share one mark under different mark categories; the first also has
        // a second mark and a location.
        Backend.seed("{\"users\":[{\"phone\":\"13900000001\",\"password\":\"pw\",\"nickname\":\"阿花\",\"marks\":{\"交友标签\":\"旅行,单身\"},\"lat\":39.9,\"lng\":116.4},"
                + "{\"phone\":\"13900000002\",\"password\":\"pw\",\"nickname\":\"阿草\",\"marks\":{\"我要接活\":\"旅行\"}}]}");
        String me = user("13800000001");
        // An empty type searches every category and finds both users; type 2 narrows the result to
        // the first seeded user.
        assertEquals(2, ok(me, "/api/search/searchByMarks", "marks", "旅行", "type", "").getAsJsonArray().size());
        assertEquals("阿花", ok(me, "/api/search/searchByMarks", "marks", "旅行", "type", "2").getAsJsonArray().get(0).getAsJsonObject().get("nickname").getAsString());
        assertEquals(1, ok(me, "/api/search/searchySingle").getAsJsonArray().size());
        // Distance search returns nothing until the caller has a location. Once the location is
        // set near the first seeded user, the distance text ends in km.
        assertEquals(0, ok(me, "/api/search/searchByDistance").getAsJsonArray().size());
        ok(me, "/api/profile/updateLocation", "lat", "39.91", "lng", "116.4");
        assertTrue(ok(me, "/api/search/searchByDistance").getAsJsonArray().get(0).getAsJsonObject().get("distance").getAsString().endsWith("km"));
        String hua = login("13900000001");
        // After the first seeded user blacklists the caller, that user drops out of the caller's
        // mark search.
        ok(hua, "/api/friend/blacklist", "destUids", "" + me(me));
        assertEquals(1, ok(me, "/api/search/searchByMarks", "marks", "旅行", "type", "").getAsJsonArray().size());
        // surport lists the known keys of one category, here led by the shared mark.
        assertEquals("旅行", ok(me, "/api/search/surport", "type", "交友标签").getAsJsonArray().get(0).getAsJsonObject().get("key").getAsString());
    }

    @Test public void relationChangesSeenByBoth() throws Exception {
        String a = user("13800000001"), b = user("13800000002");
        long ua = me(a), ub = me(b);
        ok(a, "/api/friend/add", "destUids", "" + ub);
        // After a one-way add, the added user's type 3 list shows the adder.
        assertEquals(ua, ok(b, "/api/friend/getFriends", "type", "3").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("userOfUid").get("uid").getAsLong());
        ok(b, "/api/friend/add", "destUids", "" + ua);
        // Once both users have added each other, the count shows one friend, the type 1 list sets
        // eachFocus, and the detail view sets both mFriends and fFriends.
        JsonObject count = ok(a, "/api/friend/getFriendCount").getAsJsonObject();
        assertEquals(1, count.get("friendsCount").getAsInt());
        assertEquals(1, ok(b, "/api/friend/getFriends", "type", "1").getAsJsonArray().get(0).getAsJsonObject().get("eachFocus").getAsInt());
        JsonObject seen = ok(b, "/api/user/detail", "uid", "" + ua).getAsJsonObject();
        assertTrue(seen.get("mFriends").getAsBoolean() && seen.get("fFriends").getAsBoolean());
        ok(a, "/api/friend/blacklist", "destUids", "" + ub);
        // Blacklisting is checked from the blocked side: its fFocusCount drops to 0, its type 4
        // list holds one entry, and adding back is refused with 5000106.
        assertEquals(0, ok(b, "/api/friend/getFriendCount").getAsJsonObject().get("fFocusCount").getAsInt());
        assertEquals(1, ok(b, "/api/friend/getFriends", "type", "4").getAsJsonArray().size());
        assertEquals("5000106", call(b, "/api/friend/add", "destUids", "" + ua).get("status").getAsString());
        ok(b, "/api/friend/deleteFriend", "destUids", "" + ua);
        // Deleting the blocker leaves crashCount at 0.
        assertEquals(0, ok(b, "/api/friend/getFriendCount").getAsJsonObject().get("crashCount").getAsInt());
    }

    @Test public void uploadsServedAtMediaHosts() throws Exception {
        // Raw bytes posted under a key come back in a JSON reply naming that key, and are then
        // readable byte for byte from three media host names.
        HttpURLConnection c = (HttpURLConnection) new URL(API + "/qiniu/upload?key=pic1").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) { o.write(new byte[]{1, 2, 3}); }
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"key\":\"pic1\""));
        for (String u : new String[]{"http://media.example/pic1", "http://files.example/pic1", "http://media-cdn.example/a/pic1"})
            try (InputStream in = new URL(u).openStream()) { assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes()); }
    }
}
