/*
 * Exercises the 论库 forum reached from MainActivity's function tab, for users logged in through the
 * real login. Posts are created directly through the app's DiscussionApi as whoever logged in most
 * recently, so the order of home and post calls decides each post's author. The screens are then
 * driven by taps, by synthetic touch drags for loading more rows and for swipe menus, and by
 * results handed back with receiveResult. Waits go through Phone.waitFor and Phone.idle, and tap
 * idles after each click so the next click is not swallowed.
 */
package syvatix.com.syvatix_android.activity.discussion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.Preference;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.DiscussionApi;
import syvatix.com.syvatix_android.bean.DiscussionDetail;
import syvatix.com.syvatix_android.bean.DiscussionList;
import syvatix.com.syvatix_android.dialog.discussion.TypeListDialog;

/** 论库 from the function tab: browse, publish, open a post (from=1; the free posts' detail by id is from=0). */
@RunWith(AppRunner.class)
public class DiscussionTest {

    @Test
    public void browseByTabAndKeywordPagesToTheEndAndShowsOneUsersPosts() throws Exception {
        home("13750001011", "数码控");
        // Twelve posts of type 10 are made before the reader logs in, so all of them belong to
        // 数码控.
        for (int i = 1; i <= 12; i++) post(1, 10, 0, "第" + i + "帖");
        Activity forum = tile(home("13750001001", "看帖人"), "论库");
        ListView list = forum.findViewById(R.id.list);
        // The 数码 tab loads page 1, ten posts newest first, so 第12帖 heads it.
        tap(forum.findViewById(R.id.digital));
        Phone.waitFor(() -> list.getCount() == 10);
        assertEquals("第12帖", row(list, 0).getTitle());
        // Pulling up loads page 2, the remaining two posts, which puts 第1帖 at index 11.
        pull(forum, list, true);
        Phone.waitFor(() -> list.getCount() == 12);
        assertEquals("第1帖", row(list, 11).getTitle());
        pull(forum, list, true);                                    // page 3 is empty: the end
        Phone.idle(500);
        assertEquals(12, list.getCount());

        ((EditText) forum.findViewById(R.id.chat_search)).setText("第7帖");
        // Time passes after typing so the search runs; the list then holds the single match.
        Phone.idle(1600);
        Phone.waitFor(() -> list.getCount() == 1);
        assertEquals("第7帖", row(list, 0).getTitle());
        pull(forum, list, true);                                    // the search's page 2 is empty
        // An empty page changes no count, so the test waits for the refresh indicator to stop
        // instead.
        Phone.waitFor(() -> !((com.zenlelin.library.view.refreshlayout.RefreshLayout) forum.findViewById(R.id.refresh_layout)).isRefreshing());
        assertEquals(1, list.getCount());
        tap(forum.findViewById(R.id.emotion));                // nobody wrote in 情感
        Phone.waitFor(() -> list.getCount() == 0);
        assertEquals(0, list.getCount());

        tap(forum.findViewById(R.id.digital));                // the author's profile, then his 论库
        Phone.waitFor(() -> list.getCount() == 10);
        // The first row's avatar opens the author's UserInfoActivity, and its discussion entry
        // opens his own list, where the add button is invisible.
        tap(child(list, 0).findViewById(R.id.home_item_iv_face));
        Activity profile = Phone.next(forum);
        assertTrue(profile instanceof UserInfoActivity);
        tap(profile.findViewById(R.id.rl_discussion));
        Activity his = Phone.next(profile);
        assertEquals(View.INVISIBLE, his.findViewById(R.id.add).getVisibility());
        ListView posts = his.findViewById(R.id.list);
        tap(his.findViewById(R.id.digital));
        Phone.waitFor(() -> posts.getCount() == 10);
        // The last row of his first page is by 数码控 too.
        assertEquals("数码控", row(posts, 9).getUser().getNickname());
    }

