package syvatix.com.chart.group;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import syvatix.com.chart.msg.ChartActivity;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.utils.CommonUtil;

/** Group chats: start one, its detail screen, and joining or leaving one found by QR. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupTest {

    @Before
    public void freshProcess() throws Exception {
        for (Object[] f : new Object[][]{{CommonUtil.class, "util"}, {ChartManager.class, "instance"}, {GroupManager.class, "instance"}, {DbOpenHelper.class, "instance"}}) {
            Field x = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            x.setAccessible(true);
            x.set(null, null);
        }
        ChartManager.getInstance().initManager(RuntimeEnvironment.getApplication());
    }

    /** Friends ticked by class, the name asked (an empty one refused); the group shows in 群组, not 讨论组, and opens its chat. */
    @Test
    public void startGroupChat() throws Exception {
        String[] u = seed("13720000071", "Pam", "13720000072", "Quin", "13720000073", "Rex");
        api("13720000071", "/api/friend/add", "destUids", u[1] + "," + u[2]);
        String cls = api("13720000071", "/api/classes/addClasses", "name", "球友").getAsJsonObject().get("id").getAsString();
        api("13720000071", "/api/classes/addUser", "classId", cls, "destUids", u[1] + "," + u[2]);
        Activity main = Phone.login("13720000071");
        main.findViewById(R.id.chat).performClick();
        Phone.idle(100);
        main.findViewById(R.id.chat_add).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.model_list);
        menu.performItemClick(null, 0, 0);                  // 发起群聊
        Activity create = Phone.next(main);
        ExpandableListView tree = create.findViewById(R.id.list);
        Phone.waitFor(() -> tree.getCount() == 1);
        tree.expandGroup(0);
        Phone.idle(100);
        Phone.show(create);
        tree.performItemClick(tree.getChildAt(1), 1, tree.getItemIdAtPosition(1));
        tree.performItemClick(tree.getChildAt(2), 2, tree.getItemIdAtPosition(2));
        create.findViewById(R.id.ok_btn).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        name.findViewById(R.id.ok_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        ((EditText) name.findViewById(R.id.dialog_operate_input)).setText("周末群");
        name.findViewById(R.id.ok_btn).performClick();
        Phone.waitFor(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.chat_contacts).performClick();
        ListView overview = main.findViewById(R.id.list);
        Phone.waitFor(() -> Phone.texts(overview).contains("群组(1)"));
        overview.performItemClick(null, 4, 4);
        Activity groups = Phone.next(main);
        GroupListFragment g = (GroupListFragment) ((android.support.v4.app.FragmentActivity) groups).getSupportFragmentManager().getFragments().get(0);
        GroupListFragment d = (GroupListFragment) ((android.support.v4.app.FragmentActivity) groups).getSupportFragmentManager().getFragments().get(1);
        Phone.waitFor(() -> g.listView.getChildCount() == 1);
        Phone.show(groups);
        assertEquals("周末群(3) |", Phone.texts(g.listView));
        assertEquals(0, d.listView.getAdapter().getCount());
        g.listView.performItemClick(g.listView.getChildAt(0), 0, 0);
        Activity chat = Phone.next(groups);
        assertTrue(chat instanceof ChartActivity);
        assertEquals("周末群(3)", ((TextView) chat.findViewById(R.id.chart_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.chart_input)).setText("大家好");
        chat.findViewById(R.id.chart_send).performClick();
        Phone.idle(100);
        assertTrue(Phone.texts(chat.findViewById(R.id.chart_list)).contains("大家好"));
        String hid = chat.getIntent().getStringExtra("groupId");
        assertEquals(1, EMChatManager.getInstance().getConversation(hid).getMsgCount());
    }

    static String[] seed(String... phoneNick) {
        Backend.start();
        StringBuilder json = new StringBuilder("{\"users\":[");
        for (int i = 0; i < phoneNick.length; i += 2)
            json.append(i > 0 ? "," : "").append("{\"phone\":\"").append(phoneNick[i]).append("\",\"nickname\":\"").append(phoneNick[i + 1]).append("\"}");
        return Backend.seed(json + "]}").replaceAll("[\\[\\]]", "").split(",");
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
