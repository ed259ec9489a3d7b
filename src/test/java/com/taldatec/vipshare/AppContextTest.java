/*
 * Checks, in one Robolectric process, what application start-up leaves behind: the application
 * class, a version code of 1, and an initialised image loader whose disk cache lies in
 * StoragePaths.imageDir.
 */
package com.taldatec.vipshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

	@Test
	public void startTurnsOnLoggingReadsVersionCodeAndSetsUpImageLoader() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
		assertTrue(com.a.a.e.c.b);
		assertEquals(1, AppContext.versionCode);
		assertTrue(ImageLoader.getInstance().isInited());
		File cache = ImageLoader.getInstance().getDiskCache().getDirectory();
		// File.getPath never ends in a separator, so one is appended before the suffix test
		// against imageDir; the path is also the failure message.
		assertTrue(cache.getPath(), (cache.getPath() + File.separator).endsWith(StoragePaths.imageDir));
	}
}
