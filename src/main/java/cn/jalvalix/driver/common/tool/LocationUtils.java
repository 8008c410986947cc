package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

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

    /**
     * Hands the newest known fix at once, then every new one, to the listener as an AMap fix;
     * replaces the registered listener. Without a location permission nothing arrives.
     */
    public synchronized void addLocationUpdatesListener(final AMapLocationListener listener) {
        removeLocationUpdatesListener();
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        };
        try {
            Location last = null;
            for (String provider : locationManager.getProviders(true)) {
                Location fix = locationManager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
                locationManager.requestLocationUpdates(provider, 30000, 0, locationListener, Looper.getMainLooper());
            }
            if (last != null) {
                locationListener.onLocationChanged(last);
            }
        } catch (SecurityException e) {
            // No location permission: no fixes.
        }
    }
}
