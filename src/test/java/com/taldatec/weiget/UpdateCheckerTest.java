/*
 * Tests the update check against the file at UPDATE on UpdateSite. A newer version sets
 * FLAG_ISSHOWNEW true and shows a dialog listing the features; confirm starts UploadService with
 * name and url, and cancel starts nothing. A version that is not newer stores false, and a failed
 * request or a non-JSON reply only logs under the vipshare tag. startAndAwaitDialog resets
 * recorded dialogs, starts MainActivity and waits; logged scans the captured log.
 */
package com.taldatec.weiget;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldatec.vipshare.Await;
import com.taldatec.vipshare.R;
import com.taldatec.vipshare.UpdateSite;
import com.taldatec.vipshare.service.UploadService;
import com.taldatec.vipshare.ui.actvity.MainActivity;

import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The update check that MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
	/**
	 * The path on UpdateSite where the check's request is answered.
	 */
	private static final String UPDATE = "vipshare/update.php";

	@Rule
	public UpdateSite site = new UpdateSite();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Robolectric resets the preferences between tests, so FLAG_ISSHOWNEW starts absent in each.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Test
	public void aNewerVersionShowsItsFeaturesAndConfirmStartsTheDownload() throws Exception {
		// version 2 is above the installed version code of 1; feature holds items separated by
		// '-'.
		site.put(UPDATE, ("{\"version\":2,\"name\":\"vipshare\",\"url\":\"http://updates.example/v.apk\","
				+ "\"feature\":\"Faster-Fixes-New look\"}").getBytes(UTF_8));
		Dialog dialog = startAndAwaitDialog();
		assertTrue(prefs.getBoolean("FLAG_ISSHOWNEW", false));
		// The scroll view's single child holds one TextView per feature.
		ViewGroup features = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.weiget_dialog_scroll)).getChildAt(0);
		// "Faster-Fixes-New look" splits into three items, the last being "New look".
		assertEquals(3, features.getChildCount());
		assertEquals("New look", ((TextView) features.getChildAt(2)).getText().toString());

		// Confirm dismisses the dialog and starts the service with the JSON's name and url.
		dialog.findViewById(R.id.weiget_dialog_confirm).performClick();
		assertFalse(dialog.isShowing());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(UploadService.class.getName(), service.getComponent().getClassName());
		assertEquals("vipshare", service.getStringExtra("name"));
		assertEquals("http://updates.example/v.apk", service.getStringExtra("url"));

		// A second start shows the dialog again; cancel dismisses it and starts no service.
		dialog = startAndAwaitDialog();
		dialog.findViewById(R.id.weiget_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void aVersionNotAboveTheInstalledOneStoresFalseAndShowsNothing() throws Exception {
		// The flag starts true so the wait below can see it turn false.
		prefs.edit().putBoolean("FLAG_ISSHOWNEW", true).commit();
		// version 1 equals the installed version code, so no update is offered.
		site.put(UPDATE, "{\"version\":1,\"name\":\"vipshare\",\"url\":\"u\",\"feature\":\"f\"}".getBytes(UTF_8));
		Robolectric.buildActivity(MainActivity.class).setup();
		Await.until("the flag", () -> !prefs.getBoolean("FLAG_ISSHOWNEW", true));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aFailedRequestOrBadJsonShowsNothing() throws Exception {
		// Saves the site's port, which is restored for the bad-JSON case.
		String sitePort = System.getProperty("http.proxyPort");
		// Binding port 0 and then closing the socket leaves a free port with nothing listening, so
		// the proxy connection fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		Robolectric.buildActivity(MainActivity.class).setup();
		// The failure shows only as a log message starting with this text under the vipshare tag.
		Await.until("the failure", () -> logged("获取json失败"));

		System.setProperty("http.proxyPort", sitePort);
		// The site answers, but with HTML that cannot parse as JSON.
		site.put(UPDATE, "<html>not json</html>".getBytes(UTF_8));
		Robolectric.buildActivity(MainActivity.class).setup();
		// The reply is logged after this prefix; after it neither a dialog nor the flag follows.
		Await.until("the answer", () -> logged("版本信息:<html>"));
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(prefs.contains("FLAG_ISSHOWNEW"));
	}

	private Dialog startAndAwaitDialog() throws InterruptedException {
		// Clears the dialogs an earlier start recorded, so the wait sees only the new one.
		ShadowDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		Await.until("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static boolean logged(String start) {
		// Matching by prefix lets a message carry more text after it.
		return ShadowLog.getLogsForTag("vipshare").stream().anyMatch(item -> item.msg.startsWith(start));
	}
}
