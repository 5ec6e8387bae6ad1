/*
 * Plain serializable pair of province and city names, filled through setters and read through
 * getters.
 */
package syvatix.com.syvatix_android.bean;

import java.io.Serializable;

/**
 * 省市地址（AddressSelectActivity 通过 EventBus 发给 MineDataActivity）
 */
public class Address implements Serializable {
    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
