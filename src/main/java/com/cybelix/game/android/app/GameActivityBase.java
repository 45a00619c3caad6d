/*
 * Each onCreate stores the Activity for getInstance and gives AppConfig the application context
 * that settings reads need; exitGame only finishes the Activity.
 */
package com.cybelix.game.android.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's Activity and the program's start.
 */
public class GameActivityBase extends Activity {
	private static GameActivityBase instance = null;

	public static GameActivityBase getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		AppConfig.getInstance().setAppContext(getApplicationContext());
	}

	public void exitGame() {
		finish();
	}
}
