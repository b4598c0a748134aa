/*
 * Stand-in for the host SDK that loads the _R2 channel plug-in (com.android.splus.sdk.apiinterface.SDKLog).
 * It is not the real library: it is written from this project's callers only.
 */
package com.android.splus.sdk.apiinterface;

import android.util.Log;

/**
 * The host SDK's debug log.
 */
public class SDKLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
