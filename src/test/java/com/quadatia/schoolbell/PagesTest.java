/*
 * Checks the screens and prompts around the bell: the info page, the store page, the exit
 * confirmation and AppRater's rate prompt. Dialogs are answered through Launch.press, which idles
 * the main looper so the button's click runs before the next assertion.
 */
package com.quadatia.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.quadatia.schoolbell.Launch.press;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	private static void back(WhipActivity activity) {
		// Both halves are sent because an activity treats back as pressed on the key-up that
		// follows its key-down.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void assertStorePage(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.quadatia.schoolbell", intent.getDataString());
	}

	@Test
	public void infoOpensTheInfoPageAndCloseReturns() throws Exception {
		WhipActivity activity = Launch.start();
		activity.findViewById(R.id.infobt).performClick();
		assertEquals(1, activity.countclick);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(info_screen.class.getName(), started.getComponent().getClassName());

		// The info page is built from the very intent the bell screen started, then closed with
		// its own button.
		info_screen info = Robolectric.buildActivity(info_screen.class, started).setup().get();
		info.findViewById(R.id.closebt).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void rateOpensTheStorePage() throws Exception {
		WhipActivity activity = Launch.start();
		activity.findViewById(R.id.reviewbt).performClick();
		assertStorePage(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backAsksBeforeExiting() throws Exception {
		WhipActivity activity = Launch.start();
		back(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.exit_msg), shadowOf(dialog).getMessage());
		// The dialog cannot be cancelled, so only its buttons close it: the negative one keeps the
		// activity, the positive one finishes it.
		assertFalse(shadowOf(dialog).isCancelable());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		back(activity);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void raterAsksFromTheSetLaunchUntilNoOrRated() throws Exception {
		WhipActivity activity = Launch.start();
		// The launch itself counts as the first, so the loop covers launches 2 to 4 and no dialog
		// appears.
		for (int launch = 2; launch < AppRater.LAUNCHES_UNTIL_PROMPT; launch++) {
			AppRater.appLaunched(activity);
		}
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		AppRater.appLaunched(activity);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		// After No the flag is set, so this launch shows nothing and the total stays at one
		// dialog.
		AppRater.appLaunched(activity);
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// Clearing AppRater's preferences file resets both the count and the flag, so five more
		// calls reach the prompt again.
		activity.getSharedPreferences("apprater", 0).edit().clear().commit();
		for (int launch = 1; launch <= AppRater.LAUNCHES_UNTIL_PROMPT; launch++) {
			AppRater.appLaunched(activity);
		}
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertStorePage(shadowOf(activity).getNextStartedActivity());
		AppRater.appLaunched(activity);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}
