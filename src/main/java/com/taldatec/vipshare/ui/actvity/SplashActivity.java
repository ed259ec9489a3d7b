/*
 * Shows the splash layout fading from 30% to full opacity over 2500 ms. SplashAnimationListener
 * then opens MainActivity if the network is up and finishes this screen either way.
 */
package com.taldatec.vipshare.ui.actvity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.taldatec.vipshare.AppContext;
import com.taldatec.vipshare.R;

public class SplashActivity extends Activity {

	AppContext appContext;
	private boolean launched = false;

	final void startMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
	}

	/**
	 * Back is swallowed so the splash cannot be left before the fade ends.
	 */
	@Override
	public void onBackPressed() {
		/* ignore all */
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		final View view = View.inflate(this, R.layout.activity_splash, null);
		setContentView(view);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		alphaAnimation.setDuration(2500);
		view.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new SplashAnimationListener(this));
	}

}
