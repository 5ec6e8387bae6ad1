// Stand-in for the AMap location SDK's LocationManagerProxy: there is no positioning hardware
// here, so the fix is the point given by the system properties amap.lat and amap.lng (default:
// Guangzhou city centre, 23.1291, 113.2644), with its address from the AMap stand-in's local
// table of places. requestLocationData posts one fix to the listener on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();

    public static LocationManagerProxy getInstance(Context c) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(final String provider, long minTime, float minDistance, final AMapLocationListener l) {
        final double lat = Double.parseDouble(System.getProperty("amap.lat", "23.1291"));
        final double lng = Double.parseDouble(System.getProperty("amap.lng", "113.2644"));
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                pending.remove(l);
                String[] a = LocalPlaces.describe(lat, lng, 200);
                l.onLocationChanged(new AMapLocation(provider, lat, lng, a[1], a[2], a[0]));
            }
        };
        removeUpdates(l);
        pending.put(l, deliver);
        handler.post(deliver);
    }

    /** Only the network-style fix exists here, so GPS on or off changes nothing. */
    public void setGpsEnable(boolean b) {
    }

    public void removeUpdates(AMapLocationListener l) {
        Runnable r = pending.remove(l);
        if (r != null) handler.removeCallbacks(r);
    }

    public void destory() {
        for (Runnable r : pending.values()) handler.removeCallbacks(r);
        pending.clear();
    }
}
