/*
 * Serializable picked location with an address and boxed latitude and longitude. The coordinates
 * are null until they are set, so reading them into primitive doubles needs a null check.
 */
package syvatix.com.syvatix_android.bean;

import java.io.Serializable;

/**
 * 地图选点（MapSelectActivity 通过 EventBus 发给 DripPublishActivity）
 */
public class Location implements Serializable {
    private String address;
    private Double lat;
    private Double lng;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
