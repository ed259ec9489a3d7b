/*
 * Test Application that prepares the simulated device and then runs the normal AppContext
 * start-up.
 */
package com.taldatec.vipshare;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device's part before the app starts (robolectric.properties names it): a new process, so no
 * image loader is left from an earlier test; external storage is mounted, and the manifest's storage
 * permission is granted at install, as for targetSdk 21.
 */
public class DeviceAppContext extends AppContext {
	@Override
	public void onCreate() {
		// The ImageLoader singleton outlives a test in the same JVM, so it is destroyed here and
		// super.onCreate can initialise it afresh.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(this).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// This call comes last so that start-up sees mounted storage and the granted permission.
		super.onCreate();
	}
}
