/*
 * Checks how the app acts on the key:value lines its message server returns at start-up: a message
 * dialog with an optional link, the banner's unit and width, and when an interstitial shows.
 * Launch.start waits for that fetch, so the dialog and banner are in place when assertions run.
 */
package com.quadatia.schoolbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import messages.MessageServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	private HttpsServer server;

	/** Serves the lines through the message server stand-in and launches the app. */
	private WhipActivity launchServing(String... lines) throws Exception {
		File file = File.createTempFile("msg", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), Arrays.asList(lines));
		server = MessageServer.start(file.getPath());
		return Launch.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static AdView banner(WhipActivity activity) {
		return (AdView) ((LinearLayout) activity.findViewById(R.id.adViewiWhip)).getChildAt(0);
	}

	@Test
	public void messageWithLinkOpensItFromOk() throws Exception {
		// The text after the bar becomes the link the positive button opens; CANCEL is the
		// negative button.
		WhipActivity activity = launchServing("msg:Hello|https://example.org/x", "totalclick:3", "nextclick:5");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Attention", shadowOf(dialog).getTitle());
		assertEquals("Hello", shadowOf(dialog).getMessage());
		assertEquals("CANCEL", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		Launch.press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.org/x", opened.getDataString());
	}

	@Test
	public void messageWithoutLinkOffersOnlyCancel() throws Exception {
		launchServing("msg:Hello");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hello", shadowOf(dialog).getMessage());
		// With no link the positive button is hidden, leaving only CANCEL.
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
	}

	@Test
	public void badNumberSkipsTheRestButTheBannerLoads() throws Exception {
		// A number that does not parse stops the reading: neither the earlier message's dialog nor
		// the later std unit takes effect, and the banner keeps its built-in unit.
		WhipActivity activity = launchServing("msg:Hello", "totalclick:many", "std:unused");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", banner(activity).getAdUnitId());
	}

	@Test
	public void bannerTakesTheServedUnitAndScreenWidth() throws Exception {
		WhipActivity activity = launchServing("std:banner-unit");
		AdView banner = banner(activity);
		assertEquals("banner-unit", banner.getAdUnitId());
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The width is the screen width in dp, truncated: 1080 px at density 2.625 gives 411.
		assertEquals((int) (metrics.widthPixels / metrics.density), banner.getAdSize().getWidth());
	}

	@Test
	public void interstitialShowsAfterMoreThanTotalclickActions() throws Exception {
		WhipActivity activity = launchServing("totalclick:3", "nextclick:5", "int:interstitial-unit");
		for (int i = 0; i < 3; i++) {
			activity.findViewById(R.id.infobt).performClick();
		}
		// Three info clicks bring countclick to 3, which is not more than totalclick, so no ad is
		// logged yet.
		assertEquals(0, ShadowLog.getLogsForTag("Ads").size());
		Launch.touch(activity, R.id.bell, MotionEvent.ACTION_DOWN);
		shadowOf(Looper.getMainLooper()).idle();
		// The bell press makes a fourth action; the ad shows, countclick restarts at 0 and
		// totalclick grows by nextclick, 3 + 5 = 8.
		assertEquals(0, activity.countclick);
		assertEquals(8, activity.totalclick);
		assertEquals("interstitial shown: interstitial-unit", ShadowLog.getLogsForTag("Ads").get(0).msg);
	}
}
