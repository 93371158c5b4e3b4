package com.quadatia.schoolbell;

import android.app.Application;

/**
 * The application object. It holds the lock state that WhipActivity hands it, so the state is
 * known for the whole process.
 */
public class Observer extends Application {

	private boolean var = false;

	public boolean getVar() {
		return var;
	}

	public void setVar(boolean var) {
		this.var = var;
	}
}
