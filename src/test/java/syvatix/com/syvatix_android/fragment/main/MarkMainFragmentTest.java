/*
 * Tests the tag page against the test Backend. It checks what the header and group list show for a
 * seeded user, where each link leads, and the QR card. It also covers adding, restricting and
 * deleting groups and single marks. Server state is checked from outside the app through api from
 * FunctionMainFragmentTest, sometimes as a second user to see what others can read. markTab logs
 * in and waits until the groups are drawn. group finds a group's view by its title and is called
 * again after each change, because a reload replaces the views.
 */
package syvatix.com.syvatix_android.fragment.main;

import static org.junit.Assert.*;
import static syvatix.com.syvatix_android.fragment.main.FunctionMainFragmentTest.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.*;

import backend.Backend;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.activity.user.UserQRCodeActivity;

/** The tag page (标签 tab) from login: header, groups from the server, adding, hiding and deleting a group, its links, deleting a mark. */
@RunWith(AppRunner.class)
public class MarkMainFragmentTest {

    @Test
    public void headerGroupsAndLinks() throws Exception {
        seed("13710000201");
        // A separate login outside the app reads this user's uid and userno from the reply, and
        // the assertions below expect the page and QR code to show them.
        String login = api(null, "/api/auth/login", "phone=13710000201&password=123456");
        String uid = login.replaceAll("(?s).*\"uid\":(\\d+).*", "$1"), userno = login.replaceAll("(?s).*\"userno\":\"(\\d+)\".*", "$1");
        MainActivity main = markTab("13710000201");
        String page = Phone.texts(main.findViewById(R.id.fragment_container));
        // The header shows the seeded age of 25 and the userno the server assigned.
        assertTrue(page, page.startsWith("贴标签 | 标签页 | 25岁 | 处号：" + userno + " |"));
        // Groups are listed with their marks. Besides the two seeded groups, 粉丝标签 and the two work
        // groups appear, with no marks.
        assertTrue(page, page.contains("基本信息 | 权限 | 90后 | 交友标签 | 权限 | 旅行 | 摄影 | 粉丝标签 | 我要派活 | 权限 | 我要接活 | 权限 |"));
        main.findViewById(R.id.photo).performClick();
        Intent data = opened(main, "mine.MineDataActivity");
        assertFalse(data.getBooleanExtra("firstIn", true));
        // The profile screen receives the whole group list as JSON, so the seeded 摄影 mark appears
        // in it.
        assertTrue(data.getStringExtra("list").contains("\"title\":\"摄影\""));
        int[] links = {R.id.little, R.id.roar, R.id.discussion, R.id.free};
        String[] screens = {"drip.DripMainActivity", "vent.VentMainActivity", "discussion.DiscussionMainActivity", "free.FreeMainActivity"};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(R.id.fragment_container).findViewById(links[i]).performClick();
            // Each link passes the user's own uid, so the opened screen shows this user's content.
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
        // Copies the QR bitmap's pixels as ARGB ints and decodes them with zxing. The decoded text
        // must be exactly the uid.
        assertEquals(uid, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
    }

    @Test
    public void addGroupRefusesEmptyNameThenHideAndDeleteGroups() throws Exception {
        seed("13710000202");
        seed("13710000203");
        // Builds the form that asks for this user's groups by uid, so another account can request
        // them.
        String mine = "uid=" + api(null, "/api/auth/login", "phone=13710000202&password=123456").replaceAll("(?s).*\"uid\":(\\d+).*", "$1");
        MainActivity main = markTab("13710000202");
        View page = main.findViewById(R.id.fragment_container);
        page.findViewById(R.id.addGroup).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // After this refusal the test taps addGroup again and keeps using the same Dialog
        // reference. That works only if the app shows the same instance again.
        add.findViewById(R.id.ok_btn).performClick();
        assertEquals("类名不能为空", ShadowToast.getTextOfLatestToast());
        // Lets time pass so the second tap on addGroup counts as a new click.
        Phone.idle(10);
        page.findViewById(R.id.addGroup).performClick();
        ((EditText) add.findViewById(R.id.dialog_operate_input)).setText("同事");
        add.findViewById(R.id.person).performClick();
        add.findViewById(R.id.ok_btn).performClick();
        Phone.waitFor(() -> group(main, "同事") != null);
        assertEquals("添加大类成功", ShadowToast.getTextOfLatestToast());
        // When the second account asks, the server leaves out the group added as 个人.
        assertFalse(api("13710000203", "/api/mark/getMarkGroup", mine).contains("同事"));   // added as 个人: only I see it
        // 权限 on 交友标签: only me
        View friendTags = group(main, "交友标签");
        friendTags.findViewById(R.id.setAuth).performClick();
        Dialog perm = ShadowDialog.getLatestDialog();
        perm.findViewById(R.id.person).performClick();
        perm.findViewById(R.id.ok_btn).performClick();
        // A reload after the server accepts the change replaces the group views, so a different
        // view object with the same title shows that the reload happened.
        Phone.waitFor(() -> group(main, "交友标签") != friendTags);   // reloaded once the server took it
        assertFalse(api("13710000203", "/api/mark/getMarkGroup", mine).contains("交友标签"));
        // a long press on my own group's header asks, then deletes it
        group(main, "同事").findViewById(R.id.layout_group).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(confirm.getWindow().getDecorView()).contains("是否删除该大类"));
        confirm.findViewById(R.id.ok_btn).performClick();
        Phone.waitFor(() -> group(main, "同事") == null);
        assertNull(group(main, "同事"));
        // Checked as the owner this time, with no uid form: the group is gone from the server, not
        // only hidden.
        assertFalse(api("13710000202", "/api/mark/getMarkGroup", "").contains("同事"));
        page.findViewById(R.id.addGroup).performClick();
        ((EditText) add.findViewById(R.id.dialog_operate_input)).setText("同事:老乡");   // a colon in the name
        add.findViewById(R.id.ok_btn).performClick();
        // The title with a colon is shown unchanged in the redrawn list.
        Phone.waitFor(() -> group(main, "同事:老乡") != null);
        assertNotNull(group(main, "同事:老乡"));
    }

