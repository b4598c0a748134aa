package com.evrania.sdk.common.utils;

import android.content.Context;

/**
 * Keeps the login token in the SDK's SharedPreferences file.
 */
public class TokenStore {

	private static final String TOKEN_KEY = "login_token";

	/**
	 * @param context
	 * @return the saved token, or null when none was saved
	 */
	public static String getToken(Context context) {
		return context.getSharedPreferences(SharedPreferencesUtil.PREFERENCES_NAME, Context.MODE_PRIVATE)
				.getString(TOKEN_KEY, null);
	}

	public static void saveToken(Context context, String token) {
		context.getSharedPreferences(SharedPreferencesUtil.PREFERENCES_NAME, Context.MODE_PRIVATE)
				.edit().putString(TOKEN_KEY, token).apply();
	}
}
