package com.evrania.sdk.common.utils;

import android.util.Log;

/**
 * The SDK's log, under the tag "r2_sdk".
 */
public class Logger {

	private static final String TAG = "r2_sdk";

	/**
	 * Logs a debug message.
	 * @param msg
	 */
	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * Logs an info message.
	 * @param msg
	 */
	public static void log(String msg) {
		Log.i(TAG, msg);
	}
}
