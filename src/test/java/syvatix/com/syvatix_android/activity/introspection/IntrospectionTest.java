/*
 * Drives the introspection screens through their UI on the Robolectric runner, with the backend
 * restarted and reset before every test. Helpers read item titles and day-cell mood icons straight
 * from the layout. add() runs a full round trip: it opens the add screen, saves a title, then
 * waits until the add screen finishes and the main list has grown. The first test covers title
 * length, duplicates, mood changes on today's cell, the eight-item cap and deletion. The second
 * covers the empty-sync refusal, saving the picture, and syncing one day so it shows up among the
 * user's drips.
 */
package syvatix.com.syvatix_android.activity.introspection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static syvatix.com.syvatix_android.activity.drip.DripTest.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.Backend;
import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.DripDetail;

/** Introspection (日省) jobs from the function tab's tile, against the backend replacement. */
@RunWith(AppRunner.class)
public class IntrospectionTest {

    /**
     * Backend.start comes before reset so that reset acts on a running backend, and every test
     * begins from the same state.
     */
    @Before
    public void clean() {
        Backend.start();
        Backend.reset();
    }

    /**
     * Titles are read in display order from itemLayoutChild's children, each cast to TextView; a
     * child of another type would throw ClassCastException.
     */
    static List<String> items(Activity a) {
        ViewGroup titles = a.findViewById(R.id.itemLayoutChild);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) out.add(((TextView) titles.getChildAt(i)).getText().toString());
        return out;
    }

    /** Adds an item on the add screen; returns the toast it ends with. */
    static String add(Activity main, String title) throws Exception {
        // The count before the add lets the wait below tell a new row from rows already shown.
        int before = items(main).size();
        tap(main.findViewById(R.id.layout_add));
        Activity add = Phone.next(main);
        ((EditText) add.findViewById(R.id.publish_title)).setText(title);
        tap(add.findViewById(R.id.title_complete));
        // Both parts are needed: the add screen finishing does not by itself mean the main list
        // has been redrawn with the new row.
        Phone.waitFor(() -> add.isFinishing() && items(main).size() > before);
        // The toast is read only after the wait, so the add's toast is the latest one.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The icon of a day cell (0 today .. 6) of row i. */
    static ImageView cell(Activity a, int row, int day) {
        // Row i lines up with item i. The day index picks from date1..date7 in order, so day 0 is
        // date1 and day 6 is date7; an index above 6 throws ArrayIndexOutOfBoundsException.
        ViewGroup rows = a.findViewById(R.id.dataLayoutChild);
        return rows.getChildAt(row).findViewById(new int[]{R.id.date1, R.id.date2, R.id.date3, R.id.date4, R.id.date5, R.id.date6, R.id.date7}[day]);
    }

    static int icon(ImageView v) {
        // Returns the resource id the drawable was created from, read through its Robolectric
        // shadow, or 0 when the cell shows nothing, so results compare directly with R.drawable
        // ids; a cell showing happy_1 returns R.drawable.happy_1.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void weekGridMoodsAndItems() throws Exception {
        Phone.seedUser("13740000051", "阿一");
        Activity main = tile("13740000051", "日省");
        assertTrue(main instanceof IntrospectionMainActivity);
        // The header date may be filled after setup, so the test waits for date_1 to be non-empty
        // before comparing it with today's MM-dd.
        Phone.waitFor(() -> !((TextView) main.findViewById(R.id.date_1)).getText().toString().isEmpty());
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), ((TextView) main.findViewById(R.id.date_1)).getText().toString());

        // 2–4 characters, no duplicate.
        tap(main.findViewById(R.id.layout_add));
        Activity add = Phone.next(main);
        EditText title = add.findViewById(R.id.publish_title);
        title.setText("读");
        tap(add.findViewById(R.id.title_complete));
        assertEquals("请限制内容为二至四个字", ShadowToast.getTextOfLatestToast());
        // Five characters, one over the limit, gets the same toast as one character.
        title.setText("读书读书读");
        tap(add.findViewById(R.id.title_complete));
        assertEquals("请限制内容为二至四个字", ShadowToast.getTextOfLatestToast());
        title.setText("读书");
        tap(add.findViewById(R.id.title_complete));
        // The wait ends when the row reaches the main list; only then is the success toast
        // checked.
        Phone.waitFor(() -> items(main).size() == 1);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("读书"), items(main));
        tap(main.findViewById(R.id.layout_add));
        add = Phone.next(main);
        ((EditText) add.findViewById(R.id.publish_title)).setText("读书");
        tap(add.findViewById(R.id.title_complete));
        assertEquals("已经存在该日省项", ShadowToast.getTextOfLatestToast());

        // Today's cell: a tap sets a mood, the next tap changes it; an earlier day can't be set.
        tap(cell(main, 0, 0));
        // The first tap on today's empty cell sets happy_1, and the next tap moves it to normal_1.
        // Each change is awaited, since the icon updates only after the screen handles the tap.
        Phone.waitFor(() -> icon(cell(main, 0, 0)) == R.drawable.happy_1);
        assertEquals(R.drawable.happy_1, icon(cell(main, 0, 0)));
        tap(cell(main, 0, 0));
        Phone.waitFor(() -> icon(cell(main, 0, 0)) == R.drawable.normal_1);
        assertEquals(R.drawable.normal_1, icon(cell(main, 0, 0)));
        // Day 1 is the day before today; a tap there only shows a toast and sets no mood.
        tap(cell(main, 0, 1));
        assertEquals("设置不能超过一天", ShadowToast.getTextOfLatestToast());

        // At most eight items.
        for (String t : new String[]{"跑步", "早起", "喝水", "冥想", "阅读", "写字", "练琴"}) assertEquals("添加成功", add(main, t));
        assertEquals(8, items(main).size());
        tap(main.findViewById(R.id.layout_add));
        assertEquals("添加日省项不能超过8个", ShadowToast.getTextOfLatestToast());
        // At the cap the add screen is never started, so no started activity is queued.
        assertNull(shadowOf(main).getNextStartedActivity());

        // A long press on an item deletes it after the prompt.
        ((ViewGroup) main.findViewById(R.id.itemLayoutChild)).getChildAt(7).performLongClick();
        // The long-pressed child is index 7, the last one added (练琴). Its prompt is confirmed with
        // ok_btn, and the list must drop to seven items without that title.
        dialogTap(R.id.ok_btn);
        Phone.waitFor(() -> items(main).size() == 7);
        assertFalse(items(main).contains("练琴"));
        // Deleting another item leaves the first row's mood for today as it was.
        assertEquals(R.drawable.normal_1, icon(cell(main, 0, 0)));
        Phone.show(main);
    }

    @Test
    public void savePictureAndSyncADayToDrip() throws Exception {
        Phone.seedUser("13740000052", "阿一");
        Activity main = tile("13740000052", "日省");
        tap(main.findViewById(R.id.syn_drip));
        // With no items, syncing ends on this toast.
        assertEquals("无日省项", ShadowToast.getTextOfLatestToast());
        add(main, "读书");
        add(main, "跑步");
        // Row 1 is the second item, 跑步; row 0 keeps no mood in this test.
        tap(cell(main, 1, 0));
        Phone.waitFor(() -> icon(cell(main, 1, 0)) == R.drawable.happy_1);

        tap(main.findViewById(R.id.download));
        String saved = ShadowToast.getTextOfLatestToast();
        // The toast carries the saved file's path after its prefix, and that file must hold at
        // least one byte.
        assertTrue(saved, saved.startsWith("图片保存于："));
        assertTrue(new File(saved.substring("图片保存于：".length())).length() > 0);

        tap(main.findViewById(R.id.syn_drip));
        android.app.Dialog days = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(days.findViewById(R.id.confirm));
        // Confirming with no day picked is refused with a toast.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        ListView list = days.findViewById(R.id.content_list);
        // The day dialog offers seven days with today first, the same span as the seven day cells.
        assertEquals(7, list.getAdapter().getCount());
        String today = new SimpleDateFormat("MM-dd").format(new Date());
        assertEquals(today, list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        tap(days.findViewById(R.id.confirm));
        Phone.waitFor(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());

        // It shows among my drips.
        Activity drips = tile("13740000052", "点滴");
        ListView mine = page(drips, 0);
        DripDetail d = (DripDetail) mine.getAdapter().getItem(0);
        assertEquals(2, d.getType());
        // The synced drip has type 2, and its content is JSON naming the day. The key field holds
        // the item titles joined by commas in item order, and the value field holds one number per
        // item in the same order.
        assertEquals("{\"day\":\"" + today + "\",\"key\":\"读书,跑步\",\"value\":\"-2,2\"}", d.getContent());
        View row = mine.getAdapter().getView(0, null, mine);
        // The drip list row shows a label built from the day instead of the raw JSON.
        assertEquals("来自日省(" + today + ")", ((TextView) row.findViewById(R.id.content)).getText().toString());
        Phone.show(drips);
    }
}
