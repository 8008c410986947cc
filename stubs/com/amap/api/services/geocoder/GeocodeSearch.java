package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's geocoding entry point: here reverse geocoding hands on to
 * Android's {@link Geocoder#getFromLocation} on a background thread. The listener gets the result
 * on the main thread with rCode 1000 (AMap's success code); on failure (no geocoder, I/O error,
 * bad point, no address found) it gets a null result and rCode 1900.
 */
public class GeocodeSearch {

    /** Coordinate type of AMap's own coordinates (only passed through in queries). */
    public static final String AMAP = "amap";

    private static final int CODE_OK = 1000;
    private static final int CODE_FAILED = 1900;

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        geocoder = new Geocoder(context.getApplicationContext());
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = lookUp(query.getPoint());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (text != null) {
                            listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(text)), CODE_OK);
                        } else {
                            listener.onRegeocodeSearched(null, CODE_FAILED);
                        }
                    }
                });
            }
        }, "GeocodeSearch").start();
    }

    /** The formatted address nearest to the point, or null when there is none. */
    @SuppressWarnings("deprecation") // the blocking form is wanted: this runs on its own thread
    private String lookUp(LatLonPoint point) {
        if (point == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = geocoder.getFromLocation(point.getLatitude(), point.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            return format(found.get(0));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Joins the address lines; without lines, joins the named parts from largest to smallest. */
    private static String format(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            String line = address.getAddressLine(i);
            if (line != null && !line.isEmpty()) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(line);
            }
        }
        if (text.length() == 0) {
            String[] parts = {address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                    address.getThoroughfare(), address.getSubThoroughfare()};
            for (String part : parts) {
                if (part != null) {
                    text.append(part);
                }
            }
        }
        return text.length() > 0 ? text.toString() : null;
    }
}
