/*
 * Tests the function tab of the main screen after a real login against the test Backend. It covers
 * the profile header, the tile grid built from the server's function list, and the screen each
 * tile, header button and "+" menu entry opens. It also covers deleting a tile in long-press mode
 * and the drip badge. seed starts the backend with one user, and functionTab logs in and waits for
 * the grid. opened checks the last started screen, and api acts as a second client over plain HTTP
 * to change or read server state outside the app.
 */
package syvatix.com.syvatix_android.fragment.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import backend.Backend;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.activity.user.UserInfoActivity;

/** The function tab, from login: profile header, the grid from the server, its tiles, delete mode, the drip badge and the "+" menu. */
@RunWith(AppRunner.class)
public class FunctionMainFragmentTest {

    @Test
    public void headerGridTilesButtonsAndMenuOpenTheirScreens() throws Exception {
        seed("13710000101", 1);
        // Sets the user's function list on the server before login, so the grid must show these
        // six entries in this order.
        api("13710000101", "/api/function/updateFunctions", "titles=" + URLEncoder.encode("日省,点滴,我要派活,我要接活,论库,发泄圈", "UTF-8"));
        api("13710000101", "/api/profile/updateAvatar", "image=" + URLEncoder.encode(PNG, "UTF-8"));
        MainActivity main = functionTab("13710000101");
        GridView grid = main.findViewById(R.id.function_item);
        assertEquals("功能甲", ((TextView) main.findViewById(R.id.user_sign)).getText().toString());
        ImageView sex = main.findViewById(R.id.sex), head = main.findViewById(R.id.user_head);
        // Comparing constant states checks which drawable resource is shown, not object identity.
        // Sex 1 gives the women label.
        assertSame(main.getResources().getDrawable(R.drawable.sex_label_women).getConstantState(), sex.getDrawable().getConstantState());
        Phone.waitFor(() -> ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 3);   // my 3x2 avatar, not the 24x24 placeholder
        assertEquals(3, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
        // the server's list in its order, then the add tile
        assertEquals("日省 | 点滴 | 谁在接活 | 谁在派活 | 论库 | 发泄圈 |", Phone.texts(grid));
        // Index 6 is the add tile, appended after the server's six entries.
        assertEquals("添加", grid.getAdapter().getItem(6));
        String[] screens = {"introspection.IntrospectionMainActivity", "drip.DripMainActivity", "search.InputSearchActivity", "search.InputSearchActivity",
                "discussion.DiscussionMainActivity", "vent.VentMainActivity", "set.FunctionSelectActivity"};
        for (int i = 0; i < 7; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent in = opened(main, screens[i]);
            // The two work tiles open the same search screen and differ only in the workType
            // extra: 4 for the third tile and 5 for the fourth.
            if (i == 2 || i == 3) assertEquals(i == 2 ? 4 : 5, in.getIntExtra("workType", 0));
        }
        int[] buttons = {R.id.user_set, R.id.founction_search, R.id.search_all};
        String[] opens = {"set.SettingMainActivity", "search.SearchActivity", "search.SearchAllActivity"};
        for (int i = 0; i < 3; i++) {
            main.findViewById(buttons[i]).performClick();
            opened(main, opens[i]);
        }
        String[] menu = {"chart.group.CreateGroupActivity", "search.ShakeActivity", "search.QRCaptureActivity", "search.MeetActivity",
                "search.StarActivity", "search.SingleActivity", "search.SearchPressActivity"};
        for (int i = 0; i < menu.length; i++) {
            // The popup is opened again for each entry. Its list id comes from the im library's
            // resources, not the app's.
            main.findViewById(R.id.founction_add).performClick();
            ListView list = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.zenlelin.opp.im.R.id.model_list);
            list.performItemClick(null, i, i);
            opened(main, menu[i]);
        }
        // the head opens the 档案 screen: the tag page inside UserInfoActivity, with its back button
        main.findViewById(R.id.user_head).performClick();
        Activity info = Phone.next(main);
        Phone.idle(300);
        // The tag page is found by its fragment tag inside UserInfoActivity, after a short idle
        // that lets the fragment be attached.
        assertTrue(((UserInfoActivity) info).getSupportFragmentManager().findFragmentByTag("mark") instanceof MarkMainFragment);
        assertTrue(Phone.texts(info.getWindow().getDecorView()).contains("功能甲"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.back).getVisibility());
    }

