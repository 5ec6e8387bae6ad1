// Stand-in for the AMap search SDK's GeocodeResult: the answer to an address-to-point search,
// which the callers never start (they only implement the listener method receiving it).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
