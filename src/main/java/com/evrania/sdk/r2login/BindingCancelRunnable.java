package com.evrania.sdk.r2login;

/**
 * Ends R2LoginActivity as a cancelled binding: tells the bind callback, then finishes.
 */
public class BindingCancelRunnable implements Runnable {

	private final R2LoginActivity activity;

	public BindingCancelRunnable(R2LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (R2LoginActivity.bindCallback != null) {
			R2LoginActivity.bindCallback.onCancel();
		}
		activity.finish();
	}
}
