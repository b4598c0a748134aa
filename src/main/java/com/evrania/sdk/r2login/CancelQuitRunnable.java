package com.evrania.sdk.r2login;

/**
 * Ends R2LoginActivity as a cancelled login: tells the login callback, then finishes.
 */
public class CancelQuitRunnable implements Runnable {

	private final R2LoginActivity activity;

	public CancelQuitRunnable(R2LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (R2LoginActivity.callback != null) {
			R2LoginActivity.callback.onCancel();
		}
		activity.finish();
	}
}
