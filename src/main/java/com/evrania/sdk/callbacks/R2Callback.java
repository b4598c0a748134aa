package com.evrania.sdk.callbacks;

import com.evrania.sdk.entity.R2Error;

/**
 * Result of an R2 server request: the answer data, an error, or a cancel.
 *
 * @param <T> the type of the answer data
 */
public interface R2Callback<T> {

	/**
	 * The server answered with code "0".
	 * @param data the answer
	 */
	void onSuccess(T data);

	/**
	 * No answer came, or the server answered with an error code.
	 * @param error the error code and text
	 */
	void onError(R2Error error);

	/**
	 * The user cancelled.
	 */
	void onCancel();
}
