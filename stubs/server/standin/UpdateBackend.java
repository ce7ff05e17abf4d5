/*
 * Stand-in for the Umeng update server: GET /api/check_app_update?package=&version_code= answers the newest
 * release of the package when it is newer than version_code ({"update":"Yes",...}), else {"update":"No"}.
 * Releases are published with release(...). In memory.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class UpdateBackend {

	private static final Map<String, JsonObject> releases = new HashMap<>();

	private UpdateBackend() {
	}

	static void register(HttpServer server) {
		server.createContext("/api/check_app_update", UpdateBackend::check);
	}

	/** Publishes a release of the package; a log starting with "[force]" makes the update forced. */
	public static void release(String packageName, int versionCode, String versionName, String updateLog) {
		JsonObject release = new JsonObject();
		release.addProperty("version_code", versionCode);
		release.addProperty("version", versionName);
		release.addProperty("update_log", updateLog);
		release.addProperty("path", "https://download.example/" + packageName + "-" + versionName + ".apk");
		synchronized (releases) {
			releases.put(packageName, release);
		}
	}

	private static void check(HttpExchange exchange) throws IOException {
		Map<String, String> query = StandInServer.params(exchange.getRequestURI().getRawQuery());
		JsonObject release;
		synchronized (releases) {
			release = releases.get(query.get("package"));
		}
		JsonObject answer = new JsonObject();
		if (release != null && release.get("version_code").getAsInt() > Integer.parseInt(query.getOrDefault("version_code", "0"))) {
			answer = release.deepCopy();
			answer.addProperty("update", "Yes");
		} else {
			answer.addProperty("update", "No");
		}
		StandInServer.send(exchange, 200, answer.toString());
	}
}
