/*
 * Classifies the active network and stores the result in GlobalVariables.net_mode for other code
 * to read.
 */
package com.velviro.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /** Sets GlobalVariables.net_mode: 0 offline, 1 wifi, 2 mobile. */
    public static void setNetMode(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network, or a network not yet connected all
        // count as offline; any connected non-wifi type counts as mobile.
        if (info == null || !info.isConnected()) {
            GlobalVariables.net_mode = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            GlobalVariables.net_mode = 1;
        } else {
            GlobalVariables.net_mode = 2;
        }
    }
}
