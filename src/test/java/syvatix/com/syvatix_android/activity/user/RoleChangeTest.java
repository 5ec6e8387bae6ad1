/*
 * Checks that the first start of the main screen after login opens the role chooser, and that
 * choosing a role closes it. A later start through the splash screen then reaches the main screen
 * with no chooser, and the chooser opened directly shows the kept role checked.
 */
package syvatix.com.syvatix_android.activity.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.widget.*;

import com.zenlelin.library.util.Preference;


import org.junit.*;
import org.junit.runner.RunWith;

import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.activity.auth.SplashActivity;

/** The main screen's first start asks for the role once (RoleChangeActivity); the choice is kept. */
@RunWith(AppRunner.class)
public class RoleChangeTest {

    @Test
    public void firstMainStartAsksTheRoleOnceAndKeepsIt() throws Exception {
        Preference.getInstance().putBoolean("first_in", true);         // the guide was seen (AuthTest)
        MainActivity main = (MainActivity) Phone.login(Phone.seedUser("13700000021", "阿角"));
        // The chooser is the next activity the main screen started after login.
        Activity role = Phone.next(main);
        assertTrue(role instanceof RoleChangeActivity);
        role.findViewById(R.id.app_role_receive).performClick();
        assertTrue(role.isFinishing());

        Activity splash = Phone.launch(SplashActivity.class);
        // The splash screen waits before opening the main screen, so 3.5 s of looper time is run
        // first.
        Phone.idle(3500);
        MainActivity again = (MainActivity) Phone.next(splash);
        // Nothing is started from the second main screen, so the role is not asked again.
        assertNull(shadowOf(again).getNextStartedActivity());
        Activity later = Phone.launch(RoleChangeActivity.class);
        assertEquals(R.id.app_role_receive, ((RadioGroup) later.findViewById(R.id.app_role_group)).getCheckedRadioButtonId());
    }
}
