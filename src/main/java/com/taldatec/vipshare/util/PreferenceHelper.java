/*
 * Holds the application context in a static field that init sets, and every setFlag call uses it
 * to reach the preferences.
 */
package com.taldatec.vipshare.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stores flags in the app's default SharedPreferences; AppInitializer hands it the application.
 */
public class PreferenceHelper {
	/**
	 * This is null until init has run, so init must come before any setFlag.
	 */
	private static Context context;

	static void init(Context application) {
		context = application;
	}

	public static void setFlag(String key, boolean value) {
		// apply updates the in-memory preferences at once and writes the file in the background.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
	}
}
