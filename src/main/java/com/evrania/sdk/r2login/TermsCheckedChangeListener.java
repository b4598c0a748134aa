package com.evrania.sdk.r2login;

import android.widget.CompoundButton;

import com.evrania.sdk.common.utils.AgreementChecker;

/**
 * The register screen's terms box: ticking or unticking it sets whether the user terms are
 * agreed, which the submit buttons check.
 */
public class TermsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * @param fragment
	 *            the register screen holding the box; the agreement itself is kept by
	 *            AgreementChecker, so nothing of the fragment is needed here
	 */
	public TermsCheckedChangeListener(R2RegisterFrag fragment) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AgreementChecker.setAgreed(isChecked);
	}
}
