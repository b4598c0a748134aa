package com.evrania.sdk.google.games.utils;

import android.util.Log;

/**
 * Log of the Google Games part of the SDK, under the tag "r2_google_games".
 */
public class R2GoogleGamesLogger
{

    private static final String TAG = "r2_google_games";

    public static void d(String msg)
    {
        Log.d(TAG, msg);
    }

    public static void i(String msg)
    {
        Log.i(TAG, msg);
    }

    public static void e(String msg)
    {
        Log.e(TAG, msg);
    }
}
