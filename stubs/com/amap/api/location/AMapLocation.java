// Stand-in for the AMap location SDK's AMapLocation: a fix with its address (province, city and
// street, from the AMap stand-in's local table of places); error code 0 marks a good fix.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.services.core.AMapException;

public class AMapLocation extends Location {
    private final String province;
    private final String city;
    private final String address;

    AMapLocation(String provider, double lat, double lng, String province, String city, String address) {
        super(provider);
        setLatitude(lat);
        setLongitude(lng);
        this.province = province;
        this.city = city;
        this.address = address;
        Bundle extras = new Bundle();
        extras.putString("desc", address);
        setExtras(extras);
    }

    public AMapException getAMapException() {
        return new AMapException(0, "success");
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
