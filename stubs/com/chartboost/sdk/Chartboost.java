/*
 * Stand-in for the Chartboost ads SDK (com.chartboost.sdk.Chartboost).
 * It is not the real library: it only logs (tag "Chartboost") what it receives.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Ad SDK start-up, activity lifecycle and interstitial caching; every call is logged.
 */
public class Chartboost {
    private static final String TAG = "Chartboost";

    /**
     * The app signature is a secret, so it is not logged.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.i(TAG, "startWithAppId activity=" + name(activity) + " appId=" + appId + " appSignature=***");
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + name(activity));
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart " + name(activity));
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + name(activity));
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + name(activity));
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop " + name(activity));
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + name(activity));
    }

    public static void cacheInterstitial(String location) {
        Log.i(TAG, "cacheInterstitial location=" + location);
    }

    private static String name(Activity activity) {
        return activity.getClass().getSimpleName();
    }
}
