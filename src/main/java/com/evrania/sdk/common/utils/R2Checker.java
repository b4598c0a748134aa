package com.evrania.sdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * Checks of strings, e-mail addresses and the network.
 */
public class R2Checker {

	private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

	public static boolean isStringNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * @param s
	 * @return true when s is neither null nor empty
	 */
	public static boolean isStringNotNullAndEmpty(String s) {
		return !isStringNullOrEmpty(s);
	}

	/**
	 * @param context
	 * @return true when the active network is connected
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * @param email
	 * @return true when email looks like name@domain.tld
	 */
	public static boolean isEmailValid(String email) {
		return EMAIL.matcher(email).matches();
	}
}
