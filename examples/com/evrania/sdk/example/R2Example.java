/*
 * Drives the _R2 plug-in through init, login, a quota recharge, a level event, an achievement and
 * a leaderboard score, then registers an R2 account and logs in with it through R2LoginActivity,
 * all under Robolectric. Most steps report through report into one shared slot. print, called
 * right after each such step, waits for that slot, prints it and clears it, so the steps run one
 * after another.
 */
package com.evrania.sdk.example;

import android.app.Activity;
import android.util.Base64;
import android.widget.EditText;

import com.android.splus.sdk._r2._R2;
import com.android.splus.sdk.apiinterface.InitBean;
import com.android.splus.sdk.apiinterface.InitCallBack;
import com.android.splus.sdk.apiinterface.LoginCallBack;
import com.android.splus.sdk.apiinterface.RechargeBean;
import com.android.splus.sdk.apiinterface.RechargeCallBack;
import com.android.splus.sdk.apiinterface.UserModel;
import com.evrania.sdk.R2SDK;
import com.evrania.sdk.TestSupport;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.ResourceUtil;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.r2login.R2LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.security.KeyPairGenerator;
import java.util.Properties;

/**
 * The start: plays the game and the host SDK for the _R2 plug-in, then opens the SDK's login
 * screen, against the local R2 server and the stand-ins, and prints what each call reported.
 * Run it with: mvn -B test -Dtest=R2Example
 */
@RunWith(RobolectricTestRunner.class)
public class R2Example {

	/**
	 * One slot for the latest report. report overwrites it, so if two reports arrive before a
	 * print, only the last is printed.
	 */
	private final Object[] reported = new Object[1];

	@Test
	public void run() throws Exception {
		// Routes android.util.Log output, including the SDK's "r2_sdk" lines, to the console next
		// to the ">>>" lines.
		ShadowLog.stream = System.out;
		TestSupport.server();
		TestSupport.googleAccount("g-1001", "Example Player");
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();

		// The host's configuration of the R2 channel (partner 50: Google Play Games).
		Properties properties = new Properties();
		properties.setProperty("gameid_R2", "1001");
		properties.setProperty("adjust_appid_token_R2", "appToken");
		properties.setProperty("adjust_login_token_R2", "loginToken");
		properties.setProperty("level_R2", "10=levelToken10,20=levelToken20");
		properties.setProperty("adjust_recharge_token_R2", "0.99=rechargeToken");
		// A fresh 2048-bit RSA pair on each run. Only the public half is passed, in its standard
		// encoded form as Base64 on one line.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		properties.setProperty("publicKey_R2",
				Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP));
		properties.setProperty("cbAppid", "cbApp");
		properties.setProperty("cbAppSignature", "cbSignature");
		// 1001 matches gameid_R2 and the game id later given to init.
		InitBean bean = new InitBean(50, 1001, properties);

		_R2 r2 = _R2.getInstance();
		r2.setInitBean(bean);
		r2.onCreate(game);
		r2.init(game, 1001, "appKey", new InitCallBack() {
			@Override
			public void initSuccess(int code, String msg) {
				report("init: initSuccess code=" + code);
			}
		}, false, 0);
		print();

		r2.login(game, new LoginCallBack() {
			@Override
			public void loginSuccess(UserModel user) {
				report("login: R2 uid=" + user.getUid());
			}
		});
		TestSupport.launchStarted();
		print();

		RechargeBean recharge = new RechargeBean();
		recharge.setProductId(1);
		recharge.setPext("{\"identifier\":\"gem_pack_1\"}");
		recharge.setMoney(0.99f);
		recharge.setServerId(1);
		recharge.setRoleId("role1");
		r2.rechargeByQuota(game, recharge, new RechargeCallBack() {
			@Override
			public void rechargeSuccess(UserModel user) {
				report("recharge: rechargeSuccess");
			}

			@Override
			public void rechargeFaile(int code, String msg) {
				// Only code 1003 gets the suffix, for example "recharge: rechargeFaile code=1003
				// (unpaid)".
				report("recharge: rechargeFaile code=" + code + (code == 1003 ? " (unpaid)" : ""));
			}
		});
		print();

		// None of these three calls goes through report, so no print follows them.
		// unlockAchievements' return value is printed directly instead. Level "10" is one of the
		// keys in level_R2.
		r2.AdjustGameLevelData("10");
		System.out.println("unlockAchievements: " + r2.unlockAchievements(game, "first_win"));
		r2.LeaderboardsSubmitScore(game, "high_scores", 1200);

		// The game's own login screen, with an account registered first.
		R2SDK.getInstance(game).register("example_player", "password123", loginScreenCallback("register"));
		print();
		R2LoginActivity.start(game, loginScreenCallback("login screen"));
		// The fields are found by resource name because the SDK's ids live in the app's package.
		// ResourceUtil.getId returns 0 for an unknown name.
		R2LoginActivity screen = TestSupport.launchStarted();
		((EditText) screen.findViewById(ResourceUtil.getId(screen, "r2_login_username_et"))).setText("example_player");
		((EditText) screen.findViewById(ResourceUtil.getId(screen, "r2_login_password_et"))).setText("password123");
		screen.findViewById(ResourceUtil.getId(screen, "r2_login_submit_layout")).performClick();
		print();
	}

	/**
	 * Tags each outcome with what, for example "register: onSuccess uid=… user=example_player".
	 */
	private R2Callback<ResponseLoginData> loginScreenCallback(final String what) {
		return new R2Callback<ResponseLoginData>() {
			@Override
			public void onSuccess(ResponseLoginData data) {
				report(what + ": onSuccess uid=" + data.getR2Uid() + " user=" + data.getR2UserName());
			}

			@Override
			public void onError(R2Error error) {
				report(what + ": onError " + error);
			}

			@Override
			public void onCancel() {
				report(what + ": onCancel");
			}
		};
	}

	private void report(String line) {
		reported[0] = line;
	}

	/** Waits for the call's report and prints it. */
	private void print() {
		TestSupport.await(() -> reported[0] != null);
		System.out.println(">>> " + reported[0]);
		// Clearing is what makes the next print wait for a new report rather than reprinting this
		// one.
		reported[0] = null;
	}
}
