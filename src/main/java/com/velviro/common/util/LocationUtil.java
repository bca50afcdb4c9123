/*
 * Runs AMap location through one lazily created singleton. startLocation builds the client on
 * first use, with a listener that stores each successful fix and posts LOCATION_SUCCESS or
 * LOCATION_FAILURE as an Integer on the default EventBus, so subscribers learn the outcome
 * asynchronously. getmAMapLocation then returns the stored fix, and stopLocation halts updates.
 * isOpen checks the system providers independently of the client.
 */
package com.velviro.common.util;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.velviro.base.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * 高德定位. Results are posted on EventBus as Integer 9 (located) or 16 (failed).
 */
public class LocationUtil {

    public static final int LOCATION_SUCCESS = 9;
    public static final int LOCATION_FAILURE = 16;

    private static LocationUtil instance;

    private AMapLocationClient mLocationClient;
    private AMapLocation mAMapLocation;

    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    public void startLocation() {
        try {
            // The client and its listener are created once and reused, so repeated calls restart
            // the same client instead of stacking listeners.
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(BaseApplication.getInstance());
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        // Error code 0 means a valid fix; a failed result posts failure but leaves
                        // the previous stored location in place.
                        if (location != null && location.getErrorCode() == 0) {
                            mAMapLocation = location;
                            EventBus.getDefault().post(LOCATION_SUCCESS);
                        } else {
                            EventBus.getDefault().post(LOCATION_FAILURE);
                        }
                    }
                });
            }
            mLocationClient.startLocation();
        } catch (Throwable e) {
            LogUtils.d("LocationUtil", "startLocation failed: " + e);
            EventBus.getDefault().post(LOCATION_FAILURE);
        }
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /** The last successful location, null before the first one. */
    public AMapLocation getmAMapLocation() {
        return mAMapLocation;
    }

    /** True when the GPS or the network location provider is on. */
    public boolean isOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
