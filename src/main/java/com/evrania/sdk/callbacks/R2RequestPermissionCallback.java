package com.evrania.sdk.callbacks;

/**
 * Result of a runtime permission request made through R2RequestPermissionActivity.
 */
public interface R2RequestPermissionCallback {

	/**
	 * The permissions were granted.
	 * @param permissions the granted permissions
	 */
	void onGranted(String[] permissions);

	/**
	 * The permission was denied.
	 */
	void onDenied();
}
