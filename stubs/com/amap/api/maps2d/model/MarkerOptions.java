// Stand-in for the AMap 2D map SDK's MarkerOptions: the settings a marker is added with (the
// marker copies them, so one options object can be reused).
package com.amap.api.maps2d.model;

public class MarkerOptions {
    LatLng position;
    float anchorU = 0.5f;
    float anchorV = 1f;
    boolean draggable;
    int period = 20;

    public MarkerOptions position(LatLng l) {
        position = l;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean b) {
        draggable = b;
        return this;
    }

    /** Frame period of an animated icon; markers here have one plain icon. */
    public MarkerOptions period(int p) {
        period = p;
        return this;
    }
}
