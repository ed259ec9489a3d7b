/*
 * When run, this shows the activity's spot ad, printing and swallowing any exception thrown while
 * showing it.
 */
package com.taldatec.vipshare.ui;

class AdShowRunnable implements Runnable {
	
	final BaseActivity activity;
	
	AdShowRunnable(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			activity.showSpotAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
