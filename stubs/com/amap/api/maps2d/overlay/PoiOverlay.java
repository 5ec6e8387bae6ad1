// Stand-in for the AMap 2D map SDK's PoiOverlay: shows a list of POIs as markers on an AMap and
// can move the camera so that all of them are in view.
package com.amap.api.maps2d.overlay;

import android.content.res.Resources;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {
    private final AMap map;
    private final List<PoiItem> pois;
    private final List<Marker> markers = new ArrayList<Marker>();

    public PoiOverlay(AMap map, List<PoiItem> pois) {
        this.map = map;
        this.pois = pois;
    }

    public void removeFromMap() {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
    }

    public void addToMap() {
        for (PoiItem p : pois) {
            markers.add(map.addMarker(new MarkerOptions().position(
                    new LatLng(p.getLatLonPoint().getLatitude(), p.getLatLonPoint().getLongitude()))));
        }
    }

    /** Centres the camera on the POIs, zoomed so their span fits the screen width (zoom 3..17). */
    public void zoomToSpan() {
        if (pois.isEmpty()) return;
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (PoiItem p : pois) {
            double lat = p.getLatLonPoint().getLatitude(), lng = p.getLatLonPoint().getLongitude();
            minLat = Math.min(minLat, lat);
            maxLat = Math.max(maxLat, lat);
            minLng = Math.min(minLng, lng);
            maxLng = Math.max(maxLng, lng);
        }
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        float zoom = span == 0 ? 17 : (float) Math.max(3, Math.min(17,
                Math.log(0.8 * width * 360 / (256 * span)) / Math.log(2)));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom));
    }
}
