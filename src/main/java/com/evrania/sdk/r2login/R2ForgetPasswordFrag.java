/*
 * Shows the forgotten-password screen inside R2LoginActivity: it inflates a layout found by name,
 * checks the typed email, and starts a ForgetPasswordTask while a spinning image replaces the
 * submit text. onAttach must run before onCreateView because it resolves the layout id and the
 * context that initView uses to find every view. A submit checks the agreement flag, then the
 * network, then the email; a failure at any step after the agreement check shows a toast through
 * the owner activity and sends nothing. One task is held at a time, and onDestroy cancels it and
 * restores the views.
 */
package com.evrania.sdk.r2login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrania.sdk.common.utils.AgreementChecker;
import com.evrania.sdk.common.utils.AsyncTaskHandle;
import com.evrania.sdk.common.utils.Logger;
import com.evrania.sdk.common.utils.R2Checker;
import com.evrania.sdk.common.utils.ResourceUtil;

public class R2ForgetPasswordFrag extends Fragment implements View.OnClickListener {

	// The related view id
	int myViewId = 0;

	private int backImgViewId;
	private int emailEtId;
	private int submitLayoutId;
	private int submitTvId;
	private int progressImgViewId;

	// The related views
	View myView;
	private ImageView backImgView;
	private EditText emailEt;

	private RelativeLayout submitLayout;
	private TextView sumbitTv;
	private ImageView progressImgView;

	// The activity
	R2LoginActivity ownerActivity = null;
	Context mContext = null;
	String registerdEmail = "";

	// The rotate animator
	private RotateAnimation anim = null;
	// If is submitting
	private boolean isDoingSubmitting = false;

	/**
	 * Holds the running request so that a new submit or onDestroy can cancel it.
	 */
	private AsyncTaskHandle<String> syncTask = null;

	/**
	 * Enable or disable the input views while submitting.
	 */
	private void enableViews(boolean enable) {
		// Disabling the field and making the submit layout unclickable keeps a second submit from
		// starting while a request is in flight.
		emailEt.setEnabled(enable);
		submitLayout.setClickable(enable);
	}

	/**
	 * Get the rotate animation
	 */
	private RotateAnimation getRotateAniamtion() {
		// Created once and reused: it makes one full turn around the view's centre every 1500 ms
		// and repeats until clearAnimation is called.
		if (anim == null) {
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
	 * Init the views' id.
	 */
	private void initView() {
		// The listener to finish the current fragment and back to login
		backImgViewId = ResourceUtil.getId(mContext, "r2_forget_back_iv");
		// Each view id is resolved by resource name through ResourceUtil and kept in a field,
		// because onClick compares clicked ids against these fields.
		backImgView = (ImageView) myView.findViewById(backImgViewId);
		backImgView.setClickable(true);
		backImgView.setOnClickListener(this);
		// The registered email
		emailEtId = ResourceUtil.getId(mContext, "r2_forget_registered_email");
		emailEt = (EditText) myView.findViewById(emailEtId);
		// The submit layout
		submitLayoutId = ResourceUtil.getId(mContext,
				"r2_forget_submit_layout");
		submitLayout = (RelativeLayout) myView.findViewById(submitLayoutId);
		submitLayout.setOnClickListener(this);
		// The "request" text
		submitTvId = ResourceUtil.getId(mContext, "r2_forget_sumbit_txt");
		sumbitTv = (TextView) myView.findViewById(submitTvId);
		// The progress image shown while sending the request
		progressImgViewId = ResourceUtil.getId(mContext,
				"r2_forget_progress_iv");
		progressImgView = (ImageView) myView.findViewById(progressImgViewId);
	}

	/**
	 * To process the email entered by user.
	 * 
	 * @return true: the email is valid false: the email is error
	 */
	private boolean processEmail() {
		boolean success = false;

		String original = emailEt.getText().toString();
		if (original != null) {
			registerdEmail = original.trim().replace(" ", "");
		}

		// The do/while(false) lets each failed check show its own toast and break out; success is
		// set only when both checks pass.
		do {
			if (R2Checker.isStringNullOrEmpty(registerdEmail)) {
				ownerActivity.showToastMessage(R2LoginStringFactory
						.getEmptyEmailError(mContext));
				break;
			}

			if (!R2Checker.isEmailValid(registerdEmail)) {
				ownerActivity.showToastMessage(R2LoginStringFactory
						.getEmailFormatError(mContext));
				break;
			}

			success = true;
		} while (false);

		return success;
	}

	/**
	 * To send the find password request for the registered email
	 */
	private void doFind() {
		// The network check comes first, so with no connection the email is neither checked nor
		// reported.
		if (!R2Checker.isNetworkConnected(mContext)) {
			ownerActivity.showToastMessage(R2LoginStringFactory
					.getNoActiveNetworkError(mContext));
		} else {
			if (processEmail() == true) {
				Logger.log("doRegister() called with [" + registerdEmail + "]");
				sendRuquest();
			}
		}
	}

	private void sendRuquest() {
		// An earlier task is cancelled and dropped before the new one is created, so only the
		// latest request is tracked.
		if (syncTask != null) {
			syncTask.cancel(true);
			syncTask = null;
		}

		syncTask = new ForgetPasswordTask(this);
		// Progress starts before execute, so the views are already disabled when the task begins.
		startProgress();
		syncTask.execute();
	}

	/**
	 * To show the process as sending the request
	 */
	private void startProgress() {
		enableViews(false);
		sumbitTv.setVisibility(View.GONE);
		progressImgView.setVisibility(View.VISIBLE);
		progressImgView.startAnimation(getRotateAniamtion());
		isDoingSubmitting = true;
	}

	/**
	 * To hide the process
	 */
	final void stopProgress() {
		// Package-visible, so code elsewhere in this package can restore the submit text and
		// re-enable input.
		enableViews(true);
		progressImgView.clearAnimation();
		progressImgView.setVisibility(View.GONE);
		sumbitTv.setVisibility(View.VISIBLE);
		isDoingSubmitting = false;
	}

	@Override
	public void onAttach(Activity activity) {
		Logger.log("R2ForgetPasswordFrag onAttach() called");

		// The cast means this fragment attaches only to an R2LoginActivity; the application
		// context from it is used for all resource lookups.
		ownerActivity = (R2LoginActivity) activity;
		mContext = ownerActivity.getBaseContext().getApplicationContext();
		myViewId = ResourceUtil.getLayoutId(mContext,
				"r2_login_forget_password_view");
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == backImgViewId) {
			// Go back to login
			ownerActivity.showLoginFragment();
		} else if (id == submitLayoutId) {
			// A submit does nothing until the agreement is accepted, and no message is shown for
			// that case here.
			if (AgreementChecker.isAgreed() == true) {
				doFind();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myView = inflater.inflate(myViewId, container, false);
		initView();
		return myView;
	}

	@Override
	public void onDestroy() {
		Logger.log("RegisterFragment - onDestroy()called");

		// Cancel the current task.
		if (syncTask != null) {
			syncTask.cancel(true);
			syncTask = null;
		}

		// Restoring the views here leaves the spinner hidden and the input enabled after the task
		// has been cancelled.
		stopProgress();

		super.onDestroy();
	}

	@Override
	public void onDetach() {
		Logger.log("R2ForgetPasswordFrag onDetach() called");
		super.onDetach();
	}

}
