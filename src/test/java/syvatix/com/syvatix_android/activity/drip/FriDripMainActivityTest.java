/*
 * Checks that FriDripMainActivity, built straight from an intent, lists a drip that the logged-in
 * user has just published. The test seeds and logs in a user through Phone and publishes a drip
 * through DripApi. It waits for that callback before building the activity, so the drip already
 * exists when the screen starts. It then polls the window's texts until the drip's content
 * appears.
 */
package syvatix.com.syvatix_android.activity.drip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.DripApi;

/** 发现点滴: nothing in the app opens it; started by intent after a real login, it lists the drips of circle 1. */
@RunWith(AppRunner.class)
public class FriDripMainActivityTest {

    @Test
    public void listsDripsOfTheCircle() throws Exception {
        Phone.seedUser("13760000003", "滴友");
        // Logging in starts screens on the main activity; the bodiless loop below pops each queued
        // start until the queue returns null.
        Activity main = Phone.login("13760000003");
        while (shadowOf(main).getNextStartedActivity() != null) ;
        JsonResponse[] done = {null};
        // The one-slot array lets the anonymous listener hand its response out of the callback.
        // Success and failure both fill it, so the wait below always ends and the isOk assertion
        // tells the two apart.
        DripApi.getInstance().publishDrip("", "", 0, 0, "", "", 1, 1, "今天晴", "", 1, "1", new GsonRequest.GsonListener<JsonResponse>() {
            public void onSuccessResponse(JsonResponse r) { done[0] = r; }
            public void onFailResponse(JsonResponse r) { done[0] = r; }
        });
        Phone.waitFor(() -> done[0] != null);
        assertTrue(done[0].isOk());

        FriDripMainActivity drip = Robolectric.buildActivity(FriDripMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriDripMainActivity.class)).setup().get();
        // Polls the decor view's texts, because the list fills only after the screen's own request
        // is answered.
        Phone.waitFor(() -> Phone.texts(drip.getWindow().getDecorView()).contains("今天晴"));
        Phone.show(drip);
        String shown = Phone.texts(drip.getWindow().getDecorView());
        assertTrue(shown, shown.contains("今天晴") && shown.contains("滴友"));
        // Opened this way, the screen keeps its ll_title bar gone.
        assertEquals(View.GONE, drip.findViewById(R.id.ll_title).getVisibility());
    }
}
