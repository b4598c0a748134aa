/*
 * Asks the platform again for the one permission held in
 * R2RequestPermissionActivity.requestedPermission, with that activity as the requester. The answer
 * comes back to the activity's permission-result callback under request code 5555.
 */
package com.evrania.sdk;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * The retry button of R2RequestPermissionActivity's explanation dialog: asks for the permission
 * again.
 */
public class RetryPermissionClickListener implements DialogInterface.OnClickListener {

	private static final int PERMISSION_REQUEST_CODE = 5555;

	private final R2RequestPermissionActivity activity;

	public RetryPermissionClickListener(R2RequestPermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityCompat.requestPermissions(activity, new String[]{R2RequestPermissionActivity.requestedPermission},
				PERMISSION_REQUEST_CODE);
	}
}
