/*
 * Drives R2GoogleGamesApi's sign-ins through R2GoogleGamesLoginAct and then its achievement
 * features. The outcome is read from the reported string and from the GoogleApiClient that the
 * application holds. Each test starts with that client cleared and with the account g-11 / Gina
 * set; the account is removed afterwards. The tests show that a Plus login reports the user but
 * keeps no client, that a Games login keeps a connected client the features use until sign-out,
 * and that without a client every feature returns false.
 */
package com.evrania.sdk.google.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evrania.sdk.TestSupport;
import com.evrania.sdk.google.games.callbacks.R2GoogleGamesLoginCallback;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class R2GoogleGamesApiTest {

	private Activity activity;
	private R2IApplication app;
	/** What the login callback was told: "ok uid name", "error code" or "cancel". */
	private String reported;

	private final R2GoogleGamesLoginCallback callback = new R2GoogleGamesLoginCallback() {
		@Override
		public void onSuccess(R2GoogleGamesLoginResult result) {
			reported = "ok " + result.getGoogleUid() + " " + result.getGoogleDisplayName();
		}

		@Override
		public void onError(R2GoogleGamesLoginError error) {
			reported = "error " + error.getCode();
		}

		@Override
		public void onCancel() {
			reported = "cancel";
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The application holds the shared GoogleApiClient. Setting it to null starts each test
		// signed out.
		app = (R2IApplication) activity.getApplication();
		app.setGoogleApiClient(null);
		TestSupport.googleAccount("g-11", "Gina");
	}

	@After
	public void tearDown() {
		TestSupport.googleAccount(null, null);
	}

	@Test
	public void plusAndGamesLoginsReportTheGoogleUserAndOnlyGamesKeepsItsClient() {
		// The login result arrives once the launched screen has been created and the main looper
		// idled. The Plus login leaves no client behind.
		R2GoogleGamesApi.doGooglePlusLogin(activity, callback);
		assertTrue(TestSupport.launchStarted() instanceof R2GoogleGamesLoginAct);
		assertEquals("ok g-11 Gina", reported);
		assertNull(app.getGoogleApiClient());

		reported = null;
		// The Games login reports the same user and also stores a connected client in the
		// application.
		R2GoogleGamesApi.doGoogleGamesLogin(activity, callback);
		TestSupport.launchStarted();
		assertEquals("ok g-11 Gina", reported);
		assertTrue(app.getGoogleApiClient().isConnected());
	}

	@Test
	public void withNoGoogleAccountTheErrorIsReportedOnceTheDialogIsDismissed() {
		TestSupport.googleAccount(null, null);
		// With no account, an error dialog shows and the callback waits. The error is reported,
		// and no client is stored, only after the dialog is dismissed.
		R2GoogleGamesApi.doGoogleGamesLogin(activity, callback);
		TestSupport.launchStarted();

		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(reported);
		ShadowDialog.getLatestDialog().dismiss();
		TestSupport.idle();
		assertTrue(reported, reported.startsWith("error "));
		assertNull(app.getGoogleApiClient());
	}

	@Test
	public void afterAGamesLoginTheFeaturesReachTheClientUntilSignOut() {
		R2GoogleGamesApi.doGoogleGamesLogin(activity, callback);
		TestSupport.launchStarted();
		GoogleApiClient client = app.getGoogleApiClient();

		assertTrue(R2GoogleGamesApi.isPlayerLoggedInWithGoogleGames(activity));
		assertTrue(R2GoogleGamesApi.unlockAchievement(activity, "ach1"));
		// An increment of 3 is recorded on the client per achievement id. Showing achievements
		// starts the Games intent with request code 1597.
		assertTrue(R2GoogleGamesApi.incrementAchievement(activity, "ach2", 3));
		R2GoogleGamesApi.showAchievements(activity);
		assertTrue(client.getUnlockedAchievements().contains("ach1"));
		assertEquals(Integer.valueOf(3), client.getAchievementIncrements().get("ach2"));
		IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Games.Achievements.ACTION_SHOW_ACHIEVEMENTS, shown.intent.getAction());
		assertEquals(1597, shown.requestCode);

		// Sign-out returns true while a client is held, and afterwards the player counts as logged
		// out.
		assertTrue(R2GoogleGamesApi.doGoogleGamesSignOut(activity));
		assertFalse(R2GoogleGamesApi.isPlayerLoggedInWithGoogleGames(activity));
	}

	@Test
	public void withNoClientTheFeaturesReturnFalseAndShowNothing() {
		// With no client, every feature returns false and no screen is started.
		assertFalse(R2GoogleGamesApi.isPlayerLoggedInWithGoogleGames(activity));
		assertFalse(R2GoogleGamesApi.unlockAchievement(activity, "ach1"));
		assertFalse(R2GoogleGamesApi.incrementAchievement(activity, "ach2", 3));
		assertFalse(R2GoogleGamesApi.doGoogleGamesSignOut(activity));
		R2GoogleGamesApi.showAchievements(activity);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
