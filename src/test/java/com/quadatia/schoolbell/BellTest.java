/*
 * Drives the bell screen: holding the bell or tap button, the power toggle, the sound chooser,
 * vibration and the lock. Each test launches with Launch.start and acts through clicks and touch
 * events. A pool is built when a sound starts, so loaded() follows the action that builds it, and
 * playback is checked on the pool's shadow.
 */
package com.quadatia.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.quadatia.schoolbell.Launch.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class BellTest {

	private static void click(WhipActivity activity, int viewId) {
		activity.findViewById(viewId).performClick();
	}

	/** Lets the bell pool finish loading the given sound, as Android would, and returns its shadow. */
	private static ShadowSoundPool loaded(WhipActivity activity, int rawId) {
		// Reads activity.soundPool when called, so it must follow the action that creates the pool
		// and come before one that releases it.
		ShadowSoundPool pool = shadowOf(activity.soundPool);
		pool.notifyResourceLoaded(rawId, true);
		return pool;
	}

	private static boolean vibrating(WhipActivity activity) {
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
	}

	@Test
	public void ringsWhileHeld() throws Exception {
		WhipActivity activity = Launch.start();
		click(activity, R.id.vibration_bt);

		touch(activity, R.id.bell, MotionEvent.ACTION_DOWN);
		// A loop of -1 is SoundPool's repeat-forever value, so the sound runs as long as the bell
		// is held.
		assertEquals(-1, loaded(activity, R.raw.sound01).getResourcePlaybacks(R.raw.sound01).get(0).loop);
		ImageView clapper = activity.findViewById(R.id.clapper);
		assertTrue(clapper.getAnimation() instanceof TranslateAnimation);
		assertTrue(vibrating(activity));
		touch(activity, R.id.bell, MotionEvent.ACTION_UP);
		// Letting go sets soundPool to null and stops the vibrator, so each press starts from a
		// new pool.
		assertNull(activity.soundPool);
		assertFalse(vibrating(activity));

		touch(activity, R.id.tap_bt, MotionEvent.ACTION_DOWN);
		assertTrue(loaded(activity, R.raw.sound01).wasResourcePlayed(R.raw.sound01));
		touch(activity, R.id.tap_bt, MotionEvent.ACTION_UP);
		assertNull(activity.soundPool);
	}

	@Test
	public void powerLoopsUntilClickedAgainAndTouchDoesNothing() throws Exception {
		WhipActivity activity = Launch.start();
		View power = activity.findViewById(R.id.power_bt);

		power.performClick();
		shadowOf(activity.clickpool).notifyResourceLoaded(R.raw.button, true);
		assertTrue(shadowOf(activity.clickpool).wasResourcePlayed(R.raw.button));
		assertEquals(0.5f, power.getAlpha(), 0f);
		SoundPool looping = activity.soundPool;
		assertEquals(-1, loaded(activity, R.raw.sound01).getResourcePlaybacks(R.raw.sound01).get(0).loop);

		// While power loops, bell and tap touches leave the looping pool in place rather than
		// replacing or releasing it.
		touch(activity, R.id.bell, MotionEvent.ACTION_DOWN);
		touch(activity, R.id.tap_bt, MotionEvent.ACTION_UP);
		assertSame(looping, activity.soundPool);

		power.performClick();
		assertEquals(1f, power.getAlpha(), 0f);
		assertNull(activity.soundPool);
	}

	@Test
	public void chosenSoundShowsPlaysAndIsRestored() throws Exception {
		WhipActivity activity = Launch.start();
		// Power is on first, so the chosen sound's playback is checked right after the choice.
		click(activity, R.id.power_bt);

		click(activity, R.id.gearbt);
		assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().isShowing());
		((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);
		// The spinner's selection callback is posted to the main looper, so it only runs once the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		ImageView bell = activity.findViewById(R.id.bell);
		assertEquals(R.raw.bell03, shadowOf(bell.getDrawable()).getCreatedFromResId());
		assertTrue(loaded(activity, R.raw.sound03).wasResourcePlayed(R.raw.sound03));

		WhipActivity again = Launch.start();
		assertEquals(2, ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
		bell = again.findViewById(R.id.bell);
		assertEquals(R.raw.bell03, shadowOf(bell.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void vibratesOnlyWhileLooping() throws Exception {
		WhipActivity activity = Launch.start();
		// With nothing ringing, switching vibration on does not vibrate; the second click turns it
		// back off before power starts the loop.
		click(activity, R.id.vibration_bt);
		assertFalse(vibrating(activity));
		click(activity, R.id.vibration_bt);

		click(activity, R.id.power_bt);
		loaded(activity, R.raw.sound01);
		click(activity, R.id.vibration_bt);
		assertTrue(vibrating(activity));
		click(activity, R.id.vibration_bt);
		assertFalse(vibrating(activity));
	}

	@Test
	public void lockKeepsRingingThroughPauseAndIsRestored() throws Exception {
		WhipActivity activity = Launch.start();
		click(activity, R.id.vibration_bt);
		click(activity, R.id.power_bt);
		loaded(activity, R.raw.sound01);

		// Locking sets the Observer flag and, without a battery-optimisation exemption, shows the
		// battery notice.
		click(activity, R.id.lock_bt);
		assertTrue(((Observer) activity.getApplication()).getVar());
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.title_battery), shadowOf(notice).getTitle());
		assertEquals(activity.getString(R.string.text_battery), shadowOf(notice).getMessage());
		// onPause is called directly; with the lock on, the pool stays and vibration continues.
		activity.onPause();
		assertTrue(vibrating(activity));
		assertNotNull(activity.soundPool);

		// A fresh launch takes the lock state from the application object, showing it as oklock
		// and a dimmed lock button.
		WhipActivity again = Launch.start();
		assertTrue(again.oklock);
		assertEquals(0.5f, again.findViewById(R.id.lock_bt).getAlpha(), 0f);
		// Unlocking on the first activity clears the flag, and the next pause then stops the
		// vibration.
		click(activity, R.id.lock_bt);
		assertFalse(((Observer) activity.getApplication()).getVar());
		activity.onPause();
		assertFalse(vibrating(activity));
	}

	@Test
	public void noBatteryNoticeWhenExempt() throws Exception {
		WhipActivity activity = Launch.start();
		PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
		// Marking the package as ignoring battery optimisations in the PowerManager shadow is
		// enough for the lock to skip its notice.
		shadowOf(pm).setIgnoringBatteryOptimizations(activity.getPackageName(), true);
		click(activity, R.id.lock_bt);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
