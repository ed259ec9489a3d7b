/*
 * Reads the installed versionCode of the fixed package com.taldatec.vipshare, returning 0 after
 * printing the trace when the package is missing.
 */
package com.taldatec.vipshare.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionHelper {
	public static int getVersionCode(Context context) {
		int versionCode = 0;

		try {
			versionCode = context.getPackageManager().getPackageInfo("com.taldatec.vipshare", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}
}
