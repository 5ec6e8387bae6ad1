// Stand-in for the AMap location SDK's AMapLocationListener: receives the stand-in's fixes.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
