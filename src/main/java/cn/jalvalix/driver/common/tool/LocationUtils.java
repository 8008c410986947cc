package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Small wrapper around the platform LocationManager, one per process.
 */
public class LocationUtils {

    private static volatile LocationUtils instance;

    private final LocationManager locationManager;
    /**
     * The registered listener, or null when none is registered.
     */
    private LocationListener locationListener;

    private LocationUtils(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Stops location updates. Does nothing when no listener is registered.
     */
    public synchronized void removeLocationUpdatesListener() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationListener = null;
    }
}