    @Test
    public void longPressThenTapDeletesTileOnServer() throws Exception {
        seed("13710000102", 0);
        MainActivity main = functionTab("13710000102");
        GridView grid = main.findViewById(R.id.function_item);
        // A long press on any tile switches the whole grid into delete mode.
        grid.getChildAt(0).performLongClick();
        Phone.idle(100);
        for (int i = 0; i < 7; i++)
            assertEquals(i < 6 ? View.VISIBLE : View.GONE, grid.getChildAt(i).findViewById(R.id.check).getVisibility());
        // With sex 0 and no list set, the default order puts 日省 at index 3. In delete mode a tap
        // on it removes the tile instead of opening it.
        grid.performItemClick(grid.getChildAt(3), 3, 3);   // 日省
        Phone.waitFor(() -> grid.getAdapter().getCount() == 6);
        assertEquals("点滴 | 论库 | 发泄圈 | 谁在接活 | 谁在派活 |", Phone.texts(grid));
        // Delete mode ends after the deletion, so the first tile's check mark is hidden again.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.check).getVisibility());
        // The server's stored list confirms the deletion. It keeps the work entries under the
        // titles 我要派活 and 我要接活, while the grid shows other labels for them.
        assertTrue(api("13710000102", "/api/function/getFunctions", "").contains("\"点滴,论库,发泄圈,我要派活,我要接活\""));
    }

    @Test
    public void dripBadgeShowsWhenTheServerHasNewDrips() throws Exception {
        seed("13710000103", 0);
        seed("13710000104", 0);
        MainActivity main = functionTab("13710000103");
        GridView grid = main.findViewById(R.id.function_item);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.drip_notice).getVisibility());
        // A second account publishes a drip. The first user's tab can learn of it only when the
        // grid loads again.
        api("13710000104", "/api/record/create", "content=hi&contentType=1&ranges=1&permission=1");
        // Switching to another tab and back builds the grid again, so the badge is looked up on
        // the new grid.
        main.findViewById(R.id.main_radio).findViewById(R.id.free).performClick();
        main.findViewById(R.id.main_radio).findViewById(R.id.function).performClick();
        GridView again = main.findViewById(R.id.function_item);
        Phone.waitFor(() -> again.getChildCount() > 0 && again.getChildAt(0).findViewById(R.id.drip_notice).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.getChildAt(0).findViewById(R.id.drip_notice).getVisibility());
        // Only the first tile, 点滴 in the default order, carries the badge.
        assertEquals(View.GONE, again.getChildAt(1).findViewById(R.id.drip_notice).getVisibility());
    }

    /** A 3x2 PNG: my avatar, or a picture in the phone's album. */
    public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==";

    /**
     * Backend.start is called on every seed, so a test that needs two users calls it twice. Each
     * seed adds one user with the shared nickname and the given sex.
     */
    private static void seed(String phone, int sex) {
        Backend.start();
        Backend.seed("{\"users\":[{\"phone\":\"" + phone + "\",\"nickname\":\"功能甲\",\"sex\":" + sex + "}]}");
    }

    private static MainActivity functionTab(String phone) throws Exception {
        MainActivity main = (MainActivity) Phone.login(phone);
        // Consumes the role screen that the first start opens, so later calls to opened see only
        // the screens the test triggers.
        opened(main, "user.RoleChangeActivity");   // the first start shows the role screen
        main.findViewById(R.id.main_radio).findViewById(R.id.function).performClick();
        GridView grid = main.findViewById(R.id.function_item);
        // Seven items means the six default functions plus the add tile. The idle lets the grid
        // lay out its children before tests read getChildAt.
        Phone.waitFor(() -> grid.getAdapter().getCount() == 7);
        Phone.idle(100);
        return main;
    }

    /** The screen {@code from} started last; lets the tapped button's click debounce pass. */
    public static Intent opened(Activity from, String screen) {
        Phone.idle(10);
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // call checks one started screen and uses it up.
        Intent in = shadowOf(from).getNextStartedActivity();
        // Matching by suffix lets callers name a screen by its package tail. The failure message
        // includes the intent, which shows what was started instead.
        assertTrue(screen + " " + in, in != null && in.getComponent().getClassName().endsWith(screen));
        return in;
    }

    /** Another phone: logs in as {@code phone} (null: no session) and posts {@code form}; returns the answer. */
    public static String api(String phone, String path, String form) throws Exception {
        // For login, the method calls itself with a null phone so that no session is sent. The
        // session id is then cut out of the JSON reply with a regex over the whole text; a reply
        // holding "sessionId":"abc123" yields abc123.
        String session = phone == null ? null : api(null, "/api/auth/login", "phone=" + phone + "&password=123456").replaceAll("(?s).*\"sessionId\":\"(\\w+)\".*", "$1");
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.server.example:8088" + path).openConnection();
        c.setDoOutput(true);
        // This client sends the session in a sessionId request header, whereas the app sends it as
        // a cookie.
        if (session != null) c.setRequestProperty("sessionId", session);
        // Writing to the output stream makes the connection a POST with the form as its body; an
        // empty form is still posted.
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // The \A delimiter makes the scanner read the whole response as a single token.
        String out = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Each call, the inner login included, fails the test unless the reply contains that
        // status code, and the reply itself becomes the failure message.
        assertTrue(out, out.contains("\"2000000\""));
        return out;
    }
}
