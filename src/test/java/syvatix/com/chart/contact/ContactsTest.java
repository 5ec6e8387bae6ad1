package syvatix.com.chart.contact;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowInstrumentation;

import com.google.gson.JsonArray;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import syvatix.com.chart.msg.ChartActivity;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.utils.CommonUtil;

/** The contacts side of the chat tab: overview, friends/idols/fans lists, search, classes, 待定 and blacklist. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsTest {

    @Before
    public void freshProcess() throws Exception {
        for (Object[] f : new Object[][]{{CommonUtil.class, "util"}, {ChartManager.class, "instance"}, {GroupManager.class, "instance"}, {DbOpenHelper.class, "instance"}}) {
            Field x = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            x.setAccessible(true);
            x.set(null, null);
        }
        ChartManager.getInstance().initManager(RuntimeEnvironment.getApplication());
    }

    /** Counts from the server; idols A–Z with the side bar; unfollow and follow by swipe; a tap opens the chat. */
    @Test
    public void overviewListsAndSwipe() throws Exception {
        String[] u = seed("13720000031", "Eve", "13720000032", "Amy", "13720000033", "Zed", "13720000034", "Bob");
        api("13720000031", "/api/friend/add", "destUids", u[1] + "," + u[2]);
        api("13720000032", "/api/friend/add", "destUids", u[0]);
        api("13720000034", "/api/friend/add", "destUids", u[0]);
        Activity main = Phone.login("13720000031");
        ListView groups = contactsTab(main);
        Phone.waitFor(() -> Phone.texts(groups).contains("好友("));
        Phone.show(main);
        assertTrue(Phone.texts(groups).contains("好友(1) | 互相关注的人 | 偶像(2) | 我关注的人 | 粉丝(2) | 关注我的人 | 趣友分组(0)"));

        groups.performItemClick(groups.getChildAt(1), 1, 1);
        Activity idols = Phone.next(main);
        ListView list = idols.findViewById(R.id.list);
        Phone.waitFor(() -> list.getChildCount() == 2);
        Phone.show(idols);
        assertTrue(Phone.texts(list).startsWith("取消关注 | Amy | A | 取消关注 | Zed | Z"));
        touch(idols.findViewById(R.id.sidrbar), MotionEvent.ACTION_DOWN, 0, idols.findViewById(R.id.sidrbar).getHeight() * 25.5f / 27);
        assertEquals("Z", ((TextView) idols.findViewById(R.id.dialog)).getText().toString());

        swipe(list, 1);
        list.getChildAt(1).findViewById(R.id.remove).performClick();
        Phone.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, api("13720000031", "/api/friend/getFriends", "type", "2").getAsJsonArray().size());

        list.getChildAt(0).findViewById(R.id.layout_content).performClick();
        Bundle chat = shadowOf(idols).getNextStartedActivity().getExtras();
        assertEquals("u" + u[1] + " Amy 1", chat.getString("username") + " " + chat.getString("nickname") + " " + chat.getInt("chartType"));

        resume(main);
        Phone.waitFor(() -> Phone.texts(groups).contains("偶像(1)"));
        groups.performItemClick(groups.getChildAt(2), 2, 2);
        Activity fans = Phone.next(main);
        ListView fanList = fans.findViewById(R.id.list);
        Phone.waitFor(() -> fanList.getChildCount() == 2);
        assertTrue(Phone.texts(fanList).startsWith("关注 | Amy | A | 关注 | Bob | B"));
        swipe(fanList, 1);
        fanList.getChildAt(1).findViewById(R.id.remove).performClick();
        Phone.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, api("13720000031", "/api/friend/getFriends", "type", "1").getAsJsonArray().size());
        resume(main);
        Phone.waitFor(() -> Phone.texts(groups).contains("好友(2)"));
    }

    /** Search among my friends: only people I follow are found; a tap opens the chat. */
    @Test
    public void searchMyFriends() throws Exception {
        String[] u = seed("13720000041", "Fay", "13720000042", "Gus", "13720000043", "Gil");
        api("13720000041", "/api/friend/add", "destUids", u[1]);
        Activity main = Phone.login("13720000041");
        contactsTab(main);
        main.findViewById(R.id.search_friends).performClick();
        Activity search = Phone.next(main);
        EditText key = search.findViewById(R.id.chat_search);
        ListView list = search.findViewById(R.id.list);
        key.setText("G");
        Phone.idle(1000);
        Phone.waitFor(() -> list.getChildCount() > 0);
        Phone.show(search);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Phone.texts(list).contains("Gus"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity chat = Phone.next(search);
        assertTrue(chat instanceof ChartActivity);
        assertEquals("Gus", ((TextView) chat.findViewById(R.id.chart_title)).getText().toString());
    }

    /** A friend class: create with a member, rename, add and remove members, a discussion group from its members, delete. */
    @Test
    public void friendClasses() throws Exception {
        String[] u = seed("13720000051", "Hal", "13720000052", "Ivy", "13720000053", "Jon");
        api("13720000051", "/api/friend/add", "destUids", u[1] + "," + u[2]);
        Activity main = Phone.login("13720000051");
        ListView groups = contactsTab(main);
        Phone.waitFor(() -> groups.getChildCount() > 3);
        groups.performItemClick(groups.getChildAt(3), 3, 3);
        Activity classes = Phone.next(main);
        ExpandableListView tree = classes.findViewById(R.id.list);

        classes.findViewById(R.id.new_add).performClick();
        Activity edit = Phone.next(classes);
        ((EditText) edit.findViewById(R.id.et_group_name)).setText("同事");
        pick(edit, 0, "Ivy");
        Phone.waitFor(() -> ((GridView) edit.findViewById(R.id.gv_head_group)).getCount() == 3);
        edit.findViewById(R.id.tv_right).performClick();
        assertTrue(edit.isFinishing());
        Phone.waitFor(() -> tree.getCount() == 1);
        tree.expandGroup(0);
        Phone.idle(100);
        Phone.show(classes);
        assertTrue(Phone.texts(tree).startsWith("同事(1) | Ivy"));

        Activity edit2 = editClass(classes, tree);
        GridView grid = edit2.findViewById(R.id.gv_head_group);
        pick(edit2, 1, "Jon");
        Phone.waitFor(() -> grid.getCount() == 4);
        grid.performItemClick(null, 3, 3);               // the remove tile, then Ivy
        grid.performItemClick(null, 0, 0);
        Phone.waitFor(() -> grid.getCount() == 3);
        edit2.findViewById(R.id.btn_create).performClick();
        Phone.waitFor(() -> "创建讨论组成功，请在讨论组中查看".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray talks = api("13720000051", "/api/group/listMy", "type", "2").getAsJsonArray();
        assertEquals("同事 2", talks.get(0).getAsJsonObject().get("name").getAsString() + " " + talks.get(0).getAsJsonObject().getAsJsonArray("members").size());

        Activity edit3 = editClass(classes, tree);
        ((EditText) edit3.findViewById(R.id.et_group_name)).setText("老同事");
        edit3.findViewById(R.id.tv_right).performClick();
        Phone.waitFor(edit3::isFinishing);
        resume(classes);
        Phone.waitFor(() -> Phone.texts(tree).contains("老同事(1)"));
        tree.expandGroup(0);
        Phone.idle(100);
        assertTrue(Phone.texts(tree).contains("Jon"));

        Activity edit4 = editClass(classes, tree);
        edit4.findViewById(R.id.btn_delete).performClick();
        Phone.waitFor(edit4::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        Phone.waitFor(() -> tree.getCount() == 0);
        assertEquals(0, api("13720000051", "/api/classes/getClasses").getAsJsonArray().size());
    }

    /** 待定 (who blacklisted me): delete several; blacklist: follow the selected, delete one by long press. */
    @Test
    public void pendingAndBlacklist() throws Exception {
        String[] u = seed("13720000061", "Kim", "13720000062", "Leo", "13720000063", "Max", "13720000064", "Ned", "13720000065", "Oz");
        api("13720000062", "/api/friend/blacklist", "destUids", u[0]);
        api("13720000063", "/api/friend/blacklist", "destUids", u[0]);
        api("13720000061", "/api/friend/blacklist", "destUids", u[3] + "," + u[4]);
        Activity main = Phone.login("13720000061");
        ListView groups = contactsTab(main);
        Phone.waitFor(() -> groups.getAdapter().getCount() == 7);
        groups.performItemClick(null, 5, 5);
        Activity pending = Phone.next(main);
        ListView list = pending.findViewById(R.id.list);
        Phone.waitFor(() -> list.getChildCount() == 2);
        Phone.show(pending);
        assertTrue(Phone.texts(pending.getWindow().getDecorView()).contains("待定 | 完成 | Leo | Max"));
        menu(pending, 0);                                   // 删除: tick both, confirm
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        ((TextView) pending.findViewById(R.id.item_one)).performClick();
        Phone.waitFor(() -> list.getAdapter().getCount() == 1);   // only the footer is left
        assertEquals(0, api("13720000061", "/api/friend/getFriends", "type", "4").getAsJsonArray().size());

        groups.performItemClick(null, 6, 6);
        Activity black = Phone.next(main);
        ListView blackList = black.findViewById(R.id.list);
        Phone.waitFor(() -> blackList.getChildCount() == 2);
        menu(black, 1);                                     // 关注 Ned
        blackList.performItemClick(blackList.getChildAt(0), 0, 0);
        ((TextView) black.findViewById(R.id.item_one)).performClick();
        Phone.waitFor(() -> blackList.getAdapter().getCount() == 1);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.texts(blackList).contains("Oz"));
        blackList.getOnItemLongClickListener().onItemLongClick(blackList, blackList.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Phone.waitFor(() -> blackList.getAdapter().getCount() == 0);
        assertEquals(0, api("13720000061", "/api/friend/getFriends", "type", "5").getAsJsonArray().size());
        assertEquals("Ned", api("13720000061", "/api/friend/getFriends", "type", "2").getAsJsonArray().get(0).getAsJsonObject().get("nickname").getAsString());
    }

    /** Opens the title menu and picks a row. */
    private static void menu(Activity screen, int row) {
        screen.findViewById(R.id.title_complete).performClick();
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.model_list);
        items.performItemClick(null, row, row);
        Phone.idle(100);
    }

    /** Long-pressing a class opens its editor. */
    private static Activity editClass(Activity classes, ExpandableListView tree) throws Exception {
        tree.getOnItemLongClickListener().onItemLongClick(tree, tree.getChildAt(0), 0, tree.getItemIdAtPosition(0));
        return Phone.next(classes);
    }

    /** Taps the add tile at {@code tile}, ticks {@code name} in the picker and brings the choice back. */
    private static void pick(Activity edit, int tile, String name) throws Exception {
        GridView grid = edit.findViewById(R.id.gv_head_group);
        grid.performItemClick(null, tile, tile);
        Activity select = Phone.next(edit);
        ListView list = select.findViewById(R.id.list);
        Phone.waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Phone.texts(list.getChildAt(i)).contains(name)) list.performItemClick(list.getChildAt(i), i, i);
        select.findViewById(R.id.title_complete).performClick();
        back(select, edit);
    }

    /** Hands a finished screen's result to the screen that started it. */
    static void back(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Phone.idle(100);
    }

    static ListView contactsTab(Activity main) {
        main.findViewById(R.id.chat).performClick();
        Phone.idle(100);
        main.findViewById(R.id.chat_contacts).performClick();
        Phone.idle(100);
        return main.findViewById(R.id.list);
    }

    /** The user comes back to a screen: it pauses and resumes. */
    static void resume(Activity a) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
        Phone.idle(100);
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Drags a row of a swipe list from right to left. */
    static void swipe(ListView list, int index) {
        View row = list.getChildAt(index);
        float y = row.getTop() + row.getHeight() / 2f, w = list.getWidth();
        touch(list, MotionEvent.ACTION_DOWN, w - 10, y);
        touch(list, MotionEvent.ACTION_MOVE, w / 2, y);
        touch(list, MotionEvent.ACTION_MOVE, 10, y);
        touch(list, MotionEvent.ACTION_UP, 10, y);
        Phone.idle(500);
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
