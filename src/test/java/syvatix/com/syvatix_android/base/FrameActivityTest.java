/*
 * Tests the FrameActivity base class. It checks the order in which creation calls the four
 * subclass hooks and the fields set before them. It also checks how the main screen reacts when
 * the server rejects the stored session. Probe writes each hook call as a string, so the order and
 * what was ready at each moment can be compared as one list.
 */
package syvatix.com.syvatix_android.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.zenlelin.library.util.Preference;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.activity.auth.LoginActivity;

@RunWith(AppRunner.class)
public class FrameActivityTest {

    /** A screen that notes the hooks FrameActivity calls. */
    public static class Probe extends FrameActivity {
        /**
         * Filled in the order the hooks run. Each entry also records state visible at that moment,
         * such as whether preference was set or whether the layout's title view exists.
         */
        final List<String> calls = new ArrayList<>();
        protected void receiveDataFromPreActivity() { calls.add("receive:" + getIntent().getStringExtra("k") + ":" + (preference != null)); }
        protected void initComponent() { setContentView(R.layout.app_activity_agreement); calls.add("component"); }
        protected void initData() { calls.add("data:" + (findViewById(R.id.app_title) != null)); }
        protected void initListener() { calls.add("listener"); }
    }

    @Test
    public void hooksRunInOrder() {
        // setup() runs the full create, start and resume sequence, so every hook has run by the
        // time get() returns.
        Probe p = Robolectric.buildActivity(Probe.class, new Intent().putExtra("k", "v")).setup().get();
        // "receive:v:true" shows that the intent extra and preference were available before
        // initComponent. "data:true" shows that initData ran after setContentView had inflated the
        // layout.
        assertEquals(List.of("receive:v:true", "component", "data:true", "listener"), p.calls);
        assertSame(p, p.context);
        assertTrue(p.screenWidth > 0);
    }

    /** A session the server no longer knows: the first request of the main screen says so and the login screen opens. */
    @Test
    public void expiredSessionSendsToLogin() throws Exception {
        Phone.seedUser("13655510001", "丙");
        assertTrue(Phone.login("13655510001") instanceof MainActivity);
        // Lets the main screen's first requests complete with the valid session before it is
        // replaced.
        Phone.idle(500);
        // Clears earlier toasts so that the toast check below can only see the one caused by the
        // rejected session.
        ShadowToast.reset();
        Preference.getInstance().putString("session_id", "gone");
        MainActivity main = Phone.launch(MainActivity.class);
        Phone.waitFor(main::isFinishing);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The stored session is also cleared as part of sending the user to the login screen.
        assertEquals("", Preference.getInstance().getString("session_id"));
    }
}
