/*
 * Launches SplashActivity against a freshly started Backend and follows each screen it starts
 * through Phone.next: first the guide, then login. Every screen is printed and saved as a PNG, and
 * 3.5 seconds of looper time pass before the guide is fetched.
 */
package syvatix.com.syvatix_android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.annotation.GraphicsMode;

import backend.Backend;
import syvatix.com.syvatix_android.activity.auth.GuideActivity;
import syvatix.com.syvatix_android.activity.auth.LoginActivity;
import syvatix.com.syvatix_android.activity.auth.SplashActivity;

/** Starts the app as the launcher does, against the backend replacement: a fresh install shows the guide, then login. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void freshInstallShowsGuideThenLogin() throws Exception {
        Backend.start();
        Activity splash = Phone.launch(SplashActivity.class);
        Phone.show(splash);
        Phone.idle(3500);
        Activity guide = Phone.next(splash);
        assertTrue(guide instanceof GuideActivity);
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(3);
        Phone.show(guide);
        guide.findViewById(R.id.open).performClick();
        Activity login = Phone.next(guide);
        assertTrue(login instanceof LoginActivity);
        Phone.show(login);
    }
}
