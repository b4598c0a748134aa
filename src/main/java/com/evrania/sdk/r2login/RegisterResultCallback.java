package com.evrania.sdk.r2login;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseLoginData;

/**
 * The answer to a registration from R2RegisterFrag: success ends the login screen with the new
 * account, an error or a cancel gives the form back.
 */
public class RegisterResultCallback implements R2Callback<ResponseLoginData> {

	private final R2RegisterFrag fragment;

	public RegisterResultCallback(R2RegisterFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseLoginData data) {
		fragment.ownerActivity.quitOnSuccess(fragment.registerUsername, fragment.registerPassword, data);
	}

	@Override
	public void onError(R2Error error) {
		fragment.stopProgress();
		LoginCallback.showError(fragment.ownerActivity, error);
	}

	@Override
	public void onCancel() {
		fragment.stopProgress();
	}
}
