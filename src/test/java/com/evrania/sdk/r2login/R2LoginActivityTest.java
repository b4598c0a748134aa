/*
 * Drives R2LoginActivity against the TestSupport server through login, register, forgotten
 * password, guest binding, recreation and the terms dialog. Accounts are created directly with
 * R2Login.executeSync. The screen is then opened through the static start methods, which take
 * either a login callback or a guest uid with a bind callback. Views are found by resource name.
 * Each click idles the main looper so that toasts and fragment swaps can be asserted. Callback
 * outcomes land in fields that the tests await.
 */
package com.evrania.sdk.r2login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.evrania.sdk.R2Login;
import com.evrania.sdk.TestSupport;
import com.evrania.sdk.callbacks.R2BindAccountCallback;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.AgreementChecker;
import com.evrania.sdk.common.utils.R2Checker;
import com.evrania.sdk.common.utils.R2LoginTokenUtil;
import com.evrania.sdk.common.utils.ResourceUtil;
import com.evrania.sdk.common.utils.UserTermsUtils;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.r2login.dialogs.TermsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class R2LoginActivityTest {

	/**
	 * Eight characters, the length the register test shows is accepted where seven is refused.
	 */
	private static final String PASSWORD = "password1";

	private Application app;
	private ResponseLoginData loggedIn;
	private boolean cancelled;
	private boolean bound;
	private boolean bindCancelled;

	/**
	 * Shared by every plain start. onError is ignored, so failures show up only as toasts.
	 */
	private final R2Callback<ResponseLoginData> callback = new R2Callback<ResponseLoginData>() {
		@Override
		public void onSuccess(ResponseLoginData data) {
			loggedIn = data;
		}

		@Override
		public void onError(R2Error error) {
		}

		@Override
		public void onCancel() {
			cancelled = true;
		}
	};

	private final R2BindAccountCallback bindCallback = new R2BindAccountCallback() {
		@Override
		public void onSuccess() {
			bound = true;
		}

		@Override
		public void onCancel() {
			bindCancelled = true;
		}
	};

	@Before
	public void setUp() {
		TestSupport.server();
		app = RuntimeEnvironment.getApplication();
		// Set before each test and again in tearDown, so a test that changes agreement leaves the
		// next one agreed.
		AgreementChecker.setAgreed(true);
		assertTrue(R2Checker.isNetworkConnected(app));
	}

	@After
	public void tearDown() {
		AgreementChecker.setAgreed(true);
	}

	/** Signs up the name (null: a new guest) through the server and gives its uid. */
	private String uid(R2RequestURL url, String name) {
		R2Login login = new R2Login(app, null);
		// A null name creates a new guest. With the LOGIN url this yields the guest uid that
		// binding mode needs.
		if (name == null) {
			login.initNewTempLoginData();
		} else {
			login.initR2AccountLoginData(name, PASSWORD);
		}
		login.setRequestUrl(url.getUrl());
		return login.executeSync().getR2Uid();
	}

	private static String newName() {
		return "p" + System.nanoTime();
	}

	private R2LoginActivity open() {
		R2LoginActivity.start(app, callback);
		return TestSupport.launchStarted();
	}

	private R2LoginActivity openBinding(String uid) {
		R2LoginActivity.start(app, uid, bindCallback);
		return TestSupport.launchStarted();
	}

	/**
	 * ResourceUtil turns a layout id name into its numeric id, so the tests depend only on the
	 * names in the SDK's layouts.
	 */
	private static View view(Activity activity, String id) {
		return activity.findViewById(ResourceUtil.getId(activity, id));
	}

	private static void type(Activity activity, String id, String text) {
		((EditText) view(activity, id)).setText(text);
	}

	private static String text(Activity activity, String id) {
		return ((EditText) view(activity, id)).getText().toString();
	}

	private static void click(Activity activity, String id) {
		view(activity, id).performClick();
		// Idling runs the work the click posted, such as toasts and fragment changes, before the
		// caller asserts.
		TestSupport.idle();
	}

	/**
	 * The prefix selects the screen: "r2_login_" for login and "r2_reg_" for register.
	 */
	private static void typeAndSubmit(Activity activity, String prefix, String name, String password) {
		type(activity, prefix + "username_et", name);
		type(activity, prefix + "password_et", password);
		click(activity, prefix + "submit_layout");
	}

	@Test
	public void startOpensTheLoginFragmentWithItsFields() {
		R2LoginActivity activity = open();
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("login") instanceof R2LoginFrag);
		assertTrue(view(activity, "r2_login_username_et") instanceof EditText);
		assertTrue(view(activity, "r2_login_password_et") instanceof EditText);
	}

	@Test
	public void loginWithARegisteredNameEndsWithItsUidAndIsFilledInNextTime() {
		String name = newName();
		String uid = uid(R2RequestURL.REGISTER, name);
		R2LoginActivity activity = open();

		// An empty name is refused locally. The toast is already there after the idle, with no
		// server round trip to wait for.
		typeAndSubmit(activity, "r2_login_", "", PASSWORD);
		assertEquals(R2LoginStringFactory.getEmptyAccountError(app), ShadowToast.getTextOfLatestToast());

		typeAndSubmit(activity, "r2_login_", name, "wrong-password");
		// This message comes from the server, so it has to be awaited. A wrong password must leave
		// the screen open.
		TestSupport.await(() -> "wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());

		typeAndSubmit(activity, "r2_login_", name, PASSWORD);
		TestSupport.await(() -> loggedIn != null);
		assertEquals(uid, loggedIn.getR2Uid());
		// A successful login also saves the returned token.
		assertEquals(loggedIn.getToken(), R2LoginTokenUtil.getLoginToken(app));
		assertTrue(activity.isFinishing());

		// After a successful login, a new start finds that name and password already filled in.
		R2LoginActivity again = open();
		assertEquals(name, text(again, "r2_login_username_et"));
		assertEquals(PASSWORD, text(again, "r2_login_password_et"));
	}

	@Test
	public void registerFromTheLoginScreenNeedsEightCharacters() {
		String name = newName();
		R2LoginActivity activity = open();
		click(activity, "r2_login_reg_bt");
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("register") instanceof R2RegisterFrag);

		// Seven characters fail the local length check, so the toast appears at once.
		typeAndSubmit(activity, "r2_reg_", name, "1234567");
		assertEquals(R2LoginStringFactory.getPasswordLengthError(app), ShadowToast.getTextOfLatestToast());

		// The name is still free (the server refuses a taken one), so the short try sent nothing.
		typeAndSubmit(activity, "r2_reg_", name, PASSWORD);
		TestSupport.await(() -> loggedIn != null);
		assertEquals(name, loggedIn.getR2UserName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void forgottenPasswordChecksTheEmailThenSendsTheMail() {
		String email = newName() + "@example.com";
		uid(R2RequestURL.REGISTER, email);
		R2LoginActivity activity = open();
		click(activity, "r2_login_forget_txt");

		// A malformed address is caught before any request is sent.
		type(activity, "r2_forget_registered_email", "not-an-email");
		click(activity, "r2_forget_submit_layout");
		assertEquals(R2LoginStringFactory.getEmailFormatError(app), ShadowToast.getTextOfLatestToast());

		type(activity, "r2_forget_registered_email", email);
		click(activity, "r2_forget_submit_layout");
		TestSupport.await(() -> R2LoginStringFactory.getEmailSentHint(app).equals(ShadowToast.getTextOfLatestToast()));

		// The extra leading character gives an unregistered address, so the server answers account
		// not found.
		type(activity, "r2_forget_registered_email", "x" + email);
		click(activity, "r2_forget_submit_layout");
		TestSupport.await(() -> "account not found".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void bindingModeBindsAGuestToAnExistingAccount() {
		String name = newName();
		uid(R2RequestURL.REGISTER, name);
		R2LoginActivity activity = openBinding(uid(R2RequestURL.LOGIN, null));

		typeAndSubmit(activity, "r2_login_", name, PASSWORD);
		TestSupport.await(() -> bound);
		assertTrue(activity.isFinishing());
		// Binding reports only through the bind callback, and the login callback stays untouched.
		assertNull(loggedIn);
	}

	@Test
	public void bindingModeBindsAGuestToANewAccountAndBackCancelsTheBinding() {
		String guest = uid(R2RequestURL.LOGIN, null);
		R2LoginActivity activity = openBinding(guest);
		click(activity, "r2_login_reg_bt");

		typeAndSubmit(activity, "r2_reg_", newName(), PASSWORD);
		TestSupport.await(() -> bound);
		assertTrue(activity.isFinishing());

		// Reopening in binding mode and pressing back cancels through the bind callback, not the
		// login callback.
		openBinding(guest).onBackPressed();
		TestSupport.idle();
		assertTrue(bindCancelled);
		assertFalse(cancelled);
		// A plain start after a binding start is a plain login again.
		open().onBackPressed();
		TestSupport.idle();
		assertTrue(cancelled);
	}

	@Test
	public void theLoginAndRegisterScreensSurviveBeingRecreated() {
		String guest = uid(R2RequestURL.LOGIN, null);
		R2LoginActivity.start(app, guest, bindCallback);
		// An ActivityController lets recreate destroy and rebuild the activity, as a configuration
		// change would.
		ActivityController<R2LoginActivity> controller = Robolectric.buildActivity(R2LoginActivity.class).setup();
		controller.recreate();
		click(controller.get(), "r2_login_reg_bt");
		// Recreating while the register screen shows must come back on the login fragment and
		// still in binding mode, since back then cancels the binding.
		controller.recreate();
		TestSupport.idle();
		assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("login") instanceof R2LoginFrag);
		controller.get().onBackPressed();
		TestSupport.idle();
		assertTrue(bindCancelled);
	}

	@Test
	public void termsLinkShowsTheTermsAndUntickingTheBoxStopsSubmit() {
		R2LoginActivity activity = open();
		click(activity, "r2_login_reg_bt");

		click(activity, "r2_reg_terms_txt");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof TermsDialog);
		WebView web = dialog.findViewById(ResourceUtil.getId(app, "r2_userterms_dialog_wv"));
		// The terms dialog's WebView must have loaded the URL that UserTermsUtils gives.
		assertEquals(UserTermsUtils.getUserTermsUrl(app), shadowOf(web).getLastLoadedUrl());
		dialog.dismiss();

		// Unticking the terms box makes submit do nothing: no spinner, no toast and no login.
		click(activity, "r2_reg_terms_checkbox");
		typeAndSubmit(activity, "r2_reg_", newName(), PASSWORD);
		assertEquals(View.GONE, view(activity, "r2_reg_progress_iv").getVisibility());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(loggedIn);
	}
}
