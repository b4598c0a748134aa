package com.evrania.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import r2server.R2LocalServer;

/**
 * What the tests share: the local R2 server and the settings that point the SDK at it, starting
 * the screen that the code under test asked for, and waiting for answers from other threads.
 */
public final class TestSupport {

	private static R2LocalServer server;

	private TestSupport() {
	}

	/**
	 * Starts the local server once per test run and points the SDK at it. Call it before any
	 * class that reads the settings (R2RequestURL, FindPwdByEmailRequest) is first used.
	 */
	public static synchronized R2LocalServer server() {
		if (server == null) {
			server = R2LocalServer.start(0);
			System.setProperty("r2.api.url", server.apiUrl());
			System.setProperty("r2.portal.url", server.portalUrl());
		}
		return server;
	}

	/** Names the Google account that the sign-in stand-in answers with; null for none. */
	public static void googleAccount(String id, String name) {
		if (id == null) {
			System.clearProperty("gms.account.id");
		} else {
			System.setProperty("gms.account.id", id);
			System.setProperty("gms.account.name", name);
		}
	}

	/** Creates and shows the screen that the code under test last started. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launchStarted() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs what was posted to the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds; requests answer from other threads. */
	public static void await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("timed out");
	}
}
