package com.evrania.sdk.r2login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrania.sdk.R2SDK;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.AgreementChecker;
import com.evrania.sdk.common.utils.Logger;
import com.evrania.sdk.common.utils.R2Checker;
import com.evrania.sdk.common.utils.ResourceUtil;
import com.evrania.sdk.entity.SavedAccount;
import com.evrania.sdk.entity.response.ResponseLoginData;

/**
 * Login screen. When a uid is passed it is used for binding instead, and submit binds the account
 * rather than logging in.
 */
public class R2LoginFrag extends Fragment implements View.OnClickListener {
	// The view id of the fragment.
	int myViewId = 0;
	
	private String r2Uid;

	// The components'id and views declared in the layout file
	private int backImgViewId;
	private int usernameEtId;
	private int deleteImgViewId;
	private int passwordEtId;
	private int submitLayoutId;
	private int progressImgViewId;
	private int loginTvId;
	private int forgetPasswordTvId;
	private int regBtnId;

	// The views
	View myView;
	private ImageView backImgView;
	private EditText usernameEt;
	private ImageView deleteImgView;
	private EditText passwordEt;
	private RelativeLayout submitLayout;
	private TextView loginTv;
	private TextView forgetPasswordTv;
	private ImageView progressImgView;
	private Button regBtn;

	// The activity
	R2LoginActivity ownerActivity = null;
	Context mContext = null;
	// If is doing login
	volatile boolean isDoingLogin = false;
	// The registered username/password
	String loginUsername = "";
	String loginPassword = "";
	
	// The rotate animator
	private RotateAnimation anim = null;
	// The login callback
	private R2Callback<ResponseLoginData> loginCallback = new LoginCallback(this);

	/**
	 * The fragment manager re-creates the fragment through this constructor; onAttach takes the uid
	 * back from the arguments.
	 */
	public R2LoginFrag() {
	}

	/**
	 * Construct
	 */
	public R2LoginFrag(String uid) {
		// An empty or null uid selects login mode; anything else selects binding mode.
		this.r2Uid = uid;
		Bundle args = new Bundle();
		args.putString("r2Uid", uid);
		setArguments(args);
	}

	/**
	 * To do binding R2 account.
	 * 
	 * @param r2Uid the r2 uid
	 */
	private void doBindR2Account(String r2Uid) {
		if (R2Checker.isNetworkConnected(mContext) == false) {
			ownerActivity.showToastMessage(R2LoginStringFactory
					.getNoActiveNetworkError(mContext));
		} else {
			if (processUsernameAndPassword() == true) {
				// The password is masked in the log.
				Logger.log("doBindR2Account() called with [" + r2Uid + ", " + loginUsername + ",***]");
				// Progress starts before the call, so isDoingLogin blocks a second submit.
				startProgress();
				// BindAccountCallback is created per call with this fragment. Plain login uses the
				// loginCallback field.
				R2SDK.getInstance(ownerActivity.getApplicationContext()).bindR2Account(r2Uid, loginUsername, loginPassword, new BindAccountCallback(this));
			}
		}
	}
	

	/**
	 * To do login
	 */
	private void doLogin() {
		if (R2Checker.isNetworkConnected(mContext) == false) {
			ownerActivity.showToastMessage(R2LoginStringFactory
					.getNoActiveNetworkError(mContext));
		} else {
			if (processUsernameAndPassword() == true) {
				Logger.log("doLogin() called with [" + loginUsername + ",***]");
				startProgress();
				R2SDK.getInstance(ownerActivity.getApplicationContext()).loginWithAccountPassword(loginUsername,
						loginPassword, loginCallback);
			}
		}
	}

	/**
	 * Enable or disable the input views while logging in.
	 */
	private void enableViews(boolean enable) {
		// Every input is disabled while a request runs, and onClick also checks isDoingLogin.
		usernameEt.setEnabled(enable);
		deleteImgView.setClickable(enable);
		passwordEt.setEnabled(enable);
		submitLayout.setClickable(enable);
		forgetPasswordTv.setClickable(enable);
		regBtn.setEnabled(enable);
	}

	/**
	 * Get the rotate animation
	 */
	private RotateAnimation getRotateAniamtion() {
		if (anim == null) {
			// One full turn about the view centre every 1.5 seconds at constant speed, repeating
			// until cleared. It is built once and reused.
			anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(1500L);
			anim.setInterpolator(new LinearInterpolator());
			anim.setStartOffset(-1);
			anim.setRepeatMode(Animation.RESTART);
			anim.setRepeatCount(Animation.INFINITE);
		}
		
		return anim;
	}

