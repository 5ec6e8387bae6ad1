// Part of the AMap stand-in (not an AMap SDK class): the small local table of places that the
// stand-in's location fix, reverse geocoding, POI search and input tips work on, and the distance
// between two points.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public class LocalPlaces {
    // name, POI type, province, city, district, address, lat, lng
    private static final Object[][] TABLE = {
            {"越秀公园", "风景名胜", "广东省", "广州市", "越秀区", "解放北路988号", 23.1397, 113.2660},
            {"中山纪念堂", "风景名胜", "广东省", "广州市", "越秀区", "东风中路259号", 23.1335, 113.2701},
            {"北京路步行街", "生活服务", "广东省", "广州市", "越秀区", "北京路", 23.1247, 113.2687},
            {"海珠广场", "地名地址信息", "广东省", "广州市", "越秀区", "起义路1号", 23.1196, 113.2675},
            {"广州火车站", "地名地址信息", "广东省", "广州市", "越秀区", "环市西路159号", 23.1491, 113.2573},
            {"陈家祠", "风景名胜", "广东省", "广州市", "荔湾区", "中山七路恩龙里34号", 23.1258, 113.2447},
            {"上下九步行街", "餐饮服务", "广东省", "广州市", "荔湾区", "上下九路", 23.1180, 113.2460},
            {"沙面", "风景名胜", "广东省", "广州市", "荔湾区", "沙面大街", 23.1075, 113.2428},
            {"广州酒家", "餐饮服务", "广东省", "广州市", "荔湾区", "文昌南路2号", 23.1197, 113.2487},
            {"花城广场", "地名地址信息", "广东省", "广州市", "天河区", "珠江新城花城大道", 23.1190, 113.3245},
            {"天河城", "生活服务", "广东省", "广州市", "天河区", "天河路208号", 23.1322, 113.3227},
            {"广州东站", "地名地址信息", "广东省", "广州市", "天河区", "东站路1号", 23.1503, 113.3245},
            {"广州塔", "风景名胜", "广东省", "广州市", "海珠区", "阅江西路222号", 23.1066, 113.3245},
            {"白云山风景区", "风景名胜", "广东省", "广州市", "白云区", "广园中路801号", 23.1806, 113.2960},
            {"深圳湾公园", "风景名胜", "广东省", "深圳市", "南山区", "滨海大道", 22.5050, 113.9470},
            {"天安门广场", "风景名胜", "北京市", "北京市", "东城区", "东长安街", 39.9055, 116.3976},
            {"外滩", "风景名胜", "上海市", "上海市", "黄浦区", "中山东一路", 31.2397, 121.4906},
    };

    public static List<PoiItem> all() {
        List<PoiItem> list = new ArrayList<PoiItem>();
        for (Object[] r : TABLE) {
            list.add(new PoiItem(new LatLonPoint((Double) r[6], (Double) r[7]), (String) r[0], (String) r[5],
                    (String) r[2], (String) r[3], (String) r[4]));
        }
        return list;
    }

    public static String typeOf(PoiItem item) {
        for (Object[] r : TABLE) {
            if (r[0].equals(item.getTitle())) return (String) r[1];
        }
        return "";
    }

    /** Whether a place lies in the city (empty = whole country) and matches the keyword (empty = any). */
    public static boolean matches(PoiItem p, String keyword, String city) {
        if (city != null && !city.isEmpty() && !p.getCityName().contains(city) && !city.contains(p.getCityName())) {
            return false;
        }
        if (keyword == null || keyword.isEmpty()) return true;
        return p.getTitle().contains(keyword) || keyword.contains(p.getTitle()) || p.getSnippet().contains(keyword)
                || p.getAdName().contains(keyword) || p.getCityName().contains(keyword);
    }

    /**
     * The address of a point: that of the nearest place, its street address when it lies within
     * radius metres, else "<place>附近". Returns {formatted address, province, city, district}.
     */
    public static String[] describe(double lat, double lng, double radius) {
        PoiItem p = nearest(lat, lng);
        String street = distance(lat, lng, p) <= radius ? p.getSnippet() : p.getTitle() + "附近";
        String city = p.getCityName().equals(p.getProvinceName()) ? "" : p.getCityName();
        return new String[]{p.getProvinceName() + city + p.getAdName() + street, p.getProvinceName(), p.getCityName(), p.getAdName()};
    }

    public static PoiItem nearest(double lat, double lng) {
        PoiItem best = null;
        for (PoiItem p : all()) {
            if (best == null || distance(lat, lng, p) < distance(lat, lng, best)) best = p;
        }
        return best;
    }

    /** Metres between a point and a place (great-circle distance). */
    public static double distance(double lat, double lng, PoiItem p) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(p.getLatLonPoint().getLatitude());
        double dLa = la2 - la1, dLo = Math.toRadians(p.getLatLonPoint().getLongitude() - lng);
        double a = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
