/*
 * Runs FindPwdByEmailRequest in the background with the email the fragment holds. When it
 * finishes, it stops the fragment's progress and shows a single toast saying how the request went.
 */
package com.evrania.sdk.r2login;

import com.evrania.sdk.common.utils.AsyncTaskHandle;
import com.evrania.sdk.common.utils.R2Checker;
import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.entity.response.ResponseData;

/**
 * Sends the find-password request for the email entered in R2ForgetPasswordFrag off the main
 * thread, then gives the form back and shows how it went.
 */
public class ForgetPasswordTask extends AsyncTaskHandle<String> {

	private final R2ForgetPasswordFrag fragment;

	public ForgetPasswordTask(R2ForgetPasswordFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground() {
		return new FindPwdByEmailRequest(fragment.registerdEmail).exec();
	}

	@Override
	protected void onPostExecute(String result) {
		// Progress stops before any branch, so the form is given back whatever the outcome.
		fragment.stopProgress();
		R2LoginActivity activity = fragment.ownerActivity;
		String message;
		// A null result is reported as a network failure.
		if (result == null) {
			message = R2LoginStringFactory.getNetworkError(activity);
		} else {
			ResponseData response = new ResponseData(result);
			// A non-JSON answer parses to a null code, so it never counts as sent and falls to the
			// msg or unknown-error branches.
			if (R2Constants.RESPONSE_OK.equals(response.getCode())) {
				message = R2LoginStringFactory.getEmailSentHint(activity);
			} else if (R2Checker.isStringNotNullAndEmpty(response.getMsg())) {
				message = response.getMsg();
			} else {
				message = R2LoginStringFactory.getUnknownError(activity);
			}
		}
		activity.showToastMessage(message);
	}
}
