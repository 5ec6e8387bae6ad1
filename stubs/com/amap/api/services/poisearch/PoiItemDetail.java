// Stand-in for the AMap search SDK's PoiItemDetail: the details of one POI, which the callers
// never ask for (they only implement the listener method receiving it).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
