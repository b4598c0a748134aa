/*
 * Exercises BaseDialog on a plain Robolectric activity. Added views go into its content container,
 * and its single button shows the set text and runs a pushed listener. Without a listener the
 * button dismisses the dialog. The width is widened by a fixed space and capped against the
 * screen. The button is looked up once in setUp and reused by each test.
 */
package com.evrania.sdk.r2login.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evrania.sdk.common.utils.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

	private Activity activity;
	private BaseDialog dialog;
	private Button button;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new BaseDialog(activity);
		button = (Button) dialog.findViewById(ResourceUtil.getId(activity, "r2_base_dialog_btn"));
	}

	@Test
	public void showsContentAndButtonTextAndRunsThePushedListener() {
		TextView message = new TextView(activity);
		// The added view must become the first child of the content container.
		dialog.addViewToContent(message);
		dialog.setBtnText("Retry");
		final boolean[] clicked = {false};
		dialog.setBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked[0] = true;
			}
		});
		dialog.show();

		ViewGroup content = (ViewGroup) dialog.findViewById(ResourceUtil.getId(activity, "r2_base_dialog_content"));
		assertSame(message, content.getChildAt(0));
		assertEquals("Retry", button.getText().toString());
		button.performClick();
		assertTrue(clicked[0]);
		// A pushed listener takes the place of the default action, so the dialog stays shown after
		// the click.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void withNoListenerPushedTheButtonDismissesAndEmptyTextKeepsTheLayoutText() {
		dialog.setBtnClickListener(null);
		// Empty text must leave the layout's own confirm label, and a null listener must fall back
		// to dismissing.
		dialog.setBtnText("");
		dialog.show();

		assertEquals(activity.getString(ResourceUtil.getStringId(activity, "r2_as_dialog_confirm")),
				button.getText().toString());
		button.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void widthAddsTheSpaceAndIsCappedAtNinetyPercentOfTheScreen() {
		int screen = activity.getResources().getDisplayMetrics().widthPixels;
		float density = activity.getResources().getDisplayMetrics().density;
		dialog.setDialogWidth(100);
		// The requested width gains 20 dp rounded to pixels. At density 1.0 that is 100 + (int)(20
		// + 0.5) = 120, and at density 2.0 it is 140.
		assertEquals(100 + (int) (20 * density + 0.5f), dialog.getWindow().getAttributes().width);
		dialog.setDialogWidth(screen);
		// The full screen width plus the space exceeds the cap, so the width becomes 90% of the
		// screen truncated. A 480 px screen gives 432.
		assertEquals((int) (screen * 0.9), dialog.getWindow().getAttributes().width);
	}
}
