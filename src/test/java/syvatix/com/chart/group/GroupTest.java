/*
 * Drives three group-chat flows through the app's screens under Robolectric, against the local
 * backend: starting a group from the chat tab's menu, working the group detail screen, and joining
 * and leaving a group found from a scanned QR card. Screens are not used to set up users,
 * friendships, classes and groups; the seed and api helpers from ChartActivityTest do that, each
 * call signing in as the phone it names. The private helpers menu, chatTabList and groupList walk
 * the main screen's tabs and leave the next screen to Phone.next, so each test chains them after
 * Phone.login. Each test starts from fresh(), so conversation counts and uid lookups see nothing
 * an earlier test left.
 */
package syvatix.com.chart.group;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static syvatix.com.chart.msg.ChartActivityTest.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.*;

import com.easemob.chat.EMChatManager;
import com.google.gson.*;
import com.zenlelin.library.util.*;

import java.io.*;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import syvatix.com.chart.msg.ChartActivityTest;
import syvatix.com.syvatix_android.*;
import syvatix.com.syvatix_android.activity.search.QRCaptureActivity;
import syvatix.com.syvatix_android.utils.QRCodeUtil;

/** Group chats: start one, its detail screen, and joining or leaving one found by QR. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupTest {

    /**
     * Runs before each test, because seeded uids can repeat across tests and a leftover
     * chat-service or singleton state would then mix conversations.
     */
    @Before
    public void freshProcess() throws Exception {
        fresh();
    }

    /**
     * Friends ticked from a class and from all friends (one in no class), the name asked (an empty one refused); the group
     * shows in 群组, not 讨论组, and opens its chat; a message there is unread in another member's conversation list.
     */
    @Test
    public void startGroupChat() throws Exception {
        // seed returns uids in the order given, so u[0] is Pam, u[1] Quin and u[2] Rex.
        String[] u = seed("13720000071", "Pam", "13720000072", "Quin", "13720000073", "Rex");
        // destUids takes a comma-joined list, so one call makes both friendships.
        api("13720000071", "/api/friend/add", "destUids", u[1] + "," + u[2]);
        String cls = api("13720000071", "/api/classes/addClasses", "name", "球友").getAsJsonObject().get("id").getAsString();
        // Only Quin joins the class, which leaves Rex as the one friend in no class and gives the
        // tree its two groups.
        api("13720000071", "/api/classes/addUser", "classId", cls, "destUids", u[1]);
        api("13720000073", "/api/friend/add", "destUids", u[0]);                       // Rex: a friend in no class
        Activity main = Phone.login("13720000071");
        Activity create = menu(main, 0);                        // 发起群聊
        ExpandableListView tree = create.findViewById(R.id.list);
        // Two groups are expected: the friends in no class, and the one class.
        Phone.waitFor(() -> tree.getCount() == 2);
        tree.expandGroup(0);
        tree.expandGroup(1);
        Phone.idle(100);
        // Phone.texts joins the visible texts with " | ", so the flat rows are header 0, Rex 1,
        // header 2 and Quin 3.
        assertEquals("好友(1) | Rex | 球友(1) | Quin |", Phone.texts(tree));
        // Flat positions 1 and 3 tick Rex and Quin; getChildAt matches them because all four rows
        // are laid out after both groups are expanded.
        tree.performItemClick(tree.getChildAt(1), 1, tree.getItemIdAtPosition(1));
        tree.performItemClick(tree.getChildAt(3), 3, tree.getItemIdAtPosition(3));
        create.findViewById(R.id.ok_btn).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        // Clicking OK with the name left empty must show the toast and keep the dialog open.
        name.findViewById(R.id.ok_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        ((EditText) name.findViewById(R.id.dialog_operate_input)).setText("周末群");
        name.findViewById(R.id.ok_btn).performClick();
        // The group is created by a request, so the toast is checked only once the create screen
        // is finishing.
        Phone.waitFor(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        // groupList also taps the first group, so the chat it starts is the next screen after
        // groups.
        Activity groups = groupList(main);
        List<?> pages = ((FragmentActivity) groups).getSupportFragmentManager().getFragments();
        // Fragment 0 is the 群组 page; the count 3 is Pam plus the two friends she ticked, and
        // fragment 1, the 讨论组 page, stays empty.
        assertEquals("周末群(3) |", Phone.texts(((GroupListFragment) pages.get(0)).listView));
        assertEquals(0, ((GroupListFragment) pages.get(1)).listView.getAdapter().getCount());
        Activity chat = Phone.next(groups);
        assertEquals("周末群(3)", text(chat, R.id.chart_title));
        type(chat, R.id.chart_input, "大家好");
        chat.findViewById(R.id.chart_send).performClick();
        Phone.idle(100);
        assertTrue(Phone.texts(chat.findViewById(R.id.chart_list)).contains("大家好"));
        // The conversation is keyed by the chat's "groupId" extra and holds only the message just
        // sent.
        assertEquals(1, EMChatManager.getInstance().getConversation(chat.getIntent().getStringExtra("groupId")).getMsgCount());

        shadowOf(main).clearNextStartedActivities();           // Pam's first start asked for her role
        // Logging in as Rex switches the chat service to his account, so the list shows his view
        // of the group.
        ListView rex = chatTabList(Phone.login("13720000073"));
        Phone.waitFor(() -> Phone.texts(rex).contains("周末群"));
        // The row reads group name, time, last message and an unread count of 1.
        assertTrue(Phone.texts(rex).contains("周末群 | 刚刚 | 大家好 | 1 |"));
    }

    /** Detail (from the group chat's 详情): members, rename (back in the chat's title), add, remove, mute, clear, QR card, leave, dismiss. */
    @Test
    public void groupDetail() throws Exception {
        // u[0] is the owner Pia; Uma and Vic join now and Wes is left out so the add screen has
        // someone to offer.
        String[] u = seed("13720000081", "Pia", "13720000082", "Uma", "13720000083", "Vic", "13720000084", "Wes");
        api("13720000081", "/api/friend/add", "destUids", u[1] + "," + u[2] + "," + u[3]);
        // Type "1" makes a group that groupList finds under 群组.
        JsonObject made = api("13720000081", "/api/group/create", "name", "读书会", "type", "1").getAsJsonObject();
        // id is the server's group id used by the /api/group calls; hid keys the chat conversation
        // and the mute preference further down.
        String id = made.get("id").getAsString(), hid = made.get("hid").getAsString();
        api("13720000081", "/api/group/member/add", "groupId", id, "destUids", u[1] + "," + u[2]);
        Activity chat = Phone.next(groupList(Phone.login("13720000081")));
        type(chat, R.id.chart_input, "第一章");
        chat.findViewById(R.id.chart_send).performClick();
        // The extras are kept so that detail(extras) can reopen the same group later as other
        // users.
        Bundle extras = chat.getIntent().getExtras();
        chat.findViewById(R.id.chart_detail).performClick();
        GroupDetailActivity detail = (GroupDetailActivity) Phone.next(chat);
        // The group name fills in from a request, so an empty name means the detail is still
        // loading.
        Phone.waitFor(() -> text(detail, R.id.group_name).length() > 0);
        GridView grid = detail.findViewById(R.id.gridview);
        Phone.show(detail);
        // With three members the grid has 5 cells: members at 0 to 2, the add tile at 3 and the
        // remove tile at 4.
        assertEquals("读书会 | OFF | 清空聊天记录 | 删除并退出 | 5", Phone.texts(detail.getWindow().getDecorView()) + " " + grid.getAdapter().getCount());

        detail.findViewById(R.id.layout_group_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dialog_operate_input)).setText("读书小组");
        name.findViewById(R.id.ok_btn).performClick();
        Phone.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The rename is checked against the server, not only the screen.
        assertTrue(members("13720000081", id).contains("\"name\":\"读书小组\""));

        grid.performItemClick(null, 3, 3);                      // the add tile: only Wes is offered
        Activity select = Phone.next(detail);
        ListView list = select.findViewById(R.id.list);
        Phone.waitFor(() -> list.getChildCount() > 0);
        // Only friends not yet in the group are listed, and Wes is the only one.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        select.findViewById(R.id.title_complete).performClick();
        // Robolectric does not deliver results between activities, so the select screen's result
        // is handed to detail by hand.
        shadowOf(detail).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // With Wes added there are four members, so 6 cells, and the remove tile moves to position
        // 5.
        Phone.waitFor(() -> grid.getAdapter().getCount() == 6);
        grid.performItemClick(null, 5, 5);                      // the remove tile, then Vic
        // In member order Pia, Uma, Vic and Wes, position 2 is Vic.
        grid.performItemClick(null, 2, 2);
        Phone.waitFor(() -> grid.getAdapter().getCount() == 5);
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        // The regex checks the remaining order Pia, Uma, Wes; the comma after each uid keeps one
        // uid from matching as the prefix of a longer one.
        assertTrue(members("13720000081", id).matches(".*\\[\\{\"uid\":" + u[0] + ",.*\\},\\{\"uid\":" + u[1] + ",.*\\},\\{\"uid\":" + u[3] + ",.*"));

        ToggleButton mute = detail.findViewById(R.id.notice_toggle);
        mute.performClick();
        // Muting is stored twice: as a boolean preference under hid, and as hid in the list file
        // read here.
        assertTrue(Preference.getInstance().getBoolean(hid));
        assertTrue(((List<?>) FileUtil.readObjectFile(SdCardUtil.GROUPNOTICE)).contains(hid));
        mute.performClick();
        // Unmuting removes hid from the file; the preference is not checked on the way back.
        assertFalse(((List<?>) FileUtil.readObjectFile(SdCardUtil.GROUPNOTICE)).contains(hid));

        detail.findViewById(R.id.clear_record).performClick();
        // Clearing empties the hid conversation, which held the message sent at the start of this
        // test.
        assertEquals(0, EMChatManager.getInstance().getConversation(hid).getMsgCount());

        detail.findViewById(R.id.open_zxing).performClick();
        Activity card = Phone.next(detail);
        // The card carries JSON with the group type and the server id, the same shape the QR test
        // builds by hand.
        assertEquals("群名片 {\"type\":\"1\",\"id\":\"" + id + "\"}", text(card, R.id.titleTv) + " " + card.getIntent().getStringExtra("QRContent"));
        assertNotNull(((ImageView) card.findViewById(R.id.qrCodeIv)).getDrawable());
        detail.findViewById(R.id.back_btn).performClick();
        // The result of the detail screen is passed back by hand as before; the chat title then
        // shows the new name and three members (Pia, Uma, Wes).
        shadowOf(chat).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("读书小组(3)", text(chat, R.id.chart_title));

        // The detail is opened straight from the saved extras as whoever is now logged in.
        Phone.login("13720000082");                             // a member leaves
        GroupDetailActivity left = detail(extras);
        // For a member who is not the owner the button reads 退出.
        assertEquals("退出", text(left, R.id.quite));
        left.findViewById(R.id.quite).performClick();
        Phone.waitFor(left::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // The trailing comma makes the check match Uma's uid exactly.
        assertFalse(members("13720000081", id).contains("\"uid\":" + u[1] + ","));

        Phone.login("13720000081");                             // the owner dismisses it
        GroupDetailActivity owner = detail(extras);
        // The same button dismisses the group when the owner presses it.
        owner.findViewById(R.id.quite).performClick();
        Phone.waitFor(owner::isFinishing);
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
        // listMy returns an empty array once the owner's only group is gone.
        assertEquals("[]", api("13720000081", "/api/group/listMy", "type", "1").toString());
    }

    /** A group card scanned from the menu's 扫一扫: the group shows, join, then leave. */
    @Test
    public void joinAndLeaveByQr() throws Exception {
        // Xia owns the group and Yan scans its card.
        seed("13720000091", "Xia", "13720000092", "Yan");
        String id = api("13720000091", "/api/group/create", "name", "跑步群", "type", "1").getAsJsonObject().get("id").getAsString();
        // The card is written as a PNG to the app's cache directory.
        File card = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            // The content has the card's JSON shape with the new group's server id.
            QRCodeUtil.initQrCode("{\"type\":\"1\",\"id\":\"" + id + "\"}").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity main = Phone.login("13720000092");
        menu(main, 2);                                          // 扫一扫, with the card in front of the camera
        // menu returns null for row 2, so the started intent is read from the shadow, given the
        // card's path as "image_path", and the capture screen is built by hand.
        Intent scan = shadowOf(main).getNextStartedActivity().putExtra("image_path", card.getPath());
        // The screen the capture screen starts after reading the code shows the group.
        Activity found = Phone.next(Robolectric.buildActivity(QRCaptureActivity.class, scan).setup().get());
        Button button = found.findViewById(R.id.button);
        // The button reads 添加群组 once the group has loaded, and its label flips after each join or
        // leave.
        Phone.waitFor(() -> "添加群组".contentEquals(button.getText()));
        Phone.show(found);
        assertEquals("跑步群", text(found, R.id.group_name));
        button.performClick();
        Phone.waitFor(() -> "退出群组".contentEquals(button.getText()));
        assertEquals("加入群组成功", ShadowToast.getTextOfLatestToast());
        // Membership is checked through the owner's session.
        assertTrue(members("13720000091", id).contains("\"nickname\":\"Yan\""));
        button.performClick();
        Phone.waitFor(() -> "添加群组".contentEquals(button.getText()));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(members("13720000091", id).contains("\"nickname\":\"Yan\""));
    }

    /** Picks a row of the chat tab's + menu. */
    private static Activity menu(Activity main, int row) throws Exception {
        // Switching to the chat tab first makes the + button the chat tab's.
        chatTabList(main);
        main.findViewById(R.id.chat_add).performClick();
        // The menu lives in a popup window, which Robolectric exposes as the application's latest
        // popup.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.model_list);
        menu.performItemClick(null, row, row);
        // Only row 0 has its started screen returned; for other rows the caller reads the started
        // intent itself.
        return row == 0 ? Phone.next(main) : null;
    }

    /** The chat tab's conversation list. */
    private static ListView chatTabList(Activity main) {
        // The idle lets the tab switch settle before R.id.list is looked up.
        main.findViewById(R.id.chat).performClick();
        Phone.idle(100);
        return main.findViewById(R.id.list);
    }

    /** Contacts tab → 群组 → the group list; taps its first group (its chat is then the next screen). */
    private static Activity groupList(Activity main) throws Exception {
        chatTabList(main);
        main.findViewById(R.id.chat_contacts).performClick();
        ListView overview = main.findViewById(R.id.list);
        // Waits until the contacts overview has loaded one group.
        Phone.waitFor(() -> Phone.texts(overview).contains("群组(1)"));
        // Position 4 of the contacts overview is the 群组 row.
        overview.performItemClick(null, 4, 4);
        Activity groups = Phone.next(main);
        ListView list = ((GroupListFragment) ((FragmentActivity) groups).getSupportFragmentManager().getFragments().get(0)).listView;
        // Callers set up exactly one group, so one row means the list has loaded.
        Phone.waitFor(() -> list.getChildCount() == 1);
        // The tap starts that group's chat, which the caller gets as Phone.next(groups).
        list.performItemClick(list.getChildAt(0), 0, 0);
        return groups;
    }

    /**
     * Opens the detail screen directly as the current login, with the extras the group chat was
     * started with, and returns once the group name has loaded.
     */
    private static GroupDetailActivity detail(Bundle extras) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtras(extras);
        GroupDetailActivity a = Robolectric.buildActivity(GroupDetailActivity.class, open).setup().get();
        Phone.waitFor(() -> ((TextView) a.findViewById(R.id.group_name)).getText().length() > 0);
        return a;
    }

    /** The group's detail as the server gives it (JSON text). */
    private static String members(String phone, String id) throws Exception {
        // Callers match substrings of the JSON text, for example "\"uid\":" followed by a uid and
        // a comma.
        return api(phone, "/api/group/detail", "groupId", id).toString();
    }
}
