// Stand-in for the AMap 2D map SDK's AMap: the controller of a stand-in MapView, keeping its
// markers, its camera (centre and zoom) and its listeners.
package com.amap.api.maps2d;

import android.view.MotionEvent;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition p);

        void onCameraChangeFinish(CameraPosition p);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent e);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker m);

        void onMarkerDrag(Marker m);

        void onMarkerDragEnd(Marker m);
    }

    private final MapView view;
    final List<Marker> markers = new ArrayList<Marker>();
    // AMap's own default view: central Beijing at zoom 10.
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    OnCameraChangeListener cameraListener;
    OnMapClickListener clickListener;
    OnMapLongClickListener longClickListener;
    OnMapTouchListener touchListener;
    OnMarkerDragListener dragListener;

    AMap(MapView view) {
        this.view = view;
    }

    /**
     * Only markers exist in this stub, so clearing just empties the marker list, while AMap's
     * clear removes every overlay on the map, such as markers, circles and polylines.
     */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions o) {
        return new Marker(o, markers, view);
    }

    public void moveCamera(CameraUpdate u) {
        camera = u.position;
        view.invalidate();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        clickListener = l;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener l) {
        longClickListener = l;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener l) {
        cameraListener = l;
    }

    public void setOnMapTouchListener(OnMapTouchListener l) {
        touchListener = l;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener l) {
        dragListener = l;
    }
}
