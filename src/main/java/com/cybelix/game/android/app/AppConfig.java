/*
 * Keeps typed game settings in one private SharedPreferences file, reached through a lazily made
 * single instance. setAppContext must run before any getValue or setValue, because every read and
 * write gets the preferences from that context. GameActivityBase sets the context in onCreate.
 */
package com.cybelix.game.android.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's settings, kept in the app's SharedPreferences so that they
 * survive a restart.
 */
public class AppConfig {
	private static final String PREFS_NAME = "AppConfig";
	private static AppConfig instance = null;
	private Context mAppContext;

	public static AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public void setAppContext(Context context) {
		mAppContext = context;
	}

	public Context getAppContext() {
		return mAppContext;
	}

	private SharedPreferences getPreferences() {
		return mAppContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean getValue(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public long getValue(String key, long defValue) {
		return getPreferences().getLong(key, defValue);
	}

	/**
	 * commit writes to storage before it returns, so a read right after setValue already sees the
	 * new value.
	 */
	public void setValue(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}

	public void setValue(String key, long value) {
		getPreferences().edit().putLong(key, value).commit();
	}
}
