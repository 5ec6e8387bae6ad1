// Stand-in for the AMap 2D map SDK's Marker: a point kept on the stand-in MapView.
package com.amap.api.maps2d.model;

import android.view.View;

import java.util.List;

public class Marker {
    private LatLng position;
    private final boolean draggable;
    private final List<Marker> owner;
    private final View view;

    /** Made by AMap.addMarker: copies the options and joins the map's marker list. */
    public Marker(MarkerOptions o, List<Marker> owner, View view) {
        this.position = o.position;
        this.draggable = o.draggable;
        this.owner = owner;
        this.view = view;
        owner.add(this);
        view.invalidate();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng l) {
        position = l;
        view.invalidate();
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }
}
