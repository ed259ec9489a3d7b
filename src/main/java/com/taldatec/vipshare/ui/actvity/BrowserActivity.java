/*
 * Shows the page named by the "appurl" extra in a JavaScript-enabled WebView, with back, forward,
 * refresh and full-screen controls. onCreate sets the layout, schedules the first spot ad, starts
 * loading and then wires the controls. As the page loads, BrowserWebViewClient and
 * BrowserChromeClient write into the package-visible webView, goBackButton, goForwardButton,
 * refreshItem and actionBar fields. Back here replaces the base double-press exit.
 */
package com.taldatec.vipshare.ui.actvity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldatec.vipshare.R;
import com.taldatec.vipshare.ui.BaseActivity;
import com.taldatec.weiget.refreshitem.RefreshItem;
import com.taldatec.weiget.refreshitem.RefreshListener;

import net.youmi.android.spot.SpotManager;

@SuppressLint("SetJavaScriptEnabled")
public class BrowserActivity extends BaseActivity implements View.OnClickListener, RefreshListener {

	WebView webView;
	private WebSettings webSettings;
	private View operationBar;
	View goBackButton;
	View goForwardButton;
	private View setScreenButton;
	private View reductionScreenButton;
	private Animation hideAnimation;
	private Animation showAnimation;
	/**
	 * initOperationBar sets this field, and the web clients use it to show load progress and
	 * refreshing state.
	 */
	RefreshItem refreshItem = null;

	private void initActionBarAndAds() {
		actionBar.a(true);
		// The first ad comes after adDelay, and later ads follow through AdCloseListener's repost.
		// This must run after super.onCreate, which assigns actionBar.
		handler.postDelayed(adRunnable, adDelay);
	}

	private void initWebView() {
		String url = getIntent().getStringExtra("appurl");
		webView = (WebView) findViewById(R.id.browser_wv);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));
		webView.loadUrl(url);
	}

	private void initOperationBar() {
		operationBar = findViewById(R.id.browser_operationbar);
		hideAnimation = AnimationUtils.loadAnimation(appContext, R.anim.out_toptobottom);
		showAnimation = AnimationUtils.loadAnimation(appContext, R.anim.in_bottomtotop);
		goBackButton = findViewById(R.id.browser_goback);
		goForwardButton = findViewById(R.id.browser_goforward);
		setScreenButton = findViewById(R.id.browser_setscreen);
		reductionScreenButton = findViewById(R.id.browser_reductionscreen);
		goBackButton.setOnClickListener(this);
		// Both history buttons start disabled, and onPageFinished enables each once the WebView
		// can move in that direction.
		goBackButton.setEnabled(false);
		goForwardButton.setOnClickListener(this);
		goForwardButton.setEnabled(false);
		setScreenButton.setOnClickListener(this);
		reductionScreenButton.setOnClickListener(this);

		refreshItem = (RefreshItem) findViewById(R.id.browser_refresh);
		refreshItem.setRefreshListener(this);
	}

	/**
	 * Full screen hides the operation bar with the slide-out animation and shows the restore
	 * button, which exitFullScreen hides again.
	 */
	private void enterFullScreen() {
		actionBar.c();
		operationBar.startAnimation(hideAnimation);
		operationBar.setVisibility(View.GONE);
		reductionScreenButton.setVisibility(View.VISIBLE);
	}

	private void exitFullScreen() {
		actionBar.b();
		operationBar.startAnimation(showAnimation);
		operationBar.setVisibility(View.VISIBLE);
		reductionScreenButton.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh(RefreshItem item) {
		// Clearing the cache, disk files included, makes the reload fetch the page again rather
		// than reuse stored copies.
		webView.clearCache(true);
		webView.reload();
	}

	@Override
	public void onBackPressed() {
		if (!SpotManager.getInstance(this).disMiss()) {
			this.finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.browser_goback:
			webView.goBack();
			break;
		case R.id.browser_goforward:
			webView.goForward();
			break;
		case R.id.browser_reductionscreen:
			exitFullScreen();
			break;
		case R.id.browser_setscreen:
			enterFullScreen();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_browser);
		initActionBarAndAds();
		initWebView();
		initOperationBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
