// Stand-in for the AMap search SDK's PoiSearch: searches the stand-in's local table of places by
// keyword, "|"-separated POI types and city, optionally within a circle (then nearest first), and
// posts the requested page (rCode 0) to the listener on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        final String query;
        final String ctgr;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int s) {
            pageSize = s;
        }

        public void setPageNum(int n) {
            pageNum = n;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored in this stub, while AMap's PoiSearch needs it to reach its online
     * service.
     */
    public PoiSearch(Context c, Query q) {
        query = q;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener l) {
        listener = l;
    }

    public void setBound(SearchBound b) {
        bound = b;
    }

    /**
     * Filters, sorts and pages the stub's small local table of places at once on the calling
     * thread, and only the callback is deferred to the main looper; AMap's PoiSearch instead sends
     * the query to its online service.
     */
    public void searchPOIAsyn() {
        List<String> types = query.ctgr == null || query.ctgr.isEmpty() ? null : Arrays.asList(query.ctgr.split("\\|"));
        List<PoiItem> found = new ArrayList<PoiItem>();
        for (PoiItem p : LocalPlaces.all()) {
            if (!LocalPlaces.matches(p, query.query, query.city)) continue;
            if (types != null && !types.contains(LocalPlaces.typeOf(p))) continue;
            if (bound != null && LocalPlaces.distance(bound.center.getLatitude(), bound.center.getLongitude(), p) > bound.radius) continue;
            found.add(p);
        }
        if (bound != null) {
            final LatLonPoint c = bound.center;
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(LocalPlaces.distance(c.getLatitude(), c.getLongitude(), a),
                            LocalPlaces.distance(c.getLatitude(), c.getLongitude(), b));
                }
            });
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        final PoiResult result = new PoiResult(query,
                new ArrayList<PoiItem>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onPoiSearched(result, 0);
            }
        });
    }
}
