package com.evrania.sdk;

import android.app.Activity;
import android.content.Context;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.R2LoginTokenUtil;
import com.evrania.sdk.common.utils.SharedPreferencesUtil;
import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.google.games.R2GoogleGamesApi;
import com.evrania.sdk.google.games.callbacks.R2GoogleGamesLoginCallback;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;

/**
 * The SDK's entry point: device activation, R2 account login, registration, binding, and login
 * with a Google account. Each request runs in the background and answers on the calling thread,
 * so call these methods from the main thread.
 */
public class R2SDK {

	/**
	 * The channel of Google accounts on the R2 server.
	 */
	private static final String GOOGLE_CHANNEL = "3";

	private static R2SDK instance = null;

	private Context context = null;

	private R2SDK() {
	}

	/**
	 * @param context any context; its application context is kept
	 * @return the one instance
	 */
	public static synchronized R2SDK getInstance(Context context) {
		if (instance == null) {
			instance = new R2SDK();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * Sends the device activation, unless it was already sent with success.
	 */
	public void init() {
		if (SharedPreferencesUtil.getBoolean(context, R2Constants.ACTIVATION_FLAG)) {
			return;
		}
		R2Login activation = new R2Login(context, new R2Callback<ResponseLoginData>() {
			@Override
			public void onSuccess(ResponseLoginData data) {
				SharedPreferencesUtil.putBoolean(context, R2Constants.ACTIVATION_FLAG, true);
			}

			@Override
			public void onError(R2Error error) {
			}

			@Override
			public void onCancel() {
			}
		});
		activation.initNewTempLoginData();
		activation.setRequestUrl(R2RequestURL.DEVICE_ACTIVATION.getUrl());
		activation.executeAsync();
	}

	/**
	 * Logs in with an R2 account.
	 * @param name
	 * @param pw
	 * @param callback
	 */
	public void loginWithAccountPassword(String name, String pw, R2Callback<ResponseLoginData> callback) {
		R2Login login = new R2Login(context, new TokenSavingCallback(callback));
		login.initR2AccountLoginData(name, pw);
		login.setRequestUrl(R2RequestURL.LOGIN.getUrl());
		login.executeAsync();
	}

	/**
	 * Registers an R2 account and logs in with it.
	 * @param name
	 * @param pw
	 * @param callback
	 */
	public void register(String name, String pw, R2Callback<ResponseLoginData> callback) {
		R2Login login = new R2Login(context, new TokenSavingCallback(callback));
		login.initR2AccountLoginData(name, pw);
		login.setRequestUrl(R2RequestURL.REGISTER.getUrl());
		login.executeAsync();
	}

	/**
	 * Binds an existing R2 account to the R2 uid.
	 * @param uid
	 * @param name
	 * @param pw
	 * @param callback
	 */
	public void bindR2Account(String uid, String name, String pw, R2Callback<ResponseLoginData> callback) {
		R2Login login = new R2Login(context, new TokenSavingCallback(callback));
		login.initOldTempLoginData(uid, name, pw);
		login.setRequestUrl(R2RequestURL.BIND_R2_ACCOUNT_TO_R2_UID.getUrl());
		login.executeAsync();
	}

	/**
	 * Binds a newly registered R2 account to the R2 uid.
	 * @param uid
	 * @param name
	 * @param pw
	 * @param callback
	 */
	public void bindNewRegisteredAccount(String uid, String name, String pw, R2Callback<ResponseLoginData> callback) {
		R2Login login = new R2Login(context, new TokenSavingCallback(callback));
		login.initOldTempLoginData(uid, name, pw);
		login.setRequestUrl(R2RequestURL.BIND_NEW_REGISTERED_ACCOUNT_TO_R2_UID.getUrl());
		login.executeAsync();
	}

	/**
	 * Signs in to Google Play Games, then logs in to R2 with the Google uid.
	 * @param activity
	 * @param callback
	 */
	public void loginWithGoogleGames(Activity activity, R2Callback<ResponseLoginData> callback) {
		R2GoogleGamesApi.doGoogleGamesLogin(activity, new GoogleLoginCallback(callback));
	}

	/**
	 * Signs in to Google+, then logs in to R2 with the Google uid.
	 * @param activity
	 * @param callback
	 */
	public void loginWithGoogle(Activity activity, R2Callback<ResponseLoginData> callback) {
		R2GoogleGamesApi.doGooglePlusLogin(activity, new GoogleLoginCallback(callback));
	}

	/**
	 * Saves the token of a successful login, then passes every result on to the caller's callback.
	 */
	private class TokenSavingCallback implements R2Callback<ResponseLoginData> {

		private final R2Callback<ResponseLoginData> callback;

		TokenSavingCallback(R2Callback<ResponseLoginData> callback) {
			this.callback = callback;
		}

		@Override
		public void onSuccess(ResponseLoginData data) {
			R2LoginTokenUtil.saveOrUpdateLoginToken(context, data.getToken());
			callback.onSuccess(data);
		}

		@Override
		public void onError(R2Error error) {
			callback.onError(error);
		}

		@Override
		public void onCancel() {
			callback.onCancel();
		}
	}

	/**
	 * Logs in to R2 with the Google uid once the Google sign-in succeeds; passes a Google error or
	 * cancel on to the caller's callback.
	 */
	private class GoogleLoginCallback implements R2GoogleGamesLoginCallback {

		private final R2Callback<ResponseLoginData> callback;

		GoogleLoginCallback(R2Callback<ResponseLoginData> callback) {
			this.callback = callback;
		}

		@Override
		public void onSuccess(R2GoogleGamesLoginResult result) {
			R2Login login = new R2Login(context, new TokenSavingCallback(callback));
			login.initThirdPartyUidLoginData(result.getGoogleUid(), GOOGLE_CHANNEL);
			login.setRequestUrl(R2RequestURL.LOGIN.getUrl());
			login.executeAsync();
		}

		@Override
		public void onError(R2GoogleGamesLoginError error) {
			R2Error r2Error = new R2Error();
			r2Error.setCode(String.valueOf(error.getCode()));
			r2Error.setDesc(error.getDesc());
			callback.onError(r2Error);
		}

		@Override
		public void onCancel() {
			callback.onCancel();
		}
	}
}
