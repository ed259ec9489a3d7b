/*
 * Turns download events into work for UploadService. It shows the progress notification and posts
 * handler messages: 1 carries the percent, 2 carries the finished apk path, and 3 signals an
 * error.
 */
package com.taldatec.vipshare.service;

import android.os.Message;

import com.a.a.c.a.d;
import com.a.a.c.h;

class DownloadCallback extends d {
	final UploadService service;
	private final String apkName;
	private final String apkPath;

	DownloadCallback(UploadService service, String apkName, String apkPath) {
		this.service = service;
		this.apkName = apkName;
		this.apkPath = apkPath;
	}

	@Override
	public void a() {
		super.a();
		service.showProgressNotification(apkName);
	}

	@Override
	public void a(long total, long current, boolean isUploading) {
		super.a(total, current, isUploading);
		// Percent of bytes received, truncated: 500 of 2000 gives 25.
		int progress = (int) (current * 100.0 / total);
		Message msg = service.handler.obtainMessage();
		msg.what = 1;
		msg.arg1 = progress;
		service.handler.sendMessage(msg);
		System.out.println("进度:" + progress);
	}

	@Override
	public void a(com.a.a.b.b error, String errMsg) {
		service.handler.sendEmptyMessage(3);
		// Code 416 counts as the file already being at apkPath, so it is installed; message 3 has
		// cleared the notification either way.
		if (error.a() == 416) { // 已存在
			service.installApk(apkPath);
		} else {
			System.out.println("error:" + error.a() + ">>>" + errMsg + ">>>"
					+ error.a());
			service.showToast("下载出错");
		}
	}

	@Override
	public void a(h result) {
		Message msg = service.handler.obtainMessage();
		msg.what = 2;
		msg.obj = apkPath;
		service.handler.sendMessage(msg);
		System.out.println("下载成功");
	}
}
