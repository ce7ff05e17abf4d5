/*
 * Stand-in file store: bytes that a client PUTs or POSTs to /files/{key} are kept in memory and
 * served back on GET /files/{key} with the content type they were sent with (images for the image
 * loader, uploads).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class FileBackend {

	private static final String PATH = "/files/";
	private static final Map<String, byte[]> BODIES = new ConcurrentHashMap<>();
	private static final Map<String, String> TYPES = new ConcurrentHashMap<>();

	private FileBackend() {
	}

	static void register(HttpServer server) {
		server.createContext(PATH, FileBackend::handle);
	}

	static void put(String key, byte[] body, String type) {
		BODIES.put(key, body);
		TYPES.put(key, type == null ? "application/octet-stream" : type);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String key = exchange.getRequestURI().getPath().substring(PATH.length());
		String method = exchange.getRequestMethod();
		byte[] body = BODIES.get(key);
		if (!key.isEmpty() && ("PUT".equals(method) || "POST".equals(method))) {
			put(key, exchange.getRequestBody().readAllBytes(), exchange.getRequestHeaders().getFirst("Content-Type"));
			exchange.sendResponseHeaders(201, -1);
		} else if ("GET".equals(method) && body != null) {
			exchange.getResponseHeaders().set("Content-Type", TYPES.get(key));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}
}
