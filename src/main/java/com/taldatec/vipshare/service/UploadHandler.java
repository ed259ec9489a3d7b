/*
 * Applies DownloadCallback's messages to download notification id 0. Message 1 updates it, 2
 * removes it and installs msg.obj, and 3 only removes it. It reads fields that
 * showProgressNotification sets, so that call must come first.
 */
package com.taldatec.vipshare.service;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.taldatec.vipshare.R;

class UploadHandler extends Handler {
	final UploadService service;

	UploadHandler(UploadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			int progress = msg.arg1;
			// At 100 the views keep their last value, but the notification is still re-posted.
			if (progress < 100) {
				RemoteViews contentView = service.notification.contentView;
				contentView.setTextViewText(R.id.tv_progress, progress + "%");
				contentView.setProgressBar(R.id.progressbar, 100, progress,
						false);
			}
			service.notificationManager.notify(0, service.notification);
			break;
		case 2:
			service.notificationManager.cancel(0);
			String apkPath = (String) msg.obj;
			service.installApk(apkPath);
			break;
		case 3:
			service.notificationManager.cancel(0);
			break;
		}
	}
}
