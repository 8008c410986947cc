package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's client options: the mode picks which Android location
 * providers {@link AMapLocationClient} asks, and the interval is the minimum time between updates
 * it requests from LocationManager.
 */
public class AMapLocationClientOption {

    /** Which providers are used (the misspelt name matches the callers). */
    public enum AMapLocationMode {
        /** GPS and network providers. */
        Hight_Accuracy,
        /** Network provider only. */
        Battery_Saving,
        /** GPS provider only. */
        Device_Sensors
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        if (mode != null) {
            locationMode = mode;
        }
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    AMapLocationMode getLocationMode() {
        return locationMode;
    }

    long getInterval() {
        return interval;
    }
}
