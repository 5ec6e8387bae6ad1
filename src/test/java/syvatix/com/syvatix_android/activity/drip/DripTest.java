/*
 * Drives the drip screens end to end under Robolectric. Each test seeds users, logs in through the
 * function tab's tile, publishes drips on the publish screen, then reads the loaded lists and
 * detail screens back to check what each user sees. The helpers chain together: tile opens the
 * drip screen, post fills and sends a publish screen, page waits for a pager page's list, and back
 * passes a finished child screen's result to its parent by hand. Gestures are dispatched as
 * synthetic MotionEvents, and the backend is started and reset before every test so each test sees
 * only the users and drips it seeds.
 */
package syvatix.com.syvatix_android.activity.drip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import backend.Backend;
import com.zenlelin.library.activity.DisplayPhotoActivity;
import com.zenlelin.library.imageBrowse.ImageBrowseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.function.MainPageAdapter;
import syvatix.com.syvatix_android.bean.CommentDetail;
import syvatix.com.syvatix_android.bean.DripDetail;

/** Drip (点滴) jobs from the function tab's tile, against the backend replacement. */
@RunWith(AppRunner.class)
public class DripTest {

    @Before
    public void clean() {
        // Start and reset run before every test, so drips and users from one test are not counted
        // in the next one's lists.
        Backend.start();
        Backend.reset();
    }

    /** Logs in and taps a tile of the function tab; returns the screen it opens. */
    public static Activity tile(String phone, String name) throws Exception {
        Activity main = Phone.login(phone);
        // Discards the screen the login started, so that Phone.next below reads the screen the
        // tile opens.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.function).performClick();
        GridView grid = main.findViewById(R.id.function_item);
        // The grid fills asynchronously, so this waits until it holds more than one tile before
        // scanning it.
        Phone.waitFor(() -> grid.getCount() > 1);
        // Clicks each position whose item equals name; if no tile matches, nothing is clicked.
        for (int i = 0; i < grid.getCount(); i++)
            if (name.equals(grid.getItemAtPosition(i))) grid.performItemClick(null, i, i);
        return Phone.next(main);
    }

    /** A tap; ButterKnife's click listeners take the next tap only after the main looper has run. */
    public static void tap(View v) {
        v.performClick();
        Phone.idle(10);
    }

    /** Publishes a text drip on the publish screen, ticking the given sync boxes. */
    static void post(String text, int... sync) throws Exception {
        // A null colour list means no gallery step, so only text and sync boxes are set.
        post(text, null, sync);
    }

