/*
 * Draws on the vent doodle screen with synthetic touch events. It checks that publishing saves the
 * drawing as a PNG file whose pixels show the pen stroke and the erased gap. Native graphics mode
 * makes the drawing render real pixels that can be read back from the saved file.
 */
package syvatix.com.syvatix_android.view.pain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zenlelin.library.util.SdCardUtil;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.vent.VentEditActivity;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintCanvasTest {

    /**
     * A stroke is a down event, one move to the midpoint and an up event, with event times of 0,
     * 10 and 20 ms.
     */
    private static void stroke(PaintCanvas canvas, float x0, float y0, float x1, float y1) {
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** 发泄圈 doodle: a pen stroke, partly rubbed out, is saved as the picture that is published. */
    @Test
    public void doodleIsSavedAndPublished() throws Exception {
        Phone.seedUser("13655540001", "己");
        Phone.login("13655540001");
        VentEditActivity edit = Phone.launch(VentEditActivity.class);
        PaintCanvas canvas = edit.findViewById(R.id.paintCanvas);
        ((EditText) edit.findViewById(R.id.doodle_hint)).setText("好累");
        edit.findViewById(R.id.title_complete).performClick();
        // Publishing before anything is drawn is refused, even with hint text entered.
        assertEquals("请先涂鸦", ShadowToast.getTextOfLatestToast());
        Phone.idle(100);   // a second tap comes later than the first
        stroke(canvas, 10, 30, 200, 30);
        // Switches the canvas to the eraser, so the next stroke removes ink instead of adding it.
        edit.findViewById(R.id.rubbe).performClick();
        // A vertical line at x=100 from y=5 to y=55 crosses the pen line at y=30. So (100,30) is
        // erased while (50,30) keeps its ink.
        stroke(canvas, 100, 5, 100, 55);
        edit.findViewById(R.id.title_complete).performClick();
        Phone.waitFor(edit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The screen finishes with result code 1.
        assertEquals(1, shadowOf(edit).getResultCode());
        // Reads the file saved at SdCardUtil.doodle and decodes it. Its width matching the canvas
        // shows that the whole view was saved.
        Bitmap png = BitmapFactory.decodeStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(SdCardUtil.doodle))));
        assertEquals(canvas.getWidth(), png.getWidth());
        assertNotEquals(Color.WHITE, png.getPixel(50, 30));
        assertEquals(Color.WHITE, png.getPixel(100, 30));
        // A point away from both strokes, at y=80, is still white.
        assertEquals(Color.WHITE, png.getPixel(50, 80));
    }
}
