/*
 * Sends GsonRequest objects through VolleyUtil to an HttpServer on a loopback port and checks both
 * sides of each exchange. The handler records the decoded form, the sessionId and Cookie headers
 * and the content type of each request, and answers with whatever send last put in answer. send
 * clears both results and blocks until one listener callback fills one, so each assertion reads
 * the outcome of the latest request only.
 */
package com.zenlelin.library.http;

import static org.junit.Assert.*;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.zenlelin.library.util.Preference;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;

/** GsonRequest through the app's Volley queue against a small local server that answers what the test sets. */
@RunWith(AppRunner.class)
public class GsonRequestTest {
    private HttpServer server;
    private final Map<String, String> form = new HashMap<>();
    private String answer, sessionHeader, cookie, contentType;
    private JsonResponse ok, fail;

    @Before
    public void up() throws Exception {
        // Port 0 lets the system pick a free port, which send reads back when building the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 5);
        server.createContext("/", ex -> {
            form.clear();
            // The body is split on & and =, then decoded, so the map holds the values the request
            // encoded.
            for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
                if (!kv.isEmpty()) form.put(URLDecoder.decode(kv.split("=")[0], "UTF-8"), URLDecoder.decode(kv.split("=")[1], "UTF-8"));
            sessionHeader = ex.getRequestHeaders().getFirst("sessionId");
            cookie = ex.getRequestHeaders().getFirst("Cookie");
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] b = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        });
        server.start();
    }

    @After
    public void down() { server.stop(0); }

    private void send(String json, Map<String, String> params) throws Exception {
        answer = json;
        // Both results are cleared before each request, so waitFor cannot return on an earlier
        // result.
        ok = fail = null;
        VolleyUtil.addRequest(new GsonRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/api/x", params,
                new GsonRequest.GsonListener<JsonResponse>() {
                    public void onSuccessResponse(JsonResponse r) { ok = r; }
                    public void onFailResponse(JsonResponse r) { fail = r; }
                }));
        Phone.waitFor(() -> ok != null || fail != null);
    }

    @Test
    public void postsFormWithSessionAndDecodesData() throws Exception {
        Preference.getInstance().putString("session_id", "s-42");
        Map<String, String> params = new HashMap<>();
        params.put("content", "你好 & 再见");
        // A null value is expected to be left out of the form entirely, while spaces, & and
        // non-ASCII text must round-trip.
        params.put("gone", null);
        send("{\"status\":\"2000000\",\"message\":\"成功\",\"data\":\"7788\"}", params);
        assertNotNull(ok);
        assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
        assertEquals(Map.of("content", "你好 & 再见"), form);
        assertEquals("s-42", sessionHeader);
        // The stored session must go out both as a sessionId header and as a sessionId cookie.
        assertEquals("sessionId=s-42", cookie);
        assertEquals("7788", ok.getData());

        send("{\"status\":\"2000000\",\"data\":[{\"hid\":\"u1\",\"nickname\":\"甲\"}]}", null);
        // Array data comes back from getData as its JSON text. The typed overloads decode it, and
        // a numeric uid reads back as the string 12.
        assertEquals("[{\"hid\":\"u1\",\"nickname\":\"甲\"}]", ok.getData());
        List<com.zenlelin.opp.im.tool.chart.User> users = ok.getData(new TypeToken<List<com.zenlelin.opp.im.tool.chart.User>>() {});
        assertEquals("甲", users.get(0).getNickname());
        send("{\"status\":\"2000000\",\"data\":{\"hid\":\"u2\",\"uid\":12}}", null);
        assertEquals("12", ok.getData(com.zenlelin.opp.im.tool.chart.User.class).getUid());
        send("{\"status\":\"2000000\",\"data\":null}", null);
        assertTrue(ok.isOk());
        assertNull(ok.getData());
    }

    @Test
    public void otherStatusAndBrokenAnswersFail() throws Exception {
        Preference.getInstance().putString("session_id", null);
        // Any status other than 2000000 goes to onFailResponse, and with no stored session no
        // sessionId header is sent.
        send("{\"status\":\"5000104\",\"message\":\"未登录\",\"data\":null}", null);
        assertNull(ok);
        assertNull(sessionHeader);
        assertEquals("5000104", fail.getStatus());
        assertFalse(fail.isOk());
        assertEquals("登录已失效，请重新登录", StateCode.getMessage(null, fail.getStatus()));
        // A body that is not JSON still ends in onFailResponse with no status, which maps to the
        // generic failure text.
        send("<html>502</html>", null);
        assertNull(ok);
        assertTrue(fail.getStatus() == null || fail.getStatus().isEmpty());
        assertEquals("请求失败", StateCode.getMessage(null, fail.getStatus()));
    }
}
