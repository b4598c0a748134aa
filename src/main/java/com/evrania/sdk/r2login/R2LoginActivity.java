package com.evrania.sdk.r2login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.evrania.sdk.callbacks.R2BindAccountCallback;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.Logger;
import com.evrania.sdk.common.utils.ResourceUtil;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseLoginData;

/**
 * Hosts the login, register and forget-password fragments in one container. Results are reported
 * through the static callbacks.
 */
public class R2LoginActivity extends FragmentActivity {

	// The layout file id of current activity
	private int activityLayoutId = 0;
	// The layout holder of current activity
	private int contentId;

	private FragmentManager mgr;
	private R2LoginFrag loginFrag = null;
	private R2RegisterFrag registerFrag = null;
	private R2ForgetPasswordFrag forgetPasswordrFrag = null;

	/**
	 * These are static, so each start call replaces the callback for every instance.
	 */
	public static R2Callback<ResponseLoginData> callback = null;
	public static R2BindAccountCallback bindCallback = null;
	/**
	 * A non-empty uid means binding mode. The binding start sets it; the plain start clears it.
	 */
	private static String R2_UID = null;

	/**
	 * Each fragment is created once per activity instance and is reused on every switch.
	 */
	private R2ForgetPasswordFrag getForgetPasswordFragment() {
		if (forgetPasswordrFrag == null) {
			forgetPasswordrFrag = new R2ForgetPasswordFrag();
		}
		return forgetPasswordrFrag;
	}

	private R2LoginFrag getLoginFragment() {
		if (loginFrag == null) {
			loginFrag = new R2LoginFrag(R2_UID);
		}

		return loginFrag;
	}

	private R2RegisterFrag getRegisterFragment() {
		if (registerFrag == null) {
			registerFrag = new R2RegisterFrag(R2_UID);
		}

		return registerFrag;
	}

	/**
	 * To start current activity
	 */
	public static void start(Context context, R2Callback<ResponseLoginData> loginCallback) {
		R2LoginActivity.callback = loginCallback;
		// A plain login is never in binding mode, whatever an earlier binding start left.
		R2_UID = null;
		Intent intent = new Intent(context, R2LoginActivity.class);
		// Required because context may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Start current activity for binding to R2 account.
	 * 
	 * @param context
	 *            the context
	 * @param uid
	 *            the R2 uid
	 * @param callback
	 *            the callback
	 */
	public static void start(Context context, String uid, R2BindAccountCallback callback) {
		R2LoginActivity.bindCallback = callback;
		R2_UID = uid;
		Intent intent = new Intent(context, R2LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Back is reported as a binding cancel when a uid is set, otherwise as a login cancel.
		if (TextUtils.isEmpty(R2_UID)) {
			quitOnCancel();
		} else {
			quitOnBindingCancel();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only an exact landscape request selects the landscape layout. Any other value, including
		// unspecified, uses portrait.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// landscape
			activityLayoutId = ResourceUtil.getLayoutId(getBaseContext(), "r2_login_main_act_landscape");
		} else {
			// portrait
			activityLayoutId = ResourceUtil.getLayoutId(getBaseContext(),
					"r2_login_main_act_portrait");
		}

		setContentView(activityLayoutId);
		mgr = getSupportFragmentManager();

		// Both layouts must contain this container, since every fragment replace targets it.
		contentId = ResourceUtil.getId(getBaseContext(), "r2_login_main_content");
		showLoginFragment();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	/**
	 * To cancel login on binding account
	 */
	public void quitOnBindingCancel() {
		Logger.log("quitOnBindingCancel() called");

		// The quit methods post to the UI thread, so they can be called from any thread.
		runOnUiThread(new BindingCancelRunnable(this));
	}

	/**
	 * To process the data when binding is success.
	 */
	public void quitOnBindingSuccess() {
		runOnUiThread(new BindingSuccessRunnable(this));
	}

	/**
	 * To cancel login process
	 */
	public void quitOnCancel() {
		Logger.log("quitOnCancel() called");

		runOnUiThread(new CancelQuitRunnable(this));
	}

	/**
	 * To terminate current login process for error
	 */
	public void quitOnError(R2Error error) {
		runOnUiThread(new ErrorQuitRunnable(this, error));
	}

	/**
	 * To terminate current login process successfully
	 */
	public void quitOnSuccess(String username, String password, ResponseLoginData data) {
		runOnUiThread(new SuccessQuitRunnable(this, username, password, data));
	}

	/**
	 * To show forget password fragment
	 */
	public void showForgetPasswordFragment() {
		FragmentTransaction trans = mgr.beginTransaction();
		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		trans.replace(contentId, getForgetPasswordFragment(), "forget");
		trans.commit();
	}

	/**
	 * To show login fragment in the app.
	 */
	public void showLoginFragment() {
		FragmentTransaction trans = mgr.beginTransaction();
		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		trans.replace(contentId, getLoginFragment(), "login");
		trans.commit();
	}

	/**
	 * To show register fragment in the app.
	 */
	public void showRegisterFragment() {
		FragmentTransaction trans = mgr.beginTransaction();
		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		trans.replace(contentId, getRegisterFragment(), "register");
		trans.commit();
	}

	/**
	 * To show the given message.
	 */
	public void showToastMessage(String msg) {
		// Can be called from any thread; the toast is posted to the UI thread.
		runOnUiThread(new ToastRunnable(this, msg));
	}
}
