package com.evrania.sdk.r2login;

import com.evrania.sdk.entity.R2Error;

/**
 * Ends R2LoginActivity as a failed login: hands the error to the login callback, then finishes.
 */
public class ErrorQuitRunnable implements Runnable {

	private final R2LoginActivity activity;
	private final R2Error error;

	public ErrorQuitRunnable(R2LoginActivity activity, R2Error error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		if (R2LoginActivity.callback != null) {
			R2LoginActivity.callback.onError(error);
		}
		activity.finish();
	}
}
