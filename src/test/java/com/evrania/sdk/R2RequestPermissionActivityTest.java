/*
 * Runs R2RequestPermissionActivity through its flow for the camera permission. The screen is
 * started the way a game starts it, built from the started intent, given a permission result, and
 * then destroyed, because the callbacks fire from onDestroy. result[0] holds the last callback
 * outcome. The last test shows that a denial is remembered across screen instances: the second
 * denial leads to the settings dialog, and the third reports denial without showing another
 * dialog.
 */
package com.evrania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.evrania.sdk.callbacks.R2RequestPermissionCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class R2RequestPermissionActivityTest {

	private static final String PERMISSION = "android.permission.CAMERA";

	private final String[] result = new String[1];
	private Application app;

	private final R2RequestPermissionCallback callback = new R2RequestPermissionCallback() {
		@Override
		public void onGranted(String[] permissions) {
			result[0] = "granted " + permissions[0];
		}

		@Override
		public void onDenied() {
			result[0] = "denied";
		}
	};

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/** Starts the screen as a game does and creates it; its controller can destroy it. */
	private ActivityController<R2RequestPermissionActivity> start() {
		// start() only asks the application to open the screen. The intent is taken from the
		// application's shadow and used to build the activity.
		R2RequestPermissionActivity.start(app, PERMISSION, callback);
		Intent intent = shadowOf(app).getNextStartedActivity();
		ActivityController<R2RequestPermissionActivity> controller =
				Robolectric.buildActivity(R2RequestPermissionActivity.class, intent).setup();
		TestSupport.idle();
		// Creating the screen must request exactly the permission it was given.
		assertEquals(PERMISSION, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
		return controller;
	}

	private void answer(ActivityController<R2RequestPermissionActivity> controller, int grant) {
		// Delivers the system's answer for request code 5555 with a single grant value, then runs
		// whatever the screen posts.
		controller.get().onRequestPermissionsResult(5555, new String[]{PERMISSION}, new int[]{grant});
		TestSupport.idle();
	}

	/** Checks the screen finished, then ends it: the callbacks fire from onDestroy. */
	private void end(ActivityController<R2RequestPermissionActivity> controller) {
		TestSupport.idle();
		// The screen must already be finishing on its own before the controller pauses, stops and
		// destroys it.
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
	}

	@Test
	public void grantedReportsOnGrantedWithThePermission() {
		ActivityController<R2RequestPermissionActivity> controller = start();
		answer(controller, PackageManager.PERMISSION_GRANTED);
		end(controller);
		assertEquals("granted " + PERMISSION, result[0]);
	}

	@Test
	public void firstDenialShowsTheExplanationWhoseCancelReportsDenied() {
		ActivityController<R2RequestPermissionActivity> controller = start();
		// A first denial shows the explanation dialog and does not yet report anything. Its
		// negative button leads to "denied".
		answer(controller, PackageManager.PERMISSION_DENIED);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNull(result[0]);

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		end(controller);
		assertEquals("denied", result[0]);
	}

	@Test
	public void permanentDenialShowsTheSettingsDialogOnceAndChecksTheSettingsResult() {
		ActivityController<R2RequestPermissionActivity> first = start();
		answer(first, PackageManager.PERMISSION_DENIED);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		end(first);

		// After the earlier denial, a second denial shows the settings dialog. Its positive button
		// opens this package's app details settings with request code 7001.
		ActivityController<R2RequestPermissionActivity> second = start();
		answer(second, PackageManager.PERMISSION_DENIED);
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		ShadowActivity.IntentForResult started = shadowOf(second.get()).getNextStartedActivityForResult();
		assertEquals(7001, started.requestCode);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
		assertEquals("package:" + app.getPackageName(), started.intent.getDataString());

		// The permission is granted while the settings screen is open, and the result comes back
		// as CANCELED. The report is still "granted", so the screen checks the permission itself
		// rather than the result code.
		shadowOf(app).grantPermissions(PERMISSION);
		shadowOf(second.get()).receiveResult(started.intent, android.app.Activity.RESULT_CANCELED, null);
		end(second);
		assertEquals("granted " + PERMISSION, result[0]);

		result[0] = null;
		shadowOf(app).denyPermissions(PERMISSION);
		ActivityController<R2RequestPermissionActivity> third = start();
		answer(third, PackageManager.PERMISSION_DENIED);
		// The latest dialog is still the earlier settings dialog, meaning no new dialog was shown
		// for this denial. The screen finishes and reports "denied".
		assertSame(settings, ShadowAlertDialog.getLatestAlertDialog());
		end(third);
		assertEquals("denied", result[0]);
	}
}
