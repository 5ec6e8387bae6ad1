// Stand-in for the AMap 2D map SDK's CameraUpdate: a camera move (new centre and zoom).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
