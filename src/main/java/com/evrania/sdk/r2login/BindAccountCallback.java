package com.evrania.sdk.r2login;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseLoginData;

/**
 * The answer to binding a uid to an account, from the login fragment (existing account) or the
 * register fragment (new account): success ends the screen as a binding, an error or a cancel
 * gives the form back.
 */
public class BindAccountCallback implements R2Callback<ResponseLoginData> {

	// Exactly one of the two is set, by the constructor used.
	private final R2LoginFrag loginFrag;
	private final R2RegisterFrag registerFrag;

	public BindAccountCallback(R2LoginFrag loginFrag) {
		this.loginFrag = loginFrag;
		this.registerFrag = null;
	}

	public BindAccountCallback(R2RegisterFrag registerFrag) {
		this.loginFrag = null;
		this.registerFrag = registerFrag;
	}

	private R2LoginActivity getOwnerActivity() {
		return loginFrag != null ? loginFrag.ownerActivity : registerFrag.ownerActivity;
	}

	private void stopProgress() {
		if (loginFrag != null) {
			loginFrag.stopProgress();
		} else {
			registerFrag.stopProgress();
		}
	}

	@Override
	public void onSuccess(ResponseLoginData data) {
		getOwnerActivity().quitOnBindingSuccess();
	}

	@Override
	public void onError(R2Error error) {
		stopProgress();
		LoginCallback.showError(getOwnerActivity(), error);
	}

	@Override
	public void onCancel() {
		stopProgress();
	}
}
