/*
 * Looks up login and registration message text by resource name at run time. Each public getter
 * passes one fixed name to getStringByStringId, which resolves the name to an id through
 * ResourceUtil.getStringId and then reads the text with Context.getString. A null context, a null
 * or empty name, or an id that is not positive all yield an empty string rather than an exception,
 * so callers must be ready for "" as the result.
 */
package com.evrania.sdk.r2login;

import android.content.Context;

import com.evrania.sdk.common.utils.ResourceUtil;

public class R2LoginStringFactory {

	/**
	 * The caller must pass an existing id; the only caller reaches this after checking that the id
	 * is positive.
	 */
	private static String getStringByIntId(Context context, int resourceId) {
		return context.getString(resourceId);
	}

	private static String getStringByStringId(Context context, String name) {
		if (context == null)
			return "";
		// An empty name is rejected before any lookup, so ResourceUtil is never asked to resolve
		// it.
		if (name == null || "".equals(name)) {
			return "";
		}
		
		int resId = ResourceUtil.getStringId(context, name);
		// An id of 0 or below means the name did not resolve. Returning "" here keeps
		// Context.getString from being called with an id it cannot find, which would throw.
		if (resId > 0) {
			return getStringByIntId(context, resId);
		} else {
			return "";
		}
	}

	/**
	 * Like every getter here, this returns "" instead of throwing when the context is null or the
	 * name does not resolve.
	 */
	public static String getEmptyAccountError(Context context) {
		return getStringByStringId(context, "r2_login_empty_account_error");
	}

	public static String getEmptyPasswordError(Context context) {
		return getStringByStringId(context, "r2_login_empty_password_error");
	}

	public static String getPasswordLengthError(Context context) {
		return getStringByStringId(context, "r2_login_password_length_error");
	}

	public static String getNoActiveNetworkError(Context context) {
		return getStringByStringId(context, "r2_login_no_active_network_error");
	}

	public static String getUsernameOrPasswordError(Context context) {
		return getStringByStringId(context, "r2_login_username_or_password_error");
	}
	
	public static String getAlreadyBoundThroughMailbox(Context context){
		return getStringByStringId(context, "r2_already_bound_through_mailbox");
	}
	
	public static String getCurrentGameAccountLinkAnotherR2Account(
			Context context) {
		return getStringByStringId(context, "r2_currentGameAccount_link_another_R2Account");
	}

	public static String getCurrentR2AccountLinkAnotherGameAccount(
			Context context) {
		return getStringByStringId(context, "r2_currentR2Account_link_another_GameAccount");
	}

	public static String getCurrentR2AccountNotExists(Context context) {
		return getStringByStringId(context, "r2_currentR2Account_not_exists");
	}

	public static String getUnknownError(Context context) {
		return getStringByStringId(context, "r2_login_unkonwn_error");
	}

	public static String getUsernameExistsError(Context context) {
		return getStringByStringId(context, "r2_login_username_exists_error");
	}

	public static String getUsernameOrPasswordNull(Context context) {
		return getStringByStringId(context, "r2_login_username_or_password_null");
	}
	
	public static String getNetworkError(Context context) {
		return getStringByStringId(context, "r2_login_network_error");
	}
	
	public static String getUsernameFormatError(Context context) {
		return getStringByStringId(context, "r2_login_username_format_error");
	}
	
	public static String getPasswordFormatError(Context context) {
		return getStringByStringId(context, "r2_login_password_format_error");
	}
	
	public static String getEmptyEmailError(Context context) {
		return getStringByStringId(context, "r2_login_forget_empty_email_error");
	}
	
	public static String getEmailSentHint(Context context) {
		return getStringByStringId(context, "r2_login_forget_email_sent_hint");
	}
	
	public static String getEmailFormatError(Context context) {
		return getStringByStringId(context, "r2_login_forget_email_format_error");
	}
	
	public static String getPasswordError(Context context) {
		return getStringByStringId(context, "r2_password_error");
	}

}
