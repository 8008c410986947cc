package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the AMap search SDK's reverse-geocoding query: the point that
 * {@link GeocodeSearch} hands to Android's Geocoder.
 */
public class RegeocodeQuery {

    private final LatLonPoint point;

    /**
     * The radius and coordinate type are not kept: Android's Geocoder takes neither and simply
     * returns the address nearest to the point.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    LatLonPoint getPoint() {
        return point;
    }
}
