/*
 * Launches the app as the launcher would and checks the first screen's defaults: Observer is the
 * application object, the bell shows bell01, the banner row holds an AdView, and the options menu
 * is created.
 */
package com.quadatia.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensTheBellScreen() throws Exception {
		WhipActivity activity = Launch.start();

		assertTrue(activity.getApplication() instanceof Observer);
		ImageView bell = activity.findViewById(R.id.bell);
		assertEquals(R.raw.bell01, shadowOf(bell.getDrawable()).getCreatedFromResId());
		LinearLayout banner = activity.findViewById(R.id.adViewiWhip);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// onCreateOptionsMenu must return true for the menu to be shown.
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}
}
