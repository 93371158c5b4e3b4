package com.quadatia.schoolbell;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does and waits for its start-up fetch; touches and presses in it. */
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

	static void touch(WhipActivity activity, int viewId, int action) {
		activity.findViewById(viewId).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/** Presses a dialog button and runs the click, which the dialog posts to the main looper. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
