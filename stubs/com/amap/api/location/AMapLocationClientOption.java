package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's client options: the interval is the minimum time between
 * updates {@link AMapLocationClient} requests from LocationManager.
 */
public class AMapLocationClientOption {

    /** The app's only mode (the misspelt name matches the callers). */
    public enum AMapLocationMode {
        /** GPS and network providers. */
        Hight_Accuracy
    }

    private long interval = 2000;

    /** The client always asks both providers, as the only mode does. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    long getInterval() {
        return interval;
    }
}
