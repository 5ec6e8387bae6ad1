package syvatix.com.syvatix_android;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The share callback screen the Weibo app returns to: over the Umeng stand-in no share result comes, so it closes at once. */
@RunWith(AppRunner.class)
public class WBShareActivityTest {

    @Test
    public void startsAndCloses() {
        WBShareActivity screen = Robolectric.buildActivity(WBShareActivity.class).setup().get();
        assertTrue(screen.isFinishing());
    }
}
