/*
 * Drives the shared _R2 plug-in the way the host SDK does. Each test first gives it an InitBean
 * with channel properties and calls onCreate, then exercises init, login, recharge, level events
 * or Google Games features. Results are read from log entries under the Adjust, Chartboost and
 * BillingClient tags, the local server's activation count, shadow toasts and dialogs, and
 * activities started for a result. setUp and tearDown reset the Google account, the application's
 * Google API client and the billing signing key, so one test's sign-in or key does not reach the
 * next.
 */
package com.android.splus.sdk._r2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.splus.sdk.apiinterface.InitBean;
import com.android.splus.sdk.apiinterface.InitCallBack;
import com.android.splus.sdk.apiinterface.LoginCallBack;
import com.android.splus.sdk.apiinterface.RechargeBean;
import com.android.splus.sdk.apiinterface.RechargeCallBack;
import com.android.splus.sdk.apiinterface.RechargeOriderCallBack;
import com.android.splus.sdk.apiinterface.UserModel;
import com.evrania.sdk.R2Login;
import com.evrania.sdk.TestSupport;
import com.evrania.sdk.common.utils.SharedPreferencesUtil;
import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.google.games.R2GoogleGamesApi;
import com.evrania.sdk.google.games.R2GoogleGamesLoginAct;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import r2server.R2LocalServer;

/** The host SDK's calls to the _R2 plug-in. */
@RunWith(RobolectricTestRunner.class)
public class R2PluginTest {

	private Activity activity;
	/**
	 * Holds the process-wide instance, so state set by one test can remain for the next. One test
	 * replaces this field with a subclass for its second half.
	 */
	private _R2 r2 = _R2.getInstance();
	/**
	 * Holds the recharge callback outcomes. recharge() clears it before each purchase, so a single
	 * call is expected to leave exactly one entry.
	 */
	private final List<String> results = new ArrayList<String>();

	/**
	 * Records "success", or the code and message joined by a space. A failure with code 1003 and
	 * an empty message becomes "1003 ", which is why the expected strings end in a space.
	 */
	private final RechargeCallBack rechargeCallBack = new RechargeCallBack() {
		@Override
		public void rechargeSuccess(UserModel user) {
			results.add("success");
		}

		@Override
		public void rechargeFaile(int code, String msg) {
			results.add(code + " " + msg);
		}
	};

	@Before
	public void setUp() {
		// The local server must be running, and its URLs set, before any code under test reads the
		// request settings.
		TestSupport.server();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		((SplusSdkR2Application) activity.getApplication()).setGoogleApiClient(null);
	}

	@After
	public void tearDown() {
		// Clears the Google account and the test signing key so the next test starts with no
		// account and with unsigned purchases.
		TestSupport.googleAccount(null, null);
		BillingClient.setSigningKeyForTest(null);
	}

	/** The host's start: its InitBean with the channel's properties (key, value, ...), then onCreate. */
	private void hostStarts(int usesdk, String... properties) {
		// Properties come in key/value pairs, so ("a", "1", "b", "2") gives a=1 and b=2. An odd
		// count throws at properties[i + 1].
		Properties p = new Properties();
		for (int i = 0; i < properties.length; i += 2) {
			p.setProperty(properties[i], properties[i + 1]);
		}
		r2.setInitBean(new InitBean(usesdk, 7, p));
		r2.onCreate(activity);
	}

	/**
	 * Searches every entry logged under the tag for the text and returns true on the first match.
	 * It returns false when the tag has no entries.
	 */
	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static KeyPair rsaKeyPair() throws Exception {
		// Creates a fresh 2048-bit pair on every call. Two calls give unrelated keys, which the
		// failure test relies on to make a signature not match the configured public key.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		return generator.generateKeyPair();
	}

	/**
	 * The amount 0.99 matches the "0.99=tokR" Adjust mapping used in the recharge tests. The main
	 * looper is idled so that callbacks posted there run before the count is checked.
	 */
	private String recharge(String pext) {
		RechargeBean bean = new RechargeBean();
		bean.setProductId(3);
		bean.setPext(pext);
		bean.setMoney(0.99f);
		bean.setServerId(2);
		bean.setRoleId("role1");
		results.clear();
		r2.rechargeByQuota(activity, bean, rechargeCallBack);
		TestSupport.idle();
		assertEquals(results.toString(), 1, results.size());
		return results.get(0);
	}

