package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap location SDK's location client: here it hands on to Android's
 * LocationManager. startLocation() asks the GPS and network providers (whichever are
 * present and enabled) for updates at the option's interval on the main looper,
 * first delivering the newest last-known fix if there is one. Each platform fix reaches the
 * listener as an {@link AMapLocation} with error code 0; a missing location permission (checked
 * first, or a SecurityException from LocationManager) or no usable provider reaches it as an
 * AMapLocation with a non-zero code and the reason.
 */
public class AMapLocationClient {

    /** Error codes of the failed results this client delivers. */
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_PROVIDER = 13;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            post(new AMapLocation(ERROR_NO_PERMISSION, "location permission not granted"));
            return;
        }
        List<String> providers = usableProviders();
        if (providers.isEmpty()) {
            post(new AMapLocation(ERROR_NO_PROVIDER, "no permitted location provider is enabled"));
            return;
        }
        try {
            // A second start replaces the earlier requests instead of adding to them.
            locationManager.removeUpdates(platformListener);
            Location last = null;
            for (String provider : providers) {
                Location fix = locationManager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            }
            if (last != null) {
                post(new AMapLocation(last));
            }
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0f,
                        platformListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            post(new AMapLocation(ERROR_NO_PERMISSION, "location permission missing: " + e.getMessage()));
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(platformListener);
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The providers that exist, are switched on and are permitted. */
    private List<String> usableProviders() {
        List<String> wanted = new ArrayList<>();
        // GPS needs the fine permission; the network provider works with either.
        if (granted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        wanted.add(LocationManager.NETWORK_PROVIDER);
        List<String> usable = new ArrayList<>();
        if (locationManager == null) {
            return usable;
        }
        List<String> present = locationManager.getAllProviders();
        for (String provider : wanted) {
            if (present.contains(provider) && locationManager.isProviderEnabled(provider)) {
                usable.add(provider);
            }
        }
        return usable;
    }

    /** Delivers on the main thread after the caller's current work, never inside startLocation. */
    private void post(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
