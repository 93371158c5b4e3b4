/*
 * Counts app launches in a private preferences file and shows a rate dialog on each launch once
 * the count reaches LAUNCHES_UNTIL_PROMPT. Both dialog buttons end in stopAsking, which sets the
 * flag that makes appLaunched return before counting. rateNow also opens the app's store page, and
 * closing the dialog without a button leaves the flag unset, so it asks again next launch.
 */
package com.quadatia.schoolbell;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and, from LAUNCHES_UNTIL_PROMPT on, asks whether to rate the app, until the
 * user rates it or says no.
 */
public class AppRater {

	private static final String PREFS = "apprater";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String DONT_SHOW_AGAIN = "dontshowagain";
	static final int LAUNCHES_UNTIL_PROMPT = 5;

	public static void appLaunched(final Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
			return;
		}
		// The count is saved before the threshold test, so with a threshold of 5 the fourth call
		// returns and the fifth shows the dialog.
		int launches = prefs.getInt(LAUNCH_COUNT, 0) + 1;
		prefs.edit().putInt(LAUNCH_COUNT, launches).apply();
		if (launches < LAUNCHES_UNTIL_PROMPT) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle("Rate " + context.getString(R.string.app_name))
				.setMessage("If you enjoy " + context.getString(R.string.app_name)
						+ ", please take a moment to rate it.")
				.setPositiveButton("Rate it", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						rateNow(context);
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						stopAsking(context);
					}
				}).show();
	}

	public static void rateNow(Context context) {
		// The stop flag is written before the store page is opened, so rating through here also
		// ends the prompts.
		stopAsking(context);
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName())));
	}

	private static void stopAsking(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean(DONT_SHOW_AGAIN, true).apply();
	}
}
