package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's reverse-geocoding result: wraps the address that
 * {@link GeocodeSearch} built from Android's Geocoder.
 */
public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
