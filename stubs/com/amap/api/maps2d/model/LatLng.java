// Stand-in for the AMap 2D map SDK's LatLng: a map position in degrees.
package com.amap.api.maps2d.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double lat, double lng) {
        latitude = lat;
        longitude = lng;
    }
}
