package com.evrania.sdk.common.utils;

import android.content.Context;

/**
 * Gives the address of the user terms, from the string resource "r2_user_terms_url".
 */
public class UserTermsUtils {

	/**
	 * @param context
	 * @return the address, or "" when the app has no such resource
	 */
	public static String getUserTermsUrl(Context context) {
		int id = ResourceUtil.getStringId(context, "r2_user_terms_url");
		if (id == 0) {
			return "";
		}
		return context.getString(id);
	}
}
