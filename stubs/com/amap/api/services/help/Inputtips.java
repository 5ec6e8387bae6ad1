// Stand-in for the AMap search SDK's Inputtips: suggests the names of the places in the
// stand-in's local table that match the typed text (name, address, district or city) in the
// given city ("" = whole country); the list (rCode 0) is posted to the listener on the main
// looper.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsListener listener;

    public Inputtips(Context c, InputtipsListener l) {
        listener = l;
    }

    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new AMapException(1, "empty keyword");
        }
        final List<Tip> tips = new ArrayList<Tip>();
        for (PoiItem p : LocalPlaces.all()) {
            if (LocalPlaces.matches(p, keyword.trim(), city)) tips.add(new Tip(p.getTitle()));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(tips, 0);
            }
        });
    }
}