    @Test
    public void publishWithCategoryAndPictureShowsInItsTab() throws Exception {
        Activity forum = tile(home("13750001002", "发帖人"), "论库");
        tap(forum.findViewById(R.id.add));
        Activity publish = Phone.next(forum);
        // The publish screen hides tab_btn; the category is picked in TypeListDialog after tapping
        // complete.
        assertEquals(View.GONE, publish.findViewById(R.id.tab_btn).getVisibility());
        ((EditText) publish.findViewById(R.id.publish_title)).setText("二次元聚会");
        ((EditText) publish.findViewById(R.id.publish_main)).setText("周六漫展见");
        byte[] picture = pickPicture(publish);

        tap(publish.findViewById(R.id.title_complete));
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types instanceof TypeListDialog);
        ListView typeList = types.findViewById(R.id.content_list);
        // The dialog lists 11 categories with 二次元 at index 1; clicking it publishes the post and
        // closes the screen with RESULT_OK.
        assertEquals(11, typeList.getCount());
        assertEquals("二次元", ((TextView) typeList.getAdapter().getView(1, null, typeList).findViewById(R.id.textView)).getText().toString());
        typeList.performItemClick(null, 1, 1);
        Phone.waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // The finished screen's result is handed to the forum by hand; the forum reloads, and the
        // 二次元 tab then lists the new post.
        shadowOf(forum).receiveResult(publish.getIntent(), Activity.RESULT_OK, null);
        settle();                                             // the reload of tab 1, then tab 二次元
        tap(forum.findViewById(R.id.animation));
        ListView list = forum.findViewById(R.id.list);
        Phone.waitFor(() -> list.getCount() > 0 && row(list, 0).getTitle().equals("二次元聚会"));
        String image = row(list, 0).getImage();
        // The picture was uploaded: the row's image URL starts with the media host, and the bytes
        // stored under the rest of the path equal the picked PNG.
        assertTrue(image, image.startsWith("http://media-cdn.example/"));
        assertArrayEquals(picture, Backend.media(image.substring("http://media-cdn.example/".length())));
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        Activity forum = tile(home("13750001003", "空标题"), "论库");
        tap(forum.findViewById(R.id.add));
        Activity publish = Phone.next(forum);
        EditText title = publish.findViewById(R.id.publish_title), content = publish.findViewById(R.id.publish_main);
        content.setText("只有内容");
        // The refusals are checked in order: missing title, 41 characters against a limit of 40,
        // missing content, and 5001 against 5000; none of them opens the category dialog or
        // finishes the screen.
        assertEquals("请添写标题", complete(publish));
        title.setText(repeat('标', 41));
        assertEquals("标题不应超过40个字符", complete(publish));
        title.setText("标题");
        content.setText("");
        assertEquals("请添加内容", complete(publish));
        content.setText(repeat('字', 5001));
        assertEquals("内容不应超过5000个字符", complete(publish));
        assertFalse(ShadowDialog.getLatestDialog() instanceof TypeListDialog);
        assertFalse(publish.isFinishing());
    }

    @Test
    public void openPostCommentReplyPraiseShareAndDelete() throws Exception {
        Activity main = home("13750001004", "楼主");
        post(0, 3, 3, "自由人按编号打开");                       // a free post, opened by id only
        // The id is read back from the author's own list because only an id and from=0 are passed
        // to the detail screen.
        String freeId = last(0);
        Activity byId = Robolectric.buildActivity(DiscussionDetailActivity.class,
                new Intent(main, DiscussionDetailActivity.class).putExtra("id", freeId).putExtra("from", 0)).setup().get();
        Phone.waitFor(() -> "自由人按编号打开".equals(text(byId, R.id.title)));
        // The viewer wrote this post, and the detail shows the delete button.
        assertEquals(View.VISIBLE, byId.findViewById(R.id.delete).getVisibility());

        // A type 9 post is the one the military tab lists next.
        post(1, 9, 0, "今天心情");
        Activity forum = tile(main, "论库");
        ListView list = forum.findViewById(R.id.list);
        tap(forum.findViewById(R.id.military));
        Phone.waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        Activity detail = Phone.next(forum);
        ListView comments = detail.findViewById(R.id.list);
        EditText input = detail.findViewById(R.id.content);
        // Waits for the detail's loading dialog to close before commenting.
        settle();
        input.setText("沙发");
        tap(detail.findViewById(R.id.send));
        Phone.waitFor(() -> comments.getCount() == 2);
        // Sending 沙发 brings the list to two rows; tapping the name on row 1 turns the input into a
        // reply to 楼主.
        tap(child(comments, 1).findViewById(R.id.name));
        assertEquals("回复：楼主", input.getHint().toString());
        input.setText("自己回一句");
        tap(detail.findViewById(R.id.send));
        Phone.waitFor(() -> comments.getCount() == 3);
        assertEquals("自己回一句", text(child(comments, 2), R.id.content));
        // The reply row shows its be_replay view.
        assertEquals(View.VISIBLE, child(comments, 2).findViewById(R.id.be_replay).getVisibility());

        ImageView praise = detail.findViewById(R.id.praise);
        tap(praise);
        // The icon switches to praise_press_2 once the server answers; icon compares the resource
        // id the drawable was created from.
        Phone.waitFor(() -> icon(praise) == R.drawable.praise_press_2);
        tap(detail.findViewById(R.id.share));
        // No installed app takes the share intent, so a toast says so.
        assertEquals("没有可分享的应用", ShadowToast.getTextOfLatestToast());

        // Row 2 is the reply just written; a left swipe uncovers its delete menu.
        swipeAndDelete(comments, 2);                           // my reply
        Phone.waitFor(() -> comments.getCount() == 2);
        assertEquals("评论删除成功", ShadowToast.getTextOfLatestToast());

        tap(detail.findViewById(R.id.back));                  // the list row takes the new counts
        Phone.idle(50);
        assertEquals(1, row(list, 0).getPraiseCount());
        assertEquals(2, row(list, 0).getCommentCount());

        list.performItemClick(null, 0, 0);
        Activity again = Phone.next(forum);
        tap(again.findViewById(R.id.delete));
        // Deleting asks for confirmation; ok_btn confirms, the screen finishes, and its result is
        // passed back to the forum, which reloads to an empty list.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        Phone.waitFor(again::isFinishing);
        shadowOf(forum).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), null);
        Phone.waitFor(() -> list.getCount() == 0);
        assertEquals(0, list.getCount());
    }

    /** A seeded user logged in through the real login; the role screen MainActivity opens first is passed by. */
    public static Activity home(String phone, String nickname) throws Exception {
        Activity main = Phone.login(Phone.seedUser(phone, nickname));
        // Consuming that started intent keeps a later Phone.next(main) in tile from returning the
        // role screen.
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** Taps the function tab's tile with this name; returns the screen it opens. */
    public static Activity tile(Activity main, String name) throws Exception {
        tap(main.findViewById(R.id.function));
        GridView grid = main.findViewById(R.id.function_item);
        // The grid counts as loaded once it holds more than one tile.
        Phone.waitFor(() -> grid.getCount() > 1);
        // The grid's items are the tile names; every tile whose label equals name is clicked.
        for (int i = 0; i < grid.getCount(); i++) if (name.equals(grid.getAdapter().getItem(i))) grid.performItemClick(null, i, i);
        return Phone.next(main);
    }

    /** Publishes through the app's DiscussionApi as the logged-in user (setup for the lists). */
    public static void post(int from, int type, int funcType, String title) throws Exception {
        boolean[] done = {false};
        // Passes from, funcType, type, the title, content built from the title, and an empty last
        // string. The call is asynchronous, so a one-element array flags success for waitFor, and
        // a failure fails the test with the response status.
        DiscussionApi.getInstance().publishDrip(from, funcType, type, title, title + "的内容", "", new GsonRequest.GsonListener<JsonResponse>() {
            public void onSuccessResponse(JsonResponse r) { done[0] = true; }
            public void onFailResponse(JsonResponse r) { fail(r.getStatus()); }
        });
        Phone.waitFor(() -> done[0]);
    }

    /** Id of the caller's newest post (page 1 of his own list). */
    public static String last(int from) throws Exception {
        String[] id = {null};
        // Fetches the first entry of the current user's own list, using the uid stored at login,
        // and takes its id.
        DiscussionApi.getInstance().getPersonalDiscussionList(from, 0, 1, "", Preference.getInstance().getLong("uid"),
                new GsonRequest.GsonListener<JsonResponse>() {
                    public void onSuccessResponse(JsonResponse r) { id[0] = r.getData(DiscussionList.class).getList().get(0).getId(); }
                    public void onFailResponse(JsonResponse r) { fail(r.getStatus()); }
                });
        Phone.waitFor(() -> id[0] != null);
        return id[0];
    }

    /** Tap on 相册 in the picture dialog; the album hands back one PNG. Returns its bytes. */
    public static byte[] pickPicture(Activity publish) throws Exception {
        ((GridView) publish.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        // The first grid cell opens the picture dialog; the album request it starts is answered by
        // hand with one PNG path under "urls".
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_pickup_photo));
        Intent album = shadowOf(publish).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("album", ".png");
        // A 60 by 40 all-black RGB image is written to a temp file; its bytes are returned so they
        // can be compared with what the server stores.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] bytes = Files.readAllBytes(png.toPath());
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(png.getPath()))));
        // After one picture, the grid holds two cells.
        assertEquals(2, ((GridView) publish.findViewById(R.id.grid_view)).getCount());
        return bytes;
    }

    private static String complete(Activity publish) {
        // Resetting first makes a missing toast read as null rather than as an older message.
        ShadowToast.reset();
        tap(publish.findViewById(R.id.title_complete));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Drags the list up at its end (or down at its top) far enough for the refresh layout to load. */
    public static void pull(Activity screen, ListView list, boolean up) {
        Phone.idle(50);
        // Scrolls to the last row, or to the first, so the refresh layout sees the list at its
        // edge.
        list.setSelection(up ? list.getCount() - 1 : 0);
        Phone.idle(50);
        // Pulling up drags from y 300 to 100 and pulling down from 60 to 260, both at x 100: 200
        // px either way.
        drag(screen.findViewById(R.id.refresh_layout), 100, up ? 300 : 60, 100, up ? 100 : 260);
    }

    /** Slides a comment row left to uncover its menu and taps 删除. */
    public static void swipeAndDelete(ListView list, int row) {
        View child = child(list, row);
        // Moves from x 300 to 20 at 10 px below the row's top, a 280 px leftward swipe that stays
        // within the row.
        drag(list, 300, child.getTop() + 10, 20, child.getTop() + 10);
        ArrayList<View> found = new ArrayList<>();
        child.findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
        // Taps the first view whose text is 删除; found is empty if the swipe did not uncover the
        // menu.
        found.get(0).performClick();
    }

    /** A finger put down, moved in two steps and lifted. */
    public static void drag(View v, float x0, float y0, float x1, float y1) {
        // All four events share the down time t and are 10 ms apart; the first move stops at the
        // midpoint, so a drag from x 300 to 20 passes through x 300, 160, 20 and 20.
        long t = SystemClock.uptimeMillis();
        int[] action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action[i], i == 0 ? x0 : i == 1 ? (x0 + x1) / 2 : x1, i == 0 ? y0 : i == 1 ? (y0 + y1) / 2 : y1, 0));
    }

    /** Waits until the loading dialog is gone: the screen's requests have answered. */
    public static void settle() throws InterruptedException {
        // Relies on the latest dialog being the screen's loading dialog.
        Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A tap, then the main looper runs (ButterKnife takes one click per looper turn). */
    public static void tap(View v) {
        // The 10 ms idle after the click lets the next click through.
        v.performClick();
        Phone.idle(10);
    }

    /** The list's row view at this position, once laid out. */
    public static View child(ListView list, int i) {
        Phone.idle(20);
        // Positions are absolute in the adapter: the child index is i minus the first visible
        // position. A row not laid out yet is scrolled to, then polled up to 20 times at 20 ms
        // each.
        if (list.getChildAt(i - list.getFirstVisiblePosition()) == null) list.setSelection(i);
        for (int n = 0; n < 20 && list.getChildAt(i - list.getFirstVisiblePosition()) == null; n++) Phone.idle(20);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    public static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    public static DiscussionDetail row(ListView list, int i) {
        // Rows are the adapter's DiscussionDetail items, so titles and counts are read from data
        // rather than from views.
        return (DiscussionDetail) list.getAdapter().getItem(i);
    }

    public static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    public static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /**
     * Builds n copies of c by replacing the nul chars of a fresh char array; repeat('标', 41) gives
     * 41 characters.
     */
    private static String repeat(char c, int n) { return new String(new char[n]).replace('\0', c); }
}
