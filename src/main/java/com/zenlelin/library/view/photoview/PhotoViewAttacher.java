/*
 * Adds zoom and pan to an ImageView by switching it to a matrix scale type and taking its touch
 * events. The drawn matrix is base, which fits the image to the view, followed by supp, the user
 * matrix. Pinch, double tap and drag change supp through zoom or a translate. apply then shifts
 * supp so the picture stays centered or flush with the view edges before setting the result.
 * update refits base and resets supp when the image or view size changes.
 */
package com.zenlelin.library.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * PhotoViewAttacher 的描述：让 ImageView 可缩放（双指缩放、双击放大/还原、放大后拖动），单击回调 OnViewTapListener。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Upper limit of supp's scale; the lower limit is 1, the fitted size.
     */
    private static final float MAX_SCALE = 3f;

    private final ImageView view;
    /** 图片适应控件居中显示 */
    private final Matrix base = new Matrix();
    /** 用户的缩放与拖动 */
    private final Matrix supp = new Matrix();
    /**
     * Scratch matrix, rebuilt from base and supp on each apply.
     */
    private final Matrix draw = new Matrix();
    /**
     * Buffer for reading supp's values in getScale.
     */
    private final float[] values = new float[9];
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;
    private OnViewTapListener tapListener;

    public PhotoViewAttacher(ImageView imageView) {
        view = imageView;
        // MATRIX is needed for setImageMatrix to take effect. Setting this touch listener replaces
        // any listener already on the view.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        scaler = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets GestureDetector report taps, double taps and scrolls
                // for the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(view, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // If zoomed in, go back to the fitted size; otherwise zoom to 2x around the tap
                // point.
                if (getScale() > 1f) {
                    supp.reset();
                    apply();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the old position minus the new one, so they are negated to move
                // the picture with the finger.
                supp.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    /**
     * 图片或控件尺寸改变后重新适应居中，并还原缩放。
     */
    public void update() {
        Drawable d = view.getDrawable();
        // Skipped when there is no image, when the drawable has no intrinsic size, or before the
        // view has a width. onLayoutChange calls this again once the view is sized.
        if (d == null || d.getIntrinsicWidth() <= 0 || view.getWidth() == 0) {
            return;
        }
        // CENTER scales the whole image to fit inside the view, keeping its aspect ratio, and
        // centers it.
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
        supp.reset();
        apply();
    }

    private float getScale() {
        supp.getValues(values);
        // Reads only supp's scale, so 1 means the fitted size and 3 the largest zoom.
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps the resulting scale to 1..MAX_SCALE and turns it back into a factor. At scale
        // 2.5, a pinch factor of 1.5 would reach 3.75, so it is cut to 3 and the applied factor is
        // 1.2.
        factor = Math.max(1f, Math.min(MAX_SCALE, scale * factor)) / scale;
        supp.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /** 不让图片边缘离开控件：比控件小的方向居中，大的方向贴边 */
    private void apply() {
        Drawable d = view.getDrawable();
        if (d == null) {
            return;
        }
        // The first pass finds where the image would land with base followed by supp.
        draw.set(base);
        draw.postConcat(supp);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        draw.mapRect(rect);
        // The correction goes into supp itself, so later gestures start from the corrected
        // position.
        supp.postTranslate(correction(rect.left, rect.right, view.getWidth()),
                correction(rect.top, rect.bottom, view.getHeight()));
        // Rebuilt with the corrected supp before being set on the view.
        draw.set(base);
        draw.postConcat(supp);
        view.setImageMatrix(draw);
    }

    private static float correction(float start, float end, int size) {
        // If the image fits, center it: start 10, end 110 and size 200 give 40, moving the image
        // to 50..150.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // 放大时拖动图片，不让外层（如 ViewPager）拦截
        if (v.getParent() != null) {
            // Recomputed on every event, so zooming back out lets the parent intercept again.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        // Both detectors see every event: the scale detector handles two-finger pinches, and the
        // gesture detector handles taps and drags.
        scaler.onTouchEvent(ev);
        gestures.onTouchEvent(ev);
        // Consumes every event, so the view's own click handling does not run.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits, because update resets the zoom; a move with the same size
        // keeps it.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
