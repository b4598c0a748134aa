package com.evrania.sdk.r2login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evrania.sdk.TestSupport;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.ResourceUtil;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseLoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class R2LoginActivityTest {

	private final R2Callback<ResponseLoginData> callback = new R2Callback<ResponseLoginData>() {
		@Override
		public void onSuccess(ResponseLoginData data) {
		}

		@Override
		public void onError(R2Error error) {
		}

		@Override
		public void onCancel() {
		}
	};

	@Test
	public void startOpensTheLoginFragmentWithItsFields() {
		R2LoginActivity.start(RuntimeEnvironment.getApplication(), callback);
		R2LoginActivity activity = TestSupport.launchStarted();

		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("login") instanceof R2LoginFrag);
		assertNotNull((EditText) activity.findViewById(ResourceUtil.getId(activity, "r2_login_username_et")));
		assertNotNull((EditText) activity.findViewById(ResourceUtil.getId(activity, "r2_login_password_et")));
	}
}
