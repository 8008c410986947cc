package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * Stand-in for the AMap location SDK's location result: an Android {@link Location} (latitude,
 * longitude, accuracy and time come from the platform fix it copies) plus AMap's error code and
 * info. The platform fix carries no address, so the address getters return "" (as AMap does for
 * GPS fixes).
 */
public class AMapLocation extends Location {

    private final int errorCode;
    private final String errorInfo;

    /** A successful fix copied from the platform. */
    AMapLocation(Location fix) {
        super(fix);
        errorCode = 0;
        errorInfo = "success";
    }

    /** A failed request: no position, a non-zero code and the reason. */
    AMapLocation(int errorCode, String errorInfo) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** 0 for a usable fix, otherwise the failure reason is in {@link #getErrorInfo()}. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1 for a GPS fix, 5 for a network (Wi-Fi/cell) fix, 0 for a failed request. */
    public int getLocationType() {
        if (errorCode != 0) {
            return 0;
        }
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 5;
    }

    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
