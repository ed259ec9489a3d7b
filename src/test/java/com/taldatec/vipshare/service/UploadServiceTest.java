/*
 * Starts UploadService with name and url extras against the UpdateSite rule. It checks the
 * notification, the bytes left in app.apk under StoragePaths.appDir, the installer intent and the
 * error toast. start builds and runs the service, text inflates notification 0 to read one field,
 * and assertInstallerOpened checks the started intent and that the notification is gone. tearDown
 * deletes the apk, so every test begins without one.
 */
package com.taldatec.vipshare.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taldatec.vipshare.Await;
import com.taldatec.vipshare.R;
import com.taldatec.vipshare.StoragePaths;
import com.taldatec.vipshare.UpdateSite;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** UploadService as the update dialog's confirm starts it. */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {
	/**
	 * This must match the path the tests put on UpdateSite; the host is reached only through the
	 * proxy settings.
	 */
	private static final String URL = "http://updates.example/vipshare/app.apk";

	@Rule
	public UpdateSite site = new UpdateSite();

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	private final File apk = new File(StoragePaths.appDir + "app.apk");
	/**
	 * The array holds 100000 bytes; in the second test it stays all zeros, so a local file of ones
	 * is distinguishable from the server's copy.
	 */
	private final byte[] data = new byte[100000];

	@After
	public void tearDown() {
		apk.delete();
	}

	@Test
	public void downloadsResumingAPartialFileShowsProgressAndOpensTheInstaller() throws Exception {
		// The seed makes the server's bytes identical on every run.
		new Random(1).nextBytes(data);
		site.put("vipshare/app.apk", data);
		apk.getParentFile().mkdirs();
		// The half already here differs from the server's, so a download that starts over shows.
		byte[] expected = data.clone();
		// expected is 50000 zero bytes followed by the server's second half, which is what a
		// download resuming at byte 50000 would leave.
		Arrays.fill(expected, 0, 50000, (byte) 0);
		// The local file holds exactly the first 50000 of the 100000 bytes served.
		Files.write(apk.toPath(), Arrays.copyOf(expected, 50000));

		start("app", URL);
		// Notification 0 is read through its content view; the name field shows name plus .apk,
		// followed by the in-progress text.
		assertEquals("app.apk 正在下载...", text(R.id.name));
		// FLAG_ONGOING_EVENT keeps the notification from being swiped away while the download
		// runs.
		assertTrue((notifications.getNotification(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// Take the download's callbacks one at a time, reading the notification after each.
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		Set<String> shown = new HashSet<String>();
		// The loop stops once an activity has been started, or after 1000 rounds; an idle round
		// sleeps 10 ms so the download thread can post more work.
		for (int i = 0; i < 1000 && shadowOf(app).peekNextStartedActivity() == null; i++) {
			if (main.isIdle()) {
				Thread.sleep(10);
				continue;
			}
			// runOneTask runs a single callback, so each progress value is read before the next
			// one replaces it.
			main.runOneTask();
			// The notification is removed when the download completes, so its text is read only
			// while it exists.
			if (notifications.getNotification(0) != null) {
				shown.add(text(R.id.tv_progress));
			}
		}
		// Resumed from half, so every percentage shown is at least 50.
		assertTrue(shown.toString(), shown.stream().anyMatch(p -> p.matches("[5-9]\\d%")));
		// The optional first digit covers single-digit and two-digit values, rejecting 0% to 49%;
		// 100% matches neither pattern.
		assertTrue(shown.toString(), shown.stream().noneMatch(p -> p.matches("[1-4]?\\d%")));
		// A byte-for-byte check that the existing half was kept and only the rest appended.
		assertArrayEquals(expected, Files.readAllBytes(apk.toPath()));
		assertInstallerOpened();
	}

	@Test
	public void aWholeFileOpensTheInstallerAndAnErrorToasts() throws Exception {
		site.put("vipshare/app.apk", data);
		apk.getParentFile().mkdirs();
		// The local file is complete, all ones and the same length as the server's 100000 zero
		// bytes, so any download over it would change it.
		byte[] whole = new byte[data.length];
		Arrays.fill(whole, (byte) 1);
		Files.write(apk.toPath(), whole);
		start("app", URL);
		// The service works off the main thread; Await drains the looper until the installer
		// intent appears.
		Await.until("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertInstallerOpened();
		// The file is unchanged, so nothing was written over a file that was already complete.
		assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));

		// No file exists at this path on the site, so the request fails.
		start("app", "http://updates.example/vipshare/missing.apk");
		Await.until("the toast", () -> "下载出错".equals(ShadowToast.getTextOfLatestToast()));
		// After the error no notification remains and no installer has been started.
		assertEquals(0, notifications.size());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aNameLeadingOutsideTheAppFolderDownloadsNothing() {
		// A name containing .. would resolve to appDir + ../app.apk, one folder above.
		start("../app", URL);
		assertEquals(0, notifications.size());
		// Both checks run right after startCommand, without idling.
		assertFalse(new File(StoragePaths.appDir + "../app.apk").exists());
	}

	private void start(String name, String url) {
		// These two extras are all the service receives; the file name is built from name plus
		// .apk.
		Intent intent = new Intent(app, UploadService.class).putExtra("name", name).putExtra("url", url);
		// startCommand(0, 1) delivers the intent with no flags and start id 1.
		Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
	}

	private String text(int id) {
		// Applies notification 0's RemoteViews against the application to get real views whose
		// TextViews can be read by id.
		View view = notifications.getNotification(0).contentView.apply(app, null);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void assertInstallerOpened() {
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("file://" + apk.getPath(), installer.getDataString());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(0, notifications.size());
	}
}
