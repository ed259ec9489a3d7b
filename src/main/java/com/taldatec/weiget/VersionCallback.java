/*
 * Handles the version request for an UpdateChecker. The no-argument hook shows the checker's
 * popup, and the hook taking an error and a message hides it. The result hook parses the JSON body
 * into the checker's versionInfo, then compares the version with the installed version code to
 * choose between the update dialog and the up-to-date path.
 */
package com.taldatec.weiget;

import com.a.a.c.h;
import com.taldatec.vipshare.util.PreferenceHelper;
import com.taldatec.vipshare.util.VersionHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCallback extends com.a.a.c.a.d {

	final UpdateChecker checker;
	

	VersionCallback(final UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void a() {
		super.a();
		com.a.a.e.c.a("获取json开始");
		checker.showPopup();
	}

	@Override
	public void a(long total, long current, boolean isUploading) {
		super.a(total, current, isUploading);
		com.a.a.e.c.a("获取json中");
	}

	@Override
	public void a(com.a.a.b.b error, String msg) {
		com.a.a.e.c.b("获取json失败");
		checker.dismissPopup();
	}

	@Override
	public void a(h result) {
		try {
			com.a.a.e.c.a("版本信息:" + result.a);
			JSONObject json = new JSONObject((String) result.a);
			checker.versionInfo = new HashMap<String, Object>();
			// A missing key or a wrong type throws JSONException here, leaving versionInfo partly
			// filled; the catch below still hides the popup.
			checker.versionInfo.put("version", json.getInt("version"));
			checker.versionInfo.put("name", json.getString("name"));
			checker.versionInfo.put("url", json.getString("url"));
			checker.versionInfo.put("feature", json.getString("feature"));
			
			if(checker.versionInfo != null){
				// Example: remote version 12 against installed 11 sets the flag and shows the
				// dialog; equal versions clear the flag and toast only when a popup exists.
				if((Integer) checker.versionInfo.get("version") > VersionHelper.getVersionCode(checker.context)){
					PreferenceHelper.setFlag("FLAG_ISSHOWNEW", true);
					checker.showUpdateDialog();
				}else{
					PreferenceHelper.setFlag("FLAG_ISSHOWNEW", false);
					if(checker.popupWindow != null){
						checker.showToast("当前为最新版本");
					}
				}
			}
			checker.dismissPopup();
		} catch (JSONException e) {
			e.printStackTrace();
			checker.dismissPopup();
		}
	}

}
