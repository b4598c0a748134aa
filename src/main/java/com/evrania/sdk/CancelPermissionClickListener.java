package com.evrania.sdk;

import android.content.DialogInterface;

/**
 * The cancel button of R2RequestPermissionActivity's explanation dialog: ends the screen as denied.
 */
public class CancelPermissionClickListener implements DialogInterface.OnClickListener {

	private final R2RequestPermissionActivity activity;

	public CancelPermissionClickListener(R2RequestPermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.resultCode = -1;
		activity.finish();
	}
}
