/*
 * Checks spot-ad timing through BrowserActivity's adDelay, adCloseDelay, handler and adRunnable.
 * The first ad shows adDelay after opening, each dismissed ad brings the next after adCloseDelay,
 * and finishing or destroying leaves nothing posted. The clock moves only by idling the main
 * looper up to chosen uptimes, and ads are counted among ShadowDialog's shown dialogs. openBrowser
 * supplies the required appurl, and idleUntil turns a target uptime into an idle duration.
 */
package com.taldatec.vipshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.taldatec.vipshare.ui.actvity.BrowserActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Spot ads as BrowserActivity starts them. */
@RunWith(RobolectricTestRunner.class)
public class SpotAdCycleTest {

	@Test
	public void anAdShowsAfterAdDelayEachCloseBringsTheNextAndAFailedShowEndsTheCycle() {
		// Frames move the clock on while the looper idles, so each step is bounded from both sides.
		long opening = SystemClock.uptimeMillis();
		BaseActivity browser = openBrowser().get();
		long opened = SystemClock.uptimeMillis();
		// opening was read before the ad was posted, so opening + adDelay - 1 is surely before it
		// is due; for example, opening 100 and adDelay 5000 means no ad at 5099.
		idleUntil(opening + browser.adDelay - 1);
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		// opened was read after the post, so opened + adDelay is surely past the due time; for
		// example, opened 150 means one ad by 5150.
		idleUntil(opened + browser.adDelay);
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		long closing = SystemClock.uptimeMillis();
		ShadowDialog.getLatestDialog().dismiss();
		// Runs the dismiss handling so the next ad is posted before closed is read.
		shadowOf(Looper.getMainLooper()).idle();
		long closed = SystemClock.uptimeMillis();
		// The close delay is bracketed the same way: the next ad was posted between closing and
		// closed.
		idleUntil(closing + browser.adCloseDelay - 1);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		idleUntil(closed + browser.adCloseDelay);
		assertEquals(2, ShadowDialog.getShownDialogs().size());

		// A finishing activity can't show the next ad, and nothing more is posted.
		browser.finish();
		// Dismissing still runs the close handling, but because the activity is finishing, no
		// third ad may show.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		idleUntil(SystemClock.uptimeMillis() + browser.adCloseDelay);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// No run of adRunnable is left pending on the handler.
		assertFalse(browser.handler.hasCallbacks(browser.adRunnable));
	}

	@Test
	public void leavingTheBrowserBeforeTheFirstAdDropsIt() {
		ActivityController<BrowserActivity> controller = openBrowser();
		// The browser is torn down without idling to adDelay, so the first ad is still pending
		// when destroy runs.
		controller.pause().stop().destroy();
		assertFalse(controller.get().handler.hasCallbacks(controller.get().adRunnable));
	}

	private static ActivityController<BrowserActivity> openBrowser() {
		// Any appurl will do, since Robolectric's WebView fetches nothing.
		return Robolectric.buildActivity(BrowserActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("appurl", "http://a/"))
				.setup();
	}

	private static void idleUntil(long uptime) {
		// Idles for the gap between now and the target; for example, a target of 5150 at uptime
		// 5000 idles 150 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
	}
}
