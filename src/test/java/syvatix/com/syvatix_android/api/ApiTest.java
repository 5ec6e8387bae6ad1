/*
 * Checks through the real user API that the session saved at login is sent as a cookie with later
 * requests, and that clearing it makes the next request fail. userDetail blocks until either
 * callback fills answer, and the test reads answer after each call.
 */
package syvatix.com.syvatix_android.api;

import static org.junit.Assert.*;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.http.VolleyUtil;
import com.zenlelin.library.util.Preference;
import com.zenlelin.opp.im.tool.chart.User;

import org.junit.Test;
import org.junit.runner.RunWith;

import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;

@RunWith(AppRunner.class)
public class ApiTest {
    private JsonResponse answer;

    private void userDetail(long uid) throws Exception {
        // Clears the previous reply so the wait below ends only on this call's reply. Both
        // callbacks store the reply, so a failure also ends the wait and is then checked by the
        // assertions.
        answer = null;
        UserApi.getInstance().userDetail(uid, new GsonRequest.GsonListener<JsonResponse>() {
            public void onSuccessResponse(JsonResponse r) { answer = r; }
            public void onFailResponse(JsonResponse r) { answer = r; }
        });
        Phone.waitFor(() -> answer != null);
    }

    /** The session the login stored goes with every request; without it the server refuses. */
    @Test
    public void requestsCarryTheLoginSession() throws Exception {
        Phone.seedUser("13655520001", "丁");
        Phone.login("13655520001");
        long uid = Preference.getInstance().getLong("uid");
        userDetail(uid);
        assertTrue(answer.isOk());
        assertEquals("丁", answer.getData(User.class).getNickname());
        assertEquals("sessionId=" + Preference.getInstance().getString("session_id"), VolleyUtil.COOKIEC);
        // With the stored session removed, the second request goes out without it, and the
        // expected status is the refusal the test name describes.
        Preference.getInstance().putString("session_id", null);
        userDetail(uid);
        assertEquals("5000104", answer.getStatus());
    }
}
