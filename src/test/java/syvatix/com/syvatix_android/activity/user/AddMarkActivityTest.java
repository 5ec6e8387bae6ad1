package syvatix.com.syvatix_android.activity.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import backend.Backend;
import de.greenrobot.event.EventBus;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.bean.UserMark;
import syvatix.com.syvatix_android.utils.CommonUtil;

/** Adding marks from the tag page (AddMarkActivity): text marks, photo/video/voice marks, viewing them, deleting one. */
@RunWith(AppRunner.class)
public class AddMarkActivityTest {

    /** A fresh install in a sandbox that keeps statics: a new CommonUtil and a new event bus. */
    @Before
    public void freshInstall() throws Exception {
        for (Field f : new Field[]{CommonUtil.class.getDeclaredField("util"), EventBus.class.getDeclaredField("defaultInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void textMarksFromRecommendationsOrTypedAreSavedToTheGroup() throws Exception {
        seed("13710000301", "旅行,摄影");
        MainActivity main = markTab("13710000301");
        AddMarkActivity add = openAdd(main, "交友标签");
        add.findViewById(R.id.normal_mark).performClick();
        View normal = fragment(add, NormalMarkFragment.class);
        GridView support = normal.findViewById(R.id.support_mark), select = normal.findViewById(R.id.select_mark);
        Phone.waitFor(() -> support.getAdapter().getCount() > 2);
        Phone.idle(100);
        int film = -1;   // recommended: the server's most used titles of this group type, topped up with its seed list
        for (int i = 0; i < support.getAdapter().getCount(); i++) if (((UserMark) support.getAdapter().getItem(i)).title.equals("电影")) film = i;
        assertTrue(Phone.texts(support), film >= 0 && Phone.texts(support).contains("旅行 |"));
        support.performItemClick(null, film, film);
        EditText content = normal.findViewById(R.id.content);
        normal.findViewById(R.id.ok_btn).performClick();
        assertEquals("请输入标签内容", ShadowToast.getTextOfLatestToast());
        content.setText(" 爬 山 ");
        normal.findViewById(R.id.ok_btn).performClick();
        content.setText("爬山");
        normal.findViewById(R.id.ok_btn).performClick();
        assertEquals("已经存在此标签", ShadowToast.getTextOfLatestToast());
        Phone.idle(50);
        assertEquals("电影 | 爬山 |", Phone.texts(select));
        // long press: delete mode, a tap removes 电影
        select.getChildAt(0).performLongClick();
        select.performItemClick(select.getChildAt(0), 0, 0);
        Phone.idle(50);
        assertEquals("爬山 |", Phone.texts(select));
        add.findViewById(R.id.send).performClick();
        Phone.waitFor(add::isFinishing);
        assertEquals("发送完毕", ShadowToast.getTextOfLatestToast());
        Phone.waitFor(() -> Phone.texts(group(main, "交友标签")).contains("爬山"));
        assertEquals("交友标签 | 权限 | 旅行 | 摄影 | 爬山 |", Phone.texts(group(main, "交友标签")));
    }

    @Test
    public void textMarkGoesToAnotherUsersFanTagsFromTheirProfile() throws Exception {
        seed("13710000302", "");
        seed("13710000303", "");
        String other = call(null, "/api/auth/login", "phone=13710000303&password=123456").replaceAll("(?s).*\"uid\":(\\d+).*", "$1");
        call(session("13710000302"), "/api/friend/add", "destUids=" + other);   // I follow them
        markTab("13710000302");
        Intent open = new Intent().putExtra("uid", Long.parseLong(other));
        Activity profile = Robolectric.buildActivity(syvatix.com.chart.bottom.function.UserInfoActivity.class, open).setup().get();
        Phone.waitFor(() -> group(profile, "粉丝标签") != null);
        AddMarkActivity add = openAdd(profile, "粉丝标签");
        add.findViewById(R.id.normal_mark).performClick();
        View normal = fragment(add, NormalMarkFragment.class);
        ((EditText) normal.findViewById(R.id.content)).setText("靠谱");
        normal.findViewById(R.id.ok_btn).performClick();
        add.findViewById(R.id.send).performClick();
        Phone.waitFor(add::isFinishing);
        assertTrue(call(session("13710000303"), "/api/mark/getMarkGroup", "").matches("(?s).*\"粉丝标签\"[^]]*\"title\":\"靠谱\".*"));
    }

    // ---------------- helpers ----------------

    /** The MarkItemView showing the group titled {@code title}, or null. */
    private static View group(Activity screen, String title) {
        ViewGroup groups = screen.findViewById(R.id.markGroupView);
        for (int i = 0; i < groups.getChildCount(); i++)
            if (((TextView) groups.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(title)) return groups.getChildAt(i);
        return null;
    }

    /** Taps the "+" after the group's text marks and brings up the AddMarkActivity it starts. */
    private static AddMarkActivity openAdd(Activity screen, String title) throws Exception {
        GridView grid = group(screen, title).findViewById(R.id.tabGrid);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        AddMarkActivity add = (AddMarkActivity) Phone.next(screen);
        Phone.idle(100);
        return add;
    }

    private static View fragment(AddMarkActivity add, Class<?> type) {
        for (Fragment f : add.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    private static void seed(String phone, String fanTags) {
        Backend.start();
        Backend.seed("{\"users\":[{\"phone\":\"" + phone + "\",\"nickname\":\"贴标签的人\",\"marks\":{\"交友标签\":\"" + fanTags + "\"}}]}");
    }

    private static MainActivity markTab(String phone) throws Exception {
        MainActivity main = (MainActivity) Phone.login(phone);
        shadowOf(main).getNextStartedActivity();   // the role screen of the first start
        main.findViewById(R.id.main_radio).findViewById(R.id.put_mark).performClick();
        Phone.waitFor(() -> ((ViewGroup) main.findViewById(R.id.markGroupView)).getChildCount() > 0);
        return main;
    }

    /** What another phone does: a form POST to the backend with a session. */
    private static String call(String session, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.server.example:8088" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (session != null) c.setRequestProperty("sessionId", session);
            c.getOutputStream().write(form.getBytes("UTF-8"));
            String out = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            assertTrue(out, out.contains("\"2000000\""));
            return out;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String session(String phone) {
        return call(null, "/api/auth/login", "phone=" + phone + "&password=123456").replaceAll("(?s).*\"sessionId\":\"([^\"]+)\".*", "$1");
    }
}
