/*
 * Reads the device IMEI through TelephonyManager. It tries getImei on Android O and above and
 * falls back to getDeviceId, wrapping the result in an instance whose value stays "" when neither
 * call yields one.
 */
package com.velviro.common.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息: the phone's IMEI, which is the login code.
 */
public class DeviceInfoUtil {

    private String imei = "";

    public static DeviceInfoUtil getAndroidDeviceInfo(Context context) {
        DeviceInfoUtil info = new DeviceInfoUtil();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String id = null;
        // Exceptions, such as a SecurityException without phone-state permission, are only logged
        // so the fallback still runs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                id = tm.getImei();
            }
        } catch (Exception e) {
            LogUtils.d("DeviceInfoUtil", "getImei: " + e);
        }
        // Also reached below Android O, where getImei is never tried.
        if (id == null) {
            try {
                id = tm.getDeviceId();
            } catch (Exception e) {
                LogUtils.d("DeviceInfoUtil", "getDeviceId: " + e);
            }
        }
        if (id != null) {
            info.imei = id;
        }
        return info;
    }

    /** The IMEI, "" when it cannot be read. */
    public String getImei() {
        return imei;
    }
}
