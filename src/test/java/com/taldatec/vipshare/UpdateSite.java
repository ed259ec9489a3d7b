/*
 * JUnit rule that starts UpdateServer on a fresh temporary folder and sets the JVM's http proxy
 * properties to its port, so every plain-http request goes to it whatever host it names. put
 * writes files into the folder, and after stops the server and clears both properties.
 */
package com.taldatec.vipshare;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.rules.ExternalResource;

import updates.UpdateServer;

/**
 * The update server stand-in on a temporary folder, with every http:// request of the app sent to
 * it through the proxy settings.
 */
public class UpdateSite extends ExternalResource {
	private Path root;
	private HttpServer server;

	@Override
	protected void before() throws IOException {
		root = Files.createTempDirectory("update-site");
		// Port 0 lets the system pick a free port, which is read back from the server's address
		// below.
		server = UpdateServer.start(0, root);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Override
	protected void after() {
		// stop(0) closes at once, without waiting for exchanges still in progress.
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Serves data at http://updates.example/path. */
	public void put(String path, byte[] data) throws IOException {
		// The path is resolved against root and its folders are created as needed; for example,
		// vipshare/app.apk becomes root/vipshare/app.apk.
		Path file = root.resolve(path);
		Files.createDirectories(file.getParent());
		Files.write(file, data);
	}
}
