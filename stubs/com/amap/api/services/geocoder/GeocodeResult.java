package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's forward-geocoding result. The app only names it as a
 * listener parameter type; {@link GeocodeSearch} does no forward geocoding, so none is made.
 */
public class GeocodeResult {
}
