/*
 * Runs R2Login and R2ThirdPartyUidBind requests against the local server. login() wraps
 * handleResponse to keep the raw body, since only the body carries a new guest's password. The
 * tests check the following: asynchronous answers arrive on the looper thread that called
 * executeAsync; a guest's id and password log in again, and a wrong password fails with 1002; uid
 * and token logins share one account that can bind another uid; an unreachable server and a thread
 * without a looper each end in onError.
 */
package com.evrania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;
import com.evrania.sdk.entity.response.ResponseLoginData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class R2RequestTest {

	private Application app;
	/**
	 * These fields are written on the callback thread and read by the test thread inside await, so
	 * they are volatile.
	 */
	private volatile ResponseLoginData answer;
	private volatile R2Error error;
	private volatile Thread callbackThread;
	/** The body of the last answer, which alone carries a new guest's password. */
	private String body;

	private final R2Callback<ResponseLoginData> callback = new R2Callback<ResponseLoginData>() {
		@Override
		public void onSuccess(ResponseLoginData data) {
			answer = data;
			callbackThread = Thread.currentThread();
		}

		@Override
		public void onError(R2Error e) {
			error = e;
			callbackThread = Thread.currentThread();
		}

		@Override
		public void onCancel() {
		}
	};

	@Before
	public void setUp() {
		TestSupport.server();
		app = RuntimeEnvironment.getApplication();
	}

	private R2Login login(String url) {
		R2Login login = new R2Login(app, callback) {
			@Override
			public ResponseLoginData handleResponse(String response) {
				body = response;
				return super.handleResponse(response);
			}
		};
		login.setRequestUrl(url);
		return login;
	}

	@Test
	public void guestLoginsAnswerOnTheCallingLooperThread() throws Exception {
		final R2Login guest = login(R2RequestURL.LOGIN.getUrl());
		guest.initNewTempLoginData();
		HandlerThread caller = new HandlerThread("caller");
		caller.start();
		// executeAsync is called on the HandlerThread's looper, so the callback must run on that
		// thread, not on the main thread or the request thread.
		new Handler(caller.getLooper()).post(() -> guest.executeAsync());
		TestSupport.await(() -> answer != null);
		caller.quit();
		assertSame(caller, callbackThread);
		assertEquals("0", answer.getCode());
		String uid = answer.getR2Uid();
		String name = answer.getR2UserName();

		R2Login old = login(R2RequestURL.LOGIN.getUrl());
		// Reads the password from the kept JSON body, because the response object does not expose
		// it.
		old.initOldTempLoginData(uid, name, new JSONObject(body).getString("password"));
		assertEquals(uid, old.executeSync().getR2Uid());

		R2Login wrong = login(R2RequestURL.LOGIN.getUrl());
		wrong.initOldTempLoginData(uid, name, "wrong");
		wrong.executeAsync();
		TestSupport.await(() -> error != null);
		assertEquals("1002", error.getCode());
		assertEquals("wrong user name or password", error.getDesc());
	}

	@Test
	public void thirdPartyLoginsShareTheirAccountWhichBindsAnotherUid() {
		// nanoTime makes the third-party uid new on each run. The server lives for the whole run,
		// so a fixed uid could already have an account.
		String tpUid = "tp" + System.nanoTime();
		R2Login byUid = login(R2RequestURL.LOGIN.getUrl());
		byUid.initThirdPartyUidLoginData(tpUid, "9");
		ResponseLoginData first = byUid.executeSync();
		R2Login byToken = login(R2RequestURL.LOGIN.getUrl());
		byToken.initTokenLoginData(tpUid, "its-token", "9");
		assertEquals(first.getR2Uid(), byToken.executeSync().getR2Uid());

		// The bind uses the token from the first login to attach a second uid, here the same uid
		// with "g" in front.
		ResponseBindThirdPartyUidData bind = new R2ThirdPartyUidBind(app, "g" + tpUid, "3", first.getToken(), null)
				.executeSync();
		assertEquals("0", bind.getCode());
		assertEquals("g" + tpUid, bind.getInputTPUid());
	}

	@Test
	public void noAnswerAndNoLooperEndInOnError() throws Exception {
		// Nothing listens on port 1 of localhost, so the request fails and reports
		// NETWORK_ERROR_CODE.
		R2Login unreachable = login("http://127.0.0.1:1/api/login");
		unreachable.initNewTempLoginData();
		unreachable.executeAsync();
		TestSupport.await(() -> error != null);
		assertEquals(AsyncRequestThread.NETWORK_ERROR_CODE, error.getCode());

		error = null;
		final R2Login guest = login(R2RequestURL.LOGIN.getUrl());
		guest.initNewTempLoginData();
		// A plain thread has no Looper. executeAsync reports -1001 to onError on that same thread,
		// before join returns.
		Thread noLooper = new Thread(() -> guest.executeAsync());
		noLooper.start();
		noLooper.join();
		assertEquals("-1001", error.getCode());
		assertSame(noLooper, callbackThread);
	}
}
