/*
 * Stand-in for the ad service's manager: the app's calls are taken and nothing goes to a network.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void init(String appId, String appSecret, boolean testMode) {
	}

	public void setUserDataCollect(boolean collect) {
	}
}
