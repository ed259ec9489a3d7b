/*
 * Stand-in for the HTTP and logging library's log: android.util.Log while b is on.
 */
package com.a.a.e;

import android.util.Log;

public class c {
	private static final String TAG = "vipshare";
	/** Logging on. */
	public static boolean b;

	public static void a(String message) {
		if (b) {
			Log.d(TAG, message);
		}
	}

	public static void b(String message) {
		if (b) {
			Log.e(TAG, message);
		}
	}
}
