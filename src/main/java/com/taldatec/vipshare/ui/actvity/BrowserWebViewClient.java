/*
 * Keeps every link inside the WebView and mirrors loading onto BrowserActivity. Refreshing turns
 * on when a page starts and off when it finishes. The back and forward buttons are enabled only
 * while the WebView has history in that direction.
 */
package com.taldatec.vipshare.ui.actvity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {

	final BrowserActivity browserActivity;

	BrowserWebViewClient(BrowserActivity activity) {
		this.browserActivity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the URL here stops the system from handing the link to
		// another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		browserActivity.refreshItem.setRefreshing(false);
		if (browserActivity.webView.canGoBack()) {
			browserActivity.goBackButton.setEnabled(true);
		} else {
			browserActivity.goBackButton.setEnabled(false);
		}
		if (browserActivity.webView.canGoForward()) {
			browserActivity.goForwardButton.setEnabled(true);
		} else {
			browserActivity.goForwardButton.setEnabled(false);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		browserActivity.refreshItem.setRefreshing(true);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		com.a.a.e.c.b("请求网页出错！");
	}

}
