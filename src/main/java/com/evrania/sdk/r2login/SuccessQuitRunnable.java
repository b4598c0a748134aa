package com.evrania.sdk.r2login;

import com.evrania.sdk.entity.SavedAccount;
import com.evrania.sdk.entity.response.ResponseLoginData;

/**
 * Ends R2LoginActivity as a successful login: saves the account so the login form is filled in
 * next time, hands the answer to the login callback, then finishes.
 */
public class SuccessQuitRunnable implements Runnable {

	private final R2LoginActivity activity;
	private final String username;
	private final String password;
	private final ResponseLoginData data;

	public SuccessQuitRunnable(R2LoginActivity activity, String username, String password, ResponseLoginData data) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.data = data;
	}

	@Override
	public void run() {
		SavedAccount.save(activity, username, password);
		if (R2LoginActivity.callback != null) {
			R2LoginActivity.callback.onSuccess(data);
		}
		activity.finish();
	}
}
