/*
 * Stand-in server: one JDK HTTP server on 127.0.0.1 that serves every backend Leorio calls, each
 * with in-memory state. It replaces the real servers, which cannot be had here; the app reaches it
 * through the leorio.server setting. Each backend class adds its own paths in start().
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class StandInServer {

	private static String url;

	private StandInServer() {
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		FileBackend.register(server);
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

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("stand-in server on http://127.0.0.1:" + server.getAddress().getPort());
	}
}
