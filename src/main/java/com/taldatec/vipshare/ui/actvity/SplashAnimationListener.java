package com.taldatec.vipshare.ui.actvity;

import android.view.animation.Animation;
import android.widget.Toast;

class SplashAnimationListener implements Animation.AnimationListener {

	final SplashActivity splashActivity;

	SplashAnimationListener(SplashActivity activity) {
		this.splashActivity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Without a network connection, a toast appears instead of MainActivity. finish runs in both
		// branches, so the app closes.
		if(splashActivity.appContext.isNetworkConnected()){
			splashActivity.startMainActivity();
		}else{
			Toast.makeText(splashActivity, "请检查网络设置！", Toast.LENGTH_SHORT).show();
		}
		splashActivity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
