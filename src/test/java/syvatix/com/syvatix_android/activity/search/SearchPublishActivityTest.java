/*
 * Checks the screen that shows a single drip found by search, together with its comments. The test
 * logs in a seeded user and uses the blocking `call` wrapper to publish a drip, read it back from
 * the list and comment on it. It then starts the screen with the drip and its id as intent extras.
 * It waits for the comment to appear, then checks the drip text, the author's nickname, the
 * comment and a visible delete control.
 */
package syvatix.com.syvatix_android.activity.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.DripApi;
import syvatix.com.syvatix_android.bean.DripDetail;
import syvatix.com.syvatix_android.bean.DripList;

/** A drip found by search: nothing in the app opens this screen; started by intent with the drip under "data", it shows it and its comments. */
@RunWith(AppRunner.class)
public class SearchPublishActivityTest {

    /**
     * Turns a callback-style API request into a blocking one. The one-element array lets the
     * anonymous listener hand the response out, and either callback fills it. The method polls
     * until the array is filled, then fails the test unless the response reports ok, so callers
     * only ever receive successful responses.
     */
    private static JsonResponse call(Consumer<GsonRequest.GsonListener<JsonResponse>> request) throws Exception {
        JsonResponse[] done = {null};
        request.accept(new GsonRequest.GsonListener<JsonResponse>() {
            public void onSuccessResponse(JsonResponse r) { done[0] = r; }
            public void onFailResponse(JsonResponse r) { done[0] = r; }
        });
        Phone.waitFor(() -> done[0] != null);
        assertTrue(String.valueOf(done[0]), done[0].isOk());
        return done[0];
    }

    @Test
    public void showsTheDripAndItsComments() throws Exception {
        Phone.seedUser("13760000004", "搜索者");
        Activity main = Phone.login("13760000004");
        while (shadowOf(main).getNextStartedActivity() != null) ;
        DripApi api = DripApi.getInstance();
        call(l -> api.publishDrip("", "", 0, 0, "", "", 1, 1, "山顶看日出", "", 1, "1", l));
        // Takes the first entry on page 1 of the list and relies on the drip just published being
        // that entry.
        DripDetail drip = call(l -> api.getDripList("0", 1, l)).getData(DripList.class).getList().get(0);
        call(l -> api.setDripComment(drip.getId(), "真美", 0L, 0, l));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPublishActivity.class);
        intent.putExtra("data", drip);
        intent.putExtra("type", "1");
        intent.putExtra("id", String.valueOf(drip.getId()));
        SearchPublishActivity screen = Robolectric.buildActivity(SearchPublishActivity.class, intent).setup().get();
        // The comment text is polled for rather than checked once, because the comment list can
        // fill in after `setup()` returns.
        Phone.waitFor(() -> Phone.texts(screen.getWindow().getDecorView()).contains("真美"));
        Phone.show(screen);
        String shown = Phone.texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("山顶看日出") && shown.contains("搜索者") && shown.contains("真美"));
        // The logged-in user wrote the drip, and for them the delete control is expected to be
        // visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.delete).getVisibility());
    }
}
