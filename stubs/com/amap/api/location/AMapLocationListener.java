package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's listener interface: receives the fixes (or errors) that
 * {@link AMapLocationClient} gets from Android's LocationManager, always on the main thread.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
