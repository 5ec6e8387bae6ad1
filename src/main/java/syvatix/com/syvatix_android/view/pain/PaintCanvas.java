/*
 * Backs a doodle view with an off-screen white bitmap the size of the view. Touches feed the
 * current Drawing: down starts a path, move extends it, up burns it into the bitmap and clears it,
 * and cancel drops it. onDraw paints the bitmap and then any stroke in progress on top. saveImage
 * compresses the bitmap to PNG in memory before writing the file.
 */
package syvatix.com.syvatix_android.view.pain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Doodle surface: strokes of the current drawing follow the finger and are burnt into a white
 * bitmap when the finger lifts; saveImage writes that bitmap as a PNG.
 */
public class PaintCanvas extends View {

    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Drawing drawing;
    /** True once a pen stroke has been put down. */
    private boolean drawn;

    public PaintCanvas(Context context) {
        super(context);
    }

    public PaintCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawing(Drawing d) {
        this.drawing = d;
    }

    /**
     * Only a finished Pen stroke sets this; eraser strokes do not, and no code here sets it back
     * to false.
     */
    public boolean hasDrawing() {
        return drawn;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createBitmap rejects a zero size, so the existing bitmap is kept until a real size
        // arrives.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        // The new bitmap starts white, and the old drawing is copied to its top-left corner; a
        // resize keeps strokes, and shrinking crops them.
        bitmapCanvas.drawColor(Color.WHITE);
        if (old != null) {
            bitmapCanvas.drawBitmap(old, 0, 0, null);
            old.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        if (drawing != null) {
            drawing.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawing == null || bitmapCanvas == null) {
            // Without a drawing or a sized bitmap, touches are not consumed and go to other views.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the stroke midway.
                getParent().requestDisallowInterceptTouchEvent(true);
                drawing.down(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                drawing.move(x, y);
                break;
            case MotionEvent.ACTION_UP:
                drawing.up(x, y);
                // On lift the stroke is burnt into the bitmap and its path cleared, so onDraw no
                // longer draws it separately.
                drawing.draw(bitmapCanvas);
                drawing.clear();
                // Only pen strokes mark the canvas as drawn, checked against the Pen class nested
                // in DrawingFactory.
                if (drawing instanceof DrawingFactory.Pen) {
                    drawn = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing.clear();
                break;
            default:
                // Other actions, such as extra pointers, are consumed without a redraw.
                return true;
        }
        invalidate();
        return true;
    }

    /**
     * Writes the doodle to path as a PNG, creating the folder if needed.
     */
    public boolean saveImage(String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            // The result of mkdirs is not checked; if the folder is missing, opening the stream
            // throws and false is returned.
            file.getParentFile().mkdirs();
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Compressing into memory first means a failed compress never creates or truncates the
        // file.
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            png.writeTo(out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
