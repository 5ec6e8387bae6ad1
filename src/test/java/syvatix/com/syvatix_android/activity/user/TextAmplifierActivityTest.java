/*
 * Starts the text-enlarging screen with a "text" extra, checks the title and the shown text, and
 * checks that the back icon finishes it.
 */
package syvatix.com.syvatix_android.activity.user;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;

/** 文字放大: nothing in the app opens it; started by intent with the "text" extra, it shows that text large. */
@RunWith(AppRunner.class)
public class TextAmplifierActivityTest {

    @Test
    public void showsTheText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextAmplifierActivity.class).putExtra("text", "明天见");
        TextAmplifierActivity screen = Robolectric.buildActivity(TextAmplifierActivity.class, intent).setup().get();
        // The activity is made visible before its views are read.
        Phone.show(screen);
        assertEquals("文字放大", ((TextView) screen.findViewById(R.id.tv_middle_title)).getText().toString());
        assertEquals("明天见", ((TextView) screen.findViewById(R.id.text)).getText().toString());
        screen.findViewById(R.id.iv_left_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
