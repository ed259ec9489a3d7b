/*
 * Stand-in for the update server: serves a folder's files over HTTP, with byte ranges (206, and 416
 * for a range past the end). Start: java stubs/updates/UpdateServer.java PORT FOLDER
 */
package updates;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateServer {
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

	/** Starts serving folder on port (0 picks a free one); stop it with stop(0). */
	public static HttpServer start(int port, Path folder) throws IOException {
		Path root = folder.toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> serve(exchange, root));
		server.start();
		return server;
	}

	private static void serve(HttpExchange exchange, Path root) throws IOException {
		try (exchange) {
			Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			if (!file.startsWith(root) || !Files.isRegularFile(file)) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = Files.readAllBytes(file);
			int from = 0;
			int to = body.length - 1;
			int status = 200;
			String range = exchange.getRequestHeaders().getFirst("Range");
			Matcher m = range == null ? null : RANGE.matcher(range);
			if (m != null && m.matches()) {
				from = Integer.parseInt(m.group(1));
				if (!m.group(2).isEmpty()) {
					to = Math.min(to, Integer.parseInt(m.group(2)));
				}
				if (from >= body.length || from > to) {
					exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
					exchange.sendResponseHeaders(416, -1);
					return;
				}
				exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
				status = 206;
			}
			int length = to - from + 1;
			exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body, from, length);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Serving " + args[1] + " on port " + args[0]);
	}
}
