/*
 * Drives the contacts side of the chat tab under Robolectric with the in-process Backend. Each
 * test seeds users and their follow or blacklist relations through api before logging in, opens
 * the overview list with contactsTab, and then taps, swipes, long-presses or uses title menus on
 * the screens its rows open. Child results are passed back with receiveResult, and lists are
 * refreshed with resume; assertions compare Phone.texts of the lists with what the server reports.
 * Overview rows are opened by position: 1 idols, 2 fans, 3 classes, 5 待定 and 6 blacklist.
 */
package syvatix.com.chart.contact;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static syvatix.com.chart.msg.ChartActivityTest.*;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import syvatix.com.syvatix_android.*;

/** The contacts side of the chat tab: overview, friends/idols/fans lists, search, classes, 待定 and blacklist. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsTest {

    @Before
    public void freshProcess() throws Exception {
        // fresh is statically imported from ChartActivityTest and runs before each test.
        fresh();
    }

    /** Counts from the server; idols A–Z with the side bar; unfollow and follow by swipe; a tap opens the chat. */
    @Test
    public void overviewAndLists() throws Exception {
        String[] u = seed("13720000031", "Eve", "13720000032", "Amy", "13720000033", "Zed", "13720000034", "Bob");
        // Eve follows Amy and Zed, Amy follows back, and Bob follows Eve: friends 1 (Amy), idols 2
        // (Amy, Zed), fans 2 (Amy, Bob).
        api("13720000031", "/api/friend/add", "destUids", u[1] + "," + u[2]);
        api("13720000032", "/api/friend/add", "destUids", u[0]);
        api("13720000034", "/api/friend/add", "destUids", u[0]);
        Activity main = Phone.login("13720000031");
        ListView groups = contactsTab(main);
        Phone.waitFor(() -> Phone.texts(groups).contains("好友("));
        Phone.show(main);
        assertTrue(Phone.texts(groups).contains("好友(1) | 互相关注的人 | 偶像(2) | 我关注的人 | 粉丝(2) | 关注我的人 | 趣友分组(0)"));

        // Idols are sorted by letter; each row's texts start with its hidden 取消关注 button, then the
        // nickname and its letter.
        ListView idols = open(main, groups, 1, 2);
        assertTrue(Phone.texts(idols).startsWith("取消关注 | Amy | A | 取消关注 | Zed | Z"));
        Activity screen = (Activity) idols.getContext();
        View bar = screen.findViewById(R.id.sidrbar);
        // A touch at 25.5/27 of the bar's height is the middle of the 26th of 27 equal slots; the
        // test expects that slot to show Z in the dialog view.
        touch(bar, MotionEvent.ACTION_DOWN, 0, bar.getHeight() * 25.5f / 27);
        assertEquals("Z", text(screen, R.id.dialog));
        swipe(idols, 1);                                        // unfollow Zed
        Phone.waitFor(() -> idols.getAdapter().getCount() == 1);
        // Tapping a row's content opens a one-to-one chat (chartType 1) with that idol.
        idols.getChildAt(0).findViewById(R.id.layout_content).performClick();
        Bundle chat = shadowOf(screen).getNextStartedActivity().getExtras();
        assertEquals("u" + u[1] + " Amy 1", chat.getString("username") + " " + chat.getString("nickname") + " " + chat.getInt("chartType"));

        // Resuming the main screen reloads the counts; after unfollowing Zed, 偶像 drops to 1.
        resume(main);
        Phone.waitFor(() -> Phone.texts(groups).contains("偶像(1)"));
        ListView fans = open(main, groups, 2, 2);
        // Fans Amy and Bob are listed with a 关注 button.
        assertTrue(Phone.texts(fans).startsWith("关注 | Amy | A | 关注 | Bob | B"));
        swipe(fans, 1);                                         // follow Bob back
        Phone.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Bob now follows Eve and Eve follows him, so friends rise to 2.
        resume(main);
        Phone.waitFor(() -> Phone.texts(groups).contains("好友(2)"));
    }

    /** Search among my friends: only people I follow are found; a tap opens the chat. */
    @Test
    public void searchMyFriends() throws Exception {
        String[] u = seed("13720000041", "Fay", "13720000042", "Gus", "13720000043", "Gil");
        // Fay follows Gus but not Gil, so searching "G" finds one person.
        api("13720000041", "/api/friend/add", "destUids", u[1]);
        Activity main = Phone.login("13720000041");
        contactsTab(main);
        main.findViewById(R.id.search_friends).performClick();
        Activity search = Phone.next(main);
        ListView list = search.findViewById(R.id.list);
        type(search, R.id.chat_search, "G");
        Phone.idle(1000);
        Phone.waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The tapped result opens the chat, titled with Gus's nickname.
        assertEquals("Gus", text(Phone.next(search), R.id.chart_title));
    }

    /** A friend class: create with a member, add and remove members, a discussion group from its members, rename, delete. */
    @Test
    public void friendClasses() throws Exception {
        String[] u = seed("13720000051", "Hal", "13720000052", "Ivy", "13720000053", "Jon");
        // Hal follows Ivy and Jon, so both can be picked as class members.
        api("13720000051", "/api/friend/add", "destUids", u[1] + "," + u[2]);
        Activity main = Phone.login("13720000051");
        ListView groups = contactsTab(main);
        // More than three rows means the classes row at position 3 exists.
        Phone.waitFor(() -> groups.getChildCount() > 3);
        groups.performItemClick(null, 3, 3);
        Activity classes = Phone.next(main);
        ExpandableListView tree = classes.findViewById(R.id.list);
        classes.findViewById(R.id.new_add).performClick();
        Activity edit = Phone.next(classes);
        type(edit, R.id.et_group_name, "同事");
        pick(edit, 0, "Ivy");
        edit.findViewById(R.id.tv_right).performClick();
        // The new class 同事 with Ivy appears as the only group of the tree; it is expanded to show
        // its members.
        Phone.waitFor(() -> tree.getCount() == 1);
        tree.expandGroup(0);
        Phone.idle(100);
        Phone.show(classes);
        assertTrue(Phone.texts(tree).startsWith("同事(1) | Ivy"));

        edit = editClass(classes, tree);
        GridView grid = edit.findViewById(R.id.gv_head_group);
        // Grid before: Ivy, add tile, remove tile; picking Jon at tile 1 gives Ivy, Jon, add,
        // remove.
        pick(edit, 1, "Jon");
        grid.performItemClick(null, 3, 3);                      // the remove tile, then Ivy
        grid.performItemClick(null, 0, 0);
        // After removing Ivy the grid holds Jon, add and remove: three tiles.
        Phone.waitFor(() -> grid.getCount() == 3);
        // btn_create makes a discussion group from the members; the server's listMy with type 2
        // must hold a group named 同事 of type 2 that contains Jon's uid.
        edit.findViewById(R.id.btn_create).performClick();
        Phone.waitFor(() -> "创建讨论组成功，请在讨论组中查看".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api("13720000051", "/api/group/listMy", "type", "2").toString().matches(".*\"name\":\"同事\",\"type\":2,.*\"uid\":" + u[2] + ",.*"));

        edit = editClass(classes, tree);
        type(edit, R.id.et_group_name, "老同事");
        edit.findViewById(R.id.tv_right).performClick();
        Phone.waitFor(edit::isFinishing);
        // Resuming reloads the tree with the new name; it is expanded again to check the member.
        resume(classes);
        Phone.waitFor(() -> Phone.texts(tree).startsWith("老同事(1)"));
        tree.expandGroup(0);
        Phone.idle(100);
        assertTrue(Phone.texts(tree).startsWith("老同事(1) | Jon"));

        // Deleting the class empties both the tree and the server's class list.
        editClass(classes, tree).findViewById(R.id.btn_delete).performClick();
        Phone.waitFor(() -> tree.getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", api("13720000051", "/api/classes/getClasses").toString());
    }

    /** 待定 (who blacklisted me): delete several; blacklist: follow the selected, delete one by long press. */
    @Test
    public void pendingAndBlacklist() throws Exception {
        // Leo and Max blacklist Kim, so they appear in Kim's 待定 list; Kim blacklists Ned and Oz.
        String[] u = seed("13720000061", "Kim", "13720000062", "Leo", "13720000063", "Max", "13720000064", "Ned", "13720000065", "Oz");
        api("13720000062", "/api/friend/blacklist", "destUids", u[0]);
        api("13720000063", "/api/friend/blacklist", "destUids", u[0]);
        api("13720000061", "/api/friend/blacklist", "destUids", u[3] + "," + u[4]);
        Activity main = Phone.login("13720000061");
        ListView groups = contactsTab(main);
        // Seven overview rows must be loaded before rows 5 and 6 can be opened.
        Phone.waitFor(() -> groups.getAdapter().getCount() == 7);
        ListView pending = open(main, groups, 5, 2);
        assertTrue(Phone.texts(pending).contains("Leo | Max"));
        menu(pending, 0, 0, 1);                                 // 删除 both
        Phone.waitFor(() -> pending.getAdapter().getCount() == 1);   // only the footer is left

        ListView black = open(main, groups, 6, 2);
        menu(black, 1, 0);                                      // 关注 Ned
        Phone.waitFor(() -> black.getAdapter().getCount() == 1);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        black.getOnItemLongClickListener().onItemLongClick(black, black.getChildAt(0), 0, 0);   // delete Oz
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Phone.waitFor(() -> black.getAdapter().getCount() == 0);
        // Following Ned takes him off the blacklist and puts him in the server's type 2 friend
        // list.
        assertTrue(api("13720000061", "/api/friend/getFriends", "type", "2").toString().contains("\"nickname\":\"Ned\""));
    }

    /** Taps an overview row and returns the list of the screen it opens, once it has {@code rows} rows. */
    private static ListView open(Activity main, ListView groups, int row, int rows) throws Exception {
        // Clicks the overview row with a null view; the screen it starts is then created through
        // Phone.next.
        groups.performItemClick(null, row, row);
        ListView list = Phone.next(main).findViewById(R.id.list);
        Phone.waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    /** Opens the title menu, picks an action, ticks rows and confirms. */
    private static void menu(ListView list, int action, int... rows) {
        // The screen is the activity that owns the list; title_complete opens a popup whose
        // model_list row picks the action, the given rows are ticked, and item_one confirms.
        Activity screen = (Activity) list.getContext();
        screen.findViewById(R.id.title_complete).performClick();
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.model_list);
        items.performItemClick(null, action, action);
        Phone.idle(100);
        for (int r : rows) list.performItemClick(list.getChildAt(r), r, r);
        screen.findViewById(R.id.item_one).performClick();
    }

    /** Long-pressing a class opens its editor. */
    private static Activity editClass(Activity classes, ExpandableListView tree) throws Exception {
        // Calls the tree's long-click listener directly on the first class, with the id
        // getItemIdAtPosition gives for position 0.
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
        // Passes the picker's result back to the editor, which adds the member to its grid.
        shadowOf(edit).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The grid holds the members plus an add and a remove tile, and picking at tile puts one
        // member in that slot, so it grows to tile + 3: tile 0 gives 3, tile 1 gives 4.
        Phone.waitFor(() -> grid.getCount() == tile + 3);
    }

    /**
     * Opens the chat tab, then its contacts sub-tab, and returns the overview list from the main
     * screen.
     */
    private static ListView contactsTab(Activity main) {
        main.findViewById(R.id.chat).performClick();
        Phone.idle(100);
        main.findViewById(R.id.chat_contacts).performClick();
        Phone.idle(100);
        return main.findViewById(R.id.list);
    }

    /** The user comes back to a screen: it pauses and resumes. */
    private static void resume(Activity a) {
        // Pause then resume through instrumentation, so the screen's resume handling reloads its
        // data.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
        Phone.idle(100);
    }

    /**
     * Sends one touch event at (x, y) with down time and event time both now.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Drags a row of a swipe list from right to left and taps the button it uncovers. */
    private static void swipe(ListView list, int index) {
        View row = list.getChildAt(index);
        // Uses the row's vertical centre so the whole drag stays on that row.
        float y = row.getTop() + row.getHeight() / 2f, w = list.getWidth();
        // Drags from 10 px left of the list's right edge to 10 px from its left edge through the
        // midpoint, then lifts.
        touch(list, MotionEvent.ACTION_DOWN, w - 10, y);
        touch(list, MotionEvent.ACTION_MOVE, w / 2, y);
        touch(list, MotionEvent.ACTION_MOVE, 10, y);
        touch(list, MotionEvent.ACTION_UP, 10, y);
        // Gives the row time to settle before its remove button, which carries the row's action,
        // is clicked.
        Phone.idle(500);
        row.findViewById(R.id.remove).performClick();
    }
}
