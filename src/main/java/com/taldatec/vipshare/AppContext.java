/*
 * Application subclass whose onCreate runs one-time process setup. It caches the version code
 * statically, runs AppInitializer, configures the shared ImageLoader and sets up the ad manager.
 * It also delegates network and version checks to helpers, and finishActivity drops an activity
 * from the held list before finishing it.
 */
package com.taldatec.vipshare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import com.a.a.e.f;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldatec.vipshare.util.AppHelper;
import com.taldatec.vipshare.util.AppInitializer;
import com.taldatec.vipshare.util.ImageLoaderHelper;
import com.taldatec.vipshare.util.VersionHelper;

import java.util.LinkedList;
import java.util.List;

import net.youmi.android.AdManager;

@SuppressLint("DefaultLocale")
public class AppContext extends Application {
	private List<Activity> activities = new LinkedList<Activity>();
	private f sdkListener = null;
	public static int versionCode;
	
	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}
	
	public void finishActivity(Activity act) {
		activities.remove(act);
		act.finish();
	}
	
	/**
	 * 初始化相关的参数
	 */
	private void init() { 
		com.a.a.e.c.b = true;
		// Static so code without a Context can read it; it is 0 before onCreate runs or when the
		// package lookup fails.
		versionCode = getVersionCode();
		AppInitializer.init(this);
		ImageLoader.getInstance().init(
				ImageLoaderHelper.buildConfiguration(this));
		AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
		AdManager.getInstance(this).setUserDataCollect(true);
	}

	public boolean isNetworkConnected() {
		return AppHelper.isNetworkConnected(this);
	}
	
	public int getVersionCode() {
		return VersionHelper.getVersionCode(this);
	}
	
}
