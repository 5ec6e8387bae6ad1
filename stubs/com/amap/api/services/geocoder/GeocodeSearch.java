// Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding over the stand-in's local
// table of places. The address of a point is that of the nearest place: its street address when
// the place lies within the query radius, else "<place>附近". The answer (code 0) is posted to
// the listener on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult r, int code);

        void onGeocodeSearched(GeocodeResult r, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context c) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener l) {
        listener = l;
    }

    public void getFromLocationAsyn(final RegeocodeQuery q) {
        String[] a = LocalPlaces.describe(q.point.getLatitude(), q.point.getLongitude(), q.radius);
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(a[0], a[1], a[2], a[3]));
        final OnGeocodeSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onRegeocodeSearched(result, 0);
            }
        });
    }
}
