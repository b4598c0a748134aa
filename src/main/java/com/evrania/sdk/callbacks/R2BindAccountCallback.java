package com.evrania.sdk.callbacks;

/**
 * Result of binding an R2 account to an R2 uid from the login screen.
 */
public interface R2BindAccountCallback {

	/**
	 * The account is bound.
	 */
	void onSuccess();

	/**
	 * The user left the screen without binding.
	 */
	void onCancel();
}