	@Test
	public void onCreateInitAndLifecycleReachAdjustChartboostAndTheServer() throws Exception {
		// The Adjust app token and the Chartboost app id come from the properties and appear in
		// those SDKs' logs.
		hostStarts(50, "adjust_appid_token_R2", "appTok", "cbAppid", "cb1");
		assertTrue(logged("Adjust", "onCreate appToken=appTok"));
		assertTrue(logged("Chartboost", "startWithAppId activity=Activity appId=cb1"));
		assertTrue(logged("Chartboost", "onCreate"));

		R2LocalServer server = TestSupport.server();
		// The first init activates once against the server and sets ACTIVATION_FLAG in shared
		// preferences. The repeated init, given 300 ms for any request to arrive, must not raise
		// the count. Both calls report "6001 null".
		int before = server.activationCount();
		final List<String> inits = new ArrayList<String>();
		InitCallBack initCallBack = new InitCallBack() {
			@Override
			public void initSuccess(int code, String msg) {
				inits.add(code + " " + msg);
			}
		};
		r2.init(activity, 7, "appkey", initCallBack, false, 0);
		TestSupport.await(() -> SharedPreferencesUtil.getBoolean(activity, R2Constants.ACTIVATION_FLAG));
		assertEquals(before + 1, server.activationCount());
		r2.init(activity, 7, "appkey", initCallBack, false, 0);
		Thread.sleep(300);
		assertEquals(before + 1, server.activationCount());
		assertEquals("[6001 null, 6001 null]", inits.toString());
		// The host's own start-up failed: it reports that itself, so the plug-in reports no success.
		r2.setInitBean(new InitBean(50, 7, new Properties()) {
			@Override
			public void initSplus(Activity a, InitCallBack c, InitBeanSuccess done) {
				done.initBeaned(false);
			}
		});
		r2.init(activity, 7, "appkey", initCallBack, false, 0);
		assertEquals("[6001 null, 6001 null]", inits.toString());

		r2.onResume(activity);
		r2.onPause(activity);
		assertTrue(logged("Adjust", "onResume") && logged("Adjust", "onPause"));
		assertTrue(logged("Chartboost", "onResume") && logged("Chartboost", "onPause"));
	}

	@Test
	public void loginWithPartner50GoesThroughGamesAndReportsTheR2Uid() {
		// With usesdk 50 and a Google account set, login opens R2GoogleGamesLoginAct and then
		// waits for the callback from the request thread.
		TestSupport.googleAccount("g-plugin-17", "Pia");
		hostStarts(50, "adjust_login_token_R2", "loginTok");
		final UserModel[] user = new UserModel[1];
		r2.login(activity, new LoginCallBack() {
			@Override
			public void loginSuccess(UserModel u) {
				user[0] = u;
			}
		});
		assertTrue(TestSupport.launchStarted() instanceof R2GoogleGamesLoginAct);
		TestSupport.await(() -> user[0] != null);

		// A direct login with the same Google uid returns the R2 uid the server keeps for it. The
		// plug-in must report that uid, not the Google one, and it must send the Adjust login
		// event with it.
		R2Login byGoogleUid = new R2Login(activity, null);
		byGoogleUid.initThirdPartyUidLoginData("g-plugin-17", "3");
		byGoogleUid.setRequestUrl(R2RequestURL.LOGIN.getUrl());
		String r2Uid = byGoogleUid.executeSync().getR2Uid();
		assertEquals(r2Uid, user[0].getUid());
		assertTrue(logged("Adjust", "trackEvent token=loginTok"));
		assertTrue(logged("Adjust", "uid=" + r2Uid));
		assertTrue(R2GoogleGamesApi.isPlayerLoggedInWithGoogleGames(activity));
	}

