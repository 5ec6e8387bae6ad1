// Stand-in for the AMap search SDK's RegeocodeQuery: a point to turn into an address, with a
// search radius in metres and the coordinate type.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint p, float radius, String latLonType) {
        this.point = p;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
