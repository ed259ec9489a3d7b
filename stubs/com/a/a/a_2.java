/*
 * Stand-in for the HTTP library's client, over java.net.HttpURLConnection. Requests run on their
 * own thread; the callback is called on the main thread.
 */
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import com.a.a.b.b;
import com.a.a.c.h;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class a_2 {

	/** Sends the request; the result is the body text. */
	public void a(com.a.a.c.b.d method, String url, com.a.a.c.a.d callback) {
		send(method.name(), url, null, false, callback);
	}

	/**
	 * Downloads to target; with autoResume and a partial file only the rest is asked for, appended
	 * on 206 and started over on 200. The result is the File.
	 */
	public void a(String url, String target, boolean autoResume, com.a.a.c.a.d callback) {
		send("GET", url, new File(target), autoResume, callback);
	}

	private void send(final String method, final String url, final File target, final boolean autoResume,
			final com.a.a.c.a.d callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		callback.a();
		new Thread(() -> {
			try {
				h result = new h(fetch(main, method, url, target, autoResume, callback));
				main.post(() -> callback.a(result));
			} catch (b e) {
				main.post(() -> callback.a(e, e.getMessage()));
			} catch (IOException e) {
				b error = new b(0, e.toString());
				main.post(() -> callback.a(error, error.getMessage()));
			}
		}).start();
	}

	private Object fetch(Handler main, String method, String url, File target, boolean autoResume,
			com.a.a.c.a.d callback) throws IOException, b {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method);
			long done = 0;
			if (target != null && autoResume && target.length() > 0) {
				done = target.length();
				connection.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int status = connection.getResponseCode();
			if (status >= 300) {
				throw new b(status, status + " " + connection.getResponseMessage());
			}
			if (status != HttpURLConnection.HTTP_PARTIAL) {
				done = 0;
			}
			long length = connection.getContentLengthLong();
			long total = length < 0 ? -1 : done + length;
			OutputStream out;
			if (target == null) {
				out = new ByteArrayOutputStream();
			} else {
				target.getParentFile().mkdirs();
				out = new FileOutputStream(target, done > 0);
			}
			try (InputStream in = connection.getInputStream(); OutputStream sink = out) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					sink.write(buffer, 0, n);
					done += n;
					long current = done;
					main.post(() -> callback.a(total, current, false));
				}
			}
			return target != null ? target : new String(((ByteArrayOutputStream) out).toByteArray(),
					StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}
}
