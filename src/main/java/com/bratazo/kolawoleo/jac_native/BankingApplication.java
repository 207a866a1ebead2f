package com.bratazo.kolawoleo.jac_native;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; it keeps the application context for the helpers that have no other.
 */
public class BankingApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, unlike an activity's.
        // getAppContext gives null before onCreate has run.
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
