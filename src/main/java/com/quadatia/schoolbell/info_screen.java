/*
 * Shows a fixed portrait information layout whose close button finishes the activity, returning to
 * whichever screen started it.
 */
package com.quadatia.schoolbell;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

public class info_screen extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_screen);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		findViewById(R.id.closebt)
        .setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                finish();
            }
        });
	}

	
}
