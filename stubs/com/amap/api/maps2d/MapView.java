// Stand-in for the AMap 2D map SDK's MapView: a plain view with no map tiles. It keeps markers
// and the camera in its AMap, draws the places of the stand-in's local table and the markers
// around the camera centre, and turns touches into the AMap callbacks (tap = map click, long
// press = map long click or, on a draggable marker, a marker drag; a drag elsewhere pans).
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private Marker dragged;
    private boolean panned;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (map.clickListener != null) map.clickListener.onMapClick(toLatLng(e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                for (Marker m : new ArrayList<Marker>(map.markers)) {
                    if (m.isDraggable() && Math.hypot(toX(m.getPosition()) - e.getX(), toY(m.getPosition()) - e.getY()) < 40) {
                        dragged = m;
                        if (map.dragListener != null) map.dragListener.onMarkerDragStart(m);
                        return;
                    }
                }
                if (map.longClickListener != null) map.longClickListener.onMapLongClick(toLatLng(e.getX(), e.getY()));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (dragged != null) return true;
                CameraPosition c = map.camera;
                double k = scale();
                map.camera = new CameraPosition(new LatLng(c.target.latitude - dy / k, c.target.longitude + dx / k), c.zoom);
                panned = true;
                invalidate();
                if (map.cameraListener != null) map.cameraListener.onCameraChange(map.camera);
                return true;
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    // The lifecycle calls of the real view (tile cache, GL surface) have nothing to do here.
    public void onCreate(Bundle b) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle b) {
    }

    /** Pixels per degree at the camera zoom (256-pixel world at zoom 0). */
    private double scale() {
        // Degrees map linearly to pixels on both axes here, so latitude is not stretched toward
        // the poles as in the Web Mercator projection that AMap's map uses.
        return 256 * Math.pow(2, map.camera.zoom) / 360.0;
    }

    private float toX(LatLng l) {
        return (float) (getWidth() / 2.0 + (l.longitude - map.camera.target.longitude) * scale());
    }

    private float toY(LatLng l) {
        return (float) (getHeight() / 2.0 - (l.latitude - map.camera.target.latitude) * scale());
    }

    private LatLng toLatLng(float x, float y) {
        double k = scale();
        return new LatLng(map.camera.target.latitude - (y - getHeight() / 2.0) / k,
                map.camera.target.longitude + (x - getWidth() / 2.0) / k);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (map.touchListener != null) map.touchListener.onTouch(e);
        detector.onTouchEvent(e);
        int action = e.getActionMasked();
        if (dragged != null) {
            if (action == MotionEvent.ACTION_MOVE) {
                dragged.setPosition(toLatLng(e.getX(), e.getY()));
                if (map.dragListener != null) map.dragListener.onMarkerDrag(dragged);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Marker m = dragged;
                dragged = null;
                if (map.dragListener != null) map.dragListener.onMarkerDragEnd(m);
            }
        } else if (panned && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            panned = false;
            if (map.cameraListener != null) map.cameraListener.onCameraChangeFinish(map.camera);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(242, 239, 233));
        paint.setTextSize(24);
        for (PoiItem p : LocalPlaces.all()) {
            LatLng l = new LatLng(p.getLatLonPoint().getLatitude(), p.getLatLonPoint().getLongitude());
            paint.setColor(Color.GRAY);
            canvas.drawCircle(toX(l), toY(l), 5, paint);
            canvas.drawText(p.getTitle(), toX(l) + 8, toY(l) + 8, paint);
        }
        // Each marker is drawn as the same fixed red dot centred on its position; the icon and the
        // anchor from MarkerOptions are ignored, whereas AMap draws the marker icon placed by its
        // anchor.
        for (Marker m : map.markers) {
            paint.setColor(Color.rgb(230, 60, 50));
            canvas.drawCircle(toX(m.getPosition()), toY(m.getPosition()), 14, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(toX(m.getPosition()), toY(m.getPosition()), 5, paint);
        }
        super.onDraw(canvas);
    }
}
