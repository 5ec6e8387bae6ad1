package syvatix.com.syvatix_android.view.pain;

import android.graphics.Paint;

/**
 * The one pen shared by every drawing: its stroke width is what the doodle screen sets.
 */
public class Brush {

    private static final Paint pen = new Paint();

    public static Paint getPen() {
        return pen;
    }
}
