// Stand-in for the UtilsPlus library (not served): the device's IMEI from TelephonyManager and the
// network state from ConnectivityManager, through the running application.
package com.github.rrsystems.utilsplus.android;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class UtilsPlus {

    private static final UtilsPlus INSTANCE = new UtilsPlus();

    public static UtilsPlus getInstance() {
        return INSTANCE;
    }

    /** The IMEI, or null where it may not be read. */
    public String getIMEICode() {
        TelephonyManager telephonyManager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** True when the active network is connected. */
    public boolean checkNetworkState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private static Context context() {
        return ActivityThread.currentApplication();
    }
}
