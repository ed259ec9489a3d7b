/*
 * Builds each path once at class load, always ending in a separator. appDir, crashDir and photoDir
 * are absolute under external storage; imageDir and localCacheDir are relative, so callers must
 * resolve them.
 */
package com.taldatec.vipshare;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
	public static final String externalStorageRoot = Environment
			.getExternalStorageDirectory().getPath();
	public static final String appDir = externalStorageRoot + File.separator + "Dali" + File.separator;
	public static final String crashDir = appDir + "crash" + File.separator;
	public static final String imageDir = "Dali" + File.separator + "image" + File.separator;
	public static final String photoDir = appDir + "photo"+ File.separator;
	public static final String localCacheDir = "Dali"+ File.separator + "localcache" + File.separator;
}
