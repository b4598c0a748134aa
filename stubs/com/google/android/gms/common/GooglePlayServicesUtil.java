/*
 * Stand-in for Google Play services (com.google.android.gms.common.GooglePlayServicesUtil).
 * It is not the real library: it is written from this project's callers only.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Availability check and error dialog. Play services always answer available here.
 */
public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * A plain dialog naming the error code, with an OK button that closes it.
     */
    public static AlertDialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