    /** Publishes a drip with pictures picked in the gallery (null: none). */
    static void post(String text, List<Integer> colours, int... sync) throws Exception {
        // Builds the publish screen directly with type 1 in its intent, instead of going through
        // the drips screen's menu; setup takes it through create, start and resume.
        Activity p = Robolectric.buildActivity(DripPublishActivity.class, new Intent().putExtra("type", 1)).setup().get();
        if (colours != null) {
            ArrayList<String> picked = new ArrayList<>();
            // Each colour becomes a PNG named after its int value; for example, 0xffff0000 is
            // -65536 as an int and gives pic-65536.png.
            for (int c : colours) picked.add(png(p, "pic" + c + ".png", c));
            // Taps the first grid cell, picks the gallery in the dialog it shows, then answers the
            // gallery's started intent with the paths under "urls" as if they had been chosen.
            tapGrid(p, R.id.publish_content, 0);
            dialogTap(R.id.layout_pickup_photo);
            shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("urls", picked));
        }
        ((EditText) p.findViewById(R.id.publish_input)).setText(text);
        // Sync boxes are tapped before the complete button, so their state is part of the publish.
        for (int id : sync) tap(p.findViewById(id));
        tap(p.findViewById(R.id.title_complete));
        // If the screen never finishes, the assert message carries the latest toast, which shows
        // why the publish was refused.
        Phone.waitFor(p::isFinishing);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), p.isFinishing());
    }

    /** The list of a drip page (0 outer, 1 inner, 2 diary), after its load. */
    public static ListView page(Activity drips, int index) throws Exception {
        ViewPager pager = drips.findViewById(R.id.viewpager);
        // The page is selected and the looper run before its fragment's view is read, because
        // getItem(index).getView() needs a fragment whose view already exists.
        pager.setCurrentItem(index);
        Phone.idle(100);
        ListView list = ((MainPageAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.list);
        // Waits for at least one row, so callers read loaded content rather than an empty first
        // frame.
        Phone.waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    public static List<String> contents(ListView list) {
        List<String> out = new ArrayList<>();
        // Every adapter item is cast to DripDetail; items come back in adapter order, which for
        // these lists is newest first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((DripDetail) list.getAdapter().getItem(i)).getContent());
        return out;
    }

    /** Pulls the list up past its end, as a finger would. */
    static void pullUp(ListView list) throws InterruptedException {
        // The gesture is dispatched to the list's parent layout, not to the list itself.
        View layout = (View) list.getParent();
        // Selecting the last row first makes the upward drag start at the list's end.
        list.setSelection(list.getAdapter().getCount() - 1);
        Phone.idle(100);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y value at x 100: down at 400, moves to 100 and 90, up at
        // 90, a 310-pixel drag upward.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 90}, {MotionEvent.ACTION_UP, 90}};
        // All events share one time t as both down time and event time, so the gesture carries no
        // velocity from timing.
        for (int[] m : moves) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
        Phone.idle(100);
        // Real time passes between the two idles so a load the pull starts can finish and its
        // results run on the looper.
        Thread.sleep(300);
        Phone.idle(100);
    }

    @Test
    public void browseCirclesPagesAndOneUsersDrips() throws Exception {
        Phone.seedUser("13740000011", "阿一");
        Phone.seedUser("13740000012", "阿二");
        // Opens the drip screen once as the first user; the posts that follow run under this
        // login.
        Activity drips = tile("13740000011", "点滴");
        // Eleven outer-circle drips posted oldest first, so 外圈11 is the newest and 外圈1 the oldest.
        for (int i = 1; i <= 11; i++) post("外圈" + i);
        post("内圈的话", R.id.syn_inside);
        post("日记的话", R.id.syn_diary);
        // Reopened so its lists load the drips just posted.
        drips = tile("13740000011", "点滴");
        for (int id : new int[]{R.id.inside_circle, R.id.diary, R.id.out_circle}) {   // 外圈 → 内圈 → 日记 → 外圈, each drawn
            tap(drips.findViewById(id));
            // Each tab is given a full second and then drawn with Phone.show.
            Phone.idle(1000);
            Phone.show(drips);
        }
        // The diary and inner pages each hold only the one drip synced to them, not the outer
        // ones.
        assertEquals(List.of("日记的话"), contents(page(drips, 2)));
        assertEquals(List.of("内圈的话"), contents(page(drips, 1)));
        ListView outer = page(drips, 0);
        // The outer page loads ten of the eleven, newest first, so 外圈11 is at index 0.
        assertEquals(10, outer.getAdapter().getCount());
        assertEquals("外圈11", contents(outer).get(0));
        // The first pull loads the one remaining drip, 外圈1, at index 10; the second finds nothing
        // more and the count stays 11.
        pullUp(outer);
        assertEquals(11, outer.getAdapter().getCount());
        assertEquals("外圈1", contents(outer).get(10));
        pullUp(outer);
        assertEquals(11, outer.getAdapter().getCount());
        Phone.show(drips);

        // Another user sees them in the outer circle, taps the author's head and opens the author's drips from the profile.
        drips = tile("13740000012", "点滴");
        outer = page(drips, 0);
        assertEquals("外圈11", contents(outer).get(0));
        // getView with no convertView builds a fresh row off-screen, so its head view can be
        // clicked without the row being laid out.
        View row = outer.getAdapter().getView(0, null, outer);
        row.findViewById(R.id.home_item_iv_face).performClick();
        Activity profile = Phone.next(drips);
        assertTrue(profile instanceof UserInfoActivity);
        profile.findViewById(R.id.rl_drip).performClick();
        Activity his = Phone.next(profile);
        assertTrue(his instanceof DripMainActivity);
        // The diary tab is hidden when another user's drips are shown.
        assertEquals(View.GONE, his.findViewById(R.id.diary).getVisibility());
        ListView hisOuter = page(his, 0);
        assertEquals("外圈11", contents(hisOuter).get(0));
        // The author's own outer list also loads only the first ten.
        assertEquals(10, hisOuter.getAdapter().getCount());
        Phone.show(his);
    }

    /** A PNG of one colour in the app's cache, as the gallery or the camera leaves one. */
    static String png(Activity a, String name, int colour) throws Exception {
        // Writes to the cache directory and overwrites any earlier file of the same name; returns
        // its path for the picker or camera result.
        File f = new File(a.getCacheDir(), name);
        // A 40×30 bitmap filled with one colour; quality 100 is passed but does not matter for
        // lossless PNG.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        return f.getPath();
    }

    /** The bytes a URL serves. */
    static byte[] fetch(String url) throws Exception {
        // Reads the whole response into memory; a failing URL throws, so a bare call checks that
        // the URL serves something.
        try (InputStream in = new URL(url).openStream()) { return in.readAllBytes(); }
    }

    /** Hands the result of a finished screen back to the screen that started it for a result, as Android does. */
    static void back(Activity parent, Intent request, Activity child) {
        // The child must already be finishing; its result code and intent are read from its shadow
        // and delivered with the request intent callers peek just before Phone.next.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Phone.idle(10);
    }

    static void tapGrid(Activity a, int id, int position) {
        AdapterView<?> grid = a.findViewById(id);
        // The laid-out child is passed when one exists at that position, else null; the item id is
        // set equal to the position.
        grid.performItemClick(grid.getChildCount() > position ? grid.getChildAt(position) : null, position, position);
        Phone.idle(10);
    }

    static int gridCount(Activity a) {
        // Always reads the publish screen's picture grid, whatever the activity's other grids.
        return ((AdapterView<?>) a.findViewById(R.id.publish_content)).getAdapter().getCount();
    }

    public static void dialogTap(int id) {
        // Taps inside the most recently shown dialog; a missing id makes tap throw on the null
        // view.
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(id));
    }

    @Test
    public void publishPicturesAudienceLocationAndSync() throws Exception {
        Phone.seedUser("13740000021", "阿一");
        Phone.seedUser("13740000022", "阿二");
        Phone.seedUser("13740000023", "阿三");
        tile("13740000021", "点滴");
        // The first user posts 你好 so the second has a drip whose head leads to the author's
        // profile.
        post("你好");
        // 阿二 follows 阿一 from the profile his drip leads to.
        Activity drips = tile("13740000022", "点滴");
        ListView outer = page(drips, 0);
        outer.getAdapter().getView(0, null, outer).findViewById(R.id.home_item_iv_face).performClick();
        Activity profile = Phone.next(drips);
        TextView name = profile.findViewById(R.id.tv_original_name);
        // The profile name loads asynchronously; following before it arrives would act on an empty
        // profile.
        Phone.waitFor(() -> name.getText().toString().contains("阿一"));
        tap(profile.findViewById(R.id.iv_attention));
        // The follow shows a loading dialog; its dismissal marks the follow as done.
        Dialog loading = ShadowDialog.getLatestDialog();
        Phone.waitFor(() -> !loading.isShowing());

        drips = tile("13740000021", "点滴");
        tap(drips.findViewById(R.id.title_edit));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(com.zenlelin.opp.im.R.id.model_list);
        // Item 0 of the edit menu opens the picture publish screen, whose title is checked below.
        items.performItemClick(null, 0, 0);
        // Peeked, not taken, so that back can return the publish result with this same request.
        Intent publishRequest = shadowOf(drips).peekNextStartedActivity();
        Activity p = Phone.next(drips);
        assertEquals("写点滴", ((TextView) p.findViewById(R.id.title)).getText().toString());

        // A picture taken with the camera, then three picked in the gallery (they replace it).
        tapGrid(p, R.id.publish_content, 0);
        dialogTap(R.id.layout_camera);
        Intent camera = shadowOf(p).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a green PNG to the path the camera intent asked for, as a camera would, then
        // answers RESULT_OK with no data.
        Files.copy(Path.of(png(p, "shot.png", 0xff00ff00)), Path.of(out.getPath()));
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
        // The grid holds one more cell than pictures: one shot gives 2 cells, three gallery picks
        // give 4.
        assertEquals(2, gridCount(p));
        // Position 1 is the cell after the shot, which opens the same source dialog.
        tapGrid(p, R.id.publish_content, 1);
        dialogTap(R.id.layout_pickup_photo);
        Intent gallery = shadowOf(p).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>(List.of(png(p, "red.png", 0xffff0000), png(p, "blue.png", 0xff0000ff), png(p, "grey.png", 0xff888888)));
        shadowOf(p).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("urls", picked));
        assertEquals(4, gridCount(p));

        // Preview the first and keep it (box ticked), preview the third (grey) and drop it (box left unticked).
        tapGrid(p, R.id.publish_content, 0);
        Activity show = Phone.next(p);
        tap(show.findViewById(R.id.check));
        tap(show.findViewById(R.id.back));
        // Ticking the box keeps the picture, so the count stays at 4.
        assertEquals(4, gridCount(p));
        tapGrid(p, R.id.publish_content, 2);
        show = Phone.next(p);
        tap(show.findViewById(R.id.back));
        // Leaving the box unticked drops grey, leaving red and blue plus the extra cell, 3 in all.
        assertEquals(3, gridCount(p));

        // Audience: everyone except 阿二, picked among my followers.
        tap(p.findViewById(R.id.auth_person));
        Intent authRequest = shadowOf(p).peekNextStartedActivity();
        Activity auth = Phone.next(p);
        ((RadioButton) auth.findViewById(R.id.auth_person)).setChecked(true);
        tap(auth.findViewById(R.id.title_complete));
        assertEquals("请选择不给谁看", ShadowToast.getTextOfLatestToast());
        tap(auth.findViewById(R.id.layout_befocus));
        Intent pickRequest = shadowOf(auth).peekNextStartedActivity();
        Activity pick = Phone.next(auth);
        ListView contacts = pick.findViewById(R.id.list);
        Phone.waitFor(() -> contacts.getAdapter().getCount() > 0);
        // The second user is the only follower, so exactly one contact is listed.
        assertEquals(1, contacts.getAdapter().getCount());
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
        tap(pick.findViewById(R.id.title_complete));
        // The picked contact goes back to the audience screen, whose label then names him.
        back(auth, pickRequest, pick);
        assertEquals("阿二", ((TextView) auth.findViewById(R.id.focus_persion)).getText().toString());
        tap(auth.findViewById(R.id.title_complete));
        back(p, authRequest, auth);
        assertEquals("部分人不可见", ((TextView) p.findViewById(R.id.which_watch)).getText().toString());

        // Location: a place near my own fix, then a keyword search whose hit is confirmed.
        tap(p.findViewById(R.id.publish_location));
        Intent mapRequest = shadowOf(p).peekNextStartedActivity();
        Activity map = Phone.next(p);
        ListView near = map.findViewById(R.id.position_list);
        // The nearby list has no adapter until the places around the fix arrive.
        Phone.waitFor(() -> near.getAdapter() != null);
        String place = (String) near.getAdapter().getItem(0);
        near.performItemClick(null, 0, 0);
        back(p, mapRequest, map);
        assertEquals(place, ((TextView) p.findViewById(R.id.position_name)).getText().toString());
        tap(p.findViewById(R.id.publish_location));
        map = Phone.next(p);
        ((EditText) map.findViewById(R.id.search_text)).setText("广州塔");
        ListView tips = map.findViewById(R.id.search_list);
        Phone.waitFor(() -> tips.getAdapter() != null);
        assertEquals("广州塔", tips.getAdapter().getItem(0));
        tips.performItemClick(null, 0, 0);
        Phone.idle(10);
        // The confirm button closes the map and sends the hit's full address back to the publish
        // screen.
        tap(map.findViewById(R.id.ok_btn));
        assertTrue(map.isFinishing());
        assertEquals("广东省广州市海珠区阅江西路222号", ((TextView) p.findViewById(R.id.position_name)).getText().toString());

        // Sync to the outer and inner circles, then publish: the pictures go up, the drip comes back in the list.
        tap(p.findViewById(R.id.syn_out));
        tap(p.findViewById(R.id.syn_inside));
        ((EditText) p.findViewById(R.id.publish_input)).setText("塔下的风");
        tap(p.findViewById(R.id.title_complete));
        Phone.waitFor(p::isFinishing);
        back(drips, publishRequest, p);
        ListView mine = page(drips, 0);
        // The list may first show the earlier load, so this waits until the new drip appears.
        Phone.waitFor(() -> contents(mine).contains("塔下的风"));
        DripDetail d = (DripDetail) mine.getAdapter().getItem(0);
        assertEquals("塔下的风", d.getContent());
        assertEquals("广东省广州市海珠区阅江西路222号", d.getAddress());
        // The picture URLs come back comma-joined: two remain, red then blue, as the camera shot
        // was replaced and grey dropped.
        String[] urls = d.getCoverUrl().split(",");
        assertEquals(2, urls.length);
        assertTrue(urls[0].startsWith("http://files.example/"));
        // Each URL must serve exactly the bytes of the file picked, in picked order.
        assertArrayEquals(Files.readAllBytes(Path.of(picked.get(0))), fetch(urls[0]));
        assertArrayEquals(Files.readAllBytes(Path.of(picked.get(1))), fetch(urls[1]));
        Phone.show(drips);

        // 阿二 is left out; 阿三 sees it.
        assertFalse(contents(page(tile("13740000022", "点滴"), 0)).contains("塔下的风"));
        assertTrue(contents(page(tile("13740000023", "点滴"), 0)).contains("塔下的风"));
    }

    @Test
    public void publishVideoOnlyForMeAndRefusals() throws Exception {
        Phone.seedUser("13740000031", "阿一");
        Phone.seedUser("13740000032", "阿二");
        Activity drips = tile("13740000031", "点滴");
        tap(drips.findViewById(R.id.title_edit));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(com.zenlelin.opp.im.R.id.model_list)).performItemClick(null, 1, 1);
        Intent publishRequest = shadowOf(drips).peekNextStartedActivity();
        Activity p = Phone.next(drips);
        assertEquals("短视频", ((TextView) p.findViewById(R.id.title)).getText().toString());

        // An empty drip and one over 300 characters are refused before anything is sent.
        tap(p.findViewById(R.id.title_complete));
        assertEquals("请添写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.publish_input)).setText("长".repeat(301));
        tap(p.findViewById(R.id.title_complete));
        assertEquals("内容不应超过300个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());

        // The recorder hands back a video and its cover.
        tapGrid(p, R.id.publish_content, 0);
        Intent recordRequest = shadowOf(p).peekNextStartedActivity();
        // The recorder screen is built and must already be finishing, since back asserts it, so
        // its result is passed on without any interaction.
        Activity recorder = Phone.next(p);
        back(p, recordRequest, recorder);
        assertEquals(2, gridCount(p));
        // The cover path is read from the recorder's result intent under "imagePath".
        String cover = shadowOf(recorder).getResultIntent().getStringExtra("imagePath");

        tap(p.findViewById(R.id.auth_person));
        Intent authRequest = shadowOf(p).peekNextStartedActivity();
        Activity auth = Phone.next(p);
        ((RadioButton) auth.findViewById(R.id.only_person)).setChecked(true);
        tap(auth.findViewById(R.id.title_complete));
        back(p, authRequest, auth);
        assertEquals("仅自己", ((TextView) p.findViewById(R.id.which_watch)).getText().toString());

        ((EditText) p.findViewById(R.id.publish_input)).setText("一段小视频");
        tap(p.findViewById(R.id.title_complete));
        Phone.waitFor(p::isFinishing);
        back(drips, publishRequest, p);
        ListView mine = page(drips, 0);
        Phone.waitFor(() -> contents(mine).contains("一段小视频"));
        DripDetail d = (DripDetail) mine.getAdapter().getItem(0);
        // Content type 2 marks the drip as a video.
        assertEquals(2, d.getContentType());
        String[] urls = d.getCoverUrl().split(",");
        // The first URL serves the cover's bytes; the second only needs to be fetchable, since its
        // bytes are not compared.
        assertArrayEquals(Files.readAllBytes(Path.of(cover)), fetch(urls[0]));
        fetch(urls[1]);
        View row = mine.getAdapter().getView(0, null, mine);
        // A video row shows its marker view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.home_item_iv_vc).getVisibility());
        Phone.show(drips);

        // Only me: the other user does not get it.
        tile("13740000032", "点滴");
        // The second user posts his own drip and his outer list holds only it, so the only-me
        // video stays out.
        post("我的");
        assertEquals(List.of("我的"), contents(page(tile("13740000032", "点滴"), 0)));
    }

    /** The comments a drip's detail lists, in order. */
    static List<String> comments(Activity detail) {
        ListView list = detail.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        // Header rows are counted in the adapter, so indexing starts after them and each remaining
        // item is read as a CommentDetail.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
            out.add(((CommentDetail) list.getAdapter().getItem(i)).getContent());
        return out;
    }

    /** Opens the first drip of my outer circle. */
    static Activity openFirst(String phone) throws Exception {
        Activity drips = tile(phone, "点滴");
        ListView outer = page(drips, 0);
        outer.performItemClick(null, 0, 0);
        Activity detail = Phone.next(drips);
        // A toast left from an earlier step also ends this wait, since the latest toast is not
        // cleared between screens.
        Phone.waitFor(() -> ((ListView) detail.findViewById(R.id.list)).getAdapter().getCount() > 1 || ShadowToast.getLatestToast() != null);
        return detail;
    }

    /** Slides comment row i to the left and taps its 删除. */
    static void swipeDelete(Activity detail, int i) {
        ListView list = detail.findViewById(R.id.list);
        // Selecting the row first makes sure it is laid out before its view is fetched.
        list.setSelection(list.getHeaderViewsCount() + i);
        Phone.idle(100);
        // getChildAt counts only visible rows, so the adapter position is shifted by the first
        // visible position.
        ViewGroup row = (ViewGroup) list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
        // The swipe runs along the row's middle, starting 10 pixels from the list's right edge.
        int y = row.getTop() + row.getHeight() / 2, x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        // Drags left by 40, 150, then 300 pixels, all with one timestamp, far enough to slide the
        // row open.
        for (int[] m : new int[][]{{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 40}, {MotionEvent.ACTION_MOVE, x - 150}, {MotionEvent.ACTION_MOVE, x - 300}, {MotionEvent.ACTION_UP, x - 300}})
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], m[1], y, 0));
        assertTrue(row.getScrollX() > 0);
        // The row's second child holds the menu, whose first child is the delete button.
        View delete = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertEquals("删除", ((TextView) delete).getText().toString());
        delete.performClick();
        Phone.idle(10);
    }

    @Test
    public void openPraiseCommentReplyAndDelete() throws Exception {
        Phone.seedUser("13740000041", "阿一");
        Phone.seedUser("13740000042", "阿二");
        tile("13740000041", "点滴");
        // Red and green pictures, so the detail's picture grid should hold two.
        post("两张图", List.of(0xffff0000, 0xff00ff00));

        // 阿二 opens it from the list, views its pictures, praises and un-praises it, comments.
        Activity detail = openFirst("13740000042");
        assertTrue(Phone.texts(detail.getWindow().getDecorView()).contains("两张图"));
        // The delete button is hidden when the viewer is not the author.
        assertEquals(View.GONE, detail.findViewById(R.id.delete).getVisibility());
        GridView pictures = detail.findViewById(R.id.gridView);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.image).performClick();
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(DisplayPhotoActivity.class.getName(), photos.getComponent().getClassName());
        // Tapping the second picture opens the viewer at position 1 with the drip's picture URLs.
        assertEquals(1, photos.getIntExtra("position", -1));
        assertTrue(photos.getStringArrayExtra("imagePaths")[1].startsWith("http://files.example/"));
        Activity viewer = Robolectric.buildActivity(DisplayPhotoActivity.class, photos).setup().get();
        Phone.show(viewer);
        android.widget.ImageView praise = detail.findViewById(R.id.praise);
        tap(praise);
        // The praise icon flips between the pressed and normal drawables after each tap's request
        // returns.
        Phone.waitFor(() -> shadowOf(praise.getDrawable()).getCreatedFromResId() == R.drawable.praise_press_2);
        assertEquals(R.drawable.praise_press_2, shadowOf(praise.getDrawable()).getCreatedFromResId());
        tap(praise);
        Phone.waitFor(() -> shadowOf(praise.getDrawable()).getCreatedFromResId() == R.drawable.praise_normal_2);
        assertEquals(R.drawable.praise_normal_2, shadowOf(praise.getDrawable()).getCreatedFromResId());
        // An empty comment is refused with a toast before anything is sent.
        tap(detail.findViewById(R.id.send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.content)).setText("真好看");
        tap(detail.findViewById(R.id.send));
        Phone.waitFor(() -> comments(detail).size() == 1);
        assertEquals(List.of("真好看"), comments(detail));

        // 阿一 replies to it.
        Activity mine = openFirst("13740000041");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.delete).getVisibility());
        ListView list = mine.findViewById(R.id.list);
        // Adapter row 1 is the comment after the header; tapping its author's name makes the next
        // send a reply to him.
        list.getAdapter().getView(1, null, list).findViewById(R.id.name).performClick();
        EditText input = mine.findViewById(R.id.content);
        assertEquals("回复：阿二", input.getHint().toString());
        input.setText("谢谢");
        tap(mine.findViewById(R.id.send));
        Phone.waitFor(() -> comments(mine).size() == 2);
        assertEquals(List.of("真好看", "谢谢"), comments(mine));
        // Row 2 is the reply, naming its target in its own field.
        assertEquals("阿二", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.be_replay)).getText().toString());

        // 阿二, opening it by id only, may not delete 阿一's reply but deletes his own comment, and the reply under it goes too.
        Phone.login("13740000042");
        // The drip id comes from the "data" extra the earlier detail was opened with, passed as a
        // string.
        String id = String.valueOf(((DripDetail) detail.getIntent().getSerializableExtra("data")).getId());
        Activity byId = Robolectric.buildActivity(DripDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        Phone.waitFor(() -> comments(byId).size() == 2);
        assertTrue(Phone.texts(byId.getWindow().getDecorView()).contains("两张图"));
        // Row 1 is the author's reply, which the commenter is not allowed to delete.
        swipeDelete(byId, 1);
        // Waits for a toast other than the earlier empty-content one, since a leftover toast would
        // otherwise end the wait early.
        Phone.waitFor(() -> ShadowToast.getLatestToast() != null && !"请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您没有权限删除此评论", ShadowToast.getTextOfLatestToast());
        // Deleting his own comment at row 0 also removes the reply under it, leaving the list
        // empty.
        swipeDelete(byId, 0);
        Phone.waitFor(() -> comments(byId).isEmpty());
        assertEquals("评论删除成功", ShadowToast.getTextOfLatestToast());
        Phone.show(byId);

        // 阿一 deletes the drip from its detail; the list no longer has it.
        Activity drips = tile("13740000041", "点滴");
        ListView outer = page(drips, 0);
        outer.performItemClick(null, 0, 0);
        Intent open = shadowOf(drips).peekNextStartedActivity();
        Activity last = Phone.next(drips);
        tap(last.findViewById(R.id.delete));
        // Deleting asks for confirmation in a dialog before the drip is removed.
        dialogTap(R.id.ok_btn);
        Phone.waitFor(last::isFinishing);
        back(drips, open, last);
        // Once the result is passed back, the outer list reloads without the drip and ends up
        // empty.
        Phone.waitFor(() -> outer.getAdapter().getCount() == 0);
        assertEquals(0, outer.getAdapter().getCount());
    }
}
