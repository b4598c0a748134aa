/*
 * Shows its message as a short toast over the login activity whenever it is run, so the toast can
 * be handed around as a Runnable.
 */
package com.evrania.sdk.r2login;

import android.widget.Toast;

/**
 * Shows a short toast over R2LoginActivity.
 */
public class ToastRunnable implements Runnable {

	private final R2LoginActivity activity;
	private final String message;

	public ToastRunnable(R2LoginActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
