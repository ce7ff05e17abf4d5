/*
 * Stand-in for LeanCloud's object storage (REST /1.1/classes/<class>): POST saves a JSON object under a new
 * objectId, GET lists the objects of the class as {"results":[...]}; both need the app's X-LC-Id header. In memory.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class LeanCloudBackend {

	private static final String PATH = "/1.1/classes/";
	private static final Map<String, List<JsonObject>> classes = new LinkedHashMap<>();

	private LeanCloudBackend() {
	}

	static void register(HttpServer server) {
		server.createContext(PATH, LeanCloudBackend::handle);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String className = exchange.getRequestURI().getPath().substring(PATH.length());
		// Only checks that X-LC-Id is present; any value passes and no key is checked, unlike
		// LeanCloud.
		if (exchange.getRequestHeaders().getFirst("X-LC-Id") == null) {
			StandInServer.send(exchange, 401, "{\"code\":401,\"error\":\"Unauthorized.\"}");
			return;
		}
		JsonObject answer = new JsonObject();
		int status = 200;
		synchronized (classes) {
			List<JsonObject> objects = classes.computeIfAbsent(className, k -> new ArrayList<>());
			if ("POST".equals(exchange.getRequestMethod())) {
				JsonObject object = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
				object.addProperty("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
				objects.add(object);
				answer.addProperty("objectId", object.get("objectId").getAsString());
				answer.addProperty("createdAt", Instant.now().toString());
				status = 201;
			} else {
				// Returns every object, ignoring query parameters such as where and limit.
				JsonArray results = new JsonArray();
				objects.forEach(results::add);
				answer.add("results", results);
			}
		}
		StandInServer.send(exchange, status, answer.toString());
	}
}
