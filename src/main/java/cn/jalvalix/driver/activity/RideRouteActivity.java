package cn.jalvalix.driver.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.tool.ToastUtil;

/**
 * Riding route to a point. There is no map SDK in the app, so the point is handed to the device's
 * map app (a geo: URI) and this screen closes at once, without a layout.
 * Extras (Strings, possibly null or "null"): "endsLat" (sic), "endLng", optional
 * "shop_address_name" shown as the label.
 */
public class RideRouteActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openMapApp();
        finish();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    private void openMapApp() {
        String lat = getCoordinate("endsLat", 90);
        String lng = getCoordinate("endLng", 180);
        if (lat == null || lng == null) {
            ToastUtil.showToast(R.string.ride_route_no_point);
            return;
        }
        String point = lat + "," + lng;
        String query = point;
        String name = getIntent().getStringExtra("shop_address_name");
        if (!TextUtils.isEmpty(name) && !"null".equals(name)) {
            query += "(" + Uri.encode(name) + ")";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + query));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(R.string.ride_route_no_map);
        }
    }

    /**
     * The extra as sent, trimmed, or null when it is missing, "null", not a number or beyond
     * +/-limit degrees.
     */
    private String getCoordinate(String key, double limit) {
        String value = getIntent().getStringExtra(key);
        if (value == null) {
            return null;
        }
        value = value.trim();
        try {
            double degrees = Double.parseDouble(value);
            if (Double.isNaN(degrees) || Math.abs(degrees) > limit) {
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return value;
    }
}
