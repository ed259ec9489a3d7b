/*
 * When a spot ad closes, this reposts the activity's adRunnable after adCloseDelay, so ads keep
 * cycling until onDestroy removes the callback.
 */
package com.taldatec.vipshare.ui;

import net.youmi.android.spot.SpotDialogListener;

class AdCloseListener implements SpotDialogListener {

	final BaseActivity baseActivity;
	
	AdCloseListener(BaseActivity activity){
		this.baseActivity = activity; 
	}
	
	@Override
	public void onShowSuccess() {
	}

	@Override
	public void onShowFailed() {
	}

	@Override
	public void onSpotClosed() {
		baseActivity.handler.postDelayed(baseActivity.adRunnable, baseActivity.adCloseDelay);
	}

}
