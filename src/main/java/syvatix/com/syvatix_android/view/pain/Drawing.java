package syvatix.com.syvatix_android.view.pain;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One kind of stroke: the finger's track is kept as a path and drawn with this drawing's paint,
 * which starts from the shared pen.
 */
public abstract class Drawing {

    protected final Path path = new Path();
    private float lastX;
    private float lastY;

    /** The paint for the stroke, set up from Brush.getPen(). */
    protected abstract Paint paint();

    public void down(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    public void move(float x, float y) {
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
    }

    public void up(float x, float y) {
        path.lineTo(x, y);
    }

    /** Draws the stroke so far. */
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint());
    }

    public void clear() {
        path.reset();
    }

    /** The pen's settings with a round stroke style. */
    protected Paint strokeFromPen() {
        Paint paint = new Paint(Brush.getPen());
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }
}
