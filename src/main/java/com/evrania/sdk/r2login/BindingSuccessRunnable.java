package com.evrania.sdk.r2login;

/**
 * Ends R2LoginActivity as a successful binding: tells the bind callback, then finishes.
 */
public class BindingSuccessRunnable implements Runnable {

	private final R2LoginActivity activity;

	public BindingSuccessRunnable(R2LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (R2LoginActivity.bindCallback != null) {
			R2LoginActivity.bindCallback.onSuccess();
		}
		activity.finish();
	}
}
