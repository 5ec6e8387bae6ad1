package syvatix.com.syvatix_android.fragment.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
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
import syvatix.com.syvatix_android.activity.user.UserQRCodeActivity;
import syvatix.com.syvatix_android.utils.CommonUtil;

/** The tag page (标签 tab) from login: header, groups from the server, adding, deleting and hiding a group, and its links. */
@RunWith(AppRunner.class)
public class MarkMainFragmentTest {

    /** A fresh install in a sandbox that keeps statics: a new CommonUtil and a new event bus. */
    @Before
    public void freshInstall() throws Exception {
        for (Field f : new Field[]{CommonUtil.class.getDeclaredField("util"), EventBus.class.getDeclaredField("defaultInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void headerGroupsAndLinks() throws Exception {
        seed("13710000201", "标签甲");
        String login = call(null, "/api/auth/login", "phone=13710000201&password=123456");
        String uid = login.replaceAll("(?s).*\"uid\":(\\d+).*", "$1"), userno = login.replaceAll("(?s).*\"userno\":\"(\\d+)\".*", "$1");
        MainActivity main = markTab("13710000201");
        String page = Phone.texts(main.findViewById(R.id.fragment_container));
        assertTrue(page, page.startsWith("贴标签 | 标签甲 | 25岁 | 处号：" + userno + " |"));
        assertTrue(page, page.contains("基本信息 | 权限 | 90后 | 交友标签 | 权限 | 旅行 | 摄影 | 粉丝标签 | 我要派活 | 权限 | 我要接活 | 权限 |"));
        main.findViewById(R.id.photo).performClick();
        Intent data = opened(main, "mine.MineDataActivity");
        assertFalse(data.getBooleanExtra("firstIn", true));
        assertTrue(data.getStringExtra("list").contains("\"title\":\"摄影\""));
        int[] links = {R.id.little, R.id.roar, R.id.discussion, R.id.free};
        String[] screens = {"drip.DripMainActivity", "vent.VentMainActivity", "discussion.DiscussionMainActivity", "free.FreeMainActivity"};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(R.id.fragment_container).findViewById(links[i]).performClick();
            assertEquals(Long.parseLong(uid), opened(main, screens[i]).getLongExtra("uid", 0));
        }
        main.findViewById(R.id.search_all).performClick();
        opened(main, "search.SearchAllActivity");
        // the QR card holds my uid, read back by zxing
        main.findViewById(R.id.qr_code).performClick();
        Activity card = Phone.next(main);
        assertTrue(card instanceof UserQRCodeActivity);
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qrCodeIv)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(uid, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
    }

    @Test
    public void addGroupRefusesEmptyNameThenHideAndDeleteGroups() throws Exception {
        seed("13710000202", "标签乙");
        seed("13710000203", "看客");
        MainActivity main = markTab("13710000202");
        View page = main.findViewById(R.id.fragment_container);
        page.findViewById(R.id.addGroup).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.ok_btn).performClick();
        assertEquals("类名不能为空", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.addGroup).performClick();
        ((EditText) add.findViewById(R.id.dialog_operate_input)).setText("同事");
        add.findViewById(R.id.person).performClick();
        add.findViewById(R.id.ok_btn).performClick();
        Phone.waitFor(() -> group(main, "同事") != null);
        assertEquals("添加大类成功", ShadowToast.getTextOfLatestToast());
        String others = call(session("13710000203"), "/api/mark/getMarkGroup", "uid=" + uidOf("13710000202"));
        assertFalse(others.contains("同事"));   // added as 个人: only I see it
        // 权限 on 交友标签: only me
        group(main, "交友标签").findViewById(R.id.setAuth).performClick();
        Dialog perm = ShadowDialog.getLatestDialog();
        perm.findViewById(R.id.person).performClick();
        perm.findViewById(R.id.ok_btn).performClick();
        Phone.idle(500);
        Phone.waitFor(() -> !call(session("13710000203"), "/api/mark/getMarkGroup", "uid=" + uidOf("13710000202")).contains("交友标签"));
        assertFalse(call(session("13710000203"), "/api/mark/getMarkGroup", "uid=" + uidOf("13710000202")).contains("交友标签"));
        // a long press on my own group's header asks, then deletes it
        group(main, "同事").findViewById(R.id.layout_group).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(confirm.getWindow().getDecorView()).contains("是否删除该大类"));
        confirm.findViewById(R.id.ok_btn).performClick();
        Phone.waitFor(() -> group(main, "同事") == null);
        assertNull(group(main, "同事"));
        assertFalse(call(session("13710000202"), "/api/mark/getMarkGroup", "").contains("同事"));
    }

    /** The MarkItemView showing the group titled {@code title}, or null. */
    private static View group(MainActivity main, String title) {
        ViewGroup groups = main.findViewById(R.id.markGroupView);
        for (int i = 0; i < groups.getChildCount(); i++)
            if (((TextView) groups.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(title)) return groups.getChildAt(i);
        return null;
    }

    private static void seed(String phone, String nickname) {
        Backend.start();
        Backend.seed("{\"users\":[{\"phone\":\"" + phone + "\",\"nickname\":\"" + nickname + "\",\"age\":25,\"marks\":{\"交友标签\":\"旅行,摄影\",\"基本信息\":\"90后\"}}]}");
    }

    private static MainActivity markTab(String phone) throws Exception {
        MainActivity main = (MainActivity) Phone.login(phone);
        opened(main, "user.RoleChangeActivity");   // the first start shows the role screen
        main.findViewById(R.id.main_radio).findViewById(R.id.put_mark).performClick();
        Phone.waitFor(() -> ((ViewGroup) main.findViewById(R.id.markGroupView)).getChildCount() > 0);
        Phone.idle(100);
        return main;
    }

    /** The screen {@code from} started last; lets the tapped button's click debounce pass. */
    private static Intent opened(Activity from, String screen) {
        Phone.idle(10);
        Intent in = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen, in);
        assertTrue(in.getComponent().getClassName(), in.getComponent().getClassName().endsWith(screen));
        return in;
    }

    private static String uidOf(String phone) {
        return call(null, "/api/auth/login", "phone=" + phone + "&password=123456").replaceAll("(?s).*\"uid\":(\\d+).*", "$1");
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
