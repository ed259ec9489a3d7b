/*
 * Forwards WebView progress below 100 to refreshItem and passes each received page title to the
 * action bar's a method. Completion at 100 is left to onPageFinished, which stops refreshing.
 */
package com.taldatec.vipshare.ui.actvity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {

	final BrowserActivity browserActivity;

	BrowserChromeClient(BrowserActivity activity) {
		this.browserActivity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress < 100)
			browserActivity.refreshItem.setProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		browserActivity.actionBar.a(title);
	}

}