	@Test
	public void loginWithNoGoogleAccountToastsTheFailureAfterTheErrorDialog() {
		TestSupport.googleAccount(null, null);
		hostStarts(50);
		r2.login(activity, null);
		// With no account, the error dialog shows first. The failure toast appears only after the
		// dialog is dismissed and the main looper has run.
		TestSupport.launchStarted();
		assertNull(ShadowToast.getTextOfLatestToast());

		ShadowDialog.getLatestDialog().dismiss();
		TestSupport.idle();
		assertEquals("Logon failure", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rechargeFailsUnpaidAndSucceedsWithAPurchaseSignedForThePublicKey() throws Exception {
		KeyPair keys = rsaKeyPair();
		String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
		// Sets the static rechargeMap to null by reflection, so this test does not begin with a
		// map left by an earlier one.
		java.lang.reflect.Field rechargeMap = _R2.class.getDeclaredField("rechargeMap");
		rechargeMap.setAccessible(true);
		rechargeMap.set(null, null);
		hostStarts(50, "publicKey_R2", publicKey);
		// With no signing key set, the purchase fails with code 1003 and an empty message.
		assertEquals("1003 ", recharge("{\"identifier\":\"sku1\"}"));

		// This second start adds the Adjust mapping, and the private key of the same pair signs
		// the purchase. It succeeds, billing logs the sku taken from pext's identifier, and Adjust
		// logs revenue 0.99.
		hostStarts(50, "adjust_recharge_token_R2", "0.99=tokR", "publicKey_R2", publicKey);
		BillingClient.setSigningKeyForTest(keys.getPrivate());
		assertEquals("success", recharge("{\"identifier\":\"sku1\"}"));
		assertTrue(logged("BillingClient", "sku=sku1"));
		assertTrue(logged("Adjust", "trackEvent token=tokR revenue=0.99 "));
	}

	@Test
	public void rechargeWithARefusedOrderABadPextNoIdentifierOrAnotherKeysSignatureFailsWith1002() throws Exception {
		// The public key comes from one pair and the signing key from another, so any signed
		// purchase fails verification.
		hostStarts(50, "adjust_recharge_token_R2", "0.99=tokR",
				"publicKey_R2", Base64.encodeToString(rsaKeyPair().getPublic().getEncoded(), Base64.NO_WRAP));
		BillingClient.setSigningKeyForTest(rsaKeyPair().getPrivate());
		// A pext that is not JSON, or that has no identifier, fails before billing starts; no
		// launchBillingFlow is logged. A valid sku then fails on the signature, and no Adjust
		// event is sent.
		assertEquals("1002 ", recharge("not json"));
		assertTrue(recharge("{}").startsWith("1002 "));
		assertFalse(logged("BillingClient", "launchBillingFlow"));
		assertEquals("1002 ", recharge("{\"identifier\":\"sku1\"}"));
		assertFalse(logged("Adjust", "trackEvent"));

		// This subclass answers the order request with a body holding only code 0. The recharge
		// still ends in 1002 with an empty message.
		r2 = new _R2() {
			@Override
			public void getSplusRecharge(Activity a, RechargeBean b, RechargeCallBack c, RechargeOriderCallBack order) {
				order.callBack("{\"code\":0}");
			}
		};
		hostStarts(50);
		assertEquals("1002 ", recharge("{\"identifier\":\"sku1\"}"));
	}

	@Test
	public void levelDataSendsTheConfiguredLevelsAdjustEventOnly() {
		// The level map is "level=token" pairs separated by commas. Levels 10 and 20 send tokA and
		// tokB. Level 15 is not listed, so it must send no event, not even one with a null token.
		hostStarts(50, "level_R2", "10=tokA,20=tokB");
		r2.AdjustGameLevelData("10");
		r2.AdjustGameLevelData("20");
		r2.AdjustGameLevelData("15");
		assertTrue(logged("Adjust", "trackEvent token=tokA"));
		assertTrue(logged("Adjust", "trackEvent token=tokB"));
		assertFalse(logged("Adjust", "trackEvent token=null"));
	}

	@Test
	public void achievementsAndLeaderboardsReachTheGamesClientForPartner50Only() {
		TestSupport.googleAccount("g-plugin-20", "Ann");
		// A Games login with usesdk 50 connects the client that the plug-in's features use. The
		// captured client is the one checked after the 98 start as well.
		hostStarts(50);
		R2GoogleGamesApi.doGoogleGamesLogin(activity, null);
		TestSupport.launchStarted();
		GoogleApiClient client = R2GoogleGamesApi.getGoogleApiClient(activity);

		assertTrue(r2.unlockAchievements(activity, "ach1"));
		r2.LeaderboardsSubmitScore(activity, "lb1", 42);
		assertTrue(client.getUnlockedAchievements().contains("ach1"));
		assertEquals(Long.valueOf(42), client.getSubmittedScores().get("lb1"));
		r2.LeaderboardsShow(activity, "lb1");
		IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARDS, shown.intent.getAction());
		// Showing a leaderboard starts the Games intent for a result with request code 5001.
		assertEquals(5001, shown.requestCode);
		r2.showAchievements(activity);
		shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Games.Achievements.ACTION_SHOW_ACHIEVEMENTS, shown.intent.getAction());

		// Clears started activities so that the final null check sees only what the usesdk 98
		// calls would start.
		shadowOf(activity).clearNextStartedActivities();
		// With usesdk 98, unlocking returns false, and no score, unlock or shown screen reaches
		// the client.
		hostStarts(98);
		assertFalse(r2.unlockAchievements(activity, "ach2"));
		r2.LeaderboardsSubmitScore(activity, "lb2", 7);
		r2.LeaderboardsShow(activity, "lb2");
		r2.showAchievements(activity);
		assertFalse(client.getUnlockedAchievements().contains("ach2"));
		assertFalse(client.getSubmittedScores().containsKey("lb2"));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
