/*
 * Wraps an AMap location request behind one shared instance: startLocation registers this object
 * as listener and stores a callback, onLocationChanged(AMapLocation) caches coordinates and
 * address fields and reports the outcome, and stopLocation tears the proxy down. Cached values
 * stay readable through the getters after stopping; until a fix succeeds they hold null
 * coordinates and the placeholder text. The plain Location callbacks do nothing.
 */
package syvatix.com.syvatix_android.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public class MapLocationUtil implements AMapLocationListener {

    private static MapLocationUtil instance;

    private LocationManagerProxy mLocationManagerProxy;

    /***
     * 地理位置 Lat
     */
    private Double geoLat;

    /***
     * 地理位置  Lng
     */
    private Double geoLng;


    /***
     * 地址描述信息
     */
    private String desc = "暂无位置信息";

    //是否定位成功
    private boolean state = false;

    private  CallBack callback;

    private String provinceName="暂无位置信息";

    private String cityName="暂无位置信息";


    /**
     * Holds the minTime from the last startLocation; a value of -1 makes stopLocation skip
     * removeUpdates.
     */
    private int locationOnlyone;

    public static MapLocationUtil getInstance() {
        if (instance == null) {
            instance = new MapLocationUtil();
        }
        return instance;
    }

    /***
     * 开始定位
     *
     * @param context
     */
    public void startLocation(Context context, String locationWay, int minTime, int minDistance, CallBack callback) {

        // A new proxy replaces any earlier one without stopping it, so call stopLocation before
        // starting again.
        mLocationManagerProxy = LocationManagerProxy.getInstance(context);

        mLocationManagerProxy.requestLocationData(locationWay, minTime, minDistance, this);

        mLocationManagerProxy.setGpsEnable(false);

        this.callback = callback;

        locationOnlyone = minTime;
    }


    /***
     * 停止定位
     */
    public void stopLocation() {
        // A null proxy, never started or already stopped, skips the teardown calls.
        if (mLocationManagerProxy != null) {
            if(locationOnlyone != -1)
            {
                mLocationManagerProxy.removeUpdates(this);
            }

            mLocationManagerProxy.destory();
        }
        mLocationManagerProxy = null;
    }


    public Double getGeoLat() {
        return geoLat;
    }

    public Double getGeoLng() {
        return geoLng;
    }

    public String getDesc() {
        return desc;
    }


    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // state is reset first, so a null result or nonzero error code reports false while the
        // earlier coordinates and address remain cached.
        state = false;
        if (amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0) {


            geoLat = amapLocation.getLatitude();

            geoLng = amapLocation.getLongitude();

            Bundle locBundle = amapLocation.getExtras();
            // Province, city and address update only when the result carries extras; coordinates
            // update either way.
            if (locBundle != null) {
                provinceName = amapLocation.getProvince();
                cityName = amapLocation.getCity();
                desc = amapLocation.getAddress();
            }
            state = true;
        }

        // The callback runs on every update, success or not, with the outcome of this update only.
        if(callback!=null)
        {
            callback.callBack(state);
        }

    }


    public interface  CallBack {
       public void callBack(boolean state);
    }


    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
