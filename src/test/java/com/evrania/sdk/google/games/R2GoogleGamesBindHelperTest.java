/*
 * Exercises the Google Games bind helper against the TestSupport server, with a fake signed-in
 * Google account whose uid gets a nanoTime suffix in each test. Each test logs in a freshly
 * registered account through R2SDK, which saves its login token. It then starts either a plain
 * bind or a bind-and-switch and waits until the callback fields are filled. The bind test expects
 * the helper to launch R2GoogleGamesLoginAct and the server to echo the Google uid as bound. The
 * switch test first creates another account that already owns the Google uid, confirms the dialog,
 * and expects a switch to that account along with its saved token.
 */
package com.evrania.sdk.google.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.evrania.sdk.R2Login;
import com.evrania.sdk.R2SDK;
import com.evrania.sdk.TestSupport;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.R2LoginTokenUtil;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.google.games.callbacks.GoogleGamesBindAndSwitchCallback;
import com.evrania.sdk.google.games.callbacks.GoogleGamesBindCallback;
import com.evrania.sdk.google.games.entity.R2GoogleGamesBindError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class R2GoogleGamesBindHelperTest {

	private Activity game;
	private String googleUid;
	/**
	 * Callback results, written by the anonymous callbacks and polled through TestSupport.await.
	 * JUnit makes a new instance for each test, so they start null every time.
	 */
	private ResponseBindThirdPartyUidData bound;
	private ResponseLoginData switched;
	private R2GoogleGamesBindError bindError;

	@Before
	public void setUp() {
		TestSupport.server();
		// The nanoTime suffix makes the Google uid new on the server, so no other test has bound
		// it or logged in with it.
		googleUid = "g" + System.nanoTime();
		// The fake Google account is cleared again in tearDown, so later tests see no signed-in
		// player.
		TestSupport.googleAccount(googleUid, "Player");
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		TestSupport.googleAccount(null, null);
	}

	/** Registers a new name, then logs in with it through R2SDK, which saves its login token. */
	private String loginAsNewAccount() {
		String name = "p" + System.nanoTime();
		R2Login signup = new R2Login(game, null);
		signup.initR2AccountLoginData(name, "password1");
		signup.setRequestUrl(R2RequestURL.REGISTER.getUrl());
		// Registration runs synchronously. The login below answers through a callback, so its
		// result is caught in a one-element array that the anonymous class can write.
		signup.executeSync();
		final ResponseLoginData[] data = new ResponseLoginData[1];
		R2SDK.getInstance(game).loginWithAccountPassword(name, "password1", new R2Callback<ResponseLoginData>() {
			@Override
			public void onSuccess(ResponseLoginData answer) {
				data[0] = answer;
			}

			@Override
			public void onError(R2Error error) {
			}

			@Override
			public void onCancel() {
			}
		});
		// Only onSuccess fills the array, so a failed login never ends this wait by itself.
		TestSupport.await(() -> data[0] != null);
		return data[0].getR2Uid();
	}

	@Test
	public void bindGoogleGamesBindsTheGoogleUidToTheLoggedInAccount() {
		String uid = loginAsNewAccount();
		new R2GoogleGamesBindHelper(game, uid).bindGoogleGames(new GoogleGamesBindCallback() {
			@Override
			public void onSuccess(R2GoogleGamesLoginResult loginResult, ResponseBindThirdPartyUidData bindResult) {
				bound = bindResult;
			}

			@Override
			public void onError(R2GoogleGamesBindError error) {
				bindError = error;
			}

			@Override
			public void onCancel() {
			}
		});
		// launchStarted hands back the activity the helper started, and it must be the Google
		// Games login screen before anything reaches the server.
		assertTrue(TestSupport.launchStarted() instanceof R2GoogleGamesLoginAct);
		// The wait ends on either outcome, so a failure shows up as the assertNull below with the
		// error attached.
		TestSupport.await(() -> bound != null || bindError != null);
		assertNull(bindError);
		// The bind response echoes the third-party uid it bound, which must be the fake account's
		// uid.
		assertEquals(googleUid, bound.getInputTPUid());
	}

	@Test
	public void bindAndSwitchToTheAccountThatHasTheGoogleUidSwitchesOnConfirm() {
		R2Login google = new R2Login(game, null);
		// A third-party login with the Google uid creates the other account that already owns it,
		// so binding that uid to the new account later has to offer a switch.
		google.initThirdPartyUidLoginData(googleUid, "3");
		google.setRequestUrl(R2RequestURL.LOGIN.getUrl());
		String other = google.executeSync().getR2Uid();
		// The current account logs in second, so its token is the one saved before the switch
		// replaces it.
		String uid = loginAsNewAccount();

		new R2GoogleGamesBindHelper(game, uid).bindAndSwitchGoogleGames(new GoogleGamesBindAndSwitchCallback() {
			@Override
			public void onBindCurrentAccountSuccess(R2GoogleGamesLoginResult loginResult, ResponseBindThirdPartyUidData bindResult) {
				bound = bindResult;
			}

			@Override
			public void onSwitchNewAccountSuccess(R2GoogleGamesLoginResult loginResult, ResponseLoginData loginData) {
			}

			@Override
			public void onSwitchOldAccountSuccess(R2GoogleGamesLoginResult loginResult, ResponseLoginData loginData) {
				switched = loginData;
			}

			@Override
			public void onError(R2GoogleGamesBindError error) {
				bindError = error;
			}
		});
		// Lets the started Google login activity run. Its result leads to the confirm dialog that
		// the next line waits for.
		TestSupport.launchStarted();
		TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The positive button accepts switching to the older account that owns the Google uid.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> switched != null || bindError != null);
		assertNull(bindError);
		// bound stays null because switching takes the place of binding the current account.
		assertNull(bound);
		assertEquals(other, switched.getR2Uid());
		// The switch must also overwrite the saved login token with the switched account's token.
		assertEquals(switched.getToken(), R2LoginTokenUtil.getLoginToken(game));
	}
}
