/*
 * Startup hook that gives PreferenceHelper the Application before any flag is written.
 */
package com.taldatec.vipshare.util;

import android.app.Application;

public class AppInitializer {
	public static void init(Application application) {
		PreferenceHelper.init(application);
	}
}
