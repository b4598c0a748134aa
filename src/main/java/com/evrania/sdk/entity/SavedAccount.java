package com.evrania.sdk.entity;

import android.content.Context;

import com.evrania.sdk.common.utils.R2Checker;
import com.evrania.sdk.common.utils.SecureAppFileStore;
import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.crypto.TokenCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user name and password of the last successful login, kept encrypted in an app-private file
 * so the login screen can fill them in next time.
 */
public class SavedAccount {

	private static final String USERNAME_KEY = "username";

	private static final String PASSWORD_KEY = "password";

	private final String username;

	private final String password;

	private SavedAccount(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/**
	 * Reads the saved account.
	 * @param context
	 * @return the account, or null when nothing is saved or the file cannot be read
	 */
	public static SavedAccount load(Context context) {
		String encrypted = SecureAppFileStore.readString(context, R2Constants.getLastLoginAccountSaveName());
		if (encrypted == null) {
			return null;
		}
		String plain = new TokenCipher().decrypt(encrypted);
		if (plain == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(plain);
			return new SavedAccount(json.optString(USERNAME_KEY), json.optString(PASSWORD_KEY));
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Saves the account, replacing the one saved before.
	 * @param context
	 * @param username
	 * @param password
	 * @return true when the file was written
	 */
	public static boolean save(Context context, String username, String password) {
		try {
			JSONObject json = new JSONObject();
			json.put(USERNAME_KEY, username);
			json.put(PASSWORD_KEY, password);
			return SecureAppFileStore.writeString(context, R2Constants.getLastLoginAccountSaveName(),
					new TokenCipher().encrypt(json.toString()));
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * @return true when both the user name and the password are set
	 */
	public boolean isAvailable() {
		return R2Checker.isStringNotNullAndEmpty(username) && R2Checker.isStringNotNullAndEmpty(password);
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
