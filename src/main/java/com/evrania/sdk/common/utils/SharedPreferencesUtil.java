package com.evrania.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags kept in the SDK's SharedPreferences file.
 */
public class SharedPreferencesUtil {

	/**
	 * The SDK's SharedPreferences file, also used by TokenStore.
	 */
	static final String PREFERENCES_NAME = "r2_sdk";

	/**
	 * @param context
	 * @param key
	 * @return the flag, false when it was never set
	 */
	public static boolean getBoolean(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).apply();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