	/**
	 * Init the views
	 */
	private void initView() {
		// The back button
		backImgViewId = ResourceUtil.getId(mContext, "r2_login_back_iv");
		backImgView = (ImageView) myView.findViewById(backImgViewId);
		backImgView.setClickable(true);
		backImgView.setOnClickListener(this);
		// The username input field
		usernameEtId = ResourceUtil.getId(mContext, "r2_login_username_et");
		usernameEt = (EditText) myView.findViewById(usernameEtId);
		// The delete button for username input field
		deleteImgViewId = ResourceUtil.getId(mContext, "r2_login_delete_iv");
		deleteImgView = (ImageView) myView.findViewById(deleteImgViewId);
		deleteImgView.setOnClickListener(this);
		// The password input field
		passwordEtId = ResourceUtil.getId(mContext, "r2_login_password_et");
		passwordEt = (EditText) myView.findViewById(passwordEtId);
		// The submit layout for submitting the login request
		submitLayoutId = ResourceUtil.getId(mContext, "r2_login_submit_layout");
		submitLayout = (RelativeLayout) myView.findViewById(submitLayoutId);
		submitLayout.setOnClickListener(this);
		// The progress image
		progressImgViewId = ResourceUtil.getId(mContext, "r2_login_progress_iv");
		progressImgView = (ImageView) myView.findViewById(progressImgViewId);
		// The login text
		loginTvId = ResourceUtil.getId(mContext, "r2_login_login_txt");
		loginTv = (TextView) myView.findViewById(loginTvId);
		// The forget password button
		forgetPasswordTvId = ResourceUtil.getId(mContext,
				"r2_login_forget_txt");
		forgetPasswordTv = (TextView) myView.findViewById(forgetPasswordTvId);
		forgetPasswordTv.setOnClickListener(this);
		// The register button
		regBtnId = ResourceUtil.getId(mContext, "r2_login_reg_bt");
		regBtn = (Button) myView.findViewById(regBtnId);
		regBtn.setOnClickListener(this);
		
		// Saved credentials are filled only in login mode, never when binding to a uid.
		if (TextUtils.isEmpty(r2Uid)) {
			populateUsernameAndPassword();
		}
	}

	/**
	 * To populate the username and password for login automatically
	 * from the saved account.
	 */
	private void populateUsernameAndPassword() {
		String username = usernameEt.getText().toString();
		String password = passwordEt.getText().toString();
		
		// Fills the fields only if either one is empty, and then overwrites both, including text
		// already typed.
		if (R2Checker.isStringNullOrEmpty(username) || R2Checker.isStringNullOrEmpty(password)) {
			SavedAccount account = SavedAccount.load(mContext);
			// Nothing is filled when no account is saved or it is not available.
			if (account != null && account.isAvailable() == true) {
				usernameEt.setText(account.getUsername());
				passwordEt.setText(account.getPassword());
			}
		}
	}

	/**
	 * To process the name/password entered by the user.
	 * @return
	 * 		true - the username and the password format is valid
	 * 		false - the username and the password format is error
	 */
	private boolean processUsernameAndPassword() {
		boolean success = false;
		
		// Get the properties for logining
		String original = usernameEt.getText().toString();
		if (original != null) {
			// Spaces anywhere are removed from both name and password: " my pass " becomes
			// "mypass".
			loginUsername = original.trim().replace(" ", "");
		}
		
		original = passwordEt.getText().toString();
		if (original != null) {
			loginPassword = original.trim().replace(" ", "");
		}
		
		// Stops at the first empty field, so only one toast is shown. The username is checked
		// first.
		do {
			if (R2Checker.isStringNullOrEmpty(loginUsername) == true) {
				ownerActivity.showToastMessage(R2LoginStringFactory.getEmptyAccountError(mContext));
				break;
			}

			if (R2Checker.isStringNullOrEmpty(loginPassword) == true) {
				ownerActivity.showToastMessage(R2LoginStringFactory.getEmptyPasswordError(mContext));
				break;
			}
			
			success = true;
		} while (false);
		
		return success;
	}
	
	/**
	 * To show the process as sending the request
	 */
	private void startProgress() {
		enableViews(false);
		loginTv.setVisibility(View.GONE);
		progressImgView.setVisibility(View.VISIBLE);
		progressImgView.startAnimation(getRotateAniamtion());
		isDoingLogin = true;
	}
	
	/**
	 * To hide the process
	 */
	final void stopProgress() {
		enableViews(true);
		progressImgView.clearAnimation();
		progressImgView.setVisibility(View.GONE);
		loginTv.setVisibility(View.VISIBLE);
		isDoingLogin = false;
	}
	
	@Override
	public void onAttach(Activity activity) {
		ownerActivity = (R2LoginActivity) activity;
		// Throws ClassCastException if the host is not R2LoginActivity.
		mContext = ownerActivity.getBaseContext().getApplicationContext();
		myViewId = ResourceUtil.getLayoutId(mContext,
				"r2_login_login_view");
		if (getArguments() != null) {
			r2Uid = getArguments().getString("r2Uid");
		}
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == backImgViewId) {// Quit login
			// Back cancels binding when a uid is set, otherwise it cancels login.
			if (TextUtils.isEmpty(r2Uid)) {
				ownerActivity.quitOnCancel();
			} else {
				ownerActivity.quitOnBindingCancel();
			}			
		} else if (id == deleteImgViewId) {// Delete username
			if (usernameEt != null) {
				usernameEt.setText("");
			}
		} else if (id == submitLayoutId) {// Do login
			// Ignored until the agreement is accepted, and ignored while a request is running.
			if (AgreementChecker.isAgreed() == true && isDoingLogin == false) {
				if (TextUtils.isEmpty(r2Uid)) {
					doLogin();
				} else {
					doBindR2Account(r2Uid);
				}
			}
		} else if (id == forgetPasswordTvId) {// Show forget pwd fragment
			ownerActivity.showForgetPasswordFragment();
		} else if (id == regBtnId) {// Show register fragment
			ownerActivity.showRegisterFragment();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView needs myView, so it runs right after inflate.
		myView = inflater.inflate(myViewId, container, false);
		initView();
		return myView;
	}

	@Override
	public void onDestroy() {
		Logger.log("LoginFragment - onDestroy()called");
		
		// Re-enables the views and clears isDoingLogin even if a request is still running.
		stopProgress();
		
		super.onDestroy();
	}
}
