/*
 * Publishes a drip and then adds a comment through the app. It swipes the comment's row in the
 * SwipeMenuListView of DripDetailActivity with raw touch events and taps the delete button this
 * reveals. answer is shared by the API callbacks and the waits: listener() clears it before each
 * request, success stores the reply, and failure fails the test at once.
 */
package syvatix.com.syvatix_android.view.swipe;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.drip.DripDetailActivity;
import syvatix.com.syvatix_android.api.DripApi;
import syvatix.com.syvatix_android.bean.DripList;

@RunWith(AppRunner.class)
public class SwipeMenuListViewTest {
    private JsonResponse answer;

    /**
     * Call this right before each request, because it resets answer, and the following wait relies
     * on answer being null.
     */
    private GsonRequest.GsonListener<JsonResponse> listener() {
        answer = null;
        return new GsonRequest.GsonListener<JsonResponse>() {
            public void onSuccessResponse(JsonResponse r) { answer = r; }
            public void onFailResponse(JsonResponse r) { fail(r.toString()); }
        };
    }

    private static void touch(View v, int action, float x, float y) {
        // Using the current uptime as the event time keeps the timestamps of successive events
        // increasing.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** A comment of mine under my drip: swiped left it shows 删除, and a tap on that deletes it. */
    @Test
    public void swipedRowMenuDeletesComment() throws Exception {
        Phone.seedUser("13655550001", "庚");
        Phone.login("13655550001");
        // Only the content is filled in; the other arguments are left empty or zero.
        DripApi.getInstance().publishDrip("雨天", "", 0, 0, "", "", 0, 0, "", "", 1, "1", listener());
        Phone.waitFor(() -> answer != null);
        DripApi.getInstance().getPersonalDripList("0", 1, Preference.getInstance().getLong("uid"), listener());
        Phone.waitFor(() -> answer != null);
        // The freshly seeded user has no other drips, so the first entry of page 1 is the one just
        // published.
        long id = answer.getData(DripList.class).getList().get(0).getId();
        // The detail screen takes the drip id as a string extra.
        DripDetailActivity detail = Robolectric.buildActivity(DripDetailActivity.class, new Intent().putExtra("id", "" + id)).setup().get();
        SwipeMenuListView list = detail.findViewById(R.id.list);
        // The user's name appears in the list once the drip detail has loaded.
        Phone.waitFor(() -> Phone.texts(list).contains("庚"));
        assertTrue(Phone.texts(list).contains("庚"));
        ((EditText) detail.findViewById(R.id.content)).setText("路滑小心");
        Phone.idle(100);
        detail.findViewById(R.id.send).performClick();
        // The new comment adds a second row, at index 1, which is the row swiped below.
        Phone.waitFor(() -> list.getAdapter().getCount() == 2);
        Phone.idle(100);
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        // Touches start 10 px inside the list's right edge, at the row's vertical centre.
        float y = row.getTop() + row.getHeight() / 2f, right = list.getWidth() - 10;
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        // Moves left in 20 px steps up to 200 px, a horizontal drag that opens the row's menu.
        for (int dx = 20; dx <= 200; dx += 20) touch(list, MotionEvent.ACTION_MOVE, right - dx, y);
        touch(list, MotionEvent.ACTION_UP, right - 200, y);
        assertTrue(row.getScrollX() > 0);
        // The row's child 1 holds the menu, and its first child is the delete button.
        TextView delete = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        // Fully open, the row is scrolled by exactly the width of the delete button.
        assertEquals(row.getScrollX(), delete.getWidth());
        delete.performClick();
        Phone.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("评论删除成功", ShadowToast.getTextOfLatestToast());
        // After the delete, the row view scrolls back to 0, which closes its menu.
        assertEquals(0, row.getScrollX());
    }
}
