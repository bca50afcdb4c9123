package com.velviro.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限. requestOtherOne() is also the check: with everything granted it calls onSuccessful().
 * Otherwise it asks for the missing permissions (request code 100); a permission that was
 * already asked for and is still denied sends the user to the app's settings screen
 * (startActivityForResult, request code 100). The activity calls requestOtherOne() again when
 * request code 100 comes back.
 */
public class PermissionRequestUtil {

    private static final int REQUEST_CODE = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION };

    private final Activity activity;
    private final PermissionCallback callback;
    private final Set<String> asked = new HashSet<String>();

    public PermissionRequestUtil(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestOtherOne() {
        List<String> missing = new ArrayList<String>();
        boolean askedBefore = false;
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                askedBefore |= asked.contains(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onSuccessful();
        } else if (askedBefore) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            asked.addAll(missing);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
