package com.evrania.sdk.r2login;

import com.evrania.sdk.AsyncRequestThread;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.R2Checker;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseLoginData;

/**
 * The answer to an account login from R2LoginFrag: success ends the login screen, an error or a
 * cancel gives the form back.
 */
public class LoginCallback implements R2Callback<ResponseLoginData> {

	private final R2LoginFrag fragment;

	public LoginCallback(R2LoginFrag fragment) {
		this.fragment = fragment;
	}

	/**
	 * Shows the toast for a failed request of the login screens: the network message when no
	 * answer came, else the server's message, else the unknown error.
	 */
	static void showError(R2LoginActivity activity, R2Error error) {
		String message = error.getDesc();
		if (AsyncRequestThread.NETWORK_ERROR_CODE.equals(error.getCode())) {
			message = R2LoginStringFactory.getNetworkError(activity);
		} else if (R2Checker.isStringNullOrEmpty(message)) {
			message = R2LoginStringFactory.getUnknownError(activity);
		}
		activity.showToastMessage(message);
	}

	@Override
	public void onSuccess(ResponseLoginData data) {
		fragment.ownerActivity.quitOnSuccess(fragment.loginUsername, fragment.loginPassword, data);
	}

	@Override
	public void onError(R2Error error) {
		fragment.stopProgress();
		showError(fragment.ownerActivity, error);
	}

	@Override
	public void onCancel() {
		fragment.stopProgress();
	}
}
