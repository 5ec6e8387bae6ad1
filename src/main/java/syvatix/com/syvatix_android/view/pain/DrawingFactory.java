package syvatix.com.syvatix_android.view.pain;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Builds the drawing for a tool: 0 is the pen, 6 the eraser.
 */
public class DrawingFactory {

    public static final int PEN = 0;
    public static final int ERASER = 6;

    public Drawing createDrawing(int type) {
        switch (type) {
            case ERASER:
                return new Eraser();
            case PEN:
            default:
                return new Pen();
        }
    }

    /** A line in the pen's colour and width. */
    static class Pen extends Drawing {
        @Override
        protected Paint paint() {
            return strokeFromPen();
        }
    }

    /** Paints the canvas background colour over what is there, three times the pen's width. */
    static class Eraser extends Drawing {
        @Override
        protected Paint paint() {
            Paint paint = strokeFromPen();
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(Math.max(1f, Brush.getPen().getStrokeWidth()) * 3);
            return paint;
        }
    }
}
