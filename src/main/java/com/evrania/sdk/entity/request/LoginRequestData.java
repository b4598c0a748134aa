package com.evrania.sdk.entity.request;

import android.content.Context;

/**
 * The fields of a login request. Each init method sets the login type and the fields of that kind
 * of login; call exactly one of them.
 */
public class LoginRequestData extends BaseRequestData {

	public LoginRequestData(Context context) {
		super(context);
	}

	/**
	 * A new guest login, known by the device id alone.
	 */
	public void initNewTempLoginData() {
		put("login_type", "new_guest");
	}

	/**
	 * A login of an earlier guest account.
	 * @param uid
	 * @param userName
	 * @param password
	 */
	public void initOldTempLoginData(String uid, String userName, String password) {
		put("login_type", "old_guest");
		put("uid", uid);
		put("username", userName);
		put("password", password);
	}

	/**
	 * A login with an R2 account.
	 * @param userName
	 * @param password
	 */
	public void initR2AccountLoginData(String userName, String password) {
		put("login_type", "account");
		put("username", userName);
		put("password", password);
	}

	/**
	 * A login with a third-party uid, without a token.
	 * @param thirdPartyUid
	 * @param channel
	 */
	public void initThirdPartyUidLoginData(String thirdPartyUid, String channel) {
		put("login_type", "third_party_uid");
		put("tp_uid", thirdPartyUid);
		put("channel", channel);
	}

	/**
	 * A login with a third-party uid and its token.
	 * @param thirdPartyUid
	 * @param token
	 * @param channel
	 */
	public void initTokenLoginData(String thirdPartyUid, String token, String channel) {
		put("login_type", "third_party_token");
		put("tp_uid", thirdPartyUid);
		put("token", token);
		put("channel", channel);
	}
}
