package cn.jalvalix.driver.common.tool;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap location client per process, handing its fixes to one listener at a time.
 */
public class LocationUtils {

    private static volatile LocationUtils instance;

    private final AMapLocationClient locationClient;

    private LocationUtils(Context context) {
        locationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(30000);
        locationClient.setLocationOption(option);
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
        locationClient.stopLocation();
        locationClient.setLocationListener(null);
    }

    /**
     * Hands the newest known fix, then every new one, to the listener; replaces the registered
     * listener.
     */
    public synchronized void addLocationUpdatesListener(AMapLocationListener listener) {
        locationClient.setLocationListener(listener);
        locationClient.startLocation();
    }
}
