/*
 * Builds the home screen: five entry images, each opening a fixed site in BrowserActivity, plus
 * two full-width banner ads. onCreate sets the layout first so the views exist, starts an update
 * check, then adds the banners and loads and wires the images. It never posts adRunnable, so here
 * the timed spot ad cycle starts only in BrowserActivity. Back uses the base double-press exit.
 */
package com.taldatec.vipshare.ui.actvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldatec.vipshare.R;
import com.taldatec.vipshare.ui.BaseActivity;
import com.taldatec.vipshare.util.ImageLoaderHelper;
import com.taldatec.weiget.UpdateChecker;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	ImageView entryImage1;
	ImageView entryImage2;
	ImageView entryImage3;
	ImageView entryImage4;
	ImageView entryImage5;
	RelativeLayout adContainer1;
	RelativeLayout adContainer2;
	AdView adView1;
	AdView adView2;

	/**
	 * "appurl" is the key BrowserActivity.initWebView reads to choose the page.
	 */
	private void openBrowser(String url) {
		Intent intent = new Intent(this, BrowserActivity.class);
		intent.putExtra("appurl", url);
		startActivity(intent);
	}

	private void initAdViews() {
		adContainer1 = (RelativeLayout) findViewById(R.id.main_ad1);
		adContainer2 = (RelativeLayout) findViewById(R.id.main_ad2);
		// Each banner is created in code and added to its RelativeLayout placeholder from the
		// layout.
		adView1 = new AdView(this, AdSize.FIT_SCREEN);
		adView2 = new AdView(this, AdSize.FIT_SCREEN);
		adContainer1.addView(adView1);
		adContainer2.addView(adView2);
	}

	private void initEntryImages() {
		entryImage1 = (ImageView) findViewById(R.id.main_iv1);
		entryImage2 = (ImageView) findViewById(R.id.main_iv2);
		entryImage3 = (ImageView) findViewById(R.id.main_iv3);
		entryImage4 = (ImageView) findViewById(R.id.main_iv4);
		entryImage5 = (ImageView) findViewById(R.id.main_iv5);

		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.entry_1, entryImage1, ImageLoaderHelper.defaultOptions());
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.entry_2, entryImage2, ImageLoaderHelper.defaultOptions());
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.entry_3, entryImage3, ImageLoaderHelper.defaultOptions());
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.entry_4, entryImage4, ImageLoaderHelper.defaultOptions());
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.entry_5, entryImage5, ImageLoaderHelper.defaultOptions());

		entryImage1.setOnClickListener(this);
		entryImage2.setOnClickListener(this);
		entryImage3.setOnClickListener(this);
		entryImage4.setOnClickListener(this);
		entryImage5.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// url stays null for any other view id, so such clicks open nothing.
		String url = null;
		switch (view.getId()) {
		case R.id.main_iv1:
			url = "http://www.cyo.cc/shipin";
			break;
		case R.id.main_iv2:
			url = "http://www.aiqiyivip.com/";
			break;
		case R.id.main_iv3:
			url = "http://www.vipfenxiang.com/";
			break;
		case R.id.main_iv4:
			url = "http://www.521xunlei.com/";
			break;
		case R.id.main_iv5:
			url = "http://www.laobinggun.com/forum-37-1.html";
			break;
		default:
			break;
		}
		if (url != null) {
			openBrowser(url);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_main);
		new UpdateChecker(this).checkUpdate();
		initAdViews();
		initEntryImages();
	}

	/**
	 * This returns true without inflating anything, so the options menu is empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action, and other items go to the base
		// handler.
		return id == R.id.action_settings || super.onOptionsItemSelected(item);
	}
}
