/*
 * Stand-in server: one JDK HTTP server on 127.0.0.1 that serves every backend Leorio calls, each
 * with in-memory state. It replaces the real servers, which cannot be had here; the app reaches it
 * through the leorio.server setting. Each backend class adds its own paths in start().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

	private static String url;

	private StandInServer() {
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		FileBackend.register(server);
		LntBackend.register(server);
		LeanCloudBackend.register(server);
		NenBackend.register(server);
		NarutoBackend.register(server);
		UpdateBackend.register(server);
		PartnerBackend.register(server);
		server.start();
		return server;
	}

	/** Starts one server on a free port for the tests of this class loader and points the app at it. */
	public static synchronized String startForTests() throws IOException {
		if (url == null) {
			url = "http://127.0.0.1:" + start(0).getAddress().getPort();
		}
		System.setProperty("leorio.server", url);
		return url;
	}

	static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/** Decodes a query string or form body. */
	static Map<String, String> params(String encoded) {
		Map<String, String> params = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("stand-in server on http://127.0.0.1:" + server.getAddress().getPort());
	}
}
