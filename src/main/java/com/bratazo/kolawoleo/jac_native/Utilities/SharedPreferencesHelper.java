/*
 * Stores and reads string, boolean and int values in Android SharedPreferences through one static
 * handle. Every method opens that handle through setPreference first. The handle is set only on
 * the first call, so the pref name passed then chooses the file for all later calls, whatever name
 * they pass.
 */
package com.bratazo.kolawoleo.jac_native.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratazo.kolawoleo.jac_native.BankingApplication;

public class SharedPreferencesHelper {

    public static final String PREF = "devicedetails";

    private static SharedPreferences sharedpreferences;

    /**
     * apply queues the write to disk in the background, so true means only that the edit was
     * queued.
     */
    public static boolean saveValue(String key, String value, String pref) {
        try {
            setPreference(pref);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getStringValue(String key, String pref) {
        setPreference(pref);
        // A missing key gives an empty string here, and false or -1 in the getters below; a key
        // stored with another type makes the getter throw.
        return sharedpreferences.getString(key, "");
    }

    public static boolean getBooleanValue(String key, String pref) {
        setPreference(pref);
        return sharedpreferences.getBoolean(key, false);
    }

    public static int getIntValue(String key, String pref) {
        setPreference(pref);
        return sharedpreferences.getInt(key, -1);
    }

    private static void setPreference(String pref) {
        if (sharedpreferences == null) {
            System.out.println("Shared Preferences is null");
            sharedpreferences = BankingApplication.getAppContext().getSharedPreferences(pref, Context.MODE_PRIVATE);
        } else {
            System.out.println("Shared preference is not null");
        }
    }

    /**
     * Takes the pref name first, unlike saveValue, which takes it last.
     */
    public static boolean saveBooleanValue(String pref, String key, boolean value) {
        try {
            System.out.println("Got into save boolean value method");
            setPreference(pref);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
            return true;
        } catch (Exception e){
            System.out.println("Observe exception" + e.getMessage());
            return false;
        }
    }

}
