package com.evrania.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The button of R2RequestPermissionActivity's dialog after a permanent denial: opens this app's
 * details screen in the system settings, whose result comes back with request code 7001.
 */
public class OpenSettingsClickListener implements DialogInterface.OnClickListener {

	private static final int SETTINGS_REQUEST_CODE = 7001;

	private final R2RequestPermissionActivity activity;

	public OpenSettingsClickListener(R2RequestPermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + activity.getPackageName()));
		activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
	}
}
