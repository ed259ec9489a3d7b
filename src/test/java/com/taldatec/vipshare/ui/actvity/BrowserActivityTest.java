/*
 * Tests BrowserActivity's WebView wiring: the entry url and JavaScript, in-page links, the
 * progress ring and refresh button, back and forward enabling, cache clearing, the title, full
 * screen, home, and back with a spot ad showing. Each test gets a fresh activity built in the
 * field initialisers. Each test drives the WebViewClient and WebChromeClient that the activity
 * installed and reads the results from the ShadowWebView.
 */
package com.taldatec.vipshare.ui.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.taldatec.vipshare.R;
import com.taldatec.weiget.refreshitem.Ring;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView calls no clients: the tests call them as the WebView would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserActivityTest {
	/**
	 * This is passed as appurl and expected to be the first url loaded.
	 */
	private static final String URL = "http://www.vipfenxiang.com/";

	/**
	 * JUnit creates a new instance for every test method, so each test gets its own activity and
	 * WebView.
	 */
	private final BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
			new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("appurl", URL)).setup().get();
	private final WebView webView = browser.findViewById(R.id.browser_wv);
	private final ShadowWebView shadowWebView = shadowOf(webView);

	@Test
	public void loadsTheEntryUrlWithJavaScriptAndKeepsLinksInside() {
		assertEquals(URL, shadowWebView.getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		// Returning true means the activity handled the url itself, by loading it into the same
		// WebView, as the next line checks.
		assertTrue(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, URL + "next"));
		assertEquals(URL + "next", shadowWebView.getLastLoadedUrl());
	}

	@Test
	public void aLoadingPageShowsProgressAndAFinishedOneSetsBackAndForward() {
		View button = browser.findViewById(R.id.refresh_button);
		View indicator = browser.findViewById(R.id.determinate_progress_indicator);
		View back = browser.findViewById(R.id.browser_goback);
		View forward = browser.findViewById(R.id.browser_goforward);
		// With two history entries the current page is the second, so back is possible and forward
		// is not.
		shadowWebView.pushEntryToHistory(URL);
		shadowWebView.pushEntryToHistory(URL + "next");

		shadowWebView.getWebViewClient().onPageStarted(webView, URL + "next", null);
		// At progress 50 the indicator should read 0xFF3366CC at 90 and 0xFFCCCCCC at 270, one
		// half of the ring each.
		shadowWebView.getWebChromeClient().onProgressChanged(webView, 50);
		// Runs any posted work before the visibility checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, button.getVisibility());
		assertEquals(View.VISIBLE, indicator.getVisibility());
		assertEquals(0xFF3366CC, Ring.at(indicator, 90));
		assertEquals(0xFFCCCCCC, Ring.at(indicator, 270));

		// The page finish is where back and forward take their enabled state from the WebView's
		// history.
		shadowWebView.getWebViewClient().onPageFinished(webView, URL + "next");
		assertEquals(View.VISIBLE, button.getVisibility());
		assertTrue(back.isEnabled());
		assertFalse(forward.isEnabled());
		// The back click moves back in the history; the finish of the earlier page is then
		// reported by hand.
		back.performClick();
		shadowWebView.getWebViewClient().onPageFinished(webView, URL);
		assertFalse(back.isEnabled());
		assertTrue(forward.isEnabled());
	}

	@Test
	public void refreshClearsTheCacheAndReloadsAndTheTitleGoesToTheActionBar() {
		// One click clears the cache, disk files included, and reloads once.
		browser.findViewById(R.id.refresh_button).performClick();
		assertTrue(shadowWebView.wasClearCacheCalled());
		assertTrue(shadowWebView.didClearCacheIncludeDiskFiles());
		assertEquals(1, shadowWebView.getReloadInvocations());

		// The page title goes straight to the action bar.
		shadowWebView.getWebChromeClient().onReceivedTitle(webView, "Page title");
		assertEquals("Page title", browser.getActionBar().getTitle());
	}

	@Test
	public void fullScreenHidesTheBarsAndRestoreBringsThemBack() {
		View operationBar = browser.findViewById(R.id.browser_operationbar);
		View restore = browser.findViewById(R.id.browser_reductionscreen);
		// Entering full screen hides the action bar and the operation bar and shows the restore
		// button.
		browser.findViewById(R.id.browser_setscreen).performClick();
		assertFalse(browser.getActionBar().isShowing());
		assertEquals(View.GONE, operationBar.getVisibility());
		assertEquals(View.VISIBLE, restore.getVisibility());

		restore.performClick();
		// Runs posted work before the bars are checked again.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(browser.getActionBar().isShowing());
		assertEquals(View.VISIBLE, operationBar.getVisibility());
		assertEquals(View.GONE, restore.getVisibility());
	}

	@Test
	public void homeFinishes() {
		// Home is shown as up, and selecting android.R.id.home finishes the activity.
		assertTrue((browser.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		browser.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(browser.isFinishing());
	}

	@Test
	public void backClosesAShowingSpotAdElseFinishes() {
		// Called directly rather than by waiting out adDelay.
		browser.showSpotAd();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		browser.onBackPressed();
		assertFalse(ad.isShowing());
		assertFalse(browser.isFinishing());
		// The first back press only closes the ad; the WebView stays on the entry url.
		assertEquals(URL, shadowWebView.getLastLoadedUrl());

		browser.onBackPressed();
		assertTrue(browser.isFinishing());
	}
}
