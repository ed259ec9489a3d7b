/*
 * Downloads an apk named by the intent's "url" and "name" extras into appDir, shows a progress
 * notification and opens the installer when done. Each start hands the url and target path to a
 * new a_2 together with a DownloadCallback. That callback and UploadHandler call back into the
 * package-private members here. Binding always returns null.
 */
package com.taldatec.vipshare.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.taldatec.vipshare.R;
import com.taldatec.vipshare.StoragePaths;

import java.io.File;
import java.io.IOException;

/**
 * 下载服务
 */
@SuppressLint("HandlerLeak")
public class UploadService extends Service {	
	/**
	 * Built on the thread that constructs the service, so every notification update runs there.
	 */
	Handler handler = new UploadHandler(this);
	/**
	 * Both stay null until showProgressNotification runs, and UploadHandler dereferences them.
	 */
	NotificationManager notificationManager;
	Notification notification;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String url = intent.getStringExtra("url");
			String appName = intent.getStringExtra("name");
			String apkFileName = appName + ".apk";
			String apkPath = StoragePaths.appDir + apkFileName;
			// Skips the download when the resolved path leaves appDir; a name such as "../x" is
			// silently ignored.
			if (isInsideAppDir(apkPath)) {
				new com.a.a.a_2().a(url, apkPath, true, new DownloadCallback(this, apkFileName, apkPath));
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private static boolean isInsideAppDir(String path) {
		try {
			String base = new File(StoragePaths.appDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The appended separator keeps a sibling directory named "Dali2" from matching the
			// "Dali" prefix. A resolution failure counts as outside.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * 显示Notif
	 */
	final void showProgressNotification(String name) {
		// Rebuilt for each download; because id 0 is shared, a newer download replaces the older
		// notification.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "开始下载";
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.weiget_notification_download);
		contentView.setTextViewText(R.id.name, name + " 正在下载...");
		notification.contentView = contentView;
		notificationManager.notify(0, notification);
	}

	/**
	 * 安装应用
	 * @param path
	 */
	final void installApk(String path) {
		System.out.println(path); 
		File file = new File(path);
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Required because the activity is started from a service context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(
					Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}
	
	final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