    @Test
    public void longPressOnMarkAsksThenDeletesIt() throws Exception {
        seed("13710000204");
        MainActivity main = markTab("13710000204");
        GridView tags = group(main, "交友标签").findViewById(R.id.tabGrid);
        tags.getChildAt(0).performLongClick();   // 旅行
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(ask.getWindow().getDecorView()).contains("是否删除该标签"));
        ask.findViewById(R.id.ok_btn).performClick();
        // First waits until the group's text no longer contains the mark, then checks the exact
        // text left: the heading, its 权限 button and the one remaining mark.
        Phone.waitFor(() -> !Phone.texts(group(main, "交友标签")).contains("旅行"));
        assertEquals("交友标签 | 权限 | 摄影 |", Phone.texts(group(main, "交友标签")));
        // The server no longer returns the deleted mark, even to its owner.
        assertFalse(api("13710000204", "/api/mark/getMarkGroup", "").contains("旅行"));
    }

    /** The MarkItemView showing the group titled {@code title} on {@code screen}, or null. */
    public static View group(Activity screen, String title) {
        // Scans the direct children of the group container, compares each one's name label, and
        // returns the first that matches.
        ViewGroup groups = screen.findViewById(R.id.markGroupView);
        for (int i = 0; i < groups.getChildCount(); i++)
            if (((TextView) groups.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(title)) return groups.getChildAt(i);
        return null;
    }

    private static void seed(String phone) {
        Backend.start();
        // Every user seeded here gets the same nickname, age 25 and two groups of marks, so the
        // page text can be asserted exactly.
        Backend.seed("{\"users\":[{\"phone\":\"" + phone + "\",\"nickname\":\"标签页\",\"age\":25,\"marks\":{\"交友标签\":\"旅行,摄影\",\"基本信息\":\"90后\"}}]}");
    }

    /** Logs in and opens the 标签 tab, once its groups are in. */
    public static MainActivity markTab(String phone) throws Exception {
        MainActivity main = (MainActivity) Phone.login(phone);
        opened(main, "user.RoleChangeActivity");   // the first start shows the role screen
        main.findViewById(R.id.main_radio).findViewById(R.id.put_mark).performClick();
        // The group container fills from a server reply, so its first child shows the page has
        // loaded. The idle lets the rest lay out.
        Phone.waitFor(() -> ((ViewGroup) main.findViewById(R.id.markGroupView)).getChildCount() > 0);
        Phone.idle(100);
        return main;
    }
}
