package com.evrania.sdk;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseData;

/**
 * Runs an R2ApiRequest off the calling thread, then hands the answer to the request's callback on
 * the thread of the request's handler.
 */
public class AsyncRequestThread extends Thread {

	/**
	 * The error code when no answer came from the server.
	 */
	public static final String NETWORK_ERROR_CODE = "-1002";

	private final R2ApiRequest<?, ?> request;

	public AsyncRequestThread(R2ApiRequest<?, ?> request) {
		this.request = request;
	}

	@Override
	public void run() {
		executeAndPost(request);
	}

	private static <T extends ResponseData> void executeAndPost(final R2ApiRequest<?, T> request) {
		final T data = request.executeSync();
		request.handler.post(new Runnable() {
			@Override
			public void run() {
				R2Callback<T> callback = request.callback;
				if (callback == null) {
					return;
				}
				R2Error error = request.r2Error;
				if (data == null) {
					error.setCode(NETWORK_ERROR_CODE);
					error.setDesc("network error");
					callback.onError(error);
				} else if (R2Constants.RESPONSE_OK.equals(data.getCode())) {
					callback.onSuccess(data);
				} else {
					error.setCode(data.getCode());
					error.setDesc(data.getMsg());
					callback.onError(error);
				}
			}
		});
	}
}
