package syvatix.com.chart.msg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.*;

import com.easemob.EMCallBack;
import com.easemob.chat.*;
import com.google.gson.*;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.GroupManager;
import com.zenlelin.opp.im.tool.chart.DbOpenHelper;

import java.lang.reflect.Field;
import java.net.*;
import java.nio.charset.StandardCharsets;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import syvatix.com.syvatix_android.*;
import syvatix.com.syvatix_android.activity.search.InputSearchActivity;
import syvatix.com.syvatix_android.utils.CommonUtil;

/** The chat tab's messages list and the chat screen, from login on. Its static helpers serve the chat area's other tests. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartActivityTest {

    @Before
    public void freshProcess() throws Exception {
        fresh();
    }

    /** Conversations newest first with names from the server; search opens; a tap opens the chat, which marks it read. */
    @Test
    public void messagesList() throws Exception {
        String[] u = seed("13720000011", "Ada", "13720000012", "Ben");
        String group = api("13720000011", "/api/group/create", "name", "周末群", "type", "1").getAsJsonObject().get("hid").getAsString();
        send("u" + u[0], group, true, "群里早", System.currentTimeMillis() - 60000);   // an earlier session in the group
        send("u" + u[1], "u" + u[0], false, "你好", System.currentTimeMillis());
        Activity main = Phone.login("13720000011");
        assertEquals("1", text(main, R.id.message_count));
        ListView list = chatTab(main);
        Phone.waitFor(() -> Phone.texts(list).contains("周末群"));
        assertTrue(Phone.texts(list).contains("Ben | 刚刚 | 你好 | 1 | 删除 | 周末群 | 1分钟前 | 群里早"));

        main.findViewById(R.id.chat_search).performClick();
        Phone.idle(1000);
        assertEquals(InputSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        list.getChildAt(0).findViewById(R.id.layout_content).performClick();
        Activity chat = Phone.next(main);
        Phone.idle(100);
        assertEquals("返回 | Ben | 刚刚 | 你好 | 快捷 | 发送 |", Phone.texts(chat.getWindow().getDecorView()));
        assertEquals(0, EMChatManager.getInstance().getConversation("u" + u[1]).getUnreadMsgCount());
        assertEquals(View.GONE, main.findViewById(R.id.message_count).getVisibility());
        assertFalse(Phone.texts(list.getChildAt(0)).contains("| 1"));
    }

    /** A text sent shows in the chat, the list and the addressee's conversation; an empty one is not sent. */
    @Test
    public void sendText() throws Exception {
        String[] u = seed("13720000021", "Cat", "13720000022", "Dan");
        send("u" + u[1], "u" + u[0], false, "在吗", System.currentTimeMillis());
        Activity main = Phone.login("13720000021");
        ListView list = chatTab(main);
        Phone.waitFor(() -> Phone.texts(list).contains("Dan"));
        list.getChildAt(0).findViewById(R.id.layout_content).performClick();
        Activity chat = Phone.next(main);
        EditText input = chat.findViewById(R.id.chart_input);
        input.setText("   ");
        chat.findViewById(R.id.chart_send).performClick();
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, EMChatManager.getInstance().getConversation("u" + u[1]).getMsgCount());

        input.setText("在的");
        chat.findViewById(R.id.chart_send).performClick();
        Phone.idle(100);
        Phone.show(chat);
        assertEquals("", input.getText().toString());
        assertTrue(Phone.texts(chat.findViewById(R.id.chart_list)).contains("在吗 | 刚刚 | 在的"));
        Phone.waitFor(() -> Phone.texts(list).contains("在的"));
        assertTrue(Phone.texts(list).contains("Dan | 刚刚 | 在的"));
        EMChatManager.getInstance().login("u" + u[1], "x", NONE);
        EMConversation theirs = EMChatManager.getInstance().getConversation("u" + u[0]);
        assertEquals("在的 1", ((TextMessageBody) theirs.getLastMessage().getBody()).getMessage() + " " + theirs.getUnreadMsgCount());
    }

    private static ListView chatTab(Activity main) {
        main.findViewById(R.id.chat).performClick();
        Phone.idle(100);
        return main.findViewById(R.id.list);
    }

    public static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() { }
        public void onError(int c, String s) { }
        public void onProgress(int p, String s) { }
    };

    /** A message sent from another phone (or an earlier session) through the chat service. */
    private static void send(String from, String to, boolean group, String text, long time) {
        EMChatManager.getInstance().login(from, "x", NONE);
        EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
        m.addBody(new TextMessageBody(text));
        m.setReceipt(to);
        m.setMsgTime(time);
        if (group) m.setChatType(EMMessage.ChatType.GroupChat);
        EMChatManager.getInstance().sendMessage(m, NONE);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * App singletons start afresh in each test, as in a new process (Robolectric keeps app statics between tests), and
     * so does the in-memory chat service, whose user ids the backend may hand out again after a reset.
     */
    public static void fresh() throws Exception {
        for (Class<?> c : new Class<?>[]{CommonUtil.class, ChartManager.class, GroupManager.class, DbOpenHelper.class, EMChatManager.class}) {
            Field f = c.getDeclaredField(c == CommonUtil.class ? "util" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        ChartManager.getInstance().initManager(RuntimeEnvironment.getApplication());
    }

    /** Users given as phone, nickname pairs (password 123456); returns their uids. */
    public static String[] seed(String... phoneNick) {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < phoneNick.length; i += 2)
            json.append(i > 0 ? "," : "").append("{\"phone\":\"").append(phoneNick[i]).append("\",\"nickname\":\"").append(phoneNick[i + 1]).append("\"}");
        Backend.start();
        return Backend.seed("{\"users\":[" + json + "]}").replaceAll("[\\[\\]]", "").split(",");
    }

    /** Calls the server as another phone would (for state a test does not drive through screens); null phone = no session. */
    public static JsonElement api(String phone, String path, String... kv) throws Exception {
        String session = phone == null ? null : api(null, "/api/auth/login", "phone", phone, "password", "123456").getAsJsonObject().get("sessionId").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.server.example:8088" + path).openConnection();
        c.setDoOutput(true);
        if (session != null) c.setRequestProperty("sessionId", session);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject env = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(env.toString(), "2000000", env.get("status").getAsString());
        return env.get("data");
    }
}
