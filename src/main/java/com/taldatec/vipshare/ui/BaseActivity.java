/*
 * Serves as the base for the app's screens: on creation it loads spot ads, styles the action bar
 * unless that is disabled, and builds a loading popup. It owns the handler and adRunnable that
 * drive the timed ad cycle. A subclass posts adRunnable, AdShowRunnable calls showSpotAd, and
 * AdCloseListener reposts it after adCloseDelay once the ad closes, until onDestroy removes the
 * callback. Back needs two presses within backPressInterval to leave the screen.
 */
package com.taldatec.vipshare.ui;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.a.f;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.taldatec.vipshare.AppContext;
import com.taldatec.vipshare.R;
import com.taldatec.vipshare.util.DisplayUtil;

import net.youmi.android.spot.SpotManager;

@SuppressWarnings("deprecation")
@SuppressLint({ "NewApi", "InflateParams" })
public class BaseActivity extends f {

	protected AppContext appContext;
	protected TextView loadingText;
	protected PopupWindow loadingPopup;
	public android.support.v7.a.a actionBar;

	// This is the window in ms for the second back press. lastBackPressTime starts at 0, so the
	// first press only ever shows the toast.
	private long backPressInterval = 2000;
	private long lastBackPressTime = 0;
	private boolean noActionBar;
	// adDelay is the wait before a subclass's first ad, and adCloseDelay is the wait after each ad
	// closes; both are 30000 ms.
	protected int adDelay = 30000;
	int adCloseDelay = 30000;
	protected Handler handler = new Handler();
	// The subclass post, AdCloseListener's repost and onDestroy's removeCallbacks all act on this
	// same callback.
	protected Runnable adRunnable = new AdShowRunnable(this);

	public BaseActivity() {}
	
	// With noActionBar true, action bar setup is skipped and onKeyDown swallows the menu key.
	public BaseActivity(boolean noActionBar) {
		this.noActionBar = noActionBar;
	}

	private void initAppContext() {
		appContext = (AppContext) getApplication();
		loadSpotAds();
	}

	private void setupActionBar() {
		if (!noActionBar) {
			actionBar = e();
			actionBar.a(getResources().getDrawable(R.color.white_main));
			TextView actionBarTitle = (TextView) findViewById(Resources.getSystem().getIdentifier("action_bar_title",
					"id", "android"));
			actionBarTitle.setTextColor(getResources().getColor(R.color.gray_666666));
		}
	}

	private void setupLoadingPopup() {
		View loadingView = getLayoutInflater().inflate(R.layout.weiget_process, null);
		loadingPopup = new PopupWindow(loadingView, DisplayUtil.dpToPx(this, 100.0F),
				DisplayUtil.dpToPx(this, 100.0F));
		loadingPopup.setOutsideTouchable(false);
		loadingText = (TextView) loadingView.findViewById(R.id.weiget_process_des);
	}

	private void loadSpotAds() {
		SpotManager.getInstance(this).loadSpotAds();
		SpotManager.getInstance(this).setAnimationType(SpotManager.ANIM_ADVANCE);
	}

	public void showToast(String message, int duration) {
		Toast.makeText(this, message, duration).show();
	}

	public void showShortToast(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	public void showSpotAd() {
		SpotManager.getInstance(this).showSpotAds(this, new AdCloseListener(this));
	}

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// Example: a press at t and another at t+1500 ms gives a gap under 2000, so
		// appContext.finishActivity closes the screen. A gap of exactly 2000 shows the toast again
		// and restarts the window.
		if (currentTime - lastBackPressTime >= backPressInterval) {
			showShortToast("再按一次保证退出!");
			lastBackPressTime = currentTime;
		} else {
			appContext.finishActivity(this);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initAppContext();
		setupActionBar();
		setupLoadingPopup();
	}
	
	@Override
	protected void onDestroy() {
		com.a.a.e.c.a("销毁一个netstate activity");
		// Spot ad resources and a pending ad are released before the activity is torn down.
		SpotManager.getInstance(this).onDestroy();
		handler.removeCallbacks(adRunnable);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU && noActionBar) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		SpotManager.getInstance(this).onStop();
		super.onStop();
	}

}
