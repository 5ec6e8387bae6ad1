package syvatix.com.chart.bottom.function;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.GroupManager;
import com.zenlelin.opp.im.tool.chart.DbOpenHelper;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import syvatix.com.chart.msg.ChartActivity;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.utils.CommonUtil;

/** Another user's profile, opened from search results and from lists. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest {

    @Before
    public void freshProcess() throws Exception {
        for (Object[] f : new Object[][]{{CommonUtil.class, "util"}, {ChartManager.class, "instance"}, {GroupManager.class, "instance"}, {DbOpenHelper.class, "instance"}}) {
            Field x = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            x.setAccessible(true);
            x.set(null, null);
        }
        ChartManager.getInstance().initManager(RuntimeEnvironment.getApplication());
    }

    /** From search: header and tag groups, follow and unfollow, a message, and their drips, vents, discussions and free posts. */
    @Test
    public void fromSearch() throws Exception {
        Backend.start();
        String uid = Backend.seed("{\"users\":[{\"phone\":\"13720000121\",\"nickname\":\"Cy\"},{\"phone\":\"13720000122\",\"nickname\":\"Dora\","
                + "\"age\":26,\"sex\":1,\"marks\":{\"交友标签\":\"旅行,摄影\"}}]}").replaceAll("[\\[\\]]", "").split(",")[1];
        api("13720000122", "/api/record/create", "content", "点滴一则", "coverUrl", "", "permission", "1", "contentType", "1", "type", "1", "ranges", "1");
        api("13720000122", "/api/topic/create", "content", "发泄一下", "fileUrl", "", "contentType", "1");
        api("13720000122", "/api/forum/create", "type", "1", "title", "论题一则", "content", "内容", "image", "");
        api("13720000122", "/api/work/create", "type", "1", "funcType", "1", "title", "接活一则", "content", "内容", "image", "");
        Activity main = Phone.login("13720000121");
        main.findViewById(R.id.chat).performClick();
        Phone.idle(100);
        main.findViewById(R.id.chat_search).performClick();
        Phone.idle(1000);
        Activity search = Phone.next(main);
        EditText key = search.findViewById(R.id.chat_search);
        key.setText("Dora");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView results = search.findViewById(R.id.list);
        Phone.waitFor(() -> results.getChildCount() == 1);
        results.performItemClick(results.getChildAt(0), 0, 0);
        Activity info = Phone.next(search);
        Phone.waitFor(() -> Phone.texts(info.findViewById(R.id.markGroupView)).contains("摄影"));
        Phone.show(info);
        String head = Phone.texts(info.getWindow().getDecorView());
        assertTrue(head, head.contains("(Dora) | 26岁 | " + api("13720000122", "/api/user/detail", "uid", uid).getAsJsonObject().get("userno").getAsString()));
        assertTrue(head.contains("交友标签") && head.contains("旅行"));
        assertEquals(View.GONE, info.findViewById(R.id.iv_right).getVisibility());

        info.findViewById(R.id.iv_attention).performClick();
        Phone.waitFor(() -> info.findViewById(R.id.rl_set_remark).getVisibility() == View.VISIBLE);
        assertTrue(api("13720000121", "/api/user/detail", "uid", uid).getAsJsonObject().get("mFriends").getAsBoolean());
        info.findViewById(R.id.iv_attention).performClick();
        Phone.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        Phone.waitFor(() -> info.findViewById(R.id.rl_set_remark).getVisibility() == View.GONE);
        assertFalse(api("13720000121", "/api/user/detail", "uid", uid).getAsJsonObject().get("mFriends").getAsBoolean());

        info.findViewById(R.id.reply_layout).performClick();
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u" + uid + " Dora", chat.getStringExtra("username") + " " + chat.getStringExtra("nickname"));

        int[] rows = {R.id.rl_drip, R.id.rl_roar, R.id.rl_discussion, R.id.layout_free};
        String[] posts = {"点滴一则", "发泄一下", "论题一则", "接活一则"};
        for (int i = 0; i < rows.length; i++) {
            Phone.idle(100);                                // ButterKnife ignores a second click in the same frame
            info.findViewById(rows[i]).performClick();
            Intent open = shadowOf(info).getNextStartedActivity();
            assertEquals(Long.parseLong(uid), open.getLongExtra("uid", 0));
            Activity list = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(open.getComponent().getClassName()), open).setup().get();
            String post = posts[i];
            Phone.waitFor(() -> Phone.texts(list.getWindow().getDecorView()).contains(post));
            Phone.show(list);
            assertTrue(list.getClass().getSimpleName(), Phone.texts(list.getWindow().getDecorView()).contains(post));
        }
    }

    static JsonElement api(String phone, String path, String... kv) throws Exception {
        String session = call("/api/auth/login", null, "phone", phone, "password", "123456").getAsJsonObject().get("sessionId").getAsString();
        return call(path, session, kv);
    }

    private static JsonElement call(String path, String session, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.server.example:8088" + path).openConnection();
        c.setDoOutput(true);
        if (session != null) c.setRequestProperty("sessionId", session);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) body.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
        JsonObject env = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(env.toString(), "2000000", env.get("status").getAsString());
        return env.get("data");
    }
}
