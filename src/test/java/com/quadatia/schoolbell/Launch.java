package com.quadatia.schoolbell;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does and waits for its start-up fetch. */
class Launch {

	static WhipActivity start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends WhipActivity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(WhipActivity.class);
		WhipActivity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		activity.check_msg.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}
}
