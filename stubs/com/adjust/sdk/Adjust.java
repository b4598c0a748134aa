/*
 * Stand-in for the Adjust attribution SDK (com.adjust.sdk.Adjust).
 * It is not the real library: it only logs (tag "Adjust") what it receives.
 */
package com.adjust.sdk;

import android.util.Log;

/**
 * Session and event tracking; every call is logged.
 */
public class Adjust {
    private static final String TAG = "Adjust";

    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "onCreate appToken=" + config.getAppToken() + " environment=" + config.getEnvironment()
                + " logLevel=" + config.getLogLevel());
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent token=" + event.getEventToken() + " revenue=" + event.getRevenue()
                + " currency=" + event.getCurrency() + " callbackParameters=" + event.getCallbackParameters());
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }
}
